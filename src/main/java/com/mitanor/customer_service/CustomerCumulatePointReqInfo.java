/*
 * Wraps the record under the JSON key customer_cumulate_point so Gson can decode add and update
 * requests; it stays null if the key is absent.
 */
package com.mitanor.customer_service;

public class CustomerCumulatePointReqInfo
{
    private CustomerCumulatePoint customer_cumulate_point = null;

    public CustomerCumulatePoint getCustomerCumulatePoint() {
        return customer_cumulate_point;
    }

    public void setCustomerCumulatePoint(CustomerCumulatePoint _customer_cumulate_point)
    {
        customer_cumulate_point = _customer_cumulate_point;
    }
}
