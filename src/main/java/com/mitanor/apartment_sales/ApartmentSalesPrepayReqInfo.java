/*
 * Carries one prepayment together with a list of payment periods in a single request object, both
 * starting null until set.
 */
package com.mitanor.apartment_sales;

import java.util.List;

public class ApartmentSalesPrepayReqInfo
{

    private ApartmentSalesPrepay apartment_sales_prepay = null;
    /**
     * Starts null, so readers must check it before iterating.
     */
    private List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list = null;

    /**
     * @return the object
     */
    public ApartmentSalesPrepay getApartmentSalesPrepay()
    {
        return apartment_sales_prepay;
    }

    public void setApartmentSalesPrepay(ApartmentSalesPrepay _apartment_sales_prepay)
    {
        // The reference is stored as given.
        this.apartment_sales_prepay = _apartment_sales_prepay;
    }

    /**
     * @return the payment period list
     */
    public List<ApartmentSalesPaymentPeriod> getApartmentSalesPaymentPeriodList()
    {
        return apartment_sales_payment_period_list;
    }

    public void setApartmentSalesPaymentPeriodList(List<ApartmentSalesPaymentPeriod> value)
    {
        // The list reference is stored as given.
        this.apartment_sales_payment_period_list = value;
    }

}
