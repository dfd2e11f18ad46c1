/*
 * Links UserListActivity's eight view fields to views inside a source view, which is the window's
 * decor view when none is given. It also routes clicks on llHot and llTheLatest to onViewClicked
 * through DebouncingOnClickListener. Every lookup is required, so a missing id or wrong view type
 * fails while the binding is built. The two clickable views are also stored here so unbind can
 * detach their listeners after clearing the activity's fields.
 */
package com.sytania.firebird.module.home.userList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class UserListActivity_ViewBinding implements Unbinder {
  private UserListActivity target;

  /**
   * Held apart from target.llHot so the listener can still be removed after that field is set to
   * null.
   */
  private View llHotView;

  private View llTheLatestView;

  @UiThread
  public UserListActivity_ViewBinding(UserListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserListActivity_ViewBinding(final UserListActivity target, View source) {
    this.target = target;

    View view;
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.lineI = Utils.findRequiredView(source, R.id.line_i, "field 'lineI'");
    // One lookup serves both the field and the click binding; castView then checks that the view
    // is a LinearLayout.
    view = Utils.findRequiredView(source, R.id.llHot, "field 'llHot' and method 'onViewClicked'");
    target.llHot = Utils.castView(view, R.id.llHot, "field 'llHot'", LinearLayout.class);
    llHotView = view;
    // The clicked view is passed through, so onViewClicked can tell the tabs apart by id. The
    // listener captures target, which ties the view to the activity until the listener is removed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.lineIi = Utils.findRequiredView(source, R.id.line_ii, "field 'lineIi'");
    view = Utils.findRequiredView(source, R.id.llTheLatest, "field 'llTheLatest' and method 'onViewClicked'");
    target.llTheLatest = Utils.castView(view, R.id.llTheLatest, "field 'llTheLatest'", LinearLayout.class);
    llTheLatestView = view;
    // Same wiring as the hot tab; both tabs share the single onViewClicked handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.tvHot, "field 'tvHot'", TextView.class);
    target.tvTheLatest = Utils.findRequiredViewAsType(source, R.id.tvTheLatest, "field 'tvTheLatest'", TextView.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserListActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.lineI = null;
    target.llHot = null;
    target.lineIi = null;
    target.llTheLatest = null;
    target.tvHot = null;
    target.tvTheLatest = null;
    target.mFrameLayout = null;

    // Removing the listeners releases the anonymous classes that hold the activity.
    llHotView.setOnClickListener(null);
    llHotView = null;
    llTheLatestView.setOnClickListener(null);
    llTheLatestView = null;
  }
}
