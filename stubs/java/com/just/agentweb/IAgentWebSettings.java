// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Applies settings to the WebView that AgentWeb creates (the app's CustomSettings supplies one).
 */
public interface IAgentWebSettings<T extends WebSettings> {

    IAgentWebSettings toSetting(WebView webView);

    T getWebSettings();
}
