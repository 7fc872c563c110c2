package com.mitanor.items_service;

/**
 * With Gson's default naming, the field name items_tock_out_details is the JSON key read, so
 * renaming the field changes the expected key.
 */
public class ItemStockOutDetailsReqInfo
{
    private ItemStockOutDetails items_tock_out_details;
    
    public ItemStockOutDetailsReqInfo()
    {
        items_tock_out_details = null;
    }
    
    /**
     * getter method
     * @return the ItemStockOutDetails
     */
    public ItemStockOutDetails getItemStockOutDetails()
    {
        return items_tock_out_details;
    }
    
    /**
     * setter method
     * @param _items_tock_out_details the items_tock_out_details to set
     */
    public void setItemStockOutDetails(ItemStockOutDetails _items_tock_out_details)
    {
        this.items_tock_out_details = _items_tock_out_details;
    }
}
