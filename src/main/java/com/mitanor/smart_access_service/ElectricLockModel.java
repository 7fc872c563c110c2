/*
 * Storage contract for electric locks, with every operation scoped by company id and reads also
 * taking a language id. Reads return data through caller-supplied out-parameters (obj, list,
 * page). The handler treats any positive return as success.
 */
package com.mitanor.smart_access_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ElectricLockModel {
    long insert(String company_id,ElectricLock obj);
    int deleteByID(String company_id,String id);
    long updateByID(String company_id,String language_id,ElectricLock obj);
    int selectByID(String company_id,String language_id,String id,ElectricLock obj);
    int selectAll( String company_id,String language_id,ElectricLock obj, List<ElectricLock> list);
    int selectAll( String company_id,String language_id, ElectricLock obj,String page_size, String page_index,List<ElectricLock> list,PagingInfo page);
}
