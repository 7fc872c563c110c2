/*
 * Hands out the complaint data model; the SQL one is null if getInstance throws IOException.
 */
package com.mitanor.owner_complain_service;

import java.io.IOException;

public class OwnerComplainModelFactory {
    public static OwnerComplainModel getDaoSQL()
    {
        try { return OwnerComplainModelSQL.getInstance(); } catch(IOException e){ return null; }
    }
    
    public static OwnerComplainModel getDaoRedis()
    {
        return null;
    }
}
