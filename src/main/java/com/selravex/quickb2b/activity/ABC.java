/*
 * Declares a single callback with no arguments and no result, named print.
 */
package com.selravex.quickb2b.activity;

public interface ABC {
    void print();
}
