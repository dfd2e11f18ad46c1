/*
 * Connects ActivityFragment's @BindView fields to views in its layout. The constructor looks up
 * each id in the source view and assigns the result to the matching field. unbind nulls those same
 * fields, and the target may be cleared only once.
 */
package com.sytania.firebird.module.home.huodong;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Null marks the bindings as cleared.
   */
  private ActivityFragment target;

  @UiThread
  public ActivityFragment_ViewBinding(ActivityFragment target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from source or the view is not the declared
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.tvTitleHangZhou = Utils.findRequiredViewAsType(source, R.id.tvTitleHangZhou, "field 'tvTitleHangZhou'", TextView.class);
    // The underline views are plain View fields, so no type check is made.
    target.lineTitleI = Utils.findRequiredView(source, R.id.lineTitle_i, "field 'lineTitleI'");
    target.llTitleHangzhou = Utils.findRequiredViewAsType(source, R.id.llTitleHangzhou, "field 'llTitleHangzhou'", LinearLayout.class);
    target.tvTitleNationwide = Utils.findRequiredViewAsType(source, R.id.tvTitleNationwide, "field 'tvTitleNationwide'", TextView.class);
    target.lineTitleIi = Utils.findRequiredView(source, R.id.lineTitle_ii, "field 'lineTitleIi'");
    target.llTitleNationwide = Utils.findRequiredViewAsType(source, R.id.llTitleNationwide, "field 'llTitleNationwide'", LinearLayout.class);
    target.llTitleTabBar = Utils.findRequiredViewAsType(source, R.id.llTitleTabBar, "field 'llTitleTabBar'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a later call sees the cleared state.
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
    target.tvTitleHangZhou = null;
    target.lineTitleI = null;
    target.llTitleHangzhou = null;
    target.tvTitleNationwide = null;
    target.lineTitleIi = null;
    target.llTitleNationwide = null;
    target.llTitleTabBar = null;
  }
}
