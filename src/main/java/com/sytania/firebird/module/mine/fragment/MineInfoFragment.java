/*
 * Shows and edits the logged-in user's profile: it fetches the user's data, fills the rows, and
 * lets the user change the avatar, phone, nickname, signature and password, clear the cache, bind
 * or unbind three social accounts, open verification and log out. Each request goes through
 * ApiMethod tagged with a name, and onNext switches on the reply's apiName to update views or
 * start the next call, such as upload, then editAvatar, then a refresh. The photo picker must
 * receive this fragment's onCreate, onSaveInstanceState, onActivityResult and permission
 * callbacks, and it returns the picked file through takeSuccess. The field userInfoBean is set
 * only by the getUserInfo reply, and the click handlers read it.
 */
package com.sytania.firebird.module.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.BaseSuccessObserver;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.LoginChangeHomeEvent;
import com.sytania.firebird.event.RefreshMarketEvent;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.fragment.VerifySuccessFragment;
import com.sytania.firebird.module.main.bean.UserInfoBean;
import com.sytania.firebird.module.mine.MineInfoActivity;
import com.sytania.firebird.module.mine.UserVerifyFirebirdActivity;
import com.sytania.firebird.module.mine.VerifyStatusActivity;
import com.sytania.firebird.utils.DataCleanManager;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.utils.pic.ImageLoaderUtils;
import com.sytania.firebird.utils.tokenPhoto.CustomHelper;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.popWindow.PhotoPopupWindow;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the click listener for every row, as the picker's result listener, and as the permission
 * hook that the picker proxy calls before it runs.
 */
public class MineInfoFragment extends BaseFragment implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Takes no arguments, and the fragment reads none, because all its data comes from the network
     * or from ConfigInfoManager.
     */
    public static MineInfoFragment newInstance() {
        return new MineInfoFragment();
    }

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_bind_phone)
    TextView tvBindPhone;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.tv_wechat_state)
    TextView tvWechatState;
    @BindView(R.id.tv_qq_state)
    TextView tvQqState;
    @BindView(R.id.tv_weibo_state)
    TextView tvWeiboState;
    @BindView(R.id.tv_logout)
    TextView tvLogout;

    @BindView(R.id.layout_avatar)
    RelativeLayout layoutAvatar;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.layout_bind_phone)
    RelativeLayout layoutBindPhone;
    @BindView(R.id.layout_change_nick)
    RelativeLayout layoutChangeNick;
    @BindView(R.id.layout_signature)
    RelativeLayout layoutDescribe;
    @BindView(R.id.layout_change_password)
    RelativeLayout layoutChangePassword;
    @BindView(R.id.layout_upgrade)
    RelativeLayout layoutUpgrade;
    @BindView(R.id.layout_qq_state)
    RelativeLayout layoutQqState;
    @BindView(R.id.layout_wechat_state)
    RelativeLayout layoutWechatState;
    @BindView(R.id.layout_weibo_state)
    RelativeLayout layoutWeiboState;
    @BindView(R.id.layout_cache)
    RelativeLayout layout_cache;
    @BindView(R.id.tv_cache_size)
    TextView tv_cache_size;

    /**
     * Stays null until the first getUserInfo reply and is replaced on each later fetch, so click
     * handlers always see the most recently loaded data.
     */
    private UserInfoBean userInfoBean;

    /**
     * Built from rootView in initViews, so it exists only after the view is inflated; it starts
     * the image choice with a source code of 1 or 2.
     */
    private CustomHelper customHelper;

    /**
     * Kept as a field so that the anonymous button listeners can dismiss the same popup they
     * belong to; a new popup is made on each avatar tap.
     */
    private PhotoPopupWindow photoPopupWindow;

    /**
     * Created lazily by getTakePhoto, so every lifecycle forwarder and the picker share one
     * proxied instance.
     */
    private TakePhoto takePhoto;
    /**
     * Holds a picker call whose permission check answered WAIT, so that onRequestPermissionsResult
     * can resume that same call once the user answers.
     */
    private InvokeParam invokeParam;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_info;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Gives the saved state to the picker before super.onCreate, to pair with
        // onSaveInstanceState, which stores it under the same instance.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Needs rootView, so it can only run here, after inflation, and not in onCreate.
        customHelper = CustomHelper.of(rootView);
        // Shows the cache size before any click is possible, so the cache row never starts without
        // a value.
        bindCacheInfo();
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        // Finishes the whole host activity rather than popping this fragment, so the back arrow
        // leaves the profile screen entirely.
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        ntb.setTitleText("个人信息");
    }

    private void initListener() {
        // This registration pairs with the unregister in onDetach, and without it the
        // refreshUserInfo subscriber would never run.
        EventBus.getDefault().register(this);
        layoutAvatar.setOnClickListener(this);
        layoutBindPhone.setOnClickListener(this);
        layoutChangeNick.setOnClickListener(this);
        layoutChangePassword.setOnClickListener(this);
        layoutQqState.setOnClickListener(this);
        layoutWechatState.setOnClickListener(this);
        layoutWeiboState.setOnClickListener(this);
        layoutUpgrade.setOnClickListener(this);
        layout_cache.setOnClickListener(this);
        tvLogout.setOnClickListener(this);
        layoutDescribe.setOnClickListener(this);
        // Starts the first profile fetch last, after every row has its listener.
        getUserInfoByNetwork();
    }

    private void bindCacheInfo() {
        // Starts as null, so if the size lookup throws, setText(null) leaves the row blank instead
        // of showing a stale value.
        String totalCacheSize = null;
        try {
            totalCacheSize = DataCleanManager.getTotalCacheSize(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_cache_size.setText(totalCacheSize);
    }

    private void getUserInfoByNetwork() {
        // With no logged-in uid, no request is sent, userInfoBean stays null, and the rows keep
        // their layout defaults.
        if (TextUtils.isEmpty(ConfigInfoManager.getInstance().getLoginUserInfo().getUid())) return;
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
        params.put("apiName", "getUserInfo");
        // The tag "getUserInfo" is the case onNext matches to parse and bind the reply.
        ApiMethod.getUserInfo(this, params, "getUserInfo");
    }

    /**
     * Receives the URL that the upload reply returned, so the avatar is saved only after the
     * picture is already stored on the server.
     */
    private void editAvatar(String avatar) {
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid", uid);
        params.put("avatar", avatar);
        params.put("apiName", "editAvatar");
        ApiMethod.editAvatar(this, params, "editAvatar");
    }

    /**
     * Sends the whole file as the multipart part named "picture", keeping the file's own name;
     * onNext handles the reply under "uploadpic".
     */
    private void uploadPic(String path) {
        File file = new File(path);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("picture", file.getName(), requestFile);
        ApiMethod.uploadPic(this, body, "uploadpic");
    }

    /**
     * The type is 1 for WeChat, 2 for QQ and 3 for Weibo, as the click handlers pass them; onNext
     * refreshes the profile after the reply.
     */
    private void notbindUser(int type, String uid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("uid", uid);
        params.put("apiName", "notbindUser");
        ApiMethod.notbindUser(this, params);
    }

    /**
     * Binds a WeChat login to the current account; the uid is added only when it is non-empty, so
     * with nobody logged in the request carries just the token and openid.
     */
    public void getAccessTokenAndLoginForApp(String accessToken, String openid) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("openid", openid);
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        params.put("apiName", "getAccessTokenAndOpenid");
        ApiMethod.getAccessTokenAndOpenid(this, params);
    }

    /**
     * Same pattern for Weibo, but it puts no apiName in the params and passes the tag as an
     * argument instead.
     */
    public void loginForAppWeibo(String accessToken, String id) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("id", id);
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        ApiMethod.loginForAppWeibo(this, params, "loginForAppWeibo");
    }

    /**
     * Like the Weibo call, plus a fixed type of "1" sent as a string; the reply shares the
     * bind-success branch in onNext.
     */
    public void loginForAppQQ(String accessToken, String id) {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("id", id);
        params.put("type", "1");
        String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
        if (!TextUtils.isEmpty(uid))
            params.put("uid", uid);
        ApiMethod.loginForAppQQ(this, params, "loginForAppQQ");
    }

    /**
     * Fills each row from the bean, with each social row showing bounded or unbounded from its
     * flag.
     */
    private void bindData(UserInfoBean userInfoBean) {
        tvBindPhone.setText(userInfoBean.getMobile());
        tvNick.setText(userInfoBean.getUsername());
        tvSignature.setText(userInfoBean.getSignature());
        ImageLoaderUtils.displayCircle(getActivity(), ivAvatar, userInfoBean.getAvatar());
        if (userInfoBean.isBindWeixin()) {//绑定了微信
            tvWechatState.setText(getResources().getString(R.string.bounded));
        } else {
            tvWechatState.setText(getResources().getString(R.string.unbounded));
        }
        if (userInfoBean.isBindQq()) {//绑定了qq
            tvQqState.setText(getResources().getString(R.string.bounded));
        } else {
            tvQqState.setText(getResources().getString(R.string.unbounded));
        }
        if (userInfoBean.isBindWeibo()) {//绑定了微博
            tvWeiboState.setText(getResources().getString(R.string.bounded));
        } else {
            tvWeiboState.setText(getResources().getString(R.string.unbounded));
        }
        // The row is only ever made visible here, never hidden, so once shown it stays visible for
        // this view; for example, type 1 shows it, while type 3 leaves the layout's default.
        if (userInfoBean.getType() != 3) {//没有通过认证，显示“认证”选项
            layoutUpgrade.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides any loading dialog first, because the social bind rows show one before they call into
     * the activity; reply names that none of the cases match are ignored.
     */
    @Override
    public void onNext(BaseResponse response) {
        hiddenLoadingView();
        if (response != null) {
            Logger.d(response);
            switch (response.getApiName()) {
                case "getUserInfo":
                    // Serializes the untyped data back to JSON and parses it into UserInfoBean,
                    // since getData() returns a generic object.
                    userInfoBean = JSONParseUtils.parse(GsonUtil.objToJson(response.getData()), UserInfoBean.class);
                    bindData(userInfoBean);
                    break;
                case "uploadpic":
                    // The upload reply's data is the stored picture URL; it is shown at once,
                    // before editAvatar has saved it to the profile.
                    ImageLoaderUtils.displayCircle(getActivity(), ivAvatar, response.getData().toString());
                    editAvatar(response.getData().toString());
                    break;
                case "editAvatar":
                    // Success is detected by comparing the message to a string resource; any other
                    // message produces neither a toast nor an event.
                    if (response.getMessage().equals(getResources().getString(R.string.operation_is_successful))) {
                        ToastUtils.showShort(getResources().getString(R.string.modify_the_success));
                        // This event also reaches this fragment's own refreshUserInfo, so the
                        // profile is fetched again after the avatar changes.
                        EventBus.getDefault().post(new UserInfoEvent());
                    }
                    break;
                case "notbindUser":
                    ToastUtils.showShort(getResources().getString(R.string.unbind_success));
                    // Fetches the profile again so that the unbound row's label and userInfoBean's
                    // flags change to unbounded.
                    getUserInfoByNetwork();
                    break;
                case "addOrganizationInfo":
                    ToastUtils.showShort(response.getMessage());
                    // Shows the server's message and then pushes the verification-success page
                    // onto the fragment stack.
                    start(VerifySuccessFragment.newInstance());
                    break;
                case "getAccessTokenAndOpenid":
                case "loginForAppWeibo":
                case "loginForAppQQ":
                    // All three social bind replies end the same way: a toast, then a refresh so
                    // the row shows bounded.
                    ToastUtils.showShort(getResources().getString(R.string.bind_success));
                    getUserInfoByNetwork();
                    break;
            }
        }
    }

    @Override
    public void onBizError(BaseResponse baseResp) {
        hiddenLoadingView();
        String msg = baseResp.getMessage();
        if (baseResp.getCode() != BaseSuccessObserver.CODE_SUCCESS) {
            tvBindPhone.setText("");
            tvNick.setText("");
            ivAvatar.setImageResource(R.drawable.iv_default_avatar);
            tvWechatState.setText(getResources().getString(R.string.unbounded));
            tvQqState.setText(getResources().getString(R.string.unbounded));
            tvWeiboState.setText(getResources().getString(R.string.unbounded));
            layoutUpgrade.setVisibility(View.VISIBLE);
        } else {
            // A business error that still carries the success code only shows its message as a
            // toast.
            ToastUtils.showShort(msg);
        }
        Logger.d(baseResp);
    }

    @Override
    public void onDetach() {
        // Ends the EventBus registration made in initListener, so no UserInfoEvent reaches a
        // detached fragment.
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Only the first returned image is used, and nothing is uploaded when its compressed path
        // is null.
        if (result.getImages().get(0).getCompressPath() != null) {
            uploadPic(result.getImages().get(0).getCompressPath());
        }
    }

    /**
     * A failed pick does nothing, because no loading dialog is shown for picking that would need
     * to be hidden.
     */
    @Override
    public void takeFail(TResult result, String msg) {
    }

    @Override
    public void takeCancel() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshUserInfo(UserInfoEvent event) {
        getUserInfoByNetwork();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                photoPopupWindow = new PhotoPopupWindow(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The two popup buttons pass source 1 and source 2 to the helper with the
                        // shared picker, then close the popup.
                        customHelper.choseImage(getTakePhoto(), 1);
                        photoPopupWindow.dismiss();
                    }
                }, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        customHelper.choseImage(getTakePhoto(), 2);
                        photoPopupWindow.dismiss();
                    }
                });
                photoPopupWindow.showAtLocation(rootView,
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.layout_bind_phone:
                start(ChangePhoneFragment.newInstance());
                break;
            case R.id.layout_cache:
                // Clears the cache and then reads the size again, so the row shows what is left
                // after clearing.
                DataCleanManager.clearAllCache(mContext);
                bindCacheInfo();
                ToastUtils.showShort("清理缓存成功");
                break;
            case R.id.layout_change_nick:
                Bundle bundle = new Bundle();
                // Passes the currently displayed nickname under "nickName", so the editor starts
                // with the current value.
                bundle.putString("nickName", tvNick.getText().toString());
                ChangeNickFragment fragment = ChangeNickFragment.newInstance();
                fragment.setArguments(bundle);
                start(fragment);
                break;
            case R.id.layout_change_password:
                start(ChangePasswordFragment.newInstance());
                break;
            case R.id.layout_signature://编辑个性签名
                DescribeFragment describeFragment = DescribeFragment.newInstance();
                Bundle signatureBundle = new Bundle();
                signatureBundle.putString("signature", tvSignature.getText().toString());
                describeFragment.setArguments(signatureBundle);
                start(describeFragment);
                break;
            case R.id.layout_upgrade:
                // userInfoBean is set only by the getUserInfo response. This branch, and the three
                // binding rows below, read it, so they ignore a tap until it has come.
                if (userInfoBean == null) break;
                // The choice goes in this order: a checkStatus of 1 opens the status screen with
                // applyType; otherwise type 1 launches verification with 0, and any other type
                // launches it with 1. For example, checkStatus 0 and type 2 give 1.
                if (userInfoBean.getCheckStatus() == 1) {//进行审核状态
                    VerifyStatusActivity.launch((BaseActivity) getActivity(), userInfoBean.getApplyType());
                } else if (userInfoBean.getType() == 1) {
                    UserVerifyFirebirdActivity.launch((BaseActivity) getActivity(), 0);
                } else {
                    UserVerifyFirebirdActivity.launch((BaseActivity) getActivity(), 1);
                }
                break;
            case R.id.layout_qq_state:
                if (userInfoBean == null) break;
                if (userInfoBean.isBindQq()) {//绑定了QQ
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("")
                            .setMessage("确定要解绑QQ吗？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Type 2 is the QQ code for the unbind call; the uid is read
                                    // when the user confirms, not when the dialog opens.
                                    notbindUser(2, ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {//没有绑定qq
                    if (getActivity() != null) {
                        // The host must be MineInfoActivity for this cast; the loading dialog
                        // stays up until onNext or onBizError handles the bind reply.
                        showLoadingDialog();
                        ((MineInfoActivity) getActivity()).getSocialInfo(SHARE_MEDIA.QQ);
                    }
                }
                break;
            case R.id.layout_wechat_state:
                if (userInfoBean == null) break;
                if (userInfoBean.isBindWeixin()) {//绑定了微信
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("")
                            .setMessage("确定要解绑微信吗？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Type 1 is the WeChat code for the unbind call.
                                    notbindUser(1, ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {//没有绑定微信
                    if (getActivity() != null) {
                        showLoadingDialog();
                        ((MineInfoActivity) getActivity()).getSocialInfo(SHARE_MEDIA.WEIXIN);
                    }
                }
                break;
            case R.id.layout_weibo_state:
                if (userInfoBean == null) break;
                if (userInfoBean.isBindWeibo()) {//绑定了微博
                    new QMUIDialog.MessageDialogBuilder(getActivity())
                            .setTitle("")
                            .setMessage("确定要解绑微博吗？")
                            .addAction("取消", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                }
                            })
                            .addAction("确定", new QMUIDialogAction.ActionListener() {
                                @Override
                                public void onClick(QMUIDialog dialog, int index) {
                                    dialog.dismiss();
                                    // Type 3 is the Weibo code for the unbind call.
                                    notbindUser(3, ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                                }
                            })
                            .create(R.style.QMUI_Dialog).show();
                } else {//没有绑定微博
                    if (getActivity() != null) {
                        showLoadingDialog();
                        ((MineInfoActivity) getActivity()).getSocialInfo(SHARE_MEDIA.SINA);
                    }
                }
                break;
            case R.id.tv_logout:
                new QMUIDialog.MessageDialogBuilder(getActivity())
                        .setTitle("")
                        .setMessage("确定要退出登录吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction("确定", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                                // The push alias is removed while the uid can still be read,
                                // because the next line clears the saved login.
                                BizUtil.rmPushAlias(ConfigInfoManager.getInstance().getLoginUserInfo().getUid());
                                ConfigInfoManager.getInstance().saveLoginUserInfo(null);
                                ConfigInfoManager.getInstance().saveMyTagList(null);
                                ConfigInfoManager.getInstance().saveOtherTagList(null);
                                // These events let other screens refresh, and the receivers of
                                // UserInfoEvent also include this fragment, whose refetch stops at
                                // once because the uid is now empty.
                                EventBus.getDefault().post(new UserInfoEvent());
                                EventBus.getDefault().post(new RefreshMarketEvent());
                                // Posted as sticky so that a subscriber registering after this
                                // point, such as a screen created later, still receives it.
                                EventBus.getDefault().postSticky(new LoginChangeHomeEvent());
                                // The login screen is started before the host is finished, so the
                                // app keeps a screen in front.
                                LoginActivity.launch(getActivity());
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        })
                        .create(R.style.QMUI_Dialog).show();
                break;
        }
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // The picker proxy calls this before each picker method; WAIT means a permission request
        // is pending, so the call's parameters are kept to be resumed later.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Forwards every result to the picker first, because camera and gallery results return
        // here and the picker turns them into takeSuccess, takeFail or takeCancel.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //以下代码为处理动态权限所需
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Replays the stored invokeParam according to the user's answer, which completes a pick
        // that the WAIT check had stopped.
        PermissionManager.handlePermissionsResult(getActivity(), type, invokeParam, this);
    }

    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Wraps the implementation in an invocation-handler proxy, so invoke checks
            // permissions before any picker method runs; this fragment is both the host and the
            // result listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    public Dialog getLoadingDialog() {
        // Builds a new loading tip dialog on each call instead of reusing one, so no dialog
        // instance is shared between calls.
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("获取数据中")
                .create();
    }
}
