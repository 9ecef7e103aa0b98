/*
 * Builds the wriggle rotation for WriggleGuideAnimationView's wriggleView, attaches its repeat
 * listener and starts it.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.RotateAnimation;

class WriggleStartRunnable implements Runnable {
   final WriggleGuideAnimationView owner;

   WriggleStartRunnable(WriggleGuideAnimationView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // When wriggleView is null, nothing starts and no loop begins.
      if (this.owner.wriggleView != null) {
         // Rotates from 0 to -35 degrees about the view's own centre, because type 1 is
         // Animation.RELATIVE_TO_SELF with pivots at 0.5.
         RotateAnimation rotateAnimation = new RotateAnimation(0.0F, -35.0F, 1, 0.5F, 1, 0.5F);
         rotateAnimation.setInterpolator(new WriggleGuideAnimationView.WriggleInterpolator());
         rotateAnimation.setDuration(1500L);
         rotateAnimation.setAnimationListener(new WriggleRepeatListener(this, rotateAnimation));
         this.owner.wriggleView.startAnimation(rotateAnimation);
      }

   }
}
