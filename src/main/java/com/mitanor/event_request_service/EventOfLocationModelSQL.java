/*
 * Stores and reads event-location records in per-company SQL Server tables, one table per company
 * name resolved through CommonService.getTableName. Every method opens its own connection from
 * SQLConnFactory keyed by company id, builds one prepared statement, binds values by position,
 * reads the result and closes all resources in finally. Writes keep a multi-language row beside
 * the base row, using SQL supplied by JsonParserUtil. Reads left-join that language table so name,
 * rules and remark show the translation for the requested language, or the base column when none
 * exists. Failures are logged, not thrown, and reach the caller only as return codes, -1 meaning
 * an error.
 */
package com.mitanor.event_request_service;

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

public class EventOfLocationModelSQL implements EventOfLocationModel {
	/**
	 * Single shared instance, created lazily on the first getInstance call and then handed to
	 * every later caller.
	 */
	private static EventOfLocationModelSQL _instance = null;
	/**
	 * Held only while the instance is being created, so callers that arrive together do not each
	 * construct one.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops a second thread that also saw null, and then waited on the lock, from
	 * building another object.
	 */
	public static EventOfLocationModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new EventOfLocationModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Logger named after the runtime class; every method sends its caught exceptions here instead
	 * of rethrowing.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	@Override
	public long insert(String company_id, EventOfLocation eventoflocation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 when the insert throws or no identity row comes back, so the caller can tell
		// failure from a real id.
		long uid = -1;
		try {
			// The creation date is produced here as a string and bound as the 14th value;
			// updateByID never sets created_date, so this value persists across later updates.
			String current_date = CommonService.getCurrentDate();
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert's row count from coming back ahead of the SELECT, so
			// executeQuery sees the SCOPE_IDENTITY() row, the id generated by this insert. The 18
			// placeholders match the 18 listed columns in order.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ " insert into " + CommonService.getTableName(company_id,
							"event_of_location")
					+ "([event_of_location_name] ,[project_id] ,[maximun_persons] ,[support_staff_amount] ,[electricity_amount] ,[water_amount] ,[rules_regulations] ,[remark] ,[service_charge_formula] ,[cleaning_charge_formula] ,[required_deposit_formula] ,[time_of_receipt_formula] ,[status] ,[created_date] ,[created_by_id] ,[created_by_name] ,[email_address_received_notificaton] ,[template_email_received_notificaton] ) "
					+ " values ("
					+ "?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?" + "); "
					+ " SELECT SCOPE_IDENTITY() as result;");
			// count advances after each bind, so a column added to the list above needs its bind
			// inserted at the same position here.
			int count = 1;
			cs.setString(count++, eventoflocation.getEventOfLocationName());
			cs.setLong(count++, eventoflocation.getProjectId());
			cs.setInt(count++, eventoflocation.getMaximunPersons());
			cs.setDouble(count++, eventoflocation.getSupportStaffAmount());
			cs.setDouble(count++, eventoflocation.getElectricityAmount());
			cs.setDouble(count++, eventoflocation.getWaterAmount());
			cs.setString(count++, eventoflocation.getRulesRegulations());
			cs.setString(count++, eventoflocation.getRemark());
			cs.setString(count++, eventoflocation.getServiceChargeFormula());
			cs.setString(count++, eventoflocation.getCleaningChargeFormula());
			cs.setString(count++, eventoflocation.getRequiredDepositFormula());
			cs.setString(count++, eventoflocation.getTimeOfReceiptFormula());
			cs.setInt(count++, eventoflocation.getStatus());
			cs.setString(count++, current_date);
			cs.setLong(count++, eventoflocation.getCreatedById());
			cs.setString(count++, eventoflocation.getCreatedByName());
			// The two notification fields pass through UtilityConvert.ConvertString before
			// binding, while the other text fields are bound as they are.
			cs.setString(count++, UtilityConvert
					.ConvertString(eventoflocation
							.getEmailAddressReceivedNotificaton()));
			cs.setString(count++,
					UtilityConvert.ConvertString(eventoflocation
							.getTemplageEmailReceivedNotificaton()));
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
				// The translation row is written only when a positive id came back. The first
				// result set and statement are closed before the connection is reused for the
				// second statement.
				if (uid > 0) {
					count = 1;
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil
							.getPMSMasterSqlTranslateAdd(company_id));
					// Seven values are bound: the new id, the table tag 'event_of_location' (the
					// same tag the reads filter m.master_table on), the name, rules and remark,
					// then two empty strings.
					cs.setLong(count++, uid);
					cs.setString(count++, "event_of_location");
					cs.setString(count++, UtilityConvert
							.ConvertString(eventoflocation
									.getEventOfLocationName()));
					cs.setString(count++,
							UtilityConvert.ConvertString(eventoflocation
									.getRulesRegulations()));
					cs.setString(count++,
							UtilityConvert.ConvertString(eventoflocation
									.getRemark()));
					cs.setString(count++, "");
					cs.setString(count++, "");
					cs.execute();
				}
			}

		} catch (SQLException ex) {
			// If the translation insert fails after the id was read, uid already holds the new id,
			// so the caller still gets that id even though only the base row was written.
			logger.error("EventOfLocationModelSQL.insert : " + ex.getMessage(),
					ex);
		} finally {
			// Closing runs whether or not an exception occurred; it releases the connection opened
			// at the start of the method.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public long updateByID(String company_id, String language_id,
			EventOfLocation eventoflocation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// One batch does three things: updates every column except the id and created_date,
			// runs the translation update SQL from getPMSMasterSqlTranslateUpdate, then selects 1.
			// Because that SELECT does not depend on the update, the method returns 1 even when no
			// row has the given id.
			cs = connection
					.prepareStatement(
							"SET NOCOUNT ON ; "
									+ " update "
									+ CommonService.getTableName(company_id,
											"event_of_location")
									+ " set "
									+ "[event_of_location_name] = ? ,[project_id] = ? ,[maximun_persons] = ? ,[support_staff_amount] = ? ,[electricity_amount] = ? ,[water_amount] = ? ,[rules_regulations] = ? ,[remark] = ? ,[service_charge_formula] = ? ,[cleaning_charge_formula] = ? ,[required_deposit_formula] = ? ,[time_of_receipt_formula] = ? ,[status] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[email_address_received_notificaton] = ? ,[template_email_received_notificaton] = ? "
									+ " where event_of_location_id = ? ; "
									+ JsonParserUtil
											.getPMSMasterSqlTranslateUpdate(company_id)
									+ "SELECT 1 as result;");
			// Binding order follows the batch text: 17 SET values, the WHERE id, then the nine
			// values the appended translation SQL expects, 27 in all.
			int count = 1;
			cs.setString(count++, eventoflocation.getEventOfLocationName());
			cs.setLong(count++, eventoflocation.getProjectId());
			cs.setInt(count++, eventoflocation.getMaximunPersons());
			cs.setDouble(count++, eventoflocation.getSupportStaffAmount());
			cs.setDouble(count++, eventoflocation.getElectricityAmount());
			cs.setDouble(count++, eventoflocation.getWaterAmount());
			cs.setString(count++, eventoflocation.getRulesRegulations());
			cs.setString(count++, eventoflocation.getRemark());
			cs.setString(count++, eventoflocation.getServiceChargeFormula());
			cs.setString(count++, eventoflocation.getCleaningChargeFormula());
			cs.setString(count++, eventoflocation.getRequiredDepositFormula());
			cs.setString(count++, eventoflocation.getTimeOfReceiptFormula());
			cs.setInt(count++, eventoflocation.getStatus());
			cs.setLong(count++, eventoflocation.getCreatedById());
			cs.setString(count++, eventoflocation.getCreatedByName());
			cs.setString(count++, UtilityConvert
					.ConvertString(eventoflocation
							.getEmailAddressReceivedNotificaton()));
			cs.setString(count++,
					UtilityConvert.ConvertString(eventoflocation
							.getTemplageEmailReceivedNotificaton()));
			// This 18th value closes the update's WHERE clause; everything bound after it belongs
			// to the appended translation statement.
			cs.setLong(count++, eventoflocation.getEventOfLocationId());
			// Nine translation values follow: name, rules, remark, two empty strings, the id
			// again, the language id and the table tag. language_id is used nowhere else in this
			// method.
			cs.setString(count++, eventoflocation.getEventOfLocationName());
			cs.setString(count++, eventoflocation.getRulesRegulations());
			cs.setString(count++, eventoflocation.getRemark());
			cs.setString(count++, "");
			cs.setString(count++, "");
			cs.setLong(count++, eventoflocation.getEventOfLocationId());
			cs.setString(count++, language_id);
			cs.setString(count++, "event_of_location");
			rs = cs.executeQuery();
			if (rs.next()) {
				// 1 when the batch reached its final SELECT; a SQLException anywhere leaves -1.
				uid = rs.getLong(1);
			}
		} catch (SQLException ex) {
			logger.error(
					"EventOfLocationModelSQL.updateByID : " + ex.getMessage(),
					ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String event_of_location_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Deletion is guarded: if any row in event_of_location_request references this id,
			// nothing is deleted and -2 is returned. Otherwise the delete runs and 1 is returned,
			// including when no location had that id.
			cs = connection
					.prepareStatement("SET NOCOUNT ON; "
							+ " if(not exists(select event_of_location_id from "
							+ CommonService.getTableName(company_id,
									"event_of_location_request")
							+ " where event_of_location_id = ? )) "
							+ "\n  begin \n "
							+ "     delete "
							+ CommonService.getTableName(company_id,
									"event_of_location") + " where "
							+ "[event_of_location_id] = ? ; " + "     SELECT  1 as result; \n  end \n  else \n  begin " + "     SELECT -2 as result; \n  end ");
			// Both placeholders take the same id, the first for the request check and the second
			// for the delete.
			cs.setString(1, event_of_location_id);
			cs.setString(2, event_of_location_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				// Result codes: 1 deleted or nothing to delete, -2 still referenced by requests,
				// -1 on SQLException.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error(
					"EventOfLocationModelSQL.deleteByID : " + ex.getMessage(),
					ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id,
			String event_of_location_id, EventOfLocation eventoflocation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The inner try catches every Exception, runtime ones included such as a null
			// eventoflocation, and returns -1; the outer finally still closes the resources.
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// isnull takes the translated value when the left join found a row for this
				// language and falls back to the base column otherwise. The results get new
				// aliases ending in _01 so they do not clash with the columns from r.*.
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " \n "
						+ " select " + "\n      r.*, " + " \n "
						+ "       isnull(m.master_name, r.event_of_location_name) as "
						+ " event_of_location_name_01, \n "
						+ "      isnull(m.master_description, r.rules_regulations) as "
						+ " rules_regulations_01, \n "
						+ "      isnull(m.master_freefield1, r.remark) as "
						+ " remark_01 \n "
						+ " from "
						+ CommonService.getTableName(company_id,
								"event_of_location")
						+ " as r "
						+ " left join "
						+ CommonService.getTableName(company_id,
								"pms_master_multi_language")
						+ " as m "
						+ "on m.master_id = r.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? \n "
						+ " where "
						+ "r.[event_of_location_id] = ?");
				// language_id is bound first because its placeholder sits in the join's ON clause,
				// which comes before the WHERE placeholder.
				cs.setString(1, language_id);
				cs.setString(2, event_of_location_id);
				rs = cs.executeQuery();
				// Only the first row is read. With no matching row the passed object is left
				// unchanged, yet the method still returns 1, so callers must inspect the object
				// itself to tell whether the location was found.
				if (rs.next()) {
					eventoflocation.setEventOfLocationId(rs
							.getLong("event_of_location_id"));
					// Name, rules and remark are read from the _01 aliases and so hold the
					// translated text. Every other field comes straight from the base columns.
					eventoflocation.setEventOfLocationName(rs
							.getString("event_of_location_name_01"));
					eventoflocation.setProjectId(rs.getLong("project_id"));
					eventoflocation.setMaximunPersons(rs
							.getInt("maximun_persons"));
					eventoflocation.setSupportStaffAmount(rs
							.getDouble("support_staff_amount"));
					eventoflocation.setElectricityAmount(rs
							.getDouble("electricity_amount"));
					eventoflocation.setWaterAmount(rs.getDouble("water_amount"));
					eventoflocation.setRulesRegulations(rs
							.getString("rules_regulations_01"));
					eventoflocation.setRemark(rs.getString("remark_01"));
					eventoflocation.setServiceChargeFormula(rs
							.getString("service_charge_formula"));
					eventoflocation.setCleaningChargeFormula(rs
							.getString("cleaning_charge_formula"));
					eventoflocation.setRequiredDepositFormula(rs
							.getString("required_deposit_formula"));
					eventoflocation.setTimeOfReceiptFormula(rs
							.getString("time_of_receipt_formula"));
					eventoflocation.setStatus(rs.getInt("status"));
					eventoflocation.setCreatedDate(rs.getString("created_date"));
					eventoflocation.setCreatedById(rs.getLong("created_by_id"));
					eventoflocation.setCreatedByName(rs
							.getString("created_by_name"));
					eventoflocation.setEmailAddressReceivedNotificaton(rs
							.getString("email_address_received_notificaton"));
					eventoflocation.setTemplageEmailReceivedNotificaton(rs
							.getString("template_email_received_notificaton"));

				}
			} catch (Exception ex) {
				logger.error(
						"EventOfLocationModelSQL.selectByID : "
								+ ex.getMessage(), ex);
				return uid;
			}
			// Reached whenever the query ran without an exception, whether or not a row was found.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every location, of any status, to the caller's list without clearing it first,
	 * ordered by the displayed (translated) name. An empty table still returns 1. A location with
	 * more than one translation row for the language appears once per such row.
	 */
	@Override
	public int selectAll(String company_id, String language_id,
			List<EventOfLocation> listEventOfLocation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection
						.prepareStatement("SET NOCOUNT ON; "
								+ " \n "
								+ " select "
								+ " \n     r.*, \n"
								+ "      isnull(m.master_name, r.event_of_location_name) as "
								+ " event_of_location_name_01, \n "
								+ "      isnull(m.master_description, r.rules_regulations) as "
								+ " rules_regulations_01, \n "
								+ "      isnull(m.master_freefield1, r.remark) as "
								+ " remark_01 \n "
								+ " from "
								+ CommonService.getTableName(company_id,
										"event_of_location")
								+ " as r "
								+ " left join "
								+ CommonService.getTableName(company_id,
										"pms_master_multi_language")
								+ " as m "
								+ "on m.master_id = r.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? \n "
								+ " order by isnull(m.master_name, r.event_of_location_name) asc ");
				// The single placeholder is the language id inside the join condition.
				cs.setString(1, language_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					EventOfLocation eventoflocation = new EventOfLocation();
					eventoflocation.setEventOfLocationId(rs
							.getLong("event_of_location_id"));
					eventoflocation.setEventOfLocationName(rs
							.getString("event_of_location_name_01"));
					eventoflocation.setProjectId(rs.getLong("project_id"));
					eventoflocation.setMaximunPersons(rs
							.getInt("maximun_persons"));
					eventoflocation.setSupportStaffAmount(rs
							.getDouble("support_staff_amount"));
					eventoflocation.setElectricityAmount(rs
							.getDouble("electricity_amount"));
					eventoflocation.setWaterAmount(rs.getDouble("water_amount"));
					eventoflocation.setRulesRegulations(rs
							.getString("rules_regulations_01"));
					eventoflocation.setRemark(rs.getString("remark_01"));
					eventoflocation.setServiceChargeFormula(rs
							.getString("service_charge_formula"));
					eventoflocation.setCleaningChargeFormula(rs
							.getString("cleaning_charge_formula"));
					eventoflocation.setRequiredDepositFormula(rs
							.getString("required_deposit_formula"));
					eventoflocation.setTimeOfReceiptFormula(rs
							.getString("time_of_receipt_formula"));
					eventoflocation.setStatus(rs.getInt("status"));
					eventoflocation.setCreatedDate(rs.getString("created_date"));
					eventoflocation.setCreatedById(rs.getLong("created_by_id"));
					eventoflocation.setCreatedByName(rs
							.getString("created_by_name"));
					eventoflocation.setEmailAddressReceivedNotificaton(rs
							.getString("email_address_received_notificaton"));
					eventoflocation.setTemplageEmailReceivedNotificaton(rs
							.getString("template_email_received_notificaton"));
					// Each row gets its own new EventOfLocation, so list entries never share one
					// object.
					listEventOfLocation.add(eventoflocation);
				}
			} catch (Exception ex) {
				logger.error(
						"EventOfLocationModelSQL.selectAll : " + ex.getMessage(),
						ex);
				return uid;
			}
			// 1 means the query completed, even with zero rows added; -1 is returned from the
			// catch above.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAllByRoomId(String company_id, String language_id,
			String room_id, List<EventOfLocation> listEventOfLocation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// A third join links locations to master_apartment_tree_diagram through
				// project_id. The WHERE clause on p.room_id drops locations with no matching tree
				// row, so that join acts as an inner join. Only status 1 rows are returned,
				// ordered by project and then by displayed name. A location repeats once for each
				// tree row that shares its project and room.
				cs = connection.prepareStatement("SET NOCOUNT ON; \n  select "
						+ " \n      r.*, \n"
						+ "      isnull(m.master_name, r.event_of_location_name) as "
						+ " event_of_location_name_01, \n "
						+ "      isnull(m.master_description, r.rules_regulations) as "
						+ " rules_regulations_01, \n "
						+ "      isnull(m.master_freefield1, r.remark) as "
						+ " remark_01 \n "
						+ " from "
						+ CommonService.getTableName(company_id,
								"event_of_location")
						+ " as r \n "
						+ " left join "
						+ CommonService.getTableName(company_id,
								"pms_master_multi_language")
						+ " as m "
						+ "on m.master_id = r.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? \n "
						+ " left join "
						+ CommonService.getTableName(company_id,
								"master_apartment_tree_diagram")
						+ " as p on p.project_id = r.project_id "
						+ " \n  where p.room_id = ? "
						+ " and r.status = 1 \n "
						+ " order by r.project_id, isnull(m.master_name, r.event_of_location_name) asc \n ");
				// Parameter order follows the text: language id in the translation join, then room
				// id in the WHERE clause.
				cs.setString(1, language_id);
				cs.setString(2, room_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					EventOfLocation eventoflocation = new EventOfLocation();
					eventoflocation.setEventOfLocationId(rs
							.getLong("event_of_location_id"));
					eventoflocation.setEventOfLocationName(rs
							.getString("event_of_location_name_01"));
					eventoflocation.setProjectId(rs.getLong("project_id"));
					eventoflocation.setMaximunPersons(rs
							.getInt("maximun_persons"));
					eventoflocation.setSupportStaffAmount(rs
							.getDouble("support_staff_amount"));
					eventoflocation.setElectricityAmount(rs
							.getDouble("electricity_amount"));
					eventoflocation.setWaterAmount(rs.getDouble("water_amount"));
					eventoflocation.setRulesRegulations(rs
							.getString("rules_regulations_01"));
					eventoflocation.setRemark(rs.getString("remark_01"));
					eventoflocation.setServiceChargeFormula(rs
							.getString("service_charge_formula"));
					eventoflocation.setCleaningChargeFormula(rs
							.getString("cleaning_charge_formula"));
					eventoflocation.setRequiredDepositFormula(rs
							.getString("required_deposit_formula"));
					eventoflocation.setTimeOfReceiptFormula(rs
							.getString("time_of_receipt_formula"));
					eventoflocation.setStatus(rs.getInt("status"));
					eventoflocation.setCreatedDate(rs.getString("created_date"));
					eventoflocation.setCreatedById(rs.getLong("created_by_id"));
					eventoflocation.setCreatedByName(rs
							.getString("created_by_name"));
					eventoflocation.setEmailAddressReceivedNotificaton(rs
							.getString("email_address_received_notificaton"));
					eventoflocation.setTemplageEmailReceivedNotificaton(rs
							.getString("template_email_received_notificaton"));
					listEventOfLocation.add(eventoflocation);
				}
			} catch (Exception ex) {
				logger.error(
						"EventOfLocationModelSQL.selectAllByRoomId : " + ex.getMessage(),
						ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id,
			EventOfLocation obj, String page_size, String page_index,
			List<EventOfLocation> listEventOfLocation, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Page bounds are exclusive on both ends: page_index 3 and page_size 10 give Lower 20
			// and Upper 31, selecting stt 21 to 30. page_index 0 gives Lower -10 and Upper 1,
			// which selects no rows. A non-numeric size or index throws NumberFormatException,
			// caught below, and -1 is returned before any connection opens.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer
					.parseInt(page_size));
			int Upper = (Integer.parseInt(page_index) * Integer
					.parseInt(page_size)) + 1;
			// The WHERE text and its values are built together. Each clause is prefixed with ' and
			// ' only when a value is already in the list, so the first clause has none. Text
			// fields use LIKE and numeric fields use equality.
			String condition = "";
			ArrayList parameter = new ArrayList();
			if (obj != null) {
				if (obj.getEventOfLocationName() != null
						&& !obj.getEventOfLocationName().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.event_of_location_name like ? ";
					// The search text is wrapped for a substring match, so 'Hall' is bound as
					// '%Hall%' and matches 'Main Hall A'.
					parameter.add("%" + obj.getEventOfLocationName() + "%");
				}
				// Numeric filters apply only when above zero, so zero means no filter. A search
				// for status 0 or project 0 therefore returns every row.
				if (obj.getProjectId() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.project_id = ? ";
					parameter.add(obj.getProjectId());
				}
				if (obj.getMaximunPersons() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.maximun_persons = ? ";
					parameter.add(obj.getMaximunPersons());
				}
				if (obj.getSupportStaffAmount() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.support_staff_amount = ? ";
					parameter.add(obj.getSupportStaffAmount());
				}
				if (obj.getElectricityAmount() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.electricity_amount = ? ";
					parameter.add(obj.getElectricityAmount());
				}
				if (obj.getWaterAmount() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.water_amount = ? ";
					parameter.add(obj.getWaterAmount());
				}
				if (obj.getRulesRegulations() != null
						&& !obj.getRulesRegulations().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.rules_regulations like ? ";
					parameter.add("%" + obj.getRulesRegulations() + "%");
				}
				if (obj.getRemark() != null && !obj.getRemark().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.remark like ? ";
					parameter.add("%" + obj.getRemark() + "%");
				}
				if (obj.getServiceChargeFormula() != null
						&& !obj.getServiceChargeFormula().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.service_charge_formula like ? ";
					parameter.add("%" + obj.getServiceChargeFormula() + "%");
				}
				if (obj.getCleaningChargeFormula() != null
						&& !obj.getCleaningChargeFormula().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.cleaning_charge_formula like ? ";
					parameter.add("%" + obj.getCleaningChargeFormula() + "%");
				}
				if (obj.getRequiredDepositFormula() != null
						&& !obj.getRequiredDepositFormula().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.required_deposit_formula like ? ";
					parameter.add("%" + obj.getRequiredDepositFormula() + "%");
				}
				if (obj.getTimeOfReceiptFormula() != null
						&& !obj.getTimeOfReceiptFormula().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.time_of_receipt_formula like ? ";
					parameter.add("%" + obj.getTimeOfReceiptFormula() + "%");
				}
				if (obj.getStatus() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.status = ? ";
					parameter.add(obj.getStatus());
				}
				// created_date is a string column here, so a partial date such as a year prefix
				// matches by substring.
				if (obj.getCreatedDate() != null
						&& !obj.getCreatedDate().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.created_date like ? ";
					parameter.add("%" + obj.getCreatedDate() + "%");
				}
				if (obj.getCreatedById() > 0) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.created_by_id = ? ";
					parameter.add(obj.getCreatedById());
				}
				if (obj.getCreatedByName() != null
						&& !obj.getCreatedByName().equals("")) {
					condition += (parameter.size() > 0 ? " and " : "")
							+ " c.created_by_name like ? ";
					parameter.add("%" + obj.getCreatedByName() + "%");
				}

			}

			connection = SQLConnFactory
					.getConnection(company_id);
			// Two statements run in one batch. The first numbers the filtered, joined rows by
			// event_of_location_id ascending and keeps those between the page bounds. The second
			// counts the filtered base rows and computes total_pages as ceiling(count /
			// page_size), so 45 rows at size 10 gives ceil(4.5) = 5. The filters test c's stored
			// columns, so a name search matches the base name, not the translation.
			cs = connection
					.prepareStatement(" SET NOCOUNT ON; "
							+ " select t.* "
							+ "  from ( "
							+ "        select "
							+ "              ROW_NUMBER() OVER (ORDER BY event_of_location_id asc ) as stt, "
							+ "             c.*, "
							+ " \n              isnull(m.master_name, c.event_of_location_name) as "
							+ " event_of_location_name_01, \n "
							+ "              isnull(m.master_description, c.rules_regulations) as "
							+ " rules_regulations_01, \n "
							+ "              isnull(m.master_freefield1, c.remark) as "
							+ " remark_01 \n "
							+ "        from "
							+ CommonService.getTableName(company_id,
									"event_of_location")
							+ "  as c       "
							+ " left join "
							+ CommonService.getTableName(company_id,
									"pms_master_multi_language")
							+ " as m "
							+ "on m.master_id = c.event_of_location_id and m.master_table = 'event_of_location' and m.language_id = ? \n "
							+ (condition.equals("") ? " " : "       where  "
									+ condition)
							+ " \n "
							+ " ) as t "
							+ "  where t.stt > "
							+ String.valueOf(Lower)
							+ " and t.stt < "
							+ String.valueOf(Upper)
							+ ";  "
							+ " select ceiling(cast(count(c.event_of_location_id) AS DECIMAL(18,2))/cast("
							+ page_size
							+ " AS DECIMAL(18,2))) as "
							+ " total_pages,count(c.event_of_location_id) as total_rows "
							+ " from "
							+ CommonService.getTableName(company_id,
									"event_of_location") + " as c "
							+ (condition.equals("") ? " " : " where  "
									+ condition) + " \n ");
			int count = 1;
			// The language id comes first because its placeholder in the ON clause precedes every
			// filter placeholder.
			cs.setString(count++, language_id);
			// the filter parameters are bound once for the page query and once for the count query
			for (int i = 0; i < parameter.size(); i++) {
				// Every filter value is bound as its toString text, so project id 7 goes in as '7'
				// and a 2.5 amount as '2.5', leaving conversion to the server.
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i = 0; i < parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// execute returns true only when the first result is a result set, which SET NOCOUNT
			// ON makes the page query's rows. If it returns false, uid stays -1 and page is left
			// unchanged.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					EventOfLocation eventoflocation = new EventOfLocation();
					eventoflocation.setEventOfLocationId(rs
							.getLong("event_of_location_id"));
					eventoflocation.setEventOfLocationName(rs
							.getString("event_of_location_name_01"));
					eventoflocation.setProjectId(rs.getLong("project_id"));
					eventoflocation.setMaximunPersons(rs
							.getInt("maximun_persons"));
					eventoflocation.setSupportStaffAmount(rs
							.getDouble("support_staff_amount"));
					eventoflocation.setElectricityAmount(rs
							.getDouble("electricity_amount"));
					eventoflocation.setWaterAmount(rs.getDouble("water_amount"));
					eventoflocation.setRulesRegulations(rs
							.getString("rules_regulations_01"));
					eventoflocation.setRemark(rs.getString("remark_01"));
					eventoflocation.setServiceChargeFormula(rs
							.getString("service_charge_formula"));
					eventoflocation.setCleaningChargeFormula(rs
							.getString("cleaning_charge_formula"));
					eventoflocation.setRequiredDepositFormula(rs
							.getString("required_deposit_formula"));
					eventoflocation.setTimeOfReceiptFormula(rs
							.getString("time_of_receipt_formula"));
					eventoflocation.setStatus(rs.getInt("status"));
					eventoflocation.setCreatedDate(rs.getString("created_date"));
					eventoflocation.setCreatedById(rs.getLong("created_by_id"));
					eventoflocation.setCreatedByName(rs
							.getString("created_by_name"));
					eventoflocation.setEmailAddressReceivedNotificaton(rs
							.getString("email_address_received_notificaton"));
					eventoflocation.setTemplageEmailReceivedNotificaton(rs
							.getString("template_email_received_notificaton"));
					listEventOfLocation.add(eventoflocation);
				}
				// getMoreResults moves to the count query's result and closes the page result set,
				// which is why rs is fetched again below.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query yields a single row. total_pages is a decimal from
						// ceiling and is read here as an int.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set once the page rows were read, even if the count result did not arrive.
				uid = 1;
			}
		} catch (Exception ex) {
			// Any exception, from parsing, SQL or the caller's objects, is logged here and leaves
			// the return value at -1.
			logger.error(
					"EventOfLocationModelSQL.selectAll : " + ex.getMessage(),
					ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
