/*
 * Runs a two-mode phone verification screen. In bind mode, a third-party login account is tied to
 * a mobile number and then logged in. In find-password mode, the number and SMS code are checked
 * before moving on to the password reset screen. Arguments stored by newInstance are read in
 * initViews, which sets the mode-specific texts and wires clicks and text watchers. Both modes
 * share one flow: request a code through tv_operation, which also starts a countdown, then submit
 * through tv_sure once both fields pass validation. Server replies arrive in onNext and are routed
 * by API name, while failures are shown as toasts by onBizError.
 */
package com.sytania.firebird.module.login.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.utils.GsonUtil;
import com.sytania.firebird.utils.PhoneValidUtil;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.utils.json.JSONParseUtils;
import com.sytania.firebird.widget.FbVerifyCodeCountDown;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 绑定手机号\找回密码 页
 */
public class BindPhoneFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Values for the "type" argument. bindView sets no texts for any other value, and onClick
     * submits any non-bind value as find-password.
     */
    public static final int TYPE_BIND_PHONE = 1;
    public static final int TYPE_FIND_PASSWORD = 2;
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tv_page_title;
    @BindView(R.id.tv_sub_title)
    TextView tvSubTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.et_verify_num)
    EditText etVerifyNum;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.layout_code_with_operation)
    RelativeLayout layoutCodeWithOperation;

    /**
     * Created lazily by countDown and discarded in onPause, so a fresh timer is built after every
     * pause.
     */
    private FbVerifyCodeCountDown countDown;
    /**
     * Bind mode is used when no "type" argument is supplied.
     */
    private int type = TYPE_BIND_PHONE;

    /**
     * 绑定手机号传递的参数
     */
    private String id;
    /**
     * Sent as the "type" field of the bind request. It stays -1, and id stays null, when the
     * fragment was made with the one-argument newInstance.
     */
    private int socialType = -1;

    /**
     * Find-password entry point; only the mode is stored, so id and socialType keep their
     * defaults.
     */
    public static BindPhoneFragment newInstance(int type) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle data = new Bundle();
        data.putInt("type", type);
        bindPhoneFragment.setArguments(data);
        return bindPhoneFragment;
    }

    /**
     * Bind entry point; carries the third-party account id and login type that thirdBindMobile
     * later sends along with the phone and code.
     */
    public static BindPhoneFragment newInstance(int type, String id, int socialType) {
        BindPhoneFragment bindPhoneFragment = new BindPhoneFragment();
        Bundle data = new Bundle();
        data.putInt("type", type);
        data.putInt("socialType", socialType);
        data.putString("id", id);
        bindPhoneFragment.setArguments(data);
        return bindPhoneFragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Each key is read only if present, so an absent key keeps the field's default instead of
        // the Bundle's 0 or null fallback.
        Bundle data = getArguments();
        if (data != null) {
            if (data.containsKey("type")) //页面类型：绑定手机号或找回密码
                type = data.getInt("type");
            if (data.containsKey("id")) //绑定手机号传递的用户id
                id = data.getString("id");
            if (data.containsKey("socialType")) //第三方登录，的登录类型
                socialType = data.getInt("socialType");
        }
        // bindView must run after the arguments are read, because it picks the page texts from
        // type.
        bindView();
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActivity returns null once the fragment is detached, and the click then does
                // nothing.
                if(getActivity() != null)
                {
                    getActivity().finish();
                }
            }
        });
        ntb.setBarBackground(Color.TRANSPARENT);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    private void bindView(){
        if(type == TYPE_BIND_PHONE){
            tv_page_title.setText("绑定手机号");
            tvSubTitle.setText("将会为你推送更多精彩内容");
            tvSure.setText("登录");
        }else if(type == TYPE_FIND_PASSWORD){
            tv_page_title.setText("找回密码");
            tvSubTitle.setText("验证注册手机号，为你找回密码");
            tvSure.setText("下一步");
        }
    }

    private void initListener() {
        tvOperation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        etPhone.addTextChangedListener(watcher);
        etVerifyNum.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operation:  //获取验证码
                getVerifyCode();
                break;
            case R.id.tv_sure:
                //绑定手机号流程
                if(type == TYPE_BIND_PHONE){
                    // The checks short-circuit, so an invalid phone shows only its own toast and
                    // the code is not checked. When both pass, the phone, socialType, id and code
                    // are submitted for binding.
                    if (checkPhone() && checkVerifyCode())
                        thirdBindMobile(etPhone.getText().toString(), socialType, id, etVerifyNum.getText().toString());
                }else {  //找回密码
                    // Find-password submits only the phone and code, after the same two checks.
                    if (checkPhone() && checkVerifyCode())
                        validMobileAndCode(etPhone.getText().toString(), etVerifyNum.getText().toString());
                }
                break;
        }
    }

    /**
     * The countdown starts only when the phone passes checkPhone. It starts as soon as the request
     * is sent, without waiting for the server's reply.
     */
    private void getVerifyCode() {
        if (checkPhone()) {
            sendSms(etPhone.getText().toString());
            countDown();
        }
    }

    /**
     * Empty input and malformed input get different toasts; the format rule itself is in
     * PhoneValidUtil.isMobileNO.
     */
    private boolean checkPhone() {
        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号");
            return false;
        }
        if (!PhoneValidUtil.isMobileNO(phone)) {
            ToastUtils.showShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * Only checks that the code is non-empty; whether the code is correct is decided by the
     * server.
     */
    private boolean checkVerifyCode() {
        if (TextUtils.isEmpty(etVerifyNum.getText().toString())) {
            ToastUtils.showShort("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * tv_sure is enabled only while every visible field has text, and a field that is not shown
     * never blocks it. For example, a filled phone with an empty code disables the button, and
     * typing one digit into the code enables it again.
     */
    private void checkEtContent() {
        boolean isEnable = true;
        if (etPhone.isShown() && TextUtils.isEmpty(etPhone.getText().toString())) {
            isEnable = false;
        }
        if (etVerifyNum.isShown() && TextUtils.isEmpty(etVerifyNum.getText().toString())) {
            isEnable = false;
        }
        if (isEnable) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }
    }

    /**
     * Shared by both edit texts, so any edit to either field re-runs checkEtContent once the text
     * has changed.
     */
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
     * If a timer already exists it is reused and restarted rather than rebuilt. tvOperation is
     * handed to the timer together with the two durations.
     */
    private void countDown() {
        if (countDown == null) {
            countDown = new FbVerifyCodeCountDown(60050, 1000, tvOperation);
        }
        countDown.start();
    }

    /**
     * Cancels and drops the timer, so the next countDown call builds a new one.
     */
    private void releaseCount() {
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here means no timer keeps running while the fragment is paused.
        releaseCount();
    }

    /**
     * 发送验证码
     * @param userPhone
     */
    private void sendSms(String userPhone) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        // The "getSms" tag passed here is the name onNext matches for this reply. The other two
        // requests put their name into params as "apiName" instead.
        ApiMethod.getSms(this, params, "getSms");
    }

    /**
     * 校验 验证码
     * @param userPhone
     */
    private void validMobileAndCode(String userPhone, String verificationCode) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", userPhone);
        params.put("code", verificationCode);
        params.put("apiName", "validMobileAndCode");
        ApiMethod.validMobileAndCode(this, params);
    }

    /**
     * 绑定手机号
     * @param mobile
     * @param type
     * @param id
     * @param code
     */
    private void thirdBindMobile(String mobile, int type, String id, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // type is turned into a string because params holds only strings; the default yields "-1".
        params.put("type", "" + type);
        params.put("id", id);
        params.put("code", code);
        params.put("apiName", "thirdBindMobile");
        ApiMethod.thirdBindMobile(this, params);
    }

    @Override
    public void onNext(BaseResponse bean) {
        Logger.d(bean);
        // The reply data is serialized back to JSON so the bind case can parse it into
        // UserLoginInfoBean.
        String json = GsonUtil.objToJson(bean.getData());
        // Replies are routed by API name, and any other name is ignored.
        switch (bean.getApiName()) {
            case "getSms":
                ToastUtils.showShort("验证码已发送");
                break;
            case "thirdBindMobile":
                UserLoginInfoBean userLoginInfoBean = JSONParseUtils.parse(json, UserLoginInfoBean.class);
                // The host activity must be a BaseActivity for this cast to succeed.
                BizUtil.loginSuccess((BaseActivity) getActivity(), userLoginInfoBean);
                break;
            case "validMobileAndCode":
                // The phone is re-read from the field when the reply arrives and handed to
                // ResetPasswordFragment.
                start(ResetPasswordFragment.newInstance(etPhone.getText().toString()));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse responseBean) {
        Logger.d(responseBean);
        // The server's message is shown for whichever of the three requests failed.
        ToastUtils.showShort(responseBean.getMessage());
    }
}
