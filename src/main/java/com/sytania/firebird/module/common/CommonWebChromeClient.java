package com.sytania.firebird.module.common;

import android.util.Log;
import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

public class CommonWebChromeClient  extends WebChromeClient {

    @Override
    public void onProgressChanged(WebView webView, int i) {
        super.onProgressChanged(webView, i);
        Log.i("CommonWebChromeClient", "onProgressChanged:" + i+"  view:"+webView);
    }
}
