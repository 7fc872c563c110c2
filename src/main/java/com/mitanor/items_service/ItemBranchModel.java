/*
 * Data access contract for item branches; the handler treats a positive return as success and
 * reads results from the object or list it passes in.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemBranchModel {
    
    public int deleteByID(String company_id, String item_branch_id);

    public int selectByID(String company_id, String item_branch_id, ItemBranch item_branch);

    public int selectAll(String company_id, List<ItemBranch> listItemBranch);
    
    public int selectAllBranch(String company_id, String cm, String item_id, List<ItemBranch> listItemBranch);


}
