/*
 * Declares the data-access operations the handler calls, each keyed by company id and most also by
 * language id. Single-row reads fill a caller-supplied object, multi-row reads append to a
 * caller-supplied list, and the handler treats a positive returned number as success.
 */
package com.mitanor.leave_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ReportingLineMatterModel {
    public long insert(String company_id, ReportingLineMatter obj);
    public int deleteByID(String company_id, String id);
    public long updateByID(String company_id, ReportingLineMatter obj);
    public int selectByID(String company_id, String id, ReportingLineMatter obj);
    public int selectAllCurrent(String company_id, String language_id, List<ReportingLineMatter> list);
    public int selectAll(String company_id, String language_id, List<ReportingLineMatter> list);
    public int selectFindEmployeeNextApproval(String company_id, String language_id, String employee_id, String from_date, ReportingLineMatter obj);
    public int selectFindEmployeeRequest(String company_id, String language_id, String employee_id, String from_date, ReportingLineMatter obj);
    public int selectFindJuniorEmployee(String company_id, String language_id, String employee_id, List<ReportingLineMatter> list);
    public int selectFindCurrentEmployee(String company_id, String language_id, String employee_id, ReportingLineMatter obj);
    public int selectFindEmployeeAssignee(String company_id, String language_id, String email_assign, String from_date, List<ReportingLineMatter> list);
    /**
     * Paged overload: page size and index arrive as strings, and the result also fills page, which
     * the search handler returns beside the list.
     */
    public int selectAll(String company_id, String language_id, ReportingLineMatter obj, String page_size, String page_index, List<ReportingLineMatter> list, PagingInfo page);
}
