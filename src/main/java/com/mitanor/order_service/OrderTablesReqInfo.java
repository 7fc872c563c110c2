/*
 * Gson target for a request body; Gson fills the order_tables field from the JSON key of the same
 * name.
 */
package com.mitanor.order_service;

public class OrderTablesReqInfo {
    private OrderTables order_tables = null;
    public OrderTables getOrderTables() {
        return order_tables;
    }
    public void setOrderTables(OrderTables order_tables) {
        this.order_tables = order_tables;
    }
}
