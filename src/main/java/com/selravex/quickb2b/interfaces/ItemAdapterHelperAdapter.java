/*
 * Declares two callbacks: one takes a from and a to position, the other a single position.
 */
package com.selravex.quickb2b.interfaces;

public interface ItemAdapterHelperAdapter {
    void onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);


}
