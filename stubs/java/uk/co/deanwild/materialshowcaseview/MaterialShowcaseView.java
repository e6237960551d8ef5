/*
 * Stand-in for materialshowcaseview's MaterialShowcaseView: after its delay, an overlay in the mask
 * colour over the activity's content shows the content text and a button with the dismiss text;
 * the button takes it away. A singleUse id shows once: it is kept in SharedPreferences when
 * dismissed. The overlay does not point at the target view.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout {

    private static final String PREFS = "material_showcaseview";

    private final Activity activity;
    private final TextView contentText;
    private final Button dismissButton;
    private long delay;
    private Runnable onDismissed;

    MaterialShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setClickable(true);
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        contentText = new TextView(activity);
        contentText.setTextColor(Color.WHITE);
        contentText.setTextSize(18);
        dismissButton = new Button(activity);
        dismissButton.setOnClickListener(v -> dismiss());
        box.addView(contentText);
        box.addView(dismissButton);
        addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    static boolean hasShown(Context context, String id) {
        return id != null && context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(id, false);
    }

    static void setShown(Context context, String id) {
        if (id != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(id, true).apply();
        }
    }

    /** Shows the overlay after the delay; onDismissed runs when its button is pressed. */
    void show(Runnable onDismissed) {
        this.onDismissed = onDismissed;
        // The overlay appears without the library's fade-in, and if the activity is finishing when
        // the delay ends it is never added, so onDismissed never runs.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (!activity.isFinishing()) {
                ViewGroup content = activity.findViewById(android.R.id.content);
                content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }, delay);
    }

    /**
     * The overlay is removed at once, while the library fades it out first.
     */
    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (onDismissed != null) {
            onDismissed.run();
        }
    }

    public static class Builder {
        final MaterialShowcaseView view;
        private String singleUseId;

        public Builder(Activity activity) {
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            return this;
        }

        public Builder setContentText(String text) {
            view.contentText.setText(text);
            return this;
        }

        public Builder setDismissText(String text) {
            view.dismissButton.setText(text);
            return this;
        }

        public Builder setDelay(int delay) {
            view.delay = delay;
            return this;
        }

        public Builder singleUse(String showcaseId) {
            singleUseId = showcaseId;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            view.setBackgroundColor(maskColour);
            return this;
        }

        public Builder setDismissStyle(Typeface typeface) {
            view.dismissButton.setTypeface(typeface);
            return this;
        }

        public MaterialShowcaseView show() {
            if (hasShown(view.activity, singleUseId)) {
                return null;
            }
            view.show(() -> setShown(view.activity, singleUseId));
            return view;
        }
    }
}
