/*
 * Replays the stored wriggle rotation on WriggleGuideAnimationView's wriggleView. It reaches the
 * view through WriggleRepeatListener and then WriggleStartRunnable.
 */
package com.bytedance.sdk.component.adexpress.widget;

class WriggleRotateStartTask implements Runnable {
   final WriggleRepeatListener host;

   WriggleRotateStartTask(WriggleRepeatListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      this.host.owner.owner.wriggleView.startAnimation(this.host.animation);
   }
}
