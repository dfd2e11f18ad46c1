/*
 * Pager adapter that gives each image string its own zoomable PhotoView, loaded through Glide.
 * Each page's view is also the key the pager keeps for it, so adding, removing and matching pages
 * all work on the same object.
 */
package com.sytania.firebird.module.home.viewImage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.sytania.firebird.FireBirdApplication;

import java.util.List;

public class AdapterCommentPicBig extends PagerAdapter {

    private List<String> pics;

    public AdapterCommentPicBig(List<String> pictures) {
        // Holds the caller's list reference, so later changes to that list change the page count.
        pics=pictures;
    }

    @Override
    public int getCount() {
        return pics.size();
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Glide is tied to the application instance, not the activity, so the load is not bound to
        // the screen's lifecycle.
        Glide.with(FireBirdApplication.applicationInstance()).load(pics.get(position)).into(photoView);
        // The view must be added to the container here; the pager only tracks the returned key.
        container.addView(photoView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view itself as the key.
        return view == object;
    }
}
