/*
 * Gson binds the apartment_sales_change_design key of a request to this field by name; when the
 * key is absent, the getter returns null.
 */
package com.mitanor.apartment_design_service;

public class ApartmentSalesChangeDesignReqInfo {
    private ApartmentSalesChangeDesign apartment_sales_change_design = null;

    public ApartmentSalesChangeDesign getApartmentSalesChangeDesign() {
        return this.apartment_sales_change_design;
    }
    public void setApartmentSalesChangeDesign(ApartmentSalesChangeDesign _apartment_sales_change_design) {
    	this.apartment_sales_change_design = _apartment_sales_change_design;
    }

}
