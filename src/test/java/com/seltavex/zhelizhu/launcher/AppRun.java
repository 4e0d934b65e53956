package com.seltavex.zhelizhu.launcher;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherActivity;
import com.seltavex.zhelizhu.backend.BackendServer;
import com.seltavex.zhelizhu.launcher.api.tools.ClickUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests and the start command share: the backend on the manifest's port, and the app run as a user runs it. */
public final class AppRun {

    private AppRun() {
    }

    /** The backend replacement on the port of the manifest's server_url, started once and back to its seed data. */
    public static BackendServer backend() {
        BackendServer server;
        try {
            Context app = RuntimeEnvironment.getApplication();
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("server_url");
            // The port comes from the manifest's server_url, so the app's requests reach this
            // server.
            server = BackendServer.start(Uri.parse(url).getPort());
        } catch (PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        // Restores the seed data, so earlier tests' writes are not seen.
        server.reset();
        // The app's tap guard keeps its last tap in a static, which outlives the clock each test restarts.
        try {
            Field last = ClickUtil.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            // -1000 makes any clock value at least 1000 ms after the guard's last tap; a tap at
            // clock 0 is already 1000 ms later.
            last.setLong(null, -1000);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 10 seconds. The 20 ms sleeps let other threads deliver their answers.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Answers are posted to the main looper, so they only take effect once it runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A user's tap, a second after the last one. */
    public static void tap(View view) {
        // Advances the paused clock by just over a second, so ClickUtil doesn't drop the tap as a
        // repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001));
        view.performClick();
        // Runs what the click posted before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the manifest's launcher activity and returns the screen it opened, created and shown. */
    public static Activity launch() {
        // setup() creates, starts and resumes the activity, so it runs as if shown.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        return next(launcher);
    }

    /** The intro marked as seen and the permissions granted, then through the login screen into the main screen. */
    public static Activity logIn(String mobile, String pwd) {
        // Granted ahead of time, so no permission request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        // commit() rather than apply(), so the flag is written before the launcher reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("zjy-splash", Context.MODE_PRIVATE)
                .edit().putBoolean("isSplash", true).commit();
        Activity login = launch();
        ((TextView) login.findViewById(R.id.mobile_edit)).setText(mobile);
        ((TextView) login.findViewById(R.id.pwd_edit)).setText(pwd);
        login.findViewById(R.id.login_btn).performClick();
        // The login page finishes itself only after the backend's answer arrives on another
        // thread.
        waitFor(login::isFinishing);
        return next(login);
    }

    /** The activity the given one started last, created and shown. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            // Activities started from the application context are recorded on the application, not
            // on the activity.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("no activity started", intent != null);
        try {
            // Unchecked: the caller's T must match the started class, or the cast fails where the
            // result is used.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            // Runs work posted during creation and resume before the activity is handed back.
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The shown texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Skips a hidden view's whole subtree, whether it is INVISIBLE or GONE, even its visible
        // children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out. Buttons are TextViews, so their labels are included; the order
        // is depth first, parent before children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
