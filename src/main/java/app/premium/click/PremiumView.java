/*
 * Declares three operations a premium screen implements: showing loading, buying a product by its
 * id, and getMyInfo.
 */
package app.premium.click;

public interface PremiumView {

    void showLoading();

    void buyProduct(String pid);

    void getMyInfo();
}
