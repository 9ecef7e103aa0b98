/*
 * Stores each frame value of a float animator in RippleView.rippleProgress and triggers a redraw;
 * its behaviour matches RippleFrameListener.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

class RippleFrameListenerAlt implements ValueAnimator.AnimatorUpdateListener {
   final RippleView owner;

   RippleFrameListenerAlt(RippleView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      this.owner.rippleProgress = (Float)valueAnimator.getAnimatedValue();
      this.owner.invalidate();
   }
}
