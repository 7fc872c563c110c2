/*
 * Supplies the model implementation. getDaoSQL returns the shared SQL instance, or logs and
 * returns null if creating it throws IOException; getDaoRedis always returns null.
 */
package com.mitanor.apartment_sales_commision_summary;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ApartmentSalesCommissionExpensesSummaryModelFactory {

    public static ApartmentSalesCommissionExpensesSummaryModel getDaoRedis() {
        return null;
    }

    public static ApartmentSalesCommissionExpensesSummaryModel getDaoSQL() {

        try {
            return ApartmentSalesCommissionExpensesSummaryModelSQL.getInstance();
        } catch (IOException e) {
            Logger.getLogger(ApartmentSalesCommissionExpensesSummaryModelFactory.class.getName())
                    .log(Level.SEVERE, "Could not create SQL model", e);
            // A caller that then calls a method on the null result gets a NullPointerException.
            return null;
        }
    }
}
