/*
 * Implements NotificationsModel for a per-company SQL Server database; the batches use T-SQL
 * features such as SET NOCOUNT ON, SCOPE_IDENTITY, ISNULL and ROW_NUMBER. Each method opens its
 * own connection through SQLConnFactory.getConnection(company_id), resolves table or procedure
 * names through CommonService, binds parameters in placeholder order, and reads either one scalar
 * or rows mapped into Notifications objects. Result set, statement and connection are closed in a
 * finally block, and failures are logged and reported as -1 instead of thrown. Reads overlay
 * translated text from pms_master_multi_language for the requested language, and insert and
 * updateByID also write that translation row. Paged lists send a row query and a totals query in
 * one batch and read the two result sets in that order.
 */
package com.mitanor.notification_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.customer_service.Customers;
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
 * Obtained through getInstance; besides the logger it keeps no per-call state, so every method
 * works only from its arguments and the connection it opens itself.
 */
public class NotificationsModelSQL implements NotificationsModel
{
	/**
	 * Lazily created single instance; getInstance reads it without the lock once it exists.
	 */
	private static NotificationsModelSQL _instance = null;

	/**
	 * Held only while the first instance is being created, so threads that all see null at once
	 * still end up sharing one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Bound to the runtime class; each method logs its caught exception here with its own name as
	 * a prefix and then returns its failure code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test decides who actually constructs it.
	 */
	public static NotificationsModelSQL getInstance() throws IOException
	{

		if (_instance == null)
		{
			createLock_.lock();
			try
			{
				// Checked again under the lock because another thread may have created the
				// instance while this one was waiting on the lock.
				if (_instance == null)
				{
					_instance = new NotificationsModelSQL();
				}
			} finally
			{
				// Released in finally so that an exception during construction does not leave the
				// lock held and block every later first caller.
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Inserts one notification and returns its new identity, or -1 when the connection, prepare or
	 * execution fails or no identity row comes back. A positive id also gets a translation row
	 * written from the same object. If that second statement fails, the catch still returns the
	 * id, because uid was assigned before the second statement ran.
	 */
	@Override
	public int insert(String company_id, Notifications notifications)
	{
		Connection connection = null;
		// NOCOUNT stops the insert from producing an update count ahead of the trailing SELECT,
		// which lets executeQuery receive SCOPE_IDENTITY as its result set. The column list fixes
		// the binding order below, and its 24 placeholders must match the 24 setter calls one for
		// one.
		final String sql = "SET NOCOUNT ON;  insert into "
				+ CommonService.getTableName(company_id, "notifications")
				+ "([subject] ,[contents] ,[effective_date] ,[logo_path] ,[created_date] ,[created_by_id] ,[created_by_name] ,[brand_name] ,[module_id] ,[notification_type] ,[notification_by] ,[sms_contents] ,[email_contents] ,[status] ,[list_room_id] ,[list_contract_id] ,[list_payment_period_id] ,[month]   \n"
				+ " ,[year]  \n" + " ,[app_id] \n" + " ,[app_name] \n" + " ,[description]  \n" + " ,[is_apply] \n"
				+ " ,[attachment] \n" + "  )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;";
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless a row with the new identity is read.
		int uid = -1;

		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Incremented after each bind so positions follow the column list: subject goes to 1,
			// contents to 2, and so on up to attachment at 24. A new column needs a setter at the
			// matching position.
			int count = 1;
			cs.setString(count++, notifications.getSubject());

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getContents()));

			cs.setString(count++, notifications.getEffectiveDate());

			cs.setString(count++, notifications.getLogoPath());

			cs.setString(count++, notifications.getCreatedDate());

			cs.setLong(count++, notifications.getCreatedById());

			cs.setString(count++, notifications.getCreatedByName());

			cs.setString(count++, notifications.getBrandName());

			cs.setString(count++, notifications.getModuleId());

			cs.setInt(count++, notifications.getNotificationType());

			cs.setInt(count++, notifications.getNotificationBy());

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getSMSContents()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getEmailContents()));

			// Status is always written as 1 on insert, whatever the object holds; updateByID
			// writes the object's status instead, and updateStatusByID sets it to 0.
			cs.setInt(count++, 1);

			// The room list is bound as returned by the getter, whereas the contract and payment
			// period lists below go through ConvertString first.
			cs.setString(count++, notifications.getListRoomId());

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getListContractId()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getListPaymentPeriodId()));

			// Month, year and app id pass through ConvertLong and are bound as longs.
			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getMonth()));

			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getYear()));

			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getAppId()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getAppName()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getDescription()));

			// is_apply is bound as an int via ConvertInteger; deleteByID later refuses to delete
			// any row whose is_apply is not 0.
			cs.setInt(count++, UtilityConvert.ConvertInteger(notifications.getIsApply()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getAttachment()));

			// The whole batch runs in one round trip, and the only result set it yields is the
			// SCOPE_IDENTITY row.
			rs = cs.executeQuery();
			if (rs.next())
			{
				// SCOPE_IDENTITY gives the identity produced by the insert in this batch's scope;
				// it is read here as an int.
				uid = rs.getInt(1);
				// Only a positive id leads to the translation insert; any other value skips it and
				// is returned to the caller as read.
				if(uid>0)
				{
					count = 1;				
					// The first statement is closed before the variable is reused, so only the
					// translation statement is left for the finally block to close.
					SQLConnFactory.safeClose(cs);
					// The translation insert text comes from JsonParserUtil for this company. The
					// binds that follow supply, in order, the new id, the table name
					// "notifications", then subject, contents, SMS text, email text and
					// description; that statement must declare its placeholders in the same order.
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid);
					cs.setString(count++, "notifications");
					cs.setString(count++, UtilityConvert.ConvertString(notifications.getSubject()));						
					cs.setString(count++, UtilityConvert.ConvertString(notifications.getContents()));
					cs.setString(count++, UtilityConvert.ConvertString(notifications.getSMSContents()));
					cs.setString(count++, UtilityConvert.ConvertString(notifications.getEmailContents()));
					cs.setString(count++, UtilityConvert.ConvertString(notifications.getDescription()));
					// Run with execute because no result is read; an SQLException here is caught
					// below after the main row already exists.
					cs.execute();
				}
			}
		} catch (SQLException ex)
		{
			// Only the return code reaches the caller; the exception detail goes to the log.
			logger.error("NotificationsModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			// Closed in reverse order of acquisition: result set, then statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs the sp_notifications_assign_contacts procedure for one notification and returns the
	 * first column of its first row, or -1 when it fails or returns no row.
	 */
	@Override
	public int applyNotificationsRoomContacts(String company_id, String notification_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// getStoreName builds the call text from the procedure name and the placeholder list
			// "?,?"; the two binds below must match those two placeholders.
			final String sql = CommonService.getStoreName(company_id, "sp_notifications_assign_contacts", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Notification id first and company id second, both as strings.
			cs.setString(1, notification_id);
			cs.setString(2, company_id);
			rs = cs.executeQuery();
			// Only the first row's first column is read; any further rows or result sets are
			// ignored.
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.applyNotificationsRoomContacts : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs the sp_notifications_apartment_fee_assign_contacts procedure with four string arguments
	 * and returns the first column of its first row, or -1.
	 */
	@Override
	public int applyNotificationsApartmentFee(String company_id, String notification_id, String months, String years)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Positions run notification_id 1, months 2, years 3, company_id 4; months and years
			// are passed on as the caller's strings.
			int count = 1;
			final String sql = CommonService.getStoreName(company_id, "sp_notifications_apartment_fee_assign_contacts",
					"?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(count++, notification_id);
			cs.setString(count++, months);
			cs.setString(count++, years);
			cs.setString(count++, company_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.applyNotificationsApartmentFee : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs sp_notifications_demurrage_payments for one notification and returns its first scalar,
	 * or -1 on failure or an empty result.
	 */
	@Override
	public int applyNotificationsDemurragePayments(String company_id, String notification_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			int count = 1;
			// Same two-argument call shape as applyNotificationsRoomContacts: notification id,
			// then company id.
			final String sql = CommonService.getStoreName(company_id, "sp_notifications_demurrage_payments", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(count++, notification_id);
			cs.setString(count++, company_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.applyNotificationsDemurragePayments : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs sp_notifications_payment_period_due for one notification and returns its first scalar,
	 * or -1 on failure or an empty result.
	 */
	@Override
	public int applyNotificationsPaymentPeriodDue(String company_id, String notification_id)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			int count = 1;
			// Two placeholders, bound below as notification id and then company id.
			final String sql = CommonService.getStoreName(company_id, "sp_notifications_payment_period_due", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(count++, notification_id);
			cs.setString(count++, company_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.applyNotificationsPaymentPeriodDue : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Rewrites every column of one notification, then updates its translation row in the same
	 * batch. It returns the 1 from the final SELECT, or -1 on error. Because that SELECT runs
	 * unconditionally, a notification_id that matches no row still yields 1.
	 */
	@Override
	public int updateByID(String company_id,String language_id, Notifications notifications)
	{
		Connection connection = null;
		// The update holds 25 placeholders, 24 columns plus the id in the where clause. The
		// fragment from getPMSMasterSqlTranslateUpdate follows it, and the binds below supply 8
		// more values for it.
		final String sql = "SET NOCOUNT ON ; update "
				+ CommonService.getTableName(company_id, "notifications")
				+ " set [subject] = ? ,[contents] = ? ,[effective_date] = ? ,[logo_path] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[brand_name] = ? ,[module_id] = ? ,[notification_type] = ? ,[notification_by] = ? ,[sms_contents] = ? ,[email_contents] = ? ,[status] = ? ,[list_room_id] = ? ,[list_contract_id] = ? ,[list_payment_period_id] = ? ,[month] =?  \n"
				+ " ,[year] =? \n" + " ,[app_id] = ? ,[app_name] = ? ,[description] = ? \n" + " ,[is_apply] = ? \n"
				+ " ,[attachment] = ? \n" + " where notification_id = ? ; "+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) +"SELECT 1 as result;";
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Update binds follow the set list: subject at 1, status at 14, attachment at 24, and
			// the id at 25.
			int count = 1;
			cs.setString(count++, notifications.getSubject());

			cs.setString(count++, notifications.getContents());

			cs.setString(count++, notifications.getEffectiveDate());

			cs.setString(count++, notifications.getLogoPath());

			cs.setString(count++, notifications.getCreatedDate());

			cs.setLong(count++, notifications.getCreatedById());

			cs.setString(count++, notifications.getCreatedByName());

			cs.setString(count++, notifications.getBrandName());

			cs.setString(count++, notifications.getModuleId());

			cs.setInt(count++, notifications.getNotificationType());

			cs.setInt(count++, notifications.getNotificationBy());

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getSMSContents()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getEmailContents()));

			// Status comes from the object here, so a caller that loads a record and saves it back
			// keeps its current status.
			cs.setInt(count++, notifications.getStatus());

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getListRoomId()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getListContractId()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getListPaymentPeriodId()));

			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getMonth()));

			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getYear()));

			cs.setLong(count++, UtilityConvert.ConvertLong(notifications.getAppId()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getAppName()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getDescription()));

			cs.setInt(count++, UtilityConvert.ConvertInteger(notifications.getIsApply()));

			cs.setString(count++, UtilityConvert.ConvertString(notifications.getAttachment()));

			// Position 25, the id in the update's where clause.
			cs.setLong(count++, notifications.getNotificationId());
			
			// Binds from here, positions 26 to 33, belong to the translation fragment: subject,
			// contents, SMS text, email text, description, notification id, language_id and the
			// table name. Their order must match the placeholders in that fragment.
			cs.setString(count++, notifications.getSubject());						
			cs.setString(count++, UtilityConvert.ConvertString(notifications.getContents()));
			cs.setString(count++, UtilityConvert.ConvertString(notifications.getSMSContents()));
			cs.setString(count++, UtilityConvert.ConvertString(notifications.getEmailContents()));
			cs.setString(count++, UtilityConvert.ConvertString(notifications.getDescription()));
			cs.setLong(count++, notifications.getNotificationId());			
			cs.setString(count++, language_id);
			cs.setString(count++, "notifications");
			
			// With NOCOUNT on, the update counts do not come back ahead of the final SELECT, so
			// executeQuery returns that single row.
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Sets status to 0 for one notification and returns 1 once the batch runs, even if no row
	 * matched, or -1 on error.
	 */
	@Override
	public int updateStatusByID(String company_id, String notification_id)
	{
		Connection connection = null;
		final String sql = "SET NOCOUNT ON; update "
				+ CommonService.getTableName(company_id, "notifications") + " set status = 0 where [notification_id] = ? ; SELECT 1 as result;";
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// The only placeholder is the id in the where clause, bound as a string.
			cs.setString(1, notification_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.updateStatusByID : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Writes the caller's is_apply string onto one notification and returns 1 from the trailing
	 * SELECT, or -1 on error.
	 */
	@Override
	public int updateStatusApplyByID(String company_id, String is_apply, String notification_id)
	{
		Connection connection = null;
		final String sql = "SET NOCOUNT ON; update "
				+ CommonService.getTableName(company_id, "notifications") + " set is_apply = ? where [notification_id] = ? ; SELECT 1 as result;";
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// is_apply is bound first and the id second, matching the order of the placeholders in
			// the text.
			cs.setString(1, is_apply);
			cs.setString(2, notification_id);
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.updateStatusApplyByID : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs the check and the deletes as one batch. A row that is missing altogether also fails the
	 * exists test and yields -2, not -1. When the test passes, the SMS, email and app tables and
	 * the translation rows are cleared first, then the notification itself. -1 means the batch
	 * raised an error.
	 */
	@Override
	public int deleteByID(String company_id, String notification_id)
	{
		Connection connection = null;
		// only notifications that were never applied may be deleted; otherwise -2 is returned
		final String sql = "SET NOCOUNT ON; \n " +
				" if(exists (select * from " + CommonService.getTableName(company_id, "notifications") + " where notification_id = ? and is_apply = 0)) \n " +
				" begin \n " +
				" delete "
				+ CommonService.getTableName(company_id, "notification_by_sms") + " where [notification_id] = ? ; \n  " +
				" delete "+ CommonService.getTableName(company_id, "notification_by_email") + " where [notification_id] = ? ; \n " +
				" delete "+ CommonService.getTableName(company_id, "notification_by_app") + " where [notification_id] = ? ; \n " +
				" delete "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'notifications' ; \n " +
				" delete "+ CommonService.getTableName(company_id, "notifications") + " where [notification_id] = ? ; \n " +
				" SELECT 1 as result; \n " +
				" end \n " +
				" else \n " +
				" begin \n " +
				" SELECT -2 as result; \n " +
				" end \n ";
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// All six placeholders take the same id, in text order: the exists test, the SMS,
			// email and app deletes, the translation delete on master_id, and the final delete.
			// Adding a statement with a placeholder means adding a bind.
			cs.setString(1, notification_id);
			cs.setString(2, notification_id);
			cs.setString(3, notification_id);
			cs.setString(4, notification_id);
			cs.setString(5, notification_id);
			cs.setString(6, notification_id);
			// Only one of the two branches runs, so exactly one result row comes back: 1 or -2.
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex)
		{
			logger.error("NotificationsModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object from one notification row and returns 1, or -1 when no row matches
	 * or any exception occurs. Because all exceptions are caught, a renamed column also ends in
	 * -1, with the fields set before the failing getter already written to the object.
	 */
	@Override
	public int selectByID(String company_id,String language_id, String notification_id, Notifications notifications)
	{
		Connection connection = null;
		// The left join keeps the notification even without a translation. Each ISNULL then picks
		// the translated text for the language, or falls back to the base column when no
		// translation row exists.
		final String sql = "SET NOCOUNT ON; \n select \n" + 
						"      n.*, \n" + 
						"      isnull(l.master_name, n.subject) as subject_name, \n" + 
						"      isnull(l.master_description, n.contents) as contents_name, \n" + 
						"      isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n" + 
						"      isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n" + 
						"      isnull(l.master_freefield3, n.description) as description_name \n" + 
						" from "
						+ CommonService.getTableName(company_id, "notifications") + " as n \n" + 
						" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" + 
						" where n.[notification_id] = ? \n  "; 
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Language is bound first because its placeholder sits in the join, ahead of the id in
			// the where clause.
			cs.setString(1, language_id);
			cs.setString(2, notification_id);

			rs = cs.executeQuery();
			if (rs.next())
			{
				// By JDBC rules a NULL numeric column is read as 0 by getLong and getInt.
				notifications.setNotificationId(rs.getLong("notification_id"));
				// Subject, contents, SMS text, email text and description come from the *_name
				// aliases, which hold the translated text when present. The remaining fields come
				// straight from the base row.
				notifications.setSubject(rs.getString("subject_name"));
				notifications.setContents(rs.getString("contents_name"));
				notifications.setSMSContents(rs.getString("sms_contents_name"));
				notifications.setEmailContents(rs.getString("email_contents_name"));
				notifications.setEffectiveDate(rs.getString("effective_date"));
				notifications.setLogoPath(rs.getString("logo_path"));
				notifications.setCreatedDate(rs.getString("created_date"));
				notifications.setCreatedById(rs.getLong("created_by_id"));
				notifications.setCreatedByName(rs.getString("created_by_name"));
				notifications.setBrandName(rs.getString("brand_name"));
				notifications.setModuleId(rs.getString("module_id"));
				notifications.setNotificationType(rs.getInt("notification_type"));
				notifications.setNotificationBy(rs.getInt("notification_by"));
				notifications.setStatus(rs.getInt("status"));
				notifications.setListRoomId(rs.getString("list_room_id"));
				notifications.setListContractId(rs.getString("list_contract_id"));
				notifications.setListPaymentPeriodId(rs.getString("list_payment_period_id"));
				notifications.setMonth(rs.getLong("month"));
				notifications.setYear(rs.getLong("year"));
				notifications.setAppId(rs.getLong("app_id"));
				notifications.setAppName(rs.getString("app_name"));
				notifications.setDescription(rs.getString("description_name"));
				notifications.setIsApply(rs.getInt("is_apply"));
				notifications.setAttachment(rs.getString("attachment"));
				notifications.setNumberOfApply(rs.getInt("number_of_apply"));
				// Set only after every field is copied, so 1 means the whole row was mapped.
				uid = 1;
			}
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Lists every notification, optionally narrowed to one notification_type, newest id first.
	 * Rows are appended to the caller's list, which is not cleared first. Returns 1 even when
	 * nothing matches; on error it returns -1, and the list may already hold the rows added before
	 * the failure.
	 */
	@Override
	public int selectAll(String company_id,String language_id, Notifications obj, List<Notifications> listNotifications)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			String condtion = "";
			
			if (obj != null)
			{
				// The filter applies only when obj is present and its type is above 0; 0 or a
				// negative type lists all types.
				if (obj.getNotificationType() > 0)
				{
					// The type is an int formatted straight into the text, so the language stays
					// the only placeholder.
					condtion = " notification_type = " + String.valueOf(obj.getNotificationType()) + " \n ";
				}

			}
			String sql = "SET NOCOUNT ON; select \n" + 
					"      n.*, \n" + 
					"      isnull(l.master_name, n.subject) as subject_name, \n" + 
					"      isnull(l.master_description, n.contents) as contents_name, \n" + 
					"      isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n" + 
					"      isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n" + 
					"      isnull(l.master_freefield3, n.description) as description_name \n" + 
					" from "
					+ CommonService.getTableName(company_id, "notifications") + " n \n" + 
					" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" + 
					" "+ (condtion.equals("") ? "" : " where  " + condtion) +"order by notification_id desc ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, language_id);
			rs = cs.executeQuery();
				
			while (rs.next())
			{
				Notifications notifications = new Notifications();
				notifications.setNotificationId(rs.getLong("notification_id"));
				notifications.setSubject(rs.getString("subject_name"));
				notifications.setContents(rs.getString("contents_name"));
				notifications.setSMSContents(rs.getString("sms_contents_name"));
				notifications.setEmailContents(rs.getString("email_contents_name"));
				notifications.setEffectiveDate(rs.getString("effective_date"));
				notifications.setLogoPath(rs.getString("logo_path"));
				notifications.setCreatedDate(rs.getString("created_date"));
				notifications.setCreatedById(rs.getLong("created_by_id"));
				notifications.setCreatedByName(rs.getString("created_by_name"));
				notifications.setBrandName(rs.getString("brand_name"));
				notifications.setModuleId(rs.getString("module_id"));
				notifications.setNotificationType(rs.getInt("notification_type"));
				notifications.setNotificationBy(rs.getInt("notification_by"));
				notifications.setStatus(rs.getInt("status"));
				notifications.setListRoomId(rs.getString("list_room_id"));
				notifications.setListContractId(rs.getString("list_contract_id"));
				notifications.setListPaymentPeriodId(rs.getString("list_payment_period_id"));
				notifications.setMonth(rs.getLong("month"));
				notifications.setYear(rs.getLong("year"));
				notifications.setAppId(rs.getLong("app_id"));
				notifications.setAppName(rs.getString("app_name"));
				notifications.setDescription(rs.getString("description_name"));
				notifications.setIsApply(rs.getInt("is_apply"));
				notifications.setAttachment(rs.getString("attachment"));
				notifications.setNumberOfApply(rs.getInt("number_of_apply"));
				listNotifications.add(notifications);
			}
			// Reached after the loop whether or not any row was read.
			uid = 1;
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of notifications filtered by the non-empty fields of obj, appends them to
	 * the caller's list, and writes the totals into page. Returns 1 when the page rows were read.
	 * Returns -1 when page_index or page_size does not parse as an int, or when any SQL error
	 * occurs.
	 */
	@Override
	public int selectAll(String company_id, String language_id, Notifications obj, String page_size, String page_index,						
			List<Notifications> listNotifications, PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Rows with ROW_NUMBER strictly between Lower and Upper form the page: page_index 3
			// with page_size 10 gives Lower 20 and Upper 31, so rows 21 to 30. A page_index of 0
			// gives Upper 1, which selects no row.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			// Holds the filter values in the same order as the placeholders in the condition; "
			// and " is put before a clause only once an earlier value is already in the list.
			ArrayList<Object> parameter = new ArrayList<Object>();
			if (obj != null)
			{
				if (obj.getSubject() != null && !obj.getSubject().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.subject like ? " : " n.subject like ?  ");
					condition += " \n ";
					// Text filters are wrapped in % so they match anywhere in the column.
					parameter.add("%"+obj.getSubject()+"%");
				}
				if (obj.getContents() != null && !obj.getContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.contents like ? " : " n.contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getContents()+"%");
				}
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date >= ? " : " n.effective_date >= ?  ");
					condition += " \n ";
					parameter.add(obj.getEffectiveDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date <= ? " : " n.effective_date <= ?  ");
					condition += " \n ";
					// The time suffix makes the upper date bound cover the whole of that day.
					parameter.add(obj.getToDate()+" 23:59:59.999");
				}
				if (obj.getModuleId() != null && !obj.getModuleId().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.module_id = ? " : " n.module_id = ?  ");
					condition += " \n ";
					parameter.add(obj.getModuleId());
				}
				if (obj.getCreatedById() > 0)
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.created_by_id = ? " : " n.created_by_id = ?  ");
					condition += " \n ";
					// Stored as a long, but every value is later bound through toString, so
					// numbers reach the server as strings.
					parameter.add(obj.getCreatedById());
				}				
				// A positive type filters on itself, and 0 filters on type 1. A negative type adds
				// no type filter.
				if (obj.getNotificationType() > 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.notification_type = ? " : " n.notification_type = ?  ");
					condition += " \n ";
					parameter.add(obj.getNotificationType());
				}else if(obj.getNotificationType() == 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.notification_type = ? " : " n.notification_type = ?  ");
					condition += " \n ";
					parameter.add(1);
				}
				if (obj.getNotificationBy() > 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.notification_by = ? " : " n.notification_by = ?  ");
					condition += " \n ";
					parameter.add(obj.getNotificationBy());
				}
				if (obj.getSMSContents() != null && !obj.getSMSContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.sms_contents like ? " : " n.sms_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getSMSContents()+"%");
				}
				if (obj.getEmailContents() != null && !obj.getEmailContents().equals(""))
				{
					condition = condition + (parameter.size() > 0 ? " and n.email_contents like ? " : " n.email_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getEmailContents()+"%");
				}
				// Status is filtered whenever it is 0 or more, so a caller passes a negative
				// status to see all statuses.
				if (obj.getStatus() >= 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.status = ? " : " n.status = ?  ");
					condition += " \n ";
					parameter.add(obj.getStatus());
				}
			}
			// Two statements in one batch. The first numbers the filtered, translated rows by
			// effective_date descending and keeps the page slice. The second counts the same
			// filter with no language join and divides the count by page_size, rounding up. For
			// example, 45 rows with page_size 10 give total_pages 5 and total_rows 45. The
			// condition text appears in both statements.
			String sql = "SET NOCOUNT ON;  select t.* \n"
					+ "  from ( \n" + "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY n.[effective_date] desc) as stt, \n" 
					+ "          n.*, \n"
					+ "          isnull(l.master_name, n.subject) as subject_name, \n"
					+ "          isnull(l.master_description, n.contents) as contents_name, \n"
					+ "          isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n"
					+ "          isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n"
					+ "          isnull(l.master_freefield3, n.description) as description_name \n" + "      from "
					+ CommonService.getTableName(company_id, "notifications") + " as n \n" 
					+ "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" 
					+ " "+ (condition.equals("") ? " " : " where " + condition) +" ) as t \n"
					+ "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+ "; \n "
					+ " select ceiling(cast(count(n.notification_id) AS DECIMAL(18,2))/cast("
					+ page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(n.notification_id)  as total_rows \n"
					+ "  from " + CommonService.getTableName(company_id, "notifications") + " as n \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Binding order: language at 1, then the filter values for the row query, then the
			// same values again for the count query. With a subject and a status filter, those
			// land at 2 and 3 and again at 4 and 5.
			int count = 1;
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			// The result consumed below is the one from this execute; true means its first result
			// is a result set.
			boolean kq = cs.execute();
			if (kq)
			{
				// The first result set holds the page rows.
				rs = cs.getResultSet();
				while (rs.next())
				{
					Notifications notifications = new Notifications();
					notifications.setNotificationId(rs.getLong("notification_id"));
					notifications.setSubject(rs.getString("subject_name"));
					notifications.setContents(rs.getString("contents_name"));
					notifications.setSMSContents(rs.getString("sms_contents_name"));
					notifications.setEmailContents(rs.getString("email_contents_name"));
					notifications.setEffectiveDate(rs.getString("effective_date"));
					notifications.setLogoPath(rs.getString("logo_path"));
					notifications.setCreatedDate(rs.getString("created_date"));
					notifications.setCreatedById(rs.getLong("created_by_id"));
					notifications.setCreatedByName(rs.getString("created_by_name"));
					notifications.setBrandName(rs.getString("brand_name"));
					notifications.setModuleId(rs.getString("module_id"));
					notifications.setNotificationType(rs.getInt("notification_type"));
					notifications.setNotificationBy(rs.getInt("notification_by"));
					notifications.setStatus(rs.getInt("status"));
					notifications.setListRoomId(rs.getString("list_room_id"));
					notifications.setListContractId(rs.getString("list_contract_id"));
					notifications.setListPaymentPeriodId(rs.getString("list_payment_period_id"));
					notifications.setMonth(rs.getLong("month"));
					notifications.setYear(rs.getLong("year"));
					notifications.setAppId(rs.getLong("app_id"));
					notifications.setAppName(rs.getString("app_name"));
					notifications.setDescription(rs.getString("description_name"));
					notifications.setIsApply(rs.getInt("is_apply"));
					notifications.setAttachment(rs.getString("attachment"));
					notifications.setNumberOfApply(rs.getInt("number_of_apply"));
					listNotifications.add(notifications);
				}
				// the second result set holds the paging totals
				kq = cs.getMoreResults();
				// When no second result set follows, the totals in page stay as they were, but uid
				// is still set to 1.
				if (kq)
				{
					rs = cs.getResultSet();
					if (rs.next())
					{
						// Both totals come from the single row of the count statement.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set after the page rows are read, whether or not totals were found.
				uid = 1;
			}
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Pages notifications gathered from assignment and app tables, optionally limited to one room.
	 * It appends the rows to the caller's list and the totals to page. Returns 1 when the rows
	 * were read, or -1 on a parse or SQL error.
	 */
	@Override
	public int selectAll(String company_id, String language_id, Customers obj,Rooms rooms, String page_size, String page_index,						
			List<Notifications> listNotifications, PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Same page window as the other paged lists: page_index 2 with page_size 5 gives Lower
			// 5 and Upper 11, so rows 6 to 10.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition1 = "";
			String condition2 = "";
			String condition3 = "";			

			// Each condition starts as just its notification_type filter: type 1 for the unit and
			// app branches, type 2 for the month-matched branch. The ternary adds nothing here
			// because the conditions start empty.
			condition1 = " where noti.notification_type = 1 " +(condition1.equals("") ? "" : " and " + condition1);
			condition2 = " where noti.notification_type = 1 " +(condition2.equals("") ? "" : " and " + condition2);
			condition3 = " where noti.notification_type = 2 " +(condition3.equals("") ? "" : " and " + condition3);	
			
			if (rooms != null)
			{
				// The room id is written into the text of all three branches, so the row query and
				// the count query filter the same way.
				condition1 += " and u.room_id = "+ rooms.getRoomId() + " \n ";
				condition2 += " and u.room_id = "+ rooms.getRoomId() + " \n ";
				condition3 += " and u.room_id = "+ rooms.getRoomId() + " \n ";
			}			
			
			// The union takes type-1 ids from notification_assign_unit and from
			// notification_by_app with room_id 0, and type-2 ids from notification_assign_unit
			// with their own room when unit month and year equal the notification's. Grouping on
			// id and room merges duplicates, so a type-1 id found in both tables appears once. The
			// result joins notifications and translations and is paged by effective_date
			// descending. The second statement counts the same grouped union.
			String sql = "SET NOCOUNT ON; select t.* from ("
					+ "      select \n" 
					+ "          ROW_NUMBER() OVER (ORDER BY n.effective_date desc) as stt, \n"  
					+ "          a.notification_id, \n" 
					+ "          a.room_id , \n"  
					+ "          n.month , \n" 
					+ "          n.year , \n" 
					+ "          n.app_id, \n" 
					+ "          n.app_name, \n" 
					+ "          n.notification_type, \n"
					+ "          n.brand_name, \n"  
					+ "          n.effective_date, \n"  
					+ "          n.logo_path, \n"  
					+ "          n.created_by_id, \n"  
					+ "          n.created_by_name, \n"  
					+ "          n.is_apply, \n"
					+ "          n.number_of_apply, \n"
					+ "          n.attachment, \n" 
					+ "          isnull(l.master_name, n.subject) as subject_name, \n" 
					+ "          isnull(l.master_description, n.contents) as contents_name, \n" 
					+ "          isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n" 
					+ "          isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n" 
					+ "          isnull(l.master_freefield3, n.description) as description_name \n" 
					+ "      from \n" 
					+ "      (" 
					+ "         select temp.notification_id,temp.room_id \n"
					+ "          from ( \n" 
					+ "                  select u.notification_id,0 as room_id \n" 
					+ "                  from "+ CommonService.getTableName(company_id, "notification_assign_unit") +" as u \n" 
					+ "                  left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id \n" 
					+ "                  "+ condition1 +" \n" 
					+ "                  union all \n" 
					+ "                  select u.notification_id,0 as room_id \n" 
					+ "                  from "+ CommonService.getTableName(company_id, "notification_by_app") +" as u \n" 
					+ "                  left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id \n" 
					+ "                  "+ condition2 +" \n" 
					+ "                  union all \n" 
					+ "                  select u.notification_id,u.room_id \n" 
					+ "                  from "+ CommonService.getTableName(company_id, "notification_assign_unit") +" as u \n" 
					+ "                  left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id and u.month = noti.month and u.year = noti.year \n" 
					+ "                  "+ condition3 +" \n" 
					+ "              ) as temp \n" 
					+ "           group by temp.notification_id,temp.room_id \n" 
					+ "      ) as a \n" 
					+ "      left join "+ CommonService.getTableName(company_id, "notifications") +" n on n.notification_id= a.notification_id \n" 
					+ "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" 
					+ " ) as t \n" 
					+ "  where  t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +";  select ceiling(cast(count(a.notification_id) AS DECIMAL(18,2))/cast("					
					+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.notification_id)  as total_rows " 
					+ " from ( \n" 
					+ "      select temp.notification_id,temp.room_id \n"
					+ "      from ( \n" 
					+ "              select u.notification_id,0 as room_id \n" 
					+ "              from "+ CommonService.getTableName(company_id, "notification_assign_unit") +" as u \n" 
					+ "              left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id \n" 
					+ "              "+ condition1 +" \n" 
					+ "              union all \n" 
					+ "              select u.notification_id,0 as room_id \n" 
					+ "              from "+ CommonService.getTableName(company_id, "notification_by_app") +" as u \n" 
					+ "              left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id \n" 
					+ "              "+ condition2 +" \n" 
					+ "              union all \n" 
					+ "              select u.notification_id,u.room_id \n" 
					+ "              from "+ CommonService.getTableName(company_id, "notification_assign_unit") +" as u \n" 
					+ "              left join "+ CommonService.getTableName(company_id, "notifications") +"  noti on noti.notification_id = u.notification_id and u.month = noti.month and u.year = noti.year \n" 
					+ "              "+ condition3 +" \n" 
					+ "          ) as temp \n" 
					+ "          group by temp.notification_id,temp.room_id \n" 
					+ "  ) as a \n  ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// The language in the translation join is the only placeholder in the whole batch.
			cs.setString(1, language_id);
			
			// true means the first result of the batch is the page's result set.
			boolean kq = cs.execute();
			if (kq)
			{
				rs = cs.getResultSet();
				while (rs.next())
				{
					Notifications notifications = new Notifications();
					// Only the columns the projection lists are mapped; room_id comes from the
					// union and is 0 for the two type-1 branches.
					notifications.setNotificationId(rs.getLong("notification_id"));
					notifications.setSubject(rs.getString("subject_name"));
					notifications.setContents(rs.getString("contents_name"));
					notifications.setSMSContents(rs.getString("sms_contents_name"));
					notifications.setEmailContents(rs.getString("email_contents_name"));
					notifications.setEffectiveDate(rs.getString("effective_date"));
					notifications.setLogoPath(rs.getString("logo_path"));
					notifications.setCreatedById(rs.getLong("created_by_id"));
					notifications.setCreatedByName(rs.getString("created_by_name"));
					notifications.setBrandName(rs.getString("brand_name"));
					notifications.setNotificationType(rs.getInt("notification_type"));
					// Room id is the per-room key from the grouped union, so a type-2 notification
					// can appear once for each room it was assigned to.
					notifications.setRoomId(rs.getLong("room_id"));
					notifications.setMonth(rs.getLong("month"));
					notifications.setYear(rs.getLong("year"));
					notifications.setAppId(rs.getLong("app_id"));
					notifications.setDescription(rs.getString("description_name"));
					notifications.setIsApply(rs.getInt("is_apply"));
					notifications.setAttachment(rs.getString("attachment"));
					notifications.setNumberOfApply(rs.getInt("number_of_apply"));
					listNotifications.add(notifications);
				}
				// the second result set holds the paging totals
				kq = cs.getMoreResults();
				if (kq)
				{
					rs = cs.getResultSet();
					if (rs.next())
					{
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the rows are read, even if the totals result is absent.
				uid = 1;
			}
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}	
	
	/**
	 * Same paging, filters and two-statement batch as the obj-based selectAll; only the type
	 * handling differs. Returns 1 when the page rows were read, or -1 on a parse or SQL error.
	 */
	@Override
	public int selectAllGeneralNotification(String company_id,String language_id, Notifications obj, String page_size, String page_index,						
			List<Notifications> listNotifications, PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			// Page window example: page_index 1 with page_size 20 gives Lower 0 and Upper 21, so
			// rows 1 to 20.
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();
			// Any positive type on obj produces a filter bound to 1, whatever its value; for
			// example, a type of 5 still filters on 1. Because this runs first, the value takes
			// position 2, right after the language.
			if (obj != null && obj.getNotificationType() > 0)
			{
				condition = condition + (parameter.size() > 0 ? " and n.notification_type = ? " : " n.notification_type = ?  ");
				condition += " \n ";
				parameter.add(1);
			}
			
			// The remaining filters match the obj-based selectAll, except that a type of 0 adds no
			// type filter here.
			if (obj != null)
			{
				if (obj.getSubject() != null && !obj.getSubject().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.subject like ? " : " n.subject like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getSubject()+"%");
				}
				if (obj.getContents() != null && !obj.getContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.contents like ? " : " n.contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getContents()+"%");
				}
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date >= ? " : " n.effective_date >= ?  ");
					condition += " \n ";
					parameter.add(obj.getEffectiveDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date <= ? " : " n.effective_date <= ?  ");
					condition += " \n ";
					parameter.add(obj.getToDate()+" 23:59:59.999");
				}
				if (obj.getModuleId() != null && !obj.getModuleId().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.module_id = ? " : " n.module_id = ?  ");
					condition += " \n ";
					parameter.add(obj.getModuleId());
				}
				if (obj.getCreatedById() > 0)
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.created_by_id = ? " : " n.created_by_id = ?  ");
					condition += " \n ";
					parameter.add(obj.getCreatedById());
				}				
				
				if (obj.getNotificationBy() > 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.notification_by = ? " : " n.notification_by = ?  ");
					condition += " \n ";
					parameter.add(obj.getNotificationBy());
				}
				if (obj.getSMSContents() != null && !obj.getSMSContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.sms_contents like ? " : " n.sms_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getSMSContents()+"%");
				}
				if (obj.getEmailContents() != null && !obj.getEmailContents().equals(""))
				{
					condition = condition + (parameter.size() > 0 ? " and n.email_contents like ? " : " n.email_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getEmailContents()+"%");
				}
				// Status is filtered when it is 0 or more; a negative status leaves every status
				// in.
				if (obj.getStatus() >= 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.status = ? " : " n.status = ?  ");
					condition += " \n ";
					parameter.add(obj.getStatus());
				}
			}
			// The filter is repeated in the count statement, which is why the value list is bound
			// twice below.
			String sql = "SET NOCOUNT ON;  select t.* \n"
					+ "  from ( \n" + "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY n.[effective_date] desc) as stt, \n" 
					+ "          n.*, \n"
					+ "          isnull(l.master_name, n.subject) as subject_name, \n"
					+ "          isnull(l.master_description, n.contents) as contents_name, \n"
					+ "          isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n"
					+ "          isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n"
					+ "          isnull(l.master_freefield3, n.description) as description_name \n" + "      from "
					+ CommonService.getTableName(company_id, "notifications") + " as n \n" 
					+ "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" 
					+ " "+ (condition.equals("") ? " " : " where " + condition) +" ) as t \n"
					+ "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+ "; \n "
					+ " select ceiling(cast(count(n.notification_id) AS DECIMAL(18,2))/cast("
					+ page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(n.notification_id)  as total_rows \n"
					+ "  from " + CommonService.getTableName(company_id, "notifications") + " as n \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Positions: language at 1, the filter values for the row query, then the same values
			// again for the count.
			int count = 1;
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			// The result consumed below is the one from this execute; true means its first result
			// is a result set.
			boolean kq = cs.execute();
			if (kq)
			{
				rs = cs.getResultSet();
				while (rs.next())
				{
					Notifications notifications = new Notifications();
					notifications.setNotificationId(rs.getLong("notification_id"));
					notifications.setSubject(rs.getString("subject_name"));
					notifications.setContents(rs.getString("contents_name"));
					notifications.setSMSContents(rs.getString("sms_contents_name"));
					notifications.setEmailContents(rs.getString("email_contents_name"));
					notifications.setEffectiveDate(rs.getString("effective_date"));
					notifications.setLogoPath(rs.getString("logo_path"));
					notifications.setCreatedDate(rs.getString("created_date"));
					notifications.setCreatedById(rs.getLong("created_by_id"));
					notifications.setCreatedByName(rs.getString("created_by_name"));
					notifications.setBrandName(rs.getString("brand_name"));
					notifications.setModuleId(rs.getString("module_id"));
					notifications.setNotificationType(rs.getInt("notification_type"));
					notifications.setNotificationBy(rs.getInt("notification_by"));
					notifications.setStatus(rs.getInt("status"));
					notifications.setListRoomId(rs.getString("list_room_id"));
					notifications.setListContractId(rs.getString("list_contract_id"));
					notifications.setListPaymentPeriodId(rs.getString("list_payment_period_id"));
					notifications.setMonth(rs.getLong("month"));
					notifications.setYear(rs.getLong("year"));
					notifications.setAppId(rs.getLong("app_id"));
					notifications.setAppName(rs.getString("app_name"));
					notifications.setDescription(rs.getString("description_name"));
					notifications.setIsApply(rs.getInt("is_apply"));
					notifications.setAttachment(rs.getString("attachment"));
					notifications.setNumberOfApply(rs.getInt("number_of_apply"));
					listNotifications.add(notifications);
				}
				// the second result set holds the paging totals
				kq = cs.getMoreResults();
				if (kq)
				{
					rs = cs.getResultSet();
					if (rs.next())
					{
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set after the page rows are read, regardless of the totals.
				uid = 1;
			}
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectAllGeneralNotification : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same as selectAllGeneralNotification except that a positive type on obj filters on
	 * notification_type 2. Returns 1 when the page rows were read, or -1 on a parse or SQL error.
	 */
	@Override
	public int selectAllApartmentFeeNotification(String company_id,String language_id, Notifications obj, String page_size, String page_index,						
			List<Notifications> listNotifications, PagingInfo page)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<Object>();
			// Any positive type yields a filter bound to 2; a type of 0 or below adds no type
			// filter.
			if (obj != null && obj.getNotificationType() > 0)
			{
				condition = condition + (parameter.size() > 0 ? " and n.notification_type = ? " : " n.notification_type = ?  ");
				condition += " \n ";
				parameter.add(2);
			}
			
			// The other filters match the obj-based selectAll, with each clause joined by " and "
			// after the first.
			if (obj != null)
			{
				if (obj.getSubject() != null && !obj.getSubject().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.subject like ? " : " n.subject like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getSubject()+"%");
				}
				if (obj.getContents() != null && !obj.getContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.contents like ? " : " n.contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getContents()+"%");
				}
				if (obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date >= ? " : " n.effective_date >= ?  ");
					condition += " \n ";
					parameter.add(obj.getEffectiveDate());
				}
				if (obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.effective_date <= ? " : " n.effective_date <= ?  ");
					condition += " \n ";
					// The time suffix stretches the upper date bound to the end of that day.
					parameter.add(obj.getToDate()+" 23:59:59.999");
				}
				if (obj.getModuleId() != null && !obj.getModuleId().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.module_id = ? " : " n.module_id = ?  ");
					condition += " \n ";
					parameter.add(obj.getModuleId());
				}
				if (obj.getCreatedById() > 0)
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.created_by_id = ? " : " n.created_by_id = ?  ");
					condition += " \n ";
					parameter.add(obj.getCreatedById());
				}				
				
				if (obj.getNotificationBy() > 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.notification_by = ? " : " n.notification_by = ?  ");
					condition += " \n ";
					parameter.add(obj.getNotificationBy());
				}
				if (obj.getSMSContents() != null && !obj.getSMSContents().equals(""))
				{
					condition = condition
							+ (parameter.size() > 0 ? " and n.sms_contents like ? " : " n.sms_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getSMSContents()+"%");
				}
				if (obj.getEmailContents() != null && !obj.getEmailContents().equals(""))
				{
					condition = condition + (parameter.size() > 0 ? " and n.email_contents like ? " : " n.email_contents like ?  ");
					condition += " \n ";
					parameter.add("%"+obj.getEmailContents()+"%");
				}
				// Status is filtered for values of 0 and up; pass a negative status to skip this
				// filter.
				if (obj.getStatus() >= 0)
				{
					condition = condition + (parameter.size() > 0 ? " and n.status = ? " : " n.status = ?  ");
					condition += " \n ";
					parameter.add(obj.getStatus());
				}
			}
			// Same two-statement batch as the other obj-based lists: the page slice by
			// effective_date descending, then ceiling(count / page_size) with the count. For
			// example, 7 rows with page_size 3 give total_pages 3 and total_rows 7.
			String sql = "SET NOCOUNT ON;  select t.* \n"
					+ "  from ( \n" + "      select \n"
					+ "          ROW_NUMBER() OVER (ORDER BY n.[effective_date] desc) as stt, \n" 
					+ "          n.*, \n"
					+ "          isnull(l.master_name, n.subject) as subject_name, \n"
					+ "          isnull(l.master_description, n.contents) as contents_name, \n"
					+ "          isnull(l.master_freefield1, n.sms_contents) as sms_contents_name, \n"
					+ "          isnull(l.master_freefield2, n.email_contents) as email_contents_name, \n"
					+ "          isnull(l.master_freefield3, n.description) as description_name \n" + "      from "
					+ CommonService.getTableName(company_id, "notifications") + " as n \n" 
					+ "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n" 
					+ " "+ (condition.equals("") ? " " : " where " + condition) +" ) as t \n"
					+ "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+ "; \n "
					+ " select ceiling(cast(count(n.notification_id) AS DECIMAL(18,2))/cast("
					+ page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(n.notification_id)  as total_rows \n"
					+ "  from " + CommonService.getTableName(company_id, "notifications") + " as n \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + "";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Language is bound first, then the filter values twice, once for each statement.
			int count = 1;
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString(count++, parameter.get(i).toString());
			}
			rs = cs.executeQuery();
			// The result consumed below is the one from this execute; true means its first result
			// is a result set.
			boolean kq = cs.execute();
			if (kq)
			{
				rs = cs.getResultSet();
				while (rs.next())
				{
					Notifications notifications = new Notifications();
					notifications.setNotificationId(rs.getLong("notification_id"));
					notifications.setSubject(rs.getString("subject_name"));
					notifications.setContents(rs.getString("contents_name"));
					notifications.setSMSContents(rs.getString("sms_contents_name"));
					notifications.setEmailContents(rs.getString("email_contents_name"));
					notifications.setEffectiveDate(rs.getString("effective_date"));
					notifications.setLogoPath(rs.getString("logo_path"));
					notifications.setCreatedDate(rs.getString("created_date"));
					notifications.setCreatedById(rs.getLong("created_by_id"));
					notifications.setCreatedByName(rs.getString("created_by_name"));
					notifications.setBrandName(rs.getString("brand_name"));
					notifications.setModuleId(rs.getString("module_id"));
					notifications.setNotificationType(rs.getInt("notification_type"));
					notifications.setNotificationBy(rs.getInt("notification_by"));
					notifications.setStatus(rs.getInt("status"));
					notifications.setListRoomId(rs.getString("list_room_id"));
					notifications.setListContractId(rs.getString("list_contract_id"));
					notifications.setListPaymentPeriodId(rs.getString("list_payment_period_id"));
					notifications.setMonth(rs.getLong("month"));
					notifications.setYear(rs.getLong("year"));
					notifications.setAppId(rs.getLong("app_id"));
					notifications.setAppName(rs.getString("app_name"));
					notifications.setDescription(rs.getString("description_name"));
					notifications.setIsApply(rs.getInt("is_apply"));
					notifications.setAttachment(rs.getString("attachment"));
					notifications.setNumberOfApply(rs.getInt("number_of_apply"));
					listNotifications.add(notifications);
				}
				// the second result set holds the paging totals
				kq = cs.getMoreResults();
				if (kq)
				{
					rs = cs.getResultSet();
					if (rs.next())
					{
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set after the page rows are read, whether or not totals were found.
				uid = 1;
			}
		} catch (Exception ex)
		{
			logger.error("NotificationsModelSQL.selectAllApartmentFeeNotification : " + ex.getMessage(), ex);
			return uid;
		} finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

}
