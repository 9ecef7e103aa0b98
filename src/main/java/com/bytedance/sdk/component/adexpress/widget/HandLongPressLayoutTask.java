/*
 * Places HandLongPressView's pointView near the centre of targetView, pushed 20 dp right and down,
 * by rewriting its FrameLayout margins. It reads measured sizes when it runs, so targetView must
 * already be measured; before that the sizes are 0.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.widget.FrameLayout;
import com.bytedance.common.base.ui.utils.DisplayUtils;

class HandLongPressLayoutTask implements Runnable {
   final HandLongPressView owner;

   HandLongPressLayoutTask(HandLongPressView owner) {
      this.owner = owner;
   }

   @Override
   public void run() {
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)this.owner.pointView.getLayoutParams();
      // Example with a 200 px tall target at density 2, where 5 dp is 10 px and 20 dp is 40 px:
      // topMargin is (100 - 10) + 40 = 130, and bottomMargin below works out to -100 + 10 = -90.
      layoutParams.topMargin = (int)((float)this.owner.targetView.getMeasuredHeight() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F)) + (int)DisplayUtils.dpToPx(this.owner.context, 20.0F);
      layoutParams.leftMargin = (int)((float)this.owner.targetView.getMeasuredWidth() / 2.0F - DisplayUtils.dpToPx(this.owner.getContext(), 5.0F)) + (int)DisplayUtils.dpToPx(this.owner.context, 20.0F);
      layoutParams.bottomMargin = (int)((float)(-this.owner.targetView.getMeasuredHeight()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      layoutParams.rightMargin = (int)((float)(-this.owner.targetView.getMeasuredWidth()) / 2.0F + DisplayUtils.dpToPx(this.owner.getContext(), 5.0F));
      this.owner.pointView.setLayoutParams(layoutParams);
   }
}
