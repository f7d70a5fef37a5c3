/*
 * Converts dp to whole pixels, rounding half up: 3 dp at density 1.5 is 4.5, which gives 5.
 */
package com.telnezo.delivery.util;

import android.content.Context;

/**
 * dp/px 换算
 */
public class DensityUtil {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
