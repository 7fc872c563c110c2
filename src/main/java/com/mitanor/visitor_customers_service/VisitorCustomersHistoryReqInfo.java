/*
 * Holds a single VisitorCustomersHistory reference that is null until set. The getter returns that
 * same reference.
 */
package com.mitanor.visitor_customers_service;

public class VisitorCustomersHistoryReqInfo {
	private VisitorCustomersHistory visitor_customers_history = null;

	public VisitorCustomersHistory getVisitorCustomersHistory() {
		return visitor_customers_history;
	}

	public void setVisitorCustomersHistory(VisitorCustomersHistory _visitor_customers_history) {
		this.visitor_customers_history = _visitor_customers_history;
	}

	
}
