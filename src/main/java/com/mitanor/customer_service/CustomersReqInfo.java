package com.mitanor.customer_service;

/**
 * Gson fills this from the "customers" key of the request. It stays null when that key is absent.
 */
public class CustomersReqInfo {

	private Customers customers = null;

	public Customers getCustomers() {
		return customers;
	}
}
