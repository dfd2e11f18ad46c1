/*
 * Passes each page-load progress update on to AgentWeb's WebChromeClient and logs the percentage
 * with the WebView to logcat.
 */
package com.sytania.firebird.module.common;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient  extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
        Log.i("CommonWebChromeClient", "onProgressChanged:" + newProgress+"  view:"+webView);
    }
}
