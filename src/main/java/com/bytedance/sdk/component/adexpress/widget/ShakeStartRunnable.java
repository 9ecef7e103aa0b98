/*
 * Builds and starts the shake rotation on ShakeAnimationView's shakeView and attaches the listener
 * that keeps it repeating.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.RotateAnimation;

class ShakeStartRunnable implements Runnable {
   final ShakeAnimationView owner;

   ShakeStartRunnable(ShakeAnimationView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      // When shakeView is null, nothing starts and no loop begins.
      if (this.owner.shakeView != null) {
         // The view swings from -14 to 14 degrees around a pivot at 90% of its own width and
         // height, because type 1 is Animation.RELATIVE_TO_SELF.
         RotateAnimation rotateAnimation = new RotateAnimation(-14.0F, 14.0F, 1, 0.9F, 1, 0.9F);
         rotateAnimation.setInterpolator(new ShakeAnimationView.ShakeInterpolator());
         rotateAnimation.setDuration(1000L);
         rotateAnimation.setAnimationListener(new ShakeRepeatListener(this, rotateAnimation));
         this.owner.shakeView.startAnimation(rotateAnimation);
      }

   }
}
