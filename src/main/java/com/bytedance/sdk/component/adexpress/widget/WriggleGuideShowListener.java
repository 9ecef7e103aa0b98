/*
 * Forwards motion-detector state changes to WriggleGuideAnimationView's wriggleListener.
 */
package com.bytedance.sdk.component.adexpress.widget;

import com.bytedance.sdk.component.utils.MotionDetector;

class WriggleGuideShowListener implements MotionDetector.OnMotionListener {
   final WriggleGuideAnimationView view;

   WriggleGuideShowListener(WriggleGuideAnimationView view) {
      this.view = view;
   }

   @Override
   public void onStateChanged(int i) {
      // It reacts to state 2 only, and only while the view is shown and a listener is set.
      if (i == 2 && this.view.isShown() && this.view.wriggleListener != null) {
         this.view.wriggleListener.onTriggered();
      }
   }
}
