/*
 * Supplies the model implementation: getDaoSQL returns the SQL singleton, while getDaoRedis
 * returns null.
 */
package com.mitanor.room_for_rent_service;

import java.io.IOException;

public class RoomPostedForRentRequestModelFactory {

    public static RoomPostedForRentRequestModel getDaoRedis() {
        return null;
    }
    
    public static RoomPostedForRentRequestModel getDaoSQL() {
        RoomPostedForRentRequestModel ret = null;
        try{
            ret = RoomPostedForRentRequestModelSQL.getInstance();
        }catch(IOException e){
            // With null, the handler's next call on the model throws, and that is caught and
            // returned as a -1 reply.
            ret = null;
        }
        return ret;
    }
}
