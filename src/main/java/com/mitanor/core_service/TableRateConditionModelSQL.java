/*
 * SQL Server storage for table rate conditions, using a per-company connection and table name.
 * insert replaces, in one transaction, all rows belonging to every branch that appears in the
 * incoming list. selectAll appends to a caller-supplied list the rows for one branch, or branch
 * 0's rows when that branch has none. Both return 1 on success and -1 after a logged failure, and
 * always release their JDBC resources in finally.
 */
package com.mitanor.core_service;

import com.mitanor.common.CommonService;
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

public class TableRateConditionModelSQL implements TableRateConditionModel {
    private static TableRateConditionModelSQL   _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger     logger     = Logger.getLogger(this.getClass());

    /**
     * Same double-checked creation as the handler: the unlocked check is the fast path and the
     * locked recheck guarantees a single instance.
     */
    public static TableRateConditionModelSQL getInstance() throws IOException {
      if (_instance == null) {
        createLock_.lock();
        try {
          if (_instance == null) {
            _instance = new TableRateConditionModelSQL();
          }
        }
        finally {
          createLock_.unlock();
        }
      }
      return _instance;
    }
    /**
     * Only SQLException is caught here; a runtime error such as a null list element still runs the
     * finally block, then propagates to the caller.
     */
    @Override
  	public int insert(String company_id, String branch_id, List<TableRateCondition> listTableRateCondition) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			if (listTableRateCondition != null && listTableRateCondition.size() > 0) {
				// distinct branch ids whose existing rows are replaced
				List<Long> branch_list = new ArrayList<Long>();
				for (int i = 0; i < listTableRateCondition.size(); i++) {
					long v = listTableRateCondition.get(i).getBranchId();
					if (!branch_list.contains(v)) {
						branch_list.add(v);
					}
				}
				// Builds one placeholder per distinct branch, e.g. branches 3, 7 and 3 give list
				// [3, 7] and the clause "in (?,?)".
				StringBuilder placeholders = new StringBuilder();
				for (int i = 0; i < branch_list.size(); i++) {
					placeholders.append(i == 0 ? "?" : ",?");
				}
		      	connection = SQLConnFactory.getConnection(company_id);
		      	// Autocommit is off so the delete and all inserts commit together; a failure
		      	// part-way leaves the old rows in place.
		      	connection.setAutoCommit(false);
		      	cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "table_rate_condition") +
					" where branch_id in (" + placeholders.toString() + ") ");
				for (int i = 0; i < branch_list.size(); i++) {
					cs.setLong(i + 1, branch_list.get(i));
				}
				cs.execute();
		      
		      for (int i = 0; i < listTableRateCondition.size(); i++) {
			      TableRateCondition tableratecondition = listTableRateCondition.get(i);  
			      // Closes the previous statement, the delete on the first pass, before the next
			      // one is prepared, so only one is open at a time.
			      SQLConnFactory.safeClose(cs);
			      cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "table_rate_condition") +  "([branch_id] " +
			      			",[country_code] ,[region_state] ,[zip_postal_code] ,[ward_code] " +
			    		    ",[condition_type] ,[condition_value] ,[shipping_fee]) " +
			    		 " values " +
			    			" (?,?,?,?,?,?,?,?); " +
			    	     " SELECT SCOPE_IDENTITY() as result;");
			      // Parameter order must match the column list above, starting at index 1.
			      int count = 1;
			      cs.setLong(count++, tableratecondition.getBranchId());
			      cs.setString(count++, tableratecondition.getCountryCode());    
			      cs.setString(count++, tableratecondition.getRegionState());
			      cs.setString(count++, tableratecondition.getZipPostalCode());
			      cs.setString(count++, tableratecondition.getWardCode());
			      
			      cs.setString(count++, tableratecondition.getConditionType());
			      cs.setDouble(count++, tableratecondition.getConditionValue());
			      cs.setDouble(count++, tableratecondition.getShippingFee());
			      
			      cs.execute();
		      }
		      connection.commit();
			}
			// Also reached when the list is null or empty, in which case no connection is opened
			// and nothing changes.
			uid = 1;
		} catch (SQLException ex) {
			logger.error("TableRateConditionModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Runs on every path; after a successful commit there is nothing left to undo, while
			// after an SQLException it discards the delete and any inserts.
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
		    SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
  }
    
  /**
   * Catches every exception and returns -1, but rows appended before the failure remain in the
   * caller's list.
   */
  @Override
  public int selectAll(String company_id, String branch_id, List<TableRateCondition> listTableRateCondition) {
  	Connection connection = null;
	  ResultSet rs = null;
	  PreparedStatement cs = null;
	  int uid = -1;
	  try {
	  	connection = SQLConnFactory.getConnection(company_id);
	  	
		// branches without own rows fall back to the rows of branch 0
		cs = connection.prepareStatement("SET NOCOUNT ON; " + " if(not exists(select branch_id from " + 
				CommonService.getTableName(company_id, "table_rate_condition") + " where branch_id = ? ))" + 
				" select * from " + CommonService.getTableName(company_id, "table_rate_condition") + " where branch_id = 0;" + 
				" else" +  " select * from " + 
				CommonService.getTableName(company_id, "table_rate_condition") + " where branch_id = ? ; "); 
		// Both placeholders take the same branch value. For example, if branch 5 has no rows, the
		// exists test fails and branch 0's rows are returned, each still reporting branch_id 0.
		cs.setString(1, branch_id);
		cs.setString(2, branch_id);
	  	rs = cs.executeQuery();

	  	// Appends without clearing, so any entries already in the caller's list are kept ahead of
	  	// the new rows.
	  	while (rs.next()) {
	  		TableRateCondition tableratecondition = new TableRateCondition();
	  		tableratecondition.setBranchId(rs.getLong("branch_id"));  		
	  		tableratecondition.setConditionId(rs.getLong("condition_id"));
	  		tableratecondition.setCountryCode(rs.getString("country_code"));
	  		tableratecondition.setRegionState((rs.getString("region_state")));
	  		tableratecondition.setZipPostalCode((rs.getString("zip_postal_code")));
	  		tableratecondition.setWardCode(rs.getString("ward_code"));
	  		tableratecondition.setConditionType((rs.getString("condition_type")));  
	  		tableratecondition.setConditionValue((rs.getDouble("condition_value")));
	  		tableratecondition.setShippingFee((rs.getDouble("shipping_fee")));

	  		listTableRateCondition.add(tableratecondition);
	  	}
	  	
	  	// Set even when no rows were found, so success does not imply a non-empty list.
	  	uid = 1;
	  } catch (Exception ex) {
		  logger.error("TableRateConditionModelSQL.selectAll : " + ex.getMessage(), ex);
	  } finally { 
		  SQLConnFactory.safeClose(rs);
		  SQLConnFactory.safeClose(cs);
		  SQLConnFactory.safeClose(connection);
	  }
	  return uid ;  
  }
}
