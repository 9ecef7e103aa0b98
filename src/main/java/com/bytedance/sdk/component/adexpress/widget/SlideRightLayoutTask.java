/*
 * Sets the starting FrameLayout margins of SlideRightView's handView and trackView from
 * containerView's measured size. It needs the container to be measured first.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.widget.FrameLayout;
import com.bytedance.common.base.ui.utils.DisplayUtils;

class SlideRightLayoutTask implements Runnable {
   final SlideRightView owner;

   SlideRightLayoutTask(SlideRightView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      FrameLayout.LayoutParams handParams = (FrameLayout.LayoutParams)this.owner.handView.getLayoutParams();
      // The hand is centred vertically using a 7 dp half-size, and its left margin of minus the
      // container width places it a full container width to the left. Example with a 400x100
      // container at density 2: top is 50 - 14 = 36, and left is -400.
      handParams.topMargin = (int)((float)this.owner.containerView.getMeasuredHeight() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 7.0F));
      handParams.leftMargin = -this.owner.containerView.getMeasuredWidth();
      this.owner.handView.setLayoutParams(handParams);
      FrameLayout.LayoutParams trackParams = (FrameLayout.LayoutParams)this.owner.trackView.getLayoutParams();
      trackParams.topMargin = (int)((float)this.owner.containerView.getMeasuredHeight() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      // The track starts at the horizontal centre. In the same example its top is 50 - 10 = 40 and
      // its left is 200.
      trackParams.leftMargin = (int)((float)this.owner.containerView.getMeasuredWidth() / 2.0F);
      this.owner.trackView.setLayoutParams(trackParams);
   }
}
