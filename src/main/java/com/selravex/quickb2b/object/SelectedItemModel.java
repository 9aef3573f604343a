/*
 * Mirrors a JSON cart: a top-level cart_item array whose entries map onto CartItem fields through
 * SerializedName, so the Java field names need not match the JSON keys. Every value, including
 * price and quantity, is kept as a string.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

// Filled with Gson from MyProduceListFragment.getJsonParam() JSON.
public class SelectedItemModel {

    /**
     * Stays null when the JSON has no cart_item key, because Gson leaves absent fields unset.
     */
    @SerializedName("cart_item")
    private ArrayList<CartItem> cartItems;

    public ArrayList<CartItem> getCartItems() {
        return cartItems;
    }

    public static class CartItem {
        @SerializedName("item_code")
        private String itemCode;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("item_price")
        private String item_price;
        @SerializedName("inventory_id")
        private String inventory_id;
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("portion")
        private String portion;

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        /**
         * The price is the raw JSON string, so callers must parse it before doing any arithmetic.
         */
        public String getItem_price() {
            return item_price;
        }

        public String getInventory_id() {
            return inventory_id;
        }

        public String getQuantity() {
            return quantity;
        }

        /**
         * The only setter in the model, so quantity is the one value that can be changed after
         * parsing.
         */
        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getPortion() {
            return portion;
        }
    }
}
