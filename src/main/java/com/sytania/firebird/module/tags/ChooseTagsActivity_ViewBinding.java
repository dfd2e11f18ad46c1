/*
 * Butter Knife view binding for ChooseTagsActivity: it looks up the title bar and both
 * RecyclerViews by id, stores them in the activity's fields, and clears those fields on unbind.
 */
package com.sytania.firebird.module.tags;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class ChooseTagsActivity_ViewBinding implements Unbinder {
  private ChooseTagsActivity target;

  @UiThread
  public ChooseTagsActivity_ViewBinding(ChooseTagsActivity target) {
    // With no root given, the activity window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseTagsActivity_ViewBinding(ChooseTagsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.rvMyTags = Utils.findRequiredViewAsType(source, R.id.rv_my_tags, "field 'rvMyTags'", RecyclerView.class);
    target.rvOtherTags = Utils.findRequiredViewAsType(source, R.id.rv_other_tags, "field 'rvOtherTags'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseTagsActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.rvMyTags = null;
    target.rvOtherTags = null;
  }
}
