/*
 * Supplies the fee group data-access object: getDaoSQL returns the SQL singleton, or logs the
 * IOException and returns null, while getDaoRedis always returns null.
 */
package com.mitanor.apartment_fee_service;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApartmentFeeGroupModelFactory {

    public static ApartmentFeeGroupModel getDaoRedis() {

        return null;
    }

    public static ApartmentFeeGroupModel getDaoSQL() {
        try {
            return ApartmentFeeGroupModelSQL.getInstance();
        } catch (IOException ex) {
            Logger.getLogger(ApartmentFeeGroupModelFactory.class.getName()).log(Level.SEVERE, "Could not create SQL data-access instance", ex);
        }
        
        return null;
    }
}
