package com.sytania.firebird.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base of the app's popups. The subclass builds and sets its content in initView(Context), which
 * the constructor calls.
 */
public abstract class BasePop extends PopupWindow {

    /**
     * @param focusable        whether the popup takes focus (and the back key)
     * @param outsideTouchable whether a touch outside the popup closes it
     */
    public BasePop(Context context, boolean focusable, boolean outsideTouchable) {
        super(context);
        setFocusable(focusable);
        setOutsideTouchable(outsideTouchable);
        // A background is needed for outside touches to reach the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView(context);
    }

    public abstract View initView(Context context);
}
