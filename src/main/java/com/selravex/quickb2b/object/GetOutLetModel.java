/*
 * Plain mutable holder pairing a user id with a name; both fields stay null until their setters
 * are called.
 */
package com.selravex.quickb2b.object;

public class GetOutLetModel {

    private String userId;
    private String name;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
