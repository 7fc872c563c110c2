package com.mitanor.apartment_sales;

import java.io.IOException;

public class ApartmentSalesDepositModelFactory {
    /**
     * 暂无redis实现，返回null
     */
    public static ApartmentSalesDepositModel getDaoRedis() {
        return null;
    }

    /**
     * 通过SQL实现
     */
    public static ApartmentSalesDepositModel getDaoSQL() {
        // If getInstance throws IOException, this returns null instead of passing the exception
        // on.
        try {
            return ApartmentSalesDepositModelSQL.getInstance();
        } catch (IOException e) {

        }
        return null;
    }
}
