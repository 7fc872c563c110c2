package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Builds the apartment fee totals reports as two-statement SQL batches. The first statement
 * returns one page of rows and the second returns the page and row counts for the same filter.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {
    protected final Logger logger = Logger.getLogger(getClass());	
	/**
	 * Fills listApartmentFeeTotals and page with one page of fee totals. Returns 1 when the batch
	 * yields a result set, and -1 when it doesn't or when anything throws, including a non-numeric
	 * page_size or page_index.
	 */
	@Override
	public int selectAllReport(String company_id, String language_id, ApartmentFeeTotals obj, String location_id, String page_size, String page_index, List<ApartmentFeeTotals> listApartmentFeeTotals, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			// page_index is 1-based and both bounds are exclusive against the 1-based stt. For
			// example, page_index 3 with page_size 20 gives Lower 40 and Upper 61, so rows 41 to
			// 60.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;

			String condition = "";
			// Values here must stay in the same order as the ? marks added to condition, since
			// each is later bound as a string through toString().
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {
				// Only the first clause goes without "and", decided by whether any parameter has
				// been added yet. Zero or negative ids, null or empty names and non-positive month
				// or year add no filter.
				if (obj.getRoomTypeId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n "); 
					sql_parameter.add(obj.getRoomTypeId()); 
				}

				if (obj.getRoomId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n "); 
					sql_parameter.add(obj.getRoomId()); 
				}

				if (obj.getRoomName() != null && !obj.getRoomName().equals("")) { 
					condition += (sql_parameter.size() > 0 ? " and m.master_name like ? \n " : " m.master_name like ? \n "); 
					sql_parameter.add("%"+obj.getRoomName()+"%"); 
				}

				if (obj.getIsPayment() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.is_payment = ? \n " : " c.is_payment = ? \n "); 
					sql_parameter.add(obj.getIsPayment()); 
				}

				if (obj.getMonth() != null && obj.getMonth() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n "); 
					sql_parameter.add(obj.getMonth()); 
				}

				if (obj.getYear() != null && obj.getYear() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n "); 
					sql_parameter.add(obj.getYear()); 
				}
			}

			// location_id is a comma-separated list passed as one parameter to the split function.
			// Null, empty or "-1" means all locations.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) { 
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and "+ c1 : c1 ) + " \n "; 
				sql_parameter.add(location_id); 
			}
     
			connection = SQLConnFactory.getConnection(company_id);
		
			// SET NOCOUNT ON keeps row-count messages out of the batch, so execute() reports the
			// paged rows as its first result. Rows are numbered by room type name and then room
			// name, so paging follows that order. total_pages divides as DECIMAL so it rounds up:
			// 45 rows with page_size 20 give 3.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
				" select t.* \n "+
				" from ( \n "+
				"     select \n "+
				"         ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n "+
				"         c.*, \n "+
				"         r.room_type_id, \n "+
				"         m1.[master_name] as room_type_name, \n "+
				"         m.[master_name] as room_name \n "+
				"    from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n "+
				"         left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n "+
				"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m  on  m.master_id = r.room_id      and m.master_table = 'rooms'        and m.language_id = ? \n "+
				"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n "+
				 (condition.equals("") ? " " : "         where " + condition ) +
				" ) as t \n "+
				" where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +"; \n "+
				" select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n "+
				" from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n "+
				" left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n "+
				(condition.equals("") ? " " : " where " + condition ) +"" );
			int count = 1;
			// language of the two joined name tables, bound before the filter parameters
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are used by both statements of the batch
			if (sql_parameter.size() > 0) {
				// Each filter appears once in the paged query and once in the count query. The
				// batch therefore holds 2 + 2n markers for n filters, bound in that order.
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
			// kiểm tra có kết quả trả về không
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
				// thông tin phân trang
				kq = cs.getMoreResults();
				// getMoreResults closes the first result set, so only the last rs needs closing in
				// finally.
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 is set even when the page is empty or the count result is missing.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAllReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Uses the same paging and filters as selectAllReport, but without is_payment, and adds
	 * opening debt, in-period payments and remaining debt per row, appended to list as JSON. obj
	 * is dereferenced unconditionally for month and year, so a null obj ends in the catch and
	 * returns -1.
	 */
	@Override
	public int selectAllDebtSummaryReport(String company_id, String language_id, ApartmentFeeTotals obj, String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
			
			String condition = "";
			ArrayList sql_parameter = new ArrayList();

			if (obj != null) {
				if (obj.getRoomTypeId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n "); 
					sql_parameter.add(obj.getRoomTypeId()); 
				}

				if (obj.getRoomId() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n "); 
					sql_parameter.add(obj.getRoomId()); 
				}

				if (obj.getRoomName() != null && !obj.getRoomName().equals("")) { 
					condition += (sql_parameter.size() > 0 ? " and rm.master_name like ? \n " : " rm.master_name like ? \n "); 
					sql_parameter.add("%"+obj.getRoomName()+"%"); 
				}

				if (obj.getMonth() != null && obj.getMonth() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n "); 
					sql_parameter.add(obj.getMonth()); 
				}

				if (obj.getYear() != null && obj.getYear() > 0) { 
					condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n "); 
					sql_parameter.add(obj.getYear()); 
				}
			}

			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) { 
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
				condition += (sql_parameter.size() > 0 ? " and "+ c1 : c1 ) + " \n "; 
				sql_parameter.add(location_id); 
			}
			// Month and year are written into the text rather than bound, so only the two language
			// markers and condition's markers count toward binding. The opening balance covers
			// everything before the chosen period: for month 3 of year Y, that means rows with
			// month below 3 in year Y or any year before Y. DAU_KY = SUM(NO_PHAI_THU) -
			// (SUM(NO_PHAI_TRA) + SUM(DA_THU)) + SUM(DA_TRA). TRONG_KY = SUM(DA_THU) - SUM(DA_TRA)
			// over the exact month and year. cong_no_con_lai = cong_no_dau_ky + grand_total -
			// chi_tra_trong_ky, for example 100 + 50 - 30 = 120. Rooms with no rows in either
			// subquery count as 0 through isnull. The bill_type 2 branches join
			// apartment_fee_payment to apartment_fee_receipt_payment on room and
			// receipt_payment_code, and their WHERE on pv drops payments with no match.
			String sql = "   SET NOCOUNT ON; \n "+
			"  select t.* \n "+
			"  from ( \n "+
			"     select \n "+
			"          ROW_NUMBER() OVER (ORDER BY rt.[master_name],rm.master_name ) as stt \n "+
			"\t\t  ,c.[month] \n "+
			"\t\t  ,c.[year] \n "+
			"           ,r.room_type_id\n"+
			"           ,rt.[master_name] as room_type_name \n "+
			"\t\t  ,c.room_id \n "+
			"           ,rm.[master_name] as room_name \n "+
			"\t\t  ,isnull(dauky.DAU_KY,0) as cong_no_dau_ky \n "+
			"\t\t  ,c.total_amount \n"+
			"\t\t  ,c.tax_amount \n"+
			"\t\t  ,c.evrm_fee_total \n"+
			"\t\t  --,c.service_charge_amount \n"+
			"\t\t  ,c.grand_total \n"+
			"\t\t  ,isnull(trongky.TRONG_KY,0) as chi_tra_trong_ky \n"+
			"\t\t  ,isnull(dauky.DAU_KY,0) + c.grand_total - isnull(trongky.TRONG_KY,0) as cong_no_con_lai \n "+
			"    from\t\n"+
			"         "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n"+
			"         left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"+
			"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n"+
			"         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"+ 
			"\t\t--cong no dau ky\n"+
			"         left join (\n"+ 
			"\t\t\tselect dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n"+
			"\t\t\tfrom (\n"+
					//--cong no
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee") +" AS dv \n"+ 
			"\t\t\t\tWHERE ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " ) or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"+
			"\t\t\t\tUNION ALL\n"+
					//--thu chi dau ky
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS dv \n"+
			"\t\t\t\tWHERE dv.bill_type = 1 and ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + ") or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"+
			"\t\t\t\tUNION ALL\n"+
					//--tra truoc dau ky
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_payment") +" AS dv "+
			"                              left join "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"+
			"\t\t\t\tWHERE pv.bill_type = 2 and \n"+
			"                              ((pv.[month] < "+ String.valueOf(obj.getMonth()) +" and pv.[year] = "+ String.valueOf(obj.getYear()) +" ) or pv.[year] < "+String.valueOf(obj.getYear())+") \n"+
			"\t\t\t) as dk \n"+
			"\t\t\tgroup by dk.room_id \n"+
			"\t\t) as dauky on dauky.room_id = c.room_id\n"+
			"\t\t--chi tra trong ky\n"+
			"\t\tleft join (\n"+ 
			"\t\t\tselect tk.room_id, SUM(tk.DA_THU) - SUM(tk.DA_TRA) as TRONG_KY \n"+
			"\t\t\tfrom (\n"+
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id , CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS dv \n"+
			"\t\t\t\tWHERE dv.bill_type = 1 and \n"+
			"                              dv.[month] = "+ String.valueOf(obj.getMonth()) +" and \n"+
			"                              dv.[year] = "+ String.valueOf(obj.getYear()) +" \n"+
			"\t\t\t\tUNION ALL \n"+
					//--tra truoc
			"\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id, CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"+
			"\t\t\t\tFROM "+ CommonService.getTableName(company_id, "apartment_fee_payment") +" AS dv \n"+
			"                         left join "+ CommonService.getTableName(company_id, "apartment_fee_receipt_payment") +" AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"+
			"\t\t\t\tWHERE pv.bill_type = 2 and \n"+
			"                              dv.[month] = "+ String.valueOf(obj.getMonth()) +" and \n"+
			"                              dv.[year] = "+ String.valueOf(obj.getYear()) +" \n"+
			"\t\t\t) as tk \n"+
			"\t\t\tgroup by tk.room_id \n"+
			"\t\t) as trongky on trongky.room_id = c.room_id \n"+
			"\t \n"+
			"     "+ (condition.equals("") ? " " : " \n " + "    where "  + condition ) +" \n"+
			"   ) as t \n"+
			"  where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +"; \n"+
			"   select \n"+
			"     ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages,     count(c.apartment_fee_total_id)  as total_rows \n"+
			"  from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as c \n"+
			"  left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = c.room_id \n"+
			" "+ (condition.equals("") ? " " : " \n " + " where "  + condition ) +" \n"+
			"  ";
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// language of the two joined name tables, bound before the filter parameters
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are used by both statements of the batch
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
			// kiểm tra có kết quả trả về không
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null){
					list.append(JsonParserUtil.resultSet2Json(rs));
				}
				// thông tin phân trang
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
			logger.error("ApartmentFeeTotalsModelSQL.selectAllDebtSummaryReport : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
