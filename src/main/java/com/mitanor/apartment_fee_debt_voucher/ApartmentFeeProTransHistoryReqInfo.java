/*
 * Gson target for a request body. The nested apartment_fee_pro_trans_history object maps onto the
 * single field by name, and the field stays null when that key is absent.
 */
package com.mitanor.apartment_fee_debt_voucher;

public class ApartmentFeeProTransHistoryReqInfo {

    private ApartmentFeeProTransHistory apartment_fee_pro_trans_history = null;

    public ApartmentFeeProTransHistory getApartmentFeeProTransHistory() {
        return apartment_fee_pro_trans_history;
    }

    public void setApartmentFeeProTransHistory(ApartmentFeeProTransHistory _apartment_fee_pro_trans_history) {
        this.apartment_fee_pro_trans_history = _apartment_fee_pro_trans_history;
    }
}
