package com.mitanor.room_service;

import java.util.List;

/**
 * Request body holder. All three members start as null, so readers must handle a request that
 * leaves any of them out. Getters return the stored references, not copies.
 */
public class RoomsReqInfo {

    private Rooms rooms = null;
    private List<Rooms> list_rooms = null;
    private List<RoomFurnitures> room_furnitures_list = null;

    public RoomsReqInfo() {
    }

    /**
     * @return the rooms
     */
    public Rooms getRooms() {
        return rooms;
    }

    /**
     * @param _rooms the rooms to set
     */
    public void setRooms(Rooms _rooms) {
        this.rooms = _rooms;
    }

    /**
     * @return the list_rooms
     */
    public List<Rooms> getListRooms() {
        return list_rooms;
    }

    /**
     * @param listRooms the list_rooms to set
     */
    public void setListRooms(List<Rooms> listRooms) {
        this.list_rooms = listRooms;
    }

    /**
     * @return the room_furnitures_list
     */
    public List<RoomFurnitures> getRoomFurnituresList() {
        return room_furnitures_list;
    }

    /**
     * @param roomFurnituresList the room_furnitures_list to set
     */
    public void setRoomFurnituresList(List<RoomFurnitures> roomFurnituresList) {
        this.room_furnitures_list = roomFurnituresList;
    }
}
