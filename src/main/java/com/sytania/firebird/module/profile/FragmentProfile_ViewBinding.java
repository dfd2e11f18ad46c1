/*
 * Fills the eight view fields of FragmentProfile from an inflated layout, and clears them again.
 * The constructor looks up each id under source and casts the view to the field's type.
 * Utils.findRequiredViewAsType throws when an id is missing or has another type, naming the field
 * in the message.
 */
package com.sytania.firebird.module.profile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentProfile_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private FragmentProfile target;

  @UiThread
  public FragmentProfile_ViewBinding(FragmentProfile target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvArticleNum = Utils.findRequiredViewAsType(source, R.id.tv_article_num, "field 'tvArticleNum'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Unbind works once: a second call finds target null and throws. The fields are nulled so the
   * fragment does not keep views past the life of its view.
   */
  @Override
  @CallSuper
  public void unbind() {
    FragmentProfile target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.ivAvatar = null;
    target.tvUserName = null;
    target.tvArticleNum = null;
    target.tvDesc = null;
    target.tvState = null;
    target.rvContent = null;
    target.refreshLayout = null;
  }
}
