package com.mitanor.customer_service;

import java.util.List;

/**
 * Storage operations for address-book rows. Each returns an int that the handler treats as success
 * only when it is positive.
 */
public interface CustomerAddressBooksModel
{
    int insert(CustomerAddressBooks obj);
    int deleteByID(String id);
    int updateByID(CustomerAddressBooks obj);
    int selectByID(String id, CustomerAddressBooks obj);
    int selectAll(String id, List<CustomerAddressBooks> list);
}
