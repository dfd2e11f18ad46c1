/*
 * Gives every RecyclerView item the same pixel margins. The constructor reads four values once
 * from a map into final fields, and getItemOffsets applies them to each item.
 */
package com.sytania.firebird.utils;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Map;

/**
 * Item offsets in pixels, from the keys "top_decoration", "bottom_decoration",
 * "left_decoration" and "right_decoration"; a missing key counts as 0.
 */
public class RecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {

    private static final String TOP_DECORATION = "top_decoration";
    private static final String BOTTOM_DECORATION = "bottom_decoration";
    private static final String LEFT_DECORATION = "left_decoration";
    private static final String RIGHT_DECORATION = "right_decoration";

    private final int top;
    private final int bottom;
    private final int left;
    private final int right;

    public RecyclerViewSpacesItemDecoration(Map<String, Integer> spaces) {
        top = value(spaces, TOP_DECORATION);
        bottom = value(spaces, BOTTOM_DECORATION);
        left = value(spaces, LEFT_DECORATION);
        right = value(spaces, RIGHT_DECORATION);
    }

    /**
     * A null map or a missing key gives 0, so a map holding only "bottom_decoration" mapped to 20
     * is accepted. The null check also keeps a missing Integer from being unboxed, which would
     * throw.
     */
    private static int value(Map<String, Integer> spaces, String key) {
        if (spaces == null) {
            return 0;
        }
        Integer value = spaces.get(key);
        return value == null ? 0 : value;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Rect.set takes left, top, right, bottom in that order, which differs from the order of
        // the fields. The same four values go to every position, the first and last items
        // included.
        outRect.set(left, top, right, bottom);
    }
}
