/*
 * Gson target for request bodies. The top-level keys map to the single-record and list fields by
 * name, and either field stays null when its key is absent.
 */
package com.mitanor.apartment_sales_marketing;

import java.util.List;

public class ApartmentSalesMarketingCommissionReqInfo {
	private ApartmentSalesMarketingCommission apartment_sales_marketing_commission = null;
	/**
	 * Read only by the two add-list handlers; the single-record handlers ignore it.
	 */
	private List<ApartmentSalesMarketingCommission> apartment_sales_marketing_commission_list = null;

	public ApartmentSalesMarketingCommission getApartmentSalesMarketingCommission() {
		return apartment_sales_marketing_commission;
	}

	public void setApartmentSalesMarketingCommission(ApartmentSalesMarketingCommission _apartment_sales_marketing_commission) {
		this.apartment_sales_marketing_commission = _apartment_sales_marketing_commission;
	}
		public List<ApartmentSalesMarketingCommission> getApartmentSalesMarketingCommissionList() {
			return apartment_sales_marketing_commission_list;
	}
	public void setApartmentSalesMarketingCommissionList(List<ApartmentSalesMarketingCommission> value) {
		this.apartment_sales_marketing_commission_list = value;
	}
}
