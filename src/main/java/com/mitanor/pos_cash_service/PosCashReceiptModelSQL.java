/*
 * Reads and writes rows of the per-company pos_cash_receipt table on SQL Server through one shared
 * instance obtained from getInstance. Each data method opens its own connection from
 * SQLConnFactory for the given company and builds table names through CommonService.getTableName.
 * It runs a batch that starts with SET NOCOUNT ON, then closes the result set, statement and
 * connection in finally. Results come back as an int: 1 for success, and -1 when input checks fail
 * or a caught exception is logged. Rows read are copied into caller-supplied objects or lists, and
 * new keys come only from insert, which asks SQLCommon for a cash_receipt_id before writing the
 * row.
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

/*
Java mssql Data access object (DAO) for table [pos_cash_receipt]
*/
public class PosCashReceiptModelSQL implements PosCashReceiptModel
{
	/**
	 * Lazily created shared instance; it is written once under createLock_ and then returned by
	 * every later getInstance call.
	 */
	private static PosCashReceiptModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Uses double-checked creation: the unlocked null test skips the lock once the instance
	 * exists. The second test under the lock stops two threads that both saw null from each
	 * creating an instance.
	 */
	public static PosCashReceiptModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
        	createLock_.lock();
            try 
            {
                if (_instance == null)
                {
                	_instance = new PosCashReceiptModelSQL();        
                }
            }
            finally
            {
            	createLock_.unlock();
            }
        }              
        return _instance;
    }
    
	/**
	 * Passes SQLCommon the table, key column, date column, prefix CR and the effective date to get
	 * the next id. Any exception is logged and the empty string is returned, which insert treats
	 * as failure.
	 */
	private String getCashReceiptId(String company_id, Date effective_date)
	{
		String invoice_code = "";
		try
		{
			invoice_code = SQLCommon.getInstance().getCreatedId(company_id, "pos_cash_receipt", "cash_receipt_id", "effective_date", "CR", effective_date);
		}
		catch (Exception exe) {logger.error("PosCashReceiptModelSQL.getCashReceiptId : " +  exe.getMessage(), exe);}
		return invoice_code;
	}
	
	/**
	 * Checks the effective date, generates the key, writes it into poscashreceipt and inserts all
	 * 21 columns. Returns 1 when the trailing SELECT 1 row is read, otherwise -1.
	 */
	@Override
	public int insert(String company_id, PosCashReceipt poscashreceipt)
    {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
    	int uid = -1;
    	try
    	{
    		// Rejects a missing or empty effective date before any database work, since the
    		// generated key depends on it.
    		if(poscashreceipt.getEffectiveDate() == null || poscashreceipt.getEffectiveDate().equals(""))return uid;
    		   		
    		Date effective_date = CommonService.getEffectiveDate(poscashreceipt.getEffectiveDate());
    		// If CommonService gives no Date for the string, the insert also ends with -1 without
    		// touching the database.
    		if(effective_date == null)return uid;
    		//create cash_receipt_id
    		String cash_receipt_id = this.getCashReceiptId(company_id, effective_date);
    		if(cash_receipt_id == null || cash_receipt_id.equals(""))return uid;
    		// The caller's object gets the new id before the row is written, so it keeps that id
    		// even if the insert below fails.
    		poscashreceipt.setCashReceiptId(cash_receipt_id);
    		
			connection = SQLConnFactory.getConnection(company_id);;
			// SET NOCOUNT ON suppresses the insert's row-count result, so executeQuery receives
			// the SELECT 1 row as the batch's first result. The 21 placeholders follow the column
			// list order.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; " + 
				" insert into " + CommonService.getTableName(company_id, "pos_cash_receipt") + 
					"( [cash_receipt_id] ,[voucher_id] ,[voucher_code] ,[branch_id] ,[cash_type_id] ,[amount] ,[currency_id] ,[exchange_rate] ,[total_amount] ,[effective_date] ,[receipt_by] ,[receipt_from] ,[remark] ,[created_date] ,[created_by_id] ,[created_by_name] ,[status] ,[client_id] ,[bank_id] ,[bank_name],[reason_id]) " +  
				" values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " + 
				" SELECT 1 as result; ");

		    // Parameter index advanced after every bind; binds must stay in the column list's
		    // order. The effective date is stored as the original string, not the parsed Date.
		    int count = 1;
		    
		    cs.setString(count++, UtilityConvert.ConvertString(cash_receipt_id));
		    cs.setLong(count++, poscashreceipt.getVoucherId());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getVoucherCode()));
		    cs.setLong(count++, poscashreceipt.getBranchId());
		    cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceipt.getCashTypeId()));
		    cs.setDouble(count++, poscashreceipt.getAmount());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCurrencyId()));
		    cs.setDouble(count++, poscashreceipt.getExchangeRate());
		    cs.setDouble(count++, poscashreceipt.getTotalAmount());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getEffectiveDate()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReceiptBy()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReceiptFrom()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getRemark()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCreatedDate()));
		    cs.setLong(count++, poscashreceipt.getCreatedById());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCreatedByName()));
		    cs.setInt(count++, poscashreceipt.getStatus());
		    cs.setLong(count++, poscashreceipt.getClientId());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getBankId()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getBankName()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReasonId()));
		    
		    // Reaching this row means the insert statement ran without error, so uid becomes the
		    // constant 1.
		    rs = cs.executeQuery();
			if(rs.next())
			{
	    		uid = rs.getInt(1);	  			
	    	}
    	}
    	catch (SQLException ex) 
    	{
    		// Only SQLException is caught: the error is logged and -1 returned. Any other
    		// exception leaves the method after the finally block runs.
    		logger.error("PosCashReceiptModelSQL.insert : " +  ex.getMessage(), ex);		   
 		}
    	finally
    	{
    		// Closes in reverse order of opening; each object is passed to safeClose even if an
    		// earlier step left it null.
    		SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
    	}
    	return uid;
    }
	
	/**
	 * Overwrites every column except the key for the row whose cash_receipt_id matches
	 * poscashreceipt, including the created date and creator fields. The SELECT 1 runs regardless
	 * of how many rows matched, so 1 means the batch ran, not that a row changed.
	 */
	@Override
	public int updateByID(String company_id, PosCashReceipt poscashreceipt)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);;
			cs = connection.prepareStatement(  
					"SET NOCOUNT ON ; " +  
					" update " + CommonService.getTableName(company_id, "pos_cash_receipt") + 
					" set [voucher_id] = ? ,[voucher_code] = ? ,[branch_id] = ? ,[cash_type_id] = ? ,[amount] = ? ,[currency_id] = ? ,[exchange_rate] = ? ,[total_amount] = ? ,[effective_date] = ? ,[receipt_by] = ? ,[receipt_from] = ? ,[remark] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[status] = ? ,[client_id] = ? ,[bank_id] = ? ,[bank_name] = ? ,[reason_id] = ? " +  
					" where cash_receipt_id = ? ; " +  
					" SELECT 1 as result; " );

			// Bind order mirrors the SET list, with the key bound last at index 21 for the where
			// clause.
			int count = 1;
		    
		    cs.setLong(count++, poscashreceipt.getVoucherId());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getVoucherCode()));
		    cs.setLong(count++, poscashreceipt.getBranchId());
		    cs.setInt(count++, UtilityConvert.ConvertInteger(poscashreceipt.getCashTypeId()));
		    cs.setDouble(count++, poscashreceipt.getAmount());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCurrencyId()));
		    cs.setDouble(count++, poscashreceipt.getExchangeRate());
		    cs.setDouble(count++, poscashreceipt.getTotalAmount());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getEffectiveDate()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReceiptBy()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReceiptFrom()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getRemark()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCreatedDate()));
		    cs.setLong(count++, poscashreceipt.getCreatedById());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCreatedByName()));
		    cs.setInt(count++, poscashreceipt.getStatus());
		    cs.setLong(count++, poscashreceipt.getClientId());
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getBankId()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getBankName()));
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getReasonId()));
		    
		    cs.setString(count++, UtilityConvert.ConvertString(poscashreceipt.getCashReceiptId()));
		    
		    rs = cs.executeQuery();
			if(rs.next())
			{
		  		uid = rs.getInt(1);
		  	}
		}
		catch (SQLException ex) 
		{
			logger.error("PosCashReceiptModelSQL.updateByID : " +  ex.getMessage(), ex);
		}	
		finally
		{
			SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Removes the row with the given id. As with update, 1 is returned whenever the batch
	 * completes, including when no row had that id.
	 */
	@Override
	public int deleteByID(String company_id, String cash_receipt_id)
	{
		Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;
		
    	int uid = -1;
    	try
		{
			connection = SQLConnFactory.getConnection(company_id);;
			cs = connection.prepareStatement( 
					"SET NOCOUNT ON; " + 
					" delete " + CommonService.getTableName(company_id, "pos_cash_receipt") + 
					" where [cash_receipt_id] = ? ; " + 
			  		" SELECT 1 as result; ");
			cs.setString(1, cash_receipt_id);
			rs = cs.executeQuery();	
			if(rs.next())
			{
		  		uid = rs.getInt(1);	  			  		
		  	}
		}
		catch (SQLException ex) 
		{
			logger.error("PosCashReceiptModelSQL.deleteByID : " +  ex.getMessage(), ex);
		}
    	finally
		{
    		SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
		}
    	return uid;
	}
	
	/**
	 * Fills the caller's poscashreceipt from the matching row and returns 1. When no row matches
	 * it returns -1 and leaves the object unchanged.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String cash_receipt_id, PosCashReceipt poscashreceipt)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
    	int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);;
			// The left join adds reason_name from master_data rows in group MASTER_CASH_TYPE for
			// the requested language, so a missing entry gives a null name rather than dropping
			// the receipt. total_amount_text comes from a per-company database function applied to
			// total_amount, with null read as 0.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n" + 
					" select \n" + 
					"       c.*, \n" + 
					"       m.master_data_name as reason_name, \n" + 
					"	    " +  CommonService.getTableName(company_id, "redNumberToText") + "(isnull(c.total_amount,0)) as total_amount_text \n" +
					" from " + CommonService.getTableName(company_id, "pos_cash_receipt")  + " as c \n" + 
					" 	 left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n" + 
					" where [cash_receipt_id] = ? \n ");
			// Index 1 is the join's language placeholder, which comes before the where placeholder
			// in the SQL text.
			cs.setString(1, language_id);
			cs.setString(2, cash_receipt_id);
			rs = cs.executeQuery();
			if(rs.next()) 
			{	
				poscashreceipt.setCashReceiptId(rs.getString("cash_receipt_id"));
		  		poscashreceipt.setVoucherId(rs.getLong("voucher_id"));
		  		poscashreceipt.setVoucherCode(rs.getString("voucher_code"));
		  		poscashreceipt.setBranchId(rs.getLong("branch_id"));
		  		poscashreceipt.setCashTypeId(rs.getInt("cash_type_id"));
		  		poscashreceipt.setAmount(rs.getDouble("amount"));
		  		poscashreceipt.setCurrencyId(rs.getString("currency_id"));
		  		poscashreceipt.setExchangeRate(rs.getDouble("exchange_rate"));
		  		poscashreceipt.setTotalAmount(rs.getDouble("total_amount"));
		  		// Only this method fills the total amount text; the list queries do not select it.
		  		poscashreceipt.setTotalAmountText(rs.getString("total_amount_text"));
		  		poscashreceipt.setEffectiveDate(rs.getString("effective_date"));
		  		poscashreceipt.setReceiptBy(rs.getString("receipt_by"));
		  		poscashreceipt.setReceiptFrom(rs.getString("receipt_from"));
		  		poscashreceipt.setRemark(rs.getString("remark"));
		  		poscashreceipt.setCreatedDate(rs.getString("created_date"));
		  		poscashreceipt.setCreatedById(rs.getLong("created_by_id"));
		  		poscashreceipt.setCreatedByName(rs.getString("created_by_name"));
		  		poscashreceipt.setStatus(rs.getInt("status"));
		  		poscashreceipt.setClientId(rs.getLong("client_id"));
		  		poscashreceipt.setBankId(rs.getString("bank_id"));
		  		poscashreceipt.setBankName(rs.getString("bank_name"));
		  		poscashreceipt.setReasonId(rs.getString("reason_id"));
		  		poscashreceipt.setReasonName(rs.getString("reason_name"));
		  		
	  			uid = 1;
	    	}
		}
  		catch (Exception ex) 
  		{
  			logger.error("PosCashReceiptModelSQL.selectByID : " +  ex.getMessage(), ex);
  		}
  		finally
  		{
  			SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
  		}
  		return uid;
	}
	
	/**
	 * Appends every receipt of the company to listPosCashReceipt, with no filter or ordering, and
	 * returns 1 even when there are none. The list is not cleared first, and on an exception it
	 * may keep the rows read before the failure.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<PosCashReceipt> listPosCashReceipt)
    {		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
    	int uid = -1;
    	try
    	{
    		connection = SQLConnFactory.getConnection(company_id);;  
    		cs = connection.prepareStatement( 
    				"SET NOCOUNT ON; \n" + 
    				" select c.*,m.master_data_name as reason_name \n" + 
    				" from " + CommonService.getTableName(company_id, "pos_cash_receipt") + " as c \n" + 
    				" left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n ");
    		cs.setString(1, language_id);
    		
	    	rs = cs.executeQuery();
			while(rs.next()) 
			{  				
				PosCashReceipt poscashreceipt = new PosCashReceipt();								
				poscashreceipt.setCashReceiptId(rs.getString("cash_receipt_id"));
		  		poscashreceipt.setVoucherId(rs.getLong("voucher_id"));
		  		poscashreceipt.setVoucherCode(rs.getString("voucher_code"));
		  		poscashreceipt.setBranchId(rs.getLong("branch_id"));
		  		poscashreceipt.setCashTypeId(rs.getInt("cash_type_id"));
		  		poscashreceipt.setAmount(rs.getDouble("amount"));
		  		poscashreceipt.setCurrencyId(rs.getString("currency_id"));
		  		poscashreceipt.setExchangeRate(rs.getDouble("exchange_rate"));
		  		poscashreceipt.setTotalAmount(rs.getDouble("total_amount"));
		  		poscashreceipt.setEffectiveDate(rs.getString("effective_date"));
		  		poscashreceipt.setReceiptBy(rs.getString("receipt_by"));
		  		poscashreceipt.setReceiptFrom(rs.getString("receipt_from"));
		  		poscashreceipt.setRemark(rs.getString("remark"));
		  		poscashreceipt.setCreatedDate(rs.getString("created_date"));
		  		poscashreceipt.setCreatedById(rs.getLong("created_by_id"));
		  		poscashreceipt.setCreatedByName(rs.getString("created_by_name"));
		  		poscashreceipt.setStatus(rs.getInt("status"));
		  		poscashreceipt.setClientId(rs.getLong("client_id"));
		  		poscashreceipt.setBankId(rs.getString("bank_id"));
		  		poscashreceipt.setBankName(rs.getString("bank_name"));
		  		poscashreceipt.setReasonId(rs.getString("reason_id"));
		  		poscashreceipt.setReasonName(rs.getString("reason_name"));
		  		
				listPosCashReceipt.add(poscashreceipt);
			}
	    	uid = 1;
    	}
    	catch (Exception ex) 
    	{
    		logger.error("PosCashReceiptModelSQL.selectAll : " +  ex.getMessage(), ex);
		}
    	finally
    	{
    		SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
    	}
    	return uid;
    }
	
	/**
	 * Builds an optional filter from obj and returns one page of rows ordered by effective date
	 * descending, then client id ascending. It also writes the total page and row counts into
	 * page.
	 */
	@Override
	public int selectAll(String company_id, String language_id, PosCashReceipt obj, String page_size, String page_index, List<PosCashReceipt> listPosCashReceipt, PagingInfo page)
	{		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		
		int uid = -1;			
		try
		{					
			// Page bounds exclude both ends of the ROW_NUMBER value: page_index 2 with page_size
			// 10 gives Lower 10 and Upper 21, selecting rows 11 to 20. A non-numeric index or size
			// throws NumberFormatException, which is caught and gives -1.
			int Lower = (Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
	        int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
	        
	        String condition = "";
	        // Filter values in placeholder order; the first condition added has no leading and,
	        // and each later one does.
	        ArrayList parameter = new ArrayList();
	        if(obj != null)
			{
	        	// A cash type of 0 still filters, unlike client and branch, which need a positive
	        	// id to be used.
	        	if(obj.getCashTypeId() >= 0)
				{
					condition += " c.cash_type_id = ? "; parameter.add(obj.getCashTypeId());
				}
				if(obj.getClientId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.client_id = ? " : " c.client_id = ? "); parameter.add(obj.getClientId());
				}
				if(obj.getBranchId() > 0)
				{
					condition += (parameter.size() > 0 ? " and c.branch_id = ? " : " c.branch_id = ? "); parameter.add(obj.getBranchId());
				}
				if(obj.getBankId() != null && !obj.getBankId().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.bank_id = ? " : " c.bank_id = ? "); parameter.add(obj.getBankId());
				}
				if(obj.getReasonId() != null && !obj.getReasonId().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.reason_id = ? " : " c.reason_id = ? "); parameter.add(obj.getReasonId());
				}
				// Text filters match substrings by wrapping the value in % for like.
				if(obj.getReceiptBy() != null && !obj.getReceiptBy().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.receipt_by like ? " : " c.receipt_by like ? "); parameter.add("%" + obj.getReceiptBy() + "%");
				}
				if(obj.getReceiptFrom() != null && !obj.getReceiptFrom().equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.receipt_from like ? " : " c.receipt_from like ? "); parameter.add("%" + obj.getReceiptFrom() + "%");
				}
				if(obj.getCashReceiptId()  != null && !obj.getCashReceiptId() .equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.cash_receipt_id like ? " : " c.cash_receipt_id like ? "); parameter.add("%" + obj.getCashReceiptId() + "%");
				}
				// The effective date in obj acts as the inclusive lower bound of the date range.
				if(obj.getEffectiveDate()  != null && !obj.getEffectiveDate() .equals(""))
				{
					condition += (parameter.size() > 0 ? " and c.effective_date >= ? " : " c.effective_date >= ? "); parameter.add(obj.getEffectiveDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					// The end date is trimmed and extended to the end of that day, so a date D
					// becomes 'D 23:59:59.998' and receipts later on D still match.
					condition += (parameter.size() > 0 ? " and c.effective_date <= ? " : " c.effective_date <= ? "); parameter.add(obj.getToDate().trim() + " 23:59:59.998" );
				}	
			}
			
	        connection = SQLConnFactory.getConnection(company_id);
	        // One batch returns two result sets: the numbered page, then a count query that reuses
	        // the same condition text without the master_data join. The count gives total_rows,
	        // and total_pages is that count divided by page_size rounded up, so 25 rows with size
	        // 10 gives 3 pages.
	        cs = connection.prepareStatement(  
	  				"SET NOCOUNT ON;  " + 
	  				" select t.* " + 
					" from ( " +
					" 		select " + 
					" 		    ROW_NUMBER() OVER (ORDER BY c.effective_date desc, c.client_id asc) as stt, " + 
					" 		    c.*, " + 
					" 		    m.master_data_name as reason_name " + 
					" 		from " + CommonService.getTableName(company_id, "pos_cash_receipt") + " as c " + 
					" 		left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.reason_id and m.group_id = 'MASTER_CASH_TYPE' and m.language_id = ? \n"  +
						(condition.equals( "") ? " " : "    where " + condition) + 
					" ) as t " + 
					" where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; " + 
					" select ceiling(cast(count(c.cash_receipt_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.cash_receipt_id) as total_rows " + 
					" from " + CommonService.getTableName(company_id, "pos_cash_receipt") + " as c " + 
					(condition.equals( "") ? " " : " where " + condition) + " ");
	        
	        int count = 1;
	        // the language filter comes first, then the conditions of the page query and of the count query
	        cs.setString(count++, language_id);
	    	// Binds the conditions for the page query; every value is sent as a string, including
	    	// numeric ids.
	    	for(int i = 0; i < parameter.size(); i ++)
			{
				cs.setString(count++, parameter.get(i).toString()); 
			}
	    	// Binds the same values again for the count query's copy of the condition.
	    	for(int i = 0; i < parameter.size(); i ++)
			{
				cs.setString(count++, parameter.get(i).toString()); 
			}
	
	    	// SET NOCOUNT ON keeps row counts from coming first, so a true result here means the
	    	// page's result set is current.
	    	boolean kq = cs.execute();
	    	if(kq)
	    	{
	    		rs = cs.getResultSet();
	    		while(rs.next())
	    		{
	    			PosCashReceipt poscashreceipt = new PosCashReceipt();								
    				poscashreceipt.setCashReceiptId(rs.getString("cash_receipt_id"));
    		  		poscashreceipt.setVoucherId(rs.getLong("voucher_id"));
    		  		poscashreceipt.setVoucherCode(rs.getString("voucher_code"));
    		  		poscashreceipt.setBranchId(rs.getLong("branch_id"));
    		  		poscashreceipt.setCashTypeId(rs.getInt("cash_type_id"));
    		  		poscashreceipt.setAmount(rs.getDouble("amount"));
    		  		poscashreceipt.setCurrencyId(rs.getString("currency_id"));
    		  		poscashreceipt.setExchangeRate(rs.getDouble("exchange_rate"));
    		  		poscashreceipt.setTotalAmount(rs.getDouble("total_amount"));
    		  		poscashreceipt.setEffectiveDate(rs.getString("effective_date"));
    		  		poscashreceipt.setReceiptBy(rs.getString("receipt_by"));
    		  		poscashreceipt.setReceiptFrom(rs.getString("receipt_from"));
    		  		poscashreceipt.setRemark(rs.getString("remark"));
    		  		poscashreceipt.setCreatedDate(rs.getString("created_date"));
    		  		poscashreceipt.setCreatedById(rs.getLong("created_by_id"));
    		  		poscashreceipt.setCreatedByName(rs.getString("created_by_name"));
    		  		poscashreceipt.setStatus(rs.getInt("status"));
    		  		poscashreceipt.setClientId(rs.getLong("client_id"));
    		  		poscashreceipt.setBankId(rs.getString("bank_id"));
    		  		poscashreceipt.setBankName(rs.getString("bank_name"));
    		  		poscashreceipt.setReasonId(rs.getString("reason_id"));
    		  		poscashreceipt.setReasonName(rs.getString("reason_name"));
    		  		
    				listPosCashReceipt.add(poscashreceipt);
	    		}
	    		// getMoreResults moves to the count query's result and closes the page result set,
	    		// whose reference rs is then replaced.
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
	    	    // uid is set to 1 once the page was read, even if no count row was found.
	    	    uid = 1;
	    	}
	    	
	    }
		catch (Exception ex) 
		{
			logger.error("PosCashReceiptModelSQL.selectAll : " +  ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
