/*
 * Gson target for apartment sales client requests. Its field names match the JSON keys
 * apartment_sales_client, apartment_sales_client_list, apartment_sales_client_contact and
 * apartment_sales_client_assign, and a field stays null when its key is absent.
 * ApartmentSalesClientHandler reads different fields per command: import uses the list, add and
 * update use the single client, seller_add uses the client, assignment and contact, and
 * seller_update uses the client and contact.
 */
package com.mitanor.client_service;

import java.util.List;

public class ApartmentSalesClientReqInfo {
   private ApartmentSalesClient apartment_sales_client=null;
   private List<ApartmentSalesClient> apartment_sales_client_list=null;
   private ApartmentSalesClientContact apartment_sales_client_contact=null;
   private ApartmentSalesClientAssign apartment_sales_client_assign=null;

    public ApartmentSalesClientAssign getApartmentSalesClientAssign() {
        return apartment_sales_client_assign;
    }

    public void setApartmentSalesClientAssign(ApartmentSalesClientAssign _apartment_sales_client_assign) {
        this.apartment_sales_client_assign = _apartment_sales_client_assign;
    }
    
    public ApartmentSalesClientContact getApartmentSalesClientContact() {
        return apartment_sales_client_contact;
    }

    public void setApartmentSalesClientContact(ApartmentSalesClientContact _apartment_sales_client_contact) {
        this.apartment_sales_client_contact = _apartment_sales_client_contact;
    }
    
    public ApartmentSalesClient getApartmentSalesClient() {
        return apartment_sales_client;
    }

    public void setApartmentSalesClient(ApartmentSalesClient _apartment_sales_client) {
        this.apartment_sales_client = _apartment_sales_client;
    }

    public List<ApartmentSalesClient> getApartmentSalesClientList() {
        return apartment_sales_client_list;
    }

    public void setApartmentSalesClientList(List<ApartmentSalesClient> value) {
        this.apartment_sales_client_list =value;
    }
    
}
