/*
 * Stores and reads lost-item registrations in per-company SQL Server tables, through one shared
 * instance obtained with getInstance. Each method opens its own connection from SQLConnFactory for
 * the company id and resolves table names through CommonService.getTableName. It then runs one
 * parameterised batch and closes result set, statement and connection in finally. Results come
 * back as int codes: -1 for failure or nothing found, 1 for success, a new identity for insert,
 * and -2 to -4 for delete refusals; SQL errors are logged instead of thrown. The two selectAll
 * overloads build the same optional filter and paging query, and the first also gathers
 * communication rows as JSON for the page.
 */
package com.mitanor.lost_and_found_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * Implements RegisterItemLostModel against SQL Server. Apart from the logger it keeps no per-call
 * state, and the company id is passed on every call.
 */
public class RegisterItemLostModelSQL implements RegisterItemLostModel {

    /**
     * Lazily built shared instance; stays null until the first getInstance call.
     */
    private static RegisterItemLostModelSQL _instance = null;
	/**
	 * Guards construction of _instance; static, so every caller of getInstance contends on the
	 * same lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();	
    /**
     * Logger named after the runtime class; each method writes caught errors here with its own
     * name as prefix.
     */
    protected final Logger logger = Logger.getLogger(getClass());
    
    
    
    /**
     * Returns the shared instance, creating it on first use. The unlocked null check lets calls
     * after creation skip the lock. The second check inside the lock stops a caller that waited
     * while another thread built the instance from creating a second one.
     */
    public static RegisterItemLostModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new RegisterItemLostModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

    /**
     * Inserts one registration into the company's register_item_lost table and returns the
     * identity value the database generated for it, or -1 when the statement fails or yields no
     * row. The registration id in the object is neither read nor set; callers take the new id from
     * the return value. Every column, the created_* fields included, is written from the object as
     * given.
     */
    @Override
	public int insert(String company_id, RegisterItemLost registeritemlost){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // SET NOCOUNT ON keeps the insert from producing an update count ahead of the SELECT,
            // so the first result executeQuery sees is the SCOPE_IDENTITY row. SCOPE_IDENTITY
            // returns the identity generated in this batch's own scope, unaffected by identities
            // made by triggers.
            cs = connection
                    .prepareStatement(
				"SET NOCOUNT ON; "
                        + " insert into " + CommonService.getTableName(company_id, "register_item_lost") + "(" + " [item_type_id] " + ",[item_name] " + ",[lost_date] " + ",[location_name] "
                        + ",[first_name] " + ",[last_name] " + ",[phone] " + ",[fax] " + ",[email_address] " + ",[country_id] " + ",[province_id] " + ",[district_id] " + ",[address] "
                        + ",[remark] " + ",[process_status] " + ",[created_date] " + ",[created_by_id] " + ",[created_by_name] " + ",[time_to_find_item] " + ")"
                        + "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                        + "  SELECT SCOPE_IDENTITY() as result;");
            // Placeholders are filled by position through count, so this sequence must keep the
            // order of the column list above. Adding or moving a column means changing both the
            // column name and its setter, keeping 19 of each.
            int count = 1;
			cs.setLong(count++, registeritemlost.getItemTypeId());
			cs.setString(count++, registeritemlost.getItemName());
			// Dates are bound as strings, leaving their conversion to the database.
			cs.setString(count++, registeritemlost.getLostDate());
			cs.setString(count++, registeritemlost.getLocationName());
			cs.setString(count++, registeritemlost.getFirstName());
			cs.setString(count++, registeritemlost.getLastName());
			cs.setString(count++, registeritemlost.getPhone());
			cs.setString(count++, registeritemlost.getFax());
			cs.setString(count++, registeritemlost.getEmailAddress());
			cs.setString(count++, registeritemlost.getCountryId());
			cs.setString(count++, registeritemlost.getProvinceId());
			cs.setString(count++, registeritemlost.getDistrictId());
			cs.setString(count++, registeritemlost.getAddress());
			cs.setString(count++, registeritemlost.getRemark());
			cs.setInt(count++, registeritemlost.getProcessStatus());
			cs.setString(count++, registeritemlost.getCreatedDate());
			cs.setLong(count++, registeritemlost.getCreatedById());
			cs.setString(count++, registeritemlost.getCreatedByName());
			cs.setInt(count++, registeritemlost.getTimeToFindItem());

            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY comes back as a decimal; getInt reads it as an int, which limits
                // the returned id to the int range.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here; it is logged and uid stays -1.
            logger.error("RegisterItemLostModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Closed in reverse order of opening: result set, statement, then connection.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every stored column of the row whose register_item_lost_id matches the object's
     * id, the created_* fields included, and returns 1, or -1 on a SQL error. The trailing SELECT
     * 1 runs whether or not the where clause matched a row, so 1 does not confirm that a row
     * existed.
     */
    @Override
	public int updateByID(String company_id, RegisterItemLost registeritemlost ){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // Same column order as insert, with the id placeholder last; SET NOCOUNT ON makes the
            // SELECT 1 row the first result.
            cs = connection
                    .prepareStatement("SET NOCOUNT ON ; " + " update "
                            + CommonService.getTableName(company_id, "register_item_lost") +                		" set " 				 
                                    + " [item_type_id] = ? "
									+ "," +  " [item_name] = ? "
									+ "," +  " [lost_date] = ? "
									+ "," +  " [location_name] = ? "
									+ "," +  " [first_name] = ? "
									+ "," +  " [last_name] = ? "
									+ "," +  " [phone] = ? "
									+ "," +  " [fax] = ? "
									+ "," +  " [email_address] = ? "
									+ "," +  " [country_id] = ? "
									+ "," +  " [province_id] = ? "
									+ "," +  " [district_id] = ? "
									+ "," +  " [address] = ? "
									+ "," +  " [remark] = ? "
									+ "," +  " [process_status] = ? "
									+ "," +  " [created_date] = ? "
									+ "," +  " [created_by_id] = ? "
									+ "," +  " [created_by_name] = ? "
									+ "," +  " [time_to_find_item] = ? "
                          + " where [register_item_lost_id] = ? ; "
                          + " SELECT 1 as result;");
            // The 19 column setters must follow the set list order; the id goes into placeholder
            // 20.
            int count = 1;
			cs.setLong(count++, registeritemlost.getItemTypeId());
			cs.setString(count++, registeritemlost.getItemName());
			cs.setString(count++, registeritemlost.getLostDate());
			cs.setString(count++, registeritemlost.getLocationName());
			cs.setString(count++, registeritemlost.getFirstName());
			cs.setString(count++, registeritemlost.getLastName());
			cs.setString(count++, registeritemlost.getPhone());
			cs.setString(count++, registeritemlost.getFax());
			cs.setString(count++, registeritemlost.getEmailAddress());
			cs.setString(count++, registeritemlost.getCountryId());
			cs.setString(count++, registeritemlost.getProvinceId());
			cs.setString(count++, registeritemlost.getDistrictId());
			cs.setString(count++, registeritemlost.getAddress());
			cs.setString(count++, registeritemlost.getRemark());
			cs.setInt(count++, registeritemlost.getProcessStatus());
			cs.setString(count++, registeritemlost.getCreatedDate());
			cs.setLong(count++, registeritemlost.getCreatedById());
			cs.setString(count++, registeritemlost.getCreatedByName());
			cs.setInt(count++, registeritemlost.getTimeToFindItem());

			// Key for the where clause; this is the only use of the registration id in this
			// method.
			cs.setLong(count++, registeritemlost.getRegisterItemLostId());

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RegisterItemLostModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes a registration only when nothing else refers to it, checking the found-item,
     * communication and return tables in that order for rows with the same register_item_lost_id.
     * The first table with a match decides the result and nothing is deleted: -2 for found items,
     * -3 for communications, -4 for returns. Otherwise the row is deleted and 1 is returned, also
     * when no row had that id. -1 means a SQL error.
     */
    @Override
    public int deleteByID(String company_id, String register_item_lost_id ){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
			int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
			
			// The whole check-then-delete runs as one batch in a single round trip. Each branch
			// ends in one SELECT, so the batch yields a single-row result whichever branch runs.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; \n "
                        + "if(exists(select * from "
                        + CommonService.getTableName(company_id, "register_item_found") + " where register_item_lost_id = ?)) \n" 
                        + "begin \n" 
                        + "     select -2 result \n" 
                        + "end \n" 	
                        + "else if(exists(select * from "
                        + CommonService.getTableName(company_id, "lost_and_found_communication") + " where register_item_lost_id = ?)) \n" 
                        + "begin \n" 
                        + "     select -3 result \n" 
                        + "end \n" 					
                        + "else if(exists(select * from "
                        + CommonService.getTableName(company_id, "lost_and_found_return") + " where register_item_lost_id = ?)) \n" 
                        + "begin \n" 
                        + "     select -4 result \n" 
                        + "end \n" 				
                        + "else \n" 								
                        + "begin \n" 
                        + "     delete "
                        + CommonService.getTableName(company_id, "register_item_lost")
                        + " where [register_item_lost_id] = ? " + ";" + "      SELECT 1 as result ; \n" 
                        + "end ");
			// The same id fills all four placeholders: the three existence checks, then the
			// delete, in the order they appear in the batch.
			cs.setString(count++, register_item_lost_id);
            cs.setString(count++, register_item_lost_id);
            cs.setString(count++, register_item_lost_id);
			cs.setString(count++, register_item_lost_id);

            // With NOCOUNT on, the delete's row count is not returned, so the first result is the
            // branch's SELECT.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("RegisterItemLostModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one registration into the caller's object and adds localized names: the item type name
     * from pms_master_multi_language and the country, province and district names from
     * master_data, each matched on language_id. Returns 1 when a row was found and -1 when none
     * matched or any exception occurred. The object is filled only when a row is found.
     */
    @Override
    public int selectByID(String company_id, String language_id, String register_item_lost_id, RegisterItemLost registeritemlost) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);

            // Left joins keep the registration even when a lookup row is missing for the language;
            // the matching *_name column then reads as null.
            cs = connection.prepareStatement(
			    "SET NOCOUNT ON; "
                        + " select " 
						+" l.*, " 
						+" m.master_name as item_type_name, " 
						+" country_id.master_data_name as country_name, " 
						+" province_id.master_data_name as province_name, " 
						+" district_id.master_data_name as district_name " 	
                        + " from " + CommonService.getTableName(company_id, "register_item_lost") + " as l "
						+" left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as country_id on country_id.master_data_id = l.country_id and country_id.language_id = ? "
				       	+" left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as province_id on province_id.master_data_id = l.province_id and province_id.language_id = ? "
				       	+" left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as district_id on district_id.master_data_id = l.district_id and district_id.language_id = ? "

						+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")
				       	+" as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? "
                        + " where l.[register_item_lost_id] = ? "
                        + " ");
            // Placeholders 1 to 3 are the country, province and district language filters and 4 is
            // the item type's, following their order in the joins; 5 is the id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            cs.setString(4, language_id);
            cs.setString(5, register_item_lost_id);

            rs = cs.executeQuery();
            // Only the first row is read; any further rows with the same id are ignored.
            if (rs.next()) {
                registeritemlost.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
				registeritemlost.setItemTypeId(rs.getLong("item_type_id"));
				registeritemlost.setItemTypeName(rs.getString("item_type_name"));
				registeritemlost.setItemName(rs.getString("item_name"));
				registeritemlost.setLostDate(rs.getString("lost_date"));
				registeritemlost.setLocationName(rs.getString("location_name"));
				registeritemlost.setFirstName(rs.getString("first_name"));
				registeritemlost.setLastName(rs.getString("last_name"));
				registeritemlost.setPhone(rs.getString("phone"));
				registeritemlost.setFax(rs.getString("fax"));
				registeritemlost.setEmailAddress(rs.getString("email_address"));
				registeritemlost.setCountryId(rs.getString("country_id"));
				registeritemlost.setProvinceId(rs.getString("province_id"));
				registeritemlost.setDistrictId(rs.getString("district_id"));
				// The ids above come from the stored row; these names come from the joins and are
				// null when no lookup matched the language.
				registeritemlost.setCountryName(rs.getString("country_name"));
				registeritemlost.setProvinceName(rs.getString("province_name"));
				registeritemlost.setDistrictName(rs.getString("district_name"));
				registeritemlost.setAddress(rs.getString("address"));
				registeritemlost.setRemark(rs.getString("remark"));
                registeritemlost.setProcessStatus(rs.getInt("process_status"));
				registeritemlost.setCreatedDate(rs.getString("created_date"));
				registeritemlost.setCreatedById(rs.getLong("created_by_id"));
				registeritemlost.setCreatedByName(rs.getString("created_by_name"));
				registeritemlost.setTimeToFindItem(rs.getInt("time_to_find_item"));

                // Set only after every column was copied, so an exception while reading leaves uid
                // at -1.
                uid = 1;
            }

        } catch (Exception ex) {
            // Any exception, not only SQL errors, is logged here and turns into -1.
            logger.error("RegisterItemLostModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns one page of registrations matching the optional filters in obj, with page totals
     * written to page. When communication_list is given, the communication rows of the listed
     * registrations are appended to it as JSON. Rows are numbered by item type name ascending,
     * with missing names sorting as empty text, then by lost_date descending, and the page window
     * is cut from that numbering. Returns 1 when the listing query produced a result set, even an
     * empty one. Returns -1 on any exception, including a non-numeric page_size or page_index.
     */
    @Override
    public int selectAll(String company_id, String language_id, RegisterItemLost obj, String page_size, String page_index, 
            List<RegisterItemLost> listRegisterItemLost, StringBuilder communication_list, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Comma-joined ids of the rows on this page, built in the read loop and used in the
            // communication query's IN list.
            String register_item_lost_id_list = "";
            String condition = "";
            // Values for the condition placeholders, added in the same order as their clauses are
            // appended to condition.
            ArrayList parameter = new ArrayList();
            // A null obj means no filters: the query then has no where clause and lists all rows.
            if (obj != null) {
            	
				// Numeric filters apply only when greater than zero, so 0 or a negative value
				// means no filter on that column.
				if(obj.getItemTypeId() > 0){
                    // A clause gets the and prefix only when an earlier clause exists. This is
                    // checked through the parameter count, since every clause adds exactly one
                    // parameter.
                    condition += (parameter.size() > 0 ? " and l.item_type_id = ? " : " l.item_type_id = ? ");
					parameter.add(obj.getItemTypeId());
                }
				// String filters apply only when non-null and non-empty.
				if(obj.getItemName() != null && !obj.getItemName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.item_name like ? " : " l.item_name like ? ");
					// Wrapped in % so like matches the text anywhere in the column; a % or _
					// inside the value keeps its like meaning.
					parameter.add("%" + obj.getItemName() + "%");
                }
				// Both lost_date bounds are inclusive: obj's lost date is the start of the range
				// and its to date the end.
				if(obj.getLostDate() != null && !obj.getLostDate().equals("")){
                    condition += (parameter.size() > 0 ? " and l.lost_date >= ? " : " l.lost_date >= ? ");
					parameter.add(obj.getLostDate());
                }
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    condition += (parameter.size() > 0 ? " and l.lost_date <= ? " : " l.lost_date <= ? ");
					// Appending 23:59:59.999 to a date-only end value makes the bound cover the
					// whole final day instead of stopping at its midnight.
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				if(obj.getLocationName() != null && !obj.getLocationName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.location_name like ? " : " l.location_name like ? ");
					parameter.add("%" + obj.getLocationName() + "%");
                }
				if(obj.getLastName() != null && !obj.getLastName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.last_name like ? " : " l.last_name like ? ");
					parameter.add("%" + obj.getLastName() + "%");
                }
				if(obj.getFirstName() != null && !obj.getFirstName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.first_name like ? " : " l.first_name like ? ");
					parameter.add("%" + obj.getFirstName() + "%");
                }
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
                    condition += (parameter.size() > 0 ? " and l.phone like ? " : " l.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
                }
				if(obj.getFax() != null && !obj.getFax().equals("")){
                    condition += (parameter.size() > 0 ? " and l.fax like ? " : " l.fax like ? ");
					parameter.add("%" + obj.getFax() + "%");
                }
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")){
                    condition += (parameter.size() > 0 ? " and l.email_address like ? " : " l.email_address like ? ");
					parameter.add("%" + obj.getEmailAddress() + "%");
                }
				// Country, province and district ids are matched exactly, not with like.
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.country_id = ? " : " l.country_id = ? ");
					parameter.add(obj.getCountryId());
                }
				if(obj.getProvinceId() != null && !obj.getProvinceId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.province_id = ? " : " l.province_id = ? ");
					parameter.add(obj.getProvinceId());
                }
				if(obj.getDistrictId() != null && !obj.getDistrictId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.district_id = ? " : " l.district_id = ? ");
					parameter.add(obj.getDistrictId());
                }
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
                    condition += (parameter.size() > 0 ? " and l.address like ? " : " l.address like ? ");
					parameter.add("%" + obj.getAddress() + "%");
                }
                // process_status is the last filter and, like the item type, applies only when
                // greater than zero.
                if(obj.getProcessStatus() > 0){
                    condition += (parameter.size() > 0 ? " and l.process_status = ? " : " l.process_status = ? ");
					parameter.add(obj.getProcessStatus());
                }
            }
            // Lower and Upper are exclusive row-number bounds. Example: page_index 2 and page_size
            // 10 give Lower 10 and Upper 21, so rows 11 to 20 are returned; page_index 1 gives
            // rows 1 to 10.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            // The connection is opened only after the paging inputs have been parsed, so a parse
            // failure needs no database work.
            connection = SQLConnFactory.getConnection(company_id);
            // The batch returns two result sets: first the numbered, filtered rows narrowed to the
            // page window, then total_pages and total_rows for the same condition without the
            // window. Both use the same condition text, so its placeholders appear twice.
            // page_size is written into the SQL text, not bound. Example for the totals: 25
            // matching rows with page_size 10 give total_rows 25 and total_pages ceiling(2.5) = 3.
            cs = connection
                    .prepareStatement(
                        "SET NOCOUNT ON; "
                        + " select t.* \n "
                        + " from ( \n"
                        + "     select         "
                        + " ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,'') asc, l.lost_date desc ) as stt, \n"
						+" l.*, \n " 
						+" m.master_name as item_type_name, \n " 
						+" country_id.master_data_name as country_name, \n " 
						+" province_id.master_data_name as province_name, \n " 
						+" district_id.master_data_name as district_name \n " 											
                        + " from " + CommonService.getTableName(company_id, "register_item_lost") +                    								        " as l \n "

						+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")
				       	+" as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? \n"									

                        + " left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as country_id on country_id.master_data_id = l.country_id and country_id.language_id = ? \n" 	
                        + "     left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as province_id on province_id.master_data_id = l.province_id and province_id.language_id = ? \n"  	
                        + "     left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as district_id on district_id.master_data_id = l.district_id and district_id.language_id = ? "  					        



                        + ((condition.equals("")) ? " " : "     where " + condition) + ")"
                        + " as t \n "
                        + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                        + " select ceiling(cast(count(l.register_item_lost_id) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(l.register_item_lost_id)  as total_rows \n"
                        + " from "+CommonService.getTableName(company_id, "register_item_lost")+" as l \n "
                        + ((condition.equals("")) ? " " : " where " + condition) + ""
            );
            int count = 1;

            // language filters of the joins, in query order
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // First copy of the filter values, for the where clause inside the paged subquery. All
            // are bound as strings via toString, the numeric item type and status included.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // Second copy, for the count query's identical where clause; dropping either loop
            // shifts every later placeholder.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // execute is used instead of executeQuery because the batch yields more than one
            // result. With NOCOUNT on, true means the first result is the page rows.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                // Each row becomes a new object appended to the caller's list in row-number order;
                // the list is added to, not cleared.
                while (rs.next()) {
                    RegisterItemLost registeritemlost = new RegisterItemLost();
                    registeritemlost.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
					registeritemlost.setItemTypeId(rs.getLong("item_type_id"));
					registeritemlost.setItemTypeName(rs.getString("item_type_name"));
					registeritemlost.setItemName(rs.getString("item_name"));
					registeritemlost.setLostDate(rs.getString("lost_date"));
					registeritemlost.setLocationName(rs.getString("location_name"));
					registeritemlost.setFirstName(rs.getString("first_name"));
					registeritemlost.setLastName(rs.getString("last_name"));
					registeritemlost.setPhone(rs.getString("phone"));
					registeritemlost.setFax(rs.getString("fax"));
					registeritemlost.setEmailAddress(rs.getString("email_address"));
					registeritemlost.setCountryId(rs.getString("country_id"));
					registeritemlost.setProvinceId(rs.getString("province_id"));
					registeritemlost.setDistrictId(rs.getString("district_id"));
					registeritemlost.setCountryName(rs.getString("country_name"));
					registeritemlost.setProvinceName(rs.getString("province_name"));
					registeritemlost.setDistrictName(rs.getString("district_name"));
					registeritemlost.setAddress(rs.getString("address"));
					registeritemlost.setRemark(rs.getString("remark"));
                    registeritemlost.setProcessStatus(rs.getInt("process_status"));
					registeritemlost.setCreatedDate(rs.getString("created_date"));
					registeritemlost.setCreatedById(rs.getLong("created_by_id"));
					registeritemlost.setCreatedByName(rs.getString("created_by_name"));
					registeritemlost.setTimeToFindItem(rs.getInt("time_to_find_item")); 
                    listRegisterItemLost.add(registeritemlost);
                    // Ids are joined with commas and no leading separator. They are read as longs,
                    // so the list holds only numbers.
                    if(register_item_lost_id_list.equals("")){
                        register_item_lost_id_list = String.valueOf(registeritemlost.getRegisterItemLostId());
                    }else{
                        register_item_lost_id_list = register_item_lost_id_list + "," + String.valueOf(registeritemlost.getRegisterItemLostId());
                    }
                }
                // getMoreResults moves to the totals result and closes the page result set, so all
                // page rows must be read before this call.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        // page is written only when the totals row is present; otherwise it keeps
                        // whatever values it had.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Communications are fetched only when the caller passed a builder and the page
                // had at least one row; an empty IN list would not be valid SQL.
                if(communication_list != null && !register_item_lost_id_list.equals("") && !register_item_lost_id_list.equals("")){
                    // Runs on the same connection, with the ids placed into the SQL text through
                    // the IN list. Rows are ordered by registration id, then by effective_date
                    // newest first, since desc applies only to effective_date.
                    cs = connection
                    .prepareStatement("SET NOCOUNT ON; "
                            + "SELECT \n"
                            + "	[lost_and_found_communication_id]\n"
                            + "	,[register_item_lost_id]\n"
                            + "	,[register_item_found_id]\n"
                            + "	,[effective_date]\n"
                            + "	,[subject]\n"
                            + "	,[contents]\n"
                            + "	,[remark]\n"
                            + "	,[first_name]\n"
                            + "	,[last_name]\n"
                            + "	,[phone]\n"
                            + "	,[fax]\n"
                            + "	,[email_address]\n"
                            + "	,[created_date]\n"
                            + "	,[created_by_id]\n"
                            + "	,[created_by_name]\n"
                            + "	,[process_status]\n"
                            + "FROM " + CommonService.getTableName(company_id, "lost_and_found_communication") + " \n"
                            + "WHERE register_item_lost_id in (" + register_item_lost_id_list + ") \n"
                            + " ORDER BY register_item_lost_id,effective_date"
                            + " desc"
                    );
                    rs = cs.executeQuery();
                    if (rs != null) {
                        // The whole result set is converted by JsonParserUtil and appended as one
                        // string; the builder's earlier content is kept.
                        communication_list.append(JsonParserUtil.resultSet2Json(rs).toString());
                    }
                }
                // Reached only when the first result was a result set, whether or not it held rows
                // or the totals were read.
                uid = 1;
            }
        } catch (Exception ex) {
            // Any exception, including NumberFormatException from the paging inputs, is logged and
            // yields -1; rows already added to the list stay there.
            logger.error("RegisterItemLostModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Same listing as the overload above, without the communication lookup. Filters come from obj,
     * one page of rows goes into the caller's list and the totals into page. Returns 1 once the
     * listing query yields a result set and -1 on any exception. The filter and query text are
     * duplicated from the other overload, so a change to one has to be mirrored in the other to
     * keep both listings in step.
     */
    @Override
    public int selectAll(String company_id, String language_id, RegisterItemLost obj, String page_size, String page_index, 
            List<RegisterItemLost> listRegisterItemLost, PagingInfo page) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String register_item_lost_id_list = "";
            String condition = "";
            ArrayList parameter = new ArrayList();
            // Filter building matches the other overload: each set field adds one clause and one
            // parameter, in this order.
            if (obj != null) {
            	
				if(obj.getItemTypeId() > 0){
                    condition += (parameter.size() > 0 ? " and l.item_type_id = ? " : " l.item_type_id = ? ");
					parameter.add(obj.getItemTypeId());
                }
				if(obj.getItemName() != null && !obj.getItemName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.item_name like ? " : " l.item_name like ? ");
					parameter.add("%" + obj.getItemName() + "%");
                }
				if(obj.getLostDate() != null && !obj.getLostDate().equals("")){
                    condition += (parameter.size() > 0 ? " and l.lost_date >= ? " : " l.lost_date >= ? ");
					parameter.add(obj.getLostDate());
                }
				if(obj.getToDate() != null && !obj.getToDate().equals("")){
                    condition += (parameter.size() > 0 ? " and l.lost_date <= ? " : " l.lost_date <= ? ");
					parameter.add(obj.getToDate() + " 23:59:59.999");
				}
				if(obj.getLocationName() != null && !obj.getLocationName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.location_name like ? " : " l.location_name like ? ");
					parameter.add("%" + obj.getLocationName() + "%");
                }
				if(obj.getLastName() != null && !obj.getLastName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.last_name like ? " : " l.last_name like ? ");
					parameter.add("%" + obj.getLastName() + "%");
                }
				if(obj.getFirstName() != null && !obj.getFirstName().equals("")){
                    condition += (parameter.size() > 0 ? " and l.first_name like ? " : " l.first_name like ? ");
					parameter.add("%" + obj.getFirstName() + "%");
                }
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
                    condition += (parameter.size() > 0 ? " and l.phone like ? " : " l.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
                }
				if(obj.getFax() != null && !obj.getFax().equals("")){
                    condition += (parameter.size() > 0 ? " and l.fax like ? " : " l.fax like ? ");
					parameter.add("%" + obj.getFax() + "%");
                }
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")){
                    condition += (parameter.size() > 0 ? " and l.email_address like ? " : " l.email_address like ? ");
					parameter.add("%" + obj.getEmailAddress() + "%");
                }
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.country_id = ? " : " l.country_id = ? ");
					parameter.add(obj.getCountryId());
                }
				if(obj.getProvinceId() != null && !obj.getProvinceId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.province_id = ? " : " l.province_id = ? ");
					parameter.add(obj.getProvinceId());
                }
				if(obj.getDistrictId() != null && !obj.getDistrictId().equals("")){
                    condition += (parameter.size() > 0 ? " and l.district_id = ? " : " l.district_id = ? ");
					parameter.add(obj.getDistrictId());
                }
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
                    condition += (parameter.size() > 0 ? " and l.address like ? " : " l.address like ? ");
					parameter.add("%" + obj.getAddress() + "%");
                }
                if(obj.getProcessStatus() > 0){
                    condition += (parameter.size() > 0 ? " and l.process_status = ? " : " l.process_status = ? ");
					parameter.add(obj.getProcessStatus());
                }
            }
            // Same exclusive window: page_index 3 with page_size 20 gives Lower 40 and Upper 61,
            // so rows 41 to 60 are returned.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            connection = SQLConnFactory.getConnection(company_id);
            // Same two-result batch as above: the page rows, then totals computed over the same
            // condition.
            cs = connection
                    .prepareStatement(
                        "SET NOCOUNT ON; "
                        + " select t.* \n "
                        + " from ( \n"
                        + "     select         "
                        + " ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,'') asc, l.lost_date desc ) as stt, \n"
						+" l.*, \n " 
						+" m.master_name as item_type_name, \n " 
						+" country_id.master_data_name as country_name, \n " 
						+" province_id.master_data_name as province_name, \n " 
						+" district_id.master_data_name as district_name \n " 											
                        + " from " + CommonService.getTableName(company_id, "register_item_lost") +                    								        " as l \n "

						+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")
				       	+" as m on m.master_id = l.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? \n"									

                        + " left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as country_id on country_id.master_data_id = l.country_id and country_id.language_id = ? \n" 	
                        + "     left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as province_id on province_id.master_data_id = l.province_id and province_id.language_id = ? \n"  	
                        + "     left join "+CommonService.getTableName(company_id, "master_data")
				       	+" as district_id on district_id.master_data_id = l.district_id and district_id.language_id = ? "  					        



                        + ((condition.equals("")) ? " " : "     where " + condition) + ")"
                        + " as t \n "
                        + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                        + " select ceiling(cast(count(l.register_item_lost_id) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(l.register_item_lost_id)  as total_rows \n"
                        + " from "+CommonService.getTableName(company_id, "register_item_lost")+" as l \n "
                        + ((condition.equals("")) ? " " : " where " + condition) + ""
            );
            int count = 1;

            // language filters of the joins, in query order
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            // Condition values bound twice, first for the paged subquery and then for the count
            // query.
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            // true when the first result is the page rows result set.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    RegisterItemLost registeritemlost = new RegisterItemLost();
                    registeritemlost.setRegisterItemLostId(rs.getLong("register_item_lost_id"));
					registeritemlost.setItemTypeId(rs.getLong("item_type_id"));
					registeritemlost.setItemTypeName(rs.getString("item_type_name"));
					registeritemlost.setItemName(rs.getString("item_name"));
					registeritemlost.setLostDate(rs.getString("lost_date"));
					registeritemlost.setLocationName(rs.getString("location_name"));
					registeritemlost.setFirstName(rs.getString("first_name"));
					registeritemlost.setLastName(rs.getString("last_name"));
					registeritemlost.setPhone(rs.getString("phone"));
					registeritemlost.setFax(rs.getString("fax"));
					registeritemlost.setEmailAddress(rs.getString("email_address"));
					registeritemlost.setCountryId(rs.getString("country_id"));
					registeritemlost.setProvinceId(rs.getString("province_id"));
					registeritemlost.setDistrictId(rs.getString("district_id"));
					registeritemlost.setCountryName(rs.getString("country_name"));
					registeritemlost.setProvinceName(rs.getString("province_name"));
					registeritemlost.setDistrictName(rs.getString("district_name"));
					registeritemlost.setAddress(rs.getString("address"));
					registeritemlost.setRemark(rs.getString("remark"));
                    registeritemlost.setProcessStatus(rs.getInt("process_status"));
					registeritemlost.setCreatedDate(rs.getString("created_date"));
					registeritemlost.setCreatedById(rs.getLong("created_by_id"));
					registeritemlost.setCreatedByName(rs.getString("created_by_name"));
					registeritemlost.setTimeToFindItem(rs.getInt("time_to_find_item")); 
                    listRegisterItemLost.add(registeritemlost);
                    if(register_item_lost_id_list.equals("")){
                        register_item_lost_id_list = String.valueOf(registeritemlost.getRegisterItemLostId());
                    }else{
                        register_item_lost_id_list = register_item_lost_id_list + "," + String.valueOf(registeritemlost.getRegisterItemLostId());
                    }
                }
                // Advancing to the totals closes the page result set, which has been fully read by
                // this point.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Also 1 for an empty page; the caller tells emptiness from the list size and the
                // page totals.
                uid = 1;
            }
        } catch (Exception ex) {
            // Logged under the same selectAll prefix as the other overload, so the log line does
            // not show which overload failed.
            logger.error("RegisterItemLostModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
