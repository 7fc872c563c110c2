package com.mitanor.items_service;

/**
 * the item brand access objects class
 */
public class ItemBrand {
    private int item_brand_id;
    private String brand_name;
    private String created_date;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;

    /**
     * standard class access objects constructor
     */
    public ItemBrand() {
    }

    /**
     * object / table field item_brand_id access functions
     */
    public int getItemBrandId() {
        return item_brand_id;
    }

    public void setItemBrandId(int _item_brand_id) {
        item_brand_id = _item_brand_id;
    }

    /**
     * object / table field brand_name access functions
     */
    public String getBrandName() {
        return brand_name;
    }

    public void setBrandName(String _brand_name) {
        brand_name = _brand_name;
    }

    /**
     * object / table field created_date access functions
     */
    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    /**
     * object / table field last_modified_date access functions
     */
    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        last_modified_date = _last_modified_date;
    }

    /**
     * object / table field created_by access functions
     */
    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long _created_by) {
        created_by = _created_by;
    }

    /**
     * object / table field last_modified_by access functions
     */
    public long getLastModifiedBy() {
        return last_modified_by;
    }

    public void setLastModifiedBy(long _last_modified_by) {
        last_modified_by = _last_modified_by;
    }
}
