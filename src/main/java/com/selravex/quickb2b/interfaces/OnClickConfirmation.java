/*
 * Single-method callback that hands its implementer one boolean flag.
 */
package com.selravex.quickb2b.interfaces;

public interface OnClickConfirmation {
    void isConfirmed(boolean isConfirm);
}
