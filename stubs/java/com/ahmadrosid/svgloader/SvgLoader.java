/*
 * Stand-in for the svgloader library's SvgLoader: downloads the SVG off the main thread, parses it
 * with androidsvg and sets it on the ImageView on the main thread.
 */
package com.ahmadrosid.svgloader;

import android.app.Activity;
import android.graphics.drawable.PictureDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SvgLoader {

    private static final SvgLoader instance = new SvgLoader();

    private Activity activity;
    private ExecutorService executor;

    private SvgLoader() {
    }

    public static SvgLoader pluck() {
        return instance;
    }

    public synchronized SvgLoader with(Activity activity) {
        this.activity = activity;
        if (executor == null) {
            executor = Executors.newFixedThreadPool(2, runnable -> {
                Thread thread = new Thread(runnable, "SvgLoader");
                thread.setDaemon(true);
                return thread;
            });
        }
        return this;
    }

    public synchronized void load(String url, ImageView imageView) {
        Activity target = activity;
        executor.execute(() -> {
            try (InputStream in = new URL(url).openStream()) {
                SVG svg = SVG.getFromInputStream(in);
                PictureDrawable drawable = new PictureDrawable(svg.renderToPicture());
                target.runOnUiThread(() -> {
                    imageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    imageView.setImageDrawable(drawable);
                });
            } catch (Exception e) {
                Log.e("SvgLoader", "could not load " + url, e);
            }
        });
    }

    /** Stops the loads still waiting; a later with() starts afresh. */
    public synchronized void close() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
        activity = null;
    }
}
