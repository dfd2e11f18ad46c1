/*
 * Robolectric tests that drive the main screen's news tab: openNewsTab taps the tab and waits
 * until the first page of flashes is laid out, and each test then works on that list. The tests
 * cover paging and refresh, recovery after a failed load, rebinding a recycled row, links to
 * search and messages, and the share sheet. ShadowGallery replaces
 * MediaStore.Images.Media.insertImage for the whole class through @Config. It records every path
 * the app saves, so the share test can match the last recorded path against the file written to
 * external storage. The share test runs one user's steps in order: logged out, then logged in,
 * then without and with the storage permission.
 */
package com.sytania.firebird.module.news;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.module.news.adapter.AdapterNews;
import com.sytania.firebird.module.news.bean.NewsBean;
import com.sytania.firebird.module.search.SearchActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news flash timeline and sharing a flash as a picture, from the news tab of the main screen. */
@Config(shadows = NewsFlashTest.ShadowGallery.class)
public class NewsFlashTest extends AppTestBase {

    /**
     * The system gallery: Robolectric's legacy graphics can't decode the saved file that
     * MediaStore.Images.Media.insertImage reads back, so this records what the app hands it.
     */
    @Implements(android.provider.MediaStore.Images.Media.class)
    public static class ShadowGallery {
        /**
         * This is a static list that every test of the class shares. The share test reads only its
         * last entry, so paths left by earlier tests don't affect that check.
         */
        static final List<String> sInserted = new ArrayList<>();

        @Implementation
        protected static String insertImage(android.content.ContentResolver cr, String imagePath, String name,
                String description) {
            sInserted.add(imagePath);
            // The returned content URI is numbered by how many paths have been recorded so far,
            // for example ".../1" after the first insert. This gives the app a non-null result in
            // place of the real provider's.
            return "content://media/external/images/media/" + sInserted.size();
        }
    }

    /** The news tab (index 2), its list showing the first page of flashes. */
    static View openNewsTab(MainActivity main) {
        // Child 2 of the tab strip is the news tab, and the ViewPager check below confirms that
        // the tap moved the pager to page 2.
        click(((ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(2));
        View news = null;
        // The loop keeps the view of the last NewsFragment it finds, and the assertNotNull fails
        // the test if none is attached.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NewsFragment) {
                news = f.getView();
            }
        }
        assertNotNull(news);
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        RecyclerView list = news.findViewById(R.id.rv_content);
        // The wait uses the list's child count, not the adapter's item count, so callers can rely
        // on getChildAt(0) returning a laid-out row.
        waitUntil("the news flashes", () -> list.getChildCount() > 0);
        return news;
    }

    @Test
    public void newsTabShowsTimelineWithPagingAndRefresh() {
        View news = openNewsTab(startMain(true));
        RecyclerView list = news.findViewById(R.id.rv_content);
        // A row's texts come in order: the time first, the title second and the share label last,
        // as the three assertions check.
        List<String> first = texts(list.getChildAt(0));
        assertEquals("央行开展逆回购操作", first.get(1));
        assertEquals("分享", first.get(first.size() - 1));
        assertTrue(first.get(0).matches("\\d\\d:\\d\\d"));
        TextView header = news.findViewById(R.id.tv_time_header);
        String today = header.getText().toString();
        assertTrue(today.matches("\\d+月\\d+日 星期[一二三四五六日]"));
        // The first page holds ten flashes.
        assertEquals(10, list.getAdapter().getItemCount());

        // A fling to the end loads page 2 (the last two of twelve), appended; once the list stops, the header
        // shows the date of the first flash in view (older ones, a day or more back).
        list.fling(0, 30000);
        // Idling the main looper for three seconds lets the fling settle and the load-more start
        // before the count is awaited: ten plus two gives 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
        assertTrue(header.getText().toString().matches("\\d+月\\d+日 星期[一二三四五六日]"));
        // After the fling the header must show a date other than today's, which proves it follows
        // the first flash in view.
        assertNotEquals(today, header.getText().toString());
        // Scrolling to position 11, the twelfth item, lays out the last row so that its title
        // appears among the list's texts.
        list.scrollToPosition(11);
        waitUntil("the last flash shown", () -> texts(list).contains("债市收益率小幅下行"));

        // Pull to refresh starts again at page 1.
        ((SmartRefreshLayout) news.findViewById(R.id.refreshLayout)).autoRefresh();
        // The count dropping back to 10 shows that the refresh replaced the twelve items instead
        // of adding to them.
        waitUntil("page 1 again", () -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        View news = openNewsTab(startMain(true));
        RecyclerView list = news.findViewById(R.id.rv_content);
        SmartRefreshLayout refresh = news.findViewById(R.id.refreshLayout);
        loadMoreAfterAFailedOne(refresh, "getNewFlashList");
        // Reaching 12 shows that the retried load-more fetched page 2, because any later page
        // would add nothing to the ten shown.
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 12);
    }

    @Test
    public void aLoadMoreAfterAFailedRefreshKeepsTheFirstPage() {
        View news = openNewsTab(startMain(true));
        RecyclerView list = news.findViewById(R.id.rv_content);
        SmartRefreshLayout refresh = news.findViewById(R.id.refreshLayout);
        failedRefresh(refresh, "getNewFlashList");
        // autoLoadMore returns true only when a load-more has actually started, so the wait below
        // is not satisfied trivially.
        assertTrue(refresh.autoLoadMore());
        waitUntil("the load-more", () -> !refresh.isLoading());
        // After the failed refresh, the load-more leaves the first page's ten flashes in place,
        // still headed by the same first title.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("央行开展逆回购操作", ((AdapterNews) list.getAdapter()).getData().get(0).getTitle());
    }

    @Test
    public void aRecycledRowShowsNoContentOfTheFlashBefore() {
        RecyclerView list = openNewsTab(startMain(true)).findViewById(R.id.rv_content);
        AdapterNews adapter = (AdapterNews) list.getAdapter();
        // The flash is parsed from JSON that has only an id and a title, so its content is never
        // set.
        adapter.addData(new Gson().fromJson("{\"id\":399,\"title\":\"无正文的快讯\"}", NewsBean.class));
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0);
        // Binding the holder of row 0, which showed a full flash, to the new last item imitates
        // recycling. The empty tv_content proves that binding clears content the bean lacks.
        list.getAdapter().bindViewHolder(first, adapter.getItemCount() - 1);
        assertEquals("", ((TextView) first.itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void newsTabLeadsToSearchAndMessagesAndBackToHome() {
        MainActivity main = startMain(true);
        View news = openNewsTab(main);
        // This drains the activities already recorded, so each later getNextStartedActivity
        // returns only the screen opened by the tap before it.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        click(news.findViewById(R.id.llEnterSearch));
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent()
                .getClassName());
        click(news.findViewById(R.id.iv_msg));
        assertEquals(MyMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent()
                .getClassName());
        // Back on the news tab returns the pager to the home tab, index 0, instead of finishing
        // the activity.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertFalse(main.isFinishing());
    }

    @Test
    public void shareFlashNeedsLoginThenSharesOrSavesWithStoragePermission() {
        // Logged out: share opens the login screen.
        MainActivity main = startMain(true);
        View news = openNewsTab(main);
        click(((RecyclerView) news.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.tv_share));
        assertEquals(LoginActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After logging in, a new MainActivity is started so that the logged-in state is read when
        // the screen opens.
        logIn("13800000001", "abc12345");
        main = startMain(true);
        news = openNewsTab(main);
        click(((RecyclerView) news.findViewById(R.id.rv_content)).getChildAt(0).findViewById(R.id.tv_share));
        Application app = RuntimeEnvironment.getApplication();
        // The share sheet is a PopupWindow, so it is reached through the application shadow's
        // latest popup rather than through a dialog.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View sheet = popup.getContentView();
        List<String> shown = texts(sheet.findViewById(R.id.layout_content));
        assertTrue(shown.toString(), shown.contains("央行开展逆回购操作"));
        assertTrue(shown.contains("央行今日开展 2000 亿元 7 天期逆回购操作，中标利率持平。"));

        // Shares go to the Umeng share service, which opens no screen of the app.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        click(sheet.findViewById(R.id.llShareWeChat));
        // Sharing starts no activity of the app and leaves the sheet open, so the save steps below
        // can use the same sheet.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(popup.isShowing());

        // Saving without the storage permission points to the app's settings; nothing is saved.
        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName()));
        // A ResolveInfo is registered for the settings intent so that it resolves to an activity
        // in Robolectric's package manager.
        ResolveInfo settingsApp = new ResolveInfo();
        settingsApp.activityInfo = new ActivityInfo();
        settingsApp.activityInfo.packageName = "com.android.settings";
        settingsApp.activityInfo.name = "com.android.settings.AppDetails";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(settings, settingsApp);
        // This is the folder the saved picture is expected in. The assertions before and after
        // granting the permission check its contents.
        File dir = new File(Environment.getExternalStorageDirectory(), "火鸟财经");
        click(sheet.findViewById(R.id.llSavePhotoAlbum));
        waitToast("请前往设置，打开存储权限");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.getAction());
        assertEquals(settings.getData(), opened.getData());
        // The check passes when the folder is absent or empty.
        assertFalse(dir.exists() && dir.list().length > 0);

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // External storage is marked as mounted, so the second save can write to it.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        click(sheet.findViewById(R.id.llSavePhotoAlbum));
        waitToast("图片保存成功");
        // Exactly this one file is checked by name, which must be "FB" followed by digits and
        // ".png".
        assertTrue(dir.list()[0].matches("FB\\d+\\.png"));
        List<String> inserted = ShadowGallery.sInserted;
        // The gallery must have received the path of that same file, taken from the last entry the
        // shadow recorded.
        assertEquals(new File(dir, dir.list()[0]).getPath(), inserted.get(inserted.size() - 1));
    }
}
