/*
 * Final screen after successful verification: both the title bar's back image and the complete
 * button call complete, which launches MainActivity from the hosting activity. No arguments or
 * state are kept.
 */
package com.sytania.firebird.module.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.widget.NormalTitleBar;

/**
 * 认证成功-完成
 */
public class VerifySuccessFragment extends BaseFragment implements View.OnClickListener{
    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.tv_complete)
    TextView tv_complete;

    public static VerifySuccessFragment newInstance(){
        return new VerifySuccessFragment();
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_verify_success;
    }

    @Override
    public void initViews(Bundle bundle) {
        tv_complete.setOnClickListener(this);
    }

    @Override
    public void initTopBar() {
        ntb.setLeftImageSrc(R.drawable.iv_back);
        ntb.setOnLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back does not pop this fragment; it goes forward to the main screen, like the
                // complete button.
                complete();
            }
        });
    }
    /**
     * The cast requires the host to be a BaseActivity; any other activity type throws
     * ClassCastException here.
     */
    private void complete(){
        MainActivity.launch((BaseActivity) getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_complete:
                complete();
                break;
        }
    }
}
