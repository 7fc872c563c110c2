/*
 * Wraps a single credit memo comment as a request payload; the field stays null until it is set or
 * filled from JSON.
 */
package com.mitanor.credit_memo;

public class SalesCreditMemoCommentReqInfo {
	// sales_credit_memo_comment object
	private SalesCreditMemoComment sales_credit_memo_comment = null;

	public SalesCreditMemoComment getSalesCreditMemoComment() {
		return sales_credit_memo_comment;
	}

	public void setSalesCreditMemoComment(SalesCreditMemoComment _sales_credit_memo_comment) {
		sales_credit_memo_comment = _sales_credit_memo_comment;
	}
}
