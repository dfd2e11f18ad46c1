/*
 * Welcome page with two routes: the image button starts ChooseUserTypeFragment, while skip opens
 * MainActivity and finishes the current activity. No arguments or state are kept, and the top bar
 * is left unconfigured.
 */
package com.sytania.firebird.module.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseActivity;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.module.main.MainActivity;
import com.sytania.firebird.widget.NormalTitleBar;

/**
 * 欢迎页
 */
public class WelcomeFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ntb)
    NormalTitleBar ntb;
    @BindView(R.id.tv_page_title)
    TextView tvPageTitle;
    @BindView(R.id.iv_ruzhu)
    ImageView ivRuzhu;
    @BindView(R.id.tv_skip)
    TextView tvSkip;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    public void initViews(Bundle bundle) {
        initListener();
    }

    @Override
    public void initTopBar() {
    }

    private void initListener() {
        ivRuzhu.setOnClickListener(this);
        tvSkip.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_ruzhu:
                start(ChooseUserTypeFragment.newInstance());
                break;
            case R.id.tv_skip:
                // The activity is cast and used before the null check below, which guards only the
                // finish call; finishing it removes this page from the activity back stack.
                MainActivity.launch((BaseActivity) getActivity());
                if (getActivity() != null) getActivity().finish();
                break;
        }
    }
}
