/*
 * Wraps one CustomerCardType under the field customer_card_type, which Gson uses as the nested
 * JSON key.
 */
package com.mitanor.member_service;

public class CustomerCardTypeReqInfo {

    private CustomerCardType customer_card_type = null;
    
    public CustomerCardType getCustomerCardType() {
        return customer_card_type;
    }
    public void setCustomerCardType(CustomerCardType _customer_card_type) {
        customer_card_type = _customer_card_type;
    }

    
}
