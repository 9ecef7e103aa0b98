/*
 * Restarts SlideUpView's animator 200 ms after each run ends, so the slide-up repeats with a short
 * pause.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideUpEndListener extends AnimatorListenerAdapter {
   final SlideUpView owner;

   SlideUpEndListener(SlideUpView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      // The restart goes through SlideUpStartTask, which is how the delay is applied.
      this.owner.postDelayed(new SlideUpStartTask(this), 200L);
   }
}
