/*
 * Static helpers that show Snackbar messages anchored to a given view: a long plain message, an
 * indefinite no-connection bar with a Retry action, and a short exit hint. They keep no state
 * between calls.
 */
package com.selravex.quickb2b.helper;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.selravex.quickb2b.interfaces.OnClickInterface;

public class SnackNotify {

    public static void showMessage(String message, View view) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    // no connection: offers "Retry", which calls the given action
    public static void checkConnection(final OnClickInterface onClickInterface, View view) {
        // LENGTH_INDEFINITE keeps the bar on screen until it is dismissed or Retry is tapped, so
        // the message does not time out while the device is offline.
        Snackbar.make(view, "No internet connection", Snackbar.LENGTH_INDEFINITE)
                .setAction("Retry", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickInterface.onClick();
                    }
                }).show();
    }

    /**
     * Only shows the hint; counting the second BACK press is up to the caller.
     */
    public static void showSnakeBarForBackPress(View view) {
        Snackbar.make(view, "Please click BACK again to exit", Snackbar.LENGTH_SHORT).show();
    }
}
