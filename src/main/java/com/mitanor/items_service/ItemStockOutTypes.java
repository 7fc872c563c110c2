package com.mitanor.items_service;

/**
 * Data holder for one stock-out type row. The fields mirror the columns ItemStockOutTypesModelSQL
 * reads, and the dates stay as the strings the driver returns.
 */
public class ItemStockOutTypes
{
	/**
	 * Kept as int because the insert procedure's id comes back through getInt and is stored here
	 * by the handler.
	 */
	private int item_stock_out_type_id;
	private String item_stock_out_type_name;
	private String created_date;
	private String last_modified_date;
	private long created_by;
	private long last_modified_by;

	/**
	 * Gson uses this constructor, so fields missing from request JSON keep these defaults: 0 for
	 * numbers and null for strings.
	 */
	public ItemStockOutTypes()
	{
		item_stock_out_type_id = 0;
		item_stock_out_type_name = null;
		created_date = null;
		last_modified_date = null;
		created_by = 0;
		last_modified_by = 0;
	}

	/**
	 * getter method
	 * @return the item_stock_out_type_id
	 */
	public int getItemStockOutTypeId()
	{
		return item_stock_out_type_id;
	}

	/**
	 * setter method
	 * @param _item_stock_out_type_id the item_stock_out_type_id to set
	 */
	public void setItemStockOutTypeId(int _item_stock_out_type_id)
	{
		this.item_stock_out_type_id = _item_stock_out_type_id;
	}

	/**
	 * getter method
	 * @return the item_stock_out_type_name
	 */
	public String getItemStockOutTypeName()
	{
		return item_stock_out_type_name;
	}

	/**
	 * setter method
	 * @param _item_stock_out_type_name the item_stock_out_type_name to set
	 */
	public void setItemStockOutTypeName(String _item_stock_out_type_name)
	{
		this.item_stock_out_type_name = _item_stock_out_type_name;
	}

	/**
	 * getter method
	 * @return the created_date
	 */
	public String getCreatedDate()
	{
		return created_date;
	}

	/**
	 * setter method
	 * @param _created_date the created_date to set
	 */
	public void setCreatedDate(String _created_date)
	{
		this.created_date = _created_date;
	}

	/**
	 * getter method
	 * @return the last_modified_date
	 */
	public String getLastModifiedDate()
	{
		return last_modified_date;
	}

	/**
	 * setter method
	 * @param _last_modified_date the last_modified_date to set
	 */
	public void setLastModifiedDate(String _last_modified_date)
	{
		this.last_modified_date = _last_modified_date;
	}

	/**
	 * getter method
	 * @return the created_by
	 */
	public long getCreatedBy()
	{
		return created_by;
	}

	/**
	 * setter method
	 * @param _created_by the created_by to set
	 */
	public void setCreatedBy(long _created_by)
	{
		this.created_by = _created_by;
	}

	/**
	 * getter method
	 * @return the last_modified_by
	 */
	public long getLastModifiedBy()
	{
		return last_modified_by;
	}

	/**
	 * setter method
	 * @param _last_modified_by the last_modified_by to set
	 */
	public void setLastModifiedBy(long _last_modified_by)
	{
		this.last_modified_by = _last_modified_by;
	}
}
