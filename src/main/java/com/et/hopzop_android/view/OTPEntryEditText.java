/*
 * The cell-per-character entry for the 6-digit verification code sent by SMS.
 */
package com.et.hopzop_android.view;

import android.content.Context;
import android.util.AttributeSet;

public class OTPEntryEditText extends PinEntryEditText {

    public OTPEntryEditText(Context context) {
        super(context);
    }

    public OTPEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OTPEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the parent constructor before this class's constructor body, so it must not read
     * fields of this class; six is used only when the layout sets no android:maxLength.
     */
    @Override
    protected int defaultLength() {
        return 6;
    }
}
