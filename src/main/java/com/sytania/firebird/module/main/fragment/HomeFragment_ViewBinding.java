/*
 * The constructor looks up each required view under the root, stores it in the fragment and
 * attaches the click listeners. A missing id or a view of the wrong type throws at once. unbind
 * reverses this: it nulls the fragment's view fields, detaches both listeners and throws if called
 * a second time.
 */
package com.sytania.firebird.module.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.sytania.firebird.R;

/**
 * Binds HomeFragment's search bar, tag strip, pager and icons, and wires the search and
 * more-tags clicks to onViewClicked.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View llSearchView;

  private View ivMoreTagsView;

  /**
   * Must run on the UI thread. findRequiredView throws when the id is absent from source, so a
   * layout that drops one of these views fails here, not later on first use.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.ivFb = Utils.findRequiredViewAsType(source, R.id.iv_fb, "field 'ivFb'", ImageView.class);
    // The description string only appears in the exception message when the view is missing,
    // naming both the field and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.llSearch, "field 'llSearch' and method 'onViewClicked'");
    target.llSearch = Utils.castView(view, R.id.llSearch, "field 'llSearch'", LinearLayout.class);
    llSearchView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on search reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    target.stbHome = Utils.findRequiredViewAsType(source, R.id.stb_home, "field 'stbHome'", SlidingTabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_more_tags, "field 'iv_more_tags' and method 'onViewClicked'");
    target.iv_more_tags = Utils.castView(view, R.id.iv_more_tags, "field 'iv_more_tags'", ImageView.class);
    ivMoreTagsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws, because the first one set target to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivFb = null;
    target.llSearch = null;
    target.ivMsg = null;
    target.stbHome = null;
    target.iv_more_tags = null;
    target.viewPager = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // it reachable.
    llSearchView.setOnClickListener(null);
    llSearchView = null;
    ivMoreTagsView.setOnClickListener(null);
    ivMoreTagsView = null;
  }
}
