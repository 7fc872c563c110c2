/*
 * Declares the storage operations the handler needs for QR code records. Lookups fill
 * caller-supplied objects, lists, PagingInfo or a StringBuilder in place, and return a count or
 * status. The handler treats any return above 0 as success.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ApartmentFeeCategoriesQrcodeModel {
	long insert(String companyId, List<ApartmentFeeCategoriesQrcode> v);
	int deleteByID(String companyId,String id);
	long updateByID(String companyId,String languageId,ApartmentFeeCategoriesQrcode v);
	int selectByID(String companyId,String languageId,String id, ApartmentFeeCategoriesQrcode v);
	int selectAll(String companyId,String languageId, ApartmentFeeCategoriesQrcode v, List<ApartmentFeeCategoriesQrcode> list);
	int selectAll(String companyId,String languageId,String locationId,ApartmentFeeCategoriesQrcode v,String page_size,String page_index, List<ApartmentFeeCategoriesQrcode> list, PagingInfo page);
	int selectAllAddNew(String companyId,String languageId,String locationId,ApartmentFeeCategoriesQrcode v,String page_size,String page_index, List<ApartmentFeeCategoriesQrcode> list, PagingInfo page);
	/**
	 * Fills list2 with records. The add path refuses to insert when this list is non-empty.
	 */
	int checkValidAddNew(String companyId,String languageId,String apartment_fee_category_id,String list_room_id,List<ApartmentFeeCategoriesQrcode> list2);
	int selectByQrCode(String companyId,String languageId,String qrcode,ApartmentFeeCategoriesQrcode objQrcode);
	/**
	 * Appends JSON text to list, which the handler parses back into a JSON element.
	 */
	int getSearchCategoriesAssignByQrCode(String companyId,String languageId,String room_id,String  apartment_fee_category_id, ApartmentServicesUsing using,StringBuilder list);
}
