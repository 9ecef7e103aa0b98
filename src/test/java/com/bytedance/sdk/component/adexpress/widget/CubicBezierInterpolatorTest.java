/*
 * Checks that the cubic Bézier interpolator maps progress to eased values, for the straight
 * diagonal curve and for the usual ease-in-out control points.
 */
package com.bytedance.sdk.component.adexpress.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CubicBezierInterpolatorTest {

    @Test
    public void easesAlongTheCurveAndStartsAgainForASmallerInput() {
        // The straight line (0,0)-(1,1) gives its input back.
        CubicBezierInterpolator linear = new CubicBezierInterpolator(0f, 0f, 1f, 1f);
        assertEquals(0.25f, linear.getInterpolation(0.25f), 0.002f);

        // ease-in-out: slow at both ends, half way at the middle.
        CubicBezierInterpolator easeInOut = new CubicBezierInterpolator(0.42f, 0f, 0.58f, 1f);
        assertEquals(0.5f, easeInOut.getInterpolation(0.5f), 0.002f);
        // The control points (0.42,0) and (0.58,1) are symmetric about (0.5,0.5), so inputs 0.8
        // and 0.2 give values that sum to 1: 0.918 + 0.082.
        assertEquals(0.918f, easeInOut.getInterpolation(0.8f), 0.002f);
        // Asked after 0.8, so an input smaller than the previous one must still give the right
        // value.
        assertEquals(0.082f, easeInOut.getInterpolation(0.2f), 0.002f);
        assertEquals(1f, easeInOut.getInterpolation(1f), 0.002f);
    }
}
