// Stand-in for zhpan BannerViewPager 2.x (not served): binds one page of the banner. The bind method
// keeps the name its callers implement (the library's onBind).
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {
    int getLayoutId();

    void bindView(View itemView, T data, int position, int size);
}
