/*
 * Declares the storage operations the handler calls, each scoped by a company id string and most
 * by a language id. The handler treats a result above zero as success; the list queries fill the
 * caller's list, and the paged ones also its PagingInfo, in place.
 */
package com.mitanor.room_service.resident_incident;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ResidentIncidentModel {
	public long insert(String companyId, ResidentIncident obj);

	public int deleteByID(String companyId, String id);

	public long updateByID(String companyId, String languageId, ResidentIncident obj);

	public int selectByID(String companyId, String languageId, String id, ResidentIncident obj);

	public int selectAll(String companyId, String languageId, ResidentIncident obj, List<ResidentIncident> list);

	public int selectAll(String companyId, String languageId, ResidentIncident obj, String pageSize, String pageIndex,
			List<ResidentIncident> list, PagingInfo page);
	
	public int selectAllReport(String companyId, String languageId, ResidentIncident obj, String locationId, String pageSize, String pageIndex,
			List<ResidentIncident> list, PagingInfo page);
}
