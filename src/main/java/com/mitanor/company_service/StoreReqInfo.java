/*
 * Wraps a single Store, null until set, behind a getter and setter.
 */
package com.mitanor.company_service;

public class StoreReqInfo {

	private Store store = null;

	public Store getStore() {
		return store;
	}

	public void setStore(Store _store) {
		this.store = _store;
	}
}
