/*
 * Stores and reads unit records in a per-company SQL Server database, keeping each unit's display
 * name in the company's multi-language table under master_table 'unit' and master_id equal to
 * unit_id. Each data method opens its own connection through SQLConnFactory for the company and
 * runs one prepared batch that starts with SET NOCOUNT ON. It then closes the result set,
 * statement and connection in finally. Results come back as int codes instead of exceptions: -1
 * when an error was logged or no result row came back, otherwise a new id or 1, plus -2 from
 * deleteByID. One shared instance is built lazily by getInstance.
 */
package com.mitanor.master_service;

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

public class UnitModelSQL implements UnitModel {
	/**
	 * Shared instance, created on the first getInstance call and reused afterwards.
	 */
	private static UnitModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * The unlocked null check skips locking once the instance exists; the second check under the
	 * lock keeps two threads that both saw null from each building one.
	 */
	public static UnitModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new UnitModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	@Override
	public int insert(String company_id , Unit unit) {
		Connection connection= null;
		ResultSet rs = null;
		 PreparedStatement cs = null;
		  int uid = -1 ;
		try {
			// Both created_date and last_modified_date get this same text timestamp, bound with
			// setString.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			connection = SQLConnFactory.getConnection(company_id);
			 // SET NOCOUNT ON stops the insert from producing an update count first, so
			 // executeQuery receives the SCOPE_IDENTITY() row as its result set.
			 cs = connection.prepareStatement("SET NOCOUNT ON; "
			   		+ " insert into "+CommonService.getTableName(company_id, "unit")+"("
			   		+ "[unit_name] ,"
			   		+ "[is_based_unit] ,"
			   		+ "[created_date] ,"
			   		+ "[last_modified_date] ,"
			   		+ "[created_by] ,"
			   		+ "[last_modified_by] ) "
			   		+ " values (?,?,?,?,?,?); "
			   		+ " SELECT SCOPE_IDENTITY() as result;");
		   	int count = 1;
			  cs.setString(count++, unit.getUnitName());
			  cs.setInt(count++, unit.getIsBasedUnit());
			  cs.setString(count++, current_date );
			  cs.setString(count++, current_date );
			  cs.setLong(count++, unit.getCreatedBy());
			  cs.setLong(count++, unit.getLastModifiedBy());
			  rs = cs.executeQuery();
		   		if (rs.next()) {
		   			uid = rs.getInt(1);
		   			if (uid > 0 ) {
		   				count = 1;
		   				 // The per-company translation insert text comes from JsonParserUtil; it
		   				 // is bound with the new id, the table tag 'unit', the unit name and an
		   				 // empty string, in that order, and only after a positive id.
		   				 cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
		   				 cs.setLong(count++,uid);
		   				 cs.setString(count++,"unit");
		   				 cs.setString(count++,unit.getUnitName());
		   				 cs.setString(count++,"");
		   				 cs.execute();
		   			}
		   		}
		} catch (SQLException ex) {
				logger.error("UnitModelSQL.insert : " + ex.getMessage(),ex);
		} finally {
			 SQLConnFactory.safeClose(rs);
  			 SQLConnFactory.safeClose(cs);
  			 SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id,String language_id, Unit unit) {
		Connection connection= null;
		ResultSet rs = null;
		 PreparedStatement cs = null;
		 int uid = -1 ;
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String current_date = dateFormat.format(new Date());
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(""
			   		+ "SET NOCOUNT ON ; "
			   		+ "update "+CommonService.getTableName(company_id, "unit")+"  set "
			   		+ "[unit_name] = ? ,"
			   		+ "[is_based_unit] = ? ,"
			   		+ "[last_modified_date] = ? ,"
			   		+ "[created_by] = ? ,"
			   		+ "[last_modified_by] = ? "
			   		+ "where unit_id = ? ; "
			   				+ JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id)
			   		+ "SELECT 1 as result;");
			    int count = 1;
			    	cs.setString(count++, unit.getUnitName());
			    	cs.setInt(count++, unit.getIsBasedUnit());
			    	cs.setString(count++, current_date );
			    	cs.setLong(count++, unit.getCreatedBy());
			    	cs.setLong(count++, unit.getLastModifiedBy());
			    	cs.setInt(count++, unit.getUnitId());
			    	// From here the binds belong to the translation update appended after the unit
			    	// update: name, empty string, unit id, language_id and table tag 'unit'; this
			    	// order must match that statement's placeholders.
			    	cs.setString(count++, unit.getUnitName());
			    	cs.setString(count++, "");
			    	cs.setLong(count++, unit.getUnitId());
			    	cs.setString(count++, language_id);
			    	cs.setString(count++, "unit");
			    rs = cs.executeQuery();
		   		if (rs.next()) {
		   			uid = rs.getInt(1);
		   		}
		} catch (SQLException ex) {
				logger.error("UnitModelSQL.updateByID : " + ex.getMessage(),ex);
		} finally {
			 SQLConnFactory.safeClose(rs);
  			 SQLConnFactory.safeClose(cs);
  			 SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(String company_id, String unit_id) {
		Connection connection= null;
		ResultSet rs = null;
		 PreparedStatement cs = null;
		  int uid = -1 ;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " + 
					" if( not exists(select item_id from "+CommonService.getTableName(company_id, "items")+" where [unit_id] = ? ) and " + 
					"     not exists(select package_id from "+CommonService.getTableName(company_id, "packages")+" where unit_id = ? )) " 
					+ " begin "+ 
					" delete "+CommonService.getTableName(company_id, "master_multi_language")+" where [master_id] = ? and master_table = 'unit' ; " +
					" delete "+CommonService.getTableName(company_id, "unit")+" where [unit_id] = ? ; " +
					" SELECT 1 as result; " + 
					" end else select -2 as result ; ");
			// All four placeholders take the same unit_id: two for the usage checks and two for
			// the deletes.
			cs.setString(1, unit_id);
			cs.setString(2, unit_id);
			cs.setString(3, unit_id);
			cs.setString(4, unit_id);
			rs = cs.executeQuery();
			if( rs.next())
				uid =rs.getInt(1);
		} catch (SQLException ex) {
				logger.error("UnitModelSQL.deleteByID : " + ex.getMessage(),ex);
		} finally {
			 SQLConnFactory.safeClose(rs);
  			 SQLConnFactory.safeClose(cs);
  			 SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String unit_id, Unit unit) {
		Connection connection= null;
		ResultSet rs = null;
			PreparedStatement cs = null;
		  int uid = -1 ;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
						" select c.*,m.master_name from "+CommonService.getTableName(company_id, "unit")+" as c " + 
						" left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m " +
						" on m.master_id = c.unit_id and m.master_table = 'unit'" + 
						" where c.[unit_id] = ? and m.language_id = ? ");
			cs.setString(1, unit_id);
			cs.setString(2, language_id);
			rs = cs.executeQuery();
			if( rs.next()){ 
				unit.setUnitId(rs.getInt("unit_id"));
				unit.setUnitName(rs.getString("master_name"));
				unit.setIsBasedUnit(rs.getInt("is_based_unit"));
				unit.setCreatedDate(rs.getString("created_date"));
				unit.setLastModifiedDate(rs.getString("last_modified_date"));
				unit.setCreatedBy(rs.getLong("created_by"));
				unit.setLastModifiedBy(rs.getLong("last_modified_by"));
				uid = 1;
			}
		} catch (Exception ex) {
				logger.error("UnitModelSQL.selectByID : " + ex.getMessage(),ex);
		} finally {
			 SQLConnFactory.safeClose(rs);
  			 SQLConnFactory.safeClose(cs);
  			 SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, Unit obj,List<Unit> listUnit) {
		String condition = " ";
		ArrayList parameter = new ArrayList(); 
		Connection connection= null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1 ;
		try {
			// A non-empty name on obj adds a substring filter: for name "kg" the SQL gets ' and
			// m.master_name like ?' and "%kg%" is bound at index 2 after language_id at index 1. A
			// null obj or empty name means no filter.
			if( obj != null && obj.getUnitName() != null &&  !obj.getUnitName().equals("") ) {
				condition += " and m.master_name like ? ";
				parameter.add("%"+obj.getUnitName() + "%");
			}
			connection = SQLConnFactory.getConnection(company_id);
			 cs = connection.prepareStatement("SET NOCOUNT ON; " +
						" select c.*,m.master_name  from "+CommonService.getTableName(company_id, "unit")+" as c " + 
						" left join "+CommonService.getTableName(company_id, "master_multi_language")+" as m " +
						" on m.master_id = c.unit_id and m.master_table = 'unit' " + 
						" where m.language_id = ? " + condition + " order by m.master_name ; ");
			 int count = 1;
			 cs.setString(count++, language_id);
			 for (int i = 0; i < parameter.size(); i++) {
				 cs.setString(count++, parameter.get(i).toString());
			 }
			rs = cs.executeQuery();
			while(rs.next()){ 
				Unit unit = new Unit();
				unit.setUnitId(rs.getInt("unit_id"));
				unit.setUnitName(rs.getString("master_name"));
				unit.setIsBasedUnit(rs.getInt("is_based_unit"));
				unit.setCreatedDate(rs.getString("created_date"));
				unit.setLastModifiedDate(rs.getString("last_modified_date"));
				unit.setCreatedBy(rs.getLong("created_by"));
				unit.setLastModifiedBy(rs.getLong("last_modified_by"));
				listUnit.add(unit);
			}
			uid = 1;
		} catch (Exception ex) {
				logger.error("UnitModelSQL.selectAll : " + ex.getMessage(),ex);
		} finally {
			 SQLConnFactory.safeClose(rs);
  			 SQLConnFactory.safeClose(cs);
  			 SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
