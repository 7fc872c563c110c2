/*
 * Data-access contract for order-table rows, with each call scoped by a company id. Results go
 * into caller-supplied objects or lists, and callers treat a positive int result as success.
 */
package com.mitanor.order_service;

import java.util.List;

public interface OrderTablesModel {
    public int insert(String company_id, OrderTables ordertables);
    public int deleteByID(String company_id, String order_table_id);
    public int updateByID(String company_id, OrderTables ordertables);
    public int selectByID(String company_id, String order_table_id, OrderTables ordertables);
    public int selectAll(String company_id, String order_id, List<OrderTables> listOrderTables);
    public int selectListTableHadOrder(String company_id, String not_status, String from_time, String to_time, List<OrderTables> list);
}
