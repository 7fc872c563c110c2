/*
 * Wraps a single Vendors value, null until set, with a getter and setter.
 */
package com.mitanor.master_service;

public class VendorsReqInfo {
	private Vendors vendors = null;

	public Vendors getVendors() {
		return vendors;
	}

	public void setVendors(Vendors vendors) {
		this.vendors = vendors;
	}
}
