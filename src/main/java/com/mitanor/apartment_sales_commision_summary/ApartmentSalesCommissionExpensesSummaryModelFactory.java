package com.mitanor.apartment_sales_commision_summary;

import java.io.IOException;

public class ApartmentSalesCommissionExpensesSummaryModelFactory {

    public static ApartmentSalesCommissionExpensesSummaryModel getDaoRedis() {
        return null;
    }

    /**
     * Returns null if the SQL model throws IOException on creation. Callers then fail at the first
     * method call.
     */
    public static ApartmentSalesCommissionExpensesSummaryModel getDaoSQL() {

        try {
            return ApartmentSalesCommissionExpensesSummaryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
