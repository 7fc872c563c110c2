/*
 * Request body that carries either one purchase price or a list of them. Both fields start null,
 * so readers see null for whichever one the sender did not set.
 */
package com.mitanor.items_service;

import java.util.List;

public class ItemPurchasePriceReqInfo{
	private ItemPurchasePrice item_purchase_price = null;
	private List<ItemPurchasePrice> item_purchase_price_list = null;
	
	public ItemPurchasePrice getItemPurchasePrice(){		
		return this.item_purchase_price;
	}
	
	public void setItemPurchasePrice(ItemPurchasePrice _item_purchase_price){
		this.item_purchase_price = _item_purchase_price;
	}

	public List<ItemPurchasePrice> getItemPurchasePriceList(){		
		return this.item_purchase_price_list;
	}
	
	public void setItemPurchasePriceList(List<ItemPurchasePrice> _item_purchase_price_list){
		this.item_purchase_price_list = _item_purchase_price_list;
	}
}
