/*
 * Declares the credit memo storage contract: each method returns an int status that the handler
 * treats as success only when positive. Reads fill the memo, item list or memo list that the
 * caller supplies. insert takes a memo, its items and a comment together, and selectAll is
 * overloaded to filter by order alone or by order and invoice.
 */
package com.mitanor.credit_memo;

import java.util.List;

public interface SalesCreditMemoModel {

	public int insert(String company_id, String language_id, SalesCreditMemo salescreditmemo,
			List<SalesCreditMemoItem> listSalesCreditMemoItem, SalesCreditMemoComment salescreditmemocomment);

	public int updateByID(String company_id, SalesCreditMemo salescreditmemo,
			List<SalesCreditMemoItem> listSalesCreditMemoItem);

	public int deleteByID(String company_id, String sales_credit_memo_id);

	public int selectByID(String company_id, String sales_credit_memo_id, SalesCreditMemo salescreditmemo,
			List<SalesCreditMemoItem> listSalesCreditMemoItem);

	public int selectAll(String company_id, String order_id, List<SalesCreditMemo> listSalesCreditMemo);

	public int selectAll(String company_id, String order_id, String invoice_id,
			List<SalesCreditMemo> listSalesCreditMemo);

	public int selectInvalidItemMakeCreditMemo(String company_id,String order_id,String credit_memo_id,String xml,StringBuilder content);
}
