/*
 * Storage contract the promotion-transfer handler calls for each command; every method takes the
 * company id first. The handler treats only a positive return as success, and selectByID and
 * selectAll fill caller-supplied objects.
 */
package com.mitanor.staff_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface EmployeesPromotionTransferModel {
	long insert(String companyId, EmployeesPromotionTransfer obj);
	int deleteByID(String companyId, String id);
	long updateByID(String companyId, String languageId, EmployeesPromotionTransfer obj);
	int selectByID(String companyId, String languageId, String id, EmployeesPromotionTransfer obj);
	int selectAll(String companyId, String languageId, EmployeesPromotionTransfer obj, List<EmployeesPromotionTransfer> list);
	int selectAll(String companyId, String languageId, EmployeesPromotionTransfer obj, String pageSize, String pageIndex, List<EmployeesPromotionTransfer> list, PagingInfo page);
}
