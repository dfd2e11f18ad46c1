/*
 * Exercises the home category tabs besides the hot one (专题, 活动 and the 宏观 category) and the
 * subject screen reached from the hot header. The shown helper taps a tab by its title in the
 * category strip, finds the page of the given fragment class and waits for a least row count;
 * firstTexts reads the first text of each row so lists can be compared while answers still arrive.
 * Tests check the intents and extras that taps start, that rows still shown after a failed refresh
 * open their item, how the activity page switches between Hangzhou and nationwide lists, and how
 * paging of a category behaves.
 */
package com.sytania.firebird.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.huodong.ActivityFragment;
import com.sytania.firebird.module.home.hot.HotFragment;
import com.sytania.firebird.module.home.zhuanti.ActivitySubjectDetail;
import com.sytania.firebird.module.home.zhuanti.ZhuanTiFragment;
import com.sytania.firebird.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The "专题", "活动" and other category tabs of the home page, and a subject's page. */
public class SubjectsAndCategoriesTest extends HomeFeedsBase {

    /**
     * rows is a lower bound that counts any header too: the activity page waits for 2, its header
     * and one activity.
     */
    private static RecyclerView shown(MainActivity main, String tab, Class<? extends android.support.v4.app.Fragment> type,
                                      int rows) {
        showTab(main, tab);
        RecyclerView list = list(page(main, type));
        waitUntil(tab + " rows", () -> list.getAdapter().getItemCount() >= rows);
        return list;
    }

    /**
     * Starts at from so a header can be skipped. row() asserts that a holder exists at the
     * position, so an AssertionError means the adapter changed under the loop; it stops and
     * returns the texts read so far, and a waitUntil condition that calls it is simply checked
     * again rather than failing the test.
     */
    private static List<String> firstTexts(RecyclerView list, int from) {
        List<String> out = new ArrayList<>();
        for (int i = from; i < list.getAdapter().getItemCount(); i++) {
            try {
                out.add(texts(row(list, i)).get(0));
            } catch (AssertionError shrunk) {
                break; // a new answer replaced the rows while they were read: the waits read them again
            }
        }
        return out;
    }

    /**
     * The first subject row shows its title and subtitle; the "杭州会议" subject opens
     * ActivitySubjectDetail with ID 5, while the hot header's shortcut opens ID 4.
     */
    @Test
    public void subjectListOpensASubject() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "专题", ZhuanTiFragment.class, 3);
        assertEquals(Arrays.asList("凤凰号精选", "优质创作者的深度内容合集"), texts(row(list, 0)));
        Intent subject = tapOpens(main, row(list, rowWith(list, "杭州会议")));
        assertEquals(ActivitySubjectDetail.class.getName(), subject.getComponent().getClassName());
        assertEquals(5, subject.getIntExtra("ID", 0));
    }

    /**
     * After the failed getSubjectList refresh, the row still found by its text must open the same
     * ID 5, so the rows and the data behind the taps still agree.
     */
    @Test
    public void aSubjectStillShownOpensAfterAFailedRefresh() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "专题", ZhuanTiFragment.class, 3);
        SmartRefreshLayout refresh = page(main, ZhuanTiFragment.class).getView().findViewById(R.id.mSmartRefreshLayout);
        failedRefresh(refresh, "getSubjectList");
        assertEquals(5, tapOpens(main, row(list, rowWith(list, "杭州会议"))).getIntExtra("ID", 0));
    }

    /**
     * Opens subject 4 from the hot header's shortcut and waits for exactly three blocks: the title
     * block, the policy block with its articles, and the events block.
     */
    @Test
    public void subjectDetailShowsItsEventsWithArticlesAndActivities() {
        MainActivity main = startMain(true);
        RecyclerView hot = list(page(main, HotFragment.class));
        waitUntil("the hot header", () -> hot.getAdapter().getItemCount() > 0);
        tapOpens(main, row(hot, 0).findViewById(R.id.tv_hz_practice));
        ActivitySubjectDetail screen = follow(main, ActivitySubjectDetail.class);
        RecyclerView blocks = screen.findViewById(R.id.rv_subject_detail);
        waitUntil("the subject", () -> blocks.getAdapter().getItemCount() == 3);
        assertTrue(texts(screen.findViewById(R.id.ntb)).contains("专题"));
        assertEquals(Arrays.asList("杭州实践", "数字经济的杭州样本"), texts(row(blocks, 0)));
        List<String> policy = texts(row(blocks, 1));
        assertEquals("政策解读", policy.get(0));
        assertTrue(policy.contains("杭州发布数字经济新政二十条"));
        List<String> events = texts(row(blocks, 2));
        assertTrue(events.toString(), events.contains("线下活动") && events.contains("杭州金融科技沙龙"));
        // The article list is taken from block 1 before the rebind; the decoration count is then
        // read from that same list, which row() bound once and the explicit bind bound again.
        RecyclerView articles = row(blocks, 1).findViewById(R.id.rv_event);
        // bound again, a block keeps one divider between its articles
        blocks.getAdapter().bindViewHolder(blocks.getChildViewHolder(row(blocks, 1)), 1);
        assertEquals(1, articles.getItemDecorationCount());
        // Article 0 opens DetailsActivity with id 103 and type 1; the picture of article 1 opens
        // the viewer with the full picture URL under the test server's base URL.
        Intent details = tapOpens(screen, row(articles, 0));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(103, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));
        Intent picture = tapOpensPictures(screen, row(articles, 1).findViewById(R.id.iv_image));
        assertEquals(server().baseUrl() + "files/img-101.png", picture.getStringExtra("image"));
    }

    /**
     * Waits for the Shanghai activity of the nationwide list, then taps llHangzhou and waits for
     * it to go before asserting the exact two Hangzhou titles. The first Hangzhou activity opens
     * details id 201, type 3. Back on nationwide the list holds three activities.
     */
    @Test
    public void activitiesSwitchBetweenHangzhouAndNationwide() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "活动", ActivityFragment.class, 2);
        waitUntil("nationwide activities", () -> firstTexts(list, 1).contains("上海区块链开发者大会"));
        View header = row(list, 0);
        waitUntil("the banner", () -> texts(header).contains("免费报名"));
        click(header.findViewById(R.id.llHangzhou));
        waitUntil("Hangzhou activities", () -> !firstTexts(list, 1).contains("上海区块链开发者大会"));
        assertEquals(Arrays.asList("杭州金融科技沙龙", "杭州数字经济读书会"), firstTexts(list, 1));
        Intent details = tapOpens(main, row(list, 1));
        assertEquals(201, details.getIntExtra("id", 0));
        assertEquals(3, details.getIntExtra("type", 0));
        click(header.findViewById(R.id.llNationwide));
        waitUntil("nationwide again", () -> firstTexts(list, 1).contains("上海区块链开发者大会"));
        // Subtracts the header at position 0, so the three nationwide activities remain.
        assertEquals(3, list.getAdapter().getItemCount() - 1);
    }

    /**
     * The Hangzhou request is started with performClick alone and the sleep lets its answer come
     * while the main looper is not run, so the answer is left queued. Switching back to nationwide
     * before it runs, the list must end with only the three nationwide activities, so the late
     * Hangzhou answer was neither shown nor merged.
     */
    @Test
    public void anAnswerForTheCityLeftIsNotShown() throws InterruptedException {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "活动", ActivityFragment.class, 2);
        waitUntil("nationwide activities", () -> firstTexts(list, 1).contains("上海区块链开发者大会"));
        View header = row(list, 0);
        header.findViewById(R.id.llHangzhou).performClick();
        Thread.sleep(500); // the Hangzhou answer comes, but only the main looper lets it in
        click(header.findViewById(R.id.llNationwide));
        waitUntil("nationwide again", () -> firstTexts(list, 1).contains("上海区块链开发者大会"));
        assertEquals("the three nationwide activities alone", 3, list.getAdapter().getItemCount() - 1);
    }

    /**
     * After the failed getClientActivityList refresh, the first activity row (position 1, after
     * the header) still opens DetailsActivity with type 3.
     */
    @Test
    public void anActivityStillShownOpensAfterAFailedRefresh() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "活动", ActivityFragment.class, 2);
        SmartRefreshLayout refresh = page(main, ActivityFragment.class).getView().findViewById(R.id.mSmartRefreshLayout);
        failedRefresh(refresh, "getClientActivityList");
        Intent details = tapOpens(main, row(list, 1));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(3, details.getIntExtra("type", 0));
    }

    /**
     * The 宏观 tab has two posts and no header: row 0 shows its category label, and row 1 opens
     * details id 103, type 1, and reads 641 after the tap. Two posts make a single page, so
     * autoLoadMore is refused before and after the refresh. Waiting for 640 in row 1 marks the
     * rows the refresh got from the server.
     */
    @Test
    public void categoryTabListsItsPostsRefreshesAndStopsAtTheLastPage() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "宏观", CommonFragmentInHome.class, 2);
        assertEquals(Arrays.asList("三季度宏观数据解读：消费回暖信号明显", "杭州发布数字经济新政二十条"), firstTexts(list, 0));
        assertTrue(texts(row(list, 0)).contains("宏观"));
        Intent details = tapOpens(main, row(list, 1));
        assertEquals(103, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));
        assertTrue(texts(row(list, 1)).contains("641"));
        tapOpensPictures(main, row(list, 0).findViewById(R.id.iv_image));
        SmartRefreshLayout refresh = page(main, CommonFragmentInHome.class).getView().findViewById(R.id.refreshLayout);
        settle();
        assertFalse("a single page", refresh.autoLoadMore());
        assertTrue(refresh.autoRefresh());
        waitUntil("the rows from the server again", () -> texts(row(list, 1)).contains("640"));
        settle();
        assertFalse("still a single page", refresh.autoLoadMore());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /**
     * After the failed categoryMessageList refresh, row 1 still opens id 103.
     */
    @Test
    public void aCategoryRowStillShownAfterAFailedRefreshOpens() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "宏观", CommonFragmentInHome.class, 2);
        SmartRefreshLayout refresh = page(main, CommonFragmentInHome.class).getView().findViewById(R.id.refreshLayout);
        failedRefresh(refresh, "categoryMessageList");
        assertEquals(103, tapOpens(main, row(list, 1)).getIntExtra("id", 0));
    }

    /**
     * pageSize is set through reflection, so the refresh that follows asks for pages of one post
     * and the count drops to 1. After a failed load-more and its retry the count reaches 2, and
     * position 1 holds the category's second post.
     */
    @Test
    public void aFailedLoadMoreOfACategoryAsksForTheSamePageAgain() {
        MainActivity main = startMain(true);
        RecyclerView list = shown(main, "宏观", CommonFragmentInHome.class, 2);
        CommonFragmentInHome category = page(main, CommonFragmentInHome.class);
        ReflectionHelpers.setField(category, "pageSize", 1); // pages of one post: the category's two posts make two pages
        SmartRefreshLayout refresh = category.getView().findViewById(R.id.refreshLayout);
        settle();
        assertTrue(refresh.autoRefresh());
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 1);
        settle();
        loadMoreAfterAFailedOne(refresh, "categoryMessageList");
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("杭州发布数字经济新政二十条", texts(row(list, 1)).get(0));
    }
}
