/*
 * An EditText shown as a row of separate character cells, one underlined cell per character;
 * the cell count is android:maxLength (4 for a PIN when not set). A password input type shows
 * dots in the cells.
 */
package com.et.hopzop_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PinEntryEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    /**
     * Fixed at construction and used three ways: as the typing limit, to size the minimum width,
     * and as the number of cells drawn.
     */
    private final int mNumChars;
    private final float mDensity;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context) {
        this(context, null);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads android:maxLength straight from the XML attributes, not from the view's filters;
        // with no attributes or no maxLength the default applies (4 here, 6 in the OTP subclass).
        mNumChars = attrs == null ? defaultLength() : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", defaultLength());
        mDensity = context.getResources().getDisplayMetrics().density;
        // Replaces every filter set so far, including the one a maxLength attribute made, with one
        // LengthFilter, so the text can never outgrow the cells.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mNumChars)});
        setBackground(null);
        setCursorVisible(false);
        // Allows 40dp per cell; for example 4 cells at density 2 give a minimum width of 320px.
        setMinWidth((int) (mNumChars * 40 * mDensity));
        mLinePaint.setStrokeWidth(2 * mDensity);
    }

    protected int defaultLength() {
        return 4;
    }

    /**
     * Does not call super.onDraw, so EditText's own text and cursor drawing never happen; only the
     * lines and characters below appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float space = 8 * mDensity;
        // Width left after padding and the (n-1) 8dp gaps, split evenly; for example width 340px,
        // no padding, density 2, 4 cells: gaps of 16px, (340 - 48) / 4 = 73px per cell.
        float cell = (getWidth() - getPaddingLeft() - getPaddingRight() - space * (mNumChars - 1)) / mNumChars;
        float bottom = getHeight() - getPaddingBottom();
        // With a password transformation set, its transformed text is drawn, so each cell shows a
        // dot instead of the typed character.
        CharSequence text = getTransformationMethod() == null ? getText()
                : getTransformationMethod().getTransformation(getText(), this);
        int len = Math.min(text.length(), mNumChars);
        Paint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        mLinePaint.setColor(getCurrentTextColor());
        float x = getPaddingLeft();
        for (int i = 0; i < mNumChars; i++) {
            canvas.drawLine(x, bottom, x + cell, bottom, mLinePaint);
            if (i < len) {
                float w = textPaint.measureText(text, i, i + 1);
                // Centres the character in its cell and puts its baseline one gap (8dp) above the
                // underline.
                canvas.drawText(text, i, i + 1, x + (cell - w) / 2, bottom - space, textPaint);
            }
            x += cell + space;
        }
    }
}
