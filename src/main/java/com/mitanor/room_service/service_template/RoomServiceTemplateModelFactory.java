/*
 * Hands out the template DAO; getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.room_service.service_template;

import java.io.IOException;

public class RoomServiceTemplateModelFactory {
    
    public static RoomServiceTemplateModel getDaoRedis() {
        
        return null;
    }
    
    public static RoomServiceTemplateModel getDaoSQL() {
        
        try {
            
            return RoomServiceTemplateModelSQL.getInstance();
        }
        catch (IOException e) {
            
            return null;
        }
    }
}
