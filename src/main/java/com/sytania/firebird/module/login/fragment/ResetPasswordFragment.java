/*
 * Sets a new password for the phone number passed in through newInstance, as the last step of a
 * forgotten-password flow. The phone travels in the fragment arguments and is read back into a
 * field in initViews, which also wires the confirm button and a shared text watcher to both
 * password boxes. The watcher keeps the confirm button enabled only while every shown password box
 * has text. A click then runs checkPassword and, if every check passes, sends both entries with
 * the phone to ApiMethod.editPassword, whose replies arrive in onNext or onBizError and are shown
 * as toasts.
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
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.utils.biz.BizUtil;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码-设置密码
 */
public class ResetPasswordFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.layout_phone)
    LinearLayout layoutPhone;
    @BindView(R.id.et_re_password)
    EditText etRePassword;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Mobile number from the arguments; it stays null if the fragment was built without a "phone"
     * key, and is then put into the request map as null.
     */
    private String phone;

    /**
     * The phone is stored under the "phone" key, the same key initViews looks up, so the two
     * strings must stay in step.
     */
    public static ResetPasswordFragment newInstance(String phone) {
        ResetPasswordFragment fragment = new ResetPasswordFragment();
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_password;
    }

    @Override
    public void initViews(Bundle bundle) {
        // Both checks leave phone null instead of throwing when there are no arguments or no phone
        // key.
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("phone")) {
                phone = arguments.getString("phone");
            }
        }
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
        ntb.setBarBackground(Color.TRANSPARENT);
    }

    private void initListener() {
        tvSure.setOnClickListener(this);
        etPassword.addTextChangedListener(watcher);
        etRePassword.addTextChangedListener(watcher);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                // The request goes out only when every check passes; when checkPassword returns
                // false it has already shown the reason.
                if (checkPassword()) {
                    editPassword(etPassword.getText().toString(), etRePassword.getText().toString());
                }
                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so the user sees one toast at a
     * time: empty password, empty confirmation, BizUtil.isValidPwd, BizUtil.isSpecialChar, then
     * equality. For example, a filled password with an empty confirmation stops at the second
     * check, and the later checks are never reached.
     */
    private boolean checkPassword() {
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort("请输入密码");
            return false;
        }
        String rePassword = etRePassword.getText().toString();
        if (TextUtils.isEmpty(rePassword)) {
            ToastUtils.showShort("请再次输入密码");
            return false;
        }
        if (!BizUtil.isValidPwd(password)) {
            ToastUtils.showLong("请输入8-16位的密码，需包含数字及字母");
            return false;
        }
        if (BizUtil.isSpecialChar(password)) {
            ToastUtils.showLong("密码不能包含特殊字符");
            return false;
        }
        // Equality is checked last, so a mismatched pair whose first entry also breaks a rule
        // reports the rule, not the mismatch.
        if (!password.equals(rePassword)) {
            ToastUtils.showShort("两次输入的密码不一致，请确认");
            return false;
        }
        return true;
    }

    /**
     * A box that is not shown counts as filled, so a hidden box never keeps the button disabled.
     * Example: password "a" with a shown, empty confirmation gives false and disables the button.
     */
    private void checkEtContent() {
        boolean rePasswordHasContent = true;
        if (etRePassword.isShown()) rePasswordHasContent = !TextUtils.isEmpty(etRePassword.getText().toString());
        boolean passwordHasContent = true;
        if (etPassword.isShown()) passwordHasContent = !TextUtils.isEmpty(etPassword.getText().toString());
        boolean finalResult = rePasswordHasContent && passwordHasContent;
        if (finalResult) {
            tvSure.setEnabled(true);
        } else {
            tvSure.setEnabled(false);
        }

    }

    /**
     * One watcher instance serves both password boxes; only afterTextChanged does work, rechecking
     * both boxes after every edit.
     */
    TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkEtContent();
        }
    };

    /**
     * The apiName entry is set to the same string that onNext switches on.
     */
    private void editPassword(String password, String confirmPassword) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("confirmPassword", confirmPassword);
        params.put("apiName", "editPassword");
        ApiMethod.editPassword(this, params);
    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // Only the editPassword reply shows a toast; any other apiName is only logged.
        switch (baseResponse.getApiName()){
            case "editPassword":
                ToastUtils.showShort(baseResponse.getMessage());
                break;
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        Logger.d(baseResponse);
        // Business errors show the server's message whatever the apiName.
        ToastUtils.showShort(baseResponse.getMessage());
    }
}
