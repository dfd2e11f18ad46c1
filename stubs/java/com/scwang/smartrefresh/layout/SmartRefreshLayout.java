// Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Wraps one content view (its child in the layout XML). Pulling the content down past its top
 * starts a refresh (OnRefreshListener.onRefresh); pulling it up past its end, or a RecyclerView
 * content scrolling to its end, starts loading the next page (OnLoadMoreListener.onLoadMore) while
 * load-more is enabled and there is more data. The header shows above the content while
 * refreshing, the footer below it while loading, until finishRefresh / finishLoadMore.
 * Load-more is off until a load-more listener is set, unless setEnableLoadMore says otherwise.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = 2;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private RefreshHeader mRefreshHeader;
    private RefreshFooter mRefreshFooter;
    private View mContent;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableLoadMoreSet = false;
    private boolean mNoMoreData;
    private boolean mRefreshing;
    private boolean mLoading;

    private int mDragMode = DRAG_NONE;
    private float mStartY;
    private float mPulled;

    private final RecyclerView.OnScrollListener mAutoLoadMore = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // One fixed 60dp pull arms both refresh and load-more here. The library derives it from
        // the header or footer height times a trigger rate.
        mTriggerDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- set-up

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        View view = header.getView();
        view.setVisibility(mRefreshing ? VISIBLE : GONE);
        addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    private void setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        footer.setNoMoreData(mNoMoreData);
        View view = footer.getView();
        view.setVisibility(mLoading ? VISIBLE : GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private void ensureParts() {
        // Falls back to the Classics header and footer. Without a global creator, the library's
        // own defaults are its Bezier radar header and ball-pulse footer.
        if (mRefreshHeader == null) {
            setRefreshHeader(new ClassicsHeader(getContext()));
        }
        if (mRefreshFooter == null) {
            setRefreshFooter(new ClassicsFooter(getContext()));
        }
        View content = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mRefreshHeader.getView() && child != mRefreshFooter.getView()) {
                content = child;
                break;
            }
        }
        if (content != mContent) {
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).removeOnScrollListener(mAutoLoadMore);
            }
            mContent = content;
            if (mContent instanceof RecyclerView) {
                ((RecyclerView) mContent).addOnScrollListener(mAutoLoadMore);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureParts();
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMoreSet = true;
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        if (!mEnableLoadMoreSet) {
            mEnableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        setOnRefreshListener(listener);
        setOnLoadMoreListener(listener);
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        ensureParts();
        mNoMoreData = noMoreData;
        mRefreshFooter.setNoMoreData(noMoreData);
        return this;
    }

    // ---------------------------------------------------------------- start and finish

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) {
            return false;
        }
        // Starts at once and calls onRefresh before returning. The library first animates the
        // header open, so its listener runs later.
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mRefreshing || mLoading) {
            return false;
        }
        startLoadMore();
        return true;
    }

    private void startRefresh() {
        ensureParts();
        mRefreshing = true;
        resetPull();
        mRefreshHeader.onRefreshStart();
        mRefreshHeader.getView().setVisibility(VISIBLE);
        requestLayout();
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        ensureParts();
        mLoading = true;
        resetPull();
        mRefreshFooter.onLoadStart();
        mRefreshFooter.getView().setVisibility(VISIBLE);
        requestLayout();
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
    }

    /**
     * Hides the header at once. The library's no-argument finishRefresh waits until the header has
     * shown for a short minimum time before closing it.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        ensureParts();
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshHeader.onRefreshFinish(true);
        }
        if (mDragMode != DRAG_DOWN) {
            mRefreshHeader.getView().setVisibility(GONE);
        }
        requestLayout();
        return this;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }

    /**
     * Ends at once, unlike the library's no-argument finishLoadMore, which keeps the footer up for
     * a short minimum time.
     */
    @Override
    public SmartRefreshLayout finishLoadMore() {
        endLoading(true);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (noMoreData) {
                    setNoMoreData(true);
                }
                endLoading(success);
            }
        };
        if (delayed > 0) {
            mHandler.postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    private void endLoading(boolean success) {
        ensureParts();
        if (mLoading) {
            mLoading = false;
            mRefreshFooter.onLoadFinish(success);
        }
        if (mDragMode != DRAG_UP) {
            mRefreshFooter.getView().setVisibility(GONE);
        }
        requestLayout();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- touch

    private boolean startDrag(float dy) {
        if (mRefreshing || mLoading || mContent == null) {
            return false;
        }
        if (dy > mTouchSlop && mEnableRefresh && !mContent.canScrollVertically(-1)) {
            mDragMode = DRAG_DOWN;
            mRefreshHeader.onPulling(false);
            mRefreshHeader.getView().setVisibility(VISIBLE);
            requestLayout();
            return true;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && !mContent.canScrollVertically(1)) {
            mDragMode = DRAG_UP;
            mRefreshFooter.onPulling(false);
            mRefreshFooter.getView().setVisibility(VISIBLE);
            requestLayout();
            return true;
        }
        return false;
    }

    /**
     * Only raw touch deltas are tracked. The library also works through nested scrolling, which
     * this stub ignores.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureParts();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragMode = DRAG_NONE;
                return false;
            case MotionEvent.ACTION_MOVE:
                return mDragMode != DRAG_NONE || startDrag(ev.getY() - mStartY);
            default:
                return mDragMode != DRAG_NONE;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ensureParts();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                mDragMode = DRAG_NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mStartY;
                if (mDragMode == DRAG_NONE && !startDrag(dy)) {
                    return true;
                }
                if (mDragMode == DRAG_DOWN) {
                    // Halving the distance matches the library's default drag rate. But the
                    // content snaps back to zero on release (resetPull), with no rebound animation
                    // as in the library.
                    mPulled = Math.max(0f, dy - mTouchSlop) / 2f;
                    mRefreshHeader.onPulling(mPulled >= mTriggerDistance);
                    mContent.setTranslationY(mPulled);
                } else {
                    mPulled = Math.max(0f, -dy - mTouchSlop) / 2f;
                    mRefreshFooter.onPulling(mPulled >= mTriggerDistance);
                    mContent.setTranslationY(-mPulled);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean armed = ev.getActionMasked() == MotionEvent.ACTION_UP && mPulled >= mTriggerDistance;
                int mode = mDragMode;
                mDragMode = DRAG_NONE;
                resetPull();
                if (mode == DRAG_DOWN) {
                    if (armed) {
                        startRefresh();
                    } else {
                        mRefreshHeader.getView().setVisibility(mRefreshing ? VISIBLE : GONE);
                    }
                } else if (mode == DRAG_UP) {
                    if (armed && !mNoMoreData) {
                        startLoadMore();
                    } else {
                        mRefreshFooter.getView().setVisibility(mLoading ? VISIBLE : GONE);
                    }
                }
                requestLayout();
                return true;
            default:
                return true;
        }
    }

    private void resetPull() {
        mPulled = 0f;
        if (mContent != null) {
            mContent.setTranslationY(0f);
        }
    }

    // ---------------------------------------------------------------- measure and layout

    private boolean shown(View view) {
        return view != null && view.getVisibility() != GONE;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureParts();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int wrapSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        View header = mRefreshHeader.getView();
        View footer = mRefreshFooter.getView();
        int used = 0;
        if (shown(header)) {
            header.measure(childWidthSpec, wrapSpec);
            used += header.getMeasuredHeight();
        }
        if (shown(footer)) {
            footer.measure(childWidthSpec, wrapSpec);
            used += footer.getMeasuredHeight();
        }
        int contentHeight = 0;
        if (shown(mContent)) {
            ViewGroup.LayoutParams lp = mContent.getLayoutParams();
            int contentHeightSpec;
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                contentHeightSpec = wrapSpec;
            } else if (lp != null && lp.height >= 0) {
                contentHeightSpec = MeasureSpec.makeMeasureSpec(Math.min(lp.height, Math.max(0, heightSize - used)), MeasureSpec.EXACTLY);
            } else if (heightMode == MeasureSpec.EXACTLY || (lp != null && lp.height == LayoutParams.MATCH_PARENT)) {
                contentHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - used), MeasureSpec.EXACTLY);
            } else {
                contentHeightSpec = MeasureSpec.makeMeasureSpec(Math.max(0, heightSize - used), MeasureSpec.AT_MOST);
            }
            mContent.measure(childWidthSpec, contentHeightSpec);
            contentHeight = mContent.getMeasuredHeight();
        }
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : used + contentHeight;
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, heightSize);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        int top = 0;
        View header = mRefreshHeader == null ? null : mRefreshHeader.getView();
        View footer = mRefreshFooter == null ? null : mRefreshFooter.getView();
        // The header and footer take their own space in the layout, which shrinks the content. In
        // the library they sit outside the content's bounds and are revealed by moving the
        // content.
        if (shown(header)) {
            header.layout(0, 0, width, header.getMeasuredHeight());
            top = header.getMeasuredHeight();
        }
        int bottom = height;
        if (shown(footer)) {
            footer.layout(0, height - footer.getMeasuredHeight(), width, height);
            bottom = height - footer.getMeasuredHeight();
        }
        if (shown(mContent)) {
            mContent.layout(0, top, width, Math.min(bottom, top + mContent.getMeasuredHeight()));
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
