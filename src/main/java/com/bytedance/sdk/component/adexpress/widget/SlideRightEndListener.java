/*
 * Restarts SlideRightView's animator 200 ms after each run ends, which makes the slide repeat
 * indefinitely.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class SlideRightEndListener extends AnimatorListenerAdapter {
   final SlideRightView owner;

   SlideRightEndListener(SlideRightView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationEnd(Animator animator) {
      super.onAnimationEnd(animator);
      // The restart is posted through SlideRightStartTask instead of being made inline, which
      // creates the pause between runs.
      this.owner.postDelayed(new SlideRightStartTask(this), 200L);
   }
}
