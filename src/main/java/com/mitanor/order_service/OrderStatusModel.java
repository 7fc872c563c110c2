/*
 * Defines the order status storage operations, each keyed by a company id and returning an int
 * status code, with reads filling objects the caller supplies.
 */
package com.mitanor.order_service;

import java.util.List;

public interface OrderStatusModel
{
    int insert(String company_id, OrderStatus orderstatus);

    int deleteByID(String company_id, String order_status_id);

    int updateByID(String company_id, OrderStatus orderstatus);

    int selectByID(String company_id, String order_status_id, OrderStatus orderstatus);

    int selectAll(String company_id, List<OrderStatus> listOrderStatus);
}
