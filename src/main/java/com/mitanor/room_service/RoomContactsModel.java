/*
 * Declares the storage operations for room contacts that the handler calls, keyed by company id.
 * Writes return a long, and for a single insert that is the new row id. Reads return an int and
 * fill caller-supplied objects, lists, builders or paging info instead of returning data. Callers
 * treat a positive return as success and anything else as failure. Several overloads of selectAll
 * differ only in which filters and outputs they take.
 */
package com.mitanor.room_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.customer_service.CustomerSetupApp;
import com.mitanor.owner_service.Owners;

import java.util.List;

public interface RoomContactsModel {

    /**
     * Returns the new row's id, which the handler stores as the contact's room_contact_id.
     */
    public long insert(String company_id, RoomContacts obj);

    public long register(String company_id, Owners obj,RoomContacts roomcontacts);

    public long insert(String company_id, List<RoomContacts> list);

    public int deleteByID(String company_id, String id);

    public long updateByID(String company_id, RoomContacts obj);

    public long updateNotificationByID(String company_id,String app_id, RoomContacts obj);
    
    public long updateAppSettingByID(String company_id,String app_id, RoomContacts obj);

    public long updateRoomDefaultByID(String company_id, String app_id, RoomContacts obj);

    public long updateCustomersToRoomContactsAfterSetupApp(String company_id, String cell_phone,long customer_id);
 
    /**
     * Fills obj with the matching row. The handler treats a non-positive return as not found.
     */
    public int selectByID(String company_id,String language_id, String id, RoomContacts obj);

    public int selectAll(String company_id,String language_id, String room_id,String apartment_fee_category_id, List<RoomContacts> list);

    public int selectAll(String company_id,String language_id,RoomContacts obj, List<RoomContacts> list);

    /**
     * Paged search: page_size and page_index arrive as text, and the implementation fills both
     * list and page.
     */
    public int selectAll(String company_id,String language_id,RoomContacts obj,String list_room_id, String page_size, String page_index, List<RoomContacts> list,PagingInfo page);

    /**
     * Writes the matching rows as JSON text into jsonContent instead of filling a list.
     */
    public int selectSearchAllNotification(String company_id, String language_id,RoomContacts obj,String list_room_id, String page_size, String page_index, StringBuilder jsonContent,PagingInfo pageInfo);

    /**
     * Fills setting, list_room and coreconfigdata as outputs for one customer.
     */
    public int selectAllRoom(String company_id,String language_id,String customer_id,String customer_name,String cell_phone, String app_id,CustomerSetupApp setting,List<RoomContacts> list_room,CoreConfigData coreconfigdata);
    
}
