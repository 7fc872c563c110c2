/*
 * Stores, changes and reads sales client rows in a per-company SQL Server database, together with
 * their assignment and contact rows. Each call takes its own connection from SQLConnFactory for
 * the given company_id and resolves table names through CommonService.getTableName. The methods
 * send parameterised T-SQL batches that start with SET NOCOUNT ON, so the driver sees a result set
 * first; they read an identity or status from it and close result set, statement and connection in
 * a finally block. Caught errors are logged rather than thrown, and a failure of the main
 * statement yields -1. Only the list insert and the three-part insert run inside an explicit
 * transaction; callers reach the shared instance through getInstance.
 */
package com.mitanor.agents_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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
 * Per-call JDBC state (connection, statement, result set) lives in method locals, and the only
 * instance field is the final logger, so calls on the shared instance never see each other's JDBC
 * objects.
 */
public class AgentApartmentSalesClientModelSQL implements AgentApartmentSalesClientModel{
    /**
     * Created on the first getInstance call and then returned to every later caller.
     */
    private static AgentApartmentSalesClientModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance; reads after creation take no lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
    
    /**
     * Double-checked creation: the outer null test skips the lock once the instance exists, and
     * the inner test, made while holding the lock, stops two threads that both saw null from each
     * building an instance. The unlock sits in finally so a failing constructor cannot leave the
     * lock held.
     */
    public static AgentApartmentSalesClientModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new AgentApartmentSalesClientModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
   
    
    @Override
    public int checkValidClient(String company_id,List<AgentApartmentSalesClient> obj_list, StringBuilder result)
    {
        
        return 1;
    }
    /**
     * Hàm insert mảng
     * @param company_id
     * @param obj_list
     * @return long
     */
    @Override
    public long insert(String company_id,List<AgentApartmentSalesClient> obj_list)
    {
        // Each element is inserted with the same prepared statement, rebinding all 19 parameters
        // per row, in one transaction. uid ends as the identity of the last inserted element and
        // stays -1 for an empty list. An SQL error stops the loop at the failing element, rolls
        // back the elements inserted before it and returns -1.
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        long uid = -1;
        try
        {
             int count = 1;
             connection = SQLConnFactory.getConnection(company_id);
             // Autocommit is switched off so every row in the list commits together at the end, or
             // none do after the rollback in the catch; safeAutoCommit in the finally block is
             // called for this same connection.
             connection.setAutoCommit(false);
             // SET NOCOUNT ON suppresses the insert's row-count message, so the first result of
             // the batch is the SCOPE_IDENTITY row and executeQuery can read it. The 19
             // placeholders follow the column list order, and the binding below must keep that
             // order.
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " insert into " + CommonService.getTableName(company_id, "agent_apartment_sales_client")
             + "(" +
                 "[first_name] ," +
                 "[last_name] ," +
                 "[cell_phone] ," +
                 "[zip_code] ," +
                 "[email_address] ," +
                 "[country_id] ," +
                 "[province_id] ," +
                 "[district_id] ," +
                 "[address] ," +
                 "[company_name] ," +
                 "[business_name] ," +
                 "[position_name] ," +
                 "[client_type] ," +
                 "[hobby] ," +
                 "[remark] ," +
                 "[agent_id] ," +
                 "area_code ," +
                 "nationality_id ," +
                 "source_id " +
             ")" + 
             " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
             " SELECT SCOPE_IDENTITY() as result;");
             // A null obj_list throws NullPointerException here, which is not an SQLException, so
             // it escapes the catch; the finally block still closes the statement and connection.
             for(int i = 0 ; i < obj_list.size() ; i++)
             {
                     // The parameter index restarts at 1 for each element because the same
                     // prepared statement is rebound; without the reset the second element would
                     // bind to indexes 20 to 38, which do not exist, and raise an SQLException.
                     count = 1;
                     AgentApartmentSalesClient apartmentsalesclient = obj_list.get(i);
                     cs.setString(count++, apartmentsalesclient.getFirstName());
                     cs.setString(count++, apartmentsalesclient.getLastName());
                     cs.setString(count++, apartmentsalesclient.getCellPhone());
                     cs.setString(count++, apartmentsalesclient.getZipCode());
                     cs.setString(count++, apartmentsalesclient.getEmailAddress());
                     cs.setString(count++, apartmentsalesclient.getCountryId());
                     cs.setString(count++, apartmentsalesclient.getProvinceId());
                     cs.setString(count++, apartmentsalesclient.getDistrictId());
                     cs.setString(count++, apartmentsalesclient.getAddress());
                     cs.setString(count++, apartmentsalesclient.getCompanyName());
                     cs.setString(count++, apartmentsalesclient.getBusinessName());
                     cs.setString(count++, apartmentsalesclient.getPositionName());
                     cs.setString(count++, apartmentsalesclient.getClientType());
                     cs.setString(count++, apartmentsalesclient.getHobby());
                     cs.setString(count++, apartmentsalesclient.getRemark());
                     // agent_id is bound as a number; the last three columns go through
                     // UtilityConvert.ConvertString before being bound as strings.
                     cs.setLong(count++, apartmentsalesclient.getAgentId());
                     cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
                     cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
                     cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
                     // Re-executing the statement closes the result set from the previous element
                     // under the JDBC rules, so only the last one is left for the finally block to
                     // close.
                     rs = cs.executeQuery();
                     if (rs.next()) {
                        uid = rs.getLong(1);
                    }
            }
            connection.commit();
        }
        catch(SQLException ex) {
            logger.error("AgentApartmentSalesClientModelSQL.insert : "+ ex.getMessage(), ex);
            uid = -1;
            // Rollback discards the rows inserted for earlier elements in this call, since none of
            // them were committed yet.
            SQLConnFactory.safeRollback(connection);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		// Runs before close on both the success and the failure path, paired with the
    		// setAutoCommit(false) above.
    		SQLConnFactory.safeAutoCommit(connection);
    		SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    /**
     * hàm insert 1 phần tử
     * @param company_id
     * @param apartmentsalesclient
     * @return long
     */
    @Override
    public long insert(String company_id,AgentApartmentSalesClient apartmentsalesclient)
    {
        // Inserts one client row with the connection's default commit behaviour, so the row is
        // stored as soon as the batch runs. Returns the new identity, or -1 when the SQL fails or
        // no identity row comes back. Unlike the list version it neither rolls back nor calls
        // safeAutoCommit, since it never turns autocommit off.
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        long uid = -1;
        try
        {

             connection = SQLConnFactory.getConnection(company_id);
             // Same insert batch and column order as the list insert; the trailing SELECT
             // SCOPE_IDENTITY() returns the identity generated by this insert in this scope, not
             // one produced by another session.
             cs = connection.prepareStatement(" SET NOCOUNT ON; "
             + " insert into " + CommonService.getTableName(company_id, "agent_apartment_sales_client")
             + "(" +
                 "[first_name] ," +
                 "[last_name] ," +
                 "[cell_phone] ," +
                 "[zip_code] ," +
                 "[email_address] ," +
                 "[country_id] ," +
                 "[province_id] ," +
                 "[district_id] ," +
                 "[address] ," +
                 "[company_name] ," +
                 "[business_name] ," +
                 "[position_name] ," +
                 "[client_type] ," +
                 "[hobby] ," +
                 "[remark] ," +
                 "[agent_id] ," +
                 "area_code ," +
                 "nationality_id ," +
                 "source_id " +
             ")" + 
             " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
             " SELECT SCOPE_IDENTITY() as result;");
             int count = 1;
             cs.setString(count++,apartmentsalesclient.getFirstName());
             cs.setString(count++,apartmentsalesclient.getLastName());
             cs.setString(count++,apartmentsalesclient.getCellPhone());
             cs.setString(count++,apartmentsalesclient.getZipCode());
             cs.setString(count++,apartmentsalesclient.getEmailAddress());
             cs.setString(count++,apartmentsalesclient.getCountryId());
             cs.setString(count++,apartmentsalesclient.getProvinceId());
             cs.setString(count++,apartmentsalesclient.getDistrictId());
             cs.setString(count++,apartmentsalesclient.getAddress());
             cs.setString(count++,apartmentsalesclient.getCompanyName());
             cs.setString(count++,apartmentsalesclient.getBusinessName());
             cs.setString(count++,apartmentsalesclient.getPositionName());
             cs.setString(count++,apartmentsalesclient.getClientType());
             cs.setString(count++,apartmentsalesclient.getHobby());
             cs.setString(count++,apartmentsalesclient.getRemark());
             cs.setLong(count++,apartmentsalesclient.getAgentId());
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
             rs = cs.executeQuery();
             // SCOPE_IDENTITY returns a numeric value, which getLong reads as a whole number.
             if (rs.next()) {
                uid = rs.getLong(1);
            }
        }
        catch(SQLException ex) {
            logger.error("AgentApartmentSalesClientModelSQL.insert : "+ ex.getMessage(), ex);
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
      * Inserts a client and, in the same transaction, optionally an assignment row and a contact
      * row that both point at the new client id. The identity is written back into the caller's
      * agentapartmentsalesclient object. The assignment is inserted only when assign is non-null
      * with usersId above 0, and the contact only when its text is non-empty. Any SQL failure
      * rolls back every inserted row and returns -1, though the identity already set on the client
      * object is not cleared. Example: usersId 7 and contact text present give three rows, the
      * contact carrying users_id 7.
      */
     @Override
	public long insert(String company_id,
			AgentApartmentSalesClient agentapartmentsalesclient,
			AgentApartmentSalesClientAssign agentapartmentsalesclientassign,
			AgentApartmentSalesClientContact agentapartmentsalesclientcontact) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Autocommit off makes the client, assignment and contact inserts one unit: commit at
			// the end, or rollback in the catch.
			connection.setAutoCommit(false);
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " insert into "
							+ CommonService.getTableName(company_id,
									"agent_apartment_sales_client") + "("
							+ "[first_name] ," + "[last_name] ,"
							+ "[cell_phone] ," + "[zip_code] ,"
							+ "[email_address] ," + "[country_id] ,"
							+ "[province_id] ," + "[district_id] ,"
							+ "[address] ," + "[company_name] ,"
							+ "[business_name] ," + "[position_name] ,"
							+ "[client_type] ," + "[hobby] ," + "[remark] ,"
							+ "[agent_id] ," + "area_code ,"
							+ "nationality_id ," + "source_id " + ")"
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result;");
			int count = 1;
			cs.setString(count++, agentapartmentsalesclient.getFirstName());
			cs.setString(count++, agentapartmentsalesclient.getLastName());
			cs.setString(count++, agentapartmentsalesclient.getCellPhone());
			cs.setString(count++, agentapartmentsalesclient.getZipCode());
			cs.setString(count++, agentapartmentsalesclient.getEmailAddress());
			cs.setString(count++, agentapartmentsalesclient.getCountryId());
			cs.setString(count++, agentapartmentsalesclient.getProvinceId());
			cs.setString(count++, agentapartmentsalesclient.getDistrictId());
			cs.setString(count++, agentapartmentsalesclient.getAddress());
			cs.setString(count++, agentapartmentsalesclient.getCompanyName());
			cs.setString(count++, agentapartmentsalesclient.getBusinessName());
			cs.setString(count++, agentapartmentsalesclient.getPositionName());
			cs.setString(count++, agentapartmentsalesclient.getClientType());
			cs.setString(count++, agentapartmentsalesclient.getHobby());
			cs.setString(count++, agentapartmentsalesclient.getRemark());
			cs.setLong(count++, agentapartmentsalesclient.getAgentId());
			cs.setString(count++, UtilityConvert.ConvertString(agentapartmentsalesclient.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(agentapartmentsalesclient.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(agentapartmentsalesclient.getSourceId()));
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);
				// Follow-up rows are written only for a positive identity; if no identity row or a
				// non-positive value is read, the commit below stores just the client row.
				if (uid > 0) {
					agentapartmentsalesclient.setApartmentSalesClientId(uid);
					if (agentapartmentsalesclientassign != null
							&& agentapartmentsalesclientassign.getUsersId() > 0) {

						// The contact takes the assigned user's id, so the contact row and the
						// assignment row share users_id; without an assignment the contact keeps
						// whatever users id the caller set.
						if (agentapartmentsalesclientcontact != null) {
							agentapartmentsalesclientcontact
									.setUsersId(agentapartmentsalesclientassign
											.getUsersId());
						}

						// The trailing select 1 is never read; only an exception from this
						// statement changes the outcome.
						String sql = "SET NOCOUNT ON; "
								+ "insert into "
								+ CommonService
										.getTableName(
												company_id,
												"agent_apartment_sales_client_assign")
								+ "([users_id],[agent_id],[apartment_sales_client_id]) "
								+ "values(?,?,?) " + "select 1 as result ;";

						// Closing the first statement also closes its result set under JDBC rules,
						// after uid was already read from it. The variable is then reused for the
						// next statement, so the finally block closes whichever statement is
						// current.
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(sql);
						count = 1;
						cs.setLong(count++,
								agentapartmentsalesclientassign.getUsersId());
						cs.setLong(count++,
								agentapartmentsalesclient.getAgentId());
						cs.setLong(count++,
								uid);
						cs.execute();
					}

					// insert contact
					if (agentapartmentsalesclientcontact != null
							&& agentapartmentsalesclientcontact.getContact() != null
							&& !agentapartmentsalesclientcontact.getContact()
									.equals("")) {
						String sql = "SET NOCOUNT ON; "
								+ "      insert into "
								+ CommonService
										.getTableName(
												company_id,
												"agent_apartment_sales_client_contact")
								+ "(     [users_id],[agent_id],[apartment_sales_client_id],[contact]) "

								+ "     values (?,?,?,?); "

								+ "     SELECT SCOPE_IDENTITY() as result; ";

						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(sql);
						count = 1;
						// users_id goes through UtilityConvert.ConvertLong before binding, whereas
						// agent_id and the client id are bound directly.
						cs.setLong(
								count++,
								UtilityConvert
										.ConvertLong(agentapartmentsalesclientcontact
												.getUsersId()));
						cs.setLong(count++,
								agentapartmentsalesclient.getAgentId());
						cs.setLong(count++,
								uid);
						cs.setString(count++,
								agentapartmentsalesclientcontact.getContact());
						// The SCOPE_IDENTITY row this batch returns is not read, so the contact's
						// new id is not reported to the caller.
						cs.execute();

					}
				}
			}
			// Reached after every insert that applies has run, so the client, assignment and
			// contact rows become visible together.
			connection.commit();
		} catch (SQLException ex) {
			logger.error("AgentApartmentSalesClientModelSQL.insert : "
					+ ex.getMessage(), ex);
			uid = -1;
			SQLConnFactory.safeRollback(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

    //Update theo ID
    @Override
    public int updateByID(String company_id,AgentApartmentSalesClient apartmentsalesclient)
    {
        // Overwrites all editable columns of the client, matched by getApartmentSalesClientId,
        // with the given values; a null getter value is stored as NULL, and agent_id is not among
        // the updated columns. The trailing SELECT 1 runs whether or not a row matched. The method
        // therefore returns 1 for any batch that executes, including an id with no row, and -1
        // only when an SQLException occurs.
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try
        {
             connection = SQLConnFactory.getConnection(company_id);
             // There are 18 SET placeholders followed by the where id, 19 in all, and the bindings
             // below follow that exact order.
             cs = connection.prepareStatement("SET NOCOUNT ON ; "
             + " update " + CommonService.getTableName(company_id, "agent_apartment_sales_client")
             + " set "
                 +" [first_name] = ? ," 
                 +" [last_name] = ? ," 
                 +" [cell_phone] = ? ," 
                 +" [zip_code] = ? ," 
                 +" [email_address] = ? ," 
                 +" [country_id] = ? ," 
                 +" [province_id] = ? ," 
                 +" [district_id] = ? ," 
                 +" [address] = ? ," 
                 +" [company_name] = ? ," 
                 +" [business_name] = ? ," 
                 +" [position_name] = ? ," 
                 +" [client_type] = ? ," 
                 +" [hobby] = ? ,"
                 +" [remark] = ? ," 
                 +" area_code = ? ," 
                 +" nationality_id = ? ," 
                 +" source_id = ? " 
             +" where apartment_sales_client_id = ? ; SELECT 1 as result;");
             int count = 1;
             cs.setString(count++,apartmentsalesclient.getFirstName());
             cs.setString(count++,apartmentsalesclient.getLastName());
             cs.setString(count++,apartmentsalesclient.getCellPhone());
             cs.setString(count++,apartmentsalesclient.getZipCode());
             cs.setString(count++,apartmentsalesclient.getEmailAddress());
             cs.setString(count++,apartmentsalesclient.getCountryId());
             cs.setString(count++,apartmentsalesclient.getProvinceId());
             cs.setString(count++,apartmentsalesclient.getDistrictId());
             cs.setString(count++,apartmentsalesclient.getAddress());
             cs.setString(count++,apartmentsalesclient.getCompanyName());
             cs.setString(count++,apartmentsalesclient.getBusinessName());
             cs.setString(count++,apartmentsalesclient.getPositionName());
             cs.setString(count++,apartmentsalesclient.getClientType());
             cs.setString(count++,apartmentsalesclient.getHobby());
             cs.setString(count++,apartmentsalesclient.getRemark());
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
             // The id is the 19th parameter because the where clause comes after every SET column.
             cs.setLong(count++,apartmentsalesclient.getApartmentSalesClientId());
             rs = cs.executeQuery();
             if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch(SQLException ex) {
            logger.error("AgentApartmentSalesClientModelSQL.updateByID : "+ ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    //Update theo ID
    @Override
    public int updateByID(String company_id,AgentApartmentSalesClient apartmentsalesclient
    , AgentApartmentSalesClientContact apartmentsalesclientcontact)
    {
        // Runs the same client update as the two-argument overload. When that update returns 1 and
        // the contact text is non-empty, it then creates or updates the client's contact row. The
        // two steps are not in a transaction: the client update stays stored if the contact step
        // fails, and because uid was already set to 1 the method still returns 1 after logging
        // that failure.
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try
        {
             connection = SQLConnFactory.getConnection(company_id);
             cs = connection.prepareStatement("SET NOCOUNT ON ; "
             + " update " + CommonService.getTableName(company_id, "agent_apartment_sales_client")
             + " set "
                 +" [first_name] = ? ," 
                 +" [last_name] = ? ," 
                 +" [cell_phone] = ? ," 
                 +" [zip_code] = ? ," 
                 +" [email_address] = ? ," 
                 +" [country_id] = ? ," 
                 +" [province_id] = ? ," 
                 +" [district_id] = ? ," 
                 +" [address] = ? ," 
                 +" [company_name] = ? ," 
                 +" [business_name] = ? ," 
                 +" [position_name] = ? ," 
                 +" [client_type] = ? ," 
                 +" [hobby] = ? ,"
                 +" [remark] = ? ," 
                 +" area_code = ? ," 
                 +" nationality_id = ? ," 
                 +" source_id = ? " 
             +" where apartment_sales_client_id = ? ; SELECT 1 as result;");
             int count = 1;
             cs.setString(count++,apartmentsalesclient.getFirstName());
             cs.setString(count++,apartmentsalesclient.getLastName());
             cs.setString(count++,apartmentsalesclient.getCellPhone());
             cs.setString(count++,apartmentsalesclient.getZipCode());
             cs.setString(count++,apartmentsalesclient.getEmailAddress());
             cs.setString(count++,apartmentsalesclient.getCountryId());
             cs.setString(count++,apartmentsalesclient.getProvinceId());
             cs.setString(count++,apartmentsalesclient.getDistrictId());
             cs.setString(count++,apartmentsalesclient.getAddress());
             cs.setString(count++,apartmentsalesclient.getCompanyName());
             cs.setString(count++,apartmentsalesclient.getBusinessName());
             cs.setString(count++,apartmentsalesclient.getPositionName());
             cs.setString(count++,apartmentsalesclient.getClientType());
             cs.setString(count++,apartmentsalesclient.getHobby());
             cs.setString(count++,apartmentsalesclient.getRemark());
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getAreaCode()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getNationalityId()));
             cs.setString(count++, UtilityConvert.ConvertString(apartmentsalesclient.getSourceId()));
             cs.setLong(count++,apartmentsalesclient.getApartmentSalesClientId());
             rs = cs.executeQuery();
             if (rs.next()) {
                uid = rs.getInt(1);
                if (uid>0)
                {
                    if (apartmentsalesclientcontact != null
							&& apartmentsalesclientcontact.getContact() != null
							&& !apartmentsalesclientcontact.getContact()
									.equals("")) {
                        SQLConnFactory.safeClose(cs);
                        // One batch chooses between insert and update on the server. With no
                        // contact row for this client it inserts one with the given users id and
                        // the client's agent id. Otherwise it changes only the contact text of
                        // every contact row for that client, leaving users_id and agent_id as they
                        // were.
                        cs = connection.prepareStatement("SET NOCOUNT ON ; "
                        + " if(not exists(select * from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact")
                        + " where apartment_sales_client_id = ? )) begin"
                        + "      insert into " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") + "("
                        + "     [users_id],[agent_id],[apartment_sales_client_id],[contact]) "
                        + "     values (?,?,?,?); "
                        + "     SELECT SCOPE_IDENTITY() as result; "
                        + " end else begin"
                        + "     update " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact")
                        + "     set " 
                        + "     [contact] = ? "
                        + "     where apartment_sales_client_id = ? ; "
                        + "     SELECT 1 as result; "
                        + " end  ");
                        // JDBC requires every placeholder in the statement to be bound, so all
                        // seven are set although only one branch runs: 1 is the existence check
                        // id, 2 to 5 are the insert values, 6 and 7 are the update text and id.
                        count = 1;
                        cs.setLong(count++,apartmentsalesclient.getApartmentSalesClientId());
                        cs.setLong(count++,apartmentsalesclientcontact.getUsersId());
                        cs.setLong(count++,apartmentsalesclient.getAgentId());
                        cs.setLong(count++,apartmentsalesclient.getApartmentSalesClientId());
                        cs.setString(count++,apartmentsalesclientcontact.getContact());
                        cs.setString(count++,apartmentsalesclientcontact.getContact());
                        cs.setLong(count++,apartmentsalesclient.getApartmentSalesClientId());
                        cs.execute();
                    }
                }
            }
        }
        catch(SQLException ex) {
            logger.error("AgentApartmentSalesClientModelSQL.updateByID : "+ ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    //Delete theo ID
    @Override
    public int deleteByID(String company_id,String apartment_sales_client_id)
    {
       // Deletes the client only when no assignment row references it. The batch returns -2 when
       // an assignment exists and 1 otherwise, including when the id matches no client, since
       // SELECT 1 follows the delete unconditionally. -1 means an SQLException. Contact rows are
       // not touched by this statement.
       Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try
        {
             connection = SQLConnFactory.getConnection(company_id);
             cs = connection.prepareStatement("SET NOCOUNT ON; "
             + " if(not exists(select apartment_sales_client_assign_id from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_assign")
             + " where apartment_sales_client_id = ?)) "
             + " begin "
             + " delete " + CommonService.getTableName(company_id, "agent_apartment_sales_client")
             + " where [apartment_sales_client_id] = ? ; SELECT 1 as result; " + " end "
             + " else select -2 as result; ");
             // The same id fills both placeholders, first for the assignment check and then for
             // the delete; it is bound as a string and compared against the id columns by the
             // server.
             cs.setString(1,apartment_sales_client_id);
             cs.setString(2,apartment_sales_client_id);
             rs = cs.executeQuery();
             if (rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch(SQLException ex) {
            logger.error("AgentApartmentSalesClientModelSQL.deleteByID : "+ ex.getMessage(), ex);
        }
        finally
        {
            SQLConnFactory.safeClose(rs);
    		SQLConnFactory.safeClose(cs);
    		SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    //select theo ID
    @Override
    public int selectByID(String company_id,String language_id,String apartment_sales_client_id,AgentApartmentSalesClient apartmentsalesclient)
    {
        // Loads one client, with display names from the agents and master data tables, plus its
        // first contact row, by running two selects in one batch and reading their result sets in
        // order. The contact object is attached to the client even when no contact row exists, in
        // which case it stays in its fresh state. The method returns 1 whenever the first result
        // is a result set, so an unknown id also yields 1, with the client object left unchanged
        // apart from its contact.
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try
        {
            AgentApartmentSalesClientContact contact = new AgentApartmentSalesClientContact();
            connection = SQLConnFactory.getConnection(company_id);
            // Every master data join also filters on group_id and language_id, so a code without a
            // name in the requested language gives a null name, while the left join still returns
            // the client row itself.
            cs = connection.prepareStatement("SET NOCOUNT ON; "+
            "\n  select "+
            "\n      c.*, "+
            "\n      source_id.master_data_name as source_name,"+                    
            "     country_id.master_data_name as country_name, "+
            "\n      province_id.master_data_name as province_name, "+
            "\n      district_id.master_data_name as district_name, "+
            "\n      client_type.master_data_name as client_type_name, "+
            "\n      agents.agent_name "+
            "\n  from "+
            "\n      " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c "+
            "\n      left join " + CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id  "+                      
            "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as source_id on source_id.master_data_id = c.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.group_id = 'COUNTRY' and country_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.group_id = 'PROVINCE' and province_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.group_id = 'DISTRICT' and district_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.group_id = 'CLIENT_TYPE' and client_type.language_id = ? "+
            "\n  where c.[apartment_sales_client_id] = ? "+
            "\n  select top 1 *  from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") + " "
             + " where [apartment_sales_client_id] = ? ; ");
             
             // one language parameter per master data join
             cs.setString(1,language_id);
             cs.setString(2,language_id);
             cs.setString(3,language_id);
             cs.setString(4,language_id);
             cs.setString(5,language_id);
             // Parameters 6 and 7 carry the same client id, one for each of the two selects.
             cs.setString(6,apartment_sales_client_id);
             cs.setString(7,apartment_sales_client_id);
             // execute returns true here because SET NOCOUNT ON keeps the first result from being
             // an update count.
             boolean kq = cs.execute();
             if(kq)
             {
                rs = cs.getResultSet();
                 if (rs.next()) {
                        apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                        apartmentsalesclient.setFirstName(rs.getString("first_name"));
                        apartmentsalesclient.setLastName(rs.getString("last_name"));
                        apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                        apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                        apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                        apartmentsalesclient.setCountryId(rs.getString("country_id"));
                        apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                        apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                        apartmentsalesclient.setAddress(rs.getString("address"));
                        apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                        apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                        apartmentsalesclient.setPositionName(rs.getString("position_name"));
                        apartmentsalesclient.setClientType(rs.getString("client_type"));
                        apartmentsalesclient.setHobby(rs.getString("hobby"));
                        apartmentsalesclient.setRemark(rs.getString("remark"));
                        apartmentsalesclient.setCountryName(rs.getString("country_name"));
                        apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                        apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                        apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                        apartmentsalesclient.setAgentId(rs.getLong("agent_id"));
                        apartmentsalesclient.setAgentName(rs.getString("agent_name"));
                        apartmentsalesclient.setSourceId(rs.getString("source_id"));
                        apartmentsalesclient.setSourceName(rs.getString("source_name"));
                    }
                // getMoreResults closes the client result set under the default JDBC behaviour and
                // moves to the contact select; false means no further result set follows.
                kq = cs.getMoreResults();
                if(kq){
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        contact.setApartmentSalesClientContactId(rs.getLong("apartment_sales_client_contact_id"));
                        contact.setUsersId(rs.getLong("users_id"));
                        contact.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                        contact.setContact(rs.getString("contact"));
                        contact.setAgentId(rs.getLong("agent_id"));
                    }
                }
                apartmentsalesclient.setContact(contact);
                uid = 1;
            }
        }
        catch(Exception ex) {
            // Catching Exception also covers failures during mapping, such as a column name
            // missing from the result. Those are logged, leave the return value at -1 and can
            // leave the client object partly filled.
            logger.error("AgentApartmentSalesClientModelSQL.selectByID : "+ ex.getMessage(), ex);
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
     * Appends to listApartmentSalesClient one page of clients matching the filter fields set in
     * obj, ordered by last and first name, and writes total pages and total rows into page. The
     * list is not cleared first. Returns 1 when the page query produced a result set, and -1 on
     * any exception, including a page_index or page_size that is not an integer.
     */
    @Override
    public int selectAll(String company_id,String language_id,AgentApartmentSalesClient obj,String page_size,String page_index,List<AgentApartmentSalesClient> listApartmentSalesClient
    ,PagingInfo page
    )
    {
        Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // Row numbers start at 1 and both bounds are exclusive: page_index 3 with page_size 10
            // gives Lower 20 and Upper 31, so rows 21 to 30 are returned. Non-numeric input throws
            // NumberFormatException here, before any connection is opened.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Each non-empty field adds one condition and one parameter. The current size of
            // parameter decides whether an "and" is needed, so conditions join correctly whatever
            // subset is set. A null obj means no where clause at all.
            if(obj != null)
            {
                // The first name and last name filters both match against the "last first" full
                // name, so either value is a substring search over the whole name; if both are
                // given, both substrings must occur.
                if (obj.getFirstName() != null && !obj.getFirstName().equals("")) {
                    condition += (parameter.size() > 0 ? " and (c.last_name + ' ' +  c.first_name) like ?  \n "
                            : " (c.last_name + ' ' +  c.first_name) like ? \n ");
                    parameter.add("%" + obj.getFirstName() + "%");
                }
                if (obj.getLastName() != null && !obj.getLastName().equals("")) {
                    condition += (parameter.size() > 0 ? " and (c.last_name + ' ' +  c.first_name) like ?  \n "
                            : " (c.last_name + ' ' +  c.first_name) like ? \n ");
                    parameter.add("%" + obj.getLastName() + "%");
                }
                if (obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.cell_phone like ?  \n "
                            : " c.cell_phone like ? \n ");
                    parameter.add("%" + obj.getCellPhone() + "%");
                }
                if (obj.getZipCode() != null && !obj.getZipCode().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.zip_code like ?  \n "
                            : " c.zip_code like ? \n ");
                    parameter.add("%" + obj.getZipCode() + "%");
                }
                if (obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.email_address like ?  \n "
                            : " c.email_address like ? \n ");
                    parameter.add("%" + obj.getEmailAddress() + "%");
                }
                // Country, source and client type use exact equality, while the text fields above
                // and below use LIKE with % on both sides.
                if (obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.country_id = ?  \n "
                            : " c.country_id = ? \n ");
                    parameter.add(obj.getCountryId());
                }
                if (obj.getSourceId() != null && !obj.getSourceId().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.source_id = ?  \n "
                            : " c.source_id = ? \n ");
                    parameter.add(obj.getSourceId());
                }
                
                if (obj.getClientType() != null && !obj.getClientType().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.client_type = ?  \n "
                            : " c.client_type = ? \n ");
                    parameter.add(obj.getClientType());
                }
                if (obj.getHobby() != null && !obj.getHobby().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.hobby like ?  \n "
                            : " c.hobby like ? \n ");
                    parameter.add("%" + obj.getHobby() + "%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition += (parameter.size() > 0 ? " and c.remark like ?  \n "
                            : " c.remark like ? \n ");
                    parameter.add("%" + obj.getRemark() + "%");
                }
                // An agent id of 0 or less means no agent filter; the value is stored as a number
                // and bound as its string form in the loops below.
                if (obj.getAgentId() > 0) {
                    condition += (parameter.size() > 0 ? " and c.agent_id = ?  \n "
                            : " c.agent_id = ? \n ");
                    parameter.add(obj.getAgentId());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch holds two statements: the paged select over a ROW_NUMBER subquery, then a
            // count query with the same where clause that joins only agents. A filter may
            // therefore use columns of c or agents, but not the master data aliases. page_size is
            // concatenated into the count query; for example, 45 matching rows with page_size 10
            // give ceiling(4.5) = 5 total pages.
            cs = connection.prepareStatement("SET NOCOUNT ON; "+
           "select t.* \n"+
           " from (  \n"+
            "\n  select "+
            "\n      ROW_NUMBER() OVER (ORDER BY c.last_name,c.first_name) as stt, "+
            "\n      c.*, "+
            "\n      source_id.master_data_name as source_name,"+                    
            "     country_id.master_data_name as country_name, "+
            "\n      province_id.master_data_name as province_name, "+
            "\n      district_id.master_data_name as district_name, "+
            "\n      client_type.master_data_name as client_type_name, "+
            "\n      agents.agent_name "+
            "\n  from "+
            "\n      " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c "+
            "\n      left join " + CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id  "+                      
            "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as source_id on source_id.master_data_id = c.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as country_id on country_id.master_data_id = c.country_id and country_id.group_id = 'COUNTRY' and country_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as province_id on province_id.master_data_id = c.province_id and province_id.group_id = 'PROVINCE' and province_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as district_id on district_id.master_data_id = c.district_id and district_id.group_id = 'DISTRICT' and district_id.language_id = ? "+
             "\n      left join " + CommonService.getTableName(company_id, "master_data") + " as client_type on client_type.master_data_id = c.client_type and client_type.group_id = 'CLIENT_TYPE' and client_type.language_id = ? "+
             "\n      " + (condition.equals("") ? " " : " where " + condition) + " \n  "+
             "\n  ) as t \n"+
            "\n  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) +" ; \n"+
            "\n  select ceiling(cast(count(c.apartment_sales_client_id) AS DECIMAL(18,2))/cast(" +page_size +" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_client_id)  as total_rows \n"+
            "\n  from " + CommonService.getTableName(company_id, "agent_apartment_sales_client") + " as c  \n"+
            "\n  left join " + CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id  \n"+
            "\n  " + (condition.equals("") ? " " : " where " + condition) + " \n ");
            // Placeholders are bound in order: five language ids for the joins of the first
            // statement, then the filter values for its where clause, then the same values again
            // for the count query, which has no language placeholders. Example: a name filter and
            // an agent filter give 5 + 2 + 2 = 9 parameters.
            int count = 1;
            // one language parameter per master data join
            cs.setString(count++,language_id);
            cs.setString(count++,language_id);
            cs.setString(count++,language_id);
            cs.setString(count++,language_id);
            cs.setString(count++,language_id);
            for(int i = 0 ; i < parameter.size() ; i ++)
            {
                cs.setString(count++,parameter.get(i).toString());
            }
            // Second copy of the filter values, for the where clause of the count query.
            for(int i = 0 ; i < parameter.size() ; i ++)
            {
                cs.setString(count++,parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if(kq)
            {
                rs = cs.getResultSet();
                while(rs.next())
                {
                    AgentApartmentSalesClient apartmentsalesclient = new AgentApartmentSalesClient();
                    apartmentsalesclient.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
                    apartmentsalesclient.setFirstName(rs.getString("first_name"));
                    apartmentsalesclient.setLastName(rs.getString("last_name"));
                    apartmentsalesclient.setCellPhone(rs.getString("cell_phone"));
                    apartmentsalesclient.setZipCode(rs.getString("zip_code"));
                    apartmentsalesclient.setEmailAddress(rs.getString("email_address"));
                    apartmentsalesclient.setCountryId(rs.getString("country_id"));
                    apartmentsalesclient.setProvinceId(rs.getString("province_id"));
                    apartmentsalesclient.setDistrictId(rs.getString("district_id"));
                    apartmentsalesclient.setAddress(rs.getString("address"));
                    apartmentsalesclient.setCompanyName(rs.getString("company_name"));
                    apartmentsalesclient.setBusinessName(rs.getString("business_name"));
                    apartmentsalesclient.setPositionName(rs.getString("position_name"));
                    apartmentsalesclient.setClientType(rs.getString("client_type"));
                    apartmentsalesclient.setHobby(rs.getString("hobby"));
                    apartmentsalesclient.setRemark(rs.getString("remark"));
                    apartmentsalesclient.setCountryName(rs.getString("country_name"));
                    apartmentsalesclient.setProvinceName(rs.getString("province_name"));
                    apartmentsalesclient.setDistrictName(rs.getString("district_name"));
                    apartmentsalesclient.setClientTypeName(rs.getString("client_type_name"));
                    apartmentsalesclient.setAgentId(rs.getLong("agent_id"));
                    apartmentsalesclient.setAgentName(rs.getString("agent_name"));
                    apartmentsalesclient.setSourceId(rs.getString("source_id"));
                    apartmentsalesclient.setSourceName(rs.getString("source_name"));
                    listApartmentSalesClient.add(apartmentsalesclient);
                }
                // Moving on closes the page's result set. The count row sets the page totals only
                // if the second result is present and has a row; otherwise page keeps its earlier
                // values.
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
                // Set once the first result set has been read, even when the page has no rows.
                uid = 1;
            }

                
        }
        catch(Exception ex) {
            logger.error("AgentApartmentSalesClientModelSQL.selectAll : "+ ex.getMessage(), ex);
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
