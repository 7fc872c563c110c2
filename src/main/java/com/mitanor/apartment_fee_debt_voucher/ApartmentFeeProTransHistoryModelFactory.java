package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;

public class ApartmentFeeProTransHistoryModelFactory {

    /**
     * Always returns null, so callers must not use this source.
     */
    public static ApartmentFeeProTransHistoryModel getDaoRedis() {
        return null;
    }

    public static ApartmentFeeProTransHistoryModel getDaoSQL() {
        try {
            // Returns null when instance creation throws IOException. Callers then fail when they
            // use the DAO.
            return ApartmentFeeProTransHistoryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }

}
