package com.sytania.firebird.module.common;

import android.webkit.WebSettings;
import android.webkit.WebView;

import com.just.agentweb.AbsAgentWebSettings;
import com.just.agentweb.IAgentWebSettings;

/**
 * WebView settings of the app's H5 pages: AgentWeb's defaults (JavaScript, DOM storage) plus the
 * app's user-agent mark "union_android", by which the pages know they run inside the app.
 */
public class CustomSettings extends AbsAgentWebSettings {

    @Override
    public IAgentWebSettings toSetting(WebView webView) {
        super.toSetting(webView);
        WebSettings settings = getWebSettings();
        settings.setUserAgentString(settings.getUserAgentString() + " union_android");
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        return this;
    }
}
