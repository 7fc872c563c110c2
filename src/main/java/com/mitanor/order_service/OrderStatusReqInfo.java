/*
 * Wraps the request's order_status object so Gson can bind it; the field stays null when that
 * object is absent.
 */
package com.mitanor.order_service;

public class OrderStatusReqInfo
{
    private OrderStatus order_status = null;

    public OrderStatus getOrderStatus()
    {
        return order_status;
    }

    public void setOrderStatus(OrderStatus order_status)
    {
        this.order_status = order_status;
    }
}
