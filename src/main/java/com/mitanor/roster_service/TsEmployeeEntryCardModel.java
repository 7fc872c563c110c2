package com.mitanor.roster_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage for entry cards, keyed by company id. The handler treats only a positive return as
 * success. selectByID fills the given object, and both selectAll forms add rows to the given list.
 */
public interface TsEmployeeEntryCardModel {
    /** Insert to db
     * @param companyId
     * @param obj
     * @return Return employee_id insert
     * */
    long insert(String companyId, TsEmployeeEntryCard obj);

    /** Delete from db
     * @param companyId
     * @param id
     * @return Return number of delete record
     * */
    int deleteByID(String companyId, String id);

    /** Update into db
     * @param companyId
     * @param obj
     * @return Return number of updated record
     * */
    long updateByID(String companyId, TsEmployeeEntryCard obj);

    /** select from db
     * @param companyId
     * @param id
     * @param obj
     * @return Return employee_id select
     * */
    int selectByID(String companyId, String id, TsEmployeeEntryCard obj);

    /**
     * @param companyId
     * @param list
     * @return Return element
     * */
    int selectAll(String companyId, List<TsEmployeeEntryCard> list);

    /**
     * @param companyId
     * @param languageId
     * @param pattern
     * @param page_size
     * @param page_index
     * @param list
     * @param paging_info
     * @return Return element
     * */
    int selectAll(String companyId, String languageId, TsEmployeeEntryCard pattern, String page_size, String page_index, List<TsEmployeeEntryCard> list, PagingInfo paging_info);
}
