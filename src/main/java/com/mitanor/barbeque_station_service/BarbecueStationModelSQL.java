/*
 * Reads and writes barbecue station records in per-company SQL Server tables, keeping a
 * per-language copy of the name, rules and remark in a shared multi-language table. Every method
 * follows the same path: it gets a connection for the company from SQLConnFactory, prepares one
 * T-SQL batch, binds parameters by position, copies result rows into BarbecueStation objects or a
 * caller-supplied list, and closes result set, statement and connection in finally. Inserts add a
 * translation row, updates append the translation update to the same batch, and reads left-join
 * the translation and fall back to the base columns. Failures are logged and reported through
 * return codes instead of thrown.
 */
package com.mitanor.barbeque_station_service;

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
 * Holds no per-call state apart from the logger, so one shared instance from getInstance serves
 * all callers.
 */
public class BarbecueStationModelSQL implements BarbecueStationModel {

	/**
	 * Stays null until the first getInstance call builds it.
	 */
	private static BarbecueStationModelSQL _instance = null;
	/**
	 * Guards construction so that threads making their first call at the same moment build only
	 * one instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Uses getClass, so log lines carry the runtime class name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * The outer null check skips the lock once the instance exists. The inner check stops a second
	 * construction when two threads both passed the outer check before either took the lock.
	 */
	public static BarbecueStationModelSQL getInstance() throws IOException{
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new BarbecueStationModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the generated barbecue_station_id, or -1 when the batch fails or returns no row.
	 * When the id is positive, a translation row is also written over the same connection.
	 */
	@Override
	public long insert(String company_id, BarbecueStation barbequestation)
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		// Stays -1 if a SQLException is caught before the id is read.
		long uid = -1;
		try
		{
			// The creation date comes from CommonService as a string and is bound as text, not
			// taken from the database clock.
			String current_date = CommonService.getCurrentDate();
			// The connection and every table name are resolved per company_id, so the same code
			// serves each company's own tables.
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the insert's row-count message, so the first result
			// executeQuery sees is the SCOPE_IDENTITY row. The 22 placeholders map one-to-one onto
			// the 22 listed columns, so the setter order below must follow the column order
			// exactly.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
			 + " insert into "+CommonService.getTableName(company_id,"barbecue_station")+"("
			 + "[barbecue_station_name]"
			 + " ,[rules_regulations]"
			 + " ,[remark]"
			 + " ,[project_id]"
			 + " ,[number_of_persons]"
			 + " ,[cleaning_price]"
			 + " ,[minimum_deposit]"
			 + " ,[oven_check_by]"
			 + " ,[oven_check_name]"
			 + " ,[surrounding_area_check_by]"
			 + " ,[surrounding_area_check_name]"
			 + " ,[trash_bin_check_by]"
			 + " ,[trash_bin_check_name]"
			 + " ,[other_check_by]"
			 + " ,[other_check_name]"
			 + " ,[status]"
			 + " ,[created_date]"
			 + " ,[created_by_id]"
			 + " ,[created_by_name]"
			 + " ,[email_address_received_notificaton] "
			 + " ,[template_email_received_notificaton]"
			 + " ,[template_email_checked_notificaton] "
			 + " ) "
			 + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
			 + " SELECT SCOPE_IDENTITY() as result;");
			// count names the next placeholder and is bumped after each bind. The first setString
			// uses index 1, and after all 22 binds count is 23.
			int count=1;
			cs.setString(count++, barbequestation.getBarbecueStationName());
			cs.setString(count++, barbequestation.getRulesRegulations());
			cs.setString(count++, barbequestation.getRemark());
			cs.setLong(count++, barbequestation.getProjectId());
			cs.setInt(count++, barbequestation.getNumberOfPersons());
			cs.setDouble(count++, barbequestation.getCleaningPrice());
			cs.setDouble(count++, barbequestation.getMinimumDeposit());
			cs.setLong(count++, barbequestation.getOvenCheckBy());
			cs.setString(count++, barbequestation.getOvenCheckName());
			cs.setLong(count++, barbequestation.getSurroundingAreaCheckBy());
			cs.setString(count++, barbequestation.getSurroundingAreaCheckName());
			cs.setLong(count++, barbequestation.getTrashBinCheckBy());
			cs.setString(count++, barbequestation.getTrashBinCheckName());
			cs.setLong(count++, barbequestation.getOtherCheckBy());
			cs.setString(count++, barbequestation.getOtherCheckName());
			cs.setInt(count++, barbequestation.getStatus());
			cs.setString(count++, current_date);
			cs.setLong(count++, barbequestation.getCreatedById());
			cs.setString(count++, barbequestation.getCreatedByName());
			// Only the three notification fields go through UtilityConvert.ConvertString. The
			// other string fields are bound exactly as the getters return them.
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getEmailAddressReceivedNotificaton()));
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getTemplageEmailReceivedNotificaton()));
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getTemplageEmailCheckedNotificaton()));
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY yields the identity created by this batch's insert, read here as
				// a long.
				uid = rs.getLong(1);
				if (uid > 0)//insert record translate
				{
					// Resets to 1 because the translation statement has its own parameter
					// numbering.
					count=1;
					// The first statement must be closed here. Once cs is reassigned, the finally
					// block only closes the second statement, and the first would otherwise never
					// be closed.
					SQLConnFactory.safeClose(cs);
					// The translation insert text comes from JsonParserUtil for this company. It
					// must accept the seven parameters in the order bound below: new id, the table
					// tag "barbecue_station", name, rules, remark, and two empty strings.
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid);
					cs.setString(count++, "barbecue_station");
					cs.setString(count++,UtilityConvert.ConvertString(barbequestation.getBarbecueStationName()));
					cs.setString(count++,UtilityConvert.ConvertString(barbequestation.getRulesRegulations()));
					cs.setString(count++,UtilityConvert.ConvertString(barbequestation.getRemark()));
					cs.setString(count++,"");
					cs.setString(count++,"");
					// If this statement throws, uid already holds the new id. The catch only logs,
					// so the caller still receives the id even though no translation row was
					// written.
					cs.execute();
				}
			}
		} catch (SQLException ex) {
	    	logger.error("BarbecueStationModelSQL.insert : "+ex.getMessage(), ex);
	    }finally{
	    	// Resources are closed in reverse order of opening: result set, statement, then
	    	// connection.
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Updates the base row and its translation for language_id in one batch. Returns 1 when the
	 * batch reaches its closing SELECT and -1 on a SQLException. created_date is not in the SET
	 * list, so it keeps its insert value, while created_by_id and created_by_name are overwritten
	 * from the object.
	 */
	@Override
	public long updateByID(String company_id, String language_id, BarbecueStation barbequestation) 
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// The translation update SQL is spliced between the base update and SELECT 1. Its
			// placeholders continue the numbering, so the binds below run through the base update
			// first and then the translation part.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
			 +" update "+CommonService.getTableName(company_id,"barbecue_station")+" set "
			 + "[barbecue_station_name] = ?"
			 + " ,[rules_regulations] = ?"
			 + " ,[remark] = ?"
			 + " ,[project_id] = ?"
			 + " ,[number_of_persons] = ?"
			 + " ,[cleaning_price] = ?"
			 + " ,[minimum_deposit] = ?"
			 + " ,[oven_check_by] = ?"
			 + " ,[oven_check_name] = ?"
			 + " ,[surrounding_area_check_by] = ?"
			 + " ,[surrounding_area_check_name] = ?"
			 + " ,[trash_bin_check_by] = ?"
			 + " ,[trash_bin_check_name] = ?"
			 + " ,[other_check_by] = ?"
			 + " ,[other_check_name] = ?"
			 + " ,[status] = ?"
			 + " ,[created_by_id]   = ?"
			 + " ,[created_by_name]  = ?"
			 + " ,[email_address_received_notificaton] = ? "
			 + " ,[template_email_received_notificaton] = ?"
			 + " ,[template_email_checked_notificaton] = ? "
			 + " where barbecue_station_id = ? ; "
			 + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
			 + "SELECT 1 as result;");

			int count=1;
			cs.setString(count++, barbequestation.getBarbecueStationName());
			cs.setString(count++, barbequestation.getRulesRegulations());
			cs.setString(count++, barbequestation.getRemark());
			cs.setLong(count++, barbequestation.getProjectId());
			cs.setInt(count++, barbequestation.getNumberOfPersons());
			cs.setDouble(count++, barbequestation.getCleaningPrice());
			cs.setDouble(count++, barbequestation.getMinimumDeposit());
			cs.setLong(count++, barbequestation.getOvenCheckBy());
			cs.setString(count++, barbequestation.getOvenCheckName());
			cs.setLong(count++, barbequestation.getSurroundingAreaCheckBy());
			cs.setString(count++, barbequestation.getSurroundingAreaCheckName());
			cs.setLong(count++, barbequestation.getTrashBinCheckBy());
			cs.setString(count++, barbequestation.getTrashBinCheckName());
			cs.setLong(count++, barbequestation.getOtherCheckBy());
			cs.setString(count++, barbequestation.getOtherCheckName());
			cs.setInt(count++, barbequestation.getStatus());
			cs.setLong(count++, barbequestation.getCreatedById());
			cs.setString(count++, barbequestation.getCreatedByName());
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getEmailAddressReceivedNotificaton()));
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getTemplageEmailReceivedNotificaton()));
			cs.setString(count++, UtilityConvert.ConvertString(barbequestation.getTemplageEmailCheckedNotificaton()));
			// The 22nd parameter is the WHERE key of the base update.
			cs.setLong(count++, barbequestation.getBarbecueStationId());
			//edit translate
			cs.setString(count++, barbequestation.getBarbecueStationName());
			cs.setString(count++, barbequestation.getRulesRegulations());
			cs.setString(count++, barbequestation.getRemark());
			cs.setString(count++, "");
			cs.setString(count++, "");

			cs.setLong(count++, barbequestation.getBarbecueStationId());
			cs.setString(count++, language_id);
			cs.setString(count++, "barbecue_station");
			// With NOCOUNT on, the first result is the SELECT 1 row. An UPDATE that matches no id
			// is not an error, so a missing station still yields 1.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}
		}catch (SQLException ex) {
	    	logger.error("BarbecueStationModelSQL.updateByID : "+ex.getMessage(), ex);
	    }finally{
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Deletes the station only when no row in barbecue_station_request refers to it. Returns 1
	 * after the delete, -2 when requests exist, and -1 on a SQLException. The result is 1 even if
	 * no station had that id.
	 */
	@Override
	public int deleteByID(String company_id, String barbecue_station_id) 
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
			+ " if(not exists(select barbecue_station_id from "+ CommonService.getTableName(company_id,"barbecue_station_request") + " where barbecue_station_id = ? )) "
			+ " begin "
					+ " delete " +CommonService.getTableName(company_id,"barbecue_station")+" where [barbecue_station_id] = ? ;"
					+ "     SELECT  1 as result; "
			+ " end "
			+ " else "
			+ " begin "
			+ "     SELECT -2 as result; "
			+ " end ");

			// The same id is bound twice because the existence check and the DELETE each hold one
			// placeholder. It is bound as a string and converted by the server.
			cs.setString(1, barbecue_station_id);
			cs.setString(2, barbecue_station_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
	    	logger.error("BarbecueStationModelSQL.deleteByID : "+ex.getMessage(), ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Fills the caller's object in place and returns 1 when a row is found. Otherwise it returns
	 * -1, and the object is left untouched unless an exception strikes partway through copying.
	 */
	@Override
	public int selectByID(String company_id,String language_id, String barbecue_station_id, BarbecueStation barbequestation){
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps stations that have no translation in the requested language.
			// isnull then prefers the translated text: with no matching m row, m.master_name is
			// null and barbecue_station_name_01 equals the base name.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
			+ " select "
			+ "     r.*, "
			+ "     isnull(m.master_name, r.barbecue_station_name) as  barbecue_station_name_01, "
			+ "     isnull(m.master_description, r.rules_regulations) as  rules_regulations_01, "
			+ "     isnull(m.master_freefield1, r.remark) as  remark_01 "
			+ " from "+CommonService.getTableName(company_id,"barbecue_station")+" as r "
			+ " left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ? "
			+ " where r.[barbecue_station_id] = ? "
			);

			// language_id is bound first because its placeholder sits in the join clause, ahead of
			// the WHERE placeholder.
			cs.setString(1, language_id);
			cs.setString(2, barbecue_station_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				barbequestation.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				// Name, rules and remark come from the _01 aliases, which hold the
				// translated-or-base text. Every other field comes from the base columns in r.*.
				barbequestation.setBarbecueStationName(rs.getString("barbecue_station_name_01"));
				barbequestation.setRulesRegulations(rs.getString("rules_regulations_01"));
				barbequestation.setRemark(rs.getString("remark_01"));
				barbequestation.setProjectId(rs.getLong("project_id"));
				barbequestation.setNumberOfPersons(rs.getInt("number_of_persons"));
				barbequestation.setCleaningPrice(rs.getDouble("cleaning_price"));
				barbequestation.setMinimumDeposit(rs.getDouble("minimum_deposit"));
				barbequestation.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbequestation.setOvenCheckName(rs.getString("oven_check_name"));
				barbequestation.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbequestation.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbequestation.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbequestation.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbequestation.setOtherCheckBy(rs.getLong("other_check_by"));
				barbequestation.setOtherCheckName(rs.getString("other_check_name"));
				barbequestation.setStatus(rs.getInt("status"));
				barbequestation.setCreatedDate(rs.getString("created_date"));
				barbequestation.setCreatedById(rs.getLong("created_by_id"));
				barbequestation.setCreatedByName(rs.getString("created_by_name"));
				barbequestation.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton")); 
				barbequestation.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
				barbequestation.setTemplageEmailCheckedNotificaton(rs.getString("template_email_checked_notificaton"));
				// Set only after every field is copied. Any exception, including a missing column,
				// is caught as Exception and leaves -1.
				uid = 1;
			}
		} catch (Exception ex) {
	    	logger.error("BarbecueStationModelSQL.selectByID : "+ex.getMessage(), ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Appends every station to the caller's list without clearing it first. Returns 1 even when no
	 * rows exist, and -1 on error, in which case rows already appended stay in the list.
	 */
	@Override
	public int selectAll(String company_id,String language_id, List<BarbecueStation> listBarbecueStation)
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// Rows are sorted by the displayed name, which is the translation when present and the
			// base name otherwise.
			cs = connection.prepareStatement("SET NOCOUNT ON;  select "
			+ "     r.*, "
			+ "     isnull(m.master_name, r.barbecue_station_name) as  barbecue_station_name_01, "
			+ "     isnull(m.master_description, r.rules_regulations) as  rules_regulations_01, "
			+ "     isnull(m.master_freefield1, r.remark) as  remark_01 "
			+ " from "+CommonService.getTableName(company_id,"barbecue_station")+" as r "
			+ " left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ? "
			+ " order by isnull(m.master_name, r.barbecue_station_name) asc ");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				BarbecueStation barbequestation = new BarbecueStation();
				barbequestation.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				barbequestation.setBarbecueStationName(rs.getString("barbecue_station_name_01"));
				barbequestation.setRulesRegulations(rs.getString("rules_regulations_01"));
				barbequestation.setRemark(rs.getString("remark_01"));
				barbequestation.setProjectId(rs.getLong("project_id"));
				barbequestation.setNumberOfPersons(rs.getInt("number_of_persons"));
				barbequestation.setCleaningPrice(rs.getDouble("cleaning_price"));
				barbequestation.setMinimumDeposit(rs.getDouble("minimum_deposit"));
				barbequestation.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbequestation.setOvenCheckName(rs.getString("oven_check_name"));
				barbequestation.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbequestation.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbequestation.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbequestation.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbequestation.setOtherCheckBy(rs.getLong("other_check_by"));
				barbequestation.setOtherCheckName(rs.getString("other_check_name"));
				barbequestation.setStatus(rs.getInt("status"));
				barbequestation.setCreatedDate(rs.getString("created_date"));
				barbequestation.setCreatedById(rs.getLong("created_by_id"));
				barbequestation.setCreatedByName(rs.getString("created_by_name"));
				barbequestation.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton")); 
				barbequestation.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
				barbequestation.setTemplageEmailCheckedNotificaton(rs.getString("template_email_checked_notificaton"));
				
				listBarbecueStation.add(barbequestation);
			}
			uid = 1;
		} catch (Exception ex) {
	    	logger.error("BarbecueStationModelSQL.selectAll : "+ex.getMessage(), ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Lists active stations (status 1) of any project linked to room_id in
	 * master_apartment_tree_diagram, appending them to the caller's list. The WHERE test on
	 * p.room_id drops stations with no matching tree row, so the left join behaves like an inner
	 * join.
	 */
	@Override
	public int selectAllByRoomId(String company_id,String language_id,String room_id, List<BarbecueStation> listBarbecueStation)
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON;  select "
			+ "     r.*, "
			+ "     isnull(m.master_name, r.barbecue_station_name) as  barbecue_station_name_01, "
			+ "     isnull(m.master_description, r.rules_regulations) as  rules_regulations_01, "
			+ "     isnull(m.master_freefield1, r.remark) as  remark_01 "
			+ " from "+CommonService.getTableName(company_id,"barbecue_station")+" as r "
			+ " left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = r.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ? "
			+ " left join "+CommonService.getTableName(company_id,"master_apartment_tree_diagram")
			+ " as p on p.project_id = r.project_id "
			+ " where p.room_id = ? and r.status = 1 "
			+ " order by r.project_id, isnull(m.master_name, r.barbecue_station_name) asc "
			);
			// Parameter order follows placeholder order in the text: the join's language first,
			// then the WHERE room id.
			cs.setString(1, language_id);
			cs.setString(2, room_id);
			rs = cs.executeQuery();
			// The mapping is the same as in selectAll. Stations are grouped by project because of
			// the ORDER BY.
			while (rs.next()) {
				BarbecueStation barbequestation = new BarbecueStation();
				barbequestation.setBarbecueStationId(rs.getLong("barbecue_station_id"));
				barbequestation.setBarbecueStationName(rs.getString("barbecue_station_name_01"));
				barbequestation.setRulesRegulations(rs.getString("rules_regulations_01"));
				barbequestation.setRemark(rs.getString("remark_01"));
				barbequestation.setProjectId(rs.getLong("project_id"));
				barbequestation.setNumberOfPersons(rs.getInt("number_of_persons"));
				barbequestation.setCleaningPrice(rs.getDouble("cleaning_price"));
				barbequestation.setMinimumDeposit(rs.getDouble("minimum_deposit"));
				barbequestation.setOvenCheckBy(rs.getLong("oven_check_by"));
				barbequestation.setOvenCheckName(rs.getString("oven_check_name"));
				barbequestation.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
				barbequestation.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
				barbequestation.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
				barbequestation.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
				barbequestation.setOtherCheckBy(rs.getLong("other_check_by"));
				barbequestation.setOtherCheckName(rs.getString("other_check_name"));
				barbequestation.setStatus(rs.getInt("status"));
				barbequestation.setCreatedDate(rs.getString("created_date"));
				barbequestation.setCreatedById(rs.getLong("created_by_id"));
				barbequestation.setCreatedByName(rs.getString("created_by_name"));
				barbequestation.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton")); 
				barbequestation.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
				barbequestation.setTemplageEmailCheckedNotificaton(rs.getString("template_email_checked_notificaton"));
				
				listBarbecueStation.add(barbequestation);
			}
			// 1 means the query ran, not that any station matched.
			uid = 1;
		} catch (Exception ex) {
	    	logger.error("BarbecueStationModelSQL.selectAllByRoomId : "+ex.getMessage(), ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Returns one page of stations matching the non-empty fields of obj and stores total pages and
	 * rows in page. A null obj means no filter. Returns 1 when the page query yields a result set
	 * and -1 on any exception, including non-numeric page_index or page_size.
	 */
	@Override
	public int selectAll(String company_id,String language_id, BarbecueStation obj, String page_size,
			String page_index, List<BarbecueStation> listBarbecueStation,
			PagingInfo page)
	{
		Connection connection = null;
	    ResultSet rs = null;
	    PreparedStatement cs = null;
		int uid = -1;
		try
		{
			// Rows numbered strictly between Lower and Upper form the page. For page_index 2 and
			// page_size 10, Lower is 10 and Upper is 21, which selects rows 11 to 20.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;

			// condition and parameter grow together, one placeholder per value. The parameter
			// count decides whether " and " is prefixed. For name "a" and status 1, the text
			// becomes "c.barbecue_station_name like ? and c.status = ?" with values "%a%" and 1.
			String condition ="";
			ArrayList<Object> parameter = new ArrayList<Object>();

			if (obj != null)
			{
				if (obj.getBarbecueStationName() != null && !obj.getBarbecueStationName().equals("")){
					condition += (parameter.size() > 0 ? " and c.barbecue_station_name like ? " : " c.barbecue_station_name like ? ");
					// The value is wrapped in % so the filter matches it anywhere within the
					// column.
					parameter.add("%"+obj.getBarbecueStationName()+"%");
				}
				if (obj.getRulesRegulations() != null && !obj.getRulesRegulations().equals("")){
					condition += (parameter.size() > 0 ? " and c.rules_regulations like ? " : " c.rules_regulations like ? ");
					parameter.add("%"+obj.getRulesRegulations()+"%");
				}
				if (obj.getRemark() != null && !obj.getRemark().equals("")){
					condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
					parameter.add("%"+obj.getRemark()+"%");
				}
				// Numeric filters apply only to values above zero, so 0 means "any".
				if (obj.getProjectId() > 0){
					condition += (parameter.size() > 0 ? " and c.project_id = ? " : " c.project_id = ? ");
					parameter.add(obj.getProjectId());
				}
					if (obj.getNumberOfPersons() > 0){
						condition += (parameter.size() > 0 ? " and c.number_of_persons = ? " : " c.number_of_persons = ? ");
						parameter.add(obj.getNumberOfPersons());
					}
					if (obj.getCleaningPrice() > 0){
						condition += (parameter.size() > 0 ? " and c.cleaning_price = ? " : " c.cleaning_price = ? ");
						parameter.add(obj.getCleaningPrice());
					}
					if (obj.getMinimumDeposit() > 0){
						condition += (parameter.size() > 0 ? " and c.minimum_deposit = ? " : " c.minimum_deposit = ? ");
						parameter.add(obj.getMinimumDeposit());
					}
				if (obj.getOvenCheckBy() > 0){
					condition += (parameter.size() > 0 ? " and c.oven_check_by = ? " : " c.oven_check_by = ? ");
					parameter.add(obj.getOvenCheckBy());
				}
				if (obj.getOvenCheckName() != null && !obj.getOvenCheckName().equals("")){
					condition += (parameter.size() > 0 ? " and c.oven_check_name like ? " : " c.oven_check_name like ? ");
					parameter.add("%"+obj.getOvenCheckName()+"%");
				}
				if (obj.getSurroundingAreaCheckBy() > 0){
					condition += (parameter.size() > 0 ? " and c.surrounding_area_check_by = ? " : " c.surrounding_area_check_by = ? ");
					parameter.add(obj.getSurroundingAreaCheckBy());
				}
				if (obj.getSurroundingAreaCheckName() != null && !obj.getSurroundingAreaCheckName().equals("")){
					condition += (parameter.size() > 0 ? " and c.surrounding_area_check_name like ? " : " c.surrounding_area_check_name like ? ");
					parameter.add("%"+obj.getSurroundingAreaCheckName()+"%");
				}
				if (obj.getTrashBinCheckBy() > 0){
					condition += (parameter.size() > 0 ? " and c.trash_bin_check_by = ? " : " c.trash_bin_check_by = ? ");
					parameter.add(obj.getTrashBinCheckBy());
				}
				if (obj.getTrashBinCheckName() != null && !obj.getTrashBinCheckName().equals("")){
					condition += (parameter.size() > 0 ? " and c.trash_bin_check_name like ? " : " c.trash_bin_check_name like ? ");
					parameter.add("%"+obj.getTrashBinCheckName()+"%");
				}
				if (obj.getOtherCheckBy() > 0){
					condition += (parameter.size() > 0 ? " and c.other_check_by = ? " : " c.other_check_by = ? ");
					parameter.add(obj.getOtherCheckBy());
				}
				if (obj.getOtherCheckName() != null && !obj.getOtherCheckName().equals("")){
					condition += (parameter.size() > 0 ? " and c.other_check_name like ? " : " c.other_check_name like ? ");
					parameter.add("%"+obj.getOtherCheckName()+"%");
				}
				// Status uses >= 0, so status 0 is a real filter and only a negative status
				// disables it.
				if (obj.getStatus() >= 0){
					condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus());
				}
			}

			connection = SQLConnFactory.getConnection(company_id);
			// ROW_NUMBER numbers the filtered rows by barbecue_station_id, not by name, and the
			// page bounds are spliced in as integer literals. The second statement counts the same
			// filtered rows: 25 rows at page_size 10 gives ceiling(2.5) = 3 pages. Both statements
			// alias the table as c, so the same condition text fits each. Filters test base
			// columns, not translated text.
			cs = connection.prepareStatement(" SET NOCOUNT ON; "
			+ " select t.* "
			+ "  from ( "
			+ "        select "
			+ "              ROW_NUMBER() OVER (ORDER BY barbecue_station_id asc ) as stt, "
			+ "              c.*, "
			+ "              isnull(m.master_name, c.barbecue_station_name) as  barbecue_station_name_01, "
			+ "              isnull(m.master_description, c.rules_regulations) as  rules_regulations_01, "
			+ "              isnull(m.master_freefield1, c.remark) as  remark_01 "
			+ "       from "+CommonService.getTableName(company_id,"barbecue_station")+"  as c "
			+ " left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.barbecue_station_id and m.master_table = 'barbecue_station' and m.language_id = ? "
			
			+ (condition.equals("")?" ":"       where  " + condition) + " "
			+ " ) as t   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; "
			+ "  select ceiling(cast(count(c.barbecue_station_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.barbecue_station_id) as total_rows "
			+ "  from " + CommonService.getTableName(company_id,"barbecue_station") + " as c "
			+ " "+(condition.equals("")?" ":" where  " + condition)+" ");
			// Binding order must match placeholder order: language_id for the join, then the
			// filter values for the page query, then the same values again for the count query.
			int count = 1;

			cs.setString(count++, language_id);
			for (int i=0; i<parameter.size(); i++) {
				// Every filter value is bound as its toString text and converted by the server.
				// For example, project id 5 becomes "5" and a cleaning price of 12.5 becomes
				// "12.5".
				cs.setString(count++, parameter.get(i).toString());
			}
			for (int i=0; i<parameter.size(); i++) {
				cs.setString(count++, parameter.get(i).toString());
			}
			// With NOCOUNT on, execute returns true because the first result is the page's result
			// set.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
            	while (rs.next()) {
            		BarbecueStation barbequestation=new BarbecueStation();
    				barbequestation.setBarbecueStationId(rs.getLong("barbecue_station_id"));
    				barbequestation.setBarbecueStationName(rs.getString("barbecue_station_name_01"));
    				barbequestation.setRulesRegulations(rs.getString("rules_regulations_01"));
    				barbequestation.setRemark(rs.getString("remark_01"));
    				barbequestation.setProjectId(rs.getLong("project_id"));
    				barbequestation.setNumberOfPersons(rs.getInt("number_of_persons"));
    				barbequestation.setCleaningPrice(rs.getDouble("cleaning_price"));
    				barbequestation.setMinimumDeposit(rs.getDouble("minimum_deposit"));
    				barbequestation.setOvenCheckBy(rs.getLong("oven_check_by"));
    				barbequestation.setOvenCheckName(rs.getString("oven_check_name"));
    				barbequestation.setSurroundingAreaCheckBy(rs.getLong("surrounding_area_check_by"));
    				barbequestation.setSurroundingAreaCheckName(rs.getString("surrounding_area_check_name"));
    				barbequestation.setTrashBinCheckBy(rs.getLong("trash_bin_check_by"));
    				barbequestation.setTrashBinCheckName(rs.getString("trash_bin_check_name"));
    				barbequestation.setOtherCheckBy(rs.getLong("other_check_by"));
    				barbequestation.setOtherCheckName(rs.getString("other_check_name"));
    				barbequestation.setStatus(rs.getInt("status"));
    				barbequestation.setCreatedDate(rs.getString("created_date"));
    				barbequestation.setCreatedById(rs.getLong("created_by_id"));
    				barbequestation.setCreatedByName(rs.getString("created_by_name"));
    				barbequestation.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton")); 
    				barbequestation.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
    				barbequestation.setTemplageEmailCheckedNotificaton(rs.getString("template_email_checked_notificaton"));
    				listBarbecueStation.add(barbequestation);
            	}
            	// getMoreResults closes the current result set by default and moves on to the
            	// totals result.
            	kq = cs.getMoreResults();
                if (kq) {
			    	rs = cs.getResultSet();
	                // The count query returns a single row, so page ends up holding that row's
	                // totals.
	                while(rs.next()){
			    		page.setTotalPage(rs.getInt("total_pages"));
			    		page.setTotalRow(rs.getInt("total_rows"));
			    	}
                }
                // Set whenever the page result set was read, even if the totals result is absent,
                // in which case page keeps its earlier values.
                uid = 1;
            }
		} catch (Exception ex) {
	    	logger.error("BarbecueStationModelSQL.selectAll : "+ex.getMessage(), ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		// Returns 1 when the page result set was read and -1 otherwise.
		return uid;
	}

}
