/*
 * Stores and reads room contact rows and per-customer mobile app settings in a SQL Server
 * database, using a fresh connection per call chosen by company_id. Callers take the shared
 * instance from getInstance and may call the methods in any order; the only state kept between
 * calls is that instance and its logger. Each method builds a T-SQL batch with table names
 * resolved through CommonService.getTableName, binds values by position, reads one or more result
 * sets, and closes the result set, statement and connection in its finally block. Database errors
 * are logged and reported as a -1 return, and the search methods fill caller-supplied lists,
 * objects, builders or PagingInfo instead of returning data.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.customer_service.CustomerSetupApp;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.owner_service.Owners;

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
 * Implements RoomContactsModel with hand-written SQL; every method returns a status or id number,
 * where -1 means the work did not complete.
 */
public class RoomContactsModelSQL implements RoomContactsModel
{
	 /**
	  * Lazily created shared instance handed out by getInstance; it stays null until the first
	  * call.
	  */
	 private static RoomContactsModelSQL _instance = null;
     /**
      * Guards the first creation of _instance so that concurrent first callers do not each build
      * their own instance.
      */
     private final static Lock createLock_ = new ReentrantLock();
	/**
	 * Log4j logger named after the runtime class; every catch block writes the method name and the
	 * exception here before falling through to return -1.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * lock is taken only while it is still missing.
	 */
	public static RoomContactsModelSQL getInstance() throws IOException
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                // Re-tested under the lock because another thread may have created the instance
                // between the outer test and acquiring the lock.
                if (_instance == null)
                   _instance = new RoomContactsModelSQL();
            }
            finally
            {               
                createLock_.unlock();
            }
        }

        return _instance;
    }
	
	/**
	 * Inserts one contact row and returns the new room_contact_id produced by SCOPE_IDENTITY(), or
	 * -1 if the insert failed or produced no result row.
	 */
	@Override
	public long insert(String company_id, RoomContacts roomcontacts) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    // Stays -1 unless the identity row is read back, so callers can treat a negative value as
	    // failure.
	    long uid = -1;       
	    try {
	      connection = SQLConnFactory.getConnection(company_id);
	      // SET NOCOUNT ON keeps the insert's row count out of the result stream, so executeQuery
	      // sees the SCOPE_IDENTITY() select as the first result; the 26 placeholders follow the
	      // column list order exactly.
	      cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "room_contacts")  + "([room_id] ,[owner_id] ,[owner_name] ,[contact_name] ,[cell_phone] ,[email_address] ,[relationship_id] ,[date_of_birth] ,[identity_type] ,[identity_number] ,[identity_image_path] ,[identify_created_date] ,[identify_created_place] ,[is_notification] ,[status] ,[is_authorize] ,[authorize_content] ,[authorize_image_path] ,[authorize_date] ,[authorize_expired_date] ,[remark] ,[customer_id] ,[customer_name] ,[area_code] ,[nationality_id] ,[receive_proforma_invoice] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
	      // Running parameter index; each setter below must stay in the same order as the column
	      // list, so adding a column means adding its setter at the matching position.
	      int count = 1;
	      cs.setLong(count++, roomcontacts.getRoomId()); 
		  cs.setLong(count++, roomcontacts.getOwnerId()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getOwnerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getContactName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCellPhone())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getEmailAddress())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRelationshipId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getDateOfBirth())); 
		  cs.setInt(count++, roomcontacts.getIdentityType()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityNumber())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityImagePath())); 
		  String date;
		  // A date that converts to an empty string is bound as SQL NULL, so the date column
		  // stores NULL instead of an empty text value; the same rule is applied to the two
		  // authorize dates below.
		  date = UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate()).equals("") ? null :UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate());
		  cs.setString(count++,date); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedPlace())); 
		  cs.setInt(count++, roomcontacts.getIsNotification()); 
		  cs.setInt(count++, roomcontacts.getStatus()); 
		  cs.setInt(count++, roomcontacts.getIsAuthorize()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeContent())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeImagePath()));
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate());
		  cs.setString(count++,date); 
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate());
		  cs.setString(count++,date); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRemark())); 
		  cs.setLong(count++,UtilityConvert.ConvertLong(roomcontacts.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCustomerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAreaCode())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getNationalityId())); 
		  cs.setInt(count++,UtilityConvert.ConvertInteger(roomcontacts.getReceiveProformaInvoice())); 
	      // The batch yields a single row with a single column, the identity of the row just
	      // inserted.
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        uid = rs.getLong(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   // The exception is logged and swallowed, and the caller only sees the -1 left in uid.
	 	   logger.error("RoomContactsModelSQL.insert : " + ex.getMessage(),ex);
	    }
	    finally 
	    {
	       // Result set first, then statement, then connection, so that each resource is released
	       // before the one it depends on.
	       SQLConnFactory.safeClose(rs);
	       SQLConnFactory.safeClose(cs);
	       SQLConnFactory.safeClose(connection);
	    }
	   return uid;
	}
	/**
	 * Creates a contact row from an owner record unless some contact in the table already uses the
	 * owner's phone; returns the new id, -2 when the phone already exists, or -1 on failure.
	 */
	@Override
	public long register(String company_id, Owners owners, RoomContacts contacts) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try {
	      connection = SQLConnFactory.getConnection(company_id);
	      // The existence check looks at cell_phone across the whole table, not per room, so a
	      // phone registered on any room blocks the insert and the else branch returns -2 as the
	      // result.
	      cs = connection.prepareStatement("SET NOCOUNT ON;  "
	      		+ "if(not exists(select * from "
	      		+ CommonService.getTableName(company_id, "room_contacts") + " where cell_phone = ? )) \n "
	      		+ " begin \n "
	      		+ " insert into " + CommonService.getTableName(company_id, "room_contacts") + "( \n "
	      		+"[room_id] ,[owner_id] ,[owner_name] ,[contact_name] ,[cell_phone] ,[email_address] ,[relationship_id]"
	      		+ " ,[date_of_birth] ,[identity_type] ,[identity_number] ,[identity_image_path] ,"
	      		+ "[identify_created_date] ,[identify_created_place] ,[is_notification] ,[status] ,"
	      		+ "[is_authorize] ,[authorize_content] ,[authorize_image_path] ,[authorize_date] ,"
	      		+ "[authorize_expired_date] ,[remark] ,[customer_id] ,[customer_name] ,[area_code] ,"
	      		+ "[nationality_id] ,[receive_proforma_invoice] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
	      		+ "; "
	      		+ " SELECT SCOPE_IDENTITY() as result;"
	      		+ " \n end "
	      		+ " else select -2 as result; \n  ");
	      int count = 1;
	      // Binds the phone used by the existence check; it is the first placeholder, ahead of the
	      // 26 insert values.
	      cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone())); 
	      cs.setLong(count++, contacts.getRoomId());
	      cs.setLong(count++, owners.getOwnerId());
	      cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
	      // The owner's name fills both owner_name and contact_name, because the new contact is
	      // the owner.
	      cs.setString(count++, UtilityConvert.ConvertString(owners.getName()));
	      cs.setString(count++, UtilityConvert.ConvertString(owners.getPhone()));
 	      cs.setString(count++, UtilityConvert.ConvertString(owners.getEmail()));
		  // Fixed literal written to relationship_id for every contact created through this path.
		  cs.setString(count++,"ORS.0001"); 
		  cs.setString(count++, UtilityConvert.ConvertString(owners.getBirthday())); 
		  cs.setInt(count++, owners.getIdentityType()); 
		  cs.setString(count++,UtilityConvert.ConvertString(owners.getIdentityNumber())); 
		  cs.setString(count++,UtilityConvert.ConvertString(owners.getIdentityImagePath())); 
		  String date;
		  date = UtilityConvert.ConvertString(owners.getIdentifyCreated()).equals("") ? null :UtilityConvert.ConvertString(owners.getIdentifyCreated());
		  cs.setString(count++,date); 
		  cs.setString(count++,UtilityConvert.ConvertString(owners.getIdentifyPlace())); 
		  // is_notification, status and is_authorize are all forced to 1 for a registered owner,
		  // regardless of the values in contacts.
		  cs.setInt(count++, 1); 
		  cs.setInt(count++, 1);  
		  cs.setInt(count++, 1); 
		  cs.setString(count++,UtilityConvert.ConvertString(contacts.getAuthorizeContent())); 
		  cs.setString(count++,UtilityConvert.ConvertString(contacts.getAuthorizeImagePath()));
		  date = UtilityConvert.ConvertString(contacts.getAuthorizeDate()).equals("") ? null : UtilityConvert.ConvertString(contacts.getAuthorizeDate());
		  cs.setString(count++,date); 
		  date = UtilityConvert.ConvertString(contacts.getAuthorizeExpiredDate()).equals("") ? null : UtilityConvert.ConvertString(contacts.getAuthorizeExpiredDate());
		  cs.setString(count++,date); 
		  // Remark is stored as an empty string; the authorize fields and customer data above come
		  // from contacts, the rest from owners.
		  cs.setString(count++,""); 
		  cs.setLong(count++,UtilityConvert.ConvertLong(contacts.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(contacts.getCustomerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(owners.getAreaCode())); 
		  cs.setString(count++,UtilityConvert.ConvertString(owners.getNationalityId())); 
		  // receive_proforma_invoice is set to 1 for every registered owner.
		  cs.setInt(count++,1); 
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        // Either the SCOPE_IDENTITY() value of the inserted row or the -2 marker from the else
	        // branch, both read from column 1.
	        uid = rs.getLong(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.register : " + ex.getMessage(),ex);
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
	 * Upserts each contact in the list by room_id plus cell_phone and stores the resulting
	 * room_contact_id back on the list item; returns the id of the last processed item, or -1 when
	 * the list is empty or a database error stops the loop.
	 */
	@Override
	public long insert(String company_id, List<RoomContacts> list) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try {
	      connection = SQLConnFactory.getConnection(company_id);
	      // One statement is prepared and executed per item on the same connection; an empty list
	      // skips the loop and leaves uid at -1.
	      for(int i = 0; i < list.size(); i++ )
	      {
	          RoomContacts roomcontacts = list.get(i);
	          // Releases the previous iteration's result set and statement before preparing the
	          // next one, so only one pair is open at a time.
	          SQLConnFactory.safeClose(rs);
	          SQLConnFactory.safeClose(cs);
	      // room_id is written into the SQL text while cell_phone is bound; when the pair exists,
	      // the row's owner fields are updated, notification and status are set to 1, and the
	      // existing id is selected instead of inserting a duplicate.
	      cs = connection.prepareStatement("SET NOCOUNT ON; "
		      		+ "\n if(not exists(select room_contact_id from " + CommonService.getTableName(company_id, "room_contacts") + " "
		      		+ "where room_id = " + String.valueOf(roomcontacts.getRoomId()) + " and cell_phone = ?)) \n "
		      		+ " begin \n "
		      		+ " insert into " + CommonService.getTableName(company_id, "room_contacts") + "( \n "
		      		+"      [room_id]"
		      		+ "      ,[owner_id]"
		      		+ "      ,[owner_name]"
		      		+ "      ,[contact_name]"
		      		+ "      ,[cell_phone]"
		      		+ "      ,[email_address]"
		      		+ "      ,[relationship_id]"
		      		+ "      ,[date_of_birth]"
		      		+ "      ,[identity_type]"
		      		+ "      ,[identity_number]"
		      		+ "      ,[identity_image_path]"
		      		+ "      ,[identify_created_date]"
		      		+ "      ,[identify_created_place]"
		      		+ "      ,[is_notification]"
		      		+ "      ,[status]"
		      		+ "      ,[is_authorize]"
		      		+ "      ,[authorize_content]"
		      		+ "      ,[authorize_image_path]"
		      		+ "      ,[authorize_date]"
		      		+ "      ,[authorize_expired_date]"
		      		+ "      ,[remark]"
		      		+ "      ,[customer_id]"
		      		+ "      ,[customer_name]"
		      		+ "      ,[area_code]"
		      		+ "      ,[nationality_id]"
		      		+ "      ,[receive_proforma_invoice]"
		      		+ "  ) " 
		      		+ "\n  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
		      		+ "\n  SELECT SCOPE_IDENTITY() as result; \n end "
		      		+ "\n else begin \n "
		      		+ " update " + CommonService.getTableName(company_id, "room_contacts") + " "
		      		+ " \n  set "
		      		+ " owner_id = ? "
		      		+ "\n      ,owner_name = ? "
		      		+ "\n      ,[is_notification] = 1 "
		      		+ "\n      ,[status] = 1 "
		      		+ " \n  where room_id = " + String.valueOf(roomcontacts.getRoomId()) + " "
		      		+ "and cell_phone = ? "
		      		+ "\n  select top 1 room_contact_id "
		      		+ "from " + CommonService.getTableName(company_id, "room_contacts") + " "
		      		+ "where room_id = " + String.valueOf(roomcontacts.getRoomId()) + " "
		      		+ "and cell_phone = ? "
		      		+ "\n end \n ");
	      // Thirty placeholders in order: the cell_phone for the existence check, the 26 insert
	      // values, owner_id and owner_name for the update, then cell_phone for the update filter
	      // and again for the id lookup.
	      int count = 1;
	      cs.setString(count++, roomcontacts.getCellPhone());
	      cs.setLong(count++, roomcontacts.getRoomId()); 
		  cs.setLong(count++, roomcontacts.getOwnerId()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getOwnerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getContactName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCellPhone())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getEmailAddress())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRelationshipId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getDateOfBirth())); 
		  cs.setInt(count++, roomcontacts.getIdentityType()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityNumber())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityImagePath())); 
		  String date;
		  date = UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate()).equals("") ? null :UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate());
		  cs.setString(count++,date); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedPlace())); 
		  cs.setInt(count++, roomcontacts.getIsNotification()); 
		  cs.setInt(count++, roomcontacts.getStatus()); 
		  cs.setInt(count++, roomcontacts.getIsAuthorize()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeContent())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeImagePath()));
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate());
		  cs.setString(count++,date); 
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate());
		  cs.setString(count++,date);
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRemark())); 
		  cs.setLong(count++,UtilityConvert.ConvertLong(roomcontacts.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCustomerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAreaCode())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getNationalityId())); 
		  cs.setInt(count++,UtilityConvert.ConvertInteger(roomcontacts.getReceiveProformaInvoice())); 
		  cs.setLong(count++, roomcontacts.getOwnerId()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getOwnerName())); 
		  // These two phones feed the else branch's update filter and its select top 1; only one
		  // branch runs, but every placeholder must be bound.
		  cs.setString(count++, roomcontacts.getCellPhone());
		  cs.setString(count++, roomcontacts.getCellPhone());
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        uid = rs.getLong(1);
	        // Writes the new or existing id back into the caller's list item, so the caller can
	        // read ids without re-querying.
	        list.get(i).setRoomContactId(uid);
	      }
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.insert : " + ex.getMessage(),ex);
	 	   // A failure mid-list resets the return to -1, while earlier items keep the ids already
	 	   // written back onto them.
	 	   uid = -1;
	    }
	    finally 
	    {
	       SQLConnFactory.safeClose(rs);
	       SQLConnFactory.safeClose(cs);
	       SQLConnFactory.safeClose(connection);
	    }
	   // Only the last item's id is returned; for a list of three successful items this is the id
	   // of the third.
	   return uid;
	}
	/**
	 * Overwrites all 26 data columns of the row identified by getRoomContactId; returns 1 when the
	 * batch runs and -1 on a database error.
	 */
	@Override
	public long updateByID(String company_id, RoomContacts roomcontacts) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try {
	      connection = SQLConnFactory.getConnection(company_id);
	      // The trailing SELECT 1 gives executeQuery a result to read; it returns 1 even if no row
	      // has the given room_contact_id.
	      cs = connection.prepareStatement("SET NOCOUNT ON ; " + "update " + CommonService.getTableName(company_id, "room_contacts")  + " set [room_id] = ? ,[owner_id] = ? ,[owner_name] = ? ,[contact_name] = ? ,[cell_phone] = ? ,[email_address] = ? ,[relationship_id] = ? ,[date_of_birth] = ? ,[identity_type] = ? ,[identity_number] = ? ,[identity_image_path] = ? ,[identify_created_date] = ? ,[identify_created_place] = ? ,[is_notification] = ? ,[status] = ? ,[is_authorize] = ? ,[authorize_content] = ? ,[authorize_image_path] = ? ,[authorize_date] = ? ,[authorize_expired_date] = ? ,[remark] = ? ,[customer_id] = ? ,[customer_name] = ? ,[area_code] = ? ,[nationality_id] = ? ,[receive_proforma_invoice] = ? where room_contact_id = ? ; SELECT 1 as result;");
	      int count = 1;
	      cs.setLong(count++, roomcontacts.getRoomId()); 
		  cs.setLong(count++, roomcontacts.getOwnerId()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getOwnerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getContactName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCellPhone())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getEmailAddress())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRelationshipId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getDateOfBirth())); 
		  cs.setInt(count++, roomcontacts.getIdentityType()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityNumber())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentityImagePath())); 
		  String date;
		  date = UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate()).equals("") ? null :UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedDate());
		  cs.setString(count++,date); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getIdentifyCreatedPlace())); 
		  cs.setInt(count++, roomcontacts.getIsNotification()); 
		  cs.setInt(count++, roomcontacts.getStatus()); 
		  cs.setInt(count++, roomcontacts.getIsAuthorize()); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeContent())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAuthorizeImagePath()));
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeDate());
		  cs.setString(count++,date); 
		  date = UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate()).equals("") ? null : UtilityConvert.ConvertString(roomcontacts.getAuthorizeExpiredDate());
		  cs.setString(count++,date);
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getRemark())); 
		  cs.setLong(count++,UtilityConvert.ConvertLong(roomcontacts.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getCustomerName())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getAreaCode())); 
		  cs.setString(count++,UtilityConvert.ConvertString(roomcontacts.getNationalityId())); 
		  cs.setInt(count++,UtilityConvert.ConvertInteger(roomcontacts.getReceiveProformaInvoice())); 
		  // The key for the where clause is bound last, after the 26 set values.
		  cs.setLong(count++,roomcontacts.getRoomContactId()); 
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        // Carries the constant 1 from the batch, not a count of updated rows.
	        uid = rs.getLong(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.updateByID : " + ex.getMessage(),ex);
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
	 * Links every contact row with the given phone to customer_id after the customer sets up the
	 * app; returns 1 when the batch runs, or -1 for a null or empty phone or a database error.
	 */
	@Override
	public long updateCustomersToRoomContactsAfterSetupApp(String company_id,String cell_phone, long customer_id) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try {
	    	// A null or empty phone skips the database entirely, so no connection is opened and -1
	    	// is returned.
	    	if(cell_phone != null && !cell_phone.equals(""))
	    	{
	    		connection = SQLConnFactory.getConnection(company_id);
	    		// The update runs only inside the exists branch, but SELECT 1 sits outside it, so
	    		// the method returns 1 whether or not any contact had this phone.
	    		cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
		    	              						+ "  if(exists(select * from " + CommonService.getTableName(company_id, "room_contacts") + " "
		    	            	              						+ "where cell_phone = ?)) \n "
		    	            	              						+ " begin \n "
		    	            	              						+ "     update " + CommonService.getTableName(company_id, "room_contacts") + " \n"
		    	            	              						+ "      set [customer_id] = ? \n"
		    	            	              						+ "      where cell_phone = ? ; \n"
		    	            	              						+ "  end \n "
		    	            	              						+ " SELECT 1 as result; \n ");
		    	            	              			   int count = 1;
		    	            	              			  // The phone is bound twice, once for the existence
		    	            	              			  // check and once for the update filter, with the
		    	            	              			  // customer id between them.
		    	            	              			  cs.setString(count++,cell_phone);
		    	            	              			   cs.setLong(count++,customer_id); 
		    	            	              			  cs.setString(count++,cell_phone);
		    	            	              			   rs = cs.executeQuery();
		    	            	              			   if(rs.next())
		    	            	              			   {
		    	            	              			     uid = rs.getLong(1);
		    	            	              			   }
	    	}
	      
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.updateCustomersToRoomContactsAfterSetupApp : " + ex.getMessage(),ex);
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
	 * Deletes the contact row with the given id; returns 1 when the batch runs, even if no row
	 * matched, and -1 on a database error.
	 */
	@Override
	public int deleteByID(String company_id, String room_contact_id) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;       
	    try {
	      connection = SQLConnFactory.getConnection(company_id);
	      cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "room_contacts") + " where [room_contact_id] = ? ; SELECT 1 as result;");
	      // The id is passed as a string and left for the database to convert to the key's type.
	      cs.setString(1, room_contact_id);
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        uid = rs.getInt(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.deleteByID : " + ex.getMessage(),ex);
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
	 * Fills the caller's RoomContacts from the row with the given id; returns 1 when found and -1
	 * when no row exists or any exception occurs, leaving the object untouched in those cases.
	 */
	@Override
	public int selectByID(String company_id,String language_id, String room_contact_id, RoomContacts roomcontacts) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;  
	    try 
	    { 
		      connection = SQLConnFactory.getConnection(company_id);    
		      cs = connection.prepareStatement("SET NOCOUNT ON; "
		      		+ " select * "
		      		+ " from " + CommonService.getTableName(company_id, "room_contacts")  
		      		+ "  where [room_contact_id] = ?");
		      // language_id is not used by this query; only the row id is bound.
		      cs.setString(1, room_contact_id); 
		      rs = cs.executeQuery();
		      // Only the first row is read; room_contact_id selects at most one row in practice.
		      if(rs.next())
		      {
		    	  roomcontacts.setRoomContactId(rs.getLong("room_contact_id"));
				  roomcontacts.setRoomId(rs.getLong("room_id"));
				  roomcontacts.setOwnerId(rs.getLong("owner_id"));
				  roomcontacts.setOwnerName(rs.getString("owner_name"));
				  roomcontacts.setContactName(rs.getString("contact_name"));
				  roomcontacts.setCellPhone(rs.getString("cell_phone"));
				  roomcontacts.setEmailAddress(rs.getString("email_address"));
				  roomcontacts.setRelationshipId(rs.getString("relationship_id"));
				  roomcontacts.setDateOfBirth(rs.getString("date_of_birth"));
				  roomcontacts.setIdentityType(rs.getInt("identity_type"));
				  roomcontacts.setIdentityNumber(rs.getString("identity_number"));
				  roomcontacts.setIdentityImagePath(rs.getString("identity_image_path"));
				  roomcontacts.setIdentifyCreatedDate(rs.getString("identify_created_date"));
				  roomcontacts.setIdentifyCreatedPlace(rs.getString("identify_created_place"));
				  roomcontacts.setIsNotification(rs.getInt("is_notification"));
				  roomcontacts.setStatus(rs.getInt("status"));
				  roomcontacts.setIsAuthorize(rs.getInt("is_authorize"));
				  roomcontacts.setAuthorizeContent(rs.getString("authorize_content"));
				  roomcontacts.setAuthorizeImagePath(rs.getString("authorize_image_path"));
				  roomcontacts.setAuthorizeDate(rs.getString("authorize_date"));
				  roomcontacts.setAuthorizeExpiredDate(rs.getString("authorize_expired_date"));
				  roomcontacts.setRemark(rs.getString("remark"));
				  roomcontacts.setCustomerId(rs.getLong("customer_id"));
				  roomcontacts.setCustomerName(rs.getString("customer_name"));
				  roomcontacts.setAreaCode(rs.getString("area_code"));
				  roomcontacts.setNationalityId(rs.getString("nationality_id"));
				  roomcontacts.setReceiveProformaInvoice(rs.getInt("receive_proforma_invoice"));
					// Set only after every column is copied, so a mapping error leaves -1 as the
					// return.
					uid = 1;
		      }
					
		  }catch(Exception ex) 
		  {
			   // Catches any Exception, including mapping errors, not only SQLException.
			   logger.error("RoomContactsModelSQL.selectByID : " + ex.getMessage(),ex);
		  }finally 
		  {
			 
	          SQLConnFactory.safeClose(rs);
	          SQLConnFactory.safeClose(cs);
	          SQLConnFactory.safeClose(connection);
		  }
		  return uid;
	  }
	/**
	 * Lists contacts whose id appears as a client_id in apartment_fee_pro_trans_history,
	 * optionally filtered by room and fee category, with the relationship name localized by
	 * language_id; returns 1 after a completed read, even when nothing is found.
	 */
	@Override
	public int selectAll(String company_id,String language_id,String room_id,String apartment_fee_category_id, List<RoomContacts> listRoomContacts ) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;  
	    try {  
	      String condition = "";
	      ArrayList parameter= new ArrayList();
	    	// Null, empty and "0" all mean no room filter, so a caller cannot filter on room 0.
	    	if(room_id != null && !room_id.equals("") && !room_id.equals("0"))
	    	{
	    		// The first condition is written bare and later ones get an " and " prefix, based
	    		// on whether any condition text exists yet.
	    		condition += condition.length() > 0 ? " and " + " room_id = ? \n " :  " "
	    				+ " room_id = ? \n ";
	    		parameter.add(room_id);
	    	}
	    if(apartment_fee_category_id != null && !apartment_fee_category_id.equals("") && !apartment_fee_category_id.equals("0"))
	    	{
	    		condition += condition.length() > 0 ? " and " + " apartment_fee_category_id = ? \n " :  "  "
	    				+ "apartment_fee_category_id = ? \n ";
	    		parameter.add(apartment_fee_category_id);
	    	}
	      connection = SQLConnFactory.getConnection(company_id);    
	      // The filters apply to the fee history subquery, which is grouped by client_id so each
	      // contact appears once, and the contacts are left-joined to it; history rows without a
	      // matching contact give a row of NULL contact columns.
	      cs = connection.prepareStatement(" SET NOCOUNT ON; "
				      			       + "\n "
				      			       + " select "
				      			       + "\n "
				      			       + "     c.*, "
				      			       + "\n "
				      			       + "     isnull(relationship.master_data_name,'') as relationship_name "
						      		   + " \n "
						      		   + " from ( "
						      		   + "\n "
						      		   + "      select client_id "
						      		   + "\n "
						      		   + "      from " + CommonService.getTableName(company_id, "apartment_fee_pro_trans_history") + " "
						      		   + "\n "
						      		   + " "+ (condition.equals("") ? " " : " where " + "\n " + condition)+ " "
						      		   + "\n "
						      		   + "     group by client_id "
						      		   + "\n "
						      		   + "     ) as temp "
						      		   + "\n "
						      		   + "     left join " + CommonService.getTableName(company_id, "room_contacts") + " c on temp.client_id = c.room_contact_id "
						      		   + "\n "
						      		   + "     left join " + CommonService.getTableName(company_id, "master_data")  + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
						      		   + "\n "
						      		   + " order by "
						      		   + "\n "
						      		   + "     isnull(relationship.master_data_name,'') asc , contact_name "
						      		   + "\n ");
	      int count = 1;
	      // The filter values come first because their placeholders sit in the subquery, which
	      // precedes the language placeholder in the join.
	      for(int i = 0; i < parameter.size(); i++)
	      {
	    	  cs.setString(count++, parameter.get(i).toString());
	      }
	      cs.setString(count++, language_id);
	     rs = cs.executeQuery();
	      while(rs.next())
	      {
	    	  // For a history client with no contact row, getLong and getInt return 0 for the NULL
	    	  // columns, so such an entry appears with room_contact_id 0.
	    	  RoomContacts roomcontacts = new RoomContacts();
	    	  roomcontacts.setRoomContactId(rs.getLong("room_contact_id"));
			  roomcontacts.setRoomId(rs.getLong("room_id"));
			  roomcontacts.setOwnerId(rs.getLong("owner_id"));
			  roomcontacts.setOwnerName(rs.getString("owner_name"));
			  roomcontacts.setContactName(rs.getString("contact_name"));
			  roomcontacts.setCellPhone(rs.getString("cell_phone"));
			  roomcontacts.setEmailAddress(rs.getString("email_address"));
			  roomcontacts.setRelationshipId(rs.getString("relationship_id"));
			  roomcontacts.setRelationshipName(rs.getString("relationship_name"));
			  roomcontacts.setDateOfBirth(rs.getString("date_of_birth"));
			  roomcontacts.setIdentityType(rs.getInt("identity_type"));
			  roomcontacts.setIdentityNumber(rs.getString("identity_number"));
			  roomcontacts.setIdentityImagePath(rs.getString("identity_image_path"));
			  roomcontacts.setIdentifyCreatedDate(rs.getString("identify_created_date"));
			  roomcontacts.setIdentifyCreatedPlace(rs.getString("identify_created_place"));
			  roomcontacts.setIsNotification(rs.getInt("is_notification"));
			  roomcontacts.setStatus(rs.getInt("status"));
			  roomcontacts.setIsAuthorize(rs.getInt("is_authorize"));
			  roomcontacts.setAuthorizeContent(rs.getString("authorize_content"));
			  roomcontacts.setAuthorizeImagePath(rs.getString("authorize_image_path"));
			  roomcontacts.setAuthorizeDate(rs.getString("authorize_date"));
			  roomcontacts.setAuthorizeExpiredDate(rs.getString("authorize_expired_date"));
			  roomcontacts.setRemark(rs.getString("remark"));
			  roomcontacts.setCustomerId(rs.getLong("customer_id"));
			  roomcontacts.setCustomerName(rs.getString("customer_name"));
			  roomcontacts.setAreaCode(rs.getString("area_code"));
			  roomcontacts.setNationalityId(rs.getString("nationality_id"));
			  roomcontacts.setReceiveProformaInvoice(rs.getInt("receive_proforma_invoice")); 
			  listRoomContacts.add(roomcontacts);
	      }	
	      // Reached after the loop even when no rows matched, so 1 with an empty list means
	      // success with no data.
	      uid = 1;
	    }catch(Exception ex) 
	    {
		   logger.error("RoomContactsModelSQL.selectAll : " + ex.getMessage(),ex);
	    }finally 
	    {
		       SQLConnFactory.safeClose(rs);
		       SQLConnFactory.safeClose(cs);
		       SQLConnFactory.safeClose(connection);
		 }
		  return uid;
	}
	/**
	 * Lists contacts directly from room_contacts, optionally filtered by the room id and exact
	 * cell phone taken from obj, ordered by localized relationship name then contact name; returns
	 * 1 after a completed read.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomContacts obj, List<RoomContacts> listRoomContacts ) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;  
	    try {  
	      String condition = "";
	      ArrayList parameter= new ArrayList();
	    	// A null obj means no filters, so every contact row is returned.
	    	if(obj != null)
	    	{
	    		if(obj.getRoomId() != 0)
	    		{
	    			// A room id of 0 is treated as absent; this variant chooses between " and "
	    			// and a bare condition by the count of collected parameters.
	    			condition += parameter.size() > 0 ? " and c.room_id = ? " : " c.room_id = ? ";
	    			parameter.add(obj.getRoomId());
	    		}
	    		if(obj.getCellPhone() != null && !obj.getCellPhone().equals("") )
	    		{
	    			condition += parameter.size() > 0 ? " and c.cell_phone = ? " : " c.cell_phone = ? ";
	    			parameter.add(obj.getCellPhone());
	    		}
	    	}
	      connection = SQLConnFactory.getConnection(company_id);    
	      // Unlike the other overload, the language placeholder appears in the join before the
	      // where clause, so it must be bound first.
	      cs = connection.prepareStatement("SET NOCOUNT ON; "
					  				+ " \n  select "
						      		+ " \n      c.*, "
						      		+ " \n      isnull(relationship.master_data_name,'') as relationship_name "
						      		+ " \n  from " + CommonService.getTableName(company_id, "room_contacts") + " c "
						      		+ " \n      left join " + CommonService.getTableName(company_id, "master_data")  + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ? "
				      		    	+ "\n "+ (condition.equals("") ? " " : " where " + "\n " + condition)+ " " 
				      		    	+ "\n order by "
				      		    	+ " \n      isnull(relationship.master_data_name,'') asc , contact_name ");
		      int count = 1;
		      // Bound ahead of the filter values to match the placeholder order in the SQL text.
		      cs.setString(count++, language_id);
		      for(int i = 0; i < parameter.size(); i++)
		      {
		    	  // Numeric filters such as the room id are bound as their string form and
		    	  // converted by the database.
		    	  cs.setString(count++, parameter.get(i).toString());
		      }
	      rs = cs.executeQuery();
	      while(rs.next())
	      {
	    	  RoomContacts roomcontacts = new RoomContacts();
	    	  roomcontacts.setRoomContactId(rs.getLong("room_contact_id"));
			  roomcontacts.setRoomId(rs.getLong("room_id"));
			  roomcontacts.setOwnerId(rs.getLong("owner_id"));
			  roomcontacts.setOwnerName(rs.getString("owner_name"));
			  roomcontacts.setContactName(rs.getString("contact_name"));
			  roomcontacts.setCellPhone(rs.getString("cell_phone"));
			  roomcontacts.setEmailAddress(rs.getString("email_address"));
			  roomcontacts.setRelationshipId(rs.getString("relationship_id"));
			  roomcontacts.setRelationshipName(rs.getString("relationship_name"));
			  roomcontacts.setDateOfBirth(rs.getString("date_of_birth"));
			  roomcontacts.setIdentityType(rs.getInt("identity_type"));
			  roomcontacts.setIdentityNumber(rs.getString("identity_number"));
			  roomcontacts.setIdentityImagePath(rs.getString("identity_image_path"));
			  roomcontacts.setIdentifyCreatedDate(rs.getString("identify_created_date"));
			  roomcontacts.setIdentifyCreatedPlace(rs.getString("identify_created_place"));
			  roomcontacts.setIsNotification(rs.getInt("is_notification"));
			  roomcontacts.setStatus(rs.getInt("status"));
			  roomcontacts.setIsAuthorize(rs.getInt("is_authorize"));
			  roomcontacts.setAuthorizeContent(rs.getString("authorize_content"));
			  roomcontacts.setAuthorizeImagePath(rs.getString("authorize_image_path"));
			  roomcontacts.setAuthorizeDate(rs.getString("authorize_date"));
			  roomcontacts.setAuthorizeExpiredDate(rs.getString("authorize_expired_date"));
			  roomcontacts.setRemark(rs.getString("remark"));
			  roomcontacts.setCustomerId(rs.getLong("customer_id"));
			  roomcontacts.setCustomerName(rs.getString("customer_name"));
			  roomcontacts.setAreaCode(rs.getString("area_code"));
			  roomcontacts.setNationalityId(rs.getString("nationality_id"));
			  roomcontacts.setReceiveProformaInvoice(rs.getInt("receive_proforma_invoice")); 
			  listRoomContacts.add(roomcontacts);
	      }	
	      uid = 1;
	    }catch(Exception ex) 
	    {
		   logger.error("RoomContactsModelSQL.selectAll : " + ex.getMessage(),ex);
	    }finally 
	    {
		       SQLConnFactory.safeClose(rs);
		       SQLConnFactory.safeClose(cs);
		       SQLConnFactory.safeClose(connection);
		 }
		  return uid;
	}
	/**
	 * Returns one page of contacts matching the filters in obj and a comma-separated room_id list,
	 * each with room, room type and latest residence registration details, and writes total pages
	 * and rows into page; returns 1 on success.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomContacts obj, String room_id,String page_size,String page_index, List<RoomContacts> listRoomContacts,PagingInfo page ) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;  
	    try {
	    	// Pages are 1-based and the bounds are exclusive: page_index 3 with page_size 20 gives
	    	// Lower 40 and Upper 61, so rows numbered 41 to 60 are returned.
	    	int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) +1;
	      String condition = "";
	      ArrayList parameter= new ArrayList();
	    	// All filters, including the room list, are skipped when obj is null, which then
	    	// returns every contact paged.
	    	if(obj != null)
	    	{
	    		if(room_id != null && !room_id.equals(""))
			    { 
			    	// The room list is split by the per-company integer_split_table function with
			    	// a comma separator, so "5,7,5" matches rooms 5 and 7 once each.
			    	String sub = " c.room_id in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',') group by value) \n ";
			    	condition += parameter.size() > 0 ? " and " + sub : sub;
			    	parameter.add(room_id);
			    }
	    		if(obj.getOwnerId() > 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.owner_id = ?  \n" : " c.owner_id = ?  \n";
	    			parameter.add(obj.getOwnerId());
	    		}
	    		if(obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.owner_name like ?  \n" : " c.owner_name like ?  \n";
	    			// Text filters are substring matches: "ann" is bound as "%ann%" and matches
	    			// anywhere in the owner name.
	    			parameter.add("%" + obj.getOwnerName() + "%");
	    		}
	    		if(obj.getContactName() != null && !obj.getContactName().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.contact_name like ?  \n" : " c.contact_name like ?  \n";
	    			parameter.add("%" + obj.getContactName() + "%");
	    		}
	    		if(obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.cell_phone like ?  \n" : " c.cell_phone like ?  \n";
	    			parameter.add("%" + obj.getCellPhone() + "%");
	    		}
	    		if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.email_address like ?  \n" : " c.email_address like ?  \n";
	    			parameter.add("%" + obj.getEmailAddress() + "%");
	    		}
	    		if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.relationship_id = ?  \n" : " c.relationship_id = ?  \n";
	    			parameter.add(obj.getRelationshipId());
	    		}
	    		if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.identity_number like ?  \n" : " c.identity_number like ?  \n";
	    			parameter.add("%" + obj.getIdentityNumber() + "%");
	    		}
	    		// Zero is a real filter value for the flag filters here, so a caller must pass a
	    		// negative number to leave is_notification, status or is_authorize unfiltered.
	    		if(obj.getIsNotification() >= 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.is_notification = ?  \n" : " c.is_notification = ?  \n";
	    			parameter.add(obj.getIsNotification());
	    		}
	    		if(obj.getStatus() >= 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.status = ?  \n" : " c.status = ?  \n";
	    			parameter.add(obj.getStatus());
	    		}
	    		if(obj.getIsAuthorize() >= 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.is_authorize = ?  \n" : " c.is_authorize = ?  \n";
	    			parameter.add(obj.getIsAuthorize());
	    		}
	    		if(obj.getAuthorizeContent() != null && !obj.getAuthorizeContent().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.authorize_content like ?  \n" : " c.authorize_content like ?  \n";
	    			parameter.add("%" + obj.getAuthorizeContent() + "%");
	    		}
	    		if(obj.getRemark() != null && !obj.getRemark().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.remark like ?  \n" : " c.remark like ?  \n";
	    			parameter.add("%" + obj.getRemark() + "%");
	    		}
	    	}
	      // Two statements: the first numbers the filtered rows by room type name, room name and
	      // contact name and keeps one page; the second counts the same filtered rows and divides
	      // by page_size, so 45 rows at size 20 give ceiling(2.25) = 3 pages.
	      String sql = " SET NOCOUNT ON;  \n "
	      		  + "select t.*   \n "
	      		  + "from (   \n "
	      		  + "    select  \n "
	      		  + "         ROW_NUMBER() OVER (ORDER BY isnull(rt.master_name,'') asc,isnull(m.master_name,'') asc,"
	      		  + " c.contact_name asc ) as stt  \n "
	      		  + "        ,c.*   \n "
	      		  + "        ,isnull(relationship.master_data_name,'') as relationship_name \n "
	      		  + "         ,isnull(m.master_name,'') as room_name \n "
	      		  + "         ,r.room_type_id \n "
	      		+ "         ,isnull(rt.master_name,'') as room_type_name \n "
	      		+ "         ,temp1.residence_registration_detail_id\n "
	      		+ "        ,regis.created_date as registration_effective_date\n "
	      		+ "        ,regis.to_date as registration_to_date\n "
	      		+ "        ,regis.remark as registration_remark \n "
	      		+ "         ,regis.residence_registration_id \n "
	      		+ "     from " + CommonService.getTableName(company_id, "room_contacts") + "  as c  \n "
	      		+ "        left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n "
	      		+ "         left join " + CommonService.getTableName(company_id, "master_data")  + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?\n "
	      		+ "         left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  
	      		+ " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
	      		+ "         left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  
	      		+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
	      		+ "         left join"
	      		+ " ( select room_contact_id,room_id,max(residence_registration_detail_id) as residence_registration_detail_id \n "
	      		+ "            from  " + CommonService.getTableName(company_id, "residence_registration_detail") + " \n "
	      		+ "            where room_contact_id > 0 \n "
	      		+ "            group by room_contact_id,room_id \n"
	      		+ "\t\t) as temp1 on temp1.room_id = c.room_id and temp1.room_contact_id = c.room_contact_id \n"
	      		+ "\t\tleft join " + CommonService.getTableName(company_id, "residence_registration_detail") + " regis on temp1.room_id = regis.room_id and temp1.residence_registration_detail_id = regis.residence_registration_detail_id\n "
	      		+ (condition.equals("") ? " " : "     where " + condition) + "  \n "
	      		+ " ) as t "
	      		+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";   \n"
	      		+ " select ceiling(cast(count(c.room_contact_id) AS DECIMAL(18,2))/cast(? AS DECIMAL(18,2))) as  total_pages,"
	      		+ "count(c.room_contact_id) as total_rows  \n"
	      		+ " from " + CommonService.getTableName(company_id, "room_contacts") + " as c "
	      		+ " \n "
	      		+ "left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n  "
	      		+  (condition.equals("") ? " " : " where " + condition)  +" \n";
	      connection = SQLConnFactory.getConnection(company_id);    
	      cs = connection.prepareStatement(sql);
	      int count = 1;
	      // Three language placeholders, for relationship, room name and room type name, precede
	      // the where clause in the paged query.
	      cs.setString(count++, language_id);
	      cs.setString(count++, language_id);
	      cs.setString(count++, language_id);
	      for(int i = 0; i < parameter.size(); i++)
	      {
	    	  cs.setString(count++, parameter.get(i).toString());
	      }
	      // page_size is the divisor in the count statement, which comes after the first
	      // statement's filters.
	      cs.setInt(count++, Integer.parseInt(page_size));
	      // The filter values are bound a second time for the count statement's where clause,
	      // which repeats the same condition text.
	      for(int i = 0; i < parameter.size(); i++)
	      {
	    	  cs.setString(count++, parameter.get(i).toString());
	      }
	      // With SET NOCOUNT ON the first result is the page rows; false here means no rows query
	      // came back and the method returns -1.
	      boolean kq = cs.execute();
	      if(kq)
	      {
	    	  rs = cs.getResultSet();    	  
		      while(rs.next())
		      {
		    	  RoomContacts roomcontacts = new RoomContacts();
		    	  roomcontacts.setRoomContactId(rs.getLong("room_contact_id"));
				  roomcontacts.setRoomId(rs.getLong("room_id"));
				  roomcontacts.setRoomName(rs.getString("room_name"));
				  roomcontacts.setRoomTypeId(rs.getLong("room_type_id"));
				  roomcontacts.setRoomTypeName(rs.getString("room_type_name"));
				  roomcontacts.setOwnerId(rs.getLong("owner_id"));
				  roomcontacts.setOwnerName(rs.getString("owner_name"));
				  roomcontacts.setContactName(rs.getString("contact_name"));
				  roomcontacts.setCellPhone(rs.getString("cell_phone"));
				  roomcontacts.setEmailAddress(rs.getString("email_address"));
				  roomcontacts.setRelationshipId(rs.getString("relationship_id"));
				  roomcontacts.setRelationshipName(rs.getString("relationship_name"));
				  roomcontacts.setDateOfBirth(rs.getString("date_of_birth"));
				  roomcontacts.setIdentityType(rs.getInt("identity_type"));
				  roomcontacts.setIdentityNumber(rs.getString("identity_number"));
				  roomcontacts.setIdentityImagePath(rs.getString("identity_image_path"));
				  roomcontacts.setIdentifyCreatedDate(rs.getString("identify_created_date"));
				  roomcontacts.setIdentifyCreatedPlace(rs.getString("identify_created_place"));
				  roomcontacts.setIsNotification(rs.getInt("is_notification"));
				  roomcontacts.setStatus(rs.getInt("status"));
				  roomcontacts.setIsAuthorize(rs.getInt("is_authorize"));
				  roomcontacts.setAuthorizeContent(rs.getString("authorize_content"));
				  roomcontacts.setAuthorizeImagePath(rs.getString("authorize_image_path"));
				  roomcontacts.setAuthorizeDate(rs.getString("authorize_date"));
				  roomcontacts.setAuthorizeExpiredDate(rs.getString("authorize_expired_date"));
				  roomcontacts.setRemark(rs.getString("remark"));
				  roomcontacts.setCustomerId(rs.getLong("customer_id"));
				  roomcontacts.setCustomerName(rs.getString("customer_name"));
				  roomcontacts.setAreaCode(rs.getString("area_code"));
				  roomcontacts.setNationalityId(rs.getString("nationality_id"));
				  roomcontacts.setReceiveProformaInvoice(rs.getInt("receive_proforma_invoice")); 
				  roomcontacts.setResidenceRegistrationDetailId(rs.getLong("residence_registration_detail_id"));
				  roomcontacts.setResidenceRegistrationId(rs.getLong("residence_registration_id"));
				  roomcontacts.setRegistrationEffectiveDate(rs.getString("registration_effective_date"));
				  roomcontacts.setRegistrationToDate(rs.getString("registration_to_date"));
				  roomcontacts.setRegistrationRemark(rs.getString("registration_remark"));
				  listRoomContacts.add(roomcontacts);
		      }
		      // Moves to the count statement's result; if it is missing, page is left unchanged
		      // but 1 is still returned.
		      kq = cs.getMoreResults();
		      if(kq)
		      {
			       rs = cs.getResultSet();
			       while(rs.next())
			       {
			    	   page.setTotalPage(rs.getInt("total_pages"));
			    	   page.setTotalRow(rs.getInt("total_rows"));
			       }
		      }
		      // Set after the page and the count have been read, so an exception while mapping
		      // leaves -1.
		      uid = 1;
	      }
	    }catch(Exception ex) 
	    {
		   logger.error("RoomContactsModelSQL.selectAll : " + ex.getMessage(),ex);
	    }finally 
	    {
		       SQLConnFactory.safeClose(rs);
		       SQLConnFactory.safeClose(cs);
		       SQLConnFactory.safeClose(connection);
		 }
	    return uid;
	}
	/**
	 * Returns one page of active, notification-enabled contacts as JSON appended to jsonItem, with
	 * the same filters and paging as the list search minus the notification and status filters,
	 * and writes total pages and rows into page.
	 */
	@Override
	public int selectSearchAllNotification(String company_id,String language_id, RoomContacts obj,String room_id,String page_size,String page_index, StringBuilder jsonItem,PagingInfo page) {
    	Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1;  
	    try {
	    	// Parsed before the try's database work; since only SQLException is caught, a
	    	// non-numeric page_index or page_size throws NumberFormatException to the caller.
	    	int Lower = ((Integer.parseInt(page_index)-1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) +1;
	      String condition = "";
	      ArrayList parameter= new ArrayList();
	    	if(obj != null)
	    	{
	    		if(obj.getOwnerId() > 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.owner_id = ?  \n" : " c.owner_id = ?  \n";
	    			parameter.add(obj.getOwnerId());
	    		}
	    		if(obj.getOwnerName() != null && !obj.getOwnerName().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.owner_name like ?  \n" : " c.owner_name like ?  \n";
	    			parameter.add("%" + obj.getOwnerName() + "%");
	    		}
	    		if(obj.getContactName() != null && !obj.getContactName().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.contact_name like ?  \n" : " c.contact_name like ?  \n";
	    			parameter.add("%" + obj.getContactName() + "%");
	    		}
	    		if(obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.cell_phone like ?  \n" : " c.cell_phone like ?  \n";
	    			parameter.add("%" + obj.getCellPhone() + "%");
	    		}
	    		if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.email_address like ?  \n" : " c.email_address like ?  \n";
	    			parameter.add("%" + obj.getEmailAddress() + "%");
	    		}
	    		if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.relationship_id = ?  \n" : " c.relationship_id = ?  \n";
	    			parameter.add(obj.getRelationshipId());
	    		}
	    		if(obj.getIdentityNumber() != null && !obj.getIdentityNumber().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.identity_number like ?  \n" : " c.identity_number like ?  \n";
	    			parameter.add("%" + obj.getIdentityNumber() + "%");
	    		}
	    		if(obj.getIsAuthorize() >= 0)
	    		{
	    			condition += parameter.size() > 0 ? " and c.is_authorize = ?  \n" : " c.is_authorize = ?  \n";
	    			parameter.add(obj.getIsAuthorize());
	    		}
	    		if(obj.getAuthorizeContent() != null && !obj.getAuthorizeContent().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.authorize_content like ?  \n" : " c.authorize_content like ?  \n";
	    			parameter.add("%" + obj.getAuthorizeContent() + "%");
	    		}
	    		if(obj.getRemark() != null && !obj.getRemark().equals(""))
	    		{
	    			condition += parameter.size() > 0 ? " and c.remark like ?  \n" : " c.remark like ?  \n";
	    			parameter.add("%" + obj.getRemark() + "%");
	    		}
	    		// The room filter is appended after the text filters, so its value follows them in
	    		// the parameter list; the binding loop depends on this order.
	    		if(room_id != null && !room_id.equals(""))
			    { 
			    	String sub = " c.room_id in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',') group by value) \n ";
			    	condition += parameter.size() > 0 ? " and " + sub : sub;
			    	parameter.add(room_id);
			    }
	    		// is_notification = 1 and status = 1 are always added once obj is non-null; with a
	    		// null obj no filter applies at all.
	    		condition += parameter.size() > 0 ? " and c.is_notification = ?  \n" : " c.is_notification = ?  \n";
    			parameter.add(1);
    			condition += parameter.size() > 0 ? " and c.status = ?  \n" : " c.status = ?  \n";
    			parameter.add(1);
	    	}
	      connection = SQLConnFactory.getConnection(company_id);    
	      // The paged query selects a fixed column set rather than c.*, so the JSON keys are
	      // exactly these columns plus stt, room_name and room_type_name; the count statement
	      // reads room_contacts alone because every condition refers only to c.
	      cs = connection.prepareStatement("SET NOCOUNT ON; \n"
	      		+ "  select t.*  \n"
	      		+ "  from (  \n"
	      		+ "      select \n"
	      		+ "          ROW_NUMBER() OVER (ORDER BY c.contact_name) as stt \n"
	      		+ "          ,c.[owner_id] \n"
	      		+ "         ,c.[owner_name] \n"
	      		+ "         ,c.[contact_name] \n"
	      		+ "         ,c.[cell_phone] \n"
	      		+ "         ,c.[email_address] \n"
 	      		+ "          ,c.[identity_number] \n"
 	      		+ "          ,c.[identify_created_date] \n"
 	      		+ "          ,c.[identify_created_place] \n"
 	      		+ "          ,c.relationship_id \n"
 	      		+ "          ,isnull(relationship.master_data_name,'') as relationship_name \n"
 	      		+ "          ,c.[is_authorize]\n"
 	      		+ "         ,c.[authorize_date]\n"
 	      		+ "         ,c.[authorize_expired_date]"
 	      		+ "         ,c.room_id \n"
 	      		+ "          ,isnull(m.master_name,'') as room_name \n"
 	      		+ "          ,r.room_type_id \n"
 	      		+ "          ,isnull(rt.master_name,'') as room_type_name \n"
 	      		+ "          ,c.[remark] \n"
	      		+ "      from \t\n"
	      		+ "          " + CommonService.getTableName(company_id, "room_contacts") + " c \n"
	      		+ "          left join " + CommonService.getTableName(company_id, "rooms") + " r on r.room_id = c.room_id \n"
	      		+ "          left join " + CommonService.getTableName(company_id, "master_data") + " relationship on relationship.master_data_id "
	      		+ "= c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?\n"
	      		+ "          left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  
	      		+ " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
	      		+ "          left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  
	      		+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
	      		+ (condition.equals("") ? " " : "     where" + " \n " + condition) + " \n "
	      		+ " ) as t \n "
	      		+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";"
	      		+ " \n "
	      		+ " select ceiling(cast(count(c.room_contact_id) AS DECIMAL(18,2))/cast(? AS DECIMAL(18,2))) as  total_pages,count(c.room_contact_id) "
	      		+ " as total_rows \n "
	      		+ " from " + CommonService.getTableName(company_id, "room_contacts") + " c \n "
	      		+ (condition.equals("") ? " " : " where " + "\n " + condition) + " \n ");   
	      // Binding order matches the SQL text: three language ids, the filters, page_size for the
	      // count, then the filters again.
	      int count = 1;
	      cs.setString(count++, language_id);
	      cs.setString(count++, language_id);
	      cs.setString(count++, language_id);
 	      for(int i = 0; i < parameter.size(); i++)
 	      {
 	    	  cs.setString(count++, parameter.get(i).toString());
 	      }
 	      cs.setInt(count++, Integer.parseInt(page_size));
 	      for(int i = 0; i < parameter.size(); i++)
 	      {
 	    	  cs.setString(count++, parameter.get(i).toString());
 	      }
	      boolean kq = cs.execute();
	      if(kq)
	      {
	    	  rs = cs.getResultSet();
	    	  // The whole page result set is converted to JSON in one call and appended, so
	    	  // jsonItem may already hold earlier text from the caller.
	    	  jsonItem.append(JsonParserUtil.resultSet2Json(rs));
	    	  kq = cs.getMoreResults();
	    	   if(kq)
		       {
			       rs = cs.getResultSet();
			       // The count statement returns exactly one row, so only the first row is read.
			       if(rs.next())
			       {
			    	   page.setTotalPage(rs.getInt("total_pages"));
			    	   page.setTotalRow(rs.getInt("total_rows"));
			       }
		       }
	    	   uid = 1;
	      }
	    	  
	    }catch(SQLException ex) 
	    {
		   logger.error("RoomContactsModelSQL.selectSearchAllNotification : " + ex.getMessage(),ex);
	    }finally 
	    {
		       SQLConnFactory.safeClose(rs);
		       SQLConnFactory.safeClose(cs);
		       SQLConnFactory.safeClose(connection);
		 }
		  return uid;
	}
	/**
	 * For a customer's app session, creates the customer_setup_app row on first use, then loads
	 * the app settings into setting, the rooms linked to the customer's phone into list_room, and
	 * the main-screen configuration into coreconfigdata; returns 1 after reading the first result.
	 */
	@Override
	public int selectAllRoom(String company_id, String language_id,String customer_id,String customer_name,String cell_phone,String app_id, CustomerSetupApp setting,
			List<RoomContacts> list_room,CoreConfigData coreconfigdata ) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    int uid = -1; 
	    // Declared before the try because the binding sequence below spans the whole batch.
	    int count = 1;
	    try { 
	      // Four parts: insert a setup row for customer_id and app_id if none exists, copying the
	      // main-screen config value; read that row with the config value as fallback for an empty
	      // app_setting; list active rooms for the phone with address fields falling back to the
	      // company's; and read the config row itself. Both the insert and the settings select
	      // depend on a matching config row, and the settings select returns nothing without one.
	      String sql = " SET NOCOUNT ON; \n"
	      		+ "  if(not exists( select customer_id from "+ CommonService.getTableName(company_id, "customer_setup_app") +" where customer_id = ?"
	      		+ " and app_id = ?)) \n"
	      		+ "  begin \n"
	      		+ "      insert into " + CommonService.getTableName(company_id, "customer_setup_app") + "(customer_id,customer_name,app_id,app_type_id,app_setting,language_id,currency_code,notifications,room_id)"
	      		+ "      select ?,?,?,?,temp.config_value,?,?,?,?"
	      		+ "      from (   \n"
	      		+ "         select top 1 config_value \n"
	      		+ "         from " + CommonService.getTableName(company_id, "core_config_data") + " c\n"
	      		+ "         where config_key = 'mobile_app_setting/main_screen' and config_group = 'mobile_app_setting'\n"
	      		+ "     ) as temp \n"
	      		+ "  end \n"
	      		+ "  select \n"
	      		+ "      app.customer_setup_app_id,\n"
	      		+ "     app.customer_id,\n"
	      		+ "     app.customer_name,\n"
	      		+ "     app.app_id,\n"
	      		+ "     app.app_type_id,\n"
	      		+ "     case when app.app_setting is null or app.app_setting = '' then temp.config_value else app.app_setting "
	      		+ "end as app_setting, "
	      		+ "\n "
	      		+ "     isnull(app.language_id,'en') as language_id, "
	      		+ "\n "
	      		+ "     isnull(app.currency_code,'') as currency_code, "
	      		+ "\n "
	      		+ "     isnull(app.notifications,0) as notifications, "
	      		+ "\n "
	      		+ "     app.room_id "
	      		+ "\n "
	      		+ "from " + CommonService.getTableName(company_id, "customer_setup_app") + " as app  \n "
	      		+ " cross join (\n "
	      		+ "    select config_value\n "
	      		+ "    from " + CommonService.getTableName(company_id, "core_config_data") + " c\n "
	      		+ "    where config_key = 'mobile_app_setting/main_screen' and config_group = 'mobile_app_setting'\n "
	      		+ " ) as temp "
	      		+ " where customer_id = ? and app_id = ? "
	      		+ " \n "
	      		+ " select "
	      		+ "\n "
	      		+ "     t.*, "
	      		+ "\n "
	      		+ "     c0.master_data_name as room_country_name, "
	      		+ "\n "
	      		+ "    c1.master_data_name as room_state_province_name, "
	      		+ "\n "
	      		+ "    c2.master_data_name as room_city_dictrict_name, "
	      		+ "\n "
	      		+ "    isnull(c3.master_data_name,'') as room_wards_name, "
	      		+ "\n "
	      		+ "     l.location_id as floor_id,\n"
	      		+ "     lf1.master_name as floor_name,\n"
	      		+ "     l.parent_id as  block_id,\n"
	      		+ "     lf2.master_name as block_name"
	      		+ " from ( "
	      		+ "\n "
	      		+ " select "
	      		+ "\n "
	      		+ "     rc.room_id, "
	      		+ "\n "
	      		+ "     m.master_name as room_name, "
	      		+ "\n "
	      		+ "     r.image_path,\n"
	      		+ "     r.location_id, "
	      		+ "\n"
	      		+ "      case when r.room_address is null or r.room_address = '' then com.[address] "
	      		+ "else r.room_address end as room_address, "
	      		+ "\n "
	      		+ "     isnull(rc.app_setting,temp.config_value) as app_setting, "
	      		+ "\n "
	      		+ "     isnull(rc.is_room_default,0) as is_room_default, "
	      		+ "\n "
	      		+ "     isnull(r.is_smart_access,0)  as is_smart_access, "
	      		+ "\n "
	      		+ "     isnull(r.is_smart_control,0) as is_smart_control, "
	      		+ "\n "
	      		+ "     case when r.country_id is null or r.country_id = '' then com.country_code else r.country_id end as room_country_id,\n"
	      		+ "     case when r.state_province_id is null or r.state_province_id = '' then com.[state] else r.state_province_id end as room_state_province_id,\n"
	      		+ "     case when r.city_dictrict_id is null or r.city_dictrict_id = '' then com.[city] else r.city_dictrict_id end as room_city_dictrict_id,\n"
	      		+ "     isnull(r.wards_id,'') room_wards_id "
	      		+ "\n "
	      		+ " from " + CommonService.getTableName(company_id, "room_contacts") + " rc "
	      		+ "\n "
	      		+ " left join  " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = rc.room_id "
	      		+ "\n "
	      		+ " left join " + CommonService.getTableName(company_id,  "pms_master_multi_language") + " "
	      		+ "as m on m.master_id = rc.room_id and m.master_table = 'rooms' and m.language_id = ? \n "
	      		+ " cross join (\n"
	      		+ "     select config_value\n"
	      		+ "     from " + CommonService.getTableName(company_id, "core_config_data") + " c\n"
	      		+ "     where config_key = 'mobile_app_setting/main_screen' and config_group = 'mobile_app_setting' \n ) as temp \n"
	      		+ "  cross join ( select * from " + CommonService.getTableName(company_id, "company")   + " where company_id = ?) as com \n"
	      		+ "  where rc.cell_phone = ? and rc.status = 1 "
	      		+ "\n "
	      		+ " ) as t \n "	 
	      		+ " left join " + CommonService.getTableName(company_id,  "locations")  + " l on t.location_id = l.location_id \n "
	      		+ " left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  + " lf1 on lf1.master_id = l.location_id and lf1.master_table = 'locations' and lf1.language_id = ? \n "
	      		+ "left join " + CommonService.getTableName(company_id,  "pms_master_multi_language")  + " lf2 on lf2.master_id = l.parent_id and lf2.master_table = 'locations' and lf2.language_id = ? \n "
	      		+ " left join " + CommonService.getTableName(company_id, "master_data")  + " c0 on c0.master_data_id = t.room_country_id and c0.language_id = ? \n "
	      		+ "left join " + CommonService.getTableName(company_id, "master_data")  + " c1 on c1.master_data_id = t.room_state_province_id and c1.language_id = ? \n "
	      		+ "left join " + CommonService.getTableName(company_id, "master_data")  + " c2 on c2.master_data_id = t.room_city_dictrict_id and c2.language_id = ? \n "
	      		+ "left join " + CommonService.getTableName(company_id, "master_data")  + " c3 on c3.master_data_id = t.room_wards_id and	c3.language_id = ? \n "
	      		+ " select * \n"
	      		+ " from " + CommonService.getTableName(company_id, "core_config_data") + " c \n"
	      		+ " where config_key = 'mobile_app_setting/main_screen' and config_group = 'mobile_app_setting' \n";
	      connection = SQLConnFactory.getConnection(company_id);    
	      cs = connection.prepareStatement(sql);
	      // Twenty-one placeholders: customer_id and app_id for the existence check, eight insert
	      // values, customer_id and app_id for the settings read, then language, company id, phone
	      // and six more language ids for the room query.
	      cs.setString(count++, customer_id);
	      cs.setString(count++, app_id);
	      cs.setString(count++, customer_id);
	      cs.setString(count++, customer_name);
	      cs.setString(count++, app_id);
	      // app_type_id and, four values later, room_id are stored as "0" in a newly created setup
	      // row; setup rows that already exist are not changed.
	      cs.setString(count++, "0");
	      cs.setString(count++, UtilityConvert.ConvertString(setting.getLanguageId()));
	      cs.setString(count++, UtilityConvert.ConvertString(setting.getCurrencyCode()));
	      cs.setInt(count++, UtilityConvert.ConvertInteger(setting.getNotifications()));
	      cs.setString(count++, "0");
	      cs.setString(count++, customer_id);
	      cs.setString(count++, app_id);
	      cs.setString(count++, language_id);
	      cs.setString(count++, company_id);
	      cs.setString(count++, cell_phone);
	      // Six joins use language_id after the phone filter: floor name, block name, country,
	      // state or province, city or district, and ward.
	      for(int i = 0; i < 6; i++)
	      {
	    	  cs.setString(count++, language_id);
	      }
	      // With SET NOCOUNT ON the conditional insert adds no result, so the first result is the
	      // settings select.
	      boolean kq = cs.execute();
	      if(kq)
	      {
	    	  rs = cs.getResultSet();
	    	  // At most one setup row is expected per customer and app; if several came back, the
	    	  // last one read would be kept in setting.
	    	  while(rs.next())
		      {
	    		  setting.setCustomerSetupAppId(rs.getLong("customer_setup_app_id"));
			      setting.setCustomerId(rs.getLong("customer_id"));
			      setting.setCustomerName(rs.getString("customer_name"));
			      setting.setAppId(rs.getInt("app_id"));
			      setting.setAppTypeId(rs.getInt("app_type_id"));
			      setting.setAppSetting(rs.getString("app_setting"));
			      setting.setLanguageId(rs.getString("language_id"));
			      setting.setCurrencyCode(rs.getString("currency_code"));
			      setting.setNotifications(rs.getInt("notifications"));
			      setting.setRoomId(rs.getLong("room_id"));
		      }
	    	  // Second result: rooms linked to the phone through contact rows with status 1.
	    	  kq = cs.getMoreResults();
	    	  if(kq)
		      {
	    		  rs = cs.getResultSet();
	    		  while(rs.next())
	    	      {
	    	    	  RoomContacts obj = new RoomContacts();
	    	    	  obj.setRoomId(rs.getLong("room_id"));
	    	    	  obj.setRoomName(rs.getString("room_name"));
	    	    	  // Every room carries the customer's app_setting from the first result, not
	    	    	  // the per-row app_setting column of the room query.
	    	    	  obj.setAppSetting(setting.getAppSetting());
	    	    	  obj.setRoomAddress(rs.getString("room_address"));
	    	    	  obj.setImagePath(rs.getString("image_path"));
	    	    	  obj.setRoomCountryId(rs.getString("room_country_id"));
	    	    	  obj.setRoomStateProvinceId(rs.getString("room_state_province_id"));
	    	    	  obj.setRoomCityDictrictId(rs.getString("room_city_dictrict_id"));
	    	    	  obj.setRoomWardsId(rs.getString("room_wards_id"));
	    	    	  obj.setRoomCountryName(rs.getString("room_country_name"));
	    	    	  obj.setRoomStateProvinceName(rs.getString("room_state_province_name"));
	    	    	  obj.setRoomCityDictrictName(rs.getString("room_city_dictrict_name"));
	    	    	  obj.setRoomWardsName(rs.getString("room_wards_name"));
	    	    	  obj.setIsSmartAccess(rs.getBoolean("is_smart_access"));
	    	    	  obj.setIsSmartControl(rs.getBoolean("is_smart_control"));
	    	    	  obj.setFloorName(rs.getString("floor_name"));
    				  obj.setBlockName(rs.getString("block_name"));
	    	    	  // The room whose id equals the setup row's room_id is flagged as the
	    	    	  // default; a setup room_id of 0 flags none unless a room has id 0.
	    	    	  if(obj.getRoomId() == setting.getRoomId())
	    	    	  {
	    	    		  obj.setIsRoomDefault(true); 
	    	    	  }
	    	    	  else
	    	    	  {
	    	    		  obj.setIsRoomDefault(false);
	    	    	  }
	    	    	  list_room.add(obj);
	    	      }
		      }
	    	  // Third result: the main-screen configuration row.
	    	  kq = cs.getMoreResults();
		      if(kq)
		      {
		    	   rs = cs.getResultSet();
		    	   if(rs.next())
		           {
		    		   String config_value = rs.getString("config_value");
		    		   coreconfigdata.setConfigId(rs.getLong("config_id"));
		    		   coreconfigdata.setBranchId(rs.getLong("branch_id"));
		    		   coreconfigdata.setConfigKey(rs.getString("config_key"));
		    		   // An empty or null config value is replaced by "[]" so callers always
		    		   // receive a parseable empty JSON array.
		    		   if(config_value != null && !config_value.equals(""))
		    		   {
		    			   coreconfigdata.setConfigValue(config_value);
		    		   }
		    		   else
		    		   {
		    			   coreconfigdata.setConfigValue("[]");
		    		   }
		    		   coreconfigdata.setConfigGroup(rs.getString("config_group"));
		    		   coreconfigdata.setDescription(rs.getString("description"));  
		           }
		      }
	    	  uid = 1;
	      }    	  
	    } catch (Exception ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.selectAllRoom : " + ex.getMessage(),ex);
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
	 * Stores the given app setting text on the customer_setup_app row for the contact's customer
	 * and the app; returns 1 when the batch runs, even if no row matched.
	 */
	@Override
	public long updateAppSettingByID(String company_id, String app_id, RoomContacts obj) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try 
	    {	    	
	      connection = SQLConnFactory.getConnection(company_id);
	      cs = connection.prepareStatement("SET NOCOUNT ON ;  update " + CommonService.getTableName(company_id, "customer_setup_app")
	      								+ " set [app_setting] = ? "
	      								+ " where customer_id = ? and app_id = ?;  SELECT 1 as result;");
	      int count = 1;
		  cs.setString(count++,UtilityConvert.ConvertString(obj.getAppSetting())); 
		  // The customer id is converted to a string and bound as text, leaving the database to
		  // compare it with the stored customer_id.
		  cs.setString(count++,UtilityConvert.ConvertString(obj.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(app_id));
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        uid = rs.getLong(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.updateAppSettingByID : " + ex.getMessage(),ex);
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
	 * Stores the notifications flag on the customer_setup_app row for the contact's customer and
	 * the app; returns 1 when the batch runs, even if no row matched.
	 */
	@Override
	public long updateNotificationByID(String company_id, String app_id,RoomContacts obj) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try 
	    {	    	
	      connection = SQLConnFactory.getConnection(company_id);
	      cs = connection.prepareStatement("SET NOCOUNT ON ;  update " + CommonService.getTableName(company_id, "customer_setup_app")
	      								+ " set [notifications] = ? "
	      								+ " where customer_id = ? and app_id = ?;  SELECT 1 as result;");
	      int count = 1;
		  // The notifications value is converted to an int before binding.
		  cs.setInt(count++,UtilityConvert.ConvertInteger(obj.getNotifications())); 
		  cs.setString(count++,UtilityConvert.ConvertString(obj.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(app_id));
	      rs = cs.executeQuery();
	      if(rs.next())
	      {
	        uid = rs.getLong(1);
	      }
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.updateNotificationByID : " + ex.getMessage(),ex);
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
	 * Sets which room selectAllRoom reports as the default for this customer and app by writing it
	 * into the setup row's room_id; returns 1 when the batch runs.
	 */
	@Override
	public long updateRoomDefaultByID(String company_id, String app_id,RoomContacts obj) {
		Connection connection = null;
		ResultSet rs=null;
	    PreparedStatement cs=null;
	    long uid = -1;       
	    try 
	    {	    	
	      connection = SQLConnFactory.getConnection(company_id);
	      cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "customer_setup_app")
	      								+ " set [room_id] = ? where customer_id = ? and app_id = ?; SELECT 1 as result;");
	      int count = 1;
	      // The room id comes from obj and the customer id is converted to a long for the where
	      // clause.
	      cs.setLong(count++,obj.getRoomId());
		  cs.setLong(count++,UtilityConvert.ConvertLong(obj.getCustomerId())); 
		  cs.setString(count++,UtilityConvert.ConvertString(app_id));
	      rs = cs.executeQuery();
	      // uid becomes the constant 1 from the batch's final select.
	      if(rs.next()) uid = rs.getLong(1);
	      rs = cs.executeQuery();
	      if(rs.next()) uid = rs.getLong(1);
	    } catch (SQLException ex) 
	    {
	 	   logger.error("RoomContactsModelSQL.updateRoomDefaultByID : " + ex.getMessage(),ex);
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
