/*
 * Runs SlideUpView's animator again after the delay posted by SlideUpEndListener.
 */
package com.bytedance.sdk.component.adexpress.widget;

class SlideUpStartTask implements Runnable {
   final SlideUpEndListener host;

   SlideUpStartTask(SlideUpEndListener host) {
      this.host = host;
   }

   @Override
   public void run() {
      this.host.owner.animator.start();
   }
}
