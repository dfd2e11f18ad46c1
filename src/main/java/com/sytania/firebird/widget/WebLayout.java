/*
 * Supplies the AgentWeb library's IWebLayout with a WebView inflated from a layout. The same view
 * is returned both as the container layout and as the web view.
 */
package com.sytania.firebird.widget;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.sytania.firebird.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

    private Activity mActivity;
    private WebView mWebView = null;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated with no parent, so the layout's root element must be a WebView for this cast to
        // succeed.
        mWebView = (WebView) LayoutInflater.from(activity).inflate(R.layout.fragment_twk_web,null);
    }

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return mWebView;
    }

    @Nullable
    @Override
    public WebView getWebView() {
        return mWebView;
    }
}
