/*
 * Item decoration for a grid that adds a right gap to every non-header item and a top gap to every
 * row after the first. Header items are skipped by subtracting headerCount from the adapter
 * position.
 */
package com.sytania.firebird.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.blankj.utilcode.util.SizeUtils;

public class MyTagGridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These defaults are raw pixels, but the only constructor always replaces them with dp values
     * converted to pixels.
     */
    private int paddingHor = DEFAULT_PADDING;
    private int paddingVer = DEFAULT_PADDING;
    private int columnNumber = DEFAULT_COLUMN;
    private int headerCount = 0;

    private static final int DEFAULT_PADDING = 3;
    private static final int DEFAULT_COLUMN = 3;

    /**
     * @param horizontalPadding dp
     * @param verticalPaddingDp dp
     * @param columnNumber
     */
    public MyTagGridItemDecoration(float horizontalPadding, float verticalPaddingDp, int columnNumber, int headerCount) {
        this.paddingHor = SizeUtils.dp2px(horizontalPadding);
        this.columnNumber = columnNumber;
        this.headerCount = headerCount;
        this.paddingVer = SizeUtils.dp2px(verticalPaddingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Positions that fall below zero after removing the header count are headers, and they get
        // no offsets.
        int curPosition = parent.getChildAdapterPosition(view) - headerCount;
        if(curPosition < 0){
            return;
        }

        int column = curPosition % columnNumber;

        // columnNumber must be above zero, or the division throws. With 3 columns and 1 header,
        // adapter position 4 maps to 3, which gives row 1 and therefore a top gap.
        int row = curPosition / columnNumber;
        // Every column, including the last one, gets the right gap.
        outRect.right = paddingHor;

        if(row != 0){
            outRect.top = paddingVer;
        }

    }
}
