/*
 * Mutable pair of a quantity and an inventory name, both strings, for one line of an order; both
 * are null until set.
 */
package com.selravex.quickb2b.object;

public class OrderDetail {

    private String quantity;
    private String inventory_name;

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getInventory_name() {
        return inventory_name;
    }

    public void setInventory_name(String inventory_name) {
        this.inventory_name = inventory_name;
    }
}
