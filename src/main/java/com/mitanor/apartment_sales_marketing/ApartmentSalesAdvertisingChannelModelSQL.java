/*
 * Persists advertising-channel rows for an apartment sales marketing record in a per-company SQL
 * Server table, and keeps that record's marketing_fee equal to the sum of its channels' fees. Each
 * write method gets a connection for the company from SQLConnFactory and runs its statement; on a
 * positive first result it then runs the same fee-recompute update against the parent table. The
 * list insert runs all of these steps inside one transaction. Table names are resolved per company
 * through CommonService.getTableName. SQLExceptions are logged rather than thrown, and the result
 * set, statement and connection are released in finally.
 */
package com.mitanor.apartment_sales_marketing;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One shared instance is obtained through getInstance; its methods keep all per-call state in
 * locals and arguments.
 */
public class ApartmentSalesAdvertisingChannelModelSQL implements ApartmentSalesAdvertisingChannelModel {

	/**
	 * Null until the first getInstance call creates the instance.
	 */
	private static ApartmentSalesAdvertisingChannelModelSQL _instance = null;
	/**
	 * Held only while the instance is being created; reads of _instance outside creation take no
	 * lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the shared instance and creates it on first use. The null check is repeated after
	 * taking the lock, so a thread that waited while another thread created the instance returns
	 * that one instead of building a second.
	 */
	public static ApartmentSalesAdvertisingChannelModelSQL getInstance()
			throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesAdvertisingChannelModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts one channel row, reads its identity value from SCOPE_IDENTITY and returns it, then
	 * recomputes the parent's marketing_fee. Returns -1 if the insert fails before the id is read.
	 * Both statements run on an auto-commit connection, so if the fee update fails the inserted
	 * row stays and its id is still returned.
	 */
	public long insert(final String company_id, ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int count;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the insert's row-count result, so the first result
			// executeQuery sees is the SELECT SCOPE_IDENTITY() row.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON;  insert into " +
					CommonService.getTableName(company_id, "apartment_sales_advertising_channel") +
					"([apartment_sales_marketing_id] "
					+ ",[channel_name] " + ",[from_date] "
					+ ",[to_date] " + ",[fee] "
					+ ",[remark]) "
					+ " values (?,?,?,?,?,?); "
					+ " SELECT SCOPE_IDENTITY() as result; ");
			
			// Parameter indexes follow the column order in the statement: marketing id, channel
			// name, from date, to date, fee, remark.
			count = 1;

			cs.setLong(count++, apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
			cs.setString(count++, apartmentsalesadvertisingchannel.getChannelName());
			cs.setString(count++, apartmentsalesadvertisingchannel.getFromDate());
			cs.setString(count++, apartmentsalesadvertisingchannel.getToDate());
			cs.setDouble(count++, apartmentsalesadvertisingchannel.getFee());
			cs.setString(count++, apartmentsalesadvertisingchannel.getRemark());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// A positive id means a row was created, and only then is the fee total refreshed.
				if (uid > 0) {
					
					// The insert statement is closed before cs is reused, because finally closes
					// only the last statement that cs holds.
					SQLConnFactory.safeClose(cs);
					// Sets marketing_fee to the SUM of fee over all channels of this marketing id.
					// For example, channels with fees 100 and 250 give 350. The same id fills both
					// placeholders.
					cs = connection
							.prepareStatement("SET NOCOUNT ON; update "
									+ CommonService.getTableName(company_id, "apartment_sales_marketing")
									+" set marketing_fee = (select sum(fee) from "+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")+" where apartment_sales_marketing_id = ?) where apartment_sales_marketing_id = ? "
							);
					
					cs.setLong(1, apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
					cs.setLong(2, apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			// uid keeps whatever value it had reached before the failure.
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Replaces all channels of one marketing id with list_obj in one transaction: it deletes the
	 * existing rows, inserts each list item, recomputes marketing_fee and commits. Returns 1 on
	 * success and -1 after a rollback. An empty list deletes every channel and leaves
	 * marketing_fee as the SUM over no rows, which SQL returns as NULL.
	 */
	public long insert(final String company_id, String apartment_sales_marketing_id,
			List<ApartmentSalesAdvertisingChannel> list_obj) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		int count = 1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// With auto-commit off, the delete, the inserts and the fee update commit or roll back
			// together; finally turns auto-commit back on before closing.
			connection.setAutoCommit(false);

			// The trailing SELECT 1 gives executeQuery a result set to read. It yields 1 however
			// many rows were deleted, so the inserts run even when no rows existed.
			cs = connection.prepareStatement("SET NOCOUNT ON;  "
					+ "delete "+CommonService.getTableName(company_id, "apartment_sales_advertising_channel") 
					+" where apartment_sales_marketing_id = ? "
					+ "\n  SELECT 1 as result;");

			cs.setString(1,apartment_sales_marketing_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
				if(uid>0){
					cs.setString(1,apartment_sales_marketing_id);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(
						"SET NOCOUNT ON;  insert into "
						+ CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
						+ "( \n [apartment_sales_marketing_id] \n "
						+ ",[channel_name] \n "
						+ ",[from_date] \n "
						+ ",[to_date] \n "
						+ ",[fee] \n "
						+ ",[remark]) \n "
						+ " values (?,?,?,?,?,?); \n "
						+ " SELECT SCOPE_IDENTITY() as result; \n "
					);
					
					for(int i=0; i<list_obj.size(); i++){
						ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel = list_obj.get(i);
						count = 1;
						
						// Each item's own marketing id is not used; every row is tied to the
						// apartment_sales_marketing_id argument.
						cs.setString(count++, apartment_sales_marketing_id);
						cs.setString(count++, apartmentsalesadvertisingchannel.getChannelName());
						cs.setString(count++, apartmentsalesadvertisingchannel.getFromDate());
						cs.setString(count++, apartmentsalesadvertisingchannel.getToDate());
						cs.setDouble(count++, apartmentsalesadvertisingchannel.getFee());
						cs.setString(count++, apartmentsalesadvertisingchannel.getRemark());
						
						// The identity result of each insert is not read, so the returned uid
						// stays the 1 from the delete step.
						cs.execute();
					}
					
					SQLConnFactory.safeClose(cs);
					// Runs once after every insert, so the total covers the whole new list.
					cs = connection
						.prepareStatement("SET NOCOUNT ON; update "
								+ CommonService.getTableName(company_id, "apartment_sales_marketing")
								+" set marketing_fee = (select sum(fee) from "
								+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
								+" where apartment_sales_marketing_id = ?) "
								+ "where apartment_sales_marketing_id = ? "
						);
					cs.setString(1,apartment_sales_marketing_id);
					cs.setString(2,apartment_sales_marketing_id);
					cs.execute();
				}
			}
			connection.commit();
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.insert : " + ex.getMessage(), ex);
			// Rollback undoes the delete and any inserts already made, so the previous channel set
			// remains. uid is forced to -1 because it may already hold 1.
			SQLConnFactory.safeRollback(connection);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Overwrites every column of the row matching getApartmentSalesAdvertisingChannelId, including
	 * its marketing id, then recomputes marketing_fee for the marketing id held in the object.
	 * Returns 1 when the statements ran and -1 if the update failed; a result of 1 does not mean a
	 * row matched.
	 */
	public int updateByID(final String company_id,
			ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int count;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
					+" set [apartment_sales_marketing_id] = ? " + ",[channel_name] = ? "
					+ ",[from_date] = ? " + ",[to_date] = ? "
					+ ",[fee] = ? " + ",[remark] = ? " + "where "
					+ "apartment_sales_advertising_channel_id = ? ; "
					+ "SELECT 1 as result;");

			count = 1;

			cs.setLong(count++, apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
			cs.setString(count++, apartmentsalesadvertisingchannel.getChannelName());
			cs.setString(count++, apartmentsalesadvertisingchannel.getFromDate());
			cs.setString(count++, apartmentsalesadvertisingchannel.getToDate());
			cs.setDouble(count++, apartmentsalesadvertisingchannel.getFee());
			cs.setString(count++, apartmentsalesadvertisingchannel.getRemark());
			// The row id binds the seventh placeholder, the WHERE clause, after the six SET
			// values.
			cs.setLong(count++, apartmentsalesadvertisingchannel.getApartmentSalesAdvertisingChannelId());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// After a successful update this is always true, because the value comes from
				// SELECT 1.
				if (uid > 0) {
					SQLConnFactory.safeClose(cs);
					cs = connection
							.prepareStatement("SET NOCOUNT ON; update "
									+ CommonService.getTableName(company_id, "apartment_sales_marketing")
									+" set marketing_fee = (select sum(fee) from "
									+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
									+" where apartment_sales_marketing_id = ?) "
									+ "where apartment_sales_marketing_id = ? "
							);
					cs.setLong(1,apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
					cs.setLong(2,apartmentsalesadvertisingchannel.getApartmentSalesMarketingId());
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes one channel by its id and recomputes marketing_fee for the separately passed
	 * marketing id. The caller must pass the channel's own marketing id for the total to reflect
	 * the deletion. Returns 1 even when no row matched.
	 */
	public int deleteByID(final String company_id, String apartment_sales_marketing_id,
			String apartment_sales_advertising_channel_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "delete "
					+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
					+" where [apartment_sales_advertising_channel_id] = ? ; "
					+ "SELECT 1 as result;");
			
			cs.setString(1, apartment_sales_advertising_channel_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				if (uid > 0) {
					
					SQLConnFactory.safeClose(cs);
					cs = connection
							.prepareStatement("SET NOCOUNT ON; update "
									+ CommonService.getTableName(company_id, "apartment_sales_marketing")
									+" set marketing_fee = (select sum(fee) from "
									+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
									+" where apartment_sales_marketing_id = ?) where apartment_sales_marketing_id = ? "
							);
					cs.setString(1, apartment_sales_marketing_id);
					cs.setString(2, apartment_sales_marketing_id);
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	

	/**
	 * Deletes every channel of one marketing id, then recomputes its marketing_fee. The fee
	 * becomes NULL because no channel rows remain for the SUM. Returns 1 on success and -1 if the
	 * delete failed.
	 */
	public int deleteByMarketingID(final String company_id, String apartment_sales_marketing_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "delete "+CommonService.getTableName(company_id, "apartment_sales_advertising_channel") 
					+" where [apartment_sales_marketing_id] = ? ; "
					+ "SELECT 1 as result;");
			
			cs.setString(1, apartment_sales_marketing_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				if (uid > 0) {
					SQLConnFactory.safeClose(cs);
					cs = connection
							.prepareStatement("SET NOCOUNT ON; update "
									+ CommonService.getTableName(company_id, "apartment_sales_marketing")
									+" set marketing_fee = (select sum(fee) from "
									+CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
									+" where apartment_sales_marketing_id = ?) where apartment_sales_marketing_id = ? "
							);
					cs.setString(1, apartment_sales_marketing_id);
					cs.setString(2, apartment_sales_marketing_id);
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.deleteByMarketingID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Looks up one channel by id and copies its columns into the caller's object. Returns 1 when a
	 * row is found and -1 when none matches or any exception occurs; when no row matches, the
	 * object is not touched.
	 */
	public int selectByID(final String company_id, String apartment_sales_advertising_channel_id,
			ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; select * from "
					+ CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
					+ " where [apartment_sales_advertising_channel_id] = ?"
			);
			cs.setString(1, apartment_sales_advertising_channel_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				apartmentsalesadvertisingchannel.setApartmentSalesAdvertisingChannelId(rs.getLong("apartment_sales_advertising_channel_id"));
				apartmentsalesadvertisingchannel.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesadvertisingchannel.setChannelName(rs.getString("channel_name"));
				apartmentsalesadvertisingchannel.setFromDate(rs.getString("from_date"));
				apartmentsalesadvertisingchannel.setToDate(rs.getString("to_date"));
				apartmentsalesadvertisingchannel.setFee(rs.getDouble("fee"));
				apartmentsalesadvertisingchannel.setRemark(rs.getString("remark"));
				uid = 1;
			}
		} catch (Exception ex) {
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends every channel of one marketing id to the caller's list, ordered by channel_name; the
	 * list is not cleared first. Returns 1 even when no rows match and -1 on any exception, in
	 * which case rows read before the failure stay in the list.
	 */
	public int selectAll(final String company_id, String apartment_sales_marketing_id,
			List<ApartmentSalesAdvertisingChannel> listApartmentSalesAdvertisingChannel) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; \n select * \n from "
					+ CommonService.getTableName(company_id, "apartment_sales_advertising_channel")
					+ " \n where apartment_sales_marketing_id = ?"
					+ " \n order by channel_name "
			);
			
			cs.setString(1, apartment_sales_marketing_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				// A new object is created for each row because the list stores each one by
				// reference.
				ApartmentSalesAdvertisingChannel apartmentsalesadvertisingchannel = new ApartmentSalesAdvertisingChannel();
				apartmentsalesadvertisingchannel.setApartmentSalesAdvertisingChannelId(rs.getLong("apartment_sales_advertising_channel_id"));
				apartmentsalesadvertisingchannel.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
				apartmentsalesadvertisingchannel.setChannelName(rs.getString("channel_name"));
				apartmentsalesadvertisingchannel.setFromDate(rs.getString("from_date"));
				apartmentsalesadvertisingchannel.setToDate(rs.getString("to_date"));
				apartmentsalesadvertisingchannel.setFee(rs.getDouble("fee"));
				apartmentsalesadvertisingchannel.setRemark(rs.getString("remark"));
				listApartmentSalesAdvertisingChannel.add(apartmentsalesadvertisingchannel);
			}
			// Success is set only after the loop has read every row.
			uid = 1;
		} catch (Exception ex) {
			uid = -1;
			this.logger.error("ApartmentSalesAdvertisingChannelModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
