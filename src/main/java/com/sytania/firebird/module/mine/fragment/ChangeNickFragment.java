/*
 * Lets the logged-in user edit their nickname. The field is prefilled from a nickName argument.
 * The title bar's right text submits the name with the stored uid through ApiMethod.editUsername.
 * A non-null result in onNext closes the page and posts a UserInfoEvent on the default EventBus.
 * An ImageView beside the field empties it and is shown only while the field holds text. View
 * fields are bound in onCreateView and released in onDestroyView through the stored Unbinder.
 */
package com.sytania.firebird.module.mine.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.cnjiang.baselib.api.bean.BaseResponse;
import com.sytania.firebird.R;
import com.sytania.firebird.api.ApiMethod;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.config.ConfigInfoManager;
import com.sytania.firebird.event.UserInfoEvent;
import com.sytania.firebird.widget.NormalTitleBar;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改昵称
 */
public class ChangeNickFragment extends BaseFragment {


    private static final String TAG = "---ChangeNickFragment";
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.et_nick)
    EditText etNick;
    @BindView(R.id.ivNickNameError)
    ImageView ivNickNameError;


    /**
     * Holds the binding made in onCreateView; onDestroyView calls unbind on it, which nulls the
     * three view fields, so they must not be used after the view is destroyed.
     */
    Unbinder unbinder;

    public ChangeNickFragment() {
    }

    /**
     * Sets no arguments, so initViews leaves the field empty unless the caller attaches a Bundle
     * holding nickName.
     */
    public static ChangeNickFragment newInstance() {
        return new ChangeNickFragment();
    }

    @Override
    public void initViews(Bundle bundle) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The cast assumes the nickName value is a String; a missing key gives null, which
            // setText shows as an empty field.
            String nickName = (String) arguments.get("nickName");
            etNick.setText(nickName);
        }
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
        ntb.setTitleText("修改昵称");
        ntb.setRightText("保存");
        ntb.setOnRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns without doing anything when fastClick() is true.
                if (fastClick())
                    return;
                String nickNameStr = etNick.getText().toString();
                // Only a zero-length name is rejected with a toast; a name made only of spaces
                // passes and is sent as it is.
                if (!TextUtils.isEmpty(nickNameStr)) {
                    /**
                     * 获取用户ID
                     */
                    String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
                    Log.d(TAG, "initListener  uid: " + uid);

                    // The request sends the stored login uid as uid and the edited text as
                    // username, with editUsername passed as the tag.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("uid", uid);
                    params.put("username", nickNameStr);
                    ApiMethod.editUsername(ChangeNickFragment.this, params, "editUsername");

                } else {
                    ToastUtils.showShort(getResources().getString(R.string.nick_name_not_null));
                }

            }
        });

        // Emptying the field also fires afterTextChanged, which then hides this icon.
        ivNickNameError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNick.setText("");
            }
        });

        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String nickNameStr = s.toString();
                // toString never returns null here, so the test comes down to emptiness: an empty
                // field sets the icon to GONE and any text makes it VISIBLE.
                if (nickNameStr != null && nickNameStr.equals("")) {
                    ivNickNameError.setVisibility(View.GONE);
                } else {
                    ivNickNameError.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    @Override
    public void onNext(BaseResponse baseResponse) {
        // Any non-null response, whatever its code, closes the page, shows the success toast and
        // posts UserInfoEvent after pop returns.
        if (baseResponse != null) {
            pop();
            ToastUtils.showShort("修改成功");
            /**
             * 保存后立即更新信息并同步到我的页面
             */
            EventBus.getDefault().post(new UserInfoEvent());
        }
    }

    @Override
    public void onBizError(BaseResponse baseResponse) {
        // Business errors are only logged; the page stays open and the user sees no message.
        Logger.d(baseResponse);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binding runs on the view returned by the base class, so the layout from getLayoutId must
        // contain all three ids or binding fails.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the view fields, and calling it a second time throws IllegalStateException.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_nick;
    }
}
