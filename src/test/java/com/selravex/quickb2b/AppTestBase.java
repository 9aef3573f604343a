package com.selravex.quickb2b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.selravex.quickb2b.activity.LoginActivity;
import com.selravex.quickb2b.stub.SupplierServer;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/* Starts the server stand-in for each test and drives the app from its launcher, as a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected SupplierServer server;

    @Before
    public void startServer() throws Exception {
        server = SupplierServer.start(8089);
    }

    /** Library statics outlive a test under Robolectric: a snackbar of an earlier test would hold back the next one,
     *  JobIntentService would keep the first test's JobScheduler, and an un-idled ButterKnife click would leave
     *  all clicks disabled. */
    @Before
    public void freshLibraryState() throws Exception {
        set(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager", null);
        set(DebouncingOnClickListener.class, "enabled", true);
        // sClassWorkEnqueuer is a static map keyed by component. Clearing it makes the next
        // enqueue pick up this test's JobScheduler.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /**
     * Writes a static field: the null target in f.set is only valid for statics.
     */
    private static void set(Class<?> type, String field, Object value) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (AsyncTasks and Retrofit answer on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        // A 10 s real-time deadline, after which the test fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idling before each check runs the callbacks that worker threads posted to the main
            // thread.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Like waitFor, also moving the clock on (snackbar animations, Picasso's batched delivery). */
    public static void waitTimed(BooleanSupplier condition) {
        waitFor(() -> {
            // Every check moves the fake clock 300 ms, so timed UI steps advance even though the
            // deadline is in real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.getAsBoolean();
        });
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the activity to start another one and opens it. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] started = new Intent[1];
        // skips intents without a component, such as the notification permission request
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null && started[0].getComponent() != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // setup runs create, start and resume with the started intent, so its extras reach the new
        // activity.
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    public static LoginActivity launch() {
        // The launcher intent comes from the manifest. assertNotNull fails if the manifest
        // declares no launcher activity.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(intent);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks and idles the main looper: ButterKnife ignores a second click until its re-enable runnable has run. */
    public static void click(View root, int id) {
        View view = root.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The error shown on a field, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Fails if the activity started another screen (the notification permission request is not one). */
    public static void noNewScreen(Activity activity) {
        // Drains every queued started intent. Only ones without a component are allowed.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent());
        }
    }

    /** The text of the snackbar showing on the activity, or "" when none is. */
    public static String snackbar(Activity activity) {
        return snackbarText(activity.getWindow().getDecorView());
    }

    private static String snackbarText(View view) {
        // Depth-first search. The first non-empty snackbar_text found wins.
        if (view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) view).getChildAt(i));
                if (!text.isEmpty()) {
                    return text;
                }
            }
        }
        return "";
    }

    /** Waits, letting the clock run, until a snackbar shows the text. */
    public static void waitForSnackbar(Activity activity, String text) {
        waitTimed(() -> snackbar(activity).equals(text));
    }

    /** Waits until a snackbar shows the text and then times out and slides away, so that the next one shows at once. */
    public static void waitForSnackbarToShowAndGo(Activity activity, String text) {
        waitForSnackbar(activity, text);
        // Waiting for the snackbar to leave matters because a queued snackbar only shows after the
        // current one has gone.
        waitTimed(() -> snackbar(activity).isEmpty());
    }

    /** Signs in from the launcher and returns the screen the app goes on to. */
    public static <T extends Activity> T signIn(String customerId, String password, Class<T> expected) {
        LoginActivity login = launch();
        type(login, R.id.edtTextCustomerId, customerId);
        type(login, R.id.edtTxtPassword, password);
        click(login, R.id.txtContinue);
        return next(login, expected);
    }
}
