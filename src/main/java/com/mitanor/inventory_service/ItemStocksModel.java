/*
 * Contract for item stock storage, with every method scoped by a company id. ItemStocksHandler
 * treats a result above zero as success; read methods fill an ItemStocks, list or StringBuilder
 * passed in; closingItemStocks returns a long that the handler uses as the new closing id.
 */
package com.mitanor.inventory_service;

import java.util.List;

public interface ItemStocksModel {

	int insert(String company_id, List<ItemStocks> p);
	int import_is_first(String company_id, String branch_id, String warehouse_id, String effective_date, List<ItemStocks> itemStocks_list); 
	int deleteByID(String company_id, String item_id, String warehouse_id);
	int updateByID(String company_id, ItemStocks p);
	int selectByID(String company_id, String item_stocks_id, ItemStocks p);
	int selectAll(String company_id, List<ItemStocks> list);
	int maxEffectiveDateByBranchId(String company_id, String branch_id, StringBuilder result);
	int selectAllItemStocks(String company_id, String language_id,String branchId, String effectiveDate, String itemStocksFilter, String warehouseFilter, StringBuilder content );
	long closingItemStocks(String company_id, String branch_id, ClosingInventory obj);
}
