/*
 * Scroller that by default eases with a quintic ease-out curve, and can be switched so that every
 * scroll it starts jumps straight to its end.
 */
package com.sytania.firebird.widget;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class MsScroller extends Scroller{

  //五次方缓出插值
  private static final Interpolator sInterpolator = new Interpolator() {
    @Override
    public float getInterpolation(float t) {
      // Shifting t by one gives 1 - (1 - t)^5; for example t = 0.5 gives 1 - 0.03125 = 0.96875, so
      // most of the distance is covered early.
      t -= 1.0f;
      return t * t * t * t * t + 1;
    }
  };

  public boolean noDuration;
  public void setNoDuration(boolean noDuration){
    this.noDuration = noDuration;
  }

  public MsScroller(Context context) {
    this(context, sInterpolator);
  }

  public MsScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }

  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    // A zero duration makes the scroll finish at once, whatever duration the caller asked for.
    if(noDuration){
      super.startScroll(startX, startY, dx, dy, 0);
    }else {
      super.startScroll(startX, startY, dx, dy, duration);
    }
  }
}
