/*
 * A generic server reply holding only a numeric status and a message, filled by Gson from "status"
 * and "message"; a missing key leaves 0 or null.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

public class BaseView {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
