/*
 * Lets the user edit a signature and submit it. initViews fills the text box from a "signature"
 * argument when one was passed. The title bar's right text sends the uid and the new text through
 * ApiMethod.editSignature, passing this fragment. onNext then posts a UserInfoEvent, pops the
 * fragment and shows a success toast. Views are bound in onCreateView and released in
 * onDestroyView.
 */
package com.sytania.firebird.module.mine.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述
 */
public class DescribeFragment extends BaseFragment {
  @BindView(R.id.ntb)
  NormalTitleBar ntb;
  @BindView(R.id.et_describe)
  EditText etDescribe;
  /**
   * Assigned in onCreateView and used in onDestroyView; null before the first onCreateView.
   */
  Unbinder unbinder;


  public static DescribeFragment newInstance() {
    return new DescribeFragment();
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_describe;
  }

  @Override
  public void initViews(Bundle savedInstanceState) {
    Bundle bundle = getArguments();
    if (bundle != null){
      // A missing key yields null, and setText(null) leaves the box empty. A non-String value
      // under this key would throw ClassCastException.
      String signature = (String) bundle.get("signature");
      etDescribe.setText(signature);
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
    ntb.setTitleText("描述");
    ntb.setRightText("保存");
    ntb.setOnRightTextListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Returns early when fastClick reports true, so no request is made for that tap.
        if (fastClick()) return;

        String signature = etDescribe.getText().toString();

        // Only an empty string is rejected; text made only of spaces passes and is sent.
        if (!TextUtils.isEmpty(signature)){
          // Requires a logged-in user: if getLoginUserInfo returns null, calling getUid throws
          // here.
          String uid = ConfigInfoManager.getInstance().getLoginUserInfo().getUid();
          HashMap<String,String> params = new HashMap<>();
          params.put("uid",uid);
          params.put("signature",signature);
          ApiMethod.editSignature(DescribeFragment.this,params,"editUsername");

        } else {
          ToastUtils.showShort(getResources().getString(R.string.nick_signature_not_null));
        }
      }
    });
  }

  @Override
  public void onNext(BaseResponse response) {
    // A null response does nothing, and the screen stays open.
    if (response != null){
      EventBus.getDefault().post(new UserInfoEvent());
      pop();
      ToastUtils.showShort("修改成功");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    // Fills ntb and etDescribe from the inflated view and returns the unbinder that onDestroyView
    // releases.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls ntb and etDescribe; calling unbind a second time on the same Unbinder would throw.
    unbinder.unbind();
  }
}
