/*
 * Storage contract for cash receipts, scoped by company id, where every method returns an int that
 * the handler reads as success only when it is above 0.
 */
package com.mitanor.pos_cash_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PosCashReceiptModel {
    public int insert(String companyId, PosCashReceipt obj);

    public int deleteByID(String companyId, String id);

    public int  updateByID(String companyId, PosCashReceipt obj);

    /**
     * Fills the caller's object rather than returning a new one.
     */
    public int selectByID(String companyId, String languageId,String id, PosCashReceipt obj );

    public int selectAll(String companyId, String languageId, List<PosCashReceipt> list);

    /**
     * Search variant that uses obj as the filter and fills both list and page.
     */
    public  int selectAll(String companyId, String languageId, PosCashReceipt obj, String pageSize, String pageIndex, List<PosCashReceipt> list, PagingInfo page);
}
