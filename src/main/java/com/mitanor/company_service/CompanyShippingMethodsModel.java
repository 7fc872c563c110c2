/*
 * Declares the shipping-method queries the handler uses; each fills the caller's list and returns
 * an int whose positive value the handler treats as success.
 */
package com.mitanor.company_service;

import com.mitanor.order_service.OrderDetails;

import java.util.List;

public interface CompanyShippingMethodsModel {

    public int selectAll(String company_id,  String branch_id,List<CompanyShippingMethods> listCompanyShippingMethods);

    public int selectShippingMethodCartCheckOut(String company_id, String language_id, String branch_id, 
    											String user_id, String country_code, String region_state,
    											String zip_postal_code, String ward_code,
    											String delivery_method_key, List<CompanyShippingMethods> listCompanyShippingMethods);

    /**
     * Unlike the cart query it takes the order lines instead of a user id, and its list parameter
     * comes before delivery_method_key.
     */
    public int selectShippingMethodOrderCheckOut(String company_id, String language_id, String branch_id, 
    											String country_code, String region_state,
    											String zip_postal_code, String ward_code,
    											List<CompanyShippingMethods> listCompanyShippingMethods,String delivery_method_key,
    											List<OrderDetails> list_item);
}
