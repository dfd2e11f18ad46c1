/*
 * Wires the views of a fragment's inflated layout into its fields and clears them again. The
 * constructor looks up each view by resource id in the given root view and assigns it, cast to the
 * field's declared type. unbind later nulls every field, so the fragment stops referencing views
 * from a layout that is gone. The constructor needs the layout to exist already. unbind may be
 * called only once per binding, since a second call finds no target and throws.
 */
package com.sytania.firebird.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind nulls it, and that is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * Must run on the UI thread, since it touches views. Each lookup is required: if the id is
   * absent from source, or the view is not of the requested class, Butter Knife throws, and the
   * quoted text names the field in that error. So a layout missing any one of these ids fails here
   * rather than at first use.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.tvPhoto = Utils.findRequiredViewAsType(source, R.id.tvPhoto, "field 'tvPhoto'", TextView.class);
    target.tvLoginMore = Utils.findRequiredViewAsType(source, R.id.tvLoginMore, "field 'tvLoginMore'", TextView.class);
    target.rlTitle = Utils.findRequiredViewAsType(source, R.id.rlTitle, "field 'rlTitle'", RelativeLayout.class);
    target.rlMyMessage = Utils.findRequiredViewAsType(source, R.id.rlMyMessage, "field 'rlMyMessage'", RelativeLayout.class);
    // Resource ids need not match field names. Here tv_version fills tvVersion, and
    // rv_current_version is bound as a RelativeLayout.
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.rvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.rv_current_version, "field 'rvCurrentVersion'", RelativeLayout.class);
    target.ivTypeRole = Utils.findRequiredViewAsType(source, R.id.ivTypeRole, "field 'ivTypeRole'", ImageView.class);
    target.iv_red_pt = Utils.findRequiredViewAsType(source, R.id.iv_red_pt, "field 'iv_red_pt'", ImageView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mSmartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.llForPoints = Utils.findRequiredViewAsType(source, R.id.llForPoints, "field 'llForPoints'", LinearLayout.class);
    target.llFocusFireBird = Utils.findRequiredViewAsType(source, R.id.llFocusFireBird, "field 'llFocusFireBird'", LinearLayout.class);
    target.llMyCollection = Utils.findRequiredViewAsType(source, R.id.llMyCollection, "field 'llMyCollection'", LinearLayout.class);
    target.tvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tvAttentionNumber, "field 'tvAttentionNumber'", TextView.class);
    target.tvCollectNumber = Utils.findRequiredViewAsType(source, R.id.tvCollectNumber, "field 'tvCollectNumber'", TextView.class);
    target.tv_pt = Utils.findRequiredViewAsType(source, R.id.tv_pt, "field 'tv_pt'", TextView.class);
    target.layout_my_order = Utils.findRequiredViewAsType(source, R.id.layout_my_order, "field 'layout_my_order'", RelativeLayout.class);
    target.layout_my_bag = Utils.findRequiredViewAsType(source, R.id.layout_my_bag, "field 'layout_my_bag'", RelativeLayout.class);
    target.layout_my_activity = Utils.findRequiredViewAsType(source, R.id.layout_my_activity, "field 'layout_my_activity'", RelativeLayout.class);
    target.layout_scan = Utils.findRequiredViewAsType(source, R.id.layout_scan, "field 'layout_scan'", RelativeLayout.class);
    target.tv_reply_tips = Utils.findRequiredViewAsType(source, R.id.tv_reply_tips, "field 'tv_reply_tips'", TextView.class);
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.mBanner, "field 'mBanner'", Banner.class);
    target.iv_gift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'iv_gift'", ImageView.class);
    // tv_user_agree and tv_user_secret are bound to mAgree and mSecret, so searching the layout by
    // field name will not find them.
    target.mAgree = Utils.findRequiredViewAsType(source, R.id.tv_user_agree, "field 'mAgree'", TextView.class);
    target.mSecret = Utils.findRequiredViewAsType(source, R.id.tv_user_secret, "field 'mSecret'", TextView.class);
  }

  /**
   * Subclasses overriding this must call super, or the fragment's fields stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind, or one after the target was cleared, throws IllegalStateException instead
    // of quietly nulling nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added to one list must be
    // added to the other.
    target.ivCover = null;
    target.tvPhoto = null;
    target.tvLoginMore = null;
    target.rlTitle = null;
    target.rlMyMessage = null;
    target.tvVersion = null;
    target.rvCurrentVersion = null;
    target.ivTypeRole = null;
    target.iv_red_pt = null;
    target.mSmartRefreshLayout = null;
    target.llForPoints = null;
    target.llFocusFireBird = null;
    target.llMyCollection = null;
    target.tvAttentionNumber = null;
    target.tvCollectNumber = null;
    target.tv_pt = null;
    target.layout_my_order = null;
    target.layout_my_bag = null;
    target.layout_my_activity = null;
    target.layout_scan = null;
    target.tv_reply_tips = null;
    target.mBanner = null;
    target.iv_gift = null;
    target.mAgree = null;
    target.mSecret = null;
  }
}
