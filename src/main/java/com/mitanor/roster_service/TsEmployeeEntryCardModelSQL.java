/*
 * Reads and writes rows of the per-company ts_employee_entry_card table on SQL Server through
 * JDBC, mapping each row to and from TsEmployeeEntryCard. Each query method opens its own
 * connection for the given company_id from SQLConnFactory and resolves the table name through
 * CommonService.getTableName. It runs one batch that starts with SET NOCOUNT ON and closes the
 * result set, statement and connection in finally. SQL failures are logged rather than thrown:
 * callers get -1, while a positive value (a generated key or 1) means success. Single cards and
 * lists are filled in place through arguments the caller supplies, and the shared instance comes
 * from getInstance.
 */
package com.mitanor.roster_service;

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

public class TsEmployeeEntryCardModelSQL implements TsEmployeeEntryCardModel{
	/**
	 * Lazily created shared instance, written only inside getInstance while createLock_ is held.
	 */
	private static TsEmployeeEntryCardModelSQL _instance = null;
  private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Builds the instance on first use. The second null check under the lock stops two threads
	 * that both saw null from each constructing one.
	 */
	public static TsEmployeeEntryCardModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                  _instance = new TsEmployeeEntryCardModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

	/**
	 * Inserts one card and returns the identity value generated for the new row, read from the
	 * SCOPE_IDENTITY select that follows the insert in the same batch. Returns -1 when an
	 * SQLException is logged or no row comes back.
	 */
	public long insert(String company_id,TsEmployeeEntryCard tsemployeeentrycard) { 
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		long uid = -1;
        try {
			
			// created_date comes from CommonService.getCurrentDate, not from the card, so the
			// card's own created date is never bound.
			String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the insert from reporting an update count, so the first result
            // executeQuery sees is the SELECT row holding the new key.
            cs = connection.prepareStatement(
            			
                "SET NOCOUNT ON;" +     
                			
                " insert into " + CommonService.getTableName(company_id, "ts_employee_entry_card") + 
                "(" +
                " [employee_id] ," + 		 				
                                 " [entry_card_no] ," + 		 				
                                 " [effective_date] ," + 		 				
                                 " [change_type_id] ," + 		 				
                                 " [entry_card_old] ," + 		 				
                                 " [remark] ," + 		 				
                                 " [created_date] ," + 		 				
                                 " [created_by_id] ," + 		 				
                                 " [created_by_name]" + 		 				
                ")" + 
                " values" +
                " (" +
                    "?," +"?," +"?," +"?," +"?," +"?," +"?," +"?," +"?" +
                ");"+
                " SELECT SCOPE_IDENTITY() as result;");
            

            // Bind order must match the nine column names listed above; count runs from 1 to 9 as
            // each value is set.
            int count = 1;
                cs.setLong(count++, tsemployeeentrycard.getEmployeeId());
                cs.setString(count++, tsemployeeentrycard.getEntryCardNo());
                cs.setString(count++, tsemployeeentrycard.getEffectiveDate());
                cs.setInt(count++, tsemployeeentrycard.getChangeTypeId());
                cs.setString(count++, tsemployeeentrycard.getEntryCardOld());
                cs.setString(count++, tsemployeeentrycard.getRemark());
                cs.setString(count++, current_date);
                cs.setLong(count++, tsemployeeentrycard.getCreatedById());
                cs.setString(count++, tsemployeeentrycard.getCreatedByName());
            
            rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("TsEmployeeEntryCardModelSQL.insert : " +  ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
	/**
	 * Updates change_type_id, entry_card_old and remark on the rows where employee_id,
	 * entry_card_no and effective_date all match the card; those three key fields are never
	 * changed. The trailing SELECT 1 runs whether or not a row matched, so the result is 1 after
	 * any batch that runs without error and -1 only when an SQLException is logged.
	 */
	public long updateByID(String company_id,TsEmployeeEntryCard tsemployeeentrycard) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		long uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement( 
                        
                "SET NOCOUNT ON ;" +    
			        
                " update " + CommonService.getTableName(company_id, "ts_employee_entry_card") +" set" +                 
                " [change_type_id] = ?" + "," +                        
                                        " [entry_card_old] = ?" + "," +                        
                                        " [remark] = ?" + 
                " where employee_id = ?" + 
                "  and [entry_card_no] = ? " + 
                " and [effective_date] = ? " + 
                " SELECT 1 as result;");             
            
            // The first three values fill the SET list and the last three the WHERE clause, in
            // that order.
            int count = 1;
                cs.setInt(count++, tsemployeeentrycard.getChangeTypeId());
                cs.setString(count++, tsemployeeentrycard.getEntryCardOld());
                cs.setString(count++, tsemployeeentrycard.getRemark());
                cs.setLong(count++, tsemployeeentrycard.getEmployeeId());
                cs.setString(count++, tsemployeeentrycard.getEntryCardNo());
                cs.setString(count++, tsemployeeentrycard.getEffectiveDate());
            rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("TsEmployeeEntryCardModelSQL.updateByID : " +  ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
	
	
	
			
	/**
	 * Removes every row whose employee_id equals the given string, so all of that employee's cards
	 * go at once. Returns 1 when the batch runs, even if nothing was deleted, and -1 after a
	 * logged SQLException.
	 */
	public int deleteByID(String company_id,String employee_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON;"+
			
                " delete " + CommonService.getTableName(company_id, "ts_employee_entry_card") + " where [employee_id] = ? ;"+
				" SELECT 1 as result;");
            cs.setString(1, employee_id);
            rs = cs.executeQuery();
            if (rs.next()) {
            	uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("TsEmployeeEntryCardModelSQL.deleteByID : " +  ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
	
	/**
	 * Copies the first row found for employee_id into the caller's card and returns 1; with no row
	 * the card is left untouched and -1 is returned. Any exception, not only SQL ones, is logged
	 * and also gives -1, possibly after some setters have already run.
	 */
	public int selectByID(String company_id,String employee_id,TsEmployeeEntryCard tsemployeeentrycard){
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
        try {
            
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON;"+
			
			    " select * from " + CommonService.getTableName(company_id, "ts_employee_entry_card") + " where [employee_id] = ?");
            cs.setString(1, employee_id);
            rs = cs.executeQuery();
            // Only the first matching row is read, even when the employee has several cards.
            if (rs.next()) {
            	tsemployeeentrycard.setEmployeeId(rs.getLong("employee_id"));
                tsemployeeentrycard.setEntryCardNo(rs.getString("entry_card_no"));
                tsemployeeentrycard.setEffectiveDate(rs.getString("effective_date"));
                tsemployeeentrycard.setChangeTypeId(rs.getInt("change_type_id"));
                tsemployeeentrycard.setEntryCardOld(rs.getString("entry_card_old"));
                tsemployeeentrycard.setRemark(rs.getString("remark"));
                tsemployeeentrycard.setCreatedDate(rs.getString("created_date"));
                tsemployeeentrycard.setCreatedById(rs.getLong("created_by_id"));
                tsemployeeentrycard.setCreatedByName(rs.getString("created_by_name"));
            	 uid = 1;
            }
        } catch (Exception ex) {
            logger.error("TsEmployeeEntryCardModelSQL.selectByID : " +  ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
	
	/**
	 * Appends one card per table row to the caller's list. The inner catch returns -1 before uid
	 * is set, but the outer finally still closes the resources. uid becomes 1 only after the whole
	 * loop ends, so an empty table yields 1 with nothing added. An exception mid-loop yields -1
	 * and leaves the rows read so far in the list.
	 */
	public int selectAll(String company_id, List<TsEmployeeEntryCard> listTsEmployeeEntryCard)
    {
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
        try {
		try {
		
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                "SET NOCOUNT ON;"+
			
			    " select * from " + CommonService.getTableName(company_id, "ts_employee_entry_card"));
            rs = cs.executeQuery();        
            while (rs.next() == true) {
				TsEmployeeEntryCard tsemployeeentrycard = new TsEmployeeEntryCard();
                tsemployeeentrycard.setEmployeeId(rs.getLong("employee_id"));
                tsemployeeentrycard.setEntryCardNo(rs.getString("entry_card_no"));
                tsemployeeentrycard.setEffectiveDate(rs.getString("effective_date"));
                tsemployeeentrycard.setChangeTypeId(rs.getInt("change_type_id"));
                tsemployeeentrycard.setEntryCardOld(rs.getString("entry_card_old"));
                tsemployeeentrycard.setRemark(rs.getString("remark"));
                tsemployeeentrycard.setCreatedDate(rs.getString("created_date"));
                tsemployeeentrycard.setCreatedById(rs.getLong("created_by_id"));
                tsemployeeentrycard.setCreatedByName(rs.getString("created_by_name"));
                listTsEmployeeEntryCard.add(tsemployeeentrycard);
			}
        }catch (Exception ex) {
            logger.error("TsEmployeeEntryCardModelSQL.selectAll : " +  ex.getMessage(), ex);
            return uid;
        }
    	uid = 1;
		} finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
	
	/**
	 * Filters, pages and counts the table in one batch. The first result set holds the rows of
	 * page page_index, of size page_size and ordered by employee_id; the second holds the total
	 * page and row counts, written into page. Returns 1 when the first result is a row set,
	 * otherwise -1, including when page_index or page_size is not a number and parseInt throws.
	 */
	public int selectAll(String company_id,String language_id, TsEmployeeEntryCard obj, String page_size,String page_index, List<TsEmployeeEntryCard> listTsEmployeeEntryCard, PagingInfo page)
    {
		Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
		int uid = -1;
        try {
			
			// ROW_NUMBER starts at 1 and both bounds are exclusive. For example, page_index 2 with
			// page_size 10 gives Lower 10 and Upper 21, which keeps rows numbered 11 through 20.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
		    int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
            ArrayList parameter = new ArrayList();
			
			// Each non-empty text field adds a LIKE with the value wrapped in %, so it matches
			// anywhere in the column; numeric fields take part only when above zero. The size of
			// parameter shows whether a clause already exists, so only the first clause is written
			// without a leading and.
			if (obj != null) {
                if (obj.getEntryCardNo() != null && !obj.getEntryCardNo().equals("")) {
					condition += (parameter.size() > 0 ? " and c.entry_card_no like ? ": " c.entry_card_no like ? ");
                    parameter.add("%" + obj.getEntryCardNo() + "%");
                }
                if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.effective_date like ? ": " c.effective_date like ? ");
                    parameter.add("%" + obj.getEffectiveDate() + "%");
                }
                if (obj.getChangeTypeId() > 0) {
					condition += (parameter.size() > 0 ? " and c.change_type_id = ? ": " c.change_type_id = ? ");
                    parameter.add(obj.getChangeTypeId());
                }
                if (obj.getEntryCardOld() != null && !obj.getEntryCardOld().equals("")) {
					condition += (parameter.size() > 0 ? " and c.entry_card_old like ? ": " c.entry_card_old like ? ");
                    parameter.add("%" + obj.getEntryCardOld() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and c.remark like ? ": " c.remark like ? ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                if (obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_date like ? ": " c.created_date like ? ");
                    parameter.add("%" + obj.getCreatedDate() + "%");
                }
                if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and c.created_by_id = ? ": " c.created_by_id = ? ");
                    parameter.add(obj.getCreatedById());
                }
                if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.created_by_name like ? ": " c.created_by_name like ? ");
                    parameter.add("%" + obj.getCreatedByName() + "%");
                }
            }
            // the filter is applied to both the page query and the count query, so its parameters are bound twice
            String where = condition.isEmpty() ? "" : " where " + condition;
        connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                " SET NOCOUNT ON;" +
                " select t.* " + 
				"  from (" +
                "         select  ROW_NUMBER() OVER (ORDER BY employee_id asc ) as stt, " +
                "             c.* "+
				"        from " + CommonService.getTableName(company_id, "ts_employee_entry_card") + "  as c "+where+
                " ) as t " +
				"  where t.stt > " + String.valueOf(Lower) + " and t.stt <" + String.valueOf(Upper) + ";" + 
                " select ceiling(cast(count(c.employee_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.employee_id) as total_rows" +
                "  from "+ CommonService.getTableName(company_id, "ts_employee_entry_card")+" as c "+where );
			// Every value, numbers included, is bound as text through toString.
			int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute returns true when the first result is a result set, which lets the page rows
            // be read before moving on.
            boolean kq = cs.execute();
            if (kq == true) {
                rs = cs.getResultSet();
                while (rs.next() == true) {
                    TsEmployeeEntryCard tsemployeeentrycard = new TsEmployeeEntryCard();
                tsemployeeentrycard.setEmployeeId(rs.getLong("employee_id"));
                tsemployeeentrycard.setEntryCardNo(rs.getString("entry_card_no"));
                tsemployeeentrycard.setEffectiveDate(rs.getString("effective_date"));
                tsemployeeentrycard.setChangeTypeId(rs.getInt("change_type_id"));
                tsemployeeentrycard.setEntryCardOld(rs.getString("entry_card_old"));
                tsemployeeentrycard.setRemark(rs.getString("remark"));
                tsemployeeentrycard.setCreatedDate(rs.getString("created_date"));
                tsemployeeentrycard.setCreatedById(rs.getLong("created_by_id"));
                tsemployeeentrycard.setCreatedByName(rs.getString("created_by_name"));
                    listTsEmployeeEntryCard.add(tsemployeeentrycard);
                }
                // getMoreResults moves to the count query's result and, by JDBC default, closes
                // the page result set just read. For example, 25 matching rows with page_size 10
                // give total_pages ceiling(2.5) = 3 and total_rows 25.
                kq = cs.getMoreResults();
                if (kq == true) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
            	uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("TsEmployeeEntryCardModelSQL.selectAll : " +  ex.getMessage(), ex);
        }
			finally {
            SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
	}
}
