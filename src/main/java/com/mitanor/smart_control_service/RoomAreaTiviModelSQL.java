/*
 * Reads and writes TV records in a per-company "room_area_tivi" SQL Server table, with names and
 * descriptions drawn from a shared multi-language master table. Each public method opens its own
 * connection through SQLConnFactory for the given company_id, runs one multi-statement batch,
 * copies columns into RoomAreaTivi or RoomControlUnit objects the caller supplies, and closes
 * result set, statement and connection in its finally block. Results come back as status codes
 * rather than exceptions: -1 when a SQLException (or, in the select methods, any Exception) is
 * caught and logged, otherwise a value read from the batch. The class is used through the single
 * instance returned by getInstance.
 */
package com.mitanor.smart_control_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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
 * Stateless data-access implementation of RoomAreaTiviModel; apart from the logger it keeps no
 * fields per call, so one shared instance serves all callers.
 */
public class RoomAreaTiviModelSQL implements RoomAreaTiviModel {	
	/**
	 * Lazily created shared instance; stays null until the first getInstance call.
	 */
	private static RoomAreaTiviModelSQL _instance = null;
	/**
	 * Guards creation of _instance so that racing first calls do not each construct an object.
	 */
	private final static Lock createLock_ = new ReentrantLock();

	/**
	 * Logger named after the runtime class; every method logs its caught exception here, prefixed
	 * with the class and method name, before returning its failure code.
	 */
	protected final Logger logger = Logger.getLogger(getClass());


	/**
	 * Returns the shared instance, creating it on first use with a check, lock, re-check sequence.
	 */
	public static RoomAreaTiviModelSQL getInstance() throws IOException {
		// The unlocked check lets every call after creation return without touching the lock.
		if (_instance == null) {
			createLock_.lock();
			try {
				// Re-checked under the lock because a thread that waited on the lock may find the
				// instance already built by the thread ahead of it.
				if (_instance == null) {
					_instance = new RoomAreaTiviModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}


	/**
	 * Sets on_off for the row matching the object's tivi code, then refreshes the object from that
	 * row; returns 1 when the batch ran, -1 on SQL error.
	 */
	@Override
	public long updateOnOffByID(String company_id, String language_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the batch's first result set yields a row.
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Batch of three statements: the update, a constant SELECT 1 used as the status, and a
			// re-read of the row. SET NOCOUNT ON suppresses the update count, so the first result
			// the driver reports is the SELECT 1 result set rather than a row count.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + "\n " + " "
					+ " update " + CommonService.getTableName(company_id, "room_area_tivi") + " " + "\n " + " "
					+ " set [on_off] = ?   " + "\n " + " "
					+ " where tivi_code = ? ; " + "\n " + " "
					+ "  SELECT 1 as result; " + "\n " + " "
					+ " select top 1 l.* " + "\n " + " "
					+ " from " + CommonService.getTableName(company_id, "room_area_tivi") + " as l " + "\n " + " "
					+ " where l.tivi_code = ? ");
			int count = 1;
			// Placeholders bind in text order: new value, tivi code for the update, tivi code
			// again for the re-read.
			cs.setInt(count++, roomareativi.getOnOff());
			cs.setString(count++, roomareativi.getTiviCode());
			cs.setString(count++, roomareativi.getTiviCode());
			// With NOCOUNT on, execute returns true because the first result is a result set; if
			// it were false nothing is read and -1 is returned.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					uid = rs.getLong(1);
					// The status is the constant 1 whether or not any row matched the tivi code;
					// an unmatched code just leaves the object unchanged, because the third select
					// returns no rows.
					if (uid > 0) {
						// Advances to the re-read result set; by default this also closes the
						// status result set held in rs.
						if (cs.getMoreResults()) {
							rs = cs.getResultSet();
							if (rs.next()) {
								// Overwrites the caller's object with the stored values, so after
								// the call it reflects the database, including columns this method
								// did not change.
								roomareativi.setTiviId(rs.getLong("tivi_id"));
								roomareativi.setTiviCode(rs.getString("tivi_code"));
								roomareativi.setOnOff(rs.getInt("on_off"));
								roomareativi.setChannel(rs.getInt("channel"));
								roomareativi.setVolume(rs.getInt("volume"));
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			// Failures are reported only through the log and the -1 return; the caller sees no
			// exception.
			logger.error("RoomAreaTiviModelSQL.updateOnOffByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			// Closed in reverse order of opening; rs refers to whichever result set was read last.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same batch shape and return rules as updateOnOffByID, but it writes only the channel column
	 * for the object's tivi code and refreshes the object from the row.
	 */
	@Override
	public long updateChannelByID(String company_id, String language_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + "\n " + " "
					+ " update " + CommonService.getTableName(company_id, "room_area_tivi") + " " + "\n " + " "
					+ " set [channel] = ?   " + "\n " + " "
					+ " where tivi_code = ? ; " + "\n " + " "
					+ "  SELECT 1 as result; " + "\n " + " "
					+ " select top 1 l.* " + "\n " + " "
					+ " from " + CommonService.getTableName(company_id, "room_area_tivi") + " as l " + "\n " + " "
					+ " where l.tivi_code = ? ");
			int count = 1;
			cs.setInt(count++, roomareativi.getChannel());
			cs.setString(count++, roomareativi.getTiviCode());
			cs.setString(count++, roomareativi.getTiviCode());
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					uid = rs.getLong(1);
					if (uid > 0) {
						if (cs.getMoreResults()) {
							rs = cs.getResultSet();
							if (rs.next()) {
								roomareativi.setTiviId(rs.getLong("tivi_id"));
								roomareativi.setTiviCode(rs.getString("tivi_code"));
								roomareativi.setOnOff(rs.getInt("on_off"));
								roomareativi.setChannel(rs.getInt("channel"));
								roomareativi.setVolume(rs.getInt("volume"));
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaTiviModelSQL.updateChannelByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same batch shape and return rules as updateOnOffByID, but it writes only the volume column
	 * for the object's tivi code and refreshes the object from the row.
	 */
	@Override
	public long updateVolumeByID(String company_id, String language_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + "\n " + " "
					+ " update " + CommonService.getTableName(company_id, "room_area_tivi") + " " + "\n " + " "
					+ " set [volume] = ?   " + "\n " + " "
					+ " where tivi_code = ? ; " + "\n " + " "
					+ "  SELECT 1 as result; " + "\n " + " "
					+ " select top 1 l.* " + "\n " + " "
					+ " from " + CommonService.getTableName(company_id, "room_area_tivi") + " as l " + "\n " + " "
					+ " where l.tivi_code = ? ");
			int count = 1;
			cs.setInt(count++, roomareativi.getVolume());
			cs.setString(count++, roomareativi.getTiviCode());
			cs.setString(count++, roomareativi.getTiviCode());
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					uid = rs.getLong(1);
					if (uid > 0) {
						if (cs.getMoreResults()) {
							rs = cs.getResultSet();
							if (rs.next()) {
								roomareativi.setTiviId(rs.getLong("tivi_id"));
								roomareativi.setTiviCode(rs.getString("tivi_code"));
								roomareativi.setOnOff(rs.getInt("on_off"));
								roomareativi.setChannel(rs.getInt("channel"));
								roomareativi.setVolume(rs.getInt("volume"));
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaTiviModelSQL.updateVolumeByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Inserts a TV row, then writes its translation and replaces its tivi_code with the new
	 * identity value; returns the new id, or -1 on SQL error or when no identity came back.
	 */
	@Override
	public long insert(String company_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SCOPE_IDENTITY returns the identity generated by this insert in this batch's scope,
			// so the single result row carries the new tivi_id.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "room_area_tivi") + "([tivi_code] ,[tivi_name] ,[on_off] ,[channel] ,[volume] ,[area_id] ,[description] ,[is_active] ,[logo_path] ,[image_path] ,[sort])  values (?,?,?,?,?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");
			int count = 1;

			cs.setString(count++, roomareativi.getTiviCode());
			cs.setString(count++, roomareativi.getTiviName());
			cs.setInt(count++, roomareativi.getOnOff());
			cs.setInt(count++, roomareativi.getChannel());
			cs.setInt(count++, roomareativi.getVolume());
			cs.setLong(count++, roomareativi.getAreaId());
			cs.setString(count++, roomareativi.getDescription());
			cs.setInt(count++, roomareativi.getIsActive());
			cs.setString(count++, roomareativi.getLogoPath());
			cs.setString(count++, roomareativi.getImagePath());
			cs.setInt(count++, roomareativi.getSort());
			// Binding order must match the eleven column list above; area_id is bound as long, the
			// flags and numbers as int.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// Only a positive id leads to the second batch; the same connection is reused for
				// it.
				if (uid > 0) {
					count = 1;
					// The translation-insert SQL comes from JsonParserUtil for this company; the
					// code then appends an update that sets tivi_code to the new id.
					String sql = JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id);
					sql += " " + "\n " + " "
					+ " update " + CommonService.getTableName(company_id, "room_area_tivi") + " set tivi_code = ? where tivi_id = ? " + "\n " + " ";
					// The first statement is closed before cs is reassigned, since the finally
					// block only sees the last statement; closing it also closes its result set.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(sql);
					// These seven bindings fill the translation SQL in the order shown: new id,
					// master table name, converted name, converted description, then three empty
					// strings.
					cs.setLong(count++, uid);
					cs.setString(count++, "room_area_tivi");
					cs.setString(count++, UtilityConvert.ConvertString(roomareativi.getTiviName()));
					cs.setString(count++, UtilityConvert.ConvertString(roomareativi.getDescription()));
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, "");
					// The last two placeholders belong to the appended update: the id becomes the
					// new tivi_code (for example id 57 gives tivi_code "57"), and the id again
					// selects the row.
					cs.setLong(count++, uid);
					cs.setLong(count++, uid);
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			logger.error("RoomAreaTiviModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Overwrites every editable column of the row with the object's tivi id, then runs the
	 * company's translation-update SQL; returns 1 from the trailing SELECT, or -1 on SQL error.
	 */
	@Override
	public long updateByID(String company_id, String language_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// One batch: the eleven-column update keyed by tivi_id, the translation SQL from
			// JsonParserUtil appended directly after it, then SELECT 1 as the status row.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "room_area_tivi") + " set [tivi_code] = ? ,[tivi_name] = ? ,[on_off] = ? ,[channel] = ? ,[volume] = ? ,[area_id] = ? ,[description] = ? ,[is_active] = ? ,[logo_path] = ? ,[image_path] = ? ,[sort] = ? where tivi_id = ? ; "
					+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");
			int count = 1;

			cs.setString(count++, roomareativi.getTiviCode());
			cs.setString(count++, roomareativi.getTiviName());
			cs.setInt(count++, roomareativi.getOnOff());
			cs.setInt(count++, roomareativi.getChannel());
			cs.setInt(count++, roomareativi.getVolume());
			cs.setLong(count++, roomareativi.getAreaId());
			cs.setString(count++, roomareativi.getDescription());
			cs.setInt(count++, roomareativi.getIsActive());
			cs.setString(count++, roomareativi.getLogoPath());
			cs.setString(count++, roomareativi.getImagePath());
			cs.setInt(count++, roomareativi.getSort());
			// The twelfth placeholder is the tivi_id key of the row update.
			cs.setLong(count++, roomareativi.getTiviId());
			// From here the bindings feed the appended translation SQL: converted name, converted
			// description, three empty strings, the tivi id, language_id and the master table
			// name, eight values in this order.
			cs.setString(count++, UtilityConvert.ConvertString(roomareativi.getTiviName()));
			cs.setString(count++, UtilityConvert.ConvertString(roomareativi.getDescription()));
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setLong(count++, roomareativi.getTiviId());
			cs.setString(count++, language_id);
			cs.setString(count++, "room_area_tivi");
			// Returns 1 even when no row had that tivi_id, since the status row does not depend on
			// the update.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error("RoomAreaTiviModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes a TV and its translations; returns 1 when the batch completes, -1 on SQL error.
	 */
	@Override
	public int deleteByID(String company_id, String tivi_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Translation rows for this master id and table are deleted first, then the TV row,
			// both in one batch.
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'room_area_tivi' ; delete " + CommonService.getTableName(company_id, "room_area_tivi") + " where [tivi_id] = ? ; SELECT 1 as result;");
			// tivi_id is passed as a string for both placeholders; the server converts it when
			// comparing to the id columns.
			cs.setString(1, tivi_id);
			cs.setString(2, tivi_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// The constant 1 comes back whether or not any rows were removed.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("RoomAreaTiviModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one TV by id into the caller's object, with room, room-type, area and TV names in the
	 * requested language; returns 1 when a row is found and -1 when none is found or any exception
	 * occurs.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String tivi_id, RoomAreaTivi roomareativi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Left joins keep the TV row even when its area, room or translations are missing;
			// those columns then read as null, or 0 for the ids read with getLong.
			String sql = "SET NOCOUNT ON; " + "\n " + " "
					+ " select " + "\n " + " "
					+ "     c.*, " + "\n " + " "
					+ "     r.room_id, " + "\n " + " "
					+ "     rm.master_name as room_name, " + "\n " + " "
					+ "     r.room_type_id, " + "\n " + " "
					+ "     rt.master_name as room_type_name, " + "\n " + " "
					+ "     area.master_name as area_name_01, " + "\n " + " "
					+ "     isnull(tivi.master_name,c.tivi_name) as tivi_name_01, " + "\n " + " "
					+ "     tivi.master_description as description_01 " + "\n " + " "
					+ " from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? " + "\n " + " "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as tivi on tivi.master_id = c.tivi_id and  tivi.master_table = 'room_area_tivi' and tivi.language_id = ? " + "\n " + " "
					+ " where c.[tivi_id] = ? ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// language_id for the four translation joins
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			// The fifth placeholder is the TV id in the where clause.
			cs.setString(5, tivi_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				roomareativi.setTiviId(rs.getLong("tivi_id"));
				roomareativi.setTiviCode(rs.getString("tivi_code"));
				// tivi_name_01 is the translated name when one exists for language_id, otherwise
				// the base tivi_name column.
				roomareativi.setTiviName(rs.getString("tivi_name_01"));
				roomareativi.setOnOff(rs.getInt("on_off"));
				roomareativi.setChannel(rs.getInt("channel"));
				roomareativi.setVolume(rs.getInt("volume"));
				roomareativi.setAreaId(rs.getLong("area_id"));
				roomareativi.setAreaName(rs.getString("area_name_01"));
				// The description comes only from the translation row, so it is null when no
				// translation exists for the language.
				roomareativi.setDescription(rs.getString("description_01"));
				roomareativi.setIsActive(rs.getInt("is_active"));
				roomareativi.setLogoPath(rs.getString("logo_path"));
				roomareativi.setImagePath(rs.getString("image_path"));
				roomareativi.setRoomId(rs.getLong("room_id"));
				roomareativi.setRoomTypeId(rs.getLong("room_type_id"));
				roomareativi.setRoomName(rs.getString("room_name"));
				roomareativi.setRoomTypeName(rs.getString("room_type_name"));
				roomareativi.setSort(rs.getInt("sort"));
				// Success is signalled only after a row was copied; an unknown id leaves the
				// object untouched and returns -1.
				uid = 1;
			}
		} catch (Exception ex) {
			// This catch covers any Exception, not only SQL errors, so a bad column name also
			// yields -1.
			logger.error("RoomAreaTiviModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every TV in one area to the caller's list, sorted by sort then translated name;
	 * returns 1 on success, including when the area has no TVs, and -1 on error.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String area_id, List<RoomAreaTivi> listRoomAreaTivi) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				// Same joins and columns as selectByID, filtered by area_id and ordered by c.sort
				// then tivi.master_name; with no translation the second key is null and such rows
				// are ordered by sort alone.
				String sql = "SET NOCOUNT ON; " + "\n " + " "
						+ " select " + "\n " + " "
						+ "     c.*, " + "\n " + " "
						+ "     r.room_id, " + "\n " + " "
						+ "     rm.master_name as room_name, " + "\n " + " "
						+ "     r.room_type_id, " + "\n " + " "
						+ "     rt.master_name as room_type_name, " + "\n " + " "
						+ "     area.master_name as area_name_01, " + "\n " + " "
						+ "     isnull(tivi.master_name,c.tivi_name) as tivi_name_01, " + "\n " + " "
						+ "     tivi.master_description as description_01 " + "\n " + " "
						+ " from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? " + "\n " + " "
						+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as tivi on tivi.master_id = c.tivi_id and  tivi.master_table = 'room_area_tivi' and tivi.language_id = ? " + "\n " + " "
						+ " where c.[area_id] = ?  " + "\n " + " "
						+ " order by c.sort asc , tivi.master_name asc " + "\n " + " ";
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(sql);
				// language_id for the four translation joins
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, language_id);
				cs.setString(4, language_id);
				cs.setString(5, area_id);
				rs = cs.executeQuery();
				// Each row becomes a new RoomAreaTivi; the list is appended to and never cleared,
				// so entries already in it remain.
				while (rs.next()) {
					RoomAreaTivi roomareativi = new RoomAreaTivi();
					roomareativi.setTiviId(rs.getLong("tivi_id"));
					roomareativi.setTiviCode(rs.getString("tivi_code"));
					roomareativi.setTiviName(rs.getString("tivi_name_01"));
					roomareativi.setOnOff(rs.getInt("on_off"));
					roomareativi.setChannel(rs.getInt("channel"));
					roomareativi.setVolume(rs.getInt("volume"));
					roomareativi.setAreaId(rs.getLong("area_id"));
					roomareativi.setAreaName(rs.getString("area_name_01"));
					roomareativi.setDescription(rs.getString("description_01"));
					roomareativi.setIsActive(rs.getInt("is_active"));
					roomareativi.setLogoPath(rs.getString("logo_path"));
					roomareativi.setImagePath(rs.getString("image_path"));
					roomareativi.setRoomId(rs.getLong("room_id"));
					roomareativi.setRoomTypeId(rs.getLong("room_type_id"));
					roomareativi.setRoomName(rs.getString("room_name"));
					roomareativi.setRoomTypeName(rs.getString("room_type_name"));
					roomareativi.setSort(rs.getInt("sort"));
					listRoomAreaTivi.add(roomareativi);
				}
			} catch (Exception ex) {
				logger.error("RoomAreaTiviModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
			}
			// Reached only when the inner block ran without an exception.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of TVs matching the non-empty fields of obj, and fills page with the total
	 * page and row counts; returns 1 when the batch produced results, -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomAreaTivi obj, String page_size, String page_index, List<RoomAreaTivi> listRoomAreaTivi, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Page bounds from one-based page_index: rows with stt above Lower and below Upper are
			// kept. For page_index 2 and page_size 10, Lower is 10 and Upper 21, giving rows 11 to
			// 20. Non-numeric text throws NumberFormatException, which is caught and returns -1.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);

			// Where-clause text built from the filter fields; each clause adds one placeholder and
			// one value to parameter in the same order, and only the first clause omits the
			// leading "and".
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) {

				// Text fields are matched with LIKE and wrapped in % on both sides, so "A1"
				// matches any code containing "A1".
				if (obj.getTiviCode() != null && !obj.getTiviCode().equals("")) {
					condition += parameter.size() > 0 ? " and c.tivi_code like ? " : " c.tivi_code like ? ";
					parameter.add("%" + obj.getTiviCode() + "%");
				}
				if (obj.getTiviName() != null && !obj.getTiviName().equals("")) {
					condition += parameter.size() > 0 ? " and c.tivi_name like ? " : " c.tivi_name like ? ";
					parameter.add("%" + obj.getTiviName() + "%");
				}
				// Numeric fields filter only when greater than zero, so zero means no filter for
				// these.
				if (obj.getOnOff() > 0) {
					condition += parameter.size() > 0 ? " and c.on_off = ? " : " c.on_off = ? ";
					parameter.add(obj.getOnOff());
				}
				if (obj.getChannel() > 0) {
					condition += parameter.size() > 0 ? " and c.channel = ? " : " c.channel = ? ";
					parameter.add(obj.getChannel());
				}
				if (obj.getVolume() > 0) {
					condition += parameter.size() > 0 ? " and c.volume = ? " : " c.volume = ? ";
					parameter.add(obj.getVolume());
				}
				if (obj.getAreaId() > 0) {
					condition += parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ";
					parameter.add(obj.getAreaId());
				}
				if (obj.getDescription() != null && !obj.getDescription().equals("")) {
					condition += parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ";
					parameter.add("%" + obj.getDescription() + "%");
				}
				// is_active filters when it is zero or more; only a negative value disables this
				// filter.
				if (obj.getIsActive() >= 0) {
					condition += parameter.size() > 0 ? " and c.is_active = ? " : " c.is_active = ? ";
					parameter.add(obj.getIsActive());
				}
				if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
					condition += parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ";
					parameter.add("%" + obj.getLogoPath() + "%");
				}
				if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
					condition += parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ";
					parameter.add("%" + obj.getImagePath() + "%");
				}
				if (obj.getSort() > 0) {
					condition += parameter.size() > 0 ? " and c.sort = ? " : " c.sort = ? ";
					parameter.add(obj.getSort());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// Two result sets: the filtered rows numbered by ROW_NUMBER in sort then
			// translated-name order and cut to the page bounds, then a count of matching rows with
			// total pages as the count divided by page_size and rounded up, for example 23 rows at
			// size 10 give 3 pages. The count query uses only the TV table, so the same condition
			// text must use only c columns.
			cs = connection.prepareStatement(" SET NOCOUNT ON; " + " \n "
					+ "   select t.* " + " \n "
					+ "    from (  " + " \n "
					+ "       select " + " \n "
					+ "            ROW_NUMBER() OVER (ORDER BY c.sort asc , tivi.master_name asc) as stt, " + " \n "
					+ "           c.*,  " + " \n "
					+ "           r.room_id, " + " \n "
					+ "           rm.master_name as room_name, " + " \n "
					+ "           r.room_type_id, " + " \n "
					+ "           rt.master_name as room_type_name, " + " \n "
					+ "           area.master_name as area_name_01, " + " \n "
					+ "           isnull(tivi.master_name,c.tivi_name) as tivi_name_01, " + " \n "
					+ "           tivi.master_description as description_01 " + " \n "
					+ "       from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as tivi on tivi.master_id = c.tivi_id and  tivi.master_table = 'room_area_tivi' and tivi.language_id = ? " + " \n "
					+ "   " + (condition.equals("") ? " " : "       where " + condition) + "" + " \n "
					+ "   ) as t " + " \n "
					+ "    where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  " + " \n "
					+ "    select ceiling(cast(count(c.tivi_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.tivi_id) as total_rows " + " \n "
					+ "   from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + " \n "
					+ "   " + (condition.equals("") ? " " : " where " + condition) + " ");
			int count = 1;
			// language_id for the four translation joins
			for (int i = 0; i < 4; i++) {
				cs.setString(count++, language_id);
			}
			// The first pass binds the filter values to the where clause inside the paged
			// subquery.
			for (int i = 0; i < parameter.size(); i++) {
				// Every value is bound as a string via toString, so numeric filters rely on the
				// server converting the text.
				cs.setString(count++, parameter.get(i).toString());
			}
			// The second pass binds the same values again for the identical where clause of the
			// count query.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// With NOCOUNT on, the first result is the page of rows; if execute returns false,
			// nothing is read and -1 is returned.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					RoomAreaTivi roomareativi = new RoomAreaTivi();
					roomareativi.setTiviId(rs.getLong("tivi_id"));
					roomareativi.setTiviCode(rs.getString("tivi_code"));
					roomareativi.setTiviName(rs.getString("tivi_name_01"));
					roomareativi.setOnOff(rs.getInt("on_off"));
					roomareativi.setChannel(rs.getInt("channel"));
					roomareativi.setVolume(rs.getInt("volume"));
					roomareativi.setAreaId(rs.getLong("area_id"));
					roomareativi.setAreaName(rs.getString("area_name_01"));
					roomareativi.setDescription(rs.getString("description_01"));
					roomareativi.setIsActive(rs.getInt("is_active"));
					roomareativi.setLogoPath(rs.getString("logo_path"));
					roomareativi.setImagePath(rs.getString("image_path"));
					roomareativi.setRoomId(rs.getLong("room_id"));
					roomareativi.setRoomTypeId(rs.getLong("room_type_id"));
					roomareativi.setRoomName(rs.getString("room_name"));
					roomareativi.setRoomTypeName(rs.getString("room_type_name"));
					roomareativi.setSort(rs.getInt("sort"));
					listRoomAreaTivi.add(roomareativi);
				}
				// Moves to the count result set; page is set only if that result set exists.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count query returns a single row, so page gets its totals once.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Success is set only after the first result set was read, whether or not it held
				// rows.
				uid = 1;
			}
		} catch (Exception ex) {
			// Rows already added before a failure remain in the list.
			logger.error("RoomAreaTiviModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Like the paged selectAll above, but the batch first reads the control unit of the room
	 * owning obj's area into roomcontrolunit; results arrive in order: control unit, page of TVs,
	 * totals.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomAreaTivi obj, String page_size, String page_index, RoomControlUnit roomcontrolunit, List<RoomAreaTivi> listRoomAreaTivi, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Same page-bound arithmetic as the other paged selectAll: page 3 of size 5 keeps rows
			// 11 to 15.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);

			String condition = "";
			ArrayList parameter = new ArrayList();
			// The filter building matches the other paged selectAll exactly, so each field is
			// filtered under the same rules.
			if (obj != null) {

				if (obj.getTiviCode() != null && !obj.getTiviCode().equals("")) {
					condition += parameter.size() > 0 ? " and c.tivi_code like ? " : " c.tivi_code like ? ";
					parameter.add("%" + obj.getTiviCode() + "%");
				}
				if (obj.getTiviName() != null && !obj.getTiviName().equals("")) {
					condition += parameter.size() > 0 ? " and c.tivi_name like ? " : " c.tivi_name like ? ";
					parameter.add("%" + obj.getTiviName() + "%");
				}
				if (obj.getOnOff() > 0) {
					condition += parameter.size() > 0 ? " and c.on_off = ? " : " c.on_off = ? ";
					parameter.add(obj.getOnOff());
				}
				if (obj.getChannel() > 0) {
					condition += parameter.size() > 0 ? " and c.channel = ? " : " c.channel = ? ";
					parameter.add(obj.getChannel());
				}
				if (obj.getVolume() > 0) {
					condition += parameter.size() > 0 ? " and c.volume = ? " : " c.volume = ? ";
					parameter.add(obj.getVolume());
				}
				if (obj.getAreaId() > 0) {
					condition += parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ";
					parameter.add(obj.getAreaId());
				}
				if (obj.getDescription() != null && !obj.getDescription().equals("")) {
					condition += parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ";
					parameter.add("%" + obj.getDescription() + "%");
				}
				if (obj.getIsActive() >= 0) {
					condition += parameter.size() > 0 ? " and c.is_active = ? " : " c.is_active = ? ";
					parameter.add(obj.getIsActive());
				}
				if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
					condition += parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ";
					parameter.add("%" + obj.getLogoPath() + "%");
				}
				if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
					condition += parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ";
					parameter.add("%" + obj.getImagePath() + "%");
				}
				if (obj.getSort() > 0) {
					condition += parameter.size() > 0 ? " and c.sort = ? " : " c.sort = ? ";
					parameter.add(obj.getSort());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The leading select finds the first control unit whose room holds obj's area; its
			// area id is written into the text, not bound, so it takes no placeholder and the four
			// language bindings still come first.
			cs = connection.prepareStatement(" SET NOCOUNT ON; " + " \n "
					+ " select top 1 * " + " \n "
					+ " from " + CommonService.getTableName(company_id, "room_control_unit") + " as u " + " \n "
					+ " left join " + CommonService.getTableName(company_id, "room_area") + " a on a.room_id = u.room_id" + " \n "
					+ " where " + (obj != null ? "a.[area_id] = " + String.valueOf(obj.getAreaId()) : "1 = 0") + " " + " \n "
					+ " select t.* " + " \n "
					+ "    from (  " + " \n "
					+ "       select " + " \n "
					+ "            ROW_NUMBER() OVER (ORDER BY c.sort asc , tivi.master_name asc) as stt, " + " \n "
					+ "           c.*,  " + " \n "
					+ "           r.room_id, " + " \n "
					+ "           rm.master_name as room_name, " + " \n "
					+ "           r.room_type_id, " + " \n "
					+ "           rt.master_name as room_type_name, " + " \n "
					+ "           area.master_name as area_name_01, " + " \n "
					+ "           isnull(tivi.master_name,c.tivi_name) as tivi_name_01, " + " \n "
					+ "           tivi.master_description as description_01 " + " \n "
					+ "       from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as area on area.master_id = a.area_id  and   area.master_table = 'room_area' and area.language_id = ? " + " \n "
					+ "       left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as tivi on tivi.master_id = c.tivi_id and  tivi.master_table = 'room_area_tivi' and tivi.language_id = ? " + " \n "
					+ "   " + (condition.equals("") ? " " : "       where " + condition) + "" + " \n "
					+ "   ) as t " + " \n "
					+ "    where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";  " + " \n "
					+ "    select ceiling(cast(count(c.tivi_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.tivi_id) as total_rows " + " \n "
					+ "   from " + CommonService.getTableName(company_id, "room_area_tivi") + " as c " + " \n "
					+ "   " + (condition.equals("") ? " " : " where " + condition) + " ");
			int count = 1;
			// language_id for the four translation joins
			for (int i = 0; i < 4; i++) {
				cs.setString(count++, language_id);
			}
			// Filter values are bound twice, first for the paged subquery and then for the count
			// query, as in the other paged overload.
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			// The first result is the control-unit set; execute returning false leaves every
			// output untouched and returns -1.
			if (kq) {
				rs = cs.getResultSet();
				// Only the first control unit is read; with no match, roomcontrolunit keeps its
				// previous values.
				if (rs.next()) {
					roomcontrolunit.setRoomControlUnitId(rs.getLong("room_control_unit_id"));
					roomcontrolunit.setControlId(rs.getString("control_id"));
					roomcontrolunit.setRoomId(rs.getLong("room_id"));
					roomcontrolunit.setLocalIp(rs.getString("local_ip"));
					roomcontrolunit.setLocalPort(rs.getInt("local_port"));
					roomcontrolunit.setPublicIp(rs.getString("public_ip"));
					roomcontrolunit.setPublicPort(rs.getInt("public_port"));
					roomcontrolunit.setModel(rs.getString("model"));
					roomcontrolunit.setSerialNo(rs.getString("serial_no"));
					roomcontrolunit.setMacAddress(rs.getString("mac_address"));
				}
				// Second result set: the page of TVs, read exactly as in the other paged
				// selectAll.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						RoomAreaTivi roomareativi = new RoomAreaTivi();
						roomareativi.setTiviId(rs.getLong("tivi_id"));
						roomareativi.setTiviCode(rs.getString("tivi_code"));
						roomareativi.setTiviName(rs.getString("tivi_name_01"));
						roomareativi.setOnOff(rs.getInt("on_off"));
						roomareativi.setChannel(rs.getInt("channel"));
						roomareativi.setVolume(rs.getInt("volume"));
						roomareativi.setAreaId(rs.getLong("area_id"));
						roomareativi.setAreaName(rs.getString("area_name_01"));
						roomareativi.setDescription(rs.getString("description_01"));
						roomareativi.setIsActive(rs.getInt("is_active"));
						roomareativi.setLogoPath(rs.getString("logo_path"));
						roomareativi.setImagePath(rs.getString("image_path"));
						roomareativi.setRoomId(rs.getLong("room_id"));
						roomareativi.setRoomTypeId(rs.getLong("room_type_id"));
						roomareativi.setRoomName(rs.getString("room_name"));
						roomareativi.setRoomTypeName(rs.getString("room_type_name"));
						roomareativi.setSort(rs.getInt("sort"));
						listRoomAreaTivi.add(roomareativi);
					}
				}
				// Third result set: total pages and total rows for the same filter.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the first result set was read; a missing second or third result set
				// still returns 1.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaTiviModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
