/*
 * Builds the user's profile screen: a header with avatar, name, counts and a role badge, a
 * one-image operation banner, a new-message dot, and entry rows that open native screens or web
 * pages. initViews sets up the views, sends the new-message, user-info and banner requests, and
 * registers with EventBus. Every successful response arrives in onNext, which switches on the
 * response's apiName to parse the JSON and bind views; onBizError and onNetError also end the
 * pull-to-refresh. bindData writes userInfoBean and checkFlag, and the badge click reads them to
 * choose its target. The version row asks the server for the latest version and, if it is newer,
 * shows an update dialog that starts a download service.
 */
package com.sytania.firebird.module.main.fragment;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.BaseSuccessObserver;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.LoginChangeMineEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.manager.update.DownloadApkService;
import com.sytania.firebird.manager.update.ICallbackResult;
import com.sytania.firebird.manager.update.UpdateDialog;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.common.ScanActivity;
import com.sytania.firebird.module.home.hot.bean.BannerBean;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.module.main.bean.UserInfoBean;
import com.sytania.firebird.module.main.bean.VersionInfoBean;
import com.sytania.firebird.module.message.MyMessageActivity;
import com.sytania.firebird.module.message.bean.MessageFlagBean;
import com.sytania.firebird.module.mine.MineInfoActivity;
import com.sytania.firebird.module.mine.MyCollection.MyCollectionActivity;
import com.sytania.firebird.module.mine.UserVerifyFirebirdActivity;
import com.sytania.firebird.module.mine.VerifyStatusActivity;
import com.sytania.firebird.module.mine.focusFirebird.FocusFirebirdActivity;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.AdJumpUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.json.JsonUtil;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 「我的界面」
 * </pre>
 */

public class MineFragment extends BaseFragment {
    @BindView(R.id.mSmartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.tvCollectNumber)
    TextView tvCollectNumber;
    @BindView(R.id.tvAttentionNumber)
    TextView tvAttentionNumber;
    @BindView(R.id.tvPhoto)
    TextView tvPhoto;
    @BindView(R.id.tv_pt)
    TextView tv_pt;
    @BindView(R.id.tvLoginMore)
    TextView tvLoginMore;
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivTypeRole)
    ImageView ivTypeRole;
    @BindView(R.id.rlTitle)
    RelativeLayout rlTitle;
    @BindView(R.id.llMyCollection)
    LinearLayout llMyCollection;
    @BindView(R.id.rv_current_version)
    RelativeLayout rvCurrentVersion;
    @BindView(R.id.layout_scan)
    RelativeLayout layout_scan;
    @BindView(R.id.layout_my_order)
    RelativeLayout layout_my_order;
    @BindView(R.id.layout_my_bag)
    RelativeLayout layout_my_bag;
    @BindView(R.id.tv_user_agree)
    TextView mAgree;
    @BindView(R.id.tv_user_secret)
    TextView mSecret;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_red_pt)
    ImageView iv_red_pt;
    @BindView(R.id.tv_reply_tips)
    TextView tv_reply_tips;
    @BindView(R.id.llFocusFireBird)
    LinearLayout llFocusFireBird;
    @BindView(R.id.rlMyMessage)
    RelativeLayout rlMyMessage;
    @BindView(R.id.llForPoints)
    LinearLayout llForPoints;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.iv_gift)
    ImageView iv_gift;
    @BindView(R.id.layout_my_activity)
    RelativeLayout layout_my_activity;


    /**
     * Set by bindData when the account is under review and read by the badge click, which then
     * opens the review-status screen instead of verification; bindData resets it to false on every
     * call.
     */
    private boolean checkFlag = false;//审核中标识

    /**
     * Last parsed getUserInfo result. It stays null until the first successful user-info response,
     * and both bindData and the badge click read it.
     */
    private UserInfoBean userInfoBean;

    private List<String> urls = new ArrayList<>();
    private List<BannerBean> mBannerList = new ArrayList<>();
    /**
     * Last banner response. The banner click passes this bean on, so a click always goes to the
     * target of the newest response.
     */
    private BannerBean bannerBean;


    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * bindView and initListener only touch local views. initData is the only step that sends
     * requests, and initBanner sets the image loader the banner later uses when onNext gives it
     * images.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        bindView();
        initData();
        initListener();
        initBanner();
    }

    /**
     * Also run by pull-to-refresh, so each refresh sends all three requests again and resets the
     * reply-tips text. The banner slot id "3" is the same one onResume sends.
     */
    private void initData() {
        getNewMessage();
        getUserInfoByNetwork();//刷新用户信息
        getOperationBanner("3");//运营位我的界面
        tv_reply_tips.setText(Html.fromHtml(getString(R.string.firebird_reply_tips)));
    }

    private void initBanner() {
        mBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // The cast holds because onNext only ever passes the banner a list of String cover
                // URLs.
                String cover = (String) path;
                ImageLoaderUtils.display(context, imageView, cover);
            }
        });
        mBanner.setBannerStyle(1);
        //设置轮播效果
        mBanner.setBannerAnimation(Transformer.Default);
        mBanner.isAutoPlay(true);
        // The delay is in milliseconds, so auto-play waits 5 seconds between slides.
        mBanner.setDelayTime(5000);
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // The position is ignored: the banner holds at most one image, built from
                // bannerBean, so that bean is always the click target.
                AdJumpUtil.jumpToTarget((BaseActivity) getActivity(), bannerBean);
            }
        });
    }

    private void bindView() {
        tvVersion.setText("当前版本 V" + "1.1.5");
        // The screen only supports pull-to-refresh, so load-more is turned off.
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    private void initListener() {
        llFocusFireBird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty uid means no user is logged in. The same check gates most rows here and
                // sends logged-out users to login, but collection, messages and scan open without
                // it.
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    LoginActivity.launch(getActivity());
                } else {
                    FocusFirebirdActivity.launch(getActivity());
                }
            }
        });
        llForPoints.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    PureWebActivity.launch(getActivity(), "https://h5.app.example/finance-h5/firePlume", "");
                } else {
                    LoginActivity.launch(getActivity());
                }
            }
        });
        llMyCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCollectionActivity.launch(getActivity());
            }
        });
        rlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    LoginActivity.launch(getActivity());
                } else {
                    MineInfoActivity.launch((MainActivity) getActivity());
                }
            }
        });

        ivTypeRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Types 3 and 4 show certification badges in bindData, and tapping them does
                // nothing. This reads userInfoBean, which is set only after a getUserInfo
                // response.
                if (userInfoBean.getType() == 3 || userInfoBean.getType() == 4) {
                    return;
                }
                // Review state wins over type. Otherwise type 1 opens verification with 0, type 2
                // opens it with 1, and any other type does nothing.
                if (checkFlag) {//审核中
                    VerifyStatusActivity.launch((BaseActivity) getActivity(), userInfoBean.getApplyType());
                } else if (userInfoBean.getType() == 1) {
                    UserVerifyFirebirdActivity.launch((BaseActivity) getActivity(), 0);
                } else if (userInfoBean.getType() == 2) {
                    UserVerifyFirebirdActivity.launch((BaseActivity) getActivity(), 1);
                }
            }
        });
        rlMyMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyMessageActivity.launch((BaseActivity) getActivity());
            }
        });

        // EventBus throws if the same subscriber registers twice, so this guard lets initListener
        // run again safely. onDestroyView unregisters, so a recreated view registers afresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // onNext, onBizError and onNetError each finish the refresh. The spinner therefore stops
        // at the first of the three responses, not the last.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData(); //每次下拉刷新信息
            }
        });
        layout_my_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    PureWebActivity.launch(getActivity(), "https://h5.app.example/finance-h5/orderList", "");
                } else {
                    LoginActivity.launch(getActivity());
                }

            }
        });
        layout_my_bag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    PureWebActivity.launch(getActivity(), "https://h5.app.example/finance-h5/myPackage", "");
                } else {
                    LoginActivity.launch(getActivity());
                }
            }
        });
        iv_gift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    PureWebActivity.launch(getActivity(), "https://h5.app.example/finance-h5/firePlume", "");
                } else {
                    LoginActivity.launch(getActivity());
                }

            }
        });
        layout_my_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
                    PureWebActivity.launch(getActivity(), "https://h5.app.example/finance-h5/myActivityList", "");
                } else {
                    LoginActivity.launch(getActivity());
                }

            }
        });
        layout_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ScanActivity.launch((BaseActivity) getActivity(), false);
            }
        });
        rvCurrentVersion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reqUpdate();
            }
        });
        mAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Bundled asset pages load by local file URL with a fixed title, while the web
                // rows above pass an empty title.
                PureWebActivity.launch(getActivity(), "file:///android_asset/fb_licence.html", "用户协议");
            }
        });
        mSecret.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PureWebActivity.launch(getActivity(), "file:///android_asset/fb_privacy.html", "隐私政策");
            }
        });
    }

    private void getUserInfoByNetwork() {
        // When logged out no request is sent, and the header takes its logged-out look.
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) {
            showLoggedOutHeader();
            return;
        }
        // The apiName value is the same string as the onNext case that handles this response.
        HashMap params = new HashMap();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        params.put("apiName", "getUserInfo");
        ApiMethod.getUserInfo(this, params, "getUserInfo");
    }

    /**
     * The name passed as the last argument matches the onNext case that binds the banner.
     */
    private void getOperationBanner(String operationType) {//我的界面 3
        HashMap params = new HashMap();
        params.put("operationType", operationType);
        ApiMethod.getOperationBanner(this, params, "getOperationBanner");
    }

    /**
     * No uid is sent, and the "getNewMessage" case in onNext turns the result into the red-dot
     * state.
     */
    private void getNewMessage() {
        HashMap params = new HashMap();
        params.put("apiName", "getNewMessage");
        ApiMethod.getNewMessage(this, params);
    }

    /**
     * Maps the user's type, applyType and checkStatus to the badge image. For example, type 1 with
     * applyType 2 and checkStatus 1 sets checkFlag and shows the checking icon, while type 1 with
     * applyType 5 shows the enter icon. Types outside 1–4 leave badge and login-hint visibility as
     * they were.
     */
    private void bindData() {
        checkFlag = false;
        tvPhoto.setText(userInfoBean.getUsername());
        // Appending "" turns the numbers into text; setText with an int would treat the number as
        // a string resource id.
        tvAttentionNumber.setText(userInfoBean.getAttentionNumber() + "");
        tvCollectNumber.setText(userInfoBean.getCollectNumber() + "");
        tv_pt.setText(userInfoBean.getIntegral() + "");
        int type = userInfoBean.getType();
        if (type == 1) {
            ivTypeRole.setVisibility(View.VISIBLE);
            tvLoginMore.setVisibility(View.GONE);
            if (userInfoBean.getApplyType() == 2 || userInfoBean.getApplyType() == 3 || userInfoBean.getApplyType() == 4) {
                if (userInfoBean.getCheckStatus() == 1) {
                    checkFlag = true;
                    ivTypeRole.setImageResource(R.drawable.ic_info_checking);
                }
            }
            if (!checkFlag) {
                ivTypeRole.setImageResource(R.drawable.iv_enter_firbird);
            }
        } else if (type == 2) {
            ivTypeRole.setVisibility(View.VISIBLE);
            tvLoginMore.setVisibility(View.GONE);

            // Type 2 counts as under review for applyType 3 or 4 with checkStatus 1.
            if (userInfoBean.getApplyType() == 3 || userInfoBean.getApplyType() == 4) {
                if (userInfoBean.getCheckStatus() == 1) {
                    checkFlag = true;
                    ivTypeRole.setImageResource(R.drawable.ic_info_checking);
                }
            }

            if (!checkFlag) {
                ivTypeRole.setImageResource(R.drawable.iv_type_bird);
            }
        } else if (type == 3) {
            ivTypeRole.setVisibility(View.VISIBLE);
            tvLoginMore.setVisibility(View.GONE);
            ivTypeRole.setImageResource(R.drawable.iv_certification_body);
        } else if (type == 4) {
            ivTypeRole.setVisibility(View.VISIBLE);
            tvLoginMore.setVisibility(View.GONE);
            ivTypeRole.setImageResource(R.drawable.ic_certifi_media);
        }
        // The avatar is drawn as a circle. The scan row is shown only when getCheck() returns 1
        // and is hidden for any other value.
        ImageLoaderUtils.displayCircle(getActivity(), ivCover, userInfoBean.getAvatar());
        if (userInfoBean.getCheck() == 1) {
            layout_scan.setVisibility(View.VISIBLE);
        } else {
            layout_scan.setVisibility(View.GONE);
        }
    }

    /**
     * The red dot is driven only by the flag and is hidden whenever the flag is false.
     */
    private void bindViewMsgFlag(MessageFlagBean messageFlagBean) {
        if (messageFlagBean.isFlag()) {
            iv_red_pt.setVisibility(View.VISIBLE);
        } else {
            iv_red_pt.setVisibility(View.GONE);
        }
    }

    /**
     * The response data is serialized back to JSON, and then each case parses it into its own
     * bean. An apiName with no matching case is ignored, though the refresh still ends.
     */
    @Override
    public void onNext(BaseResponse baseResponse) {
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        String json = GsonUtil.objToJson(baseResponse.getData());
        if (baseResponse != null) {
            switch (baseResponse.getApiName()) {
                case "getUserInfo"://个人信息
                    userInfoBean = JSONParseUtils.parse(json, UserInfoBean.class);
                    bindData();
                    break;
                case "getOperationBanner"://运营位推荐
                    bannerBean = JsonUtil.getGson().fromJson(json, BannerBean.class);
                    // A missing bean or an empty cover hides the banner. Otherwise the banner is
                    // restarted with a one-element list holding that cover.
                    String cover = bannerBean == null ? null : bannerBean.getCover();
                    if (!TextUtils.isEmpty(cover)) {
                        List<String> images = new ArrayList<>();
                        images.add(cover);
                        mBanner.setImages(images);
                        mBanner.start();
                        mBanner.setVisibility(View.VISIBLE);
                    } else {
                        mBanner.setVisibility(View.GONE);
                    }
                    break;
                case "getNewMessage":
                    MessageFlagBean messageFlagBean = JSONParseUtils.parse(json, MessageFlagBean.class);
                    bindViewMsgFlag(messageFlagBean);
                    break;
                case "getAnroidVersion":
                    // A data field that serializes to the text null means there is no version
                    // info, so neither the dialog nor the toast appears.
                    if (!"null".equals(json)) {
                        VersionInfoBean versionInfo = JsonUtil.getObject(baseResponse.getData(), VersionInfoBean.class);
                        //判断是否需要升级
                        if (versionInfo.getVerCode() > AppUtils.getAppVersionCode()) {
                            showUpdate(versionInfo);
                        } else {
                            ToastUtils.showShort("太棒了，你使用了最新的火鸟财经");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * The dialog is skipped when this newVersion equals the stored update version and the stored
     * show flag is off. verCode is checked again, so a direct call with an older version shows
     * nothing.
     */
    private void showUpdate(VersionInfoBean versionInfo) {
        //该版本已提示过且无需再提示时不弹框
        if (!TextUtils.isEmpty(versionInfo.getNewVersion())) {
            if (versionInfo.getNewVersion().equals(ConfigInfoManager.getInstance().getUpdateVersion())
                    && !ConfigInfoManager.getInstance().isShowUpdate()) {
                ToastUtils.showShort("太棒了，你使用了最新的火鸟财经");
                return;
            }
        }
        if (versionInfo.getVerCode() > AppUtils.getAppVersionCode()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("UPDATE_BEAN", versionInfo);
            UpdateDialog updateDialog = new UpdateDialog(mContext, bundle);
            updateDialog.setOnButtonClickListener(new UpdateDialog.ButtonClickListener() {
                @Override
                public void onSureClick(UpdateDialog dialog, String url, String version) {
                    dialog.dismiss();
                    openDownLoadService(url, version);
                }

                @Override
                public void onCancelClick(UpdateDialog dialog, boolean isForce) {
                    // For a forced update, cancelling closes the top activity and exits the app
                    // instead of letting the user go on.
                    if (isForce) {
                        ActivityUtils.getTopActivity().finish();
                        AppUtils.exitApp();
                    } else {
                        dialog.dismiss();
                    }
                }

                @Override
                public void onNoMoreClick(UpdateDialog dialog) {

                }
            });
            // The dialog comes from UpdateDialog's builder. Button colours are set in
            // OnShowListener because AlertDialog.getButton returns null until the dialog has been
            // shown.
            final AlertDialog alertDialog = updateDialog.getBuilder().create();
            alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialogInterface) {
                    alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                            .setTextColor(MineFragment.this.getResources().getColor(R.color.color_EB3826));
                    alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                            .setTextColor(MineFragment.this.getResources().getColor(R.color.color_7a8c99));
                    alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL)
                            .setTextColor(MineFragment.this.getResources().getColor(R.color.color_7a8c99));
                }
            });
            alertDialog.show();
        }
    }

    /**
     * startService keeps the download running apart from any binding. bindService with
     * BIND_AUTO_CREATE only provides the binder, which gets the no-op callback and the start call.
     * The download URL and version travel as intent extras.
     */
    private void openDownLoadService(String url, String version) {
        //调用的服务回调，此处的作用是：添加了回调，可以操作返回之后的状态
        ICallbackResult callback = new ICallbackResult() {
            @Override
            public void onBackResult(Object result) {
            }
        };
        // The connection unbinds itself from mContext right after starting the download, so it
        // must be bound through that same context, as openDownLoadService does below.
        final ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                DownloadApkService.DownloadBinder binder = (DownloadApkService.DownloadBinder) iBinder;
                //注册回调
                binder.addCallback(callback);
                //开始下载
                binder.start();
                // The service is started, so it keeps downloading; the binding is not needed any more
                mContext.unbindService(this);
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {

            }
        };

        Intent intent = new Intent(mContext, DownloadApkService.class);
        intent.putExtra("DOWNLOAD_URL", url);
        intent.putExtra("DOWNLOAD_VERSION", version);
        mContext.startService(intent);
        mContext.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * The version request needs no parameters, and the "getAnroidVersion" name matches its case in
     * onNext.
     */
    private void reqUpdate() {
        ApiMethod.getAnroidVersion(this, new HashMap(), "getAnroidVersion");
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        // Any non-200 code resets the header to its logged-out look, whichever request failed.
        // The banner is left unchanged.
        if (baseResponse.getCode() != BaseSuccessObserver.CODE_SUCCESS) {
            showLoggedOutHeader();
        }
        // Non-200 responses are logged after the header reset, whichever request they came from.
        Logger.d(baseResponse);
    }

    /**
     * Resets each header value bindData sets, hides the scan row and the message dot, and shows
     * the login hint. userInfoBean and checkFlag are kept, but the badge that reads them is
     * hidden.
     */
    private void showLoggedOutHeader() {
        tvPhoto.setText("登陆注册");
        ivTypeRole.setVisibility(View.GONE);
        tvLoginMore.setVisibility(View.VISIBLE);
        ivCover.setImageResource(R.drawable.iv_default_avatar);

        tvCollectNumber.setText("0");
        tvAttentionNumber.setText("0");
        tv_pt.setText("0");
        layout_scan.setVisibility(View.GONE);
        iv_red_pt.setVisibility(View.GONE);
    }

    @Override
    public void onNetError(String error) {
        // Stops the spinner here and leaves the error handling to the base class.
        finishRefreshAndLoadMore(mSmartRefreshLayout);
        super.onNetError(error);
    }

    /**
     * Runs on the main thread, since it can end up updating views, and sends a new user-info
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserInfoEvent msgEvent) {
        getUserInfoByNetwork();
    }

    /**
     * Sticky, so a login change posted before this fragment registered is still delivered when it
     * registers. Removing it after use stops it being delivered again to a later registration.
     * With no thread mode given, it runs on the posting or registering thread.
     */
    @Subscribe(sticky = true)
    public void restart(LoginChangeMineEvent msgEvent) {
        getUserInfoByNetwork();
        EventBus.getDefault().removeStickyEvent(msgEvent);
    }

    @Override
    public void onResume() {
        // The banner is fetched again on every resume, on top of the fetch in initData.
        getOperationBanner("3");
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Pairs with the guarded register in initListener.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public boolean onBackPressedSupport() {
        // The back press is handed to MainActivity.mainKeyDown, and returning true reports it as
        // handled.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).mainKeyDown();
        }
        return true;
    }

    @Override
    public void initTopBar() {

    }


}
