/*
 * Robolectric tests of the search screen, which openSearch reaches from the home tab's search box.
 * Helpers build each step: search types a keyword and taps the search button, tab opens a result
 * tab and waits for its rows, refreshOf returns that page's refresh layout, and dialogView finds
 * the confirm dialog. Search history is checked both on screen and in ConfigInfoManager, and
 * within a test it carries over from one search to the next. The results tests run a new search on
 * the result page and expect every tab to query again.
 */
package com.sytania.firebird.module.search;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.home.details.DetailsActivity;
import com.sytania.firebird.module.home.viewImage.ViewImageActivity;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.fragment.HomeFragment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search with history and recommended words, and the four result tabs; reached from the home tab's llSearch. */
public class SearchTest extends AppTestBase {

    /**
     * This looks up the home fragment's view the same way openNewsTab does, then follows the
     * search screen that the tap starts.
     */
    private static SearchActivity openSearch() {
        MainActivity main = startMain(true);
        View home = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = f.getView();
            }
        }
        click(home.findViewById(R.id.llSearch));
        return follow(main, SearchActivity.class);
    }

    /**
     * The keyword is set and the search button is tapped. The IME search action is covered
     * separately in emptyKeywordAndHistoryRules.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        click(activity.findViewById(R.id.tv_search));
    }

    private static List<String> tagTexts(SearchActivity activity, int flowLayout) {
        return texts(activity.findViewById(flowLayout));
    }

    @Test
    public void searchKeepsHistoryAndOffersRecommendedWords() {
        SearchActivity activity = openSearch();
        // The recommended words come from the server, so the test waits for them before checking
        // all six in order.
        waitUntil("the recommended words", () -> !tagTexts(activity, R.id.flowLayoutRecommend).isEmpty());
        assertEquals(Arrays.asList("宏观", "区块链", "杭州", "理财", "数字人民币", "沙龙"),
                tagTexts(activity, R.id.flowLayoutRecommend));
        // The history block stays hidden while the history is empty.
        assertFalse(activity.findViewById(R.id.layout_his).isShown());

        search(activity, "杭州");
        // A search hides the words page and shows the result tab strip.
        assertFalse(activity.findViewById(R.id.flowLayoutRecommend).isShown());
        assertTrue(activity.findViewById(R.id.stb_search).isShown());

        // Back returns to the words, where the keyword heads the history; a tapped word searches too.
        activity.onBackPressed();
        assertEquals(Arrays.asList("杭州"), tagTexts(activity, R.id.flowLayoutHistory));
        // Tapping the fourth recommended word, at index 3, fills the search box with it and runs
        // the search.
        click(((ViewGroup) activity.findViewById(R.id.flowLayoutRecommend)).getChildAt(3));
        assertEquals("理财", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertTrue(activity.findViewById(R.id.stb_search).isShown());
        activity.onBackPressed();
        // The newest search heads the history, which becomes ["理财", "杭州"].
        assertEquals(Arrays.asList("理财", "杭州"), tagTexts(activity, R.id.flowLayoutHistory));

        // Clearing asks first; "再想想" keeps the history, "确定" clears it.
        click(activity.findViewById(R.id.ivDelete));
        waitUntil("the confirm dialog", () -> dialogView(activity) != null);
        assertTrue(texts(dialogView(activity)).contains("确定删除最近搜索记录吗？"));
        // The left dialog button keeps the history, and ConfigInfoManager still holds both
        // entries.
        click(dialogView(activity).findViewById(R.id.btnUpdateDialogOpleft));
        assertEquals(2, ConfigInfoManager.getInstance().getSearchHistory().size());
        click(activity.findViewById(R.id.ivDelete));
        // The right button clears the history, both in storage and on screen.
        click(dialogView(activity).findViewById(R.id.btnUpdateDialogOpright));
        assertFalse(activity.findViewById(R.id.layout_his).isShown());
        assertTrue(ConfigInfoManager.getInstance().getSearchHistory().isEmpty());

        // Back on the words page closes search.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    private static View dialogView(SearchActivity activity) {
        // The dialog is looked for among the child fragments of each top fragment and is
        // identified by its right button. The method returns null until the dialog is shown, which
        // the waitUntil above relies on.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                if (child instanceof android.support.v4.app.DialogFragment && child.getView() != null
                        && child.getView().findViewById(R.id.btnUpdateDialogOpright) != null) {
                    return child.getView();
                }
            }
        }
        return null;
    }

    @Test
    public void emptyKeywordAndHistoryRules() {
        SearchActivity activity = openSearch();
        search(activity, "");
        // An empty keyword only shows a toast: the words page stays and no empty entry is stored.
        assertEquals("请输入要搜索的内容！！", lastToast());
        assertTrue(activity.findViewById(R.id.flowLayoutRecommend).isShown());
        assertTrue(ConfigInfoManager.getInstance().getSearchHistory().isEmpty());

        // An IME action searches as well; a repeated word moves to the front; only ten are kept.
        for (int i = 1; i <= 11; i++) {
            EditText et = activity.findViewById(R.id.et_search);
            et.setText("词" + i);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        search(activity, "词5");
        List<String> history = ConfigInfoManager.getInstance().getSearchHistory();
        // After eleven searches only ten words are kept, 词11 back to 词2, with 词1 dropped.
        // Searching 词5 again removes it from its place and puts it at the front, giving the list
        // below.
        assertEquals(Arrays.asList("词5", "词11", "词10", "词9", "词8", "词7", "词6", "词4", "词3", "词2"), history);
    }

    /** The page of result tab i once it has rows; those of an earlier search count too. */
    private static RecyclerView tab(SearchActivity activity, int i) {
        // The strip's first child is the row that holds the tab views, so child i of that row is
        // tab i.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.stb_search)).getChildAt(0);
        click(tabs.getChildAt(i));
        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(i, pager.getCurrentItem());
        Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
        waitUntil("the results of tab " + i, () -> list.getChildCount() > 0);
        return list;
    }

    /**
     * This does the same lookup as tab without tapping, so it expects page i's fragment to already
     * have a view.
     */
    private static SmartRefreshLayout refreshOf(SearchActivity activity, int i) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        Fragment page = ((android.support.v4.app.FragmentStatePagerAdapter) pager.getAdapter()).getItem(i);
        return page.getView().findViewById(R.id.mSmartRefreshLayout);
    }

    @Test
    public void anArticleStillShownOpensAfterAFailedRefresh() {
        SearchActivity activity = openSearch();
        search(activity, "杭州");
        RecyclerView articles = tab(activity, 0);
        failedRefresh(refreshOf(activity, 0), "search");
        click(articles.getChildAt(0));
        // Even after the refresh fails, the article still listed opens with its id, 103.
        assertEquals(103, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
    }

    @Test
    public void aFailedLoadMoreOfFlashesAsksForTheSamePageAgain() {
        SearchActivity activity = openSearch();
        search(activity, "。"); // in every flash: two pages
        RecyclerView flashes = tab(activity, 2);
        // The first page of flashes holds ten items, and the retried second page brings the count
        // to 12.
        waitUntil("the first page", () -> flashes.getAdapter().getItemCount() == 10);
        loadMoreAfterAFailedOne(refreshOf(activity, 2), "search");
        waitUntil("the second page", () -> flashes.getAdapter().getItemCount() == 12);
    }

    @Test
    public void resultsInFourTabsByKeywordAndType() {
        SearchActivity activity = openSearch();
        search(activity, "杭州");
        // The result strip shows four tabs in a fixed order: articles, users, flashes and events,
        // which are indices 0 to 3.
        assertEquals(Arrays.asList("文章", "用户", "快讯", "活动"), texts(activity.findViewById(R.id.stb_search)));
        RecyclerView articles = tab(activity, 0);
        assertTrue(texts(articles).contains("杭州发布数字经济新政二十条"));
        // Once the article rows are shown, the most recent dialog must no longer be showing.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        click(articles.getChildAt(0));
        android.content.Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(103, details.getIntExtra("id", 0));
        // An article opens DetailsActivity with its id and a type extra of 1.
        assertEquals(1, details.getIntExtra("type", 0));
        assertTrue(texts(tab(activity, 1)).contains("杭州资讯社"));
        RecyclerView flashes = tab(activity, 2);
        assertTrue(texts(flashes).contains("杭州发布数据要素新规"));
        // Sharing a flash from here closes the sheet once shared.
        click(flashes.getChildAt(0).findViewById(R.id.tv_share));
        android.widget.PopupWindow sheet = shadowOf(activity.getApplication()).getLatestPopupWindow();
        assertTrue(texts(sheet.getContentView()).contains("杭州发布数据要素新规"));
        // Sharing from the search results closes the sheet, unlike the WeChat share on the news
        // tab, which leaves it open.
        click(sheet.getContentView().findViewById(R.id.llShareQQ));
        assertFalse(sheet.isShowing());
        List<String> activities = texts(tab(activity, 3));
        assertTrue(activities.toString(), activities.contains("杭州金融科技沙龙"));
        assertTrue(activities.contains("杭州数字经济读书会"));

        // A picture of an article opens the pictures at that picture.
        search(activity, "区块链落地");
        RecyclerView found = tab(activity, 0);
        waitUntil("the article with three pictures", () -> texts(found).contains("区块链落地进行时：三个行业案例"));
        // iv_two is the article's second picture, so the viewer opens at the zero-based position
        // 1.
        click(found.getChildAt(0).findViewById(R.id.iv_two));
        android.content.Intent pictures = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewImageActivity.class.getName(), pictures.getComponent().getClassName());
        assertEquals(1, pictures.getIntExtra("currentPosition", 0));

        // A new search on the result page runs again in every tab; nothing found shows the empty view.
        search(activity, "无此内容");
        // Tab 3 is checked first and then tab 0, so the test shows that each tab queried again for
        // the new keyword.
        waitUntil("the empty view", () -> texts(tab(activity, 3)).contains("抱歉，没有搜索到相关内容"));
        waitUntil("the empty view of tab 0", () -> texts(tab(activity, 0)).contains("抱歉，没有搜索到相关内容"));
        // The empty view's two lines are then the only texts in the article list.
        assertEquals(Arrays.asList("抱歉，没有搜索到相关内容", "换个关键词试试吧"), texts(tab(activity, 0)));
    }
}
