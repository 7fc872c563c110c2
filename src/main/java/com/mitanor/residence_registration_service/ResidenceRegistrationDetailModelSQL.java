/*
 * Stores, changes and searches residence registration detail rows in SQL Server, using the tables
 * that CommonService.getTableName returns for each company_id. Each method opens its own
 * connection for that company, runs one parameterized batch, and closes the result set, statement
 * and connection in its finally block. Writes return a generated id, 1 or -1. Reads fill objects
 * the caller supplies: an entity, a list, a StringBuilder of JSON and a PagingInfo, and they
 * return 1 on success or -1 after logging an exception. The paged searches all follow one pattern.
 * They build a WHERE fragment and a matching parameter list, number the rows with ROW_NUMBER
 * inside a derived table, cut one page out by bounds, and then run a count statement that uses the
 * same fragment, so each parameter is bound twice.
 */
package com.mitanor.residence_registration_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.owner_service.Owners;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;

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
 * No field changes after construction, and each method keeps its connection, statement and result
 * set in local variables, so calls do not share JDBC objects.
 */
public class ResidenceRegistrationDetailModelSQL implements ResidenceRegistrationDetailModel {

	/**
	 * Stays null until the first getInstance call and is then reused by every later call.
	 */
	private static ResidenceRegistrationDetailModelSQL _instance = null;
	/**
	 * Serializes only the creation step; getInstance takes this lock only while _instance still
	 * reads as null.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Creates the shared instance on first use and returns the same object afterwards; the first
	 * null check lets later calls skip the lock entirely.
	 */
	public static ResidenceRegistrationDetailModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock because two threads can both pass the outer check;
				// the second thread then finds the object the first one created instead of
				// building another.
				if (_instance == null) {
					_instance = new ResidenceRegistrationDetailModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Empty because the class keeps no per-instance state; objects built here directly behave the
	 * same as the one getInstance returns.
	 */
	public ResidenceRegistrationDetailModelSQL() {
	}

	// doubles single quotes so the value can be placed inside a SQL string literal
	private static String escapeSql(String value) {
		// Only quotes are changed, so a language id such as it's becomes it''s and cannot end the
		// literal early; a null input stays null, and the caller's string concatenation then
		// writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Inserts one detail row from obj and returns the identity the database generated for it, or
	 * -1 when the insert fails or no id row comes back. Only the fields bound below are written,
	 * and residence_registration_detail_id is left to the database.
	 */
	@Override
	public long insert(String company_id,ResidenceRegistrationDetail obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the row-count message of the INSERT, so executeQuery
			// receives the SCOPE_IDENTITY select as its first result. SCOPE_IDENTITY returns the
			// identity created by this insert in this batch.
			cs = connection.prepareStatement("SET NOCOUNT ON;"
				+ "  insert into " + CommonService.getTableName(company_id,"residence_registration_detail") + "(" 
                + "[owner_id] ,"
                + "[owner_name] ,"
                + "[customer_id] ,"
                + "[customer_name] ,"
                + "[contact_name] ,"
                + "[area_code] ,"
                + "[cell_phone] ,"
                + "[email_address] ,"
                + "[address] ,"
                + "[address_contact] ,"
                + "[sex] ,"
                + "[birthday] ,"
                + "[nationality_id] ,"
                + "[identity_number] ,"
                + "[identity_image_path] ,"
                + "[identify_created] ,"
                + "[identify_place] ,"
                + "[created_by_id] ,"
                + "[created_date] ,"
                + "[relationship_id] ,"
                + "[room_id] ,"
                + "[residence_registration_id] ,"
                + "[to_date] ,"
                + "[room_contact_id] ,"
                + "remark "
				+ " )"
				+ "  values ("
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?,"
				+ "?"
				+ " );"
				+ "  SELECT SCOPE_IDENTITY() as result;");

			// The placeholders are positional, so the 25 setters below must follow the same order
			// as the 25 columns in the INSERT list; adding a column means adding it at the same
			// position in both places.
			int count = 1;
			cs.setLong(count++, obj.getOwnerId());
			cs.setString(count++, obj.getOwnerName());
			cs.setLong(count++, obj.getCustomerId());
			cs.setString(count++, obj.getCustomerName());
			cs.setString(count++, obj.getContactName());
			cs.setString(count++, obj.getAreaCode());
			cs.setString(count++, obj.getCellPhone());
			cs.setString(count++, obj.getEmailAddress());
			cs.setString(count++, obj.getAddress());
			cs.setString(count++, obj.getAddressContact());
			// sex is bound with setInt and, like the long ids, cannot carry SQL NULL; a field the
			// caller never set is stored as 0.
			cs.setInt(count++, obj.getSex());
			// Date-like fields such as birthday, created_date and to_date travel as strings, and
			// the server converts them to the column types, so their format must be one the server
			// can parse.
			cs.setString(count++, obj.getBirthday());
			cs.setString(count++, obj.getNationalityId());
			cs.setString(count++, obj.getIdentityNumber());
			cs.setString(count++, obj.getIdentityImagePath());
			cs.setString(count++, obj.getIdentifyCreated());
			cs.setString(count++, obj.getIdentifyPlace());
			cs.setLong(count++, obj.getCreatedById());
			cs.setString(count++, obj.getCreatedDate());
			cs.setString(count++, obj.getRelationshipId());
			cs.setLong(count++, obj.getRoomId());
			cs.setLong(count++, obj.getResidenceRegistrationId());
			cs.setString(count++, obj.getToDate());
			cs.setLong(count++, obj.getRoomContactId());
			cs.setString(count++, obj.getRemark());

			// The result holds a single row with a single column, the new identity, aliased
			// result.
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY yields a numeric value that is read here as a long; if no row
				// comes back, uid keeps its starting value of -1.
				uid = rs.getLong(1);
			}
		}
		catch (SQLException ex) {
			// The exception is logged and not rethrown, so callers learn of the failure only from
			// the -1 return value.
			logger.error("ResidenceRegistrationDetailModelSQL.insert : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Inserts every element of list as a detail of registration res inside one transaction and
	 * writes each generated id back into its element. The return value is 1 or -1, never an id, so
	 * callers read the ids from the list afterwards.
	 */
	@Override
	public long insert(String company_id,ResidenceRegistration res, List<ResidenceRegistrationDetail> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, all inserts of the loop belong to one transaction that ends at
			// the commit below or at the rollback in finally.
			connection.setAutoCommit(false);
			// Prepared once and reused for every element; each iteration overwrites all 25
			// parameters before it executes, so no value carries over from the previous element.
			cs = connection.prepareStatement("SET NOCOUNT ON;"
				+ "  insert into " + CommonService.getTableName(company_id,"residence_registration_detail") + "("
				+ "[owner_id] ,"
                + "[owner_name] ,"
                + "[customer_id] ,"
                + "[customer_name] ,"
                + "[contact_name] ,"
                + "[area_code] ,"
                + "[cell_phone] ,"
                + "[email_address] ,"
                + "[address] ,"
                + "[address_contact] ,"
                + "[sex] ,"
                + "[birthday] ,"
                + "[nationality_id] ,"
                + "[identity_number] ,"
                + "[identity_image_path] ,"
                + "[identify_created] ,"
                + "[identify_place] ,"
                + "[created_by_id] ,"
                + "[created_date] ,"
                + "[relationship_id] ,"
                + "[room_id] ,"
                + "[residence_registration_id] ,"
                + "[to_date] ,"
                + "[room_contact_id] ,"
                + "remark "
				+ " )"
				+ "  values ("
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?,"
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?," 
				+ "?" 
				+ " );"
				+ "  SELECT SCOPE_IDENTITY() as result;");
	
			// A null list throws NullPointerException, which is not an SQLException, so it skips
			// the catch, runs the finally block and leaves the method as an exception.
			for (int i = 0; i < list.size(); i++) {
				ResidenceRegistrationDetail residenceregistrationdetail=list.get(i);
				// count restarts at 1 for each element because placeholder positions are the same
				// for every row.
				int count = 1;
				cs.setLong(count++, residenceregistrationdetail.getOwnerId());
				cs.setString(count++, residenceregistrationdetail.getOwnerName());
				cs.setLong(count++, residenceregistrationdetail.getCustomerId());
				cs.setString(count++, residenceregistrationdetail.getCustomerName());
				cs.setString(count++, residenceregistrationdetail.getContactName());
				cs.setString(count++, residenceregistrationdetail.getAreaCode());
				cs.setString(count++, residenceregistrationdetail.getCellPhone());
				cs.setString(count++, residenceregistrationdetail.getEmailAddress());
				cs.setString(count++, residenceregistrationdetail.getAddress());
				cs.setString(count++, residenceregistrationdetail.getAddressContact());
				cs.setInt(count++, residenceregistrationdetail.getSex());
				cs.setString(count++, residenceregistrationdetail.getBirthday());
				cs.setString(count++, residenceregistrationdetail.getNationalityId());
				cs.setString(count++, residenceregistrationdetail.getIdentityNumber());
				cs.setString(count++, residenceregistrationdetail.getIdentityImagePath());
				cs.setString(count++, residenceregistrationdetail.getIdentifyCreated());
				cs.setString(count++, residenceregistrationdetail.getIdentifyPlace());
				cs.setLong(count++, residenceregistrationdetail.getCreatedById());
				cs.setString(count++, residenceregistrationdetail.getCreatedDate());
				cs.setString(count++, residenceregistrationdetail.getRelationshipId());
				cs.setLong(count++, residenceregistrationdetail.getRoomId());
				// The registration id always comes from res, not from the element, so every row is
				// linked to the same registration whatever its own residence_registration_id field
				// holds.
				cs.setLong(count++, res.getResidenceRegistrationId());
				cs.setString(count++, residenceregistrationdetail.getToDate());
				cs.setLong(count++, residenceregistrationdetail.getRoomContactId());
				cs.setString(count++, residenceregistrationdetail.getRemark());
	
				// Each execution returns a new result set holding that row's identity, and rs is
				// reassigned to it.
				rs = cs.executeQuery();
				if (rs.next()) {
					// If a later element fails and the transaction is rolled back, the ids already
					// written into earlier elements stay set even though those rows no longer
					// exist.
					uid = rs.getLong(1);
					// update uid:
					list.get(i).setResidenceRegistrationDetailId(uid);
				}
			}
			// After the loop uid is 1 no matter which ids were generated. It is also 1 for an
			// empty list, where no insert runs. It is -1 only when an SQLException escapes the
			// loop, and rows inserted before that point are then rolled back.
			connection.commit();
			uid = 1	;	// ok. 
		}
		catch (SQLException ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.insert : " + ex.getMessage(),ex);
			// Setting -1 here overrides the id of the last successful insert, which uid may still
			// hold when the failure happens inside the loop.
			uid = -1;
		} finally {
			// The rollback has to come before auto-commit is switched back on, because under JDBC
			// changing the auto-commit mode in the middle of a transaction commits it, which would
			// keep a partly inserted batch after a failure.
			SQLConnFactory.safeRollback(connection);
			// Puts the connection back into auto-commit mode before it is closed, so it does not
			// keep the manual-commit setting made above.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every stored column of the row whose residence_registration_detail_id matches the
	 * object's id, so the caller must pass a fully filled object: fields left at 0 or null replace
	 * the stored values.
	 */
	@Override
	public long updateByID(String company_id,ResidenceRegistrationDetail residenceregistrationdetail) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SELECT 1 runs whether or not the WHERE clause matched a row, so the method returns 1
			// for an unknown id just as it does for a real update; only an SQLException gives -1.
			cs = connection.prepareStatement( "SET NOCOUNT ON ;"
				+ " update " + CommonService.getTableName(company_id,"residence_registration_detail") + " " 
				+ "set [owner_id] = ? ,"
                + "[owner_name] = ? ,"
                + "[customer_id] = ? ,"
                + "[customer_name] = ? ,"
                + "[contact_name] = ? ,"
                + "[area_code] = ? ,"
                + "[cell_phone] = ? ,"
                + "[email_address] = ? ,"
                + "[address] = ? ,"
                + "[address_contact] = ? ,"
                + "[sex] = ? ,"
                + "[birthday] = ? ,"
                + "[nationality_id] = ? ,"
                + "[identity_number] = ? ,"
                + "[identity_image_path] = ? ,"
                + "[identify_created] = ? ,"
                + "[identify_place] = ? ,"
                + "[created_by_id] = ? ,"
                + "[created_date] = ? ,"
                + "[relationship_id] = ? ,"
                + "[room_id] = ? ,"
                + "[residence_registration_id] = ? ,"
                + "[to_date] = ? ,"
                + "[room_contact_id] = ? ,"
                + "remark = ? "
				+ "where residence_registration_detail_id = ? ;"
				+ " SELECT 1 as result;");

			// The first 25 placeholders follow the SET list in the same order as the insert; the
			// 26th is the id used in the WHERE clause.
			int count = 1;
			cs.setLong(count++, residenceregistrationdetail.getOwnerId());
			cs.setString(count++, residenceregistrationdetail.getOwnerName());
			cs.setLong(count++, residenceregistrationdetail.getCustomerId());
			cs.setString(count++, residenceregistrationdetail.getCustomerName());
			cs.setString(count++, residenceregistrationdetail.getContactName());
			cs.setString(count++, residenceregistrationdetail.getAreaCode());
			cs.setString(count++, residenceregistrationdetail.getCellPhone());
			cs.setString(count++, residenceregistrationdetail.getEmailAddress());
			cs.setString(count++, residenceregistrationdetail.getAddress());
			cs.setString(count++, residenceregistrationdetail.getAddressContact());
			cs.setInt(count++, residenceregistrationdetail.getSex());
			cs.setString(count++, residenceregistrationdetail.getBirthday());
			cs.setString(count++, residenceregistrationdetail.getNationalityId());
			cs.setString(count++, residenceregistrationdetail.getIdentityNumber());
			cs.setString(count++, residenceregistrationdetail.getIdentityImagePath());
			cs.setString(count++, residenceregistrationdetail.getIdentifyCreated());
			cs.setString(count++, residenceregistrationdetail.getIdentifyPlace());
			cs.setLong(count++, residenceregistrationdetail.getCreatedById());
			cs.setString(count++, residenceregistrationdetail.getCreatedDate());
			cs.setString(count++, residenceregistrationdetail.getRelationshipId());
			cs.setLong(count++, residenceregistrationdetail.getRoomId());
			cs.setLong(count++, residenceregistrationdetail.getResidenceRegistrationId());
			cs.setString(count++, residenceregistrationdetail.getToDate());
			cs.setLong(count++, residenceregistrationdetail.getRoomContactId());
			cs.setString(count++, residenceregistrationdetail.getRemark());
			// The key comes last because its placeholder is in the WHERE clause, after all the SET
			// placeholders.
			cs.setLong(count++, residenceregistrationdetail.getResidenceRegistrationDetailId());

			// The result set carries the constant 1 from the trailing SELECT, not the number of
			// rows changed.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		}
		catch (SQLException ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.updateByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes a single detail row by id and returns 1 once the batch runs, whether or not a row
	 * matched, or -1 if an SQLException is logged.
	 */
	@Override
	public int deleteByID(String company_id,String residence_registration_detail_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ "delete " + CommonService.getTableName(company_id,"residence_registration_detail") + " "
				+ "where [residence_registration_detail_id] = ? ;"
				+ " SELECT 1 as result;");

			// The id is bound as a string and converted by the server to the column type; text
			// that is not a number makes the statement fail, and the method then returns -1.
			cs.setString(1, residence_registration_detail_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.deleteByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes every detail row whose id appears in list_id, a comma-separated string such as
	 * 3,7,9. It returns 1 once the batch runs and -1 on an SQLException.
	 */
	@Override
	public int deleteByListID(String company_id ,String list_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The id list is passed as one parameter to the company's integer_split_table function
			// together with ',' as the separator, and the function's value column supplies the ids
			// for the IN test.
			cs = connection.prepareStatement(
				"SET NOCOUNT ON; \n"
				+ " delete " + CommonService.getTableName(company_id,"residence_registration_detail") + "\n"
				+ " where [residence_registration_detail_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ; \n"
				+ " SELECT 1 as result;");

			// The whole comma-separated string is bound as a single value, so the caller builds it
			// without spaces or quotes around the numbers.
			cs.setString(1, list_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.deleteByListID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads a single detail row into the object the caller passes and returns 1 when a row is
	 * found. It returns -1 when no row matches or when any exception occurs, because this catch
	 * takes Exception, not only SQLException.
	 */
	@Override
	public int selectByID(String company_id,String residence_registration_detail_id, ResidenceRegistrationDetail residenceregistrationdetail) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// select * returns only the table's own columns, so this method fills none of the
			// room, room type, relationship or nationality names that the selectAll methods add
			// through joins.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
				+ " select * \n"
				+ " from " + CommonService.getTableName(company_id,"residence_registration_detail") + " \n"
				+ " where [residence_registration_detail_id] = ?");

			// Bound as a string, like the delete methods, so the caller passes the id in its text
			// form.
			cs.setString(1, residence_registration_detail_id);
			rs = cs.executeQuery();
			// Only the first row is read; the id is expected to match at most one row.
			if (rs.next()) {

				residenceregistrationdetail.setResidenceRegistrationDetailId(rs.getLong("residence_registration_detail_id"));
				residenceregistrationdetail.setOwnerId(rs.getLong("owner_id"));
				residenceregistrationdetail.setOwnerName(rs.getString("owner_name"));
				residenceregistrationdetail.setCustomerId(rs.getLong("customer_id"));
				residenceregistrationdetail.setCustomerName(rs.getString("customer_name"));
				residenceregistrationdetail.setContactName(rs.getString("contact_name"));
				residenceregistrationdetail.setAreaCode(rs.getString("area_code"));
				residenceregistrationdetail.setCellPhone(rs.getString("cell_phone"));
				residenceregistrationdetail.setEmailAddress(rs.getString("email_address"));
				residenceregistrationdetail.setAddress(rs.getString("address"));
				residenceregistrationdetail.setAddressContact(rs.getString("address_contact"));
				residenceregistrationdetail.setSex(rs.getInt("sex"));
				residenceregistrationdetail.setBirthday(rs.getString("birthday"));
				residenceregistrationdetail.setNationalityId(rs.getString("nationality_id"));
				residenceregistrationdetail.setIdentityNumber(rs.getString("identity_number"));
				residenceregistrationdetail.setIdentityImagePath(rs.getString("identity_image_path"));
				residenceregistrationdetail.setIdentifyCreated(rs.getString("identify_created"));
				residenceregistrationdetail.setIdentifyPlace(rs.getString("identify_place"));
				residenceregistrationdetail.setCreatedById(rs.getLong("created_by_id"));
				residenceregistrationdetail.setCreatedDate(rs.getString("created_date"));
				residenceregistrationdetail.setRelationshipId(rs.getString("relationship_id"));
				residenceregistrationdetail.setRoomId(rs.getLong("room_id"));
				residenceregistrationdetail.setResidenceRegistrationId(rs.getLong("residence_registration_id"));
				residenceregistrationdetail.setRoomContactId(rs.getLong("room_contact_id"));
				residenceregistrationdetail.setToDate(rs.getString("to_date"));
				residenceregistrationdetail.setRoomContactId(rs.getLong("room_contact_id"));
				residenceregistrationdetail.setRemark(rs.getString("remark"));
				// uid becomes 1 only after every setter has run, so a failure partway through
				// still returns -1, though the object may already be partly filled.
				uid = 1;
			}
		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectByID : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of the details that belong to one registration, sorted by room type name,
	 * room name and contact name. The page rows are appended to list and the totals are written
	 * into page, with the names resolved in language_id.
	 */
	@Override
	public int selectAll(String company_id,String language_id, String residence_registration_id,String page_size, String page_index,List<ResidenceRegistrationDetail> list, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Page bounds are exclusive on both ends. With page_index 2 and page_size 10, Lower is
			// 10 and Upper is 21, so rows numbered 11 to 20 are returned. A non-numeric or null
			// page value throws NumberFormatException, which the catch turns into -1.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			// language_id is written into the SQL text four times as a quoted literal rather than
			// bound, so its quotes are doubled first.
			language_id = escapeSql(language_id);

			String condition = "";
			ArrayList parameter = new ArrayList();
		
			// parameter is still empty at this point, so the form without and is always chosen,
			// and the WHERE clause always filters on residence_registration_id.
			condition += (parameter.size() > 0 ? " and c.[residence_registration_id]  = ? \n " : " c.[residence_registration_id] = ? \n " );
				// A null residence_registration_id is stored as is, and the toString call in the
				// binding loop then throws NullPointerException, which the catch turns into -1.
				parameter.add(residence_registration_id);

			connection = SQLConnFactory.getConnection(company_id);
			// The batch has two statements: the numbered page query with its left joins for
			// display names, and a count over the base table alone. Both contain condition, so its
			// placeholders appear twice. Missing translations leave the name columns null because
			// every join is a left join.
			cs = connection.prepareStatement("SET NOCOUNT ON;\n" 
				+ " select t.* \n "
				+ " from ( \n "
				+ "     select \n "
				+ "         ROW_NUMBER() OVER (ORDER BY rt.master_name asc " 
				+ " ,rm.master_name asc,c.contact_name asc ) as stt, \n "
				+ "         c.*, \n "
				+ "          rm.master_name as room_name,\n"
				+ "        r.room_type_id,\n"
				+ "        rt.master_name as room_type_name,\n"
				+ "        relations.master_data_name as relationship_name, \n"
				+ "        nation.master_data_name as nationality_name \n"
				+ "    from " +CommonService.getTableName(company_id,"residence_registration_detail")+ "  as c \n "
				+ "     left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = c.room_id\n"
				+ "    left join "  + CommonService.getTableName(company_id,"pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id +"'\n"
				+ "    left join "  + CommonService.getTableName(company_id,"pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id +"'\n"
				+ "    left join "  + CommonService.getTableName(company_id,"master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = '" + language_id +"'\n"
				+ "    left join "  + CommonService.getTableName(company_id,"master_data") + "  nation on nation.master_data_id = c.nationality_id and nation.group_id = 'COUNTRY' and nation.language_id = '" + language_id +"'\n"
				+ " " + (condition.equals("") ? " " : "         where \n " + condition) + " \n "
				+ " ) as t \n "
				+ " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
				+ " select \n "
				+ "     ceiling(cast(count(c.residence_registration_detail_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n "
				+ "     count(c.residence_registration_detail_id) as total_rows \n"
				+ "from " + CommonService.getTableName(company_id,"residence_registration_detail") + " as c \n"
				+ "" + (condition.equals("") ? " " : " where \n " + condition) + " \n "
				+ "");

			// The first loop fills the placeholders of the page query and the second those of the
			// count query; both use the same values in the same order, so each element of
			// parameter takes two positions.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// Because of SET NOCOUNT ON the first result is the page's result set, so execute
			// returns true; if it returned false, uid would stay -1 and nothing would be read.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Rows are appended, so whatever list already holds stays in front of them; the
				// caller passes an empty list to get only this page.
				while (rs.next()) {

					ResidenceRegistrationDetail residenceregistrationdetail = new ResidenceRegistrationDetail();

					residenceregistrationdetail.setResidenceRegistrationDetailId(rs.getLong("residence_registration_detail_id"));
					residenceregistrationdetail.setOwnerId(rs.getLong("owner_id"));
					residenceregistrationdetail.setOwnerName(rs.getString("owner_name"));
					residenceregistrationdetail.setCustomerId(rs.getLong("customer_id"));
					residenceregistrationdetail.setCustomerName(rs.getString("customer_name"));
					residenceregistrationdetail.setContactName(rs.getString("contact_name"));
					residenceregistrationdetail.setAreaCode(rs.getString("area_code"));
					residenceregistrationdetail.setCellPhone(rs.getString("cell_phone"));
					residenceregistrationdetail.setEmailAddress(rs.getString("email_address"));
					residenceregistrationdetail.setAddress(rs.getString("address"));
					residenceregistrationdetail.setAddressContact(rs.getString("address_contact"));
					residenceregistrationdetail.setSex(rs.getInt("sex"));
					residenceregistrationdetail.setBirthday(rs.getString("birthday"));
					residenceregistrationdetail.setNationalityId(rs.getString("nationality_id"));
					residenceregistrationdetail.setIdentityNumber(rs.getString("identity_number"));
					residenceregistrationdetail.setIdentityImagePath(rs.getString("identity_image_path"));
					residenceregistrationdetail.setIdentifyCreated(rs.getString("identify_created"));
					residenceregistrationdetail.setIdentifyPlace(rs.getString("identify_place"));
					residenceregistrationdetail.setCreatedById(rs.getLong("created_by_id"));
					residenceregistrationdetail.setCreatedDate(rs.getString("created_date"));
					residenceregistrationdetail.setRelationshipId(rs.getString("relationship_id"));
					residenceregistrationdetail.setRoomId(rs.getLong("room_id"));
					
					// These five values come from the joined tables and not from
					// residence_registration_detail; they are the display names that selectByID
					// does not fill.
					residenceregistrationdetail.setRoomName(rs.getString("room_name"));
					residenceregistrationdetail.setRoomTypeId(rs.getLong("room_type_id"));
					residenceregistrationdetail.setRoomTypeName(rs.getString("room_type_name"));
					residenceregistrationdetail.setRelationshipName(rs.getString("relationship_name"));
					residenceregistrationdetail.setNationalityName(rs.getString("nationality_name"));
					
					residenceregistrationdetail.setResidenceRegistrationId(rs.getLong("residence_registration_id"));
					residenceregistrationdetail.setToDate(rs.getString("to_date"));
					residenceregistrationdetail.setRoomContactId(rs.getLong("room_contact_id"));
					residenceregistrationdetail.setRemark(rs.getString("remark"));
					
					list.add(residenceregistrationdetail);
				}

				// getMoreResults moves to the count statement and, by JDBC default, closes the
				// page result set, so all page rows must be read before this call.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query returns one aggregate row. With 25 matching rows and
						// page_size 10, total_pages is ceiling(2.5) = 3 and total_rows is 25.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success means the batch ran, even if the page is empty or the count result was
				// missing.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

    /**
     * Searches details by whichever fields of obj are set, using the same joins, ordering, paging
     * and output as the selectAll overload that takes a registration id. A null obj, or one with
     * no usable field, leaves condition empty, and all rows are paged.
     */
    @Override
    public int selectAll(String company_id,String language_id, ResidenceRegistrationDetail obj,String page_size, String page_index, List<ResidenceRegistrationDetail> listResidenceRegistrationDetail, PagingInfo page) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Same exclusive bounds as the other selectAll: page_index 1 with page_size 20 gives
			// Lower 0 and Upper 21, so rows 1 to 20 are returned.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			language_id = escapeSql(language_id);

			String condition = "";
			ArrayList parameter = new ArrayList();

            // Each filter below appends a fragment and its value together, so condition and
            // parameter stay in step; the size check decides whether the fragment needs a leading
            // and.
            if (obj != null ) {
            	// Numeric ids filter only when greater than 0, so 0 or a negative value means do
            	// not filter on that id.
            	if ( obj.getOwnerId() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.owner_id = ? " : " c.owner_id = ? " );
					parameter.add(obj.getOwnerId());
				}
            	// Text filters match substrings: a name value An is bound as %An%. A % or _ typed
            	// by the user also acts as a LIKE wildcard.
            	if(obj.getOwnerName() != null && !obj.getOwnerName().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.owner_name like ? " : " c.owner_name like ? " );
                    parameter.add("%" + obj.getOwnerName() + "%");
				}
            	if ( obj.getCustomerId() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.customer_id = ? " : " c.customer_id = ? " );
					parameter.add(obj.getCustomerId());
				}
            	if(obj.getCustomerName() != null && !obj.getCustomerName().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.customer_name like ? " : " c.customer_name like ? " );
                    parameter.add("%" + obj.getCustomerName() + "%");
				}
            	if(obj.getContactName() != null && !obj.getContactName().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.contact_name like ? " : " c.contact_name like ? " );
                    parameter.add("%" + obj.getContactName() + "%");
				}
            	if(obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.cell_phone like ? " : " c.cell_phone like ? " );
                    parameter.add("%" + obj.getCellPhone() + "%");
				}
            	if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.email_address like ? " : " c.email_address like ? " );
                    parameter.add("%" + obj.getEmailAddress() + "%");
				}
            	if(obj.getAddress() != null && !obj.getAddress().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.address like ? " : " c.address like ? " );
                    parameter.add("%" + obj.getAddress() + "%");
				}
            	if(obj.getAddressContact() != null && !obj.getAddressContact().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.address_contact like ? " : " c.address_contact like ? " );
                    parameter.add("%" + obj.getAddressContact() + "%");
				}
            	// Only sex values above 0 filter, so a stored 0 cannot be searched for through
            	// this method.
            	if ( obj.getSex() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.sex = ? " : " c.sex = ? " );
					parameter.add(obj.getSex());
				}
            	// birthday, nationality_id and relationship_id are compared with LIKE on their
            	// text, so a partial value matches as well.
            	if(obj.getBirthday() != null && !obj.getBirthday().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.birthday like ? " : " c.birthday like ? " );
                    parameter.add("%" + obj.getBirthday() + "%");
				}
            	if(obj.getNationalityId() != null && !obj.getNationalityId().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.nationality_id like ? " : " c.nationality_id like ? " );
                    parameter.add("%" + obj.getNationalityId() + "%");
				}
            	if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.identity_number like ? " : " c.identity_number like ? " );
                    parameter.add("%" + obj.getIdentityNumber() + "%");
				}
            	if(obj.getIdentityImagePath() != null && !obj.getIdentityImagePath().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.identity_image_path like ? " : " c.identity_image_path like ? " );
                    parameter.add("%" + obj.getIdentityImagePath() + "%");
				}
            	if(obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.identify_place like ? " : " c.identify_place like ? " );
                    parameter.add("%" + obj.getIdentifyPlace() + "%");
				}
            	if ( obj.getCreatedById() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.created_by_id = ? " : " c.created_by_id = ? " );
					parameter.add(obj.getCreatedById());
				}
            	if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
					condition += ( parameter.size() > 0 ? " and c.relationship_id like ? " : " c.relationship_id like ? " );
                    parameter.add("%" + obj.getRelationshipId() + "%");
				}
            	if ( obj.getRoomId() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? " );
					parameter.add(obj.getRoomId());
				}
            	if ( obj.getResidenceRegistrationId() > 0 ) {
					condition += ( parameter.size() > 0 ? " and c.residence_registration_id = ? " : " c.residence_registration_id = ? " );
					parameter.add(obj.getResidenceRegistrationId());
				}
            }

			// When condition is empty, both statements drop their WHERE clause, and the page and
			// the count cover the whole table.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
						  + " select t.* "
						  + "  from ( \n "
				  		  + "       select \n "
				          + "          ROW_NUMBER() OVER (ORDER BY rt.master_name asc "
				          + " ,rm.master_name asc,c.contact_name asc ) as stt, "
				          + "         c.*, \n "
						  + "          rm.master_name as room_name,\n"
						  + "        r.room_type_id,\n"
						  + "        rt.master_name as room_type_name,\n"
						  + "        relations.master_data_name as relationship_name, \n"
						  + "        nation.master_data_name as nationality_name \n"
						  + "    from " +CommonService.getTableName(company_id,"residence_registration_detail")+ "  as c \n "
						  + "     left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = c.room_id\n"
						  + "    left join "  + CommonService.getTableName(company_id,"pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '" + language_id +"'\n"
						  + "    left join "  + CommonService.getTableName(company_id,"pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id +"'\n"
						  + "    left join "  + CommonService.getTableName(company_id,"master_data") + "  relations on relations.master_data_id = c.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = '" + language_id +"'\n"
				          + "    left join "  + CommonService.getTableName(company_id,"master_data") + "  nation on nation.master_data_id = c.nationality_id and nation.group_id = 'COUNTRY' and nation.language_id = '" + language_id +"'\n"
				          + " " + (condition.equals("") ? " " : "         where \n " + condition) + " "
                     	  + " ) as t "
                     	  + " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
                     	  + " select "
                     	  + "     ceiling(cast(count(c.residence_registration_detail_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as "
                     	  + " total_pages, "
                     	  + "     count(c.residence_registration_detail_id) as total_rows "
                     	  + " from " + CommonService.getTableName(company_id,"residence_registration_detail") + " as c "
						  + "" + (condition.equals("") ? " " : " where \n " + condition) + ""
						  + "");
            
            // For obj with owner name An and room id 5, condition is " c.owner_name like ?  and
            // c.room_id = ? " and parameter is [%An%, 5]. The four placeholders are then bound as
            // %An%, 5, %An%, 5, with numbers sent as text.
            int count = 1;
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

			// The same result handling as the other selectAll follows: page rows first, then the
			// single count row.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Rows are added after whatever listResidenceRegistrationDetail already holds.
				while (rs.next()) {

					ResidenceRegistrationDetail residenceregistrationdetail = new ResidenceRegistrationDetail();

					residenceregistrationdetail.setResidenceRegistrationDetailId(rs.getLong("residence_registration_detail_id"));
					residenceregistrationdetail.setOwnerId(rs.getLong("owner_id"));
					residenceregistrationdetail.setOwnerName(rs.getString("owner_name"));
					residenceregistrationdetail.setCustomerId(rs.getLong("customer_id"));
					residenceregistrationdetail.setCustomerName(rs.getString("customer_name"));
					residenceregistrationdetail.setContactName(rs.getString("contact_name"));
					residenceregistrationdetail.setAreaCode(rs.getString("area_code"));
					residenceregistrationdetail.setCellPhone(rs.getString("cell_phone"));
					residenceregistrationdetail.setEmailAddress(rs.getString("email_address"));
					residenceregistrationdetail.setAddress(rs.getString("address"));
					residenceregistrationdetail.setAddressContact(rs.getString("address_contact"));
					residenceregistrationdetail.setSex(rs.getInt("sex"));
					residenceregistrationdetail.setBirthday(rs.getString("birthday"));
					residenceregistrationdetail.setNationalityId(rs.getString("nationality_id"));
					residenceregistrationdetail.setIdentityNumber(rs.getString("identity_number"));
					residenceregistrationdetail.setIdentityImagePath(rs.getString("identity_image_path"));
					residenceregistrationdetail.setIdentifyCreated(rs.getString("identify_created"));
					residenceregistrationdetail.setIdentifyPlace(rs.getString("identify_place"));
					residenceregistrationdetail.setCreatedById(rs.getLong("created_by_id"));
					residenceregistrationdetail.setCreatedDate(rs.getString("created_date"));
					residenceregistrationdetail.setRelationshipId(rs.getString("relationship_id"));
					residenceregistrationdetail.setRoomId(rs.getLong("room_id"));
					
					residenceregistrationdetail.setRoomName(rs.getString("room_name"));
					residenceregistrationdetail.setRoomTypeId(rs.getLong("room_type_id"));
					residenceregistrationdetail.setRoomTypeName(rs.getString("room_type_name"));
					residenceregistrationdetail.setRelationshipName(rs.getString("relationship_name"));
					residenceregistrationdetail.setNationalityName(rs.getString("nationality_name"));
					
					residenceregistrationdetail.setResidenceRegistrationId(rs.getLong("residence_registration_id"));
					residenceregistrationdetail.setToDate(rs.getString("to_date"));
					residenceregistrationdetail.setRoomContactId(rs.getLong("room_contact_id"));
					residenceregistrationdetail.setRemark(rs.getString("remark"));
					listResidenceRegistrationDetail.add(residenceregistrationdetail);
				}

				// The page rows must be fully read before this call, because moving to the next
				// result closes the current result set.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 means the query ran, whether or not any row matched.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }
	
    /**
     * Pages through owners that have no residence registration detail row, and writes the page as
     * JSON into list and the totals into page. Owners are left-joined to their rooms through
     * owner_rooms, so an owner with several rooms appears once per room, and an owner with none
     * appears once with null room columns.
     */
    @Override
    public int selectAllOwnersUnregistered(String company_id,String language_id, Rooms rooms,ResidenceRegistration obj,Owners owners, String page_size, String page_index, StringBuilder list, PagingInfo page) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Same page bounds as the other searches: rows with stt greater than Lower and less
			// than Upper are kept.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			// language_id appears as a quoted literal in three joins, so it is escaped before use.
			language_id = escapeSql(language_id);

			String condition = "";
			ArrayList parameter = new ArrayList();

            // The room filter applies to r, the room reached through owner_rooms, so it keeps only
            // owners linked to that room.
            if (rooms != null  && rooms.getRoomId() > 0 ) {
                condition += (parameter.size() > 0 ? " and r.room_id  = ?  \n" : " r.room_id = ?  \n");
                parameter.add(rooms.getRoomId());
            }

            // Passing an owners object, even an empty one, always adds the status = 1 condition,
            // so only a null owners lists owners of every status.
            if (owners != null) {
            	condition += (parameter.size() > 0 ? " and o.[status]  = ? \n " : " o.[status] = ? \n " );
                // The status value is stored as the Integer 1 and bound later as the string 1,
                // like every other value in parameter.
                parameter.add(1);

                if ( owners.getName() != null && !owners.getName().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.owner_name like ? \n "  : " o.owner_name like ? \n ");
                	parameter.add("%" + owners.getName() + "%" );
                }
                if ( owners.getPhone() != null && !owners.getPhone().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.phone like ? \n "  : " o.phone like ? \n ");
                	parameter.add("%" + owners.getPhone() + "%" );
                }
                if ( owners.getAddress() != null && !owners.getAddress().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.address like ? \n "  : " o.address like ? \n ");
                	parameter.add("%" + owners.getAddress() + "%" );
                }
                if ( owners.getEmail() != null && !owners.getEmail().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.email like ? \n "  : " o.email like ? \n ");
                	parameter.add("%" + owners.getEmail() + "%" );
                }
                if ( owners.getCountryId() != null && !owners.getCountryId().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.country_id = ? \n "  : " o.country_id = ? \n ");
                	parameter.add(owners.getCountryId());
                }
                if ( owners.getState() != null && !owners.getState().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.state = ? \n "  : " o.state = ? \n ");
                	parameter.add(owners.getState());
                }
                if ( owners.getCity() != null && !owners.getCity().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.city = ? \n "  : " o.city = ? \n ");
                	parameter.add(owners.getCity());
                }
                // A sex of 0 is a valid filter here; the caller passes a negative value to skip
                // this condition.
                if ( owners.getSex() >= 0) {
                	condition += (parameter.size() > 0 ? " and o.sex = ? \n "  : " o.sex = ? \n ");
                	parameter.add(owners.getSex());
                }
                if ( owners.getIdentityNumber() != null && !owners.getIdentityNumber().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.identity_number like ? \n "  : " o.identity_number like ? \n ");
                	parameter.add("%" + owners.getIdentityNumber() + "%" );
                }
                if ( owners.getIdentifyPlace() != null && !owners.getIdentifyPlace().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.identify_place like ? \n "  : " o.identify_place like ? \n ");
                	parameter.add("%" + owners.getIdentifyPlace() + "%" );
                }
                if ( owners.getTaxCode() != null && !owners.getTaxCode().equals("") ) {
                	condition += (parameter.size() > 0 ? " and o.tax_code like ? \n "  : " o.tax_code like ? \n ");
                	parameter.add("%" + owners.getTaxCode() + "%" );
                }
            }
            // Always appended, and last, so condition is never empty. The left join to the detail
            // table finds no match for an owner without details, so d.owner_id being null keeps
            // exactly those owners.
            condition += (condition.length() > 0 ? " and d.owner_id is null \n " : "  d.owner_id is null \n ");

            // Sorting uses isnull, so missing room type or room names count as empty strings and
            // come first. The count statement repeats only the joins that condition can refer to,
            // namely o, r and d, so the same fragment fits both statements.
            String sql = " SET NOCOUNT ON; \n " 
            				+ " select t.*  \n"
	            			+ " from (  \n"
	            			+ "     select \n"
	            			+ "         ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(m.master_name,''),o.owner_name) as stt, \n"
	            			+ "         o.*, \n"
	            			+ "         r.room_id, \n"
	            			+ "         isnull(m.master_name,'') as room_name, \n"
	            			+ "         r.room_type_id, \n"
	            			+ "         isnull(rt.master_name,'') as room_type_name, \n"
	            			+ "         isnull(c.master_data_name,'') as country_name \n"
	            			+ "     from  \n"
	            			+ "         " + CommonService.getTableName(company_id,"owners") + " o \n"
	            			+ "         left join " +CommonService.getTableName(company_id,"owner_rooms")+ " owr on owr.owner_id = o.owner_id \n"
	            			+ "         left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = owr.room_id \n"
	            			+ "         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '" + language_id +"'\n"
	            			+ "         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id +"'\n"
	            			+ "         left join " + CommonService.getTableName(company_id,"master_data") + " c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = '" + language_id +"'\n"
	            			+ "         left join " +CommonService.getTableName(company_id,"residence_registration_detail")+ " d on o.owner_id = d.owner_id \n"
	            			+ "     " + (condition.equals("") ? " " : " \n      where \n " + condition) + " \n"
	            			+ " ) as t \n"
	            			+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
	            			+ " select ceiling(cast(count(o.owner_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(o.owner_id)  as total_rows \n"
	            			+ " from " + CommonService.getTableName(company_id,"owners") + " o \n"
	            			+ " left join " +CommonService.getTableName(company_id,"owner_rooms")+ " owr on owr.owner_id = o.owner_id \n"
	            			+ " left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = owr.room_id \n"
	            			+ " left join " +CommonService.getTableName(company_id,"residence_registration_detail")+ " d on o.owner_id = d.owner_id \n"
	            			+ " " + (condition.equals("") ? " " : " \n  where \n " + condition) + " \n "
	            			+ "";

			// The connection is opened only after the SQL text is complete, so errors in the page
			// arguments never open one.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// Both loops bind the same values: the first set fills the page query's copy of
			// condition and the second fills the count query's copy.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }

			// With SET NOCOUNT ON the first result is the page result set, so execute returns true
			// when the batch runs.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// The rows are turned into JSON before getMoreResults, because moving to the count
				// result closes this result set.
				if (rs != null){
					// The JSON is appended, so text already in list stays in front of it.
					list.append(JsonParserUtil.resultSet2Json(rs));
				}

				// The count statement yields one row, read below into page.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set only when the first result was a result set; an empty page still gives 1.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectAllOwnersUnregistered : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Pages through room contacts that have no detail row for the same room and contact, and
     * writes the page as JSON into list and the totals into page. The result columns are listed
     * one by one, not taken with c.*, and the names are resolved in language_id.
     */
    @Override
    public int selectAllRoomContactsUnregistered(String company_id, String language_id, Rooms rooms,ResidenceRegistration residenceRegistration, RoomContacts obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Page bounds as elsewhere: page_index 3 with page_size 5 gives Lower 10 and Upper 16,
			// which keeps rows 11 to 15.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			language_id = escapeSql(language_id);

			String condition = "";
			ArrayList parameter = new ArrayList();

            // A room id of 0 or less, or a null rooms, lists contacts from every room.
            if (rooms != null  && rooms.getRoomId() > 0 ) {
                condition += (parameter.size() > 0 ? " and r.room_id  = ?  \n" : " r.room_id = ?  \n");
                parameter.add(rooms.getRoomId());
            }

            // A non-null obj always adds c.[status] = 1; only a null obj lists contacts of any
            // status.
            if (obj != null) {
            	condition += (parameter.size() > 0 ? " and c.[status]  = ? \n " : " c.[status] = ? \n " );
				parameter.add(1);

                if ( obj.getContactName() != null && !obj.getContactName().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.contact_name like ?  \n" : " c.contact_name like ?  \n");
                   	parameter.add("%" + obj.getContactName() + "%");
                }
                if ( obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.cell_phone like ?  \n" : " c.cell_phone like ?  \n");
                   	parameter.add("%" + obj.getCellPhone() + "%");
                }
                if ( obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.email_address like ?  \n" : " c.email_address like ?  \n");
                   	parameter.add("%" + obj.getEmailAddress() + "%");
                }
                // relationship_id is matched exactly here, unlike the LIKE matching in the
                // selectAll overload that takes an object.
                if ( obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.relationship_id = ?  \n" : " c.relationship_id = ?  \n");
                   	parameter.add(obj.getRelationshipId());
                }
                if ( obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identity_number like ?  \n" : " c.identity_number like ?  \n");
                   	parameter.add("%" + obj.getIdentityNumber() + "%");
                }
                if ( obj.getIdentityImagePath() != null && !obj.getIdentityImagePath().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identity_image_path like ? " : " c.identity_image_path like ? ");
                   	parameter.add("%" + obj.getIdentityImagePath() + "%");
                }
                if ( obj.getIdentifyCreatedPlace() != null && !obj.getIdentifyCreatedPlace().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identify_created_place like ? " : " c.identify_created_place like ? ");
                   	parameter.add("%" + obj.getIdentifyCreatedPlace() + "%");
                }
                // The flags filter at 0 and above, so 0 is a searchable value and a negative value
                // skips the condition.
                if ( obj.getIsNotification() >= 0 ) {
                	condition += (parameter.size() > 0 ? " and c.is_notification = ?  \n" : " c.is_notification = ?  \n");
                	parameter.add(obj.getIsNotification());
                }
                if ( obj.getIsAuthorize() >= 0 ) {
                	condition += (parameter.size() > 0 ? " and c.is_authorize = ?  \n" : " c.is_authorize = ?  \n");
                	parameter.add(obj.getIsAuthorize());
                }
                if ( obj.getAuthorizeContent() != null && !obj.getAuthorizeContent().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.authorize_content like ?  \n" : " c.authorize_content like ?  \n");
                	parameter.add("%" + obj.getAuthorizeContent() + "%" );
                }
                if ( obj.getRemark() != null && !obj.getRemark().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.remark like ?  \n" : " c.remark like ?  \n");
                	parameter.add("%" + obj.getRemark() + "%" );
                }
            }
            // The detail join needs both room_id and room_contact_id to match, so a contact that
            // has a detail row for some other room still counts as unregistered here.
            condition += (condition.length() > 0 ? " and d.room_contact_id is null \n " : "  d.room_contact_id is null \n ");

            // The column list must keep the names the JSON consumer reads; the count statement
            // joins only c, r and d, which are the aliases condition uses.
            String sql = "SET NOCOUNT ON; \n " 
            				+ " select t.*  \n"
	            			+ " from (  \n"
	            			+ "     select \n"
	            			+ "         ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(m.master_name,''),c.contact_name) as stt \n"
							+ "         ,c.[owner_id] \n"
							+ "         ,c.[owner_name] \n"
							+ "         ,c.[contact_name] \n"
							+ "         ,c.[cell_phone] \n"
							+ "         ,c.[email_address] \n"
							+ "   		,c.[identity_number] \n"
							+ "   		,c.[identify_created_date] \n"
							+ "   		,c.[identify_created_place] \n"
							+ "   		,c.relationship_id \n"
							+ "   		,isnull(relationship.master_data_name,'') as relationship_name \n"
							+ "   		,c.[is_authorize]\n"
				            + "         ,c.[authorize_date]\n"
				            + "         ,c.[authorize_expired_date]"
							+ "         ,c.room_id \n"
							+ "   		,isnull(m.master_name,'') as room_name \n"
							+ "   		,r.room_type_id \n"
							+ "         ,isnull(rt.master_name,'') as room_type_name \n"
							+ "         ,c.[remark] \n"
							+ "         ,c.sex \n"
							+ "         ,c.room_contact_id \n"
	            			+ "     from \n"
	            			+ "         " + CommonService.getTableName(company_id,"room_contacts") + " c \n"
	            			+ "         left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = c.room_id \n"
							+ "         left join " + CommonService.getTableName(company_id,"master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = '" + language_id +"'\n"
	            			+ "         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '" + language_id +"'\n"
	            			+ "         left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id +"'\n"
	            			+ "         left join " + CommonService.getTableName(company_id,"residence_registration_detail") + " d on c.room_id = d.room_id and c.room_contact_id = d.room_contact_id \n"
	            			+ "     " + (condition.equals("") ? " " : " \n      where \n " + condition) + " \n"
	            			+ " ) as t \n"
	            			+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
	            			+ " select \n"
	            			+ "     ceiling(cast(count(c.room_contact_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
	            			+ "     count(c.room_contact_id)  as total_rows \n"
	            			+ " from " + CommonService.getTableName(company_id,"room_contacts") + " c \n"
	            			+ " left join " +CommonService.getTableName(company_id,"rooms")+ " r on r.room_id = c.room_id \n"
	            			+ " left join " +CommonService.getTableName(company_id,"residence_registration_detail") + " d on c.room_id = d.room_id and c.room_contact_id = d.room_contact_id \n"
	            			+ "     " + (condition.equals("") ? " " : " \n  where \n " + condition) + " \n "
	            			+ "";

			// Opened after the SQL text and parameter list are ready.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// Each value is bound twice, once for the page query and once for the count query, in
			// the same order.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }

			// Because of SET NOCOUNT ON the first result is the page result set.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Converted to JSON before moving to the count result, which closes this result
				// set.
				if (rs != null){
					list.append(JsonParserUtil.resultSet2Json(rs));
				}

				// The following result is the single count row.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 means the batch ran, including when no contact matched.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectAllRoomContactsUnregistered : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Lists, for each combination of room contact, owner, phone and room, the detail row with the
     * latest to_date, filtered by the fields of obj. The page is written as JSON into list and the
     * totals into page.
     */
    @Override
    public int selectSearchResidenceExpired(String company_id, String language_id, Rooms rooms,ResidenceRegistration obj1,ResidenceRegistrationDetail obj, String page_size, String page_index, StringBuilder list, PagingInfo page) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Same exclusive page bounds as the other searches.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			language_id = escapeSql(language_id);

			String condition = "";
			ArrayList parameter = new ArrayList();

            // A room filter on r applies after the latest rows have been picked.
            if (rooms != null  && rooms.getRoomId() > 0 ) {
                condition += (parameter.size() > 0 ? " and r.room_id  = ?  \n" : " r.room_id = ?  \n");
                parameter.add(rooms.getRoomId());
            }

            // With a null obj, only the room filter, if any, limits the rows.
            if (obj != null) {

                if ( obj.getContactName() != null && !obj.getContactName().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.contact_name like ?  \n" : " c.contact_name like ?  \n");
                   	parameter.add("%" + obj.getContactName() + "%");
                }
                if ( obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.cell_phone like ?  \n" : " c.cell_phone like ?  \n");
                   	parameter.add("%" + obj.getCellPhone() + "%");
                }
                if ( obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.email_address like ?  \n" : " c.email_address like ?  \n");
                   	parameter.add("%" + obj.getEmailAddress() + "%");
                }
                // relationship_id is an exact match, while the other text fields match substrings.
                if ( obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.relationship_id = ?  \n" : " c.relationship_id = ?  \n");
                   	parameter.add(obj.getRelationshipId());
                }
                if ( obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identity_number like ?  \n" : " c.identity_number like ?  \n");
                   	parameter.add("%" + obj.getIdentityNumber() + "%");
                }
                if ( obj.getIdentityImagePath() != null && !obj.getIdentityImagePath().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identity_image_path like ? " : " c.identity_image_path like ? ");
                   	parameter.add("%" + obj.getIdentityImagePath() + "%");
                }
                if ( obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.identify_place like ? " : " c.identify_place like ? ");
                   	parameter.add("%" + obj.getIdentifyPlace() + "%");
                }
                if ( obj.getRemark() != null && !obj.getRemark().equals("")) {
                	condition += (parameter.size() > 0 ? " and c.remark like ?  \n" : " c.remark like ?  \n");
                	parameter.add("%" + obj.getRemark() + "%" );
                }
                // The end time keeps the whole given day: a date D is bound as D 23:59:59.998, so
                // rows whose latest to_date falls on day D still match.
                if ( obj.getToDate() != null && !obj.getToDate().equals("")) {
                	condition += (parameter.size() > 0 ? " and t.to_date <= ?  \n" : " t.to_date <= ?  \n");
                	// This condition names t.to_date, the maximum from the grouped subquery, so it
                	// tests the latest date of each group rather than an individual row.
                	parameter.add(obj.getToDate() + " 23:59:59.998" );
                }
               
            }
            // The grouped subquery t picks the latest to_date per group, and the left join back to
            // c fetches that row's other columns. Equality joins on cell_phone and to_date find no
            // match when either is null, leaving the c columns null. Two rows sharing the maximum
            // to_date both come back.
            String sql =  "   SET NOCOUNT ON; \n "
						+ " select t.*  \n"
		    			+ " from (  \n"
						+ "      select \n"
						+ "         ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,'') asc ,isnull(rm.master_name,'') asc ,c.contact_name asc ) as stt \n"
						+ "		,c.*\n"
						+ "         ,isnull(rm.master_name,'') as room_name \n"
						+ "          ,r.room_type_id \n"
						+ "          ,isnull(rt.master_name,'') as room_type_name \n"
						+ " 		,isnull(relationship.master_data_name,'') as relationship_name \t \n"
						+ "      from (\n"
						+ "             select room_contact_id,owner_id,cell_phone,room_id,max(to_date) as to_date\n"
						+ "             from "+CommonService.getTableName(company_id,"residence_registration_detail")+"\n"
						+ "             group by room_contact_id,owner_id,cell_phone,room_id\n"
						+ "	        ) as t \n"
						+ "		left join "+CommonService.getTableName(company_id,"residence_registration_detail")+" c on c.room_contact_id = t.room_contact_id and c.owner_id = t.owner_id and c.cell_phone = t.cell_phone and c.room_id = t.room_id and c.to_date = t.to_date\n"
						+ "		left join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = c.room_id \n"
						+ "		left join "+CommonService.getTableName(company_id,"master_data")+" relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = '"+language_id+"'\n"
						+ "		left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '"+language_id+"' \n"
						+ "		left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+language_id+"' \n"
			            + "         " + (condition.equals("") ? " " : " \n       where \n " + condition) + " \n"
						+ "   ) as t \n"
			            + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
			            + "   select \n"
					    + "      ceiling(cast(count(t.room_contact_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
					    + "      count(t.room_contact_id)  as total_rows \n"
						+ " from \n"
						+ "	(\n"
			            + "     select room_contact_id,owner_id,cell_phone,room_id,max(to_date) as to_date\n"
			            + "     from "+CommonService.getTableName(company_id,"residence_registration_detail")+" \n"
			            + "     group by room_contact_id,owner_id,cell_phone,room_id\n"
						+ "	) as t \n"
						+ " left join "+CommonService.getTableName(company_id,"residence_registration_detail")+"  c on c.room_contact_id = t.room_contact_id and c.owner_id = t.owner_id and c.cell_phone = t.cell_phone and c.room_id = t.room_id and c.to_date = t.to_date\n"
						+ " left join "+CommonService.getTableName(company_id,"rooms")+" r on r.room_id = c.room_id  "
						+ " " + (condition.equals("") ? " "  : " \n  where \n " + condition) + " \n "
                        + "";

			// Opened only after the SQL text and parameters are built.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// Two passes bind the same values for the two copies of condition.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }

			// The first result is the page because SET NOCOUNT ON leaves no update counts in front
			// of it.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Must be converted before getMoreResults, which closes this result set.
				if (rs != null){
					list.append(JsonParserUtil.resultSet2Json(rs));
				}

				// The count statement counts t.room_contact_id, and count skips nulls, so groups
				// whose room_contact_id is null are not counted.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 marks a completed query even when the page is empty.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectSearchResidenceExpired : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }


    /**
     * Reports, for each identity number, its latest detail row within three categories: owners,
     * room contacts, and rows with neither. Only rows whose registration has status 1 and passes
     * the registration filters count. The page is written as JSON into list and the totals into
     * page.
     */
    @Override
    public int selectAllResidenceRegistrationReportStatus(String company_id, String language_id,ResidenceRegistration obj1, ResidenceRegistrationDetail obj, String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page) {
    	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Same exclusive page bounds as the other searches.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			language_id = escapeSql(language_id);

			String condition = "";
            // condition1 starts as a single space, so its length is never 0 and each fragment
            // takes the and form, which must follow res.[status] = 1 in the queries.
            String condition1 = " ";
			ArrayList parameter = new ArrayList();

			// An empty or null location_id, or -1, means every location; otherwise the value is a
			// comma-separated list of location ids.
			if ( location_id != null && !location_id.equals("") && !location_id.equals("-1") ) {
                // Added first, so the location value is bound to the first placeholder in each
                // copy of condition.
                String c1 = " r.[location_id] in (select value from "  + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ";
                condition += (parameter.size() > 0 ? " and "+c1 : c1) + " \n ";
                parameter.add(location_id);
			}

            // These values are written into the SQL text with their quotes doubled rather than
            // bound, because condition1 appears six times in the batch while the binding loops
            // fill exactly two copies of parameter.
            if (obj1 != null) {
            	if ( obj1.getResidenceRegistrationContent() != null && !obj1.getResidenceRegistrationContent().equals("")) {
                	// With content x, condition1 becomes "  and res.residence_registration_content
                	// like N'%x%' ", a Unicode substring match.
                	condition1 += (condition1.length() > 0 ? " and res.residence_registration_content like N'%" + escapeSql(obj1.getResidenceRegistrationContent()) + "%' " : " res.residence_registration_content like N'%" + escapeSql(obj1.getResidenceRegistrationContent()) + "%' ");
                }
                if ( obj1.getCreatedDate() != null && !obj1.getCreatedDate().equals("")) {
                	// The created_date lower bound is inclusive and is compared as text that the
                	// server converts.
                	condition1 += (condition1.length() > 0 ? " and res.created_date >= '" + escapeSql(obj1.getCreatedDate()) + "' " : " res.created_date >= '" + escapeSql(obj1.getCreatedDate()) + "' ");
                }
                if ( obj1.getToDate() != null && !obj1.getToDate().equals("")) {
                	// Appending 23:59:59.999 to the given day keeps registrations created at any
                	// time on that day.
                	condition1 += (condition1.length() > 0 ? " and res.created_date <= '" + escapeSql(obj1.getToDate()) + " 23:59:59.999' " : " res.created_date <= '" + escapeSql(obj1.getToDate()) + " 23:59:59.999' ");
                }
            }

            // These filters use the reminder alias, so they apply to the latest row per identity
            // after the three categories are merged.
            if (obj != null) {
                if ( obj.getContactName() != null && !obj.getContactName().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.contact_name like ? " : " reminder.contact_name like ? ");
                	parameter.add("%" + obj.getContactName() + "%");
                }
                if ( obj.getCellPhone() != null && !obj.getCellPhone().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.cell_phone like ? " : " reminder.cell_phone like ? ");
                	parameter.add("%" + obj.getCellPhone() + "%");
                }
                if ( obj.getEmailAddress() != null && !obj.getEmailAddress().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.email_address like ? " : " reminder.email_address like ? ");
                	parameter.add("%" + obj.getEmailAddress() + "%");
                }
                if ( obj.getAddress() != null && !obj.getAddress().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.address like ? " : " reminder.address like ? ");
                	parameter.add("%" + obj.getAddress() + "%");
                }
                if ( obj.getAddressContact() != null && !obj.getAddressContact().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.address_contact like ? " : " reminder.address_contact like ? ");
                	parameter.add("%" + obj.getAddressContact() + "%");
                }
                // Any sex value above -1 filters, so 0 can be searched for; a negative value skips
                // the condition.
                if ( obj.getSex() > -1) {
                	condition += (parameter.size() > 0 ? " and reminder.sex = ? " : " reminder.sex = ? ");
                	parameter.add(obj.getSex());
                }
                // Birthday is matched exactly here, not as a substring.
                if ( obj.getBirthday() != null && !obj.getBirthday().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.birthday = ? " : " reminder.birthday = ? ");
                	parameter.add(obj.getBirthday());
                }
                if ( obj.getNationalityId() != null && !obj.getNationalityId().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.nationality_id like ? " : " reminder.nationality_id like ? ");
                	parameter.add("%" + obj.getNationalityId() + "%");
                }
                if ( obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.identity_number like ? " : " reminder.identity_number like ? ");
                	parameter.add("%" + obj.getIdentityNumber() + "%");
                }
                if ( obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.identify_place like ? " : " reminder.identify_place like ? ");
                	parameter.add("%" + obj.getIdentifyPlace() + "%");
                }
                if ( obj.getRelationshipId() != null && !obj.getRelationshipId().equals("")) {
                	condition += (parameter.size() > 0 ? " and reminder.relationship_id like ? " : " reminder.relationship_id like ? ");
                	parameter.add("%" + obj.getRelationshipId() + "%");
                }
                // Room type and room filters go through r, which is joined on the reminder row's
                // room.
                if ( obj.getRoomTypeId() > 0 ) {
                	condition += (parameter.size() > 0 ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                	parameter.add(obj.getRoomTypeId());
                }
                if ( obj.getRoomId() > 0 ) {
                	condition += (parameter.size() > 0 ? " and r.room_id = ? " : " r.room_id = ? ");
                	parameter.add(obj.getRoomId());
                }
            }

            // In each branch the maximum residence_registration_detail_id per identity_number is
            // chosen before res.[status] and condition1 are applied, so an identity whose latest
            // row fails them drops out rather than falling back to an older row. Rows with both
            // owner_id and room_contact_id above 0 belong to no branch.
            // residence_registration_value tags the branch as 1, 2 or 3, and current_date carries
            // the server time.
            String sql =  "SET NOCOUNT ON; \n "
		        		+ " select temp.* \n"
		        		+ " from ( \n"
		        		+ "     select \n"
		        		+ "         ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(rm.master_name,''),reminder.contact_name) as stt, \n"
		            	+ "         reminder.*,\n"
		            	+ "         rm.master_name as room_name,\n"
		            	+ "         r.room_type_id,\n"
		            	+ "         rt.master_name as room_type_name,\n"
		            	+ "         relations.master_data_name as relationship_name,\n"
		            	+ "         nation.master_data_name as nationality_name,\n"
		            	+ "         getdate() as [current_date]\n"
		            	+ "     from ( \n"
		            	+ "          select \n"
		            	+ "             t1.*,\n"
		            	+ "             res.created_date as from_date,\n"
		            	+ "             res.filing_date,\n"
		            	+ "             res.received_by_name,\n"
		            	+ "             res.return_date,\n"
		            	+ "             res.return_by_name,\n"
		            	+ "             --res.created_by_id,\n"
		            	+ "             res.created_by_name,\n"
		            	+ "             res.residence_registration_content,\n"
                        + "             1 as residence_registration_value\n"
		            	+ "         from ( \n"
		            	+ "              select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number\n"
		            	+ "             from " + CommonService.getTableName(company_id, "residence_registration_detail") + " \n"
		            	+ "             where owner_id > 0 and room_contact_id = 0 \n"
		            	+ "             group by identity_number\n"
		            	+ "         ) as t \n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id\n"
		            	+ "         where \n"
		                + "             res.[status] = 1 \n"
		                + "              " + condition1 + " \n"
		                + "              --and t1.to_date <= getdate()\n"
		                + "             --and dateadd(day,10,t1.to_date) > getdate()\n"
		                + "         union all\n" 
                        + "         select \n"
                        + "             t1.*,\n"
		                + "             res.created_date as from_date,\n"
                        + "             res.filing_date,\n"
                        + "             res.received_by_name,\n"
                        + "             res.return_date,\n"
                        + "             res.return_by_name,\n"
		                + "             --res.created_by_id,\n"
                        + "             res.created_by_name,\n"
                        + "             res.residence_registration_content,\n"
                        + "             2 as residence_registration_value\n"
		                + "     	from (\n"
                        + "             select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number\n"
		                + "             from " + CommonService.getTableName(company_id, "residence_registration_detail") + " \n"
		                + "             where owner_id = 0  and room_contact_id > 0 \n"
		                + "             group by identity_number\n"
                        + "         ) as t \n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id\n"
		                + "         where \n"
                        + "             res.[status] = 1 \n"
                        + "              " + condition1 + " \n"
                        + "              --and t1.to_date <= getdate()\n"
                        + "             --and dateadd(day,10,t1.to_date) > getdate()\n"
                        + "         union all\n"
                        + "         select \n"
                        + "             t1.*,\n"
		                + "             res.created_date as from_date,\n"
                        + "             res.filing_date,\n"
                        + "             res.received_by_name,\n"
                        + "             res.return_date,\n"
                        + "             res.return_by_name,\n"
		                + "             --res.created_by_id,\n"
                        + "             res.created_by_name,\n"
                        + "             res.residence_registration_content,\n"
                        + "             3 as residence_registration_value\n"
		                + "         from (\n"
                        + "             select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number\n"
		                + "             from " + CommonService.getTableName(company_id, "residence_registration_detail") + "  \n"
		                + "             where owner_id = 0  and room_contact_id = 0 \n"
                        + "             group by identity_number \n"
                        + "         ) as t \n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id\n"
		                + "         where \n"
                        + "             res.[status] = 1 \n"
                        + "              " + condition1 + " \n"
                        + "              --and t1.to_date <= getdate()\n"
                        + "             --and dateadd(day,10,t1.to_date) > getdate()\n"
		            	+ "     ) as reminder\n"
                        + "     left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = reminder.room_id\n"
                        + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = '"+language_id+"'\n"
                        + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + "  rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+language_id+"'\n"
                        + "     left join " + CommonService.getTableName(company_id, "master_data") + "  relations on relations.master_data_id = reminder.relationship_id and relations.group_id = 'OWNER_RELATIONSHIP' and relations.language_id = '"+language_id+"'\n"
                        + "     left join " + CommonService.getTableName(company_id, "master_data") + "  nation on nation.master_data_id = reminder.nationality_id and nation.group_id = 'COUNTRY' and nation.language_id = '"+language_id+"'\n"
                        + "  " +(condition.equals("") ? " " : "     where \n "+condition) + " \n"
                        + " ) as temp \n"
		            	+ "  where  temp.stt > " + String.valueOf(Lower) + " and temp.stt < " + String.valueOf(Upper) + "; \n "
		            	+ " select ceiling(cast(count(c.residence_registration_detail_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.residence_registration_detail_id)  as total_rows \n"
		            	+ " from ( \n"
		            	+ "          select t.residence_registration_detail_id \n"
		            	+ "          from ( \n"
		            	+ "              select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number \n"
		            	+ "              from " + CommonService.getTableName(company_id, "residence_registration_detail") + " as t1 \n"
		            	+ "              where owner_id > 0 and room_contact_id = 0 \n"
		            	+ "              group by identity_number \n"
		            	+ "          ) as t \n"
		            	+ "          inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
		            	+ "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id\n"
		            	+ "         where \n"
		            	+ "             res.[status] = 1 \n"
		            	+ "              " + condition1 + " \n"
		            	+ "          union all \n"
		            	+ "          select t.residence_registration_detail_id \n"
		            	+ "          from ( \n"
		            	+ "              select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number \n"
		                + "             from " + CommonService.getTableName(company_id, "residence_registration_detail") + "  \n"
		                + "             where owner_id = 0  and room_contact_id > 0 \n"
		                + "             group by identity_number \n"
                        + "          ) as t \n"
                        + "          inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id \n"
		                + "         where \n"
		                + "             res.[status] = 1 \n"
		                + "              " + condition1 + " \n"
		            	+ "          union all \n"
		            	+ "          select t.residence_registration_detail_id \n"
		            	+ "          from ( \n"
		            	+ "              select max(residence_registration_detail_id) as residence_registration_detail_id,identity_number \n"
		                + "              from " + CommonService.getTableName(company_id, "residence_registration_detail") + "  \n"
		                + "              where owner_id = 0  and room_contact_id = 0 \n"
		                + "              group by identity_number \n"
		                + "         ) as t \n"
                        + "          inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as t1 on t1.residence_registration_detail_id = t.residence_registration_detail_id\n"
                        + "         inner join " + CommonService.getTableName(company_id, "residence_registration") + "  as res on res.residence_registration_id = t1.residence_registration_id \n"
		                + "         where \n"
		                + "             res.[status] = 1 \n"
		                + "              " + condition1 + " \n"
		            	+ "  ) as c \n"
                        + "  inner join " + CommonService.getTableName(company_id, "residence_registration_detail") + "  as reminder on reminder.residence_registration_detail_id = c.residence_registration_detail_id\n"
                        + " left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = reminder.room_id\n"
                        + " " +(condition.equals("") ? " " : " where \n "+condition) + " \n" 
		            	+ "  ";

			// Opened once the batch text is complete.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// The location value, when present, is bound first in each pass, followed by the obj
			// filters in the order they were added.
			int count = 1;
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
            }

			// The first result is the page of report rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Serialized before the count result is requested, since requesting it closes this
				// result set.
				if (rs != null){
					list.append(JsonParserUtil.resultSet2Json(rs));
				}

				// The count statement rebuilds the same three branches and joins reminder and r,
				// so condition applies to it unchanged.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// 1 means the batch ran; the number of rows is in page and in the JSON.
				uid = 1;
			}

		}
		catch (Exception ex) {
			logger.error("ResidenceRegistrationDetailModelSQL.selectAllResidenceRegistrationReportStatus : " + ex.getMessage(),ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

}
