/*
 * Wraps one ItemGiftCard so a JSON body with an item_gift_card key maps onto it.
 */
package com.mitanor.items_service;

public class ItemGiftCardReqInfo {
	private ItemGiftCard item_gift_card;

	public ItemGiftCard getItemGiftCard() {
		return item_gift_card;
	}

	public void setItemGiftCard(ItemGiftCard _item_gift_card) {
		this.item_gift_card = _item_gift_card;
	}


}
