/*
 * Callback interface handing its implementer two strings, a content and an image.
 */
package com.selravex.quickb2b.interfaces;

public interface FeaturedProductListener {
    public void getData(String content, String image);
}
