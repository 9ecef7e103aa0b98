/*
 * Listens to a looping animator of HandLongPressView and drives its visual effect from it. When
 * the animator starts, pointView is made visible and fades in over 200 ms. On each repeat, the
 * owner's effectShown flag chooses whether targetView's effect starts and is shown at full alpha,
 * or stops and is hidden, and then the flag is inverted. The result is a view that blinks on and
 * off on alternate cycles.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.LinearInterpolator;

class HandLongPressAnimListener implements Animator.AnimatorListener {
   final HandLongPressView owner;

   HandLongPressAnimListener(HandLongPressView owner) {
      this.owner = owner;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
   }

   @Override
   public void onAnimationEnd(Animator animator) {
   }

   @Override
   public void onAnimationRepeat(Animator animator) {
      // The flag is read before it is flipped, so the first repeat acts on whatever value the
      // owner set initially.
      if (this.owner.effectShown) {
         this.owner.targetView.startEffect();
         this.owner.targetView.setAlpha(1.0F);
      } else {
         this.owner.targetView.stopEffect();
         this.owner.targetView.setAlpha(0.0F);
      }

      HandLongPressView view = this.owner;
      view.effectShown = !view.effectShown;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(this.owner.pointView, "alpha", new float[]{0.0F, 1.0F});
      alphaAnimator.setDuration(200L);
      alphaAnimator.setInterpolator(new LinearInterpolator());
      alphaAnimator.start();
      // A value of 0 is View.VISIBLE, so the fade-in set up above is actually seen.
      this.owner.pointView.setVisibility(0);
   }
}
