/*
 * Storage contract for visitor customer history records, with every call taking a company id
 * first. The handler treats a positive return as success. The select methods fill the caller's
 * object, list and paging info rather than returning them.
 */
package com.mitanor.visitor_customers_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface VisitorCustomersHistoryModel  {
    public long insert(String companyId, VisitorCustomersHistory obj);
    public int deleteByID(String companyId, String id);
    public long updateByID(String companyId, VisitorCustomersHistory obj);
    public int selectByID(String companyId, String id, VisitorCustomersHistory obj);
    public int selectAll(String companyId, String languageId, String customerId, String pageSize, String pageIndex, List<VisitorCustomersHistory> list, PagingInfo page);
    public int selectAll(String companyId, String languageId, VisitorCustomersHistory obj, String pageSize, String pageIndex, List<VisitorCustomersHistory> list, PagingInfo page);
}
