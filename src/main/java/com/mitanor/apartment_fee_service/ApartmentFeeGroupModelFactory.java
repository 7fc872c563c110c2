package com.mitanor.apartment_fee_service;

import java.io.IOException;

public class ApartmentFeeGroupModelFactory {

    public static ApartmentFeeGroupModel getDaoRedis() {

        return null;
    }

    public static ApartmentFeeGroupModel getDaoSQL() {
        try {
            return ApartmentFeeGroupModelSQL.getInstance();
        } catch (IOException ex) {

        }
        
        return null;
    }
}
