/*
 * Stores and reads vendor rows in per-company SQL Server tables through JDBC, behind one lazily
 * created shared instance. Insert picks a code prefix from the vendor type, asks SQLCommon for a
 * generated code, then inserts the row and reads back the new identity. Each data method opens a
 * connection from SQLConnFactory for the company, runs one SQL batch, and closes the result set,
 * statement and connection in finally. SQL errors are logged rather than thrown, and the method
 * returns -1; otherwise it returns a row id or 1, and delete may return -2. The three list queries
 * differ only in their vendor_type_id filter and sort order.
 */
package com.mitanor.master_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.SQLCommon;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state besides the logger, so the single shared instance can serve every
 * company; the company is passed to each call.
 */
public class VendorsModelSQL implements VendorsModel {
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Stays null until the first getInstance call creates the instance.
	 */
	private static VendorsModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
		
    /**
     * Checks once without the lock for the common case, then again while holding createLock_. Two
     * callers that both see null on the first check therefore still construct only one instance.
     */
    public static VendorsModelSQL getInstance() throws IOException {
        if(_instance == null) {
        	createLock_.lock();
        	try {
                if(_instance == null) {
                	_instance = new VendorsModelSQL();
                }
        	} finally{
                createLock_.unlock();
        	}
        }
        return _instance;
    }
    
    /**
     * Delegates code generation to SQLCommon.getCreatedId for the vendors table and vendor_code
     * column, scoped by vendor_type_id and the given prefix. Any exception is logged and the empty
     * string is returned, and insert treats an empty result as a reason to skip the insert.
     */
    private String getVendorCode(String company_id, String vendor_type_id, String refix) {
		String vendor_code = "";
		try {
			vendor_code = SQLCommon.getInstance().getCreatedId(company_id, "vendors", "vendor_code", "vendor_type_id", vendor_type_id, refix, 6);
		} catch (Exception exe) {
			logger.error("VendorsModelSQL.getVendorCode : " + exe.getMessage(), exe);
		}
		return vendor_code;
	}
	
	@Override
	public int insert(String company_id, Vendors vendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Formats the time once so that created_date and last_modified_date receive the
			// identical string.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			
			String refix = "";
			String vendor_type_id = "";
			// Only types 0 and 1 get a prefix (S and P). Any other type leaves refix empty, so
			// nothing is inserted and -1 is returned.
			if(vendors.getVendorTypeId() == 0)
			{
				refix = "S";
				vendor_type_id = "0";
			}
			else if(vendors.getVendorTypeId() == 1)
			{
				refix = "P";
				vendor_type_id = "1";
			}
			if(!refix.equals(""))
			{
				String vendor_code = getVendorCode(company_id, vendor_type_id, refix);
				// The generated code is written into the caller's Vendors object before the
				// insert, so the caller sees it even if the insert then fails.
				if(vendor_code != null && !vendor_code.equals(""))
				{
					vendors.setVendorCode(vendor_code);
					connection = SQLConnFactory.getConnection(company_id);
					// SET NOCOUNT ON suppresses the insert's row-count message, so the first
					// result executeQuery sees is the SELECT SCOPE_IDENTITY() row. SCOPE_IDENTITY
					// gives the identity generated by this batch's insert. The table name comes
					// from CommonService.getTableName and is concatenated into the SQL; only
					// column values are bound as parameters.
					cs = connection.prepareStatement("SET NOCOUNT ON; "
							+ " insert into "+CommonService.getTableName(company_id, "vendors")+"( "
							+ "[vendor_code],[vendor_name] ,[address] ,[address2] ,[state] ,[city] ,[zip_code] ,[country_id] ,[cell_phone] ,[home_phone] ,[email] ,[gender] ,[tax_number] ,[contact_name] ,[created_date] ,[last_modified_date] "
							+ ",[created_by] ,[last_modified_by] ,[term_paid] ,vendor_type_id) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result;");
		
					// The binding order must match the column list exactly: 20 placeholders, from
					// vendor_code through vendor_type_id. Adding a column means adding a
					// placeholder and a setter call at the matching position.
					int count = 1;
					cs.setString(count++, vendors.getVendorCode());
					cs.setString(count++, vendors.getVendorName());
					cs.setString(count++, vendors.getAddress());
					cs.setString(count++, vendors.getAddress2());
					cs.setString(count++, vendors.getState());
					cs.setString(count++, vendors.getCity());
					cs.setString(count++, vendors.getZipCode());
					cs.setString(count++, vendors.getCountryId());
					cs.setString(count++, vendors.getCellPhone());
					cs.setString(count++, vendors.getHomePhone());
					cs.setString(count++, vendors.getEmail());
					cs.setInt(count++, vendors.getGender());
					cs.setString(count++, vendors.getTaxNumber());
					cs.setString(count++, vendors.getContactName());
					// The same timestamp fills both created_date and last_modified_date on a new
					// row.
					cs.setString(count++, current_date);
					cs.setString(count++, current_date);
					cs.setLong(count++, vendors.getCreatedBy());
					cs.setLong(count++, vendors.getLastModifiedBy());
		
					cs.setLong(count++, vendors.getTermPaid());		
					cs.setInt(count++, vendors.getVendorTypeId());
			
					rs = cs.executeQuery();
					if (rs.next()) {
						// SCOPE_IDENTITY() is read as an int, and that value becomes the method's
						// return value.
						uid = rs.getInt(1);
					}
				}
			}
		} catch(SQLException ex) {
			logger.error("VendorsModelSQL.insert : " + ex.getMessage(), ex);
		}
		finally
		{
			// The resources may still be null here when no prefix or code was available and the
			// connection was never opened.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns -1 when the type is unknown, when no code was generated, or when a SQL error
		// occurred; otherwise it returns the new row's identity.
		return uid;
	}

	@Override
	public int updateByID(String company_id, Vendors vendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Only last_modified_date is stamped, and created_date is left untouched by the
			// update.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());

			connection = SQLConnFactory.getConnection(company_id);
			// Every editable column except vendor_code and created_date is rewritten, including
			// created_by. The trailing SELECT 1 runs whether or not any row had the given
			// vendor_id, so a successful call returns 1 even when nothing was updated.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ " update "+CommonService.getTableName(company_id, "vendors")+" set "
					+ "[vendor_name] = ? ,[address] = ? ,[address2] = ? ,[state] = ? ,[city] = ? ,[zip_code] = ? ,[country_id] = ? ,[cell_phone] = ? ,[home_phone] = ? ,[email] = ? ,[gender] = ? ,[tax_number] = ? "
					+ ",[contact_name] = ? ,[last_modified_date] = ? ,[created_by] = ? ,[last_modified_by] = ? ,term_paid = ? ,vendor_type_id = ? "
					+ "where vendor_id = ? ; "
					+ " SELECT 1 as result;");
		
			int count = 1;
			cs.setString(count++, vendors.getVendorName());
			cs.setString(count++, vendors.getAddress());
			cs.setString(count++, vendors.getAddress2());
			cs.setString(count++, vendors.getState());
			cs.setString(count++, vendors.getCity());
			cs.setString(count++, vendors.getZipCode());
			cs.setString(count++, vendors.getCountryId());
			cs.setString(count++, vendors.getCellPhone());
			cs.setString(count++, vendors.getHomePhone());
			cs.setString(count++, vendors.getEmail());
			cs.setInt(count++, vendors.getGender());
			cs.setString(count++, vendors.getTaxNumber());
			cs.setString(count++, vendors.getContactName());
			cs.setString(count++, current_date);
			cs.setLong(count++, vendors.getCreatedBy());
			cs.setLong(count++, vendors.getLastModifiedBy());

			cs.setLong(count++, vendors.getTermPaid());
			cs.setInt(count++, vendors.getVendorTypeId());
			
			// vendor_id binds to the 19th placeholder, the WHERE clause, after the 18 SET values.
			cs.setLong(count++, vendors.getVendorId());
	
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch(SQLException ex) {
			logger.error("VendorsModelSQL.updateByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String vendor_type_id, String vendor_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = "";
			// Type "0" is checked against item_stock_ins. Every other value, including null, is
			// checked against item_stock_outs. If the vendor is referenced there, the batch
			// selects -2 and nothing is deleted; otherwise it deletes and selects 1, even if no
			// vendor row matched.
			if(vendor_type_id != null && vendor_type_id.equals("0"))
			{	
				sql = "SET NOCOUNT ON; "
						+ " if(not exists(select vendor_id from "+CommonService.getTableName(company_id, "item_stock_ins")+" where vendor_id = ? ))"
      						+ " \n "
						+ " begin" 
      						+ " \n "
      						+ " delete "+CommonService.getTableName(company_id, "vendors")+" "
      						+ " \n "
      						+ " where [vendor_id] = ? "
      						+ " \n "
      						+ " SELECT 1 as result ; "
      						+ " \n "
      					+" end "
      					+ " else select -2 as result ; ";
			}
			else
			{
				sql = "SET NOCOUNT ON; "
						+ " if(not exists(select vendor_id from "+CommonService.getTableName(company_id, "item_stock_outs")+" where vendor_id = ? ))"
      						+ " \n "
						+ " begin" 
      						+ " \n "
      						+ " delete "+CommonService.getTableName(company_id, "vendors")+" "
      						+ " \n "
      						+ " where [vendor_id] = ? "
      						+ " \n "
      						+ " SELECT 1 as result ; "
      						+ " \n "
      					+" end "
      					+ " else select -2 as result ; ";
			}
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Both placeholders take the same id: the first feeds the existence check and the
			// second feeds the delete.
			cs.setString(1, vendor_id);
			cs.setString(2, vendor_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			
		} catch(SQLException ex) {
			logger.error("VendorsModelSQL.deleteByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String vendor_id, Vendors vendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     c.*, "
					+ "     country_id.master_data_name as country_name, "
					+ "     state.master_data_name as state_name, "
					+ "     city.master_data_name as city_name "
					+ " from "+CommonService.getTableName(company_id, "vendors")+" as c "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as state on state.master_data_id = c.state and state.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as city on city.master_data_id = c.city and city.language_id = ? "
					+ " where c.[vendor_id] = ?");
			// The same language_id filters all three master_data joins (country, state, city), and
			// vendor_id fills the fourth placeholder.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, vendor_id);
			rs = cs.executeQuery();
			if(rs.next())
			{
				vendors.setVendorId(rs.getLong("vendor_id"));
				vendors.setVendorCode(rs.getString("vendor_code"));
				vendors.setVendorName(rs.getString("vendor_name"));
				vendors.setAddress(rs.getString("address"));
				vendors.setAddress2(rs.getString("address2"));
				vendors.setState(rs.getString("state"));
				vendors.setCity(rs.getString("city"));
				
				vendors.setCountryName(rs.getString("country_name"));
				vendors.setStateName(rs.getString("state_name"));
				vendors.setCityName(rs.getString("city_name"));
				
				vendors.setZipCode(rs.getString("zip_code"));
				vendors.setCountryId(rs.getString("country_id"));
				vendors.setCellPhone(rs.getString("cell_phone"));
				vendors.setHomePhone(rs.getString("home_phone"));
				vendors.setEmail(rs.getString("email"));
				// getInt and getLong return 0 for SQL NULL, so nullable numeric columns read as 0
				// here.
				vendors.setGender(rs.getInt("gender"));
				vendors.setTaxNumber(rs.getString("tax_number"));
				vendors.setContactName(rs.getString("contact_name"));
				vendors.setCreatedDate(rs.getString("created_date"));
				vendors.setLastModifiedDate(rs.getString("last_modified_date"));
				vendors.setCreatedBy(rs.getLong("created_by"));
				vendors.setLastModifiedBy(rs.getLong("last_modified_by"));
				vendors.setTermPaid(rs.getInt("term_paid"));
				vendors.setVendorTypeId(rs.getInt("vendor_type_id"));
				
				// Set only after every column is copied. An exception partway through returns -1,
				// although some fields may already have been overwritten.
				uid = 1;
			}
		} catch(Exception ex) {
			logger.error("VendorsModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllSupplier(String company_id, String language_id, List<Vendors> listVendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     c.*, "
					+ "     country_id.master_data_name as country_name, "
					+ "     state.master_data_name as state_name, "
					+ "     city.master_data_name as city_name "
					+ " from "+CommonService.getTableName(company_id, "vendors")+" as c "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as state on state.master_data_id = c.state and state.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as city on city.master_data_id = c.city and city.language_id = ? "
					+ "  where c.vendor_type_id = 0 "
					+ " order by  c.vendor_name asc ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			
			rs = cs.executeQuery();
			while(rs.next())
			{
				// A new Vendors object per row, so list entries never share state.
				Vendors vendors = new Vendors();
				vendors.setVendorId(rs.getLong("vendor_id"));
				vendors.setVendorCode(rs.getString("vendor_code"));
				vendors.setVendorName(rs.getString("vendor_name"));
				vendors.setAddress(rs.getString("address"));
				vendors.setAddress2(rs.getString("address2"));
				vendors.setCountryId(rs.getString("country_id"));
				vendors.setState(rs.getString("state"));
				vendors.setCity(rs.getString("city"));
				
				vendors.setCountryName(rs.getString("country_name"));
				vendors.setStateName(rs.getString("state_name"));
				vendors.setCityName(rs.getString("city_name"));
				
				vendors.setZipCode(rs.getString("zip_code"));
				vendors.setCellPhone(rs.getString("cell_phone"));
				vendors.setHomePhone(rs.getString("home_phone"));
				vendors.setEmail(rs.getString("email"));
				vendors.setGender(rs.getInt("gender"));
				vendors.setTaxNumber(rs.getString("tax_number"));
				vendors.setContactName(rs.getString("contact_name"));
				vendors.setCreatedDate(rs.getString("created_date"));
				vendors.setLastModifiedDate(rs.getString("last_modified_date"));
				vendors.setCreatedBy(rs.getLong("created_by"));
				vendors.setLastModifiedBy(rs.getLong("last_modified_by"));
				vendors.setTermPaid(rs.getInt("term_paid"));
				vendors.setVendorTypeId(rs.getInt("vendor_type_id"));
				
				listVendors.add(vendors);
			}
			// Set after the loop, so an empty result still returns 1; -1 only signals an
			// exception.
			uid = 1;
		} catch(Exception ex) {
			logger.error("VendorsModelSQL.selectAllSupplier : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int selectAllPartner(String company_id, String language_id, List<Vendors> listVendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     c.*, "
					+ "     country_id.master_data_name as country_name, "
					+ "     state.master_data_name as state_name, "
					+ "     city.master_data_name as city_name "
					+ " from "+CommonService.getTableName(company_id, "vendors")+" as c "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as state on state.master_data_id = c.state and state.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as city on city.master_data_id = c.city and city.language_id = ? "
					+ "  where c.vendor_type_id = 1 "
					+ " order by  c.vendor_name asc ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			
			rs = cs.executeQuery();
			while(rs.next())
			{
				Vendors vendors = new Vendors();
				vendors.setVendorId(rs.getLong("vendor_id"));
				vendors.setVendorCode(rs.getString("vendor_code"));
				vendors.setVendorName(rs.getString("vendor_name"));
				vendors.setAddress(rs.getString("address"));
				vendors.setAddress2(rs.getString("address2"));
				vendors.setCountryId(rs.getString("country_id"));
				vendors.setState(rs.getString("state"));
				vendors.setCity(rs.getString("city"));
				
				vendors.setCountryName(rs.getString("country_name"));
				vendors.setStateName(rs.getString("state_name"));
				vendors.setCityName(rs.getString("city_name"));
				
				vendors.setZipCode(rs.getString("zip_code"));
				vendors.setCellPhone(rs.getString("cell_phone"));
				vendors.setHomePhone(rs.getString("home_phone"));
				vendors.setEmail(rs.getString("email"));
				vendors.setGender(rs.getInt("gender"));
				vendors.setTaxNumber(rs.getString("tax_number"));
				vendors.setContactName(rs.getString("contact_name"));
				vendors.setCreatedDate(rs.getString("created_date"));
				vendors.setLastModifiedDate(rs.getString("last_modified_date"));
				vendors.setCreatedBy(rs.getLong("created_by"));
				vendors.setLastModifiedBy(rs.getLong("last_modified_by"));
				vendors.setTermPaid(rs.getInt("term_paid"));
				vendors.setVendorTypeId(rs.getInt("vendor_type_id"));
				
				listVendors.add(vendors);
			}
			// As in the supplier list, 1 means the query ran, even when it returned no rows.
			uid = 1;
		} catch(Exception ex) {
			logger.error("VendorsModelSQL.selectAllPartner : " + ex.getMessage(), ex);
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<Vendors> listVendors) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     c.*, "
					+ "     country_id.master_data_name as country_name, "
					+ "     state.master_data_name as state_name, "
					+ "     city.master_data_name as city_name "
					+ " from "+CommonService.getTableName(company_id, "vendors")+" as c "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as country_id on country_id.master_data_id = c.country_id and country_id.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as state on state.master_data_id = c.state and state.language_id = ? "
					+ "     left join "+CommonService.getTableName(company_id, "master_data")+" as city on city.master_data_id = c.city and city.language_id = ? "
					+ " order by  c.vendor_type_id , c.vendor_name asc ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			
			rs = cs.executeQuery();
			while(rs.next())
			{
				Vendors vendors = new Vendors();
				vendors.setVendorId(rs.getLong("vendor_id"));
				vendors.setVendorCode(rs.getString("vendor_code"));
				vendors.setVendorName(rs.getString("vendor_name"));
				vendors.setAddress(rs.getString("address"));
				vendors.setAddress2(rs.getString("address2"));
				vendors.setCountryId(rs.getString("country_id"));
				vendors.setState(rs.getString("state"));
				vendors.setCity(rs.getString("city"));
				
				vendors.setCountryName(rs.getString("country_name"));
				vendors.setStateName(rs.getString("state_name"));
				vendors.setCityName(rs.getString("city_name"));
				
				vendors.setZipCode(rs.getString("zip_code"));
				vendors.setCellPhone(rs.getString("cell_phone"));
				vendors.setHomePhone(rs.getString("home_phone"));
				vendors.setEmail(rs.getString("email"));
				vendors.setGender(rs.getInt("gender"));
				vendors.setTaxNumber(rs.getString("tax_number"));
				vendors.setContactName(rs.getString("contact_name"));
				vendors.setCreatedDate(rs.getString("created_date"));
				vendors.setLastModifiedDate(rs.getString("last_modified_date"));
				vendors.setCreatedBy(rs.getLong("created_by"));
				vendors.setLastModifiedBy(rs.getLong("last_modified_by"));
				vendors.setTermPaid(rs.getInt("term_paid"));
				vendors.setVendorTypeId(rs.getInt("vendor_type_id"));
				
				listVendors.add(vendors);
			}
			// Set after the loop, so an empty result still returns 1; -1 only signals an
			// exception.
			uid = 1;
		} catch(Exception ex) {
			logger.error("VendorsModelSQL.selectAll : " + ex.getMessage(), ex);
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
