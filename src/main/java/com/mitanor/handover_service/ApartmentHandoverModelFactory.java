/*
 * Supplies the handover data-access model; getDaoSQL returns null when the SQL model's getInstance
 * throws IOException.
 */
package com.mitanor.handover_service;

import java.io.IOException;

public class ApartmentHandoverModelFactory
{
    public static ApartmentHandoverModel getDaoRedis() {
        return null;
    }

    public static ApartmentHandoverModel getDaoSQL() {
        try {
            return ApartmentHandoverModelSQL.getInstance();
        }
        catch (IOException e) {
            return null;
        }
    }
}
