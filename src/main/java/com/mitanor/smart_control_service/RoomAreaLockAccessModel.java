/*
 * Declares the data access contract behind the lock access handler. It matches the light DAO minus
 * the on-off and brightness updates, and its selectAll comes in an unpaged form and a paged form
 * that fills a PagingInfo.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RoomAreaLockAccessModel {	
	long insert(String companyId, RoomAreaLockAccess obj);
	int deleteByID(String companyId, String id);
	long updateByID(String companyId, String languageId, RoomAreaLockAccess obj);
	int selectByID(String companyId, String languageId, String id, RoomAreaLockAccess obj);
	int selectAll(String companyId, String languageId, RoomAreaLockAccess obj, List<RoomAreaLockAccess> list);
	int selectAll(String companyId, String languageId, RoomAreaLockAccess obj, String pageSize, String pageIndex, List<RoomAreaLockAccess> list, PagingInfo page);
}
