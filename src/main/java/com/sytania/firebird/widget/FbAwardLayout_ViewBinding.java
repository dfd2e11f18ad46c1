/*
 * Binds the views of an FbAwardLayout, looking each one up by its resource id under a source view
 * and storing it in a field of that layout, then clears them all again. The layout has seven
 * slots, each made of five views: an award image, an award text, a "get" image, a LinearLayout
 * container and a day text. The constructor must run first so that the fields are filled before
 * the layout reads them. After that, unbind may be called exactly once.
 */
package com.sytania.firebird.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sytania.firebird.R;

public class FbAwardLayout_ViewBinding implements Unbinder {
  /**
   * Holds the layout being bound from construction until unbind, which sets it to null; a null
   * value marks the bindings as cleared.
   */
  private FbAwardLayout target;

  @UiThread
  public FbAwardLayout_ViewBinding(FbAwardLayout target) {
    // Uses the layout itself as the view to search, so every id must be found among the layout's
    // own descendants.
    this(target, target);
  }

  @UiThread
  public FbAwardLayout_ViewBinding(FbAwardLayout target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is missing under source or
    // the view has a different class, so the layout must contain every id listed here.
    target.ivAwardOne = Utils.findRequiredViewAsType(source, R.id.iv_award_one, "field 'ivAwardOne'", ImageView.class);
    target.tvAwardOne = Utils.findRequiredViewAsType(source, R.id.tv_award_one, "field 'tvAwardOne'", TextView.class);
    target.ivGetOne = Utils.findRequiredViewAsType(source, R.id.iv_get_one, "field 'ivGetOne'", ImageView.class);
    target.layoutOne = Utils.findRequiredViewAsType(source, R.id.layout_one, "field 'layoutOne'", LinearLayout.class);
    target.tvDayOne = Utils.findRequiredViewAsType(source, R.id.tv_day_one, "field 'tvDayOne'", TextView.class);
    // The same five lookups repeat for slots two through seven, giving 35 fields in all.
    target.ivAwardTwo = Utils.findRequiredViewAsType(source, R.id.iv_award_two, "field 'ivAwardTwo'", ImageView.class);
    target.tvAwardTwo = Utils.findRequiredViewAsType(source, R.id.tv_award_two, "field 'tvAwardTwo'", TextView.class);
    target.ivGetTwo = Utils.findRequiredViewAsType(source, R.id.iv_get_two, "field 'ivGetTwo'", ImageView.class);
    target.layoutTwo = Utils.findRequiredViewAsType(source, R.id.layout_two, "field 'layoutTwo'", LinearLayout.class);
    target.tvDayTwo = Utils.findRequiredViewAsType(source, R.id.tv_day_two, "field 'tvDayTwo'", TextView.class);
    target.ivAwardThree = Utils.findRequiredViewAsType(source, R.id.iv_award_three, "field 'ivAwardThree'", ImageView.class);
    target.tvAwardThree = Utils.findRequiredViewAsType(source, R.id.tv_award_three, "field 'tvAwardThree'", TextView.class);
    target.ivGetThree = Utils.findRequiredViewAsType(source, R.id.iv_get_three, "field 'ivGetThree'", ImageView.class);
    target.layoutThree = Utils.findRequiredViewAsType(source, R.id.layout_three, "field 'layoutThree'", LinearLayout.class);
    target.tvDayThree = Utils.findRequiredViewAsType(source, R.id.tv_day_three, "field 'tvDayThree'", TextView.class);
    target.ivAwardFour = Utils.findRequiredViewAsType(source, R.id.iv_award_four, "field 'ivAwardFour'", ImageView.class);
    target.tvAwardFour = Utils.findRequiredViewAsType(source, R.id.tv_award_four, "field 'tvAwardFour'", TextView.class);
    target.ivGetFour = Utils.findRequiredViewAsType(source, R.id.iv_get_four, "field 'ivGetFour'", ImageView.class);
    target.layoutFour = Utils.findRequiredViewAsType(source, R.id.layout_four, "field 'layoutFour'", LinearLayout.class);
    target.tvDayFour = Utils.findRequiredViewAsType(source, R.id.tv_day_four, "field 'tvDayFour'", TextView.class);
    target.ivAwardFive = Utils.findRequiredViewAsType(source, R.id.iv_award_five, "field 'ivAwardFive'", ImageView.class);
    target.tvAwardFive = Utils.findRequiredViewAsType(source, R.id.tv_award_five, "field 'tvAwardFive'", TextView.class);
    target.ivGetFive = Utils.findRequiredViewAsType(source, R.id.iv_get_five, "field 'ivGetFive'", ImageView.class);
    target.layoutFive = Utils.findRequiredViewAsType(source, R.id.layout_five, "field 'layoutFive'", LinearLayout.class);
    target.tvDayFive = Utils.findRequiredViewAsType(source, R.id.tv_day_five, "field 'tvDayFive'", TextView.class);
    target.ivAwardSix = Utils.findRequiredViewAsType(source, R.id.iv_award_six, "field 'ivAwardSix'", ImageView.class);
    target.tvAwardSix = Utils.findRequiredViewAsType(source, R.id.tv_award_six, "field 'tvAwardSix'", TextView.class);
    target.ivGetSix = Utils.findRequiredViewAsType(source, R.id.iv_get_six, "field 'ivGetSix'", ImageView.class);
    target.layoutSix = Utils.findRequiredViewAsType(source, R.id.layout_six, "field 'layoutSix'", LinearLayout.class);
    target.tvDaySix = Utils.findRequiredViewAsType(source, R.id.tv_day_six, "field 'tvDaySix'", TextView.class);
    target.ivAwardSeven = Utils.findRequiredViewAsType(source, R.id.iv_award_seven, "field 'ivAwardSeven'", ImageView.class);
    target.tvAwardSeven = Utils.findRequiredViewAsType(source, R.id.tv_award_seven, "field 'tvAwardSeven'", TextView.class);
    target.ivGetSeven = Utils.findRequiredViewAsType(source, R.id.iv_get_seven, "field 'ivGetSeven'", ImageView.class);
    target.layoutSeven = Utils.findRequiredViewAsType(source, R.id.layout_seven, "field 'layoutSeven'", LinearLayout.class);
    target.tvDaySeven = Utils.findRequiredViewAsType(source, R.id.tv_day_seven, "field 'tvDaySeven'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the field to a local and nulls it before clearing the views, so a second call sees
    // null and throws instead of running again.
    FbAwardLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference that the constructor set, 35 in total, so the layout no longer
    // holds these views after unbinding.
    target.ivAwardOne = null;
    target.tvAwardOne = null;
    target.ivGetOne = null;
    target.layoutOne = null;
    target.tvDayOne = null;
    target.ivAwardTwo = null;
    target.tvAwardTwo = null;
    target.ivGetTwo = null;
    target.layoutTwo = null;
    target.tvDayTwo = null;
    target.ivAwardThree = null;
    target.tvAwardThree = null;
    target.ivGetThree = null;
    target.layoutThree = null;
    target.tvDayThree = null;
    target.ivAwardFour = null;
    target.tvAwardFour = null;
    target.ivGetFour = null;
    target.layoutFour = null;
    target.tvDayFour = null;
    target.ivAwardFive = null;
    target.tvAwardFive = null;
    target.ivGetFive = null;
    target.layoutFive = null;
    target.tvDayFive = null;
    target.ivAwardSix = null;
    target.tvAwardSix = null;
    target.ivGetSix = null;
    target.layoutSix = null;
    target.tvDaySix = null;
    target.ivAwardSeven = null;
    target.tvAwardSeven = null;
    target.ivGetSeven = null;
    target.layoutSeven = null;
    target.tvDaySeven = null;
  }
}
