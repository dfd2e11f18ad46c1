/*
 * Changes the account password after an SMS check on the phone number stored in the login info.
 * initListener loads that login info once, wires both buttons to onClick and shows the number with
 * its middle digits masked. The operation button requests a code and starts a countdown on itself.
 * The confirm button checks the three inputs and sends them through ApiMethod.modifyPassword.
 * onNext and onBizError branch on the API name: a successful change closes the page, and a
 * business error shows the server message.
 */
package com.sytania.firebird.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.module.login.bean.UserLoginInfoBean;
import com.sytania.firebird.widget.FbVerifyCodeCountDown;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 修改密码
 */

public class ChangePasswordFragment extends BaseFragment implements View.OnClickListener {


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
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private FbVerifyCodeCountDown countDown;
    /**
     * Set in initListener and read by both buttons, so the code request and the password change
     * both use the mobile loaded when the views were set up.
     */
    private UserLoginInfoBean loginUserInfo;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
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
                pop();
            }
        });
        ntb.setTitleText("修改密码");
    }


    private void initListener() {
        tvOperation.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        loginUserInfo = ConfigInfoManager.getInstance().getLoginUserInfo();
        String curPhone = loginUserInfo.getMobile();
        if (curPhone != null) {
            // Keeps the first three and last four of eleven digits, so 12345678901 shows as
            // 123****8901; a number without this pattern is shown unchanged.
            curPhone = curPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            tvCurPhone.setText("当前绑定手机号：" + curPhone);
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.tv_operation:
                if (fastClick()) return;
                // The code request and the countdown start together on the tap, before any result
                // arrives.
                sendSms(loginUserInfo.getMobile());
                countDown();
                break;

            case R.id.tv_sure:
                if (fastClick()) return;
                String numberStr = etVerifyNum.getText().toString();
                String newPassword = etNewPassword.getText().toString();
                String rePassword = etRePassword.getText().toString();

                // The checks run in screen order and stop at the first empty field, so each tap
                // shows at most one toast.
                if (TextUtils.isEmpty(numberStr)) {
                    ToastUtils.showShort("请输入验证码");
                    return;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    ToastUtils.showShort("请输入设置的新密码");
                    return;
                }
                if (TextUtils.isEmpty(rePassword)) {
                    ToastUtils.showShort("请输入再次设置的新密码");
                    return;
                }
                // Both password entries are sent, as password and confirmPassword, without being
                // compared here.
                modifyPassword(loginUserInfo.getMobile(), numberStr, newPassword, rePassword);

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

        // The getEditSms tag matches the case label used in onNext and onBizError.
        ApiMethod.getEditSms(this, params, "getEditSms");
    }

    /**
     * 修改密码
     *
     * @param mobile
     * @param code
     * @param password
     * @param confirmPassword
     */
    private void modifyPassword(String mobile, String code, String password, String confirmPassword) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        // apiName travels inside the parameter map, and its value matches the modifyPassword case
        // labels below.
        params.put("apiName", "modifyPassword");
        ApiMethod.modifyPassword(this, params);

    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        if (baseResponse != null) {
            Logger.d(baseResponse);

            switch (baseResponse.getApiName()) {
                case "getEditSms":  //短信验证码

                    // A successful code request needs no handling because the countdown already
                    // started on the tap.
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
        // An error from either call shows the server's message, and any countdown keeps running.
        Logger.d(baseResponse);
        switch (baseResponse.getApiName()) {
            case "getEditSms":  //短信验证码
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
            // 60 * 1000 + 50 gives 60050 ms in total with a tick every 1000 ms, and tvOperation is
            // handed to the timer; once created, the timer is reused until releaseCount clears it.
            countDown = new FbVerifyCodeCountDown(60 * 1000 + 50L, 1000L, tvOperation);
        }
        countDown.start();
    }

    /**
     * 停止计时
     */
    private void releaseCount() {
        if (countDown != null) {
            countDown.cancel();
            // Dropping the reference makes the next countDown call build a fresh timer that runs
            // the full 60050 ms.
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
        return R.layout.fragment_change_password;
    }
}
