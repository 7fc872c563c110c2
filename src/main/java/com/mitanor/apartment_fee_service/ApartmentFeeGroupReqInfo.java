/*
 * Wraps one ApartmentFeeGroup as a request payload, null until set, read and replaced through its
 * getter and setter.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeGroupReqInfo {

    private ApartmentFeeGroup apartment_fee_group = null;

    public ApartmentFeeGroup getApartmentFeeGroup() {
        return apartment_fee_group;
    }

    public void setApartmentFeeGroup(ApartmentFeeGroup _apartment_fee_group) {
        this.apartment_fee_group = _apartment_fee_group;
    }

}
