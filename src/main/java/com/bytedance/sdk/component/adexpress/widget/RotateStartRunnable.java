/*
 * Replays the shake rotation on ShakeAnimationView's shakeView. The owner chain is
 * ShakeRepeatListener, then ShakeStartRunnable, then the view.
 */
package com.bytedance.sdk.component.adexpress.widget;

class RotateStartRunnable implements Runnable {
   final ShakeRepeatListener host;

   RotateStartRunnable(ShakeRepeatListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      this.host.owner.owner.shakeView.startAnimation(this.host.animation);
   }
}
