package com.et.hopzop_android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ListView;

import com.et.hopzop_android.dashboard.LaunchDashBoardActivity;
import com.et.hopzop_android.login.LoginViewModel;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Signs a seeded user in through LoginViewModel.callOAuth, as LoginNewActivity does, and waits until AppData holds token, user and role. */
public final class TestLogin {
    public static final String MOBILE_USER = "919876543210";
    public static final String MOBILE_PIN = "1234";
    public static final String STAFF_EMAIL = "fieldstaff@mail.example";
    public static final String STAFF_PASSWORD = "Staff@123";

    /** Logs the seeded mobile user in. */
    public static void logIn(Activity activity) {
        logIn(activity, MOBILE_USER, MOBILE_PIN);
    }

    public static void logIn(Activity activity, String user, String password) {
        StubServer.startOnce();
        enableClicks();
        LoginViewModel model = new LoginViewModel();
        model.setIsInNewLogin(!user.contains("@"));
        model.callOAuth(activity, user, password);
        if (!waitFor(() -> Boolean.TRUE.equals(model.getLoginCompleted().getValue()))) {
            throw new AssertionError("login of " + user + " did not complete");
        }
    }

    /**
     * ButterKnife drops a click that follows another until a runnable posted to the main looper turns clicks back on (a
     * static flag); a test that ended before that runnable ran leaves clicks off for the next test.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen's drawer and taps the row with this label. */
    public static void tapInDrawer(BaseActivity screen, String label) {
        screen.drawer.openDrawer(Gravity.LEFT);
        ListView list = screen.findViewById(R.id.sideMenuListView);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                list.getAdapter().getView(i, null, list).performClick();
                return;
            }
        }
        throw new AssertionError(label + " is not in the drawer");
    }

    /** Taps the row in the home screen's drawer and builds the screen it starts, which must be this one. */
    public static <T extends Activity> T openFromDrawer(String label, Class<T> screen) {
        StubServer.startOnce();
        LaunchDashBoardActivity home = Robolectric.buildActivity(LaunchDashBoardActivity.class).setup().get();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what came before
        }
        tapInDrawer(home, label);
        Intent next = shadowOf(home).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError(label + " started " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Idles the main looper, with short sleeps for the network, until the condition holds or 10 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /**
     * Runs the step with the server's data files (/files/ on the files port) out of reach, as when the network drops
     * during a download, and returns once that many of them have failed to download.
     */
    public static void withDataFilesDown(int files, Runnable step) {
        ProxySelector normal = ProxySelector.getDefault();
        Set<String> failed = ConcurrentHashMap.newKeySet();
        InetSocketAddress closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = new InetSocketAddress("localhost", socket.getLocalPort());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return uri.getPort() == StubServer.FILES_PORT && uri.getPath().startsWith("/files/")
                        ? List.of(new Proxy(Proxy.Type.HTTP, closed)) : normal.select(uri);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
                failed.add(uri.getPath());
            }
        });
        try {
            step.run();
            if (!waitFor(() -> failed.size() >= files)) {
                throw new AssertionError("downloads that failed: " + failed);
            }
        } finally {
            ProxySelector.setDefault(normal);
        }
    }
}
