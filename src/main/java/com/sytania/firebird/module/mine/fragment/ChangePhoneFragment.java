/*
 * Replaces the bound phone number in two stages on one screen. In the first stage the user
 * requests an SMS code for the stored number and submits it to validMobileAndCode. A success
 * result in onNext switches the layouts, the texts and determineReplacementPage to the second
 * stage. There, a new number and a code go to boundMobile. A successful bind writes the new number
 * into the saved login info, closes the page and posts UserInfoEvent. The back arrow returns from
 * the second stage to the first instead of closing.
 */
package com.sytania.firebird.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.BaseSuccessObserver;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.widget.FbVerifyCodeCountDown;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改手机号
 */
public class ChangePhoneFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_cur_phone)
    TextView tvCurPhone;
    @BindView(R.id.et_verify_num)
    EditText etVerifyNum;
    @BindView(R.id.tv_operation)
    TextView tvOperation;
    @BindView(R.id.layout_code_with_operation)
    RelativeLayout layoutCodeWithOperation;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.tvDescribe)
    TextView tvDescribe;
    @BindView(R.id.llBindCurrentPhone)
    LinearLayout llBindCurrentPhone;
    @BindView(R.id.llEditNewPhone)
    LinearLayout llEditNewPhone;
    private FbVerifyCodeCountDown countDown;
    private UserLoginInfoBean loginUserInfo;
    /**
     * Set to true only by a successful validMobileAndCode result and set back to false by the back
     * arrow; it decides which number the code button sends.
     */
    private boolean determineReplacementPage = false;//用来判断是否切换成确认更换界面了


    public static ChangePhoneFragment newInstance() {
        return new ChangePhoneFragment();
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        initListener();
    }

    @Override
    public void initTopBar() {

        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In the second stage, back restores the first stage's texts and layouts and
                // clears the code field, leaving etPhone's text as it is.
                if (determineReplacementPage) {
                    tvDescribe.setText(getResources().getString(R.string.describe_i));
                    tvSure.setText(getResources().getString(R.string.next_step));
                    llBindCurrentPhone.setVisibility(View.VISIBLE);
                    llEditNewPhone.setVisibility(View.GONE);
                    etVerifyNum.setText("");
                    determineReplacementPage = false;
                } else
                    pop();
            }
        });
        ntb.setTitleText("更换手机号");
    }


    private void initListener() {
        tvOperation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        loginUserInfo = ConfigInfoManager.getInstance().getLoginUserInfo();
        String curPhone = loginUserInfo.getMobile();
        // Masks the middle four of eleven digits, so 12345678901 shows as 123****8901.
        curPhone = curPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvCurPhone.setText("当前绑定手机号：" + curPhone);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_operation:
                if (fastClick()) return;
                // Step one requests the code for the stored number, step two for the new one; the
                // countdown starts before any result arrives.
                sendSms(determineReplacementPage ? etPhone.getText().toString() : loginUserInfo.getMobile());
                countDown();
                break;

            case R.id.tv_sure:
                Log.d("----", "onClick: ");
                // The stage is chosen by the button's current text, not by
                // determineReplacementPage; onNext and the back handler always change the text and
                // the flag together.
                if (tvSure.getText().toString().equals(getResources().getString(R.string.determine_replacement))) {
                    String newPhoneStr = etPhone.getText().toString();
                    // In the second stage the new number is checked before the code, so an empty
                    // number is reported first.
                    if (TextUtils.isEmpty(newPhoneStr)) {
                        ToastUtils.showShort("请输入更换的新手机号");
                        return;
                    }
                    String numberStr = etVerifyNum.getText().toString();
                    if (TextUtils.isEmpty(numberStr)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    // uid comes from the login info loaded in initListener.
                    boundMobile(newPhoneStr, numberStr, loginUserInfo.getUid());

                } else {
                    String numberStr = etVerifyNum.getText().toString();
                    if (TextUtils.isEmpty(numberStr)) {
                        ToastUtils.showShort("请输入验证码");
                        return;
                    }
                    // The first stage checks the code against the stored number, not against
                    // anything typed in etPhone.
                    validMobileAndCode(loginUserInfo.getMobile(), numberStr);

                }
                break;
        }
    }


    /**
     * 发送短信
     *
     * @param mobile
     */
    private void sendSms(String mobile) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The getSms tag matches the case labels in onNext and onBizError; both stages use this
        // method with different numbers.
        ApiMethod.getSms(this, params, "getSms");
    }

    /**
     * 验证手机号码和验证码
     *
     * @param mobile
     * @param code
     */
    private void validMobileAndCode(String mobile, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        // apiName travels inside the parameter map, and its value matches the validMobileAndCode
        // case labels below.
        params.put("apiName", "validMobileAndCode");
        ApiMethod.validMobileAndCode(this, params);

    }

    /**
     * 修改手机号码
     *
     * @param mobile
     * @param code
     * @param uid
     */
    private void boundMobile(String mobile, String code, String uid) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("uid", uid);
        params.put("apiName", "boundMobile");
        ApiMethod.boundMobile(this, params);

    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        if (baseResponse != null) {
            Logger.d(baseResponse);
            int code = baseResponse.getCode();  //200  成功

            switch (baseResponse.getApiName()) {
                case "getSms":  //短信验证码

                    break;
                case "validMobileAndCode":   //验证手机号码和验证码
                    Log.d("--- ", "onNext  13156 : " );
                    // After any validation result the countdown is cancelled and the button text
                    // is reset, so a code for the new number can be requested at once; only
                    // CODE_SUCCESS moves on to the second stage.
                    releaseCount();
                    tvOperation.setText("获取验证码");
                    if (code == BaseSuccessObserver.CODE_SUCCESS) {
                        tvDescribe.setText(getResources().getString(R.string.describe_ii));
                        tvSure.setText(getResources().getString(R.string.determine_replacement));
                        llBindCurrentPhone.setVisibility(View.GONE);
                        llEditNewPhone.setVisibility(View.VISIBLE);
                        // Both stages share this code field, so it is emptied before the second
                        // code is entered.
                        etVerifyNum.setText("");
                        determineReplacementPage = true;
                    }

                    break;
                case "boundMobile":
                    Log.d("--- ", "onNext  58387373 : " );
                    if (code == BaseSuccessObserver.CODE_SUCCESS) {
                        //保存最新的手机号到本地
                        UserLoginInfoBean loginUserInfo = ConfigInfoManager.getInstance().getLoginUserInfo();
                        loginUserInfo.setMobile(etPhone.getText().toString());
                        ConfigInfoManager.getInstance().saveLoginUserInfo(loginUserInfo);
                        // pop runs first, and then the event is posted and the toast shown.
                        pop();
                        EventBus.getDefault().post(new UserInfoEvent());
                        ToastUtils.showShort("绑定成功");

                    }
                    break;

                case "modifyPassword":
                    ToastUtils.showShort("密码修改成功");
                    pop();
                    break;
            }

        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // Each handled API name shows the server's message; the stage and the countdown are left
        // unchanged.
        switch (baseResponse.getApiName()) {
            case "getSms":  //短信验证码
                ToastUtils.showShort(baseResponse.getMessage());
                break;
            case "validMobileAndCode":
                ToastUtils.showShort(baseResponse.getMessage());
                break;
            case "boundMobile":
                ToastUtils.showShort(baseResponse.getMessage());
                break;
            case "modifyPassword":
                ToastUtils.showShort(baseResponse.getMessage());
                break;
        }
    }


    /**
     * 验证码倒计时
     */
    private void countDown() {

        if (countDown == null) {
            // 60050 ms in total with 1000 ms ticks; the timer is reused until releaseCount clears
            // it.
            countDown = new FbVerifyCodeCountDown(60 * 1000 + 50L, 1000L, tvOperation);
        }
        countDown.start();
    }

    /**
     * 停止计时
     */
    private void releaseCount() {
        // Cancels and drops the timer so the next countDown call starts a new full-length one; it
        // runs on pause and after each validation result.
        if (countDown != null) {
            countDown.cancel();
            countDown = null;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing cancels any running countdown and drops the timer.
        releaseCount();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_phone;
    }
}
