/*
 * Positions PressInteractView's pointView at the centre of targetView, offset 20 dp right and
 * down, through FrameLayout margins computed from measured sizes. It therefore needs targetView to
 * be measured first.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.widget.FrameLayout;
import com.bytedance.common.base.ui.utils.DisplayUtils;

class PressInteractLayoutTask implements Runnable {
   final PressInteractView owner;

   PressInteractLayoutTask(PressInteractView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.owner.pointView.getLayoutParams();
      // At density 2 with a 200 px tall target: (100 - 10) + 40 = 130 px top margin. The 5 dp
      // half-size is subtracted before the 20 dp offset is added.
      layoutParams.topMargin = (int)((float)this.owner.targetView.getMeasuredHeight() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F)) + (int)DisplayUtils.dpToPx(this.owner.context, 20.0F);
      layoutParams.leftMargin = (int)((float)this.owner.targetView.getMeasuredWidth() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F)) + (int)DisplayUtils.dpToPx(this.owner.context, 20.0F);
      layoutParams.bottomMargin = (int)((float)(-this.owner.targetView.getMeasuredHeight()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      layoutParams.rightMargin = (int)((float)(-this.owner.targetView.getMeasuredWidth()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      this.owner.pointView.setLayoutParams(layoutParams);
   }
}
