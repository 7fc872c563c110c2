/*
 * Data-access contract for room prices, scoped by company id. The handler treats any int result
 * above zero as success, and the select methods fill the object or list passed in.
 */
package com.mitanor.room_service;

import java.util.List;

public interface RoomPricesModel {
    public int insert (String company_id,  RoomPrices obj);
    public int deleteByID(String company_id, String id);
    public int updateByID(String company_id, RoomPrices obj);
    public int selectByID(String company_id, String language_id, String id, RoomPrices obj);
    public int selectAll(String company_id, String language_id,  List<RoomPrices> list);
    public int selectAll(String company_id, String language_id, String  room_type_id, List<RoomPrices> list);
}
