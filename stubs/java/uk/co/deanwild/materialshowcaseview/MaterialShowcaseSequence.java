/*
 * Stand-in for materialshowcaseview's MaterialShowcaseSequence: shows its items one after another
 * as MaterialShowcaseView overlays, each once its predecessor is dismissed; once the last is
 * dismissed the showcase id is kept and the sequence does not show again.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MaterialShowcaseSequence {

    private final Activity activity;
    private final String showcaseId;
    private final List<String[]> items = new ArrayList<>();
    private ShowcaseConfig config = new ShowcaseConfig();

    public MaterialShowcaseSequence(Activity activity, String showcaseId) {
        this.activity = activity;
        this.showcaseId = showcaseId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String content, String dismissText) {
        items.add(new String[]{content, dismissText});
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.hasShown(activity, showcaseId)) {
            showItem(0);
        }
    }

    private void showItem(int index) {
        if (index == items.size()) {
            MaterialShowcaseView.setShown(activity, showcaseId);
            return;
        }
        MaterialShowcaseView.Builder item = new MaterialShowcaseView.Builder(activity)
                .setContentText(items.get(index)[0])
                .setDismissText(items.get(index)[1])
                .setMaskColour(config.maskColor)
                .setDelay((int) config.delay)
                .setDismissStyle(config.dismissTextStyle);
        item.view.show(() -> showItem(index + 1));
    }
}
