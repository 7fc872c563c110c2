/*
 * Declares the lookup that adds avatar records for given customer ids.
 */
package com.mitanor.customer_service;

import java.util.List;

public interface CustomersModel {
    public int selectAllAvatar(String company_list_id,List<Customers> listCustomers) ;
}
