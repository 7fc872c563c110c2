/*
 * Hands out certificate DAOs: getDaoSQL returns the SQL singleton, or null when its creation
 * throws IOException, and getDaoRedis always returns null. A null DAO makes each handler call
 * throw inside its try and answer -1.
 */
package com.mitanor.apartment_ownership_certificate;

import java.io.IOException;

public class ApartmentOwnershipCertificateModelFactory {

    /*get dao from redis*/
    public static ApartmentOwnershipCertificateModel getDaoRedis() {
        return null;
    }

    /*get dao from SQL*/
    public static ApartmentOwnershipCertificateModel getDaoSQL() {
        try {
            return ApartmentOwnershipCertificateModelSQL.getInstance();
        } catch (IOException ex) {
        }
        return null;
    }

}
