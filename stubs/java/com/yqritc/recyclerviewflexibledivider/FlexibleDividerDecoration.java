// Stand-in for recyclerview-flexibledivider (com.yqritc, not served): only the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;

/**
 * Base of the divider decorations: the paint of each divider comes from a PaintProvider.
 */
public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * The paint (colour and stroke width) of the divider below the row at this adapter position.
     */
    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }
}
