package com.selravex.quickb2b.interfaces;

public interface FeaturedProductListener {
    public void getData(String productCode, String quantity);
}
