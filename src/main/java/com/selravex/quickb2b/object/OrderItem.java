/*
 * Mutable holder for an order's id, date and time strings plus its list of detail lines. The
 * detailAdded flag is set separately from the list, so callers must keep the two consistent
 * themselves.
 */
package com.selravex.quickb2b.object;

import java.util.ArrayList;

public class OrderItem {

    private String order_id;
    private String order_date;
    private String order_time;
    /**
     * False by default, even after a list has been assigned.
     */
    private boolean detailAdded;
    /**
     * Null until setListOrderDetail is called; the list is stored by reference, so later changes
     * the caller makes to it show here.
     */
    private ArrayList<OrderDetail> listOrderDetail;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getOrder_date() {
        return order_date;
    }

    public void setOrder_date(String order_date) {
        this.order_date = order_date;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public boolean isDetailAdded() {
        return detailAdded;
    }

    public void setDetailAdded(boolean detailAdded) {
        this.detailAdded = detailAdded;
    }

    public ArrayList<OrderDetail> getListOrderDetail() {
        return listOrderDetail;
    }

    public void setListOrderDetail(ArrayList<OrderDetail> listOrderDetail) {
        this.listOrderDetail = listOrderDetail;
    }
}
