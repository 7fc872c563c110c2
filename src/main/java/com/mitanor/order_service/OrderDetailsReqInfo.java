/*
 * Gson target for request bodies: the JSON object under the key "order_details" fills this field
 * by name.
 */
package com.mitanor.order_service;

public class OrderDetailsReqInfo {

    private OrderDetails order_details = null;

    public OrderDetails getOrderDetails() {
        return order_details;
    }

    public void setOrderDetails(OrderDetails order_details) {
        this.order_details = order_details;
    }
}
