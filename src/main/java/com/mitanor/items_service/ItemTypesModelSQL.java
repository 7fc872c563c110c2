/*
 * Reads and writes item type rows in a per-company SQL Server table, whose names are also stored
 * in a shared multi-language table keyed by master_id with master_table 'item_types'. Each method
 * opens its own connection from SQLConnFactory and runs one parameterised batch. It reads the
 * single result row and closes the result set, statement and connection in finally. Each batch
 * starts with SET NOCOUNT ON, which hides the row counts of earlier statements so that
 * executeQuery reaches the final SELECT. SQL failures are logged and reported through the int
 * result (-1) instead of being thrown. One instance is created lazily under a lock and shared by
 * all callers.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemTypesModelSQL implements ItemTypesModel {

	/**
	 * Created by getInstance. The class keeps no per-request data in fields, so one instance can
	 * serve every call.
	 */
	private static ItemTypesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock(); // Need be explicitly unlocked.
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check stops two callers that both saw null from creating two instances.
	 */
	public static ItemTypesModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemTypesModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return (_instance);
	}
	
	@Override
	public int insert(String company_id, ItemTypes itemtypes) {
		Connection connection 		= null;
		ResultSet rs 				= null;
		PreparedStatement cs 		= null;
		// Built per call because SimpleDateFormat is not thread-safe. The one timestamp string
		// serves as both the created and last modified date.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date 		= dateFormat.format(new Date());
		int uid 					= -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);

			// SCOPE_IDENTITY() returns the identity value this insert generated in this batch's
			// scope, so uid becomes the new item_type_id.
			cs = connection.prepareStatement(	"SET NOCOUNT ON; "+
												" insert into " + CommonService.getTableName(company_id, "item_types") + 
												"([item_type_name]"+
												" ,[created_date]"+
												" ,[last_modified_date]"+
												" ,[created_by]"+
												" ,[last_modified_by]) "+
												" values (?,?,?,?,?); "+
												" SELECT SCOPE_IDENTITY() as result;");

			// Placeholders bind in column order: name, created date, last modified date, created
			// by, last modified by.
			int count=1;
			cs.setString(count++, itemtypes.getItemTypeName());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, itemtypes.getCreatedBy());
			cs.setLong(count++, itemtypes.getLastModifiedBy());
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
				// A positive id means the row was written, so a translation row is then added for
				// it.
				if(uid>0) {
					count=1;
					// The insert statement is closed before cs is reassigned, because the finally
					// block only closes whatever cs holds at the end.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
					// The four parameters of the translation insert are the new id, the table tag
					// 'item_types', the name and an empty string.
					cs.setLong  (count++, uid);
					cs.setString(count++, "item_types");
					cs.setString(count++, itemtypes.getItemTypeName());
					cs.setString(count++, "");
					cs.execute();
				}
			}
		} catch (SQLException ex) {
			logger.error("ItemTypesModelSQL.insert : "+ex.getMessage(), ex);
			// Any SQL error returns -1, including one from the translation insert that comes after
			// the item_types row was already written.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return (uid);
	}

	@Override
	public int updateByID(String company_id, String language_id,  ItemTypes itemtypes) {
		Connection connection 		= null;
		ResultSet rs 				= null;
		PreparedStatement cs 		= null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date 		= dateFormat.format(new Date());
		int uid 					= -1;

		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The update and the translation update run in one batch. The trailing SELECT gives
			// executeQuery a result to read.
			cs = connection.prepareStatement(	"SET NOCOUNT ON ;"+
												" update "+CommonService.getTableName(company_id, "item_types")+
												" set [item_type_name] = ?"+
												" ,[last_modified_date] = ?"+
												" ,[last_modified_by] = ?"+
												" where item_type_id = ? ; "+
												JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)+
												"SELECT CASE WHEN EXISTS(select 1 from "+CommonService.getTableName(company_id, "item_types")+
												" where item_type_id = ?) THEN 1 ELSE -1 END as result;");

			// Parameters 1-4 feed the item_types update. Parameters 5-9 feed the appended
			// translation statement: name, empty string, id, language, table tag.
			int count=1;
			cs.setString(count++, itemtypes.getItemTypeName());
			cs.setString(count++, current_date);
			cs.setLong(count++, itemtypes.getLastModifiedBy());
			cs.setInt(count++, itemtypes.getItemTypeId());
			cs.setString(count++, itemtypes.getItemTypeName());
			cs.setString(count++, "");
			cs.setLong(count++, itemtypes.getItemTypeId());
			cs.setString(count++, language_id);
			cs.setString(count++, "item_types");
			cs.setInt(count++, itemtypes.getItemTypeId());
			rs = cs.executeQuery();
			// Result is 1 when a row has that id, else -1.
			if(rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			// uid stays -1 on error, the same value the batch returns for an id with no row.
			logger.error("ItemTypesModelSQL.updateByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return (uid);
	}

	@Override
	public int deleteByID(String company_id, String item_type_id) {
		Connection connection	 = null;
		ResultSet rs 			 = null;
		PreparedStatement cs 	 = null;
		int uid 	             = -1;
		try {
			connection =  SQLConnFactory.getConnection(company_id);
			// The deletes run only when no row in items uses this item type. Then the translations
			// and the item type row are removed and the batch returns 1; otherwise nothing is
			// deleted and it returns -2. An id with no row still returns 1, because the deletes
			// simply match nothing.
			cs = connection.prepareStatement("SET NOCOUNT ON; "+
											" if(not exists(select item_id from "+CommonService.getTableName(company_id, "items")+" where [item_type_id] = ? ))  begin "+
											" delete "+CommonService.getTableName(company_id, "master_multi_language")+" where [master_id] = ? and master_table = 'item_types' ; "+
			                                " delete "+ CommonService.getTableName(company_id, "item_types") + " where [item_type_id] = ? ; "+
			                                " SELECT 1 as result ; "+
											" end else select -2 as result; ");

			// All three placeholders take the same id as a string: one for the items check and one
			// for each delete.
			cs.setString(1, item_type_id); 
			cs.setString(2, item_type_id);
			cs.setString(3, item_type_id);
			rs = cs.executeQuery();
			
			// uid ends as 1 (deleted), -2 (still used by items) or -1 (query failed).
			if(rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemTypesModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return (uid);
	}

	@Override
	public int selectByID(String company_id, String language_id, String item_type_id, ItemTypes itemtypes) {
		Connection connection 		= null;
		ResultSet rs 				= null;
		PreparedStatement cs 		= null;
		int uid 					= -1;
		try {
			connection =  SQLConnFactory.getConnection(company_id);
			// The left join picks the translation for the requested language. isnull falls back to
			// the base item_type_name when no translation row matches.
			cs = connection.prepareStatement(	"SET NOCOUNT ON; "+
			                                    "select c.*,isnull(m.master_name,c.item_type_name) as master_name from "+
												CommonService.getTableName(company_id, "item_types")+" as c "+
												"left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m "+
												"on m.master_id = c.item_type_id and m.master_table = 'item_types' and m.language_id = ? "+
			                                    "where c.[item_type_id] = ? ");

			// The language binds first because its placeholder sits in the ON clause, before the
			// WHERE.
			cs.setString(1, language_id);
			cs.setString(2, item_type_id);
			rs = cs.executeQuery();
			// itemtypes is filled only if the id exists. A missing id returns -1 with the
			// object left as passed in.
			if (rs.next()) {
				itemtypes.setItemTypeId(rs.getInt("item_type_id"));
				itemtypes.setItemTypeName(rs.getString("master_name"));
				itemtypes.setCreatedDate(rs.getString("created_date"));
				itemtypes.setLastModifiedDate(rs.getString("last_modified_date"));
				itemtypes.setCreatedBy(rs.getLong("created_by"));
				itemtypes.setLastModifiedBy(rs.getLong("last_modified_by"));
				uid = 1;
			}
		} catch (Exception ex) {
			// This catch takes any Exception, so a failure partway through reading the columns
			// returns -1 with itemtypes already partly filled.
			logger.error("ItemTypesModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return (uid);
	}

	@Override
	public int selectAll(String company_id, String language_id, ItemTypes obj, List<ItemTypes> listItemTypes) {
		Connection connection 	=null;
		ResultSet rs 			=null;
		PreparedStatement cs 	=null;		
		int uid 				=-1;
		try {
			String condition			= "";
			// Each entry becomes one placeholder, bound in order after the language id.
			ArrayList parameter 		= new ArrayList();

			// Only a non-empty name adds a filter: for the name "box" the clause is master_name
			// like ? bound to "%box%". It tests m.master_name, so rows with no translation in that
			// language drop out when a filter is given. A null obj or a null or empty name lists
			// every row.
			if(obj!=null && obj.getItemTypeName()!=null && !obj.getItemTypeName().equals("")){
				condition+=" m.master_name like ? ";
				parameter.add("%"+obj.getItemTypeName()+"%");
			}
			connection =  SQLConnFactory.getConnection(company_id);
					// Ordering is by the translated name; rows with no translation have a null
					// key, which SQL Server places first in ascending order.
					cs = connection.prepareStatement("SET NOCOUNT ON; "+
					                                 "select c.*,isnull(m.master_name,c.item_type_name) as master_name from "+
													 CommonService.getTableName(company_id, "item_types")+" as c "+
													 "left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m "+
													 "on m.master_id = c.item_type_id and m.master_table = 'item_types' "+
													 "and m.language_id = ? "+
													 (parameter.size() > 0 ? "where "+condition : " ")+
													 "order by m.master_name; ");
					
			int count = 1; 
			// The language goes first, matching its placeholder in the join, and the filter values
			// follow.
			cs.setString(count++, language_id);
			if (parameter.size() > 0) {
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++, parameter.get(i).toString());
				}
			}
					rs = cs.executeQuery();
					while (rs.next()) {
						ItemTypes itemtypes = new ItemTypes();
						itemtypes.setItemTypeId(rs.getInt("item_type_id"));
						itemtypes.setItemTypeName(rs.getString("master_name"));
						itemtypes.setCreatedDate(rs.getString("created_date"));
						itemtypes.setLastModifiedDate(rs.getString("last_modified_date"));
						itemtypes.setCreatedBy(rs.getLong("created_by"));
						itemtypes.setLastModifiedBy(rs.getLong("last_modified_by"));
						listItemTypes.add(itemtypes);
					}
					// Set even when no row matched, so 1 with nothing added means no matches. Rows
					// are appended to the caller's list, which is not cleared first.
					uid = 1;		
		} catch (Exception ex) {
			logger.error("ItemTypesModelSQL.selectAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return (uid);
	}
}
