/*
 * Declares the data operations for apartment sales contracts: creating, validating, updating and
 * deleting a contract together with its owner and payment periods, loading it back, and a broad
 * set of sales, commission, payment, certificate and handover reports. Every operation takes a
 * company id first, and nearly all also take the calling user's id. Filters such as prices, areas,
 * floors and dates are passed as strings, usually as from/to pairs. Output goes into a
 * StringBuilder or List that the caller supplies, often beside a PagingInfo.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.List;

public interface ApartmentSalesContractModel {
	
	/**
	 * The room-type, revenue, view-type and marketing reports share one shape: string filters,
	 * then a StringBuilder for output and a PagingInfo.
	 */
	int reportTotalSalesByRoomType(String companyId, String userId, String projectId, String viewtype, String checktype, String price_from, String price_to, String dateFrom, String dateTo, StringBuilder obj, PagingInfo paging );
	int reportTotalSalesRevenue(String companyId, String userId, String projectId, String viewtype, String price_from, String price_to, String area_from, String area_to,String floor_from, String floor_to, String buildings, StringBuilder obj, PagingInfo paging );
	int reportDetailSalesRevenue(String companyId, String userId, String projectId, String viewtype, String price_from, String price_to, String area_from, String area_to,String floor_from, String floor_to, String buildings, StringBuilder obj, PagingInfo paging );
	/**
	 * Takes the same filters as selectAllBaseCalculatorInternalCommisionReport; this one writes
	 * into a StringBuilder, and that one fills a List of ApartmentSalesCommissionInternalDetail.
	 */
	int reportRevenueCalculatorInternalCommision(String companyId, String userId, String projectId, String fromDate, String toDate, String confirm, String sales, StringBuilder obj);
	int selectAllBaseCalculatorInternalCommisionReport(String companyId, String userId, String projectId, String fromDate, String toDate, String confirm, String sales, List<ApartmentSalesCommissionInternalDetail> details);
	int reportTotalSalesByViewType(String companyId, String userId, String projectId, String price_from, String price_to, String area_from, String area_to,String view_type, String buildings, StringBuilder obj, PagingInfo paging );
	int reportTotalSalesByMarketing(String companyId, String userId, String projectId, String viewtype, String checktype, String price_from, String price_to, String dateFrom, String dateTo, String rooms, String buildings, StringBuilder obj, PagingInfo paging);
	/**
	 * Takes no project, filter or paging, only the company, the user and the output builder.
	 */
	int reportTotalAmountProject(String companyId, String userId, StringBuilder obj);

	/**
	 * This is the only method that takes a deposit. It and updateByID return long, while the other
	 * methods return int.
	 */
	long insert(String companyId, Owners aowner, ApartmentSalesContract acontract, List<ApartmentSalesPaymentPeriod> aperiods, ApartmentSalesDeposit ADeposit);

	/**
	 * Both validity checks take the user id as well as the target id, so the outcome can depend on
	 * who is asking.
	 */
	int checkValidDelete(String companyId, String userId, String contractId);

	int checkValidUpdate(String companyId, String userId, String id);

	int deleteByID(String companyId, String userId, String id);

	/**
	 * Takes the same objects as insert except the deposit, so an update carries no deposit.
	 */
	long updateByID(String companyId, Owners aowner, ApartmentSalesContract acontract, List<ApartmentSalesPaymentPeriod> aperiods );

	/**
	 * These three overloads differ by key: this one finds a contract by string id, the next uses
	 * only the Owners and contract objects, and the last takes a contract id plus lists for
	 * commissions and payment periods.
	 */
	int selectByID(String companyId, String userId, String id, ApartmentSalesContract object);

	int selectByID(String companyId, String userId, Owners aowner, ApartmentSalesContract object, List<ApartmentSalesCommission> arc, List<ApartmentSalesPaymentPeriod> obj);
	
	int selectByID(String companyId, String userId, String contractId, Owners owner, ApartmentSalesContract object, List<ApartmentSalesCommission> salesList, List<ApartmentSalesPaymentPeriod> paymentPeriodList);

	int selectAll(String companyId, String userId, ApartmentSalesContract acontract, Users auser, String orderBy, String ascOrDesc, List<ApartmentSalesContract> arc, PagingInfo paging) ;
	
	/**
	 * Has exactly the same parameter list as selectAllContractAndPaymentTimeLine, so a call to the
	 * wrong one still compiles.
	 */
	int selectAllWaitingCompleted(String company_id, String user_id, ApartmentSalesContract contract, Users sales_user, String contract_code, String owner_name, List<ApartmentSalesContract> contract_list, StringBuilder payment_period_list, PagingInfo paging);

	int selectAllContractAndPaymentTimeLine(String company_id, String user_id, ApartmentSalesContract contract, Users sales_user, String contract_code, String owner_name, List<ApartmentSalesContract> contract_list, StringBuilder payment_period_list, PagingInfo paging);

	/**
	 * The demurrage, commission, promotion and commitment reports filter by room, building and a
	 * start/end date pair.
	 */
	int selectAllContractDemurragePaymentReport(String companyId, String userId, Rooms oroom, String buildingId, ApartmentSalesContract contract, String startDate, String endDate, StringBuilder ownerList, PagingInfo paging);

	int selectContractListReport(String companyId, String userId, Rooms oroom, String projectId, ApartmentSalesContract contract, String floorPlanId, String viewTypeId, List<ApartmentSalesContract> resultList, PagingInfo paging) ;

	int selectContractCommisionReport(String companyId, String userId, Rooms oroom, String buildingId, ApartmentSalesContract contract, String startDate, String endDate, List<ApartmentSalesContract> obj, PagingInfo paging);

	int selectContractPromotionReport(String companyId, String userId, Rooms oroom, String buildingId, ApartmentSalesContract contract, String startDate, String endDate, StringBuilder obj, PagingInfo paging);

	int selectContractCommissionSummaryReport(String companyId, String userId, ApartmentSalesContract contract, Users obj3, String startDate, String endDate, StringBuilder obj, PagingInfo paging);

	int selectContractCommitmentReport(String companyId, String userId, Rooms oroom, String buildingId, ApartmentSalesContract contract, Users salesUser, String startDate, String endDate, StringBuilder obj, PagingInfo paging);	

	int selectAllReminderDuePayment(String companyId, String userId, Rooms obj, String buildignID, ApartmentSalesContract ctr, String reminderTimes, String amountLessThan, StringBuilder objList, PagingInfo paging);

	/**
	 * Filters by a payment period object rather than a contract.
	 */
	int selectAllUnPaidCalculatorBankInterest(String companyId, String userId, Rooms room, String project, ApartmentSalesPaymentPeriod payment_period, String strFilterStartDate, String strFilterEndDate, StringBuilder objList, PagingInfo paging);

	/**
	 * Shares its parameter list with selectAllCanHandover; only the method name selects which list
	 * is returned.
	 */
	int selectAllCanOwnershipCertificate(String companyId, String userId, ApartmentSalesContract contract, Users obj3, String strFilterStatus, String strFilterIdCode, List<ApartmentSalesContract> objList, PagingInfo paging);

	int selectAllCanHandover(String companyId, String userId, ApartmentSalesContract contract, Users obj3, String strFilterStatus, String strFilterIdCode, List<ApartmentSalesContract> objList, PagingInfo paging);
	
	

}
