/*
 * Storage contract for apartment sales prices, reached through ApartmentSalesPriceModelFactory.
 * The handler treats any return value above 0 as success. Read methods fill the object, list or
 * StringBuilder passed in rather than returning the data.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

public interface ApartmentSalesPriceModel {
    int insert(String company_id, ApartmentSalesPrice obj);

    int deleteByID(String company_id, String id);

    int updateByID(String company_id, ApartmentSalesPrice obj);

    int selectByID(String company_id, String id, ApartmentSalesPrice obj);

    int selectByID(String company_id, String room_id, String effective_date, ApartmentSalesPrice obj);

    int selectAll(String company_id, String language_id, String room_id, List<ApartmentSalesPrice> list);

    int selectAll(String _company_id, String _language_id, Rooms rooms, String location_id, ApartmentSalesPrice obj, String page_size, String page_index, StringBuilder list, PagingInfo page);
}
