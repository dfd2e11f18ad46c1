/*
 * Drag rules for the my-tags grid that keep its first two positions fixed. An item at position 0
 * or 1 cannot be picked up, and no dragged item may move onto those positions; all other moves go
 * to the library's default handling.
 */
package com.sytania.firebird.module.tags.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;

public class MyDragCallback extends ItemDragAndSwipeCallback {

    public MyDragCallback(BaseItemDraggableAdapter adapter) {
        super(adapter);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        int position = viewHolder.getLayoutPosition();// 得到当前拖拽的viewHolder的Position
        // Zero movement flags allow neither dragging nor swiping.
        if (position < 2) {
            return 0;
        }
        return super.getMovementFlags(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {

       // Returning false rejects the swap, so dragging the item at 3 onto position 1 leaves both
       // where they are.
       if(target.getLayoutPosition() < 2){
           return false;
       }
        return super.onMove(recyclerView, source, target);
    }
}
