package com.mitanor.apartment_sales;

import java.io.IOException;
import java.io.UncheckedIOException;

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
        // If getInstance throws IOException, it is passed on wrapped in an UncheckedIOException.
        try {
            return ApartmentSalesDepositModelSQL.getInstance();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
