/*
 * Shows one article, video or activity (type 1, 2 or 3) in a WebView, with a bottom bar for like,
 * star, comment and share, and a native comment list under the page. initViews reads the id and
 * type from the launch Intent, asks for the comment list, builds the page address (for types 1 and
 * 2 it carries the login token and uid), then initWebView sets up the WebView, the bar listeners
 * and the detail request. All server replies come back through onNext, which picks a handler by
 * the api name string each request was sent with; like, star and share requests are answered by
 * fetching the detail again, and that refreshes the bar's counts and checked states. The page
 * calls back into native code through the object registered as "union", and EventBus events are
 * posted to refresh other screens or received to reload this one.
 */
package com.sytania.firebird.module.home.details;

import android.app.Activity;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.BaseSuccessObserver;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.google.gson.Gson;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.FocusChangeEvent;
import com.sytania.firebird.event.ProfileRefreshEvent;
import com.sytania.firebird.event.RefreshActivityEvent;
import com.sytania.firebird.event.RefreshCollectionEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.comment.CommentDialog;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.common.bean.JsUserInfoBean;
import com.sytania.firebird.module.home.details.bean.GetDetailResponse;
import com.sytania.firebird.module.home.details.bean.JsActionObjectBean;
import com.sytania.firebird.module.home.details.bean.SaveCommentBean;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.module.profile.ProfileActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.ShareUtils;
import com.sytania.firebird.utils.biz.AdJumpUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.widget.CommentShareLayout;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.comment.CommentBean;
import com.sytania.firebird.widget.comment.RvComment;
import com.sytania.firebird.widget.popWindow.SharePopupWindow;
import com.orhanobut.logger.Logger;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class DetailsActivity extends BaseActivity {

    private static final String TAG = "---" + DetailsActivity.class.getSimpleName();

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.mCommentShareLayout)
    CommentShareLayout mCommentShareLayout;
    @BindView(R.id.mWebView)
    WebView mWebView;

    /**
     * Extra keys written by launch and read back in initViews; both sides must use the same names.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_ID = "id";
    /**
     * Read from the launch Intent in initViews; either one is -1 when its extra is missing. mType
     * picks the title, the page address and the request "type" field.
     */
    private int mType, mId;
    /**
     * The address loaded into the WebView. It is only assigned for types 1, 2 and 3.
     */
    private String url;
    /** The page as anyone sees it, for sharing: the url without this user's token and uid. */
    private String shareUrl;
    /**
     * Used by the JavaScript bridge to parse the page's action JSON and to turn banner params back
     * into JSON.
     */
    private Gson gson = new Gson();

    private SharePopupWindow sharePopupWindow;
    /**
     * Created on first use and reused for every later comment, with its bean swapped in each time.
     */
    private CommentDialog mCommentDialog;

    @BindView(R.id.rv_comment)
    RvComment rv_comment;
    /**
     * Reset to an empty list on each reqComment, then replaced by the parsed "getCommentsDetail"
     * reply.
     */
    private List<CommentBean> commentList;

    @BindView(R.id.pb_progress)
    ProgressBar pbProgress;

    /**
     * The id and type must match what the detail, comment and like requests expect, because all of
     * them send these two values unchanged.
     */
    public static void launch(Activity activity, int id, int type) {
        Intent intent = new Intent(activity, DetailsActivity.class);
        intent.putExtra(KEY_ID, id);
        intent.putExtra(KEY_TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: ");
                finish();
            }
        });
        // Reads mType, so a title is set only when mType already holds 1, 2 or 3 at the time this
        // runs; any other value leaves the title bar without text.
        if (mType == 1) {
            ntb.setTitleText("文章");
        } else if (mType == 2) {
            ntb.setTitleText("视频");
        } else if (mType == 3) {
            ntb.setTitleText("活动");
        }
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Registration is needed for the sticky refresh subscriber below, and it is undone in
        // onDestroy.
        EventBus.getDefault().register(this);

        // 发现页跳转过来的数据
        Log.d(TAG, "onCreate : ");
        Intent intent = this.getIntent();
        if (intent != null) {
            mType = intent.getIntExtra(KEY_TYPE, -1);
            mId = intent.getIntExtra(KEY_ID, -1);
            // The comment request goes out before the page address is built, so its reply can
            // arrive before or after the page loads; commentList is filled in onNext either way.
            reqComment();
        }

        Log.d(TAG, "initViews: " + mId + " ** " + mType);

        String token = ConfigInfoManager.getInstance().getLoginUserInfo().getToken();
        // A missing token is written as the text "null", so the address keeps its path segment
        // count.
        if (TextUtils.isEmpty(token)) {
            token = "null";
        }

        // For example, with id 7, token "abc" and uid "42", type 1 gives the path
        // ".../GraphicOrVideoDetails/7/graphic/abc/42" and type 2 the same path with "video"; type
        // 3 uses only the id.
        if (mType == 1) {
            // 接口地址/type/id/token/uid   graphic  图文、文章、类别为1
            url = "https://web.portal.example/firebird-finance-h5/GraphicOrVideoDetails/" + mId + "/graphic/" + token + "/" + ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        } else if (mType == 2) {
            // 接口地址/type/id/token/uid   video  视频、视频、类别为2
            url = "https://web.portal.example/firebird-finance-h5/GraphicOrVideoDetails/" + mId + "/video/" + token + "/" + ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        } else if (mType == 3) {
            // 活动详情、类别为3
            url = "https://web.portal.example/firebird-finance-h5/ActivityDetails/" + mId;

        }
        // Worked case: ".../7/graphic/abc/42" becomes ".../7/graphic/null/null". The replace looks
        // for exactly "/token/uid", so it uses the same token value, "null" when empty, that was
        // put into url above.
        shareUrl = mType == 1 || mType == 2 ? url.replace("/" + token + "/" + ConfigInfoManager.getInstance().getLoginUserInfo().getUid(), "/null/null") : url;

        Log.d(TAG, "initViews  type : " + mType);
        initWebView();

    }

    /**
     * Kept in a field so the object registered with the WebView stays reachable from the activity.
     */
    private AbsClientCallback absClientCallback;

    private void initWebView() {

        // 关闭平滑滚动
        mNestedScrollView.setSmoothScrollingEnabled(false);

        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setUserAgentString("union_android"); //设置webview浏览器的UA
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        mWebView.getSettings().setAllowFileAccess(true);//设置可以访问文件
        //支持javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        //不阻塞网络图片
        mWebView.getSettings().setBlockNetworkImage(false);
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setSupportZoom(true);
        // The WebView takes no touch input until onPageFinished enables it again.
        mWebView.setEnabled(false);
        // Mixed content mode can only be set from this API level up, so older devices keep their
        // defaults.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (pbProgress != null) {
                    // The bar is hidden once loading reaches 100 and shown again for any lower
                    // value, so a reload brings it back.
                    if (newProgress == 100) {
                        pbProgress.setVisibility(View.GONE);
                    } else {
                        pbProgress.setVisibility(View.VISIBLE);
                        pbProgress.setProgress(newProgress);
                    }
                }

            }
        });


        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The null check guards against the callback arriving after the views are unbound.
                // This is also the point where the loading dialog from initWebView is hidden.
                if (mWebView != null) {
                    mWebView.setEnabled(true);
                    // 延迟显示评论
                    rv_comment.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rv_comment != null) {
                                rv_comment.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 500);
                    hiddenLoadingView();
                }
            }
        });

        Log.d(TAG, "initWebView   type : " + mType);
        mWebView.loadUrl(url);

        absClientCallback = new AbsClientCallback();
        // Page scripts reach callBackClient under the name "union"; the action strings handled
        // there must match what the page sends.
        mWebView.addJavascriptInterface(absClientCallback, "union");

        mCommentShareLayout.setClickChangedListener(new CommentShareLayout.OnClickCheckedChangedListener() {
            @Override
            public void onCbPraiseListener(View view) {
                Log.d(TAG, "onCbPraiseListener: ");
                // Liking needs a uid; without one the user is sent to the login screen and no
                // request is made.
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    LoginActivity.launch(DetailsActivity.this);
                    return;
                }

                if (mGetDetailResponse != null) {
                    // Acts as a toggle using the last detail reply: already liked sends isDelete
                    // 1, otherwise 0, both with flag 1. Nothing happens until a detail reply has
                    // arrived.
                    if (mGetDetailResponse.isIsLike()) {
                        requestSaveLikes(1, 1, mId, mType, "saveLikesPraise");
                    } else {
                        requestSaveLikes(1, 0, mId, mType, "saveLikesPraise");
                    }
                }

            }

            @Override
            public void onCbStarListener(View view) {
                Log.d(TAG, "onCbStarListener: ");
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    LoginActivity.launch(DetailsActivity.this);
                    return;
                }

                if (mGetDetailResponse != null) {
                    // The same toggle for collecting, with flag 2 and its own api name. The
                    // success reply reloads the detail, which updates the star state.
                    if (mGetDetailResponse.isIsCollect()) {
                        requestSaveLikes(2, 1, mId, mType, "saveLikesStart");
                    } else {
                        requestSaveLikes(2, 0, mId, mType, "saveLikesStart");
                    }
                }

            }


            @Override
            public void onCommentsListener(CommentBean commentBean) {
                Log.d(TAG, "onCommentsListener: ");
                // true marks this as a comment from the bar, so the list scrolls down after the
                // new comment is loaded.
                showCommentDialog(commentBean, true);
            }

            @Override
            public void onShareListener(View view) {
                Log.d(TAG, "onShareListener: ");
                shareWeChatAndQQ();
            }
        });


        rv_comment.setOnCommentClickListener(new RvComment.OnCommentClickListener() {
            @Override
            public void onCommentClick(CommentBean commentBean) {
                // Clicking a listed comment also gives that bean to the bar, and opens the dialog
                // without the scroll-down.
                mCommentShareLayout.setCommentBean(commentBean);
                showCommentDialog(commentBean, false);
            }
        });


        // The loading dialog shown here is hidden in onPageFinished, not when the detail reply
        // arrives.
        requestGetDetail(mId, mType);
        showLoadingDialog();

    }

    /**
     * Set by showCommentDialog and read when the comment list reply arrives, to decide whether to
     * scroll to the comments.
     */
    private boolean commentFlag = false;

    private void showCommentDialog(CommentBean commentBean, boolean commentFlag) {

        this.commentFlag = commentFlag;

        // commentFlag is stored before this login check, so it changes even when the dialog is not
        // shown.
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            LoginActivity.launch(DetailsActivity.this);
            return;
        }

        if (mCommentDialog == null) {
            mCommentDialog = CommentDialog.getInstance(commentBean);
        } else {
            mCommentDialog.setCommentBean(commentBean);
        }

        mCommentDialog.show(getSupportFragmentManager(), "mCommentDialog");
        // The listener is set again on each show. Submitting dismisses the dialog and then sends
        // the comment with the bean the dialog was opened for.
        mCommentDialog.setOnCommentListener(new CommentDialog.OnCommentListener() {
            @Override
            public void onComment(CommentBean commentBean, String result) {
                mCommentDialog.dismiss();
                saveComment(commentBean, result);
            }
        });

    }

    /**
     * The latest parsed detail reply, or null before the first reply or after a reply that failed
     * to parse. Like, star and share all do nothing, or show a toast, while it is null.
     */
    private GetDetailResponse mGetDetailResponse;

    private void shareWeChatAndQQ() {

        UserLoginInfoBean loginUserInfo = ConfigInfoManager.getInstance().getLoginUserInfo();

        // Only null values send the user to login here, while like, star and comment check the uid
        // with TextUtils.isEmpty.
        if (loginUserInfo == null || loginUserInfo.getUid() == null || loginUserInfo.getToken() == null) {

            LoginActivity.launch(DetailsActivity.this);

            return;
        }


        // Five listeners: four share targets (SHARE_MEDIA.QQ, WEIXIN, WEIXIN_CIRCLE, SINA) and one
        // that only closes the popup. Each share target shares shareUrl with the detail's title,
        // head text and image.
        sharePopupWindow = new SharePopupWindow(DetailsActivity.this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGetDetailResponse != null) {
                    ShareUtils.shareWeb(DetailsActivity.this, shareUrl, mGetDetailResponse.getTitle(), mGetDetailResponse.getContentHead(), mGetDetailResponse.getImage(), R.drawable.ic_share_default, SHARE_MEDIA.QQ, mUMShareListener);
                    // A share is recorded as flag 3 with isDelete 0. It uses the "saveLikesPraise"
                    // name, so its success reply also reloads the detail and refreshes the share
                    // count.
                    requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");
                } else {
                    ToastUtils.showShort("数据还未加载完成");
                }
                sharePopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGetDetailResponse != null) {
                    ShareUtils.shareWeb(DetailsActivity.this, shareUrl, mGetDetailResponse.getTitle(), mGetDetailResponse.getContentHead(), mGetDetailResponse.getImage(), R.drawable.ic_share_default, SHARE_MEDIA.WEIXIN, mUMShareListener);
                    requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");
                } else {
                    ToastUtils.showShort("数据还未加载完成");
                }
                sharePopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 朋友圈
                sharePopupWindow.dismiss();
                // This target dismisses the popup before sharing, while the others dismiss it
                // afterwards.
                if (mGetDetailResponse != null) {
                    ShareUtils.shareWeb(DetailsActivity.this, shareUrl, mGetDetailResponse.getTitle(), mGetDetailResponse.getContentHead(), mGetDetailResponse.getImage(), R.drawable.ic_share_default, SHARE_MEDIA.WEIXIN_CIRCLE, mUMShareListener);
                    requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");
                } else {
                    ToastUtils.showShort("数据还未加载完成");
                }

            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharePopupWindow.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mGetDetailResponse != null) {
                    ShareUtils.shareWeb(DetailsActivity.this, shareUrl, mGetDetailResponse.getTitle(), mGetDetailResponse.getContentHead(), mGetDetailResponse.getImage(), R.drawable.ic_share_default, SHARE_MEDIA.SINA, mUMShareListener);
                    requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");
                } else {
                    ToastUtils.showShort("数据还未加载完成");
                }
                sharePopupWindow.dismiss();
            }
        });

        // Shown in this screen's window: a popup needs the window token of the view it is shown at.
        View rootView = getWindow().getDecorView();
        sharePopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }

    private void reqComment() {

        // commentList is emptied at once, so until the reply arrives it no longer holds the old
        // comments.
        commentList = new ArrayList<>();

        HashMap<String, Object> map = new HashMap<>();
        map.put("id", mId);
        map.put("type", mType);

        // The reply comes back to onNext under the "getCommentsDetail" name.
        ApiMethod.getCommentsDetail(this, map, "getCommentsDetail");
    }


    /**
     * flag selects the action (1 like, 2 collect, 3 share as used in this class), and isDelete 1
     * undoes it. apiName only decides which onNext branch handles the reply.
     */
    private void requestSaveLikes(int flag, int isDelete, int belongId, int type, String apiName) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("belongId", belongId);
        map.put("flag", flag);
        map.put("isDelete", isDelete);
        map.put("type", type);
        map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        Log.d(TAG, "requestSaveLikes  : " + map.toString());
        ApiMethod.saveLikes(this, map, apiName);
    }


    private void requestGetDetail(int id, int type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        map.put("type", type);
        // Without a login the uid is sent as an empty string, so the detail can still load, just
        // without this user's like or collect state.
        if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            map.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        } else {
            map.put("uid", "");
        }

        ApiMethod.getDetail(this, map, "getdetail");
    }


    private void saveComment(CommentBean commentBean, String result) {


        SaveCommentBean saveCommentBean = new SaveCommentBean();
        saveCommentBean.setBelongId(mId);
        saveCommentBean.setType(mType);

        // With no bean the id is 0. Otherwise the clicked comment's id is sent with the new text,
        // the page id and the page type.
        if (commentBean == null) {
            saveCommentBean.setId(0);
        } else {
            saveCommentBean.setId(commentBean.getId());
        }
        saveCommentBean.setContent(result);
        saveCommentBean.setUid(ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        ApiMethod.saveComments(this, saveCommentBean, "saveComments");

    }


    @Override
    public void onNext(BaseResponse response) {
        if (response != null) {
            Logger.d(response);

            // The reply data is turned back into JSON text so that each branch can parse it into
            // its own bean type.
            String responseData = GsonUtil.objToJson(response.getData());

            // The api name strings passed to ApiMethod must match these case labels exactly, or
            // the reply is ignored.
            switch (response.getApiName()) {
                // These three branches only reload the detail when the server code equals
                // CODE_SUCCESS.
                case "saveLikesStart":
                    if (response.getCode() == BaseSuccessObserver.CODE_SUCCESS) {
                        requestGetDetail(mId, mType);
                    }
                    break;
                case "saveLikesPraise":
                    if (response.getCode() == BaseSuccessObserver.CODE_SUCCESS) {
                        requestGetDetail(mId, mType);
                    }
                    break;
                case "saveLikesShare":
                    if (response.getCode() == BaseSuccessObserver.CODE_SUCCESS) {
                        requestGetDetail(mId, mType);
                    }
                    break;

                case "getdetail":

                    GetDetailResponse getDetailResponse = JSONParseUtils.parse(responseData, GetDetailResponse.class);

                    // Stored even when parsing gives null, which turns off the like, star and
                    // share actions until a later reply parses.
                    mGetDetailResponse = getDetailResponse;
                    if (getDetailResponse != null) {
                        Log.d(TAG, "onNext  responseData  : " + getDetailResponse.toString());
                        mCommentShareLayout.setShareNumber(getDetailResponse.getTransmitNumber());

                        mCommentShareLayout.setCbPraiseImageResource(getDetailResponse.isIsLike());


                        mCommentShareLayout.setPraiseNumber(getDetailResponse.getLikeNumber());

                        mCommentShareLayout.setCbStarChecked(getDetailResponse.isIsCollect());
                        mCommentShareLayout.setStarNumber(getDetailResponse.getCollectNumber());

                        // Each successful detail load also tells other screens to refresh the user
                        // info and the collection list.
                        EventBus.getDefault().post(new UserInfoEvent());
                        // 刷新收藏列表
                        EventBus.getDefault().post(new RefreshCollectionEvent());
                    }

                    break;

                case "getCommentsDetail":

                    // The adapter gets the freshly parsed list, replacing whatever it showed
                    // before.
                    commentList = JSONParseUtils.parseList(responseData, CommentBean.class);

                    rv_comment.setData(commentList);

                    if (commentFlag) {
                        // The scroll amount is the scroll view's height plus the list's height
                        // plus 50dp. For example 1200px + 800px + 150px (50dp at 3x density) gives
                        // 2150px, which is meant to carry the view down to the comments at the
                        // end.
                        mNestedScrollView.smoothScrollBy(0, mNestedScrollView.getHeight() + rv_comment.getHeight() + SizeUtils.dp2px(50));
                    }

                    break;
                case "saveComments":

                    // A saved comment reloads the list, and that reply runs the scroll-down when
                    // commentFlag is set.
                    ToastUtils.showShort("评论成功");
                    reqComment();

                    break;
            }
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // The server message is shown as it comes, whichever request failed.
        ToastUtils.showShort(response.getMessage());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_details;
    }

    /**
     * Bridge object for page scripts. Its method is called on a WebView background thread, not on
     * the main thread.
     */
    private class AbsClientCallback {

        /**
         * 安卓识剔回调
         *
         * @param info
         * info = {
         * action: "toFocusUserDetailWithCallback",
         * params: {
         * uid: 57   // 他人详情传uid
         * }
         * }
         * info = {
         * action: "loginWithCallback",
         * params: {}
         * }
         */
        @JavascriptInterface
        public String callBackClient(String info) {

            /**
             * info = {
             * action: "",
             * params: {}
             * }
             *
             * action       动作
             * loginWithCallback  参数为空
             * toFocusUserDetailWithCallback
             * 参数 {
             * uid: xx
             * }
             * */

            Log.i(TAG, "---AbsClientCallback---info----" + info);

            // info is a JSON object with "action" and "params" fields, as the comments above
            // describe.
            JsActionObjectBean jsActionObjectBean = gson.fromJson(info, JsActionObjectBean.class);


            // Action names not listed here do nothing.
            switch (jsActionObjectBean.getAction()) {
                case "loginWithCallback":
                    LoginActivity.launch(DetailsActivity.this);
                    break;
                case "focusWithCallback":

                    //关注和取消关注的回调事件：通知相关页面刷新数据
                    EventBus.getDefault().post(new UserInfoEvent());
                    EventBus.getDefault().post(new FocusChangeEvent());
                    EventBus.getDefault().post(new ProfileRefreshEvent());


                    break;
                // optLong gives 0 when uid is missing or not a number, so the profile screen would
                // then be opened with "0".
                case "toFocusUserDetailWithCallback":

                    // {uid: 133} → "133"
                    ProfileActivity.launch(DetailsActivity.this, String.valueOf(JsonUtil.getJsonObjectFromMap(jsActionObjectBean.getParams()).optLong("uid")));

                    break;
                case "getUserMsgWithCallback":

                    // WebView methods such as getUrl and evaluateJavascript must run on the main
                    // thread, so this branch posts the work there instead of running it on the
                    // bridge thread.
                    runOnUiThread(
                            new Runnable() {
                                @Override
                                public void run() {

                                    if (mWebView == null) {
                                        return;
                                    }

                                    JsUserInfoBean jsUserInfoBean = new JsUserInfoBean();

                                    // Credentials are only given back when the page now showing
                                    // passes PureWebActivity.isOwnPage.
                                    boolean ownPage = PureWebActivity.isOwnPage(mWebView.getUrl());
                                    // When that check fails or nobody is logged in, the uid sent
                                    // back is the text "null" and the token is an empty string.
                                    if (ownPage && !TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                                        jsUserInfoBean.setUid(ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                                    } else {
                                        jsUserInfoBean.setUid("null");
                                    }

                                    if (ownPage && !TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getToken())) {
                                        jsUserInfoBean.setToken(ConfigInfoManager.getInstance().getLoginUserInfo().getToken());
                                    } else {
                                        jsUserInfoBean.setToken("");
                                    }

                                    //原生  客户端  id发送或者 token
                                    mWebView.evaluateJavascript("window.getUserMsgAndroid(" + GsonUtils.toJson(jsUserInfoBean) + ");", null);
                                }
                            }
                    );

                    break;

                case "openNewPageWithCallback":


                    JSONObject jsonObjectFromMap = JsonUtil.getJsonObjectFromMap(jsActionObjectBean.getParams());
                    // getString throws when "pathname" is missing; the exception is printed and no
                    // page is opened.
                    try {
                        // {“pathname”:"/#/UserComplaints"}      参数是一个 json对象  字符串要转成  json   h5  传过来的是 json对象 Map<String, Object>
                        //{“pathname”:"/#/FocusOnListIndex"}       //我的关注列表
                        //{“pathname”:"/#/WalletIndex"}           //钱包
                        //{“pathname”:"/#/MyCollection"}           //我的收藏
                        //{“pathname”:"/#/AccountSecurity"}           //账号与安全
                        //{“pathname”:"/#/MyTransaction"}           //我的交易
                        //{“pathname”:"/#/MyDynamic"}           //我的动态
                        //{“pathname”:"/#/MyIntegral"}           //我的积分  参数也是字符串
                        //{“pathname”:"/#/EliminationOfTicket"}           //投票

                        PureWebActivity.launch(DetailsActivity.this, "https://web.portal.example/firebird-finance-h5/" + jsonObjectFromMap.getString("pathname"), null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;

                case "jumpBannerWithCallback":


                    // The params map is written back to JSON and read as a BannerBean, so the page
                    // must send the banner fields with the names that bean uses.
                    BannerBean bannerBean = JSONParseUtils.parse(gson.toJson(jsActionObjectBean.getParams()), BannerBean.class);

                    AdJumpUtil.jumpToTarget(DetailsActivity.this, bannerBean);

                    break;

            }


            // The page always gets null back; results only reach it through evaluateJavascript
            // calls like the one above.
            return null;
        }
    }

    /**
     * Sticky, so an event posted before this screen registered is still delivered at registration;
     * it is delivered on the main thread.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refresh(RefreshActivityEvent event) {

        // Because the subscriber already runs on the main thread, runOnUiThread runs this at once.
        DetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DetailsActivity.this.showLoadingDialog();
                mWebView.reload();
            }
        });

        // The loading dialog is hidden after one second whether or not the reload has finished;
        // onPageFinished hides it as well.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                DetailsActivity.this.hiddenLoadingView();
            }
        }, 1000);

        // Removing the sticky event stops it from being delivered again to later registrations.
        EventBus.getDefault().removeStickyEvent(event);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passes the screen's pause to the WebView so the page's processing pauses with it;
        // onResume does the reverse.
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        super.onDestroy();
        // Undoes the registration made in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 定义 Umeng 的回调接口 实现回调方法
     */
    private UMShareListener mUMShareListener = new UMShareListener() {
        @Override
        public void onResult(final SHARE_MEDIA media) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Matched by enum name; every other platform gets a success toast with its
                    // label.
                    if (media.name().equals("WEIXIN_FAVORITE")) {
                        Toast.makeText(DetailsActivity.this, media + " 收藏成功", Toast.LENGTH_SHORT).show();
                    } else {
                        String shareText = "";
                        // A platform not in this switch keeps the empty label, so its toast reads
                        // only " 分享成功".
                        switch (media) {
                            case WEIXIN:
                                shareText = "微信";
                                break;
                            case QQ:
                                shareText = "QQ";
                                break;
                            case WEIXIN_CIRCLE:
                                shareText = "朋友圈";
                                break;
                            case SINA:
                                shareText = "新浪微博";
                                break;
                        }

                        Toast.makeText(DetailsActivity.this, shareText + " 分享成功", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }

        @Override
        public void onError(final SHARE_MEDIA media, Throwable error) {
            if (error != null) {
                Log.d("throw", "throw:" + error.getMessage());
            }

            // A share is recorded again on error, as it is on cancel, in addition to the record
            // sent when the share target was tapped. Only the toast is moved to the main thread.
            requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    String shareText = "";
                    switch (media) {
                        case WEIXIN:
                            shareText = "微信";
                            break;
                        case QQ:
                            shareText = "QQ";
                            break;
                        case WEIXIN_CIRCLE:
                            shareText = "朋友圈";
                            break;
                        case SINA:
                            shareText = "新浪微博";
                            break;
                    }

                    Toast.makeText(DetailsActivity.this, shareText + " 分享失败", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onCancel(final SHARE_MEDIA media) {


            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Here the share record is sent from the main thread, together with the cancel
                    // toast.
                    requestSaveLikes(3, 0, mId, mType, "saveLikesPraise");
                    Toast.makeText(DetailsActivity.this, media + " 分享取消", Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onStart(SHARE_MEDIA media) {
        }
    };

}
