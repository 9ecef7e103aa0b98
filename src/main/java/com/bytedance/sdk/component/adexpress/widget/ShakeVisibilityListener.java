/*
 * Forwards motion-detector state changes to ShakeAnimationView's shakeListener.
 */
package com.bytedance.sdk.component.adexpress.widget;

import com.bytedance.sdk.component.utils.MotionDetector;

class ShakeVisibilityListener implements MotionDetector.OnMotionListener {
   final ShakeAnimationView owner;

   ShakeVisibilityListener(ShakeAnimationView owner) {
      this.owner = owner;
   }

   @Override
   public void onStateChanged(int state) {
      // Only state 1 counts, and only while the view and all its ancestors are visible and
      // attached, since that is what isShown checks.
      if (state == 1 && this.owner.isShown() && this.owner.shakeListener != null) {
         this.owner.shakeListener.onTriggered();
      }

   }
}
