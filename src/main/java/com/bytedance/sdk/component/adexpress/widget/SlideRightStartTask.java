/*
 * Starts SlideRightView's animator again once the delay posted by SlideRightEndListener has
 * passed.
 */
package com.bytedance.sdk.component.adexpress.widget;

class SlideRightStartTask implements Runnable {
   final SlideRightEndListener host;

   SlideRightStartTask(SlideRightEndListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      this.host.owner.animator.start();
   }
}
