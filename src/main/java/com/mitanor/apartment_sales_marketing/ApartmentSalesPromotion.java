/*
 * Plain data holder for a promotion linked to one marketing campaign, with its amount, creator and
 * creation details. It has no logic. Gson maps JSON keys to these field names exactly as spelled.
 */
package com.mitanor.apartment_sales_marketing;

public class ApartmentSalesPromotion {
	private long apartment_sales_promotion_id;
	private long apartment_sales_marketing_id;
	private String apartment_sales_marketing_name;
	private String promotion_name;
	/**
	 * Starts at 0.0, so a promotion built without a set amount reports zero.
	 */
	private double promotion_amount = 0.0;
	private String created_date;
	/**
	 * The JSON key is craeted_by_id exactly as written, and the getter and setter keep the same
	 * spelling, so a body using any other spelling leaves this field at 0.
	 */
	private long craeted_by_id;
	private String created_by_name;
	private String description;
	
	public long getApartmentSalesPromotionId() {
		return apartment_sales_promotion_id;
	} 

	public void setApartmentSalesPromotionId(long _apartment_sales_promotion_id) {
		this.apartment_sales_promotion_id = _apartment_sales_promotion_id;
	}

	public long getApartmentSalesMarketingId() {
		return apartment_sales_marketing_id;
	}

	public void setApartmentSalesMarketingId(long value) {
		this.apartment_sales_marketing_id = value;
	}

	public String getApartmentSalesMarketingName() {
		return apartment_sales_marketing_name;
	}

	public void setApartmentSalesMarketingName(String value) {
		this.apartment_sales_marketing_name = value;
	}
	
	public String getPromotionName() {
		return promotion_name;
	}

	public void setPromotionName(String _promotion_name) {
		this.promotion_name = _promotion_name;
	}

	public double getPromotionAmount() {
		return promotion_amount;
	}

	public void setPromotionAmount(double value) {
		this.promotion_amount = value;
	}


	public String getCreatedDate() {
		return created_date;
	}

	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	
	public long getCraetedById() {
		return craeted_by_id;
	}

	public void setCraetedById(long _craeted_by_id) {
		this.craeted_by_id = _craeted_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		this.created_by_name = _created_by_name;
	}
	
	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}
	
}
