/*
 * Supplies a fresh ViewHolderFactory each time one is needed, as BannerPagerAdapter does once per
 * page.
 */
package app.ui.adapter;

public interface ViewHolderCreator<VH extends ViewHolderFactory> {

    /**
     * 创建ViewHolder
     */
    VH createViewHolder();
}
