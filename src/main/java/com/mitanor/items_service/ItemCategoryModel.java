package com.mitanor.items_service;

import java.util.List;

// The abstract interface for the ItemCategoryModelSQL class.

public interface ItemCategoryModel {

    // Adds an item of type ItemCategory to the ItemCategory table.
    int insert(String company_id, ItemCategory itemcategory);

    // Deletes an item of type ItemCategory from the ItemCategory table.
    int deleteByID(String company_id, String itemcategory_id);

    // Updates an item of type ItemCategory from the ItemCategory table.
    int updateByID(String company_id, ItemCategory itemcategory);

    // Retrieves an item of type ItemCategory from the ItemCategory table.
    int selectByID(String company_id, String itemcategory_id, ItemCategory obj);

    // Return all items of type ItemCategory from the ItemCategory table.
    int selectAll(String company_id, String item_id, List<ItemCategory> listItemCategory);

    /**
     * Returns the categories for the given item, with cmd passed through unchanged from the
     * handler. The handlers treat a result above zero as success.
     */
    int selectAllCategory(String company_id, String cmd, String item_id, List<ItemCategory> listItemCategory);

}
