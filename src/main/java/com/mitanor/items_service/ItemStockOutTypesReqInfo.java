package com.mitanor.items_service;

/**
 * Gson target for add and update requests. The field name item_stock_out_types is the JSON key
 * wrapping the type object.
 */
public class ItemStockOutTypesReqInfo
{
	private ItemStockOutTypes item_stock_out_types;
	
	public ItemStockOutTypesReqInfo()
	{
		item_stock_out_types = null;
	}
	
	/**
	 * getter method
	 * @return the ItemStockOutTypes
	 */
	public ItemStockOutTypes getItemStockOutTypes()
	{
		return item_stock_out_types;
	}
	
	/**
	 * setter method
	 * @param _item_stock_out_types the item_stock_out_types to set
	 */
	public void setItemStockOutTypes(ItemStockOutTypes _item_stock_out_types)
	{
		this.item_stock_out_types = _item_stock_out_types;
	}	
}
