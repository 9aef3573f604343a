package com.selravex.quickb2b;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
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
import java.util.ArrayList;
import java.util.List;

/* Helpers for the dashboard jobs (5-8) and the drawer jobs (9-16): sign in to the dashboard, open a drawer row; screens
 * stack up in R.id.relLayMain, so views are looked up on the top one. */
@Config(shadows = JobsTestBase.QueuedWork.class)
public abstract class JobsTestBase extends AppTestBase {
    /** Keeps the Intents the app hands to JobIntentService.enqueueWork (Robolectric's JobScheduler drops them). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class QueuedWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static, so it is shared across tests; it is cleared before each test and after
         * runQueuedWork.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        public int enqueue(JobInfo job, JobWorkItem item) {
            work.add(item.getIntent());
            // super still enqueues, so the JobScheduler shadow keeps its own record.
            return super.enqueue(job, item);
        }
    }

    @Before
    public void clearWork() {
        QueuedWork.work.clear();
    }

    /** Runs the queued work through SaveDraftJobIntentService as the system would; returns each draft's JSON. */
    static List<String> runQueuedWork() throws Exception {
        // onHandleWork is protected, so it is called by reflection.
        Method handle = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        List<String> drafts = new ArrayList<>();
        for (Intent intent : QueuedWork.work) {
            // The draft's JSON is the "PARAM" extra, read before the service handles it.
            drafts.add(intent.getStringExtra("PARAM"));
            // Each intent gets a newly created service, as a separate job would.
            handle.invoke(Robolectric.buildService(SaveDraftJobIntentService.class, intent).create().get(), intent);
        }
        QueuedWork.work.clear();
        return drafts;
    }

    /** Waits until no progress dialog shows. */
    static void settle() {
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs())
                if (d instanceof ProgressDialog && d.isShowing()) return false;
            return true;
        });
    }

    static DashBoardActivity dashboard(String id, String password) {
        DashBoardActivity d = signIn(id, password, DashBoardActivity.class);
        // Waits for list rows, so the account must have items; a test with an empty list calls
        // signIn instead.
        waitFor(() -> screen(d) != null && rows(d).getChildCount() > 0);
        settle();
        return d;
    }

    /** Taps a drawer row and waits for the new screen it opens to load. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(DashBoardActivity d, int navId, Class<T> type) {
        Fragment before = top(d);
        click(d, navId);
        // Identity check: the same fragment class may already be on top, so only a new instance
        // counts.
        waitFor(() -> top(d) != before && type.isInstance(top(d)));
        settle();
        return (T) top(d);
    }

    static Fragment top(DashBoardActivity d) {
        return d.getSupportFragmentManager().findFragmentById(R.id.relLayMain);
    }

    static View screen(DashBoardActivity d) {
        return top(d) == null ? null : top(d).getView();
    }

    static RecyclerView rows(DashBoardActivity d) {
        // Throws when no screen is shown; callers wait on screen(d) first.
        return screen(d).findViewById(R.id.recyclerView);
    }

    static String names(DashBoardActivity d) {
        List<String> names = new ArrayList<>();
        // getChildCount covers only the laid-out rows, not every item.
        for (int i = 0; i < rows(d).getChildCount(); i++) {
            names.add(text(rows(d).getChildAt(i), R.id.txtItem));
        }
        return String.join(", ", names);
    }

    /** Taps the row's quantity field and types into it. */
    static void typeQty(DashBoardActivity d, int row, String qty) {
        EditText field = rows(d).getChildAt(row).findViewById(R.id.edtTxtQty);
        // Focus first, as a tap would give it, before the text changes.
        field.requestFocus();
        field.setText(qty);
        idle();
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The texts shown in a view tree, joined with " | ". */
    static String texts(View view) {
        // Invisible subtrees add nothing. Any TextView subclass, such as a Button, counts as text.
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView) return ((TextView) view).getText() + " | ";
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    /** The stand-in's whole state (orders, categories). */
    JsonObject db() throws Exception {
        Field db = server.getClass().getDeclaredField("db");
        db.setAccessible(true);
        return (JsonObject) db.get(server);
    }
}
