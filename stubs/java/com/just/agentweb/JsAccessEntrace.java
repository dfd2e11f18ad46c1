// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.os.Looper;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Calls page functions: quickCallJs("f", "a", "b") evaluates {@code f("a","b")}, each argument
 * passed as a JavaScript string literal.
 */
public final class JsAccessEntrace {

    private final AgentWeb mAgentWeb;

    JsAccessEntrace(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public void quickCallJs(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(JSONObject.quote(params[i]));
            }
        }
        js.append(')');
        final String script = js.toString();
        final WebView webView = mAgentWeb.webView();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluate(webView, script);
        } else {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    evaluate(webView, script);
                }
            });
        }
    }

    private void evaluate(WebView webView, String script) {
        if (!mAgentWeb.isDestroyed()) {
            webView.evaluateJavascript(script, null);
        }
    }
}
