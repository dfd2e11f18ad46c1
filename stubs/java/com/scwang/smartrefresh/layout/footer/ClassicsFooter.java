// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;

/**
 * A line of text (with a spinner while loading) below the content.
 */
public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final TextView mTitleText;
    private final ProgressBar mProgress;
    private boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        setPadding(0, padding, 0, padding);
        // Only a spinner and a line of text appear here; SmartRefreshLayout's ClassicsFooter also
        // shows an arrow icon while the content is pulled up.
        mProgress = new ProgressBar(context);
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = size / 2;
        mProgress.setVisibility(GONE);
        addView(mProgress, progressParams);
        mTitleText = new TextView(context);
        mTitleText.setTextColor(Color.parseColor("#666666"));
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleText.setText("上拉加载更多");
        addView(mTitleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Title text size in sp.
     */
    public ClassicsFooter setTextSizeTitle(float size) {
        mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(boolean armed) {
        mProgress.setVisibility(GONE);
        if (mNoMoreData) {
            mTitleText.setText("没有更多数据了");
        } else {
            mTitleText.setText(armed ? "释放立即加载" : "上拉加载更多");
        }
    }

    @Override
    public void onLoadStart() {
        mProgress.setVisibility(VISIBLE);
        mTitleText.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean success) {
        mProgress.setVisibility(GONE);
        if (mNoMoreData) {
            mTitleText.setText("没有更多数据了");
        } else {
            mTitleText.setText(success ? "加载完成" : "加载失败");
        }
    }

    @Override
    public void setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (noMoreData) {
            mProgress.setVisibility(GONE);
            mTitleText.setText("没有更多数据了");
        } else {
            mTitleText.setText("上拉加载更多");
        }
    }
}
