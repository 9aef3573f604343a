package com.selravex.quickb2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.selravex.quickb2b.activity.DashBoardActivity;

import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/* Shared steps of the drawer jobs: sign in to the dashboard, open a drawer row, read the snackbar. */
public abstract class DrawerJobsBase extends AppTestBase {
    static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    static DashBoardActivity dashboard(String id, String pwd) {
        DashBoardActivity d = signIn(id, pwd, DashBoardActivity.class);
        waitFor(() -> screen(d) != null);
        settle();
        return d;
    }

    static Fragment screen(DashBoardActivity d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.relLayMain);
    }

    /** Taps a drawer row and waits for the new screen it opens to load. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(DashBoardActivity d, int navId, Class<T> type) {
        Fragment before = screen(d);
        tap(d, navId);
        waitFor(() -> screen(d) != before && type.isInstance(screen(d)));
        settle();
        return (T) screen(d);
    }

    /** Clicks and idles the main looper: ButterKnife ignores a second click until its re-enable runnable has run. */
    static void tap(Activity a, int id) {
        click(a, id);
        waitFor(() -> true);
    }

    static boolean shown(View v, String text) {
        if (v.getId() == com.google.android.material.R.id.snackbar_text && text.equals(((TextView) v).getText().toString()))
            return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (shown(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** Like waitFor, also moving the clock on (snackbar animations, Picasso's batched delivery). */
    static void waitTimed(BooleanSupplier condition) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return condition.getAsBoolean();
        });
    }

    static void waitSnack(Activity a, String text) {
        waitTimed(() -> shown(a.getWindow().getDecorView(), text));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
