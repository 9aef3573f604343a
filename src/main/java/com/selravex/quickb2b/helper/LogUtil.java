/*
 * Static logging methods with empty bodies, so calls have no effect, plus a shared tag.
 */
package com.selravex.quickb2b.helper;

public class LogUtil {
    public static final String TAG = "Produce";

    public static void v(String msg) {
    }

    public static void d(String msg) {
    }

    public static void e(String e) {
    }
}
