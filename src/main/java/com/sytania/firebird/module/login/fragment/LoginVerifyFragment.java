/*
 * Runs the phone-and-SMS-code login screen. Pressing tv_operation checks the phone, requests a
 * code and starts a countdown on that same view. The confirm button, enabled only while the
 * visible inputs are filled, sends phone and code as a registerByMobile request, which onNext
 * treats as a login. Social buttons record the platform and ask the hosting LoginActivity for a
 * social account, and the token overrides send it on. All results come back through onNext, keyed
 * by apiName, and failures through onBizError.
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

public class LoginVerifyFragment extends LoginBaseFragment implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_verify_num)
    EditText etVerifyNum;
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
     * Created lazily by countDown and reused until releaseCount cancels it and sets it to null.
     */
    private FbVerifyCodeCountDown countDown;//计时器
    /**
     * 1微信  2 qq 3微博
     */
    private int loginTypeSocial = -1;
    public static LoginVerifyFragment newInstance() { return new LoginVerifyFragment(); }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_verify;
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
        // Each social case stores the platform code in loginTypeSocial before calling
        // getSocialInfo, so thirdLoginLogic can pass it to BindPhoneActivity later. The casts
        // require a LoginActivity host.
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
                // Passes index 1 where the password screen passes 0.
                if (getActivity() != null) {
                    ((LoginActivity) getActivity()).switchFragment(1);
                }
                break;
            case R.id.tv_licence:
                if (getActivity() != null) {
                    PureWebActivity.launch(getActivity(),"file:///android_asset/fb_licence.html","用户协议");
                }
                break;
            case R.id.tv_operation:
                getVerifyCode();
                break;
            case R.id.tv_privacy:
                if (getActivity() != null) {
                    PureWebActivity.launch(getActivity(),"file:///android_asset/fb_privacy.html","隐私政策");
                }
                break;
            case R.id.tv_sure:
                // The phone is checked first and a failure there stops before the code is
                // examined; a valid pair goes to registerCode.
                if (checkPhone()&&checkVerifyCode()){
                    registerCode(etPhone.getText().toString(),etVerifyNum.getText().toString());
                }
                break;
        }
    }

    /**
     * One watcher serves both inputs, so editing either re-runs checkEtContent; tv_operation here
     * requests a code rather than opening password recovery.
     */
    private void initListener() {
        tvChangeType.setOnClickListener(this);
        tv_operation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        ivWechat.setOnClickListener(this);
        ivWeibo.setOnClickListener(this);
        ivQq.setOnClickListener(this);
        etPhone.addTextChangedListener(watcher);
        etVerifyNum.addTextChangedListener(watcher);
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
     * Enables tvSure only when every shown input is non-empty, and hidden inputs are skipped; e.g.
     * phone filled but code empty leaves it disabled. It runs only on edits, so the layout sets
     * the starting state.
     */
    private void checkEtContent() {
        boolean canClick = true;
        if (etPhone.isShown()) {
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                canClick = false;
            }
        }
        if (etVerifyNum.isShown()) {
            if (TextUtils.isEmpty(etVerifyNum.getText().toString())) {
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
     * Empty input and a number rejected by RegexUtils.isMobileExact each get their own toast; only
     * an exact match returns true.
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
    private boolean checkVerifyCode() {
        if (TextUtils.isEmpty(etVerifyNum.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        return true;
    }
    /**
     * The countdown starts right after sendSms is issued, before any response arrives; an invalid
     * phone skips both.
     */
    private void getVerifyCode(){
        if(checkPhone()){
            sendSms(etPhone.getText().toString());
            countDown();
        }
    }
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
        // Cancels the timer on every pause and clears the field, so the next code request starts a
        // fresh countdown.
        releaseCount();
    }

    /**
     * The apiName "registerByMobile" routes the reply to the login case in onNext.
     */
    private void registerCode(String phone, String verifyCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("code", verifyCode);
        map.put("apiName","registerByMobile");
        ApiMethod.registerByMobile(this, map);
    }

    /**
     * The request is tagged getSms both in the map and as the third argument, and its reply only
     * shows a toast because getVerifyCode has already started the countdown.
     */
    private void sendSms(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("apiName", "getSms");
        ApiMethod.getSms(this, map, "getSms");
    }

    @Override
    public void getAccessTokenAndLoginForApp(String token, String openid) {
        // The reply, tagged getAccessTokenAndOpenid, is handled by thirdLoginLogic.
        HashMap<String, String> map = new HashMap<>();
        map.put("accessToken", token);
        map.put("openid", openid);
        map.put("apiName", "getAccessTokenAndOpenid");
        ApiMethod.getAccessTokenAndOpenid(this, map);
    }

    @Override
    public void loginForAppWeibo(String token, String openid) {
        // Weibo and QQ send the openid under "id" and pass their apiName as an argument instead of
        // in the map.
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
     * A non-empty uid logs the user in through BizUtil.loginSuccess. Otherwise BindPhoneActivity
     * opens with the bean's id and the stored platform code, which is -1 if no social button was
     * pressed here.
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
        // The loading view is hidden before the switch, so every successful reply closes it. The
        // data is turned back into JSON and parsed into UserLoginInfoBean only by the login cases.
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
            default:
        }
    }

    @Override
    public void onBizError(BaseResponse response) {
        // Every error code, including 900, shows the server's message here, and the loading view
        // is hidden afterwards.
        Logger.d(response);
        ToastUtils.showShort(response.getMessage());
        hiddenLoadingView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public Dialog getLoadingDialog() {
        // Each call builds a new loading tip dialog rather than reusing one.
        return new QMUITipDialog.Builder(getContext())
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("获取数据中")
                .create();
    }
}
