// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.net.URISyntaxException;

/**
 * The client AgentWeb puts on the WebView. It asks the app's WebViewClient first, loads web
 * links itself, and hands other schemes (tel:, weixin:, intent:...) to another app, asking the
 * user first when the ways are ASK. A link no app handles is swallowed after interceptUnkownUrl().
 * A failed main page shows the error layout.
 */
public class DefaultWebClient extends android.webkit.WebViewClient {

    public enum OpenOtherPageWays {
        /**
         * Only ASK exists here; AgentWeb also offers DERECT and DISALLOW. In this stub a null
         * value opens the other app without asking.
         */
        ASK
    }

    private final AgentWeb mAgentWeb;
    private final Activity mActivity;
    private final WebViewClient mDelegate;
    private final OpenOtherPageWays mWays;
    private final boolean mInterceptUnknownUrl;

    DefaultWebClient(AgentWeb agentWeb, Activity activity, WebViewClient delegate,
                     OpenOtherPageWays ways, boolean interceptUnknownUrl) {
        mAgentWeb = agentWeb;
        mActivity = activity;
        mDelegate = delegate;
        mWays = ways;
        mInterceptUnknownUrl = interceptUnknownUrl;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        if (mDelegate != null && mDelegate.shouldOverrideUrlLoading(view, request)) {
            return true;
        }
        return handleUrl(request.getUrl().toString());
    }

    private boolean handleUrl(String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "javascript".equalsIgnoreCase(scheme)
                || "data".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (URISyntaxException e) {
            return mInterceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        if (intent.resolveActivity(mActivity.getPackageManager()) == null) {
            return mInterceptUnknownUrl;
        }
        if (mWays == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(mActivity)
                    .setTitle("提示")
                    .setMessage("是否离开本页面，打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startOther(intent);
                        }
                    })
                    .show();
        } else {
            startOther(intent);
        }
        return true;
    }

    private void startOther(Intent intent) {
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // the app went away between the check and the tap
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (mDelegate != null) {
            mDelegate.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (mDelegate != null) {
            mDelegate.onPageFinished(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (mDelegate != null) {
            mDelegate.onReceivedError(view, request, error);
        }
        if (request.isForMainFrame()) {
            mAgentWeb.showErrorView();
        }
    }
}
