/*
 * Stores and reads amenity records in a per-company SQL Server database, and keeps a translated
 * name, description and schedule for each amenity in a shared multi-language table. Each method
 * gets a connection from SQLConnFactory for the company, resolves table names through
 * CommonService.getTableName, runs one batch, maps the rows into Amenities objects and closes its
 * resources in finally. SQL errors are logged, not thrown. Results start at -1, so a failure
 * before any result is read returns -1. Translation rows are keyed by master_id plus master_table
 * 'amenities'. They are written with insert and update and removed with delete, and reads fall
 * back to the base columns through isnull when no translation exists for the language.
 */
package com.mitanor.amenities_service;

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

public class AmenitiesModelSQL implements AmenitiesModel {

	/**
	 * Shared instance, created lazily by getInstance; createLock_ guards its creation.
	 */
	private static AmenitiesModelSQL _instance = null;
	private final static Lock createLock_ = new ReentrantLock();

	/**
	 * Get the singleton instance of this class.
	 * 
	 * @return The singleton instance.
	 * @throws IOException
	 */
	public static AmenitiesModelSQL getInstance() throws IOException {
		// The outer check skips the lock once the instance exists. The inner check stops a thread
		// that was waiting on the lock from building a second instance.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new AmenitiesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	protected final Logger logger = Logger.getLogger(getClass());

	@Override
	public int insert(String company_id, String language_id, Amenities amenities) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
			// sees is the SCOPE_IDENTITY select. SCOPE_IDENTITY gives the identity generated by
			// this insert, which becomes the new id.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
					+ CommonService.getTableName(company_id, "amenities")
					+ "([title] ,[contents] ,[start_time] ,[end_time] ,[schedule] ,[logo_path] ,[image_path] ,[sort] ,[status] ,[amenities_type] ,[is_booking_online] ,[application_form] ) "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?); " + " SELECT SCOPE_IDENTITY() as result;");

			// JDBC parameter index, 1-based and advanced on each bind, so the binds must follow
			// the order of the twelve listed columns.
			int count = 1;

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getTitle()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getContents()));

			cs.setString(count++, amenities.getStartTime());

			cs.setString(count++, amenities.getEndTime());

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getSchedule()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getLogoPath()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getImagePath()));

			cs.setInt(count++, amenities.getSort());

			cs.setInt(count++, amenities.getStatus());

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getAmenitiesType()));

			cs.setInt(count++, UtilityConvert.ConvertInteger(amenities.getIsBookingOnline()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getApplicationForm()));

			rs = cs.executeQuery();

			// The single row holds the new identity, read as an int.
			if (rs.next()) {
				uid = rs.getInt(1);

				// The translation row is written only when a positive id came back.
				if (uid > 0) {
					count = 1;
					// insert pms_master
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));

					// Binds master id, table tag, title, contents, schedule and two empty free
					// fields, in the order the translation insert SQL expects.
					cs.setLong(count++, uid);
					cs.setString(count++, "amenities");
					cs.setString(count++, UtilityConvert.ConvertString(amenities.getTitle()));
					cs.setString(count++, UtilityConvert.ConvertString(amenities.getContents()));
					cs.setString(count++, UtilityConvert.ConvertString(amenities.getSchedule()));
					cs.setString(count++, "");
					cs.setString(count++, "");
					// execute
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			// If the translation insert fails, uid already holds the new id, so the caller still
			// gets a positive result.
			logger.error("AmenitiesModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Resources close in reverse order of opening; each may still be null if an earlier
			// step failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int updateByID(String company_id, String language_id, Amenities amenities) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// One batch updates the base row, then runs the translation update SQL, then SELECT 1.
			// That last select gives executeQuery a result set, and it returns 1 even when no row
			// matched the id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "
					+ CommonService.getTableName(company_id, "amenities")
					+ " set [title] = ? ,[contents] = ? ,[start_time] = ? ,[end_time] = ? ,[schedule] = ? ,[logo_path] = ? ,[image_path] = ? ,[sort] = ? ,[status] = ? ,[amenities_type] = ? ,[is_booking_online] = ? ,[application_form] = ? where amenities_id = ? ; "
					+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");

			int count = 1;

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getTitle()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getContents()));

			cs.setString(count++, amenities.getStartTime());

			cs.setString(count++, amenities.getEndTime());

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getSchedule()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getLogoPath()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getImagePath()));

			cs.setInt(count++, amenities.getSort());

			cs.setInt(count++, amenities.getStatus());

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getAmenitiesType()));

			cs.setInt(count++, UtilityConvert.ConvertInteger(amenities.getIsBookingOnline()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getApplicationForm()));

			// Thirteenth parameter, the amenities_id in the WHERE clause of the base update.
			cs.setLong(count++, amenities.getAmenitiesId());

			// Params Update Multi Language
			cs.setString(count++, amenities.getTitle());

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getContents()));

			cs.setString(count++, UtilityConvert.ConvertString(amenities.getSchedule()));

			cs.setString(count++, "");

			cs.setString(count++, "");

			// Key of the translation row to update: master id, language and table tag, bound after
			// its five value parameters.
			cs.setLong(count++, amenities.getAmenitiesId());
			cs.setString(count++, language_id);
			cs.setString(count++, "amenities");

			rs = cs.executeQuery();

			// uid becomes 1 only if every statement before the final select ran without an SQL
			// error.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("AmenitiesModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int deleteByID(String company_id, String amenities_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// Translation rows for every language are deleted before the base row, then SELECT 1
			// reports success. The id arrives as text and fills both placeholders.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; delete "
							+ CommonService.getTableName(company_id, "pms_master_multi_language")
							+ " where [master_id] = ? and master_table = 'amenities' ; delete "
							+ CommonService.getTableName(company_id, "amenities")
							+ " where [amenities_id] = ? ; SELECT 1 as result;");

			cs.setString(1, amenities_id);

			cs.setString(2, amenities_id);

			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("AmenitiesModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String amenities_id, Amenities amenities) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// Left joins keep the amenity when no translation or type name exists. Translated
			// name, description and freefield1 replace title, contents and schedule, and the type
			// name falls back to an empty string.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n" + " select      a.*,     "
					+ "isnull(l.master_name, a.title) as title_name, \n" + "      "
					+ "isnull(l.master_description, a.contents) as contents_name, \n" + "      "
					+ "isnull(l.master_freefield1, a.schedule) as  schedule_name, \n" + "      "
					+ "isnull(m.master_data_name,'') as amenities_type_name \n" + " from "
					+ CommonService.getTableName(company_id, "amenities") + " as a \n" + " left join "
					+ CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " l on l.[master_id] = a.amenities_id and  l.master_table = 'amenities' and l.language_id = ? \n"
					+ " left join " + CommonService.getTableName(company_id, "master_data")
					+ " m on m.master_data_id = a.amenities_type and m.group_id = 'AMENITY_SERVICE_TYPE' and m.language_id = ? \n"
					+ " where a.[amenities_id] = ? \n ");

			// language_id is bound twice: once for the translation join and once for the
			// master_data type lookup.
			cs.setString(1, language_id);

			cs.setString(2, language_id);

			cs.setString(3, amenities_id);

			rs = cs.executeQuery();

			// Fills the caller's object. The result is 1 when the id is found and -1 when no row
			// matches or any exception occurs.
			if (rs.next()) {
				amenities.setAmenitiesId(rs.getLong("amenities_id"));
				amenities.setTitle(rs.getString("title_name"));
				amenities.setContents(rs.getString("contents_name"));
				amenities.setStartTime(rs.getString("start_time"));
				amenities.setEndTime(rs.getString("end_time"));
				amenities.setSchedule(rs.getString("schedule_name"));
				amenities.setLogoPath(rs.getString("logo_path"));
				amenities.setImagePath(rs.getString("image_path"));
				amenities.setSort(rs.getInt("sort"));
				amenities.setStatus(rs.getInt("status"));
				amenities.setAmenitiesType(rs.getString("amenities_type"));
				amenities.setAmenitiesTypeName(rs.getString("amenities_type_name"));
				amenities.setIsBookingOnline(rs.getInt("is_booking_online"));
				amenities.setApplicationForm(rs.getString("application_form"));

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("AmenitiesModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<Amenities> listAmenities) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// The same localized projection as selectByID, with no filter, ordered by sort.
			cs = connection.prepareStatement("SET NOCOUNT ON; " + "select      a.*,     "
					+ "isnull(l.master_name, a.title) as title_name, \n" + "      "
					+ "isnull(l.master_description, a.contents) as contents_name, \n" + "      "
					+ "isnull(l.master_freefield1, a.schedule) as  schedule_name, \n" + "      "
					+ "isnull(m.master_data_name,'') as amenities_type_name \n" + " from "
					+ CommonService.getTableName(company_id, "amenities") + " as a left join "
					+ CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " l on l.[master_id] = a.amenities_id and  l.master_table = 'amenities' and l.language_id = ? \n"
					+ " left join " + CommonService.getTableName(company_id, "master_data")
					+ " m on m.master_data_id = a.amenities_type and m.group_id = 'AMENITY_SERVICE_TYPE' and m.language_id = ? \n"
					+ " order by a.sort asc ");

			cs.setString(1, language_id);

			cs.setString(2, language_id);

			rs = cs.executeQuery();

			while (rs.next()) {
				Amenities amenities = new Amenities();
				amenities.setAmenitiesId(rs.getLong("amenities_id"));
				amenities.setTitle(rs.getString("title_name"));
				amenities.setContents(rs.getString("contents_name"));
				amenities.setStartTime(rs.getString("start_time"));
				amenities.setEndTime(rs.getString("end_time"));
				amenities.setSchedule(rs.getString("schedule_name"));
				amenities.setLogoPath(rs.getString("logo_path"));
				amenities.setImagePath(rs.getString("image_path"));
				amenities.setSort(rs.getInt("sort"));
				amenities.setStatus(rs.getInt("status"));
				amenities.setAmenitiesType(rs.getString("amenities_type"));
				amenities.setAmenitiesTypeName(rs.getString("amenities_type_name"));
				amenities.setIsBookingOnline(rs.getInt("is_booking_online"));
				amenities.setApplicationForm(rs.getString("application_form"));

				// Rows are appended to the caller's list, which is not cleared first.
				listAmenities.add(amenities);
			}

			// Set after the loop, so an empty table still returns 1.
			uid = 1;
		} catch (Exception ex) {
			logger.error("AmenitiesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, Amenities obj, String page_size, String page_index,
			List<Amenities> listAmenities, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Bounds on the ROW_NUMBER value, both exclusive. With page_index 3 and page_size 10,
			// Lower is 20 and Upper is 31, giving rows 21 to 30. Non-numeric input throws inside
			// the try and the method returns -1.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index)) * Integer.parseInt(page_size)) + 1;
			String condition = "";

			// Filter conditions
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if ((obj.getTitle() != null && !obj.getTitle().equals(""))) {
					// Only a clause added after an earlier one gets the "and" prefix.
					condition = condition + (parameter.size() > 0 ? " and a.title like ? " : " a.title like ?  ");
					condition = condition + " \n ";
					parameter.add("%" + obj.getTitle() + "%");
				}

				if ((obj.getContents() != null && !obj.getContents().equals(""))) {
					condition = condition + (parameter.size() > 0 ? " and a.contents like ? " : " a.contents like ?  ");
					condition = condition + " \n ";
					parameter.add("%" + obj.getContents() + "%");
				}

				if ((obj.getAmenitiesType() != null && !obj.getAmenitiesType().equals(""))) {
					condition = condition
							+ (parameter.size() > 0 ? " and a.amenities_type = ? " : " a.amenities_type = ?  ");
					condition = condition + " \n ";
					parameter.add(obj.getAmenitiesType());
				}

				// A negative status means no status filter.
				if ((obj.getStatus() >= 0)) {
					condition = condition + (parameter.size() > 0 ? " and a.status = ? " : " a.status = ?  ");
					condition = condition + " \n ";
					parameter.add(obj.getStatus());
				}

			}
			connection = SQLConnFactory.getConnection(company_id);

			// Two result sets. The first is the requested page, numbered by sort and then
			// localized title. The second counts matching rows over the base table alone, which is
			// why the filters only use columns of a. page_size has already passed
			// Integer.parseInt, so only numeric text is concatenated. For 25 rows and size 10,
			// total_pages is ceiling(2.5) = 3.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " + " select t.* \n " + " from ( \n "
					+ "     select \n "
					+ "         ROW_NUMBER() OVER (ORDER BY a.sort  asc,isnull(l.master_name, a.title) asc ) as stt, \n "
					+ "         a.*, \n " + "          isnull(l.master_name, a.title) as title_name, \n "
					+ "         isnull(m.master_data_name,'') as amenities_type_name \n " + "     from "
					+ CommonService.getTableName(company_id, "amenities") + " as a \n " + "     left join "
					+ CommonService.getTableName(company_id, "pms_master_multi_language")
					+ " l on l.[master_id] = a.amenities_id and  l.master_table = 'amenities' and l.language_id = ? \n "
					+ "     left join " + CommonService.getTableName(company_id, "master_data")
					+ " m on m.master_data_id = a.amenities_type and m.group_id = 'AMENITY_SERVICE_TYPE' and m.language_id = ? \n"
					+ " " + (condition.equals("") ? " " : " where " + condition) + " ) as t \n "
					+ " where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
					+ " select ceiling(cast(count(a.amenities_id) AS DECIMAL(18,2))/cast(" + page_size
					+ " AS DECIMAL(18,2))) as  total_pages,count(a.amenities_id)  as total_rows \n " + " from "
					+ CommonService.getTableName(company_id, "amenities") + " as a \n "
					+ (condition.equals("") ? " " : " where " + condition) + "\n ");

			// Bind order: the two language ids for the joins, then the filter values for the page
			// query, then the same values again for the count query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for (int i = 0; i < parameter.size(); i++) {
				// Each value is bound as a string, including the Integer status.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}

			// execute is used instead of executeQuery because the batch yields two result sets.
			boolean hasResult = cs.execute();
			if (hasResult) {
				rs = cs.getResultSet();

				while (rs.next()) {
					Amenities amenities = new Amenities();
					amenities.setAmenitiesId(rs.getLong("amenities_id"));
					amenities.setTitle(rs.getString("title_name"));
					// The list query does not compute contents_name or schedule_name, so contents
					// and schedule are blanked.
					amenities.setContents("");
					amenities.setStartTime(rs.getString("start_time"));
					amenities.setEndTime(rs.getString("end_time"));
					amenities.setSchedule("");
					amenities.setLogoPath(rs.getString("logo_path"));
					amenities.setImagePath(rs.getString("image_path"));
					amenities.setSort(rs.getInt("sort"));
					amenities.setStatus(rs.getInt("status"));
					amenities.setAmenitiesType(rs.getString("amenities_type"));
					amenities.setAmenitiesTypeName(rs.getString("amenities_type_name"));
					amenities.setIsBookingOnline(rs.getInt("is_booking_online"));
					amenities.setApplicationForm(rs.getString("application_form"));

					listAmenities.add(amenities);
				}

				// Moves to the count result. Under JDBC's default behaviour this also closes the
				// page result set.
				hasResult = cs.getMoreResults();

				if (hasResult) {
					rs = cs.getResultSet();

					while (rs.next()) {
						// The count query returns a single row.
						page.setTotalPage(rs.getInt("total_pages"));

						page.setTotalRow(rs.getInt("total_rows"));
					}
				}

				// Set whenever the page result existed, even if no count result followed.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("AmenitiesModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
}
