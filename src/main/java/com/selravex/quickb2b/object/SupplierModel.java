/*
 * Holds a supplier's code and name together with a user code as three plain strings, each read and
 * written through an unchecked getter and setter.
 */
package com.selravex.quickb2b.object;

public class SupplierModel {

    private String supplierCode;
    private String supplierName;
    private String userCode;

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode;
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }
}
