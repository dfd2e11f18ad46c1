/*
 * Binds the account-details views (avatar, nickname, linked accounts, cache size, logout and more)
 * into fields of a MineInfoFragment and releases them again. The constructor looks up each view in
 * the source hierarchy by resource id, casts it to the field's type and stores it on the target;
 * unbind later nulls the same fields. The constructor must run on the UI thread once the layout is
 * inflated, before the fragment touches any field, and unbind runs at most once after that.
 */
package com.sytania.firebird.module.mine.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class MineInfoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it becomes null once unbind has run, which is how a repeated unbind
   * is detected.
   */
  private MineInfoFragment target;

  @UiThread
  public MineInfoFragment_ViewBinding(MineInfoFragment target, View source) {
    this.target = target;

    // Each lookup is required: Butter Knife throws if the id is not in source or the view has
    // another type, and the quoted field description is what its error message names.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.layoutAvatar = Utils.findRequiredViewAsType(source, R.id.layout_avatar, "field 'layoutAvatar'", RelativeLayout.class);
    target.layoutUpgrade = Utils.findRequiredViewAsType(source, R.id.layout_upgrade, "field 'layoutUpgrade'", RelativeLayout.class);
    target.tvBindPhone = Utils.findRequiredViewAsType(source, R.id.tv_bind_phone, "field 'tvBindPhone'", TextView.class);
    target.layoutBindPhone = Utils.findRequiredViewAsType(source, R.id.layout_bind_phone, "field 'layoutBindPhone'", RelativeLayout.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.layoutChangeNick = Utils.findRequiredViewAsType(source, R.id.layout_change_nick, "field 'layoutChangeNick'", RelativeLayout.class);
    target.tvWechatState = Utils.findRequiredViewAsType(source, R.id.tv_wechat_state, "field 'tvWechatState'", TextView.class);
    target.layoutWechatState = Utils.findRequiredViewAsType(source, R.id.layout_wechat_state, "field 'layoutWechatState'", RelativeLayout.class);
    target.tvQqState = Utils.findRequiredViewAsType(source, R.id.tv_qq_state, "field 'tvQqState'", TextView.class);
    target.layoutQqState = Utils.findRequiredViewAsType(source, R.id.layout_qq_state, "field 'layoutQqState'", RelativeLayout.class);
    target.tvWeiboState = Utils.findRequiredViewAsType(source, R.id.tv_weibo_state, "field 'tvWeiboState'", TextView.class);
    target.layoutWeiboState = Utils.findRequiredViewAsType(source, R.id.layout_weibo_state, "field 'layoutWeiboState'", RelativeLayout.class);
    target.layoutChangePassword = Utils.findRequiredViewAsType(source, R.id.layout_change_password, "field 'layoutChangePassword'", RelativeLayout.class);
    target.layout_cache = Utils.findRequiredViewAsType(source, R.id.layout_cache, "field 'layout_cache'", RelativeLayout.class);
    target.tv_cache_size = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tv_cache_size'", TextView.class);
    target.tvLogout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogout'", TextView.class);
    // The layoutDescribe field is filled from the layout_signature id, so the field name and the
    // id name differ here.
    target.layoutDescribe = Utils.findRequiredViewAsType(source, R.id.layout_signature, "field 'layoutDescribe'", RelativeLayout.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineInfoFragment target = this.target;
    // A second unbind fails loudly here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above trips on any later call.
    this.target = null;

    // Nulling every field drops the fragment's references to the destroyed view tree; any use of
    // these fields after unbind throws NullPointerException.
    target.ntb = null;
    target.ivAvatar = null;
    target.layoutAvatar = null;
    target.layoutUpgrade = null;
    target.tvBindPhone = null;
    target.layoutBindPhone = null;
    target.tvNick = null;
    target.layoutChangeNick = null;
    target.tvWechatState = null;
    target.layoutWechatState = null;
    target.tvQqState = null;
    target.layoutQqState = null;
    target.tvWeiboState = null;
    target.layoutWeiboState = null;
    target.layoutChangePassword = null;
    target.layout_cache = null;
    target.tv_cache_size = null;
    target.tvLogout = null;
    target.layoutDescribe = null;
    target.tvSignature = null;
  }
}
