/*
 * Wraps a single VisitorCustomers value carried with a request.
 */
package com.mitanor.visitor_customers_service;

public class VisitorCustomersReqInfo {
    /**
     * Stays null until setVisitorCustomers runs, so getVisitorCustomers may return null.
     */
    private VisitorCustomers visitor_customers = null;

    public VisitorCustomers getVisitorCustomers() {
        return visitor_customers;
    }

    public void setVisitorCustomers(VisitorCustomers _pms_customers) {
        visitor_customers = _pms_customers;
    }
}
