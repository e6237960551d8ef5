/*
 * A touch ripple in the pressed colour over a row's background (which may be null).
 */
package com.et.hopzop_android.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;

public class RippleUtils {

    public static Drawable getBackgroundDrawable(int pressedColor, Drawable backgroundDrawable) {
        return new RippleDrawable(ColorStateList.valueOf(pressedColor), backgroundDrawable,
                backgroundDrawable == null ? new ColorDrawable(Color.WHITE) : null);
    }
}
