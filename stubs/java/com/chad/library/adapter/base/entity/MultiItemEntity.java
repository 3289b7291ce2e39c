// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity):
// a list item that tells BaseMultiItemQuickAdapter which row layout it uses. Own code, written from the app's callers.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    /** The view type registered with BaseMultiItemQuickAdapter.addItemType(type, layout). */
    int getItemType();
}
