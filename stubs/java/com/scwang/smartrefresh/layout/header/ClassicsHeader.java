// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * A line of text (with a spinner while refreshing) above the content.
 */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {

    private final TextView mTitleText;
    private final ProgressBar mProgress;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // Only a spinner and a title line appear here; SmartRefreshLayout's ClassicsHeader also
        // shows an arrow while pulling and a second line with the last update time.
        mProgress = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        mProgress.setVisibility(GONE);
        addView(mProgress, progressParams);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setText("下拉可以刷新");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean armed) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(armed ? "释放立即刷新" : "下拉可以刷新");
    }

    @Override
    public void onRefreshStart() {
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText("正在刷新...");
    }

    @Override
    public void onRefreshFinish(boolean success) {
        mProgress.setVisibility(GONE);
        mTitleText.setText(success ? "刷新完成" : "刷新失败");
    }
}
