/*
 * Gson-bound request wrapper holding one contact read from the JSON key
 * apartment_sales_client_contact; it stays null when that key is absent.
 */
package com.mitanor.client_service;

public class ApartmentSalesClientContactReqInfo {
   private ApartmentSalesClientContact apartment_sales_client_contact=null;

    public ApartmentSalesClientContact getApartmentSalesClientContact() {
        return apartment_sales_client_contact;
    }

    public void setApartmentSalesClientContact(ApartmentSalesClientContact _apartment_sales_client_contact) {
        this.apartment_sales_client_contact = _apartment_sales_client_contact;
    }
}
