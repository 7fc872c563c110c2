/*
 * Holds a request's closing inventory payload in one field that starts as null until it is set.
 */
package com.mitanor.inventory_service;

public class ClosingInventoryReqInfo {
    private ClosingInventory closing_inventory = null;

    public ClosingInventory getClosingInventory() {
        return closing_inventory;
    }

    public void setClosingInventory(ClosingInventory _closing_inventory) {
        this.closing_inventory = _closing_inventory;
    }
    
}
