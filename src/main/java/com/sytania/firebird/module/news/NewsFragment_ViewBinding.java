/*
 * Binds the seven views of the news list layout into NewsFragment's @BindView fields and clears
 * them again. The constructor must run on the UI thread after the layout is inflated; unbind runs
 * once when the view is destroyed.
 */
package com.sytania.firebird.module.news;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes Butter Knife throw, naming the field from the quoted
    // description.
    target.ivFb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'ivFb'", ImageView.class);
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.llEnterSearch = Utils.findRequiredViewAsType(source, R.id.llEnterSearch, "field 'llEnterSearch'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", LinearLayout.class);
    target.tv_time_header = Utils.findRequiredViewAsType(source, R.id.tv_time_header, "field 'tv_time_header'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    // A second unbind throws; target is nulled next so this check catches it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the view references so the fragment does not keep the destroyed hierarchy alive.
    target.ivFb = null;
    target.ivMsg = null;
    target.rvContent = null;
    target.llEnterSearch = null;
    target.refreshLayout = null;
    target.layout_header = null;
    target.tv_time_header = null;
  }
}
