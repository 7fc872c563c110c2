/*
 * Holds one customer's point balance within a company and branch as a plain data object with
 * getter and setter pairs. The stored counters are saving, adjust, redeem and last-year points.
 * remain_point and available_point are derived: the class never computes them, so they stay 0
 * unless a caller sets them. CustomerCumulatePointModelSQL sets them on every read, and Gson fills
 * the other fields from request JSON by matching these snake_case field names.
 */
package com.mitanor.customer_service;

public class CustomerCumulatePoint
{
    /**
     * Row identity. It stays 0 until it is copied from an insert result or loaded by a read.
     */
    private long customer_cumulate_point_id;
    private long customer_id;
    private long company_id;
    private long branch_id;
    private double saving_point;
    private double adjust_point;
    private double redeem_point;
    /**
     * Derived and never written to the table, because insert and updateByID bind only the stored
     * counters, so a value sent in a request is dropped. Example: saving 100, adjust 10 and redeem
     * 30 give 80.
     */
    private double remain_point =     0;
    /**
     * Balance carried over from the previous year, which has its own column and is both written
     * and read.
     */
    private double available_point_last_year;
    /**
     * remain_point plus last-year points: a remain of 80 with 20 carried over gives 100. Like
     * remain_point, it is only filled by reads.
     */
    private double available_point =     0;
    /*
     *  remain_point ==> saving_point + adjust_point - redeem_point
     *  available_point ==> (saving_point + adjust_point - redeem_point) + available_point_last_year
     * */

    //customer_cumulate_point_id
    public long getCustomerCumulatePointId() {
        return customer_cumulate_point_id;
    }
    public void setCustomerCumulatePointId(long _customer_cumulate_point_id) {
        customer_cumulate_point_id = _customer_cumulate_point_id;
    }

    //customer_id
    public long getCustomerId() {
        return customer_id;
    }
    public void setCustomerId(long _customer_id) {
        customer_id = _customer_id;
    }

    //company_id
    public long getCompanyId() {
        return company_id;
    }
    public void setCompanyId(long _company_id) {
        company_id = _company_id;
    }

    //branch_id
    public long getBranchId() {
        return branch_id;
    }
    public void setBranchId(long _branch_id) {
        branch_id = _branch_id;
    }

    //saving_point
    public double getSavingPoint() {
        return saving_point;
    }
    public void setSavingPoint(double _saving_point) {
        saving_point = _saving_point;
    }

    //adjust_point
    public double getAdjustPoint() {
        return adjust_point;
    }
    public void setAdjustPoint(double _adjust_point) {
        adjust_point = _adjust_point;
    }

    //redeem_point
    public double getRedeemPoint() {
        return redeem_point;
    }
    public void setRedeemPoint(double _redeem_point) {
        redeem_point = _redeem_point;
    }

    //remain_point
    public double getRemainPoint() {
        return remain_point;
    }
    public void setRemainPoint(double _remain_point) {
        remain_point = _remain_point;
    }

    //available_point_last_year
    public double getAvailablePointLastYear() {
        return available_point_last_year;
    }
    public void setAvailablePointLastYear(double _available_point_last_year) {
        available_point_last_year = _available_point_last_year;
    }

    //available_point
    public double getAvailablePoint() {
        return available_point;
    }
    public void setAvailablePoint(double _available_point) {
        available_point = _available_point;
    }
}
