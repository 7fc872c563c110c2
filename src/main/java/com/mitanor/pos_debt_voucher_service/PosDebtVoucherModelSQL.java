/*
 * Reads and writes debt voucher rows for one company through SQL Server batches, taking a
 * connection per call from SQLConnFactory and physical table names from
 * CommonService.getTableName. Each public method opens a connection, runs one prepared batch that
 * starts with SET NOCOUNT ON so row-count messages do not come before the SELECT result, reads an
 * int from that result, and closes result set, statement and connection in finally. A result of -1
 * means the call caught an exception or read no row, and caught exceptions are logged rather than
 * rethrown. insert builds the voucher code from a per-client timestamp kept in a static map shared
 * by every caller of getInstance.
 */
package com.mitanor.pos_debt_voucher_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosDebtVoucherModelSQL implements PosDebtVoucherModel{
	private static PosDebtVoucherModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Last stamp handed out per client id, in epoch milliseconds on a whole second; only
	 * nextStampMillis reads or writes it, and entries are only added or replaced, so it holds one
	 * entry per distinct client id seen by this process.
	 */
	private static final Map<Long, Long> lastStampByClient_ = new HashMap<Long, Long>();
	/**
	 * synchronized makes the read, compare and put one atomic step across threads. Example: a
	 * first call at 12:00:00.700 yields 12:00:00.000; a second call for the same client at
	 * 12:00:00.900 finds stamp <= last and yields 12:00:01.000, so the two vouchers get different
	 * codes.
	 */
	private static synchronized long nextStampMillis(long clientId) {
		// Dividing and multiplying by 1000 drops the milliseconds, because the yyMMddHHmmss code
		// has a resolution of one second.
		long stamp = (System.currentTimeMillis() / 1000) * 1000;
		Long last = lastStampByClient_.get(clientId);
		if (last != null && stamp <= last) {
			stamp = last + 1000;
		}
		lastStampByClient_.put(clientId, stamp);
		return stamp;
	}
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * The null check outside the lock skips locking once the instance exists; the check inside
	 * keeps two threads that both saw null from each creating an instance.
	 */
	public static PosDebtVoucherModelSQL getInstance() throws IOException {
		// Singleton pattern: note use of double-check idiom
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PosDebtVoucherModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Returns -2 if the company's payment table has a row with this voucher code and client id and
	 * status 0, 1 if it has none, and -1 if an exception is caught; both values are bound as
	 * strings.
	 */
	@Override
	public int checkValidChange(String company_id,String voucher_code, String client_id) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
		    String sql = "";
		    // The T-SQL if/else always selects exactly one single-row result, so rs.next() is true
		    // whenever the batch runs.
		    sql = "SET NOCOUNT ON; if(exists(select top 1 voucher_id from " +
		    		""+
					CommonService
							.getTableName(company_id,
									"pos_debt_voucher_payment") +
					" where voucher_code = ? and [status] = 0 and client_id = ?)) \n" +
		    		"	select -2 as result ;\n" +
		    		"else select 1  as result ; ";
		    connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, voucher_code);
			cs.setString(2, client_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherModelSQL.checkValidChange : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Sets a generated voucher code on the passed object before any database work, so the object
	 * carries the new code even if the insert then fails. Returns SCOPE_IDENTITY(), the identity
	 * value created by this insert, read as an int, or -1 when an exception is caught.
	 */
	@Override
	public int insert(String company_id,PosDebtVoucher posdebtvoucher) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			// The voucher code is the client prefix from getRefixData followed by a 12-digit
			// yyMMddHHmmss stamp. Within this process, each insert for a client gets a stamp at
			// least one second after the previous one for that client.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMddHHmmss");
	        String current_date = dateFormat.format(new Date(nextStampMillis(posdebtvoucher.getClientId())));
	        String voucher_code = SQLCommon.getInstance().getRefixData(String.valueOf(posdebtvoucher.getClientId()),12) + current_date;
	        posdebtvoucher.setVoucherCode(voucher_code);
			
			// The connection is opened only after the code is built, so a failure in getRefixData
			// leaves no connection to close.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
					" insert into "+
							CommonService
									.getTableName(company_id, "pos_debt_voucher")+
				    "([voucher_id]" +
				    " ,[voucher_code]" +
				    " ,[branch_id]" +
				    " ,[amount]" +
				    " ,[currency_id]" +
				    " ,[exchange_rate]" +
				    " ,[total_amount]" +
				    " ,[effective_date]" +
				    " ,[created_by_id]" +
				    " ,[created_by_name]" +
				    " ,[status]" +
				    " ,[is_first]" +
				    " ,[remark]" +
				    " ,[debt_type],client_id)" +
				    " "+ 
				    " values "+       
				    "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"+ 
				    " SELECT SCOPE_IDENTITY() as result;"       
				);  
			// count is the 1-based placeholder index; the fifteen setters must follow the fifteen
			// columns in the order listed above.
			int count =1;
			cs.setLong(count++,posdebtvoucher.getVoucherId());
			cs.setString(count++,posdebtvoucher.getVoucherCode());
			cs.setLong(count++,posdebtvoucher.getBranchId());
			cs.setDouble(count++,posdebtvoucher.getAmount());
			cs.setString(count++,posdebtvoucher.getCurrencyId());
			cs.setDouble(count++,posdebtvoucher.getExchangeRate());
			cs.setDouble(count++,posdebtvoucher.getTotalAmount());
			cs.setString(count++, posdebtvoucher.getEffectiveDate());
			cs.setLong(count++, posdebtvoucher.getCreatedById());
			cs.setString(count++, posdebtvoucher.getCreatedByName());
			cs.setInt(count++, posdebtvoucher.getStatus());
			// A new row is always written with is_first = 1, whatever the object holds, which is
			// the value selectAll filters on.
			cs.setBoolean(count++, true);
			cs.setString(count++, posdebtvoucher.getRemark());
			cs.setInt(count++, posdebtvoucher.getDebtType());
			cs.setLong(count++, posdebtvoucher.getClientId());
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherModelSQL.insert : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int updateByID(String company_id, PosDebtVoucher posdebtvoucher) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Every listed column is overwritten, including is_first from the object; voucher_code
			// is left as it is. SELECT @@ROWCOUNT returns the number of rows the update changed,
			// so 0 means no row has that id.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON ;" +
				" update "+
						CommonService
								.getTableName(company_id, "pos_debt_voucher")+
					" set " +
					"[voucher_id] = ?" +
					" ,[branch_id] = ?" +
					" ,[amount] = ?" +
					" ,[currency_id] = ?" +
					" ,[exchange_rate] = ?" +
					" ,[total_amount] = ?" +
					" ,[effective_date] = ?" +
					" ,[created_by_id] = ?" +
					" ,[created_by_name] = ?" +
					" ,[status] = ?" +
					" ,[is_first] = ?" +
					" ,[remark] = ?" +
					" ,[debt_type] = ?" +
			        " ,[client_id] = ?"+
					" where pos_debt_voucher_id = ? ;" + 
				" SELECT @@ROWCOUNT as result;"
			);  
			// Fifteen parameters: fourteen new values in column order, then the id for the where
			// clause.
			int count =1;
			cs.setLong(count++, posdebtvoucher.getVoucherId());
			cs.setLong(count++, posdebtvoucher.getBranchId());
			cs.setDouble(count++, posdebtvoucher.getAmount());
			cs.setString(count++, posdebtvoucher.getCurrencyId());
			cs.setDouble(count++, posdebtvoucher.getExchangeRate());
			cs.setDouble(count++, posdebtvoucher.getTotalAmount());
			cs.setString(count++, posdebtvoucher.getEffectiveDate());
			cs.setLong(count++, posdebtvoucher.getCreatedById());
			cs.setString(count++, posdebtvoucher.getCreatedByName());
			cs.setInt(count++, posdebtvoucher.getStatus());
			cs.setBoolean(count++, posdebtvoucher.getIsFirst());
			cs.setString(count++, posdebtvoucher.getRemark());
			cs.setInt(count++, posdebtvoucher.getDebtType());
			cs.setLong(count++, posdebtvoucher.getClientId());
			cs.setLong(count++, posdebtvoucher.getPosDebtVoucherId());
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
			
		} catch (SQLException ex) {
			logger.error("PosDebtVoucherModelSQL.updateByID : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Returns 1 whenever the batch runs, since SELECT 1 does not depend on how many rows the
	 * delete removed; -1 comes only from a caught SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String pos_debt_voucher_id) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
				"SET NOCOUNT ON;" +
				" delete "+
						CommonService
								.getTableName(company_id, "pos_debt_voucher")+
					" where [pos_debt_voucher_id] = ? ;"+ 
				" SELECT 1 as result;"
			);  
			cs.setString(1, pos_debt_voucher_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("PosDebtVoucherModelSQL.deleteByID : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Fills the caller's object from the row with this id and returns 1, or returns -1 and leaves
	 * the object unchanged when no row matches or an exception is caught. The left join on vendors
	 * keeps rows whose client_id has no vendor, and then client_name reads as null.
	 */
	@Override
	public int selectByID(String company_id, String pos_debt_voucher_id,PosDebtVoucher posdebtvoucher) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; " + '\n' +
				"select c.*,v.vendor_name as client_name "+ '\n' +
                "from "+ CommonService.getTableName(company_id, "pos_debt_voucher") +" as c "+ '\n' +
                "left join "+ CommonService.getTableName(company_id, "vendors") +" as v on v.vendor_id = c.client_id "+ '\n' +
                "where c.[pos_debt_voucher_id] = ? "+ '\n' 
			);  
			cs.setString(1, pos_debt_voucher_id);
			rs = cs.executeQuery();
			if(rs.next()){
				posdebtvoucher.setPosDebtVoucherId(rs.getLong("pos_debt_voucher_id"));
				posdebtvoucher.setVoucherId(rs.getLong("voucher_id"));
				posdebtvoucher.setVoucherCode(rs.getString("voucher_code"));
				posdebtvoucher.setBranchId(rs.getLong("branch_id")); 
				posdebtvoucher.setAmount(rs.getDouble("amount")); 
				posdebtvoucher.setCurrencyId(rs.getString("currency_id")); 
				posdebtvoucher.setExchangeRate(rs.getDouble("exchange_rate")); 
				posdebtvoucher.setTotalAmount(rs.getDouble("total_amount")); 
				posdebtvoucher.setEffectiveDate(rs.getString("effective_date")); 
				posdebtvoucher.setCreatedById(rs.getLong("created_by_id")); 
				posdebtvoucher.setCreatedByName(rs.getString("created_by_name")); 
				posdebtvoucher.setStatus(rs.getInt("status")); 
				posdebtvoucher.setIsFirst(rs.getBoolean("is_first")); 
				posdebtvoucher.setRemark(rs.getString("remark")); 
				posdebtvoucher.setDebtType(rs.getInt("debt_type")); 
				posdebtvoucher.setClientId(rs.getLong("client_id"));
				posdebtvoucher.setClientName(rs.getString("client_name"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("PosDebtVoucherModelSQL.selectByID : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Appends one page of rows with is_first = 1 to listPosDebtVoucher and sets total pages and
	 * total rows on page; returns 1 once the page query yields a result set, -1 on any caught
	 * exception. A null obj applies no filter.
	 */
	@Override
	public int selectAll(String company_id,String language_id,PosDebtVoucher obj,String page_size, String page_index,List<PosDebtVoucher> listPosDebtVoucher , PagingInfo page) {
		int uid = -1; 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			// Bounds are exclusive on ROW_NUMBER: page_index 2 and page_size 20 give Lower 20 and
			// Upper 41, so stt > 20 and stt < 41 keeps rows 21 to 40. A non-numeric page_index or
			// page_size throws NumberFormatException, which is caught and gives -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";	
			List<String> conditionParams = new ArrayList<String>();
			if (obj != null)
	        {
	            // Client type and debt type filters apply from 0 up, so a negative value means no
	            // filter; branch and client filters need a value above 0.
	            if (obj.getClientTypeId() >= 0)
	            {
	                condition += " and v.vendor_type_id =  " + String.valueOf(obj.getClientTypeId()) + "  ";
	            }
			    if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
	            {
	                // Date filters go through placeholders, so conditionParams must receive values
	                // in the same order the placeholders are appended to condition.
	                condition += " and c.effective_date >= ? ";
	                conditionParams.add(obj.getEffectiveDate());
	            }
				if (obj.getToDate() != null && !obj.getToDate().equals(""))
	            {
	                condition += " and c.effective_date <= ?";
	                // Appending 23:59:59.999 makes the to-date cover its whole day: a to-date D
	                // matches rows up to D 23:59:59.999.
	                conditionParams.add(obj.getToDate() + " 23:59:59.999");
	            }
	           if (obj.getBranchId() > 0)
	            {
	                condition += " and c.branch_id  =  " + String.valueOf(obj.getBranchId()) + "  ";
	            }
	           if (obj.getClientId() > 0)
	            {
	                condition += " and c.client_id  =  " + String.valueOf(obj.getClientId()) + "  ";
	            }
	           if (obj.getDebtType() >= 0)
	            {
	                condition += " and c.debt_type  =  " + String.valueOf(obj.getDebtType()) + "  ";
	            }
	        }
			connection = SQLConnFactory.getConnection(company_id);
			// The batch holds two SELECTs over the same joined and filtered rows: the numbered
			// page, ordered by voucher_id then effective_date descending, and a count. total_pages
			// is the count divided by page_size rounded up: 45 rows with page_size 20 gives
			// ceiling(2.25) = 3.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; " +        
				" select t.* "+ '\n' +
				" from ( "+ '\n' +
				"     select "+ '\n' +
				"         ROW_NUMBER() OVER (ORDER BY voucher_id desc,  effective_date desc) as stt, "+ '\n' +
				"         c.*, "+ '\n' +
				"         v.vendor_name as client_name "+ '\n' +
				"     from "+ CommonService.getTableName(company_id, "pos_debt_voucher") +" as c "+ '\n' +
				"     left join "+ CommonService.getTableName(company_id, "vendors") +" as v on v.vendor_id = c.client_id "+ '\n' +
				"     where c.is_first = 1 " + condition + " "+ '\n' +
				" ) as t "+ '\n' +
				" where"+
					"  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +"; "+ '\n' +
				" select ceiling(cast(count(c.pos_debt_voucher_id) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.pos_debt_voucher_id)  as total_rows "+ '\n' +
				" from "+ CommonService.getTableName(company_id, "pos_debt_voucher") +" as c "+ '\n' +
				" left join "+ CommonService.getTableName(company_id, "vendors") +" as v on v.vendor_id = c.client_id "+ '\n' +
				" where c.is_first = 1 " + condition + " "+ '\n' + " "
			);
			// the condition appears in both the page query and the count query
			int count = 1;
			// With both dates set, placeholders 1 and 2 belong to the page query and 3 and 4 to
			// the count query, so each pass binds the list in the same order.
			for (int i = 0; i < 2; i++) {
				for (String param : conditionParams) {
					cs.setString(count++, param);
				}
			}
			// execute is used rather than executeQuery because the batch returns two result sets,
			// read in order through getResultSet and getMoreResults.
			boolean kq = cs.execute();  
            if (kq)
            {
                rs = cs.getResultSet();
				// Each row becomes a new PosDebtVoucher added to the caller's list, so rows
				// already in the list stay ahead of this page.
				while (rs.next()){
					PosDebtVoucher posdebtvoucher = new  PosDebtVoucher(); 
				posdebtvoucher.setPosDebtVoucherId(rs.getLong("pos_debt_voucher_id"));
				posdebtvoucher.setVoucherId(rs.getLong("voucher_id"));
				posdebtvoucher.setVoucherCode(rs.getString("voucher_code"));
				posdebtvoucher.setBranchId(rs.getLong("branch_id")); 
				posdebtvoucher.setAmount(rs.getDouble("amount")); 
				posdebtvoucher.setCurrencyId(rs.getString("currency_id")); 
				posdebtvoucher.setExchangeRate(rs.getDouble("exchange_rate")); 
				posdebtvoucher.setTotalAmount(rs.getDouble("total_amount")); 
				posdebtvoucher.setEffectiveDate(rs.getString("effective_date")); 
				posdebtvoucher.setCreatedById(rs.getLong("created_by_id")); 
				posdebtvoucher.setCreatedByName(rs.getString("created_by_name")); 
				posdebtvoucher.setStatus(rs.getInt("status")); 
				posdebtvoucher.setIsFirst(rs.getBoolean("is_first")); 
				posdebtvoucher.setRemark(rs.getString("remark")); 
				posdebtvoucher.setDebtType(rs.getInt("debt_type")); 
				posdebtvoucher.setClientId(rs.getLong("client_id"));
				posdebtvoucher.setClientName(rs.getString("client_name"));
					/**
					 * thêm vào list
					 */
					listPosDebtVoucher.add(posdebtvoucher);
				}
                // getMoreResults closes the page result set before moving on; if no count result
                // follows, page keeps its earlier values and uid is still set to 1.
                kq = cs.getMoreResults();
                if (kq)
                {
                    rs = cs.getResultSet();
                    if (rs.next())
                    {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
		} catch (Exception ex) {
			logger.error("PosDebtVoucherModelSQL.selectAll : " +ex.getMessage(),ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
