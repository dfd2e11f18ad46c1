// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

/**
 * Adds Java objects to the page (window.&lt;name&gt;).
 */
public final class JsInterfaceHolder {

    private final WebView mWebView;
    private final AgentWeb.SecurityType mSecurityType;

    JsInterfaceHolder(WebView webView, AgentWeb.SecurityType securityType) {
        mWebView = webView;
        mSecurityType = securityType;
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public JsInterfaceHolder addJavaObject(String name, Object object) {
        if (mSecurityType == AgentWeb.SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
            throw new IllegalArgumentException(object.getClass().getName()
                    + " has no @JavascriptInterface method; STRICT_CHECK refuses it");
        }
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                if (method.isAnnotationPresent(JavascriptInterface.class)) {
                    return true;
                }
            }
        }
        return false;
    }
}
