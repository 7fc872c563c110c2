/*
 * Stores item materials in a per-company SQL Server table and keeps each material's display name
 * in a shared multi-language table, matched on master_id and master_table 'item_materials'. One
 * lazily created instance serves all callers. Each method opens its own connection for the
 * company, runs a single statement or batch, reads one int from the first result row, and closes
 * the result set, statement and connection in finally. The returned int is a status code: positive
 * on success, -1 on error or not found, and -2 from delete when items still use the material.
 * Reads take the name from the translation table, so a material is found only when it has a row in
 * the requested language.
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

public class ItemMaterialsModelSQL implements ItemMaterialsModel {
	private static ItemMaterialsModelSQL _instance 			= null;
	private static final Lock createLock_ 					= new ReentrantLock();
    protected final Logger logger 							= Logger.getLogger(getClass());
	
	/**
	 * Builds the instance on first use. A second null check inside the lock keeps two threads that
	 * both saw null from creating two instances.
	 */
	public static ItemMaterialsModelSQL getInstance () throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemMaterialsModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Inserts the material, reads back its new identity, then adds a translation row under that
	 * id. It returns the id, or -1 when no id came back or a SQL error occurred.
	 */
	@Override
	public int insert(String company_id,ItemMaterials itemmaterials) {
		Connection connection 									= null;
		ResultSet rs 											= null;
		PreparedStatement cs 									= null;
		// The current time is formatted once as text and written to both the created and last
		// modified columns, so a new row starts with equal timestamps.
		SimpleDateFormat dateFormat 							= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date 									= dateFormat.format(new Date());
		int uid 												= -1;
		try {
			connection 											= SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert from reporting a row count ahead of the SELECT, so
			// executeQuery gets the SCOPE_IDENTITY row as its first result set.
			cs 													= connection.prepareStatement(
					"SET NOCOUNT ON; "+
					" insert into "+CommonService.getTableName(company_id, "item_materials")+
					"([item_material_name] "+
					",[created_date] "+
					",[last_modified_date] "+
					",[created_by] "+
					",[last_modified_by])  values (?,?,?,?,?); "+
					" SELECT SCOPE_IDENTITY() as result;");
			// Placeholders are bound in column order: name, created date, modified date, created
			// by, modified by.
			int count 											= 1;
			cs.setString(count++, itemmaterials.getItemMaterialName());
			cs.setString(count++, current_date);
			cs.setString(count++, current_date);
			cs.setLong(count++, itemmaterials.getCreatedBy());
			cs.setLong(count++, itemmaterials.getLastModifiedBy());
			rs 													= cs.executeQuery();
			if (rs.next())
            {
			 uid 												= rs.getInt(1);
             // The translation row is written only for a positive id, so a failed identity read
             // leaves just the material row and returns the value read.
             if(uid>0)
             {
            	 count 											= 1;
            	 // The first statement is closed before the variable is reused, because finally
            	 // closes only whichever statement the variable holds last.
            	 SQLConnFactory.safeClose(cs);
            	 // The translation fragment takes four values in order: the new id, the table
            	 // name, the material name and an empty string.
            	 cs 											= connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
            	 cs.setLong(count++,uid);
            	 cs.setString(count++, "item_materials");
            	 cs.setString(count++, itemmaterials.getItemMaterialName());
            	 cs.setString(count++, "");
				 cs.execute();
             }
            }
		} catch (SQLException ex) { 
			// If the translation insert fails after the row was created, -1 is returned.
			logger.error("ItemMaterialsModelSQL.insert : " + ex.getMessage(), ex);
			return -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Updates the name and modification fields, refreshes the translation for the given language,
	 * and reports whether the id exists. The whole batch goes in one prepared statement with ten
	 * placeholders.
	 */
	@Override	
	public int updateByID(String company_id,String language_id,ItemMaterials itemmaterials) {
		Connection connection 									= null;
		ResultSet rs 											= null;
		PreparedStatement cs 									= null;
		SimpleDateFormat dateFormat 							= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String current_date 									= dateFormat.format(new Date());
		int uid 												= -1;
		try {
			connection 											= SQLConnFactory.getConnection(company_id);
			// The batch runs the update, then the translation fragment, then the existence check,
			// so the SELECT result is read only after both writes have run.
			cs 													= connection.prepareStatement(
					"SET NOCOUNT ON ;"+
					" update "+CommonService.getTableName(company_id, "item_materials")+
					" set [item_material_name] = ? ,[last_modified_date] = ? ,[last_modified_by] = ?"+
					" where item_material_id = ? ; "+
					JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)+
					"SELECT CASE WHEN EXISTS(select 1 from "+CommonService.getTableName(company_id, "item_materials")+
					" where item_material_id = ?) THEN 1 ELSE -1 END as result;");
			int count 											= 1;
			cs.setString(count++, itemmaterials.getItemMaterialName());
			cs.setString(count++, current_date);
			cs.setLong(count++, itemmaterials.getLastModifiedBy());
			cs.setInt(count++, itemmaterials.getItemMaterialId());
			// Parameters 5 to 9 fill the placeholders of the getPOSMasterSqlTranslateUpdate
			// fragment. They must stay in that order: name, empty string, id, language, table
			// name.
			cs.setString(count++, itemmaterials.getItemMaterialName());
			cs.setString(count++, "");
			cs.setLong(count++, itemmaterials.getItemMaterialId());
			cs.setString(count++, language_id);
			cs.setString(count++, "item_materials");
			// The tenth placeholder belongs to the closing existence SELECT, so the id is bound
			// again after the fragment's five values.
			cs.setInt(count++, itemmaterials.getItemMaterialId());
			rs 													= cs.executeQuery();
			// The 1 comes from the trailing SELECT when the id exists, which is reached only if the
			// update statements did not raise; a missing id gives -1.
			if (rs.next())
			{
			  uid 												= rs.getInt(1);
			}
		} catch (SQLException ex) { 
			logger.error("ItemMaterialsModelSQL.updateByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Deletes a material only when no item refers to it. The result is 1 after deleting, -2 when
	 * an item uses it (for example, one item with material_id 7 blocks deleting 7 and nothing is
	 * removed), and -1 on SQL error. An id with no row still yields 1, because both deletes simply
	 * affect nothing.
	 */
	@Override	
	public int deleteByID(String company_id, String item_material_id) {
		Connection connection 									= null;
		ResultSet rs 											= null;
		PreparedStatement cs 									= null;
		int uid 												= -1;
		try {
			connection 											= SQLConnFactory.getConnection(company_id);
			// Translation rows are deleted before the material row itself, inside the same guarded
			// block.
			cs 													= connection.prepareStatement(
					"SET NOCOUNT ON; "
				+	" if(not exists(select item_id from "+CommonService.getTableName(company_id, "items")+" where [material_id] = ? )) "+
					" begin "+
					" delete "+CommonService.getTableName(company_id, "master_multi_language")+" where [master_id] = ? and master_table = 'item_materials' ; "+
					" delete "+CommonService.getTableName(company_id, "item_materials")+" where [item_material_id] = ? ; "
				+	" SELECT 1 as result; "
				+	" end else select -2 as result; ");
			// The same id string fills all three placeholders: the usage check, the translation
			// delete and the material delete.
			cs.setString(1, item_material_id);
			cs.setString(2, item_material_id);
			cs.setString(3, item_material_id);
			rs 													= cs.executeQuery();
			if (rs.next())
            {
			  uid 												= rs.getInt(1);
            }
		} catch (SQLException ex) { 
			logger.error("ItemMaterialsModelSQL.deleteByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Fills the caller's object from the first matching row. It returns 1 when a row was read and
	 * -1 when none matched or any exception occurred. On a miss the object keeps whatever values
	 * it had.
	 */
	@Override		
	public int selectByID(String company_id, String language_id,String item_material_id,ItemMaterials itemmaterials) {
		Connection connection 									= null;
		ResultSet rs 											= null;
		PreparedStatement cs 									= null;
		int uid 												= -1;
		try {
			connection 											= SQLConnFactory.getConnection(company_id);
			// The language condition sits in WHERE, not in the join, so a material with no
			// translation in that language gives no row.
			cs 													= connection.prepareStatement(
					"SET NOCOUNT ON;"+
					" select c.*,m.master_name from "+CommonService.getTableName(company_id, "item_materials")+" as c "+
					"left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m "+
					"on m.master_id = c.item_material_id "+
					"and m.master_table = 'item_materials' "+
					"where [item_material_id] = ? and m.language_id = ? ");
			cs.setString(1, item_material_id);
			cs.setString(2, language_id);
			rs 													= cs.executeQuery();
			if (rs.next())
			{
				 itemmaterials.setItemMaterialId(rs.getInt("item_material_id"));
				 // The name comes from the translation's master_name, not from the material
				 // table's own name column.
				 itemmaterials.setItemMaterialName(rs.getString("master_name"));
				 itemmaterials.setCreatedDate(rs.getString("created_date"));
				 itemmaterials.setLastModifiedDate(rs.getString("last_modified_date"));
				 itemmaterials.setCreatedBy(rs.getLong("created_by"));
				 itemmaterials.setLastModifiedBy(rs.getLong("last_modified_by"));
			}
			else
			{
				return uid;
			}
		} catch (Exception ex) { 
			logger.error("ItemMaterialsModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached only when a row was read, because the not-found and error paths return -1 from
		// inside the try block.
		uid = 1;
		return uid;
	}
	
	/**
	 * Appends every material that has a translation in the language, ordered by translated name
	 * and optionally filtered by name. It returns 1 on success, even when nothing matched, and -1
	 * on any exception.
	 */
	@Override		
	public int selectAll(String company_id, String language_id,ItemMaterials obj, List<ItemMaterials> listItemMaterials) {
		Connection connection 									= null;
		ResultSet rs 											= null;
		PreparedStatement cs 									= null;
		int uid 												= -1;
		try {
			String condition 									= " ";
			ArrayList parameter 								= new ArrayList();
			
			// The name filter is added only for a non-null, non-empty name on a non-null obj;
			// otherwise every translated material is listed.
			if(obj!=null && obj.getItemMaterialName()!=null && !obj.getItemMaterialName().equals("")) {
				condition 										= condition+ " and m.master_name like ? ";
				// The name is wrapped in wildcards, so "oak" matches any translated name
				// containing oak.
				parameter.add("%"+obj.getItemMaterialName()+"%");
			}
			
			connection 											= SQLConnFactory.getConnection(company_id);
			cs 													= connection.prepareStatement(
						"SET NOCOUNT ON;"+
						" select c.*,m.master_name from "+CommonService.getTableName(company_id, "item_materials")+" as c "+
						"left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m "+
						"on m.master_id = c.item_material_id "+
						"and m.master_table = 'item_materials' "+
						"where m.language_id = ? "+
						condition+
						"order by m.master_name ");
			int count 											= 1;
			cs.setString(count++,language_id);	
			// Filter values are bound after the language, in the same order their conditions were
			// appended to the SQL.
			for(int i=0;i<parameter.size();i++)
			 	cs.setString(count++, parameter.get(i).toString());
			 
			rs 													= cs.executeQuery();
            // Rows go into the caller's list as they are read, so an exception part way through
            // leaves the rows read so far in the list while -1 is returned.
            while (rs.next())
            {
            	ItemMaterials itemmaterials 					= new ItemMaterials();
   				 itemmaterials.setItemMaterialId(rs.getInt("item_material_id"));
   				 itemmaterials.setItemMaterialName(rs.getString("master_name"));
   				 itemmaterials.setCreatedDate(rs.getString("created_date"));
   				 itemmaterials.setLastModifiedDate(rs.getString("last_modified_date"));
   				 itemmaterials.setCreatedBy(rs.getLong("created_by"));
   				 itemmaterials.setLastModifiedBy(rs.getLong("last_modified_by"));
				 listItemMaterials.add(itemmaterials);
            }
            
			
		} catch (Exception ex) { 
			logger.error("ItemMaterialsModelSQL.selectAll : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		uid = 1;
		return uid;
	}
	
}
