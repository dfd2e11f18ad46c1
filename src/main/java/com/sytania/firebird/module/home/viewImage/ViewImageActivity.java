/*
 * Shows one or more images full screen in a swipeable pager, with a page indicator and a back
 * button. Callers start it through one of the launch overloads. These put either a list of image
 * strings (optionally with a start index) or a single image string into the intent. initViews
 * reads the extras back and turns a single image into a one-element list. It builds the pager only
 * when that list has entries.
 */
package com.sytania.firebird.module.home.viewImage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.home.viewImage.adapter.AdapterCommentPicBig;
import com.sytania.firebird.widget.HackyViewPager;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class ViewImageActivity extends BaseActivity{
    private static final String TAG = "----ViewImageActivity";

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.indicator_view)
    PageIndicatorView indicatorView;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    private ArrayList<String> pics = new ArrayList<>();
    private int currentPosition;

    /**
     * The list must really be an ArrayList, or this cast throws ClassCastException. Without a
     * position extra, initViews opens on the first page.
     */
    public static void launch(Activity activity, List<String> pics) {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putStringArrayListExtra("pics", (ArrayList<String>) pics);
        activity.startActivity(intent);
    }

    /**
     * position is the zero-based page to open first; for example, 2 opens on the third image.
     */
    public static void launch(Activity activity, List<String> pics, int position) {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putStringArrayListExtra("pics", (ArrayList<String>) pics);
        intent.putExtra("currentPosition", position);
        activity.startActivity(intent);
    }

    /**
     * The single string becomes a one-page pager in initViews.
     */
    public static void launch(Activity activity, String image) {
        Intent intent = new Intent(activity, ViewImageActivity.class);
        intent.putExtra("image", image);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // "pics" is checked before "image", so if both extras are present the single image is
        // ignored. The extra list replaces the field's empty initial list.
        if (intent.hasExtra("pics")) {
            pics = intent.getStringArrayListExtra("pics");
            currentPosition = intent.getIntExtra("currentPosition", 0);
        } else if (intent.hasExtra("image")) {
            // Appends to the field's initial empty list, giving exactly one page at index 0.
            pics.add(intent.getStringExtra("image"));


        }
        // Guards against a missing or null list. With neither extra the pager gets no adapter and
        // the screen stays blank.
        if (pics != null && pics.size() > 0) {
            initViewPage(pics);
        }
        Log.d(TAG, "initViews" + "  currentPosition: " + currentPosition);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void initViewPage(List<String> pictures) {
        viewPager.setAdapter(new AdapterCommentPicBig(pictures));
        // The adapter must be set first so the index refers to real pages. ViewPager clamps an
        // index past the last page.
        viewPager.setCurrentItem(currentPosition);
        // Attached after the adapter so the indicator reads the page count and follows swipes.
        indicatorView.setViewPager(viewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_view_image;
    }

    @Override
    public void initTopBar() {

    }

}
