/*
 * Shows a menu of account verification types and opens the matching verification screen for each
 * choice. An optional "type" argument hides the personal option for users who are not ordinary
 * users. The back button closes the host activity or pops this fragment, depending on which
 * activity hosts it. The info icon opens a tips dialog instead of navigating.
 */
package com.sytania.firebird.module.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.mine.UserVerifyFirebirdActivity;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.dialog.DialogShowVerifyTips;

/**
 * 选择账号类型
 */
public class ChooseUserTypeFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.iv_personal_verify)
    ImageView iv_personal_verify;
    @BindView(R.id.iv_media_verify)
    ImageView iv_media_verify;
    @BindView(R.id.iv_org_verify)
    ImageView iv_org_verify;
    @BindView(R.id.iv_about)
    ImageView iv_about;

    /**
     * 0 means an ordinary user; any other value hides the personal verification option.
     */
    private int type = 0; //0 为普通用户

    public static ChooseUserTypeFragment newInstance() {
        return new ChooseUserTypeFragment();
    }

    public static ChooseUserTypeFragment newInstance(int type) {
        ChooseUserTypeFragment chooseUserTypeFragment = new ChooseUserTypeFragment();
        Bundle data = new Bundle();
        data.putInt("type",type);
        chooseUserTypeFragment.setArguments(data);
        return chooseUserTypeFragment;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Bundle data = getArguments();
        // Without arguments or without the key, type stays 0 and all options remain visible.
        if(data != null && data.containsKey("type")){
            type = data.getInt("type");
        }
        if(type != 0)  //如果不是普通用户
        {
            iv_personal_verify.setVisibility(View.GONE);
        }
        initListener();
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When hosted by UserVerifyFirebirdActivity, back closes the whole activity;
                // otherwise pop() is called on this fragment.
                if(getActivity() instanceof UserVerifyFirebirdActivity)
                {
                    getActivity().finish();
                }else {
                    pop();
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_choose_user_type;
    }

    private void initListener(){
        iv_personal_verify.setOnClickListener(this);
        iv_media_verify.setOnClickListener(this);
        iv_org_verify.setOnClickListener(this);
        iv_about.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_personal_verify:
                start(PersonalVerifyFragment.newInstance());
                break;
            case R.id.iv_media_verify:
                // The media and organisation choices open the same OrgVerifyFragment and differ
                // only in the second argument, 4 here and 3 below.
                start(OrgVerifyFragment.newInstance(true, 4));
                break;
            case R.id.iv_org_verify:
                start(OrgVerifyFragment.newInstance(true, 3));
                break;
            case R.id.iv_about:
                // The tag names this dialog within the child fragment manager.
                DialogShowVerifyTips.getDialogShowVerifyTips().show(getChildFragmentManager(),"dialogShowVerifyTips");
                break;
        }
    }
}
