/*
 * Connects a MyCollectionActivity's package-visible view fields to the views with matching ids in
 * a source view, and clears them again in unbind. Every lookup is required: a missing id, or a
 * view of the wrong type, throws with the field name in the message. unbind works only once.
 */
package com.sytania.firebird.module.mine.MyCollection;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.NormalTitleBar;

public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target) {
    // Uses the window's decor view as the source, so the activity's content view must already be
    // set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;

    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.tvTheArticle = Utils.findRequiredViewAsType(source, R.id.tvTheArticle, "field 'tvTheArticle'", TextView.class);
    // The three underline fields are declared as plain View, so they are looked up without a type
    // cast.
    target.lineI = Utils.findRequiredView(source, R.id.line_i, "field 'lineI'");
    target.llTheArticle = Utils.findRequiredViewAsType(source, R.id.llTheArticle, "field 'llTheArticle'", LinearLayout.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tvVideo, "field 'tvVideo'", TextView.class);
    target.lineIi = Utils.findRequiredView(source, R.id.line_ii, "field 'lineIi'");
    target.llVideo = Utils.findRequiredViewAsType(source, R.id.llVideo, "field 'llVideo'", LinearLayout.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tvActivity, "field 'tvActivity'", TextView.class);
    target.lineIii = Utils.findRequiredView(source, R.id.line_iii, "field 'lineIii'");
    target.llActivity = Utils.findRequiredViewAsType(source, R.id.llActivity, "field 'llActivity'", LinearLayout.class);
    target.mFrameLayout = Utils.findRequiredViewAsType(source, R.id.mFrameLayout, "field 'mFrameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectionActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.tvTheArticle = null;
    target.lineI = null;
    target.llTheArticle = null;
    target.tvVideo = null;
    target.lineIi = null;
    target.llVideo = null;
    target.tvActivity = null;
    target.lineIii = null;
    target.llActivity = null;
    target.mFrameLayout = null;
  }
}
