/*
 * Wraps the apartment_ownership_certificate key of a request so Gson can pull the certificate out
 * of the payload. The field stays null when that key is absent or holds JSON null.
 */
package com.mitanor.apartment_ownership_certificate;

/**
 * Module   : ApartmentOwnershipCertificateReqInfo
 */
public class ApartmentOwnershipCertificateReqInfo {

    private ApartmentOwnershipCertificate apartment_ownership_certificate = null;

    public ApartmentOwnershipCertificate getApartmentOwnershipCertificate() {
        return apartment_ownership_certificate;
    }

    public void setApartmentOwnershipCertificate(ApartmentOwnershipCertificate _apartment_ownership_certificate) {
        apartment_ownership_certificate = _apartment_ownership_certificate;
    }
}
