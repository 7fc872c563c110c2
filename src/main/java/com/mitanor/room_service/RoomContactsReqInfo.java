/*
 * Gson binds the request body to this class, with the JSON keys room_contacts and
 * room_contacts_list matching the field names. A key missing from the body leaves its field null.
 */
package com.mitanor.room_service;

import java.util.List;

public class RoomContactsReqInfo {
    private RoomContacts room_contacts = null;
    private List<RoomContacts> room_contacts_list = null;

    public RoomContacts getRoomContacts() {
        return room_contacts;
    }

    public void setRoomContacts(RoomContacts _room_contacts) {
        room_contacts = _room_contacts;
    }

    public List<RoomContacts> getRoomContactsList() {
        return room_contacts_list;
    }

    public void setRoomContactsList(List<RoomContacts> _room_contacts) {
        room_contacts_list = _room_contacts;
    }
}
