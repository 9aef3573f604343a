/*
 * Reads the push token from a private SharedPreferences file. Nothing in this class writes it, so
 * reads stay empty until other code stores it under the same file name and key.
 */
package com.selravex.quickb2b.push;

import android.content.Context;
import android.content.SharedPreferences;

// keeps the push (FCM) token
public class FcmSession {
    private static final String PREF_NAME = "fcm_session";
    private static final String KEY_FCM_TOKEN = "fcm_token";
    private final SharedPreferences preferences;

    public FcmSession(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getFcmToken() {
        // Returns an empty string, not null, when no token is stored.
        return preferences.getString(KEY_FCM_TOKEN, "");
    }
}
