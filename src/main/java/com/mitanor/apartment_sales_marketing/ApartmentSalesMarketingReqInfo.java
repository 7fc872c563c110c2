/*
 * Gson fills this wrapper from the request's top-level apartment_sales_marketing key; the getter
 * returns null when that key is absent.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesMarketingReqInfo
{
    private ApartmentSalesMarketing apartment_sales_marketing = null;

    public ApartmentSalesMarketing getApartmentSalesMarketing() {
        return apartment_sales_marketing;
    }

    public void setApartmentSalesMarketing(ApartmentSalesMarketing _apartment_sales_marketing) {
        this.apartment_sales_marketing = _apartment_sales_marketing;
    }
}
