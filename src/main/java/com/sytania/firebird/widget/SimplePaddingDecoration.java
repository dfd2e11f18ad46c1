/*
 * Item decoration that leaves a fixed gap below each item and paints each item's background with a
 * fixed color every time its offsets are measured.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SimplePaddingDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight;
    public SimplePaddingDecoration(Context context, @DimenRes int dimenRes){
       // getDimensionPixelSize converts the dimension to whole pixels, rounding so that a nonzero
       // size gives at least one pixel.
       dividerHeight = context.getResources().getDimensionPixelSize(dimenRes);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
        // Changes the item view itself rather than drawing in the gap, so this color replaces any
        // background the item had.
        view.setBackgroundColor(Color.parseColor("#fff7f7f7"));
    }
}
