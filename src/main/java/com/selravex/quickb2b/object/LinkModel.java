/*
 * Mutable holder for a link's type, title and URL string, each written through its own setter; the
 * class has no getters.
 */
package com.selravex.quickb2b.object;

public class LinkModel {

    private String type;
    private String title;
    private String link;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setlink(String link) {
        this.link = link;
    }
}
