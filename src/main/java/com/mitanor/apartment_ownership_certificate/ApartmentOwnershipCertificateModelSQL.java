/*
 * Stores and reads apartment ownership certificate rows in per-company SQL Server tables through
 * plain JDBC, using one shared instance. Every method takes a company id, gets that company's
 * connection from SQLConnFactory and its table names from CommonService, so the same code serves
 * separate tenants. Each method opens its own connection, statement and result set, closes all
 * three in finally, and reports the outcome as a number: an id or 1 on success, -1 on any caught
 * failure, which is only logged. The read methods join the sales contract, room and multi-language
 * name tables and copy each row into ApartmentOwnershipCertificate objects placed in a list the
 * caller supplies. The paged searches also fill a PagingInfo from a second count query run in the
 * same batch.
 */
package com.mitanor.apartment_ownership_certificate;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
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
 * Implements the ApartmentOwnershipCertificateModel contract. Callers reach it through
 * getInstance, and its fields are only the instance, the creation lock and the logger, so no
 * per-call state is shared between concurrent requests.
 */
public class ApartmentOwnershipCertificateModelSQL implements ApartmentOwnershipCertificateModel{

	/**
	 * Lazily created single instance; stays null until the first getInstance call and is only ever
	 * assigned inside getInstance.
	 */
	private static ApartmentOwnershipCertificateModelSQL _instance = null;
	/**
	 * Guards only the creation of _instance; once the instance exists, getInstance returns without
	 * touching this lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Returns the shared instance, building it on the first call. The outer null check lets later
	 * calls skip locking, and the inner check made while holding createLock_ stops a second thread
	 * that passed the outer check at the same moment from constructing another instance.
	 */
	public static ApartmentOwnershipCertificateModelSQL getInstance() throws IOException 
	{
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentOwnershipCertificateModelSQL();
				}
			} finally {
				// Unlock sits in finally so the lock is released even if the constructor throws;
				// otherwise every later caller would block at lock().
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Named after the runtime class, so log lines carry this class's name. Every method logs its
	 * caught failures here instead of rethrowing them, so callers see only the -1 result.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Inserts one certificate and returns the identity value the database assigned, or -1 if the
	 * statement failed. The batch runs the insert and then SELECT SCOPE_IDENTITY(), which gives
	 * the identity made by this insert in this scope. SET NOCOUNT ON keeps the insert's row count
	 * from coming back as the first result, so executeQuery receives the SELECT as its result set.
	 */
	@Override
	public long insert(String company_id, ApartmentOwnershipCertificate apartmentownershipcertificate) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the identity row is read, so a logged SQLException and an empty result
		// both reach the caller as -1.
		long uid = -1;

		try
		{
			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							"SET NOCOUNT ON; "+
							" insert into " + CommonService.getTableName(company_id, "apartment_ownership_certificate") + "("+
							"[room_id] ,[apartment_sales_contract_id] ,[ownership_certificate_date] "+
							",[ownership_certificate_by_id] ,[ownership_certificate_by_name] ,[ownership_certificate_position_id] "+
							",[company_name] ,[company_address] ,[company_phone] ,[company_fax] ,[company_tax] "+
							",[ownership_certificate_content] ,[repair_content] ,[remark] "+
							",[owner_receive_id] ,[owner_receive_name] "+
							",[created_by_id] ,[created_by_name] ,[created_date] ,[status] "+
							") "+
							" values (" +
							"?,?,?,"+
							"?,?,?,"+
							"?,?,?,?,?,"+
							"?,?,?,"+
							"?,?,"+
							"?,?,?,?"+
							"); "+
							" SELECT SCOPE_IDENTITY() as result;"
			);

			// count starts at 1 because JDBC parameter indexes are 1-based, and it advances once
			// per setter. The twenty values must follow the exact order of the column list above,
			// so adding or moving a column means moving its setter to the same position.
			int count = 1;
			cs.setLong(count++, apartmentownershipcertificate.getRoomId());
			cs.setLong(count++, apartmentownershipcertificate.getApartmentSalesContractId());
			// Dates are bound as strings and converted by the server, so their text must be in a
			// format the column accepts, or the insert fails with a SQLException and -1 is
			// returned.
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateDate());
			cs.setLong(count++, apartmentownershipcertificate.getOwnershipCertificateById());
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateByName());
			cs.setLong(count++, apartmentownershipcertificate.getOwnershipCertificatePositionId());
			cs.setString(count++, apartmentownershipcertificate.getCompanyName());
			cs.setString(count++, apartmentownershipcertificate.getCompanyAddress());
			cs.setString(count++, apartmentownershipcertificate.getCompanyPhone());
			cs.setString(count++, apartmentownershipcertificate.getCompanyFax());
			cs.setString(count++, apartmentownershipcertificate.getCompanyTax());
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateContent());
			cs.setString(count++, apartmentownershipcertificate.getRepairContent());
			cs.setString(count++, apartmentownershipcertificate.getRemark());
			cs.setLong(count++, apartmentownershipcertificate.getOwnerReceiveId());
			cs.setString(count++, apartmentownershipcertificate.getOwnerReceiveName());
			cs.setLong(count++, apartmentownershipcertificate.getCreatedById());
			cs.setString(count++, apartmentownershipcertificate.getCreatedByName());
			cs.setString(count++, apartmentownershipcertificate.getCreatedDate());
			cs.setInt(count++, apartmentownershipcertificate.getStatus());

			// execute query
			rs = cs.executeQuery();

			// return result
			if (rs.next()) {
				// SCOPE_IDENTITY() returns a numeric value; getLong converts it, so a new identity
				// of 57 comes back as 57L.
				uid = rs.getLong(1);
			}

		}catch (SQLException ex) {
			// Only SQLException is caught. A null certificate argument throws NullPointerException
			// out of the method instead, after finally has closed whatever had been opened.
			logger.error("ApartmentOwnershipCertificateModelSQL.insert : " + ex.getMessage(),ex);
		}
		finally {
			// Closed in reverse order of opening: result set, statement, then connection. When an
			// earlier step failed, for example getConnection threw, the variables not yet assigned
			// are passed here as null.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returned after finally has run, so every resource is already closed when the caller
		// receives the id.
		return uid;
	}

	/**
	 * Overwrites every stored column of the row whose apartment_ownership_certificate_id equals
	 * the object's id, including the created_* fields, so the caller must pass a fully populated
	 * object or existing values are replaced with whatever the object holds. Returns 1 when the
	 * batch runs and -1 when a SQLException is logged.
	 */
	@Override
	public long updateByID(String company_id,String language_id, ApartmentOwnershipCertificate apartmentownershipcertificate) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try
		{
			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							"SET NOCOUNT ON ; "+
							" update "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +
							" set [room_id] = ? "+
							",[apartment_sales_contract_id] = ? "+
							",[ownership_certificate_date] = ? "+
							",[ownership_certificate_by_id] = ? "+
							",[ownership_certificate_by_name] = ? "+
							",[ownership_certificate_position_id] = ? "+
							",[company_name] = ? "+
							",[company_address] = ? "+
							",[company_phone] = ? "+
							",[company_fax] = ? "+
							",[company_tax] = ? "+
							",[ownership_certificate_content] = ? "+
							",[repair_content] = ? "+
							",[remark] = ? "+
							",[owner_receive_id] = ? "+
							",[owner_receive_name] = ? "+
							",[created_by_id] = ? "+
							",[created_by_name] = ? "+
							",[created_date] = ? "+
							",[status] = ? "+
							" where apartment_ownership_certificate_id = ? ; "+
							" SELECT 1 as result;"
			);

			int count = 1;
			cs.setLong(count++, apartmentownershipcertificate.getRoomId());
			cs.setLong(count++, apartmentownershipcertificate.getApartmentSalesContractId());
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateDate());
			cs.setLong(count++, apartmentownershipcertificate.getOwnershipCertificateById());
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateByName());
			cs.setLong(count++, apartmentownershipcertificate.getOwnershipCertificatePositionId());
			cs.setString(count++, apartmentownershipcertificate.getCompanyName());
			cs.setString(count++, apartmentownershipcertificate.getCompanyAddress());
			cs.setString(count++, apartmentownershipcertificate.getCompanyPhone());
			cs.setString(count++, apartmentownershipcertificate.getCompanyFax());
			cs.setString(count++, apartmentownershipcertificate.getCompanyTax());
			cs.setString(count++, apartmentownershipcertificate.getOwnershipCertificateContent());
			cs.setString(count++, apartmentownershipcertificate.getRepairContent());
			cs.setString(count++, apartmentownershipcertificate.getRemark());
			cs.setLong(count++, apartmentownershipcertificate.getOwnerReceiveId());
			cs.setString(count++, apartmentownershipcertificate.getOwnerReceiveName());
			cs.setLong(count++, apartmentownershipcertificate.getCreatedById());
			cs.setString(count++, apartmentownershipcertificate.getCreatedByName());
			cs.setString(count++, apartmentownershipcertificate.getCreatedDate());
			cs.setInt(count++, apartmentownershipcertificate.getStatus());
			// The id is bound last because the WHERE placeholder is the twenty-first ?, after the
			// twenty SET values in their listed order.
			cs.setLong(count++, apartmentownershipcertificate.getApartmentOwnershipCertificateId());

			// execute query
			rs = cs.executeQuery();

			// return result
			if (rs.next()) {
				// The value read is the constant from the trailing SELECT 1, not a count of
				// updated rows, so 1 is returned whether or not a row had that id.
				uid = rs.getLong(1);
			}

		}catch (SQLException ex) {
			logger.error("ApartmentOwnershipCertificateModelSQL.updateByID : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes the row with the given id. Returns 1 once the batch completes and -1 when a
	 * SQLException is logged. As in updateByID, the trailing SELECT 1 only reports completion, so
	 * an id that matches nothing also returns 1.
	 */
	@Override
	public int deleteByID(String company_id,String apartment_ownership_certificate_id) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{
			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							"SET NOCOUNT ON; "+
							" delete "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +
							" where [apartment_ownership_certificate_id] = ? ; "+
							" SELECT 1 as result;"
			);

			int count = 1;
			// The id is bound as a string, while updateByID binds the same column with setLong.
			// The server therefore converts the text for the comparison, for example "42" to 42.
			cs.setString(count++, apartment_ownership_certificate_id);

			// execute query
			rs = cs.executeQuery();

			// return result
			if (rs.next()) {
				uid = rs.getInt(1);
			}

		}catch (SQLException ex) {
			logger.error("ApartmentOwnershipCertificateModelSQL.deleteByID : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one certificate by id into the caller's object, together with its joined contract,
	 * room and room type details. Returns 1 if a row was found, or -1 when no row matches or any
	 * exception is logged. The object is filled field by field, so on -1 it keeps its earlier
	 * values, and an exception part way through can leave it partly filled.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String apartment_ownership_certificate_id, ApartmentOwnershipCertificate apartmentownershipcertificate) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{
			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							"SET NOCOUNT ON; "+
							" \n  select \n "+
							"     isnull(rm.master_name,'')  as room_name, \n "+
							"     r.room_type_id, \n "+
							"     isnull(rt.master_name,'') as room_type_name, \n "+
							"     cc.contract_no, \n "+
							"     cc.owner_representative, \n "+
							"     cc.owner_contact_address, \n "+
							"     cc.owner_phone, \n "+
							"     c.* "+
							" from "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +" as c \n "+
							"     left join "+ CommonService.getTableName(company_id, "apartment_sales_contract") +"  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							"     left join " + CommonService.getTableName(company_id,"rooms") +" r on r.room_id = c.room_id \n "+
							"    left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "+
							"     left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "+
							" where c.[apartment_ownership_certificate_id] = ?"
			);

			int count = 1;
			// language_id is bound twice because the room-name join rm and the room-type-name join
			// rt each compare their own language_id. The certificate id is the third placeholder,
			// in the WHERE clause.
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, apartment_ownership_certificate_id);

			// execute query
			rs = cs.executeQuery();

			// return result
			if (rs.next()) {

				// Columns are read by label. room_name and room_type_name are never null because
				// of isnull(...,''), whereas contract_no and the owner_* fields are null when no
				// contract row matches both the contract id and the room id.
				apartmentownershipcertificate.setApartmentOwnershipCertificateId(rs.getLong("apartment_ownership_certificate_id"));
				// getLong and getInt return 0 for SQL NULL, so a missing id or status reads as 0
				// rather than null.
				apartmentownershipcertificate.setRoomId(rs.getLong("room_id"));
				apartmentownershipcertificate.setRoomName(rs.getString("room_name"));
				apartmentownershipcertificate.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentownershipcertificate.setRoomTypeName(rs.getString("room_type_name"));
				apartmentownershipcertificate.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentownershipcertificate.setContractNo(rs.getString("contract_no"));
				apartmentownershipcertificate.setOwnerRepresentative(rs.getString("owner_representative"));
				apartmentownershipcertificate.setOwnerContactAddress(rs.getString("owner_contact_address"));
				apartmentownershipcertificate.setOwnerPhone(rs.getString("owner_phone"));
				apartmentownershipcertificate.setOwnershipCertificateDate(rs.getString("ownership_certificate_date"));
				apartmentownershipcertificate.setOwnershipCertificateById(rs.getLong("ownership_certificate_by_id"));
				apartmentownershipcertificate.setOwnershipCertificateByName(rs.getString("ownership_certificate_by_name"));
				apartmentownershipcertificate.setOwnershipCertificatePositionId(rs.getLong("ownership_certificate_position_id"));
				apartmentownershipcertificate.setCompanyName(rs.getString("company_name"));
				apartmentownershipcertificate.setCompanyAddress(rs.getString("company_address"));
				apartmentownershipcertificate.setCompanyPhone(rs.getString("company_phone"));
				apartmentownershipcertificate.setCompanyFax(rs.getString("company_fax"));
				apartmentownershipcertificate.setCompanyTax(rs.getString("company_tax"));
				apartmentownershipcertificate.setOwnershipCertificateContent(rs.getString("ownership_certificate_content"));
				apartmentownershipcertificate.setRepairContent(rs.getString("repair_content"));
				apartmentownershipcertificate.setRemark(rs.getString("remark"));
				apartmentownershipcertificate.setOwnerReceiveId(rs.getLong("owner_receive_id"));
				apartmentownershipcertificate.setOwnerReceiveName(rs.getString("owner_receive_name"));
				apartmentownershipcertificate.setCreatedById(rs.getLong("created_by_id"));
				apartmentownershipcertificate.setCreatedByName(rs.getString("created_by_name"));
				apartmentownershipcertificate.setCreatedDate(rs.getString("created_date"));
				apartmentownershipcertificate.setStatus(rs.getInt("status"));
				// Set only after every field is copied, so 1 means the object was fully populated.
				uid = 1;
			}

		}catch (Exception ex) {
			// Unlike insert, update and delete, the read methods catch Exception. A null target
			// object or an unknown column label is therefore also logged and turned into -1.
			logger.error("ApartmentOwnershipCertificateModelSQL.selectByID : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every certificate in the company table to the caller's list, newest
	 * ownership_certificate_date first and, within one date, ordered by room name in the chosen
	 * language. The list is not cleared first, so existing entries stay ahead of the new ones.
	 * Returns 1 when the query ran, even with no rows, and -1 on any logged exception. An
	 * exception part way through the loop leaves the rows already read in the list.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentOwnershipCertificate obj, List<ApartmentOwnershipCertificate> listApartmentOwnershipCertificate) {
		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{
			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							"SET NOCOUNT ON; "+
							" \n  select \n "+
							"     isnull(rm.master_name,'')  as room_name, \n "+
							"     r.room_type_id, \n "+
							"     isnull(rt.master_name,'') as room_type_name, \n "+
							"     cc.contract_no, \n "+
							"     cc.owner_representative, \n "+
							"     cc.owner_contact_address, \n "+
							"     cc.owner_phone, \n "+
							"     c.* \n "+
							" from "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +" as c \n "+
							" left join "+CommonService.getTableName(company_id, "apartment_sales_contract") +"  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							" left join "+ CommonService.getTableName(company_id,"rooms") +" r on r.room_id = c.room_id \n "+
							"left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "+
							" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "+
							" \n  order by \n "+
							"     c.ownership_certificate_date desc, \n "+
							"     isnull(rm.master_name,'') asc \n "+
							" \n "
			);
			// Two placeholders, both the language: the first for the room-name join rm, the second
			// for the room-type-name join rt.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			// execute query
			rs = cs.executeQuery();
			// return result
			for(;rs.next();)
			{
				// A new object per row; reusing one instance would make every list entry show the
				// last row read.
				ApartmentOwnershipCertificate apartmentownershipcertificate = new ApartmentOwnershipCertificate();
				apartmentownershipcertificate.setApartmentOwnershipCertificateId(rs.getLong("apartment_ownership_certificate_id"));
				apartmentownershipcertificate.setRoomId(rs.getLong("room_id"));
				apartmentownershipcertificate.setRoomName(rs.getString("room_name"));
				apartmentownershipcertificate.setRoomTypeId(rs.getLong("room_type_id"));
				apartmentownershipcertificate.setRoomTypeName(rs.getString("room_type_name"));
				apartmentownershipcertificate.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentownershipcertificate.setContractNo(rs.getString("contract_no"));
				apartmentownershipcertificate.setOwnerRepresentative(rs.getString("owner_representative"));
				apartmentownershipcertificate.setOwnerContactAddress(rs.getString("owner_contact_address"));
				apartmentownershipcertificate.setOwnerPhone(rs.getString("owner_phone"));
				apartmentownershipcertificate.setOwnershipCertificateDate(rs.getString("ownership_certificate_date"));
				apartmentownershipcertificate.setOwnershipCertificateById(rs.getLong("ownership_certificate_by_id"));
				apartmentownershipcertificate.setOwnershipCertificateByName(rs.getString("ownership_certificate_by_name"));
				apartmentownershipcertificate.setOwnershipCertificatePositionId(rs.getLong("ownership_certificate_position_id"));
				apartmentownershipcertificate.setCompanyName(rs.getString("company_name"));
				apartmentownershipcertificate.setCompanyAddress(rs.getString("company_address"));
				apartmentownershipcertificate.setCompanyPhone(rs.getString("company_phone"));
				apartmentownershipcertificate.setCompanyFax(rs.getString("company_fax"));
				apartmentownershipcertificate.setCompanyTax(rs.getString("company_tax"));
				apartmentownershipcertificate.setOwnershipCertificateContent(rs.getString("ownership_certificate_content"));
				apartmentownershipcertificate.setRepairContent(rs.getString("repair_content"));
				apartmentownershipcertificate.setRemark(rs.getString("remark"));
				apartmentownershipcertificate.setOwnerReceiveId(rs.getLong("owner_receive_id"));
				apartmentownershipcertificate.setOwnerReceiveName(rs.getString("owner_receive_name"));
				apartmentownershipcertificate.setCreatedById(rs.getLong("created_by_id"));
				apartmentownershipcertificate.setCreatedByName(rs.getString("created_by_name"));
				apartmentownershipcertificate.setCreatedDate(rs.getString("created_date"));
				apartmentownershipcertificate.setStatus(rs.getInt("status"));
				listApartmentOwnershipCertificate.add(apartmentownershipcertificate);
			}

			// Reached only after the loop finishes, so an empty table still returns 1 with nothing
			// added.
			uid = 1;

		}catch (Exception ex) {
			logger.error("ApartmentOwnershipCertificateModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of certificates matching location_id and the filters in obj, appended to
	 * the caller's list, and fills page with the total page and row counts for the same filters.
	 * The WHERE text and its values are built first. The condition then appears twice in one
	 * batch, in the numbered page query and in the count query, so its values are bound twice.
	 * Returns 1 when the page query produced a result set, otherwise -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String location_id, ApartmentOwnershipCertificate obj, String page_size, String page_index, List<ApartmentOwnershipCertificate> listApartmentOwnershipCertificate,PagingInfo page) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{

			// Rows are numbered from 1 in stt, and the page keeps stt strictly between Lower and
			// Upper. For page_index 3 and page_size 10, Lower is (3-1)*10 = 20 and Upper is 3*10+1
			// = 31, so rows 21 to 30 are returned. A non-numeric page_index or page_size throws
			// NumberFormatException before any connection is opened, and -1 is returned.
			int Lower = ((Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size))+1) ;

			// condition collects WHERE clauses joined by and. parameter holds one value per ? in
			// condition, in the same order, and the binding loops below rely on that one-to-one
			// order.
			String condition = "";
			// Raw list holding Long, Integer and String values. All of them are later bound
			// through toString, so a room id of 42 is sent as the text "42" and converted by the
			// server.
			final ArrayList parameter = new ArrayList();

			//   basic_search
			if (location_id != null  && !location_id.equals("") && !location_id.equals("-1")) {	
				// location_id is passed, with ',' as the second argument, to the table function
				// named through getTableName, and the room's location must appear in that
				// function's value column. A null, empty or "-1" location_id skips this filter.
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id,	"integer_split_table") + "(?,','))  \n ";
				// parameter.size() decides whether an and prefix is needed. This works because
				// every clause in this method also adds exactly one value, so a clause added
				// without a placeholder would need its own way to track the prefix.
				condition = condition + (parameter.size() > 0 ? " and " : "") + c1 + " \n ";
				parameter.add(location_id);
			}

			// obj acts as a filter template. Numeric id fields filter only when greater than 0,
			// and text fields only when non-null and non-empty, so zero ids and empty strings mean
			// "no filter" for those fields.
			if (obj != null) {

				//search by room_id
				if(obj.getRoomId()>0) {
					// Id filters compare for exact equality against the certificate table c.
					condition += parameter.size()>0?" and c.room_id = ? " : " c.room_id = ? ";
					parameter.add(obj.getRoomId());
				}
				//search by apartment_sales_contract_id
				if(obj.getApartmentSalesContractId()>0) {
					condition += parameter.size()>0?" and c.apartment_sales_contract_id = ? " : " c.apartment_sales_contract_id = ? ";
					parameter.add(obj.getApartmentSalesContractId());
				}
				//search by ownership_certificate_date
				if(obj.getOwnershipCertificateDate()!= null && !obj.getOwnershipCertificateDate().equals("")) {
					// The object's ownership_certificate_date serves as the inclusive lower bound
					// of a date range, and getToDate supplies the upper bound.
					condition += parameter.size()>0?" and c.ownership_certificate_date >= ? " : " c.ownership_certificate_date >= ? ";
					parameter.add(obj.getOwnershipCertificateDate());
				}
				//search by ownership_certificate_date
				if(obj.getToDate()!= null && !obj.getToDate().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_date <= ? " : " c.ownership_certificate_date <= ? ";
					// The to-date gets a time just before midnight appended, so certificates
					// stamped at any time on that day still pass the <= test. getToDate is
					// therefore expected to hold a date without a time part.
					parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				//search by ownership_certificate_by_id
				if(obj.getOwnershipCertificateById()>0) {
					condition += parameter.size()>0?" and c.ownership_certificate_by_id = ? " : " c.ownership_certificate_by_id = ? ";
					parameter.add(obj.getOwnershipCertificateById());
				}
				//search by ownership_certificate_by_name
				if(obj.getOwnershipCertificateByName()!= null && !obj.getOwnershipCertificateByName().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_by_name like ? " : " c.ownership_certificate_by_name like ? ";
					// like with % on both sides matches the text anywhere in the column, so "an"
					// matches values that start with it or contain it in the middle. A % or _
					// typed into the filter keeps its wildcard meaning.
					parameter.add("%" + obj.getOwnershipCertificateByName() + "%");
				}
				//search by ownership_certificate_position_id
				if(obj.getOwnershipCertificatePositionId()>0) {
					condition += parameter.size()>0?" and c.ownership_certificate_position_id = ? " : " c.ownership_certificate_position_id = ? ";
					parameter.add(obj.getOwnershipCertificatePositionId());
				}
				//search by company_name
				if(obj.getCompanyName()!= null && !obj.getCompanyName().equals("")) {
					condition += parameter.size()>0?" and c.company_name like ? " : " c.company_name like ? ";
					parameter.add("%" + obj.getCompanyName() + "%");
				}
				//search by company_address
				if(obj.getCompanyAddress()!= null && !obj.getCompanyAddress().equals("")) {
					condition += parameter.size()>0?" and c.company_address like ? " : " c.company_address like ? ";
					parameter.add("%" + obj.getCompanyAddress() + "%");
				}
				//search by company_phone
				if(obj.getCompanyPhone()!= null && !obj.getCompanyPhone().equals("")) {
					condition += parameter.size()>0?" and c.company_phone like ? " : " c.company_phone like ? ";
					parameter.add("%" + obj.getCompanyPhone() + "%");
				}
				//search by company_fax
				if(obj.getCompanyFax()!= null && !obj.getCompanyFax().equals("")) {
					condition += parameter.size()>0?" and c.company_fax like ? " : " c.company_fax like ? ";
					parameter.add("%" + obj.getCompanyFax() + "%");
				}
				//search by company_tax
				if(obj.getCompanyTax()!= null && !obj.getCompanyTax().equals("")) {
					condition += parameter.size()>0?" and c.company_tax like ? " : " c.company_tax like ? ";
					parameter.add("%" + obj.getCompanyTax() + "%");
				}
				//search by ownership_certificate_content
				if(obj.getOwnershipCertificateContent()!= null && !obj.getOwnershipCertificateContent().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_content like ? " : " c.ownership_certificate_content like ? ";
					parameter.add("%" + obj.getOwnershipCertificateContent() + "%");
				}
				//search by repair_content
				if(obj.getRepairContent()!= null && !obj.getRepairContent().equals("")) {
					condition += parameter.size()>0?" and c.repair_content like ? " : " c.repair_content like ? ";
					parameter.add("%" + obj.getRepairContent() + "%");
				}
				//search by remark
				if(obj.getRemark()!= null && !obj.getRemark().equals("")) {
					condition += parameter.size()>0?" and c.remark like ? " : " c.remark like ? ";
					parameter.add("%" + obj.getRemark() + "%");
				}
				//search by owner_receive_id
				if(obj.getOwnerReceiveId()>0) {
					condition += parameter.size()>0?" and c.owner_receive_id = ? " : " c.owner_receive_id = ? ";
					parameter.add(obj.getOwnerReceiveId());
				}
				//search by owner_receive_name
				if(obj.getOwnerReceiveName()!= null && !obj.getOwnerReceiveName().equals("")) {
					condition += parameter.size()>0?" and c.owner_receive_name like ? " : " c.owner_receive_name like ? ";
					parameter.add("%" + obj.getOwnerReceiveName() + "%");
				}
				//search by created_by_id
				if(obj.getCreatedById()>0) {
					condition += parameter.size()>0?" and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				//search by created_by_name
				if(obj.getCreatedByName()!= null && !obj.getCreatedByName().equals("")) {
					condition += parameter.size()>0?" and c.created_by_name like ? " : " c.created_by_name like ? ";
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
			
				// search by status
				if (obj.getStatus() >= 0) {
					// The test is >= 0 rather than > 0 because 0 is a real status value. A
					// negative status, such as -1, turns the status filter off.
					condition = condition + (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus());
				}
				
			}

			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							" SET NOCOUNT ON; "+
							" \n  select t.* \n "+
							"  from ( \n "+
							"      select \n "+
							"          ROW_NUMBER() OVER (ORDER BY apartment_ownership_certificate_id asc ) as stt, "+
							"         isnull(rm.master_name,'')  as room_name, \n "+
							"         r.room_type_id, \n "+
							"         isnull(rt.master_name,'') as room_type_name, \n "+
							"         cc.contract_no, \n "+
							"         cc.owner_representative, \n "+
							"         cc.owner_contact_address, \n "+
							"         cc.owner_phone, \n "+
							"         c.* \n "+
							"      from "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +"  as c \n "+
							"     left join "+ CommonService.getTableName(company_id, "apartment_sales_contract") +"  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							"     left join " + CommonService.getTableName(company_id,"rooms") +" r on r.room_id = c.room_id \n "+
							"    left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "+
							"     left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "+
							"  "+ (condition.equals("") ? " " : "       where " + condition) + " \n "+
							"  ) as t \n "+
							"  where t.stt > " + String.valueOf(Lower) + " and t.stt < "+String.valueOf(Upper) + "; \n "+
							"  select ceiling(cast(count(c.apartment_ownership_certificate_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_ownership_certificate_id) as total_rows  from "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +" as c \n "+
							"left join "+ CommonService.getTableName(company_id, "apartment_sales_contract") +"  as cc on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							"left join "+ CommonService.getTableName(company_id, "rooms") +" r on r.room_id = c.room_id \n "+
							" " + (condition.equals("") ? " " : " where " + condition) + " \n "

			);
			// set value for cs
			int count = 1;
			// language of the joined room and room type names
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// After the two language values, this loop binds the condition values for the page
			// query's WHERE. The count query repeats the contract and room joins that the
			// conditions may reference but not the name joins, so it needs no language values.
			// Page numbering follows ascending certificate id regardless of the filters.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			//count parameter
			for (int i = 0; i < parameter.size(); i++) {
				// The second copy of the condition values, for the count query's WHERE. With no
				// filters both loops bind nothing, and the batch holds only the two language
				// placeholders.
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute is used instead of executeQuery because the batch yields two result sets.
			// With SET NOCOUNT ON the first result is the page query's rows, so kq is true when
			// that query ran.
			boolean kq = cs.execute();

			if (kq) {

				rs = cs.getResultSet();
				//return result
				while (rs.next()) {
					ApartmentOwnershipCertificate apartmentownershipcertificate = new ApartmentOwnershipCertificate();
					apartmentownershipcertificate.setApartmentOwnershipCertificateId(rs.getLong("apartment_ownership_certificate_id"));
					apartmentownershipcertificate.setRoomId(rs.getLong("room_id"));
					apartmentownershipcertificate.setRoomName(rs.getString("room_name"));
					apartmentownershipcertificate.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentownershipcertificate.setRoomTypeName(rs.getString("room_type_name"));
					apartmentownershipcertificate.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
					apartmentownershipcertificate.setContractNo(rs.getString("contract_no"));
					apartmentownershipcertificate.setOwnerRepresentative(rs.getString("owner_representative"));
					apartmentownershipcertificate.setOwnerContactAddress(rs.getString("owner_contact_address"));
					apartmentownershipcertificate.setOwnerPhone(rs.getString("owner_phone"));
					apartmentownershipcertificate.setOwnershipCertificateDate(rs.getString("ownership_certificate_date"));
					apartmentownershipcertificate.setOwnershipCertificateById(rs.getLong("ownership_certificate_by_id"));
					apartmentownershipcertificate.setOwnershipCertificateByName(rs.getString("ownership_certificate_by_name"));
					apartmentownershipcertificate.setOwnershipCertificatePositionId(rs.getLong("ownership_certificate_position_id"));
					apartmentownershipcertificate.setCompanyName(rs.getString("company_name"));
					apartmentownershipcertificate.setCompanyAddress(rs.getString("company_address"));
					apartmentownershipcertificate.setCompanyPhone(rs.getString("company_phone"));
					apartmentownershipcertificate.setCompanyFax(rs.getString("company_fax"));
					apartmentownershipcertificate.setCompanyTax(rs.getString("company_tax"));
					apartmentownershipcertificate.setOwnershipCertificateContent(rs.getString("ownership_certificate_content"));
					apartmentownershipcertificate.setRepairContent(rs.getString("repair_content"));
					apartmentownershipcertificate.setRemark(rs.getString("remark"));
					apartmentownershipcertificate.setOwnerReceiveId(rs.getLong("owner_receive_id"));
					apartmentownershipcertificate.setOwnerReceiveName(rs.getString("owner_receive_name"));
					apartmentownershipcertificate.setCreatedById(rs.getLong("created_by_id"));
					apartmentownershipcertificate.setCreatedByName(rs.getString("created_by_name"));
					apartmentownershipcertificate.setCreatedDate(rs.getString("created_date"));
					apartmentownershipcertificate.setStatus(rs.getInt("status"));

					listApartmentOwnershipCertificate.add(apartmentownershipcertificate);

				}

				// Advances to the count query's result. total_pages is ceiling(total_rows /
				// page_size) computed in decimal, so 25 matching rows with page_size 10 give 2.5,
				// rounded up to 3 pages.
				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();

					while (rs.next()) {
						// The count query returns a single row, so this loop sets the totals once.
						// page keeps its previous values if that result is missing.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}

				}

				// Set after the page rows are read, whether or not the count result arrived, so 1
				// alone does not show that page was updated.
				uid = 1;
			}

		}catch (Exception ex) {
			// Catches Exception, so NumberFormatException from the page arguments lands here as
			// well as SQL errors. Rows already added stay in the caller's list.
			logger.error("ApartmentOwnershipCertificateModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through apartment sales contracts rather than certificates, each joined to its
	 * certificate when one exists, so contracts without a certificate also appear. rooms narrows
	 * the results by location, view and room type. obj narrows them by certificate fields and by a
	 * status in which 2 selects contracts without a certificate. Binding, paging and return values
	 * follow the other paged selectAll, but the counts are taken over contract rows.
	 */
	@Override
	public int selectAll(String company_id, String language_id, Rooms rooms, String location_id, ApartmentOwnershipCertificate obj, String page_size, String page_index, List<ApartmentOwnershipCertificate> listApartmentOwnershipCertificate,PagingInfo page) {

		// declare variable 
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{

			// Same paging window as the other paged search: page_index 2 with page_size 20 gives
			// Lower 20 and Upper 41, keeping stt 21 to 40.
			int Lower = ((Integer.parseInt(page_index) - 1)* Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size))+1) ;

			String condition = "";
			final ArrayList parameter = new ArrayList();

			//   basic_search
			if(rooms != null) {
				 
				//   search by location_id
				if (location_id != null  && !location_id.equals("") && !location_id.equals("-1")) {
					// Unlike the other paged search, the location filter applies only when a rooms
					// object is passed; with rooms null, location_id is ignored.
					String c1 =  " r.[location_id] in (select value from " + CommonService.getTableName(company_id, "integer_split_table") + "(?,','))   ";
					condition = condition + (parameter.size()> 0 ? " and " : "") + c1+ " \n ";
					parameter.add(location_id);
				}
				// view_id is compared exactly as given, and only when it is non-null and
				// non-empty.
				if (rooms.getViewId()!= null  && !rooms.getViewId().equals("")) {
					condition = condition + (parameter.size() > 0  ? " and r.view_id = ? \n " : " r.view_id = ? \n " );
					parameter.add(rooms.getViewId());
				}
				// The test is > -1, so room type 0 still filters; only negative values turn this
				// filter off.
				if (rooms.getRoomTypeId() > -1 ) {
					condition = condition + (parameter.size() > 0  ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n " );
					parameter.add(rooms.getRoomTypeId());
				}

			}

			// Clauses on c columns only match contracts that have a certificate, because a
			// contract without one has nulls there and comparisons with null fail. Any id, date or
			// text filter from obj therefore removes contracts without a certificate from the
			// results.
			if (obj != null) {

				//search by room_id
				if(obj.getRoomId()>0) {
					condition += parameter.size()>0?" and c.room_id = ? " : " c.room_id = ? ";
					parameter.add(obj.getRoomId());
				}
				//search by apartment_sales_contract_id
				if(obj.getApartmentSalesContractId()>0) {
					condition += parameter.size()>0?" and c.apartment_sales_contract_id = ? " : " c.apartment_sales_contract_id = ? ";
					parameter.add(obj.getApartmentSalesContractId());
				}
				//search by ownership_certificate_date
				if(obj.getOwnershipCertificateDate()!= null && !obj.getOwnershipCertificateDate().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_date >= ? " : " c.ownership_certificate_date >= ? ";
					parameter.add(obj.getOwnershipCertificateDate());
				}
				//search by ownership_certificate_date
				if(obj.getToDate()!= null && !obj.getToDate().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_date <= ? " : " c.ownership_certificate_date <= ? ";
					parameter.add(obj.getToDate() + " 23:59:59.998");
				}
				//search by ownership_certificate_by_id
				if(obj.getOwnershipCertificateById()>0) {
					condition += parameter.size()>0?" and c.ownership_certificate_by_id = ? " : " c.ownership_certificate_by_id = ? ";
					parameter.add(obj.getOwnershipCertificateById());
				}
				//search by ownership_certificate_by_name
				if(obj.getOwnershipCertificateByName()!= null && !obj.getOwnershipCertificateByName().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_by_name like ? " : " c.ownership_certificate_by_name like ? ";
					parameter.add("%" + obj.getOwnershipCertificateByName() + "%");
				}
				//search by ownership_certificate_position_id
				if(obj.getOwnershipCertificatePositionId()>0) {
					condition += parameter.size()>0?" and c.ownership_certificate_position_id = ? " : " c.ownership_certificate_position_id = ? ";
					parameter.add(obj.getOwnershipCertificatePositionId());
				}
				//search by company_name
				if(obj.getCompanyName()!= null && !obj.getCompanyName().equals("")) {
					condition += parameter.size()>0?" and c.company_name like ? " : " c.company_name like ? ";
					parameter.add("%" + obj.getCompanyName() + "%");
				}
				//search by company_address
				if(obj.getCompanyAddress()!= null && !obj.getCompanyAddress().equals("")) {
					condition += parameter.size()>0?" and c.company_address like ? " : " c.company_address like ? ";
					parameter.add("%" + obj.getCompanyAddress() + "%");
				}
				//search by company_phone
				if(obj.getCompanyPhone()!= null && !obj.getCompanyPhone().equals("")) {
					condition += parameter.size()>0?" and c.company_phone like ? " : " c.company_phone like ? ";
					parameter.add("%" + obj.getCompanyPhone() + "%");
				}
				//search by company_fax
				if(obj.getCompanyFax()!= null && !obj.getCompanyFax().equals("")) {
					condition += parameter.size()>0?" and c.company_fax like ? " : " c.company_fax like ? ";
					parameter.add("%" + obj.getCompanyFax() + "%");
				}
				//search by company_tax
				if(obj.getCompanyTax()!= null && !obj.getCompanyTax().equals("")) {
					condition += parameter.size()>0?" and c.company_tax like ? " : " c.company_tax like ? ";
					parameter.add("%" + obj.getCompanyTax() + "%");
				}
				//search by ownership_certificate_content
				if(obj.getOwnershipCertificateContent()!= null && !obj.getOwnershipCertificateContent().equals("")) {
					condition += parameter.size()>0?" and c.ownership_certificate_content like ? " : " c.ownership_certificate_content like ? ";
					parameter.add("%" + obj.getOwnershipCertificateContent() + "%");
				}
				//search by repair_content
				if(obj.getRepairContent()!= null && !obj.getRepairContent().equals("")) {
					condition += parameter.size()>0?" and c.repair_content like ? " : " c.repair_content like ? ";
					parameter.add("%" + obj.getRepairContent() + "%");
				}
				//search by remark
				if(obj.getRemark()!= null && !obj.getRemark().equals("")) {
					condition += parameter.size()>0?" and c.remark like ? " : " c.remark like ? ";
					parameter.add("%" + obj.getRemark() + "%");
				}
				//search by owner_receive_id
				if(obj.getOwnerReceiveId()>0) {
					condition += parameter.size()>0?" and c.owner_receive_id = ? " : " c.owner_receive_id = ? ";
					parameter.add(obj.getOwnerReceiveId());
				}
				//search by owner_receive_name
				if(obj.getOwnerReceiveName()!= null && !obj.getOwnerReceiveName().equals("")) {
					condition += parameter.size()>0?" and c.owner_receive_name like ? " : " c.owner_receive_name like ? ";
					parameter.add("%" + obj.getOwnerReceiveName() + "%");
				}
				//search by created_by_id
				if(obj.getCreatedById()>0) {
					condition += parameter.size()>0?" and c.created_by_id = ? " : " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				//search by created_by_name
				if(obj.getCreatedByName()!= null && !obj.getCreatedByName().equals("")) {
					condition += parameter.size()>0?" and c.created_by_name like ? " : " c.created_by_name like ? ";
					parameter.add("%" + obj.getCreatedByName() + "%");
				}
				
				// search by status = 2 // chưa lập
				if (obj.getStatus() == 2) {
					// Status 2 selects contracts with no matching certificate, detected by the
					// joined c.room_id being null. This clause adds no value to parameter, which
					// causes no prefix problem because it is the last clause appended.
					condition = condition + (parameter.size() > 0 ? " and  c.room_id is null \n " : " c.room_id is null \n ");
				}
				// search by status = 0 or status = 1 // đã lập
				else if(obj.getStatus()==0  ||  obj.getStatus()==1) {
					// Status 0 or 1 requires an existing certificate with that status. Any other
					// value, including -1, adds no status filter, so both contracts with and
					// without a certificate are returned.
					condition = condition + (parameter.size() > 0 ?  " and (not c.room_id is null and  c.status = ?) \n " : " (not c.room_id is null and c.status = ?) \n ");
					parameter.add(obj.getStatus());
				}
				
			}

			// get connection 
			connection = SQLConnFactory.getConnection(company_id);

			// prepare statement 
			cs = connection.prepareStatement(
							" SET NOCOUNT ON; "+
							" \n  select t.* \n "+
							"  from ( \n "+
							"      select \n "+
							"          ROW_NUMBER() OVER (ORDER BY apartment_ownership_certificate_id asc, cc.apartment_sales_contract_id asc, cc.room_id asc ) as stt, "+
							"         isnull(rm.master_name,'')  as room_name, \n "+
							"         r.room_type_id, \n "+
							"         isnull(rt.master_name,'') as room_type_name, \n "+
							"         cc.contract_no, \n "+
							"         cc.owner_representative, \n "+
							"         cc.owner_contact_address, \n "+
							"         cc.owner_phone, \n "+
							"         c.* \n "+
							"      from "+ CommonService.getTableName(company_id, "apartment_sales_contract") +"  as cc \n "+
							"     left join "+ CommonService.getTableName(company_id, "rooms") +" r on r.room_id = cc.room_id \n "+
							"    left join "+ CommonService.getTableName(company_id,"apartment_ownership_certificate") +"  as c  on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							"     left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rm on r.room_id = rm.master_id and rm.master_table = 'rooms' and rm.language_id = ? \n "+
							"     left join "+ CommonService.getTableName(company_id,"pms_master_multi_language") +" rt on r.room_type_id = rt.master_id and rt.master_table = 'room_types' and rt.language_id = ? \n "+
							"  "+ (condition.equals("") ? " " : "       where " + condition) + " \n "+
							"  ) as t \n "+
							"  where t.stt > " + String.valueOf(Lower) + " and t.stt < "+String.valueOf(Upper) + "; \n "+
							"  select \n "+
							"     ceiling(cast(count(cc.room_id) AS DECIMAL(18,2))/cast("+ page_size
							+ " AS DECIMAL(18,2))) as  total_pages, \n "+
							"     count(cc.room_id) as total_rows \n "+
							" from "+ CommonService.getTableName(company_id, "apartment_sales_contract") +" as cc \n "+
							" left join "+ CommonService.getTableName(company_id, "rooms") +" r on r.room_id = cc.room_id \n "+
							"left join "+ CommonService.getTableName(company_id, "apartment_ownership_certificate") +"  as c on cc.apartment_sales_contract_id = c.apartment_sales_contract_id and cc.room_id = c.room_id \n "+
							"  " + (condition.equals("") ? " " : " where " + condition) + " \n "

			); 
			// set value for cs
			int count = 1;
			// language of the joined room and room type names
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// Page numbering orders by certificate id, then contract id and room id. SQL Server
			// sorts NULL first in ascending order, so contracts without a certificate come first,
			// ordered among themselves by contract and room id.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			//count parameter
			for (int i = 0; i < parameter.size(); i++) {
				// The second copy of the condition values, for the count query. It counts
				// cc.room_id over the same contract, room and certificate joins, so total_rows
				// counts contract rows whose room id is not null.
				cs.setString(count++, parameter.get(i).toString());
			}

			// True when the first result is the page rows; otherwise the method returns -1.
			boolean kq = cs.execute();

			if (kq) {
				rs = cs.getResultSet();   
				
				//return result
				while (rs.next()) {
					ApartmentOwnershipCertificate apartmentownershipcertificate = new ApartmentOwnershipCertificate();
					apartmentownershipcertificate.setApartmentOwnershipCertificateId(rs.getLong("apartment_ownership_certificate_id"));
					// room_id and apartment_sales_contract_id are read from c.*, so for a contract
					// without a certificate they read as 0 even though the contract row exists.
					// contract_no and the owner fields come from cc and are filled either way.
					apartmentownershipcertificate.setRoomId(rs.getLong("room_id"));
					apartmentownershipcertificate.setRoomName(rs.getString("room_name"));
					apartmentownershipcertificate.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentownershipcertificate.setRoomTypeName(rs.getString("room_type_name"));
					apartmentownershipcertificate.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
					apartmentownershipcertificate.setContractNo(rs.getString("contract_no"));
					apartmentownershipcertificate.setOwnerRepresentative(rs.getString("owner_representative"));
					apartmentownershipcertificate.setOwnerContactAddress(rs.getString("owner_contact_address"));
					apartmentownershipcertificate.setOwnerPhone(rs.getString("owner_phone"));
					apartmentownershipcertificate.setOwnershipCertificateDate(rs.getString("ownership_certificate_date"));
					apartmentownershipcertificate.setOwnershipCertificateById(rs.getLong("ownership_certificate_by_id"));
					apartmentownershipcertificate.setOwnershipCertificateByName(rs.getString("ownership_certificate_by_name"));
					apartmentownershipcertificate.setOwnershipCertificatePositionId(rs.getLong("ownership_certificate_position_id"));
					apartmentownershipcertificate.setCompanyName(rs.getString("company_name"));
					apartmentownershipcertificate.setCompanyAddress(rs.getString("company_address"));
					apartmentownershipcertificate.setCompanyPhone(rs.getString("company_phone"));
					apartmentownershipcertificate.setCompanyFax(rs.getString("company_fax"));
					apartmentownershipcertificate.setCompanyTax(rs.getString("company_tax"));
					apartmentownershipcertificate.setOwnershipCertificateContent(rs.getString("ownership_certificate_content"));
					apartmentownershipcertificate.setRepairContent(rs.getString("repair_content"));
					apartmentownershipcertificate.setRemark(rs.getString("remark"));
					apartmentownershipcertificate.setOwnerReceiveId(rs.getLong("owner_receive_id"));
					apartmentownershipcertificate.setOwnerReceiveName(rs.getString("owner_receive_name"));
					apartmentownershipcertificate.setCreatedById(rs.getLong("created_by_id"));
					apartmentownershipcertificate.setCreatedByName(rs.getString("created_by_name"));			
					apartmentownershipcertificate.setCreatedDate(rs.getString("created_date"));			
					
					// status = 2 // chưa lập
					if (apartmentownershipcertificate.getRoomId() == 0) {
						// A room id of 0 means the left join found no certificate, because getLong
						// reads the null c.room_id as 0. Such rows get status 2, the same value
						// the status filter uses for them, instead of the 0 that getInt would
						// return for the null status.
						apartmentownershipcertificate.setStatus(2);
					} else {
						apartmentownershipcertificate.setStatus(rs.getInt("status"));
					}

					listApartmentOwnershipCertificate.add(apartmentownershipcertificate);
				}	

				// Moves to the count result. The totals use the same ceiling formula, so 41
				// contract rows at page_size 20 give 3 pages.
				kq = cs.getMoreResults();

				if (kq) {

					rs = cs.getResultSet();

					while (rs.next()) {						
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					} 
				}
				// Set once the page rows are read, even if the count result was not found.
				uid = 1; 
			}           

		}catch (Exception ex) {
			// All failures end here with -1, including bad page numbers and a null page object
			// when the totals are read. Rows already added stay in the caller's list.
			logger.error("ApartmentOwnershipCertificateModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
