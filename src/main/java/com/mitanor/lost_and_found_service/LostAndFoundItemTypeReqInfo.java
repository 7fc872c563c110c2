/*
 * Carries one lost-and-found item type as a request payload; the field holds null until a caller
 * sets it.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundItemTypeReqInfo {    
    private LostAndFoundItemType lost_and_found_item_type = null;	

    public LostAndFoundItemType getLostAndFoundItemType() {
    	return lost_and_found_item_type;
    }
    
    public void setLostAndFoundItemType(LostAndFoundItemType _lost_and_found_item_type) {
    	this.lost_and_found_item_type = _lost_and_found_item_type;
    }

}
