/*
 * A ViewPager that ignores touch input while pagingEnabled is false, so the user cannot swipe
 * between pages; page changes made in code still work.
 */
package com.sytania.firebird.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setPagingEnabled(false)); pages then change only
 * in code.
 */
public class ViewPagerEx extends ViewPager {

    private boolean pagingEnabled = true;

    public ViewPagerEx(Context context) {
        super(context);
    }

    public ViewPagerEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The && short-circuits: while paging is disabled, super never sees the event and false is
        // returned, so the touch is left for other views.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false without calling super keeps the pager from taking drags away from its
        // children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }
}
