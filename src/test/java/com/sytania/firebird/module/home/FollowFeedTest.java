/*
 * Tests the home screen's follow tab, the discover screen and the recommended users against the
 * test server. Helpers open the tab and wait for its rows and make a new user who follows only a
 * user without posts. Another helper reads a user's fan count from the server. Tests check row
 * texts, what tapping rows, names and pictures starts, and that follow and unfollow taps change
 * what the server reports. They also cover the recommended-user list that replaces the feed when
 * there are no posts. The last group shows that rows and follows still work when a reload fails,
 * including a follow answered after a refresh has started.
 */
package com.sytania.firebird.module.home;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.R;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.focus.ActivityDiscover;
import com.sytania.firebird.module.home.focus.FocusFragment;
import com.sytania.firebird.module.home.focus.bean.InfoBean;
import com.sytania.firebird.module.home.userList.UserListActivity;
import com.sytania.firebird.module.home.userList.UserListFragment;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.profile.ProfileActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The "关注" home tab: suggestions, the feed of followed users, following from a row, discover, recommended users. */
public class FollowFeedTest extends HomeFeedsBase {

    /**
     * Returns the list only after its adapter holds data, so callers can index post rows straight
     * away.
     */
    private static RecyclerView followFeed(MainActivity main) {
        showTab(main, "关注");
        RecyclerView list = list(page(main, FocusFragment.class));
        // rows, not the header and the empty view that show until the posts come
        waitUntil("the follow feed", () -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        return list;
    }

    @Test
    public void followFeedShowsSuggestionsAndPostsOfFollowedUsers() {
        logIn("13800000001", "abc12345"); // follows 1002 "财经观察"
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        // Row 0 holds the suggestion strip. It has one text until the suggested users load, so
        // more than one text means they are in.
        waitUntil("the suggested users", () -> texts(row(list, 0)).size() > 1);
        assertEquals(Arrays.asList("推荐关注", "杭州资讯社", "钱塘笔记", "更多"), texts(row(list, 0)));
        // Every row after the strip is a post by the followed user, and following means the row
        // shows no follow button.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            List<String> row = texts(row(list, i));
            assertEquals(row.toString(), "财经观察", row.get(0));
            assertFalse("no follow button when following", row.contains("+ 关注") || row.contains("已关注"));
        }
        // The row is found by its title, so the test does not depend on the order of the posts.
        // Tapping it opens details with id 102 and type 1.
        int post = rowWith(list, "区块链落地进行时：三个行业案例");
        Intent details = tapOpens(main, row(list, post));
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(102, details.getIntExtra("id", 0));
        assertEquals(1, details.getIntExtra("type", 0));
        assertTrue(texts(row(list, post)).contains("861"));
        // Tapping the second of three pictures passes all 3 picture URLs in "pics", with
        // currentPosition 1 for iv_two.
        Intent three = tapOpensPictures(main, row(list, post).findViewById(R.id.iv_two));
        assertEquals(3, three.getStringArrayListExtra("pics").size());
        assertEquals(1, three.getIntExtra("currentPosition", 0));
        // A post with one picture passes a single "image" extra instead of a list.
        View one = row(list, rowWith(list, "三季度宏观数据解读：消费回暖信号明显")).findViewById(R.id.iv_image);
        assertTrue(tapOpensPictures(main, one).getStringExtra("image").endsWith("img-101.png"));
    }

    /** The follow tab of a new user who follows only a user without posts: it shows the recommended users. */
    private static MainActivity followTabOfANewUserFollowingAQuietOne(String quietPhone, String phone) {
        UserLoginInfoBean quiet = register(quietPhone);
        UserLoginInfoBean me = newUser(phone);
        // The follow is made on the server before the main screen starts, so the tab's first load
        // finds a follow list whose only user has no posts.
        data(postAs(me.getToken(), "api/userFans/attentionUser", "{\"uid\":\"" + me.getUid()
                + "\",\"status\":1,\"attentionUid\":\"" + quiet.getUid() + "\"}"));
        MainActivity main = startMain(true);
        showTab(main, "关注");
        return main;
    }

    @Test
    public void followingOnlyUsersWithoutPostsShowsRecommendedUsersUntilAFollow() {
        MainActivity main = followTabOfANewUserFollowingAQuietOne("13950050002", "13950050003");
        RecyclerView users = list(page(main, UserListFragment.class));
        // Three recommended users take the feed's place until the user follows one who has posts.
        waitUntil("recommended users", () -> users.getAdapter().getItemCount() == 3);
        int observer = rowWith(users, "财经观察");
        click(row(users, observer).findViewById(R.id.tv_state));
        RecyclerView list = followFeed(main);
        waitUntil("the followed user's posts", () -> texts(row(list, list.getAdapter().getItemCount() - 1)).contains("财经观察"));
        // Once the feed has posts, the recommended-user fragment is removed.
        assertNull(find(main, UserListFragment.class));

        // an unfollow on the author's page brings the recommended users back
        tapOpens(main, row(list, 1).findViewById(R.id.tv_user_name));
        TextView state = follow(main, ProfileActivity.class).findViewById(R.id.tv_state);
        waitUntil("the author's page", () -> "已关注".equals(state.getText().toString()));
        // Unfollowing here leaves only the user without posts, so the tab goes back to the
        // recommended users.
        click(state);
        waitUntil("the recommended users again", () -> find(main, UserListFragment.class) != null);
    }

    @Test
    public void aFollowFromARecommendedUserStillShownAfterAFailedReload() {
        MainActivity main = followTabOfANewUserFollowingAQuietOne("13950050011", "13950050012");
        UserListFragment recommended = page(main, UserListFragment.class);
        RecyclerView users = list(recommended);
        waitUntil("recommended users", () -> users.getAdapter().getItemCount() > 0);
        SmartRefreshLayout refresh = recommended.getView().findViewById(R.id.mSmartRefreshLayout);
        // The reload fails while the rows loaded before stay on screen. The follow tap on one of
        // those rows must still reach the server and bring up the feed.
        failedRefresh(refresh, "getHostUser");
        click(row(users, rowWith(users, "财经观察")).findViewById(R.id.tv_state));
        RecyclerView list = followFeed(main);
        waitUntil("the followed user's posts", () -> texts(row(list, list.getAdapter().getItemCount() - 1)).contains("财经观察"));
    }

    @Test
    public void loggedOutFeedHasNoSuggestionsAndFollowAsksForLogin() {
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        FocusFragment focus = page(main, FocusFragment.class);
        // With no user logged in, the discover icon is hidden and row 0 holds no suggestions.
        assertEquals(View.GONE, focus.getView().findViewById(R.id.iv_discover).getVisibility());
        assertFalse(texts(row(list, 0)).contains("推荐关注"));
        View follow = row(list, rowWith(list, "+ 关注")).findViewById(R.id.tv_state);
        // A follow tap while logged out opens the login screen, and the button text stays "+ 关注".
        Intent login = tapOpens(main, follow);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("+ 关注", ((TextView) follow).getText().toString());
    }

    @Test
    public void followAndUnfollowFromARowChangeTheServer() {
        UserLoginInfoBean me = newUser("13950050001");
        // The fan count is read before the follow, so the +1 check holds whatever count earlier
        // tests left on the server.
        int fans = fansOf1002();
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        int post = rowWith(list, "区块链落地进行时：三个行业案例");
        click(row(list, post).findViewById(R.id.tv_state));
        waitUntil("followed", () -> texts(row(list, post)).contains("已关注"));
        waitUntil("the follow toast", () -> "关注成功".equals(lastToast()));
        // getAttention reports TRUE after the follow and FALSE after the unfollow below.
        assertEquals(Boolean.TRUE, postAs(me.getToken(), "api/home/getAttention", "{}").get("data"));
        assertEquals(fans + 1, fansOf1002());

        click(row(list, post).findViewById(R.id.tv_state));
        waitUntil("unfollowed", () -> texts(row(list, post)).contains("+ 关注"));
        waitUntil("the unfollow toast", () -> "已取消关注".equals(lastToast()));
        assertEquals(Boolean.FALSE, postAs(me.getToken(), "api/home/getAttention", "{}").get("data"));
        assertEquals(fans, fansOf1002());
    }

    private static int fansOf1002() {
        // Posted without a token. The number is cast to Number, so any numeric type the JSON
        // parser produces is accepted.
        Map<?, ?> user = (Map<?, ?>) post("api/home/getMessageListByUser", "{\"uid\":\"1002\"}").get("data");
        return ((Number) user.get("fansNumber")).intValue();
    }

    @Test
    public void discoverShowsAllPosts() {
        logIn("13800000001", "abc12345");
        MainActivity main = startMain(true);
        followFeed(main);
        View discover = page(main, FocusFragment.class).getView().findViewById(R.id.iv_discover);
        tapOpens(main, discover);
        ActivityDiscover screen = follow(main, ActivityDiscover.class);
        assertTrue(texts(screen.findViewById(R.id.ntb)).contains("发现"));
        // The screen's list is found by searching its whole view tree.
        RecyclerView list = list(screen.getWindow().getDecorView());
        waitUntil("all posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        List<String> other = texts(row(list, rowWith(list, "芯片产业链一周观察")));
        // The first text of a discover row is the author's name.
        assertEquals("火鸟编辑部", other.get(0));
        assertTrue(texts(row(list, rowWith(list, "年轻人的第一份理财规划"))).contains("+ 关注"));
        tapOpensPictures(screen, row(list, rowWith(list, "芯片产业链一周观察")).findViewById(R.id.iv_image));
    }

    @Test
    public void recommendedUsersHotThenLatest() {
        logIn("13800000001", "abc12345");
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        waitUntil("the suggested users", () -> texts(row(list, 0)).size() > 1);
        RecyclerView strip = row(list, 0).findViewById(R.id.rv_focus_person);
        tapOpens(main, strip.getChildAt(strip.getChildCount() - 1));
        UserListActivity screen = follow(main, UserListActivity.class);
        RecyclerView users = list(screen.getWindow().getDecorView());
        waitUntil("recommended users", () -> users.getAdapter() != null && users.getAdapter().getItemCount() == 3);
        assertEquals("财经观察", texts(row(users, 0)).get(0));
        assertTrue(texts(row(users, 0)).contains("已关注"));
        assertTrue(texts(row(users, 1)).contains("+关注"));
        SmartRefreshLayout refresh = screen.findViewById(R.id.mSmartRefreshLayout);
        // autoLoadMore returns true when it starts a load. The wait on the next line lets the
        // empty next page arrive before the sort changes.
        assertTrue(refresh.autoLoadMore()); // the next page is empty: all three came in the first
        waitUntil("the next page", () -> !refresh.isLoading());
        // Switching to the latest order puts "杭州资讯社" first instead of "财经观察".
        click(screen.findViewById(R.id.llTheLatest));
        waitUntil("latest first", () -> "杭州资讯社".equals(texts(row(users, 0)).get(0)));
    }

    // ------------------------------------------------------------------ rows still shown after a failed reload

    private static ActivityDiscover discover(String phone) {
        // The discover screen is built directly, without the main screen, for a fresh user, and is
        // returned once its first posts are shown.
        newUser(phone);
        ActivityDiscover screen = Robolectric.buildActivity(ActivityDiscover.class).setup().get();
        RecyclerView list = list(screen.getWindow().getDecorView());
        waitUntil("all posts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void discoverRowStillShownAfterAFailedRefreshOpens() {
        ActivityDiscover screen = discover("13922022001");
        RecyclerView list = list(screen.getWindow().getDecorView());
        failedRefresh(screen.findViewById(R.id.mSmartRefreshLayout), "getAllMessage");
        int post = rowWith(list, "芯片产业链一周观察");
        // A row still shown after the failed refresh opens the post with id 104.
        assertEquals(104, tapOpens(screen, row(list, post)).getIntExtra("id", 0));
    }

    /** Taps follow on the post's row, then a refresh that fails starts before the follow's answer. */
    private static void followThenFailedRefresh(RecyclerView list, SmartRefreshLayout refresh, String title,
                                                String listCall) {
        int post = rowWith(list, title);
        // Only the next call of the named list request fails. The click and autoRefresh come
        // before any waiting, so the refresh starts before the follow's answer arrives.
        failNextCall(listCall);
        row(list, post).findViewById(R.id.tv_state).performClick();
        assertTrue(refresh.autoRefresh());
        // The row must show "已关注" once the follow's answer arrives, although the refresh started
        // and failed in between.
        waitUntil("followed", () -> texts(row(list, post)).contains("已关注"));
    }

    @Test
    public void discoverFollowAnsweredAfterARefreshShowsOnItsRow() {
        ActivityDiscover screen = discover("13922022002");
        followThenFailedRefresh(list(screen.getWindow().getDecorView()), screen.findViewById(R.id.mSmartRefreshLayout),
                "年轻人的第一份理财规划", "getAllMessage");
    }

    @Test
    public void followFeedRowStillShownAfterAFailedRefreshOpens() {
        newUser("13922022003");
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        // The follow feed's refresh layout has the id refreshLayout, not the mSmartRefreshLayout
        // used by the discover and recommended-user screens.
        failedRefresh(page(main, FocusFragment.class).getView().findViewById(R.id.refreshLayout), "getAttention");
        int post = rowWith(list, "区块链落地进行时：三个行业案例");
        assertEquals(102, tapOpens(main, row(list, post)).getIntExtra("id", 0));
    }

    @Test
    public void followFeedFollowAnsweredAfterARefreshShowsOnItsRow() {
        newUser("13922022004");
        MainActivity main = startMain(true);
        RecyclerView list = followFeed(main);
        followThenFailedRefresh(list, page(main, FocusFragment.class).getView().findViewById(R.id.refreshLayout),
                "区块链落地进行时：三个行业案例", "getAttention");
    }

    /** A row used again for a post without text shows no text of the post it showed before. */
    @Test
    @SuppressWarnings("unchecked")
    public void aRowUsedAgainForAPostWithoutTextShowsNoText() {
        RecyclerView list = list(discover("13922022005").getWindow().getDecorView());
        BaseQuickAdapter<InfoBean, BaseViewHolder> adapter = (BaseQuickAdapter<InfoBean, BaseViewHolder>) list.getAdapter();
        // addData appends the title-only post, so it is the last item, at getItemCount() - 1.
        adapter.addData(new Gson().fromJson("{\"id\":109,\"type\":1,\"imagesType\":0,\"title\":\"只有标题\"}", InfoBean.class));
        BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(0));
        // Binding row 0 first fills tv_content, as the non-empty check on the next lines confirms.
        adapter.bindViewHolder(holder, 0);
        TextView content = holder.itemView.findViewById(R.id.tv_content);
        assertFalse(content.getText().toString().isEmpty());
        // Binding the same holder to the title-only post must set tv_content to empty text rather
        // than leave row 0's text in place.
        adapter.bindViewHolder(holder, adapter.getItemCount() - 1);
        assertEquals("", content.getText().toString());
    }
}
