/*
 * Tests the app's version check and APK download. Each test pushes a version record to the server
 * with appVersion/saveAndUpdate, opens the fourth tab or starts the app, and checks the update
 * dialog, the up-to-date toast, or DownloadApkService's notification and installer start. Name
 * order runs anUpToDateInstallIsToldSoAtStartAndFromMine first, so updateFromMineDownloadsTheApk
 * is the first test to download. The later download tests drive the service by hand: they create
 * it, call onBind with an intent, and wait until its worker thread, read by reflection, has
 * terminated.
 */
package com.sytania.firebird.manager.update;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.sytania.firebird.AppTestBase;
import com.sytania.firebird.R;
import com.sytania.firebird.constants.BizConstant;
import com.sytania.firebird.module.main.MainActivity;

import org.junit.After;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check at start and from the mine tab, the update dialog and the APK download. Run in name order: the first
 * download fixes the app's APK folder (a static) in its test's storage, and only updateFromMineDownloadsTheApk installs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class UpdateTest extends AppTestBase {

    /** A newer version on the server, sent as the app's own saveAndUpdate would send it. */
    private static void serverVersion(String version, int verCode, int forced) {
        // isForced and verCode go as JSON strings. Gson reads the envelope's numbers as doubles,
        // which is why the code is compared with 200.0.
        assertEquals(200.0, post("appVersion/saveAndUpdate", "{\"client\":\"0\",\"isForced\":\"" + forced
                + "\",\"newVersion\":\"" + version + "\",\"updateLog\":\"1、新增活动页<br>2、修复已知问题\",\"verCode\":\""
                + verCode + "\"}").get("code"));
    }

    @After
    public void restoreServerVersion() {
        // The answer is not checked. The call puts the server back to version 1.1.5, code 7, which
        // the app reports as up to date, so each test starts from that record.
        post("appVersion/saveAndUpdate", "{\"isForced\":\"0\",\"newVersion\":\"1.1.5\",\"verCode\":\"7\","
                + "\"updateLog\":\"1、优化首页加载速度<br>2、修复已知问题\"}");
    }

    private static MainActivity mineTab() {
        MainActivity main = startMain(true);
        // Child 3 is the fourth tab. click idles the looper, so the tab switch has happened when
        // this returns.
        click(((android.view.ViewGroup) main.findViewById(R.id.sliding_tabs)).getChildAt(3));
        return main;
    }

    private static AlertDialog shownDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // A dialog that was dismissed or is not an AlertDialog counts as no dialog.
        return latest instanceof AlertDialog && latest.isShowing() ? (AlertDialog) latest : null;
    }

    @Test
    public void updateFromMineDownloadsTheApk() {
        MainActivity main = mineTab();
        // The version is set after the app has started, so the check at start finds nothing and
        // the click below is what finds 1.2.0.
        serverVersion("1.2.0", 8, 0);
        click(main.findViewById(R.id.rv_current_version));
        waitUntil("the update dialog", () -> shownDialog() != null);
        AlertDialog dialog = shownDialog();
        List<String> texts = texts(dialog.getWindow().getDecorView());
        // The "<br>" in the update log shows up as a line break in the dialog text.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("发现新版本", "1、新增活动页\n2、修复已知问题",
                "更新版本", "取消", "不再提醒")));

        // The system creates the service and hands its binder to the app's connection.
        Application app = RuntimeEnvironment.getApplication();
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadApkService.class),
                ReflectionHelpers.getField(service, "binder"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Main-looper tasks run one at a time until a service start appears. If the looper empties
        // first, no start is coming and the test fails.
        Intent started = null;
        while (started == null) {
            assertFalse("no service started", shadowOf(Looper.getMainLooper()).isIdle());
            shadowOf(Looper.getMainLooper()).runOneTask();
            started = shadowOf(app).getNextStartedService();
        }
        // The URL is the server's base URL followed by files/app-<version>.apk.
        assertEquals(server().baseUrl() + "files/app-1.2.0.apk", started.getStringExtra("DOWNLOAD_URL"));
        // Binding with the started intent hands the service its URL, as the system would.
        service.onBind(started);

        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // The notification with id 0 counts as finished only once its title reads "下载完成".
        // waitUntil keeps idling the looper while the download thread runs.
        waitUntil("the finished download", () -> {
            Notification n = shadowOf(nm).getNotification(0);
            return n != null && "下载完成".equals(n.extras.getString(Notification.EXTRA_TITLE));
        });
        assertFalse(dialog.isShowing());
        File apk = new File(BizConstant.DIR_APK, "1.2.0.apk");
        // The file must exceed 256 * 1024 = 262144 bytes.
        assertTrue(apk.length() > 256 * 1024);
        // peek leaves the intent queued, so getNextStartedActivity takes that same intent next.
        waitUntil("the installer", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void updateDialogRules() {
        // Up to date: only the toast.
        MainActivity main = mineTab();
        // At this point the server still holds the 1.1.5/code 7 record, so only the up-to-date
        // toast appears.
        click(main.findViewById(R.id.rv_current_version));
        waitToast("太棒了，你使用了最新的火鸟财经");

        // Optional update: cancel closes it; "don't remind" keeps this version quiet, from the mine tab and at start.
        serverVersion("1.2.1", 8, 0);
        click(main.findViewById(R.id.rv_current_version));
        waitUntil("the update dialog", () -> shownDialog() != null);
        click(shownDialog().getButton(AlertDialog.BUTTON_NEGATIVE));
        assertTrue(shownDialog() == null);
        click(main.findViewById(R.id.rv_current_version));
        waitUntil("the update dialog again", () -> shownDialog() != null);
        // The neutral button is "don't remind" for 1.2.1.
        click(shownDialog().getButton(AlertDialog.BUTTON_NEUTRAL));
        // Both resets clear the earlier dialog and toast, so neither can satisfy the checks that
        // follow.
        ShadowDialog.reset();
        org.robolectric.shadows.ShadowToast.reset();
        click(main.findViewById(R.id.rv_current_version));
        waitToast("太棒了，你使用了最新的火鸟财经");
        assertTrue(shownDialog() == null);

        // Forced update, shown at start: its own title, no "don't remind", back does not close it.
        serverVersion("1.3.0", 9, 1);
        // A new launch, so the check at start shows the dialog without any click.
        startMain(true);
        waitUntil("the forced dialog", () -> shownDialog() != null);
        AlertDialog forced = shownDialog();
        assertTrue(texts(forced.getWindow().getDecorView()).contains("发现新版本(强制更新)"));
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        // After the back press the looper is idled, so a dismissal would already have run.
        forced.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(forced.isShowing());
    }

    @Test
    public void anUpToDateInstallIsToldSoAtStartAndFromMine() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The installed package now reports code 8 and name 1.2.0, the same as the server's
        // record, so no update is offered.
        installed.versionCode = 8;
        installed.versionName = "1.2.0";
        serverVersion("1.2.0", 8, 0);
        MainActivity main = mineTab();
        click(main.findViewById(R.id.rv_current_version));
        waitToast("太棒了，你使用了最新的火鸟财经");
        assertNull(shownDialog());
    }

    /** The service as the system creates and binds it for a download from the URL. */
    private static DownloadApkService.DownloadBinder boundService(DownloadApkService service, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadApkService.class)
                .putExtra("DOWNLOAD_URL", url).putExtra("DOWNLOAD_VERSION", "1.2.2");
        // The test calls onBind itself, the way the system would, and gets the binder the app
        // uses.
        return (DownloadApkService.DownloadBinder) service.onBind(intent);
    }

    private static void waitForTheDownloadsEnd(DownloadApkService service) {
        waitUntil("the download's end", () -> {
            // downLoadThread is null until start, so the wait cannot end before the download
            // begins.
            Thread thread = ReflectionHelpers.getField(service, "downLoadThread");
            return thread != null && thread.getState() == Thread.State.TERMINATED;
        });
        // Delivers anything the worker thread posted to the main looper before the test checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void updateFromMineStopsWhenCancelledAndInstallsNothing() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        DownloadApkService.DownloadBinder binder = boundService(service, server().baseUrl() + "files/app-1.2.2.apk");
        // The first progress report cancels the download, so it stops below 100 percent.
        binder.addCallback(progress -> binder.cancel());
        binder.start();
        waitForTheDownloadsEnd(service);
        assertTrue("progress " + binder.getProgress(), binder.getProgress() < 100);
        // Neither an installer activity nor a notification with id 0 may remain after a cancel.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(0));
    }

    @Test
    public void updateFromMineThatFailsEndsItsNotificationAndTellsTheCaller() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadApkService service = Robolectric.buildService(DownloadApkService.class).create().get();
        // The test expects a download from this path to fail.
        DownloadApkService.DownloadBinder binder = boundService(service, server().baseUrl() + "files/missing.apk");
        // Callbacks arrive from the download thread while the test reads the list, so a
        // copy-on-write list is used.
        List<Object> results = new CopyOnWriteArrayList<>();
        binder.addCallback(results::add);
        binder.start();
        waitForTheDownloadsEnd(service);
        assertNull(shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE)).getNotification(0));
        // The last callback value must be the exception that ended the download.
        assertTrue(results.toString(), !results.isEmpty() && results.get(results.size() - 1) instanceof Exception);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
