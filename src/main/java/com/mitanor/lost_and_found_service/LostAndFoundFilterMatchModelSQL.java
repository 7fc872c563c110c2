/*
 * Stores filter-match rows, each linking a lost item to a found item with a match value and
 * remark, in a per-company SQL Server table whose name CommonService builds from the company id.
 * Each method opens its own connection for that company, runs one batch and closes everything in a
 * finally block, so no connection is held between calls. Failures are logged rather than thrown,
 * and callers read the int result: -1 means error or nothing found, and positive values mean
 * success or a new key.
 */
package com.mitanor.lost_and_found_service;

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

public class LostAndFoundFilterMatchModelSQL implements LostAndFoundFilterMatchModel {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static LostAndFoundFilterMatchModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Checks once without the lock for the common case, then again under the lock so two first
	 * callers cannot both construct an instance.
	 */
	public static LostAndFoundFilterMatchModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new LostAndFoundFilterMatchModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the identity value generated for the new row, or -1 if the insert fails or yields no
	 * result row.
	 */
	public int insert(String company_id, LostAndFoundFilterMatch lostandfoundfiltermatch) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the row-count result from the insert, so the first result
			// executeQuery sees is the SCOPE_IDENTITY select.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
						+ CommonService.getTableName(company_id, "lost_and_found_filter_match") 
						+ "(" 
						+ "[register_item_lost_id] " 
						+ ",[register_item_found_id] " 
						+ ",[match] " 
						+ ",[remark]" 
						+ ")  values (?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");
			// JDBC placeholders are 1-based and must be bound in the same order as the column
			// list: lost id, found id, match, remark.
			int count = 1;
			cs.setLong(count++, lostandfoundfiltermatch.getRegisterItemLostId());
			cs.setLong(count++, lostandfoundfiltermatch.getRegisterItemFoundId());
			cs.setString(count++, lostandfoundfiltermatch.getMatch());
			cs.setString(count++, lostandfoundfiltermatch.getRemark());

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LostAndFoundFilterMatchModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in the reverse order of opening; this runs on success and on failure alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns 1 whenever the batch runs, because the trailing SELECT 1 returns a row even when no
	 * row has the given id; returns -1 only on SQLException.
	 */
	public int updateByID(String company_id, LostAndFoundFilterMatch lostandfoundfiltermatch) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " 
					+ CommonService.getTableName(company_id, "lost_and_found_filter_match")
					+ " set [register_item_lost_id] = ? " 
					+ ",[register_item_found_id] = ? " 
					+ ",[match] = ? " 
					+ ",[remark] = ?" 
					+ " where lost_and_found_filter_match_id = ? ; SELECT 1 as result;");

			int count = 1;
			cs.setLong(count++, lostandfoundfiltermatch.getRegisterItemLostId());
			cs.setLong(count++, lostandfoundfiltermatch.getRegisterItemFoundId());
			cs.setString(count++, lostandfoundfiltermatch.getMatch());
			cs.setString(count++, lostandfoundfiltermatch.getRemark());
			// The id is bound last because the WHERE placeholder is the fifth one in the
			// statement.
			cs.setLong(count++, lostandfoundfiltermatch.getLostAndFoundFilterMatchId());


			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LostAndFoundFilterMatchModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * The id arrives as a string and is bound with setString; as with update, 1 comes from SELECT
	 * 1, whether or not any row was deleted.
	 */
	public int deleteByID(String company_id, String lost_and_found_filter_match_id) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; delete " 
					+ CommonService.getTableName(company_id, "lost_and_found_filter_match")
					+ " where [lost_and_found_filter_match_id] = ? ; SELECT 1 as result;");
			cs.setString(1, lost_and_found_filter_match_id);

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LostAndFoundFilterMatchModelSQL.deleteByID : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the caller's object from the first matching row and returns 1; returns -1 if no row
	 * matches or any exception occurs, including a null target object.
	 */
	public int selectByID(String company_id, String lost_and_found_filter_match_id, LostAndFoundFilterMatch lostandfoundfiltermatch) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " 
					+ CommonService.getTableName(company_id, "lost_and_found_filter_match")
					+ " where [lost_and_found_filter_match_id] = ?");
			cs.setString(1, lost_and_found_filter_match_id);

			rs = cs.executeQuery();
			if(rs.next()){


				lostandfoundfiltermatch.setLostAndFoundFilterMatchId( rs.getLong("lost_and_found_filter_match_id"));
				lostandfoundfiltermatch.setRegisterItemLostId( rs.getLong("register_item_lost_id"));
				lostandfoundfiltermatch.setRegisterItemFoundId( rs.getLong("register_item_found_id"));
				lostandfoundfiltermatch.setMatch( rs.getString("match"));
				lostandfoundfiltermatch.setRemark( rs.getString("remark"));

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LostAndFoundFilterMatchModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one new object per table row to the caller's list; rows added before a mid-read
	 * failure stay in the list even though -1 is returned.
	 */
	public int selectAll(String company_id, List<LostAndFoundFilterMatch> listLostAndFoundFilterMatch) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement("SET NOCOUNT ON; select * from " 
					+ CommonService.getTableName(company_id, "lost_and_found_filter_match")
					);

			rs = cs.executeQuery();
			while(rs.next()){
				LostAndFoundFilterMatch lostandfoundfiltermatch = new LostAndFoundFilterMatch();


				lostandfoundfiltermatch.setLostAndFoundFilterMatchId( rs.getLong("lost_and_found_filter_match_id"));
				lostandfoundfiltermatch.setRegisterItemLostId( rs.getLong("register_item_lost_id"));
				lostandfoundfiltermatch.setRegisterItemFoundId( rs.getLong("register_item_found_id"));
				lostandfoundfiltermatch.setMatch( rs.getString("match"));
				lostandfoundfiltermatch.setRemark( rs.getString("remark"));

				listLostAndFoundFilterMatch.add(lostandfoundfiltermatch);
			}
			// Set only after the loop ends, so an empty table still returns 1 with nothing added.
			uid = 1;
		} catch (Exception ex) {
			logger.error("LostAndFoundFilterMatchModelSQL.selectAll : " + ex.getMessage(), ex);
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
