/*
 * Carries one purchase price of an item from a vendor, along with descriptive fields for the
 * vendor, item, size, unit and creator. Gson reads it from requests and writes it to responses by
 * field name, so renaming a field changes the JSON key.
 */
package com.mitanor.items_service;

public class ItemPurchasePrice {
	/**
	 * Starts at 0 and is set from the generated key after a successful single insert.
	 */
	private long item_purchase_price_id					= 0;
	private long vendor_id								= 0;
	private String vendor_code							= "";
	private String vendor_name							= "";
	/**
	 * Fields without an initializer start as null or 0, and Gson leaves null fields out of its
	 * JSON output by default.
	 */
	private long item_id;
	private String sku;
	private String barcode;	
	private String item_name;
	private int size_id;	
	private String size_name;
	private int unit_id;	
	private String unit_name;
	/**
	 * Kept as text; no date format is checked here.
	 */
	private String effective_date;
	/**
	 * Held as a double, so the price is stored in binary floating point rather than as an exact
	 * decimal.
	 */
	private double purchase_price;
	/**
	 * The creator and reason fields start as empty strings rather than null, so they appear in
	 * JSON even when unset.
	 */
	private String created_date							= "";
	private long created_by_id							= 0;
	private String created_by_name						= "";
	private String reason								= "";

	// Getters & Setters
	public long getItemPurchasePriceId()
	{
		return item_purchase_price_id;
	}
	
	public void setItemPurchasePriceId(long _item_purchase_price_id)
	{
		this.item_purchase_price_id=_item_purchase_price_id;
	}
	
	public long getVendorId()
	{
		return vendor_id;
	}
	
	public void setVendorId(long _vendor_id)
	{
		this.vendor_id=_vendor_id;
	}
	
	public String getVendorCode()
	{
		return vendor_code;
	}
	
	public void setVendorCode(String value)
	{
		this.vendor_code=value;
	}
	
	public String getVendorName()
	{
		return vendor_name;
	}
	
	public void setVendorName(String value)
	{
		this.vendor_name=value;
	}
	
	public long getItemId()
	{
		return this.item_id;
	}
	
	public void setItemId(long _item_id)
	{
		this.item_id=_item_id;
	}
	
	public String getSku()
	{
		return this.sku;
	}
	
	public void setSku(String value)
	{
		this.sku=value;
	}
	
	public String getBarcode()
	{
		return this.barcode;
	}
	
	public void setBarcode(String value)
	{
		this.barcode=value;
	}
	
	public String getItemName()
	{
		return this.item_name;
	}
	
	public void setItemName(String value)
	{
		this.item_name=value;
	}
	
	public int getSizeId()
	{
		return this.size_id;
	}
	
	public void setSizeId(int value)
	{
		this.size_id=value;
	}
	
	public String getSizeName()
	{
		return this.size_name;
	}
	
	public void setSizeName(String value)
	{
		this.size_name=value;
	}
	
	public int getUnitId()
	{
		return this.unit_id;
	}
	
	public void setUnitId(int value)
	{
		this.unit_id=value;
	}
	
	public String getUnitName()
	{
		return this.unit_name;
	}
	
	public void setUnitName(String value)
	{
		this.unit_name=value;
	}
	
	public String getEffectiveDate()
	{
		return effective_date;
	}
	
	public void setEffectiveDate(String _effective_date)
	{
		this.effective_date=_effective_date;
	}
	
	public double getPurchasePrice()
	{
		return purchase_price;
	}
	
	public void setPurchasePrice(double _purchase_price)
	{
		this.purchase_price=_purchase_price;
	}
	
	public String getCreatedDate()
	{
		return created_date;
	}
	
	public void setCreatedDate(String value)
	{
		this.created_date=value;
	}
	
	public long getCreatedById()
	{
		return this.created_by_id;
	}
	
	public void setCreatedById(long value)
	{
		this.created_by_id=value;
	}
	
	public String getCreatedByName()
	{
		return this.created_by_name;
	}
	
	public void setCreatedByName(String value)
	{
		this.created_by_name=value;
	}
	
	public String getReason()
	{
		return this.reason;
	}
	
	public void setReason(String value)
	{
		this.reason=value;
	}

}
