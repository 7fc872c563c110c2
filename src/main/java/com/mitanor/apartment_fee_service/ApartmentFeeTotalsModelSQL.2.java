package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of the fee-totals lookups. Every method returns 1 on success and -1
 * when any exception is caught. Rows read before a failure stay in the caller's list.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {
	
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Loads the totals for one month and year, limited to the rooms in list_room_id, a
	 * comma-separated id list that integer_split_table splits. No paging is done here.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeTotals obj, String list_room_id,List<ApartmentFeeTotals> listApartmentFeeTotals) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			// Room names fall back to rooms.name when no translation exists for language_id. Room
			// type names fall back to an empty string.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n select \n" + 
					"      t.*, \n" + 
					"      isnull(m.master_name,r.name) as room_name , \n" + 
					"      r.room_type_id, \n" + 
					"      isnull(rt.master_name,'') as room_type_name \n" + 
					" from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as t \n" + 
					"      left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = t.room_id \n" + 
					"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" + 
					"      left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
					" where \n" + 
					"      t.[month] = ? and \n" + 
					"      t.[year] = ? and \n" + 
					"      t.room_id in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ");
			// The two language parameters belong to the m and rt joins, in that order. The
			// remaining placeholders follow the where clause.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setLong(3, obj.getMonth());
			cs.setLong(4,obj.getYear());
			cs.setString(5,list_room_id);
			rs = cs.executeQuery();	
			while (rs.next()) {
				ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
				apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
				apartmentfeetotals.setRoomId(rs.getLong("room_id"));
				apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentfeetotals.setRoomName(rs.getString("room_name"));
				apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));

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
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Paged search of totals. Filters on obj fields are applied only when they are set. Page
	 * counts are written into page.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFeeTotals obj, String page_size, String page_index,List<ApartmentFeeTotals> listApartmentFeeTotals,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			// Lower and Upper are exclusive bounds on the row number. For example, page_index 2
			// and page_size 10 give Lower 10 and Upper 21, which selects rows 11 to 20. A
			// non-numeric page_index or page_size throws here, before any query runs.
			int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) )*  Integer.parseInt(page_size) + 1;
			String condition = "";
			List sql_parameter = new ArrayList();
			// Each clause adds exactly one '?' and one list entry. The first clause omits "and"
			// because the list is still empty. The list order must match the placeholder order.
			if(obj != null)
			{
				if(obj.getRoomTypeId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and r.room_type_id = ? \n " :" r.room_type_id = ? \n " );
					sql_parameter.add(obj.getRoomTypeId());
				}
				if(obj.getRoomId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.room_id = ? \n " :" c.room_id = ? \n " );
					sql_parameter.add(obj.getRoomId());
				}
				if(obj.getMonth() != null && obj.getMonth() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.month = ? \n " :" c.month = ? \n " );
					sql_parameter.add(obj.getMonth());
				}
				if(obj.getYear() != null && obj.getYear() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.year = ? \n " :" c.year = ? \n " );
					sql_parameter.add(obj.getYear());
				}
				
				// A negative is_payment disables this filter. Zero and above filter on that exact
				// value.
				if( obj.getIsPayment() >= 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.is_payment = ? \n " :" c.is_payment = ? \n " );
					sql_parameter.add(obj.getIsPayment());
				}
				if(obj.getFromDate()!= null && !obj.getFromDate().equals(""))
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.payment_date >= ? \n " :" c.payment_date >= ? \n " );
					sql_parameter.add(obj.getFromDate());	
				}
				if(obj.getToDate()!= null && !obj.getToDate().equals(""))
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.payment_date <= ? \n " :" c.payment_date <= ? \n " );
					// The end date is widened to the last moment of that day, so payments made at
					// any time on the to-date are included.
					sql_parameter.add(obj.getToDate() +" 23:59:59.998");		
				}
				if(obj.getReceiveById()>0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.receive_by_id = ? \n " :" c.receive_by_id = ? \n " );
					sql_parameter.add(obj.getReceiveById());
				}
			}
			
			
			
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses row-count messages. Without it, execute() could report an
			// update count first, and the two selects would not be the first and second results.
			// The count query joins only rooms, so conditions may refer to c and r but never to m
			// or m1.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select t.* \n"
					+ "  from ( \n"
					+ "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n"
					+ "          c.*, \n"
					+ "          r.room_type_id, \n"
					+ "          m1.[master_name] as room_type_name, \n"
					+ "           m.[master_name] as room_name \n"
					+ "     from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = c.room_id      and m.master_table = 'rooms'        and m.language_id = ? \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n"
					+ " " +((condition.equals("")) ? " " : "         where "+condition)
					+ " ) as t \n"
					+ "  where  t.stt > "+String.valueOf(Lower) +" and t.stt < "+String.valueOf(Upper)+"; \n"
					+ "  select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ "  from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ " " +((condition.equals("")) ? " " : " where "+condition)
					+ "");
			// The two language values go first because the m and m1 joins appear before the where
			// clause in the inner query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the condition is used in both queries, so its parameters are bound twice
			if(sql_parameter.size() > 0)
			{
				for (int i = 0; i < sql_parameter.size(); i++) {
					// All filter values are bound as strings through toString(), and the server
					// converts them to the column types.
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
			}
			// When the first result is not a result set, nothing is read and the method returns
			// -1.
			boolean kq = cs.execute();
			if(kq)
			{	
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
				// When the count query yields no result, page is left unchanged.
				kq = cs.getMoreResults();
				if(kq)
				{	
					rs = cs.getResultSet();	
					if(rs.next())
					{	
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}	
	
	/**
	 * Paged search of totals using filters taken from an ApartmentFee, plus an optional location
	 * list. The SQL, binding and result handling are the same as in the overload above.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentFee obj, String location_id, String page_size, String page_index,List<ApartmentFeeTotals> listApartmentFeeTotals,PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower = (Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) )*  Integer.parseInt(page_size) + 1;
			String condition = "";
			List sql_parameter = new ArrayList();
			if(obj != null)
			{
				if(obj.getRoomTypeId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and r.room_type_id = ? \n " :" r.room_type_id = ? \n " );
					sql_parameter.add(obj.getRoomTypeId());
				}
				// The fee category filter is applied to c, the totals table.
				if(obj.getApartmentFeeCategoryId() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.apartment_fee_category_id = ? \n " :" c.apartment_fee_category_id = ? \n " );
					sql_parameter.add(obj.getApartmentFeeCategoryId());
				}
				if(obj.getMonth() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.month = ? \n " :" c.month = ? \n " );
					sql_parameter.add(obj.getMonth());
				}
				if(obj.getYear() > 0)
				{
					condition = condition +( (sql_parameter.size() > 0) ? " and c.year = ? \n " :" c.year = ? \n " );
					sql_parameter.add(obj.getYear());
				}
			}
			// An empty location_id or "-1" disables the location filter. Otherwise it is a
			// comma-separated list split by integer_split_table. This clause is added last, so its
			// value is bound after the other filters.
			if(location_id != null && !location_id.equals("") && !location_id.equals("-1") )
			{
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";
				// The rooms join r is present in both the page query and the count query, so this
				// condition is valid in each.
				condition = condition +( (sql_parameter.size() > 0) ? " and "+c1 :(c1)) +" \n " ;
				sql_parameter.add(location_id);
			}
			
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n"
					+ "  select t.* \n"
					+ "  from ( \n"
					+ "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY m1.[master_name],m.master_name ) as stt, \n"
					+ "          c.*, \n"
					+ "          r.room_type_id, \n"
					+ "          m1.[master_name] as room_type_name, \n"
					+ "           m.[master_name] as room_name \n"
					+ "     from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and m.master_table = 'rooms'         and m.language_id = ? \n"
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types'  and m1.language_id = ? \n"
					+ " " +((condition.equals("")) ? " " : "         where "+condition)
					+ " ) as t \n"
					+ "  where  t.stt > "+String.valueOf(Lower) +" and t.stt < "+String.valueOf(Upper)+"; \n"
					+ "  select ceiling(cast(count(c.apartment_fee_total_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_total_id)  as total_rows \n"
					+ "  from "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as c \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" as r on r.room_id = c.room_id \n"
					+ " " +((condition.equals("")) ? " " : " where "+condition)
					+ "");
			int count = 1;
			cs.setString(count++, language_id);
			// Each filter value is bound twice: once for the page query and once again, in the
			// same order, for the count query.
			cs.setString(count++, language_id);
			// the condition is used in both queries, so its parameters are bound twice
			if(sql_parameter.size() > 0)
			{
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
				for (int i = 0; i < sql_parameter.size(); i++) {
					String v = sql_parameter.get(i).toString();
					cs.setString(count++,v);
				}
			}
			boolean kq = cs.execute();
			if(kq)
			{	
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
				kq = cs.getMoreResults();
				if(kq)
				{	
					rs = cs.getResultSet();	
					if(rs.next())
					{	
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.selectAll : "+ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);	
		}
		return uid;
	}	
}
