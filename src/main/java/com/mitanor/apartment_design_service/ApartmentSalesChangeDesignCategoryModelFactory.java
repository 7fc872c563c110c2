/*
 * Supplies model implementations to the handler. getDaoSQL returns the SQL singleton, or null
 * after logging an IOException at SEVERE level. getDaoRedis always returns null.
 */
package com.mitanor.apartment_design_service;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApartmentSalesChangeDesignCategoryModelFactory {

    public static ApartmentSalesChangeDesignCategoryModel getDaoRedis() {
        return null;
    }

    public static ApartmentSalesChangeDesignCategoryModel getDaoSQL() {
        try {
            return ApartmentSalesChangeDesignCategoryModelSQL.getInstance();
        } catch (IOException ex) {
            Logger.getLogger(ApartmentSalesChangeDesignCategoryModelFactory.class.getName()).log(Level.SEVERE, null, ex);
            // When this returns null, the handler's next model call throws a NullPointerException,
            // which its catch block logs as a failed request.
            return null;
        }
    }
}
