package com.mitanor.lost_and_found_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

/**
 * Storage contract for lost-item records, scoped by company. Handlers treat a positive int as
 * success and use the insert result as the new id. Results come back by filling the passed object,
 * list, StringBuilder and PagingInfo.
 */
public interface RegisterItemLostModel {
    /**
     *  Insert RegisterItemLost
     * @param companyId String
     * @param obj RegisterItemLost
     */
    public int insert(String companyId, RegisterItemLost obj);

    /**
     * Delete RegisterItemLost
     * @param companyId String
     * @param id String
     */
    public int deleteByID(String companyId, String id);

    /**
     * Update Register Item Lost
     * @param companyId String
     * @param obj RegisterItemLost
     */
    public int updateByID(String companyId, RegisterItemLost obj);

    /**
     *
     * @param companyId  String
     * @param languageId lang_id
     * @param id String
     * @param obj return RegisterItemLost object
     */
    public int selectByID(String companyId, String languageId, String id, RegisterItemLost obj);

    /**
     *
     * @param languageId lang_id
     * @param obj RegisterItemLost
     * @param pageSize page size
     * @param pageIndex page index
     * @param items return with RegisterItemLost list
     * @param page paging info
     */
    public int selectAll(String companyId, String languageId, RegisterItemLost obj, String pageSize, String pageIndex, List<RegisterItemLost> items, PagingInfo page);

    /**
     *  get search
     * @param languageId lang_id
     * @param obj RegisterItemLost
     * @param pageSize page size
     * @param pageIndex page index
     * @param items return with RegisterItemLost list
     * @param communicationList return communication list json string
     * @param page paging info
     */
    public int selectAll(String companyId, String languageId, RegisterItemLost obj, String pageSize, String pageIndex, List<RegisterItemLost> items, StringBuilder communicationList, PagingInfo page);
}
