/*
 * Presenter contract: load one page of official messages, and tear down.
 */
package app.mvp.official;

public interface OfficialPresenter {

    void loadOfficial(boolean refresh, int page);

    void onDestroy();
}
