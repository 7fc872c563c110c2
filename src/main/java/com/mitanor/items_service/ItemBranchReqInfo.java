/*
 * Holds the single ItemBranch read from a request body; Gson fills the itembranch field from the
 * JSON key of that name.
 */
package com.mitanor.items_service;

public class ItemBranchReqInfo {
    private ItemBranch itembranch = null;

    public ItemBranch getItemBranch() {
        return itembranch;
    }

    public void setItemBranch(ItemBranch itembranch) {
        this.itembranch = itembranch;
    }
}
