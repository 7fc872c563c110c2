/*
 * Holds a single DeliveryMethods object and a list of them side by side; both start null and are
 * set independently.
 */
package com.mitanor.delivery_service;

import java.util.List;

public class DeliveryMethodsReqInfo {
    private DeliveryMethods delivery_methods = null;
    /**
     * Stored and returned by reference, with no copy made.
     */
    private List<DeliveryMethods> delivery_methods_list = null;

    public DeliveryMethods getDeliveryMethods() {
        return delivery_methods;
    }

    public void setDeliveryMethods(DeliveryMethods _delivery_methods) {
        this.delivery_methods = _delivery_methods;
    }
    
    public List<DeliveryMethods> getListDeliveryMethods() {
        return delivery_methods_list;
    }

    public void setListDeliveryMethods(List<DeliveryMethods> _delivery_methods) {
        this.delivery_methods_list = _delivery_methods;
    }
}
