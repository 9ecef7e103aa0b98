/*
 * Empties AnimationText's textView once a view animation finishes.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.view.animation.Animation;

class TextClearListener implements Animation.AnimationListener {
   final AnimationText text;

   TextClearListener(AnimationText text) {
      this.text = text;
   }

   @Override
   public void onAnimationEnd(Animation animation) {
      // When textView is null, the end of the animation is ignored.
      if (this.text.textView != null) {
         this.text.textView.setText("");
      }

   }

   @Override
   public void onAnimationRepeat(Animation animation) {
   }

   @Override
   public void onAnimationStart(Animation animation) {
   }
}
