/*
 * Saves and reads customer claiming-debt records in a per-company SQL Server table, whose name
 * comes from CommonService.getTableName, through one lazily created shared instance. Each method
 * opens its own connection with SQLConnFactory, runs one parameterised batch, copies columns
 * between the result and a CustomerClaimingDebts object, and closes the result set, statement and
 * connection in finally. Results are int codes: -1 when an exception is caught or an expected row
 * is missing, otherwise the new key or 1. selectAll adds optional filters taken from a sample
 * object and page numbering, and fills a list and a PagingInfo that the caller supplies. Deletion
 * only sets status to 0.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state, so every method works only on its arguments and local JDBC objects.
 */
public class CustomerClaimingDebtsModelSQL implements CustomerClaimingDebtsModel {
	/**
	 * Set once by getInstance and then shared by every caller.
	 */
	private static CustomerClaimingDebtsModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made under
	 * the lock, stops two threads that both saw null from creating two instances.
	 */
	public static CustomerClaimingDebtsModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CustomerClaimingDebtsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one row and returns the identity key the server generates, or -1. SET NOCOUNT ON
	 * suppresses the insert's update count, so the first result executeQuery sees is the SELECT
	 * SCOPE_IDENTITY() row. SCOPE_IDENTITY gives the key created by this insert in this scope.
	 */
	@Override
	public int insert(String company_id, CustomerClaimingDebts customerclaimingdebts) {
		int uid = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
					+ CommonService.getTableName(company_id, "customer_claiming_debts")
					+ "([customer_id] " + ",[customer_name] "
					+ ",[effective_date] " + ",[customer_currency] "
					+ ",[customer_amount] " + ",[exchange_rate] "
					+ ",[current_currency] " + ",[current_amount] "
					+ ",[remark] " + ",[created_by_id] "
				        + ",[created_by_name] " + ",[status])"
					+ "  values (?,?,?,?,?," + "?,?,?,?,?," + "?,?);" + "  SELECT SCOPE_IDENTITY() as result;");
			// The placeholders are bound by position through count, so the setter order must match
			// the column list exactly; a new column needs its setter at the same position.
			int count = 1;
			cs.setLong(count++, customerclaimingdebts.getCustomerId());
			cs.setString(count++, customerclaimingdebts.getCustomerName());
			cs.setString(count++, customerclaimingdebts.getEffectiveDate());
			cs.setString(count++, customerclaimingdebts.getCustomerCurrency());
			cs.setDouble(count++, customerclaimingdebts.getCustomerAmount());
			cs.setDouble(count++, customerclaimingdebts.getExchangeRate());
			cs.setString(count++, customerclaimingdebts.getCurrentCurrency());
			cs.setDouble(count++, customerclaimingdebts.getCurrentAmount());
			cs.setString(count++, customerclaimingdebts.getRemark());
			cs.setLong(count++, customerclaimingdebts.getCreatedById());
			cs.setString(count++, customerclaimingdebts.getCreatedByName());
			cs.setInt(count++, customerclaimingdebts.getStatus());
			rs = cs.executeQuery();
			if (rs.next()) {
				// The generated key is read as an int, so the handler's uid > 0 test works on this
				// value.
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CustomerClaimingDebtsModelSQL.insert : " + ex.getMessage(), ex);
			// finally still runs after this return, so the resources are closed and -1 is
			// returned.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Overwrites all twelve columns, including status and the created-by fields, for the row whose
	 * claiming_debt_id matches. The trailing SELECT 1 always yields a row, so the method returns 1
	 * whenever the batch runs without error, even if no record has that id.
	 */
	@Override
	public int updateByID(String company_id, CustomerClaimingDebts customerclaimingdebts) {
		int uid = -1;
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
					cs = connection.prepareStatement("SET NOCOUNT ON ; " + "update "
							+ CommonService.getTableName(company_id, "customer_claiming_debts")
							+ " set [customer_id] = ? " + ",[customer_name] = ? "
							+ ",[effective_date] = ? " + ",[customer_currency] = ? "
							+ ",[customer_amount] = ? " + ",[exchange_rate] = ? "
							+ ",[current_currency] = ? " + ",[current_amount] = ? "
							+ ",[remark] = ? " + ",[created_by_id] = ? "
							+ ",[created_by_name] = ? " + ",[status] = ? " + "where claiming_debt_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, customerclaimingdebts.getCustomerId());
			cs.setString(count++, customerclaimingdebts.getCustomerName());
			cs.setString(count++, customerclaimingdebts.getEffectiveDate());
			cs.setString(count++, customerclaimingdebts.getCustomerCurrency());
			cs.setDouble(count++, customerclaimingdebts.getCustomerAmount());
			cs.setDouble(count++, customerclaimingdebts.getExchangeRate());
			cs.setString(count++, customerclaimingdebts.getCurrentCurrency());
			cs.setDouble(count++, customerclaimingdebts.getCurrentAmount());
			cs.setString(count++, customerclaimingdebts.getRemark());
			cs.setLong(count++, customerclaimingdebts.getCreatedById());
			cs.setString(count++, customerclaimingdebts.getCreatedByName());
			cs.setInt(count++, customerclaimingdebts.getStatus());
			// The id is bound last because the where placeholder follows the twelve set
			// placeholders.
			cs.setLong(count++, customerclaimingdebts.getClaimingDebtId());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("CustomerClaimingDebtsModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
	}
	return uid;
   }

   /**
    * Marks a row deleted by setting status to 0 and keeps the row. The id is bound as a string and
    * converted by the server. As in updateByID, SELECT 1 makes the result 1 even when no row
    * matched.
    */
   @Override
   public int deleteByID(String company_id, String claiming_debt_id) {
	   int uid = -1;
	   Connection connection = null;
	   ResultSet rs = null;
	   PreparedStatement cs = null;
	   try {
		   connection = SQLConnFactory.getConnection(company_id);
		   cs = connection.prepareStatement("SET NOCOUNT ON; update "
				   + CommonService.getTableName(company_id, "customer_claiming_debts") + " set [status] = 0"
				   + " where [claiming_debt_id] = ? ; SELECT 1 as result;");
		   cs.setString(1, claiming_debt_id);
		   rs =  cs.executeQuery();
		   if (rs.next()) {
			   uid = rs.getInt(1);
		   }

	   } catch (SQLException ex) {
			logger.error("CustomerClaimingDebtsModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object in place and returns 1 when a row is found, -1 otherwise. It
	 * catches every Exception, so a failure while copying columns also gives -1. There is no
	 * status filter, so rows with status 0 are still returned.
	 */
	@Override
	public int selectByID(String company_id, String claiming_debt_id, CustomerClaimingDebts customerclaimingdebts) {
	   int uid = -1;
	   Connection connection = null;
	   ResultSet rs = null;
	   PreparedStatement cs = null;
	   try {
		   connection = SQLConnFactory.getConnection(company_id);
		   cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
				   + CommonService.getTableName(company_id, "customer_claiming_debts") + " where [claiming_debt_id] = ?");
		   cs.setString(1, claiming_debt_id);
		   rs =  cs.executeQuery();
		   // Only the first returned row is copied.
		   if (rs.next()) {
			   customerclaimingdebts.setClaimingDebtId(rs.getLong("claiming_debt_id"));
			   customerclaimingdebts.setCustomerId(rs.getLong("customer_id"));
			   customerclaimingdebts.setCustomerName(rs.getString("customer_name"));
			   customerclaimingdebts.setEffectiveDate(rs.getString("effective_date"));
			   customerclaimingdebts.setCustomerCurrency(rs.getString("customer_currency"));
			   customerclaimingdebts.setCustomerAmount(rs.getDouble("customer_amount"));
			   customerclaimingdebts.setExchangeRate(rs.getDouble("exchange_rate"));
			   customerclaimingdebts.setCurrentCurrency(rs.getString("current_currency"));
			   customerclaimingdebts.setCurrentAmount(rs.getDouble("current_amount"));
			   customerclaimingdebts.setRemark(rs.getString("remark"));
			   customerclaimingdebts.setCreatedById(rs.getLong("created_by_id"));
			   customerclaimingdebts.setCreatedByName(rs.getString("created_by_name"));
			   customerclaimingdebts.setStatus(rs.getInt("status"));
			   uid = 1;
		   }

	   } catch (Exception ex) {
		   logger.error("CustomerClaimingDebtsModelSQL.selectByID : " + ex.getMessage(), ex);
		   return uid;
	   } finally {
		   SQLConnFactory.safeClose(rs);
		   SQLConnFactory.safeClose(cs);
		   SQLConnFactory.safeClose(connection);
	   }
	   return uid;
   }

   /**
    * Returns one page of records into the caller's list and the page and row totals into page. A
    * page_index or page_size that is not a number throws NumberFormatException; it is caught and
    * the method returns -1.
    */
   @Override
   public int selectAll(String company_id, CustomerClaimingDebts obj, String page_size, String page_index,
			List<CustomerClaimingDebts> listCustomerClaimingDebts, PagingInfo page) {

	   int uid = -1;
	   Connection connection = null;
	   PreparedStatement cs = null;
	   ResultSet rs = null;
	   try {
		   // Row numbers start at 1 and both bounds are exclusive. For page_index 2 and page_size
		   // 10: Lower = 10 and Upper = 21, so rows 11 to 20 are kept.
		   int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
		   int Upper = (((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1));
		   String condition = "";
		   // holds mixed String, Long and Integer values, bound as strings below
		   ArrayList parameter = new ArrayList<>();
		   // With a null obj no clause is added, and the query covers the whole table.
		   if(obj != null) {
			   // Each filter that is present adds one clause. It is prefixed with " and " once an
			   // earlier clause has added a parameter, so the text stays one valid conjunction.
			   // Name matching is a contains search.
			   if(obj.getCustomerName() != null && !obj.getCustomerName().equals("")){
				   condition += parameter.size() > 0 ? " and c.customer_name like ? "
						   : " c.customer_name like ? ";
				   parameter.add("%"+obj.getCustomerName()+"%");
			   }
			   // effective date and to date form an inclusive range; either end can be given
			   // alone.
			   if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){
				   condition += parameter.size() > 0 ? " and c.effective_date >= ? "
						   : " c.effective_date >= ? ";
				   parameter.add(obj.getEffectiveDate());
			   }
			   if(obj.getToDate() != null && !obj.getToDate().equals("")){
				   condition += parameter.size() > 0 ? " and c.effective_date <= ? "
						   : " c.effective_date <= ? ";
				   parameter.add(obj.getToDate());
			   }
			   if(obj.getCustomerCurrency() != null && !obj.getCustomerCurrency().equals("")){
				   condition += parameter.size() > 0 ? " and c.customer_currency = ? "
						   : " c.customer_currency = ? ";
				   parameter.add(obj.getCustomerCurrency());
			   }
			   if(obj.getCurrentCurrency() != null && !obj.getCurrentCurrency().equals("")){
				   condition += parameter.size() > 0 ? " and c.current_currency = ? "
						   : " c.current_currency = ? ";
				   parameter.add(obj.getCurrentCurrency());
			   }
			   // A creator id of 0 or less adds no filter.
			   if(obj.getCreatedById() > 0){
				   condition += parameter.size() > 0 ? " and c.created_by_id = ? "
						   : " c.created_by_id  = ? ";
				   parameter.add(obj.getCreatedById());
			   }
			   // A negative status adds no filter and returns rows of every status. A status of 0
			   // selects the rows deleteByID has marked.
			   if(obj.getStatus() >= 0){
				   condition += parameter.size() > 0 ? " and c.status = ? "
						   : " c.status  = ? ";
				   parameter.add(obj.getStatus());
			   }
		   }
		   connection = SQLConnFactory.getConnection(company_id);
		   // The batch holds two statements. The first numbers the filtered rows by customer name
		   // ascending, then effective date descending, and keeps the rows between the bounds. The
		   // second counts the filtered rows and sets total_pages to ceiling(count / page_size).
		   // The DECIMAL casts prevent integer division: 25 rows at page size 10 give 3 pages, not
		   // 2. The bounds and page_size are written into the text, and only the filter values are
		   // bound.
		   cs = connection.prepareStatement("SET NOCOUNT ON; " + "\n"
				   + " select t.* " + "\n" + " from ( " + "\n" + "      select " + "\n"
				   + "          ROW_NUMBER() OVER (ORDER BY  c.customer_name asc, c.effective_date desc) as stt, " + "\n"
				   + "          c.* " + "\n" + "      from "
				   + CommonService.getTableName(company_id,"customer_claiming_debts")
				   + " c " + "\n " +
				   ( condition.equals("") ? " " : "     where "  + condition ) + " \n " + " ) as t " + "\n" + "  where  t.stt > "
				   + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
				   + " select ceiling(cast(count(c.claiming_debt_id) AS DECIMAL(18,2))/cast(" + page_size
				   + " AS DECIMAL(18,2))) as  total_pages,count(c.claiming_debt_id)  as total_rows  from "
				   + CommonService.getTableName(company_id,"customer_claiming_debts") + " as c "
				   + ( condition.equals("") ? " " : " where " + condition ) + "" );
		   // the condition appears in both statements, so parameters are bound twice
		   int count = 1;
		   for (int i = 0; i < parameter.size(); i++) {
			   // Long and Integer values are also bound as strings, and the server converts them
			   // to the column types.
			   cs.setString(count++, parameter.get(i).toString());
		   }
		   for (int i = 0; i < parameter.size(); i++) {
			   cs.setString(count++, parameter.get(i).toString());
		   }

		   // execute returns true when the first result is a result set. NOCOUNT makes that the
		   // paging select. If it returns false, uid stays -1 and the list is left unchanged.
		   boolean kq = cs.execute();
		   if (kq) {
			   rs = cs.getResultSet();
			   while (rs.next()) {
				   CustomerClaimingDebts customerclaimingdebts = new CustomerClaimingDebts();
				   customerclaimingdebts.setClaimingDebtId(rs.getLong("claiming_debt_id"));
				   customerclaimingdebts.setCustomerId(rs.getLong("customer_id"));
				   customerclaimingdebts.setCustomerName(rs.getString("customer_name"));
				   customerclaimingdebts.setEffectiveDate(rs.getString("effective_date"));
				   customerclaimingdebts.setCustomerCurrency(rs.getString("customer_currency"));
				   customerclaimingdebts.setCustomerAmount(rs.getDouble("customer_amount"));
				   customerclaimingdebts.setExchangeRate(rs.getDouble("exchange_rate"));
				   customerclaimingdebts.setCurrentCurrency(rs.getString("current_currency"));
				   customerclaimingdebts.setCurrentAmount(rs.getDouble("current_amount"));
				   customerclaimingdebts.setRemark(rs.getString("remark"));
				   customerclaimingdebts.setCreatedById(rs.getLong("created_by_id"));
				   customerclaimingdebts.setCreatedByName(rs.getString("created_by_name"));
				   customerclaimingdebts.setStatus(rs.getInt("status"));
				   listCustomerClaimingDebts.add(customerclaimingdebts);
			   }

			   // getMoreResults moves on to the count statement and by default closes the previous
			   // result set, so rs is reassigned before it is read.
			   kq = cs.getMoreResults();
			   if (kq) {
				   rs = cs.getResultSet();
				   if (rs.next()) {
					   page.setTotalPage(rs.getInt("total_pages"));
					   page.setTotalRow(rs.getInt("total_rows"));
				   }
			   }
			   // Success is reported even when the page is empty or the totals were not set.
			   uid = 1;
		   }
	   } catch (Exception ex) {
		   logger.error("CustomerClaimingDebtsModelSQL.selectAll : " + ex.getMessage(), ex);
		   return uid;
	   } finally {
		   SQLConnFactory.safeClose(rs);
		   SQLConnFactory.safeClose(cs);
		   SQLConnFactory.safeClose(connection);
	   }
	   return uid;
   }
}
