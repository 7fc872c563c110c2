package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.owner_service.Owners;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This implementation reads fee totals from SQL Server. Each table and function name is resolved
 * for the company through CommonService.getTableName.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {

	protected final Logger logger = Logger.getLogger(getClass());
	@Override
	public int selectAllMobile(String company_id, String language_id, Owners owners, ApartmentFeeTotals obj, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are kept when Lower < stt < Upper. For page_index 2 and page_size 10, Lower is
			// 10 and Upper is 21, which gives rows 11 to 20. A non-numeric page_index or page_size
			// throws here and the method returns -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is written into the SQL text, so its quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " :  " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.room_id = ? \n " :  " c.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				if (obj.getMonth() != null && obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " :  " c.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() != null && obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " :  " c.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				// Zero is a real filter value, so only a negative is_payment turns this filter
				// off.
				if (obj.getIsPayment() >= 0) {
					condition += (sql_parameter.size() > 0 ? " and c.is_payment = ? \n " :  " c.is_payment = ? \n ");
					sql_parameter.add(obj.getIsPayment());
				}
				if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
					condition += (sql_parameter.size() > 0 ? " and c.payment_date >= ? \n " :  " c.payment_date >= ? \n ");
					sql_parameter.add(obj.getFromDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (sql_parameter.size() > 0 ? " and c.payment_date <= ? \n " :  " c.payment_date <= ? \n ");
					// The time is appended so the end date covers the whole of that day rather
					// than stopping at midnight.
					sql_parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				if (obj.getReceiveById() > 0) {
					condition += (sql_parameter.size() > 0 ? " and c.receive_by_id = ? \n " :  " c.receive_by_id = ? \n ");
					sql_parameter.add(obj.getReceiveById());
				}
			}
			if (owners != null) {
				if (owners.getPhone() != null && !owners.getPhone().equals("")) {
					condition += (sql_parameter.size() > 0? " and owr.cell_phone = ? \n " :  " owr.cell_phone = ? \n ");
					sql_parameter.add(owners.getPhone());
				}
				// only contacts that receive notifications and are active
				condition += (sql_parameter.size() > 0? " and owr.is_notification = ? \n " :  " owr.is_notification = ? \n ");
				sql_parameter.add(1);
				condition += (sql_parameter.size() > 0? " and owr.status = ? \n " :  " owr.status = ? \n ");
				sql_parameter.add(1);
			}
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps row-count messages out of the results, so the first result is
			// the page rows and the next one is the totals. The count query repeats the
			// room_contacts join because the owner conditions refer to owr.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
					" select      t.*, \n"
					+ "     isnull(" + CommonService.getTableName(company_id, "fn_apartment_fee_get_remain") + "(t.room_id,t.[month],t.[year]),0) no_cu, \n"
					+ "     DATEDIFF(day,t.repayment_period,getdate()) as so_ngay_tre_han, \n"
					+ "     isnull(fee.count_fee,0) as count_number_fee, \n"
					+ "     isnull(paid.count_payment_fee,0) as  count_payment_fee \n"
					+ " from ( \n"
					+ "     select \n"
					+ "         ROW_NUMBER() OVER (ORDER BY c.year desc, c.month desc, m1.[master_name] asc, m.master_name asc ) as stt, \n"
					+ "         c.*, \n"
					+ "         r.room_type_id, \n"
					+ "         m1.[master_name] as room_type_name, \n"
					+ "         m.[master_name] as room_name \n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ "         left join " + CommonService.getTableName(company_id, "room_contacts") + " owr on owr.room_id = r.room_id \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" + language_id + "' \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = '" + language_id + "' \n"
					+ "     " + (condition.equals("") ? " " : "    where " + condition) + " \n"
					+ " ) as t \n "
					// fee and payment counts per room and period
					+ " left join (\n"
					+ "      select room_id,[month],[year],count(apartment_fee_id) as count_fee\n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee") + " \n"
					+ "    group by room_id,[month],[year]\n"
					+ "	) as fee on fee.room_id = t.room_id and fee.[month] = t.[month] and fee.[year] = t.[year]\n"
					+ "	left join (\n"
					+ "    select room_id,[month],[year],count(apartment_fee_id) as count_payment_fee\n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_payment") + " \n"
					+ "    group by room_id,[month],[year]\n"
					+ "	) paid on paid.room_id = t.room_id and paid.[month] = t.[month] and paid.[year] = t.[year] \n"
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
					+ " select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ " left join " + CommonService.getTableName(company_id, "room_contacts") + " owr on owr.room_id = r.room_id \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "");
			// Every filter placeholder appears twice, once in the page query and once in the count
			// query, so the list is bound two times in a row. Adding a condition to only one of
			// the two queries would shift every later index.
			int count = 1;
			// All values are bound with setString, including the numeric ids, month, year and
			// is_payment, so the server converts them for comparison.
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}
			// A result is only read when the first result is a result set. Otherwise uid stays -1
			// and the list is left untouched.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					int count_number_fee = 0;
					int count_payment_fee = 0;
					int so_ngay_tre_han = 0;
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					apartmentfeetotals.setNoCu(rs.getDouble("no_cu"));
					// The total is grand_total plus no_cu. A null no_cu is turned into 0 by isnull
					// in the query, so the sum is never affected by a null.
					apartmentfeetotals.setTongCong(apartmentfeetotals.getGrandTotal() + apartmentfeetotals.getNoCu());
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
					count_number_fee = rs.getInt("count_number_fee");
					count_payment_fee = rs.getInt("count_payment_fee");
					// This is the number of days from repayment_period to now, and it is positive
					// only after the due date. A null repayment_period reads as 0, which counts as
					// not overdue.
					so_ngay_tre_han = rs.getInt("so_ngay_tre_han");
					// The stored is_payment is replaced by one derived from the counts. Equal
					// counts, including no fees and no payments, give 1. More fees than payments
					// give 2 when the row is past its repayment period, otherwise 0. More payments
					// than fees keep the stored value.
					if(count_number_fee == count_payment_fee){
						apartmentfeetotals.setIsPayment(1); //Thanh toan day du
					}else if(count_number_fee > count_payment_fee){
						if(so_ngay_tre_han > 0){
							apartmentfeetotals.setIsPayment(2); //Thanh toan thieu
						}else{
							apartmentfeetotals.setIsPayment(0); //Chua thanh toan
						}
					}
					/*
					* 0 : Chua thanh toan
					* 1 : Thanh toan day du
					* 2 : Chua tra du (Thanh toan thieu)(Tre han thanh toan)
					* */
					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				// The totals query is the second result. If it is missing or returns no row, page
				// keeps its earlier values.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet(); 
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is reported even when the page has no rows. Rows added before an
				// exception stay in the list even though -1 is returned.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllByStaff(String company_id, String language_id, ApartmentFeeTotals obj, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// language_id is written into the SQL text, so its quotes are escaped
			language_id = language_id == null ? null : language_id.replace("'", "''");
			String condition = "";
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getRoomTypeId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " :  " r.room_type_id = ? \n ");
					sql_parameter.add(obj.getRoomTypeId());
				}
				if (obj.getRoomId() > 0) {
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " :  " r.room_id = ? \n ");
					sql_parameter.add(obj.getRoomId());
				}
				// filter by room code or room name
				if (obj.getRoomCode() != null && !obj.getRoomCode().equals("")) {
					// The room code fills both placeholders, so two parameters are added for one
					// filter.
					condition += (sql_parameter.size() > 0 ? " and ( r.code = ? or m.[master_name] = ? ) \n " :  " (r.code = ? or m.[master_name] = ? )\n ");
					sql_parameter.add(obj.getRoomCode());
					sql_parameter.add(obj.getRoomCode());
				}
				if (obj.getMonth() != null && obj.getMonth() > 0) {
					condition += (sql_parameter.size() > 0? " and c.month = ? \n " :  " c.month = ? \n ");
					sql_parameter.add(obj.getMonth());
				}
				if (obj.getYear() != null && obj.getYear() > 0) {
					condition += (sql_parameter.size() > 0? " and c.year = ? \n " :  " c.year = ? \n ");
					sql_parameter.add(obj.getYear());
				}
				if (obj.getIsPayment() >= 0 ) {
					condition += (sql_parameter.size() > 0? " and c.is_payment = ? \n " :  " c.is_payment = ? \n ");
					sql_parameter.add(obj.getIsPayment());
				}
				if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
					condition += (sql_parameter.size() > 0? " and c.payment_date >= ? \n " :  " c.payment_date >= ? \n ");
					sql_parameter.add(obj.getFromDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += (sql_parameter.size() > 0? " and c.payment_date <= ? \n " :  " c.payment_date <= ? \n ");
					sql_parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				// filter by receive_by_id
				if (obj.getReceiveById() > 0) {
					condition += (sql_parameter.size() > 0? " and c.receive_by_id = ? \n " :  " c.receive_by_id = ? \n ");
					sql_parameter.add(obj.getReceiveById());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The count query joins m because the room code condition refers to m.[master_name].
			// No condition refers to m1, so that join is left out.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
					" select      t.*, \n"
					+ "     " + CommonService.getTableName(company_id, "fn_apartment_fee_get_remain") + "(t.room_id,t.[month],t.[year]) no_cu \n"
					+ "  from ( \n "
					+ "     select \n"
					+ "         ROW_NUMBER() OVER (ORDER BY c.year desc, c.month desc, m1.[master_name] asc, m.master_name asc ) as stt, \n"
					+ "         c.*, \n"
					+ "         r.room_type_id, \n"
					+ "         m1.[master_name] as room_type_name, \n"
					+ "         m.[master_name] as room_name \n"
					+ "    from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" + language_id + "' \n"
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = '" + language_id + "' \n"
					+ " " + (condition.equals("") ? " " : "    where " + condition) + " ) as t \n "
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
					+ " select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_fee_totals") + " as c \n"
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n"
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m  on  m.master_id = c.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '" +   language_id + "' \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "");
			// The parameters are bound twice in the same order, once for the page query and once
			// for the count query.
			int count = 1;
			if (sql_parameter.size() > 0) {
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++, v);
				}
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
					apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
					apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentfeetotals.setRoomId(rs.getLong("room_id"));
					apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
					apartmentfeetotals.setRoomName(rs.getString("room_name"));
					apartmentfeetotals.setMonth(rs.getLong("month"));
					apartmentfeetotals.setYear(rs.getLong("year"));
					apartmentfeetotals.setAmount(rs.getDouble("amount"));
					apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
					apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
					apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
					apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
					apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
					apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
					apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
					apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
					apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
					apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
					// The stored is_payment is returned unchanged by this method.
					apartmentfeetotals.setNoCu(rs.getDouble("no_cu"));
					apartmentfeetotals.setTongCong(apartmentfeetotals.getGrandTotal() + apartmentfeetotals.getNoCu());
					apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
					apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
					apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
					apartmentfeetotals.setRemark(rs.getString("remark"));
					apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
					apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
					apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
					apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
					apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));

					listApartmentFeeTotals.add(apartmentfeetotals);
				}
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
