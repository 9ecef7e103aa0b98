/*
 * Keeps the wriggle rotation looping by restarting the same RotateAnimation 300 ms after each run
 * ends.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

class WriggleRepeatListener implements Animation.AnimationListener {
   final WriggleStartRunnable owner;
   final RotateAnimation animation;

   WriggleRepeatListener(WriggleStartRunnable owner, RotateAnimation animation) {
      this.owner = owner;
      this.animation = animation;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // Reposting the same instance, with this listener still attached, continues the loop until
      // the animation or view is stopped elsewhere.
      this.owner.owner.postDelayed(new WriggleRotateStartTask(this), 300L);
   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
