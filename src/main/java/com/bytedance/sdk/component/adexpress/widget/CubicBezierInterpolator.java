/*
 * Maps animation progress to an eased value along a cubic Bezier curve that runs from (0,0) to
 * (1,1), with the two inner control points set in the constructor. getInterpolation scans sampled
 * curve parameters for the first one whose x coordinate reaches the input, then returns the y
 * coordinate at that same parameter, using the static bezier helper for both axes. The last
 * matched sample index is kept between calls, so one instance carries state from frame to frame.
 */
package com.bytedance.sdk.component.adexpress.widget;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public class CubicBezierInterpolator implements Interpolator {
   private int lastIndex = 0;
   private final PointF p1 = new PointF();
   private final PointF p2 = new PointF();
   private float progress = 0.0F;

   public CubicBezierInterpolator(float x, float y, float x1, float y1) {
      this.p1.x = x;
      this.p1.y = y;
      this.p2.x = x1;
      this.p2.y = y1;
   }

   @Override
   public float getInterpolation(float input) {
      if (input < this.lastIndex) {
         this.lastIndex = 0;
      }

      float t = input;

      // Samples the curve in 4096 steps to find the parameter whose x reaches the input
      int index;
      // The scan resumes from the last match, so rising inputs across frames do not rescan from
      // zero. If no sample reaches the input, t keeps the last sample, 4095/4096, and the result
      // lands just below the end point.
      for(index = this.lastIndex; index < 4096; ++index) {
         t = index / 4096.0F;
         if (bezier(t, this.p1.x, this.p2.x) >= input) {
            this.lastIndex = index;
            break;
         }
      }

      return (float)bezier(t, this.p1.y, this.p2.y);
   }

   // Cubic Bezier coordinate with fixed end points 0 and 1
   public static double bezier(double t, double c1, double c2) {
      double inverse = 1.0D - t;
      double tSquared = t * t;
      // Worked example: t = 0.5 with c1 = 0.42 and c2 = 0.58 gives 0.375*0.42 + 0.375*0.58 + 0.125
      // = 0.5.
      return inverse * inverse * 3.0D * t * c1 + inverse * 3.0D * tSquared * c2 + tSquared * t;
   }
}
