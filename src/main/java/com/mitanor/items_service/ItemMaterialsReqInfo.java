/*
 * Wraps one ItemMaterials under the field name item_materials; it stays null until set.
 */
package com.mitanor.items_service;

public class ItemMaterialsReqInfo {
	private ItemMaterials item_materials									= null;
	
	public ItemMaterials getItemMaterials()
	{
		return item_materials;
	}
	
	public void setItemMaterials(ItemMaterials item_materials)
	{
		this.item_materials=item_materials;
	}
}
