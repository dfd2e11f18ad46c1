/*
 * Connects each @BindView field of PersonalVerifyFragment to its view in the inflated layout, and
 * disconnects them again later. The constructor looks up each id under source and casts the view
 * to the field's type. unbind then clears the stored target and nulls every one of those fields.
 */
package com.sytania.firebird.module.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class PersonalVerifyFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses it as a guard so the fields are cleared
   * only once.
   */
  private PersonalVerifyFragment target;

  @UiThread
  public PersonalVerifyFragment_ViewBinding(PersonalVerifyFragment target, View source) {
    this.target = target;

    // A required lookup fails with a message naming the field when the id is missing or the view
    // has a different type, so a layout change is caught at bind time.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvPageTitle = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'tvPageTitle'", TextView.class);
    target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIdCardNum = Utils.findRequiredViewAsType(source, R.id.et_id_card_num, "field 'etIdCardNum'", EditText.class);
    target.layoutIdcard1 = Utils.findRequiredViewAsType(source, R.id.layout_idcard_1, "field 'layoutIdcard1'", LinearLayout.class);
    target.layoutIdcard2 = Utils.findRequiredViewAsType(source, R.id.layout_idcard_2, "field 'layoutIdcard2'", LinearLayout.class);
    target.layout_id = Utils.findRequiredViewAsType(source, R.id.layout_id, "field 'layout_id'", LinearLayout.class);
    target.layout_name = Utils.findRequiredViewAsType(source, R.id.layout_name, "field 'layout_name'", LinearLayout.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tv_upload_1 = Utils.findRequiredViewAsType(source, R.id.tv_upload_1, "field 'tv_upload_1'", TextView.class);
    target.tv_upload_2 = Utils.findRequiredViewAsType(source, R.id.tv_upload_2, "field 'tv_upload_2'", TextView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.tv_pic_tips = Utils.findRequiredViewAsType(source, R.id.tv_pic_tips, "field 'tv_pic_tips'", TextView.class);
    target.iv_card_1 = Utils.findRequiredViewAsType(source, R.id.iv_card_1, "field 'iv_card_1'", ImageView.class);
    target.iv_card_2 = Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'iv_card_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalVerifyFragment target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the views once they are unbound.
    target.ntb = null;
    target.tvPageTitle = null;
    target.tvSubTitle = null;
    target.etName = null;
    target.etIdCardNum = null;
    target.layoutIdcard1 = null;
    target.layoutIdcard2 = null;
    target.layout_id = null;
    target.layout_name = null;
    target.tvSure = null;
    target.tv_upload_1 = null;
    target.tv_upload_2 = null;
    target.tv_tips = null;
    target.tv_pic_tips = null;
    target.iv_card_1 = null;
    target.iv_card_2 = null;
  }
}
