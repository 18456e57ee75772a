package com.dalviren.utils;

import android.content.Context;

/**
 * Converts dp to pixels for this screen.
 */
public class UtilDensity {

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
