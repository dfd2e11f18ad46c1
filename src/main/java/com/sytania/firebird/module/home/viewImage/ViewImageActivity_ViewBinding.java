/*
 * Finds the activity's back icon, page indicator and pager by id and writes them into its fields.
 * unbind later clears them. The one-argument constructor searches the window's decor view, so it
 * must run after the content view has been set.
 */
package com.sytania.firebird.module.home.viewImage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.HackyViewPager;
import com.rd.PageIndicatorView;

public class ViewImageActivity_ViewBinding implements Unbinder {
  private ViewImageActivity target;

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViewImageActivity_ViewBinding(ViewImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails at bind time.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.indicatorView = Utils.findRequiredViewAsType(source, R.id.indicator_view, "field 'indicatorView'", PageIndicatorView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewImageActivity target = this.target;
    // Unbinding is one-shot. The target is cleared first, so a second call throws instead of
    // nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.indicatorView = null;
    target.viewPager = null;
  }
}
