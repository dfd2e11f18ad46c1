/*
 * Downloads an update APK in an Android service and reports progress through one notification and
 * an optional callback. A caller starts and binds the service with URL and version extras; onBind
 * fills in the URL and target path, and the binder's start() shows a notification and launches a
 * thread that in turn starts the download thread. That thread streams the HTTP body into the file
 * and posts messages to a Handler: what 1 updates the progress notification, 0 installs the
 * finished file, and 2 removes the notification. The flags canceled, progress and serviceIsDestroy
 * are shared by the binder, the download thread and the handler.
 */
package com.sytania.firebird.manager.update;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.blankj.utilcode.util.AppUtils;
import com.sytania.firebird.R;
import com.sytania.firebird.constants.BizConstant;
import com.sytania.firebird.module.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description: 下载更新apk服务
 */

public class DownloadApkService extends Service {
    private final String tag = "download";
    /**
     * Every notify and cancel uses this one id, so each update replaces the single download
     * notification instead of adding another.
     */
    private static final int NOTIFY_ID = 0;
    private String mTitle = "正在下载%s";
    private String downloadUrl;// 下载链接地址
    /**
     * Starts as the directory only; onBind appends separator, version and ".apk", so version "12"
     * gives DIR_APK + "/12.apk".
     */
    private String saveFileName = BizConstant.DIR_APK;// 本地保存文件
    private Thread downLoadThread; // 下载线程
    /**
     * Last reported percentage, always a multiple of 5, written by the download thread and read
     * through the binder.
     */
    private int progress;// 进度
    /**
     * Checked before each read in the download loop; startDownload resets it and
     * downloadUpdateFile sets it true again once the loop ends.
     */
    private boolean canceled;// 取消状态
    private boolean serviceIsDestroy = false;// 下载状态
    private Context mContext = this;
    /**
     * Receives Integer progress values and, on failure, the Exception itself, always on the
     * download thread.
     */
    private ICallbackResult callback;

    private NotificationManager mNotificationManager;
    private Notification mNotification;
    private DownloadBinder binder;


    @Override
    public IBinder onBind(Intent intent) {
        // These extras must arrive with the bind intent, because start() reads downloadUrl and
        // saveFileName afterwards.
        downloadUrl = intent.getStringExtra("DOWNLOAD_URL");
        String version = intent.getStringExtra("DOWNLOAD_VERSION");
        saveFileName = saveFileName + File.separator + version + ".apk";
        mTitle = "正在下载" + getString(R.string.app_name);
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so every onBind hands out the same binder.
        binder = new DownloadBinder();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public class DownloadBinder extends Binder {

        /**
         * Ignored while a previous download thread is still alive, so repeated taps do not start
         * parallel downloads.
         */
        public void start() {
            if (downLoadThread == null || !downLoadThread.isAlive()) {
                progress = 0;
                setUpNotification();
                new Thread() {
                    @Override
                    public void run() {
                        //下载
                        startDownload();
                    }
                }.start();
            }
        }

        public void cancel() {
            // The loop stops before its next read; it then posts message 2 instead of 0, so the
            // notification goes and nothing is installed.
            canceled = true;
        }

        public int getProgress() {
            return progress;
        }

        public boolean isCanceled() {
            return canceled;
        }

        public boolean serviceIsDestroy() {
            return serviceIsDestroy;
        }

        // 通知栏消失
        public void cancelNotification() {
            // Posted rather than called directly so the cancel runs on the handler's thread like
            // every other notification change.
            mHandler.sendEmptyMessage(2);
        }

        public void addCallback(ICallbackResult callback) {
            // Holds a single callback; a second call replaces the first.
            DownloadApkService.this.callback = callback;
        }
    }

    private void startDownload() {
        // Needed because a finished download leaves canceled true, which would otherwise end the
        // next loop before its first read.
        canceled = false;
        downloadApk();
    }

    private String channelId = "channel_fb";
    private String channelName = "火鸟财经下载";

    /**
     * On API 26 and above creates the channel used by the progress builder, with no sound so
     * frequent updates stay silent.
     */
    private void adapterAndroidOreo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

            // 设置通知出现时声音，默认通知是有声音的
            channel.setSound(null, new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build());

            mNotificationManager.createNotificationChannel(channel);
        }
    }

    private void setUpNotification() {
        long when = System.currentTimeMillis();
        mNotification = new Notification(R.mipmap.ic_launcher, "准备下载火鸟财经", when);
        // Ongoing, so the user cannot swipe away this first notification before progress messages
        // replace it.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentView = new RemoteViews(getPackageName(),
                R.layout.download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, mTitle);
        mNotification.contentView = contentView;
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = contentIntent;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Runs on the looper of the thread that built the service, so the download thread only posts
     * messages and never touches notifications itself.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // 安装文件
                    installApk();
                    break;
                case 1:
                    // Uses channelId so the notification matches the channel that
                    // adapterAndroidOreo creates below.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, channelId);

                    builder.setContentTitle("正在下载中")
                            .setContentText("火鸟财经正在下载中")
                            .setSmallIcon(R.mipmap.ic_launcher);
                    builder.setProgress(0, 0, true);
                    builder.setAutoCancel(false);
                    int progress = msg.arg1;
                    // E.g. arg1 35 shows the title with "(35%)" and a determinate bar at 35 of
                    // 100.
                    if (progress < 100) {
                        // 展示进度
                        builder.setContentText(mTitle + "(" + progress + "%)")
                                .setProgress(100, progress, false);
                        // 重新展示通知
                        mNotification = builder.build();
                        mNotification.flags = Notification.FLAG_NO_CLEAR;
                    } else {
                        // Reached when arg1 is 100; the finished notification becomes
                        // tap-to-dismiss via FLAG_AUTO_CANCEL.
                        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0, new Intent(), PendingIntent.FLAG_CANCEL_CURRENT);
                        builder.setContentIntent(pendingIntent)
                                .setContentTitle("下载完成")
                                .setContentText("文件已下载完毕")
                                .setProgress(0, 0, false);

                        mNotification = builder.build();
                        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;


                        // The install message 0 is queued after this one, so installApk still runs
                        // after stopSelf is requested.
                        serviceIsDestroy = true;
                        stopSelf();
                    }
                    // Called before each notify so the channel exists on API 26 and above before
                    // it is first used.
                    adapterAndroidOreo();
                    // 发出通知
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 2:
                    // 删除该Notification
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };

    private Runnable mDownApkRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                File file = new File(BizConstant.DIR_APK);
                if (!file.exists()) {
                    // If the directory cannot be made, opening the output stream throws and the
                    // catch below reports it.
                    file.mkdirs();
                }
                File apkFile = new File(saveFileName);
                downloadUpdateFile(downloadUrl, apkFile);
            } catch (Exception e) {
                e.printStackTrace();
                // 下载失败: the ongoing notification goes and the caller gets the error
                mHandler.sendEmptyMessage(2);
                // Errors, including the 404 thrown in downloadUpdateFile, reach the caller as the
                // Exception object.
                if (callback != null) {
                    callback.onBackResult(e);
                }
            }
        }
    };

    /**
     * 下载apk
     */
    private void downloadApk() {
        // Kept in a field so start() can check isAlive on it.
        downLoadThread = new Thread(mDownApkRunnable);
        downLoadThread.start();
    }

    /**
     * 安装apk
     */
    private void installApk() {
        File file = new File(saveFileName);
        if (!file.exists()) {
            // A missing file returns quietly; otherwise AppUtils.installApp is handed the file.
            return;
        }
        AppUtils.installApp(file);
    }


    /**
     * Precondition: the file's parent directory exists. Returns the number of bytes written;
     * exceptions propagate to mDownApkRunnable.
     */
    public long downloadUpdateFile(String down_url, File file) throws Exception {
        int down_step = 5;// 提示step
        int totalSize;// 文件总大小
        long downloadCount = 0;// 已经下载好的大小
        int updateCount = 0;// 已经通知的进度
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(down_url);
            httpURLConnection = (HttpURLConnection) url.openConnection();
            httpURLConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // 设置超时间为10秒
            httpURLConnection.setConnectTimeout(10 * 1000);
            // 设置数据读取超时为20秒
            httpURLConnection.setReadTimeout(20 * 1000);

            // Is -1 when the server sends no length; then only the first 5% report is sent,
            // through the updateCount == 0 branch.
            totalSize = httpURLConnection.getContentLength();
            // 返回404,表示文件不存在
            if (httpURLConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            inputStream = httpURLConnection.getInputStream();
            outputStream = new FileOutputStream(file, false);// 文件存在则覆盖掉

            byte buffer[] = new byte[1024];
            int readsize = 0;
            // Ends at end of stream or when cancel() has set canceled.
            while (!canceled && (readsize = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, readsize);
                downloadCount += readsize;// 时时获取下载到的大小
                /**
                 * 每次增张5%
                 **/
                if (updateCount == 0 || totalSize > 0 && (int) (downloadCount * 100 / totalSize) - down_step >= updateCount) {
                    updateCount += down_step;
                    Message message = mHandler.obtainMessage();
                    message.what = 1;
                    message.arg1 = updateCount;
                    mHandler.sendMessage(message);
                    // Written after the message is sent so getProgress and the callback see the
                    // same value as the notification.
                    progress = updateCount;
                    if (callback != null) {
                        callback.onBackResult(progress);
                    }
                }
            }
            // 下载完毕 (install), or canceled through the binder (the notification goes, no install)
            mHandler.sendEmptyMessage(canceled ? 2 : 0);
            // Marks the run as finished; isCanceled() therefore returns true after a completed
            // download too.
            canceled = true;
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }
        return downloadCount;
    }
}
