// Stand-in for zhpan BannerViewPager 2.x (not served): makes a page's holder.
package com.zhpan.bannerview.holder;

public interface HolderCreator<VH extends ViewHolder> {
    VH createViewHolder();
}
