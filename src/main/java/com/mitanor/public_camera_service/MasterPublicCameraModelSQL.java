/*
 * Reads and writes rows of a per-company camera table with T-SQL batches sent over JDBC, exposed
 * through the MasterPublicCameraModel interface and one shared instance returned by getInstance.
 * Each method opens its own connection for the given company_id and gets the physical table name
 * from CommonService.getTableName. It runs one batch and closes the result set, statement and
 * connection in finally, so calls share no state beyond the singleton and its logger. Errors are
 * logged and not rethrown, and callers read the outcome from the return value, where -1 means
 * failure or nothing found. The two paged selects build the same optional filter from a probe
 * object, return one page of rows, and write row and page totals into a PagingInfo.
 */
package com.mitanor.public_camera_service;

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

public class MasterPublicCameraModelSQL implements MasterPublicCameraModel
{
    /**
     * Lazily created shared instance; it stays null until the first getInstance call and is never
     * reset afterwards.
     */
    private static MasterPublicCameraModelSQL _instance = null; 
    /**
     * Guards creation of the shared instance; it is static so every caller contends on the same
     * lock.
     */
    private static final Lock createLock_ = new ReentrantLock(); 
    protected final Logger logger = Logger.getLogger(getClass());
	
    /**
     * Returns the shared instance, taking the lock only while it is still null, so calls after the
     * first skip locking entirely.
     */
    public static MasterPublicCameraModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                // Second check inside the lock: two threads that both saw null at the outer check
                // would otherwise each construct an instance, and one would overwrite the other.
                if (_instance == null) {
                    _instance = new MasterPublicCameraModelSQL(); 
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
	/**
	 * Inserts one camera row and returns its generated id, or -1 if the batch threw SQLException
	 * or returned no row.
	 */
	@Override
	public long insert(String company_id, MasterPublicCamera masterpubliccamera) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
		// The created date is written onto the caller's object before connecting, so the object
		// carries the new date even when the insert later fails.
		masterpubliccamera.setCreatedDate( CommonService.getCurrentDate() );
		connection = SQLConnFactory.getConnection(company_id);
		// SET NOCOUNT ON stops the insert from producing an update count, so the first result
		// executeQuery sees is the SELECT SCOPE_IDENTITY() row holding the identity generated by
		// this batch.
		cs = connection.prepareStatement( " SET NOCOUNT ON;  "					
                + "insert into " + CommonService.getTableName( company_id , "master_public_camera" ) + "( " 
                + "[master_camera_name] " 
                + ",[manufactory_name] " 
                + ",[image_path] " 
                + ",[model] " 
                + ",[ip_address] " 
                + ",[port] " 
                + ",[users_name] " 
                + ",[password] " 
                + ",[created_by_id] " 
                + ",[created_by_name] " 
                + ",[created_date] " 
                + ",[status] " 
                + ",[url] " 
                + " ) " 
				+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?);   SELECT SCOPE_IDENTITY() as result;");

				// The thirteen bindings below must stay in the same order as the column list
				// above; adding a column means adding both a name and a ? in matching positions.
				int count = 1;

		 cs.setString(count++,masterpubliccamera.getMasterCameraName()); 
 		 cs.setString(count++,masterpubliccamera.getManufactoryName()); 
 		 cs.setString(count++,masterpubliccamera.getImagePath()); 
 		 cs.setString(count++,masterpubliccamera.getModel()); 
 		 cs.setString(count++,masterpubliccamera.getIpAddress()); 
 		 cs.setInt(count++,masterpubliccamera.getPort()); 
 		 cs.setString(count++,masterpubliccamera.getUsersName()); 
 		 cs.setString(count++,masterpubliccamera.getPassword()); 
 		 cs.setLong(count++,masterpubliccamera.getCreatedById()); 
 		 cs.setString(count++,masterpubliccamera.getCreatedByName()); 
 		 cs.setString(count++,masterpubliccamera.getCreatedDate()); 
 		 cs.setInt(count++,masterpubliccamera.getStatus()); 
 		 // The URL is the only value passed through UtilityConvert.ConvertString before binding;
 		 // the others are bound as returned by their getters.
 		 cs.setString(count++,UtilityConvert.ConvertString( masterpubliccamera.getURL())); 

	     
	     rs = cs.executeQuery();
		    if (rs.next()) {
		    	// SCOPE_IDENTITY() comes back as a decimal and is read as a long here.
		    	uid = rs.getLong(1);
		    }
			} catch (SQLException ex) {
				logger.error("MasterPublicCameraModelSQL.insert : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}		@Override
	public long updateByID(String company_id, String language_id, MasterPublicCamera masterpubliccamera) {
		// Overwrites every column except created_date and the key for the row whose
		// master_camera_id matches the object's id, returning 1 on success and -1 on SQLException.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
		connection = SQLConnFactory.getConnection(company_id);
		// The trailing SELECT 1 gives executeQuery a row to read, so the result is 1 whenever the
		// batch runs, whether the where clause matched one row or none.
		cs = connection.prepareStatement(" SET NOCOUNT ON ; "
				+ "update " + CommonService.getTableName( company_id , "master_public_camera" )
				+ " set "  

                + " [master_camera_name] = ? "
                + " ,[manufactory_name] = ? "
                + " ,[image_path] = ? "
                + " ,[model] = ? "
                + " ,[ip_address] = ? "
                + " ,[port] = ? "
                + " ,[users_name] = ? "
                + " ,[password] = ? "
                + " ,[created_by_id] = ? "
                + " ,[created_by_name] = ? "
                + " ,[status] = ? "
                + " ,[url] = ? " 
				+ " where " +	" master_camera_id = ? ;  SELECT 1 as result;" ); 
				int count =1;

		 cs.setString(count++,masterpubliccamera.getMasterCameraName()); 
 		 cs.setString(count++,masterpubliccamera.getManufactoryName()); 
 		 cs.setString(count++,masterpubliccamera.getImagePath()); 
 		 cs.setString(count++,masterpubliccamera.getModel()); 
 		 cs.setString(count++,masterpubliccamera.getIpAddress()); 
 		 cs.setInt(count++,masterpubliccamera.getPort()); 
 		 cs.setString(count++,masterpubliccamera.getUsersName()); 
 		 cs.setString(count++,masterpubliccamera.getPassword()); 
 		 cs.setLong(count++,masterpubliccamera.getCreatedById()); 
 		 cs.setString(count++,masterpubliccamera.getCreatedByName()); 
 		 cs.setInt(count++,masterpubliccamera.getStatus()); 
 		 cs.setString(count++,UtilityConvert.ConvertString( masterpubliccamera.getURL())); 
			// The id is bound last because its placeholder, the thirteenth, sits in the where
			// clause after all the set columns.
			cs.setLong(count++,masterpubliccamera.getMasterCameraId());	     
	     rs = cs.executeQuery();
		    if (rs.next()) {
		    	uid = rs.getLong(1);
		    }
			} catch (SQLException ex) {
				logger.error("MasterPublicCameraModelSQL.updateByID : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		/**
		 * Deletes by id and returns 1 when the batch ran, even if no row had that id, and -1 on
		 * SQLException.
		 */
		@Override
	public int deleteByID(String company_id,    String master_camera_id  ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

		connection = SQLConnFactory.getConnection(company_id);
		cs = connection.prepareStatement(" SET NOCOUNT ON; "
				+ "delete " + CommonService.getTableName( company_id , "master_public_camera" )
				+ " where [master_camera_id] = ? ;  SELECT 1 as result;");
				cs.setString(1, master_camera_id);
		 
	     rs = cs.executeQuery();
		    if (rs.next()) {
		    	uid = rs.getInt(1);
		    }
			} catch (SQLException ex) {
				logger.error("MasterPublicCameraModelSQL.deleteByID : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
	/**
	 * Fills the caller's object from the row with the given id and returns 1, or returns -1 when
	 * no row matches or any exception occurs; on no match the object's fields are left as they
	 * were.
	 */
	@Override
	public int selectByID(String company_id, String language_id,    String master_camera_id  ,MasterPublicCamera masterpubliccamera ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( " SET NOCOUNT ON; " 
					+ " select * from " + CommonService.getTableName( company_id , "master_public_camera" ) 
					+ "  where [master_camera_id] = ?");
				cs.setString(1, master_camera_id);
	         
		     rs = cs.executeQuery();
		    if (rs.next()) {
			   	// Every column is copied onto the passed object, including created_date, which
			   	// updateByID never changes.
			   	masterpubliccamera.setMasterCameraId(rs.getLong("master_camera_id"));
             	masterpubliccamera.setMasterCameraName(rs.getString("master_camera_name"));
             	masterpubliccamera.setManufactoryName(rs.getString("manufactory_name"));
             	masterpubliccamera.setImagePath(rs.getString("image_path"));
             	masterpubliccamera.setModel(rs.getString("model"));
             	masterpubliccamera.setIpAddress(rs.getString("ip_address"));
             	masterpubliccamera.setPort(rs.getInt("port"));
             	masterpubliccamera.setUsersName(rs.getString("users_name"));
             	masterpubliccamera.setPassword(rs.getString("password"));
             	masterpubliccamera.setCreatedById(rs.getLong("created_by_id"));
             	masterpubliccamera.setCreatedByName(rs.getString("created_by_name"));
             	masterpubliccamera.setCreatedDate(rs.getString("created_date"));
             	masterpubliccamera.setStatus(rs.getInt("status"));
             	masterpubliccamera.setURL(rs.getString("url"));
			   uid = 1;
		    }
			} catch (Exception ex) {
				// Catches any Exception, not just SQLException as the write methods do, so a
				// failed column read or conversion also ends in -1.
				logger.error("MasterPublicCameraModelSQL.selectByID : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Reads every row with no filter or paging, appending one new object per row to the caller's
	 * list; the list is not cleared first, so repeated calls accumulate rows.
	 */
	@Override
	public int selectAll(String company_id, String language_id, MasterPublicCamera obj, List<MasterPublicCamera> listMasterPublicCamera) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( " SET NOCOUNT ON; " 
					+ " select * from " + CommonService.getTableName( company_id , "master_public_camera" ) 
					+ " ");
				
		     rs = cs.executeQuery();
		    while(rs.next()) {
			   	MasterPublicCamera masterpubliccamera = new MasterPublicCamera();
             	masterpubliccamera.setMasterCameraId(rs.getLong("master_camera_id"));
             	masterpubliccamera.setMasterCameraName(rs.getString("master_camera_name"));
             	masterpubliccamera.setManufactoryName(rs.getString("manufactory_name"));
             	masterpubliccamera.setImagePath(rs.getString("image_path"));
             	masterpubliccamera.setModel(rs.getString("model"));
             	masterpubliccamera.setIpAddress(rs.getString("ip_address"));
             	masterpubliccamera.setPort(rs.getInt("port"));
             	masterpubliccamera.setUsersName(rs.getString("users_name"));
             	masterpubliccamera.setPassword(rs.getString("password"));
             	masterpubliccamera.setCreatedById(rs.getLong("created_by_id"));
             	masterpubliccamera.setCreatedByName(rs.getString("created_by_name"));
             	masterpubliccamera.setCreatedDate(rs.getString("created_date"));
             	masterpubliccamera.setStatus(rs.getInt("status"));
             	masterpubliccamera.setURL(rs.getString("url"));
		    	listMasterPublicCamera.add(masterpubliccamera);
		    }
			} catch (Exception ex) {
				logger.error("MasterPublicCameraModelSQL.selectAll : " + ex.getMessage(), ex);
				// Returning here still runs finally first, so resources are closed before -1
				// reaches the caller.
				return uid;
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			// Reached only without an exception, so 1 is returned even when the table is empty and
			// the list gains nothing.
			uid = 1;
			return uid;
		}

	/**
	 * Fetches one page of filtered rows into the list and the totals into page, returning 1 when
	 * the first result was a row set and -1 otherwise or on any exception.
	 */
	@Override
	public int selectAllMobileApp(String company_id, String language_id, MasterPublicCamera obj, String page_size,
			String page_index, List<MasterPublicCamera> listMasterPublicCamera, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
		// Lower and Upper are exclusive row-number bounds: page_index 2 with page_size 10 gives
		// Lower 10 and Upper 21, keeping rows 11 to 20; a non-numeric argument throws here, before
		// any connection is opened.
		int Lower =  (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size );   
		int Upper =  Integer.parseInt(page_index)  * Integer.parseInt(page_size )  + 1;
		String condition = "";
		// Holds filter values in the same order as their ? marks appear in condition, which the
		// binding loops below depend on.
		ArrayList parameter = new ArrayList();
		if ( obj != null ) {
 		if  ( obj.getMasterCameraName() != null && !obj.getMasterCameraName().equals("")) {
			// The first clause gets no leading "and" because parameter is still empty; every
			// clause adds exactly one parameter, so the list size always equals the number of
			// clauses so far.
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.master_camera_name like ? "  ;
			parameter.add("%" + obj.getMasterCameraName() + "%" );
 		}
 		if  ( obj.getManufactoryName() != null && !obj.getManufactoryName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.manufactory_name like ? "  ;
			parameter.add("%" + obj.getManufactoryName() + "%" );
 		}
 		if  ( obj.getImagePath() != null && !obj.getImagePath().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.image_path like ? "  ;
			parameter.add("%" + obj.getImagePath() + "%" );
 		}
 		if  ( obj.getModel() != null && !obj.getModel().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.model like ? "  ;
			parameter.add("%" + obj.getModel() + "%" );
 		}
 		if  ( obj.getIpAddress() != null && !obj.getIpAddress().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.ip_address like ? "  ;
			parameter.add("%" + obj.getIpAddress() + "%" );
 		}
 		// Numeric filters apply only for values above zero, so a port of 0 means no port filter.
 		if  ( obj.getPort() > 0 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.port = ? "  ;
			parameter.add( obj.getPort() );
 		}
 		if  ( obj.getUsersName() != null && !obj.getUsersName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.users_name like ? "  ;
			parameter.add("%" + obj.getUsersName() + "%" );
 		}
 		if  ( obj.getPassword() != null && !obj.getPassword().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.password like ? "  ;
			parameter.add("%" + obj.getPassword() + "%" );
 		}
 		if  ( obj.getCreatedById() > 0 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_by_id = ? "  ;
			parameter.add( obj.getCreatedById() );
 		}
 		if  ( obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_by_name like ? "  ;
			parameter.add("%" + obj.getCreatedByName() + "%" );
 		}
 		if  ( obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_date like ? "  ;
			parameter.add("%" + obj.getCreatedDate() + "%" );
 		}
 		// Unlike the other numeric filters, status is matched whenever it is 0 or more; a caller
 		// wanting all statuses must set it below 0.
 		if  ( obj.getStatus() > -1 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.status = ? "  ;
			parameter.add( obj.getStatus() );
 		}
		}
		connection = SQLConnFactory.getConnection(company_id);
		// Two statements run in one batch: the first numbers the filtered rows by ascending id
		// with ROW_NUMBER and keeps those strictly between Lower and Upper, the second counts all
		// filtered rows and divides by page_size.
		cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
				+ " select t.* \n "
				+"  from ( \n "
				+"      select \n "
				+"          ROW_NUMBER() OVER (ORDER BY master_camera_id asc ) as stt,        \n "
				+"          c.* \n  "
				+ "      from " + CommonService.getTableName( company_id , "master_public_camera" ) + "  as c \n "
				+((condition.equals("") == true) ? " " : "      where " + condition  ) + "\n "
				+"  ) as t \n "
				+"  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "  
				+"  select ceiling(cast(count(c.master_camera_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
				+"count(c.master_camera_id) as total_rows \n  "
				+"from " +CommonService.getTableName( company_id , "master_public_camera" ) + " as c \n "
				+((condition.equals("") == true) ? " " : " where " + condition ));
		int count =1;
	    // The filter values are bound twice because condition appears in both statements; with
	    // three filters, marks 1 to 3 belong to the page query and 4 to 6 to the count query.
	    for (int i = 0; i < parameter.size(); i++) {
	    	// Each value is bound as text through toString, including the integer port, status and
	    	// creator id.
	    	cs.setString(count++,parameter.get(i).toString());
	    }

	    for (int i = 0; i < parameter.size(); i++) {
	    	cs.setString(count++,parameter.get(i).toString());
	    }
	     // execute returns true when the first result is a result set, which NOCOUNT makes the
	     // paged rows rather than an update count.
	     boolean kq = cs.execute();
	    if (kq) {
	    	rs = cs.getResultSet();
		    while(rs.next()) {
			   	MasterPublicCamera masterpubliccamera = new MasterPublicCamera();
             	masterpubliccamera.setMasterCameraId(rs.getLong("master_camera_id"));
             	masterpubliccamera.setMasterCameraName(rs.getString("master_camera_name"));
             	masterpubliccamera.setManufactoryName(rs.getString("manufactory_name"));
             	masterpubliccamera.setImagePath(rs.getString("image_path"));
             	masterpubliccamera.setModel(rs.getString("model"));
             	masterpubliccamera.setIpAddress(rs.getString("ip_address"));
             	masterpubliccamera.setPort(rs.getInt("port"));
             	masterpubliccamera.setUsersName(rs.getString("users_name"));
             	masterpubliccamera.setPassword(rs.getString("password"));
             	masterpubliccamera.setCreatedById(rs.getLong("created_by_id"));
             	masterpubliccamera.setCreatedByName(rs.getString("created_by_name"));
             	masterpubliccamera.setCreatedDate(rs.getString("created_date"));
             	masterpubliccamera.setStatus(rs.getInt("status"));
             	masterpubliccamera.setURL(rs.getString("url"));
		    	listMasterPublicCamera.add(masterpubliccamera);
		    }
		    // getMoreResults closes the current result set and moves to the count statement;
		    // total_pages rounds up, so 25 matching rows with page_size 10 gives 3.
		    kq = cs.getMoreResults();
		    if ( kq ){
		    	rs = cs.getResultSet();
		    	while(rs.next()) {
					// The count query is an aggregate without grouping, so this loop runs once and
					// sets both totals.
					page.setTotalPage(rs.getInt("total_pages"));
			    	page.setTotalRow(rs.getInt("total_rows"));
			    }
		    }
		    // Set only when the first result was a row set, whether or not any row fell on the
		    // requested page.
		    uid = 1;
	    }
		    		
		    
			} catch (Exception ex) {
				// Also catches NumberFormatException from parsing page_index or page_size,
				// returning -1 with the list and page untouched.
				logger.error("MasterPublicCameraModelSQL.selectAllMobileApp : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}

	/**
	 * Same filter, paging and result handling as selectAllMobileApp; only the query whitespace and
	 * the log label differ, so both return the same data for the same arguments.
	 */
	@Override
	public int selectAll(String company_id, String language_id, MasterPublicCamera obj, String page_size, String page_index,
			List<MasterPublicCamera> listMasterPublicCamera, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
		// For page_index 1 the bounds are 0 and page_size plus 1, so rows 1 through page_size are
		// kept; page_index 0 gives a negative Lower and an Upper of 1, which no row number
		// satisfies.
		int Lower =  (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size );   
		int Upper =  Integer.parseInt(page_index)  * Integer.parseInt(page_size )  + 1;
		String condition = "";
		ArrayList parameter = new ArrayList();
		if ( obj != null ) {
 		if  ( obj.getMasterCameraName() != null && !obj.getMasterCameraName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.master_camera_name like ? "  ;
			parameter.add("%" + obj.getMasterCameraName() + "%" );
 		}
 		if  ( obj.getManufactoryName() != null && !obj.getManufactoryName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.manufactory_name like ? "  ;
			parameter.add("%" + obj.getManufactoryName() + "%" );
 		}
 		if  ( obj.getImagePath() != null && !obj.getImagePath().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.image_path like ? "  ;
			parameter.add("%" + obj.getImagePath() + "%" );
 		}
 		if  ( obj.getModel() != null && !obj.getModel().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.model like ? "  ;
			parameter.add("%" + obj.getModel() + "%" );
 		}
 		if  ( obj.getIpAddress() != null && !obj.getIpAddress().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.ip_address like ? "  ;
			parameter.add("%" + obj.getIpAddress() + "%" );
 		}
 		if  ( obj.getPort() > 0 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.port = ? "  ;
			parameter.add( obj.getPort() );
 		}
 		if  ( obj.getUsersName() != null && !obj.getUsersName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.users_name like ? "  ;
			parameter.add("%" + obj.getUsersName() + "%" );
 		}
 		if  ( obj.getPassword() != null && !obj.getPassword().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.password like ? "  ;
			parameter.add("%" + obj.getPassword() + "%" );
 		}
 		if  ( obj.getCreatedById() > 0 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_by_id = ? "  ;
			parameter.add( obj.getCreatedById() );
 		}
 		if  ( obj.getCreatedByName() != null && !obj.getCreatedByName().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_by_name like ? "  ;
			parameter.add("%" + obj.getCreatedByName() + "%" );
 		}
 		if  ( obj.getCreatedDate() != null && !obj.getCreatedDate().equals("")) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.created_date like ? "  ;
			parameter.add("%" + obj.getCreatedDate() + "%" );
 		}
 		if  ( obj.getStatus() > -1 ) {
			condition += ((parameter.size() > 0  ) ? " and " : " ") + " c.status = ? "  ;
			parameter.add( obj.getStatus() );
 		}
		}
		connection = SQLConnFactory.getConnection(company_id);
		// Lower and Upper are written into the text as integers, while the filter values go
		// through ? marks bound below.
		cs = connection.prepareStatement(" SET NOCOUNT ON; "
				+ " select t.* "
				+"  from ( "
				+"      select "
				+"          ROW_NUMBER() OVER (ORDER BY master_camera_id asc ) as stt,        "
				+"          c.* "
				+ "      from " + CommonService.getTableName( company_id , "master_public_camera" ) + "  as c "
				+((condition.equals("") == true) ? " " : "      where " + condition  )
				+") as t "
				+"  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  "  
				+"  select ceiling(cast(count(c.master_camera_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
				+"count(c.master_camera_id) as total_rows  "
				+"from " +CommonService.getTableName( company_id , "master_public_camera" ) + " as c "
				+((condition.equals("") == true) ? " " : " where " + condition ));
		int count =1;
	    // Binding order follows parameter, first for the page query's where clause, then again for
	    // the count query's.
	    for (int i = 0; i < parameter.size(); i++) {
	    	cs.setString(count++,parameter.get(i).toString());
	    }

	    for (int i = 0; i < parameter.size(); i++) {
	    	cs.setString(count++,parameter.get(i).toString());
	    }
	     // A false result here skips both row reading and totals, leaving the return value at -1.
	     boolean kq = cs.execute();
	    if (kq) {
	    	rs = cs.getResultSet();
		    while(rs.next()) {
			   	MasterPublicCamera masterpubliccamera = new MasterPublicCamera();
             	masterpubliccamera.setMasterCameraId(rs.getLong("master_camera_id"));
             	masterpubliccamera.setMasterCameraName(rs.getString("master_camera_name"));
             	masterpubliccamera.setManufactoryName(rs.getString("manufactory_name"));
             	masterpubliccamera.setImagePath(rs.getString("image_path"));
             	masterpubliccamera.setModel(rs.getString("model"));
             	masterpubliccamera.setIpAddress(rs.getString("ip_address"));
             	masterpubliccamera.setPort(rs.getInt("port"));
             	masterpubliccamera.setUsersName(rs.getString("users_name"));
             	masterpubliccamera.setPassword(rs.getString("password"));
             	masterpubliccamera.setCreatedById(rs.getLong("created_by_id"));
             	masterpubliccamera.setCreatedByName(rs.getString("created_by_name"));
             	masterpubliccamera.setCreatedDate(rs.getString("created_date"));
             	masterpubliccamera.setStatus(rs.getInt("status"));
             	masterpubliccamera.setURL(rs.getString("url"));
		    	listMasterPublicCamera.add(masterpubliccamera);
		    }
		    // Moving to the second result releases the page rows; the totals row is read from the
		    // new result set.
		    kq = cs.getMoreResults();
		    if ( kq ){
		    	rs = cs.getResultSet();
		    	while(rs.next()) {
					page.setTotalPage(rs.getInt("total_pages"));
			    	page.setTotalRow(rs.getInt("total_rows"));
			    }
		    }
		    // Reached only after the page rows were read, so an empty page still returns 1 with
		    // the totals set from the count query.
		    uid = 1;
	    }
		    		
		    
			} catch (Exception ex) {
				logger.error("MasterPublicCameraModelSQL.selectAll : " + ex.getMessage(), ex);
			} finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			// Returns 1 or -1 only; how many rows were added is read from the list or from page.
			return uid;
		}

}
