/*
 * Gson mapping of a user's item-list reply. It carries top-level settings (currency, display and
 * ordering flags, minimum order, delivery charge, pickup contact, outlet fields), weekly delivery
 * flags and available dates, and the items in two forms: a flat list under "data" and category
 * groups under "data_with_category". After parsing, only an item's quantity and a group's item
 * list can be changed; everything else is read-only. Absent keys leave int fields at 0 and objects
 * and strings at null.
 */
package com.selravex.quickb2b.object;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GetUserItemsListResponseModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("app_name")
    private String appName;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * show_price and show_image arrive as strings, while show_po, show_delivery and show_pickup
     * are ints, so checks must compare against a string for the first two and a number for the
     * rest.
     */
    @SerializedName("show_price")
    private String showPrice;
    @SerializedName("show_image")
    private String showImage;
    @SerializedName("show_po")
    private int showPo;
    @SerializedName("show_delivery")
    private int showDelivery;
    @SerializedName("show_pickup")
    private int showPickup;
    @SerializedName("route_assigned")
    private int routeAssigned;
    /**
     * The minimum order and delivery charge are kept as strings, so they must be parsed before any
     * arithmetic, and text that is not a number fails at that parse.
     */
    @SerializedName("minimum_order_value")
    private String minOrderValue;
    @SerializedName("delivery_charge")
    private String deliveryCharge;
    @SerializedName("pickup_contact")
    private String pickupContact;
    /**
     * The JSON key "outlet" fills the field outlets, which getOutlets returns.
     */
    @SerializedName("outlet")
    private int outlets;
    @SerializedName("outlet_name")
    private String outletName;
    @SerializedName("featured_item_image")
    private String featuredItemImage;
    @SerializedName("category_exists")
    private int categoryExists;
    @SerializedName("delivery_available")
    private DeliveryAvailable deliveryAvailable;
    /**
     * Dates are kept as raw strings in whatever format the server sends.
     */
    @SerializedName("delivery_available_dates")
    private ArrayList<String> deliveryAvailableDates;
    /**
     * Gson builds a separate object for each occurrence in the JSON, so an item that appears both
     * here and in a category group is two objects; changing the quantity on one leaves the other
     * unchanged.
     */
    @SerializedName("data")
    private ArrayList<Datum> data;
    @SerializedName("data_with_category")
    private ArrayList<DataWithCategory> dataWithCategory;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the "app_name" value despite the differing getter name.
     */
    public String getAPPNAME() {
        return appName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public String getShowPrice() {
        return showPrice;
    }

    public String getShowImage() {
        return showImage;
    }

    public int getShowPo() {
        return showPo;
    }

    public int getShowDelivery() {
        return showDelivery;
    }

    public int getShowPickup() {
        return showPickup;
    }

    public int getRouteAssigned() {
        return routeAssigned;
    }

    public String getMinOrderValue() {
        return minOrderValue;
    }

    public String getDeliveryCharge() {
        return deliveryCharge;
    }

    public String getPickupContact() {
        return pickupContact;
    }

    public int getOutlets() {
        return outlets;
    }

    public String getOutletName() {
        return outletName;
    }

    public String getFeaturedItemImage() {
        return featuredItemImage;
    }

    public int getCategoryExists() {
        return categoryExists;
    }

    public DeliveryAvailable getDeliveryAvailable() {
        return deliveryAvailable;
    }

    public ArrayList<String> getDeliveryAvailableDates() {
        return deliveryAvailableDates;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    public ArrayList<DataWithCategory> getDataWithCategory() {
        return dataWithCategory;
    }

    /**
     * One item as sent by the server, with its code, name, status, quantity, price, portion,
     * images, unit and special-title values.
     */
    public static class Datum {
        @SerializedName("item_code")
        private String itemCode;
        @SerializedName("item_name")
        private String itemName;
        @SerializedName("status")
        private String status;
        /**
         * A JSON number parsed into a double; setQuantity is the only way to change an item field
         * after parsing.
         */
        @SerializedName("quantity")
        private double quantity;
        /**
         * The price stays a string here; convert it before doing any calculation with it.
         */
        @SerializedName("item_price")
        private String itemPrice;
        @SerializedName("portion")
        private String portion;
        @SerializedName("item_image_desc")
        private String imageDescription;
        @SerializedName("item_image")
        private String image;
        @SerializedName("item_thumbnail_image")
        private String thumbImage;
        @SerializedName("uom")
        private String uom;
        /**
         * specialTitle, specialItemId and isDelete are ints taken as sent, and each defaults to 0
         * when its key is missing.
         */
        @SerializedName("special_title")
        private int specialTitle;
        @SerializedName("special_item_id")
        private int specialItemId;
        @SerializedName("is_delete")
        private int isDelete;

        public String getItemCode() {
            return itemCode;
        }

        public String getItemName() {
            return itemName;
        }

        public String getStatus() {
            return status;
        }

        public double getQuantity() {
            return quantity;
        }

        public void setQuantity(double quantity) {
            this.quantity = quantity;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public String getPortion() {
            return portion;
        }

        public String getImageDescription() {
            return imageDescription;
        }

        public String getImage() {
            return image;
        }

        public String getThumbImage() {
            return thumbImage;
        }

        public String getUom() {
            return uom;
        }

        public int getSpecialTitle() {
            return specialTitle;
        }

        public int getSpecialItemId() {
            return specialItemId;
        }

        public int getIsDelete() {
            return isDelete;
        }
    }

    /**
     * One category group: a title, the codes of its items, and the item objects themselves.
     */
    public static class DataWithCategory {
        @SerializedName("category_title")
        private String categoryTitle;
        /**
         * itemCodes and data are separate lists, and nothing in this class keeps them in step.
         */
        @SerializedName("item_codes")
        private ArrayList<String> itemCodes;
        /**
         * Inside this class, Datum resolves to the nested subclass below, so group items are
         * DataWithCategory.Datum instances that inherit every field and getter of the top-level
         * Datum.
         */
        @SerializedName("data")
        private ArrayList<Datum> data;

        public String getCategoryTitle() {
            return categoryTitle;
        }

        public ArrayList<String> getItemCodes() {
            return itemCodes;
        }

        public ArrayList<Datum> getData() {
            return data;
        }

        /**
         * Replaces the whole item list by reference; later changes to the passed list show through
         * getData.
         */
        public void setData(ArrayList<Datum> data) {
            this.data = data;
        }

        // the same item, listed under a category
        public static class Datum extends GetUserItemsListResponseModel.Datum {
        }
    }

    /**
     * One int per weekday, read from keys "mon" through "sun", each defaulting to 0 when absent.
     */
    public static class DeliveryAvailable {
        @SerializedName("mon")
        private int mon;
        @SerializedName("tue")
        private int tue;
        @SerializedName("wed")
        private int wed;
        @SerializedName("thu")
        private int thu;
        @SerializedName("fri")
        private int fri;
        @SerializedName("sat")
        private int sat;
        @SerializedName("sun")
        private int sun;

        public int getMon() {
            return mon;
        }

        public int getTue() {
            return tue;
        }

        public int getWed() {
            return wed;
        }

        public int getThu() {
            return thu;
        }

        public int getFri() {
            return fri;
        }

        public int getSat() {
            return sat;
        }

        public int getSun() {
            return sun;
        }
    }
}
