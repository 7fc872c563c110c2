/*
 * Stores and reads promotion banners in a per-company SQL Server table, and keeps each banner's
 * name and description in a shared multi-language table keyed by master table and master id. Each
 * data method opens its own connection from SQLConnFactory for the given company, resolves table
 * names through CommonService, and closes the result set, statement and connection in finally.
 * Methods report an int status: -1 when nothing was done or an error was logged, and 1 (or the new
 * identity for insert) otherwise. Rows come back through the caller's object or list. Reads join
 * the language table so that a translation for the requested language replaces the base name or
 * description. getInstance creates the single instance lazily.
 */
package com.mitanor.promotion_service;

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

public class PromotionBannerModelSQL implements PromotionBannerModel {
	/**
	 * Lazily created singleton; it stays null until the first getInstance call.
	 */
	private static PromotionBannerModelSQL _instance = null;
	/**
	 * Serialises creation of the instance; the lock is taken only while the instance is still
	 * null.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Double-checked creation: the outer check skips locking once the instance exists. The inner
	 * check stops a thread that waited on the lock from building a second instance.
	 */
	public static PromotionBannerModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new PromotionBannerModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Inserts the banner and returns its new identity. SET NOCOUNT ON suppresses row counts, so
	 * the trailing SELECT SCOPE_IDENTITY() is the result executeQuery reads. When the id is
	 * positive, a second statement writes the name and description into the language table under
	 * that id. Returns -1 when no connection is available or an SQLException occurs.
	 */
	@Override
	public int insert(String company_id, PromotionBanner promotionbanner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "promotion_banner")
						+ "([promotion_banner_name] "+",[description]"+",[image_path]"+",[is_active]"+",[from_date]"+",[to_date]"+",[show_on_home]"+",[category_id]"+",[item_id])"+"  values (?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

				// Parameter order must match the nine column names in the insert list; count
				// increments after each set, so positions run from 1 to 9.
				int count = 1;
				cs.setString(count++,
				UtilityConvert.ConvertString(promotionbanner.getPromotionBannerName()));
				cs.setString(count++,
				UtilityConvert.ConvertString(promotionbanner.getDescription()));
				cs.setString(count++, UtilityConvert.ConvertString(promotionbanner.getImagePath()));
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(promotionbanner.getIsActive()));
				// The two dates are passed as strings unchanged, while the text fields go through
				// ConvertString.
				cs.setString(count++, promotionbanner.getFromDate());
				cs.setString(count++, promotionbanner.getToDate());
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(promotionbanner.getShowOnHome()));
				cs.setString(count++, UtilityConvert.ConvertString(promotionbanner.getCategoryId()));
				cs.setString(count++, UtilityConvert.ConvertString(promotionbanner.getItemId()));

				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
					// Only a positive identity leads to the translation insert, so no language row
					// is written without a banner row.
					if (uid > 0) {
						count = 1;
						// The first result set and statement are closed before cs is reused,
						// because finally only closes the objects assigned last.
						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						// The translation SQL comes from JsonParserUtil and takes four parameters
						// in this order: banner id, master table name, name, description.
						cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
						cs.setLong(count++, uid);
						cs.setString(count++, "promotion_banner");
						cs.setString(count++,
							UtilityConvert.ConvertString(promotionbanner.getPromotionBannerName()));
						cs.setString(count++,
							UtilityConvert.ConvertString(promotionbanner.getDescription()));
						cs.execute();
					}
				}

			} else {

				logger.error("PromotionBannerModelSQL.insert : can not get connection");

			}
			// uid is still -1 here when the connection was null or the insert returned no row.
			return uid;
		} catch (SQLException ex) {
			logger.error("PromotionBannerModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Updates the banner row and, in the same batch, its language-table entry for language_id.
	 * Returns 1 from the trailing SELECT 1, or -1 when an SQLException is logged.
	 */
	@Override
	public int updateByID(String company_id, String language_id, PromotionBanner promotionbanner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// The translation update text from JsonParserUtil sits between the banner update and
			// the final SELECT, so its placeholders follow the ten placeholders of the banner
			// update.
			cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "promotion_banner") + " set "
					+"[promotion_banner_name] = ? "+",[description] = ? "+",[image_path] = ? "+",[is_active] = ? "+",[from_date] = ? "+",[to_date] = ? "+",[show_on_home] = ? "+",[category_id] = ? "+",[item_id] = ?"
					+ " where promotion_banner_id = ? ; " + JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) + "SELECT 1 as result;");

			// Positions 1 to 9 are the columns and 10 is the banner id in the where clause.
			// Positions 11 to 15 feed the translation update in the order name, description, id,
			// language, table name.
			int count = 1;
			cs.setString(count++, promotionbanner.getPromotionBannerName());
			cs.setString(count++, promotionbanner.getDescription());
			cs.setString(count++, UtilityConvert.ConvertString(promotionbanner.getImagePath()));
			cs.setBoolean(count++, UtilityConvert.ConvertBoolean(promotionbanner.getIsActive()));
			cs.setString(count++, promotionbanner.getFromDate());
			cs.setString(count++, promotionbanner.getToDate());
			cs.setBoolean(count++, UtilityConvert.ConvertBoolean(promotionbanner.getShowOnHome()));
			cs.setString(count++, promotionbanner.getCategoryId());
			cs.setString(count++, promotionbanner.getItemId());
			cs.setLong(count++, promotionbanner.getPromotionBannerId());
cs.setString(count++, promotionbanner.getPromotionBannerName());
cs.setString(count++, promotionbanner.getDescription());
cs.setLong(count++, promotionbanner.getPromotionBannerId());
cs.setString(count++, language_id);
cs.setString(count++, "promotion_banner");
			// executeQuery reads the SELECT 1 row; SET NOCOUNT ON keeps the update counts from
			// coming first.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			return uid;

		} catch (SQLException ex) {
			logger.error("PromotionBannerModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Deletes the banner's language rows first and then the banner row, in one batch. Returns 1
	 * from the final SELECT, or -1 when an SQLException is logged.
	 */
	@Override
	public int deleteByID(String company_id, String promotion_banner_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "master_multi_language") + " where  master_table = 'promotion_banner' and [master_id] = ? ; delete "
					+ CommonService.getTableName(company_id, "promotion_banner") + " where [promotion_banner_id] = ? ; SELECT 1 as result;");
			// The same id string is bound twice: position 1 is master_id in the language table and
			// position 2 is the banner table key.
			cs.setString(1, promotion_banner_id);
cs.setString(2, promotion_banner_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
			return uid;

		} catch (SQLException ex) {
			logger.error("PromotionBannerModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Fills the caller's banner from the row with the given id. The left join on language and
	 * table name lets isnull fall back to the base name or description when no translation exists
	 * for language_id. Returns 1 when a row is found, and -1 when none is found or any exception
	 * is logged; with no row the object is left untouched.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String promotion_banner_id,
			PromotionBanner promotionbanner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			cs = connection.prepareStatement(
					"SET NOCOUNT ON; select  "
					+"    c.promotion_banner_id, "
					+"    isnull(m.master_name, c.promotion_banner_name)  as promotion_banner_name , "
					+"    isnull(m.master_description, c.description)  as description , c.image_path, "
					+"    c.is_active,c.from_date , c.to_date,c.show_on_home,c.category_id, c.item_id "
					+" from " + CommonService.getTableName(company_id, "promotion_banner")+ " as c left join "
					+ CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.promotion_banner_id and m.master_table = 'promotion_banner' and m.language_id = ? where c.[promotion_banner_id] = ?");
			// The language binds first because its placeholder sits in the join condition, ahead
			// of the id in the where clause.
			cs.setString(1, language_id);
cs.setString(2, promotion_banner_id);
			rs = cs.executeQuery();
			if (rs.next()) {
promotionbanner.setPromotionBannerId(rs.getLong("promotion_banner_id"));
										promotionbanner.setPromotionBannerName(rs.getString("promotion_banner_name"));
										promotionbanner.setDescription(rs.getString("description"));
										promotionbanner.setImagePath(rs.getString("image_path"));
										promotionbanner.setIsActive(rs.getBoolean("is_active"));
																				promotionbanner.setFromDate(rs.getString("from_date"));
																				promotionbanner.setToDate(rs.getString("to_date"));
										promotionbanner.setShowOnHome(rs.getBoolean("show_on_home"));
																		promotionbanner.setCategoryId(rs.getString("category_id"));
																		promotionbanner.setItemId(rs.getString("item_id"));
				// Set only after every field has been copied, so an exception during the read
				// still returns -1.
				uid = 1;
			}
			return uid;

		} catch (Exception ex) {
			logger.error("PromotionBannerModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Appends every banner to the caller's list, newest id first, with the name and description in
	 * language_id where a translation exists; obj is not read. Returns 1 even when no rows match,
	 * and -1 only when an exception is logged.
	 */
	@Override
	public int selectAll(String company_id, String language_id, PromotionBanner obj,
			List<PromotionBanner> listPromotionBanner) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; select "
					+"    c.promotion_banner_id, "
					+"    isnull(m.master_name, c.promotion_banner_name)  as promotion_banner_name , "
					+"    isnull(m.master_description, c.description)  as description , c.image_path, "
					+"    c.is_active,c.from_date , c.to_date,c.show_on_home,c.category_id, c.item_id "
					+" from " + CommonService.getTableName(company_id, "promotion_banner")
					+ " as c left join " + CommonService.getTableName(company_id, "master_multi_language")
					+ " as m on m.master_id = c.promotion_banner_id and m.master_table = 'promotion_banner' and m.language_id = ? order by c.[promotion_banner_id] desc ");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				PromotionBanner promotionbanner = new PromotionBanner();
promotionbanner.setPromotionBannerId(rs.getLong("promotion_banner_id"));
										promotionbanner.setPromotionBannerName(rs.getString("promotion_banner_name"));
										promotionbanner.setDescription(rs.getString("description"));
										promotionbanner.setImagePath(rs.getString("image_path"));
										promotionbanner.setIsActive(rs.getBoolean("is_active"));
																				promotionbanner.setFromDate(rs.getString("from_date"));
																				promotionbanner.setToDate(rs.getString("to_date"));
										promotionbanner.setShowOnHome(rs.getBoolean("show_on_home"));
																		promotionbanner.setCategoryId(rs.getString("category_id"));
																		promotionbanner.setItemId(rs.getString("item_id"));
				listPromotionBanner.add(promotionbanner);
			}
			// Reached after the loop, so an empty table gives 1 and leaves the list unchanged.
			uid = 1;
			return uid;

		} catch (Exception ex) {
			logger.error("PromotionBannerModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Builds optional filters from obj and the expiry dates, then runs one batch that holds a
	 * paged row query and a count query with the same where clause. Rows go to the list and totals
	 * to page.
	 */
	@Override
	public int selectSearchAll(String company_id, String language_id, PromotionBanner obj,
			String expire_from_date,
			String expire_to_date,
			String page_size, String page_index, List<PromotionBanner> listPromotionBanner, PagingInfo page) {

		// The page bounds are exclusive. For page_index 3 and page_size 10, Lower is 20 and Upper
		// is 31, so rows with stt 21 to 30 are kept. These lines sit before the try, so a
		// non-numeric index or size throws NumberFormatException out of the method.
		int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
		int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			StringBuilder sql_condition = new StringBuilder();
			// Holds one value per placeholder, in the order the conditions are appended. Its size
			// also decides whether the next condition needs an " and " prefix.
			ArrayList sql_parameter = new ArrayList();
			if (obj != null) {
				if (obj.getPromotionBannerName() != null && !obj.getPromotionBannerName().equals("")) {
					// The name and description filters test only the translation columns
					// m.master_name and m.master_description, not the base columns.
					sql_condition.append(" m.master_name like ? ");
					sql_parameter.add("%" + obj.getPromotionBannerName() + "%");
				}
				if (obj.getDescription() != null && !obj.getDescription().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and m.master_description like ? ");
						sql_parameter.add("%" + obj.getDescription() + "%");
					} else {
						sql_condition.append(" m.master_description like ? ");
						sql_parameter.add("%" + obj.getDescription() + "%");
					}
				}
				// Boolean filters are stored as objects and later bound through toString, so the
				// server receives "true" or "false" as text.
				if (obj.getIsActive() != null) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.is_active  = ? ");
					sql_parameter.add(obj.getIsActive());
					} else {
						sql_condition.append("c.is_active = ? ");
					sql_parameter.add(obj.getIsActive());
					}
				}
				if (obj.getShowOnHome() != null) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.show_on_home  = ? ");
					sql_parameter.add(obj.getShowOnHome());
					} else {
						sql_condition.append("c.show_on_home = ? ");
					sql_parameter.add(obj.getShowOnHome());
					}
				}
				if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.from_date >= ? ");
					sql_parameter.add(obj.getFromDate());
					} else {
						sql_condition.append("c.from_date >= ? ");
					sql_parameter.add(obj.getFromDate());
					}
				}
				// The to-date filter caps c.from_date, so it selects banners that start by that
				// day. Appending 23:59:59.997 keeps the whole day, since .997 is the last value
				// SQL Server datetime stores before midnight.
				if (obj.getToDate() != null && !obj.getToDate().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.from_date <= ? ");
					sql_parameter.add(obj.getToDate() + " 23:59:59.997");
					} else {
						sql_condition.append("c.from_date <= ? ");
					sql_parameter.add(obj.getToDate() + " 23:59:59.997");
					}
				}
				// The expiry filters bound c.to_date. They are read only when obj is non-null.
				if (expire_from_date != null && !expire_from_date.equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.to_date >= ? ");
					sql_parameter.add(expire_from_date);
					} else {
						sql_condition.append("c.to_date >= ? ");
					sql_parameter.add(expire_from_date);
					}
				}
				if (expire_to_date != null && !expire_to_date.equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.to_date <= ? ");
					sql_parameter.add(expire_to_date + " 23:59:59.997");
					} else {
						sql_condition.append("c.to_date <= ? ");
					sql_parameter.add(expire_to_date + " 23:59:59.997");
					}
				}
				// Category and item use substring matching, with % on both sides of the value.
				if (obj.getCategoryId() != null && !obj.getCategoryId().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.category_id like ? ");
					sql_parameter.add("%" + obj.getCategoryId() + "%");
					} else {
						sql_condition.append(" c.category_id  like ? ");
					sql_parameter.add("%" + obj.getCategoryId() + "%");
					}
				}
				if (obj.getItemId() != null && !obj.getItemId().equals("")) {
					if (sql_parameter.size() > 0) {
						sql_condition.append(" and c.item_id  like ? ");
					sql_parameter.add("%" + obj.getItemId() + "%");
					} else {
						sql_condition.append(" c.item_id like ? ");
					sql_parameter.add("%" + obj.getItemId() + "%");
					}
				}
			}
			// condition stays empty when no filter was added, so neither query gets a where
			// clause.
			String condition = "";
			if (sql_parameter.size() > 0) {
				condition = sql_condition.toString();
			}
			connection = SQLConnFactory.getConnection(company_id);
			
			// ROW_NUMBER numbers the filtered rows by descending id as stt, and the outer select
			// keeps the page window. The second statement counts the same filtered rows and
			// divides by page_size with CEILING; for example, 25 rows at size 10 give 3 pages.
			// Lower, Upper and page_size are written into the SQL text rather than bound.
			cs = connection.prepareStatement("SET NOCOUNT ON; select t.* from (  select " + "      ROW_NUMBER() OVER (ORDER BY "
					+ "  c.[promotion_banner_id] desc ) as stt, " 
+"    c.promotion_banner_id, "
+"    isnull(m.master_name, c.promotion_banner_name)  as promotion_banner_name , "
+"    isnull(m.master_description, c.description)  as description , c.image_path, "
+"    c.is_active,c.from_date , c.to_date,c.show_on_home,c.category_id, c.item_id "
					+ "  from " + CommonService.getTableName(company_id, "promotion_banner") + " as c  left join "
					+ CommonService.getTableName(company_id, "master_multi_language")
					+ " as m on m.master_id = c.promotion_banner_id and m.master_table = 'promotion_banner' and m.language_id = ? "
					+ (!condition.equals("") ? " where " + condition : " ")
					+ ") as t where  t.stt >  " + String.valueOf(Lower) + " and stt < " + String.valueOf(Upper)
					+ " ; SELECT  CEILING(CAST(count(c.promotion_banner_id) AS DECIMAL(18,2))/CAST(" + page_size
					+ " AS DECIMAL(18,2))) as  total_pages,COUNT(c.promotion_banner_id)  as total_rows FROM "
					+ CommonService.getTableName(company_id, "promotion_banner")
					+ " as c left join " + CommonService.getTableName(company_id, "master_multi_language")
					+ " as m on m.master_id = c.promotion_banner_id and m.master_table = 'promotion_banner' and m.language_id = ? "
					+ (!condition.equals("") ? " where " + condition : " ") + " ");

			// each of the two queries takes the language first, then the search parameters
			int count = 1;
			cs.setString(count++, language_id);
			for (int i = 0; i < sql_parameter.size(); i++) {
				// Every filter value is bound as a string, including the booleans.
				String v = sql_parameter.get(i).toString();
				cs.setString(count++, v);
			}
			cs.setString(count++, language_id);
			for (int i = 0; i < sql_parameter.size(); i++) {
				String v = sql_parameter.get(i).toString();
				cs.setString(count++, v);
			}
			// execute returns true when the first result is a result set; SET NOCOUNT ON makes
			// that result the page rows.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					PromotionBanner promotionbanner = new PromotionBanner();
promotionbanner.setPromotionBannerId(rs.getLong("promotion_banner_id"));
										promotionbanner.setPromotionBannerName(rs.getString("promotion_banner_name"));
										promotionbanner.setDescription(rs.getString("description"));
										promotionbanner.setImagePath(rs.getString("image_path"));
										promotionbanner.setIsActive(rs.getBoolean("is_active"));
																				promotionbanner.setFromDate(rs.getString("from_date"));
																				promotionbanner.setToDate(rs.getString("to_date"));
										promotionbanner.setShowOnHome(rs.getBoolean("show_on_home"));
																		promotionbanner.setCategoryId(rs.getString("category_id"));
																		promotionbanner.setItemId(rs.getString("item_id"));
					listPromotionBanner.add(promotionbanner);

				}

				// getMoreResults moves to the count query and closes the current result set, so rs
				// is reassigned from getResultSet.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					// The count query returns a single row, so the totals are set once.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}

			}
			// Returns 1 even when the first result was not a result set; the list and page are
			// then unchanged.
			uid = 1;
			return uid;

		} catch (Exception ex) {
			logger.error("PromotionBannerModelSQL.selectSearchAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}
}
