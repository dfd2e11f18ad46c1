// Stand-in for banner 1.4.x (com.youth.banner, not served): only the members this app calls.
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Page transformers for Banner.setBannerAnimation.
 */
public class Transformer {

    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;

    /**
     * The plain slide: pages keep their look while the pager moves them.
     */
    public static class DefaultTransformer implements ViewPager.PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            page.setAlpha(1f);
            page.setTranslationX(0f);
            page.setScaleX(1f);
            page.setScaleY(1f);
        }
    }
}
