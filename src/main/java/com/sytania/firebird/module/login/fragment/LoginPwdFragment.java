/*
 * Runs the phone-and-password login screen. It keeps the confirm button enabled only while the
 * visible inputs are filled, checks the phone and password on confirm, and sends a login request
 * through ApiMethod with this fragment as the callback. Social buttons record the chosen platform
 * and ask the hosting LoginActivity for a social account, and the token overrides forward that
 * account to the server. Each result returns through onNext, which hides the loading view and
 * switches on the response's apiName, so every request must carry a name that one of its cases
 * matches; failures go to onBizError.
 */
package com.sytania.firebird.module.login.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.module.common.PureWebActivity;
import com.sytania.firebird.module.login.BindPhoneActivity;
import com.sytania.firebird.module.login.FindPasswordActivity;
import com.sytania.firebird.module.login.LoginActivity;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.FbVerifyCodeCountDown;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;

public class LoginPwdFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_change_type)
    TextView tvChangeType;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_qq)
    ImageView ivQq;
    @BindView(R.id.iv_weibo)
    ImageView ivWeibo;
    @BindView(R.id.tv_operation)
    TextView tv_operation;

    @BindView(R.id.tv_licence)
    TextView tv_licence;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;
    /**
     * Created lazily by countDown and reused by later calls; releaseCount cancels it and drops the
     * reference, so the next countDown builds a new one bound to tv_operation.
     */
    private FbVerifyCodeCountDown countDown;

    /**
     * 1微信  2 qq 3微博
     */
    private int loginTypeSocial = -1;
    public static LoginPwdFragment newInstance() { return new LoginPwdFragment(); }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_pwd;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setBarBackground(Color.TRANSPARENT);
    }

    @Override
    public void onClick(View v) {
        // Each social case shows the loading dialog and stores the platform code in
        // loginTypeSocial before calling LoginActivity.getSocialInfo, so the code is already set
        // when a later response reaches thirdLoginLogic. Each cast requires the host to be a
        // LoginActivity; the null checks only skip the action while the fragment has no activity.
        switch (v.getId()) {
            case R.id.iv_qq:
                if (getActivity() != null) {
                    showLoadingDialog();
                    loginTypeSocial=2;
                    ((LoginActivity) getActivity()).getSocialInfo(SHARE_MEDIA.QQ);
                }
                break;
            case R.id.iv_wechat:
                if (getActivity() != null) {
                    showLoadingDialog();
                    loginTypeSocial=1;
                    ((LoginActivity) getActivity()).getSocialInfo(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.iv_weibo:
                if (getActivity() != null) {
                    showLoadingDialog();
                    loginTypeSocial=3;
                    ((LoginActivity) getActivity()).getSocialInfo(SHARE_MEDIA.SINA);
                }
                break;
            case R.id.tv_change_type:
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).switchFragment(0);
                }
                break;
            case R.id.tv_licence:
                if (getActivity() != null) {
                    PureWebActivity.launch(getActivity(),"file:///android_asset/fb_licence.html","用户协议");
                }
                break;
            case R.id.tv_operation:
                forgetPassword();
                break;
            case R.id.tv_privacy:
                if (getActivity() != null) {
                    PureWebActivity.launch(getActivity(),"file:///android_asset/fb_privacy.html","隐私政策");
                }
                break;
            case R.id.tv_sure:
                // && stops at the first failing check, so only that check's toast appears; e.g.
                // phone "123" fails isMobileExact, the password is never examined and no request
                // is sent.
                if (checkPhone()&&checkPassword()){
                    loginByPassword(etPhone.getText().toString(),etPassword.getText().toString());
                }
                break;
        }
    }

    /**
     * One shared watcher serves both inputs, so editing either field re-runs checkEtContent; on
     * this screen tv_operation leads to forgetPassword through onClick.
     */
    private void initListener() {
        tvChangeType.setOnClickListener(this);
        tv_operation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        etPassword.addTextChangedListener(watcher);
        etPhone.addTextChangedListener(watcher);
        tv_licence.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
    }

    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            checkEtContent();
        }
    };

    /**
     * Enables tvSure only when each input that is currently shown (the view and all its ancestors
     * visible) is non-empty, so a hidden input never blocks it. With the phone filled and the
     * password empty the result is disabled; if the password field were hidden, the same state
     * would enable the button. It runs only from the watcher, so before the first edit the button
     * keeps the state the layout gives it.
     */
    private void checkEtContent() {
        boolean canClick = true;
        if (etPhone.isShown()) {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                canClick = false;
            }
        }
        if (etPassword.isShown()) {
            if (TextUtils.isEmpty(etPassword.getText().toString())) {
                canClick = false;
            }
        }

        if (canClick) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }
    /**
     * Empty input and a number rejected by RegexUtils.isMobileExact get different toasts; only a
     * non-empty number that passes the regex returns true.
     */
    private boolean checkPhone() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        } else if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }
    private boolean checkPassword() {
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        return true;
    }
    private void forgetPassword(){
        FindPasswordActivity.launch((BaseActivity) getActivity());
    }
    /**
     * Starts the shared timer on tv_operation and builds it only when none exists; in this class
     * it is reached only from onNext after a getRegisterSms result.
     */
    private void countDown(){
        if (countDown == null) {
            countDown = new FbVerifyCodeCountDown(60050, 1000, tv_operation);
        }
        countDown.start();
    }
    private void releaseCount() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels any running timer on every pause and clears the field, so the next countDown
        // starts a fresh instance instead of restarting the cancelled one.
        releaseCount();
    }

    /**
     * The apiName "registerByMobile" shares the login case in onNext, so a successful registration
     * is passed straight to BizUtil.loginSuccess.
     */
    private void registerCode(String phone, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCode);
        map.put("apiName","registerByMobile");
        ApiMethod.registerByMobile(this, map);
    }
    private void registerPassword(String phone, String verifyCode,String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCode);
        map.put("password", password);
        map.put("apiName", "registerByPassword");
        ApiMethod.registerByPassword(this, map);
    }
    /**
     * The apiName put in the map is the key onNext switches on when the response comes back.
     */
    private void loginByPassword(String phone,String password) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("password", password);
        map.put("apiName", "loginByPassword");
        ApiMethod.loginByPassword(this, map);
    }

    @Override
    public void getAccessTokenAndLoginForApp(String token, String openid) {
        // The server result is tagged getAccessTokenAndOpenid and is handled by thirdLoginLogic,
        // as are the Weibo and QQ results.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("openid", openid);
        map.put("apiName", "getAccessTokenAndOpenid");
        ApiMethod.getAccessTokenAndOpenid(this, map);
    }

    @Override
    public void loginForAppWeibo(String token, String openid) {
        // Weibo and QQ send the openid under the key "id" and pass their apiName as a separate
        // argument rather than in the map.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("id", openid);
        ApiMethod.loginForAppWeibo(this, map,"loginForAppWeibo");
    }
    @Override
    public void loginForAppQQ(String token, String openid) {
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("id", openid);
        map.put("type", "1");
        ApiMethod.loginForAppQQ(this, map,"loginForAppQQ");
    }
    /**
     * A non-empty uid sends the parsed user to BizUtil.loginSuccess. Otherwise BindPhoneActivity
     * is launched with the bean's id and the platform code stored by onClick (1, 2 or 3, or -1 if
     * no social button was pressed in this instance). The bean is used without a null check, so
     * data must parse to an object.
     */
    private void thirdLoginLogic(String data) {
        UserLoginInfoBean userLoginInfoBean = JSONParseUtils.parse(data, UserLoginInfoBean.class);
        if (!TextUtils.isEmpty(userLoginInfoBean.getUid())) {
            BizUtil.loginSuccess((BaseActivity) getActivity(), userLoginInfoBean);
        } else {
            BindPhoneActivity.launch((BaseActivity) getActivity(), userLoginInfoBean.getId(), loginTypeSocial);
        }
    }
    @Override
    public void onNext(BaseResponse response) {
        // The loading view is hidden before routing, so it closes for every successful response
        // whatever its apiName. The payload is turned back into JSON by GsonUtil and then parsed
        // into UserLoginInfoBean by the cases that need it, and unknown names fall to the empty
        // default.
        Logger.d(response);
        hiddenLoadingView();
        String data = GsonUtil.objToJson(response.getData());
        switch (response.getApiName()) {
            case "getSms":
                ToastUtils.showShort("验证码已发送");
                break;
            case "getRegisterSms":
                ToastUtils.showShort("验证码已发送");
                countDown();
                break;

            case "registerByMobile":
            case "registerByPassword":
            case "loginByPassword":
                UserLoginInfoBean beans = JSONParseUtils.parse(data, UserLoginInfoBean.class);
                BizUtil.loginSuccess((BaseActivity) getActivity(), beans);
                break;
            case "getAccessTokenAndOpenid":
            case "loginForAppWeibo":
            case "loginForAppQQ":
                thirdLoginLogic(data);
                break;
            default:
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        Logger.d(response);
        // Code 900 shows a fixed message instead of the server's text, and every other code shows
        // response.getMessage(); the loading view is hidden after the toast in both branches.
        if(response.getCode()==900){
            ToastUtils.showShort("您的账号不存在，请使用验证码登录");
        }else {
            ToastUtils.showShort(response.getMessage());
        }
        hiddenLoadingView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog getLoadingDialog() {
        // Each call builds a new loading-style tip dialog rather than returning a cached one.
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("获取数据中")
                .create();
    }
}
