/*
 * Hands out data-access objects for debt vouchers. getDaoSQL returns the SQL singleton, or null
 * after printing the stack trace if creating it throws IOException. getDaoRedis always returns
 * null.
 */
package com.mitanor.apartment_fee_debt_voucher;

import java.io.IOException;

public class ApartmentFeeDebtVoucherModelFactory {    
    public static ApartmentFeeDebtVoucherModel getDaoRedis()
    {
        return null;
    }
    public static ApartmentFeeDebtVoucherModel getDaoSQL()
    {
        try {
            return ApartmentFeeDebtVoucherModelSQL.getInstance();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
