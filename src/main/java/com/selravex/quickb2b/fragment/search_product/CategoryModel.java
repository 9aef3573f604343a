/*
 * Holds a category-list reply as Gson maps it from JSON. It carries a numeric status and a list of
 * categories, each with an id and a name, and all of it is read through getters only.
 */
package com.selravex.quickb2b.fragment.search_product;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CategoryModel {

    @SerializedName("status")
    private int status;
    @SerializedName("categories")
    private ArrayList<Category> categories;

    public int getStatus() {
        return status;
    }

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public static class Category {
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
