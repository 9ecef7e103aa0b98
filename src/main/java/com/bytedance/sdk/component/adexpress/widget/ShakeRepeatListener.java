/*
 * Keeps the shake animation looping by restarting the same RotateAnimation 250 ms after each run
 * ends.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class ShakeRepeatListener implements Animation.AnimationListener {
   final ShakeStartRunnable owner;
   final RotateAnimation animation;

   ShakeRepeatListener(ShakeStartRunnable owner, RotateAnimation animation) {
      this.owner = owner;
      this.animation = animation;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // The same animation instance, with this listener still attached, is posted again, so the
      // cycle of end, wait and restart continues until the animation or view is stopped elsewhere.
      this.owner.owner.postDelayed(new RotateStartRunnable(this), 250L);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
