/*
 * Horizontal counterpart of SimplePaddingDecoration, turning a dimension resource into a fixed
 * pixel gap.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds the gap to the right of every item, the last included.
 */
public class SimplePaddingDecorationHor extends RecyclerView.ItemDecoration {

    private int dividerWidth;
    public SimplePaddingDecorationHor(Context context, @DimenRes int dimenRes){
       // The dimension is read once here, so a change of configuration only applies to a newly
       // created decoration.
       dividerWidth = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the right offset is set; the other sides keep what the parent call left.
        outRect.right = dividerWidth;
    }
}
