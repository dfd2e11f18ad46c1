// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

/**
 * The chrome client the app extends. AgentWeb installs its own client on the WebView (which moves
 * the progress indicator) and passes progress and title on to this one.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {
}
