/*
 * Stores and reads per-app notification rows in a SQL Server table whose name is resolved per
 * company, with one shared instance from getInstance. Every method opens its own connection for
 * the given company, runs a single parameterised batch that starts with SET NOCOUNT ON, reads the
 * first result set and closes everything in a finally block. Insert methods return the new
 * identity value, or -1. Update, delete and select methods return 1 or -1 as a status, and selects
 * fill an object or list that the caller passes in. The paged selects also run a second count
 * query in the same batch and write the page totals into a PagingInfo.
 */
package com.mitanor.notification_service;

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
 * Holds no per-call state. Each method keeps its connection, statement and result set in local
 * variables, so one instance can serve concurrent callers.
 */
public class NotificationByAppModelSQL implements NotificationByAppModel {

	/**
	 * Created lazily on the first getInstance call and shared by every caller after that.
	 */
	private static NotificationByAppModelSQL _instance = null;
	/**
	 * Guards creation of the shared instance so that concurrent first calls create it only once.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Each error message written through this logger starts with the class and method name,
	 * followed by the SQL exception's message.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks for null without the lock so that later calls skip locking. Only the first calls,
	 * while the instance is still null, take the lock.
	 */
	public static NotificationByAppModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// A thread that waited on the lock finds the instance already built here and does
				// not create a second one.
				if (_instance == null)
					_instance = new NotificationByAppModelSQL();
			} finally {
				createLock_.unlock();
			}
		}

		// Declared to throw IOException, but creating the instance as shown throws nothing, so
		// callers get either the existing or the new instance.
		return _instance;
	}

	/**
	 * Inserts a single row and returns the identity value the database generated for it. The
	 * method returns -1 if the SELECT gives no row or if any SQLException occurs; the exception is
	 * logged, not rethrown.
	 */
	@Override
	public long insert(String company_id, NotificationByApp notificationbyapp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the trailing SCOPE_IDENTITY select returns a row.
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the INSERT from sending a row-count result before the SELECT.
			// With it, executeQuery gets the identity value as the first result. The 24
			// placeholders follow the column list in order, from notification_id through
			// notification_type.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; "
							+ " insert into " + CommonService.getTableName(company_id, "notification_by_app")  + "("
							+ "[notification_id] "
							+ ",[app_id] "
							+ ",[app_name] "
							+ ",[customer_id] "
							+ ",[customer_name] "
							+ ",[room_id] "
							+ ",[owner_id] "
							+ ",[owner_name] "
							+ ",[status] "
							+ ",[had_read] "
							+ ",[detail_id] "
							+ ",[detail_type] "
							+ ",[notification_assign_id] "
							+ ",month "
							+ ",year "
							+ ",company_id "
                            + ",number_of_apply "
                            + ",contract_id "
                            + ",payment_period_id "
                            + ",payment_date "
                            + ",payment_amount "
                            + ",number_of_day "
							+ ",late_fees "
							+ ",notification_type "
							+ " ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ); "
							+ " SELECT SCOPE_IDENTITY() as result;");
			// The parameter index rises by one with each bind. The binds below must stay in the
			// same order as the column list above, and adding a column means adding both a
			// placeholder and a bind in the same position.
			int count = 1;
			cs.setLong(count++, notificationbyapp.getNotificationId());
			cs.setLong(count++, notificationbyapp.getAppId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getAppName()));
			cs.setLong(count++, notificationbyapp.getCustomerId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getCustomerName()));
			cs.setLong(count++, notificationbyapp.getRoomId());
			cs.setLong(count++, notificationbyapp.getOwnerId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getOwnerName()));
			cs.setLong(count++, notificationbyapp.getStatus());
			// From had_read on, values pass through UtilityConvert before binding, while the ids
			// and status above go in unchanged.
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getHadRead()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getDetailId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getDetailType()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNotificationAssignId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getMonth()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getYear()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getCompanyId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNumberOfApply()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getContractId()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getPaymentPeriodId()));
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getPaymentDate()));
			// payment_amount and late_fees are bound as doubles. payment_date is bound as a
			// string, so the database does the conversion to its column type.
			cs.setDouble(count++, UtilityConvert.ConvertDouble(notificationbyapp.getPaymentAmount()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNumberOfDay()));
			cs.setDouble(count++, UtilityConvert.ConvertDouble(notificationbyapp.getLateFees()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNotificationType()));
			// executeQuery is used, not executeUpdate, because the batch ends in a SELECT that
			// returns the new id.
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY gives the identity created by this batch's own INSERT, not by
				// triggers or other sessions, and getLong reads its numeric value.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			// A failure resets the result to -1 even if an id had already been read, so callers
			// can test for a negative value.
			uid = -1;
			logger.error("NotificationByAppModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Resources are closed in reverse order of opening: result set, then statement, then
			// connection. This runs on both success and failure.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Inserts every item with the same column set as the single-row insert, and stores each new id
	 * on its item through setNotificationByAppId.
	 */
	@Override
	public long insert(String company_id, List<NotificationByApp> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		NotificationByApp notificationbyapp = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With a null connection the method skips all inserts and returns -1. The single-row
			// insert has no such check.
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "notification_by_app")  + "("
						+ "[notification_id] " + ",[app_id] " + ",[app_name] " + ",[customer_id] " + ",[customer_name] "
						+ ",[room_id] " + ",[owner_id] " + ",[owner_name] " + ",[status] " + ",[had_read] "
						+ ",[detail_id] " + ",[detail_type] " + ",[notification_assign_id] " + ",month " + ",year "
						+ ",company_id " + ",number_of_apply " + ",contract_id " + ",payment_period_id "
						+ ",payment_date " + ",payment_amount " + ",number_of_day " + ",late_fees " + ",notification_type "
						+ " ) "
						+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,? ); "
						+ " SELECT SCOPE_IDENTITY() as result;");
				// One prepared statement is reused for every item. Each item gets its new id set
				// on it. The return value is the id of the last item inserted, or -1 for an empty
				// list, a null connection or a database error.
				for (int i = 0; i < list.size(); i++) {
					// Items are processed in list order. An exception partway through leaves the
					// earlier rows inserted, with their ids already set on their objects, while
					// the method still returns -1.
					notificationbyapp = list.get(i);
					int count = 1;
					cs.setLong(count++, notificationbyapp.getNotificationId());
					cs.setLong(count++, notificationbyapp.getAppId());
					cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getAppName()));
					cs.setLong(count++, notificationbyapp.getCustomerId());
					cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getCustomerName()));
					cs.setLong(count++, notificationbyapp.getRoomId());
					cs.setLong(count++, notificationbyapp.getOwnerId());
					cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getOwnerName()));
					cs.setLong(count++, notificationbyapp.getStatus());
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getHadRead()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getDetailId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getDetailType()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNotificationAssignId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getMonth()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getYear()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getCompanyId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNumberOfApply()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getContractId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getPaymentPeriodId()));
					cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getPaymentDate()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(notificationbyapp.getPaymentAmount()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNumberOfDay()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(notificationbyapp.getLateFees()));
					cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getNotificationType()));
					// Each execution gives a new result set assigned to rs, so only the last one
					// is still held when the finally block runs.
					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getLong(1);
						// Writes the generated key back into the caller's object, so after the
						// call each list item carries its database id.
						notificationbyapp.setNotificationByAppId(uid);
					}
				}
			}
		} catch (SQLException ex) {
			// Any SQLException turns the whole call into -1, whatever ids were assigned before it.
			uid = -1;
			logger.error("NotificationByAppModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Inserts one row per list item for the given notification id and writes each SELECT's first
	 * value back onto its item. The method returns 1 once the loop finishes and -1 if a
	 * SQLException occurs; the exception is logged.
	 */
	@Override
	public long insert(String company_id, String notification_id, List<NotificationByApp> list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		NotificationByApp notificationbyapp = null;
		try {
			// This variant writes a smaller column set (14 columns) than the other inserts, and
			// the columns after notification_id come from each item.
			connection = SQLConnFactory.getConnection(company_id);
			// Inserts only when the customer has no row for this notification yet
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " if(not exists(select notification_id from " + CommonService.getTableName(company_id, "notification_by_app") + " where notification_id = ? and customer_id = ?)) \r\n" + 
					" begin \r\n" + 
					"     insert into " + CommonService.getTableName(company_id, "notification_by_app") + "( "
					+ "     [notification_id] \r\n" + 
					"     ,[app_id] \r\n" + 
					"     ,[app_name] \r\n" + 
					"     ,[customer_id] \r\n" + 
					"     ,[customer_name] \r\n" + 
					"     ,[room_id] \r\n" + 
					"     ,[owner_id] \r\n" + 
					"     ,[owner_name] \r\n" + 
					"     ,[status] \r\n" + 
					"     ,[detail_id] \r\n" + 
					"     ,[detail_type] \r\n" + 
					"     ,[had_read] \r\n" + 
					"     ,[month]   \r\n" + 
					"     ,[year]  \r\n" + 
					"     ) \r\n" + 
					"     values (?,?,?,?,?,?,?,?,?,?,?,?,?,?); \r\n" + 
					"     SELECT SCOPE_IDENTITY() as result;"
					+ " end \r\n" + 
					" begin \r\n" + 
					"     select -2 as result; \r\n" + 
					" end \r\n ");
			// Each item needs 16 binds: two for the exists check, then 14 for the values. With an
			// empty list nothing runs and the method still returns 1.
			for (int i = 0; i < list.size(); i++) {
				notificationbyapp = list.get(i);
				int count = 1;
				// The first two placeholders belong to the exists check (notification_id and
				// customer_id). The same notification id is bound again as the first inserted
				// value.
				cs.setString(count++, notification_id);
				cs.setLong(count++, notificationbyapp.getCustomerId());
				// notification_id comes from the method argument, not from the item, so every row
				// in the list is tied to the same notification.
				cs.setString(count++, notification_id);
				cs.setLong(count++, notificationbyapp.getAppId());
				cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getAppName()));
				cs.setLong(count++, notificationbyapp.getCustomerId());
				cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getCustomerName()));
				cs.setLong(count++, notificationbyapp.getRoomId());
				cs.setLong(count++, notificationbyapp.getOwnerId());
				cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getOwnerName()));
				cs.setLong(count++, notificationbyapp.getStatus());
				// The columns here are listed as detail_id, detail_type, had_read, which is a
				// different order from the other inserts. The binds follow this statement's own
				// column order.
				cs.setLong(count++, notificationbyapp.getDetailId());
				cs.setLong(count++, notificationbyapp.getDetailType());
				cs.setLong(count++, notificationbyapp.getHadRead());
				cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getMonth()));
				cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getYear()));
				// The batch can give a result set from either branch. The first row's first column
				// is what ends up on the item.
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getLong(1);
					// Uses list.get(i), which is the same object as notificationbyapp, so the
					// value from the query is stored on the caller's item.
					list.get(i).setNotificationByAppId(uid);
				}
			}
			// Replaces any per-item id with 1 as the overall status, so callers read the new ids
			// from the list items, not from the return value.
			uid = 1;
		} catch (SQLException ex) {
			logger.error("NotificationByAppModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Overwrites 14 columns of the row whose notification_by_app_id matches the object's id, using
	 * values taken from the object.
	 */
	@Override
	public int updateByID(String company_id, NotificationByApp notificationbyapp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The trailing SELECT 1 gives executeQuery a result set. Because of that, the return
			// value only shows that the batch ran, not whether any row matched the id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "notification_by_app") + 
					" set " + "[notification_id] = ? \r\n"
							+ " ,[app_id] = ? \r\n" + " ,[app_name] = ? \r\n" + " ,[customer_id] = ? \r\n"
							+ " ,[customer_name] = ? \r\n" + " ,[room_id] = ? \r\n"
							+ " ,[owner_id] = ? \r\n" + " ,[owner_name] = ? \r\n"
							+ " ,[status] = ? \r\n" + " ,[detail_id] = ? \r\n"
							+ " ,[detail_type] = ? \r\n" + " ,[had_read] = ? \r\n" + " ,[month] = ? \r\n"
							+ " ,[year] = ? \r\n" + " where notification_by_app_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, notificationbyapp.getNotificationId());
			cs.setLong(count++, notificationbyapp.getAppId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getAppName()));
			cs.setLong(count++, notificationbyapp.getCustomerId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getCustomerName()));
			cs.setLong(count++, notificationbyapp.getRoomId());
			cs.setLong(count++, notificationbyapp.getOwnerId());
			cs.setString(count++, UtilityConvert.ConvertString(notificationbyapp.getOwnerName()));
			cs.setLong(count++, notificationbyapp.getStatus());
			cs.setLong(count++, notificationbyapp.getDetailId());
			cs.setLong(count++, notificationbyapp.getDetailType());
			cs.setLong(count++, notificationbyapp.getHadRead());
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getMonth()));
			cs.setLong(count++, UtilityConvert.ConvertLong(notificationbyapp.getYear()));
			// The key is bound last, to match the single where placeholder after the 14 set
			// placeholders.
			cs.setLong(count++, notificationbyapp.getNotificationByAppId());
			rs = cs.executeQuery();

			if (rs.next()) {
				// The value read here is always 1 when the batch runs, even if the id matches no
				// row.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Marks one row as read by setting had_read to 1. Only the object's notification_by_app_id is
	 * used; every other field is ignored.
	 */
	@Override
	public int updateReadStatusByID(String company_id, NotificationByApp notificationbyapp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Sets had_read to the constant 1, so calling this again on a row already marked read
			// leaves it unchanged and still returns 1.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "notification_by_app") + 
					" set  [had_read] = 1 \r\n" + 
					" where notification_by_app_id = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, notificationbyapp.getNotificationByAppId());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.updateReadStatusByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Marks as read every row that matches the object's customer_id, detail_id and detail_type
	 * together, which can be zero, one or many rows.
	 */
	@Override
	public int updateReadStatus(String company_id, NotificationByApp notificationbyapp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// All three conditions must match. If detail_type is 0 in the object, only rows stored
			// with detail_type 0 are updated.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + " update " + CommonService.getTableName(company_id, "notification_by_app") + 
					" set  [had_read] = 1 \r\n" + 
					" where customer_id = ? and detail_id = ? and detail_type = ? ; SELECT 1 as result;");
			int count = 1;
			cs.setLong(count++, notificationbyapp.getCustomerId());
			cs.setLong(count++, notificationbyapp.getDetailId());
			cs.setLong(count++, notificationbyapp.getDetailType());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.updateReadStatus : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes the row whose notification_by_app_id matches the given string. The method returns 1
	 * when the batch runs, even if no row matched.
	 */
	@Override
	public int deleteByID(String company_id, String notification_by_app_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " delete " + CommonService.getTableName(company_id, "notification_by_app") + 
					" where [notification_by_app_id] = ? ; SELECT 1 as result;");
			// The id arrives as a string and is bound with setString, so the database converts it
			// to the key column's type.
			cs.setString(1, notification_by_app_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Deletes several rows in one statement, using one string that holds the ids.
	 */
	@Override
	public int deleteByListID(String company_id, String notification_by_app_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The id string is passed, together with a comma delimiter, to the per-company
			// integer_split_table function, and its value column supplies the keys. An argument
			// such as "5,8,13" therefore targets the three rows with those ids.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " delete " + CommonService.getTableName(company_id, "notification_by_app") + 
					" where [notification_by_app_id] in (select value from  " + CommonService.getTableName(company_id, "integer_split_table") + "(?,',')) ; SELECT 1 as result;");
			cs.setString(1, notification_by_app_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.deleteByListID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	
	/**
	 * Deletes every per-app row that belongs to one notification, which can be any number of rows.
	 */
	@Override
	public int deleteByNotificationID(String company_id, String notification_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Filters on notification_id, not on the row's own key, so all customers' rows for
			// that notification are removed together.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " delete " + CommonService.getTableName(company_id, "notification_by_app") + 
					" where [notification_id] = ? ; SELECT 1 as result;");
			cs.setString(1, notification_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.deleteByNotificationID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Loads one row by its notification_by_app_id into the caller's object. The row is combined
	 * with notification, room and translated-name data for the requested language.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String notification_by_app_id,
			NotificationByApp notificationbyapp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Left joins keep the row even when the notification, room or translation is missing.
			// isnull then falls back to '' for room names and to the notification's own subject
			// and contents when no translation exists.
			cs = connection.prepareStatement("SET NOCOUNT ON; "					
					+ " select "
					+ " a.*, "
					+ " isnull(rm.master_name,'') as room_name, "
					+ " r.room_type_id, "
					+ " isnull(rt.master_name,'') as room_type_name, "
					+ " n.brand_name, "
					+ " n.effective_date, "
					+ " n.logo_path, "
					+ " n.created_by_id, "
					+ " n.created_by_name, "
					+ " isnull(l.master_name, n.subject) as subject_name, "
					+ " isnull(l.master_description, n.contents) as contents_name "
					+ " from "
					+ " " + CommonService.getTableName(company_id, "notification_by_app") + " as a "
					+ " left join " + CommonService.getTableName(company_id, "notifications") + " n on n.notification_id= a.notification_id "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id  = ? "
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " 
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " rm on rm.[master_id] = r.room_id and       rm.master_table = 'rooms'         and rm.language_id = ? "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " rt on rt.[master_id] = r.room_type_id and  rt.master_table = 'room_types'    and rt.language_id = ? "
					+ " where "
					+ " a.[notification_by_app_id] = ? "
					+ " ");
			// The same language id is bound three times, once for each joined translation:
			// notifications, rooms and room types. The row key is bound last.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, notification_by_app_id);
			rs = cs.executeQuery();
			// If no row matches, the caller's object is left untouched, but the method still
			// returns 1. Callers need to check the object's fields to tell that apart from a hit.
			if (rs.next()) {
				notificationbyapp.setNotificationByAppId(rs.getLong("notification_by_app_id"));
				notificationbyapp.setNotificationId(rs.getLong("notification_id"));
				notificationbyapp.setEffectiveDate(rs.getString("effective_date"));
				notificationbyapp.setLogoPath(rs.getString("logo_path"));
				notificationbyapp.setCreatedById(rs.getLong("created_by_id"));
				notificationbyapp.setCreatedByName(rs.getString("created_by_name"));
				notificationbyapp.setBrandName(rs.getString("brand_name"));
				notificationbyapp.setSubject(rs.getString("subject_name"));
				notificationbyapp.setContents(rs.getString("contents_name"));
				notificationbyapp.setAppId(rs.getLong("app_id"));
				notificationbyapp.setCustomerId(rs.getLong("customer_id"));
				notificationbyapp.setCustomerName(rs.getString("customer_name"));
				notificationbyapp.setRoomId(rs.getLong("room_id"));
				notificationbyapp.setOwnerId(rs.getLong("owner_id"));
				notificationbyapp.setOwnerName(rs.getString("owner_name"));
				notificationbyapp.setStatus(rs.getInt("status"));
				notificationbyapp.setHadRead(rs.getInt("had_read"));
				notificationbyapp.setDetailId(rs.getLong("detail_id"));
				notificationbyapp.setDetailType(rs.getInt("detail_type"));
				notificationbyapp.setMonth(rs.getLong("month"));
				notificationbyapp.setYear(rs.getLong("year"));
				// send_date and error_message are read from the a.* columns of the per-app table.
				notificationbyapp.setSendDate(rs.getString("send_date"));
				notificationbyapp.setErrorMessage(rs.getString("error_message"));
				notificationbyapp.setCompanyId(rs.getLong("company_id"));
				notificationbyapp.setNotificationAssignId(rs.getLong("notification_assign_id"));
				notificationbyapp.setAppName(rs.getString("app_name"));
				notificationbyapp.setRoomTypeId(rs.getLong("room_type_id"));
				notificationbyapp.setRoomName(rs.getString("room_name"));
				notificationbyapp.setRoomTypeName(rs.getString("room_type_name"));
				notificationbyapp.setNumberOfApply(rs.getInt("number_of_apply"));
				notificationbyapp.setContractId(rs.getLong("contract_id"));
				notificationbyapp.setPaymentPeriodId(rs.getLong("payment_period_id"));
				notificationbyapp.setPaymentDate(rs.getString("payment_date"));
				notificationbyapp.setPaymentAmount(rs.getDouble("payment_amount"));
                notificationbyapp.setNumberOfDay(rs.getInt("number_of_day"));
                notificationbyapp.setLateFees(rs.getDouble("late_fees"));
			}
			// Reaching this line means the query ran without an exception. It does not mean a row
			// was found.
			uid = 1;
		} catch (Exception ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Appends every row of one notification to the caller's list, ordered by customer_name in
	 * ascending order. The list is not cleared first.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String notification_id,
			List<NotificationByApp> listNotificationByApp) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		NotificationByApp notificationbyapp = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Uses the same joins and translation fallbacks as selectByID, but filters on
			// notification_id and so returns one row per recipient.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " select "
					+ "     a.*, "
					+ "     n.brand_name, "
					+ " isnull(rm.master_name,'') as room_name, "
					+ " r.room_type_id, "
					+ " isnull(rt.master_name,'') as room_type_name, "
					+ "     n.effective_date, "
					+ "     n.logo_path, "
					+ "     n.created_by_id, "
					+ "     n.created_by_name, "
					+ "     isnull(l.master_name, n.subject) as subject_name, "
					+ "     isnull(l.master_description, n.contents) as contents_name "
					+ " from "
					+ "     " + CommonService.getTableName(company_id, "notification_by_app") + "  as a "
					+ "     left join " + CommonService.getTableName(company_id, "notifications") + " n on n.notification_id= a.notification_id "
					+ "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? "
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " 
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.[master_id] = r.room_id and       rm.master_table = 'rooms'         and rm.language_id = ? "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.[master_id] = r.room_type_id and  rt.master_table = 'room_types'    and rt.language_id = ? "
					+ " where a.notification_id = ? order by a.customer_name asc "
					+ " ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, notification_id);
			rs = cs.executeQuery();
			// A new object is created for each row, so list entries never share an instance.
			while (rs.next()) {
				notificationbyapp = new NotificationByApp();
				notificationbyapp.setNotificationByAppId(rs.getLong("notification_by_app_id"));
				notificationbyapp.setNotificationId(rs.getLong("notification_id"));
				notificationbyapp.setEffectiveDate(rs.getString("effective_date"));
				notificationbyapp.setLogoPath(rs.getString("logo_path"));
				notificationbyapp.setCreatedById(rs.getLong("created_by_id"));
				notificationbyapp.setCreatedByName(rs.getString("created_by_name"));
				notificationbyapp.setBrandName(rs.getString("brand_name"));
				notificationbyapp.setSubject(rs.getString("subject_name"));
				notificationbyapp.setContents(rs.getString("contents_name"));
				notificationbyapp.setAppId(rs.getLong("app_id"));
				notificationbyapp.setAppName(rs.getString("app_name"));
				notificationbyapp.setCustomerId(rs.getLong("customer_id"));
				notificationbyapp.setCustomerName(rs.getString("customer_name"));
				notificationbyapp.setRoomId(rs.getLong("room_id"));
				notificationbyapp.setOwnerId(rs.getLong("owner_id"));
				notificationbyapp.setOwnerName(rs.getString("owner_name"));
				notificationbyapp.setStatus(rs.getInt("status"));
				notificationbyapp.setDetailId(rs.getLong("detail_id"));
				notificationbyapp.setDetailType(rs.getInt("detail_type"));
				notificationbyapp.setHadRead(rs.getInt("had_read"));
				notificationbyapp.setMonth(rs.getLong("month"));
				notificationbyapp.setYear(rs.getLong("year"));
				notificationbyapp.setSendDate(rs.getString("send_date"));
				notificationbyapp.setErrorMessage(rs.getString("error_message"));
				notificationbyapp.setCompanyId(rs.getLong("company_id"));
				notificationbyapp.setNotificationAssignId(rs.getLong("notification_assign_id"));
				notificationbyapp.setAppName(rs.getString("app_name"));
				notificationbyapp.setRoomTypeId(rs.getLong("room_type_id"));
				notificationbyapp.setRoomName(rs.getString("room_name"));
				notificationbyapp.setRoomTypeName(rs.getString("room_type_name"));
				notificationbyapp.setNumberOfApply(rs.getInt("number_of_apply"));
				notificationbyapp.setContractId(rs.getLong("contract_id"));
				notificationbyapp.setPaymentPeriodId(rs.getLong("payment_period_id"));
				notificationbyapp.setPaymentDate(rs.getString("payment_date"));
				notificationbyapp.setPaymentAmount(rs.getDouble("payment_amount"));
                notificationbyapp.setNumberOfDay(rs.getInt("number_of_day"));
                notificationbyapp.setLateFees(rs.getDouble("late_fees"));
				listNotificationByApp.add(notificationbyapp);
			}
			// Returns 1 also when no rows matched, in which case the list is unchanged.
			uid = 1;
		} catch (Exception ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Returns one page of per-app rows, optionally filtered by notification and by
	 * number_of_apply, and writes the total page and row counts into page. page_index starts at 1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String notification_id, String number_of_apply, String page_size,
			String page_index, List<NotificationByApp> listNotificationByApp, PagingInfo page) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		NotificationByApp notificationbyapp = null;
		try {
			// ROW_NUMBER starts at 1, so page N holds row numbers above (N-1)*size. For page_index
			// 2 and page_size 10, Lower is 10.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			// Upper is one past the page's last row number. With page_index 2 and page_size 10 it
			// is 21, so the filter stt > 10 and stt < 21 keeps rows 11 to 20.
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<>();
			// Each filter adds its own placeholder text and one value to parameter. The "and"
			// prefix is chosen by whether an earlier filter was already added, so two filters give
			// "a.notification_id = ? and a.number_of_apply = ?".
			if (notification_id != null && !notification_id.equals("")) {
				condition += ((parameter.size() > 0 ? " and a.notification_id = ? \n " : " a.notification_id = ?  \n "));
				parameter.add(notification_id);
			}
			// A value of "0" for number_of_apply is treated the same as no filter, so the filter
			// applies only to a non-empty value other than "0".
			if (number_of_apply != null && !number_of_apply.equals("") && !number_of_apply.equals("0")) {
				condition += ((parameter.size() > 0 ? " and a.number_of_apply = ? \n " : " a.number_of_apply = ?  \n "));
				parameter.add(number_of_apply);
			}
			connection = SQLConnFactory.getConnection(company_id);
			// Two statements run in one batch: the numbered page query, then a count query over
			// the same condition. The page bounds and page_size are inserted into the text as
			// literals; only the language ids and filter values are placeholders.
			cs = connection.prepareStatement("SET NOCOUNT ON; select t.* from ("
					+ "     select \n"
								  + "         ROW_NUMBER() OVER (ORDER BY a.[customer_name] asc) as stt, \n"
								  + "         a.*, \n "
								  + "        isnull(rm.master_name,'') as room_name, \n"
								  + "         r.room_type_id, \n "
								  + "         isnull(rt.master_name,'') as room_type_name, \n"
								  + "         n.brand_name, \n "
								  + "         n.effective_date, \n "
								  + "         n.logo_path, \n "
								  + "         n.created_by_id, \n "
								  + "         n.created_by_name, \n "
								  + "         isnull(l.master_name, n.subject) as subject_name, \n "
								  + "         isnull(l.master_description, n.contents) as contents_name \n "
								  + "     from " + CommonService.getTableName(company_id, "notification_by_app") + " a \n"
								  + "     left join " + CommonService.getTableName(company_id, "notifications") + " n on n.notification_id= a.notification_id \n"
								  + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n"
								  + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " 
								  + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.[master_id] = r.room_id and       rm.master_table = 'rooms'         and rm.language_id = ? "
								  + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.[master_id] = r.room_type_id and  rt.master_table = 'room_types'    and rt.language_id = ? "
								  + (condition.equals("") ? " " : "     where " + condition) +
				     ") as t \n "
				   + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  "
				   + " select ceiling(cast(count(a.notification_by_app_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.notification_by_app_id)  as total_rows  from " + CommonService.getTableName(company_id, "notification_by_app") +
						" as a " + (condition.equals("") ? " " : " where " + condition) + "");
			// Binding order follows the text order: three language ids for the joins, then the
			// filter values for the inner where clause, then the same values again for the count
			// query's where clause.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// The second pass is needed because condition appears twice in the batch. Without it
			// the count query's placeholders would stay unbound.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute is used, not executeQuery, because the batch returns two result sets. true
			// means the first result is the page rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					notificationbyapp = new NotificationByApp();
					notificationbyapp.setNotificationByAppId(rs.getLong("notification_by_app_id"));
					notificationbyapp.setNotificationId(rs.getLong("notification_id"));
					notificationbyapp.setEffectiveDate(rs.getString("effective_date"));
					notificationbyapp.setLogoPath(rs.getString("logo_path"));
					notificationbyapp.setCreatedById(rs.getLong("created_by_id"));
					notificationbyapp.setCreatedByName(rs.getString("created_by_name"));
					notificationbyapp.setBrandName(rs.getString("brand_name"));
					notificationbyapp.setSubject(rs.getString("subject_name"));
					notificationbyapp.setContents(rs.getString("contents_name"));
					notificationbyapp.setAppId(rs.getLong("app_id"));
					notificationbyapp.setAppName(rs.getString("app_name"));
					notificationbyapp.setCustomerId(rs.getLong("customer_id"));
					notificationbyapp.setCustomerName(rs.getString("customer_name"));
					notificationbyapp.setRoomId(rs.getLong("room_id"));
					notificationbyapp.setOwnerId(rs.getLong("owner_id"));
					notificationbyapp.setOwnerName(rs.getString("owner_name"));
					notificationbyapp.setStatus(rs.getInt("status"));
					notificationbyapp.setDetailId(rs.getLong("detail_id"));
					notificationbyapp.setDetailType(rs.getInt("detail_type"));
					notificationbyapp.setHadRead(rs.getInt("had_read"));
					notificationbyapp.setMonth(rs.getLong("month"));
					notificationbyapp.setYear(rs.getLong("year"));
					notificationbyapp.setSendDate(rs.getString("send_date"));
					notificationbyapp.setErrorMessage(rs.getString("error_message"));
					notificationbyapp.setCompanyId(rs.getLong("company_id"));
					notificationbyapp.setNotificationAssignId(rs.getLong("notification_assign_id"));
					notificationbyapp.setAppName(rs.getString("app_name"));
					notificationbyapp.setRoomTypeId(rs.getLong("room_type_id"));
					notificationbyapp.setRoomName(rs.getString("room_name"));
					notificationbyapp.setRoomTypeName(rs.getString("room_type_name"));
					notificationbyapp.setNumberOfApply(rs.getInt("number_of_apply"));
					notificationbyapp.setContractId(rs.getLong("contract_id"));
					notificationbyapp.setPaymentPeriodId(rs.getLong("payment_period_id"));
					notificationbyapp.setPaymentDate(rs.getString("payment_date"));
					notificationbyapp.setPaymentAmount(rs.getDouble("payment_amount"));
		            notificationbyapp.setNumberOfDay(rs.getInt("number_of_day"));
		            notificationbyapp.setLateFees(rs.getDouble("late_fees"));
					listNotificationByApp.add(notificationbyapp);
				}
				// Moves to the count query's result. total_pages is the ceiling of rows divided by
				// page_size, for example 25 rows at size 10 gives 3 pages.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set only when the batch's first result was a result set. Otherwise uid stays -1
				// even though no exception happened.
				uid = 1;
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	
	/**
	 * Returns one page of per-app rows, newest notification first. It filters by customer only
	 * when obj is non-null and has a positive customer id, and otherwise pages over all rows.
	 */
	@Override
	public int selectAll(String company_id, String language_id, NotificationByApp obj, String page_size, String page_index, List<NotificationByApp> listNotificationByApp, PagingInfo page) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		NotificationByApp notificationbyapp = null;
		try {
			// Same bounds as the other paged select. For page_index 1 and page_size 20, Lower is 0
			// and Upper is 21, so rows 1 to 20 are kept.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = "";
			ArrayList<Object> parameter = new ArrayList<>();
			// A null obj or a customer id of 0 or below leaves condition empty, so both the page
			// query and the count query run with no where clause.
			if (obj != null && obj.getCustomerId() > 0) {
				condition += ((parameter.size() > 0 ? " and a.customer_id = ? \n " : " a.customer_id = ? \n "));
				// The id is stored as a Long and later bound with toString through setString, so
				// the database compares it after converting the string.
				parameter.add(obj.getCustomerId());
			}
			connection = SQLConnFactory.getConnection(company_id);
			// Rows are numbered by effective_date in descending order from the joined
			// notification. A per-app row without a matching notification has a null date, and its
			// place in that order depends on how SQL Server orders nulls.
			cs = connection.prepareStatement("SET NOCOUNT ON; select t.* from ("
					+ "     select \n"
								  + "         ROW_NUMBER() OVER (ORDER BY n.effective_date desc) as stt, \n"
								  + "         a.*, \n"			
							   	  + "         isnull(rm.master_name,'') as room_name, \n"
							   	  + "         r.room_type_id, \n"
							   	  + "         isnull(rt.master_name,'') as room_type_name, \n"
								  + "         n.brand_name, \n "
								  + "         n.effective_date, \n "
								  + "         n.logo_path, \n "
								  + "         n.created_by_id, \n "
								  + "         n.created_by_name, \n "
								  + "         isnull(l.master_name, n.subject) as subject_name, \n "
								  + "         isnull(l.master_description, n.contents) as contents_name \n "
								  + "     from " + CommonService.getTableName(company_id, "notification_by_app") + " a \n"
								  + "     left join " + CommonService.getTableName(company_id, "notifications") + " n on n.notification_id= a.notification_id \n"
								  + "     left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " l on l.[master_id] = n.notification_id and  l.master_table = 'notifications' and l.language_id = ? \n"
								   + " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " 
								   + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rm on rm.[master_id] = r.room_id and       rm.master_table = 'rooms'         and rm.language_id = ? "
								   + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " rt on rt.[master_id] = r.room_type_id and  rt.master_table = 'room_types'    and rt.language_id = ? "
								   + (condition.equals("") ? " " : "     where " + condition) +
					     ") as t \n "
					   + " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  "
					   + " select ceiling(cast(count(a.notification_by_app_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.notification_by_app_id)  as total_rows  from " + CommonService.getTableName(company_id, "notification_by_app") +
						" as a " + (condition.equals("") ? " " : " where " + condition) + "");
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// Binds the customer filter once for the inner query. The loop below binds it again
			// for the count query, so the placeholder count matches when the filter is present and
			// when it is absent.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// A true result means the page rows came first. The count result set is read after
			// them with getMoreResults.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					notificationbyapp = new NotificationByApp();
					notificationbyapp.setNotificationByAppId(rs.getLong("notification_by_app_id"));
					notificationbyapp.setNotificationId(rs.getLong("notification_id"));
					notificationbyapp.setEffectiveDate(rs.getString("effective_date"));
					notificationbyapp.setLogoPath(rs.getString("logo_path"));
					notificationbyapp.setCreatedById(rs.getLong("created_by_id"));
					notificationbyapp.setCreatedByName(rs.getString("created_by_name"));
					notificationbyapp.setBrandName(rs.getString("brand_name"));
					notificationbyapp.setSubject(rs.getString("subject_name"));
					notificationbyapp.setContents(rs.getString("contents_name"));
					notificationbyapp.setAppId(rs.getLong("app_id"));
					notificationbyapp.setAppName(rs.getString("app_name"));
					notificationbyapp.setCustomerId(rs.getLong("customer_id"));
					notificationbyapp.setCustomerName(rs.getString("customer_name"));
					notificationbyapp.setRoomId(rs.getLong("room_id"));
					notificationbyapp.setOwnerId(rs.getLong("owner_id"));
					notificationbyapp.setOwnerName(rs.getString("owner_name"));
					notificationbyapp.setStatus(rs.getInt("status"));
					notificationbyapp.setDetailId(rs.getLong("detail_id"));
					notificationbyapp.setDetailType(rs.getInt("detail_type"));
					notificationbyapp.setHadRead(rs.getInt("had_read"));
					notificationbyapp.setMonth(rs.getLong("month"));
					notificationbyapp.setYear(rs.getLong("year"));
					notificationbyapp.setSendDate(rs.getString("send_date"));
					notificationbyapp.setErrorMessage(rs.getString("error_message"));
					notificationbyapp.setCompanyId(rs.getLong("company_id"));
					notificationbyapp.setNotificationAssignId(rs.getLong("notification_assign_id"));
					notificationbyapp.setAppName(rs.getString("app_name"));
					notificationbyapp.setRoomTypeId(rs.getLong("room_type_id"));
					notificationbyapp.setRoomName(rs.getString("room_name"));
					notificationbyapp.setRoomTypeName(rs.getString("room_type_name"));
					notificationbyapp.setNumberOfApply(rs.getInt("number_of_apply"));
					notificationbyapp.setContractId(rs.getLong("contract_id"));
					notificationbyapp.setPaymentPeriodId(rs.getLong("payment_period_id"));
					notificationbyapp.setPaymentDate(rs.getString("payment_date"));
					notificationbyapp.setPaymentAmount(rs.getDouble("payment_amount"));
		            notificationbyapp.setNumberOfDay(rs.getInt("number_of_day"));
		            notificationbyapp.setLateFees(rs.getDouble("late_fees"));
					listNotificationByApp.add(notificationbyapp);
				}
				// The count result may be missing or empty. In that case page is left unchanged,
				// but the method still returns 1 because the rows were read.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					if (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Returns 1 once the page rows have been read. This holds even when the page is
				// empty, for example when page_index goes past the last page.
				uid = 1;
			}
		} catch (Exception ex) {
			uid = -1;
			logger.error("NotificationByAppModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	
}
