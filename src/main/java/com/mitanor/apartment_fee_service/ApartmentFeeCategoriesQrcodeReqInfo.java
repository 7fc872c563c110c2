/*
 * Gson binding target for requests. Its field name must match the JSON key
 * "apartment_fee_categories_qrcode", which is how Gson fills it by default.
 */
package com.mitanor.apartment_fee_service;

public class ApartmentFeeCategoriesQrcodeReqInfo {
	private ApartmentFeeCategoriesQrcode 					   		apartment_fee_categories_qrcode  = null;
	public ApartmentFeeCategoriesQrcode getApartmentFeeCategoriesQrcode() {
		return this.apartment_fee_categories_qrcode;
	}
	public void setApartmentFeeCategoriesQrcode(ApartmentFeeCategoriesQrcode _apartment_fee_categories_qrcode) {
		this.apartment_fee_categories_qrcode = _apartment_fee_categories_qrcode;
	}
}
