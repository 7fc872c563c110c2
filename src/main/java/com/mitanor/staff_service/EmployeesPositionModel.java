/*
 * Persistence contract for positions, scoped by company id and, for reads and updates, by language
 * id. Callers treat positive returns as success. Select methods fill caller-supplied objects or
 * lists instead of returning them.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesPositionModel{
    public long insert(String companyId, EmployeesPosition obj);
    public int deleteByID(String companyId, String id);
    public long updateByID(String companyId, String languageId, EmployeesPosition obj);
    public int selectByID(String companyId, String languageId, String id, EmployeesPosition obj);
    public int selectAll(String companyId, String languageId, List<EmployeesPosition> list);

    public int selectAll(String companyId, String languageId,EmployeesPosition obj, String pageSize, String pageIndex, List<EmployeesPosition> list, PagingInfo page);
}
