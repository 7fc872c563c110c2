/*
 * Declares the storage operations the handler calls; the handler treats every return value as
 * success only when it is positive, and insert's value becomes the new record's key. The three
 * selectAll overloads differ in their filters: the certificate alone, plus location with paging,
 * and plus a Rooms filter. Results come back by filling the obj, list and page arguments the
 * caller passes in.
 */
package com.mitanor.apartment_ownership_certificate;

import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;

import java.util.List;

/**
 * Module : com.mitanor.apartment_ownership_certificate
 * Class : ApartmentOwnershipCertificateModel
 */
public interface ApartmentOwnershipCertificateModel {

    long insert(String company_id, ApartmentOwnershipCertificate obj);

    int deleteByID(String company_id, String screen_id);

    long updateByID(String company_id, String language_id, ApartmentOwnershipCertificate obj);

    int selectByID(String company_id, String language_id, String screen_id, ApartmentOwnershipCertificate obj);

    int selectAll(String company_id, String language_id, ApartmentOwnershipCertificate obj, List<ApartmentOwnershipCertificate> list);

    int  selectAll(String company_id, String language_id, String location_id, ApartmentOwnershipCertificate obj, String pageSize, String pageIndex, List<ApartmentOwnershipCertificate> list, PagingInfo page);
    
    int  selectAll(String company_id, String language_id, Rooms rooms, String location_id, ApartmentOwnershipCertificate obj, String pageSize, String pageIndex, List<ApartmentOwnershipCertificate> list, PagingInfo page);

}
