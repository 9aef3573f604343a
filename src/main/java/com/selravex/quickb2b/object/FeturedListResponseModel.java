/*
 * Holds a reply with a status and one featured-item image string. Because status is an Integer, it
 * is null, not 0, when the key is absent.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

public class FeturedListResponseModel {

    @SerializedName("status")
    private Integer status;
    @SerializedName("featured_item_image")
    private String featuredItemImage;

    public Integer getStatus() {
        return status;
    }

    public String getFeaturedItemImage() {
        return featuredItemImage;
    }
}
