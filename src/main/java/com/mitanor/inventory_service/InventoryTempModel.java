/*
 * Defines the data-access operations on temporary inventory records, each scoped by company id.
 * Results come back as ints that callers count as success when positive, and found data is written
 * into the passed object, list or builder.
 */
package com.mitanor.inventory_service;

import java.util.List;

public interface InventoryTempModel {
    int insert(String company_id, InventoryTemp inventoryTemp); // add item
    int deleteByID(String company_id, String inventory_id); // delete
    int updateByID(String company_id, InventoryTemp inventoryTemp); // update
    int selectByID(String company_id, String inventory_id, InventoryTemp inventoryTemp); // get detail
    int selectAll(String company_id, List<InventoryTemp> listInventoryTemp);
    int checkValidInventoryExportItem(String company_id, String branch_id, String generate_code, String type_code, String xml, StringBuilder result);
}
