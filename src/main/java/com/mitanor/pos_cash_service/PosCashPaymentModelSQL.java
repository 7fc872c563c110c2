/*
 * Reads and writes cash payment rows in a per-company table over JDBC, through one shared instance
 * created lazily under a lock. insert first gets a generated payment id and stores it in the
 * caller's object; update, delete and single lookup then key on that id. Each method opens its own
 * connection, closes everything in finally, logs failures instead of rethrowing the caught
 * exceptions, and reports 1 for success or -1 otherwise. Lookups fill a caller-supplied object or
 * list rather than returning rows. The paged search sends a page query and a count query in one
 * batch and reads their two result sets in that order.
 */
package com.mitanor.pos_cash_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosCashPaymentModelSQL implements PosCashPaymentModel {

	/**
	 * Shared instance handed out by getInstance; null until the first call.
	 */
	private static PosCashPaymentModelSQL _instance = null;
	protected final Logger logger = Logger.getLogger(getClass());

	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Checks for null before locking so later calls skip the lock, and again inside the lock so
	 * two threads racing on the first call end up with a single instance.
	 */
	public static PosCashPaymentModelSQL getInstance()throws IOException{
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PosCashPaymentModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Asks SQLCommon for the next id in the pos_cash_payment.cash_payment_id column, keyed on
	 * effective_date, with prefix "CP" and the given date. Any exception is logged and "" is
	 * returned, which insert treats as "no id" and then skips the write.
	 */
	private String getCashPaymentId(String company_id, Date date){
		String invoice_code = "";
		try {
			invoice_code = SQLCommon.getInstance().getCreatedId(company_id, "pos_cash_payment", "cash_payment_id", "effective_date", "CP", date);
		} catch (Exception exe) {
			logger.error("PosCashPaymentModelSQL.getCashPaymentId : "+exe.getMessage(),exe);
		}
		return invoice_code;
	}

	/**
	 * Returns -1 without touching the database when the effective date is null or empty, when
	 * CommonService cannot turn it into a Date, or when no id is generated. Only SQLException is
	 * caught here, so other runtime exceptions reach the caller after finally has run.
	 */
	public int insert(String company_id,PosCashPayment poscashpayment){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// A missing effective date leaves uid at -1 and generates no id.
			if (poscashpayment.getEffectiveDate()==null || poscashpayment.getEffectiveDate().equals("")){
			}else{
				Date date = CommonService.getEffectiveDate(poscashpayment.getEffectiveDate());
				if(date != null){
					String cash_payment_id = getCashPaymentId(company_id, date);
					if (cash_payment_id == null || cash_payment_id.equals("")){
					}else{
						// The id must be stored before binding, because parameter 1 reads it back
						// from the object; the caller can also read it from there after the call.
						poscashpayment.setCashPaymentId(cash_payment_id);
						connection = SQLConnFactory.getConnection(company_id);
						// SET NOCOUNT ON stops SQL Server from reporting the insert's row count,
						// so the first result executeQuery sees is the trailing SELECT 1, which
						// supplies a row to read as the success flag.
						cs = connection.prepareStatement("SET NOCOUNT ON; "
							+ " insert into " + CommonService.getTableName(company_id,"pos_cash_payment")
							+ "( cash_payment_id ,[voucher_id] ,[voucher_code] ,[branch_id] ,[cash_type_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[payment_by] ,[payment_to] ,[remark] ,[created_date] ,[created_by_id] ,[created_by_name] ,[status] ,[client_id] ,[bank_id] ,[bank_name] ,[reason_id]) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT 1 as result;");

							// Binding order must match the 21-column list exactly; count advances
							// after each set call, so adding a column means adding its setter at
							// the same position.
							int count = 1; 
							cs.setString(count++, poscashpayment.getCashPaymentId());
							cs.setLong(count++, poscashpayment.getVoucherId());
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getVoucherCode()));
							cs.setLong(count++, poscashpayment.getBranchId());
							cs.setInt(count++, UtilityConvert.ConvertInteger(poscashpayment.getCashTypeId()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getAmount()));
							cs.setString(count++, poscashpayment.getCurrencyId());
							cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getExchangeRate()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getTotalAmount()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getEffectiveDate()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getPaymentBy()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getPaymentTo()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getRemark()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCreatedDate()));
							cs.setLong(count++, poscashpayment.getCreatedById());
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCreatedByName()));
							cs.setInt(count++, poscashpayment.getStatus());
							cs.setLong(count++, poscashpayment.getClientId());
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getBankId()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getBankName()));
							cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getReasonId()));
							// A failed insert, such as a duplicate id, throws before the SELECT
							// runs, so uid stays -1; otherwise it becomes 1.
							rs = cs.executeQuery();
							if(rs.next()){
								uid = rs.getInt(1);
							}
					}
				}
			}
		}catch (java.sql.SQLException ex) {
			logger.error("PosCashPaymentModelSQL.insert : "+ex.getMessage(),ex);	
		}finally{
			// Result set, statement and connection are released in reverse order of opening
			// whether or not the statement ran.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Overwrites every column except cash_payment_id on the row whose id is taken from the object.
	 * It returns 1 even when no row matches, because SELECT 1 runs regardless of how many rows the
	 * update touched.
	 */
	public int updateByID(String company_id,PosCashPayment poscashpayment){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON ; "
				+ " update " + CommonService.getTableName(company_id,"pos_cash_payment")+
				" set [voucher_id] = ? ,[voucher_code] = ? ,[branch_id] = ? ,[cash_type_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[effective_date] = ? "
			+ " ,[payment_by] = ? ,[payment_to] = ? ,[remark] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[status] = ? ,[client_id] = ? ,[bank_id] = ? ,[bank_name] = ? ,reason_id = ? "
			+ " where cash_payment_id = ? ; SELECT 1 as result;");
				// Twenty SET placeholders come first, then the WHERE id; indexes follow that text
				// order.
				int count = 1; 
				cs.setLong(count++, poscashpayment.getVoucherId());
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getVoucherCode()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashpayment.getBranchId()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashpayment.getCashTypeId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCurrencyId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getExchangeRate()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(poscashpayment.getTotalAmount()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getEffectiveDate()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getPaymentBy()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getPaymentTo()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getRemark()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCreatedDate()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashpayment.getCreatedById()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCreatedByName()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(poscashpayment.getStatus()));
				cs.setLong(count++, UtilityConvert.ConvertLong(poscashpayment.getClientId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getBankId()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getBankName()));
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getReasonId()));
				// Bound last to fill the WHERE placeholder at the end of the statement.
				cs.setString(count++, UtilityConvert.ConvertString(poscashpayment.getCashPaymentId()));
				rs = cs.executeQuery();
				if(rs.next()){
					uid = rs.getInt(1);
				}
		}catch (java.sql.SQLException ex) {
			logger.error("PosCashPaymentModelSQL.updateByID : "+ex.getMessage(),ex);	
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Returns 1 whenever the statement runs, including when no row has that id, since SELECT 1
	 * does not depend on the delete's row count.
	 */
	public int deleteByID(String company_id,String cash_payment_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " delete " + CommonService.getTableName(company_id,"pos_cash_payment")+
				" where [cash_payment_id] = ? ; SELECT 1 as result;");
				int count = 1; 
				cs.setString(count++, cash_payment_id);
				rs = cs.executeQuery();
				if(rs.next()){
					uid = rs.getInt(1);
				}
		}catch (java.sql.SQLException ex) {
			logger.error("PosCashPaymentModelSQL.deleteByID : "+ex.getMessage(),ex);	
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	
	/**
	 * Fills the caller's object from the matching row and returns 1; returns -1 when no row
	 * matches or any exception occurs. reason_name comes from a left join on MASTER_CASH_TYPE
	 * master data in the requested language, so it is null when no entry matches.
	 * total_amount_text is produced by a per-company SQL function applied to total_amount, with
	 * null treated as 0.
	 */
	public int selectByID(String company_id,String language_id,String cash_payment_id,PosCashPayment poscashpayment){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " \n select \n"
				+ "      c.*, \n"
				+ "      m.master_data_name as reason_name, \n"
				+ "      " + CommonService.getTableName(company_id,"redNumberToText") + "(isnull(c.total_amount,0)) as total_amount_text \n"
				+ " from " + CommonService.getTableName(company_id,"pos_cash_payment") + " as c \n"
				+ " left join " + CommonService.getTableName(company_id,"master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n"
				+" where c.[cash_payment_id] = ?");
				// The language placeholder sits in the join and the id placeholder in the WHERE,
				// so they are bound 1 then 2.
				cs.setString(1, language_id);
				cs.setString(2, cash_payment_id);
				rs = cs.executeQuery();
				if(rs.next()){
					poscashpayment.setCashPaymentId(rs.getString("cash_payment_id"));
					poscashpayment.setVoucherId(rs.getLong("voucher_id"));
					poscashpayment.setVoucherCode(rs.getString("voucher_code"));
					poscashpayment.setBranchId(rs.getLong("branch_id"));
					poscashpayment.setCashTypeId(rs.getInt("cash_type_id"));
					poscashpayment.setAmount(rs.getDouble("amount"));
					poscashpayment.setCurrencyId(rs.getString("currency_id"));
					poscashpayment.setExchangeRate(rs.getDouble("exchange_rate"));
					poscashpayment.setTotalAmount(rs.getDouble("total_amount"));
					poscashpayment.setTotalAmountText(rs.getString("total_amount_text"));
					poscashpayment.setEffectiveDate(rs.getString("effective_date"));
					poscashpayment.setPaymentBy(rs.getString("payment_by"));
					poscashpayment.setPaymentTo(rs.getString("payment_to"));
					poscashpayment.setRemark(rs.getString("remark"));
					poscashpayment.setCreatedDate(rs.getString("created_date"));
					poscashpayment.setCreatedById(rs.getLong("created_by_id"));
					poscashpayment.setCreatedByName(rs.getString("created_by_name"));
					poscashpayment.setStatus(rs.getInt("status"));
					poscashpayment.setClientId(rs.getLong("client_id"));
					poscashpayment.setBankId(rs.getString("bank_id"));
					poscashpayment.setBankName(rs.getString("bank_name"));
					poscashpayment.setReasonId(rs.getString("reason_id"));
					poscashpayment.setReasonName(rs.getString("reason_name"));
					uid = 1;
				}

		}catch (Exception ex) {
			logger.error("PosCashPaymentModelSQL.selectByID : "+ex.getMessage(),ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Appends every row to the given list without clearing it first, so existing entries remain.
	 * total_amount_text is selected as a blank literal so the shared mapping finds the column
	 * without calling the conversion function for every row.
	 */
	public int selectAll(String company_id, String language_id,List<PosCashPayment> listPosCashPayment){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " \n select \n"
				+ "      c.*, \n"
				+ "      '' as total_amount_text, \n"
				+ "      m.master_data_name as reason_name \n"
				+ "  from " + CommonService.getTableName(company_id,"pos_cash_payment") + " as c \n"
				+ " left join " + CommonService.getTableName(company_id,"master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n"
				+" "
				);
				cs.setString(1, language_id);
				rs = cs.executeQuery();
				while(rs.next()){
					PosCashPayment poscashpayment = new PosCashPayment();
					poscashpayment.setCashPaymentId(rs.getString("cash_payment_id"));
					poscashpayment.setVoucherId(rs.getLong("voucher_id"));
					poscashpayment.setVoucherCode(rs.getString("voucher_code"));
					poscashpayment.setBranchId(rs.getLong("branch_id"));
					poscashpayment.setCashTypeId(rs.getInt("cash_type_id"));
					poscashpayment.setAmount(rs.getDouble("amount"));
					poscashpayment.setCurrencyId(rs.getString("currency_id"));
					poscashpayment.setExchangeRate(rs.getDouble("exchange_rate"));
					poscashpayment.setTotalAmount(rs.getDouble("total_amount"));
					poscashpayment.setTotalAmountText(rs.getString("total_amount_text"));
					poscashpayment.setEffectiveDate(rs.getString("effective_date"));
					poscashpayment.setPaymentBy(rs.getString("payment_by"));
					poscashpayment.setPaymentTo(rs.getString("payment_to"));
					poscashpayment.setRemark(rs.getString("remark"));
					poscashpayment.setCreatedDate(rs.getString("created_date"));
					poscashpayment.setCreatedById(rs.getLong("created_by_id"));
					poscashpayment.setCreatedByName(rs.getString("created_by_name"));
					poscashpayment.setStatus(rs.getInt("status"));
					poscashpayment.setClientId(rs.getLong("client_id"));
					poscashpayment.setBankId(rs.getString("bank_id"));
					poscashpayment.setBankName(rs.getString("bank_name"));
					poscashpayment.setReasonId(rs.getString("reason_id"));
					poscashpayment.setReasonName(rs.getString("reason_name"));
					listPosCashPayment.add(poscashpayment);
				}
				// Set after the loop, so an empty table still counts as success.
				uid = 1;
		}catch (Exception ex) {
			logger.error("PosCashPaymentModelSQL.selectAll : "+ex.getMessage(),ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * page_index is 1-based, and both paging strings must parse as integers; otherwise
	 * NumberFormatException is caught and -1 returned. page_size is also pasted straight into the
	 * count query's SQL text. The filter object may be null, in which case every row is paged.
	 */
	public int selectAll(String company_id, String language_id, PosCashPayment obj, String page_size, String page_index, List<PosCashPayment> listPosCashPayment, PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Example: page_index 2, page_size 10 gives Lower 10 and Upper 21; the strict
			// comparisons stt > 10 and stt < 21 then select row numbers 11 through 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;


			// Clauses are joined with "and" only once a parameter exists, and values are added to
			// parameter in the same order as their placeholders appear in condition.
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null){
				// A cash type of 0 is still a filter, since the test is >= 0; only a negative
				// value disables it. Client and branch need values above 0.
				if (obj.getCashTypeId() >= 0) {
					condition += " c.cash_type_id = ? ";
					parameter.add(obj.getCashTypeId());
				}
				if (obj.getClientId() > 0) {
					condition += ((parameter.size() > 0) ? " and c.client_id = ? " : " c.client_id = ? ");
					parameter.add(obj.getClientId());
				}
				if (obj.getBranchId() > 0) {
					condition += ((parameter.size() > 0) ? " and c.branch_id = ? " : " c.branch_id = ? ");
					parameter.add(obj.getBranchId());
				}
				if (obj.getBankId() != null && !obj.getBankId().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.bank_id = ? " : " c.bank_id = ? ");
					parameter.add(obj.getBankId());
				}
				if (obj.getReasonId() != null && !obj.getReasonId().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.reason_id = ? " : " c.reason_id = ? ");
					parameter.add(obj.getReasonId());
				}
				// Text filters are wrapped in % so they match anywhere in the column.
				if (obj.getPaymentBy() != null && !obj.getPaymentBy().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.payment_by like ? " : " c.payment_by like ? ");
					parameter.add("%" + obj.getPaymentBy() + "%");
				}
				if (obj.getPaymentTo() != null && !obj.getPaymentTo().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.payment_to like ? " : " c.payment_to like ? ");
					parameter.add("%" + obj.getPaymentTo() + "%");
				}
				if (obj.getCashPaymentId() != null && !obj.getCashPaymentId().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.cash_payment_id like ? " : " c.cash_payment_id like ? ");
					parameter.add("%" + obj.getCashPaymentId() + "%");
				}
				// effective_date acts as the lower bound; toDate gives the upper bound, with "
				// 23:59:59.998" appended so rows later on that end day are still included.
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.effective_date >= ? " : " c.effective_date >= ? ");
					parameter.add(obj.getEffectiveDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					condition += ((parameter.size() > 0) ? " and c.effective_date <= ? " : " c.effective_date <= ? ");
					parameter.add(obj.getToDate().trim()+" 23:59:59.998");
				}
			}
			connection = SQLConnFactory.getConnection(company_id);
			// The first statement numbers filtered rows by effective_date descending, then
			// client_id ascending, and keeps one page. The second counts the same filtered rows;
			// the decimal casts keep the division from truncating, so 25 rows with page_size 10
			// give ceiling(2.5) = 3 pages.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
			+ " select t.* \n"
			+ " from ( \n"
			+ "     select \n"
			+ "         ROW_NUMBER() OVER (ORDER BY c.effective_date desc, c.client_id asc) as stt, \n"
			+ "         c.*, \n"
			+ "         '' as total_amount_text, \n"
			+ "         m.master_data_name as reason_name \n"
			+ "     from " + CommonService.getTableName(company_id,"pos_cash_payment") + " as c \n"
			+ "     left join " + CommonService.getTableName(company_id,"master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n"
			+" "
			+ (condition.equals("")?" ":"    where " + condition)
			+" ) as t \n"
			+ " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
			+ " select ceiling(cast(count(c.cash_payment_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.cash_payment_id) as total_rows \n"
			+ " from " + CommonService.getTableName(company_id,"pos_cash_payment") + " as c \n"
			+ (condition.equals("")?" ":" where " + condition) + " "
			);

			// The language placeholder precedes the WHERE in the page query, so it takes index 1
			// before any filter value.
			int count = 1;
			cs.setString(count++, language_id);
			// the filter parameters are bound once for the page query and once for the count query
			for (int i = 0; i < parameter.size(); i++) {
				// Every filter value, including numeric ones, is bound as its string form, leaving
				// conversion to the server.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true when the first result is a result set; with NOCOUNT on that is
			// the page query. If it is false, the list stays untouched and uid stays -1.
			boolean kq = cs.execute();
			if (kq){
				rs = cs.getResultSet();
				while(rs.next()){
					PosCashPayment poscashpayment = new PosCashPayment();
					poscashpayment.setCashPaymentId(rs.getString("cash_payment_id"));
					poscashpayment.setVoucherId(rs.getLong("voucher_id"));
					poscashpayment.setVoucherCode(rs.getString("voucher_code"));
					poscashpayment.setBranchId(rs.getLong("branch_id"));
					poscashpayment.setCashTypeId(rs.getInt("cash_type_id"));
					poscashpayment.setAmount(rs.getDouble("amount"));
					poscashpayment.setCurrencyId(rs.getString("currency_id"));
					poscashpayment.setExchangeRate(rs.getDouble("exchange_rate"));
					poscashpayment.setTotalAmount(rs.getDouble("total_amount"));
					poscashpayment.setTotalAmountText(rs.getString("total_amount_text"));
					poscashpayment.setEffectiveDate(rs.getString("effective_date"));
					poscashpayment.setPaymentBy(rs.getString("payment_by"));
					poscashpayment.setPaymentTo(rs.getString("payment_to"));
					poscashpayment.setRemark(rs.getString("remark"));
					poscashpayment.setCreatedDate(rs.getString("created_date"));
					poscashpayment.setCreatedById(rs.getLong("created_by_id"));
					poscashpayment.setCreatedByName(rs.getString("created_by_name"));
					poscashpayment.setStatus(rs.getInt("status"));
					poscashpayment.setClientId(rs.getLong("client_id"));
					poscashpayment.setBankId(rs.getString("bank_id"));
					poscashpayment.setBankName(rs.getString("bank_name"));
					poscashpayment.setReasonId(rs.getString("reason_id"));
					poscashpayment.setReasonName(rs.getString("reason_name"));
					listPosCashPayment.add(poscashpayment);
				}
				// Moves to the count query's result, closing the page result set. If the count row
				// is absent, page keeps its previous values.
				kq = cs.getMoreResults();
				if (kq){
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// page must be non-null; otherwise the exception is caught and -1 returned even
				// though the list was already filled.
				uid = 1;
			}
		}catch (Exception ex) {
			logger.error("PosCashPaymentModelSQL.selectAll : "+ex.getMessage(),ex);
		}finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
