/*
 * Robolectric tests of the mine tab's collections and follows and of a user's home page. Each
 * starts from a logged-in user: the shared account that has collections, or a freshly registered
 * phone with nothing. Server state is set up or checked directly through requests made as that
 * user (follows, followList). The screen is read through row, which polls and scrolls a list until
 * a row with the wanted text appears. The last group fails one request, or refreshes after a
 * failed one, then checks that rows already shown still toggle and open details.
 */
package com.sytania.firebird.module.mine;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.userList.UserListActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.mine.MyCollection.MyCollectionActivity;
import com.sytania.firebird.module.mine.MyCollection.fragment.MyCollectionActivityFragment;
import com.sytania.firebird.module.mine.MyCollection.fragment.MyCollectionArticleFragment;
import com.sytania.firebird.module.mine.MyCollection.fragment.VideoFragment;
import com.sytania.firebird.module.mine.focusFirebird.FocusFirebirdActivity;
import com.sytania.firebird.module.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My collections, my follows and a user's home page, from the mine tab. */
public class CollectionsAndFollowsTest extends MineTestSupport {


    /** Waits until the list below root shows a row with the text, scrolling down to it, and answers that row. */
    static View row(View root, String text) {
        // A one-element array lets the lambda hand the found row back out.
        View[] found = new View[1];
        waitUntil("a row \"" + text + "\"", () -> {
            // The list is searched again on each poll, since it may not be inflated yet and can be
            // null.
            RecyclerView list = find(root, RecyclerView.class);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            if (list != null) {
                // Each failed poll scrolls half a screen further down, so rows beyond the first
                // screen are reached. A list of height zero does not move.
                list.scrollBy(0, list.getHeight() / 2);
            }
            return false;
        });
        return found[0];
    }

    /**
     * Posts the follow state straight to the server as that user. The tests pass 1 to follow. The
     * answer's code compares as a double, 200.0.
     */
    static void follows(UserLoginInfoBean user, String uid, int status) {
        assertEquals(200.0, postAs(user.getToken(), "api/userFans/attentionUser", "{\"attentionUid\":\"" + uid
                + "\",\"status\":" + status + "}").get("code"));
    }

    /**
     * Reads only the first page of ten, enough for the one-follow checks here.
     */
    static List<?> followList(UserLoginInfoBean user) {
        return (List<?>) ((java.util.Map<?, ?>) postAs(user.getToken(), "api/userFans/attentionUserList",
                "{\"page\":1,\"pageSize\":10}").get("data")).get("list");
    }

    @Test
    public void myCollectionsInThreeTabs() {
        // The shared account already has collected articles, videos and activities on the server.
        logIn("13800000001", "abc12345");
        MainActivity main = openMineTab();
        click(mineView(main).findViewById(R.id.llMyCollection));
        MyCollectionActivity collections = follow(main, MyCollectionActivity.class);
        assertEquals("我的收藏", text(collections.findViewById(R.id.ntb), R.id.tv_title));
        View articles = fragment(collections, MyCollectionArticleFragment.class).getView();
        row(articles, "三季度宏观数据解读：消费回暖信号明显");

        // Switching tabs moves the underline and hides the article list rather than removing it.
        click(collections.findViewById(R.id.llVideo));
        assertEquals(View.VISIBLE, collections.findViewById(R.id.line_ii).getVisibility());
        assertEquals(View.GONE, collections.findViewById(R.id.line_i).getVisibility());
        assertEquals(View.GONE, articles.getVisibility());
        row(fragment(collections, VideoFragment.class).getView(), "三分钟看懂数字人民币");

        click(collections.findViewById(R.id.llActivity));
        View activity = row(fragment(collections, MyCollectionActivityFragment.class).getView(), "杭州金融科技沙龙");
        click(activity);
        Intent details = shadowOf(collections).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        // An activity opens the details screen with its id and type 3.
        assertEquals(201, details.getIntExtra("id", -1));
        assertEquals(3, details.getIntExtra("type", -1));
    }

    @Test
    public void emptyCollectionsShowTheirEmptyView() {
        // A fresh phone has no collections, so the video tab shows its empty view.
        newUser("13909090821");
        MainActivity main = openMineTab();
        click(mineView(main).findViewById(R.id.llMyCollection));
        MyCollectionActivity collections = follow(main, MyCollectionActivity.class);
        click(collections.findViewById(R.id.llVideo));
        View videos = fragment(collections, VideoFragment.class).getView();
        waitUntil("the empty view", () -> texts(videos).contains("还没有收藏的视频活动"));
        assertTrue(texts(videos).contains("收藏更多视频试试吧"));
    }

    @Test
    public void myFollowsWithUnfollowAndFollowAgain() {
        UserLoginInfoBean user = newUser("13909090822");
        follows(user, "1002", 1);
        MainActivity main = openMineTab();
        click(mineView(main).findViewById(R.id.llFocusFireBird));
        FocusFirebirdActivity focus = follow(main, FocusFirebirdActivity.class);
        assertEquals("我的关注", text(focus.findViewById(R.id.ntb), R.id.tv_title));
        // The row waits for the follow list and scrolls to the followed user.
        View row = row(focus.findViewById(R.id.mSmartRefreshLayout), "财经观察");
        TextView state = row.findViewById(R.id.tv_state);
        assertEquals("已关注", state.getText().toString());

        click(state);
        // Unfollowing rewrites the row's button in place; the row stays in the list.
        waitUntil("the unfollowed row", () -> "+关注".equals(((TextView) row(focus.findViewById(R.id.mSmartRefreshLayout),
                "财经观察").findViewById(R.id.tv_state)).getText().toString()));
        assertTrue(followList(user).isEmpty());
        click(row(focus.findViewById(R.id.mSmartRefreshLayout), "财经观察").findViewById(R.id.tv_state));
        waitUntil("the followed row", () -> "已关注".equals(((TextView) row(focus.findViewById(R.id.mSmartRefreshLayout),
                "财经观察").findViewById(R.id.tv_state)).getText().toString()));
        // Following again puts exactly one follow back on the server.
        assertEquals(1, followList(user).size());

        click(row(focus.findViewById(R.id.mSmartRefreshLayout), "财经观察"));
        Intent profile = shadowOf(focus).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The row passes the user's id to ProfileActivity as a string extra.
        assertEquals("1002", profile.getStringExtra("uid"));
    }

    @Test
    public void noFollowsOffersTheUserList() {
        newUser("13909090823");
        MainActivity main = openMineTab();
        click(mineView(main).findViewById(R.id.llFocusFireBird));
        FocusFirebirdActivity focus = follow(main, FocusFirebirdActivity.class);
        View content = focus.findViewById(R.id.mSmartRefreshLayout);
        waitUntil("the empty view", () -> texts(content).contains("你还没有关注任何的火鸟号"));
        // The empty view's button leads to the list of users to follow.
        click(viewWithText(content, "去关注"));
        follow(focus, UserListActivity.class);
    }

    @Test
    public void aUsersHomePageWithVideoRowsAndFollow() {
        UserLoginInfoBean user = newUser("13909090824");
        follows(user, "1002", 1);
        MainActivity main = openMineTab();
        click(mineView(main).findViewById(R.id.llFocusFireBird));
        FocusFirebirdActivity focus = follow(main, FocusFirebirdActivity.class);
        click(row(focus.findViewById(R.id.mSmartRefreshLayout), "财经观察"));
        ProfileActivity profile = follow(focus, ProfileActivity.class);
        // The root view is searched, so header views outside the refresh layout are found too.
        View page = profile.findViewById(R.id.refreshLayout).getRootView();
        waitUntil("the header", () -> "财经观察".equals(text(page, R.id.tv_user_name)));
        assertEquals("主页", text(page, R.id.tv_title));
        assertEquals("4篇文章", text(page, R.id.tv_article_num));
        assertEquals("每天一篇宏观与区块链解读", text(page, R.id.tv_desc));
        assertEquals("已关注", text(page, R.id.tv_state));

        click(row(page, "三分钟看懂数字人民币"));
        Intent details = shadowOf(profile).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(105, details.getIntExtra("id", -1));
        // The type extra tells a video (2) apart from an activity (3).
        assertEquals("a video opens as a video", 2, details.getIntExtra("type", -1));

        click(page.findViewById(R.id.tv_state));
        // The header button text has a space after the plus, unlike the list row's "+关注", and each
        // toggle shows a toast.
        waitUntil("the unfollowed header", () -> "+ 关注".equals(text(page, R.id.tv_state)));
        assertEquals("已取消关注", lastToast());
        assertTrue(followList(user).isEmpty());
        click(page.findViewById(R.id.tv_state));
        waitUntil("the followed header", () -> "已关注".equals(text(page, R.id.tv_state)));
        assertEquals("关注成功", lastToast());
    }

    // ------------------------------------------------------------ taps and paging around failed requests

    @Test
    public void collectedArticleStillShownAfterAFailedRefreshOpens() {
        logIn("13800000001", "abc12345");
        MyCollectionActivity collections = Robolectric.buildActivity(MyCollectionActivity.class).setup().get();
        View articles = fragment(collections, MyCollectionArticleFragment.class).getView();
        row(articles, "三季度宏观数据解读：消费回暖信号明显");
        // The rows already shown must still work after the failed refresh.
        failedRefresh(articles.findViewById(R.id.mSmartRefreshLayout), "getCollectList");
        click(row(articles, "三季度宏观数据解读：消费回暖信号明显"));
        // The collected article opens with id 101.
        assertEquals(101, shadowOf(collections).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void followStillShownAfterAFailedRefreshTogglesAndOpens() {
        UserLoginInfoBean user = newUser("13909090825");
        follows(user, "1002", 1);
        FocusFirebirdActivity focus = Robolectric.buildActivity(FocusFirebirdActivity.class).setup().get();
        View list = focus.findViewById(R.id.mSmartRefreshLayout);
        row(list, "财经观察");
        // list is declared as a View, so it is cast back for the refresh helper.
        failedRefresh((SmartRefreshLayout) list, "attentionUserList");
        click(row(list, "财经观察").findViewById(R.id.tv_state));
        waitUntil("the unfollowed row", () -> "+关注".equals(text(row(list, "财经观察"), R.id.tv_state)));
        assertTrue(followList(user).isEmpty());
        click(row(list, "财经观察"));
        assertEquals("1002", shadowOf(focus).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void aFailedLoadMoreOfFollowsAsksForTheSamePageAgain() {
        UserLoginInfoBean user = newUser("13909090826");
        // Eleven new users, phones 13909090840 to 13909090850, are followed, one more than a page
        // holds.
        for (int i = 0; i < 11; i++) {
            follows(user, register("139090908" + (40 + i)).getUid(), 1);
        }
        FocusFirebirdActivity focus = Robolectric.buildActivity(FocusFirebirdActivity.class).setup().get();
        SmartRefreshLayout refresh = focus.findViewById(R.id.mSmartRefreshLayout);
        RecyclerView list = find(refresh, RecyclerView.class);
        // The first page shows ten rows.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailedOne(refresh, "attentionUserList");
        // Eleven means the retry fetched page two again, rather than skipping it or adding a copy
        // of page one.
        waitUntil("the second page", () -> list.getAdapter().getItemCount() == 11);
    }

    @Test
    public void homePageRowStillShownAfterAFailedRefreshOpens() {
        newUser("13909090827");
        ProfileActivity profile = openHomePage("1002");
        View page = profile.findViewById(R.id.refreshLayout);
        row(page, "三分钟看懂数字人民币");
        failedRefresh((SmartRefreshLayout) page, "getMessageListByUser");
        click(row(page, "三分钟看懂数字人民币"));
        assertEquals(105, shadowOf(profile).getNextStartedActivity().getIntExtra("id", -1));
    }

    @Test
    public void followTappedBeforeTheHomePageCameIsIgnored() {
        UserLoginInfoBean user = newUser("13909090828");
        // The home page's first list request fails, and the failure toast shows.
        failNextCall("getMessageListByUser");
        ProfileActivity profile = openHomePage("1002");
        waitToast("网络连接失败，请检查网络");
        // With no header data loaded, the tap on follow sends nothing to the server.
        click(profile.findViewById(R.id.tv_state));
        assertTrue(followList(user).isEmpty());
    }

    /**
     * Opens a user's home page directly with the uid extra, without going through the mine tab.
     */
    private static ProfileActivity openHomePage(String uid) {
        return Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("uid", uid)).setup().get();
    }
}
