package com.mitanor.items_service;

// This class provides an object for the ItemCategory table.

public class ItemCategory {
    // Properties.

    private long item_category_id;
    private long item_id;
    private int category_id;
    private String category_name;
    /**
     * False for a newly created object until set.
     */
    private boolean is_check;

    // Returns the item category ID.
    public long getItemCategoryId() {
        return item_category_id;
    }

    /**
     * Sets the item category ID. The handler stores the generated ID here after a successful
     * insert.
     */
    public void setItemCategoryId(long _item_category_id) {
        item_category_id = _item_category_id;
    }

    // Returns the item ID.
    public long getItemId() {
        return item_id;
    }

    // Sets the item ID.
    public void setItemId(long _item_id) {
        item_id = _item_id;
    }

    // Returns the category ID.
    public int getCategoryId() {
        return category_id;
    }

    // Sets the category ID.
    public void setCategoryId(int _category_id) {
        category_id = _category_id;
    }

    // Returns the category name.
    public String getCategoryName() {
        return category_name;
    }

    // Sets the category name.
    public void setCategoryName(String _category_name) {
        category_name = _category_name;
    }

    // Returns if the item is checked.
    public boolean getIsCheck() {
        return is_check;
    }

    // Sets if the item is checked.
    public void setIsCheck(boolean _is_check) {
        is_check = _is_check;
    }
}
