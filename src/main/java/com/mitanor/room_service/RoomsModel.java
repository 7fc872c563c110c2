/*
 * Data-access contract for rooms: register, insert, delete, update and query, each scoped by a
 * company id and most also by a language id. Each method returns only an int, or a long for
 * register. Query results must therefore come back through arguments the caller supplies: a Rooms
 * object, a List, a StringBuilder or a PagingInfo.
 */
package com.mitanor.room_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.setting_service.view.LocationsRoomReceptionist;

import java.util.ArrayList;
import java.util.List;

public interface RoomsModel {

    public long register(String company_id, Rooms rooms);

    public int insert(String company_id, Rooms rooms, List<RoomFurnitures> room_furnitures_list);

    public int deleteByID(String company_id, String id);

    public int updateOwnerTypeByID(String company_id, String language_id, Rooms rooms);

    /**
     * Takes the room ids and the status id as Strings. The other updateByID overloads take a Rooms
     * object instead.
     */
    public int updateByID(String company_id, String list_room_id, String room_status_id);

    public int updateImagePathByID(String company_id, String language_id, Rooms rooms);

    public int updateByID(String company_id, String language_id, Rooms rooms, List<RoomFurnitures> room_furnitures_list);

    /**
     * The two selectByID overloads differ only in the furniture list argument, which is where
     * furniture rows can be returned.
     */
    public int selectByID(String company_id, String language_id, String id, Rooms rooms, List<RoomFurnitures> room_furnitures_list);

    public int selectByID(String company_id, String language_id, String id, Rooms rooms);

    public int selectAll(String company_id, String language_id, Rooms rooms, List<Rooms> rooms_list);

    public int selectAllByOwnerId(String company_id, String language_id, String owner_id, List<Rooms> rooms_list);

    /**
     * The paged variants take page size and index as Strings, plus a PagingInfo next to the result
     * list. This one also takes a RoomContacts filter.
     */
    public int selectAll(String company_id, String language_id, Rooms rooms, RoomContacts room_contact, String page_size, String page_index, List<Rooms> rooms_list, PagingInfo page);

    public int selectAll(String company_id, String language_id, Rooms rooms, String page_size, String page_index, List<Rooms> rooms_list, PagingInfo page);

    public int selectAll(String company_id, String language_id, String room_type_id, List<Rooms> rooms_list);
    
    public int selectAll(String company_id, String language_id, String locations, StringBuilder content);
    public int selectAllLockUnLock(String company_id, String language_id, String locations, String status, StringBuilder content);
    
    public int selectAllByLocation(String company_id, String language_id, String location_id, String room_id, String status, StringBuilder content);
    
    /**
     * suggest is a raw ArrayList, so this signature does not fix its element type.
     */
    public int getListRoomSuggest(String company_id, ArrayList suggest, List<Rooms> rooms_list);
    
    public int selectAllApartmentStatusReport(String company_id, String language_id, String location_id, String server_date, String page_size, String page_index, StringBuilder content, PagingInfo page);

    // Lấy ds vị trí các tower DashBoard
    public int selectAllLocationDashBoard(String company_id, String language_id, String users_id, List<LocationsRoomReceptionist> locations_list, List<LocationsRoomReceptionist> rooms_list);
    /**
     * Fills two separate output lists, one for locations and one for rooms.
     */
    public int getListLocationTowerPlan(String company_id, String language_id, String users_id, List<LocationsRoomReceptionist> locations_list, List<LocationsRoomReceptionist> rooms_list);
    
}
