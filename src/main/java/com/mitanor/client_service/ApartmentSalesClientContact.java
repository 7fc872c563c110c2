/*
 * Plain holder for one client contact: its own ID, the user ID, the contact text and the client it
 * belongs to, passed between the contact handler and model.
 */
package com.mitanor.client_service;

public class ApartmentSalesClientContact {
	/**
	 * After a successful add, the handler overwrites this with the value that insert returned.
	 */
	private long apartment_sales_client_contact_id;
	private long users_id;
	private String contact;
	private long apartment_sales_client_id;

	public long getApartmentSalesClientContactId() {
		return apartment_sales_client_contact_id;
	}

	public void setApartmentSalesClientContactId(long _apartment_sales_client_contact_id) {
		apartment_sales_client_contact_id = _apartment_sales_client_contact_id;
	}

	public long getUsersId() {
		return users_id;
	}

	public void setUsersId(long _users_id) {
		users_id = _users_id;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String _contact) {
		contact = _contact;
	}

	public long getApartmentSalesClientId() {
		return apartment_sales_client_id;
	}

	public void setApartmentSalesClientId(long _apartment_sales_client_id) {
		apartment_sales_client_id = _apartment_sales_client_id;
	}
}
