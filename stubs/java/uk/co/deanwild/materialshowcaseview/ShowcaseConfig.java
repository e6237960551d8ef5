/*
 * Stand-in for materialshowcaseview's ShowcaseConfig: the look and delay shared by the items of a
 * MaterialShowcaseSequence.
 */
package uk.co.deanwild.materialshowcaseview;

import android.graphics.Color;
import android.graphics.Typeface;

public class ShowcaseConfig {

    int maskColor = Color.argb(200, 0, 0, 0);
    long delay;
    Typeface dismissTextStyle;

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setDismissTextStyle(Typeface dismissTextStyle) {
        this.dismissTextStyle = dismissTextStyle;
    }
}
