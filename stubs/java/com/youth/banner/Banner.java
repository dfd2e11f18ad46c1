// Stand-in for banner 1.4.x (com.youth.banner, not served): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of images in a ViewPager, one page per path given to setImages, each page made and
 * filled by the image loader. With auto-play on, the pages advance every delay ms (wrapping to the
 * first) while the banner is on screen and not touched. A tap on a page calls
 * OnBannerListener.OnBannerClick with its index. A bar at the bottom shows, by banner style:
 * 0 nothing; 1 dots; 2 "n/count"; 3 the page's title and "n/count"; any other style the title and
 * dots.
 */
public class Banner extends FrameLayout {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ViewPager mViewPager;
    private final LinearLayout mBar;
    private final TextView mTitleView;
    private final TextView mNumView;
    private final LinearLayout mDots;

    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = 1;
    private boolean mAutoPlay = true;
    private int mDelayTime = 2000;
    private final List<Object> mImageUrls = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();
    private final List<View> mPages = new ArrayList<>();
    private boolean mStarted;

    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mPages.size();
            if (count > 1 && mAutoPlay) {
                // Auto-play here wraps with a smooth scroll from the last page back through every
                // page to index 0, and a swipe stops at either end; the library adds a copy of
                // each end page so the pages wrap without that jump.
                mViewPager.setCurrentItem((mViewPager.getCurrentItem() + 1) % count, true);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int pad = dp(10);
        mBar = new LinearLayout(context);
        mBar.setOrientation(LinearLayout.HORIZONTAL);
        mBar.setGravity(Gravity.CENTER_VERTICAL);
        mBar.setPadding(pad, pad / 2, pad, pad / 2);
        mTitleView = new TextView(context);
        mTitleView.setTextColor(Color.WHITE);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mTitleView.setSingleLine(true);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mBar.addView(mTitleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        mNumView = new TextView(context);
        mNumView.setTextColor(Color.WHITE);
        mNumView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBar.addView(mNumView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        mDots = new LinearLayout(context);
        mDots.setOrientation(LinearLayout.HORIZONTAL);
        mDots.setGravity(Gravity.CENTER_VERTICAL);
        mBar.addView(mDots, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    // ---------------------------------------------------------------- settings

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setBannerAnimation(Class<? extends ViewPager.PageTransformer> transformer) {
        try {
            mViewPager.setPageTransformer(true, transformer.newInstance());
        } catch (Exception e) {
            // A transformer that cannot be made throws here; the library logs the failure and
            // keeps going.
            throw new IllegalArgumentException("Cannot create page transformer " + transformer, e);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        mImageUrls.clear();
        if (imageUrls != null) {
            mImageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(titles);
        }
        return this;
    }

    /**
     * Replaces the images and titles and shows them from the first page.
     */
    public void update(List<?> imageUrls, List<String> titles) {
        setImages(imageUrls);
        setBannerTitles(titles);
        start();
    }

    // ---------------------------------------------------------------- showing

    /**
     * Builds the pages from the images set so far and starts auto-play.
     */
    public Banner start() {
        mHandler.removeCallbacks(mAutoPlayTask);
        mPages.clear();
        Context context = getContext();
        for (int i = 0; i < mImageUrls.size(); i++) {
            final int index = i;
            View page = mImageLoader != null ? mImageLoader.createImageView(context) : null;
            if (page == null) {
                page = new View(context);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mImageUrls.get(i), page);
            }
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(index);
                    }
                }
            });
            mPages.add(page);
        }
        mViewPager.setAdapter(new BannerPagerAdapter(new ArrayList<>(mPages)));
        buildBar();
        showSelected(0);
        mStarted = true;
        scheduleAutoPlay();
        return this;
    }

    private void buildBar() {
        mDots.removeAllViews();
        int count = mPages.size();
        boolean dots = mBannerStyle != 0 && mBannerStyle != 2 && mBannerStyle != 3;
        boolean number = mBannerStyle == 2 || mBannerStyle == 3;
        boolean title = mBannerStyle != 0 && mBannerStyle != 1 && mBannerStyle != 2;
        mDots.setVisibility(dots && count > 1 ? VISIBLE : GONE);
        mNumView.setVisibility(number && count > 0 ? VISIBLE : GONE);
        // Titles that do not match the image count are accepted here, and a page without a title
        // shows empty text; the library throws a RuntimeException when a title style is set and
        // the two counts differ.
        mTitleView.setVisibility(title && !mTitles.isEmpty() ? VISIBLE : (dots ? INVISIBLE : GONE));
        mBar.setVisibility(mBannerStyle == 0 || count == 0 ? GONE : VISIBLE);
        mBar.setBackgroundColor(title && !mTitles.isEmpty() ? Color.parseColor("#44000000") : Color.TRANSPARENT);
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = size / 2;
            lp.rightMargin = size / 2;
            mDots.addView(dot, lp);
        }
    }

    private void showSelected(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
            mDots.getChildAt(i).setBackground(circle);
        }
        mNumView.setText(mPages.isEmpty() ? "" : (position + 1) + "/" + mPages.size());
        mTitleView.setText(position < mTitles.size() ? mTitles.get(position) : "");
    }

    private void scheduleAutoPlay() {
        mHandler.removeCallbacks(mAutoPlayTask);
        if (mStarted && mAutoPlay && mPages.size() > 1 && isAttachedToWindow()) {
            mHandler.postDelayed(mAutoPlayTask, mDelayTime);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mHandler.removeCallbacks(mAutoPlayTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }

    private static class BannerPagerAdapter extends PagerAdapter {
        private final List<View> pages;

        BannerPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
