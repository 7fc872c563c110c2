/*
 * Stores, reads and deletes package records in per-company SQL Server tables, keeping each
 * package's translated name and description in a shared multi-language table keyed by master_id
 * and master_table 'packages'. Callers share one instance from getInstance. Each method opens its
 * own connection for the company, builds T-SQL against the table name CommonService resolves for
 * that company, binds placeholders in order with a running counter, and closes result set,
 * statement and connection in finally. Outcomes come back as an int, -1 for failure, while rows
 * are written into the Packages object or list the caller passes in.
 */
package com.mitanor.order_service;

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

public class PackagesModelSQL implements PackagesModel {

	/**
	 * Lazily created by getInstance and then returned to every caller.
	 */
	private static PackagesModelSQL _instance = null;
	/**
	 * Guards creation of _instance so only one thread at a time runs the inner null check and
	 * constructor.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Double-checked creation: the outer null check skips the lock once the instance exists, and
	 * the second check inside the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static PackagesModelSQL getInstance() throws IOException
	{                
        if ( _instance == null )
        {
            createLock_.lock();
            try {
                if ( _instance == null ) _instance = new PackagesModelSQL();
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
	}

	@Override
	public int insert(String company_id, String language_id, Packages _package) {       
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;	
                int uid = -1;
                int count = 1;
                
		try {
			Boolean is_active = _package.getIsActive();
                        connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps the insert's row count from being returned as the first result,
			// so executeQuery lands on the SCOPE_IDENTITY() row, the identity generated in this
			// batch. The ten placeholders follow the column list in order.
			cs = connection.prepareStatement(
                                "SET NOCOUNT ON; " +
                                " insert into " + CommonService.getTableName(company_id, "packages") + "(" +
                                "[package_name] " + 
                                ",[description] " + 
                                ",[min_qty] " +                         
                                ",[max_qty] " + 
                                ",[category_id] " + 
                                " ,[logo_path]" + 
                                ",[position]" + 
                                ",[quantity_base_on]" +  
                                ",[is_active]" + 
				",unit_id" + 
                                ") " + 
                                " values (?,?,?,?,?,?,?,?,?,?); " +
                                " SELECT SCOPE_IDENTITY() as result;");
                        
                        cs.setString(count++, _package.getPackageName());
                        cs.setString(count++, _package.getDescription());
                        cs.setDouble(count++, _package.getMinQty());
                        cs.setDouble(count++, _package.getMaxQty());
                        cs.setString(count++, _package.getCategoryId());
                        cs.setString(count++, _package.getLogoPath());
                        cs.setInt(count++, _package.getPosition());
                        cs.setString(count++, _package.getCheckQuantityBaseOn());
                        // A null is_active is stored as true; otherwise the value goes through
                        // UtilityConvert.ConvertBoolean.
                        cs.setBoolean(count++, is_active == null ? true : UtilityConvert.ConvertBoolean(is_active));
			cs.setInt(count++, _package.getUnitId());
			rs = cs.executeQuery();
			if (rs.next()){
                            uid = rs.getInt(1);	
                            // The translation row is written only for a positive id.
                            if(uid > 0){
				count = 1;
				// The first result set and statement are closed before cs is reused for the
				// translation insert on the same connection.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                                // Bound as id, table name "packages", name, description; this
                                // order has to match the placeholders in the statement text from
                                // JsonParserUtil.getPOSMasterSqlTranslateAdd.
                                cs.setLong(count++, uid);
                                cs.setString(count++, "packages");
                                cs.setString(count++, _package.getPackageName());
				cs.setString(count++, _package.getDescription());
				cs.execute();                                
                            }
			}			
                } catch (SQLException ex) {
			logger.error("PackagesModelSQL.insert : " + ex.getMessage(), ex);			
			// Forces -1 even when an id was already read, for example when only the translation
			// insert fails after the package row was written.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int updateByID(String company_id, String language_id, Packages _package) {        
            
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
                int uid = -1;
                int count = 1;
                
		try {
			Boolean is_active = _package.getIsActive();
                        connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(
                                "SET NOCOUNT ON ; " +
                                "update " + CommonService.getTableName(company_id, "packages") +
                                " set " +
                                "[package_name] = ? " +
                                ",[description] = ? " +
                                ",[min_qty] = ? " +
                                ",[max_qty] = ? " +
                                ",[category_id] = ? " +
                                ",[logo_path] = ? " +
                                ",[position] = ? " +
                                ",[quantity_base_on] = ? " +
                                ",[is_active] = ? " +
				",unit_id = ? " + 
                                " where package_id = ? ; " + 
                                
				JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) +
                                "SELECT 1 as result;");
                        
                        // Sixteen placeholders in order: the ten column values, package_id for the
                        // where clause, then the five values consumed by the translation update
                        // appended to the batch.
                        cs.setString(count++,_package.getPackageName());
                        cs.setString(count++,_package.getDescription());
                        cs.setDouble(count++,_package.getMinQty());
                        cs.setDouble(count++,_package.getMaxQty());
                        cs.setString(count++,_package.getCategoryId());
                        cs.setString(count++,_package.getLogoPath());
                        cs.setInt(count++,_package.getPosition());
                        cs.setString(count++,_package.getCheckQuantityBaseOn());
                        cs.setBoolean(count++,is_active == null ? true : UtilityConvert.ConvertBoolean(is_active));
			cs.setInt(count++,_package.getUnitId());
                        cs.setLong(count++,_package.getPackageId());
                        // From here the values feed the statement from
                        // getPOSMasterSqlTranslateUpdate: name, description, package_id,
                        // language_id, "packages".
                        cs.setString(count++,_package.getPackageName());
                        cs.setString(count++,_package.getDescription());
			cs.setLong(count++,_package.getPackageId());
			cs.setString(count++,language_id);
			cs.setString(count++,"packages");
			
			
                        rs = cs.executeQuery();
			if (rs.next()){
                                uid = rs.getInt(1);
                            
			}
                } catch (SQLException ex) {
			logger.error("PackagesModelSQL.updateByID : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}        

	@Override
	public int deleteByID(String company_id, String package_id) {
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
                int uid = -1;
                int count = 1;
                
		try {
                    
                    connection = SQLConnFactory.getConnection(company_id);
                    if(connection != null){
			// Translation rows are deleted before the package row, inside the same not-exists
			// branch, so a referenced package keeps both.
			cs = connection.prepareStatement(
                                "SET NOCOUNT ON; "+
                                " if(not exists(select package_id from " +
                                CommonService.getTableName(company_id, "order_details") +
                                " where [package_id] = ? )) " +
                                " begin " +
                                " delete " + CommonService.getTableName(company_id, "master_multi_language") + 
                                " where [master_id] = ?" + 
				" and master_table = 'packages'; " +
				" delete " + CommonService.getTableName(company_id, "packages") +
                                " where [package_id] = ? ; " +
                                " SELECT 1 as result;" + 
                                " end else select -2 as result ; ");
                        
                        // The same id is bound three times: the order_details check, the
                        // translation delete and the package delete.
                        cs.setString(count++,package_id);
                        cs.setString(count++, package_id);
			cs.setString(count++,package_id);
			rs = cs.executeQuery();
			if (rs.next()){
                            uid = rs.getInt(1);
			}
                    }else{
                        logger.error("PackagesModelSQL.deleteByID : can not get connection");
                    }
                } catch (SQLException ex) {
			logger.error("PackagesModelSQL.deleteByID : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectByID(String company_id, String language_id, String package_id, Packages _package) {
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;  
                int uid = -1;
                int count = 1;
                
		try {                                                
                    connection = SQLConnFactory.getConnection(company_id);
                    cs = connection.prepareStatement(
                            "SET NOCOUNT ON; " +
                            " select p.*,m.master_name,m.master_description " +
                            " from " + CommonService.getTableName(company_id, "packages") + " as p " +
                            " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = p.package_id" +
                            " and m.master_table = ? " +
                            " where p.[package_id] = ? and m.language_id = ? ");
			
			// Placeholder order is master_table, package_id, language_id.
			cs.setString(count++,"packages");
                        cs.setString(count++,package_id);
			cs.setString(count++,language_id);
                        rs = cs.executeQuery();
                        if (rs.next()){
                            
                            _package.setPackageId(rs.getLong("package_id"));
                            // Name and description come from the translation columns, not from the
                            // package_name and description columns of the package row.
                            _package.setPackageName(rs.getString("master_name"));
                            _package.setDescription(rs.getString("master_description"));
                            _package.setMinQty(rs.getDouble("min_qty"));
                            _package.setMaxQty(rs.getDouble("max_qty"));
                            _package.setCategoryId(rs.getString("category_id"));
                            _package.setLogoPath(rs.getString("logo_path"));
                            _package.setPosition(rs.getInt("position"));
                            _package.setCheckQuantityBaseOn(rs.getString("quantity_base_on"));
                            _package.setIsActive(rs.getBoolean("is_active"));
			    _package.setUnitId(rs.getInt("unit_id"));                            
                            uid = 1;
                        }
                } catch (Exception ex) {
			logger.error("PackagesModelSQL.selectByID : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, List<Packages> listPackage) {
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;  
                int uid = -1;
                int count = 1;
                
		try {
                    connection = SQLConnFactory.getConnection(company_id);
                    cs = connection.prepareStatement(
                            "SET NOCOUNT ON; " + 
                            " select " +                             
                            " p.*, " + 
                            " isnull(m.master_name,p.package_name) as master_name, " + 
                            " isnull(m.master_description,p.description) as  master_description, " + 
							" m1.master_name as unit_name " +
                            " from " + CommonService.getTableName(company_id, "packages") + " as p " +
                            " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = p.package_id and m.master_table = 'packages' and m.language_id = ? " + 
							" left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m1 on m1.master_id = p.unit_id and m1.master_table = 'unit' and m1.language_id = ? " + 
                            " where p.is_active = 1 " + 							                                                                                   
                            " order by p.position asc ");
                        
                        // Both language joins, for the package and for its unit, use the same
                        // language_id.
                        cs.setString(count++, language_id);
						cs.setString(count++, language_id);
			rs = cs.executeQuery();
                        while (rs.next()){
                            Packages _package = new Packages();
                            _package.setPackageId(rs.getLong("package_id"));
                            _package.setPackageName(rs.getString("master_name"));
                            _package.setDescription(rs.getString("master_description"));
                            _package.setMinQty(rs.getDouble("min_qty"));
                            _package.setMaxQty(rs.getDouble("max_qty"));
                            _package.setCategoryId(rs.getString("category_id"));
                            _package.setLogoPath(rs.getString("logo_path"));
                            _package.setPosition(rs.getInt("position"));
                            _package.setCheckQuantityBaseOn(rs.getString("quantity_base_on"));
                            _package.setIsActive(rs.getBoolean("is_active"));                            
							_package.setUnitId(rs.getInt("unit_id")); 
							_package.setUnitName(rs.getString("unit_name")); 							
			    listPackage.add(_package);
			}
			// Set after the loop, so an empty result still returns 1.
			uid = 1;
                } catch (Exception ex) {
			logger.error("PackagesModelSQL.selectAll : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
        
        @Override
        public int selectAllPromotion(String company_id, String language_id, List<Packages> listPackage) {
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;  
                int uid = -1;
                int count = 1;
                
		try {
                    connection = SQLConnFactory.getConnection(company_id);
                    cs = connection.prepareStatement(
                            "SET NOCOUNT ON; " + 
                            " select top 1 temp.* from ( select distinct p.*, \n" +                                  
												" isnull(m.master_name,p.package_name) as master_name, \n" + 
												" isnull(m.master_description,p.description) as  master_description, \n" + 
												" m1.master_name as unit_name \n" +
												" from " + CommonService.getTableName(company_id, "packages") + " p \n" + 
						" left join " + CommonService.getTableName(company_id, "item_category") + "  c on c.category_id in (select value from " + CommonService.getTableName(company_id, "string_split_table") +  "(p.category_id,',')) \n"+
						" left join " + CommonService.getTableName(company_id, "items") + " i on i.item_id = c.item_id \n" +
                            " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = p.package_id and m.master_table = 'packages' and m.language_id = ? " + 
							" left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m1 on m1.master_id = p.unit_id and m1.master_table = 'unit' and m1.language_id = ? " + 
                            " where i.item_type_id = 2 and i.[status] = 1 and p.is_active = 1 " +
						") as temp ");
                        
                        cs.setString(count++, language_id);
						cs.setString(count++, language_id);
			rs = cs.executeQuery();
                        // Runs at most once because of top 1; with no match the list is unchanged
                        // and 1 is still returned.
                        while (rs.next()){
                            Packages _package = new Packages();
                            _package.setPackageId(rs.getLong("package_id"));
                            _package.setPackageName(rs.getString("master_name"));
                            _package.setDescription(rs.getString("master_description"));
                            _package.setMinQty(rs.getDouble("min_qty"));
                            _package.setMaxQty(rs.getDouble("max_qty"));
                            _package.setCategoryId(rs.getString("category_id"));
                            _package.setLogoPath(rs.getString("logo_path"));
                            _package.setPosition(rs.getInt("position"));
                            _package.setCheckQuantityBaseOn(rs.getString("quantity_base_on"));
                            _package.setIsActive(rs.getBoolean("is_active"));
			    _package.setUnitId(rs.getInt("unit_id")); 
							_package.setUnitName(rs.getString("unit_name")); 
			    listPackage.add(_package);
			}
			uid = 1;
                } catch (Exception ex) {
			logger.error("PackagesModelSQL.selectAllPromotion : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int selectAll(String company_id, String language_id, 
		Packages packages, String PageSize, /*page size*/ 
		String PageIndex, /*page index*/
		List<Packages> listPackage, PagingInfo page){
                
                Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;  
                int uid = -1;
		// Computed before the try, so a non-numeric PageIndex or PageSize throws
		// NumberFormatException to the caller instead of returning -1. For PageIndex 3 and
		// PageSize 10, Lower is 20 and Upper is 31, so rows numbered 21 to 30 are kept.
		int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
		int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;
		try {
			StringBuilder sql_condition = new StringBuilder();
			ArrayList<Object> sql_parameter = new ArrayList<>();
			if (packages != null)
			{
				
				// An empty name adds no filter. Otherwise the name is wrapped as %name% for a
				// contains match on the translated name.
				if (packages.getPackageName() != null && !packages.getPackageName().equals("")) 
				{
					// The parameter count tells whether a condition already exists, so "and" is
					// prefixed only from the second condition on.
					sql_condition.append((sql_parameter.size() > 0 ? " and m.master_name like ? " : 
						" m.master_name like ?  "));
					sql_parameter.add("%" + packages.getPackageName() + "%");                
				}
				Double min_qty = packages.getMinQty();
				if (min_qty != null) 
				{                    
					sql_condition.append((sql_parameter.size() > 0 ? " and p.min_qty = ? " : 
						" p.min_qty = ? "));
					sql_parameter.add(packages.getMinQty());
				}
				Double max_qty = packages.getMaxQty();
				if (max_qty != null) 
				{                    
					sql_condition.append((sql_parameter.size() > 0 ? " and p.max_qty = ? " : 
						" p.max_qty = ? "));
					sql_parameter.add(packages.getMaxQty());
				}
				Boolean is_active = packages.getIsActive();
				if (is_active != null) 
				{                    
					sql_condition.append((sql_parameter.size() > 0 ? " and p.is_active = ? " : 
						" p.is_active = ? "));
					sql_parameter.add(packages.getIsActive());
				}
			}
			// The condition text is used only when at least one filter value was collected.
			String condition = "";
			if (sql_parameter.size() > 0)
			{
				condition = sql_condition.toString();
			}
			String table_packages = CommonService.getTableName(company_id, "packages");
			String table_master_multi_language = CommonService.getTableName(company_id, "master_multi_language");
			
			
			String sql = "";
			sql += "SET NOCOUNT ON ; " +
			" set dateformat ymd ; " + 
			" select t.* " +
			"  from   ( " + 
			"         select " +
			"         ROW_NUMBER() OVER (ORDER BY p.package_id desc) as stt,  " +
			"         p.*, " +
			"         isnull(m.master_name,p.package_name) as master_name, " +
			"         isnull(m.master_description,p.description) as master_description, " +
			"         m1.master_name as unit_name " +
			"    from " +	
			"        " +  table_packages + " p " +
			"        left join " + table_master_multi_language + " as m on p.package_id = m.master_id and m.master_table = 'packages' and  m.language_id = ? " +
			"       left join " + table_master_multi_language + " as m1 on m1.master_id = p.unit_id and m1.master_table = 'unit' and  m1.language_id = ? ";
			if (!condition.equals(""))
			{
				sql += "    where " + condition;
			}
			// Lower and Upper are ints, and PageSize reaches the count query's text only after
			// Integer.parseInt accepted it above.
			sql += "    ) as t\t  where t.stt > " + String.valueOf(Lower) + 
			" and t.stt < " + String.valueOf(Upper) + 
                        "  order by t.position asc; " +
			
			" SELECT CEILING(CAST(count(p.package_id) AS DECIMAL(18,2))/CAST(" + PageSize + " AS DECIMAL(18,2))) as  Total_Pages ,COUNT(p.package_id) as Total_Rows " +
			" from    " + table_packages + " as p " +
			"       left join " + table_master_multi_language + " as m on p.package_id = m.master_id and m.master_table = 'packages' and m.language_id = ? ";
			if (!condition.equals(""))
			{
				sql += "    where " + condition;
			}                                            			
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			int count = 1;
			// page query: two language joins, then the filter values
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// Filter values are bound as text through toString, so Double and Boolean values such
			// as 5.0 or true are left to the database to convert.
			for (int i = 0; i < sql_parameter.size(); i++) {
				String value = sql_parameter.get(i).toString();
				cs.setString(count++, value);
			}
			// count query: one language join, then the filter values
			cs.setString(count++, language_id);
			// The same filter values are bound a second time because the condition text appears
			// again in the count query.
			for (int i = 0; i < sql_parameter.size(); i++) {
				String value = sql_parameter.get(i).toString();
				cs.setString(count++, value);
			}
			// execute is used because the batch yields two result sets, and SET NOCOUNT ON keeps
			// update counts out of the result sequence.
			boolean hasResult = cs.execute();
			// read multiple rs.               
			if (hasResult) {
			// read data 
			rs = cs.getResultSet();
			while (rs.next()){
				Packages _package = new Packages();
				_package.setPackageId(rs.getLong("package_id"));
				_package.setPackageName(rs.getString("master_name"));
				_package.setDescription(rs.getString("master_description"));
				_package.setMinQty(rs.getDouble("min_qty"));
				_package.setMaxQty(rs.getDouble("max_qty"));
				_package.setCategoryId(rs.getString("category_id"));
				_package.setLogoPath(rs.getString("logo_path"));
				_package.setPosition(rs.getInt("position"));
				_package.setCheckQuantityBaseOn(rs.getString("quantity_base_on"));
				_package.setIsActive(rs.getBoolean("is_active"));
				_package.setUnitId(rs.getInt("unit_id"));
				_package.setUnitName(rs.getString("unit_name"));
				listPackage.add(_package);
			}
			
			// getMoreResults with no argument closes the page result set and moves to the count
			// result, and the finally block closes whichever rs is current.
			hasResult = cs.getMoreResults();
			if (hasResult) 
			{
				// read paging info
				rs = cs.getResultSet();
				while (rs.next()) 
				{
					// JDBC matches column labels without regard to case, so total_pages finds
					// Total_Pages.
					page.setTotalPage(rs.getInt("total_pages"));
					page.setTotalRow(rs.getInt("total_rows"));
				}
			}
			}         			
			// 1 is returned even when the first result was not a result set and nothing was read.
			uid = 1;
                } catch (Exception ex) {
			logger.error("PackagesModelSQL.selectAll : " + ex.getMessage(), ex);			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
                return uid;
	}
       
}
