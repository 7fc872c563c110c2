package com.mitanor.order_service;

import java.util.List;

/**
 * Gson maps the orders, order_package, order_details and order_tables keys of the request onto
 * these fields. Absent keys leave them null.
 */
public class OrdersReqInfo {

	private Orders orders = null;
	private List<OrderPackage> order_package = null;
	private List<OrderDetails> order_details = null;
	private List<OrderTables> order_tables = null;

	public Orders getOrders() { return orders; }

	public List<OrderPackage> getOrderPackage() { return order_package; }

	public List<OrderDetails> getOrderDetails() { return order_details; }

	public List<OrderTables> getOrderTables() { return order_tables; }
}
