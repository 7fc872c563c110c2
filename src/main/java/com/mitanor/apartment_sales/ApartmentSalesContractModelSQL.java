/*
 * Reads and writes apartment sales contracts with their payment periods, and builds the sales,
 * commission, overdue and interest reports on them, one SQL Server batch per call. Most queries
 * share one skeleton: the contract alias c, then getContractJoinSql and getContractLanguageSql,
 * then a filter text from getContractCondition, then selectPage for paging. The value for each "?"
 * goes into a list in the same order the placeholders appear in the final text, so any change to a
 * fragment must keep that order. Writes bind CONTRACT_COLUMNS through setContractValues, and
 * insertPaymentPeriods adds periods only once the contract id is known. checkValidDelete and
 * checkValidUpdate only return codes; deleteByID and updateByID do not run those checks
 * themselves.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * SQL Server data access for apartment sales contracts, their payment periods and the sales
 * reports built on them. Each method opens its own connection for the given company and closes the
 * result set, statement and connection in finally. Results go into the list, object, StringBuilder
 * (JSON text) or PagingInfo the caller passes in; the return value is 1 (or a new id) on success
 * and -1 when an exception was caught and logged. The parameter names follow what the handlers
 * pass, which is not always what the interface names them.
 */
public class ApartmentSalesContractModelSQL implements ApartmentSalesContractModel {

	/**
	 * The one instance handed out by getInstance. Apart from this field and the logger, the class
	 * keeps no state between calls: each public method opens and closes its own connection.
	 */
	private static ApartmentSalesContractModelSQL _instance = null;
	/**
	 * Taken only while the first instance is created. Once _instance is set, getInstance returns
	 * it without touching the lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Each catch block logs through this logger with the method name, the message and the stack
	 * trace, and then returns its error code instead of rethrowing.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Number of language_id placeholders in getContractLanguageSql.
	 */
	private static final int CONTRACT_LANGUAGE_JOINS = 7;

	/**
	 * Columns that insert and updateByID both write, in the order setContractValues binds them.
	 * contract_no, room_id, status and the creator are written by insert only.
	 */
	private static final String[] CONTRACT_COLUMNS = {
		"effective_date",
		"seller_company_name", "seller_address", "seller_phone", "seller_fax", "seller_certificate", "seller_tax_code",
		"seller_bank_account", "seller_bank_name", "seller_representative", "seller_position", "seller_country_code", "seller_nationality_id",
		"owner_id", "owner_company_name", "owner_representative", "owner_position", "owner_id_card", "owner_issued_date",
		"owner_issued_place", "owner_permanent_residence", "owner_contact_address", "owner_phone", "owner_fax", "owner_bank_account",
		"owner_bank_name", "owner_tax_code", "owner_country_code", "owner_nationality_id",
		"article1", "article2", "article2_features", "article2_tentative_date", "article2_delivery_date", "article3",
		"article3_acreage", "article3_currency", "article3_amount", "article3_total_amount", "article3_tax", "article3_vat",
		"article3_maintenance_type", "article3_maintenance_value", "article3_maintenance_fee", "article3_total_amount_after_discount",
		"article3_grand_total", "article3_payment_method", "article3_payment_schedule", "article3_payment_period", "article3_payment_cycle",
		"article3_first_payment", "article3_deposit_amount", "article3_discount_type", "article3_discount_value", "article3_discount_amount",
		"article3_payment_period_type", "article3_payment_period_value", "article3_promotion_id", "article3_promotion_amount",
		"article3_promotion_paid_debt",
		"article4", "article5", "article6", "article7", "article8", "article9", "article10", "article11", "article12", "article13",
		"article14", "article15", "article16",
		"commission_type", "commission_value", "commission_amount", "is_commitment", "commitment_type", "commitment_value",
		"agent_id", "apartment_sales_marketing_id", "input_by_id", "input_by_name", "payment_cycle_id"
	};

	/**
	 * The second null check inside the lock stops two threads that both saw null from each
	 * building an instance.
	 */
	public static ApartmentSalesContractModelSQL getInstance() throws IOException {
		// Fast path. Once the instance exists, callers get it back without locking.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesContractModelSQL();
				}
			} finally {
				// Released in finally, so the lock is let go even if construction throws.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Top room types by contracts signed between from_date and to_date (inclusive, on
	 * effective_date), leaving out transferred contracts. report_type_id "1" ranks by the number
	 * of apartments, any other value by the sales amount. One page of JSON rows goes into list.
	 */
	@Override
	public int reportTotalSalesByRoomType(String company_id, String language_id, String from_date, String to_date, String room_type_id,
			String location_id, String page_size, String page_index, String report_type_id, StringBuilder list, PagingInfo page) {
		// No placeholder appears in columns here, and the seven language joins come in from_where
		// before the where clause, so their language_id values go first. getContractCondition then
		// appends its own values after them, in text order.
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		// The filter object carries only the date range. getContractCondition compares it with
		// c.effective_date, and a to-date of exactly ten characters gets " 23:59:59" appended so
		// the whole last day counts.
		ApartmentSalesContract filter = new ApartmentSalesContract();
		filter.setEffectiveDate(from_date);
		filter.setEffectiveDateTo(to_date);
		Rooms rooms = new Rooms();
		// A room type that converts to 0 or less adds no room type filter, because
		// getContractCondition only filters on values above 0.
		rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
		// users is null, so no account-type limit is added, and location_id is passed on as the
		// comma list it arrived as.
		String condition = getContractCondition(company_id, rooms, location_id, filter, null, "c.effective_date", parameter);
		// prepay.total_prepay is null for a contract with no receipts. sum skips those nulls, and
		// isnull turns an all-null group into 0 rather than null.
		String columns = "         r.room_type_id, \n"
				+ "         isnull(rt1.master_name,isnull(rt.name,'')) as room_type_name, \n"
				+ "         count(c.apartment_sales_contract_id) as num_of_apartment, \n"
				+ "         isnull(sum(c.article3_acreage),0) as total_acreage, \n"
				+ "         isnull(sum(c.article3_grand_total),0) as total_sales_amount, \n"
				+ "         isnull(sum(prepay.total_prepay),0) as total_payment \n";
		// The transfer exclusion is a real where term, so condition, which always starts with "
		// and", can follow it whether it is empty or not. rt1.master_name and rt.name are in the
		// group by because the select uses them outside an aggregate.
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where c.[status] <> 'transfer' \n" + condition
				+ " group by r.room_type_id, rt1.master_name, rt.name \n";
		// The second ordering term breaks ties. With report_type_id "1", two room types that both
		// have 5 apartments are ranked by their sales amount.
		String order_by = "1".equals(report_type_id)
				? "count(c.apartment_sales_contract_id) desc, sum(c.article3_grand_total) desc"
				: "sum(c.article3_grand_total) desc, count(c.apartment_sales_contract_id) desc";
		// contract_list is null, so selectPage writes the rows into list as JSON. It binds
		// parameter once for the page query and once more for the count query.
		return selectPage(company_id, columns, from_where, order_by, parameter, page_size, page_index, null, list, page,
				"reportTotalSalesByRoomType");
	}

	/**
	 * Revenue totals per project for contracts signed between from_date and to_date. type, when
	 * given, keeps contracts in that status; otherwise transferred contracts are left out.
	 * total_payment is what the contracts' current receipts add up to, total_remain the grand
	 * total less that. The report is not paged, so page_size, page_index, report_type_id and page
	 * are not used.
	 */
	@Override
	public int reportTotalSalesRevenue(String company_id, String language_id, String from_date, String to_date, String room_type_id,
			String view_id, String location_id, String type, String page_size, String page_index, String report_type_id,
			StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// uid stays -1 unless the query runs and its rows have been turned into JSON.
		int uid = -1;
		try {
			List<Object> parameter = new ArrayList<Object>();
			for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
				parameter.add(language_id);
			ApartmentSalesContract filter = new ApartmentSalesContract();
			filter.setEffectiveDate(from_date);
			filter.setEffectiveDateTo(to_date);
			// setStatus(type) makes getContractCondition add "c.[status] = ?" only when type is
			// not empty.
			filter.setStatus(type);
			Rooms rooms = new Rooms();
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
			rooms.setViewId(view_id);
			String condition = getContractCondition(company_id, rooms, location_id, filter, null, "c.effective_date", parameter);
			// Exactly one status rule applies. An empty type leaves out transferred contracts; a
			// given type keeps only that status, so type 'transfer' lists the transferred
			// contracts alone.
			if (type == null || type.equals("")) {
				condition += " and c.[status] <> 'transfer' \n";
			}
			// "where 1 = 1" lets condition be appended as it is. Projects are found as the block's
			// parent (b.parent_id), so rooms whose floor has no parent block all fall into one
			// group with a null project_id and an empty name.
			String sql = "SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     b.parent_id as project_id, \n"
					+ "     isnull(pj1.master_name,isnull(pj.name,'')) as project_name, \n"
					+ "     count(c.apartment_sales_contract_id) as num_of_apartment, \n"
					+ "     isnull(sum(c.article3_acreage),0) as total_acreage, \n"
					+ "     isnull(sum(c.article3_total_amount),0) as total_amount, \n"
					+ "     isnull(sum(c.article3_discount_amount),0) as total_discount_amount, \n"
					+ "     isnull(sum(c.article3_total_amount_after_discount),0) as total_amount_after_discount, \n"
					+ "     isnull(sum(c.article3_vat),0) as total_vat, \n"
					+ "     isnull(sum(c.article3_grand_total),0) as total_grand_total, \n"
					+ "     isnull(sum(prepay.total_prepay),0) as total_payment, \n"
					+ "     isnull(sum(c.article3_grand_total),0) - isnull(sum(prepay.total_prepay),0) as total_remain \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
					+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
					+ " where 1 = 1 \n" + condition
					+ " group by b.parent_id, pj1.master_name, pj.name \n"
					+ " order by isnull(pj1.master_name,isnull(pj.name,'')) ";
			// The connection is opened only after the SQL text is complete, so an exception while
			// building it leaves nothing to close.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// Every value, including the Integer room type, is bound as text through toString. SQL
			// Server converts it where the column compared with it is numeric.
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			rs = cs.executeQuery();
			// resultSet2Json reads every row of the result. The text is appended to whatever the
			// caller's StringBuilder already holds.
			list.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.reportTotalSalesRevenue : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of opening: result set, statement, connection. This also
			// runs on the error path, where some of them may still be null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * One JSON row per contract with the same filters as reportTotalSalesRevenue, ordered by
	 * project, block, floor and room. Not paged either.
	 */
	@Override
	public int reportDetailSalesRevenue(String company_id, String language_id, String from_date, String to_date, String room_type_id,
			String view_id, String location_id, String type, String page_size, String page_index, String report_type_id,
			StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			List<Object> parameter = new ArrayList<Object>();
			for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
				parameter.add(language_id);
			ApartmentSalesContract filter = new ApartmentSalesContract();
			filter.setEffectiveDate(from_date);
			filter.setEffectiveDateTo(to_date);
			// Same status rule as reportTotalSalesRevenue: a non-empty type filters to that
			// status, otherwise transferred contracts are left out below.
			filter.setStatus(type);
			Rooms rooms = new Rooms();
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
			rooms.setViewId(view_id);
			String condition = getContractCondition(company_id, rooms, location_id, filter, null, "c.effective_date", parameter);
			if (type == null || type.equals("")) {
				condition += " and c.[status] <> 'transfer' \n";
			}
			// No group by here, so each contract is one row. total_remain is computed per
			// contract: a grand total of 1,000 with 300 in current receipts gives 700, and a
			// contract with no receipts gives its full grand total.
			String sql = "SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     c.apartment_sales_contract_id, c.room_id, c.contract_no, c.effective_date, c.[status], \n"
					+ "     c.owner_id, c.owner_representative, c.owner_company_name, c.owner_phone, \n"
					+ "     c.article3_acreage, c.article3_amount, c.article3_total_amount, c.article3_discount_amount, \n"
					+ "     c.article3_total_amount_after_discount, c.article3_vat, c.article3_grand_total, \n"
					+ "     isnull(prepay.total_prepay,0) as total_payment, \n"
					+ "     c.article3_grand_total - isnull(prepay.total_prepay,0) as total_remain, \n"
					+ "     isnull(pj1.master_name,isnull(pj.name,'')) as project_name, \n"
					+ "     isnull(b1.master_name,isnull(b.name,'')) as block_name, \n"
					+ "     isnull(f1.master_name,isnull(f.name,'')) as floor_name, \n"
					+ "     isnull(m.master_name,isnull(r.name,'')) as room_name, \n"
					+ "     isnull(rt1.master_name,isnull(rt.name,'')) as room_type_name, \n"
					+ "     isnull(v.master_data_name,'') as view_name \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
					+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
					+ " where 1 = 1 \n" + condition
					+ " order by isnull(pj1.master_name,isnull(pj.name,'')), isnull(b1.master_name,isnull(b.name,'')), \n"
					+ "     isnull(f1.master_name,isnull(f.name,'')), isnull(m.master_name,isnull(r.name,'')) ";
			// As in the other non-paged reports, the parameter list is bound once, because the
			// text holds each placeholder only once.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			rs = cs.executeQuery();
			list.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.reportDetailSalesRevenue : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Rebuilds the month's internal commission detail rows through
	 * ApartmentSalesCommon.getSQLInternalCommission (which leaves them alone once the month's
	 * summary is paid), then writes the month's totals as JSON: receipts (phieu_thu), payments
	 * (phieu_chi), liquidation refunds (thanh_ly_hd) and the net of receipts less payments that
	 * addApartmentCommissionInternal shares the commission by. project_id, when positive, keeps
	 * rooms of that project.
	 */
	@Override
	public int reportRevenueCalculatorInternalCommision(String company_id, String language_id, String from_date, String to_date,
			String months, String years, String project_id, StringBuilder list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Both statements run on this one connection, the rebuild first and the totals second,
			// so the totals read the detail rows the rebuild has just written.
			connection = SQLConnFactory.getConnection(company_id);
			// The rebuild text comes whole from getSQLInternalCommission, with the month, year and
			// date range built in. Nothing is bound to it here.
			cs = connection.prepareStatement(ApartmentSalesCommon.getInstance().getSQLInternalCommission(company_id, months, years, from_date, to_date));
			cs.execute();
			// Closed before cs is reused, so the rebuild statement is not left open when cs points
			// to the totals query.
			SQLConnFactory.safeClose(cs);

			List<Object> parameter = new ArrayList<Object>();
			// months and years go through ConvertInteger and are then bound as text by the loop
			// below, in the order of the two placeholders in the where clause.
			parameter.add(UtilityConvert.ConvertInteger(months));
			parameter.add(UtilityConvert.ConvertInteger(years));
			String condition = "";
			// The project is reached through the room's location (f), that location's parent (b)
			// and b.parent_id. A value of 0 or less adds no filter, and all projects are summed
			// together.
			if (UtilityConvert.ConvertLong(project_id) > 0) {
				condition += " and b.parent_id = ? \n";
				parameter.add(UtilityConvert.ConvertLong(project_id));
			}
			// net_revenue adds receipts and subtracts payments, and liquidation refunds stay out
			// of it. Receipts of 1,000, payments of 200 and refunds of 50 give net_revenue 800 and
			// total_refund_liquidation 50.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     d.months, \n"
					+ "     d.years, \n"
					+ "     isnull(sum(case when d.payment_type = 'phieu_thu' then d.total_amount else 0 end),0) as total_revenue, \n"
					+ "     isnull(sum(case when d.payment_type = 'phieu_chi' then d.total_amount else 0 end),0) as total_payment, \n"
					+ "     isnull(sum(case when d.payment_type = 'thanh_ly_hd' then d.total_amount else 0 end),0) as total_refund_liquidation, \n"
					+ "     isnull(sum(case when d.payment_type = 'phieu_thu' then d.total_amount \n"
					+ "                     when d.payment_type = 'phieu_chi' then -1 * d.total_amount else 0 end),0) as net_revenue \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail") + " as d \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = d.room_id \n"
					+ " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id \n"
					+ " left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id \n"
					+ " where d.months = ? and d.years = ? \n" + condition
					+ " group by d.months, d.years ");
			int count = 1;
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			rs = cs.executeQuery();
			list.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.reportRevenueCalculatorInternalCommision : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same rebuild and filters as reportRevenueCalculatorInternalCommision, but fills one detail
	 * row per receipt, payment or liquidation of the month, oldest first. The remark is the
	 * receipt's remark, or empty when the code is not a receipt (liquidations carry the contract
	 * number).
	 */
	@Override
	public int selectAllBaseCalculatorInternalCommisionReport(String company_id, String language_id, String from_date, String to_date,
			String months, String years, String project_id, List<ApartmentSalesCommissionInternalDetail> details) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(ApartmentSalesCommon.getInstance().getSQLInternalCommission(company_id, months, years, from_date, to_date));
			cs.execute();
			SQLConnFactory.safeClose(cs);

			List<Object> parameter = new ArrayList<Object>();
			// language_id comes first because the m join's placeholder sits in the text before the
			// months and years of the where clause.
			parameter.add(language_id);
			parameter.add(UtilityConvert.ConvertInteger(months));
			parameter.add(UtilityConvert.ConvertInteger(years));
			String condition = "";
			if (UtilityConvert.ConvertLong(project_id) > 0) {
				condition += " and b.parent_id = ? \n";
				parameter.add(UtilityConvert.ConvertLong(project_id));
			}
			// Every join is a left join, so a detail row whose room, location or receipt is
			// missing is still listed, with an empty room name, project_id 0 and an empty remark.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     d.months, \n"
					+ "     d.years, \n"
					+ "     d.room_id, \n"
					+ "     isnull(m.master_name,isnull(r.name,'')) as room_name, \n"
					+ "     isnull(b.parent_id,0) as project_id, \n"
					+ "     d.receipt_payment_code, \n"
					+ "     d.total_amount, \n"
					+ "     d.effective_date, \n"
					+ "     d.payment_type, \n"
					+ "     isnull(rp.remark,'') as remark \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail") + " as d \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = d.room_id \n"
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
					+ " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id \n"
					+ " left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id \n"
					+ " left join " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " rp on rp.receipt_payment_code = d.receipt_payment_code \n"
					+ " where d.months = ? and d.years = ? \n" + condition
					+ " order by d.effective_date asc, d.room_id asc ");
			int count = 1;
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			rs = cs.executeQuery();
			// Each row becomes one detail object appended to details. The list is not cleared, so
			// rows add to what the caller already holds.
			while (rs.next()) {
				ApartmentSalesCommissionInternalDetail detail = new ApartmentSalesCommissionInternalDetail();
				detail.setMonths(rs.getInt("months"));
				detail.setYears(rs.getInt("years"));
				detail.setRoomId(rs.getLong("room_id"));
				detail.setRoomName(rs.getString("room_name"));
				detail.setProjectId(rs.getLong("project_id"));
				detail.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
				detail.setTotalAmount(rs.getDouble("total_amount"));
				detail.setEffectiveDate(rs.getString("effective_date"));
				detail.setPaymentType(rs.getString("payment_type"));
				detail.setRemark(rs.getString("remark"));
				details.add(detail);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.selectAllBaseCalculatorInternalCommisionReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Top room views, built like reportTotalSalesByRoomType but grouped by the room's view_id.
	 */
	@Override
	public int reportTotalSalesByViewType(String company_id, String language_id, String from_date, String to_date, String view_id,
			String location_id, String page_size, String page_index, String report_type_id, StringBuilder list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		ApartmentSalesContract filter = new ApartmentSalesContract();
		filter.setEffectiveDate(from_date);
		filter.setEffectiveDateTo(to_date);
		Rooms rooms = new Rooms();
		// An empty or null view_id adds no view filter, and all views are ranked.
		rooms.setViewId(view_id);
		String condition = getContractCondition(company_id, rooms, location_id, filter, null, "c.effective_date", parameter);
		// v is the language join on master_data by r.view_id. The view name therefore follows
		// language_id, and an empty text is shown when no row matches.
		String columns = "         r.view_id, \n"
				+ "         isnull(v.master_data_name,'') as view_name, \n"
				+ "         count(c.apartment_sales_contract_id) as num_of_apartment, \n"
				+ "         isnull(sum(c.article3_acreage),0) as total_acreage, \n"
				+ "         isnull(sum(c.article3_grand_total),0) as total_sales_amount, \n"
				+ "         isnull(sum(prepay.total_prepay),0) as total_payment \n";
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where c.[status] <> 'transfer' \n" + condition
				+ " group by r.view_id, v.master_data_name \n";
		String order_by = "1".equals(report_type_id)
				? "count(c.apartment_sales_contract_id) desc, sum(c.article3_grand_total) desc"
				: "sum(c.article3_grand_total) desc, count(c.apartment_sales_contract_id) desc";
		return selectPage(company_id, columns, from_where, order_by, parameter, page_size, page_index, null, list, page,
				"reportTotalSalesByViewType");
	}

	/**
	 * Top sales campaigns (apartment_sales_marketing), built like reportTotalSalesByRoomType and
	 * also filtered by room type, view and campaign.
	 */
	@Override
	public int reportTotalSalesByMarketing(String company_id, String language_id, String from_date, String to_date, String room_type_id,
			String view_id, String apartment_sales_marketing_id, String location_id, String page_size, String page_index,
			String report_type_id, StringBuilder list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		ApartmentSalesContract filter = new ApartmentSalesContract();
		filter.setEffectiveDate(from_date);
		filter.setEffectiveDateTo(to_date);
		// A campaign id that converts to 0 or less adds no campaign filter.
		filter.setApartmentSalesMarketingId(UtilityConvert.ConvertLong(apartment_sales_marketing_id));
		Rooms rooms = new Rooms();
		rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
		rooms.setViewId(view_id);
		String condition = getContractCondition(company_id, rooms, location_id, filter, null, "c.effective_date", parameter);
		// A contract with no campaign id is shown under 0 with an empty name, because of the
		// isnull on both columns.
		String columns = "         isnull(c.apartment_sales_marketing_id,0) as apartment_sales_marketing_id, \n"
				+ "         isnull(marketing.[subject],'') as apartment_sales_marketing_name, \n"
				+ "         count(c.apartment_sales_contract_id) as num_of_apartment, \n"
				+ "         isnull(sum(c.article3_acreage),0) as total_acreage, \n"
				+ "         isnull(sum(c.article3_grand_total),0) as total_sales_amount, \n"
				+ "         isnull(sum(prepay.total_prepay),0) as total_payment \n";
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where c.[status] <> 'transfer' \n" + condition
				+ " group by c.apartment_sales_marketing_id, marketing.[subject] \n";
		String order_by = "1".equals(report_type_id)
				? "count(c.apartment_sales_contract_id) desc, sum(c.article3_grand_total) desc"
				: "sum(c.article3_grand_total) desc, count(c.apartment_sales_contract_id) desc";
		return selectPage(company_id, columns, from_where, order_by, parameter, page_size, page_index, null, list, page,
				"reportTotalSalesByMarketing");
	}

	/**
	 * Value of the contracts per project for one year of effective_date (all years when years is
	 * empty), transferred contracts left out. No language is given, so names are the base names.
	 */
	@Override
	public int reportTotalAmountProject(String company_id, String years, StringBuilder list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			List<Object> parameter = new ArrayList<Object>();
			String condition = "";
			// A null or empty years adds no year filter, so every year is totalled.
			if (years != null && !years.equals("")) {
				condition += " and year(c.effective_date) = ? \n";
				parameter.add(UtilityConvert.ConvertInteger(years));
			}
			// Only getContractJoinSql is used, with no language joins. The only possible
			// placeholder is the year, and project names come from pj.name alone.
			String sql = "SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     b.parent_id as project_id, \n"
					+ "     isnull(pj.name,'') as project_name, \n"
					+ "     count(c.apartment_sales_contract_id) as num_of_apartment, \n"
					+ "     isnull(sum(c.article3_grand_total),0) as total_amount, \n"
					+ "     isnull(sum(prepay.total_prepay),0) as total_payment, \n"
					+ "     isnull(sum(c.article3_grand_total),0) - isnull(sum(prepay.total_prepay),0) as total_remain \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
					+ getContractJoinSql(company_id)
					+ " where c.[status] <> 'transfer' \n" + condition
					+ " group by b.parent_id, pj.name \n"
					+ " order by isnull(pj.name,'') ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			rs = cs.executeQuery();
			list.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.reportTotalAmountProject : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Writes the contract, its payment periods and the deposit link, and returns the new contract
	 * id. The owner row and the room link are already made by the handler, so aowner is not
	 * written here. An empty contract_no is replaced by the next "HD/<year>/NNNN" number for the
	 * year of effective_date (the appendix numbers are "PLHD/<year>/NNNN"); an empty status becomes
	 * 'current'. Both are set on the caller's object. When the deposit is given, its
	 * apartment_sales_contract_id is set to the new id. If writing the periods or the deposit link
	 * fails, the rows already written are removed through deleteByID and -1 is returned.
	 */
	@Override
	public long insert(String company_id, Owners aowner, ApartmentSalesContract acontract, List<ApartmentSalesPaymentPeriod> aperiods,
			ApartmentSalesDeposit deposit) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		// Held outside the try so the code after finally can tell that a contract row was written
		// and must be removed again.
		long contract_id = 0;
		try {
			// Number generation runs before any write. A caller that supplies contract_no keeps it
			// as it is.
			if (acontract.getContractNo() == null || acontract.getContractNo().equals("")) {
				Date date = CommonService.getEffectiveDate(acontract.getEffectiveDate());
				// When effective_date gives no date, the current year goes into the number
				// instead.
				String years = (date == null ? CommonService.getCurrentYears() : CommonService.getCurrentYears(date));
				String contract_no = SQLCommon.getInstance().getCreatedContractNo(company_id, "apartment_sales_contract", "contract_no", "HD/" + years);
				// Returns -1 before anything is written. Status has not been defaulted yet, so the
				// caller's object is left as it came.
				if (contract_no == null || contract_no.equals("")) {
					return uid;
				}
				acontract.setContractNo(contract_no);
			}
			if (acontract.getStatus() == null || acontract.getStatus().equals("")) {
				// Written back to the caller's object, as is the generated number, so the caller
				// sees both even if a later step fails.
				acontract.setStatus("current");
			}

			// Five insert-only columns come first, then the 84 CONTRACT_COLUMNS, so the insert has
			// 89 placeholders. values gets one "?" for each column name added.
			String columns = "[room_id],[contract_no],[status],[created_by_id],[created_by_name]";
			String values = "?,?,?,?,?";
			for (int i = 0; i < CONTRACT_COLUMNS.length; i++) {
				columns += ",[" + CONTRACT_COLUMNS[i] + "]";
				values += ",?";
			}
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert's row count from coming ahead of the SCOPE_IDENTITY
			// row, so executeQuery reads the new id.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " insert into " + CommonService.getTableName(company_id, "apartment_sales_contract") + "(" + columns + ") \n"
					+ " values (" + values + "); \n"
					+ " SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setLong(count++, acontract.getRoomId());
			cs.setString(count++, acontract.getContractNo());
			cs.setString(count++, acontract.getStatus());
			cs.setLong(count++, acontract.getCreatedById());
			cs.setString(count++, acontract.getCreatedByName());
			setContractValues(cs, count, acontract);
			// executeQuery reads the single row of SCOPE_IDENTITY(), the id the insert above it
			// created.
			rs = cs.executeQuery();
			if (rs.next()) {
				contract_id = rs.getLong(1);
			}
			// contract_id stays 0 when no id row came back. uid is then -1, and the cleanup after
			// finally is skipped because no row was recorded.
			if (contract_id > 0) {
				// The new id is set on acontract before the periods are written.
				// insertPaymentPeriods reads it for each period row and for the generated voucher
				// codes.
				acontract.setApartmentSalesContractId(contract_id);
				insertPaymentPeriods(connection, company_id, acontract, aperiods);
				// A null deposit, or one with id 0 or less, is not linked.
				if (deposit != null && deposit.getApartmentSalesDepositId() > 0) {
					// Only the statement is closed here. The identity result set stays open until
					// finally.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement("SET NOCOUNT ON; \n"
							+ " update " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " set apartment_sales_contract_id = ? \n"
							+ " where apartment_sales_deposit_id = ? and room_id = ? ");
					cs.setLong(1, contract_id);
					cs.setLong(2, deposit.getApartmentSalesDepositId());
					// The room id in the where clause means a deposit filed under another room is
					// not linked. That updates no row and raises no error, so the insert still
					// succeeds.
					cs.setLong(3, acontract.getRoomId());
					cs.execute();
				}
				// uid takes the new id only after the periods and the deposit link are written.
				// Any exception before this line leaves it at -1.
				uid = contract_id;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.insert : " + ex.getMessage(), ex);
			// Keeps uid at -1 on the error path, so the check after finally removes the written
			// contract.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Runs after finally has closed the insert's connection, and deleteByID opens its own. It
		// removes the periods, commission rows, deposit link and contract. If the room is then
		// left with no contract that is not transferred, it also sets the room's room_status_id to
		// 0. acontract keeps the id and the number.
		if (uid <= 0 && contract_id > 0) {
			this.deleteByID(company_id, String.valueOf(acontract.getRoomId()), String.valueOf(contract_id));
		}
		return uid;
	}

	/**
	 * Returns 1 when the contract may be deleted, -1 when the room has no such contract or on
	 * error, and in this order of checks: -2 when commission has been paid out on it
	 * (apartment_sales_commission_expenses), -3 when an approved receipt (status 1) is filed
	 * under it, -4 when an appendix that is not deleted (status other than 0) exists, -5 when the
	 * apartment has been handed over and -6 when the ownership certificate has been handed over.
	 */
	@Override
	public int checkValidDelete(String company_id, String room_id, String contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The first matching branch decides the result. A contract that has both paid
			// commission and an approved receipt returns -2, not -3.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where room_id = ? and apartment_sales_contract_id = ? )) \n"
					+ "     select -1 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " where room_id = ? and apartment_sales_contract_id = ? )) \n"
					+ "     select -2 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " where room_id = ? and apartment_sales_contract_id = ? and [status] = 1 )) \n"
					+ "     select -3 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " where room_id = ? and apartment_sales_contract_id = ? and [status] <> 0 )) \n"
					+ "     select -4 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_handover") + " where room_id = ? and apartment_sales_contract_id = ? )) \n"
					+ "     select -5 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_ownership_certificate") + " where room_id = ? and apartment_sales_contract_id = ? )) \n"
					+ "     select -6 as result; \n"
					+ " else select 1 as result; ");
			// Room and contract for each of the six checks, in the order they appear.
			int count = 1;
			// Twelve values in all, because the existence test and the five guards each take a
			// room and a contract placeholder.
			for (int i = 0; i < 6; i++) {
				cs.setString(count++, room_id);
				cs.setString(count++, contract_id);
			}
			rs = cs.executeQuery();
			if (rs.next()) {
				// The batch always ends in exactly one select, so uid stays -1 only when an
				// exception was caught above.
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.checkValidDelete : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns 1 when the room's contract exists and has not been transferred (liquidated), -2
	 * when the room has no such contract, -3 when it was transferred, and -1 on error.
	 */
	@Override
	public int checkValidUpdate(String company_id, String room_id, String contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The second test only runs once the first has found the row, so -3 means the contract
			// exists with status 'transfer'.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where room_id = ? and apartment_sales_contract_id = ? )) \n"
					+ "     select -2 as result; \n"
					+ " else if(exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where room_id = ? and apartment_sales_contract_id = ? and [status] = 'transfer' )) \n"
					+ "     select -3 as result; \n"
					+ " else select 1 as result; ");
			cs.setString(1, room_id);
			cs.setString(2, contract_id);
			cs.setString(3, room_id);
			cs.setString(4, contract_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.checkValidUpdate : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the contract with its payment periods and its commission rows, and sets the
	 * apartment_sales_contract_id of its deposits back to 0. When the room is left without a
	 * contract that is not transferred, its room_status_id goes back to 0. The guards are
	 * checkValidDelete's, which the handler runs first. Returns 1 when the batch ran.
	 */
	@Override
	public int deleteByID(String company_id, String room_id, String contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Periods and commission rows are deleted, and the deposits unlinked, before the
			// contract row itself. The room check runs after the delete, so it sees only the
			// room's other contracts.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " where room_id = ? and apartment_sales_contract_id = ? ; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_sales_commission") + " where room_id = ? and apartment_sales_contract_id = ? ; \n"
					+ " update " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " set apartment_sales_contract_id = 0 where room_id = ? and apartment_sales_contract_id = ? ; \n"
					+ " delete " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where room_id = ? and apartment_sales_contract_id = ? ; \n"
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " where room_id = ? and [status] <> 'transfer' )) \n"
					+ "     update " + CommonService.getTableName(company_id, "rooms") + " set room_status_id = 0 where room_id = ? ; \n"
					+ " select 1 as result; ");
			int count = 1;
			// Four room and contract pairs for the first four statements. Then the room alone
			// twice: once for the existence test and once for the rooms update.
			for (int i = 0; i < 4; i++) {
				cs.setString(count++, room_id);
				cs.setString(count++, contract_id);
			}
			cs.setString(count++, room_id);
			cs.setString(count++, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// The closing "select 1" is reached only when every statement before it ran, so
				// uid is 1, or -1 after an exception.
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites the contract's stored columns (all but room_id, contract_no, status and the
	 * creator) and copies the owner's details to the owner row (not the phone, which is what owners
	 * are found by). When aperiods is given, the periods that have no payment and no bank interest
	 * are replaced by the list; periods of the list that still exist are kept as they are. Returns
	 * 1 when done and -1 on error.
	 */
	@Override
	public long updateByID(String company_id, Owners aowner, ApartmentSalesContract acontract, List<ApartmentSalesPaymentPeriod> aperiods) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// Builds "[effective_date] = ? ,[seller_company_name] = ? ,..." over all 84 columns.
			// The comma is put only before entries after the first.
			String columns = "";
			for (int i = 0; i < CONTRACT_COLUMNS.length; i++) {
				columns += (i > 0 ? "," : "") + "[" + CONTRACT_COLUMNS[i] + "] = ? ";
			}
			String owner_sql = "";
			// The owner update is added only for an owner id above 0. Otherwise the batch updates
			// the contract alone, and no owner values are bound.
			if (aowner != null && aowner.getOwnerId() > 0) {
				owner_sql = " update " + CommonService.getTableName(company_id, "owners") + " set \n"
						+ "     [owner_name] = ?, [address] = ?, [address_contact] = ?, [identity_number] = ?, [identify_created] = ?, \n"
						+ "     [identify_place] = ?, [tax_code] = ?, [company_name] = ?, [company_tax_code] = ?, [company_fax] = ?, [owner_type] = ? \n"
						+ " where owner_id = ? ; \n";
			}
			connection = SQLConnFactory.getConnection(company_id);
			// Placeholder order: the 84 contract values, then room and contract for the where
			// clause, then the twelve owner values when owner_sql is present.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " update " + CommonService.getTableName(company_id, "apartment_sales_contract") + " set " + columns + " \n"
					+ " where room_id = ? and apartment_sales_contract_id = ? ; \n"
					+ owner_sql
					+ " SELECT 1 as result;");
			// setContractValues starts at 1 and returns 85, the position of the room id in the
			// where clause.
			int count = setContractValues(cs, 1, acontract);
			cs.setLong(count++, acontract.getRoomId());
			cs.setLong(count++, acontract.getApartmentSalesContractId());
			if (!owner_sql.equals("")) {
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getName()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getAddressContact()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getIdentityNumber()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getIdentifyCreated()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getIdentifyPlace()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getTaxCode()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getCompanyName()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getCompanyTaxCode()));
				cs.setString(count++, UtilityConvert.ConvertString(aowner.getCompanyFax()));
				cs.setInt(count++, aowner.getOwnerType());
				cs.setLong(count++, aowner.getOwnerId());
			}
			rs = cs.executeQuery();
			if (rs.next()) {
				// The final "SELECT 1" makes uid 1 once the update batch ran. The periods below
				// are touched only after that.
				uid = rs.getLong(1);
			}
			// A null aperiods leaves every period as it is. An empty list still deletes the unpaid
			// periods that have no interest, and insertPaymentPeriods then adds none.
			if (uid > 0 && aperiods != null) {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// The payment and interest subqueries match by room only. A period with a payment
				// row or a bank interest row for the room survives the delete.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n"
						+ " delete " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " \n"
						+ " where room_id = ? and apartment_sales_contract_id = ? \n"
						+ "     and apartment_sales_payment_period_id not in (select apartment_sales_payment_period_id from "
						+ CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " where room_id = ? ) \n"
						+ "     and apartment_sales_payment_period_id not in (select apartment_sales_payment_period_id from "
						+ CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " where room_id = ? ) ");
				cs.setLong(1, acontract.getRoomId());
				cs.setLong(2, acontract.getApartmentSalesContractId());
				cs.setLong(3, acontract.getRoomId());
				cs.setLong(4, acontract.getRoomId());
				cs.execute();
				// insertPaymentPeriods skips any period whose id still exists for the room, so
				// kept periods are not inserted a second time.
				insertPaymentPeriods(connection, company_id, acontract, aperiods);
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.updateByID : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills obj with the room's contract. The room and contract arrive as text (the second
	 * argument is the room id). Names are the base names, as no language is given. Returns 1 when
	 * the contract was found and -1 otherwise.
	 */
	@Override
	public int selectByID(String company_id, String room_id, String contract_id, ApartmentSalesContract obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n" + getContractColumnsSql()
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
					+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
					+ " where c.room_id = ? and c.apartment_sales_contract_id = ? ");
			int count = 1;
			// The seven language placeholders get empty text, so no language_id argument is
			// needed.
			for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
				cs.setString(count++, "");
			// Room and contract are bound as text, so selectByID takes them as the handler passes
			// them.
			cs.setString(count++, room_id);
			cs.setString(count++, contract_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// Only the first row is read. Room plus contract id picks one contract.
				readContract(rs, obj);
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads the room's latest contract that has not been transferred, with its commissions and
	 * payment periods; aowner receives the contract's owner details.
	 */
	@Override
	public int selectByID(String company_id, String room_id, Owners aowner, ApartmentSalesContract obj,
			List<ApartmentSalesCommission> commission_list, List<ApartmentSalesPaymentPeriod> payment_period_list) {
		// A null contract_id makes selectContractDetail pick the room's highest contract id among
		// those not transferred.
		return selectContractDetail(company_id, room_id, null, aowner, obj, commission_list, payment_period_list);
	}

	/**
	 * Same as the overload above for the given contract of the room, whatever its status.
	 */
	@Override
	public int selectByID(String company_id, String room_id, String contract_id, Owners owner, ApartmentSalesContract obj,
			List<ApartmentSalesCommission> commission_list, List<ApartmentSalesPaymentPeriod> payment_period_list) {
		return selectContractDetail(company_id, room_id, contract_id, owner, obj, commission_list, payment_period_list);
	}

	/**
	 * One page of contracts, newest contract number first, filtered by obj and limited by the
	 * user's account type (see getContractCondition).
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesContract obj, Users users, String page_size,
			String page_index, List<ApartmentSalesContract> list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		// No room or location filter. obj supplies the contract filters, and users adds the
		// account-type limit.
		String condition = getContractCondition(company_id, null, null, obj, users, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where 1 = 1 \n" + condition;
		// contract_list is given, so selectPage reads each row into an ApartmentSalesContract
		// through readContract instead of writing JSON.
		return selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, list, null, page, "selectAll");
	}

	/**
	 * Contracts still waiting to be completed (status 'current'), one page, with the unpaid
	 * payment periods of that page's contracts written as JSON into payment_period_list.
	 */
	@Override
	public int selectAllWaitingCompleted(String company_id, String language_id, ApartmentSalesContract obj, Users users, String page_size,
			String page_index, List<ApartmentSalesContract> contract_list, StringBuilder payment_period_list, PagingInfo page) {
		return selectContractsAndPeriods(company_id, language_id, obj, users, page_size, page_index, contract_list, payment_period_list,
				page, true);
	}

	/**
	 * Contracts that are not transferred, one page, with every payment period of that page's
	 * contracts (had_payment 1 once paid, with the receipt code) written as JSON into
	 * payment_period_list.
	 */
	@Override
	public int selectAllContractAndPaymentTimeLine(String company_id, String language_id, ApartmentSalesContract obj, Users users,
			String page_size, String page_index, List<ApartmentSalesContract> contract_list, StringBuilder payment_period_list,
			PagingInfo page) {
		return selectContractsAndPeriods(company_id, language_id, obj, users, page_size, page_index, contract_list, payment_period_list,
				page, false);
	}

	/**
	 * Overdue payment periods: unpaid periods of contracts that are not transferred whose
	 * payment_date is before today. number_of_day is the days late. obj's effective_date and
	 * effective_date_to bound the payment_date. One page of JSON rows, oldest due date first.
	 */
	@Override
	public int selectAllContractDemurragePaymentReport(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesContract obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		// Keeps the first ten characters of the current date text. The same value is used for the
		// day count and for the "before today" test.
		String today = CommonService.getCurrentDate().substring(0, 10);
		List<Object> parameter = new ArrayList<Object>();
		// Placeholder order in the final text: the number_of_day column first, then the seven
		// language joins, then "p.payment_date < ?", then the filters. The list is filled in that
		// order.
		parameter.add(today);
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		parameter.add(today);
		// date_column is p.payment_date, so obj's two dates bound the due date here, not the
		// contract's effective date.
		String condition = getContractCondition(company_id, rooms, location_id, obj, null, "p.payment_date", parameter);
		// number_of_day counts from the due date to today. A period due 10 days before today shows
		// 10.
		String columns = getPaymentPeriodColumnsSql()
				+ "         ,datediff(day, p.payment_date, cast(? as datetime)) as number_of_day \n";
		String from_where = getPaymentPeriodFromSql(company_id)
				+ " where pp.room_id is null and c.[status] <> 'transfer' and p.payment_date < ? \n" + condition;
		return selectPage(company_id, columns, from_where, "p.payment_date asc, c.contract_no asc", parameter, page_size, page_index,
				null, list, page, "selectAllContractDemurragePaymentReport");
	}

	/**
	 * Contracts filtered by room, location and obj, one page, newest contract number first.
	 */
	@Override
	public int selectContractListReport(String company_id, String language_id, Rooms rooms, String location_id, ApartmentSalesContract obj,
			String page_size, String page_index, List<ApartmentSalesContract> list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		// Same skeleton as selectAll, but with room and location filters and no account-type
		// limit, since users is null.
		String condition = getContractCondition(company_id, rooms, location_id, obj, null, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where 1 = 1 \n" + condition;
		return selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, list, null, page, "selectContractListReport");
	}

	/**
	 * Contracts that carry a sales commission (a commission type and a value above 0), filtered
	 * like selectContractListReport.
	 */
	@Override
	public int selectContractCommisionReport(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesContract obj, String page_size, String page_index, List<ApartmentSalesContract> list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, rooms, location_id, obj, null, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where isnull(c.commission_type,'') <> '' and c.commission_value > 0 \n" + condition;
		return selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, list, null, page, "selectContractCommisionReport");
	}

	/**
	 * Contracts that carry a promotion (article3_promotion_id above 0), as JSON, with the
	 * promotion's name beside the contract columns.
	 */
	@Override
	public int selectContractPromotionReport(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesContract obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, rooms, location_id, obj, null, "c.effective_date", parameter);
		String columns = getContractColumnsSql()
				+ "         ,isnull(promotion.promotion_name,'') as promotion_name \n";
		// The promotion join comes after the language joins and holds no placeholder, so the
		// parameter order is the same as in selectContractListReport.
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " left join " + CommonService.getTableName(company_id, "apartment_sales_promotion") + " promotion on promotion.apartment_sales_promotion_id = c.article3_promotion_id \n"
				+ " where c.article3_promotion_id > 0 \n" + condition;
		return selectPage(company_id, columns, from_where, "c.contract_no desc, c.effective_date desc", parameter, page_size, page_index,
				null, list, page, "selectContractPromotionReport");
	}

	/**
	 * Sales commission per agent over the contracts that carry one: the commission due, what has
	 * been paid out (apartment_sales_commission_expenses) and what remains. obj and users filter
	 * the contracts as in selectAll.
	 */
	@Override
	public int selectContractCommissionSummaryReport(String company_id, String language_id, ApartmentSalesContract obj, Users users,
			String page_size, String page_index, StringBuilder list, PagingInfo page) {
		// The list starts empty because this from_where has no language join. The only values are
		// those getContractCondition adds for obj and users.
		List<Object> parameter = new ArrayList<Object>();
		String condition = getContractCondition(company_id, null, null, obj, users, "c.effective_date", parameter);
		String columns = "         isnull(c.agent_id,0) as agent_id, \n"
				+ "         isnull(a.agent_name,'') as agent_name, \n"
				+ "         count(c.apartment_sales_contract_id) as num_of_contract, \n"
				+ "         isnull(sum(c.article3_total_amount_after_discount),0) as total_amount_after_discount, \n"
				+ "         isnull(sum(c.commission_amount),0) as commission_amount, \n"
				+ "         isnull(sum(ex.commission_amount_paid),0) as commission_amount_paid, \n"
				+ "         isnull(sum(c.commission_amount),0) - isnull(sum(ex.commission_amount_paid),0) as commission_amount_remain \n";
		// Paid commission is summed per room and contract first, so each contract joins at most
		// one row and its due commission is counted once. Due 1,000 with payouts of 300 and 200
		// leaves 500 remaining.
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id)
				+ " left join ( select room_id,apartment_sales_contract_id,sum(commission_amount) as commission_amount_paid \n"
				+ "             from " + CommonService.getTableName(company_id, "apartment_sales_commission_expenses") + " \n"
				+ "             where apartment_sales_contract_id > 0 \n"
				+ "             group by room_id,apartment_sales_contract_id \n"
				+ " ) as ex on ex.room_id = c.room_id and ex.apartment_sales_contract_id = c.apartment_sales_contract_id \n"
				+ " where isnull(c.commission_type,'') <> '' and c.commission_value > 0 \n" + condition
				+ " group by c.agent_id, a.agent_name \n";
		// Contracts with no agent fall into one group shown as agent 0 with an empty name.
		return selectPage(company_id, columns, from_where, "isnull(a.agent_name,'') asc", parameter, page_size, page_index, null, list,
				page, "selectContractCommissionSummaryReport");
	}

	/**
	 * Contracts with a commitment (is_commitment), as JSON, with commitment_amount: the
	 * percentage of the grand total for 'by_percent', otherwise the value itself.
	 */
	@Override
	public int selectContractCommitmentReport(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesContract obj, Users users, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, rooms, location_id, obj, users, "c.effective_date", parameter);
		// For 'by_percent', a grand total of 2,000,000 with commitment_value 2 gives 40,000. Any
		// other type takes commitment_value as the amount.
		String columns = getContractColumnsSql()
				+ "         ,case when c.commitment_type = 'by_percent' then c.article3_grand_total * c.commitment_value / 100 \n"
				+ "               else c.commitment_value end as commitment_amount \n";
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " where c.is_commitment = 1 and c.[status] <> 'transfer' \n" + condition;
		return selectPage(company_id, columns, from_where, "c.owner_representative asc, c.contract_no asc", parameter, page_size,
				page_index, null, list, page, "selectContractCommitmentReport");
	}

	/**
	 * Payment periods coming due: unpaid periods of contracts that are not transferred whose
	 * payment_date falls from obj's effective_date (today when empty) to its effective_date_to.
	 * number_of_day is the days left until the due date. One page of JSON rows, earliest first.
	 */
	@Override
	public int selectAllReminderDuePayment(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesContract obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		// Used twice: as the start of the day count and, when obj gives no start date, as the
		// lower bound of payment_date.
		String today = CommonService.getCurrentDate().substring(0, 10);
		List<Object> parameter = new ArrayList<Object>();
		// The column placeholder comes first, then the seven language joins, then the filters. No
		// date sits in the where clause itself here.
		parameter.add(today);
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, rooms, location_id, obj, null, "p.payment_date", parameter);
		// When obj gives a start date, getContractCondition has already bounded payment_date with
		// it. Only without one is today added, after the filters, matching its place at the end of
		// the text.
		if (obj == null || obj.getEffectiveDate() == null || obj.getEffectiveDate().equals("")) {
			condition += " and p.payment_date >= ? \n";
			parameter.add(today);
		}
		// The day count runs from today to the due date. A period due in 5 days shows 5, and one
		// due today shows 0.
		String columns = getPaymentPeriodColumnsSql()
				+ "         ,datediff(day, cast(? as datetime), p.payment_date) as number_of_day \n";
		String from_where = getPaymentPeriodFromSql(company_id)
				+ " where pp.room_id is null and c.[status] <> 'transfer' \n" + condition;
		return selectPage(company_id, columns, from_where, "p.payment_date asc, c.contract_no asc", parameter, page_size, page_index,
				null, list, page, "selectAllReminderDuePayment");
	}

	/**
	 * Unpaid payment periods due before the calculation date (payment_period's payment_date), for
	 * working out the late-payment interest: prepay_amount is what approved receipts have already
	 * paid towards the period (receipts whose deposit went into a deposit payment left out, as in
	 * ApartmentSalesPaymentPeriodModelSQL.selectTotalPrepay), remain_amount the rest,
	 * number_of_day the days from the due date to the calculation date, late_fees and
	 * last_to_date the interest already recorded for the period. rooms gives the room type and
	 * room, payment_period the room and contract.
	 */
	@Override
	public int selectAllUnPaidCalculatorBankInterest(String company_id, String language_id, Rooms rooms, String location_id,
			ApartmentSalesPaymentPeriod payment_period, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		// Order of the placeholders: the day count in the columns, the seven language joins,
		// "p.payment_date < ?", the room and location filters, then the room, contract and owner
		// tests appended below.
		parameter.add(payment_period.getPaymentDate());
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		parameter.add(payment_period.getPaymentDate());
		// obj is null, so no date range, status or account limit is added. The due dates are cut
		// off by the calculation date in the where clause.
		String condition = getContractCondition(company_id, rooms, location_id, null, null, "p.payment_date", parameter);
		// Each of the three tests is added only for an id above 0 and appended after the other
		// filters, which keeps the parameter order in line with the text.
		if (payment_period.getRoomId() > 0) {
			condition += " and p.room_id = ? \n";
			parameter.add(payment_period.getRoomId());
		}
		if (payment_period.getApartmentSalesContractId() > 0) {
			condition += " and p.apartment_sales_contract_id = ? \n";
			parameter.add(payment_period.getApartmentSalesContractId());
		}
		if (payment_period.getOwnerId() > 0) {
			condition += " and c.owner_id = ? \n";
			parameter.add(payment_period.getOwnerId());
		}
		// remain_amount example: a period of 1,000 with 400 in approved receipts leaves 600. With
		// no receipts it is the whole payment_amount.
		String columns = getPaymentPeriodColumnsSql()
				+ "         ,isnull(pre.prepay_amount,0) as prepay_amount \n"
				+ "         ,p.payment_amount - isnull(pre.prepay_amount,0) as remain_amount \n"
				+ "         ,datediff(day, p.payment_date, cast(? as datetime)) as number_of_day \n"
				+ "         ,isnull(bi.late_fees,0) as late_fees \n"
				+ "         ,bi.last_to_date \n";
		// dp.room_id is null keeps a receipt only when its deposit has not been carried into a
		// deposit payment. late_fees adds up all interest rows of the period, and last_to_date is
		// the latest to_date among them.
		String from_where = getPaymentPeriodFromSql(company_id)
				+ " left join ( select rp.payment_period_id,sum(rp.total_amount) as prepay_amount \n"
				+ "             from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " rp \n"
				+ "             left join " + CommonService.getTableName(company_id, "apartment_sales_deposit") + " d on d.receipt_payment_code = rp.receipt_payment_code \n"
				+ "             left join " + CommonService.getTableName(company_id, "apartment_sales_deposit_payment") + " dp on dp.receipt_payment_code_old = d.receipt_payment_code and dp.room_id = d.room_id and dp.apartment_sales_deposit_id = d.apartment_sales_deposit_id \n"
				+ "             where rp.[status] = 1 and dp.room_id is null \n"
				+ "             group by rp.payment_period_id \n"
				+ " ) as pre on pre.payment_period_id = p.apartment_sales_payment_period_id \n"
				+ " left join ( select apartment_sales_payment_period_id,sum(late_fees) as late_fees,max(to_date) as last_to_date \n"
				+ "             from " + CommonService.getTableName(company_id, "apartment_sales_bank_interest") + " \n"
				+ "             group by apartment_sales_payment_period_id \n"
				+ " ) as bi on bi.apartment_sales_payment_period_id = p.apartment_sales_payment_period_id \n"
				+ " where pp.room_id is null and c.[status] <> 'transfer' and p.payment_date < ? \n" + condition;
		return selectPage(company_id, columns, from_where, "p.payment_date asc, c.contract_no asc", parameter, page_size, page_index,
				null, list, page, "selectAllUnPaidCalculatorBankInterest");
	}

	/**
	 * Contracts that are not transferred and have no ownership certificate row yet, filtered like
	 * selectAll.
	 */
	@Override
	public int selectAllCanOwnershipCertificate(String company_id, String language_id, ApartmentSalesContract obj, Users users,
			String page_size, String page_index, List<ApartmentSalesContract> list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, null, null, obj, users, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " left join " + CommonService.getTableName(company_id, "apartment_ownership_certificate") + " oc on oc.room_id = c.room_id and oc.apartment_sales_contract_id = c.apartment_sales_contract_id \n"
				+ " where oc.room_id is null and c.[status] <> 'transfer' \n" + condition;
		return selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, list, null, page, "selectAllCanOwnershipCertificate");
	}

	/**
	 * Contracts that are not transferred and have no handover row yet, filtered like selectAll.
	 */
	@Override
	public int selectAllCanHandover(String company_id, String language_id, ApartmentSalesContract obj, Users users, String page_size,
			String page_index, List<ApartmentSalesContract> list, PagingInfo page) {
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, null, null, obj, users, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " left join " + CommonService.getTableName(company_id, "apartment_handover") + " h on h.room_id = c.room_id and h.apartment_sales_contract_id = c.apartment_sales_contract_id \n"
				+ " where h.room_id is null and c.[status] <> 'transfer' \n" + condition;
		return selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, list, null, page, "selectAllCanHandover");
	}

	/**
	 * The stored contract row plus the names of its project, block, floor, room, room type,
	 * direction, view, agent and campaign, and total_prepay, the sum of its current receipts. Read
	 * by readContract.
	 */
	private String getContractColumnsSql() {
		// c.* brings every stored contract column, and readContract reads all of them by name.
		// Each name prefers the translated text (the alias with 1, or m), then the base name, then
		// empty text.
		return "         c.*, \n"
				+ "         isnull(pj1.master_name,isnull(pj.name,'')) as project_name, \n"
				+ "         isnull(b1.master_name,isnull(b.name,'')) as block_name, \n"
				+ "         isnull(f1.master_name,isnull(f.name,'')) as floor_name, \n"
				+ "         isnull(rt1.master_name,isnull(rt.name,'')) as room_type_name, \n"
				+ "         isnull(m.master_name,isnull(r.name,'')) as room_name, \n"
				+ "         isnull(r.direction,'') as direction, \n"
				+ "         isnull(direction.master_data_name,'') as direction_name, \n"
				+ "         isnull(r.view_id,'') as room_view_id, \n"
				+ "         isnull(v.master_data_name,'') as room_view_name, \n"
				+ "         isnull(a.agent_name,'') as agent_name, \n"
				+ "         isnull(prepay.total_prepay,0) as total_prepay, \n"
				+ "         isnull(marketing.[subject],'') as apartment_sales_marketing_name \n";
	}

	/**
	 * Joins hanging off the contract alias c, with no placeholder: the receipts sum (prepay), the
	 * creator (u), agent (a), campaign (marketing), room (r), floor (f), block (b), project (pj)
	 * and room type (rt).
	 */
	private String getContractJoinSql(String company_id) {
		// Receipts are summed per room and contract inside the subquery, so joining prepay never
		// repeats a contract row. The location chain runs room, its location as floor (f), that
		// location's parent as block (b), and the block's parent as project (pj).
		return " left join ( select room_id,apartment_sales_contract_id,sum(total_amount) as total_prepay \n"
				+ "             from " + CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment") + " \n"
				+ "             group by room_id,apartment_sales_contract_id \n"
				+ " ) as prepay on prepay.room_id = c.room_id and prepay.apartment_sales_contract_id = c.apartment_sales_contract_id \n"
				+ " left join " + CommonService.getTableName(company_id, "users") + " u on u.users_id = c.created_by_id \n"
				+ " left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = c.agent_id \n"
				+ " left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " marketing on marketing.apartment_sales_marketing_id = c.apartment_sales_marketing_id \n"
				+ " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n"
				+ " left join " + CommonService.getTableName(company_id, "locations") + " f on f.location_id = r.location_id \n"
				+ " left join " + CommonService.getTableName(company_id, "locations") + " b on b.location_id = f.parent_id \n"
				+ " left join " + CommonService.getTableName(company_id, "locations") + " pj on pj.location_id = b.parent_id \n"
				+ " left join " + CommonService.getTableName(company_id, "room_types") + " rt on rt.room_type_id = r.room_type_id \n";
	}

	/**
	 * The translated names behind getContractJoinSql. Its CONTRACT_LANGUAGE_JOINS placeholders all
	 * take language_id.
	 */
	private String getContractLanguageSql(String company_id) {
		// The placeholders come in the order m, f1, b1, pj1, rt1, direction, v, seven in all,
		// matching CONTRACT_LANGUAGE_JOINS. The text uses the r, f, b, pj and rt aliases, so it
		// must follow getContractJoinSql.
		return " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " pj1 on pj1.master_id = pj.location_id and pj1.master_table = 'locations' and pj1.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt1 on rt1.master_id = rt.room_type_id and rt1.master_table = 'room_types' and rt1.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "master_data") + " direction on direction.master_data_id = r.direction and direction.group_id = 'DIRECTION' and direction.language_id = ? \n"
				+ " left join " + CommonService.getTableName(company_id, "master_data") + " v on v.master_data_id = r.view_id and v.language_id = ? \n";
	}

	/**
	 * Columns of the payment period reports: the period (p), its contract's number and owner, and
	 * the room, room type, block and project names.
	 */
	private String getPaymentPeriodColumnsSql() {
		// p.* comes first so the period's own columns lead each JSON row. Its names use the same
		// translated-then-base fallback as the contract columns.
		return "         p.*, \n"
				+ "         c.contract_no, \n"
				+ "         c.owner_id, \n"
				+ "         c.owner_representative, \n"
				+ "         c.owner_phone, \n"
				+ "         isnull(m.master_name,isnull(r.name,'')) as room_name, \n"
				+ "         isnull(rt1.master_name,isnull(rt.name,'')) as room_type_name, \n"
				+ "         isnull(b1.master_name,isnull(b.name,'')) as block_name, \n"
				+ "         isnull(pj1.master_name,isnull(pj.name,'')) as project_name \n";
	}

	/**
	 * Periods (p) with their contract (c), the contract joins and language joins, and the period's
	 * payment row (pp, null while unpaid).
	 */
	private String getPaymentPeriodFromSql(String company_id) {
		// The inner join drops periods whose contract row is gone. pp is null while a period is
		// unpaid, which the "pp.room_id is null" tests rely on.
		return " from " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " as p \n"
				+ " inner join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c on c.room_id = p.room_id and c.apartment_sales_contract_id = p.apartment_sales_contract_id \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ " left join " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " pp on pp.room_id = p.room_id and pp.apartment_sales_payment_period_id = p.apartment_sales_payment_period_id \n";
	}

	/**
	 * Builds the " and ..." filters on the contract joins, appending their values to parameter in
	 * text order. rooms: room, room type (above 0) and view; location_id: a comma list of
	 * location ids ("", "0" and "-1" mean all); obj: contract number, owner and phone (contained),
	 * room, owner, agent, campaign and creator (above 0), status, and the date range on
	 * date_column (a bare date as to-date takes in the whole day). With users, account types below
	 * 3 see every contract, type 3 the contracts whose creator has the user's agent, type 4 its own
	 * contracts, other types none.
	 */
	private String getContractCondition(String company_id, Rooms rooms, String location_id, ApartmentSalesContract obj, Users users,
			String date_column, List<Object> parameter) {
		// Each filter adds one " and" term and appends its value at once, so the values follow the
		// text order. Nothing is added for a null rooms, obj or users.
		String condition = "";
		if (rooms != null) {
			if (rooms.getRoomId() > 0) {
				condition += " and r.room_id = ? \n";
				parameter.add(rooms.getRoomId());
			}
			if (rooms.getRoomTypeId() > 0) {
				condition += " and r.room_type_id = ? \n";
				parameter.add(rooms.getRoomTypeId());
			}
			if (rooms.getViewId() != null && !rooms.getViewId().equals("")) {
				condition += " and r.view_id = ? \n";
				parameter.add(rooms.getViewId());
			}
		}
		// The whole list is bound as one text and split by integer_split_table. "12,15" keeps
		// rooms whose own location_id is 12 or 15, which in the joins is the floor.
		if (location_id != null && !location_id.equals("") && !location_id.equals("0") && !location_id.equals("-1")) {
			condition += " and r.[location_id] in (select [value] from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) \n";
			parameter.add(location_id);
		}
		if (obj != null) {
			if (obj.getContractNo() != null && !obj.getContractNo().equals("")) {
				condition += " and c.contract_no like ? \n";
				// The value is wrapped in % on both sides. "15" matches any contract number that
				// contains 15 anywhere.
				parameter.add("%" + obj.getContractNo() + "%");
			}
			if (obj.getRoomId() > 0) {
				condition += " and c.room_id = ? \n";
				parameter.add(obj.getRoomId());
			}
			if (obj.getOwnerId() > 0) {
				condition += " and c.owner_id = ? \n";
				parameter.add(obj.getOwnerId());
			}
			if (obj.getOwnerRepresentative() != null && !obj.getOwnerRepresentative().equals("")) {
				condition += " and c.owner_representative like ? \n";
				parameter.add("%" + obj.getOwnerRepresentative() + "%");
			}
			if (obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")) {
				condition += " and c.owner_phone like ? \n";
				parameter.add("%" + obj.getOwnerPhone() + "%");
			}
			if (obj.getAgentId() > 0) {
				condition += " and c.agent_id = ? \n";
				parameter.add(obj.getAgentId());
			}
			if (obj.getApartmentSalesMarketingId() > 0) {
				condition += " and c.apartment_sales_marketing_id = ? \n";
				parameter.add(obj.getApartmentSalesMarketingId());
			}
			if (obj.getCreatedById() > 0) {
				condition += " and c.created_by_id = ? \n";
				parameter.add(obj.getCreatedById());
			}
			if (obj.getStatus() != null && !obj.getStatus().equals("")) {
				condition += " and c.[status] = ? \n";
				parameter.add(obj.getStatus());
			}
			if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
				condition += " and " + date_column + " >= ? \n";
				parameter.add(obj.getEffectiveDate());
			}
			if (obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")) {
				condition += " and " + date_column + " <= ? \n";
				// Only a to-date of exactly ten characters gets " 23:59:59". A to-date that
				// already carries a time is used as it is.
				parameter.add(obj.getEffectiveDateTo().length() == 10 ? obj.getEffectiveDateTo() + " 23:59:59" : obj.getEffectiveDateTo());
			}
		}
		if (users != null) {
			// The account type is bound three times and the user id twice, in the order the five
			// placeholders appear. Type 3 compares the creator's agent (u.agent_id) with the
			// requesting user's agent.
			condition += " and ( ? < 3 or \n"
					+ "       ( ? = 3 and u.agent_id = (select top 1 agent_id from " + CommonService.getTableName(company_id, "users") + " where users_id = ?)) or \n"
					+ "       ( ? = 4 and c.created_by_id = ? )) \n";
			parameter.add(users.getAccountType());
			parameter.add(users.getAccountType());
			parameter.add(users.getUsersId());
			parameter.add(users.getAccountType());
			parameter.add(users.getUsersId());
		}
		return condition;
	}

	/**
	 * Runs one page of "select columns from_where" numbered by order_by, and the page count over
	 * the same rows. Rows are kept when Lower < stt < Upper: page_index 3 with page_size 20 gives
	 * rows 41 to 60. parameter holds the values of columns and from_where in text order and is
	 * bound once for each of the two statements. Rows go into contract_list through readContract
	 * when it is given, otherwise into json_list as JSON. Returns 1 once the rows were read, -1 on
	 * any error, including a page_size or page_index that is not a number.
	 */
	private int selectPage(String company_id, String columns, String from_where, String order_by, List<Object> parameter,
			String page_size, String page_index, List<ApartmentSalesContract> contract_list, StringBuilder json_list, PagingInfo page,
			String method) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Example: page_index 1 with page_size 10 gives Lower 0 and Upper 11, so rows 1 to 10.
			// page_index 0 gives Upper 1, so no row is kept. A non-numeric value throws here, and
			// the method returns -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// ROW_NUMBER is computed over the full filtered and grouped rows inside the subquery,
			// so order_by may use aggregates. The count query repeats columns and from_where
			// without the numbering.
			String sql = "SET NOCOUNT ON; \n"
					+ " select t.* \n"
					+ " from ( \n"
					+ "     select \n"
					+ "         ROW_NUMBER() OVER (ORDER BY " + order_by + ") as stt, \n"
					+ columns + from_where
					+ " ) as t \n"
					+ " where t.stt > ? and t.stt < ? \n"
					+ " order by t.stt; \n"
					+ " select ceiling(cast(count(*) AS DECIMAL(18,2))/cast(? AS DECIMAL(18,2))) as total_pages, count(*) as total_rows \n"
					+ " from ( \n"
					+ "     select \n"
					+ columns + from_where
					+ " ) as t ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// Binding order: the shared values for the page query, then Lower, Upper and
			// page_size, then the shared values again for the count query.
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			cs.setInt(count++, Lower);
			cs.setInt(count++, Upper);
			cs.setInt(count++, Integer.parseInt(page_size));
			for (int i = 0; i < parameter.size(); i++)
				cs.setString(count++, parameter.get(i).toString());
			// SET NOCOUNT ON keeps row counts out of the results, so execute returns true with the
			// page rows as the first result.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (contract_list != null) {
					while (rs.next()) {
						ApartmentSalesContract apartmentsalescontract = new ApartmentSalesContract();
						readContract(rs, apartmentsalescontract);
						contract_list.add(apartmentsalescontract);
					}
				} else {
					json_list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// getMoreResults moves to the count result. Under the JDBC default it closes the
				// page result set first, which is why rs is only reassigned here.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// page is left untouched if the count query returns no row.
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL." + method + " : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills obj from a row of getContractColumnsSql. total_payment is the receipts sum and
	 * total_remain the grand total less it.
	 */
	private void readContract(ResultSet rs, ApartmentSalesContract obj) throws SQLException {
		// Reads by column name, so the select must use these aliases, as getContractColumnsSql
		// does.
		obj.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
		obj.setRoomId(rs.getLong("room_id"));
		obj.setRoomName(rs.getString("room_name"));
		obj.setRoomTypeName(rs.getString("room_type_name"));
		obj.setProjectName(rs.getString("project_name"));
		obj.setBlockName(rs.getString("block_name"));
		obj.setFloorName(rs.getString("floor_name"));
		obj.setContractNo(rs.getString("contract_no"));
		obj.setEffectiveDate(rs.getString("effective_date"));
		obj.setSellerCompanyName(rs.getString("seller_company_name"));
		obj.setSellerAddress(rs.getString("seller_address"));
		obj.setSellerPhone(rs.getString("seller_phone"));
		obj.setSellerFax(rs.getString("seller_fax"));
		obj.setSellerCertificate(rs.getString("seller_certificate"));
		obj.setSellerTaxCode(rs.getString("seller_tax_code"));
		obj.setSellerBankAccount(rs.getString("seller_bank_account"));
		obj.setSellerBankName(rs.getString("seller_bank_name"));
		obj.setSellerRepresentative(rs.getString("seller_representative"));
		obj.setSellerPosition(rs.getString("seller_position"));
		obj.setSellerCountryCode(rs.getString("seller_country_code"));
		obj.setSellerNationalityId(rs.getString("seller_nationality_id"));
		obj.setOwnerId(rs.getLong("owner_id"));
		obj.setOwnerCompanyName(rs.getString("owner_company_name"));
		obj.setOwnerRepresentative(rs.getString("owner_representative"));
		obj.setOwnerPosition(rs.getString("owner_position"));
		obj.setOwnerIdCard(rs.getString("owner_id_card"));
		obj.setOwnerIssuedDate(rs.getString("owner_issued_date"));
		obj.setOwnerIssuedPlace(rs.getString("owner_issued_place"));
		obj.setOwnerPermanentResidence(rs.getString("owner_permanent_residence"));
		obj.setOwnerContactAddress(rs.getString("owner_contact_address"));
		obj.setOwnerPhone(rs.getString("owner_phone"));
		obj.setOwnerFax(rs.getString("owner_fax"));
		obj.setOwnerBankAccount(rs.getString("owner_bank_account"));
		obj.setOwnerBankName(rs.getString("owner_bank_name"));
		obj.setOwnerTaxCode(rs.getString("owner_tax_code"));
		obj.setOwnerCountryCode(rs.getString("owner_country_code"));
		obj.setOwnerNationalityId(rs.getString("owner_nationality_id"));
		obj.setArticle1(rs.getString("article1"));
		obj.setArticle2(rs.getString("article2"));
		obj.setArticle2Features(rs.getString("article2_features"));
		obj.setArticle2TentativeDate(rs.getString("article2_tentative_date"));
		obj.setArticle2DeliveryDate(rs.getString("article2_delivery_date"));
		obj.setArticle3(rs.getString("article3"));
		obj.setArticle3Acreage(rs.getDouble("article3_acreage"));
		obj.setArticle3Currency(rs.getString("article3_currency"));
		obj.setArticle3Amount(rs.getDouble("article3_amount"));
		obj.setArticle3TotalAmount(rs.getDouble("article3_total_amount"));
		obj.setArticle3Tax(rs.getDouble("article3_tax"));
		obj.setArticle3Vat(rs.getDouble("article3_vat"));
		obj.setArticle3MaintenanceType(rs.getString("article3_maintenance_type"));
		obj.setArticle3MaintenanceValue(rs.getDouble("article3_maintenance_value"));
		obj.setArticle3MaintenanceFee(rs.getDouble("article3_maintenance_fee"));
		obj.setArticle3TotalAmountAfterDiscount(rs.getDouble("article3_total_amount_after_discount"));
		obj.setArticle3GrandTotal(rs.getDouble("article3_grand_total"));
		obj.setArticle3PaymentMethod(rs.getString("article3_payment_method"));
		obj.setArticle3PaymentSchedule(rs.getLong("article3_payment_schedule"));
		obj.setArticle3PaymentPeriod(rs.getDouble("article3_payment_period"));
		obj.setArticle3PaymentCycle(rs.getDouble("article3_payment_cycle"));
		obj.setArticle3FirstPayment(rs.getDouble("article3_first_payment"));
		obj.setArticle3DepositAmount(rs.getDouble("article3_deposit_amount"));
		obj.setArticle3DiscountType(rs.getString("article3_discount_type"));
		obj.setArticle3DiscountValue(rs.getDouble("article3_discount_value"));
		obj.setArticle3DiscountAmount(rs.getDouble("article3_discount_amount"));
		obj.setArticle3PaymentPeriodType(rs.getString("article3_payment_period_type"));
		obj.setArticle3PaymentPeriodValue(rs.getDouble("article3_payment_period_value"));
		obj.setArticle3PromotionId(rs.getLong("article3_promotion_id"));
		obj.setArticle3PromotionAmount(rs.getDouble("article3_promotion_amount"));
		obj.setArticle3PromotionPaidDebt(rs.getInt("article3_promotion_paid_debt"));
		obj.setArticle4(rs.getString("article4"));
		obj.setArticle5(rs.getString("article5"));
		obj.setArticle6(rs.getString("article6"));
		obj.setArticle7(rs.getString("article7"));
		obj.setArticle8(rs.getString("article8"));
		obj.setArticle9(rs.getString("article9"));
		obj.setArticle10(rs.getString("article10"));
		obj.setArticle11(rs.getString("article11"));
		obj.setArticle12(rs.getString("article12"));
		obj.setArticle13(rs.getString("article13"));
		obj.setArticle14(rs.getString("article14"));
		obj.setArticle15(rs.getString("article15"));
		obj.setArticle16(rs.getString("article16"));
		obj.setStatus(rs.getString("status"));
		obj.setCommissionType(rs.getString("commission_type"));
		obj.setCommissionValue(rs.getDouble("commission_value"));
		obj.setCommissionAmount(rs.getDouble("commission_amount"));
		// is_commitment is read as a boolean, matching the setBoolean used when it is written.
		obj.setIsCommitment(rs.getBoolean("is_commitment"));
		obj.setCommitmentType(rs.getString("commitment_type"));
		obj.setCommitmentValue(rs.getDouble("commitment_value"));
		obj.setCreatedById(rs.getLong("created_by_id"));
		obj.setCreatedByName(rs.getString("created_by_name"));
		obj.setAgentId(rs.getLong("agent_id"));
		obj.setAgentName(rs.getString("agent_name"));
		obj.setDirection(rs.getString("direction"));
		obj.setDirectionName(rs.getString("direction_name"));
		obj.setViewId(rs.getString("room_view_id"));
		obj.setViewName(rs.getString("room_view_name"));
		obj.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
		obj.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
		obj.setInputById(rs.getLong("input_by_id"));
		obj.setInputByName(rs.getString("input_by_name"));
		obj.setPaymentCycleId(rs.getString("payment_cycle_id"));
		// total_prepay fills both the prepay and the payment fields. With a grand total of 2,000
		// and 500 received, total_remain is 1,500.
		obj.setTotalPrePay(rs.getDouble("total_prepay"));
		obj.setTotalPayment(rs.getDouble("total_prepay"));
		obj.setTotalRemain(obj.getArticle3GrandTotal() - obj.getTotalPayment());
	}

	/**
	 * Binds the CONTRACT_COLUMNS values from count on and returns the next position.
	 */
	private int setContractValues(PreparedStatement cs, int count, ApartmentSalesContract obj) throws SQLException {
		// The binds must follow CONTRACT_COLUMNS name for name. Moving or adding one on only one
		// side shifts every later value into the wrong column.
		cs.setString(count++, obj.getEffectiveDate());
		cs.setString(count++, obj.getSellerCompanyName());
		cs.setString(count++, obj.getSellerAddress());
		cs.setString(count++, obj.getSellerPhone());
		cs.setString(count++, obj.getSellerFax());
		cs.setString(count++, obj.getSellerCertificate());
		cs.setString(count++, obj.getSellerTaxCode());
		cs.setString(count++, obj.getSellerBankAccount());
		cs.setString(count++, obj.getSellerBankName());
		cs.setString(count++, obj.getSellerRepresentative());
		cs.setString(count++, obj.getSellerPosition());
		cs.setString(count++, obj.getSellerCountryCode());
		cs.setString(count++, obj.getSellerNationalityId());
		cs.setLong(count++, obj.getOwnerId());
		cs.setString(count++, obj.getOwnerCompanyName());
		cs.setString(count++, obj.getOwnerRepresentative());
		cs.setString(count++, obj.getOwnerPosition());
		cs.setString(count++, obj.getOwnerIdCard());
		cs.setString(count++, obj.getOwnerIssuedDate());
		cs.setString(count++, obj.getOwnerIssuedPlace());
		cs.setString(count++, obj.getOwnerPermanentResidence());
		cs.setString(count++, obj.getOwnerContactAddress());
		cs.setString(count++, obj.getOwnerPhone());
		cs.setString(count++, obj.getOwnerFax());
		cs.setString(count++, obj.getOwnerBankAccount());
		cs.setString(count++, obj.getOwnerBankName());
		cs.setString(count++, obj.getOwnerTaxCode());
		cs.setString(count++, obj.getOwnerCountryCode());
		cs.setString(count++, obj.getOwnerNationalityId());
		cs.setString(count++, obj.getArticle1());
		cs.setString(count++, obj.getArticle2());
		cs.setString(count++, obj.getArticle2Features());
		cs.setString(count++, obj.getArticle2TentativeDate());
		cs.setString(count++, obj.getArticle2DeliveryDate());
		cs.setString(count++, obj.getArticle3());
		cs.setDouble(count++, obj.getArticle3Acreage());
		cs.setString(count++, obj.getArticle3Currency());
		cs.setDouble(count++, obj.getArticle3Amount());
		cs.setDouble(count++, obj.getArticle3TotalAmount());
		cs.setDouble(count++, obj.getArticle3Tax());
		cs.setDouble(count++, obj.getArticle3Vat());
		cs.setString(count++, obj.getArticle3MaintenanceType());
		cs.setDouble(count++, obj.getArticle3MaintenanceValue());
		cs.setDouble(count++, obj.getArticle3MaintenanceFee());
		cs.setDouble(count++, obj.getArticle3TotalAmountAfterDiscount());
		cs.setDouble(count++, obj.getArticle3GrandTotal());
		cs.setString(count++, obj.getArticle3PaymentMethod());
		cs.setLong(count++, obj.getArticle3PaymentSchedule());
		cs.setDouble(count++, obj.getArticle3PaymentPeriod());
		cs.setDouble(count++, obj.getArticle3PaymentCycle());
		cs.setDouble(count++, obj.getArticle3FirstPayment());
		cs.setDouble(count++, obj.getArticle3DepositAmount());
		cs.setString(count++, obj.getArticle3DiscountType());
		cs.setDouble(count++, obj.getArticle3DiscountValue());
		cs.setDouble(count++, obj.getArticle3DiscountAmount());
		cs.setString(count++, obj.getArticle3PaymentPeriodType());
		cs.setDouble(count++, obj.getArticle3PaymentPeriodValue());
		cs.setLong(count++, obj.getArticle3PromotionId());
		cs.setDouble(count++, obj.getArticle3PromotionAmount());
		cs.setInt(count++, obj.getArticle3PromotionPaidDebt());
		cs.setString(count++, obj.getArticle4());
		cs.setString(count++, obj.getArticle5());
		cs.setString(count++, obj.getArticle6());
		cs.setString(count++, obj.getArticle7());
		cs.setString(count++, obj.getArticle8());
		cs.setString(count++, obj.getArticle9());
		cs.setString(count++, obj.getArticle10());
		cs.setString(count++, obj.getArticle11());
		cs.setString(count++, obj.getArticle12());
		cs.setString(count++, obj.getArticle13());
		cs.setString(count++, obj.getArticle14());
		cs.setString(count++, obj.getArticle15());
		cs.setString(count++, obj.getArticle16());
		cs.setString(count++, obj.getCommissionType());
		cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getCommissionValue()));
		cs.setDouble(count++, UtilityConvert.ConvertDouble(obj.getCommissionAmount()));
		cs.setBoolean(count++, obj.getIsCommitment());
		cs.setString(count++, obj.getCommitmentType());
		cs.setDouble(count++, obj.getCommitmentValue());
		cs.setLong(count++, UtilityConvert.ConvertLong(obj.getAgentId()));
		cs.setLong(count++, obj.getApartmentSalesMarketingId());
		cs.setLong(count++, obj.getInputById());
		cs.setString(count++, obj.getInputByName());
		cs.setString(count++, obj.getPaymentCycleId());
		// The returned value is the first position after these values. updateByID binds its where
		// clause from there.
		return count;
	}

	/**
	 * Inserts the periods of the list that the room does not hold yet (by
	 * apartment_sales_payment_period_id) under the contract. A period without a voucher code gets
	 * "PC.<contract id, 8 digits>.<position, 3 digits>" from SQLCommon.getApartmentSalesPaymentPeriodId,
	 * or the next free number when that code is taken; the items receive the room, contract and
	 * voucher code written. The is_paid column takes the
	 * priority field, as the period readers map it back.
	 */
	private void insertPaymentPeriods(Connection connection, String company_id, ApartmentSalesContract contract,
			List<ApartmentSalesPaymentPeriod> periods) throws SQLException, IOException {
		// A null or empty list returns before any query, leaving the existing periods as they are.
		if (periods == null || periods.size() == 0) {
			return;
		}
		PreparedStatement cs = null;
		ResultSet rs = null;
		try {
			// Codes already taken by the contract's kept periods or by the list, so a new code never
			// repeats one: the receipts pick periods by voucher code.
			Set<String> codes = new HashSet<String>();
			// Reads the voucher codes of every period the contract still holds. For an update
			// these are the kept, paid periods.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select voucher_code from " + CommonService.getTableName(company_id, "apartment_sales_payment_period")
					+ " where room_id = ? and apartment_sales_contract_id = ? ");
			cs.setLong(1, contract.getRoomId());
			cs.setLong(2, contract.getApartmentSalesContractId());
			rs = cs.executeQuery();
			while (rs.next()) {
				codes.add(rs.getString("voucher_code"));
			}
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// The list's own codes are added too, so a generated code cannot take a code that a
			// later item in the list already carries.
			for (int i = 0; i < periods.size(); i++) {
				codes.add(periods.get(i).getVoucherCode());
			}
			// The existence test uses the room and the period id. A list item that is still stored
			// for the room is skipped without an error and keeps its stored values.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " if(not exists(select * from " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " where room_id = ? and apartment_sales_payment_period_id = ? )) \n"
					+ "     insert into " + CommonService.getTableName(company_id, "apartment_sales_payment_period")
					+ "([room_id],[apartment_sales_contract_id],[payment_date],[payment_type],[payment_value],[payment_amount], \n"
					+ "     [bank_interest_income],[is_paid],[debt_collector_id],[voucher_code],[debt_type],[remark]) \n"
					+ "     values (?,?,?,?,?,?,?,?,?,?,?,?); ");
			for (int i = 0; i < periods.size(); i++) {
				ApartmentSalesPaymentPeriod period = periods.get(i);
				// Room and contract are written back onto each item, so the caller's list shows
				// what was stored.
				period.setRoomId(contract.getRoomId());
				period.setApartmentSalesContractId(contract.getApartmentSalesContractId());
				if (period.getVoucherCode() == null || period.getVoucherCode().equals("")) {
					// Generation starts from the item's position. If position 1's code is already
					// in codes, index moves to 2. A later empty item at position 2 then finds that
					// code taken as well and moves to 3.
					int index = i + 1;
					String code = SQLCommon.getInstance().getApartmentSalesPaymentPeriodId(String.valueOf(index),
							String.valueOf(contract.getApartmentSalesContractId()));
					while (codes.contains(code)) {
						index++;
						code = SQLCommon.getInstance().getApartmentSalesPaymentPeriodId(String.valueOf(index),
								String.valueOf(contract.getApartmentSalesContractId()));
					}
					// Recorded at once, so later items in the same loop cannot receive it.
					codes.add(code);
					period.setVoucherCode(code);
				}
				// The first two values serve the existence test. The next twelve follow the insert
				// column list.
				int count = 1;
				cs.setLong(count++, period.getRoomId());
				cs.setLong(count++, period.getApartmentSalesPaymentPeriodId());
				cs.setLong(count++, period.getRoomId());
				cs.setLong(count++, period.getApartmentSalesContractId());
				cs.setString(count++, period.getPaymentDate());
				cs.setString(count++, period.getPaymentType());
				cs.setDouble(count++, period.getPaymentValue());
				cs.setDouble(count++, period.getPaymentAmount());
				cs.setDouble(count++, period.getBankInterestIncome());
				cs.setInt(count++, period.getPriority());
				cs.setLong(count++, period.getDebtCollectorId());
				cs.setString(count++, period.getVoucherCode());
				cs.setInt(count++, period.getDebtType());
				cs.setString(count++, period.getRemark());
				// One prepared statement is run once per period. A failure stops the loop, and the
				// exception goes to the caller, whose own catch handles it.
				cs.execute();
			}
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
		}
	}

	/**
	 * Fills obj with the room's contract (the latest one not transferred when contract_id is
	 * null), owner with the contract's owner details, commission_list with the contract's
	 * apartment_sales_commission rows and payment_period_list through
	 * ApartmentSalesPaymentPeriodModelSQL.selectAll. Returns 1 when the contract was found and
	 * everything was read, -1 otherwise.
	 */
	private int selectContractDetail(String company_id, String room_id, String contract_id, Owners owner, ApartmentSalesContract obj,
			List<ApartmentSalesCommission> commission_list, List<ApartmentSalesPaymentPeriod> payment_period_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n" + getContractColumnsSql()
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
					+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
					+ " where c.room_id = ? and c.apartment_sales_contract_id = "
					+ (contract_id != null ? "? "
							: "(select max(apartment_sales_contract_id) from " + CommonService.getTableName(company_id, "apartment_sales_contract")
									+ " where room_id = ? and [status] <> 'transfer') "));
			int count = 1;
			for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
				cs.setString(count++, "");
			cs.setString(count++, room_id);
			// The second value feeds either the contract id placeholder or the subquery's room
			// placeholder. That is why room_id is bound again when contract_id is null.
			cs.setString(count++, contract_id != null ? contract_id : room_id);
			rs = cs.executeQuery();
			if (!rs.next()) {
				// Returns -1 from inside the try. finally still closes the result set, statement
				// and connection.
				return uid;
			}
			readContract(rs, obj);
			// Owner fields come from the copy stored on the contract, not from the owners table.
			// The name is the contract's owner_representative, and the address is its permanent
			// residence.
			if (owner != null) {
				owner.setOwnerId(obj.getOwnerId());
				owner.setName(obj.getOwnerRepresentative());
				owner.setPhone(obj.getOwnerPhone());
				owner.setAreaCode(obj.getOwnerCountryCode());
				owner.setNationalityId(obj.getOwnerNationalityId());
				owner.setAddress(obj.getOwnerPermanentResidence());
				owner.setAddressContact(obj.getOwnerContactAddress());
				owner.setIdentityNumber(obj.getOwnerIdCard());
				owner.setIdentifyCreated(obj.getOwnerIssuedDate());
				owner.setIdentifyPlace(obj.getOwnerIssuedPlace());
				owner.setTaxCode(obj.getOwnerTaxCode());
				owner.setCompanyName(obj.getOwnerCompanyName());
				owner.setCompanyFax(obj.getOwnerFax());
			}
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);

			// The commission rows are read by the room and contract id of the contract just
			// loaded, not by the raw arguments, oldest effective_date first.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     s.*, \n"
					+ "     isnull(a.agent_name,'') as agent_name, \n"
					+ "     isnull(marketing.[subject],'') as apartment_sales_marketing_name \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_commission") + " as s \n"
					+ " left join " + CommonService.getTableName(company_id, "agents") + " a on a.agent_id = s.agent_id \n"
					+ " left join " + CommonService.getTableName(company_id, "apartment_sales_marketing") + " marketing on marketing.apartment_sales_marketing_id = s.apartment_sales_marketing_id \n"
					+ " where s.room_id = ? and s.apartment_sales_contract_id = ? \n"
					+ " order by s.effective_date asc ");
			cs.setLong(1, obj.getRoomId());
			cs.setLong(2, obj.getApartmentSalesContractId());
			rs = cs.executeQuery();
			while (rs.next()) {
				ApartmentSalesCommission commission = new ApartmentSalesCommission();
				commission.setApartmentSalesCommissionId(rs.getLong("apartment_sales_commission_id"));
				commission.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				// The contract number is not read from the row. It is copied from the contract
				// loaded above.
				commission.setContractNo(obj.getContractNo());
				commission.setRoomId(rs.getLong("room_id"));
				commission.setEffectiveDate(rs.getString("effective_date"));
				commission.setCommissionId(rs.getLong("commission_id"));
				commission.setCommissionName(rs.getString("commission_name"));
				commission.setCommissionType(rs.getString("commission_type"));
				commission.setCommissionValue(rs.getDouble("commission_value"));
				commission.setCommissionAmount(rs.getDouble("commission_amount"));
				commission.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
				commission.setRemark(rs.getString("remark"));
				commission.setAgentId(rs.getLong("agent_id"));
				commission.setAgentName(rs.getString("agent_name"));
				commission.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				commission.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
				commission.setCreatedBy(rs.getLong("created_by"));
				commission.setCreatedByName(rs.getString("created_by_name"));
				commission.setCreatedDate(rs.getString("created_date"));
				commission.setSourceId(rs.getInt("source_id"));
				commission_list.add(commission);
			}
			// The result becomes this method's result. The contract and commissions are filled
			// even when the payment period read returns -1.
			uid = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL().selectAll(company_id, String.valueOf(obj.getRoomId()),
					String.valueOf(obj.getApartmentSalesContractId()), payment_period_list);
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL.selectContractDetail : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * One page of contracts through selectPage, then the payment periods of that page's contracts
	 * as JSON, by contract and due date. waiting_completed keeps contracts in status 'current' and
	 * only their unpaid periods; otherwise every contract that is not transferred and all its
	 * periods, with had_payment and the paying receipt's code.
	 */
	private int selectContractsAndPeriods(String company_id, String language_id, ApartmentSalesContract obj, Users users,
			String page_size, String page_index, List<ApartmentSalesContract> contract_list, StringBuilder payment_period_list,
			PagingInfo page, boolean waiting_completed) {
		// Used as the method name in selectPage's and this method's log lines.
		String method = waiting_completed ? "selectAllWaitingCompleted" : "selectAllContractAndPaymentTimeLine";
		List<Object> parameter = new ArrayList<Object>();
		for (int i = 0; i < CONTRACT_LANGUAGE_JOINS; i++)
			parameter.add(language_id);
		String condition = getContractCondition(company_id, null, null, obj, users, "c.effective_date", parameter);
		String from_where = " from " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c \n"
				+ getContractJoinSql(company_id) + getContractLanguageSql(company_id)
				+ (waiting_completed ? " where c.[status] = 'current' \n" : " where c.[status] <> 'transfer' \n") + condition;
		List<ApartmentSalesContract> contracts = new ArrayList<ApartmentSalesContract>();
		// The page is read into a local list first. The caller's list is touched only after
		// selectPage succeeds.
		int uid = selectPage(company_id, getContractColumnsSql(), from_where, "c.contract_no desc, c.effective_date desc", parameter,
				page_size, page_index, contracts, null, page, method);
		// A failed page returns its -1 here, with contract_list and payment_period_list left as
		// they were.
		if (uid <= 0) {
			return uid;
		}
		contract_list.addAll(contracts);
		// With no contracts on the page, "[]" is written, so a successful call still leaves a JSON
		// array in payment_period_list.
		if (contracts.size() == 0) {
			payment_period_list.append("[]");
			return uid;
		}
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Reset so an error in the period query returns -1, even though contract_list already
		// holds the page.
		uid = -1;
		try {
			String ids = "";
			// One placeholder per contract on the page. Three contracts give "?,?,?".
			for (int i = 0; i < contracts.size(); i++)
				ids += (i > 0 ? ",?" : "?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     p.*, \n"
					+ "     c.contract_no, \n"
					+ "     case when pp.room_id is null then 0 else 1 end as had_payment, \n"
					+ "     isnull(pp.receipt_payment_code,'') as receipt_payment_code \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_payment_period") + " as p \n"
					+ " inner join " + CommonService.getTableName(company_id, "apartment_sales_contract") + " as c on c.room_id = p.room_id and c.apartment_sales_contract_id = p.apartment_sales_contract_id \n"
					+ " left join " + CommonService.getTableName(company_id, "apartment_sales_payment_period_payment") + " pp on pp.room_id = p.room_id and pp.apartment_sales_payment_period_id = p.apartment_sales_payment_period_id \n"
					+ " where p.apartment_sales_contract_id in (" + ids + ") \n"
					+ (waiting_completed ? " and pp.room_id is null \n" : "")
					+ " order by p.apartment_sales_contract_id asc, p.payment_date asc ");
			for (int i = 0; i < contracts.size(); i++)
				cs.setLong(i + 1, contracts.get(i).getApartmentSalesContractId());
			rs = cs.executeQuery();
			payment_period_list.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractModelSQL." + method + " : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
