/*
 * Implements OwnersModel against SQL Server tables chosen per company. Every data method opens a
 * connection from SQLConnFactory for its company_id, names tables through
 * CommonService.getTableName, runs one or more T-SQL batches through PreparedStatements, and
 * closes the result set, statement and connection in finally. The write methods upsert an owners
 * row keyed by identity number or phone and then link it to a room in owner_rooms, where
 * is_default marks the room's default owner; several of them also raise the room's room_status_id
 * to 1. The read methods fill a Rooms or Owners object or append JSON from JsonParserUtil to a
 * StringBuilder, and the paged searches also fill a PagingInfo. SQL failures are logged, not
 * thrown, so callers rely on the returned code: it starts at -1 and is replaced by an owner id, by
 * 1, or by -2 (the single-owner updateByID on a phone clash) as the steps complete.
 */
package com.mitanor.owner_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * No JDBC object is kept between calls, so the methods can be called in any order. Because table
 * names are built from company_id on every call, the same SQL text is used for every company's
 * tables.
 */
public class OwnersModelSQL implements OwnersModel {
	/**
	 * The shared instance, created on the first call to getInstance and null until then.
	 */
	private static OwnersModelSQL _instance = null;
	/**
	 * Guards creation of _instance, so threads that race on the first getInstance call still end
	 * up with a single object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * The logger is named after the runtime class. Every catch block logs the method name, the
	 * exception message and the stack trace here.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Returns the shared instance and creates it on first use. The outer null check skips the lock
	 * once the object exists. The inner check, made while holding createLock_, stops a thread that
	 * waited on the lock from replacing the object the first thread just built. The unlock in
	 * finally releases the lock even if the constructor throws.
	 */
	public static OwnersModelSQL getInstance()
			throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new OwnersModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Upserts an active owner keyed on identity_number and returns that owner's owner_id, or -1
	 * when the batch fails or returns no row. The Owners argument is only read: it does not
	 * receive the id, and created_date is inserted as it already stands on the object. The update
	 * branch leaves email, birthday, state, city, zip, sex, country, code, identity type, image
	 * path, status and property_date untouched.
	 */
	@Override
	public long getOwnersByIdentityNumbers(String company_id, Owners owners){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the batch returns a row; a caught SQLException also leaves it at -1.
		long uid = -1;
		try {
			// company_id picks the connection here, and it also picks each table name through
			// CommonService.getTableName.
			connection = SQLConnFactory.getConnection(company_id);
			// Keyed on identity_number. If an active owner has it, the listed fields are
			// overwritten and an owner_id with that number is selected. Otherwise a new active
			// owner is inserted and SCOPE_IDENTITY() returns its id. The existence check, the
			// update and the select all match only active owners with that
			// identity_number. SET NOCOUNT ON keeps the update or insert row counts from arriving
			// ahead of the selected id, so executeQuery gets the id's result set.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; "
					+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where identity_number = ? and status = 1)) "
					+ " begin "
					+ " update "+CommonService.getTableName(company_id, "owners")+" "
					+ " set  "
					+ " [owner_name] = ? "
					+ " ,[area_code] = ? "
					+ " ,[nationality_id] = ? "
					+ " ,[phone] = ? "
					+ " ,[address] = ? "
					+ " ,[identity_number] = ? "
					+ " ,[identify_created] = ? "
					+ " ,[identify_place] = ? "
					+ " ,[address_contact] = ? "
					+ " ,[tax_code] = ? "
					+ " where identity_number = ? and status = 1 ; "
					+ " select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where identity_number = ? and status = 1 "
					+ " end "
					+ " else "
					+ " begin "
					+ " insert into "+CommonService.getTableName(company_id, "owners")+"( "
					+ " [owner_name] "
					+ " ,[area_code] "
					+ " ,[nationality_id] "
					+ " ,[phone] "
					+ " ,[address] "
					+ " ,[email] "
					+ " ,[birthday] "
					+ " ,[state] "
					+ " ,[city] "
					+ " ,[zip] "
					+ " ,[sex] "
					+ " ,[created_date] "
					+ " ,[country_id] "
					+ " ,[code] "
					+ " ,[identity_type] "
					+ " ,[identity_number] "
					+ " ,[identity_image_path] "
					+ " ,[identify_created] "
					+ " ,[identify_place] "
					+ " ,[address_contact] "
					+ " ,[tax_code] "
					+ " ,[status] "
					+ " ,[property_date] )"
					+ "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result; "
					+ " end ");
			// Placeholders are numbered in text order across the whole batch. Both branches must
			// therefore be bound, even though SQL Server runs only one of them. Index 1 is the
			// existence check, 2 to 11 are the SET values, 12 and 13 are the update and select
			// filters, and 14 to 36 are the 23 insert values. Adding a column to either branch
			// shifts every later index.
			int count = 1;
			// Index 1 is the identity number tested by the existence check.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));			
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			// Indexes 12 and 13 repeat the identity number for the update's WHERE and the trailing
			// select. Because they equal index 1, the id that comes back belongs to a row the
			// update just changed.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			
			// The insert branch starts at index 14. The values follow the INSERT column list from
			// owner_name through property_date, and the identity number is bound again at its own
			// column.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			// sex here and identity_type below are bound directly as ints. Every string value goes
			// through UtilityConvert.ConvertString before binding.
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
			cs.setInt(count++,owners.getIdentityType());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			// status is fixed at 1, so a newly inserted owner is active and is found by the status
			// = 1 checks of later calls with the same identity number.
			cs.setInt(count++,1);
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			// SCOPE_IDENTITY() comes back as a decimal with no fraction; getLong below reads it as
			// the whole id, just like the owner_id of the update branch.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.getOwnersByIdentityNumbers : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Upserts an active owner keyed on phone and returns its owner_id, or -1. When cm names one of
	 * three contract actions, it then runs a second batch on the same connection that links the
	 * owner to room_id in owner_rooms. The second batch's result is not read. A SQLException there
	 * is logged, but the owner id already read is still returned. The update branch changes only
	 * the name, address, contact address, company name, tax code, fax and owner_type.
	 */
	@Override
	public long getOwnersByPhoneNumbers(String company_id, Owners owners,String room_id,String cm){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Holds the owner id once the first batch returns a row. Nothing after that point changes
		// it.
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Index 1 is the phone in the existence check. Indexes 2 to 8 are the SET values, 9
			// and 10 are the phone filters of the update and the select, and 11 to 37 are the 27
			// insert values: the 23 base columns, then company name, tax code, fax and owner_type.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; \n "
					+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? and status = 1 )) \n "
					+ " begin \n "
					+ " update "+CommonService.getTableName(company_id, "owners")+" \n "
					+ " set \n "
					+ " [owner_name] = ? \n "
					+ " ,[address] = ? \n "
					+ " ,[address_contact] = ? \n "
					+ " ,company_name = ? \n "
					+ " ,company_tax_code = ? \n "
					+ " ,company_fax = ? \n "
					+ " ,owner_type = ? \n "
					+ " where phone = ? and status = 1 ; \n "
					+ " select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? and status = 1 \n "
					+ " end \n "
					+ " else \n "
					+ " begin \n "
					+ " insert into "+CommonService.getTableName(company_id, "owners")+"( \n "
					+ " [owner_name] \n "
					+ " ,[area_code] \n "
					+ " ,[nationality_id] \n "
					+ " ,[phone] \n "
					+ " ,[address] \n "
					+ " ,[email] \n "
					+ " ,[birthday] \n "
					+ " ,[state] \n "
					+ " ,[city] \n "
					+ " ,[zip] \n "
					+ " ,[sex] \n "
					+ " ,[created_date] \n "
					+ " ,[country_id] \n "
					+ " ,[code] \n "
					+ " ,[identity_type] \n "
					+ " ,[identity_number] \n "
					+ " ,[identity_image_path] \n "
					+ " ,[identify_created] \n "
					+ " ,[identify_place] \n "
					+ " ,[address_contact] \n "
					+ " ,[tax_code] \n "
					+ " ,[status] \n "
					+ " ,[property_date] \n "
					+ " ,company_name \n "
					+ " ,company_tax_code \n "
					+ " ,company_fax \n "
					+ " ,owner_type \n"
					+ " ) \n "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
					+ " SELECT SCOPE_IDENTITY() as result; \n "
					+ " end \n ");
			int count = 1;
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));		
			// owner_type is bound as text for the update here, while the insert binds it as an int
			// through UtilityConvert.ConvertInteger at the last index.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getOwnerType()));	
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			
			// The insert values start at index 11, in the same base-column order that
			// getOwnersByIdentityNumbers uses. The company columns and owner_type follow.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
			cs.setInt(count++,owners.getIdentityType());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			// New owners are inserted with status 1, which matches the status = 1 filter of the
			// phone check, so a repeated call finds them.
			cs.setInt(count++,1);
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// The room link runs only for a positive owner id and when both room_id and cm are
				// non-empty. Otherwise the method returns right after the upsert.
				if(uid > 0 && room_id != null && !room_id.equals("") && cm != null && !cm.equals("")){
					String sql = "";
					List<Object> sqlParams = new ArrayList<Object>();
					// cm selects the link batch, and any other value leaves sql empty. Each case
					// leaves this owner's link to room_id with is_default = 1, creating the link
					// if it is missing, and sets 0 on every other link of that room. Example: room
					// 40 is linked to owner 3 (default) and owner 8. Calling with owner 8 finds
					// the existing link, sets owner 8 to 1 and owner 3 to 0.
					switch (cm){
						// This is the only case that also sets the room's room_status_id to 1,
						// whatever its previous value, before fixing the links.
						case "add_apartmet_sales_contract" :
							sql = "  SET NOCOUNT ON; \n "
							+" update " + CommonService.getTableName(company_id,"rooms")+" set room_status_id = 1 where room_id = ? \n "
							+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where room_id = ? and owner_id = ?  )) \n "
							+" begin \n "
							+"     update  "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ? \n "
							+"     insert into "+CommonService.getTableName(company_id, "owner_rooms")+"([owner_id],[room_id],[is_default]) values (?,?,1)  \n "
							+" end  else \n "
							+" begin \n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 1 where room_id = ? and owner_id = ? \n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ? and owner_id <> ? ;\n"
							+" end \n "
							+" select 1 as result; \n ";
							// Ten values in placeholder order: the room for the status update;
							// room and owner for the existence check; the room for clearing
							// defaults; owner and room for the insert; then the room and owner
							// pairs of the two else-branch updates. uid is autoboxed to Long.
							Collections.addAll(sqlParams, room_id, room_id, uid, room_id, uid, room_id, room_id, uid, room_id, uid);
							break;
						// Same link logic as the case above, without touching the room's status.
						// It needs nine values because the leading room placeholder is gone.
						case "add_apartment_sales_contract_appendix" :
							sql = "  SET NOCOUNT ON; \n "
							+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where room_id = ? and owner_id = ?  )) \n "
							+" begin \n "
							+"     update  "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ? \n "
							+"     insert into "+CommonService.getTableName(company_id, "owner_rooms")+"([owner_id],[room_id],[is_default]) values (?,?,1)  \n "
							+" end  else \n "
							+" begin \n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 1 where room_id = ? and owner_id = ? \n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ? and owner_id <> ? ;\n"
							+" end \n "
							+" select 1 as result; \n ";
							Collections.addAll(sqlParams, room_id, uid, room_id, uid, room_id, room_id, uid, room_id, uid);
							break;
						// Same outcome as the appendix case, but the existence test is written
						// positively. The branch order, and with it the value order, changes: room
						// and owner for the check, the two update pairs, then the room for
						// clearing defaults, and owner and room for the insert.
						case "update_apartment_sales_contract_appendix":
							sql = "  SET NOCOUNT ON; \n "
							+" if(exists(select owner_id from "+CommonService.getTableName(company_id, "owner_rooms")+" where room_id = ? and owner_id = ?)) \n "
							+" begin\n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 1 where room_id = ? and owner_id = ? ;\n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ? and owner_id <> ? ;\n "
							+" end\n "
							+" else \n "
							+" begin\n "
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where room_id = ?;  \n "
							+"     insert into "+CommonService.getTableName(company_id, "owner_rooms")+"(owner_id,room_id,is_default) values(?,?,1);\n "
							+" end \n "
							+" select 1 as result; \n ";
							Collections.addAll(sqlParams, room_id, uid, room_id, uid, room_id, uid, room_id, uid, room_id);
							break;
					}
					// sql is non-empty only when cm matched one of the cases above.
					if(sql != null && !sql.equals("")){
						// The upsert's statement and result set are closed before cs is reused for
						// the link batch on the same connection.
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(sql);
						for(int i = 0; i < sqlParams.size(); i++){
							// setObject lets the list mix the String room ids with the boxed long
							// owner id, and each value is bound with its own JDBC type.
							cs.setObject(i + 1, sqlParams.get(i));
						}
						// The select 1 of the link batch is read by nobody. The method's result
						// stays the owner id.
						rs=cs.executeQuery();
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.getOwnersByPhoneNumbers : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Creates or refreshes an owner keyed on phone, raises the room's status, then links the owner
	 * to room_id with the is_default carried by owners. It returns the owner id and also stores it
	 * on owners. It returns -1 on a SQLException in the upsert, when no id comes back, or when the
	 * link batch's first value is not 1. A SQLException in the link batch is logged, but the owner
	 * id is still returned. The phone match ignores status, so an inactive owner with the same
	 * phone is updated in place, status included.
	 */
	@Override
	public long insert(String company_id, String room_id, Owners owners) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			
			// An ownerType of 0 is resolved before binding: a non-empty company name gives 2,
			// anything else gives 1. Example: a name with companyName "" gives 1. A non-zero type
			// is kept as given.
			if(owners.getOwnerType() == 0){
				if(owners.getCompanyName() != null && !owners.getCompanyName().equals("")){
					owners.setOwnerType(2);		//Company
				}
				else{
					owners.setOwnerType(1);		//Individual
				}
			}
			// created_date comes from CommonService.getCurrentDate and is written onto owners. The
			// update branch has no created_date, so only a newly inserted row receives it.
			String current_date= CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			owners.setCreatedDate(current_date);
			// Index 1 is the phone check. Indexes 2 to 33 are the 32 SET values, 34 and 35 are the
			// phone filters, 36 to 69 are the 34 insert values, and 70 is the room_id of the
			// trailing rooms update, which runs after either branch. Phone is the key used in the
			// WHERE, so the update branch never changes it.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; "
					+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? )) "
					+ " begin "
					+ " update "+CommonService.getTableName(company_id, "owners")+" "
					+ " set  "
					+ " [owner_name] = ? "
					+ " ,[area_code] = ? "
					+ " ,[nationality_id] = ? "
					+ " ,[address] = ? "
					+ " ,[email] = ? "
					+ " ,[birthday] = ? "
					+ " ,[state] = ? "
					+ " ,[city] = ? "
					+ " ,[zip] = ? "
					+ " ,[sex] = ? "
					+ " ,[country_id] = ? "
					+ " ,[code] = ? "
					+ " ,[identity_type] = ? "
					+ " ,[identity_number] = ? "
					+ " ,[identity_image_path] = ? "
					+ " ,[identify_created] = ? "
					+ " ,[identify_place] = ? "
					+ " ,[address_contact] = ? "
					+ " ,[tax_code] = ? "
					+ " ,[status] = ? "
					+ " ,[property_date] = ? "
					+ " ,[company_name] = ? "
					+ " ,[company_address] = ? "
					+ " ,[company_vat_address] = ? "
					+ " ,[company_zip_code] = ? "
					+ " ,[company_tax_code] = ? "
					+ " ,[company_area_code] = ? "
					+ " ,[company_cell_phone] = ? "
					+ " ,[company_phone] = ? "
					+ " ,[company_fax] = ? "
					+ " ,[company_website] = ? "
					+ " ,owner_type = ? "
					+ " where phone = ? ; "
					+ " select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? "
					+ " end "
					+ " else "
					+ " begin "
					+ " insert into "+CommonService.getTableName(company_id, "owners")+"( "
					+ " [owner_name] "
					+ " ,[area_code] "
					+ " ,[nationality_id] "
					+ "  "
					+ " ,[phone] "
					+ " ,[address] "
					+ " ,[email] "
					+ " ,[birthday] "
					+ " ,[state] "
					+ " ,[city] "
					+ " ,[zip] "
					+ " ,[sex] "
					+ " ,[created_date] "
					+ " ,[country_id] "
					+ " ,[code] "
					+ " ,[identity_type] "
					+ " ,[identity_number] "
					+ " ,[identity_image_path] "
					+ " ,[identify_created] "
					+ " ,[identify_place] "
					+ " ,[address_contact] "
					+ " ,[tax_code] "
					+ " ,[status] "
					+ " ,[property_date] "
					+ " ,[company_name]  "
					+ "  ,[company_address]  "
					+ "  ,[company_vat_address]  "
					+ "  ,[company_zip_code]  "
					+ "  ,[company_tax_code]  "
					+ "  ,[company_area_code] "
					+ " ,[company_cell_phone] "
					+ " ,[company_phone]  "
					+ "  ,[company_fax]  "
					+ "  ,[company_website] "
					+ " ,[owner_type] "
					+ " ) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result; "
					+ " end "
					+ " update "+CommonService.getTableName(company_id, "rooms")+" set room_status_id = 1 where room_id = ? and room_status_id <= 0  ");
			int count = 1;
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
		
			cs.setInt(count++,owners.getIdentityType());
			
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			// status is taken from owners through ConvertInteger. This differs from
			// getOwnersByPhoneNumbers, which always inserts 1, and here it can also overwrite an
			// existing owner's status.
			cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
			// Index 34 is the update's WHERE phone. Index 35 is the select that returns the
			// matched owner's id.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			
			// Insert values start at index 36 in INSERT column order. created_date, which is
			// absent from the update, is bound among them.
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));	
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
			cs.setInt(count++,owners.getIdentityType());			
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
			// Index 70 belongs to the rooms update, which sets room_status_id to 1 only while it
			// is 0 or lower: 0 or -1 become 1, and 3 stays 3. It runs after the id select and
			// yields no result set, so the id is still the first result.
			cs.setString(count++, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// The id is stored on owners because the link batch below binds
				// owners.getOwnerId(), not uid.
				owners.setOwnerId(uid);
				if(uid > 0){
					// Makes sure the link (owner, room) exists with is_default taken from owners,
					// inserting it or updating it. If that value is 1, it then clears is_default
					// on the room's other owners. Example: room 12 is linked to owner 4 (default
					// 1) and owner 9. Linking owner 9 with isDefault 1 sets 9 to 1 and 4 to 0.
					// Linking owner 9 with isDefault 0 sets only 9 to 0, and owner 4 stays the
					// default.
					cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
							+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where owner_id = ? and room_id = ? )) \n"
							+" begin \n"
							+" insert into "+CommonService.getTableName(company_id, "owner_rooms")+"( \n"
							+" [owner_id] \n"
							+" ,[room_id] \n"
							+" ,[is_default]) \n"
							+" values (?,?,?); \n"
							+" end \n"
							+" else \n"
							+" begin \n"
							+" update "+CommonService.getTableName(company_id, "owner_rooms")+" \n"
							+" set is_default = ? \n"
							+" where owner_id = ? and room_id = ? \n"
							+" end \n"
							+" if( ? = 1) \n"
							+" begin \n"
							+" update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where owner_id <> ? and room_id = ? \n"
							+" end \n"
							+" SELECT 1 as result; \n ");
					// Eleven values in placeholder order: owner and room for the check; owner,
					// room and is_default for the insert; is_default, owner and room for the
					// update; is_default for the if test; then owner and room for clearing the
					// others.
					count = 1;
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setInt(count++, owners.getIsDefault());
					cs.setInt(count++, owners.getIsDefault());
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setInt(count++, owners.getIsDefault());
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					rs = cs.executeQuery();
					int value = -1;
					if(rs.next()){
						value = rs.getInt(1);
						// Any first value other than 1 turns the return into -1, even though the
						// owner row has already been written.
						if(value != 1){
							uid = -1;
						}
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Works like insert, except that an owner found by phone is returned as it is with no update.
	 * The caller's field values are written only when a new owner is inserted. The room status
	 * update and the owner_rooms link are applied in both cases, and the return rules are the same
	 * as for insert.
	 */
	@Override
	public long register(String company_id, String room_id, Owners owners){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// Same owner-type default as insert: 0 becomes 2 when a company name is present,
			// otherwise 1.
			if(owners.getOwnerType() == 0){
				if(owners.getCompanyName() != null && !owners.getCompanyName().equals("")){
					owners.setOwnerType(2);		//Company
				}
				else{
					owners.setOwnerType(1);		//Individual
				}
			}
			String current_date=CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			owners.setCreatedDate(current_date);
			// Indexes 1 and 2 are the phone in the check and in the select. Indexes 3 to 36 are
			// the 34 insert values, and 37 is the room_id of the rooms update that follows the IF.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; \n"
					+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? )) \n"
					+ " begin \n"
					+ " 	select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? \n"
					+ " end \n"
					+ " else \n"
					+ " begin \n"
					+ "		insert into "+CommonService.getTableName(company_id, "owners")+"( \n"
					+ "		[owner_name] \n"
					+ "	    ,[area_code] \n"
					+ "	    ,[nationality_id] \n"
					+ "	    ,[phone] \n"
					+ "	    ,[address] \n"
					+ "	    ,[email] \n"
					+ "	    ,[birthday] \n"
					+ "	    ,[state] \n"
					+ "	    ,[city] \n"
					+ "	    ,[zip] \n"
					+ "	    ,[sex] \n"
					+ "	    ,[created_date] \n"
					+ "	    ,[country_id] \n"
					+ "	    ,[code] \n"
					+ "	    ,[identity_type] \n"
					+ "	    ,[identity_number] \n"
					+ "	    ,[identity_image_path] \n"
					+ "	    ,[identify_created] \n"
					+ "	    ,[identify_place] \n"
					+ "	    ,[address_contact] \n"
					+ "	    ,[tax_code] \n"
					+ "	    ,[status] \n"
					+ "	    ,[property_date] \n"
					+ "	    ,[company_name]   \n"
					+ "         ,[company_address]   \n"
					+ "         ,[company_vat_address]   \n"
					+ "         ,[company_zip_code]   \n"
					+ "         ,[company_tax_code]   \n"
					+ "         ,[company_area_code]  \n"
					+ "	    ,[company_cell_phone] \n"
					+ "	    ,[company_phone]   \n"
					+ "         ,[company_fax]   \n"
					+ "         ,[company_website]  \n"
					+ "	    ,[owner_type] " 
					+ " ) \n "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n"
					+ "		SELECT SCOPE_IDENTITY() as result; \n"
					+ " end \n"
					+ " update "+CommonService.getTableName(company_id, "rooms")+" set room_status_id = 1 where room_id = ? and room_status_id <= 0 \n ");
			int count = 1;
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
			
			cs.setInt(count++,owners.getIdentityType());
			
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
			// Index 37 is bound whichever branch runs, because the rooms update sits outside the
			// IF and raises a status of 0 or below to 1.
			cs.setString(count++, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				owners.setOwnerId(uid);
				if(uid > 0){
					// Same link batch and the same eleven-value binding as insert. The is_default
					// from owners decides whether the room's other owners lose their default flag.
					cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
							+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where owner_id = ? and room_id = ? )) \n"
							+" begin \n"
							+"     insert into "+CommonService.getTableName(company_id, "owner_rooms")+"( \n"
							+"     [owner_id] \n"
							+"     ,[room_id] \n"
							+"     ,[is_default]) \n"
							+"     values (?,?,?); \n"
							+" end \n"
							+" else \n"
							+" begin \n"
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" \n"
							+"     set is_default = ? \n"
							+"     where owner_id = ? and room_id = ? \n"
							+" end \n"
							+" if( ? = 1) \n"
							+" begin \n"
							+"     update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 "
							+" where owner_id <> ? and room_id = ? \n"
							+" end \n"
							+" SELECT 1 as result; \n ");
					count = 1;
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setInt(count++, owners.getIsDefault());
					cs.setInt(count++, owners.getIsDefault());
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					cs.setInt(count++, owners.getIsDefault());
					cs.setLong(count++, owners.getOwnerId());
					cs.setString(count++, room_id);
					rs = cs.executeQuery();
					int value = -1;
					if(rs.next()){
						value = rs.getInt(1);
						if(value != 1){
							uid = -1;
						}
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.register : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Updates every field, phone included, of the owner whose id is owners.getOwnerId(), unless
	 * another active owner already uses the new phone. It returns 1 on success, -2 on a phone
	 * clash, and -1 on a SQLException before the first result or when the link's first value is
	 * not 1. Example: owner 5 taking phone 555, which active owner 9 holds, gives -2 and writes
	 * nothing. If owner 9 is inactive, the update goes ahead.
	 */
	@Override
	public long updateByID(String company_id, String room_id, Owners owners){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Index 1 is the phone and index 2 the owner_id for the clash check. Indexes 3 to 35
			// are the 33 SET values, with phone second. Index 36 is owner_id for the WHERE and 37
			// is room_id. The rooms update and select 1 sit inside the begin block, so a clash
			// changes neither the owner nor the room.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; "
					+ " if(not exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? and owner_id <> ? and status = 1)) "
					+ " begin "
					+ " update "+CommonService.getTableName(company_id, "owners")+" "
					+ " set  "
					+ " [owner_name] = ? "
					+ " ,[phone] = ? "
					+ " ,[area_code] = ? "
					+ " ,[nationality_id] = ? "
					+ " ,[address] = ? "
					+ " ,[email] = ? "
					+ " ,[birthday] = ? "
					+ " ,[state] = ? "
					+ " ,[city] = ? "
					+ " ,[zip] = ? "
					+ " ,[sex] = ? "
					+ " ,[country_id] = ? "
					+ " ,[code] = ? "
					+ " ,[identity_type] = ? "
					+ " ,[identity_number] = ? "
					+ " ,[identity_image_path] = ? "
					+ " ,[identify_created] = ? "
					+ " ,[identify_place] = ? "
					+ " ,[address_contact] = ? "
					+ " ,[tax_code] = ? "
					+ " ,[status] = ? "
					+ " ,[property_date] = ? "
					+ " ,[company_name] = ? "
					+ " ,[company_address] = ? "
					+ " ,[company_vat_address] = ? "
					+ " ,[company_zip_code] = ? "
					+ " ,[company_tax_code] = ? "
					+ " ,[company_area_code] = ? "
					+ " ,[company_cell_phone] = ? "
					+ " ,[company_phone] = ? "
					+ " ,[company_fax] = ? "
					+ " ,[company_website] = ? "
					+ " ,[owner_type] = ? "
					+ " where owner_id = ? ; "
					+ " update "+CommonService.getTableName(company_id, "rooms")+" set room_status_id = 1 where room_id = ? and room_status_id <= 0 "
					+ " select 1 as result ; "
					+ " end "
					+ " else select -2 as result ; ");
			// created_date is not in the SET list, so an owner keeps its original creation date.
			int count = 1;
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
			cs.setLong(count++, owners.getOwnerId());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));	
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));	
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
			cs.setInt(count++, owners.getSex());
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
			
			cs.setInt(count++,owners.getIdentityType());
			
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
			cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));		
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
			cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
			cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
			cs.setLong(count++, owners.getOwnerId());
			cs.setString(count++, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// The value is 1 after an update and -2 after a clash. Only a positive value leads
				// to the link step, so -2 is returned unchanged.
				uid = rs.getLong(1);
				if(uid > 0){
					if(uid > 0){
						// The link binds owners.getOwnerId(), because uid here holds the batch
						// status 1, not an owner id.
						cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
								+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where owner_id = ? and room_id = ? )) \n"
								+" begin \n"
								+" insert into "+CommonService.getTableName(company_id, "owner_rooms")+"( \n"
								+" [owner_id] \n"
								+" ,[room_id] \n"
								+" ,[is_default]) \n"
								+" values (?,?,?); \n"
								+" end \n"
								+" else \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" \n"
								+" set is_default = ? \n"
								+" where owner_id = ? and room_id = ? \n"
								+" end \n"
								+" if( ? = 1) \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where owner_id <> ? and room_id = ? \n"
								+" end \n"
								+" SELECT 1 as result; \n ");
						count = 1;
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						rs = cs.executeQuery();
						int value = -1;
						if(rs.next()){
							value = rs.getInt(1);
							if(value != 1){
								uid = -1;
							}
						}
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.updateByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Upserts each element of list_owner by phone on one connection, links each to room_id, and
	 * stores each resulting id back on its element. Per-owner results only change the local uid,
	 * which is replaced by 1 after the loop. If a SQLException stops the loop, the return is
	 * whatever uid held at that moment: the last owner id read or -1. This method calls neither
	 * commit nor rollback. An empty list returns 1 without touching the room.
	 */
	@Override
	public int insert(String company_id, String room_id, List<Owners> list_owner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// One timestamp is used for the whole call, so all owners inserted here share the same
			// created_date.
			String current_date=CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
		
			for(int i = 0;i < list_owner.size();i++){
				Owners owners = list_owner.get(i);
				owners.setCreatedDate(current_date);
				// The previous iteration's result set and statement are closed before the
				// variables are reused for the next owner.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// Unlike the single insert, this update branch sets only the 21 personal fields:
				// no company fields and no owner_type. owner_type is also bound as given, with no
				// default for 0. The trailing rooms update matches room_status_id = 0 exactly.
				// Binding: 1 is the phone check, 2 to 22 the SET values, 23 and 24 the phone
				// filters, 25 to 58 the insert values, 59 the room_id.
				cs = connection.prepareStatement(""
						+ "SET NOCOUNT ON; \n"
						+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? )) \n"
						+ " begin \n"
						+ " update "+CommonService.getTableName(company_id, "owners")+" \n "
						+ " set \n "
						+ " [owner_name] = ? \n "
						+ " ,[area_code] = ? \n "
						+ " ,[nationality_id] = ? \n "
						+ " ,[address] = ? \n "
						+ " ,[email] = ? \n "
						+ " ,[birthday] = ? \n "
						+ " ,[state] = ? \n "
						+ " ,[city] = ? \n "
						+ " ,[zip] = ? \n "
						+ " ,[sex] = ? \n "
						+ " ,[country_id] = ? \n "
						+ " ,[code] = ? \n "
						+ " ,[identity_type] = ? \n "
						+ " ,[identity_number] = ? \n "
						+ " ,[identity_image_path] = ? \n "
						+ " ,[identify_created] = ? \n "
						+ " ,[identify_place] = ? \n "
						+ " ,[address_contact] = ? \n "
						+ " ,[tax_code] = ? \n "
						+ " ,[status] = ? \n "
						+ " ,[property_date] = ? \n "
						+ " where phone = ? ; \n "
						+ " select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? \n "
						+ " end \n "
						+ " else \n "
						+ " begin \n "
						+ " insert into "+CommonService.getTableName(company_id, "owners")+"( \n "
						+ " [owner_name] \n "
						+ " ,[area_code] \n "
						+ " ,[nationality_id] \n "
						+ "  \n "
						+ " ,[phone] \n "
						+ " ,[address] \n "
						+ " ,[email] \n "
						+ " ,[birthday] \n "
						+ " ,[state] \n "
						+ " ,[city] \n "
						+ " ,[zip] \n "
						+ " ,[sex] \n "
						+ " ,[created_date] \n "
						+ " ,[country_id] \n "
						+ " ,[code] \n "
						+ " ,[identity_type] \n "
						+ " ,[identity_number] \n "
						+ " ,[identity_image_path] \n "
						+ " ,[identify_created] \n "
						+ " ,[identify_place] \n "
						+ " ,[address_contact] \n "
						+ " ,[tax_code] \n "
						+ " ,[status] \n "
						+ " ,[property_date] \n "
						+ " ,[company_name]  \n"
						+ "	  ,[company_address]  \n"
						+ "	  ,[company_vat_address]  \n"
						+ "	  ,[company_zip_code]  \n"
						+ "	  ,[company_tax_code]  \n"
						+ "	  ,[company_area_code] \n "
						+ " ,[company_cell_phone] \n "
						+ " ,[company_phone]  \n"
						+ "	  ,[company_fax]  \n"
						+ "	  ,[company_website] \n "
						+ " ,[owner_type] "
						+ " ) \n "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
						+ " SELECT SCOPE_IDENTITY() as result; \n "
						+ " end \n "
						+ " update "+CommonService.getTableName(company_id, "rooms")+" set room_status_id = 1 where room_id = ? and room_status_id = 0 ");
				int count = 1;
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));		
				cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
				cs.setInt(count++, owners.getSex());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
				cs.setInt(count++,owners.getIdentityType());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
				cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				
				cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
				cs.setInt(count++, owners.getSex());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
				cs.setInt(count++,owners.getIdentityType());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
				cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
				cs.setString(count++, room_id);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
					// list_owner.get(i) is the same object as owners, so the link batch below
					// reads the id just stored.
					list_owner.get(i).setOwnerId(uid);
					if(uid > 0){
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
								+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where owner_id = ? and room_id = ? )) \n"
								+" begin \n"
								+" insert into "+CommonService.getTableName(company_id, "owner_rooms")+"( \n"
								+" [owner_id] \n"
								+" ,[room_id] \n"
								+" ,[is_default]) \n"
								+" values (?,?,?); \n"
								+" end \n"
								+" else \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" \n"
								+" set is_default = ? \n"
								+" where owner_id = ? and room_id = ? \n"
								+" end \n"
								+" if( ? = 1) \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where owner_id <> ? and room_id = ? \n"
								+" end \n"
								+" SELECT 1 as result; \n ");
						count = 1;
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						rs = cs.executeQuery();
						int value = -1;
						if(rs.next()){
							value = rs.getInt(1);
							if(value != 1){
								uid = -1;
							}
						}
					}
				}
			}
			// Reaching this line means the loop ended without a SQLException. The 1 replaces any
			// per-owner id or -1 left in uid.
			uid = 1;
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces the owners of room_id inside one transaction. It deletes every owner_rooms link of
	 * the room, upserts each owner by phone, relinks each with its is_default, and sets the room's
	 * room_status_id to 1. Returns 1 after commit. A SQLException rolls everything back, the
	 * delete included, and the return is uid's last value: the last owner id read, or -1. Owners
	 * dropped from the list keep their owners row and only lose the link.
	 */
	@Override
	public int updateByID(String company_id, String room_id, List<Owners> list_owner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the delete, the upserts, the links and the room update are
			// committed or rolled back together. finally calls safeAutoCommit before the
			// connection is closed.
			connection.setAutoCommit(false);
			// Because the links are deleted first, each link batch below takes its insert branch
			// unless two entries resolve to the same owner, as with the same phone twice. If
			// several owners carry is_default 1, the last one processed keeps it: after A(1) then
			// B(1), A is 0 and B is 1.
			cs = connection.prepareStatement("delete " + CommonService.getTableName(company_id, "owner_rooms") + " where room_id = ? ");
			cs.setString(1, room_id);
			cs.execute();
			for(int i =0; i<list_owner.size(); i++){
				Owners owners = list_owner.get(i);
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// Binding: 1 is the phone check, 2 to 33 the 32 SET values including the company
				// fields and owner_type, 34 and 35 the phone filters, 36 to 69 the insert values.
				// This batch has no rooms update; the room is updated once after the loop.
				cs = connection.prepareStatement(""
						+ "SET NOCOUNT ON; \n"
						+ " if(exists(select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? )) \n"
						+ " begin \n"
						+ " update "+CommonService.getTableName(company_id, "owners")+" \n "
						+ " set \n "
						+ " [owner_name] = ? \n "
						+ " ,[area_code] = ? \n "
						+ " ,[nationality_id] = ? \n "
						+ " ,[address] = ? \n "
						+ " ,[email] = ? \n "
						+ " ,[birthday] = ? \n "
						+ " ,[state] = ? \n "
						+ " ,[city] = ? \n "
						+ " ,[zip] = ? \n "
						+ " ,[sex] = ? \n "
						+ " ,[country_id] = ? \n "
						+ " ,[code] = ? \n "
						+ " ,[identity_type] = ? \n "
						+ " ,[identity_number] = ? \n "
						+ " ,[identity_image_path] = ? \n "
						+ " ,[identify_created] = ? \n "
						+ " ,[identify_place] = ? \n "
						+ " ,[address_contact] = ? \n "
						+ " ,[tax_code] = ? \n "
						+ " ,[status] = ? \n "
						+ " ,[property_date] = ? \n "
						+ " ,[company_name] = ? \n "
						+ " ,[company_address] = ? \n "
						+ " ,[company_vat_address] = ? \n "
						+ " ,[company_zip_code] = ? \n "
						+ " ,[company_tax_code] = ? \n "
						+ " ,[company_area_code] = ? \n "
						+ " ,[company_cell_phone] = ? \n "
						+ " ,[company_phone] = ? \n "
						+ " ,[company_fax] = ? \n "
						+ " ,[company_website] = ? \n "
						+ " ,owner_type = ? \n "
						+ " where phone = ? ; \n "
						+ " select top 1 owner_id from "+CommonService.getTableName(company_id, "owners")+" where phone = ? \n "
						+ " end \n "
						+ " else \n "
						+ " begin \n "
						+ " insert into "+CommonService.getTableName(company_id, "owners")+"( \n "
						+ " [owner_name] \n "
						+ " ,[area_code] \n "
						+ " ,[nationality_id] \n "
						+ "  \n "
						+ " ,[phone] \n "
						+ " ,[address] \n "
						+ " ,[email] \n "
						+ " ,[birthday] \n "
						+ " ,[state] \n "
						+ " ,[city] \n "
						+ " ,[zip] \n "
						+ " ,[sex] \n "
						+ " ,[created_date] \n "
						+ " ,[country_id] \n "
						+ " ,[code] \n "
						+ " ,[identity_type] \n "
						+ " ,[identity_number] \n "
						+ " ,[identity_image_path] \n "
						+ " ,[identify_created] \n "
						+ " ,[identify_place] \n "
						+ " ,[address_contact] \n "
						+ " ,[tax_code] \n "
						+ " ,[status] \n "
						+ " ,[property_date] \n "
						+ " ,[company_name]  \n"
						+ "	  ,[company_address]  \n"
						+ "	  ,[company_vat_address]  \n"
						+ "	  ,[company_zip_code]  \n"
						+ "	  ,[company_tax_code]  \n"
						+ "	  ,[company_area_code] \n "
						+ " ,[company_cell_phone] \n "
						+ " ,[company_phone]  \n"
						+ "	  ,[company_fax]  \n"
						+ "	  ,[company_website] \n "
						+ " ,[owner_type] "
						+ " ) \n "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
						+ " SELECT SCOPE_IDENTITY() as result; \n "
						+ " end \n ");
				int count = 1;
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));		
				cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
				cs.setInt(count++, owners.getSex());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
				cs.setInt(count++,owners.getIdentityType());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
				cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));		
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				
				cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getNationalityId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getState()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCity()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getZip()));
				cs.setInt(count++, owners.getSex());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCreatedDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCode()));
				cs.setInt(count++,owners.getIdentityType());
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityNumber()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentityImagePath()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyCreated()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getIdentifyPlace()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getAddressContact()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getTaxCode()));
				cs.setInt(count++,UtilityConvert.ConvertInteger(owners.getStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getPropertyDate()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyName()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyVatAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyTaxCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyAreaCode()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyCellPhone()));		
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyFax()));
				cs.setString(count++, UtilityConvert.ConvertString(owners.getCompanyWebsite()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(owners.getOwnerType()));
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
					// The id is written onto the list element, so after the call the caller can
					// read the owner id of each entry.
					list_owner.get(i).setOwnerId(uid);
					if(uid > 0){
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
								+" if(not exists(select * from "+CommonService.getTableName(company_id, "owner_rooms")+" where owner_id = ? and room_id = ? )) \n"
								+" begin \n"
								+" insert into "+CommonService.getTableName(company_id, "owner_rooms")+"( \n"
								+" [owner_id] \n"
								+" ,[room_id] \n"
								+" ,[is_default]) \n"
								+" values (?,?,?); \n"
								+" end \n"
								+" else \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" \n"
								+" set is_default = ? \n"
								+" where owner_id = ? and room_id = ? \n"
								+" end \n"
								+" if( ? = 1) \n"
								+" begin \n"
								+" update "+CommonService.getTableName(company_id, "owner_rooms")+" set is_default = 0 where owner_id <> ? and room_id = ? \n"
								+" end \n"
								+" SELECT 1 as result; \n ");
						count = 1;
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						cs.setInt(count++, owners.getIsDefault());
						cs.setLong(count++, owners.getOwnerId());
						cs.setString(count++, room_id);
						rs = cs.executeQuery();
						int value = -1;
						if(rs.next()){
							value = rs.getInt(1);
							if(value != 1){
								uid = -1;
							}
						}
					}
				}
			}
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Runs once after all owners and sets room_status_id to 1 whatever it was before. It
			// also runs for an empty list, which leaves the room with no links but status 1.
			cs = connection.prepareStatement("update "+ CommonService.getTableName(company_id,"rooms")+" set room_status_id = 1 where room_id = ? ;");
			cs.setString(1, room_id);
			cs.execute();
			// The commit is reached only after every earlier step succeeded. A failure in any of
			// them jumps to the catch block instead.
			connection.commit();
			uid = 1;
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.updateByID : "+ex.getMessage(), ex);
			// Undoes the link delete and any owner changes made so far in this call.
			SQLConnFactory.safeRollback(connection);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Soft-deletes every active owner linked to room_id by setting status 0, then clears
	 * is_default on all of the room's links. The owner_rooms rows themselves remain. status lives
	 * on the owners row, so an owner also linked to other rooms is deactivated there too. Returns
	 * 1 from the closing select, or -1 on a SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String room_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " update "+CommonService.getTableName(company_id, "owners")+" \n "
					+ " set status = 0 \n "
					+ " where status = 1 and owner_id in (select owner_id from "+CommonService.getTableName(company_id, "owner_rooms")+" where room_id = ?) \n "
					+ " update "+CommonService.getTableName(company_id, "owner_rooms")+" \n "
					+ " set is_default = 0 \n "
					+ " where room_id = ? \n "
					+ " select 1 as result ; \n ");
			// Both placeholders hold the room id: the subquery that picks the owners, and the link
			// update.
			cs.setString(1, room_id);
			cs.setString(2, room_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Deactivates one owner and clears is_default only on its link to room_id; its other links
	 * keep their flag. With status 0, the owner then drops out of every read here that requires
	 * o.status = 1.
	 */
	@Override
	public int deleteByID(String company_id, String room_id, String owner_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ " update "+CommonService.getTableName(company_id, "owners")+" \n "
					+ " set status = 0 \n "
					+ " where status = 1 and owner_id = ? \n "
					+ " update "+CommonService.getTableName(company_id, "owner_rooms")+" \n "
					+ " set is_default = 0 \n "
					+ " where room_id = ? and owner_id = ? \n "
					+ " select 1 as result ; \n ");
			// owner_id is bound as a string at indexes 1 and 3; index 2 is the room.
			cs.setString(1, owner_id);
			cs.setString(2, room_id);
			cs.setString(3, owner_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs two selects in one batch: the room with its floor, block and project names, and every
	 * owner linked to the room. The room row fills rooms, and the owners are appended to
	 * jsonOwners as JSON. Returns 1 whenever the batch yields a first result set, even for an
	 * unknown room. Any exception, not only SQLException, is logged and leaves -1.
	 */
	@Override
	public int selectByID(String company_id, String language_id , String room_id,  Rooms rooms,StringBuilder jsonOwners) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The location hierarchy is walked through locations: the room's location is the
			// floor, the floor's parent is the block, and the block's parent is the project. Each
			// name is the pms_master_multi_language entry for language_id, falling back to the
			// base name through isnull. The room type name falls back to an empty string instead.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "      select \n "
					+ "          r.*, \n "
					+ "          p.location_id as project_id,isnull(p1.master_name,p.name) as project_name, \n "
					+ "          b.location_id as block_id,isnull(b1.master_name,b.name) as block_name, \n "
					+ "          r.location_id as floor_id,isnull(f1.master_name,f.name) as floor_name, \n "
					+ "          isnull(rm.master_name,r.name) as room_name, \n "
					+ "          isnull(rt.master_name,'')     as room_type_name \n "
					+ "      from "+CommonService.getTableName(company_id, "rooms")+" as r \n "
					+ "          left join "+CommonService.getTableName(company_id, "locations")+" as f on f.location_id = r.location_id \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "locations")+" as b on b.location_id = f.parent_id \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "locations")+" as p on p.location_id = b.parent_id \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+ "      where r.room_id = ? \n "
					+ "      select \n "
					+ "          o.*, \n "
					+ "          owr.is_default, \n "
					+ "          owr.room_id, \n "
					+ "          r.room_type_id, \n "
					+ "          isnull(m.master_name,r.name) as room_name, \n "
					+ "          isnull(rt.master_name,'') as room_type_name, \n "
					+ "          isnull(c.master_data_name,'') as country_name\n "
					+ "     from "+CommonService.getTableName(company_id, "owners")+" o \n "                   
					+ "          left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id  \n "
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id  \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+ "          left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n "
					+ "      where owr.room_id = ? ");
			// Values 1 to 5 are the language ids of the five translation joins in the room select,
			// and 6 is its room id. Values 7 to 9 are the language ids of the owners select's
			// joins, and 10 is its room id.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, room_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, room_id);
			// execute returns true when the first result is a result set. SET NOCOUNT ON keeps
			// update counts from coming ahead of it.
			boolean kq = cs.execute();
			if(kq){
				rs = cs.getResultSet();
				// At most one room row is read. If the room id matches nothing, the Rooms object
				// keeps the values it was passed with.
				if (rs.next()) {
					rooms.setRoomId(rs.getLong("room_id"));
					rooms.setName(rs.getString("room_name"));
					rooms.setCode(rs.getString("code"));
					rooms.setDescription(rs.getString("description"));
					rooms.setRoomAddress(rs.getString("room_address"));
					rooms.setRoomTypeId(rs.getInt("room_type_id"));
					rooms.setRoomTypeName(rs.getString("room_type_name"));
					rooms.setLocationId(rs.getInt("floor_id"));
					rooms.setLocationName(rs.getString("floor_name"));
					rooms.setBlockId(rs.getLong("block_id"));
					rooms.setBlockName(rs.getString("block_name"));
					rooms.setProjectId(rs.getLong("project_id"));
					rooms.setProjectName(rs.getString("project_name"));
					rooms.setIsPower(rs.getBoolean("is_power"));
					rooms.setIsLock(rs.getBoolean("is_lock"));
					rooms.setSort(rs.getInt("sort"));
					rooms.setRoomIp(rs.getString("room_ip"));
					rooms.setAcreage(rs.getDouble("acreage"));
					rooms.setRoomStatusId(rs.getInt("room_status_id"));
				}
				// getMoreResults closes the room result set and moves on to the owners select, so
				// the room row has to be read before this call.
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					// The owners select has no status or is_default filter, so active and inactive
					// owners and default and non-default links all appear. The whole set is
					// converted and appended. Nothing is appended if there is no second result.
					jsonOwners.append(JsonParserUtil.resultSet2Json(rs));
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Looks up active owners whose phone equals owners.getPhone() and copies the matching row into
	 * the same object. With several matches each row overwrites the previous one, so the last row
	 * read remains. With none, the object keeps its input and the method still returns 1. Company
	 * fields and owner_type are not copied.
	 */
	@Override
	public int selectByCustomers(String company_id,Owners owners) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "select o.* \n "
					+ "from "+CommonService.getTableName(company_id, "owners")+" o \n "                   
					+ "where o.phone = ? and o.status = 1 \n "
					);
			// The phone is bound as it is, without UtilityConvert.ConvertString, and compared with
			// = rather than LIKE.
			cs.setString(1, owners.getPhone());
			rs = cs.executeQuery();
			while (rs.next()) {
				owners.setOwnerId(rs.getLong("owner_id"));
				owners.setName(rs.getString("owner_name"));
				owners.setAreaCode(rs.getString("area_code"));
				owners.setNationalityId(rs.getString("nationality_id"));
				owners.setPhone(rs.getString("phone"));
				owners.setAddress(rs.getString("address"));
				owners.setEmail(rs.getString("email"));
				owners.setBirthday(rs.getString("birthday"));
				owners.setState(rs.getString("state"));
				owners.setCity(rs.getString("city"));
				owners.setZip(rs.getString("zip"));
				owners.setSex(rs.getInt("sex"));
				owners.setCreatedDate(rs.getString("created_date"));
				owners.setCountryId(rs.getString("country_id"));
				owners.setCode(rs.getString("code"));
				owners.setIdentityType(rs.getInt("identity_type"));
				owners.setIdentityNumber(rs.getString("identity_number"));
				owners.setIdentityImagePath(rs.getString("identity_image_path"));
				owners.setIdentifyCreated(rs.getString("identify_created"));
				owners.setIdentifyPlace(rs.getString("identify_place"));
				owners.setAddressContact(rs.getString("address_contact"));
				owners.setTaxCode(rs.getString("tax_code"));
				owners.setStatus(rs.getInt("status"));
				owners.setPropertyDate(rs.getString("property_date"));
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectByCustomers : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends to jsonItem every default link across all rooms whose owner is active, with room
	 * name, code, type and address, ordered by room sort and then owner name.
	 */
	@Override
	public int selectAllDefault(String company_id, Rooms room, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The WHERE on o.status turns the left join to owners into an inner one, so links
			// whose owner row is missing are dropped along with inactive owners.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "  select \n "
					+ "      owr.room_id, \n "
					+ "      r.name as room_name, \n "
					+ "      r.code as room_code , \n "
					+ "      r.room_type_id, \n "
					+ "      r.room_address, \n "
					+ "      o.* \n "
					+ "  from "+CommonService.getTableName(company_id, "owner_rooms")+" owr \n "
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n "
					+ "  left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owr.owner_id \n "
					+ "  where \n "
					+ "      owr.is_default = 1 and o.status = 1 \n "
					+ "  order by r.sort,o.owner_name \n "
					);
			rs = cs.executeQuery();
			// resultSet2Json reads the whole result set. uid becomes 1 only after it returns
			// without an exception.
			jsonItem.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectAllDefault : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends every active owner as JSON, sorted by name, with no room data and no paging.
	 */
	@Override
	public int selectAllOwner(String company_id, Rooms room, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "  select o.* \n "
					+ "  from "+CommonService.getTableName(company_id, "owners")+" o \n "
					+ "  where status = 1 \n "
					+ "  order by o.owner_name \n  "
					);
			rs = cs.executeQuery();
			jsonItem.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectAllOwner : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends the default link and owner row of room.getRoomId(), limited to active owners. The
	 * room id is bound as a long here, not as a string.
	 */
	@Override
	public int selectDefaultByRoomId(String company_id, Rooms room, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ "  select \n "
					+ "      owr.room_id, \n"
					+ "      r.name as room_name, \n"
					+ "      r.code as room_code, \n"
					+ "      r.room_type_id, \n"
					+ "      r.room_address, \n"
					+ "      o.* \n"
					+ "  from "+CommonService.getTableName(company_id, "owner_rooms")+" owr \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n"
					+ "  left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owr.owner_id \n"
					+ "  where owr.room_id = ? and owr.is_default = 1 and o.status = 1 \n"
					+ "  order by r.sort \n ");
			cs.setLong(1, room.getRoomId());
			rs = cs.executeQuery();
			jsonItem.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectDefaultByRoomId : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Same as selectDefaultByRoomId without the is_default filter: every active owner linked to
	 * the room is listed.
	 */
	@Override
	public int selectAllOwnerByRoomId(String company_id,Rooms room,StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n"
					+ "  select \n "
					+ "      owr.room_id, \n"
					+ "      r.name as room_name, \n"
					+ "      r.code as room_code, \n"
					+ "      r.room_type_id, \n"
					+ "      r.room_address, \n"
					+ "      o.* \n"
					+ "  from "+CommonService.getTableName(company_id, "owner_rooms")+" owr \n"
					+ "  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n"
					+ "  left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owr.owner_id \n"
					+ "  where owr.room_id = ? and o.status = 1 \n"
					+ "  order by r.sort \n ");
			cs.setLong(1, room.getRoomId());
			rs = cs.executeQuery();
			jsonItem.append(JsonParserUtil.resultSet2Json(rs));
			uid = 1;
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectAllOwnerByRoomId : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Pages through default links of active owners that have no room_contacts row for the same
	 * room, optionally limited to a comma-separated location list and one room. A contact counts
	 * when it matches by owner id or by cell phone equal to the owner's phone. The page goes to
	 * jsonItem and the totals to page. Any exception gives -1, including a non-numeric page_index
	 * or page_size.
	 */
	@Override
	public int selectDefaultByLocationId(String company_id, String language_id ,String location_id, String room_id,
			String page_size, String page_index, StringBuilder jsonItem, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			// Row numbers stt start at 1, so page k of size n covers rows Lower+1 to Upper-1.
			// Example: page_index 2 with page_size 10 gives Lower 10 and Upper 21, which keeps
			// rows 11 to 20.
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			// c1 collects the extra AND filters and parameter collects their values in the same
			// order. The same c1 goes into both the page query and the count query, which is why
			// the values are bound twice below.
			String c1 = "";
			ArrayList<String> parameter = new ArrayList<String>();
			// A null, empty or "-1" location_id means all locations. Otherwise the string goes to
			// the integer_split_table function with ',' as separator, and r.location_id must be
			// among its values: "3,7" keeps rooms on locations 3 and 7.
			if(location_id != null && !location_id.equals("") && !location_id.equals("-1")){
				c1= "and r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";
				parameter.add(location_id);
			}
			// The room filter applies only when room_id converts to a positive long through
			// UtilityConvert.ConvertLong.
			if(room_id != null && !room_id.equals("") && UtilityConvert.ConvertLong(room_id) > 0){
				c1 += " and r.room_id = ? \n ";
				parameter.add(room_id);
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			// c.owner_id is null keeps rows where no room_contacts row matched, or where the
			// matched row has no owner_id. The count query repeats the joins and filters without
			// the translation joins, so its totals cover the same rows. total_pages is the decimal
			// ceiling of rows divided by page_size: 25 rows at size 10 gives 3.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "  select t.* \n "
					+ "  from ( \n "
					+ "    select \n" + 
					"      ROW_NUMBER() OVER (ORDER BY r.sort, o.owner_name) as stt, \n" + 
					"      o.*, \n" + 
					"      owr.room_id, \n" + 
					"      isnull(rm.master_name, r.name) as room_name, \n" + 
					"      r.code as room_code, \n" + 
					"      r.room_type_id, \n" + 
					"      isnull(rmt.master_name,'') as room_type_name, \n" + 
					"      r.room_address, \n" + 
					"      isnull(c.room_contact_id,0) as room_contact_id \n" + 
					"from "+CommonService.getTableName(company_id, "owner_rooms")+" owr \n"+ 
					"left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n"+ 
					"left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owr.owner_id \n"+ 
					"left join "+CommonService.getTableName(company_id, "room_contacts")+" c on (c.owner_id = o.owner_id or c.cell_phone = o.phone) and c.room_id = owr.room_id  \n"+
					"left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as rm  on  rm.master_id = r.room_id and       rm.master_table =  'rooms' and      rm.language_id = ? \n"+
					"left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"+
					"where \n"+
					"owr.is_default = 1 \n"+
					"and o.status = 1 \n"+
					"and c.owner_id is null \n"+ 
					c1+" \n"+
					") as t \n"+
					" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "+
					" select \n "+
					"ceiling(cast(count(owr.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages, \n"+
					"count(owr.owner_id)  as total_rows \n"+
					"from "+CommonService.getTableName(company_id, "owner_rooms")+" owr \n"+ 
					"left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n"+ 
					"left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owr.owner_id \n"+ 
					"left join "+CommonService.getTableName(company_id, "room_contacts")+" c on (c.owner_id = o.owner_id or c.cell_phone = o.phone) and c.room_id = owr.room_id  \n"+
					"where \n"+
					"owr.is_default = 1 \n"+
					"and o.status = 1 \n"+
					"and c.owner_id is null \n"+ 
					c1+" \n"+
					"");
			// First the two language ids for the room and room-type translations, then c1's values
			// for the page query, then the same values again for the count query, matching the
			// placeholder order in the batch.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i));
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i));
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					jsonItem.append(JsonParserUtil.resultSet2Json(rs));
				}
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count query returns a single row, and its two totals overwrite the
					// PagingInfo fields.
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("OwnersModelSQL.selectDefaultByLocationId : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through owners who have at least one default room link. Each row carries the number of
	 * such links, the summed article3_grand_total of their apartment_sales_contract rows (0 when
	 * none), the country name, and the source of any apartment_sales_client whose cell_phone
	 * equals the owner's phone. Filters come from obj. Only SQLException is caught, so a
	 * NumberFormatException from the paging arguments reaches the caller.
	 */
	@Override
	public int selectOwnersTransactionReport(String company_id, String language_id , Owners obj, String page_size,
			String page_index,StringBuilder jsonItem, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			// Each set field adds one predicate, prefixed with "and" only when an earlier one
			// exists, and adds its value to parameter in the same order. Text fields match by
			// substring through LIKE; country, state and city match exactly. Example: name "An",
			// sex 1 and a negative status give " o.owner_name like ?  and o.sex = ? " with values
			// "%An%" and 1.
			String condition = "";
			ArrayList parameter=new ArrayList();
			if(obj != null){
				if(obj.getCode() != null && !obj.getCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.code like ? ":" o.code like ? ");
					parameter.add("%" + obj.getCode() + "%");
				}
				if(obj.getZip() != null && !obj.getZip().equals("")){
					condition += ((parameter.size() > 0)? " and o.zip like ? ":" o.zip like ? ");
					parameter.add("%" + obj.getZip() + "%");
				}
				if(obj.getName() != null && !obj.getName().equals("")){
					condition += ((parameter.size() > 0)? " and o.owner_name like ? ":" o.owner_name like ? ");
					parameter.add("%" + obj.getName() + "%");
				}
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
					condition += ((parameter.size() > 0)? " and o.phone like ? ":" o.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
				}
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
					condition += ((parameter.size() > 0)? " and o.address like ? ":" o.address like ? ");
					parameter.add("%" + obj.getAddress() + "%");
				}
				if(obj.getEmail() != null && !obj.getEmail().equals("")){
					condition += ((parameter.size() > 0)? " and o.email like ? ":" o.email like ? ");
					parameter.add("%" + obj.getEmail() + "%");
				}
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
					condition += ((parameter.size() > 0)? " and o.country_id = ? ":" o.country_id = ? ");
					parameter.add(obj.getCountryId());
				}
				if(obj.getState() != null && !obj.getState().equals("")){
					condition += ((parameter.size() > 0)? " and o.state = ? ":" o.state = ? ");
					parameter.add(obj.getState());
				}
				if(obj.getCity() != null && !obj.getCity().equals("")){
					condition += ((parameter.size() > 0)? " and o.city = ? ":" o.city = ? ");
					parameter.add(obj.getCity());
				}
				// A negative sex or status turns that filter off, so 0 is a real value to filter
				// on.
				if(obj.getSex() >= 0){
					condition += ((parameter.size() > 0)? " and o.sex = ? ":" o.sex = ? ");
					parameter.add(obj.getSex());
				}
				if(obj.getStatus() >= 0){
					condition += ((parameter.size() > 0)? " and o.status = ? ":" o.status = ? ");
					parameter.add(obj.getStatus());
				}
				if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")){
					condition += ((parameter.size() > 0)? " and o.identity_number like ? ":" o.identity_number like ? ");
					parameter.add("%" + obj.getIdentityNumber() + "%");
				}
				if(obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")){
					condition += ((parameter.size() > 0)? " and o.identify_place like ? ":" o.identify_place like ? ");
					parameter.add("%" + obj.getIdentifyPlace() + "%");
				}
				if(obj.getTaxCode() != null && !obj.getTaxCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.tax_code like ? ":" o.tax_code like ? ");
					parameter.add("%" + obj.getTaxCode() + "%");
				}
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			// The query starts from the aggregate of is_default = 1 links, so owners without a
			// default link never appear, and number_of_transaction is that link count. The count
			// query uses the same aggregate and condition but leaves out the client, source and
			// contract joins. An empty condition adds no WHERE at all.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+ "select t.*  \n "
					+ "from (  \n"
					+ "     select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY o.owner_name) as stt,\n"
					+ "         o.*, \n"
					+ "         owner_rooms.number_of_transaction,\n"
					+ "         isnull(contracts.grand_total,0) as grand_total,\n"
					+ "         isnull(c.master_data_name,'') as country_name, \n"
					+ "        client.source_id,  \n"
					+ "         source_id.master_data_name as source_name  \n"
					+ "      from \t\n"
					+ "         ( select owner_id,count(room_id) as number_of_transaction \n"
					+ "           from "+CommonService.getTableName(company_id, "owner_rooms")+" where is_default = 1 group by owner_id \n"
					+ "         ) as owner_rooms \n"
					+ "         left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owner_rooms.owner_id\n"
					+ "         left join "+CommonService.getTableName(company_id, "apartment_sales_client")+" client on client.cell_phone =  o.phone \n"
					+ "          left join "+ CommonService.getTableName(company_id,"master_data")+" as source_id   on source_id.master_data_id   = client.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? \n"
					+ "          left join (\n"
					+ "				select owner_id,sum(article3_grand_total) as   grand_total\n"
					+ "				from "+CommonService.getTableName(company_id, "apartment_sales_contract")+"\n"
					+ "				group by owner_id\n"
					+ "			  ) as contracts on o.owner_id = contracts.owner_id\n"
					+ "         left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ?\n"
					+ (condition.equals("") ? " ":" 		where \n" + condition)
					+ " \n"
					+ " ) as t \n"
					+ " where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "
					+ " select ceiling(cast(count(owner_rooms.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  "
					+ " total_pages,count(owner_rooms.owner_id)  as total_rows \n "
					+ " from ( select owner_id,count(room_id) as number_of_transaction \n"
					+ "        from "+CommonService.getTableName(company_id, "owner_rooms")+" where is_default = 1 group by owner_id \n"
					+ " ) as owner_rooms \n"
					+ " left join "+CommonService.getTableName(company_id, "owners")+" o on o.owner_id = owner_rooms.owner_id\n"
					+ (condition.equals("") ? " ":" 		where \n" + condition)
					+ " \n ");
			// Two language ids, for the source name and then the country name. Then the filter
			// values for the page query and again for the count query. Integer filter values are
			// bound as text through toString.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				jsonItem.append(JsonParserUtil.resultSet2Json(rs));
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					if(rs.next()){
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.selectOwnersTransactionReport : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through owners joined to their room links and rooms, ordered by room type name, room
	 * name, then owner name. An owner without links appears with empty room columns unless a link
	 * or room filter removes it. Besides the owner filters shared with the transaction report, it
	 * can filter by is_default, room id, room type and a comma-separated location list, and it
	 * adds the client source as in that report.
	 */
	@Override
	public int selectOwnersListReport(String company_id, String language_id , Owners obj, Rooms room,String location_id, String page_size,
			String page_index, StringBuilder jsonOwners, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			String condition = "";
			ArrayList parameter=new ArrayList();
			if(obj != null){
				if(obj.getCode() != null && !obj.getCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.code like ? ":" o.code like ? ");
					parameter.add("%" + obj.getCode() + "%");
				}
				if(obj.getZip() != null && !obj.getZip().equals("")){
					condition += ((parameter.size() > 0)? " and o.zip like ? ":" o.zip like ? ");
					parameter.add("%" + obj.getZip() + "%");
				}
				if(obj.getName() != null && !obj.getName().equals("")){
					condition += ((parameter.size() > 0)? " and o.owner_name like ? ":" o.owner_name like ? ");
					parameter.add("%" + obj.getName() + "%");
				}
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
					condition += ((parameter.size() > 0)? " and o.phone like ? ":" o.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
				}
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
					condition += ((parameter.size() > 0)? " and o.address like ? ":" o.address like ? ");
					parameter.add("%" + obj.getAddress() + "%");
				}
				if(obj.getEmail() != null && !obj.getEmail().equals("")){
					condition += ((parameter.size() > 0)? " and o.email like ? ":" o.email like ? ");
					parameter.add("%" + obj.getEmail() + "%");
				}
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
					condition += ((parameter.size() > 0)? " and o.country_id = ? ":" o.country_id = ? ");
					parameter.add(obj.getCountryId());
				}
				if(obj.getState() != null && !obj.getState().equals("")){
					condition += ((parameter.size() > 0)? " and o.state = ? ":" o.state = ? ");
					parameter.add(obj.getState());
				}
				if(obj.getCity() != null && !obj.getCity().equals("")){
					condition += ((parameter.size() > 0)? " and o.city = ? ":" o.city = ? ");
					parameter.add(obj.getCity());
				}
				if(obj.getSex() >= 0){
					condition += ((parameter.size() > 0)? " and o.sex = ? ":" o.sex = ? ");
					parameter.add(obj.getSex());
				}
				if(obj.getStatus() >= 0){
					condition += ((parameter.size() > 0)? " and o.status = ? ":" o.status = ? ");
					condition+=" \n ";
					parameter.add(obj.getStatus());
				}
				// is_default filters only when it is 0 or more; a negative value lists default and
				// non-default links alike.
				if(obj.getIsDefault() >= 0){
					condition += ((parameter.size() > 0)? " and owr.is_default = ? ":" owr.is_default = ? ");
					condition+=" \n ";
					parameter.add(obj.getIsDefault());
				}
				if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")){
					condition += ((parameter.size() > 0)? " and o.identity_number like ? ":" o.identity_number like ? ");
					parameter.add("%" + obj.getIdentityNumber() + "%");
				}
				if(obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")){
					condition += ((parameter.size() > 0)? " and o.identify_place like ? ":" o.identify_place like ? ");
					parameter.add("%" + obj.getIdentifyPlace() + "%");
				}
				if(obj.getTaxCode() != null && !obj.getTaxCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.tax_code like ? ":" o.tax_code like ? ");
					parameter.add("%" + obj.getTaxCode() + "%");
				}
			}
			
			// The room filters compare the joined room row r. A room id or room type of 0 or less
			// adds no filter.
			if(room != null){
				if(room.getRoomId() > 0){
					condition += ((parameter.size() > 0)? " and r.room_id = ? ":" r.room_id = ? ");
					condition += " \n ";
					parameter.add(room.getRoomId());
				}
				if(room.getRoomTypeId() > 0){
					condition += ((parameter.size() > 0)? " and r.room_type_id = ? ":" r.room_type_id = ? ");
					condition += " \n ";
					parameter.add(room.getRoomTypeId());
				}
			}
			
			// The location filter works as in selectDefaultByLocationId: it is skipped for empty
			// or "-1", and otherwise r.location_id must be among the values integer_split_table
			// returns for the comma list.
			if(location_id != null && !location_id.equals("") && !location_id.equals("-1")){
				String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) ";
				condition += ((parameter.size() > 0)? " and "+ c1:c1);
				condition += " \n ";
				parameter.add(location_id);
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			// The count query joins only owners, links and rooms, which covers every column the
			// condition can name. It counts o.owner_id per joined row, so an owner with two links
			// counts twice.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" select t.*  \n" + 
					" from (  \n" + 
					"     select \n" + 
					"          ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(m.master_name,r.name),o.owner_name) as stt," + 
					"         o.*, \n" + 
					"          owr.is_default , \n" + 
					"          owr.room_id, \n" + 
					"          r.room_type_id, \n" + 
					"          isnull(m.master_name,r.name) as room_name, \n" + 
					"          isnull(rt.master_name,'') as room_type_name, \n" + 
					"          isnull(c.master_data_name,'') as country_name," + 
					"         client.source_id,  \n" + 
					"         source_id.master_data_name as source_name  \n" + 
					"      from "+CommonService.getTableName(company_id, "owners")+" o \n" + 
					"          left join "+CommonService.getTableName(company_id, "apartment_sales_client")+" client on client.cell_phone =  o.phone \n" + 
					"          left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id  \n" + 
					"          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id  \n" + 
					"          left join "+ CommonService.getTableName(company_id,"master_data")+" as source_id   on source_id.master_data_id   = client.source_id and source_id.group_id = 'SALES_CLIENT_SOURCE' and source_id.language_id = ? \n" + 
					"          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" + 
					"          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
					"          left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n" + 
					" "+(condition.equals("") ? " ":"         where \n" + condition)+""
							+ " ) as t \n" + 
					" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n " + 
					" select ceiling(cast(count(o.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as " + 
					" total_pages,count(o.owner_id)  as total_rows \n " + 
					" from "+CommonService.getTableName(company_id, "owners")+" o \n" + 
					" left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id  \n" + 
					" left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id  \n" + 
					" "+(condition.equals("") ? " ":" where \n" + condition)+""
							+ "");
			// Four language ids in join order: client source, room name, room type name, country.
			// Then the filter values twice, for the page query and the count query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				jsonOwners.append(JsonParserUtil.resultSet2Json(rs));
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					if(rs.next()){
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.selectOwnersListReport : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Uses the same owner and is_default filters as selectOwnersListReport plus a room-id filter,
	 * but has no room type, location or client source. It returns owner rows with their link, room
	 * name, room type name and country name, paged and ordered by room type, room and owner name.
	 */
	@Override
	public int selectSearchAll(String company_id, String language_id , Owners obj, Rooms room, String page_size,
			String page_index, StringBuilder jsonOwners, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			String condition = "";
			ArrayList parameter=new ArrayList();
			if(obj != null){
				if(obj.getCode() != null && !obj.getCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.code like ? ":" o.code like ? ");
					parameter.add("%" + obj.getCode() + "%");
				}
				if(obj.getZip() != null && !obj.getZip().equals("")){
					condition += ((parameter.size() > 0)? " and o.zip like ? ":" o.zip like ? ");
					parameter.add("%" + obj.getZip() + "%");
				}
				if(obj.getName() != null && !obj.getName().equals("")){
					condition += ((parameter.size() > 0)? " and o.owner_name like ? ":" o.owner_name like ? ");
					parameter.add("%" + obj.getName() + "%");
				}
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
					condition += ((parameter.size() > 0)? " and o.phone like ? ":" o.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
				}
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
					condition += ((parameter.size() > 0)? " and o.address like ? ":" o.address like ? ");
					parameter.add("%" + obj.getAddress() + "%");
				}
				if(obj.getEmail() != null && !obj.getEmail().equals("")){
					condition += ((parameter.size() > 0)? " and o.email like ? ":" o.email like ? ");
					parameter.add("%" + obj.getEmail() + "%");
				}
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
					condition += ((parameter.size() > 0)? " and o.country_id = ? ":" o.country_id = ? ");
					parameter.add(obj.getCountryId());
				}
				if(obj.getState() != null && !obj.getState().equals("")){
					condition += ((parameter.size() > 0)? " and o.state = ? ":" o.state = ? ");
					parameter.add(obj.getState());
				}
				if(obj.getCity() != null && !obj.getCity().equals("")){
					condition += ((parameter.size() > 0)? " and o.city = ? ":" o.city = ? ");
					parameter.add(obj.getCity());
				}
				if(obj.getSex() >= 0){
					condition += ((parameter.size() > 0)? " and o.sex = ? ":" o.sex = ? ");
					parameter.add(obj.getSex());
				}
				if(obj.getStatus() >= 0){
					condition += ((parameter.size() > 0)? " and o.status = ? ":" o.status = ? ");
					condition+=" \n ";
					parameter.add(obj.getStatus());
				}
				if(obj.getIsDefault() >= 0){
					condition += ((parameter.size() > 0)? " and owr.is_default = ? ":" owr.is_default = ? ");
					condition+=" \n ";
					parameter.add(obj.getIsDefault());
				}
				if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")){
					condition += ((parameter.size() > 0)? " and o.identity_number like ? ":" o.identity_number like ? ");
					parameter.add("%" + obj.getIdentityNumber() + "%");
				}
				if(obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")){
					condition += ((parameter.size() > 0)? " and o.identify_place like ? ":" o.identify_place like ? ");
					parameter.add("%" + obj.getIdentifyPlace() + "%");
				}
				if(obj.getTaxCode() != null && !obj.getTaxCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.tax_code like ? ":" o.tax_code like ? ");
					parameter.add("%" + obj.getTaxCode() + "%");
				}
			}
			
			// This room filter compares owr.room_id on the link rather than the joined room row.
			if(room != null){
				if(room.getRoomId() > 0){
					condition += ((parameter.size() > 0)? " and owr.room_id = ? ":" owr.room_id = ? ");
					condition += " \n ";
					parameter.add(room.getRoomId());
				}
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" select t.*  \n" + 
					" from (  \n" + 
					"     select \n" + 
					"          ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,''),isnull(m.master_name,r.name),o.owner_name) as stt," + 
					"         o.*, \n" + 
					"          owr.is_default , \n" + 
					"          owr.room_id, \n" + 
					"          r.room_type_id, \n" + 
					"          isnull(m.master_name,r.name) as room_name, \n" + 
					"          isnull(rt.master_name,'') as room_type_name, \n" + 
					"          isnull(c.master_data_name,'') as country_name\n" + 
					"     from "+CommonService.getTableName(company_id, "owners")+" o \n" + 
					"          left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id  \n" + 
					"          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id  \n" + 
					"          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" + 
					"          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" + 
					"          left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ? \n" + 
					" "+(condition.equals("") ? " ":"         where \n" + condition)+""
							+ " ) as t \n" + 
					" where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n " + 
					" select ceiling(cast(count(o.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as " + 
					" total_pages,count(o.owner_id)  as total_rows \n " + 
					" from "+CommonService.getTableName(company_id, "owners")+" o \n" + 
					" left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id  \n" + 
					" left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id  \n" + 
					" "+(condition.equals("") ? " ":" where \n" + condition)+""
							+ "");
			// Three language ids, for the room, room type and country joins. Then the filter
			// values for the page query and again for the count query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				jsonOwners.append(JsonParserUtil.resultSet2Json(rs));
				kq = cs.getMoreResults();
				if(kq){
					rs = cs.getResultSet();
					if(rs.next()){
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.selectSearchAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through owners joined to their room links, sorted by owner name, filtered by obj and
	 * by a comma-separated room_id list. Unlike the other searches, a negative status does not
	 * turn the status filter off; it falls back to active owners. room_name falls back to an empty
	 * string rather than to r.name.
	 */
	@Override
	public int selectSearchAllNotification(String company_id, String language_id , Owners obj, String room_id,
			String page_size, String page_index, StringBuilder jsonItem, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			// The "and" prefix rule matches the other searches. Here every predicate is also
			// followed by a line break.
			String condition = "";
			ArrayList parameter=new ArrayList();
			if(obj != null){
				if(obj.getCode() != null && !obj.getCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.code like ? ":" o.code like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getCode() + "%");
				}
				if(obj.getName() != null && !obj.getName().equals("")){
					condition += ((parameter.size() > 0)? " and o.owner_name like ? ":" o.owner_name like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getName() + "%");
				}
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
					condition += ((parameter.size() > 0)? " and o.phone like ? ":" o.phone like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getPhone() + "%");
				}
				if(obj.getEmail() != null && !obj.getEmail().equals("")){
					condition += ((parameter.size() > 0)? " and o.email like ? ":" o.email like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getEmail() + "%");
				}
				if(obj.getAddress() != null && !obj.getAddress().equals("")){
					condition += ((parameter.size() > 0)? " and o.address like ? ":" o.address like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getAddress() + "%");
				}
				if(obj.getCountryId() != null && !obj.getCountryId().equals("")){
					condition += ((parameter.size() > 0)? " and o.country_id = ? ":" o.country_id = ? ");
					condition+=" \n ";
					parameter.add(obj.getCountryId());
				}
				if(obj.getState() != null && !obj.getState().equals("")){
					condition += ((parameter.size() > 0)? " and o.state = ? ":" o.state = ? ");
					condition+=" \n ";
					parameter.add(obj.getState());
				}
				if(obj.getCity() != null && !obj.getCity().equals("")){
					condition += ((parameter.size() > 0)? " and o.city = ? ":" o.city = ? ");
					condition+=" \n ";
					parameter.add(obj.getCity());
				}
				if(obj.getZip() != null && !obj.getZip().equals("")){
					condition += ((parameter.size() > 0)? " and o.zip like ? ":" o.zip like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getZip() + "%");
				}
				if(obj.getSex() >= 0){
					condition += ((parameter.size() > 0)? " and o.sex = ? ":" o.sex = ? ");
					condition+=" \n ";
					parameter.add(obj.getSex());
				}
				if(obj.getStatus() >= 0){
					condition += ((parameter.size() > 0)? " and o.status = ? ":" o.status = ? ");
					condition+=" \n ";
					parameter.add(obj.getStatus());
				}
				else{
					condition += ((parameter.size() > 0)? " and o.status = ? ":" o.status = ? ");
					condition+=" \n ";
					parameter.add(1);
				}
				if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")){
					condition += ((parameter.size() > 0)? " and o.identity_number like ? ":" o.identity_number like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getIdentityNumber() + "%");
				}
				if(obj.getIdentifyPlace() != null && !obj.getIdentifyPlace().equals("")){
					condition += ((parameter.size() > 0)? " and o.identify_place like ? ":" o.identify_place like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getIdentifyPlace() + "%");
				}
				if(obj.getTaxCode() != null && !obj.getTaxCode().equals("")){
					condition += ((parameter.size() > 0)? " and o.tax_code like ? ":" o.tax_code like ? ");
					condition+=" \n ";
					parameter.add("%" + obj.getTaxCode() + "%");
				}
				// The room-list filter sits inside the obj != null block. With a null obj, neither
				// this filter nor the status fallback applies, and every owner is listed.
				if(room_id != null && !room_id.equals("")){
					String sub = " owr.room_id in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ";
					condition += ((parameter.size() > 0)? " and " + sub: sub);
					parameter.add(room_id);
				}
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			// The count query joins only owners and links, which is enough for the o and owr
			// columns the condition uses.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " 
					+ "  select t.*  \n" 
					+ "  from (  \n" 
					+ "      select \n" 
					+ "          ROW_NUMBER() OVER (ORDER BY o.owner_name) as stt, \n" 
					+ "          o.*, \n" 
					+ "          r.room_id, \n" 
					+ "          isnull(m.master_name,'') as room_name, \n" 
					+ "          r.room_type_id, \n" 
					+ "          isnull(rt.master_name,'') as room_type_name, \n" 
					+ "          isnull(c.master_data_name,'') as country_name \n" 
					+ "      from  \n" 
					+ "          "+CommonService.getTableName(company_id, "owners")+" o \n" 
					+ "          left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id \n"  
					+ "          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = owr.room_id \n" 
					+ "          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n" 
					+ "          left join "+ CommonService.getTableName(company_id,"pms_master_multi_language")+" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n" 
					+ "          left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ?\n " 
					+ (condition.equals("") ? " ":"         where \n " + condition)+ " ) as t \n" 
					+ "  where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n "  
					+ "  select ceiling(cast(count(o.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as " 
					+ " total_pages,count(o.owner_id)  as total_rows \n " 
					+ "  from "+CommonService.getTableName(company_id, "owners")+" o \n" 
					+ "          left join "+CommonService.getTableName(company_id, "owner_rooms")+" owr on owr.owner_id = o.owner_id \n " 
					+ (condition.equals("") ? " ":" where \n " + condition)+"" 
					+ "");
			// Three language ids, for the room, room type and country joins. Then the filter
			// values for the page query and again for the count query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				jsonItem.append(JsonParserUtil.resultSet2Json(rs));
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.selectSearchAllNotification : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Pages through owners with their country name, sorted by owner name, matching a phone
	 * substring, an exact identity number, or both. With a null obj or neither field set, every
	 * owner row of any status is listed. Only SQLException is caught.
	 */
	@Override
	public int selectSearchByMitanorCustomers(String company_id, String language_id , Owners obj, String page_size,
			String page_index, StringBuilder jsonItem, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			
			int Lower=(Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper=Integer.parseInt(page_index) * Integer.parseInt(page_size)+1; 
			
			String condition = "";
			ArrayList parameter=new ArrayList();
			if(obj != null){
				if(obj.getPhone() != null && !obj.getPhone().equals("")){
					condition += ((parameter.size() > 0)? " and o.phone like ? ":" o.phone like ? ");
					parameter.add("%" + obj.getPhone() + "%");
				}
				
				if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals("")){
					// identity_number has to match exactly, while the phone above is a substring
					// match.
					condition += ((parameter.size() > 0)? " and o.identity_number = ? ":" o.identity_number = ? ");
					parameter.add(obj.getIdentityNumber());
				}
			}
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select t.*  \n"
					+ " from (  \n"
					+ "     select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY o.owner_name) as stt,"
					+ "         o.*, \n"
					+ "         isnull(c.master_data_name,'') as country_name\n"
					+ "     from \t\n"
					+ "         "+CommonService.getTableName(company_id, "owners")+" o \n"                   
					+ "          left join "+CommonService.getTableName(company_id, "master_data")+" c on c.master_data_id = o.country_id and c.group_id = 'COUNTRY' and c.language_id = ?\n"
					+ (condition.equals("") ? " ":"         where \n" + condition)+ " ) as t \n"
					+ " where  t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
					+ " select ceiling(cast(count(o.owner_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as "
					+ " total_pages,count(o.owner_id)  as total_rows \n"
					+ " from "+CommonService.getTableName(company_id, "owners")+" o \n"                   
					+ (condition.equals("") ? " ":" where \n" + condition)+ "");
			// One language id for the country join, then the filter values for the page query and
			// again for the count query.
			int count = 1;
			cs.setString(count++, language_id);
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			for(int i = 0 ;i < parameter.size(); i++){
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				jsonItem.append(JsonParserUtil.resultSet2Json(rs));
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// uid becomes 1 once the batch produced its first result set, whether or not any
				// row matched.
				uid = 1;
			}
		} catch (SQLException ex) {
			logger.error("OwnersModelSQL.selectSearchByMitanorCustomers : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
