// Stand-in for recyclerview-flexibledivider (com.yqritc, not served): only the members this app calls.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a horizontal line below every row of a vertical list but the last, as thick as the
 * paint's stroke width, inset by the margins the MarginProvider gives; the row is given that much
 * room below it.
 */
public class HorizontalDividerItemDecoration extends FlexibleDividerDecoration {

    /**
     * Insets in px of the divider below the row at this adapter position.
     */
    public interface MarginProvider {
        int dividerLeftMargin(int position, RecyclerView parent);

        int dividerRightMargin(int position, RecyclerView parent);
    }

    private final MarginProvider mMarginProvider;
    private final PaintProvider mPaintProvider;

    private HorizontalDividerItemDecoration(Builder builder) {
        mMarginProvider = builder.marginProvider;
        mPaintProvider = builder.paintProvider;
    }

    private Paint paintFor(int position, RecyclerView parent) {
        Paint paint = mPaintProvider != null ? mPaintProvider.dividerPaint(position, parent) : null;
        // With no paint provider this stub falls back to a fixed light grey 1 px paint, while the
        // library draws the theme's android:listDivider drawable when no provider is given.
        if (paint == null) {
            paint = new Paint();
            paint.setColor(Color.parseColor("#E5E5E5"));
            paint.setStrokeWidth(1);
        }
        return paint;
    }

    private static int thickness(Paint paint) {
        return Math.max(1, (int) Math.ceil(paint.getStrokeWidth()));
    }

    private static boolean isLast(int position, RecyclerView parent) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        return adapter == null || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(0, 0, 0, thickness(paintFor(position, parent)));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isLast(position, parent)) {
                continue;
            }
            Paint paint = paintFor(position, parent);
            int size = thickness(paint);
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (mMarginProvider != null) {
                left += mMarginProvider.dividerLeftMargin(position, parent);
                right -= mMarginProvider.dividerRightMargin(position, parent);
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int top = child.getBottom() + lp.bottomMargin + (int) child.getTranslationY();
            Paint fill = new Paint(paint);
            fill.setStyle(Paint.Style.FILL);
            c.drawRect(left, top, right, top + size, fill);
        }
    }

    public static class Builder {
        private MarginProvider marginProvider;
        private PaintProvider paintProvider;

        /**
         * The context is not used in this stub; the library's builder reads resources and the
         * theme through it.
         */
        public Builder(Context context) {
        }

        public Builder marginProvider(MarginProvider provider) {
            marginProvider = provider;
            return this;
        }

        public Builder paintProvider(PaintProvider provider) {
            paintProvider = provider;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
