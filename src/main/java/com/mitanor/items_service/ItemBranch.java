/*
 * Carries one item's pricing on one branch between the data access object and formatted responses.
 * It holds linking ids, a branch name, prices, a text date range, a currency code and a check
 * flag. There is no logic beyond getters and setters.
 */
package com.mitanor.items_service;

public class ItemBranch {

    private long item_branch_id;
    private long item_id;
    private long branch_id;
    private String branch_name;
    /**
     * Defaults to false and is read back through getIsCheck rather than an is-prefixed getter.
     */
    private boolean is_check;
    /**
     * Prices are doubles, so amounts are binary floating point and can carry rounding error.
     */
    private double item_price;
    private double special_price;
    /**
     * The date range defaults to empty strings rather than null, so an unset range still reads as
     * text. The values are kept as given, with no parsing or checking here.
     */
    private String from_date = "";
    private String to_date = "";
    /**
     * Unlike the dates, the currency code has no default and stays null until set.
     */
    private String currency_code;
    
    public long getItemBranchId() {
        return item_branch_id;
    }

    public void setItemBranchId(long _item_branch_id) {
        this.item_branch_id = _item_branch_id;
    }

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        this.item_id = _item_id;
    }

    public long getBranchId() {
        return branch_id;
    }

    public void setBranchId(long _branch_id) {
        this.branch_id = _branch_id;
    }

    public double getSpecialPrice() {
        return special_price;
    }

    public void setSpecialPrice(double _special_price) {
        this.special_price = _special_price;
    }

    public double getItemPrice() {
        return item_price;
    }

    public void setItemPrice(double _item_price) {
        this.item_price = _item_price;
    }
    
    public String getFromDate() {
        return from_date;
    }

    public void setFromDate(String from_date) {
        this.from_date = from_date;
    }

    public String getToDate() {
        return to_date;
    }

    public void setToDate(String _to_date) {
        this.to_date = _to_date;
    }

    public String getBranchName() {
        return branch_name;
    }

    public void setBranchName(String _branch_name) {
        this.branch_name = _branch_name;
    }

    public boolean getIsCheck() {
        return is_check;
    }

    public void setIsCheck(boolean _is_check) {
        this.is_check = _is_check;
    }
    
    public String getCurrencyCode() {
        return currency_code;
    }

    public void setCurrencyCode(String value) {
        this.currency_code = value;
    }

}
