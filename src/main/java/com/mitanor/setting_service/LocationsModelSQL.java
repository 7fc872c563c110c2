/*
 * Reads and writes location records through SQL Server statements, using a connection that
 * SQLConnFactory opens per call for the given company and table and procedure names that
 * CommonService resolves per company. Each data method opens its own connection, statement and
 * result set and closes them in finally. It logs SQL errors instead of throwing them and reports
 * the outcome as an int: -1 for an error or no row, -2 when rooms block an insert or delete, and
 * otherwise 1 or the new id. Names are localized by left-joining the multi-language table on the
 * caller's language and falling back to the base name. insert and updateByID also run translation
 * statements taken from JsonParserUtil, and deleteByID removes the location's translation rows;
 * the two dashboard readers call stored procedures and fill caller-supplied lists from two result
 * sets.
 */
package com.mitanor.setting_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.setting_service.view.LocationsRoomBookings;
import com.mitanor.setting_service.view.StayView;
import com.mitanor.setting_service.view.StayViewEvent;
import com.mitanor.setting_service.view.StayViewTags;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LocationsModelSQL implements LocationsModel{

	//Singleton Pattern
    private static LocationsModelSQL _instance = null;
    /**
     * Guards the first construction of _instance so concurrent first callers wait on each other.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Checks for an instance without locking, then rechecks while holding createLock_, so two
     * threads that both saw null do not each construct one; the lock is released in finally even
     * if construction throws.
     */
    public static LocationsModelSQL getInstance() throws IOException {
    	if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new LocationsModelSQL();
                }
            } finally {
            	createLock_.unlock();
            }
        }
        return _instance;
    }


	/**
	*	Insert (refused with -2 when the parent location already has rooms)
	*	@param company_id
	*	@param locations
	*	@return
	*/
	public int insert(String company_id, Locations locations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 if the query throws or returns no row; otherwise it takes the script's single
		// result value.
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The script inserts only when no room references the parent location, then returns
			// SCOPE_IDENTITY(), the id generated in this scope; otherwise it returns -2 and
			// inserts nothing. SET NOCOUNT ON keeps row-count messages from coming back ahead of
			// the selected value.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" if(not exists(select room_id from "+CommonService.getTableName(company_id,"rooms")+" where location_id = ? )) \n " +
											" begin \n "+
											" insert into "+CommonService.getTableName(company_id,"locations")+"( \n " +
											" [code] \n "+
											" ,[name] \n "+
											" ,[parent_id] \n "+
											" ,[sort] \n "+
											" ,[types] \n "+
											" ,[is_active] \n "+
											" ,[image_path] \n "+
											" ) \n "+ 
											"  values (?,?,?,?,?,?,?); \n "+
											" SELECT SCOPE_IDENTITY() as result; \n " +
											" end \n"+
											" else \n "+
											" begin \n "+
											" "+"select -2 as result ; \n "+								
											" end \n ");
			// Placeholders are filled in text order, and the parent id fills both the room check
			// (1) and the parent_id column (4). For example, parent 5 with any room whose
			// location_id is 5 makes the script return -2.
			int count = 1;
			cs.setInt(count++,  locations.getParentId()); //1
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getCode())); //2
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getName())); //3
			cs.setInt(count++,  locations.getParentId()); //4
			cs.setInt(count++,  locations.getSort()); //5
			cs.setInt(count++,  locations.getTypes()); //6
			cs.setBoolean(count++,  locations.getIsActive()); //7
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getImagePath())); //8

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
				// Only a positive id, meaning a real insert, leads to the translation row; -2 or
				// an unreadable value skips it.
				if(uid > 0)
				{
					//Gọi hàm insert contentt cho các ngôn ngữ
					count = 1;
					// The first result set and statement are closed before cs is reassigned,
					// because the finally block only closes whatever rs and cs hold last.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// The translation insert gets the new id, the table name "locations", the
					// location name and four empty strings, in that order.
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
					cs.setLong(count++, uid); //1
					cs.setString(count++, "locations"); //2
					cs.setString(count++, UtilityConvert.ConvertString(locations.getName())); //3
					cs.setString(count++, ""); //4
					cs.setString(count++, ""); //5
					cs.setString(count++, ""); //6
					cs.setString(count++, ""); //7
					// If this execution throws, the catch logs it but uid already holds the new
					// id, so the caller gets that id back while the location row is already
					// written.
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			logger.error("LocationsModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// The new id, -2 when the parent has rooms, or -1 on an error or empty result.
		return uid;
	}
	
	/**
	*	Update
	*	@param company_id
	*	@param language_id
	*	@param locations
	*	@return
	*/
	public int updateByID(String company_id,String language_id, Locations locations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// One batch updates the location row, runs the translation update text from
			// JsonParserUtil, then selects 1. The result is 1 whenever the batch runs without
			// error, even when no row has that location_id. The code column is not in the set
			// list, so it keeps its inserted value.
			cs = connection.prepareStatement("SET NOCOUNT ON ; \n " +
											" update "+CommonService.getTableName(company_id,"locations")+" \n "+
											" set \n "+
											" [name] = ? \n "+
											" ,[parent_id] = ? \n "+
											" ,[sort] = ? \n "+
											" ,[types] =? \n "+
											" ,[is_active] = ? \n "+
											" ,[image_path] = ? \n "+
											" where location_id = ?; \n " +
											""+JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)+
											"SELECT 1 as result; \n ");
			int count = 1;
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getName())); //1
			cs.setInt(count++,  locations.getParentId()); //2
			cs.setInt(count++,  locations.getSort()); //3
			cs.setInt(count++,  locations.getTypes()); //4
			cs.setBoolean(count++,  locations.getIsActive()); //5
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getImagePath())); //6
			// Positions 1 to 7 belong to the location update, ending with the id used in the where
			// clause.
			cs.setInt(count++,  locations.getLocationId()); //7

			//pms_master_multi_language
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getName())); //8
			cs.setString(count++,  ""); //9
			cs.setString(count++,  ""); //10
			cs.setString(count++,  ""); //11
			cs.setString(count++,  ""); //12
			cs.setLong(count++,  locations.getLocationId()); //13 locations_id
			cs.setString(count++,  language_id); //14
			cs.setString(count++,  "locations"); //15

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LocationsModelSQL.updateByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	*	Update
	*	@param company_id
	*	@param language_id
	*	@param locations
	*	@return
	*/
	public int updateImagePathByID(String company_id,String language_id, Locations locations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Changes image_path only. As in updateByID, the trailing select yields 1 even when no
			// row has that id.
			cs = connection.prepareStatement("SET NOCOUNT ON ; \n " +
											" update "+CommonService.getTableName(company_id,"locations")+" \n "+
											" set \n "+
											" [image_path] = ? \n "+
											" where location_id = ?; \n " +
											"SELECT 1 as result; \n ");
			int count = 1;
			cs.setString(count++,  UtilityConvert.ConvertString(locations.getImagePath())); //1
			cs.setInt(count++,  locations.getLocationId()); //2

			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LocationsModelSQL.updateImagePathByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	*	Delete (refused with -2 when the location still has rooms)
	*	@param company_id
	*	@param location_id
	*	@return
	*/
	public int deleteByID(String company_id, String location_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// When rooms still reference the location, the script returns -2 and deletes nothing.
			// Otherwise it removes the location's translation rows first and then the location
			// row, and returns 1.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" if(not exists(select room_id from "+CommonService.getTableName(company_id,"rooms")+" where location_id = ? )) \n " +
											" begin \n "+
											"     delete "+CommonService.getTableName(company_id,"pms_master_multi_language")+" where [master_id] = ? and master_table = 'locations' ; \n "+
											"     delete "+CommonService.getTableName(company_id,"locations")+" where [location_id] = ? ; \n "+
											"     SELECT 1 as result; \n " +
											" end \n"+
											" else select -2 as result; \n ");
			// The same id string fills all three placeholders: the room check, the translation
			// delete and the location delete.
			cs.setString(1,  location_id);
			cs.setString(2,  location_id);
			cs.setString(3,  location_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("LocationsModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	*	SelectById 
	*	@param company_id
	*	@param language_id
	*	@param location_id
	*	@param locations
	*	@return 1 if found, otherwise -1
	*/
	public int selectByID(String company_id, String language_id, String location_id, Locations locations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Left-joins the translation for the requested language, so name falls back to the
			// base name when none exists and a null image_path becomes an empty string.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" select \n "+
											" 	c.location_id, \n "+
											" 	c.code, \n "+
											" 	isnull(m.master_name,c.name) as name, \n "+
											" 	c.parent_id, \n "+
											" 	c.sort, \n "+
											" 	c.types, \n "+
											" 	c.is_active, \n "+
											" 	isnull(c.image_path,'') as image_path, \n "+
											" 	c.master_data_id \n "+
											" from "+CommonService.getTableName(company_id,"locations")+" as c \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.location_id and m.master_table = 'locations' and m.language_id = ? \n "+
											" where c.[location_id] = ? \n ");
			cs.setString(1, language_id);
			cs.setString(2, location_id);
			rs = cs.executeQuery();
			// Only the first row is read, and the caller's object is filled in place. Because any
			// exception is caught, a failure after some setters leaves it partly filled while -1
			// is returned. getInt returns 0 for SQL NULL, so a null parent_id or sort reads as 0.
			if (rs.next()) {
				locations.setLocationId(rs.getInt("location_id"));
				locations.setCode(rs.getString("code"));
				locations.setName(rs.getString("name"));
				locations.setParentId(rs.getInt("parent_id"));
				locations.setSort(rs.getInt("sort"));
				locations.setTypes(rs.getInt("types"));
				locations.setIsActive(rs.getBoolean("is_active"));
				locations.setImagePath(rs.getString("image_path"));
				locations.setMasterDataId(rs.getString("master_data_id"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}


	/**
	*	SelectByMasterDataId 
	*	@param company_id
	*	@param language_id
	*	@param master_data_id
	*	@param locations
	*	@return 1 if found, otherwise -1
	*/
	public int selectByMasterDataId(String company_id, String language_id, String master_data_id, Locations locations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Same columns and language fallback as selectByID, but matched on master_data_id. top
			// 1 has no order by, so when several locations share the value, the query does not fix
			// which one comes back.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" select top 1 \n "+
											" 	c.location_id, \n "+
											" 	c.code, \n "+
											" 	isnull(m.master_name,c.name) as name, \n "+
											" 	c.parent_id, \n "+
											" 	c.sort, \n "+
											" 	c.types, \n "+
											" 	c.is_active, \n "+
											" 	isnull(c.image_path,'') as image_path, \n "+
											" 	c.master_data_id \n "+
											" from "+CommonService.getTableName(company_id,"locations")+" as c \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = c.location_id and m.master_table = 'locations' and m.language_id = ? \n "+
											" where c.[master_data_id] = ? \n ");
			cs.setString(1, language_id);
			cs.setString(2, master_data_id);
			rs = cs.executeQuery();
			// The caller's object is filled only on a match; with no row it is left untouched and
			// -1 is returned.
			if (rs.next()) {
				locations.setLocationId(rs.getInt("location_id"));
				locations.setCode(rs.getString("code"));
				locations.setName(rs.getString("name"));
				locations.setParentId(rs.getInt("parent_id"));
				locations.setSort(rs.getInt("sort"));
				locations.setTypes(rs.getInt("types"));
				locations.setIsActive(rs.getBoolean("is_active"));
				locations.setImagePath(rs.getString("image_path"));
				locations.setMasterDataId(rs.getString("master_data_id"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectByMasterDataId : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	*	SelectAll 
	*	@param company_id
	*	@param language_id
	*	@param listLocations
	*	@return 1 on success, otherwise -1
	*/
	public int selectAll(String company_id,String language_id,  List<Locations> listLocations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Joins each location to its parent p and to the translations of both, so name and
			// parent_name each fall back to base names. A location whose parent_id matches no
			// location gets a null parent_name.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" select \n "+
											" 	l.location_id, \n "+
											" 	l.code, \n "+
											" 	isnull(m.master_name,l.name) as name, \n "+
											"  	l.parent_id, \n "+
											"  	isnull(m1.master_name,p.name) as parent_name, \n "+
											"  	l.sort, \n "+
											"  	l.types, \n "+
											"  	l.is_active, \n "+
											"  	isnull(l.image_path,'') as image_path \n "+
											" from "+CommonService.getTableName(company_id,"locations")+" as l \n "+
											" left join "+CommonService.getTableName(company_id,"locations")+" as p on l.parent_id = p.location_id \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = l.location_id and m.master_table = 'locations' and m.language_id = ? \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m1 on m1.master_id = p.location_id and m1.master_table = 'locations' and m1.language_id = ? \n "+
											" order by l.sort \n ");
			// The language id is bound twice, once for each translation join: m for the location
			// and m1 for its parent.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			// Rows are appended in sort order to the caller's list, which is not cleared first, so
			// earlier entries stay ahead of them.
			while (rs.next()) {
				Locations locations = new Locations();
				locations.setLocationId(rs.getInt("location_id"));
				locations.setCode(rs.getString("code"));
				locations.setName(rs.getString("name"));
				locations.setParentId(rs.getInt("parent_id"));
				locations.setParentName(rs.getString("parent_name"));
				locations.setSort(rs.getInt("sort"));
				locations.setTypes(rs.getInt("types"));
				locations.setIsActive(rs.getBoolean("is_active"));
				locations.setImagePath(rs.getString("image_path"));
				listLocations.add(locations);
			}  
			// 1 means the query ran, including when it returned no rows. An exception part-way
			// leaves the rows read so far in the list and returns -1.
			uid = 1;
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/*
	*	SelectAll whose parent is a top-level location
	*	@param company_id
	*	@param language_id
	*	@param listLocations
	*/
	public int selectAllProject(String company_id,String language_id,  List<Locations> listLocations) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Same query as selectAll plus where p.parent_id = 0, which keeps only locations whose
			// parent is itself top-level. Filtering on p drops rows with no parent, so top-level
			// locations themselves are left out. For a chain A (parent 0), B (parent A), C (parent
			// B), only B is returned.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
											" select \n "+
											" 	l.location_id, \n "+
											" 	l.code, \n "+
											" 	isnull(m.master_name,l.name) as name,\n "+
											" 	l.parent_id,\n "+
											" 	isnull(m1.master_name,p.name) as parent_name, \n "+
											" 	l.sort,  \n "+
											" 	l.types,  \n "+
											" 	l.is_active, \n "+
											" 	isnull(l.image_path,'') as image_path \n "+
											" from "+CommonService.getTableName(company_id,"locations")+" as l \n "+
											" left join "+CommonService.getTableName(company_id,"locations")+" as p on l.parent_id = p.location_id \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m on m.master_id = l.location_id and m.master_table = 'locations' and m.language_id = ? \n "+
											" left join "+CommonService.getTableName(company_id,"pms_master_multi_language")+" as m1 on m1.master_id = p.location_id and m1.master_table = 'locations' and m1.language_id = ? \n "+
											" where p.parent_id = 0 \n "+
											" order by l.sort \n ");
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			while (rs.next()) {
				Locations locations = new Locations();
				locations.setLocationId(rs.getInt("location_id"));
				locations.setCode(rs.getString("code"));
				locations.setName(rs.getString("name"));
				locations.setParentId(rs.getInt("parent_id"));
				locations.setParentName(rs.getString("parent_name"));
				locations.setSort(rs.getInt("sort"));
				locations.setTypes(rs.getInt("types"));
				locations.setIsActive(rs.getBoolean("is_active"));
				locations.setImagePath(rs.getString("image_path"));
				listLocations.add(locations);
			}  
			uid = 1;
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectAllProject : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/*
	*	SelectAll
	*	@param company_id
	*	@param language_id
	*	@param list
	*	@param rooms_list
	*/
	public int selectAllLocationAndApartment(String company_id,String language_id,  List<Locations> list, List<LocationsRoomBookings> rooms_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
		    
		    // Today's date in the JVM default time zone, as yyyy-MM-dd, is sent to the procedure.
		    // The formatter is local because SimpleDateFormat instances must not be shared across
		    // threads without synchronization.
		    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  		    String current_date = dateFormat.format(new Date());

			connection = SQLConnFactory.getConnection(company_id);

			// The "?,?" list handed to getStoreName matches the two values bound next: the date,
			// then the language id.
			cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_get_value_dashboard" , "?,?"));
			cs.setString(1,  current_date); //1
			cs.setString(2,  language_id); //2
			
			// execute returns true only when the first result is a result set; when it is false,
			// neither list is filled and -1 is returned.
			boolean kq = cs.execute();
			if(kq)
			{
				// Each row of the first result set becomes a Locations with parent_name null; only
				// id, code, name, parent id and sort are read.
				rs = cs.executeQuery();
				while (rs.next()){
					Locations locations = new Locations();
					locations.setLocationId(rs.getInt("location_id"));
					locations.setCode(rs.getString("code"));
					locations.setName(rs.getString("name"));
					locations.setParentId(rs.getInt("parent_id"));
					locations.setParentName(null);
					locations.setSort(rs.getInt("sort"));
					list.add(locations);
				}  

				// getMoreResults closes the current result set and reports whether the next result
				// is a result set. Each row there becomes a LocationsRoomBookings carrying booking
				// and housekeeping fields as strings.
				kq = cs.getMoreResults();
				if(kq)
				{
					rs = cs.getResultSet();
					while (rs.next()) {
						LocationsRoomBookings rooms = new LocationsRoomBookings();
						rooms.setRoomId(rs.getLong("room_id"));
						rooms.setParentId(rs.getInt("parent_id"));
						rooms.setRoomName(rs.getString("room_name"));
						rooms.setCurrentDate(rs.getString("current_date"));
						rooms.setBookingId(rs.getString("booking_id"));
						rooms.setArrivalDate(rs.getString("arrival_date"));
						rooms.setDepartureDate(rs.getString("departure_date"));
						rooms.setBookingStatus(rs.getString("booking_status"));

						// thông tin phiếu book
						rooms.setBookingGroupId(rs.getString("group_booking_id"));

						// thong tin nha thuoc phong
						rooms.setHouseKeepingId(rs.getString("house_keeping_id"));
						rooms.setHouseKeepingDate(rs.getString("house_keeping_date"));
						rooms.setHouseKeepingNote(rs.getString("house_keeping_note"));
						rooms.setHouseKeepingStatus(rs.getString("house_keeping_status"));

						rooms_list.add(rooms);
					}
				}
				// 1 depends only on the first result being a result set, whether or not room rows
				// followed.
				uid = 1;
			}
						
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectAllLocationAndApartment : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/*
	*	SelectAll
	*	@param company_id
	*	@param language_id
	*	@param month
	*	@param years
	*	@param list
	*	@param list_event
	*/

	public int selectAllLocationStayView(String company_id,String language_id, String month, String years, // string month, string year
		List<StayView> list, List<StayViewEvent> list_event) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// month and years go to the procedure as strings exactly as received, followed by the
			// language id, matching the "?,?,?" list.
			cs = connection.prepareStatement(CommonService.getStoreName(company_id, "sp_bookings_get_value_stay_view" , "?,?,?"));
			cs.setString(1,  month); //1
			cs.setString(2,  years); //2
			cs.setString(3,  language_id); //3
			
			boolean kq = cs.execute();
			if(kq)
			{
				// The first result set yields one StayView per location, with location_id stored
				// as a long id.
				rs = cs.executeQuery();
				while (rs.next()){
					StayView locations = new StayView();
					locations.setId(rs.getLong("location_id"));
					locations.setCode(rs.getString("code"));
					locations.setName(rs.getString("name"));
					locations.setParentId(rs.getInt("parent_id"));
					locations.setSort(rs.getInt("sort"));
					list.add(locations);
				}  

				kq = cs.getMoreResults();
				if(kq)
				{
					// Each row of the second result set becomes a StayViewEvent: booking id,
					// customer name as text, arrival and departure as start and end, room id as
					// resource, and booking_status copied into a StayViewTags.
					rs = cs.getResultSet();
					while (rs.next()) {
						StayViewEvent event = new StayViewEvent();
						StayViewTags tags = new StayViewTags();

						event.setId(rs.getLong("booking_id"));
						event.setText(rs.getString("customer_name"));
						event.setStart(rs.getString("arrival_date"));
						event.setEnd(rs.getString("departure_date"));
						event.setResource(rs.getLong("room_id"));
						tags.booking_status = rs.getInt("booking_status");

						event.setStayViewTags(tags);

						list_event.add(event);
					}
				}

				// As in selectAllLocationAndApartment, 1 depends only on the first result being a
				// result set.
				uid = 1;
			}
						
		} catch (Exception ex) {
			logger.error("LocationsModelSQL.selectAllLocationStayView : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
