/*
 * Grows SlideRightView's trackView on each animation frame by writing the animated integer into
 * its layout width.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

class SlideRightWidthUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SlideRightView owner;

   SlideRightWidthUpdater(SlideRightView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      // The cast needs an int-valued animator such as ValueAnimator.ofInt; a float animator would
      // throw.
      Integer animatedValue = (Integer)valueAnimator.getAnimatedValue();
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.owner.trackView.getLayoutParams();
      layoutParams.width = animatedValue;
      // setLayoutParams is needed so the new width triggers a layout pass.
      this.owner.trackView.setLayoutParams(layoutParams);
   }
}
