/*
 * Connects FragmentSysMsgList's title bar, recycler view and refresh layout to its inflated
 * layout, and releases them. The constructor resolves each by id with a required, type-checked
 * lookup that fails naming the missing field. unbind nulls the three fields and throws if it is
 * called a second time.
 */
package com.sytania.firebird.module.message;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentSysMsgList_ViewBinding implements Unbinder {
  private FragmentSysMsgList target;

  @UiThread
  public FragmentSysMsgList_ViewBinding(FragmentSysMsgList target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentSysMsgList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rvContent = null;
    target.mSmartRefreshLayout = null;
  }
}
