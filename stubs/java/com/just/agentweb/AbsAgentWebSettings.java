// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Base settings: JavaScript and DOM storage on, pages fit the screen. Subclasses may change more
 * in toSetting (calling super first).
 */
public abstract class AbsAgentWebSettings implements IAgentWebSettings<WebSettings> {

    private WebSettings mWebSettings;

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        mWebSettings = webView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setSupportZoom(false);
        mWebSettings.setTextZoom(100);
        mWebSettings.setDefaultTextEncodingName("utf-8");
        return this;
    }

    @Override
    public WebSettings getWebSettings() {
        return mWebSettings;
    }
}
