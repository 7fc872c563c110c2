/*
 * Declares the per-company operations on item materials that ItemMaterialsHandler calls; the
 * handler treats a positive int result as success.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemMaterialsModel {

	int insert(String CompanyId, ItemMaterials itemMaterials);

	int deleteByID(String CompanyId, String ItemMaterialsId);

	int updateByID(String CompanyId, String languageId, ItemMaterials itemMaterials);

	public int selectByID(String CompanyId, String languageId, String ItemMaterialsId, ItemMaterials itemMaterials);

	int selectAll(String CompanyId, String languageId, ItemMaterials itemMaterials, List<ItemMaterials> itemMaterialsList);
}
