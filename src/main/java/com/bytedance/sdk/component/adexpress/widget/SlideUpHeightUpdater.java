/*
 * Sets SlideUpView's trackView height from the animated integer on each frame.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;
import android.widget.RelativeLayout;

class SlideUpHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SlideUpView owner;

   SlideUpHeightUpdater(SlideUpView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      Integer animatedValue = (Integer)valueAnimator.getAnimatedValue();
      // trackView must sit in a RelativeLayout, because a different parameter type fails this
      // cast. The animator must also produce Integer values.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.owner.trackView.getLayoutParams();
      layoutParams.height = animatedValue;
      this.owner.trackView.setLayoutParams(layoutParams);
   }
}
