/*
 * Nests an item type two levels deep, inside ProduceListModel.Datum; the two outer classes hold no
 * fields. Item keeps a row's name, price, status, quantity, comment, unit and special-title
 * values, and only quantity and comment can be changed through setters.
 */
package com.selravex.quickb2b.object;

public class ProduceListModel {

    public static class Datum {

        public static class Item {
            /**
             * An Integer, so it is null rather than 0 when unset; unboxing a null into an int
             * throws NullPointerException.
             */
            private Integer countryWide;
            private int specialTitle;
            private int specialItemId;
            private int special_title_Pos;
            private String itemName;
            private String itemPrice;
            private String status;
            /**
             * A String here, whereas ProduceListItem and the items-list Datum keep quantity as a
             * double, so moving a value between them needs parsing or formatting.
             */
            private String quantity;
            private String comment;
            private String uom;
            private boolean commentBoxShown;

            public Integer getCountryWide() {
                return countryWide;
            }

            public int getSpecialTitle() {
                return specialTitle;
            }

            public int getSpecialItemId() {
                return specialItemId;
            }

            public int getSpecial_title_Pos() {
                return special_title_Pos;
            }

            public String getItemName() {
                return itemName;
            }

            public String getItemPrice() {
                return itemPrice;
            }

            public String getStatus() {
                return status;
            }

            public String getQuantity() {
                return quantity;
            }

            public void setQuantity(String quantity) {
                this.quantity = quantity;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getUom() {
                return uom;
            }

            public boolean isCommentBoxShown() {
                return commentBoxShown;
            }
        }
    }
}
