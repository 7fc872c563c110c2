/*
 * A mutable bean that links one user to one apartment sales client by their numeric ids and
 * carries its own assignment id. All three are primitive longs and default to 0 until set.
 */
package com.mitanor.client_service;

public class ApartmentSalesClientAssign {
	private long apartment_sales_client_assign_id;
	/**
	 * The handler reads this same pair, users_id and apartment_sales_client_id, from the request
	 * JSON as strings.
	 */
	private long users_id;
	private long apartment_sales_client_id;

	public long getApartmentSalesClientAssignId() {
		return this.apartment_sales_client_assign_id;
	}

	public void setApartmentSalesClientAssignId(long _apartment_sales_client_assign_id) {
		this.apartment_sales_client_assign_id = _apartment_sales_client_assign_id;
	}

	public long getUsersId() {
		return this.users_id;
	}

	public void setUsersId(long _users_id) {
		this.users_id = _users_id;
	}

	public long getApartmentSalesClientId() {
		return this.apartment_sales_client_id;
	}

	public void setApartmentSalesClientId(long _apartment_sales_client_id) {
		this.apartment_sales_client_id = _apartment_sales_client_id;
	}
}
