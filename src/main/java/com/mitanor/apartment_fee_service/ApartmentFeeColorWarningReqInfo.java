/*
 * Carries one ApartmentFeeColorWarning as a request payload. It is null until the setter stores a
 * reference, which the getter returns unchanged.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeColorWarningReqInfo{

    private ApartmentFeeColorWarning apartment_fee_color_warning = null;
    public ApartmentFeeColorWarning getApartmentFeeColorWarning() {
        return apartment_fee_color_warning;
    }
    
    public void setApartmentFeeColorWarning(ApartmentFeeColorWarning value) {
        this.apartment_fee_color_warning = value;
    }
    
}
