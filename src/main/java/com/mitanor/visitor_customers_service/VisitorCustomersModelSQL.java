/*
 * Stores and reads visitor customer rows in per-company SQL Server tables through JDBC. Each data
 * method opens its own connection for the given company id from SQLConnFactory, builds SQL around
 * the table name returned by CommonService.getTableName, binds values on a PreparedStatement, and
 * closes the result set, statement and connection in a finally block. Data methods log a failure
 * and report it through the return value, which starts at -1 and stays there, instead of throwing.
 * Lookups fill objects or lists the caller passes in. The paged search runs a page query and a
 * totals query as one batch and fills a PagingInfo.
 */
package com.mitanor.visitor_customers_service;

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
 * Keeps no per-call state; the only static fields are the lazily created instance and the lock
 * that guards its creation, so one instance serves every caller.
 */
public class VisitorCustomersModelSQL implements VisitorCustomersModel {

	/**
	 * Set once by getInstance and never reset afterwards.
	 */
	private static  VisitorCustomersModelSQL _instance= null;
    /**
     * Static, so it serializes first-time creation across all threads, not per instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    
    /**
     * Returns the shared instance, creating it on first use; after that the unlocked outer check
     * lets callers skip the lock.
     */
    public static VisitorCustomersModelSQL getInstance() throws IOException 
    {
    	if(_instance == null)
    	{
    		createLock_.lock();
          try
          {
            // Checked again under the lock because two threads can both pass the outer check; only
            // the first to take the lock creates the instance, and the second sees it already set.
            if(_instance == null)
            {
            	_instance=new VisitorCustomersModelSQL();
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
	 * Inserts one customer and returns the new identity value, or -1 when a SQLException is caught
	 * or no row comes back. The statement batches the insert with SELECT SCOPE_IDENTITY(), so the
	 * identity is read in the same round trip and on the same connection.
	 */
	@Override
	public long insert(String company_id, VisitorCustomers customers) {
		
        Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
		    // SET NOCOUNT ON suppresses the insert's row-count message, so the first result the
		    // driver returns is the SELECT's result set, which executeQuery needs.
		    cs =  connection.prepareStatement( "SET NOCOUNT ON; "
					+ " insert into "+ CommonService.getTableName(company_id, "visitor_customers")+"("
					+ "[customer_name] "
					+ ",[phone] "
					+ ",[address] "
					+ ",[email_address] "
					+ ",[birthday] "
					+ ",[state] "
					+ ",[city] "
					+ ",[zip] "
					+ ",[sex] "
					+ ",[created_date] "
					+ ",[country_id] "
					+ ",[customer_code] "
					+ ",[identity_type] "
					+ ",[identity_number] "
					+ ",[customer_group] "
					+ ",[identity_path] "
					+ ",[identity_issue_date] "
					+ ",[identity_issue_place] "
					+ ",[visa_number] "
					+ ",[visa_issue_date] "
					+ ",[visa_expires_date] "
					+ ",[visa_issue_place] "
					+ ",remark "
					+ ",mitanor_customer_id)"
					+ " values "
					+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
		            + " SELECT SCOPE_IDENTITY() as result;"
					);
			// Values are bound by position, so their order must match the 24 columns listed above;
			// adding or moving a column means changing both lists and the number of placeholders
			// together.
			int count = 1;
			cs.setString(count++, customers.getCustomerName());
			cs.setString(count++, customers.getPhone());
			cs.setString(count++, customers.getAddress());
			cs.setString(count++, customers.getEmailAddress());
			cs.setString(count++, customers.getBirthday());
			cs.setString(count++, customers.getState());
			cs.setString(count++, customers.getCity());
			cs.setString(count++, customers.getZip());
			cs.setInt(count++, customers.getSex());
			// These values go through UtilityConvert.ConvertString before binding, while other
			// string fields are bound as returned by their getters.
			cs.setString(count++, UtilityConvert.ConvertString(customers.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(customers.getCountryId()));
			cs.setString(count++,UtilityConvert.ConvertString(customers.getCustomerCode()));
			cs.setInt(count++, customers.getIdentityType());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityNumber()));
			cs.setInt(count++, customers.getCustomerGroup());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityPath()));
			cs.setString(count++,customers.getIdentityIssueDate());
			cs.setString(count++, customers.getIdentityIssuePlace());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaNumber()));
			cs.setString(count++,customers.getVisaIssueDate());
			cs.setString(count++,customers.getVisaExpiresDate());
			cs.setString(count++,UtilityConvert.ConvertString(customers.getVisaIssuePlace()));
			cs.setString(count++,UtilityConvert.ConvertString(customers.getRemark()));
			// The last placeholder is mitanor_customer_id, converted with
			// UtilityConvert.ConvertLong before it is bound as a long.
			cs.setLong(count++,UtilityConvert.ConvertLong(customers.getMitanorCustomerId()));

			rs = cs.executeQuery();
			if (rs.next()) 
		    {
				 // SCOPE_IDENTITY() is read with getInt, so the identity is narrowed to int before
				 // it is widened back to the long return value.
				 uid = rs.getInt(1);
		    }
		} 
        catch (SQLException ex) 
        {  
        	logger.error("VisitorCustomersModelSQL.insert : " + ex.getMessage(), ex);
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
	 * Overwrites every column of the row whose customer_id matches the object's id. It returns 1
	 * once the batch runs and -1 when a SQLException is caught. Because the trailing SELECT 1 runs
	 * even when no row matches, 1 does not mean a row was changed.
	 */
	@Override
	public long updateByID(String company_id, VisitorCustomers customers) {
		Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
		    // The statement has 25 placeholders: 24 column values in the order below, then
		    // customer_id for the where clause.
		    cs =  connection.prepareStatement( "SET NOCOUNT ON ; "
					+ " update "+ CommonService.getTableName(company_id, "visitor_customers")+" set ["
					+ "customer_name] = ? "
					+ ",[phone] = ?"
					+ ",[address] = ?"
					+ ",[email_address] = ?"
					+ ",[birthday] = ?"
					+ ",[state] = ?"
					+ ",[city] = ?"
					+ ",[zip] = ?"
					+ ",[sex] = ?"
					+ ",[created_date] = ?"
					+ ",[country_id] = ?"
					+ ",[customer_code] = ?"
					+ ",[identity_type] = ?"
					+ ",[identity_number] = ?"
					+ ",[customer_group] = ?"
					+ ",[identity_path] = ?"
					+ ",[identity_issue_date] = ?"
					+ ",[identity_issue_place] = ?"
					+ ",[visa_number] = ?"
					+ ",[visa_issue_date] = ?"
					+ ",[visa_expires_date] = ?"
					+ ",[visa_issue_place] = ?"
					+ ",[remark] = ?"
					+ ",mitanor_customer_id = ?"
					+ " where customer_id = ?"
		            + " ; SELECT 1 as result;"
					);
			int count = 1;
			cs.setString(count++, customers.getCustomerName());
			cs.setString(count++, customers.getPhone());
			cs.setString(count++, customers.getAddress());
			cs.setString(count++, customers.getEmailAddress());
			cs.setString(count++, customers.getBirthday());
			cs.setString(count++, customers.getState());
			cs.setString(count++, customers.getCity());
			cs.setString(count++, customers.getZip());
			cs.setInt(count++, customers.getSex());
			// Unlike insert, created_date, country_id and customer_code are bound directly,
			// without UtilityConvert.ConvertString.
			cs.setString(count++, customers.getCreatedDate());
			cs.setString(count++, customers.getCountryId());
			cs.setString(count++,customers.getCustomerCode());
			cs.setInt(count++, customers.getIdentityType());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityNumber()));
			cs.setInt(count++, customers.getCustomerGroup());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getIdentityPath()));
			cs.setString(count++,customers.getIdentityIssueDate());
			cs.setString(count++, customers.getIdentityIssuePlace());
			cs.setString(count++, UtilityConvert.ConvertString(customers.getVisaNumber()));
			cs.setString(count++,customers.getVisaIssueDate());
			cs.setString(count++,customers.getVisaExpiresDate());
			cs.setString(count++,UtilityConvert.ConvertString(customers.getVisaIssuePlace()));
			cs.setString(count++,UtilityConvert.ConvertString(customers.getRemark()));
			cs.setLong(count++,customers.getMitanorCustomerId());
			// The id goes last to fill the where-clause placeholder; putting it anywhere else
			// would shift every value into the wrong column.
			cs.setLong(count++,UtilityConvert.ConvertLong(customers.getCustomerId()));
	

			rs = cs.executeQuery();
			if (rs.next()) 
		    {
				 // The value read is the constant 1 from the batch, not an affected-row count.
				 uid = rs.getInt(1);
		    }
		} 
        catch (SQLException ex) 
        {  
        	logger.error("VisitorCustomersModelSQL.updateByID : " + ex.getMessage(), ex);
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
	 * Returns 1 when the delete branch runs, -2 when history rows exist, and -1 when a
	 * SQLException is caught. The delete branch also returns 1 for an id that has no row.
	 */
	@Override
	public int deleteByID(String company_id, String customer_id) {
		Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
			// deletes only when the customer has no history rows, otherwise yields -2
		    cs =  connection.prepareStatement( "SET NOCOUNT ON; "
		    		+ " if(not exists(select * from "+ CommonService.getTableName(company_id, "visitor_customers_history")+" where [customer_id] = ? )) begin \n "
		    		+ " delete "+ CommonService.getTableName(company_id, "visitor_customers")+" where [customer_id] = ? ; SELECT 1 as result; \n end \n else select -2 as result ; "
		    		);
			// The same id fills both placeholders: the history existence check and the delete.
			cs.setString(1, customer_id);
			cs.setString(2, customer_id);

			rs = cs.executeQuery();
			if (rs.next()) 
		    {
				 uid = rs.getInt(1);
		    }
		} 
        catch (SQLException ex) 
        {  
        	logger.error("VisitorCustomersModelSQL.deleteByID : " + ex.getMessage(), ex);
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
	 * Loads every customer whose id appears in a comma-separated list and appends them, ordered by
	 * name, to customer_list. The list is not cleared first. The method returns -1 both when
	 * nothing matched and when an exception is caught.
	 */
	@Override
	public int selectByListID(String company_id, String list_id, List<VisitorCustomers> customer_list) {
		Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
			// One placeholder is generated per id. For example, "5, 7,9" splits into three parts,
			// gives "?,?,?", and binds "5", "7" and "9" after trimming. An empty string still
			// yields one part and binds "".
			String[] ids = list_id.split(",");
			StringBuilder marks = new StringBuilder();
			for (int i = 0; i < ids.length; i++)
			{
				marks.append(i > 0 ? ",?" : "?");
			}
		    cs =  connection.prepareStatement( "SET NOCOUNT ON; "
					+ " select * from "+ CommonService.getTableName(company_id, "visitor_customers")+" where [customer_id] in ( " + marks + " ) order by customer_name "
					);
			for (int i = 0; i < ids.length; i++)
			{
				// Placeholders are numbered from 1, so part i goes to position i + 1.
				cs.setString(i + 1, ids[i].trim());
			}
			
			rs = cs.executeQuery();
			// Every row of the result is read into customer_list. 1 means at least one row was
			// found.
			while (rs.next()) 
			{
				VisitorCustomers customers = new VisitorCustomers();
				customers.setCustomerId(rs.getLong("customer_id"));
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
				customer_list.add(customers);
				uid=1;
			}
		} 
        catch (Exception ex) 
        {  
        	// Exception is caught rather than only SQLException, so a null list_id, which fails at
        	// split, is also logged and returns -1. The connection opened just before is still
        	// closed in finally.
        	logger.error("VisitorCustomersModelSQL.selectByListID : " + ex.getMessage(), ex);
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
	 * Copies the row with the given id into the caller's object. It returns 1 when the row is
	 * found and -1 when it is missing or an exception is caught; in those cases the object is left
	 * untouched.
	 */
	@Override
	public int selectByID(String company_id, String customer_id, VisitorCustomers customers) {
		Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
		    cs =  connection.prepareStatement( "SET NOCOUNT ON; "
					+ " select * from "+ CommonService.getTableName(company_id, "visitor_customers")+" where [customer_id] = ?"
					);
			cs.setString(1, customer_id);
			
			rs = cs.executeQuery();
			// customer_id is matched with equality, so only the first row is read.
			if (rs.next()) 
			{
				customers.setCustomerId(rs.getLong("customer_id"));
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
				uid=1;
			}
		} 
        catch (Exception ex) 
        {  
        	logger.error("VisitorCustomersModelSQL.selectByID : " + ex.getMessage(), ex);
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
	 * Appends all customers, sorted by name in descending order, to listCustomers and returns 1
	 * once the query has been read. An exception returns -1.
	 */
	@Override
	public int selectAll(String company_id, List<VisitorCustomers> listCustomers) {
		Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
		try
		{  
			connection = SQLConnFactory.getConnection(company_id); 
		    cs =  connection.prepareStatement( "SET NOCOUNT ON; "
					+ " select c.* "
					+ " from  "+ CommonService.getTableName(company_id, "visitor_customers")+" as c order by c.customer_name desc;"
					);
			
			rs = cs.executeQuery();
			while (rs.next()) 
			{
				VisitorCustomers customers = new VisitorCustomers();
				customers.setCustomerId(rs.getLong("customer_id"));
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
			// Set after the loop, so an empty table still returns 1; this differs from
			// selectByListID, which returns -1 when no rows are found.
			uid = 1;
		} 
        catch (Exception ex) 
        {  
        	logger.error("VisitorCustomersModelSQL.selectAll : " + ex.getMessage(), ex);
        } 
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	     return uid;
	}

	// the language_id is bound as the first parameter of the generated statement
	private String  getSQLSearchData(String table_name,String alias,String order_column, String condition, String PageSize, String PageIndex,String company_id,String language_id )
	{
		
	    // Pages are 1-based and the bounds are exclusive. For PageIndex 3 and PageSize 10, Lower
	    // is 20 and Upper is 31, so the filter below keeps row numbers 21 to 30. A non-numeric
	    // value throws NumberFormatException to the caller.
	    int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
	    int Upper = ((Integer.parseInt(PageIndex)) * Integer.parseInt(PageSize)) + 1;
	    
	    StringBuilder sql = new StringBuilder();
	    
	    sql.append("SET NOCOUNT ON ; ");
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // Rows are numbered by the sort column, and the page is then cut from that numbering.
        // country_name comes from the master_data join, and isnull turns a missing match into an
        // empty string.
        sql.append(" select ROW_NUMBER() OVER (ORDER BY " + alias + "." + order_column + ") as stt, " +alias+".*,isnull(m.master_data_name,'') country_name ");
        sql.append(" from " + table_name + " as "+alias+" ");
        // The join names alias c directly rather than using the alias argument, so the table alias
        // passed in has to be c for country_id to resolve. This join holds the first placeholder,
        // the language id.
        sql.append(" left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.master_data_id = c.country_id and m.language_id = ? ");

        // An empty condition adds no where clause. A non-empty one is appended as given, so it
        // must be a complete predicate using the same alias.
        if (!condition.equals(""))
        {
            sql.append("where " + condition );
        }
        
        sql.append( ") as t ");
        sql.append( "where  t.stt > " + Lower );
        sql.append( " and t.stt < " + Upper +" order by t.stt; ");
        // The second statement in the batch counts the same filtered rows without the join, so the
        // condition's placeholders appear a second time here.
        sql.append( "SELECT " );
        // The count is cast to decimal before dividing so the result can round up. For example, 25
        // rows with a page size of 10 give CEILING(2.5) = 3 total_pages and 25 total_rows.
        sql.append("CEILING(CAST(count(" + alias + "." + order_column + ") AS DECIMAL(18,2))/CAST(" + PageSize + " AS DECIMAL(18,2))) as  total_pages ");
        sql.append(",COUNT(" + alias + "." + order_column + ") as total_rows ");
        sql.append("FROM " + table_name + " as " + alias + " ");
        if (!condition.equals(""))
        {
            sql.append("where " + condition);
        }
        sql.append(";");

		return sql.toString();
	}
	
	/**
	 * Runs a filtered, paged search. It fills listCustomers with one page of rows and fills page
	 * with total pages and rows. It returns 1 when the batch yields a result set and -1 otherwise
	 * or when an exception is caught. The list is appended to, not cleared.
	 */
	@Override
	public int selectSearchAll(String company_id, String language_id, VisitorCustomers obj, String page_size,
			String page_index, List<VisitorCustomers> listCustomers,PagingInfo page) {
		
        Connection connection=null; 
        ResultSet rs = null;

        PreparedStatement cs = null;
        int uid=-1;
	    try 
	    {
	        String search_table = CommonService.getTableName(company_id, "visitor_customers");
	    	StringBuilder sql_condition = new StringBuilder();
	        ArrayList sql_parameter = new ArrayList();
	        String alias = "c";
	        String order_column = "customer_name";
	        
	        // A null obj means no filters: the condition stays empty and every row is counted and
	        // paged.
	        if (obj != null)
            {
	            if (obj.getCustomerCode() !=null && !obj.getCustomerCode().equals(""))
	            {
	                // The first clause has no leading "and" because no parameter has been added
	                // yet; every later clause is joined with "and". Parameters are added in the
	                // same order as their clauses, which the binding below depends on.
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".customer_code like ? " : "  " + alias + ".customer_code like ? ");
	                // Text fields are wrapped in % on both sides, so they match anywhere in the
	                // column. For example, a code of "AB" binds "%AB%".
	                sql_parameter.add("%" + obj.getCustomerCode() + "%");
	            }
	            
	            if (obj.getCustomerName() !=null && !obj.getCustomerName().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".customer_name like ? " : "  " + alias + ".customer_name like ? ");
	                sql_parameter.add( "%" + obj.getCustomerName() + "%");
	            }
	                                    
	            if (obj.getPhone() !=null && !obj.getPhone().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".phone like ? " : "  " + alias + ".phone like ? ");
	                sql_parameter.add( "%" + obj.getPhone() + "%");
	            }
	                                    
	            if (obj.getAddress() !=null && !obj.getAddress().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".address like ? " : "  " + alias + ".address like ? ");
	                sql_parameter.add("%" +  obj.getAddress() + "%");
	            }
	                                    
	            if (obj.getEmailAddress() !=null && !obj.getEmailAddress().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".email_address like ? " : "  " + alias + ".email_address like ? ");
	                sql_parameter.add("%" + obj.getEmailAddress() + "%");            
	            }
	            
	            if (obj.getIdentityNumber() !=null && !obj.getIdentityNumber().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".identity_number like ? " : "  " + alias + ".identity_number like ? ");
	                sql_parameter.add( "%" + obj.getIdentityNumber() + "%");
	            }
	                                    
	            if (obj.getIdentityIssuePlace() !=null && !obj.getIdentityIssuePlace().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".identity_issue_place like ? " : "  " + alias + ".identity_issue_place like ? ");
	                sql_parameter.add("%" + obj.getIdentityIssuePlace() + "%");
	            }
	                                    
	            if (obj.getCity() !=null && !obj.getCity().equals(""))
	            {
	                // City, state and country id are matched exactly rather than with like.
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".city = ? " : "  " + alias + ".city = ? ");
	                sql_parameter.add(obj.getCity());
	            }
	            
	            if (obj.getState() !=null && !obj.getState().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".state = ? " : "  " + alias + ".state = ? ");
	                sql_parameter.add(obj.getState());
	            }
	                                    
	            if (obj.getCountryId() !=null && !obj.getCountryId().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".country_id = ? " : "  " + alias + ".country_id = ? ");
	                sql_parameter.add(obj.getCountryId());
	            }
	            
	            if (obj.getVisaNumber() !=null && !obj.getVisaNumber().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".visa_number like ? " : "  " + alias + ".visa_number like ? ");
	                sql_parameter.add("%" + obj.getVisaNumber() + "%");
	            }
	            
	            if (obj.getVisaIssuePlace() !=null && !obj.getVisaIssuePlace().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".visa_issue_place like ? " : "  " + alias + ".visa_issue_place like ? ");
	                sql_parameter.add("%" + obj.getVisaIssuePlace() + "%");
	            }
	            
	            if (obj.getRemark() !=null && !obj.getRemark().equals(""))
	            {
	                sql_condition.append((sql_parameter.size() > 0) ? " and " + alias + ".remark like ? " : "  " + alias + ".remark like ? ");
	                sql_parameter.add("%" + obj.getRemark() + "%");
	            }
            }
	        
            String condition = "";
            
            // The condition is kept only when at least one filter added a parameter, so blank or
            // null fields never reach the SQL.
            if (sql_parameter.size() > 0)
            {
                condition = sql_condition.toString();
            }
            
            // An invalid page size or page index fails while building the SQL, before any
            // connection is opened, and falls through to the catch as -1.
            String sql = getSQLSearchData(search_table, alias, order_column, condition, page_size, page_index,company_id,language_id);
            
            connection = SQLConnFactory.getConnection(company_id);
            cs =  connection.prepareStatement( sql);
            
            int count = 1;
            // The total number of placeholders is 1 + 2n for n filters. For example, with code and
            // phone filters, position 1 is the language id, positions 2 and 3 fill the page query
            // and positions 4 and 5 fill the count query.
            cs.setString(count++, language_id);
            // condition parameters are bound twice: once for the page query, once for the count query
            if(sql_parameter.size() > 0)
            {
            	for (int i = 0; i < sql_parameter.size(); i++)
            	{
            		String v =  sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	}
            	
            	for (int i = 0; i < sql_parameter.size(); i++)
            	{
            		String v =  sql_parameter.get(i).toString();
            		cs.setString(count++, v);
            	}
            }
            
            // execute is used instead of executeQuery because the batch returns two result sets.
            // It returns true when the first result is a result set, which SET NOCOUNT ON makes
            // possible by removing row-count messages.
            boolean results = cs.execute();

    		if(results)
    		{	            
    	        rs = cs.getResultSet();
    	        
    	        while(rs.next())
    	        {
    	           	VisitorCustomers customers = new VisitorCustomers();
    	           	customers.setCustomerId(rs.getLong("customer_id"));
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
					// country_name exists only in this query, because of the master_data join; the
					// other readers do not set it.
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

    			// The driver then advances to the totals result set. If there is none, page is
    			// left unchanged but the call still returns 1.
    			results = cs.getMoreResults();
    			if(results) 
    			{
    				rs = cs.getResultSet();
    				
    				 while(rs.next())
                     {
                         // The count query returns one row, so these setters run once. page must
                         // not be null when that row is present.
                         page.setTotalPage(rs.getInt("total_pages"));
                         page.setTotalRow(rs.getInt("total_rows"));
                     }
    			}
    	   
    	    	uid = 1;
    		}
	    	}
	    catch (Exception ex)
	    {
	    	logger.error("VisitorCustomersModelSQL.selectSearchAll : " + ex.getMessage(), ex);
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
	 * Appends all customers, sorted by name in ascending order, to listCustomers and returns 1
	 * after reading, even when there are no rows. An exception returns -1.
	 */
	@Override
	public int selectAllFilter(String company_id, List<VisitorCustomers> listCustomers) {
		 Connection connection=null;
		 ResultSet rs = null;
	     PreparedStatement cs = null;
	     int uid = -1;
		 try
		 {
		     connection = SQLConnFactory.getConnection(company_id);
		     cs = connection.prepareStatement("SET NOCOUNT ON; "
		            + " select * from  " + CommonService.getTableName(company_id, "visitor_customers") + " order by customer_name asc;");
	          

          rs = cs.executeQuery();
          while(rs.next()) 
          {
              VisitorCustomers customers = new VisitorCustomers();
              // The id and name are filled through setId and setName instead of setCustomerId and
              // setCustomerName, which the other readers use.
              customers.setId(rs.getLong("customer_id"));
			  customers.setName(rs.getString("customer_name"));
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
		 uid = 1;
      }
	  catch (Exception ex) 
	  {
          logger.error("VisitorCustomersModelSQL.selectAllFilter : " + ex.getMessage(), ex);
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
