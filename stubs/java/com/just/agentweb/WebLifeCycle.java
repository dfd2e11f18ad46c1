// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

/**
 * Follows the activity: pauses and resumes the WebView and its timers, destroys it at the end.
 */
public final class WebLifeCycle {

    private final AgentWeb mAgentWeb;

    WebLifeCycle(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public void onResume() {
        if (!mAgentWeb.isDestroyed()) {
            WebView webView = mAgentWeb.webView();
            webView.onResume();
            webView.resumeTimers();
        }
    }

    public void onPause() {
        if (!mAgentWeb.isDestroyed()) {
            WebView webView = mAgentWeb.webView();
            webView.onPause();
            webView.pauseTimers();
        }
    }

    public void onDestroy() {
        mAgentWeb.destroy();
    }
}
