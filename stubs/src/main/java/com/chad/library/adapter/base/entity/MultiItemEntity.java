// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x (not served): a row that names its own view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type that BaseMultiItemQuickAdapter maps to a layout. */
    int getItemType();
}
