/*
 * Connects FragmentMessage's five view fields to its layout and releases them. The constructor
 * finds each view by id in the root view and casts it to the field's type, failing with an error
 * that names the field if one is missing. unbind nulls all five fields and refuses a second call
 * by checking whether the target was already cleared.
 */
package com.sytania.firebird.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tv_sys_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_sys_msg_content, "field 'tv_sys_msg_content'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.iv_red_pt = Utils.findRequiredViewAsType(source, R.id.iv_red_pt, "field 'iv_red_pt'", ImageView.class);
    target.layout_sys_msg = Utils.findRequiredViewAsType(source, R.id.layout_sys_msg, "field 'layout_sys_msg'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    // Throws if unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tv_sys_msg_content = null;
    target.tv_time = null;
    target.iv_red_pt = null;
    target.layout_sys_msg = null;
  }
}
