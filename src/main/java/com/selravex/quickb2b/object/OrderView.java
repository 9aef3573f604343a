/*
 * A reply with a status, a message and the int under "outlet", which getOutlets returns; missing
 * keys leave 0 or null.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

public class OrderView {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("outlet")
    private int outlets;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public int getOutlets() {
        return outlets;
    }
}
