/*
 * Stores and reads room-area lights in a company-specific SQL Server table, along with each
 * light's per-language name and description rows in the shared multi-language table. One lazily
 * created instance serves all callers. Every method opens its own connection for the company, runs
 * one batched statement text, and closes the result set, statement and connection in a finally
 * block. Reads join each light to its area and room, plus the translated names of room, room type,
 * area and light, then copy the columns into RoomAreaLight objects the caller supplies. Caught
 * errors are logged and reported as -1 instead of being thrown.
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

public class RoomAreaLightModelSQL implements RoomAreaLightModel {

	/**
	 * Holds the one shared instance. It stays null until the first getInstance call.
	 */
	private static RoomAreaLightModelSQL _instance = null;
	/**
	 * Guards only the creation of the shared instance. Once the instance exists, reads no longer
	 * take this lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Returns the shared instance, creating it on first use with a double check.
	 */
	public static RoomAreaLightModelSQL getInstance() throws IOException {
		// The first check lets calls after creation return without locking.
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock, so two threads that both saw null at the first
				// check still create only one instance.
				if (_instance == null) {
					_instance = new RoomAreaLightModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Log category is taken from the runtime class, so every error below is logged under this
	 * class.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Inserts a light and returns its new identity, or -1 when no row comes back or an
	 * SQLException is caught. on_off and brightness are always stored as 0 here, whatever the
	 * object holds, so a new light starts off. After the insert, the same connection runs the
	 * company's translate-add SQL and then overwrites light_code with the new id.
	 */
	@Override
	public long insert(String company_id, RoomAreaLight roomarealight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert's row count from being reported, so executeQuery
			// gets the SCOPE_IDENTITY select as its result set.
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "room_area_light")
							+ "([light_code] ,[light_name] ,[on_off] ,is_active_brightness ,[brightness] ,[area_id] ,[description] ,[is_active] ,[logo_path] ,[image_path] ,[sort] ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");

			// The placeholder index runs from 1 in column-list order. A new column has to be added
			// to the column list, the values list and these binds at the same position.
			int count = 1;

			cs.setString(count++, roomarealight.getLightCode());
			cs.setString(count++, roomarealight.getLightName());
			cs.setInt(count++, 0);
			cs.setInt(count++, roomarealight.getIsActiveBrightness());
			cs.setInt(count++, 0);
			cs.setLong(count++, roomarealight.getAreaId());
			cs.setString(count++, roomarealight.getDescription());
			cs.setInt(count++, roomarealight.getIsActive());
			cs.setString(count++, roomarealight.getLogoPath());
			cs.setString(count++, roomarealight.getImagePath());
			cs.setInt(count++, roomarealight.getSort());
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// The translation row and the code rewrite run only after a positive identity, so
				// a failed insert leaves no translation behind.
				if (uid > 0) {
					count = 1;

					// The bind order below assumes the translate-add fragment takes seven
					// placeholders. Its values are the new id, the master table name, the
					// converted name and description, and three empty strings. The last two
					// placeholders belong to the appended update.
					String sql = JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id);
					sql += " \n update " + CommonService.getTableName(company_id, "room_area_light") + " set light_code = ? where light_id = ? \n ";

					cs = connection.prepareStatement(sql);
					cs.setLong(count++, uid);
					cs.setString(count++, "room_area_light");
					cs.setString(count++, UtilityConvert.ConvertString(roomarealight.getLightName()));
					cs.setString(count++, UtilityConvert.ConvertString(roomarealight.getDescription()));
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.setString(count++, "");
					// light_code is set to the new id (for example 57), and the row is found again
					// by light_id 57.
					cs.setLong(count++, uid);
					cs.setLong(count++, uid);
					// Execute sql
					cs.execute();
				}
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaLightModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Rewrites every column of the light selected by its light_id, then runs the company's
	 * translate-update SQL within the same statement text. Returns 1 from the trailing select when
	 * the batch completes, or -1 when an SQLException is caught. The return value does not show
	 * whether any row matched the id.
	 */
	@Override
	public long updateByID(String company_id, String language_id, RoomAreaLight roomarealight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; " + "update " + CommonService.getTableName(company_id, "room_area_light")
					+ " set [light_code] = ? ,[light_name] = ? ,[on_off] = ? ,is_active_brightness = ? ,[brightness] = ? ,[area_id] = ? ,[description] = ? ,[is_active] = ? ,[logo_path] = ? ,[image_path] = ? ,[sort] = ? "
					+ "where light_id = ? ; " + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");

			// The first twelve binds fill the update: eleven columns, then the light_id filter.
			int count = 1;
			cs.setString(count++, roomarealight.getLightCode());
			cs.setString(count++, roomarealight.getLightName());
			cs.setInt(count++, roomarealight.getOnOff());
			cs.setInt(count++, roomarealight.getIsActiveBrightness());
			cs.setInt(count++, roomarealight.getBrightness());
			cs.setLong(count++, roomarealight.getAreaId());
			cs.setString(count++, roomarealight.getDescription());
			cs.setInt(count++, roomarealight.getIsActive());
			cs.setString(count++, roomarealight.getLogoPath());
			cs.setString(count++, roomarealight.getImagePath());
			cs.setInt(count++, roomarealight.getSort());

			cs.setLong(count++, roomarealight.getLightId());
			// The next nine binds belong to the translate-update fragment, in the order it
			// expects: id, converted name, converted description, three empty strings, id again,
			// language, then the master table name.
			cs.setString(count++, UtilityConvert.ConvertString(roomarealight.getLightName()));
			cs.setString(count++, UtilityConvert.ConvertString(roomarealight.getDescription()));
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setLong(count++, roomarealight.getLightId());
			cs.setString(count++, language_id);
			cs.setString(count++, "room_area_light");

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaLightModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Deletes the light's translation rows first and then the light row itself, in one batch.
	 * Returns 1 when the batch reaches its final select, even if nothing matched, and -1 on
	 * SQLException.
	 */
	@Override
	public int deleteByID(String company_id, String light_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "delete " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " where [master_id] = ? and master_table = 'room_area_light' ; " + "delete " + CommonService.getTableName(company_id, "room_area_light")
					+ " where [light_id] = ? ; " + "SELECT 1 as result;");

			// The id is bound as a string to both placeholders, so the translations and the light
			// are removed by the same key.
			cs.setString(1, light_id);
			cs.setString(2, light_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);

			}

		} catch (SQLException ex) {
			logger.error("RoomAreaLightModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

		}
		return uid;
	}

	/**
	 * Fills the caller's object with the light whose id matches and returns 1. It returns -1 when
	 * no row matches or any exception is caught, and in both cases the object is left untouched.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String light_id, RoomAreaLight roomarealight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			// Every join is a left join, so a light with no area, room or translation still comes
			// back with nulls in those columns. The light name falls back to the base light_name
			// through isnull, but description_01 comes only from the translation row and is null
			// when none exists for the language.
			String sql = "SET NOCOUNT ON; \n "
					+ " select \n "
					+ "     c.*, \n "
					+ "     r.room_id, \n "
					+ "     rm.master_name as room_name, \n "
					+ "     r.room_type_id, \n "
					+ "     rt.master_name as room_type_name, \n "
					+ "     area.master_name as area_name_01, \n "
					+ "     isnull(light.master_name,c.light_name) as light_name_01, \n "
					+ "     light.master_description as description_01 \n "
					+ " from " + CommonService.getTableName(company_id, "room_area_light") + " as c \n "
					+ " left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n "
					+ " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as area on area.master_id = a.area_id "
					+ " and   area.master_table = 'room_area' and area.language_id = ? \n "
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as light on light.master_id = c.light_id and "
					+ " light.master_table = 'room_area_light' and light.language_id = ? \n "
					+ " where c.[light_id] = ?";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// Placeholders 1 to 4 are the language for the room, room type, area and light
			// translation joins, in that order. The fifth is the light id.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			cs.setString(5, light_id);
			rs = cs.executeQuery();

			if (rs.next()) {
				roomarealight.setLightId(rs.getLong("light_id"));
				roomarealight.setLightCode(rs.getString("light_code"));
				roomarealight.setLightName(rs.getString("light_name_01"));
				roomarealight.setOnOff(rs.getInt("on_off"));
				roomarealight.setIsActiveBrightness(rs.getInt("is_active_brightness"));
				roomarealight.setBrightness(rs.getInt("brightness"));
				roomarealight.setAreaId(rs.getLong("area_id"));
				roomarealight.setAreaName(rs.getString("area_name_01"));
				// The description is read from the translated alias, not from the table's own
				// description column.
				roomarealight.setDescription(rs.getString("description_01"));
				roomarealight.setIsActive(rs.getInt("is_active"));
				roomarealight.setLogoPath(rs.getString("logo_path"));
				roomarealight.setImagePath(rs.getString("image_path"));

				// room_id and room_type_id go through getLong, so a light whose area has no room
				// gives 0 here.
				roomarealight.setRoomId(rs.getLong("room_id"));
				roomarealight.setRoomTypeId(rs.getLong("room_type_id"));
				roomarealight.setRoomName(rs.getString("room_name"));
				roomarealight.setRoomTypeName(rs.getString("room_type_name"));
				roomarealight.setSort(rs.getInt("sort"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Appends every light of one area to the caller's list. The order is sort value, then
	 * translated light name. It returns 1 even when the area has no lights, and -1 only when an
	 * exception is caught. The list is never cleared, so rows already in it are kept.
	 */
	@Override
	public int selectAll(String company_id, String language_id, String area_id, List<RoomAreaLight> listRoomAreaLight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " +
							" select \n "
							+ "     c.*, \n "
							+ "     r.room_id, \n "
							+ "     rm.master_name as room_name, \n "
							+ "     r.room_type_id, \n "
							+ "     rt.master_name as room_type_name, \n "
							+ "     area.master_name as area_name_01, \n "
							+ "     isnull(light.master_name,c.light_name) as light_name_01, \n "
							+ "     light.master_description as description_01 \n "
							+ " from " + CommonService.getTableName(company_id, "room_area_light")
							+ " as c \n "
							+ " left join " + CommonService.getTableName(company_id, "room_area")
							+ " as a on a.area_id = c.area_id \n "
							+ " left join " + CommonService.getTableName(company_id, "rooms")
							+ " as r on r.room_id = a.room_id \n "
							+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
							+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
							+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as area on area.master_id = a.area_id "
							+ " and   area.master_table = 'room_area' and area.language_id = ? \n "
							+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " as light on light.master_id = c.light_id and "
							+ " light.master_table = 'room_area_light' and light.language_id = ? \n "
							+ " where c.area_id = ? "
							+ " order by c.sort asc, light.master_name asc ");

			// The same four language binds as selectByID. The area id is bound last as a string.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, language_id);
			cs.setString(4, language_id);
			cs.setString(5, area_id);

			rs = cs.executeQuery();
			while (rs.next()) {
				RoomAreaLight roomarealight = new RoomAreaLight();
				roomarealight.setLightId(rs.getLong("light_id"));
				roomarealight.setLightCode(rs.getString("light_code"));
				roomarealight.setLightName(rs.getString("light_name_01"));
				roomarealight.setOnOff(rs.getInt("on_off"));
				roomarealight.setIsActiveBrightness(rs.getInt("is_active_brightness"));
				roomarealight.setBrightness(rs.getInt("brightness"));
				roomarealight.setAreaId(rs.getLong("area_id"));
				roomarealight.setAreaName(rs.getString("area_name_01"));
				roomarealight.setDescription(rs.getString("description_01"));
				roomarealight.setIsActive(rs.getInt("is_active"));
				roomarealight.setLogoPath(rs.getString("logo_path"));
				roomarealight.setImagePath(rs.getString("image_path"));
				roomarealight.setRoomId(rs.getLong("room_id"));
				roomarealight.setRoomTypeId(rs.getLong("room_type_id"));
				roomarealight.setRoomName(rs.getString("room_name"));
				roomarealight.setRoomTypeName(rs.getString("room_type_name"));
				roomarealight.setSort(rs.getInt("sort"));
				listRoomAreaLight.add(roomarealight);
			}

			uid = 1;
		} catch (Exception ex) {
			logger.error("RoomAreaLightModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Returns one page of lights matching the filter object into the list, and writes total pages
	 * and rows into page. The page numbers are 1-based. Non-numeric page_size or page_index throw
	 * inside the try, so the method logs the error and returns -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomAreaLight obj, String page_size, String page_index, List<RoomAreaLight> listRoomAreaLight, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Row numbers are exclusive bounds. With page_index 2 and page_size 10, Lower is 10
			// and Upper is 21, so the query keeps rows 11 to 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			// The condition text and the parameter list grow together. Each clause adds exactly
			// one placeholder and one value, and "and" is prefixed only when an earlier clause
			// exists.
			String condition = "";
			ArrayList parameter = new ArrayList();

			// A null filter object means no where clause, so all lights are paged.
			if (obj != null) {

				if (obj.getLightCode() != null && !obj.getLightCode().equals("")) {
					condition += (parameter.size() > 0 ? " and c.light_code like ? " : " c.light_code like ? ");
					parameter.add("%" + obj.getLightCode() + "%");
				}
				if (obj.getLightName() != null && !obj.getLightName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.light_name like ? " : " c.light_name like ? ");
					parameter.add("%" + obj.getLightName() + "%");
				}
				// Numeric filters apply only when the value is positive, so 0 cannot be searched
				// for on on_off, brightness or area.
				if (obj.getOnOff() > 0) {
					condition += (parameter.size() > 0 ? " and c.on_off = ? " : " c.on_off = ? ");
					parameter.add(obj.getOnOff());
				}
				if (obj.getBrightness() > 0) {
					condition += (parameter.size() > 0 ? " and c.brightness = ? " : " c.brightness = ? ");
					parameter.add(obj.getBrightness());
				}
				if (obj.getAreaId() > 0) {
					condition += (parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ");
					parameter.add(obj.getAreaId());
				}
				if (obj.getDescription() != null && !obj.getDescription().equals("")) {
					condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
					parameter.add("%" + obj.getDescription() + "%");
				}
				// is_active is filtered whenever it is 0 or more, so a caller must set a negative
				// value to include both active and inactive lights.
				if (obj.getIsActive() >= 0) {
					condition += (parameter.size() > 0 ? " and c.is_active = ? "
							: " c.is_active = ? ");
					parameter.add(obj.getIsActive());
				}
				if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
					condition += (parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ");
					parameter.add("%" + obj.getLogoPath() + "%");
				}
				if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
					condition += (parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ");
					parameter.add("%" + obj.getImagePath() + "%");
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// The batch returns two result sets: the numbered page, then a single row of totals.
			// The totals query uses the same filter text on the light table alone. Row numbers
			// follow the same sort-then-translated-name order as the non-paged list.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
					+ " select t.*  \n "
					+ " from ( \n "
					+ "          select  \n "
					+ "             ROW_NUMBER() OVER (ORDER BY c.sort, light.master_name asc ) as stt, \n "
					+ "             c.*,  \n "
					+ "             r.room_id, \n "
					+ "             rm.master_name as room_name, \n "
					+ "             r.room_type_id, \n "
					+ "             rt.master_name as room_type_name, \n "
					+ "             area.master_name as area_name_01, \n "
					+ "             isnull(light.master_name,c.light_name) as light_name_01, \n "
					+ "             light.master_description as description_01 \n "
					+ "         from " + CommonService.getTableName(company_id, "room_area_light") + "  as c \n "
					+ "         left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as area on area.master_id = a.area_id "
					+ " and   area.master_table = 'room_area' and area.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as light on light.master_id = c.light_id and "
					+ " light.master_table = 'room_area_light' and light.language_id = ? \n "
					+ (condition.equals("") ? " " : "         where " + condition)
					+ " \n "
					+ " ) as t \n "
					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n  "
					+ " select ceiling(cast(count(c.light_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.light_id) as total_rows \n "
					+ " from " + CommonService.getTableName(company_id, "room_area_light") + " as c \n "
					+ (condition.equals("") ? " " : " where " + condition) + " \n "
					+ " ");

			// Binding order matches the placeholder order in the text: four languages, the filter
			// values for the page query, then the same values again for the totals query.
			int count = 1;
			// language of the four translated joins
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				// Every filter value is bound as a string, including the numeric ones, so the
				// server converts them when comparing.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// With NOCOUNT on, the first result is the page's result set, so execute returns true
			// when the batch runs.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {

					RoomAreaLight roomarealight = new RoomAreaLight();
					roomarealight.setLightId(rs.getLong("light_id"));
					roomarealight.setLightCode(rs.getString("light_code"));
					roomarealight.setLightName(rs.getString("light_name_01"));
					roomarealight.setOnOff(rs.getInt("on_off"));
					roomarealight.setIsActiveBrightness(rs.getInt("is_active_brightness"));
					roomarealight.setBrightness(rs.getInt("brightness"));
					roomarealight.setAreaId(rs.getLong("area_id"));
					roomarealight.setAreaName(rs.getString("area_name_01"));
					roomarealight.setDescription(rs.getString("description_01"));
					roomarealight.setIsActive(rs.getInt("is_active"));
					roomarealight.setLogoPath(rs.getString("logo_path"));
					roomarealight.setImagePath(rs.getString("image_path"));
					roomarealight.setRoomId(rs.getLong("room_id"));
					roomarealight.setRoomTypeId(rs.getLong("room_type_id"));
					roomarealight.setRoomName(rs.getString("room_name"));
					roomarealight.setRoomTypeName(rs.getString("room_type_name"));
					roomarealight.setSort(rs.getInt("sort"));
					listRoomAreaLight.add(roomarealight);
				}
				// Moves to the totals result. total_pages is the row count divided by the page
				// size and rounded up, so 25 rows at size 10 give 3. When this second result is
				// absent, page keeps its prior values.
				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;

			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same paging and filtering as the previous overload, but it also loads into roomcontrolunit
	 * the control unit of the room that contains the filter's area. The batch yields three results
	 * in a fixed order: control unit, light page, then totals.
	 */
	@Override
	public int selectAll(String company_id, String language_id, RoomAreaLight obj, String page_size, String page_index, RoomControlUnit roomcontrolunit, List<RoomAreaLight> listRoomAreaLight, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition = "";
			ArrayList parameter = new ArrayList();

			if (obj != null) {

				if (obj.getLightCode() != null && !obj.getLightCode().equals("")) {
					condition += (parameter.size() > 0 ? " and c.light_code like ? " : " c.light_code like ? ");
					parameter.add("%" + obj.getLightCode() + "%");
				}
				if (obj.getLightName() != null && !obj.getLightName().equals("")) {
					condition += (parameter.size() > 0 ? " and c.light_name like ? " : " c.light_name like ? ");
					parameter.add("%" + obj.getLightName() + "%");
				}
				if (obj.getOnOff() > 0) {
					condition += (parameter.size() > 0 ? " and c.on_off = ? " : " c.on_off = ? ");
					parameter.add(obj.getOnOff());
				}
				if (obj.getBrightness() > 0) {
					condition += (parameter.size() > 0 ? " and c.brightness = ? " : " c.brightness = ? ");
					parameter.add(obj.getBrightness());
				}
				if (obj.getAreaId() > 0) {
					condition += (parameter.size() > 0 ? " and c.area_id = ? " : " c.area_id = ? ");
					parameter.add(obj.getAreaId());
				}
				if (obj.getDescription() != null && !obj.getDescription().equals("")) {
					condition += (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
					parameter.add("%" + obj.getDescription() + "%");
				}
				if (obj.getIsActive() >= 0) {
					condition += (parameter.size() > 0 ? " and c.is_active = ? "
							: " c.is_active = ? ");
					parameter.add(obj.getIsActive());
				}
				if (obj.getLogoPath() != null && !obj.getLogoPath().equals("")) {
					condition += (parameter.size() > 0 ? " and c.logo_path like ? " : " c.logo_path like ? ");
					parameter.add("%" + obj.getLogoPath() + "%");
				}
				if (obj.getImagePath() != null && !obj.getImagePath().equals("")) {
					condition += (parameter.size() > 0 ? " and c.image_path like ? " : " c.image_path like ? ");
					parameter.add("%" + obj.getImagePath() + "%");
				}
			}

			// The filter object's area id also chooses the control unit, so with no area set (0)
			// the first select looks for area 0.
			connection = SQLConnFactory.getConnection(company_id);
			// The first statement has no placeholder because the area id is concatenated into it.
			// Placeholder 1 is therefore still the first language join. A null obj matches no
			// control unit.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
					+ " select top 1 * \n "
					+ " from " + CommonService.getTableName(company_id, "room_control_unit") + " as u \n "
					+ " left join " + CommonService.getTableName(company_id, "room_area") + " a on a.room_id = u.room_id \n "
					+ " where " + (obj != null ? "a.[area_id] = " + String.valueOf(obj.getAreaId()) : "1 = 0") + " \n "
					+ " select t.*  \n "
					+ " from ( \n "
					+ "          select  \n "
					+ "             ROW_NUMBER() OVER (ORDER BY c.sort, light.master_name asc ) as stt, \n "
					+ "             c.*,  \n "
					+ "             r.room_id, \n "
					+ "             rm.master_name as room_name, \n "
					+ "             r.room_type_id, \n "
					+ "             rt.master_name as room_type_name, \n "
					+ "             area.master_name as area_name_01, \n "
					+ "             isnull(light.master_name,c.light_name) as light_name_01, \n "
					+ "             light.master_description as description_01 \n "
					+ "         from " + CommonService.getTableName(company_id, "room_area_light") + "  as c \n "
					+ "         left join " + CommonService.getTableName(company_id, "room_area") + " as a on a.area_id = c.area_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = a.room_id \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as area on area.master_id = a.area_id "
					+ " and   area.master_table = 'room_area' and area.language_id = ? \n "
					+ "         left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " as light on light.master_id = c.light_id and "
					+ " light.master_table = 'room_area_light' and light.language_id = ? \n "
					+ (condition.equals("") ? " " : "         where " + condition)
					+ " \n "
					+ " ) as t \n "
					+ "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n  "
					+ " select ceiling(cast(count(c.light_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.light_id) as total_rows \n "
					+ " from " + CommonService.getTableName(company_id, "room_area_light") + " as c \n "
					+ (condition.equals("") ? " " : " where " + condition) + " \n "
					+ " ");

			// The first select adds no placeholders, so the binding order is the same as in the
			// previous overload.
			int count = 1;
			// language of the four translated joins
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				// Only the first control-unit row is read, and no order is given, so with several
				// units in the room the unit chosen is whichever the server returns first.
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

				// The light page is read even when no control unit was found, because the empty
				// first select still counts as a result set.
				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {

						RoomAreaLight roomarealight = new RoomAreaLight();
						roomarealight.setLightId(rs.getLong("light_id"));
						roomarealight.setLightCode(rs.getString("light_code"));
						roomarealight.setLightName(rs.getString("light_name_01"));
						roomarealight.setOnOff(rs.getInt("on_off"));
						roomarealight.setIsActiveBrightness(rs.getInt("is_active_brightness"));
						roomarealight.setBrightness(rs.getInt("brightness"));
						roomarealight.setAreaId(rs.getLong("area_id"));
						roomarealight.setAreaName(rs.getString("area_name_01"));
						roomarealight.setDescription(rs.getString("description_01"));
						roomarealight.setIsActive(rs.getInt("is_active"));
						roomarealight.setLogoPath(rs.getString("logo_path"));
						roomarealight.setImagePath(rs.getString("image_path"));
						roomarealight.setRoomId(rs.getLong("room_id"));
						roomarealight.setRoomTypeId(rs.getLong("room_type_id"));
						roomarealight.setRoomName(rs.getString("room_name"));
						roomarealight.setRoomTypeName(rs.getString("room_type_name"));
						roomarealight.setSort(rs.getInt("sort"));
						listRoomAreaLight.add(roomarealight);
					}
				}


				// The totals are the third result. They are read with the same rounding-up rule as
				// before.
				kq = cs.getMoreResults();

				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;

			}
		} catch (Exception ex) {
			logger.error("RoomAreaLightModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Sets on_off and brightness for every row with the given light_code, then reads the first
	 * such row back into the object. Returns 1 when the batch runs and -1 on SQLException. If no
	 * row has that code, it still returns 1 and the object keeps its own values.
	 */
	@Override
	public long updateOnOffByID(String company_id, String language_id, RoomAreaLight roomarealight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			// roomarealight.getIsActiveBrightness() -> 1 : hien brightness theo so 	0 :  chi mo đèn
			// onoff -> 1 : mo									0 : tat
			// brightness -> so > onoff = 1
			int brightness = 0;
			// When brightness is not shown as a number, the stored brightness follows the switch.
			// For example, on_off 1 stores 100 and on_off 0 stores 0. Otherwise the caller's
			// brightness is stored unchanged, even when the light is off.
			if (roomarealight.getIsActiveBrightness() == 0) {
				if (roomarealight.getOnOff() == 0)
					brightness = 0;
				else
					brightness = 100;

			} else {
				brightness = roomarealight.getBrightness();
			}
			connection = SQLConnFactory.getConnection(company_id);
			// The matching is done by light_code, not light_id, even though the method name says
			// ID.
			cs = connection.prepareStatement("SET NOCOUNT ON ; \n "
					+ " update " + CommonService.getTableName(company_id, "room_area_light") + " \n "
					+ " set [on_off] = ? , [brightness] = ? \n "
					+ " where light_code = ? ; \n "
					+ "  SELECT 1 as result; \n "
					+ " select top 1 l.* \n "
					+ " from " + CommonService.getTableName(company_id, "room_area_light") + " as l \n "
					+ " where l.light_code = ? ");

			int count = 1;

			cs.setInt(count++, roomarealight.getOnOff());
			cs.setInt(count++, brightness);
			cs.setString(count++, roomarealight.getLightCode());
			cs.setString(count++, roomarealight.getLightCode());

			// The results come in order: the constant 1 first, then the updated row. The read-back
			// only runs after the 1 arrives.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					uid = rs.getLong(1);

					if (uid > 0) {

						kq = cs.getMoreResults();
						if (kq) {
							rs = cs.getResultSet();
							if (rs.next()) {
								// Only id, code, switch and brightness are refreshed. Name, area
								// and the other fields keep whatever the caller passed.
								roomarealight.setLightId(rs.getLong("light_id"));
								roomarealight.setLightCode(rs.getString("light_code"));
								roomarealight.setOnOff(rs.getInt("on_off"));
								roomarealight.setBrightness(rs.getInt("brightness"));
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaLightModelSQL.updateOnOffByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Stores the caller's brightness and derives the switch from it, then reads the first row with
	 * that light_code back into the object. Returns 1 on success and -1 on SQLException.
	 */
	@Override
	public long updateBrightnessByID(String company_id, String language_id, RoomAreaLight roomarealight) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ " update " + CommonService.getTableName(company_id, "room_area_light") + " "
					+ " set [brightness] = ? , on_off = ? "
					+ " where light_code = ? ; "
					+ " SELECT 1 as result; "
					+ " select top 1 l.* \n "
					+ " from " + CommonService.getTableName(company_id, "room_area_light") + " as l \n "
					+ " where l.light_code = ? ");

			int count = 1;

			cs.setInt(count++, roomarealight.getBrightness());
			// Any positive brightness turns the light on. For example, 40 stores on_off 1, while 0
			// or a negative value stores 0.
			cs.setInt(count++, (roomarealight.getBrightness() > 0 ? 1 : 0));
			cs.setString(count++, roomarealight.getLightCode());
			cs.setString(count++, roomarealight.getLightCode());
			// The result order and read-back rules are the same as in updateOnOffByID: the
			// constant 1 first, then the row with refreshed id, code, switch and brightness.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				if (rs.next()) {
					uid = rs.getLong(1);

					if (uid > 0) {

						kq = cs.getMoreResults();
						if (kq) {
							rs = cs.getResultSet();
							if (rs.next()) {
								roomarealight.setLightId(rs.getLong("light_id"));
								roomarealight.setLightCode(rs.getString("light_code"));
								roomarealight.setOnOff(rs.getInt("on_off"));
								roomarealight.setBrightness(rs.getInt("brightness"));
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			logger.error("RoomAreaLightModelSQL.updateBrightnessByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
