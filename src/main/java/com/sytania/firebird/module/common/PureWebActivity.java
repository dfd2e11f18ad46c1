/*
 * Shows a web page in an AgentWeb WebView and exposes a JavaScript bridge object "union" whose
 * callBackClient dispatches on the action the page sends. The title bar appears only when the
 * launch carries a title. User details go only to pages that pass isOwnPage. For payment, the
 * bridge stores orderId and paymentType, reqGetOrderInfo calls the payOrder API, and onNext starts
 * Alipay when paymentType is 1 and WeChat Pay otherwise. The result goes back to the page's
 * payResult function, from mHandler for Alipay and from onActivityResult with request 3001 for
 * WeChat. Because paymentType is a shared field, a second pay request before the response arrives
 * changes which SDK onNext uses.
 */
package com.sytania.firebird.module.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.FireBirdApplication;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.constants.SysConstants;
import com.sytania.firebird.event.RefreshActivityEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.common.bean.AliPayInfoBean;
import com.sytania.firebird.module.common.bean.JsUserInfoBean;
import com.sytania.firebird.module.common.bean.PayResult;
import com.sytania.firebird.module.common.bean.PayResultBean;
import com.sytania.firebird.module.common.bean.WechatPayInfo;
import com.sytania.firebird.module.home.details.bean.JsActionObjectBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.biz.CallBack;
import com.sytania.firebird.utils.biz.MyOkHttpUtils;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.WebLayout;
import com.sytania.firebird.wxapi.WXPayEntryActivity;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PureWebActivity extends BaseActivity {

    @BindView(R.id.container)
    LinearLayout mLinearLayout;
    protected AgentWeb mAgentWeb;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    public String webUrl;
    public String mTitle;
    private WechatPayInfo wechatPayInfo;
    private int paymentType;
    /**
     * Message code that the Alipay thread posts and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String orderId;
    private WebLayout mWebLayout;
    /** Hosts of the app's own pages: only these learn through the bridge who is logged in. */
    private static final List<String> OWN_HOSTS = Arrays.asList("h5.app.example", "web.portal.example", "web.news-app.example");

    /**
     * Whether the url is a page of the app's own (https on one of its hosts); the bridge answers
     * any other page as logged out.
     */
    public static boolean isOwnPage(String url) {
        // A null url becomes "", which parses with no scheme and so yields false. The scheme must
        // be exactly "https" and the host an exact member of OWN_HOSTS, so an http url or a
        // subdomain of a listed host is rejected.
        Uri uri = Uri.parse(url == null ? "" : url);
        return "https".equals(uri.getScheme()) && OWN_HOSTS.contains(uri.getHost());
    }

    /**
     * The url and title travel as extras that initViews reads, and a null or empty title hides the
     * title bar.
     */
    public static void launch(Activity context, String url, String title) {
        Intent intent = new Intent(context, PureWebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(SysConstants.WEBURLKEY, url);
        bundle.putString(SysConstants.WEBURLTITLEKEY, title);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }


    @Override
    public void initViews(Bundle bundle) {
        // Requires the extras put in by launch, because an Intent started without extras makes
        // getExtras() return null here.
        webUrl = getIntent().getExtras().getString(SysConstants.WEBURLKEY);
        mTitle = getIntent().getExtras().getString(SysConstants.WEBURLTITLEKEY);
        if (TextUtils.isEmpty(mTitle)) {
            ntb.setVisibility(View.GONE);
        } else {
            ntb.setVisibility(View.VISIBLE);
        }
        // Kept in a field so the bridge can later read the WebView's current url for the isOwnPage
        // check.
        mWebLayout = new WebLayout(this);
        // Loads getUrl() with mWebViewClient and a CommonWebChromeClient, with STRICT_CHECK
        // security. Links to other apps ask the user first.
        mAgentWeb =
                AgentWeb.with(this)
                        .setAgentWebParent(mLinearLayout,
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))//传入AgentWeb 的父控件
                        .useDefaultIndicator()// 使用默认进度条
                        .setAgentWebWebSettings(getSettings())//设置 IAgentWebSettings
                        .setWebViewClient(mWebViewClient)//WebViewClient
                        .setWebChromeClient(new CommonWebChromeClient())//WebChromeClient
                        .setMainFrameErrorView(R.layout.agentweb_error_page, -1)//参数1是错误显示的布局，参数2点击刷新控件ID -1表示点击整个布局都刷新
                        .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //检测网页安全类型
                        .setWebLayout(mWebLayout)
                        .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                        .interceptUnkownUrl()//拦截找不到相关页面的Scheme
                        .createAgentWeb()//创建AgentWeb
                        .ready()
                        .go(getUrl());
        initJsBridge();
    }
    private void initJsBridge(){
        // Page scripts reach callBackClient through the name "union".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("union", new JsClientCallback());
    }
    @Override
    public void initTopBar() {
        // The title is set even when initViews has hidden the bar, and the back arrow only
        // finishes the activity.
        if (ntb != null) {
            ntb.setTitleText(mTitle);
            ntb.setLeftImageSrc(R.drawable.iv_back);
            ntb.setOnLeftImageListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("Info", "PureWebActivity onPageStarted");
        }
    };

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView webView, int newProgress) {

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    public String getUrl() {
        return webUrl;
    }

    @Override
    protected void onPause() {
        // Forwards pause, resume and destroy to AgentWeb so the WebView follows the activity's
        // lifecycle.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3001 is the request code gotoWechatPay uses. The RESULT_CODE extra it returns is passed
        // unchanged to the page's payResult as the code.
        if (requestCode == 3001 && resultCode == RESULT_OK) {
            //这里的requestCode跟startActivityForResult里的第二个参数要一致
            int code = data.getExtras().getInt("RESULT_CODE");
            PayResultBean bean = new PayResultBean();
            bean.setCode(code);
            String json = GsonUtil.getGson().toJson(bean);
            mAgentWeb.getJsAccessEntrace().quickCallJs("payResult", json);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAgentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity rather than going back in the WebView's history, and the
        // event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public IAgentWebSettings getSettings() {
        return new CustomSettings();
    }

    /**
     * 内部类复写接口内部方法 直接回调，
     */
    @SuppressWarnings("unused")
    private class JsClientCallback {

        /**
         * Called by page JavaScript on the WebView's bridge thread, not the UI thread, so UI and
         * WebView work is posted with runOnUiThread. The JSON needs an action, and actions not
         * listed here are ignored.
         */
        @JavascriptInterface
        public void callBackClient(String jsonString) {
            JsActionObjectBean bean = GsonUtils.fromJson(jsonString, JsActionObjectBean.class);
            switch (bean.getAction()) {
                case "getUserMsgWithCallback":
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsUserInfoBean userInfoBean = new JsUserInfoBean();
                            // Read on the UI thread, as WebView calls require. Off the app's
                            // pages, or with no login, the page gets uid "null" and an empty
                            // token.
                            boolean ownPage = isOwnPage(mWebLayout.getWebView().getUrl());
                            if (ownPage && !TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                                userInfoBean.setUid(ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                            } else {
                                userInfoBean.setUid("null");
                            }
                            if (ownPage && !TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getToken())) {
                                userInfoBean.setToken(ConfigInfoManager.getInstance().getLoginUserInfo().getToken());
                            } else {
                                userInfoBean.setToken("");
                            }
                            // Answers by calling the page's getUserMsgAndroid function with the
                            // user info as JSON.
                            mAgentWeb.getJsAccessEntrace().quickCallJs("getUserMsgAndroid", GsonUtils.toJson(userInfoBean));
                        }
                    });
                    break;
                case "closeCurrentPageWithCallback":
                    // Posted as sticky, so a subscriber that registers after this activity
                    // finishes still receives the refresh.
                    EventBus.getDefault().postSticky(new RefreshActivityEvent());
                    PureWebActivity.this.finish();
                    break;
                case "signSuccessWithCallback":
                    EventBus.getDefault().post(new UserInfoEvent());
                    break;
                case "payWithCallback":
                    // Expects "orderId" and "payment" in params (0 for WeChat, 1 for Alipay). If
                    // either is missing, JSONException is printed and no order is requested.
                    JSONObject params = JsonUtil.getJsonObjectFromMap(bean.getParams());
                    try {
                        orderId = params.getString("orderId");
                        paymentType = params.getInt("payment");
                        //0是微信 1 是支付宝
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The fields are written on the bridge thread and read here on the
                                // UI thread, and onNext reads paymentType again when the order
                                // info arrives.
                                reqGetOrderInfo(orderId, paymentType);
                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "scanWithCallback":
                    ScanActivity.launch(PureWebActivity.this, false);
                    break;
                case "savePictureWithCallback":
                    JSONObject pictureParams = JsonUtil.getJsonObjectFromMap(bean.getParams());
                    try {
                        // The current time in milliseconds makes each saved file name distinct. On
                        // success the file is also announced to the gallery.
                        File targetFile = BizUtil.getTargetFile(PureWebActivity.this, "firebird" + System.currentTimeMillis() + ".png");
                        String url = pictureParams.getString("url");
                        MyOkHttpUtils.getInstance().downloadFile(targetFile, url, new CallBack() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtils.showShort("图片保存成功");
                                BizUtil.notifyImageToGallery(PureWebActivity.this, targetFile);
                            }

                            @Override
                            public void onFailed(Exception e) {
                                ToastUtils.showShort("图片保存失败");
                            }

                            @Override
                            public void onProgressBar(long total) {

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "openNewPageWithCallback":
                    JSONObject pageParams = JsonUtil.getJsonObjectFromMap(bean.getParams());
                    try {
                        // A pathname containing "activityDetails" opens with a title, so the bar
                        // shows, while any other opens without one. Both use the fixed https base
                        // on an own host, so the new page passes isOwnPage.
                        if (pageParams.getString("pathname").contains("activityDetails")) {
                            launch(PureWebActivity.this, "https://h5.app.example/finance-h5/" + pageParams.getString("pathname"), "活动");

                        } else {
                            launch(PureWebActivity.this, "https://h5.app.example/finance-h5/" + pageParams.getString("pathname"), null);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    private void reqGetOrderInfo(String orderId, int type) {
        // The loading dialog is hidden again in onNext, onBizError or onNetError.
        showLoadingDialog();
        HashMap<String, Object> params = new HashMap<>();
        params.put("ordersId", orderId);
        params.put("payType", type);
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        // "payOrder" returns as the response's apiName, which is how onNext picks this branch.
        ApiMethod.payOrder(this, params, "payOrder");
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    PayResultBean bean = new PayResultBean();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        bean.setCode(0);
                    } else {
                        bean.setCode(-100);
                    }
                    mAgentWeb.getJsAccessEntrace().quickCallJs("payResult", GsonUtils.toJson(bean));
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 调用支付宝支付
     */
    public void gotoAliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // payV2 blocks until Alipay returns, which is why it runs on its own thread and
                // hands the result map to mHandler.
                PayTask alipay = new PayTask(PureWebActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }


    /***
     * 调用微信支付
     */
    public void gotoWechatPay(WechatPayInfo info) {
        Intent intent = new Intent(FireBirdApplication.applicationInstance(), WXPayEntryActivity.class);
        intent.putExtra("payInfo", info);
        intent.putExtra("extData", "1");
        // The result comes back through onActivityResult under request code 3001.
        startActivityForResult(intent, 3001);
    }

    @Override
    public void onNext(BaseResponse response) {
        // Any paymentType other than 1, including 0 or an unexpected value, goes to WeChat Pay.
        hiddenLoadingView();
        String jsonstring = GsonUtil.objToJson(response.getData());
        String apiname = response.getApiName();
        switch (apiname) {
            case "payOrder":
                if (paymentType == 1) {
                    AliPayInfoBean alipayInfoBean = JSONParseUtils.parse(jsonstring, AliPayInfoBean.class);
                    gotoAliPay(alipayInfoBean.getAlipay());
                } else {
                    wechatPayInfo = JSONParseUtils.parse(jsonstring, WechatPayInfo.class);
                    gotoWechatPay(wechatPayInfo);
                }
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // API and network failures both just hide the loader and toast the message, so the page
        // hears nothing back.
        hiddenLoadingView();
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public void onNetError(String msg) {
        hiddenLoadingView();
        ToastUtils.showShort(msg);

    }
}
