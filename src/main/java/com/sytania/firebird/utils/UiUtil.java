/*
 * Builds placeholder views for empty screens and a preset refresh footer. createEmptyView
 * assembles a full-size vertical LinearLayout in code. Its button forwards taps to whichever
 * OnBtnClick listener this instance holds at click time, so setOnBtnClick may be called before or
 * after the view is built. getFooter is static and needs no instance or listener.
 */
package com.sytania.firebird.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class UiUtil {

    /**
     * Callback fired when the empty view's button is tapped; it takes no arguments, so the
     * receiver must already know which screen it belongs to.
     */
    public interface OnBtnClick {
        void onClick();
    }

    /**
     * Shared by every empty view this instance creates; a later setOnBtnClick call redirects the
     * taps of all of them, and null leaves them doing nothing.
     */
    private OnBtnClick onBtnClick;

    /**
     * 创建空view
     */
    public LinearLayout createEmptyView(Context context, String title, String msg, boolean isShowBtn) {
        // Children are stacked top to bottom as image, title, optional message, then button; the
        // layout fills its parent so the whole group can be centred in that area.
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fb_empty));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(imageView);

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(context.getResources().getColor(R.color.black_242C33));
        titleView.setTextSize(15);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(0, SizeUtils.dp2px(15), 0, 0);
        titleView.setLayoutParams(titleParams);
        layout.addView(titleView);

        // The message line is added only when msg is non-null and non-empty, while the title
        // TextView is always added even for a null or empty title.
        if (!TextUtils.isEmpty(msg)) {
            TextView msgView = new TextView(context);
            msgView.setText(msg);
            msgView.setTextColor(context.getResources().getColor(R.color.color_7a8c99));
            msgView.setTextSize(12);
            msgView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams msgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            msgParams.setMargins(0, SizeUtils.dp2px(6), 0, 0);
            msgView.setLayoutParams(msgParams);
            layout.addView(msgView);
        }

        TextView btnView = new TextView(context);
        // A fixed id lets code holding the returned layout reach the button through findViewById.
        btnView.setId(44465565);
        // The button is always added to the tree; GONE only removes it from measuring and drawing,
        // so it can later be made visible without rebuilding the view.
        if (isShowBtn) {
            btnView.setVisibility(View.VISIBLE);
        } else {
            btnView.setVisibility(View.GONE);
        }
        btnView.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
        btnView.setText("去关注");
        btnView.setPadding(SizeUtils.dp2px(25), SizeUtils.dp2px(8), SizeUtils.dp2px(25), SizeUtils.dp2px(8));
        btnView.setTextColor(context.getResources().getColor(R.color.color_EB3826));
        btnView.setTextSize(15);
        btnView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnParams.setMargins(0, SizeUtils.dp2px(50), 0, 0);
        btnView.setLayoutParams(btnParams);
        layout.addView(btnView);
        btnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on each tap, not captured when the view is built, so a
                // listener set afterwards still takes effect.
                if (onBtnClick != null) {
                    onBtnClick.onClick();
                }
            }
        });

        // Vertical orientation stacks the children, and centre gravity centres the whole group
        // both ways inside the full-size layout.
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }


    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }


    public static ClassicsFooter getFooter() {
        // Built on the application context rather than on an activity, with a 12 title text size.
        ClassicsFooter footer = new ClassicsFooter(FireBirdApplication.applicationInstance());
        footer.setTextSizeTitle(12);
        return footer;
    }

}
