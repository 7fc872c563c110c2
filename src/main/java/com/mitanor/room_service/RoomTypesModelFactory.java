/*
 * Supplies RoomTypesModel implementations. getDaoSQL returns the RoomTypesModelSQL instance, or
 * null if creating it throws IOException.
 */
package com.mitanor.room_service;

import java.io.IOException;

public class RoomTypesModelFactory {  
    public static RoomTypesModel getDaoRedis() {        
        return null;    
    }    
    
    public static RoomTypesModel getDaoSQL() {
        try {
            return RoomTypesModelSQL.getInstance();
        } catch (IOException e) {
            // A null DAO makes the handler's first call on it throw, and the handler's catch then
            // reports -1.
            return null;
        }        
    }
}
