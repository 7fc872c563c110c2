/*
 * Declares the storage operations for customer point records; each returns an int that callers
 * treat as success when positive, and the selects fill the object or list passed in.
 */
package com.mitanor.customer_service;

import java.util.List;

public interface CustomerCumulatePointModel {
    int insert(CustomerCumulatePoint customercumulatepoint);
    int deleteByID(String customer_cumulate_point_id);
    int updateByID(CustomerCumulatePoint customercumulatepoint);
    int selectByID(String company_id, String customer_id, CustomerCumulatePoint customercumulatepoint);
    int selectAll(String company_id, String customer_id, List<CustomerCumulatePoint> listCustomerCumulatePoint);
}
