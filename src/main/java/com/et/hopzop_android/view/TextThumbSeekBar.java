/*
 * A SeekBar that writes its current value on the thumb.
 */
package com.et.hopzop_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public class TextThumbSeekBar extends AppCompatSeekBar {

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextThumbSeekBar(Context context) {
        this(context, null);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public TextThumbSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Scaled density makes this 10sp, so the label follows the user's font size setting.
        mTextPaint.setTextSize(10 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // The track and thumb are drawn first so the number lands on top of the thumb.
        super.onDraw(canvas);
        Drawable thumb = getThumb();
        if (thumb == null) {
            return;
        }
        Rect bounds = thumb.getBounds();
        // AbsSeekBar draws the thumb on a canvas shifted by paddingLeft minus the thumb offset, so
        // the same shift turns the thumb's bounds into view coordinates.
        float x = getPaddingLeft() - getThumbOffset() + bounds.exactCenterX();
        // Baseline for vertical centring: ascent is negative, so for example ascent -10 and
        // descent 3 move the baseline 3.5px below the thumb's centre.
        float y = getPaddingTop() + bounds.exactCenterY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(getProgress()), x, y, mTextPaint);
    }
}
