/*
 * Declares the comment store operations, each scoped by a company id. Results come back as int
 * codes, and lookups write into a caller-supplied object or list instead of returning one.
 */
package com.mitanor.credit_memo;

import java.util.List;

public interface SalesCreditMemoCommentModel {
	
	public int insert(String companyId, String languageId, SalesCreditMemoComment obj);
	public int deleteByID(String companyId, String strId);
	public int updateByID(String companyId, SalesCreditMemoComment obj);
	public int selectByID(String companyId, String strId, SalesCreditMemoComment obj);
	public int selectAll(String companyId, String order_id, String sales_credit_memo_id, List<SalesCreditMemoComment> listObj);
	public int selectAll(String companyId, String order_id, List<SalesCreditMemoComment> listObj);
}
