/*
 * Stores and reads room types in a per-company SQL Server database. Each data method opens a
 * connection for the given company id, builds table names through CommonService.getTableName, runs
 * one prepared batch, and closes the result set, statement and connection in finally. Writes keep
 * the pms_master_multi_language translation rows in step with the room_types row. Reads join those
 * rows so the translated name and description for a language are preferred. Every data method
 * returns an int status instead of throwing: -1 when an exception is caught and logged, otherwise
 * 1, a new id, or -2 from deleteByID.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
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

public class RoomTypesModelSQL implements RoomTypesModel{
    /**
     * Created lazily by getInstance; the class declares no constructor or instance state beyond
     * the logger, so one instance serves every company.
     */
    private static RoomTypesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    
    /**
     * The outer null check skips the lock once the instance exists. The inner check, under
     * createLock_, keeps two threads that both saw null from each building an instance.
     */
    public static RoomTypesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RoomTypesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

	/**
	 * Inserts one room type plus its default translation row and returns the new room_type_id, or
	 * -1 if the insert fails. Nullable values pass through UtilityConvert before binding, except
	 * the name and has_extrabed, which are bound as they come.
	 */
	public int insert(String company_id, RoomTypes roomtypes){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON stops the insert from reporting a row count. That makes
			// executeQuery's first result the SCOPE_IDENTITY() row, which carries the identity
			// value the insert just generated in this scope.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
            		+ " insert into " + CommonService.getTableName(company_id, "room_types") 
            		+ "([name] ,[code] ,[description] ,[room_price] ,[currency_code] ,[rate_ext_adult] ,[rate_ext_child] ,[has_extrabed] ,[extrabed_price] ,[sort] ,[max_adult] ,[max_child] ,[max_extra_bed] ,[base_adult] ,[base_child] ,[room_price_hour] ,[parent_id] ,[status],[color],inventory "
            		+ " ,[owner_housekeeping_fee] ,[customer_breakfast] ,[owner_breakfast] "
            		+ ")  values "
            		+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
            		+ " SELECT SCOPE_IDENTITY() as result;");
			// count walks the 23 placeholders left to right, so each setter must stay in the same
			// order as the column list above.
			int count = 1;
            cs.setString(count++, roomtypes.getRoomTypeName());
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getCode()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getDescription()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRoomPrice()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRateExtAdult()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRateExtChild()));
            cs.setBoolean(count++, roomtypes.getHasExtrabed());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getExtrabedPrice()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getSort()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxAdult()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxChild()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxExtraBed()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getBaseAdult()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getBaseChild()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRoomPriceHour()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getParentId()));
            cs.setBoolean(count++, UtilityConvert.ConvertBoolean(roomtypes.getStatus()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getColor()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getInventory()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getOwnerHouseKeepingFee()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getCustomerBreakfast()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getOwnerBreakfast()));
			rs = cs.executeQuery();
			if(rs.next()){
				// SCOPE_IDENTITY returns a numeric value, read here as an int.
				uid = rs.getInt(1);

				//ADD_MASTER_MULTI_LANGUAGE YOU HAVE TO [SET NOCOUNT OF]
				if(uid > 0){
					count = 1;
		            // The first statement is closed before cs is reassigned, because finally only
		            // closes whichever statement cs refers to last.
		            SQLConnFactory.safeClose(cs);
		            // Parameters bind by position: new id, master table name, name, description,
		            // then three empty strings. They must match the placeholder order of the SQL
		            // that getPMSMasterSqlTranslateAdd returns for this company.
		            cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
		            cs.setLong(count++, uid);
		            cs.setString(count++, "room_types");
		            cs.setString(count++, roomtypes.getRoomTypeName());
		            cs.setString(count++, roomtypes.getDescription());
		            cs.setString(count++, "");
		            cs.setString(count++, "");
		            cs.setString(count++, "");
		            cs.execute();
				}
				//ADD_MASTER_MULTI_LANGUAGE END
			}
		}
		catch(SQLException ex){
			logger.error("RoomTypesModelSQL.insert : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Rewrites every editable column of one room type, prices included, and updates its
	 * translation for language_id in the same batch. Returns 1 once the batch reaches its trailing
	 * SELECT 1, whether or not room_type_id matched a row, and -1 on SQLException.
	 */
	public int updateRentalPriceByID(String company_id, String language_id, RoomTypes roomtypes){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// The translation update SQL sits between the room type update and SELECT 1, so its
			// placeholders follow the 24 bound for the update. With NOCOUNT on, the SELECT 1 row
			// is the first result executeQuery sees.
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
            		+ " update "+ CommonService.getTableName(company_id, "room_types") 
            		+ " set [name] = ? ,[code] = ? ,[description] = ? ,[room_price] = ? ,[currency_code] = ? ,[rate_ext_adult] = ? ,[rate_ext_child] = ? ,[has_extrabed] = ? ,[extrabed_price] = ? ,[sort] = ? ,[max_adult] = ? ,[max_child] = ? ,[max_extra_bed] = ? ,[base_adult] = ? ,[base_child] = ? ,[room_price_hour] = ? ,[parent_id] = ? ,[status] = ? ,[color] = ? ,[inventory] = ? "
            		+ " ,[owner_housekeeping_fee] = ? ,[customer_breakfast] = ? ,[owner_breakfast]  = ?  "
            		+ " where room_type_id = ? ; " 
            		+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
            		+ " SELECT 1 as result;");
			//edit_by_master_multiLanguage YOU HAVE TO [SET NOCOUNT OF]
			int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getRoomTypeName()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getCode()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getDescription()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRoomPrice()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getCurrencyCode()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRateExtAdult()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRateExtChild()));
            cs.setBoolean(count++, roomtypes.getHasExtrabed());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getExtrabedPrice()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getSort()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxAdult()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxChild()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getMaxExtraBed()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getBaseAdult()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getBaseChild()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getRoomPriceHour()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getParentId()));
            cs.setBoolean(count++, roomtypes.getStatus());
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getColor()));
            cs.setInt(count++, roomtypes.getInventory());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getOwnerHouseKeepingFee()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getCustomerBreakfast()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(roomtypes.getOwnerBreakfast()));
            // Placeholder 24 is the where key; binding continues at 25 into the translation
            // statement.
            cs.setInt(count++, roomtypes.getRoomTypeId());
			
			//edit_by_master_multiLanguage
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getRoomTypeName()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getDescription()));
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, roomtypes.getRoomTypeId());
            cs.setString(count++, language_id);
            cs.setString(count++, "room_types");
			rs = cs.executeQuery();
			// uid stays -1 if no row comes back.
			if(rs.next()){
				uid = rs.getInt(1);
			}
		}
		catch(SQLException ex){
			logger.error("RoomTypesModelSQL.updateRentalPriceByID : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Same batch shape as updateRentalPriceByID, but it only sets name, code, description, sort,
	 * status and color. Prices, capacities and inventory are left as stored.
	 */
	public int updateRoomTypeByID(String company_id, String language_id, RoomTypes roomtypes){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
            		+ " update "+ CommonService.getTableName(company_id, "room_types") 
            		+ " set [name] = ? ,[code] = ? ,[description] = ? ,[sort] = ? "
            		+ " ,[status] = ? ,[color] = ? "
            		+ " where room_type_id = ? ; " 
            		+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
            		+ " SELECT 1 as result;");
			//edit_by_master_multiLanguage YOU HAVE TO [SET NOCOUNT OF]
			int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getRoomTypeName()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getCode()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getDescription()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(roomtypes.getSort()));
            cs.setBoolean(count++, roomtypes.getStatus());
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getColor()));
            // Placeholder 7 is the where key, so the translation values run from 8 to 15.
            cs.setInt(count++, roomtypes.getRoomTypeId());
			
			//edit_by_master_multiLanguage
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getRoomTypeName()));
            cs.setString(count++, UtilityConvert.ConvertString(roomtypes.getDescription()));
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, roomtypes.getRoomTypeId());
            cs.setString(count++, language_id);
            cs.setString(count++, "room_types");
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		}
		catch(SQLException ex){
			logger.error("RoomTypesModelSQL.updateRoomTypeByID : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Deletes a room type only when no room references it; the same id fills all three
	 * placeholders. Returns 1 after deleting, -2 when rooms still use the type, and -1 on
	 * SQLException. For example, a type still assigned to two rooms returns -2, and both its type
	 * row and its translations stay.
	 */
	public int deleteByID(String company_id, String room_type_id){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// The type's translation rows are removed in the same branch as the type itself, so a
			// successful delete leaves none behind.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
            		+ " \n  if(not exists( select * from "+ CommonService.getTableName(company_id, "rooms") +" where room_type_id = ? )) "
            		+ " \n  begin "
            		+ " \n      delete "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" where [master_id] = ? and master_table = 'room_types' ; "
            		+ " \n      delete "+ CommonService.getTableName(company_id, "room_types") +" where [room_type_id] = ? ; "
            		+ " \n       SELECT 1 as result;  "
            		+ " \n  end "
            		+ " \n  else "
            		+ " \n      select -2 as result; "
            		+ " \n ");
			cs.setString(1, room_type_id);
			cs.setString(2, room_type_id);
			cs.setString(3, room_type_id);
			rs = cs.executeQuery();
			if(rs.next()){
				uid = rs.getInt(1);
			}
		}
		catch(SQLException ex){
			logger.error("RoomTypesModelSQL.deleteByID : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Fills the caller's roomtypes object with the row for room_type_id and returns 1. Returns -1
	 * when no row matches or any exception is caught. The object must be non-null, and it is left
	 * partly filled if a read fails midway.
	 */
	public int selectByID(String company_id, String language_id, String room_type_id, RoomTypes roomtypes){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			// The left join keeps the room type even when it has no translation for language_id,
			// and isnull then falls back to the base columns. Example: with no matching
			// translation row, room_type_name equals c.name.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
            		+ " select  "
            		+ " \n     c.*,  "
            		+ " \n     isnull(m.master_name, c.name) as  room_type_name,  "
            		+ " \n     isnull(m.master_description, c.description) as room_type_description  "
            		+ " \n from "+ CommonService.getTableName(company_id, "room_types") +" as c  "
            		+ " \n left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_type_id and m.master_table = 'room_types'  and m.language_id = ?  "
            		+ " \n where c.[room_type_id] = ?  "
            		+ " \n ");
			cs.setString(1, language_id);
			cs.setString(2, room_type_id);
			rs = cs.executeQuery();
			if(rs.next()){
				roomtypes.setRoomTypeId(rs.getInt("room_type_id"));
				// Name and description come from the translated aliases rather than the raw name
				// and description columns, so they follow language_id.
				roomtypes.setRoomTypeName(rs.getString("room_type_name"));
				roomtypes.setCode(rs.getString("code"));
				roomtypes.setDescription(rs.getString("room_type_description"));
				roomtypes.setRoomPrice(rs.getDouble("room_price"));
				roomtypes.setCurrencyCode(rs.getString("currency_code"));
				roomtypes.setRateExtAdult(rs.getDouble("rate_ext_adult"));
				roomtypes.setRateExtChild(rs.getDouble("rate_ext_child"));
				roomtypes.setHasExtrabed(rs.getBoolean("has_extrabed"));
				roomtypes.setExtrabedPrice(rs.getDouble("extrabed_price"));
				roomtypes.setSort(rs.getInt("sort"));
				roomtypes.setMaxAdult(rs.getInt("max_adult"));
				roomtypes.setMaxChild(rs.getInt("max_child"));
				roomtypes.setMaxExtraBed(rs.getInt("max_extra_bed"));
				roomtypes.setBaseAdult(rs.getInt("base_adult"));
				roomtypes.setBaseChild(rs.getInt("base_child"));
				roomtypes.setRoomPriceHour(rs.getDouble("room_price_hour"));
				roomtypes.setParentId(rs.getInt("parent_id"));
				roomtypes.setStatus(rs.getBoolean("status"));
				roomtypes.setColor(rs.getString("color"));
				roomtypes.setInventory(rs.getInt("inventory"));
	            roomtypes.setOwnerHouseKeepingFee(rs.getDouble("owner_housekeeping_fee"));
	            roomtypes.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
	            roomtypes.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
	            
				uid = 1;
			}
		}
		catch(Exception ex){
			logger.error("RoomTypesModelSQL.selectByID : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
		return uid;
	}

	/**
	 * Appends every room type, active or not and in no set order, to the caller's list without
	 * clearing it. Returns 1 even when the table is empty, and -1 on any exception, possibly after
	 * some rows were already added.
	 */
	public int selectAll(String company_id, String language_id, List<RoomTypes> listRoomTypes){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
						+ " select "
						+ "     c.*, "
            		+ " \n     isnull(m.master_name, c.name) as  room_type_name, "
            		+ " \n     isnull(m.master_description, c.description) as room_type_description "
						+ " from "+ CommonService.getTableName(company_id, "room_types") +" as c " 
						+ " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_type_id and m.master_table = 'room_types'  and m.language_id = ? ");
			cs.setString(1, language_id);
			rs = cs.executeQuery();
			while(rs.next()){
				RoomTypes roomtypes = new RoomTypes();
				roomtypes.setRoomTypeId(rs.getInt("room_type_id"));
				roomtypes.setRoomTypeName(rs.getString("room_type_name"));
				roomtypes.setCode(rs.getString("code"));
				roomtypes.setDescription(rs.getString("room_type_description"));
				roomtypes.setRoomPrice(rs.getDouble("room_price"));
				roomtypes.setCurrencyCode(rs.getString("currency_code"));
				roomtypes.setRateExtAdult(rs.getDouble("rate_ext_adult"));
				roomtypes.setRateExtChild(rs.getDouble("rate_ext_child"));
				roomtypes.setHasExtrabed(rs.getBoolean("has_extrabed"));
				roomtypes.setExtrabedPrice(rs.getDouble("extrabed_price"));
				roomtypes.setSort(rs.getInt("sort"));
				roomtypes.setMaxAdult(rs.getInt("max_adult"));
				roomtypes.setMaxChild(rs.getInt("max_child"));
				roomtypes.setMaxExtraBed(rs.getInt("max_extra_bed"));
				roomtypes.setBaseAdult(rs.getInt("base_adult"));
				roomtypes.setBaseChild(rs.getInt("base_child"));
				roomtypes.setRoomPriceHour(rs.getDouble("room_price_hour"));
				roomtypes.setParentId(rs.getInt("parent_id"));
				roomtypes.setStatus(rs.getBoolean("status"));
				roomtypes.setColor(rs.getString("color"));
				roomtypes.setInventory(rs.getInt("inventory"));
	            roomtypes.setOwnerHouseKeepingFee(rs.getDouble("owner_housekeeping_fee"));
	            roomtypes.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
	            roomtypes.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
				listRoomTypes.add(roomtypes);
			}
			uid = 1;
		}
		catch(Exception ex){
			logger.error("RoomTypesModelSQL.selectAll : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
			return uid;
	}
	
	/**
	 * Loads active room types ordered by sort, then all rooms ordered by room type and sort, from
	 * one two-query batch into the caller's lists, with names for language_id. Rooms arrive
	 * grouped by room_type_id, and rooms of inactive types are still included.
	 */
	public int selectAllStayView(String company_id, String language_id, List<RoomTypes> listRoomTypes, List<Rooms> listRooms){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " 
						+ " select "
						+ "     c.room_type_id, "
						+ "     isnull(m.master_name,c.name) as  room_type_name, "
						+ "     c.code, "
						+ "     c.status, "
						+ "     c.color  "
						+ " from "+ CommonService.getTableName(company_id, "room_types") +" as c  "
						+ " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = c.room_type_id and m.master_table = 'room_types'  and m.language_id = ? "
						+ " where status = 1 "
						+ " order by c.sort asc ; "
						+ " select " 
						+ "     r.room_id, "
						+ "     isnull(m.master_name,r.name) as room_name, "
						+ "     r.code, "
						+ "     r.room_type_id, "
						+ "     r.is_lock, "
						+ "     r.room_status_id "
						+ " from  "+ CommonService.getTableName(company_id, "rooms") +" as r "
						+ " left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms'  and m.language_id = ? "
						+ " order by r.room_type_id asc,r.sort ");
			// language_id fills both joins: the first for room type names, the second for room
			// names.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			// execute returns true only when the first result is a result set; NOCOUNT ON keeps
			// row counts from coming first.
			boolean result =  cs.execute();
			if(result){
				rs = cs.getResultSet();
				while(rs.next()){
					RoomTypes roomtypes = new RoomTypes();
					roomtypes.setRoomTypeId(rs.getInt("room_type_id"));
					roomtypes.setRoomTypeName(rs.getString("room_type_name"));
					roomtypes.setCode(rs.getString("code"));
					roomtypes.setStatus(rs.getBoolean("status"));
					roomtypes.setColor(rs.getString("color"));
					listRoomTypes.add(roomtypes);
				}
				// getMoreResults moves to the rooms query and closes the room types result set. rs
				// is then reassigned, so finally closes only the second one.
				result = cs.getMoreResults();
				if(result){
					rs = cs.getResultSet();
					while(rs.next()){
						Rooms rooms = new Rooms();
						rooms.setRoomId(rs.getLong("room_id"));
						rooms.setName(rs.getString("room_name"));
						rooms.setCode(rs.getString("code"));
						rooms.setRoomTypeId(rs.getInt("room_type_id"));
						rooms.setIsLock(rs.getBoolean("is_lock"));
						rooms.setRoomStatusId(rs.getInt("room_status_id"));
						listRooms.add(rooms);
					}
				}
			}
			
			// Set even when the batch yields no result set, so a return of 1 does not mean either
			// list was filled.
			uid = 1;
		}
		catch(Exception ex){
			logger.error("RoomTypesModelSQL.selectAllStayView : " + ex.getMessage(),ex);
		}
		finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
			return uid;
	}
}
