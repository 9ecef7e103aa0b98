/*
 * Centres PressButtonInteractView's pointView on targetView by setting its FrameLayout margins
 * from targetView's measured size. It has no extra offset, and it needs targetView to be measured
 * before it runs.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.widget.FrameLayout;
import com.bytedance.common.base.ui.utils.DisplayUtils;

class PressButtonLayoutTask implements Runnable {
   final PressButtonInteractView owner;

   PressButtonLayoutTask(PressButtonInteractView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.owner.pointView.getLayoutParams();
      layoutParams.topMargin = (int)((float)this.owner.targetView.getMeasuredHeight() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      // Example with a 300 px wide target at density 3, where 5 dp is 15 px: leftMargin is 150 -
      // 15 = 135, and the negative rightMargin below is -150 + 15 = -135, balancing it.
      layoutParams.leftMargin = (int)((float)this.owner.targetView.getMeasuredWidth() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      layoutParams.bottomMargin = (int)((float)(-this.owner.targetView.getMeasuredHeight()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      layoutParams.rightMargin = (int)((float)(-this.owner.targetView.getMeasuredWidth()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      this.owner.pointView.setLayoutParams(layoutParams);
   }
}
