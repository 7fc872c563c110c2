/*
 * Storage contract for order detail rows scoped by company_id; the handler treats a positive
 * return as success, and the select methods fill the caller's object or list.
 */
package com.mitanor.order_service;

import java.util.List;

public interface OrderDetailsModel {

    int insert(String company_id, OrderDetails orderDetails);

    int deleteByID(String company_id, String order_detail_id);

    int updateByID(String company_id, OrderDetails orderdetails);

    int selectByID(String company_id, String order_detail_id, OrderDetails orderdetails);

    int selectAll(String company_id, String order_id, List<OrderDetails> listOrderDetails);
}
