/*
 * Drives the hot tab of the home page in a started MainActivity and checks what its feed list
 * shows and what its taps start. Each test gets the HotFragment's list through hotFeed, then reads
 * rows by adapter position or by view type through rowOfType, with position 0 always the header of
 * banner and shortcuts. Taps go through tapOpens, which drains earlier started activities so each
 * assertion sees only the intent of that tap. The paging tests drive the SmartRefreshLayout
 * through autoLoadMore and autoRefresh and compare item counts before and after each step.
 */
package com.sytania.firebird.module.home;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.hot.HotFragment;
import com.sytania.firebird.module.home.phoenix.PhoenixCommunityActivity;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.home.zhuanti.ActivitySubjectDetail;
import com.sytania.firebird.module.main.MainActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "最热" home tab: banner, shortcuts, its row types, paging, the community page and full-screen pictures. */
public class HotFeedTest extends HomeFeedsBase {

    /**
     * Position 0 is the header, so a count above 1 means at least one feed row has arrived;
     * waiting for it keeps the tests' later position reads from running before the feed's answer
     * is in.
     */
    private static RecyclerView hotFeed(MainActivity main) {
        RecyclerView list = list(page(main, HotFragment.class));
        waitUntil("the hot feed", () -> list.getAdapter().getItemCount() > 1);
        return list;
    }

    /**
     * Scans from position 1 to skip the header and returns the first position of the given view
     * type; with types [header, 1, 1, 3] and type 3 it returns 3. When no row has the type it
     * throws an AssertionError naming the type.
     */
    private static int rowOfType(RecyclerView list, int type) {
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == type) {
                return i;
            }
        }
        throw new AssertionError("no row of type " + type);
    }

    /**
     * Checks the header's banner and its four shortcuts, that the rows after the header cover
     * exactly the view types 1 to 7, the text of several types, and what three taps lead to.
     */
    @Test
    public void hotFeedShowsBannerShortcutsAndAllRowTypes() {
        MainActivity main = startMain(true);
        RecyclerView list = hotFeed(main);
        View header = row(list, 0);
        waitUntil("the banner", () -> texts(header).contains("消费回暖信号明显"));
        assertTrue(texts(header).containsAll(Arrays.asList("杭州实践", "凤凰号", "凤凰社区", "杭州会议")));
        // Collects the view type of each row after the header; comparing the set with {1..7} fails
        // both on a missing type and on an extra one.
        Set<Integer> types = new HashSet<>();
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            types.add(list.getAdapter().getItemViewType(i));
        }
        assertEquals(new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7)), types);
        assertTrue(texts(row(list, rowOfType(list, 1))).contains("杭州发布数字经济新政二十条"));
        assertTrue(texts(row(list, rowOfType(list, 4))).contains("视频"));
        assertTrue(texts(row(list, rowOfType(list, 5))).containsAll(Arrays.asList("更多", "凤凰号精选", "杭州会议")));
        // bound again, the subject strip keeps one spacing between its subjects
        RecyclerView.ViewHolder strip = list.getChildViewHolder(row(list, rowOfType(list, 5)));
        // row() has already bound this holder once, so this is the second bind of the same holder;
        // the decoration count checked next must still be 1.
        list.getAdapter().bindViewHolder(strip, rowOfType(list, 5));
        assertEquals(1, ((RecyclerView) strip.itemView.findViewById(R.id.rv_subject)).getItemDecorationCount());
        assertEquals(Arrays.asList("火鸟号认证开放", "运营位"), texts(row(list, rowOfType(list, 6))));
        List<String> activity = texts(row(list, rowOfType(list, 7)));
        assertTrue(activity.toString(), activity.contains("上海区块链开发者大会") && activity.contains("进行中"));

        // The activity row (type 7) opens DetailsActivity with id 202 and type 3, and the header's
        // practice shortcut opens subject ID 4.
        Intent details = tapOpens(main, row(list, rowOfType(list, 7)));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(202, details.getIntExtra("id", 0));
        assertEquals(3, details.getIntExtra("type", 0));
        Intent subject = tapOpens(main, header.findViewById(R.id.tv_hz_practice));
        assertEquals(ActivitySubjectDetail.class.getName(), subject.getComponent().getClassName());
        assertEquals(4, subject.getIntExtra("ID", 0));

        // The "更多" of the subject strip starts no activity; it moves the home ViewPager to page
        // index 2, so the pager's current item is checked instead of an intent.
        click(row(list, rowOfType(list, 5)).findViewById(R.id.tv_more));
        ViewPager pages = home(main).findViewById(R.id.view_pager);
        assertEquals(2, pages.getCurrentItem());
    }

    /**
     * The first page is 11 items, the header and ten rows. After the second page and the settle
     * that lets the load-more end, a further autoLoadMore returns false. A refresh must bring the
     * count back to the first page, so refreshing replaces rows rather than appending, and paging
     * again must reach the same total.
     */
    @Test
    public void hotFeedPagesToTheEndAndRefreshesFromTheFirstPage() {
        MainActivity main = startMain(true);
        RecyclerView list = hotFeed(main);
        SmartRefreshLayout refresh = page(main, HotFragment.class).getView().findViewById(R.id.refreshLayout);
        int firstPage = list.getAdapter().getItemCount();
        assertEquals(11, firstPage);
        assertTrue(refresh.autoLoadMore());
        waitUntil("the second page", () -> list.getAdapter().getItemCount() > firstPage);
        settle();
        int all = list.getAdapter().getItemCount();
        assertFalse("no more pages", refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        waitUntil("the first page again", () -> list.getAdapter().getItemCount() == firstPage);
        settle();
        assertTrue("paging again", refresh.autoLoadMore());
        waitUntil("the second page again", () -> list.getAdapter().getItemCount() == all);
    }

    /**
     * The count passing the first page after a failed load-more shows the retry fetched the second
     * page instead of skipping past it.
     */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        MainActivity main = startMain(true);
        RecyclerView list = hotFeed(main);
        SmartRefreshLayout refresh = page(main, HotFragment.class).getView().findViewById(R.id.refreshLayout);
        int firstPage = list.getAdapter().getItemCount();
        loadMoreAfterAFailedOne(refresh, "hotMessageList");
        waitUntil("the second page", () -> list.getAdapter().getItemCount() > firstPage);
    }

    /**
     * Keeps row 1's texts before a failed refresh; after the load-more that follows, row 1 must
     * still show them. The wait is on isLoading because the load-more's answer need not change the
     * count.
     */
    @Test
    public void aLoadMoreAfterAFailedRefreshKeepsTheFirstPage() {
        MainActivity main = startMain(true);
        RecyclerView list = hotFeed(main);
        SmartRefreshLayout refresh = page(main, HotFragment.class).getView().findViewById(R.id.refreshLayout);
        String first = texts(row(list, 1)).toString();
        failedRefresh(refresh, "hotMessageList");
        assertTrue(refresh.autoLoadMore());
        waitUntil("the load-more's answer", () -> !refresh.isLoading());
        settle();
        assertEquals(first, texts(row(list, 1)).toString());
    }

    /**
     * The community text reaches the WebView through loadDataWithBaseURL rather than a URL load,
     * so the shadow's last such call is polled and its data searched.
     */
    @Test
    public void communityPageShowsItsContent() {
        MainActivity main = startMain(true);
        View header = row(hotFeed(main), 0);
        tapOpens(main, header.findViewById(R.id.tv_phoenix));
        PhoenixCommunityActivity community = follow(main, PhoenixCommunityActivity.class);
        assertTrue(texts(community.findViewById(R.id.ntb)).contains("凤凰社"));
        WebView web = community.findViewById(R.id.mWebView);
        waitUntil("the community content", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("凤凰社是火鸟财经的创作者社区"));
    }

    /**
     * Tapping the second picture (iv_two) of a three-picture row opens ViewImageActivity with
     * three pages and current item 1, the zero-based index of that picture. A one-picture row
     * (type 2) passes its picture in the "image" extra, checked by its ".png" end.
     */
    @Test
    public void pictureTapOpensThePicturesAtThatPicture() {
        MainActivity main = startMain(true);
        RecyclerView list = hotFeed(main);
        View threePictures = row(list, rowOfType(list, 3));
        tapOpens(main, threePictures.findViewById(R.id.iv_two));
        ViewImageActivity pictures = follow(main, ViewImageActivity.class);
        ViewPager pager = pictures.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertFalse(pictures.isFinishing());
        Intent one = tapOpensPictures(main, row(list, rowOfType(list, 2)).findViewById(R.id.iv_image));
        assertTrue(one.getStringExtra("image").endsWith(".png"));
    }
}
