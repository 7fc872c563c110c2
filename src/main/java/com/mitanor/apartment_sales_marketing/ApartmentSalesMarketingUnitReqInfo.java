/*
 * Gson fills this request wrapper by field name, so its two JSON keys map to the fields as they
 * are spelled. A body with only one of the keys leaves the other field null.
 */
package com.mitanor.apartment_sales_marketing;

import java.util.List;

public class ApartmentSalesMarketingUnitReqInfo {
	private ApartmentSalesMarketingUnit apartment_sales_marketing_unit = null;
	/**
	 * Read only by the add_list command; the single-unit commands read the field above.
	 */
	private List<ApartmentSalesMarketingUnit> apartment_sales_marketing_unit_list = null;

	public ApartmentSalesMarketingUnit getApartmentSalesMarketingUnit() {
		return apartment_sales_marketing_unit;
	}

	public void setApartmentSalesMarketingUnit(ApartmentSalesMarketingUnit _apartment_sales_marketing_unit) {
		this.apartment_sales_marketing_unit = _apartment_sales_marketing_unit;
	}
	

	public List<ApartmentSalesMarketingUnit> getApartmentSalesMarketingUnitList() {
		return apartment_sales_marketing_unit_list;
	}

	public void setApartmentSalesMarketingUnitList(List<ApartmentSalesMarketingUnit> value) {
		this.apartment_sales_marketing_unit_list = value;
	}
}
