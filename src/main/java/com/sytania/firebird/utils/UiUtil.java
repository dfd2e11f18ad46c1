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

/**
 * Builds the empty-state view and the shared refresh footer. The click callback is held per
 * instance, so only buttons created by this same instance reach it.
 */
public class UiUtil {

    public interface OnBtnClick {
        void onClick();
    }

    /**
     * Read when the button is tapped, not when the view is built, so setOnBtnClick may be called
     * before or after createEmptyView.
     */
    private OnBtnClick onBtnClick;

    /**
     * 创建空view
     */
    public LinearLayout createEmptyView(Context context, String title, String msg, boolean isShowBtn) {
        // Children stack top to bottom: image, title, optional message, then the button.
        // Orientation and gravity are set at the end of the method.
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(context.getResources().getColor(R.color.white));
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_fb_empty));
        imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(imageView);

        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextColor(context.getResources().getColor(R.color.black_242C33));
        tv.setTextSize(15);
        tv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, SizeUtils.dp2px(15), 0, 0);
        tv.setLayoutParams(params);
        layout.addView(tv);

        // A null or empty msg skips this line, so the button sits directly under the title.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv2 = new TextView(context);
            tv2.setText(msg);
            tv2.setTextColor(context.getResources().getColor(R.color.color_7a8c99));
            tv2.setTextSize(12);
            tv2.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins(0, SizeUtils.dp2px(6), 0, 0);
            tv2.setLayoutParams(params2);
            layout.addView(tv2);
        }

        // The button is always added. isShowBtn only switches it between VISIBLE and GONE, and
        // GONE takes no space in the layout.
        TextView tv3 = new TextView(context);
        tv3.setId(44465565);
        if (isShowBtn) {
            tv3.setVisibility(View.VISIBLE);
        } else {
            tv3.setVisibility(View.GONE);
        }
        tv3.setBackground(context.getResources().getDrawable(R.drawable.activitylist_button_bg));
        tv3.setText("去关注");
        tv3.setPadding(SizeUtils.dp2px(25), SizeUtils.dp2px(8), SizeUtils.dp2px(25), SizeUtils.dp2px(8));
        tv3.setTextColor(context.getResources().getColor(R.color.color_EB3826));
        tv3.setTextSize(15);
        tv3.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params3.setMargins(0, SizeUtils.dp2px(50), 0, 0);
        tv3.setLayoutParams(params3);
        layout.addView(tv3);
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a callback is registered, tapping the button does nothing.
                if (onBtnClick != null) {
                    onBtnClick.onClick();
                }
            }
        });

        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }


    public void setOnBtnClick(OnBtnClick onBtnClick) {
        this.onBtnClick = onBtnClick;
    }


    /**
     * Built on the application context so the footer holds no activity. A new footer is made on
     * every call because a view can have only one parent.
     */
    public static ClassicsFooter getFooter() {
        ClassicsFooter mClassicsFooter = new ClassicsFooter(FireBirdApplication.applicationInstance());
        mClassicsFooter.setTextSizeTitle(12);
        return mClassicsFooter;
    }

}
