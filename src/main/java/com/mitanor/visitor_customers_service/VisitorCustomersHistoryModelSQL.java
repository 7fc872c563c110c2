/*
 * Stores and reads visit-history records in a SQL Server database over JDBC, and for list reads it
 * adds customer details joined from the visitor_customers table. Callers share one instance
 * created lazily by getInstance. Each method opens its own connection for the given company id. It
 * runs one batch that starts with SET NOCOUNT ON, reads the batch's SELECT result, and closes the
 * result set, the statement and the connection in its finally block. Errors are logged rather than
 * thrown, so callers check the returned code: -1 means failure or no result. The two selectAll
 * overloads return one page of rows and write the totals into a PagingInfo.
 */
package com.mitanor.visitor_customers_service;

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

public class VisitorCustomersHistoryModelSQL implements VisitorCustomersHistoryModel {
	/**
	 * Lazily created shared instance. It is only assigned inside getInstance while createLock_ is
	 * held.
	 */
	private static VisitorCustomersHistoryModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Checks twice. The unlocked check skips locking once the instance exists. The locked check
	 * stops two threads that both saw null from each building an instance.
	 */
	public static VisitorCustomersHistoryModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
		 	try {
				 if (_instance == null) {
					 _instance = new VisitorCustomersHistoryModelSQL();
					
				 }
			 } finally {
			 // Unlocking in finally releases the lock even if the constructor throws.
			 createLock_.unlock();
			 }
		}
		return _instance;
	}

	@Override
	public long insert(String company_id,VisitorCustomersHistory obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so the SELECT is the first
			// result executeQuery sees.
			cs = connection.prepareStatement(
			"SET NOCOUNT ON; "
			    +" insert into " +CommonService.getTableName(company_id, "visitor_customers_history") + "(" 
                +"[customer_id] ,"
                +"[contact_name] ,"
                +"[cell_phone] ,"
                +"[start_date] ,"
                +"[end_date] ,"
                +"[person_contact] ,"
                +"[reason_contact] ,"
                +"[remark] ,"
                +"[status] ,"
                +"[created_by_id] ,"
                +"[created_by_name] ,"
                +"[created_date] ) "
                +" values (?,?,?,?,?,?,?,?,?,?,?,?); " 
                +" SELECT SCOPE_IDENTITY() as result;");


				// JDBC parameter indexes start at 1. The twelve setters below must follow the
				// column order of the insert list exactly, so count runs from 1 to 12.
				int count = 1;
    
			    cs.setLong   (  count++, obj.getCustomerId());
			    cs.setString (  count++, obj.getContactName());
			    cs.setString (  count++, obj.getCellPhone());
			    cs.setString (  count++, obj.getStartDate());
			    cs.setString (  count++, obj.getEndDate());
			    cs.setString (  count++, obj.getPersonContact());
			    cs.setString (  count++, obj.getReasonContact());
			    cs.setString (  count++, obj.getRemark());
			    cs.setInt    (  count++, obj.getStatus());
			    cs.setLong   (  count++, obj.getCreatedById());
			    cs.setString (  count++, obj.getCreatedByName());
			    cs.setString (  count++, obj.getCreatedDate());

			rs = cs.executeQuery();

			if (rs.next()) {
				// SCOPE_IDENTITY() is read back as a long. It gives the identity produced in this
				// batch's scope, not one created by another session.
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			// Only SQLException is caught here. The caller still receives -1 from uid.
			this.logger.error("VisitorCustomersHistoryModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closing in reverse order of opening: result set, then statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public long updateByID(String company_id,VisitorCustomersHistory obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
                    + " update " +CommonService.getTableName(company_id, "visitor_customers_history") + " set " 
                    +" [customer_id] = ? ,"
                +"[contact_name] = ? ,"
                +"[cell_phone] = ? ,"
                +"[start_date] = ? ,"
                +"[end_date] = ? ,"
                +"[person_contact] = ? ,"
                +"[reason_contact] = ? ,"
                +"[remark] = ? ,"
                +"[status] = ? where "
				+" visitor_customer_history_id = ? ; "
				
				+" SELECT 1 as result;");


				// Ten placeholders in total. The history id binds last because it fills the where
				// clause after the nine set columns.
				int count = 1;
	                        cs.setLong  (   count++, obj.getCustomerId());
	cs.setString(   count++, obj.getContactName());
	cs.setString(   count++, obj.getCellPhone());
	cs.setString(   count++, obj.getStartDate());
	cs.setString(   count++, obj.getEndDate());
	cs.setString(   count++, obj.getPersonContact());
	cs.setString(   count++, obj.getReasonContact());
	cs.setString(   count++, obj.getRemark());
	cs.setInt   (   count++, obj.getStatus());
                        	cs.setLong(count++, obj.getVisitorCustomerHistoryId());

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			this.logger.error("VisitorCustomersHistoryModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String visitor_customer_history_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; "
                +" delete " +CommonService.getTableName(company_id, "visitor_customers_history")
				+" where [visitor_customer_history_id] = ? ; "				
				+" SELECT 1 as result;"
				);
			// The single placeholder in the where clause.
			cs.setString(1, visitor_customer_history_id);
 
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			this.logger.error("VisitorCustomersHistoryModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String visitor_customer_history_id, VisitorCustomersHistory obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;"
															
				+ " select * "+" from " +CommonService.getTableName(company_id, "visitor_customers_history")+" where [visitor_customer_history_id] = ?");							
				cs.setString(1, visitor_customer_history_id);
			rs = cs.executeQuery();
			
			if (rs.next()) {
				// Columns are read by name, so the order of select * does not matter.
				obj.setVisitorCustomerHistoryId(rs.getLong("visitor_customer_history_id"));
				obj.setCustomerId(rs.getLong("customer_id"));
				obj.setContactName(rs.getString("contact_name"));
				obj.setCellPhone(rs.getString("cell_phone"));
				obj.setStartDate(rs.getString("start_date"));
				obj.setEndDate(rs.getString("end_date"));
				obj.setPersonContact(rs.getString("person_contact"));
				obj.setReasonContact(rs.getString("reason_contact"));
				obj.setRemark(rs.getString("remark"));
				obj.setStatus(rs.getInt("status"));
				obj.setCreatedById(rs.getLong("created_by_id"));
				obj.setCreatedByName(rs.getString("created_by_name"));
				obj.setCreatedDate(rs.getString("created_date"));
				uid = 1;
			}
		} catch (Exception ex) {
			this.logger.error("VisitorCustomersHistoryModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, String customer_id, String page_size, String page_index, List<VisitorCustomersHistory> listVisitorCustomersHistory, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			// Lower and Upper are exclusive bounds on the row number. Example: page_index 2 and
			// page_size 10 give Lower 10 and Upper 21, so rows 11 through 20 are kept.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;		
			String condition = "";
			ArrayList parameter = new ArrayList();
			// parameter is still empty here, so condition is always the bare customer_id filter
			// without a leading and.
			condition += (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");	
			parameter.add(customer_id);		
			connection = SQLConnFactory.getConnection(company_id);
			// The batch has two statements. The first numbers the filtered rows with ROW_NUMBER,
			// ordered by contact_name ascending then start_date descending, and keeps the window
			// between Lower and Upper. The second counts the same filtered rows. total_pages is
			// ceiling(count / page_size): for example, 25 rows with page_size 10 give 3 pages and
			// 25 rows.
			cs = connection.prepareStatement(
										  " SET NOCOUNT ON; "
								   		+" \n "
								   		 +" select t.* "
										+" \n "
										+" from ( "
										+" \n "
										+"         select "
										+" \n "							
										 +"              ROW_NUMBER() OVER (ORDER BY c.contact_name asc, c.start_date desc ) as stt, "
										+" \n "
										+"              c.*, "
										+" \n "										
										+"               cus.address, "
										+" \n "										
										+"             cus.email_address, "
										+" \n "									
										+"             cus.birthday, "
										+" \n "									
										+"             cus.country_id, "
										+" \n "									
										+"             cus.state, "
										+" \n "									
										+"             cus.city, "
										+" \n "									
										+"             cus.zip, "
										+" \n "									
										+"             cus.sex, "
									+" \n "									
									+"             cus.identity_number, "
									+" \n "									
									+"             cus.identity_path, "
									+" \n "									
									+"             cus.identity_issue_date, "
									+" \n "									
									+"             cus.identity_issue_place, "
									+" \n "									
									+"             cus.visa_number, "
									+" \n "									
									+"             cus.visa_issue_date, "
									+" \n "									
									+"             cus.visa_expires_date, "
									+" \n "									
									+"             cus.visa_issue_place "
								   +" \n "
								   +"        from " + CommonService.getTableName(company_id, "visitor_customers_history") +"  as c "
								   +" \n "
								   +"        left join " + CommonService.getTableName(company_id, "visitor_customers") +" cus on cus.customer_id = c.customer_id "
								  +" \n "
								   +(condition.equals("") ?  " " :  "     where " + condition )
								    +" \n "
								   + "  ) as t " 
								    +" \n "
								   + "  where t.stt > "+ String.valueOf(Lower)  +  " and t.stt < " + String.valueOf(Upper) 
								   + " order by t.stt "
								   + ";  "	
								   +" \n "
								   +" select ceiling(cast(count(c.visitor_customer_history_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.visitor_customer_history_id) as total_rows "
								   +" \n "
								   +" from " + CommonService.getTableName(company_id, "visitor_customers_history") + " as c "
								    +" \n "
								     +" left join " + CommonService.getTableName(company_id, "visitor_customers") +" cus on cus.customer_id = c.customer_id "
								   +" \n "
								   +(condition.equals("") ?  " " :  " where " + condition )
								   +" \n "
								   +" ");
								  							
			// Every parameter is bound twice because condition appears in both statements. The
			// first pass fills the paged query's placeholders and the second fills the count
			// query's.
			int count = 1;
			for(int i=0;i<parameter.size();i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			for(int i=0;i<parameter.size();i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true when the first result is a result set. If it is false, nothing
			// is read and uid stays -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					VisitorCustomersHistory visitorcustomershistory = new VisitorCustomersHistory();
					visitorcustomershistory.setVisitorCustomerHistoryId(rs.getLong("visitor_customer_history_id"));
					visitorcustomershistory.setCustomerId(rs.getLong("customer_id"));
					visitorcustomershistory.setContactName(rs.getString("contact_name"));
					visitorcustomershistory.setCellPhone(rs.getString("cell_phone"));
					visitorcustomershistory.setStartDate(rs.getString("start_date"));
					visitorcustomershistory.setEndDate(rs.getString("end_date"));
					visitorcustomershistory.setPersonContact(rs.getString("person_contact"));
					visitorcustomershistory.setReasonContact(rs.getString("reason_contact"));
					visitorcustomershistory.setRemark(rs.getString("remark"));
					visitorcustomershistory.setStatus(rs.getInt("status"));
					visitorcustomershistory.setCreatedById(rs.getLong("created_by_id"));
					visitorcustomershistory.setCreatedByName(rs.getString("created_by_name"));
					visitorcustomershistory.setCreatedDate(rs.getString("created_date"));

					visitorcustomershistory.setAddress(rs.getString("address"));
					visitorcustomershistory.setEmailAddress(rs.getString("email_address"));
					visitorcustomershistory.setBirthday(rs.getString("birthday"));
					visitorcustomershistory.setState(rs.getString("state"));
					visitorcustomershistory.setCity(rs.getString("city"));
					visitorcustomershistory.setZip(rs.getString("zip"));
					// sex is read as an int. The joined customer columns are null for history rows
					// with no matching customer, and getInt returns 0 for SQL null.
					visitorcustomershistory.setSex(rs.getInt("sex"));
					visitorcustomershistory.setCountryId(rs.getString("country_id"));
					visitorcustomershistory.setIdentityNumber(rs.getString("identity_number"));
					visitorcustomershistory.setIdentityPath(rs.getString("identity_path"));
					visitorcustomershistory.setIdentityIssueDate(rs.getString("identity_issue_date"));
					visitorcustomershistory.setIdentityIssuePlace(rs.getString("identity_issue_place"));
					visitorcustomershistory.setVisaNumber(rs.getString("visa_number"));
					visitorcustomershistory.setVisaIssueDate(rs.getString("visa_issue_date"));
					visitorcustomershistory.setVisaExpiresDate(rs.getString("visa_expires_date"));
					visitorcustomershistory.setVisaIssuePlace(rs.getString("visa_issue_place"));

					listVisitorCustomersHistory.add(visitorcustomershistory);
				}
				// getMoreResults closes the current result set and moves on to the count result.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query returns one row, so the loop sets the totals once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reaches 1 once the first result set has been read, even if no count result
				// followed.
				uid = 1;
			}
		} catch (Exception ex) {
			this.logger.error("VisitorCustomersHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			// rs refers to whichever result set was assigned last.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, VisitorCustomersHistory obj, String page_size, String page_index, List<VisitorCustomersHistory> listVisitorCustomersHistory, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;		
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) 
                    {
 // Customer id and status filter only when they are greater than 0, so 0 means no filter on that
 // column.
 if (obj.getCustomerId() > 0 ) {
        // Each clause gets a leading and once an earlier parameter exists. That keeps condition
        // valid however many fields are set.
        condition += (parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? ");
        parameter.add(obj.getCustomerId());
    } 
// Text filters wrap the value in % wildcards, so a search for ann also matches Joanna.
if (obj.getContactName() != null && !obj.getContactName().equals("")) {
        condition += (parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? ");
        parameter.add("%"+obj.getContactName()+"%");
    } 
if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
        condition += (parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
        parameter.add("%"+obj.getCellPhone()+"%");
    } 
if (obj.getStartDate() != null && !obj.getStartDate().equals("")) {
        condition += (parameter.size() > 0 ? " and c.start_date >= ? " : " c.start_date >= ? ");
        parameter.add(obj.getStartDate());
    } 
// The end of the range is extended to 23:59:59.999, so a date-only value covers that whole day.
if (obj.getStartDateTo() != null && !obj.getStartDateTo().equals("")) {
        condition += (parameter.size() > 0 ? " and c.start_date <= ? " : " c.start_date <= ? ");
        parameter.add(obj.getStartDateTo()+" 23:59:59.999");
    } 
if (obj.getEndDate() != null && !obj.getEndDate().equals("")) {
        condition += (parameter.size() > 0 ? " and c.end_date >= ? " : " c.end_date >= ? ");
        parameter.add(obj.getEndDate());
    } 
if (obj.getEndDateTo() != null && !obj.getEndDateTo().equals("")) {
        condition += (parameter.size() > 0 ? " and c.end_date <= ? " : " c.end_date <= ? ");
        parameter.add(obj.getEndDateTo() + " 23:59:59.999");
    } 
if (obj.getPersonContact() != null && !obj.getPersonContact().equals("")) {
        condition += (parameter.size() > 0 ? " and c.person_contact like ? " : " c.person_contact like ? ");
        parameter.add("%"+obj.getPersonContact()+"%");
    } 
if (obj.getReasonContact() != null && !obj.getReasonContact().equals("")) {
        condition += (parameter.size() > 0 ? " and c.reason_contact like ? " : " c.reason_contact like ? ");
        parameter.add("%"+obj.getReasonContact()+"%");
    } 
if (obj.getRemark() != null && !obj.getRemark().equals("")) {
        condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
        parameter.add("%"+obj.getRemark()+"%");
    }
    // This filter tests the joined customer table cus. Both statements join cus, so the condition
    // is valid in each.
    if (obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
        condition += (parameter.size() > 0 ? " and cus.identity_number like ? " : " cus.identity_number like ? ");
        parameter.add("%"+obj.getIdentityNumber()+"%");
    }  
if (obj.getStatus() > 0 ) {
        condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
        parameter.add(obj.getStatus());
}                    }
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
								   		+" select t.* "
										+" \n "
										+" from ( "
										+" \n "
										+"         select "
										+" \n "							
										+"            ROW_NUMBER() OVER (ORDER BY c.contact_name asc, c.start_date desc ) as stt, "
										+" \n "
										+"            c.*, "
										+" \n "										
										+"             cus.address, "
										+" \n "										
										+"           cus.email_address, "
										+" \n "									
										+"           cus.birthday, "
										+" \n "									
										+"           cus.country_id, "
										+" \n "									
										+"           cus.state, "
										+" \n "									
										+"           cus.city, "
										+" \n "									
										+"           cus.zip, "
										+" \n "									
										+"           cus.sex, "
									+" \n "									
									+"           cus.identity_number, "
									+" \n "									
									+"           cus.identity_path, "
									+" \n "									
									+"           cus.identity_issue_date, "
									+" \n "									
									+"           cus.identity_issue_place, "
									+" \n "									
									+"           cus.visa_number, "
									+" \n "									
									+"           cus.visa_issue_date, "
									+" \n "									
									+"           cus.visa_expires_date, "
									+" \n "									
									+"           cus.visa_issue_place "
								   +" \n "
								   +"        from " + CommonService.getTableName(company_id, "visitor_customers_history") +"  as c "
								   +" \n "
								   +"        left join " + CommonService.getTableName(company_id, "visitor_customers") +" cus on cus.customer_id = c.customer_id "
								  +" \n "
								   +(condition.equals("") ?  " " :  "     where " + condition )
								    +" \n "
								   + "  ) as t " 
								    +" \n "
								   + "  where t.stt > "+ String.valueOf(Lower)  +  " and t.stt < " + String.valueOf(Upper) 
								   + " order by t.stt "
								   + ";  "	
								   +" \n "
								   +" select ceiling(cast(count(c.visitor_customer_history_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.visitor_customer_history_id) as total_rows "
								   +" \n "
								   +" from " + CommonService.getTableName(company_id, "visitor_customers_history") + " as c "
								    +" \n "
								     +" left join " + CommonService.getTableName(company_id, "visitor_customers") +" cus on cus.customer_id = c.customer_id "
								   +" \n "
								   +(condition.equals("") ?  " " :  " where " + condition )
								   +" \n "
								   +" ");
								  							
			// Values stored as numbers, such as customer id and status, are bound as strings
			// through toString. Example: with contact name and status set, indexes 1 and 2 fill
			// the paged query and indexes 3 and 4 fill the count query.
			int count = 1;
			for(int i=0;i<parameter.size();i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			for(int i=0;i<parameter.size();i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					VisitorCustomersHistory visitorcustomershistory = new VisitorCustomersHistory();
					visitorcustomershistory.setVisitorCustomerHistoryId(rs.getLong("visitor_customer_history_id"));
					visitorcustomershistory.setCustomerId(rs.getLong("customer_id"));
					visitorcustomershistory.setContactName(rs.getString("contact_name"));
					visitorcustomershistory.setCellPhone(rs.getString("cell_phone"));
					visitorcustomershistory.setStartDate(rs.getString("start_date"));
					visitorcustomershistory.setEndDate(rs.getString("end_date"));
					visitorcustomershistory.setPersonContact(rs.getString("person_contact"));
					visitorcustomershistory.setReasonContact(rs.getString("reason_contact"));
					visitorcustomershistory.setRemark(rs.getString("remark"));
					visitorcustomershistory.setStatus(rs.getInt("status"));
					visitorcustomershistory.setCreatedById(rs.getLong("created_by_id"));
					visitorcustomershistory.setCreatedByName(rs.getString("created_by_name"));
					visitorcustomershistory.setCreatedDate(rs.getString("created_date"));

					visitorcustomershistory.setAddress(rs.getString("address"));
					visitorcustomershistory.setEmailAddress(rs.getString("email_address"));
					visitorcustomershistory.setBirthday(rs.getString("birthday"));
					visitorcustomershistory.setState(rs.getString("state"));
					visitorcustomershistory.setCity(rs.getString("city"));
					visitorcustomershistory.setZip(rs.getString("zip"));
					visitorcustomershistory.setSex(rs.getInt("sex"));
					visitorcustomershistory.setCountryId(rs.getString("country_id"));
					visitorcustomershistory.setIdentityNumber(rs.getString("identity_number"));
					visitorcustomershistory.setIdentityPath(rs.getString("identity_path"));
					visitorcustomershistory.setIdentityIssueDate(rs.getString("identity_issue_date"));
					visitorcustomershistory.setIdentityIssuePlace(rs.getString("identity_issue_place"));
					visitorcustomershistory.setVisaNumber(rs.getString("visa_number"));
					visitorcustomershistory.setVisaIssueDate(rs.getString("visa_issue_date"));
					visitorcustomershistory.setVisaExpiresDate(rs.getString("visa_expires_date"));
					visitorcustomershistory.setVisaIssuePlace(rs.getString("visa_issue_place"));
					listVisitorCustomersHistory.add(visitorcustomershistory);
				}
				// Moves from the page rows to the single-row totals result, closing the first
				// result set.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the first result set has been read. The list has been appended to even
				// if the page was empty.
				uid = 1;
			}
		} catch (Exception ex) {
			this.logger.error("VisitorCustomersHistoryModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	
}
