// Stand-in for AgentWeb 4.x (not served): only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Puts a plain android.webkit.WebView (or the one of the app's IWebLayout) into the given parent,
 * with an optional progress bar on top and an error layout shown when the main page fails.
 */
public final class AgentWeb {

    /**
     * STRICT_CHECK: a Java object is added to the page only if it exposes its methods with
     * {@code @JavascriptInterface}.
     */
    public enum SecurityType {
        /**
         * Only STRICT_CHECK exists here; AgentWeb also has DEFAULT_CHECK.
         */
        STRICT_CHECK
    }

    private final Activity mActivity;
    private final WebView mWebView;
    private final FrameLayout mFrame;
    private final ProgressBar mIndicator;
    private final int mErrorLayoutId;
    private final int mErrorClickId;
    private View mErrorView;
    private boolean mDestroyed;
    private final JsInterfaceHolder mJsInterfaceHolder;
    private final JsAccessEntrace mJsAccessEntrace;
    private final WebLifeCycle mWebLifeCycle;

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mErrorLayoutId = builder.mErrorLayoutId;
        mErrorClickId = builder.mErrorClickId;

        ViewGroup webRoot;
        WebView webView = null;
        if (builder.mWebLayout != null) {
            webRoot = builder.mWebLayout.getLayout();
            webView = builder.mWebLayout.getWebView();
            if (webView == null) {
                webView = new WebView(mActivity);
                webRoot.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            }
        } else {
            webView = new WebView(mActivity);
            webRoot = webView;
        }
        mWebView = webView;

        mFrame = new FrameLayout(mActivity);
        mFrame.addView(webRoot, new FrameLayout.LayoutParams(-1, -1));
        if (builder.mUseIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setVisibility(View.GONE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    mActivity.getResources().getDisplayMetrics());
            mFrame.addView(mIndicator, new FrameLayout.LayoutParams(-1, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        if (builder.mParentLayoutParams != null) {
            builder.mParent.addView(mFrame, builder.mParentLayoutParams);
        } else {
            builder.mParent.addView(mFrame, new ViewGroup.LayoutParams(-1, -1));
        }

        if (builder.mSettings != null) {
            builder.mSettings.toSetting(mWebView);
        } else {
            // With no settings given, this stub only turns on JavaScript, whereas AgentWeb falls
            // back to its own default settings implementation.
            mWebView.getSettings().setJavaScriptEnabled(true);
        }
        mWebView.setWebViewClient(new DefaultWebClient(this, mActivity, builder.mWebViewClient,
                builder.mOpenOtherPageWays, builder.mInterceptUnknownUrl));
        mWebView.setWebChromeClient(new AgentChromeClient(builder.mWebChromeClient));

        mJsInterfaceHolder = new JsInterfaceHolder(mWebView, builder.mSecurityType);
        mJsAccessEntrace = new JsAccessEntrace(this);
        mWebLifeCycle = new WebLifeCycle(this);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    WebView webView() {
        return mWebView;
    }

    boolean isDestroyed() {
        return mDestroyed;
    }

    void destroy() {
        if (mDestroyed) {
            return;
        }
        mDestroyed = true;
        mWebView.stopLoading();
        ViewParent parent = mFrame.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(mFrame);
        }
        mWebView.destroy();
    }

    void onProgress(int progress) {
        if (mIndicator == null) {
            return;
        }
        if (progress < 100) {
            mIndicator.setVisibility(View.VISIBLE);
            mIndicator.setProgress(progress);
        } else {
            mIndicator.setProgress(100);
            mIndicator.setVisibility(View.GONE);
        }
    }

    /** The main page failed: covers the web view with the error layout; a tap reloads. */
    void showErrorView() {
        if (mDestroyed || mErrorLayoutId == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutId, mFrame, false);
            View clickView = mErrorClickId == -1 ? null : mErrorView.findViewById(mErrorClickId);
            if (clickView == null) {
                clickView = mErrorView;
            }
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorView.setVisibility(View.GONE);
                    mWebView.reload();
                }
            });
            mFrame.addView(mErrorView, 1, new FrameLayout.LayoutParams(-1, -1));
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    /** Drives the indicator, then passes progress and title to the app's chrome client. */
    private final class AgentChromeClient extends android.webkit.WebChromeClient {

        /**
         * Only progress, title and icon reach the app's chrome client here; AgentWeb passes its
         * other WebChromeClient callbacks, such as file choosers and JS dialogs, to it as well.
         */
        private final WebChromeClient mDelegate;

        AgentChromeClient(WebChromeClient delegate) {
            mDelegate = delegate;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            onProgress(newProgress);
            if (mDelegate != null) {
                mDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mDelegate != null) {
                mDelegate.onReceivedTitle(view, title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mDelegate != null) {
                mDelegate.onReceivedIcon(view, icon);
            }
        }
    }

    public static final class AgentBuilder {

        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mParentLayoutParams;
        private boolean mUseIndicator;
        private IAgentWebSettings mSettings;
        private WebViewClient mWebViewClient;
        private WebChromeClient mWebChromeClient;
        private int mErrorLayoutId;
        private int mErrorClickId = -1;
        private SecurityType mSecurityType;
        private IWebLayout mWebLayout;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
        private boolean mInterceptUnknownUrl;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mParentLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mUseIndicator = true;
            return this;
        }

        public AgentBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            mSettings = settings;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        /** clickId -1: a tap anywhere on the error layout reloads. */
        public AgentBuilder setMainFrameErrorView(int layoutId, int clickId) {
            mErrorLayoutId = layoutId;
            mErrorClickId = clickId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public AgentBuilder setWebLayout(IWebLayout webLayout) {
            mWebLayout = webLayout;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        /** Links of schemes no installed app handles are swallowed instead of loaded. */
        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new NullPointerException("AgentWeb needs a parent view (setAgentWebParent)");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    public static final class PreAgentWeb {

        private final AgentWeb mAgentWeb;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        /**
         * Does nothing here because the constructor has already applied settings and clients; in
         * AgentWeb this step does that work, and go calls it if it was skipped.
         */
        public PreAgentWeb ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (!TextUtils.isEmpty(url)) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
