/*
 * Holds one static ProgressDialog shared by every caller. Starting a new one dismisses the
 * previous one, and stop dismisses whichever is current.
 */
package com.selravex.quickb2b.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.selravex.quickb2b.R;

public class ProgressBar {
    static ProgressDialog progress;


    public static void startProgressBar(Context context) {
        if (progress != null)
            progress.dismiss();
        progress = new ProgressDialog(context, ProgressDialog.THEME_TRADITIONAL);
        try {
            progress.show();
        } catch (WindowManager.BadTokenException e) {
        }
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.setContentView(R.layout.progressdialog);

    }


    public static void stop() {

        // The reference is kept after dismissal, so repeated stop calls dismiss the same dialog
        // again.
        if (progress != null)
            progress.dismiss();

    }


}
