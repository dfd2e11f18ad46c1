/*
 * Fills DetailsActivity's six view fields with the views found under their ids, and sets them back
 * to null on unbind. The one-argument constructor searches the activity's window decor view, so it
 * must run after the layout is set.
 */
package com.sytania.firebird.module.home.details;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;
import com.sytania.firebird.widget.CommentShareLayout;
import com.sytania.firebird.widget.NormalTitleBar;
import com.sytania.firebird.widget.comment.RvComment;

public class DetailsActivity_ViewBinding implements Unbinder {
  private DetailsActivity target;

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailsActivity_ViewBinding(DetailsActivity target, View source) {
    this.target = target;

    // Each lookup stops with an exception naming the field when its view is missing or is of
    // another type.
    target.ntb = Utils.findRequiredViewAsType(source, R.id.ntb, "field 'ntb'", NormalTitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.mWebView, "field 'mWebView'", WebView.class);
    target.rv_comment = Utils.findRequiredViewAsType(source, R.id.rv_comment, "field 'rv_comment'", RvComment.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.mNestedScrollView, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mCommentShareLayout = Utils.findRequiredViewAsType(source, R.id.mCommentShareLayout, "field 'mCommentShareLayout'", CommentShareLayout.class);
    target.pbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'pbProgress'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailsActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ntb = null;
    target.mWebView = null;
    target.rv_comment = null;
    target.mNestedScrollView = null;
    target.mCommentShareLayout = null;
    target.pbProgress = null;
  }
}
