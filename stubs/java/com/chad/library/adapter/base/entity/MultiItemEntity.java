// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served): only the members this app calls.
package com.chad.library.adapter.base.entity;

/**
 * A row of a multi-type list: its item type picks the layout registered with addItemType.
 */
public interface MultiItemEntity {
    int getItemType();
}
