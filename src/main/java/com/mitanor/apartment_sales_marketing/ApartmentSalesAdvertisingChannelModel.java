/*
 * Data access contract for advertising channels; the factory supplies
 * ApartmentSalesAdvertisingChannelModelSQL as its implementation. Every method takes the company
 * id first. The handler treats a return above zero as success, and the select methods fill the
 * object or list passed in.
 */
package com.mitanor.apartment_sales_marketing;

import java.util.List;

public interface ApartmentSalesAdvertisingChannelModel {
    
    public long insert(String company_id,ApartmentSalesAdvertisingChannel obj);
    public long insert(String company_id,String marketing_id, List<ApartmentSalesAdvertisingChannel> list );
    public int deleteByID(String company_id, String marketing_id, String id);
    public int deleteByMarketingID(String company_id, String marketing_id);
    public int updateByID(String company_id,ApartmentSalesAdvertisingChannel obj);
    public int selectByID(String company_id,String id, ApartmentSalesAdvertisingChannel obj);
    public int selectAll(String company_id,String marketing_id, List<ApartmentSalesAdvertisingChannel> list);

}
