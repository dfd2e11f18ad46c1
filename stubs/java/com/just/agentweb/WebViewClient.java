// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

/**
 * The WebView client the app extends. AgentWeb's DefaultWebClient sits on the WebView and asks
 * this one first; page start/finish/error are passed on to it.
 */
public class WebViewClient extends android.webkit.WebViewClient {
}
