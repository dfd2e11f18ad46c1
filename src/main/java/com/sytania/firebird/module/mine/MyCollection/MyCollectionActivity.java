/*
 * Shows three tabs (article, video, activity) above one FrameLayout. Clicking a tab row recolors
 * the titles, moves the underline and swaps the visible fragment. The three fragments are created
 * once in initData and reused. switchFragment adds a fragment the first time and afterwards only
 * hides and shows, so each fragment stays in the container. currentFragment tracks the fragment on
 * screen and checkPosition tracks the highlighted tab. The title bar's left image closes the
 * activity.
 */
package com.sytania.firebird.module.mine.MyCollection;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.home.huodong.ActivityFragment;
import com.sytania.firebird.module.mine.MyCollection.fragment.MyCollectionActivityFragment;
import com.sytania.firebird.module.mine.MyCollection.fragment.MyCollectionArticleFragment;
import com.sytania.firebird.module.mine.MyCollection.fragment.VideoFragment;
import com.sytania.firebird.widget.NormalTitleBar;

public class MyCollectionActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tvTheArticle)
    TextView tvTheArticle;
    @BindView(R.id.line_i)
    View lineI;
    @BindView(R.id.llTheArticle)
    LinearLayout llTheArticle;
    @BindView(R.id.tvVideo)
    TextView tvVideo;
    @BindView(R.id.line_ii)
    View lineIi;
    @BindView(R.id.llVideo)
    LinearLayout llVideo;
    @BindView(R.id.tvActivity)
    TextView tvActivity;
    @BindView(R.id.line_iii)
    View lineIii;
    @BindView(R.id.llActivity)
    LinearLayout llActivity;
    @BindView(R.id.mFrameLayout)
    FrameLayout mFrameLayout;
    private static final String TAG = "--MyCollectionActivity";
    private MyCollectionArticleFragment articleFragment;
    private VideoFragment videoFragment;
    private MyCollectionActivityFragment activityFragment;
    private Fragment currentFragment;
    /**
     * Holds 1, 2 or 3 to match the cases in checkSelectTitle; it starts at 0, so the first click
     * on any tab always repaints the titles.
     */
    private int checkPosition = 0;


    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, MyCollectionActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initListener();
        initData();
        Log.d(TAG, "initViews: ");
    }

    private void initData() {
        articleFragment = new MyCollectionArticleFragment();
        videoFragment = new VideoFragment();
        activityFragment = new MyCollectionActivityFragment();
        // currentFragment starts as a fresh ActivityFragment that is never added to the container;
        // the first switchFragment call hides it and replaces it with articleFragment.
        currentFragment = new ActivityFragment();
        // Shows the article list first without calling checkSelectTitle, so the tab colors and
        // lines stay as the layout defines them until the first click.
        switchFragment(articleFragment);
    }

    private void initListener() {
        llTheArticle.setOnClickListener(this);
        llActivity.setOnClickListener(this);
        llVideo.setOnClickListener(this);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_collection;
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText("我的收藏");
        ntb.setTitleColor(getResources().getColor(R.color.color_242c33));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

        // Each case calls checkSelectTitle before it updates checkPosition, because
        // checkSelectTitle compares against the previous tab. Example: while on article (1),
        // tapping video gives 2 ≠ 1, so the titles repaint and checkPosition becomes 2. If the
        // order were reversed, the method would always return early. Tapping the current tab again
        // skips the repaint, but switchFragment still runs.
        switch (v.getId()) {
            case R.id.llTheArticle:
                checkSelectTitle(1);
                checkPosition = 1;
                switchFragment(articleFragment);
                break;
            case R.id.llVideo:
                checkSelectTitle(2);
                checkPosition = 2;
                switchFragment(videoFragment);
                break;
            case R.id.llActivity:
                checkSelectTitle(3);
                checkPosition = 3;
                switchFragment(activityFragment);
                break;
        }
    }


    /**
     * Makes the selected tab's title color_242c33 with its underline visible, and sets the other
     * two to color_7a8c99 with their lines GONE. Selecting the current tab returns early. Values
     * other than 1 to 3 change nothing.
     */
    private void checkSelectTitle(int select) {
        if (select == checkPosition) {
            return;
        }
        switch (select) {
            case 1:
                tvTheArticle.setTextColor(getResources().getColor(R.color.color_242c33));
                tvVideo.setTextColor(getResources().getColor(R.color.color_7a8c99));
                tvActivity.setTextColor(getResources().getColor(R.color.color_7a8c99));
                lineI.setVisibility(View.VISIBLE);
                lineIi.setVisibility(View.GONE);
                lineIii.setVisibility(View.GONE);
                break;
            case 2:


                tvTheArticle.setTextColor(getResources().getColor(R.color.color_7a8c99));
                tvVideo.setTextColor(getResources().getColor(R.color.color_242c33));
                tvActivity.setTextColor(getResources().getColor(R.color.color_7a8c99));
                lineI.setVisibility(View.GONE);
                lineIi.setVisibility(View.VISIBLE);
                lineIii.setVisibility(View.GONE);

                break;
            case 3:
                tvTheArticle.setTextColor(getResources().getColor(R.color.color_7a8c99));
                tvVideo.setTextColor(getResources().getColor(R.color.color_7a8c99));
                tvActivity.setTextColor(getResources().getColor(R.color.color_242c33));
                lineI.setVisibility(View.GONE);
                lineIi.setVisibility(View.GONE);
                lineIii.setVisibility(View.VISIBLE);

                break;
        }

    }

    private void switchFragment(Fragment toFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The isAdded check means a fragment is added to mFrameLayout only on its first visit;
        // later visits show the existing instance. Adding the same fragment again would make the
        // FragmentManager throw IllegalStateException.
        if (!toFragment.isAdded()) {
            transaction.hide(currentFragment).add(R.id.mFrameLayout, toFragment).commit();
            System.out.println("还没添加呢");
        } else {
            transaction.hide(currentFragment).show(toFragment).commit();
            System.out.println("添加了( ⊙o⊙ )哇");
        }
        // Recorded so that the next switch hides this fragment.
        currentFragment = toFragment;
    }


    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();

    }
}
