// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

/**
 * Lets the app give AgentWeb its own layout and WebView (getWebView may be null: AgentWeb then
 * adds a plain WebView to the layout).
 */
public interface IWebLayout {

    ViewGroup getLayout();

    WebView getWebView();
}
