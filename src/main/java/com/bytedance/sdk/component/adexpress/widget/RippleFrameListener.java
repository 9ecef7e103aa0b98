/*
 * Feeds each frame value of a float animator into RippleView.rippleProgress and redraws the view.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

class RippleFrameListener implements ValueAnimator.AnimatorUpdateListener {
   final RippleView owner;

   RippleFrameListener(RippleView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      this.owner.rippleProgress = (Float)valueAnimator.getAnimatedValue();
      // invalidate only redraws the view and does not measure it again, which fits a value that
      // affects drawing alone.
      this.owner.invalidate();
   }
}
