/*
 * Shows the Phoenix community page. It requests content tagged "getContent", sets up a WebView,
 * and loads the returned HTML fragment once the response arrives. Results come back through
 * onNext, onBizError and onNetError. onNext matches the response's api name to the tag sent with
 * the request, then wraps the fragment in a full HTML page before loading it. The WebView stays
 * disabled from setup until a page finishes loading. Business errors show the server message as a
 * short toast, and network errors are left to BaseActivity.
 */
package com.sytania.firebird.module.home.phoenix;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.home.phoenix.bean.PhoenixCommunityResponse;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

public class PhoenixCommunityActivity extends BaseActivity {
    private String TAG = "---CommunityActivity";
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Starts the page with no extras, since it needs nothing from the caller.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PhoenixCommunityActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        requestContent();

        initWebView();
    }

    //wenview支持加载图片
    private void initWebView() {
        mWebView.getSettings().setDomStorageEnabled(true);

        // A fixed 100% text zoom and NORMAL text size stop the system font scale from resizing the
        // page's text.
        mWebView.getSettings().setTextZoom(100);
        // This replaces the whole user agent with "union_android" rather than appending to it.
        mWebView.getSettings().setUserAgentString("union_android");
        // With LOAD_NO_CACHE, every load goes to the network instead of the HTTP cache.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setBlockNetworkImage(false);
        // Built-in zoom controls are on, but zoom support is off, so the page itself cannot be
        // zoomed.
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(false);
        // Stays disabled until onPageFinished enables it, so touches are ignored while content
        // loads.
        mWebView.setEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setMixedContentMode exists only from API 21, hence the version check.
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check protects against mWebView having been cleared by unbind before
                // the callback arrives.
                if (null != mWebView) {
                    mWebView.setEnabled(true);
                }
            }
        });
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ntb.setTitleText("凤凰社");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_phoenix_community;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    private void requestContent() {
        // The parameter map is empty. The string "getContent" comes back as the response's api
        // name and selects the branch in onNext.
        Map<String, String> map = new HashMap<>();
        ApiMethod.getContent(this, map, "getContent");
    }

    //获取H5静态数据
    private String getHtmlData(String htmlData) {
        String htmlHead = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width:100% !important; width:auto; height:auto;}</style></head><body style:'height:auto;max-width: 100%; width:auto;'>";
        String htmlFoot = "</body></html>";
        return htmlHead + htmlData + htmlFoot;
    }

    @Override
    public void onNext(BaseResponse response) {
        if (null != response) {
            Logger.d(response);
            switch (response.getApiName()) {
                case "getContent":
                    // The generic payload is turned back into JSON and parsed, which yields a
                    // typed PhoenixCommunityResponse holding the content string.
                    PhoenixCommunityResponse model = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), PhoenixCommunityResponse.class);
                    String content = model.getContent();
                    Log.d(TAG, "onNext  content : " + content);
                    // No base URL or history URL is given; the HTML goes in as a string with
                    // explicit MIME type and encoding.
                    mWebView.loadDataWithBaseURL(null, getHtmlData(content), "text/html", "utf-8", null);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // Shows the server's message for a business failure.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String errorMsg) {
        // Adds nothing to BaseActivity's handling.
        super.onNetError(errorMsg);
    }
}
