/*
 * Mutable item row filled through setters rather than JSON annotations. It holds a product's code,
 * name, status, quantity, price, portion, image fields, unit, comment, price-display flag and
 * special-title values. Quantity is a double and price a string, matching the items-list Datum,
 * while show_price is an int here.
 */
package com.selravex.quickb2b.object;

public class ProduceListItem {

    private int id;
    private String prodCode;
    private String prodName;
    private String status;
    /**
     * Defaults to 0.0 until setQty is called.
     */
    private double qty;
    /**
     * Kept as a string, so it must be parsed before use in any calculation.
     */
    private String item_price;
    private String portion;
    private String image;
    private String image_description;
    private String thumb_image;
    private String uom;
    private String inventory_id;
    private String saleTaxRate;
    /**
     * Null until setProductComment is called, so check it before using it as text.
     */
    private String productComment;
    /**
     * GetUserItemsListResponseModel.getShowPrice returns a String, so copying that value here
     * needs a conversion to int.
     */
    private int show_price;
    private int special_title;
    /**
     * An extra int kept alongside special_title, defaulting to 0.
     */
    private int special_title_Pos;
    private int special_item_id;
    /**
     * An int like Datum.getIsDelete, so that value copies across directly.
     */
    private int isDeleteItem;
    private boolean commentBoxShown;

    public void setId(int id) {
        this.id = id;
    }

    public String getProdCode() {
        return prodCode;
    }

    public void setProdCode(String prodCode) {
        this.prodCode = prodCode;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public double getQty() {
        return qty;
    }

    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getItem_price() {
        return item_price;
    }

    public void setItem_price(String item_price) {
        this.item_price = item_price;
    }

    public String getPortion() {
        return portion;
    }

    public void setPortion(String portion) {
        this.portion = portion;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage_description() {
        return image_description;
    }

    public void setImage_description(String image_description) {
        this.image_description = image_description;
    }

    public String getThumb_image() {
        return thumb_image;
    }

    public void setThumb_image(String thumb_image) {
        this.thumb_image = thumb_image;
    }

    public String getUom() {
        return uom;
    }

    public void setUom(String uom) {
        this.uom = uom;
    }

    public String getInventory_id() {
        return inventory_id;
    }

    public void setSaleTaxRate(String saleTaxRate) {
        this.saleTaxRate = saleTaxRate;
    }

    public String getProductComment() {
        return productComment;
    }

    public void setProductComment(String productComment) {
        this.productComment = productComment;
    }

    public int getShow_price() {
        return show_price;
    }

    public void setShow_price(int show_price) {
        this.show_price = show_price;
    }

    public int getSpecial_title() {
        return special_title;
    }

    public void setSpecial_title(int special_title) {
        this.special_title = special_title;
    }

    public int getSpecial_title_Pos() {
        return special_title_Pos;
    }

    public void setSpecial_title_Pos(int special_title_Pos) {
        this.special_title_Pos = special_title_Pos;
    }

    public int getSpecial_item_id() {
        return special_item_id;
    }

    public void setSpecial_item_id(int special_item_id) {
        this.special_item_id = special_item_id;
    }

    public int getIsDeleteItem() {
        return isDeleteItem;
    }

    public void setIsDeleteItem(int isDeleteItem) {
        this.isDeleteItem = isDeleteItem;
    }

    public boolean isCommentBoxShown() {
        return commentBoxShown;
    }
}
