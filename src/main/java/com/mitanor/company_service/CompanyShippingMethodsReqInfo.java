/*
 * Carries a list of shipping methods and a list of order detail lines. Both start as null, and
 * each setter keeps the list it is given rather than a copy.
 */
package com.mitanor.company_service;

import com.mitanor.order_service.OrderDetails;

import java.util.List;

public class CompanyShippingMethodsReqInfo {

    private List<CompanyShippingMethods> company_shipping_methods = null;
    private List<OrderDetails> order_details_list = null;

    public List<CompanyShippingMethods> getCompanyShippingMethods() {
        return company_shipping_methods;
    }

    public void setCompanyShippingMethods(List<CompanyShippingMethods> company_shipping_methods) {
        this.company_shipping_methods = company_shipping_methods;
    }
    
    public List<OrderDetails> getOrderDetailsList() {
        return order_details_list;
    }

    public void setOrderDetailsList(List<OrderDetails> value) {
        this.order_details_list = value;
    }
}
