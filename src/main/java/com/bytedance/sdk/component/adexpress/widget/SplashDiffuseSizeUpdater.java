/*
 * Stores each animated integer as SplashDiffuseView.diffuseSize and requests a layout so the new
 * size takes effect.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.ValueAnimator;

class SplashDiffuseSizeUpdater implements ValueAnimator.AnimatorUpdateListener {
   final SplashDiffuseView owner;

   SplashDiffuseSizeUpdater(SplashDiffuseView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationUpdate(ValueAnimator valueAnimator) {
      // The animator has to produce Integer values, or the unboxing cast throws.
      int size = (Integer)valueAnimator.getAnimatedValue();
      this.owner.diffuseSize = size;
      this.owner.requestLayout();
   }
}
