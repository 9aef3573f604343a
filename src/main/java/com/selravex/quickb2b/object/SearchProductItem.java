/*
 * Holds the state of one product search: its keyword, two flags, a list position and the list of
 * ProduceListItem results. Each is kept as a plain field behind a getter and setter, with no
 * checks and nothing derived.
 */
package com.selravex.quickb2b.object;

import java.util.ArrayList;

public class SearchProductItem {

    private String searchKeyword;
    private boolean simpleSearch;
    private boolean dataAdded;
    private int listPosition;
    /**
     * Null until setProduceListItems is called. The getter hands back this same list object, so a
     * caller that changes it changes this item's state.
     */
    private ArrayList<ProduceListItem> produceListItems;

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public boolean isSimpleSearch() {
        return simpleSearch;
    }

    public void setSimpleSearch(boolean simpleSearch) {
        this.simpleSearch = simpleSearch;
    }

    public boolean isDataAdded() {
        return dataAdded;
    }

    public void setDataAdded(boolean dataAdded) {
        this.dataAdded = dataAdded;
    }

    public int getListPosition() {
        return listPosition;
    }

    public void setListPosition(int listPosition) {
        this.listPosition = listPosition;
    }

    public ArrayList<ProduceListItem> getProduceListItems() {
        return produceListItems;
    }

    public void setProduceListItems(ArrayList<ProduceListItem> produceListItems) {
        this.produceListItems = produceListItems;
    }
}
