package com.selravex.quickb2b;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.selravex.quickb2b.activity.DashBoardActivity;
import com.selravex.quickb2b.service.SaveDraftJobIntentService;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/* Helpers for the dashboard jobs (5-8): screens stack up in R.id.relLayMain, so views are looked up on the top one. */
@Config(shadows = JobsTestBase.QueuedWork.class)
public abstract class JobsTestBase extends AppTestBase {
    /** Keeps the Intents the app hands to JobIntentService.enqueueWork (Robolectric's JobScheduler drops them). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Before
    public void clearWork() {
        QueuedWork.work.clear();
    }

    /** Runs the queued work through SaveDraftJobIntentService as the system would; returns each draft's JSON. */
    static List<String> runQueuedWork() throws Exception {
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        List<String> drafts = new ArrayList<>();
        for (Intent intent : QueuedWork.work) {
            drafts.add(intent.getStringExtra("PARAM"));
            handle.invoke(Robolectric.buildService(SaveDraftJobIntentService.class, intent).create().get(), intent);
        }
        QueuedWork.work.clear();
        return drafts;
    }

    static DashBoardActivity dashboard(String id, String password) {
        DashBoardActivity d = signIn(id, password, DashBoardActivity.class);
        waitFor(() -> screen(d) != null && rows(d).getChildCount() > 0);
        return d;
    }

    static Fragment top(DashBoardActivity d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.relLayMain);
    }

    static View screen(DashBoardActivity d) {
        return top(d) == null ? null : top(d).getView();
    }

    static RecyclerView rows(DashBoardActivity d) {
        return screen(d).findViewById(R.id.recyclerView);
    }

    static String names(DashBoardActivity d) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows(d).getChildCount(); i++) {
            names.add(((TextView) rows(d).getChildAt(i).findViewById(R.id.txtItem)).getText().toString());
        }
        return String.join(", ", names);
    }

    /** Taps the row's quantity field and types into it. */
    static void typeQty(DashBoardActivity d, int row, String qty) {
        EditText field = rows(d).getChildAt(row).findViewById(R.id.edtTxtQty);
        field.requestFocus();
        field.setText(qty);
        idle();
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown in a view tree, joined with " | ". */
    static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** Waits, letting the clock run, until a snackbar shows the text and then goes. */
    static void waitForSnackbar(Activity activity, String text) {
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return snackbar(activity.getWindow().getDecorView()).contains(text);
        });
        waitFor(() -> { // read until it times out and slides away, so the next one shows at once
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return snackbar(activity.getWindow().getDecorView()).isEmpty();
        });
    }

    private static String snackbar(View view) {
        if (view.getId() == com.google.android.material.R.id.snackbar_text) return ((TextView) view).getText().toString();
        String found = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) found += snackbar(((ViewGroup) view).getChildAt(i));
        }
        return found;
    }

    /** The stand-in's whole state (orders, categories). */
    JsonObject db() throws Exception {
        Field db = server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }
}
