/*
 * Hands out the model implementation: getDaoSQL returns the SQL singleton, or null if creating it
 * throws IOException, and getDaoRedis always returns null.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeCategoriesAssignModelFactory {


    public static ApartmentFeeCategoriesAssignModel getDaoRedis() {
        return null;
    }


    public static ApartmentFeeCategoriesAssignModel getDaoSQL() {
        try {
            return ApartmentFeeCategoriesAssignModelSQL.getInstance();
        } catch (IOException e) {
            // Callers use the result inside their try blocks, so a null here ends as a logged
            // exception and a failure reply.
            return null;
        }
    }

}
