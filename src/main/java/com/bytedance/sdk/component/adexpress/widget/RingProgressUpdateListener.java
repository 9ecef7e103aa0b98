/*
 * Copies each animated frame value into RingProgressView.progress and asks the view to lay itself
 * out again.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

class RingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   final RingProgressView owner;

   RingProgressUpdateListener(RingProgressView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      // The cast requires a float-valued animator; an int animator would throw ClassCastException.
      this.owner.progress = (Float)valueAnimator.getAnimatedValue();
      this.owner.requestLayout();
   }
}
