/*
 * A plain data holder for one sales order state: its code, display name and language id, plus the
 * statuses grouped under it. The status list stays null unless the handler's state listing assigns
 * one.
 */
package com.mitanor.sales_order_status;

import java.util.List;

public class SalesOrderState {
    private String state;
    private String state_name;
    private String language_id;
    /**
     * Filled only by SalesOrderStatusHandler.getListSalesOrderState, and only when both the state
     * list and the status list it loads are non-empty.
     */
    private List<SalesOrderStatus> sales_order_status_list = null;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
    public String getStateName() {
        return state_name;
    }

    public void setStateName(String state_name) {
        this.state_name = state_name;
    }

    public List<SalesOrderStatus> getSalesOrderStatusList() {
        return sales_order_status_list;
    }

    public void setSalesOrderStatusList(List<SalesOrderStatus> value) {
        this.sales_order_status_list = value;
    }

    public String getLanguageId() {
        return language_id;
    }

    public void setLanguageId(String language_id) {
        this.language_id = language_id;
    }
}
