/*
 * Stateless static helpers for screens: a connectivity check, hiding the keyboard, blank and email
 * checks, US-locale number and date formatting, stripping HTML to text, and checking a fragment's
 * visibility.
 */
package com.selravex.quickb2b.helper;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideSoftKeyboard(Activity activity) {
        // With no focused view there is no window token to pass to the input method manager, so
        // nothing is hidden.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmptyOrNull(String value) {
        // Whitespace-only input counts as empty, so "  " returns true.
        return value == null || value.trim().length() == 0;
    }

    public static boolean isValidEmailAddress(String email) {
        // Expects a non-null string, and matches() requires the whole string to fit the pattern,
        // not just part of it.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    // two decimals, e.g. 0.00
    public static String formatDecimalByString(double value) {
        // Locale.US always gives a dot as the decimal separator; for example, 3 becomes "3.00".
        return String.format(Locale.US, "%.2f", value);
    }

    // drops trailing zeros, e.g. "2.50" -> "2.5", "3.0" -> "3"
    public static String decimalFormat(String value) {
        // The input must parse as a double, or Double.parseDouble throws NumberFormatException. US
        // symbols keep the output's separator a dot.
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.parseDouble(value));
    }

    public static String getCurrentDate() {
        // Uses the device's default time zone, with zero-padded month and day.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    @SuppressWarnings("deprecation")
    public static String stripHtml(String html) {
        // Null becomes an empty string rather than being passed to Html.fromHtml.
        if (html == null)
            return "";
        // trim drops the whitespace left around the converted text, such as line breaks that come
        // from block tags.
        return Html.fromHtml(html).toString().trim();
    }

    public static boolean isVisibleOrNull(Fragment fragment) {
        // Returns false for null; it is true only for a non-null fragment that is currently
        // visible.
        return fragment != null && fragment.isVisible();
    }
}
