/*
 * Single-method callback with no arguments and no return value.
 */
package com.selravex.quickb2b.interfaces;

public interface OnClickInterface {
    void onClick();
}
