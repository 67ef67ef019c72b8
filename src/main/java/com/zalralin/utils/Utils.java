/*
 * Masks screenLayout down to its size bucket and tests it for exactly large or exactly xlarge, so
 * isLarge is false on an xlarge screen.
 */
package com.zalralin.utils;

import android.content.Context;
import android.content.res.Configuration;

public class Utils {
    private static int screenSize(Context context) {
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static boolean isLarge(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isXLarge(Context context) {
        return screenSize(context) == Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }
}
