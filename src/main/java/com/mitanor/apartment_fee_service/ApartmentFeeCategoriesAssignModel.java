/*
 * Declares the storage operations for fee category assignments that the handler reaches through
 * the factory. Every call takes the company id first, and the reads also take a language id.
 * Results come back through out-parameters the caller creates: an object to fill, a List, a
 * PagingInfo, or a StringBuilder that receives JSON text. The handler treats a positive return as
 * success.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;

public interface ApartmentFeeCategoriesAssignModel {
    long imports(String company_id, String id, ArrayList arr_id, List<ApartmentFeeCategoriesAssign> o);
    long insert(String company_id, ApartmentFeeCategoriesAssign o, List<ApartmentFeeCategoriesAssign> list_o);
    int deleteByID(String company_id, String id);
    int deleteByRoomID(String company_id, String room_id);
    long updateByID(String company_id, ApartmentFeeCategoriesAssign o);
    int selectByID(String company_id, String lang_id, String id, ApartmentFeeCategoriesAssign o);
    /**
     * The three selectAll overloads differ only in their parameters: this one fills a List for a
     * room, the paged one also fills a PagingInfo, and the six-argument one writes JSON text.
     */
    int selectAll(String company_id, String lang_id, String room_id, List<ApartmentFeeCategoriesAssign> o);
    int selectAllCategoriesAssignByLocationId(String company_id, String lang_id, String location_id, String room_id, String apartment_fee_category_id, ApartmentServicesUsing obj, StringBuilder list);
    int selectAllCategoriesAssignByRoomId(String company_id, String lang_id, String room_id, ApartmentServicesUsing obj, ApartmentFeeCategoriesAssign assign, StringBuilder list);
    int selectAll(String company_id, String lang_id, ApartmentFeeCategoriesAssign obj, String page_size, String page_index, List<ApartmentFeeCategoriesAssign> list, PagingInfo page);
    int selectAllReport(String company_id, String lang_id, ApartmentFeeCategoriesAssign obj, String location_id,  String page_size, String page_index, List<ApartmentFeeCategoriesAssign> list, PagingInfo page);
    int selectAll(String company_id, String lang_id, String is_assign, String location_id, String room_id, StringBuilder content);
}
