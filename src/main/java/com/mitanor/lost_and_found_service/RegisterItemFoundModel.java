/*
 * Declares the storage calls the handler makes; the handler treats each int result as success only
 * when it is above zero, and selectByID and both selectAll overloads fill the passed object, list,
 * builder and page rather than returning them.
 */
package com.mitanor.lost_and_found_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface RegisterItemFoundModel
{
	int insert(String companyId, RegisterItemFound registerItemFound);
	int deleteByID(String companyId, String registerItemFoundId);
	int updateByID(String companyId, RegisterItemFound registerItemFound);
	int selectByID(String companyId, String languageId, String registerItemFoundId, RegisterItemFound registerItemFound);
	int selectAll(String companyId, String languageId, RegisterItemFound obj, String pageSize, String pageIndex, List<RegisterItemFound> registerItemFoundList, StringBuilder communicationList, PagingInfo page);
	int selectAll(String companyId, String languageId, RegisterItemFound obj, String pageSize, String pageIndex, List<RegisterItemFound> registerItemFoundList, PagingInfo page);
}
