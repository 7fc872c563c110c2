/*
 * Holds one request's credit memo header, its list of items and one comment as a plain container;
 * each field starts null and stays null until its setter is called, so any reader must handle
 * absent parts.
 */
package com.mitanor.credit_memo;

import java.util.List;

public class SalesCreditMemoReqInfo
{
    private SalesCreditMemo sales_credit_memo = null;
    /**
     * The setter stores the caller's list itself, not a copy, so later changes to that list show
     * through the getter.
     */
    private List<SalesCreditMemoItem> sales_credit_memo_item = null;
    private SalesCreditMemoComment sales_credit_memo_comment = null;

     public SalesCreditMemo getSalesCreditMemo() {

             return sales_credit_memo;
         }
         public void setSalesCreditMemo( SalesCreditMemo _sales_credit_memo)
         {
             sales_credit_memo = _sales_credit_memo;
         }
    public List<SalesCreditMemoItem> getSalesCreditMemoItem() {

        return sales_credit_memo_item;
    }
    public void setSalesCreditMemoItem(List<SalesCreditMemoItem> _sales_credit_memo_item)
    {
        sales_credit_memo_item = _sales_credit_memo_item;
    }
    public SalesCreditMemoComment getSalesCreditMemoComment()
    {
        return sales_credit_memo_comment;
    }
    public void setSalesCreditMemoComment( SalesCreditMemoComment _sales_credit_memo_comment)
    {
        sales_credit_memo_comment = _sales_credit_memo_comment;
    }
}
