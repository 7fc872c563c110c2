/*
 * Gson target for a request's room_service_template JSON object, which the handler unwraps into a
 * RoomServiceTemplate.
 */
package com.mitanor.room_service.service_template;

public class RoomServiceTemplateReqInfo {
    
    private RoomServiceTemplate room_service_template = null;
    
    public RoomServiceTemplateReqInfo() {
        
    }
    
    public RoomServiceTemplate getRoomServiceTemplate() {

        return room_service_template;
    }

    public void setRoomServiceTemplate(RoomServiceTemplate _room_service_template) {

        this.room_service_template = _room_service_template;
    }
}
