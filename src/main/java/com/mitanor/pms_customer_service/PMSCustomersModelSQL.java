/*
 * Stores and reads customer records (contact, identity and visa details) for one company at a
 * time, in a SQL Server table whose name CommonService.getTableName builds from the company id,
 * and builds paged search and report queries over that table. Every public method opens its own
 * connection from SQLConnFactory, runs one prepared batch that starts with SET NOCOUNT ON, reads
 * the result sets and closes everything in a finally block, so calls share no connection or
 * statement. Failures are logged and reported as -1 rather than thrown. Reads fill caller-supplied
 * lists, objects, StringBuilders and PagingInfo. Paged queries number rows with ROW_NUMBER and
 * follow them with a second statement that returns page and row totals;
 * addCustomerFromBookingReservation combines selectByID and insert.
 */
package com.mitanor.pms_customer_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * Callers share one lazily created instance; the methods keep no per-call state in fields, so that
 * one instance serves every caller.
 */
public class PMSCustomersModelSQL implements PMSCustomersModel {
    
    /**
     * Stays null until the first getInstance call creates it, and is reused after that.
     */
    private static PMSCustomersModelSQL _instance = null;
    /**
     * Guards creation of _instance, so two threads that both see null construct only one object.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Log4j logger named after the runtime class; each method logs its caught exceptions here,
     * prefixed with the method name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * The unlocked null check skips locking once the instance exists; the second check inside the
     * lock stops a thread that waited on the lock from replacing the instance that another thread
     * just created.
     */
    public static PMSCustomersModelSQL getInstance() throws IOException {
        if (_instance == null) {
                // Critical section
                createLock_.lock();
                try {
                    if (_instance == null) {
                        _instance = new PMSCustomersModelSQL();
                    }
                } finally {
                    // Unlocking in finally keeps a failing constructor from leaving the lock held
                    // and blocking every later caller.
                    createLock_.unlock();
                }
        }
        return _instance;
    }
    
    /**
     * insert customers to database
     * @param customers object
     * @return id of Inserted record
     *                  return -1 if insert failed
     */
    @Override
	public long insert(String company_id, PMSCustomers obj) {
    	
        // All three resources start as null, so the finally block can close whatever was opened
        // before a failure.
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 when getting the connection, preparing or executing throws SQLException, or
        // when the batch returns no row; the int is widened to the long return type.
        int uid = -1;
        try {
            // Each company id gets its own connection from SQLConnFactory, and the table name
            // below is built from the same id.
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row-count message, so the first result
            // executeQuery sees is the SELECT of SCOPE_IDENTITY(), the identity value this insert
            // generated in this scope. The column order here must match the placeholder numbering
            // and the setter order below.
            String sql = "SET NOCOUNT ON;  insert into "
		            		+ CommonService.getTableName(company_id, "pms_customers")
		            		+ "(" 
		            		+ "[customer_name] " 
		            		+ "," + "[phone] " 
		            		+ "," + "[address] " 
		            		+ "," + "[email_address] " 
		            		+ "," + "[birthday] " 
		            		+ "," + "[state] " 
		            		+ "," + "[city] " 
		            		+ "," + "[zip] " 
		            		+ "," + "[sex] " 
		            		+ "," + "[created_date] " 
		            		+ "," + "[country_id] " 
		            		+ "," + "[customer_code] " 
		            		+ "," + "[identity_type] " 
		            		+ "," + "[identity_number] " 
		            		+ "," + "[customer_group] " 
		            		+ "," + "[identity_path] " 
		            		+ "," + "[identity_issue_date] " 
		            		+ "," + "[identity_issue_place] " 
		            		+ "," + "[visa_number] " 
		            		+ "," + "[visa_issue_date] " 
		            		+ "," + "[visa_expires_date] " 
		            		+ "," + "[visa_issue_place] " 
		            		+ "," + "remark " 
		            		+ "," + "mitanor_customer_id" 
		            		+ ")  "
		            		+ "values (" 
		            		+ "?" //1. customer_name
		            		+ ",?" //	2. phone
		            		+ ",?" //	3. address
		            		+ ",?" //	4. email_address
		            		+ ",?" //	5. birthday
		            		+ ",?" //	6. state
		            		+ ",?" //	7. city
		            		+ ",?" //	8. zip
		            		+ ",?" //	9. sex
		            		+ ",?" //	10. created_date
		            		+ ",?" //	11. country_id
		            		+ ",?" //	12. customer_code
		            		+ ",?" //	13. identity_type
		            		+ ",?" //	14. identity_number
		            		+ ",?" //	15. customer_group
		            		+ ",?" //	16. identity_path
		            		+ ",?" //	17. identity_issue_date
		            		+ ",?" //	18. identity_issue_place
		            		+ ",?" //	19. visa_number
		            		+ ",?" //	20. visa_issue_date
		            		+ ",?" //	21. visa_expires_date
		            		+ ",?" //	22. visa_issue_place
		            		+ ",?" //	23. remark
		            		+ ",?" //	24. mitanor_customer_id
		            		+ ");  "
		            		+ "SELECT SCOPE_IDENTITY() as result;";
            cs = connection.prepareStatement(sql);
            
            // The index advances after each set, so the order of these calls alone decides which
            // column each value lands in; adding a column means adding a setter at the same
            // position.
            int count = 1;
            cs.setString(count++, obj.getCustomerName());
            cs.setString(count++, obj.getPhone());
            cs.setString(count++, obj.getAddress());
            cs.setString(count++, obj.getEmailAddress());
            cs.setString(count++, obj.getBirthday());
            cs.setString(count++, obj.getState());
            cs.setString(count++, obj.getCity());
            cs.setString(count++, obj.getZip());
            // sex, identity_type and customer_group are bound as ints, mitanor_customer_id as a
            // long, and every other field as a string, dates such as birthday included, so the
            // database does the date conversion.
            cs.setInt(count++, obj.getSex());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getCreatedDate()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getCountryId()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getCustomerCode()));
            cs.setInt(count++, obj.getIdentityType());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentityNumber()));
            cs.setInt(count++, obj.getCustomerGroup());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentityPath()));
            cs.setString(count++, obj.getIdentityIssueDate());
            cs.setString(count++, obj.getIdentityIssuePlace());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaNumber()));
            cs.setString(count++, obj.getVisaIssueDate());
            cs.setString(count++, obj.getVisaExpiresDate());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaIssuePlace()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getRemark()));
            // mitanor_customer_id goes through UtilityConvert.ConvertLong before it is bound,
            // whereas updateByID binds the getter's value directly.
            cs.setLong(count++, UtilityConvert.ConvertLong(obj.getMitanorCustomerId()));
            rs = cs.executeQuery();

            // extract data from returned result set
            if(rs.next()) {
                // Reads the first column of the single row, which is the new customer_id.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here; runtime exceptions from the getters or converters
            // reach the caller after the finally block has run.
            logger.error("PMSCustomersModelSQL.insert : " + ex.getMessage(), ex);
        }
        finally {
            // Closed in reverse order of opening, after success and failure alike.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Update customers to Database 
     * @param customers object
     * @return id of updated record
     *                  return -1 if update failed
     */
    @Override
	public long updateByID(String company_id, PMSCustomers obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Becomes 1 once the batch's SELECT 1 is read. The batch reaches that line even when no
        // row has the given customer_id, so the value is then 1 too; only a caught SQLException
        // leaves -1.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Rewrites every column of the matched row from obj; the trailing SELECT 1 gives
            // executeQuery a result set to return after the update.
            String sql = "SET NOCOUNT ON ; update " 
		            		+ CommonService.getTableName(company_id, "pms_customers")
		            		+ " set " 
		            		+ "[customer_name] = ? " 
		            		+ ",[phone] = ? " 
		            		+ ",[address] = ? " 
		            		+ ",[email_address] = ? " 
		            		+ ",[birthday] = ? " 
		            		+ ",[state] = ? " 
		            		+ ",[city] = ? " 
		            		+ ",[zip] = ? " 
		            		+ ",[sex] = ? " 
		            		+ ",[created_date] = ? " 
		            		+ ",[country_id] = ? " 
		            		+ ",[customer_code] = ? " 
		            		+ ",[identity_type] = ? " 
		            		+ ",[identity_number] = ? " 
		            		+ ",[customer_group] = ? " 
		            		+ ",[identity_path] = ? " 
		            		+ ",[identity_issue_date] = ? " 
		            		+ ",[identity_issue_place] = ? " 
		            		+ ",[visa_number] = ? " 
		            		+ ",[visa_issue_date] = ? " 
		            		+ ",[visa_expires_date] = ? " 
		            		+ ",[visa_issue_place] = ? " 
		            		+ ",[remark] = ? " 
		            		+ ",mitanor_customer_id = ?" 
		            		+ " where customer_id = ? ; " 
		            		+ "SELECT 1 as result;";
            
            cs = connection.prepareStatement(sql);
            
            // Same binding order as the set list; the customer_id for the where clause takes the
            // last index, 25, after the 24 column values.
            int count = 1;
            cs.setString(count++, obj.getCustomerName());
            cs.setString(count++, obj.getPhone());
            cs.setString(count++, obj.getAddress());
            cs.setString(count++, obj.getEmailAddress());
            cs.setString(count++, obj.getBirthday());
            cs.setString(count++, obj.getState());
            cs.setString(count++, obj.getCity());
            cs.setString(count++, obj.getZip());
            cs.setInt(count++, obj.getSex());
            // created_date, country_id and customer_code are bound exactly as the getters return
            // them here, while insert passes them through UtilityConvert.ConvertString.
            cs.setString(count++, obj.getCreatedDate());
            cs.setString(count++, obj.getCountryId());
            cs.setString(count++, obj.getCustomerCode());
            cs.setInt(count++, obj.getIdentityType());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentityNumber()));
            cs.setInt(count++, obj.getCustomerGroup());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getIdentityPath()));
            cs.setString(count++, obj.getIdentityIssueDate());
            cs.setString(count++, obj.getIdentityIssuePlace());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaNumber()));
            cs.setString(count++, obj.getVisaIssueDate());
            cs.setString(count++, obj.getVisaExpiresDate());
            cs.setString(count++, UtilityConvert.ConvertString(obj.getVisaIssuePlace()));
            cs.setString(count++, UtilityConvert.ConvertString(obj.getRemark()));
            cs.setLong(count++, obj.getMitanorCustomerId());
            // The key is bound last, to match the final placeholder in the where clause.
            cs.setLong(count++, UtilityConvert.ConvertLong(obj.getCustomerId()));
            rs = cs.executeQuery();

            // extract data from returned result set
            if(rs.next()) {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) {
            // As in insert, only SQLException is caught; other exceptions reach the caller once
            // the resources are closed.
            logger.error("PMSCustomersModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Delete customers to Database
     * @param id of customers
     * @return id of deleted record
     *                  return -1 if delete failed
     */
    @Override
	public int deleteByID(String company_id, String customer_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // As in updateByID, the result is 1 whenever the batch runs, whether or not a row matched,
        // and -1 on a caught SQLException.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; delete " 
		            		+ CommonService.getTableName(company_id, "pms_customers")
			            	+ " where [customer_id] = ?" 
			            	+ " ; SELECT 1 as result;";
            cs = connection.prepareStatement(sql);
            
            // The id arrives as a string and is bound unchanged as the only parameter.
            cs.setString(1, customer_id);
            rs = cs.executeQuery();

            // extract data from returned result set
            if(rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("PMSCustomersModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * select customers list from Database
     * @param list_id list of customers
     * @param customer_list output customers list
     * @return 1 if selected successful
     *         -1 if selected failed
     */
    
    @Override
	public int selectByListID(String company_id, String list_id, List<PMSCustomers> customer_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Set to 1 only inside the row loop, so an id list that matches no rows returns -1, the
        // same value as a failure, and leaves the caller's list unchanged.
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Splits the comma-separated ids and builds one placeholder per entry. For example "4,
            // 7,9" gives three ids, the marks "?,?,?", and the bound values "4", "7", "9" after
            // trimming. An empty string yields one empty id; a null list_id throws here and the
            // catch below turns that into -1.
            String[] ids = list_id.split(",");
            StringBuilder marks = new StringBuilder();
            for (int i = 0; i < ids.length; i++) {
                marks.append(i > 0 ? ",?" : "?");
            }
            String sql = "SET NOCOUNT ON; select * from " 
					            + CommonService.getTableName(company_id, "pms_customers")
					            + " where [customer_id] in ( " + marks + " ) order by customer_name ";
            cs = connection.prepareStatement(sql);
            for (int i = 0; i < ids.length; i++) {
                // JDBC placeholders are numbered from 1, hence i + 1.
                cs.setString(i + 1, ids[i].trim());
            }
            rs = cs.executeQuery();

            // extract data from returned result set
            while (rs.next()) {
                // A new object is made for each row and appended to the caller's list in
                // customer_name order; entries already in the list are kept.
                PMSCustomers obj = new PMSCustomers();
                obj.setCustomerId(rs.getLong("customer_id"));
                obj.setCustomerName(rs.getString("customer_name"));
                obj.setPhone(rs.getString("phone"));
                obj.setAddress(rs.getString("address"));
                obj.setEmailAddress(rs.getString("email_address"));
                obj.setBirthday(rs.getString("birthday"));
                obj.setState(rs.getString("state"));
                obj.setCity(rs.getString("city"));
                obj.setZip(rs.getString("zip"));
                obj.setSex(rs.getInt("sex"));
                obj.setCreatedDate(rs.getString("created_date"));
                obj.setCountryId(rs.getString("country_id"));
                obj.setCustomerCode(rs.getString("customer_code"));
                obj.setIdentityType(rs.getInt("identity_type"));
                obj.setIdentityNumber(rs.getString("identity_number"));
                obj.setCustomerGroup(rs.getInt("customer_group"));
                obj.setIdentityPath(rs.getString("identity_path"));
                obj.setIdentityIssueDate(rs.getString("identity_issue_date"));
                obj.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                obj.setVisaNumber(rs.getString("visa_number"));
                obj.setVisaIssueDate(rs.getString("visa_issue_date"));
                obj.setVisaExpiresDate(rs.getString("visa_expires_date"));
                obj.setVisaIssuePlace(rs.getString("visa_issue_place"));
                obj.setRemark(rs.getString("remark"));
                obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                customer_list.add(obj);
                uid = 1;
            }
        } catch (Exception ex) {
            // The broad catch also covers the NullPointerException from a null list_id or a null
            // customer_list.
            logger.error("PMSCustomersModelSQL.selectByListID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Fills the caller's object from the row whose customer_id equals the given string and returns
     * 1. When no row matches, obj is left as it was and -1 comes back, the same value as on any
     * exception; addCustomerFromBookingReservation relies on this to detect a missing customer.
     */
    @Override
	public int selectByID(String company_id, String customer_id, PMSCustomers obj) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; select * from " 
		            		+ CommonService.getTableName(company_id, "pms_customers")
		            		+ " where [customer_id] = ?";
            cs = connection.prepareStatement(sql);
            // The id string is bound as given, as the single parameter.
            cs.setString(1, customer_id);
            rs = cs.executeQuery();

            // extract data from returned result set
            if (rs.next()) {
                // The query selects no country name, so countryName is not set here; of these
                // methods, selectSearchListCustomers alone fills it.
                obj.setCustomerId(rs.getLong("customer_id"));
                obj.setCustomerName(rs.getString("customer_name"));
                obj.setPhone(rs.getString("phone"));
                obj.setAddress(rs.getString("address"));
                obj.setEmailAddress(rs.getString("email_address"));
                obj.setBirthday(rs.getString("birthday"));
                obj.setState(rs.getString("state"));
                obj.setCity(rs.getString("city"));
                obj.setZip(rs.getString("zip"));
                obj.setSex(rs.getInt("sex"));
                obj.setCreatedDate(rs.getString("created_date"));
                obj.setCountryId(rs.getString("country_id"));
                obj.setCustomerCode(rs.getString("customer_code"));
                obj.setIdentityType(rs.getInt("identity_type"));
                obj.setIdentityNumber(rs.getString("identity_number"));
                obj.setCustomerGroup(rs.getInt("customer_group"));
                obj.setIdentityPath(rs.getString("identity_path"));
                obj.setIdentityIssueDate(rs.getString("identity_issue_date"));
                obj.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                obj.setVisaNumber(rs.getString("visa_number"));
                obj.setVisaIssueDate(rs.getString("visa_issue_date"));
                obj.setVisaExpiresDate(rs.getString("visa_expires_date"));
                obj.setVisaIssuePlace(rs.getString("visa_issue_place"));
                obj.setRemark(rs.getString("remark"));
                obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                uid = 1;
            }
        } catch (Exception ex) {
            // A null obj throws at the first setter and ends up here, returning -1.
            logger.error("PMSCustomersModelSQL.selectByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Loads every customer of the company into the caller's list, sorted by customer_name
     * descending. Returns -1 only when an exception is caught; rows read before that failure stay
     * in the list.
     */
    @Override
	public int selectAll(String company_id, List<PMSCustomers> listCustomers) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; select c.* from  " 
					            		+ CommonService.getTableName(company_id, "pms_customers")
					            		+ " as c order by c.customer_name desc;";
            cs = connection.prepareStatement(sql);
            rs = cs.executeQuery();

            // extract data from returned result set
            while (rs.next()) {
                PMSCustomers obj = new PMSCustomers();
                obj.setCustomerId(rs.getLong("customer_id"));
                obj.setCustomerName(rs.getString("customer_name"));
                obj.setPhone(rs.getString("phone"));
                obj.setAddress(rs.getString("address"));
                obj.setEmailAddress(rs.getString("email_address"));
                obj.setBirthday(rs.getString("birthday"));
                obj.setState(rs.getString("state"));
                obj.setCity(rs.getString("city"));
                obj.setZip(rs.getString("zip"));
                obj.setSex(rs.getInt("sex"));
                obj.setCreatedDate(rs.getString("created_date"));
                obj.setCountryId(rs.getString("country_id"));
                obj.setCustomerCode(rs.getString("customer_code"));
                obj.setIdentityType(rs.getInt("identity_type"));
                obj.setIdentityNumber(rs.getString("identity_number"));
                obj.setCustomerGroup(rs.getInt("customer_group"));
                obj.setIdentityPath(rs.getString("identity_path"));
                obj.setIdentityIssueDate(rs.getString("identity_issue_date"));
                obj.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                obj.setVisaNumber(rs.getString("visa_number"));
                obj.setVisaIssueDate(rs.getString("visa_issue_date"));
                obj.setVisaExpiresDate(rs.getString("visa_expires_date"));
                obj.setVisaIssuePlace(rs.getString("visa_issue_place"));
                obj.setRemark(rs.getString("remark"));
                obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                listCustomers.add(obj);
            }
            // Set after the loop, so an empty table still counts as success, unlike
            // selectByListID.
            uid = 1;
        } catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectAll : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    // the language id of the country join is bound as the first parameter
    private String getSQLSearchData(String table_name, String alias
            , String order_column, String condition, String PageSize, String PageIndex
            , String company_id) 
    {
        // Page bounds for 1-based page numbers: rows with Lower < stt < Upper are kept. For
        // PageIndex 2 and PageSize 10, Lower = 10 and Upper = 21, so rows 11 to 20. Non-numeric
        // strings throw NumberFormatException, which the caller's catch turns into -1.
        int Lower = (Integer.parseInt(PageIndex)-1) * Integer.parseInt(PageSize);
        int Upper = ((Integer.parseInt(PageIndex)) * Integer.parseInt(PageSize)) + 1;
        StringBuilder sql = new StringBuilder();
        // Both statements go into one batch: the first returns the page rows and the second the
        // totals, and the caller reads them in that order through getMoreResults.
        sql.append("SET NOCOUNT ON ; ");
        // set dateformat ymd makes SQL Server read date strings in the condition, such as
        // identity_issue_date = ?, as year-month-day.
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // ROW_NUMBER over the order column gives each matching row its position stt, starting at
        // 1, and the outer query filters on it; isnull turns a missing country name into an empty
        // string.
        sql.append(" select ROW_NUMBER() OVER (ORDER BY ").append(alias).append(".").append(order_column).append(") as stt, ").append(alias).append(".*,isnull(m.master_data_name,'') country_name ");
        sql.append(" from ").append(table_name).append(" as ").append(alias).append(" ");
        // The join names c.country_id directly instead of using alias, so the alias passed in must
        // be c. Its language placeholder is the first in the whole batch, ahead of the condition's
        // placeholders.
        sql.append(" left join "+ CommonService.getTableName(company_id, "master_data") +" as m on m.master_data_id = c.country_id and m.language_id = ? ");
        // condition is raw SQL text with its own placeholders; an empty string means no where
        // clause.
        if(!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(") as t ");
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; ");
        // total_pages = ceiling(count / PageSize) in decimal arithmetic; for example 25 matching
        // rows with PageSize 10 give 2.5, which rounds up to 3. COUNT over the order column skips
        // rows where that column is null. PageSize is inlined as text, so it must be a numeric
        // string.
        sql.append("SELECT ").append("CEILING(CAST(count(").append(alias).append(".").append(order_column).append(") AS DECIMAL(18,2))/CAST(").append(PageSize).append(" AS DECIMAL(18,2))) as  total_pages ");
        sql.append(",COUNT(").append(alias).append(".").append(order_column).append(") as total_rows ");
        // This statement has no master_data join and so takes no language parameter; its
        // placeholders are the condition's once more, which is why the caller binds that value
        // list twice.
        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" ");
        if(!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(";");
        return sql.toString();
    }
    
    /**
     * Builds an AND-joined filter from the non-empty fields of obj, runs getSQLSearchData's
     * two-statement batch, and fills listCustomers with one page and page with the totals. A null
     * obj, or one with no filled fields, searches the whole table. Returns 1 when the first result
     * is a result set and -1 otherwise.
     */
    @Override
    public int selectSearchListCustomers(String company_id, String language_id, PMSCustomers obj, String page_size, String page_index, List<PMSCustomers> listCustomers, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String search_table = CommonService.getTableName(company_id, "pms_customers");
            StringBuilder sql_condition = new StringBuilder();
            // Holds the filter values in the order their placeholders appear in sql_condition; its
            // size also tells each clause whether an "and" must go before it.
            ArrayList sql_parameter = new ArrayList();
            // The alias must stay "c", because the master_data join in getSQLSearchData names c
            // directly; order_column sets both the row numbering and the column that is counted.
            String alias= "c";
            String order_column ="customer_name";
            if(obj != null) {
                if(obj.getCustomerCode()!= null && !obj.getCustomerCode().equals("")) {
                    // Text fields use LIKE with the value bound as given, so a value without % or
                    // _ matches only whole values and the caller decides on wildcards; the dates,
                    // city, state and country use =.
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".customer_code like ? ":" "+ alias+".customer_code like ? "));
                    sql_parameter.add(obj.getCustomerCode());
                }
                if(obj.getCustomerName()!= null && !obj.getCustomerName().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".customer_name like ? ":" "+ alias+".customer_name like ? "));
                    sql_parameter.add(obj.getCustomerName());
                }
                if(obj.getPhone()!= null && !obj.getPhone().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".phone like ? ":" "+ alias+".phone like ? "));
                    sql_parameter.add(obj.getPhone());
                }
                if(obj.getAddress()!= null && !obj.getAddress().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".address like ? ":" "+ alias+".address like ? "));
                    sql_parameter.add(obj.getAddress());
                }
                if(obj.getEmailAddress()!= null && !obj.getEmailAddress().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".email_address like ? ":" "+ alias+".email_address like ? "));
                    sql_parameter.add(obj.getEmailAddress());
                }
                if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".identity_number like ? ":" "+ alias+".identity_number like ? "));
                    sql_parameter.add(obj.getIdentityNumber());
                }
                if(obj.getIdentityIssueDate()!= null && !obj.getIdentityIssueDate().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".identity_issue_date = ? ":" "+ alias+".identity_issue_date = ? "));
                    sql_parameter.add(obj.getIdentityIssueDate());
                }
                if(obj.getIdentityIssuePlace()!= null && !obj.getIdentityIssuePlace().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".identity_issue_place like ? ":" "+ alias+".identity_issue_place like ? "));
                    sql_parameter.add(obj.getIdentityIssuePlace());
                }
                if(obj.getCity()!= null && !obj.getCity().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".city = ? ":" "+ alias+".city = ? "));
                    sql_parameter.add(obj.getCity());
                }
                if(obj.getState()!= null && !obj.getState().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".state = ? ":" "+ alias+".state = ? "));
                    sql_parameter.add(obj.getState());
                }
                if(obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".country_id = ? ":" "+ alias+".country_id = ? "));
                    sql_parameter.add(obj.getCountryId());
                }
                if(obj.getVisaNumber() != null && !obj.getVisaNumber().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".visa_number like ? ":" "+ alias+".visa_number like ? "));
                    sql_parameter.add(obj.getVisaNumber());
                }
                if(obj.getVisaIssueDate()!= null && !obj.getVisaIssueDate().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".visa_issue_date = ? ":" "+ alias+".visa_issue_date = ? "));
                    sql_parameter.add(obj.getVisaIssueDate());
                }
                if(obj.getVisaExpiresDate()!= null && !obj.getVisaExpiresDate().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".visa_expires_date = ? ":" "+ alias+".visa_expires_date = ? "));
                    sql_parameter.add(obj.getVisaExpiresDate());
                }
                if(obj.getVisaIssuePlace()!= null && !obj.getVisaIssuePlace().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".visa_issue_place like ? ":" "+ alias+".visa_issue_place like ? "));
                    sql_parameter.add(obj.getVisaIssuePlace());
                }
                if(obj.getRemark() != null && !obj.getRemark().equals("")) {
                    sql_condition.append((sql_parameter.size()>0?" and "+ alias+".remark like ? ":" "+ alias+".remark like ? "));
                    sql_parameter.add(obj.getRemark());
                }
            }
            String condition = "";
            // condition stays empty when no field added a clause, so no where clause is emitted.
            if(sql_parameter.size()>0){
                condition=sql_condition.toString();
            }
            String sql = getSQLSearchData(search_table, alias, order_column,
                        condition, page_size, page_index, company_id);
            
            // The connection is opened only after the SQL text is built, so a
            // NumberFormatException from the paging strings is thrown before any connection
            // exists.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Placeholder order in the batch: language id, then the filter values for the paged
            // query, then the same values for the totals query. With code "A%" and name "B%"
            // given, indexes 1 to 5 receive language_id, "A%", "B%", "A%", "B%".
            cs.setString(count++, language_id);
            if(sql_parameter.size() > 0){
                for (int i = 0; i < sql_parameter.size();i++)
                {
                    // toString is enough because every value added to sql_parameter above is a
                    // String.
                    String v =sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
                for (int i = 0; i < sql_parameter.size();i++)
                {
                    String v =sql_parameter.get(i).toString();
                    cs.setString(count++,v );
                }
            }
            
            // execute returns true when the first result is a result set; SET NOCOUNT ON keeps
            // row-count results from coming before it.
            boolean results = cs.execute();
            if(results) {
                rs =cs.getResultSet();
                while(rs.next()){
                    // Rows arrive in customer_name order within the page; country_name comes from
                    // the master_data join and is empty when no name matched the language.
                    PMSCustomers customers = new PMSCustomers();
                    customers.setCustomerId( rs.getLong("customer_id"));
                    customers.setCustomerName(rs.getString("customer_name"));
                    customers.setPhone(rs.getString("phone"));
                    customers.setAddress(rs.getString("address"));
                    customers.setEmailAddress(rs.getString("email_address"));
                    customers.setBirthday(rs.getString("birthday"));
                    customers.setState(rs.getString("state"));
                    customers.setCity(rs.getString("city"));
                    customers.setZip(rs.getString("zip"));
                    customers.setSex(rs.getInt("sex"));
                    customers.setCreatedDate(rs.getString("created_date"));
                    customers.setCountryId(rs.getString("country_id"));
                    customers.setCountryName(rs.getString("country_name"));
                    customers.setCustomerCode(rs.getString("customer_code"));
                    customers.setIdentityType(rs.getInt("identity_type"));
                    customers.setIdentityNumber(rs.getString("identity_number"));
                    customers.setCustomerGroup(rs.getInt("customer_group"));
                    customers.setIdentityPath(rs.getString("identity_path"));
                    customers.setIdentityIssueDate(rs.getString("identity_issue_date"));
                    customers.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                    customers.setVisaNumber(rs.getString("visa_number"));
                    customers.setVisaIssueDate(rs.getString("visa_issue_date"));
                    customers.setVisaExpiresDate(rs.getString("visa_expires_date"));
                    customers.setVisaIssuePlace(rs.getString("visa_issue_place"));
                    customers.setRemark(rs.getString("remark"));
                    customers.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                    listCustomers.add(customers);
                }
                // getMoreResults closes the page result set and moves to the totals statement, so
                // the finally block only has to close the last rs.
                results = cs.getMoreResults();
                if(results) {
                    rs = cs.getResultSet();
                    while(rs.next()) {
                        // The totals statement yields one row, whose values end up in page.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set even when no totals result follows, as long as the page query produced a
                // result set.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectSearchListCustomers : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Loads the same rows as selectAll, in ascending name order, but stores key and name through
     * setId and setName rather than setCustomerId and setCustomerName. Returns 1 even for an empty
     * table.
     */
    @Override
    public int selectAllFilter(String company_id, List<PMSCustomers> listCustomers) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "SET NOCOUNT ON; select * from  " 
					            		+ CommonService.getTableName(company_id, "pms_customers")+ " order by customer_name asc;";
            cs = connection.prepareStatement(sql);
            rs = cs.executeQuery();

            // extract data from returned result set
            while (rs.next()) {
                PMSCustomers obj = new PMSCustomers();
                obj.setId(rs.getLong("customer_id"));
                obj.setName(rs.getString("customer_name"));
                obj.setPhone(rs.getString("phone"));
                obj.setAddress(rs.getString("address"));
                obj.setEmailAddress(rs.getString("email_address"));
                obj.setBirthday(rs.getString("birthday"));
                obj.setState(rs.getString("state"));
                obj.setCity(rs.getString("city"));
                obj.setZip(rs.getString("zip"));
                obj.setSex(rs.getInt("sex"));
                obj.setCreatedDate(rs.getString("created_date"));
                obj.setCountryId(rs.getString("country_id"));
                obj.setCustomerCode(rs.getString("customer_code"));
                obj.setIdentityType(rs.getInt("identity_type"));
                obj.setIdentityNumber(rs.getString("identity_number"));
                obj.setCustomerGroup(rs.getInt("customer_group"));
                obj.setIdentityPath(rs.getString("identity_path"));
                obj.setIdentityIssueDate(rs.getString("identity_issue_date"));
                obj.setIdentityIssuePlace(rs.getString("identity_issue_place"));
                obj.setVisaNumber(rs.getString("visa_number"));
                obj.setVisaIssueDate(rs.getString("visa_issue_date"));
                obj.setVisaExpiresDate(rs.getString("visa_expires_date"));
                obj.setVisaIssuePlace(rs.getString("visa_issue_place"));
                obj.setRemark(rs.getString("remark"));
                obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
                listCustomers.add(obj);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectAllFilter : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     *
     * Add booking customer to customers table
     * @param company_id
     * @param obj
     * @return customers id if added
     * @return -1 if not added
     */
    @Override
    public long addCustomerFromBookingReservation(String company_id, PMSCustomers obj) {
        // A converted id of zero or less means the incoming data names no existing customer, so a
        // new row is inserted directly.
        long customer_id = UtilityConvert.ConvertLong(obj.getCustomerId());
        if(customer_id > 0) //if customers existed
        {
            PMSCustomers obj_old = new PMSCustomers();
            // selectByID fills obj_old only when the row exists; otherwise obj_old keeps the state
            // its no-argument constructor gave it.
            selectByID(company_id, String.valueOf(customer_id), obj_old);
            if(obj_old != null && obj_old.getCustomerId() > 0) {
                // A stored record that differs from the incoming data, as judged by
                // PMSCustomers.compareTo, is not updated: a new row is inserted and its id
                // returned, and the old row keeps its values. For example, customer 42 with a
                // changed phone yields a new id, while unchanged data returns 42 without any
                // write.
                if(obj_old.compareTo(obj) != 0) {
                    customer_id = insert(company_id, obj); //insert custommers information
                }
            } else {
                customer_id = insert(company_id, obj); //insert custommers information
            }
        }
        else
        {
            customer_id = insert(company_id, obj); //insert custommers information
        }
        // Either the existing id, the new id from insert, or -1 when insert failed.
        return customer_id;
    }

    /**
     * Pages customers whose birthday falls in the given month between from_day and to_day
     * inclusive, optionally narrowed by fields of obj. The page rows are written as JSON into
     * result and the totals into page; returns 1 on success and -1 otherwise.
     */
    @Override
    public long selectCustomersListBirthDayReport(String company_id, String language_id, String month, String from_day, String to_day, PMSCustomers obj, String page_size, String page_index, StringBuilder result, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            ArrayList parameter = new ArrayList();   
            // The birthday clause is always present, so parameter already holds three values
            // before any optional filter and every later clause starts with and. For month 5,
            // from_day 1 and to_day 15, only birthdays from May 1 to May 15 qualify; null
            // birthdays are excluded.
            condition = " (not birthday is null and month(birthday) = ? and day(birthday) >= ? and day(birthday) <= ? ) \n ";
            parameter.add(month);
            parameter.add(from_day);
            parameter.add(to_day);
            if(obj != null) {
                // The customer id and sex are added as numbers, but like every value here they are
                // later bound with setString through toString.
                if(obj.getCustomerId()> 0) {
                    condition += (parameter.size()>0?"          and c.customer_id  = ? \n ":"          c.customer_id  = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                if(obj.getCustomerName()!= null && !obj.getCustomerName().equals("")) {
                    condition += (parameter.size()>0?"          and c.customer_name like ? \n ":"          c.customer_name like ? \n ");
                    // Name, phone, email and identity number are wrapped in % for a
                    // contains-match, so "an" becomes "%an%"; country_id is bound without
                    // wildcards, so its LIKE matches whole values unless the id itself holds % or
                    // _.
                    parameter.add( "%" + obj.getCustomerName() + "%");
                }
                if(obj.getPhone()!= null && !obj.getPhone().equals("")) {
                    condition += (parameter.size()>0?"          and c.phone like ? \n ":"         c.phone like ? \n ");
                    parameter.add( "%" + obj.getPhone()+ "%");
                }
                if(obj.getEmailAddress()!= null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size()>0?"          and c.email_address like ? \n ":"         c.email_address like ? \n ");
                    parameter.add( "%" + obj.getEmailAddress()+ "%");
                }
                if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                    condition += (parameter.size()>0?"          and c.identity_number like ? \n ":"         c.identity_number like ? \n ");
                    parameter.add( "%" + obj.getIdentityNumber() + "%");
                }
                if(obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    condition += (parameter.size()>0?"          and c.country_id like ? \n ":"         c.country_id like ? \n ");
                    parameter.add(obj.getCountryId());
                }
                // A sex of zero or less means no sex filter.
                if(obj.getSex()> 0) {
                    condition += (parameter.size()>0?"          and c.sex = ? \n ":"         c.sex = ? \n ");
                    parameter.add( obj.getSex() );
                }
            }
            // Same paging arithmetic as getSQLSearchData: page_index 3 with page_size 20 gives
            // Lower 40 and Upper 61, keeping stt 41 to 60.
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            // The condition is inlined twice, once in the paged query and once in the totals
            // query, and page_size is inlined as text into the ceiling expression. Only the paged
            // query joins master_data, so only it has the language placeholder.
            String sql = "SET NOCOUNT ON;  \n  select t.*  \n  from (  \n      select  \n          ROW_NUMBER()"
                    + " OVER (ORDER BY customer_name ) as stt,  \n          customer_id,  \n           customer_name,  \n "
                    + "          birthday,  \n           phone,  \n           [address],  \n           [email_address],"
                    + "  \n           [country_id] as country_id ,  \n           master_data_name as country_name,  \n     "
                    + "      [state],  \n           city,  \n           zip,  \n           sex  \n       from "+ CommonService.getTableName(company_id, "pms_customers") +" c  \n"
                    + "      left join "+ CommonService.getTableName(company_id, "master_data") +" m on m.master_data_id = "
                    + "c.country_id and m.language_id = ?  \n  "+(condition.equals("")?" ":"     where "+condition)+" \n  ) as t  \n  where "
                    + " t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  \n  select ceiling(cast(count("
                    + " c.customer_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.customer_id)"
                    + "  as total_rows  \n  from " + CommonService.getTableName(company_id, "pms_customers") + " as c  \n "+(
                    condition.equals("")?" ":" where "+condition)+" \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Binding order: language id for the master_data join, the condition values for the
            // paged query, then the same values again for the totals query.
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            // kq is true when the first result is a result set, which means the page query ran.
            boolean kq = cs.execute();
            if(kq) {
                rs = cs.getResultSet();
                if(rs != null){ 
                    // JsonParserUtil.resultSet2Json serializes the whole page result set and the
                    // text is appended, so anything already in result stays in front of it.
                    result.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    // A single totals row is read; page stays unchanged if the totals statement
                    // returns no result set.
                    if(rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectCustomersListBirthDayReport : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * The same birthday report, limited to customers joined to a bookings row whose booking_status
     * is 1.
     */
    @Override
    public long selectCustomersStayingBirthDayReport(String company_id, String language_id, String month, String from_day, String to_day, PMSCustomers obj, String page_size, String page_index, StringBuilder result, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String condition = "";
            ArrayList parameter = new ArrayList();   
            condition = " (not birthday is null and month(birthday) = ? and day(birthday) >= ? and day(birthday) <= ? ) \n ";
            parameter.add(month);
            parameter.add(from_day);
            parameter.add(to_day);
            // parameter already holds three values here, so the and-prefixed form is always taken;
            // the status is added as the Integer 1 and bound as the string "1".
            condition += (parameter.size()>0?"          and b.booking_status = ? \n ":"         b.booking_status = ? \n ");
            parameter.add( 1 );
            if(obj != null) {
                if(obj.getCustomerId()> 0) {
                    condition += (parameter.size()>0?"          and c.customer_id  = ? \n ":"          c.customer_id  = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                if(obj.getCustomerName()!= null && !obj.getCustomerName().equals("")) {
                    condition += (parameter.size()>0?"          and c.customer_name like ? \n ":"          c.customer_name like ? \n ");
                    parameter.add( "%" + obj.getCustomerName() + "%");
                }
                if(obj.getPhone()!= null && !obj.getPhone().equals("")) {
                    condition += (parameter.size()>0?"          and c.phone like ? \n ":"         c.phone like ? \n ");
                    parameter.add( "%" + obj.getPhone()+ "%");
                }
                if(obj.getEmailAddress()!= null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size()>0?"          and c.email_address like ? \n ":"         c.email_address like ? \n ");
                    parameter.add( "%" + obj.getEmailAddress()+ "%");
                }
                if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                    condition += (parameter.size()>0?"          and c.identity_number like ? \n ":"         c.identity_number like ? \n ");
                    parameter.add( "%" + obj.getIdentityNumber() + "%");
                }
                if(obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    condition += (parameter.size()>0?"          and c.country_id like ? \n ":"         c.country_id like ? \n ");
                    parameter.add(obj.getCountryId());
                }
                if(obj.getSex()> 0) {
                    condition += (parameter.size()>0?"          and c.sex = ? \n ":"         c.sex = ? \n ");
                    parameter.add( obj.getSex() );
                }
            }
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            // The bookings join is a left join, but because the where clause tests
            // b.booking_status, customers without a status-1 booking drop out, and a customer with
            // several such bookings gives one row per booking in both the page and the counts.
            String sql = "SET NOCOUNT ON;  \n  select t.*  \n  from (  \n      select  \n          ROW_NUMBER() OVER (ORDER"
                    + " BY c.[customer_name] ) as stt,  \n          c.[customer_id],  \n           c.[customer_name],  \n "
                    + "          c.[birthday],  \n           c.[phone],  \n           c.[address],  \n           c.[email_address],"
                    + "  \n           c.[country_id] as country_id,  \n           m.[master_data_name] as country_name,  \n     "
                    + "      c.[state],  \n           c.[city],  \n           c.[zip],  \n           c.[sex]  \n       from "+ CommonService.getTableName(company_id, "pms_customers") +" c  \n"
                    + "      left join "+ CommonService.getTableName(company_id, "master_data") +" m on m.master_data_id = "
                    + "c.country_id and m.language_id = ?  \n       left join "+ CommonService.getTableName(company_id, "bookings") +" b on b.customer_id = c.customer_id \n "+(condition.equals("")?" ":"     where "+condition)+" \n  ) as t  \n  where "
                    + " t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  \n  select ceiling(cast(count("
                    + " c.customer_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.customer_id)"
                    + "  as total_rows  \n  from " + CommonService.getTableName(company_id, "pms_customers") + " as c  \n"
                    + "  left join "+ CommonService.getTableName(company_id, "bookings") +" b on b.customer_id = c.customer_id \n "+(condition.equals("")?" ":" where "+condition)+" \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // Same binding order as the birthday list report: language id, then the parameter list
            // twice, once for each statement.
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            boolean kq = cs.execute();
            if(kq) {
                // The first result holds the page rows, which are turned into JSON; the totals
                // follow through getMoreResults.
                rs = cs.getResultSet();
                if(rs != null){ 
                    result.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    if(rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectCustomersStayingBirthDayReport : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Pages customers with their country name, optionally filtered by obj's fields. When obj
     * reports staying, the rows are limited to customers with at least one booking of status 1.
     * Output and return value follow the birthday reports.
     */
    @Override
    public long selectCustomersNattionalityReport(String company_id, String language_id, PMSCustomers obj, String page_size, String page_index, StringBuilder result, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Unlike the birthday reports, the condition starts empty, so the first filter that
            // applies is written without and; parameter.size() shows whether an earlier clause
            // exists, because each earlier clause adds a value.
            String condition = "";
            ArrayList parameter = new ArrayList();  
            if(obj != null) {
                if(obj.getCustomerId()> 0) {
                    condition += (parameter.size()>0?"          and c.customer_id  = ? \n ":"          c.customer_id  = ? \n ");
                    parameter.add(obj.getCustomerId());
                }
                if(obj.getCustomerName()!= null && !obj.getCustomerName().equals("")) {
                    condition += (parameter.size()>0?"          and c.customer_name like ? \n ":"          c.customer_name like ? \n ");
                    parameter.add( "%" + obj.getCustomerName() + "%");
                }
                if(obj.getPhone()!= null && !obj.getPhone().equals("")) {
                    condition += (parameter.size()>0?"          and c.phone like ? \n ":"         c.phone like ? \n ");
                    parameter.add( "%" + obj.getPhone()+ "%");
                }
                if(obj.getEmailAddress()!= null && !obj.getEmailAddress().equals("")) {
                    condition += (parameter.size()>0?"          and c.email_address like ? \n ":"         c.email_address like ? \n ");
                    parameter.add( "%" + obj.getEmailAddress()+ "%");
                }
                if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                    condition += (parameter.size()>0?"          and c.identity_number like ? \n ":"         c.identity_number like ? \n ");
                    parameter.add( "%" + obj.getIdentityNumber() + "%");
                }
                if(obj.getCountryId() != null && !obj.getCountryId().equals("")) {
                    condition += (parameter.size()>0?"          and c.country_id like ? \n ":"         c.country_id like ? \n ");
                    parameter.add(obj.getCountryId());
                }
                if(obj.getSex()> 0) {
                    condition += (parameter.size()>0?"          and c.sex = ? \n ":"         c.sex = ? \n ");
                    parameter.add( obj.getSex() );
                }
            }
            // The staying clause adds no parameter; it relies on the derived table b joined below
            // in both statements, and it has no leading and when it is the only filter.
            if(obj != null && obj.getIsStaying() == true) {
                condition += (parameter.size()>0?"          and not b.customer_id is null \n ":"        not  b.customer_id is null \n ");
            }
            int Lower = (Integer.parseInt(page_index)-1) * Integer.parseInt(page_size);
            int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
            String sql = "SET NOCOUNT ON;  \n  select t.*  \n  from (  \n      select  \n          ROW_NUMBER() OVER (ORDER"
                    + " BY c.[customer_name] ) as stt,  \n          c.[customer_id],  \n           c.[customer_name],  \n "
                    + "          c.[birthday],  \n           c.[phone],  \n           c.[address],  \n           c.[email_address],"
                    + "  \n           c.[country_id] as country_id,  \n           m.[master_data_name] as country_name,  \n     "
                    + "      c.[state],  \n           c.[city],  \n           c.[zip],  \n           c.[sex]  \n       from "+ CommonService.getTableName(company_id, "pms_customers") +" c  \n"
                    + "      left join "+ CommonService.getTableName(company_id, "master_data") +" m on m.master_data_id = "
                    + "c.country_id and m.language_id = ?  \n  ";
            if(obj != null && obj.getIsStaying() == true) {
                // The bookings subquery groups by customer_id, so each customer joins to at most
                // one b row, and page rows and counts stay at one per customer.
                sql+= "    left join ( select customer_id              from "+ CommonService.getTableName(company_id, "bookings") +" \n"
                + "              where booking_status = 1 \n              group by customer_id            )"
                + " as b on b.customer_id = c.customer_id \n ";
            }
            // When obj is null or sets no filter, the where clause is omitted and every customer
            // is numbered and counted.
            sql+= (condition.equals("")?" ":"     where "+condition)+" \n  ) as t  \n  where "
                    + " t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  \n  select ceiling(cast(count("
                    + " c.customer_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.customer_id)"
                    + "  as total_rows  \n  from " + CommonService.getTableName(company_id, "pms_customers") + " as c  \n ";
            // The totals statement repeats the bookings join because the condition may refer to b.
            if(obj != null && obj.getIsStaying() == true) {
                sql+= "    left join ( select customer_id              from "+ CommonService.getTableName(company_id, "bookings") +" \n"
                + "              where booking_status = 1 \n              group by customer_id            )"
                + " as b on b.customer_id = c.customer_id \n ";
            }
            sql+=(condition.equals("")?" ":" where "+condition)+" \n ";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;
            // The language id comes first, then the filter values for the paged query, then the
            // same values for the totals query; the staying clause contributes none.
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size();i++)
            {
                cs.setString(count++, parameter.get(i).toString());
            }
            // kq is true when the first result is the page result set.
            boolean kq = cs.execute();
            if(kq) {
                rs = cs.getResultSet();
                if(rs != null){ 
                    result.append(JsonParserUtil.resultSet2Json(rs));
                }
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    if(rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // 1 means the page query returned its result set; the JSON and, when present, the
                // totals have been written.
                uid = 1;
            }
        }
        catch (Exception ex) {
            logger.error("PMSCustomersModelSQL.selectCustomersNattionalityReport : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
