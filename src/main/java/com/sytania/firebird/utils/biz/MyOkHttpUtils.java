/*
 * Downloads a URL into a file on OkHttp's background threads and reports to the main thread.
 * downloadFile builds the request, enqueues it, streams the body into the target in 8 KB chunks,
 * and posts progress, success or failure through mMainHandler. postFailed carries every error: a
 * bad URL, a network error, a non-2xx status or a write error. All calls go through the lazily
 * created singleton and share its one client and handler.
 */
package com.sytania.firebird.utils.biz;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Plain OkHttp downloads. Callbacks arrive on the main thread.
 */
public class MyOkHttpUtils {

    /**
     * volatile is what makes the double-checked locking in getInstance hand other threads a fully
     * constructed instance.
     */
    private static volatile MyOkHttpUtils sInstance;

    private final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper, so every callback runs on the UI thread whichever OkHttp thread
     * posted it.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private MyOkHttpUtils() {
    }

    public static MyOkHttpUtils getInstance() {
        if (sInstance == null) {
            synchronized (MyOkHttpUtils.class) {
                // Checked again inside the lock because another thread may have created the
                // instance while this one waited.
                if (sInstance == null) {
                    sInstance = new MyOkHttpUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * GETs url into target. onProgressBar gets the bytes written so far, onSuccess the file.
     */
    public void downloadFile(final File target, String url, final CallBack callBack) {
        Request request;
        try {
            // A URL that OkHttp cannot parse fails here. The catch turns that into an onFailed
            // call on the main thread instead of an exception thrown to the caller.
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException | NullPointerException e) {
            postFailed(callBack, new IOException("bad url: " + url, e));
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailed(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // A non-2xx status counts as a failure. For example, a 404 writes nothing and
                    // reports "HTTP 404" through onFailed.
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File parent = target.getParentFile();
                    // Missing parent directories are created so that FileOutputStream can open the
                    // target. If mkdirs fails, the error shows up when the stream below fails to
                    // open.
                    if (parent != null && !parent.exists()) {
                        //noinspection ResultOfMethodCallIgnored
                        parent.mkdirs();
                    }
                    long written = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            written += n;
                            // written changes on each pass, so its current value goes into a final
                            // local for the posted Runnable. One post is made per read, so a 1 MB
                            // body gives at least 128 progress calls carrying running totals such
                            // as 8192, 16384 and so on.
                            final long total = written;
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callBack != null) {
                                        callBack.onProgressBar(total);
                                    }
                                }
                            });
                        }
                    }
                    // Posted only after both streams have closed, so the file is complete when
                    // onSuccess runs. The handler runs posts in order, so onSuccess follows every
                    // progress post.
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onSuccess(target);
                            }
                        }
                    });
                } catch (IOException e) {
                    // The status check above and any read or write error end here, and bytes
                    // already written stay in target.
                    postFailed(callBack, e);
                }
            }
        });
    }

    private void postFailed(final CallBack callBack, final Exception e) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                // callBack may be null; every post checks it, so a null callback makes the
                // download run with no reports.
                if (callBack != null) {
                    callBack.onFailed(e);
                }
            }
        });
    }
}
