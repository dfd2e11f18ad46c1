/*
 * Screen for changing the phone number, built from fragment_change_sure_phone with its views
 * filled in by ButterKnife. The title bar shows a back icon that pops this fragment, and taps on
 * the operation and confirm texts are routed to this fragment's onClick.
 */
package com.sytania.firebird.module.mine.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.sytania.firebird.R;
import com.sytania.firebird.base.BaseFragment;
import com.sytania.firebird.widget.NormalTitleBar;

/**
 * 更换手机号
 */
public class ChangePhoneSureFragment extends BaseFragment
    implements View.OnClickListener {
  @BindView(R.id.ntb)
  NormalTitleBar ntb;
  @BindView(R.id.tv_cur_phone)
  TextView tvCurPhone;
  @BindView(R.id.et_phone)
  EditText etPhone;
  @BindView(R.id.layout_phone)
  LinearLayout layoutPhone;
  @BindView(R.id.et_verify_num)
  EditText etVerifyNum;
  @BindView(R.id.tv_operation)
  TextView tvOperation;
  @BindView(R.id.layout_code_with_operation)
  RelativeLayout layoutCodeWithOperation;
  @BindView(R.id.tv_sure)
  TextView tvSure;

  /**
   * Sets no arguments, so getArguments on the new fragment returns null.
   */
  public static ChangePhoneSureFragment newInstance() {
    return new ChangePhoneSureFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_change_sure_phone;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    // initListener dereferences tvOperation and tvSure, so those ButterKnife fields must already
    // be filled when this runs.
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
    ntb.setTitleText("更换手机号");
  }

  private void initListener() {
    // Both views share one listener, this fragment, so taps on either reach the same onClick.
    tvOperation.setOnClickListener(this);
    tvSure.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
  }
}
