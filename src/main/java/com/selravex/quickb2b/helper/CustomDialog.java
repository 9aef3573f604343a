/*
 * Dialog subclass that only passes the context to Dialog's constructor.
 */
package com.selravex.quickb2b.helper;

import android.app.Dialog;
import android.content.Context;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }
}
