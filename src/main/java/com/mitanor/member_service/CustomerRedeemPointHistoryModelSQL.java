/*
 * Stores and reads customer redeem-point history rows in a per-company SQL Server table through
 * JDBC. Each data method opens a connection for the given company id from SQLConnFactory, resolves
 * the table name with CommonService.getTableName, runs one batch prefixed with SET NOCOUNT ON, and
 * releases the result set, statement and connection in its finally block. Outcomes come back as
 * int codes: -1 when an exception was caught and logged or nothing was returned, otherwise a
 * generated id or 1. The read methods fill an object or list supplied by the caller instead of
 * returning data, and callers reach the class through the single instance from getInstance.
 */
package com.mitanor.member_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerRedeemPointHistoryModelSQL implements CustomerRedeemPointHistoryModel 
{
    /**
     * Holds the one shared instance; it stays null until the first getInstance call creates it.
     */
    private static CustomerRedeemPointHistoryModelSQL _instance = null;
    /**
     * Guards creation so that two threads that both see a null instance cannot both construct one.
     */
    private final static Lock createLock_ = new ReentrantLock();
	/**
	 * Created per runtime class; every data method logs its caught exception here with the stack
	 * trace, because the exception itself is swallowed and only -1 reaches the caller.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Double-checked creation: the outer null test lets every call after the first skip the lock,
	 * and the inner test stops a thread that waited on the lock from building a second instance.
	 */
	public static CustomerRedeemPointHistoryModelSQL getInstance() throws IOException 
    {
        if (_instance == null) 
        {
            createLock_.lock();
            try 
            {
                if (_instance == null) 
                {
                    _instance = new CustomerRedeemPointHistoryModelSQL();
                }
            } 
            finally 
            {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }

        return _instance;
    }
	
	/**
	 * Inserts one row from every field except the id and returns the new identity value, or -1 if
	 * an SQLException was logged or no value came back.
	 */
	@Override
	public int insert(String company_id, CustomerRedeemPointHistory customerredeempointhistory) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs 		= null;
		
		int uid = -1;

		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			
			// The batch ends with SELECT SCOPE_IDENTITY(), and SET NOCOUNT ON suppresses the
			// insert's row count, so the first result executeQuery sees is that identity row. The
			// 21 placeholders must match the column list in order, so a new column needs a new ?
			// and a setter in the same position.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "customer_redeem_point_history")
					 + "([customer_id] ,[customer_name] ,[redeem_code] ,[effective_date] ,[expired_date] "
					 + ",[customer_card_number] ,[customer_card_type_id] ,[cumulative_sales] "
					 + ",[redeem_point_formula_id] ,[redeem_point] ,[quantity] ,[redeem_point_total] "
					 + ",[payment_value] ,[payment_value_total] ,[quantity_used] ,[status] "
					 + ",[remark] ,[created_by] ,[created_date] ,[payment_type] "
					 + ",[payment_gift] ) "
					 + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;"); 
			
			// JDBC parameters are 1-based; each setter takes the current index and advances it, so
			// after the last one count is 22.
			int count = 1;
			cs.setLong(count++, customerredeempointhistory.getCustomerId());
			cs.setString(count++, customerredeempointhistory.getCustomerName());
			cs.setString(count++, customerredeempointhistory.getRedeemCode());
			cs.setString(count++, customerredeempointhistory.getEffectiveDate());
			cs.setString(count++, customerredeempointhistory.getExpiredDate());
			cs.setString(count++, customerredeempointhistory.getCustomerCardNumber());
			cs.setInt(count++, customerredeempointhistory.getCustomerCardTypeId());
			cs.setDouble(count++, customerredeempointhistory.getCumulativeSales());
			cs.setLong(count++, customerredeempointhistory.getRedeemPointFormulaId());
			cs.setDouble(count++, customerredeempointhistory.getRedeemPoint());
			cs.setInt(count++, customerredeempointhistory.getQuantity());
			cs.setDouble(count++, customerredeempointhistory.getRedeemPointTotal());
			cs.setDouble(count++, customerredeempointhistory.getPaymentValue());
			cs.setDouble(count++, customerredeempointhistory.getPaymentValueTotal());
			cs.setInt(count++, customerredeempointhistory.getQuantityUsed());
			cs.setBoolean(count++, customerredeempointhistory.getStatus());
			cs.setString(count++, customerredeempointhistory.getRemark());
			cs.setLong(count++, customerredeempointhistory.getCreatedBy());
			cs.setString(count++, customerredeempointhistory.getCreatedDate());
            cs.setInt(count++, customerredeempointhistory.getPaymentType());
            cs.setString(count++, customerredeempointhistory.getPaymentGift());
			rs = cs.executeQuery();

			// If the batch yields no row, uid keeps its -1 default.
			if (rs.next()) 
			{				
				uid = rs.getInt(1);
			}
		} 
		catch (SQLException ex) 
		{
			logger.error("CustomerRedeemPointHistoryModelSQL.insert : " + ex.getMessage(), ex);
		} 
		finally 
		{
			// Runs whether or not the statement succeeded, releasing in reverse order of opening;
			// any of the three may still be null if an earlier step threw.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Overwrites every column of the row with the matching id from the given object, including
	 * created_by and created_date. The result comes from the trailing SELECT 1, so 1 means only
	 * that the batch ran without error, even when no row had that id; -1 means an SQLException was
	 * logged.
	 */
	@Override
	public int updateByID(String company_id, CustomerRedeemPointHistory customerredeempointhistory) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs		= null;
		
		int uid = -1;

		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
					
			cs = connection.prepareStatement(
					"SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "customer_redeem_point_history")
					 + " set [customer_id] = ? ,[customer_name] = ? ,[redeem_code] = ? ,[effective_date] = ? ,[expired_date] = ? "
					 + ",[customer_card_number] = ? ,[customer_card_type_id] = ? ,[cumulative_sales] = ? "
					 + ",[redeem_point_formula_id] = ? ,[redeem_point] = ? ,[quantity] = ? ,[redeem_point_total] = ? "
					 + ",[payment_value] = ? ,[payment_value_total] = ? ,[quantity_used] = ? ,[status] = ? "
					 + ",[remark] = ? ,[created_by] = ? ,[created_date] = ? ,[payment_type] = ? "
					 + ",[payment_gift] = ? where customer_redeem_point_history_id = ? ; SELECT 1 as result;"); 
			
			int count = 1;
			cs.setLong(count++, customerredeempointhistory.getCustomerId());
			cs.setString(count++, customerredeempointhistory.getCustomerName());
			cs.setString(count++, customerredeempointhistory.getRedeemCode());
			cs.setString(count++, customerredeempointhistory.getEffectiveDate());
			cs.setString(count++, customerredeempointhistory.getExpiredDate());
			cs.setString(count++, customerredeempointhistory.getCustomerCardNumber());
			cs.setInt(count++, customerredeempointhistory.getCustomerCardTypeId());
			cs.setDouble(count++, customerredeempointhistory.getCumulativeSales());
			cs.setLong(count++, customerredeempointhistory.getRedeemPointFormulaId());
			cs.setDouble(count++, customerredeempointhistory.getRedeemPoint());
			cs.setInt(count++, customerredeempointhistory.getQuantity());
			cs.setDouble(count++, customerredeempointhistory.getRedeemPointTotal());
			cs.setDouble(count++, customerredeempointhistory.getPaymentValue());
			cs.setDouble(count++, customerredeempointhistory.getPaymentValueTotal());
			cs.setInt(count++, customerredeempointhistory.getQuantityUsed());
			cs.setBoolean(count++, customerredeempointhistory.getStatus());
			cs.setString(count++, customerredeempointhistory.getRemark());
			cs.setLong(count++, customerredeempointhistory.getCreatedBy());
			cs.setString(count++, customerredeempointhistory.getCreatedDate());
            cs.setInt(count++, customerredeempointhistory.getPaymentType());
            cs.setString(count++, customerredeempointhistory.getPaymentGift());
			// The id is the 22nd parameter, bound last to match the single ? in the WHERE clause.
			cs.setLong(count++, customerredeempointhistory.getCustomerRedeemPointHistoryId());
			rs = cs.executeQuery();

			if (rs.next()) 
			{				
				uid = rs.getInt(1);
			}
		} 
		catch (SQLException ex) 
		{
			logger.error("CustomerRedeemPointHistoryModelSQL.updateByID : " + ex.getMessage(), ex);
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
	 * Deletes the row with the given id and returns 1 from the trailing SELECT 1, whether or not a
	 * row matched, or -1 after a logged SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String customer_redeem_point_history_id) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs		= null;
		int uid = -1;

		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "customer_redeem_point_history")
					 + " where [customer_redeem_point_history_id] = ? ; SELECT 1 as result;");

			cs.setString(1, customer_redeem_point_history_id);			
			rs = cs.executeQuery();

			if (rs.next()) 
			{				
				// Returning from inside the try still runs the finally block, so the resources are
				// closed on this path too.
				return rs.getInt(1);
			}
		} 
		catch (SQLException ex) 
		{
			logger.error("CustomerRedeemPointHistoryModelSQL.deleteByID : " + ex.getMessage(), ex);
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
	 * Copies the first row with the given id into the caller's object and returns 1, or -1 when no
	 * row matches or any exception occurs. Exception rather than SQLException is caught, so a
	 * failure inside a setter also yields -1, and the object may then be partly filled.
	 */
	@Override
	public int selectByID(String company_id, String customer_redeem_point_history_id, CustomerRedeemPointHistory customerredeempointhistory) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs		= null;

		int uid = -1;

		try 

		{
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "customer_redeem_point_history") + " where [customer_redeem_point_history_id] = ?");

			cs.setString(1, customer_redeem_point_history_id);

			rs = cs.executeQuery();

			// Only the first row is read; the object is left untouched when no row matches.
			if (rs.next()) 
			{
				customerredeempointhistory.setCustomerRedeemPointHistoryId(rs.getLong("customer_redeem_point_history_id"));
                customerredeempointhistory.setCustomerId(rs.getLong("customer_id"));
                customerredeempointhistory.setCustomerName(rs.getString("customer_name"));
                customerredeempointhistory.setRedeemCode(rs.getString("redeem_code"));
                customerredeempointhistory.setEffectiveDate(rs.getString("effective_date"));
                customerredeempointhistory.setExpiredDate(rs.getString("expired_date"));
                customerredeempointhistory.setCustomerCardNumber(rs.getString("customer_card_number"));
                customerredeempointhistory.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
                customerredeempointhistory.setCumulativeSales(rs.getDouble("cumulative_sales"));
                customerredeempointhistory.setRedeemPointFormulaId(rs.getLong("redeem_point_formula_id"));
                customerredeempointhistory.setRedeemPoint(rs.getDouble("redeem_point"));
                customerredeempointhistory.setQuantity(rs.getInt("quantity"));
                customerredeempointhistory.setRedeemPointTotal(rs.getDouble("redeem_point_total"));
                customerredeempointhistory.setPaymentValue(rs.getDouble("payment_value"));
                customerredeempointhistory.setPaymentValueTotal(rs.getDouble("payment_value_total"));
                customerredeempointhistory.setQuantityUsed(rs.getInt("quantity_used"));
                customerredeempointhistory.setStatus(rs.getBoolean("status"));
                customerredeempointhistory.setRemark(rs.getString("remark"));
                customerredeempointhistory.setCreatedBy(rs.getLong("created_by"));
                customerredeempointhistory.setCreatedDate(rs.getString("created_date"));
                customerredeempointhistory.setPaymentType(rs.getInt("payment_type"));
                customerredeempointhistory.setPaymentGift(rs.getString("payment_gift"));
				uid = 1;
			}
		} 
		catch (Exception ex) 
		{
			logger.error("CustomerRedeemPointHistoryModelSQL.selectByID : " + ex.getMessage(), ex);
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
	 * Appends every row for the card number to the caller's list, newest effective_date first,
	 * keeping whatever the list already held. It returns 1 after the loop even when no rows
	 * matched, so an empty result with 1 means the card has no history. It returns -1 when an
	 * exception was logged, and the list may then keep the rows added before the failure.
	 */
	@Override
	public int selectAll(String company_id, String customer_card_number, List<CustomerRedeemPointHistory> listCustomerRedeemPointHistory) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs 		= null;
		int uid 					= -1;

		try 
		{
			// The inner try logs the failure, and the outer finally closes resources in both
			// cases.
			try 
			{
				connection = SQLConnFactory.getConnection(company_id);
				
				cs = connection.prepareStatement("SET NOCOUNT ON; select * from " + CommonService.getTableName(company_id, "customer_redeem_point_history") + " where customer_card_number = ? order by effective_date desc ");
						
				cs.setString(1, customer_card_number);

				rs = cs.executeQuery();
				
				while (rs.next()) 
				{
					CustomerRedeemPointHistory customerredeempointhistory = new CustomerRedeemPointHistory();

                    customerredeempointhistory.setCustomerRedeemPointHistoryId(rs.getLong("customer_redeem_point_history_id"));
                    customerredeempointhistory.setCustomerId(rs.getLong("customer_id"));
                    customerredeempointhistory.setCustomerName(rs.getString("customer_name"));
                    customerredeempointhistory.setRedeemCode(rs.getString("redeem_code"));
                    customerredeempointhistory.setEffectiveDate(rs.getString("effective_date"));
                    customerredeempointhistory.setExpiredDate(rs.getString("expired_date"));
                    customerredeempointhistory.setCustomerCardNumber(rs.getString("customer_card_number"));
                    customerredeempointhistory.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
                    customerredeempointhistory.setCumulativeSales(rs.getDouble("cumulative_sales"));
                    customerredeempointhistory.setRedeemPointFormulaId(rs.getLong("redeem_point_formula_id"));
                    customerredeempointhistory.setRedeemPoint(rs.getDouble("redeem_point"));
                    customerredeempointhistory.setQuantity(rs.getInt("quantity"));
                    customerredeempointhistory.setRedeemPointTotal(rs.getDouble("redeem_point_total"));
                    customerredeempointhistory.setPaymentValue(rs.getDouble("payment_value"));
                    customerredeempointhistory.setPaymentValueTotal(rs.getDouble("payment_value_total"));
                    customerredeempointhistory.setQuantityUsed(rs.getInt("quantity_used"));
                    customerredeempointhistory.setStatus(rs.getBoolean("status"));
                    customerredeempointhistory.setRemark(rs.getString("remark"));
                    customerredeempointhistory.setCreatedBy(rs.getLong("created_by"));
                    customerredeempointhistory.setCreatedDate(rs.getString("created_date"));
                    customerredeempointhistory.setPaymentType(rs.getInt("payment_type"));
                    customerredeempointhistory.setPaymentGift(rs.getString("payment_gift"));

					listCustomerRedeemPointHistory.add(customerredeempointhistory);
				}
				uid = 1;
			} 
			catch (Exception ex) 
			{
				logger.error("CustomerRedeemPointHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
			}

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
	 * Fetches one page of a card's history into the list and writes the total page and row counts
	 * into page. It returns 1 once the page rows are read and -1 otherwise.
	 */
	@Override
	public int selectSearchAll(String company_id, CustomerRedeemPointHistory obj, String page_size, String page_index, List<CustomerRedeemPointHistory> listCustomerRedeemPointHistory, PagingInfo page) 
	{
		Connection connection		= null;
		ResultSet  rs  				= null;
		PreparedStatement cs 		= null;

		int uid 					= -1;

		try 
		{
			// Parsing happens inside the try, but a NumberFormatException is not an SQLException,
			// so it reaches the caller; finally still runs on the null resources. Example:
			// page_index 3 and page_size 10 give Lower 20 and Upper 31, so the filter stt > 20 and
			// stt < 31 keeps rows 21 to 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);			
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			
			connection 	 = SQLConnFactory.getConnection(company_id);
			// The batch has two SELECTs. The first numbers the card's rows with ROW_NUMBER by
			// effective_date descending and keeps the page window. The second returns total_pages
			// as the ceiling of count divided by page_size, so 25 rows at size 10 give 3, and
			// total_rows as the count. page_size goes into the text only after parseInt has
			// accepted it.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  select t.* \n"
					+ "  from ( "
					+ "     select "
					+ "         ROW_NUMBER() OVER (ORDER BY c.effective_date desc) as stt, \n"					
                    + "         c.* \n"
                    + "     from " + CommonService.getTableName(company_id, "customer_redeem_point_history") + " as c \n"
                    + "     where c.customer_card_number = ? \n"
                    + " ) as t \n"
                    + "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + " SELECT CEILING(CAST(count(c.customer_redeem_point_history_id) AS DECIMAL(18,2))/CAST(" + page_size + " AS DECIMAL(18,2))) as  total_pages ,COUNT(c.customer_redeem_point_history_id) as total_rows  from " + CommonService.getTableName(company_id, "customer_redeem_point_history") + " as c \n"
                    + " where c.customer_card_number = ? \n" );
			
			// Both SELECTs filter on the card number, so both placeholders get the same value; the
			// other fields of obj are not used.
			cs.setString(1, obj.getCustomerCardNumber());
			cs.setString(2, obj.getCustomerCardNumber());
			
			// execute returns true when the first result is a result set, which SET NOCOUNT ON
			// makes the page rows; if it returns false, nothing is read and -1 is returned.
			boolean kq = cs.execute();
			if(kq)
			{
				rs = cs.getResultSet();
				
				while(rs.next())
		        {
					CustomerRedeemPointHistory customerredeempointhistory = new CustomerRedeemPointHistory();

                    customerredeempointhistory.setCustomerRedeemPointHistoryId(rs.getLong("customer_redeem_point_history_id"));
                    customerredeempointhistory.setCustomerId(rs.getLong("customer_id"));
                    customerredeempointhistory.setCustomerName(rs.getString("customer_name"));
                    customerredeempointhistory.setRedeemCode(rs.getString("redeem_code"));
                    customerredeempointhistory.setEffectiveDate(rs.getString("effective_date"));
                    customerredeempointhistory.setExpiredDate(rs.getString("expired_date"));
                    customerredeempointhistory.setCustomerCardNumber(rs.getString("customer_card_number"));
                    customerredeempointhistory.setCustomerCardTypeId(rs.getInt("customer_card_type_id"));
                    customerredeempointhistory.setCumulativeSales(rs.getDouble("cumulative_sales"));
                    customerredeempointhistory.setRedeemPointFormulaId(rs.getLong("redeem_point_formula_id"));
                    customerredeempointhistory.setRedeemPoint(rs.getDouble("redeem_point"));
                    customerredeempointhistory.setQuantity(rs.getInt("quantity"));
                    customerredeempointhistory.setRedeemPointTotal(rs.getDouble("redeem_point_total"));
                    customerredeempointhistory.setPaymentValue(rs.getDouble("payment_value"));
                    customerredeempointhistory.setPaymentValueTotal(rs.getDouble("payment_value_total"));
                    customerredeempointhistory.setQuantityUsed(rs.getInt("quantity_used"));
                    customerredeempointhistory.setStatus(rs.getBoolean("status"));
                    customerredeempointhistory.setRemark(rs.getString("remark"));
                    customerredeempointhistory.setCreatedBy(rs.getLong("created_by"));
                    customerredeempointhistory.setCreatedDate(rs.getString("created_date"));
                    customerredeempointhistory.setPaymentType(rs.getInt("payment_type"));
                    customerredeempointhistory.setPaymentGift(rs.getString("payment_gift"));

					listCustomerRedeemPointHistory.add(customerredeempointhistory);
				}
				// getMoreResults closes the current result set and moves to the count query's
				// result.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					
					// The aggregate query yields one row, so page is set once; if that result is
					// absent, page keeps its previous values.
					while(rs.next())
			        {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set even when the count result was missing, so 1 does not guarantee that page
				// was updated.
				uid = 1;
			}
		} 
		catch (SQLException ex) 
		{
			logger.error("CustomerRedeemPointHistoryModelSQL.selectSearchAll : " + ex.getMessage(), ex);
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
