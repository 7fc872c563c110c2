/*
 * Persistence operations for apartment sales prepayments, each returning an int that the handler
 * treats as success when positive. Insert returns the new id, while selectByID and selectAll write
 * their results into the objects passed in.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.setting_service.view.CompletedContract;

import java.util.List;

public interface ApartmentSalesPrepayModel {
	public int insert(String companyId, ApartmentSalesPrepay info, List<ApartmentSalesPaymentPeriod> periodList, CompletedContract completed);
	public int deleteByID(String companyId, String roomId, String apartmentSalesContractId, String apartmentSalesPrepayId, CompletedContract completed);
	public int selectByID(String companyId, String Id, ApartmentSalesPrepay info);
	public int selectAll(String companyId, String languageId, ApartmentSalesPrepay reqInfo, String pageSize, String pageIndex, List<ApartmentSalesPrepay> list, PagingInfo page);
}
