/*
 * A popup that inflates the award tips layout at 60% of the screen width and content height. On
 * Android 7.0 and later, showing it as a drop-down first stretches its height to reach from the
 * anchor's bottom edge to the bottom of the screen. AwardDialog shows it with showAtLocation,
 * which this override does not change.
 */
package com.sytania.firebird.module.main;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.base.BasePop;

public class AwardTipsPop extends BasePop {


    public AwardTipsPop(Context context) {
        super(context, false,false);
        // Example: a screen 1080 px wide gives a popup 648 px wide.
        setWidth((int)(ScreenUtils.getScreenWidth() * 0.6));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        initListener();
    }


    @Override
    public View initView(Context context) {
        View popView = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.layout_popup_award_tips, null);
        // Binds any annotated fields of this popup to views inside the inflated layout.
        ButterKnife.bind(this, popView);
        setContentView(popView);
        return popView;
    }


    private void initListener() {

    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            // Example: a display 1920 px tall and an anchor whose visible frame ends at 600 px
            // give a height of 1320 px.
            int height = anchor.getResources().getDisplayMetrics().heightPixels
                    - visibleFrame.bottom;
            setHeight(height);
            super.showAsDropDown(anchor);
        } else {
            super.showAsDropDown(anchor);
        }
    }
}
