/*
 * Restarts SplashDiffuseView's animator every time it ends, and makes the view visible and fully
 * opaque at each start.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;

class SplashDiffuseAnimListener implements Animator.AnimatorListener {
   final SplashDiffuseView owner;

   SplashDiffuseAnimListener(SplashDiffuseView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      // Restarting from onAnimationEnd creates a loop with no pause, which lasts until the
      // animator is cancelled or this listener is removed.
      this.owner.animator.start();
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
   }

   @Override
   public void onAnimationStart(Animator animator) {
      // 0 is View.VISIBLE. The alpha is reset at each start in case it was changed during the
      // previous run.
      this.owner.setVisibility(0);
      this.owner.setAlpha(1.0F);
   }
}
