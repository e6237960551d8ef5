/*
 * Starts the stub server, then builds the launcher screen and each screen it starts in turn,
 * letting every one settle before printing its texts. The application shadow supplies the next
 * intent, so a start from any activity is followed. The last screen's view tree is drawn into a
 * bitmap and saved.
 */
package com.et.hopzop_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command: launches the manifest's MAIN/LAUNCHER activity as Android would,
 * follows the activities it starts, prints the visible texts of each screen and writes a
 * screenshot of the last one to target/screen.png. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        stubserver.StubServer.startOnce();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // The walk ends when nothing more was started, when the intent names no component, or
        // after 5 screens, which bounds an endless chain of starts.
        for (int screens = 0; intent != null && intent.getComponent() != null && screens < 5; screens++) {
            // The component's class is loaded by name and must be an Activity subclass, or the
            // cast fails.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            System.out.println("== " + cls.getSimpleName());
            printTexts(activity.getWindow().getDecorView());
            intent = shadowOf(app).getNextStartedActivity();
        }
        if (activity != null) {
            View root = activity.getWindow().getDecorView();
            // Width and height come from the laid-out decor view: 360 dp at xhdpi (2 px per dp) is
            // 720 px wide.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            // Native graphics mode makes draw produce real pixels for the PNG.
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            // Creates target/ if it is missing, so the stream can open.
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + png.getAbsolutePath());
        }
    }

    /** Lets the screen's timers run and the server's answers arrive (they are delivered on the main looper). */
    private static void settle() throws InterruptedException {
        // 30 rounds give 15 s of looper time and about 3 s of real time for network threads to
        // answer.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(100);
        }
    }

    private static void printTexts(View view) {
        // Hidden views and their whole subtrees are skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Blank texts are skipped, and newlines become spaces so each text prints on one line.
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println("  " + text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
