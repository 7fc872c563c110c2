/*
 * Reads and writes furniture records for one company through SQL Server statements, pairing each
 * furniture row with translation rows in a multi-language master table. Each data method opens its
 * own connection from SQLConnFactory for the given company, builds table names through
 * CommonService, logs caught exceptions and closes result set, statement and connection in its
 * finally block. insert returns the new id and the other methods return 1 on success, with -1
 * marking failure; fetched rows are written into objects and lists the caller supplies. Reads swap
 * in the translated name and description for the requested language when one exists. getInstance
 * hands out one shared instance.
 */
package com.mitanor.furniture_service;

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
 * Model /Data access Object Base. 
 */
public class FurnituresModelSQL implements FurnituresModel {	

	/**
	 * Created lazily on the first getInstance call and read without the lock once set.
	 */
	private static FurnituresModelSQL _instance = null;

	public static FurnituresModelSQL getInstance() throws IOException {
		// The unlocked check skips locking on every call after the instance exists.
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock so that two threads that both saw null create only
				// one instance between them.
				if (_instance == null) {
					_instance	 	= new FurnituresModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Static, so every caller of getInstance contends on the same lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();


	protected final Logger logger = Logger.getLogger(this.getClass());


	
	@Override
	public int insert(final String company_id,  Furnitures furnitures ){
		
		
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// Stays -1 if the batch returns no row or an SQLException is thrown.
		int uid = -1;
		try{

			connection = SQLConnFactory.getConnection(company_id);			
			// SET NOCOUNT ON suppresses the insert's row count, so executeQuery gets the
			// SCOPE_IDENTITY select, the identity generated in this scope, as its result set.
			cs = connection.prepareStatement( 			
				  "SET NOCOUNT ON;  "
				+ " insert into " +  CommonService.getTableName(company_id, "furnitures") 
			+ "([furniture_name] "
			+ " ,[unit_id] "
			+ " ,[description] "
			+ " ,[price] "
			+ " ,[image_path] "
			+ " ,[category_id]) "
			+ " values (?,?,?,?,?,?);  "
			+ "SELECT SCOPE_IDENTITY() as result;"  );				
			int count  = 1;
			
			cs.setString(count++,  UtilityConvert.ConvertString(furnitures.getFurnitureName()));
			cs.setInt(count++, furnitures.getUnitId());
			cs.setString(count++,  UtilityConvert.ConvertString(furnitures.getDescription()));
			cs.setDouble(count++, furnitures.getPrice());
			cs.setString(count++,  UtilityConvert.ConvertString(furnitures.getImagePath()));
			cs.setInt(count++, furnitures.getCategoryId());
			
			rs = cs.executeQuery(); 
			if( rs.next() ){
				uid = rs.getInt(1);	
				
				// The translation row is written only when a positive id came back.
				if(uid>0)
				{
					int countML = 1;
					
					// Closes the insert statement before cs is reused, because the finally block
					// closes only the statement cs holds at the end.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id) );							
					// Seven values bound in this order: new id, table tag, name, description and
					// three empty strings. They must match the placeholders in the SQL from
					// getPMSMasterSqlTranslateAdd.
					cs.setLong( countML++, uid );	
					cs.setString( countML++, "furnitures" );
					cs.setString( countML++, UtilityConvert.ConvertString(furnitures.getFurnitureName()) );
					cs.setString( countML++, UtilityConvert.ConvertString(furnitures.getDescription()) );
					
					cs.setString( countML++, "" );
					cs.setString( countML++, "" );
					cs.setString( countML++, "" );
					
					// If this throws, the catch logs it, but uid already holds the new id, so the
					// caller still receives the id.
					cs.execute(); 
					
				}
				
				
			} 				
			

		}catch(SQLException ex){			
			logger.error("FurnituresModelSQL.insert : " + ex.getMessage(), ex);
		}finally{
	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	@Override
	public int updateByID(final String company_id, final String language_id, final Furnitures furnitures ){
		
		
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// return: +1 success
		//			-1 : unknown error
		int uid = -1;
		try{

			connection = SQLConnFactory.getConnection(company_id);			
			// The update, the SQL appended from getPMSMasterSqlTranslateUpdate and a closing
			// SELECT 1 run as one batch. The closing select gives executeQuery the result that
			// sets the return value to 1.
			cs = connection.prepareStatement( 			
			"SET NOCOUNT ON ; "
			+ "update  " +  CommonService.getTableName(company_id, "furnitures") +" set "
			+ " [furniture_name] = ? "
			+ " ,[unit_id] = ? "
			+ " ,[description] = ? "
			+ " ,[price] = ? "
			+ " ,[image_path] = ? "
			+ " ,[category_id] = ? "
			+ " where "
			+ " furniture_id = ? ; "
			+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
			+ "SELECT 1 as result;"  );

			// Fourteen placeholders in all: seven for the update, then seven for the appended
			// translation SQL.
			int count  = 1;

			cs.setString(count++,  UtilityConvert.ConvertString(furnitures.getFurnitureName()));
			cs.setInt(count++, furnitures.getUnitId());
			cs.setString(count++,  UtilityConvert.ConvertString(furnitures.getDescription()));
			cs.setDouble(count++, furnitures.getPrice());
			cs.setString(count++, furnitures.getImagePath());
			cs.setInt(count++, furnitures.getCategoryId());			
			cs.setLong( count++, furnitures.getFurnitureId() );	
			
			// From here the values fill the appended SQL's placeholders in this order: name,
			// description, three empty strings, id, language and table tag.
			cs.setString( count++, UtilityConvert.ConvertString(furnitures.getFurnitureName()) );
			cs.setString( count++, UtilityConvert.ConvertString(furnitures.getDescription()) );
			
			cs.setString( count++, "" );
			cs.setString( count++, "" );
			cs.setString( count++, "" );
			
			cs.setLong( count++, furnitures.getFurnitureId() );							
			cs.setString( count++, language_id );	
			cs.setString( count++, "furnitures" );

			// Any SQLException in the batch skips this, and the method returns -1.
			rs = cs.executeQuery(); 
			if( rs.next() ){
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex){			
			logger.error("FurnituresModelSQL.updateByID : " + ex.getMessage(), ex);
		}finally{
	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	@Override
	public int deleteByID(final String company_id, final String furniture_id ){
		
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// return: +1 success
		//			-1 : unknown error
		int uid = -1;
		try{

			connection = SQLConnFactory.getConnection(company_id);			
			// Translation rows tagged 'furnitures' are deleted first, then the furniture row. The
			// SELECT 1 makes the result 1 even when no row matched the id.
			cs = connection.prepareStatement( 			
			  "SET NOCOUNT ON; "

			+ " delete "  +  CommonService.getTableName(company_id, "pms_master_multi_language") 
			+ " where  [master_id] = ? and master_table = 'furnitures'" 
			+ " ; "

			+ " delete "  +  CommonService.getTableName(company_id, "furnitures") 
			+ " where  [furniture_id] = ? ; "
			
			+ "SELECT 1 as result;"  );				
			// The same id fills the placeholder in each of the two delete statements.
			cs.setString( 1, furniture_id  );	
			cs.setString( 2, furniture_id  );	
			
			rs = cs.executeQuery(); 
			if( rs.next() ){
				uid = rs.getInt(1);
			} 		

		}catch(SQLException ex){			
			logger.error("FurnituresModelSQL.deleteByID : " + ex.getMessage(), ex);
		}finally{

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	
	@Override
	public int selectByID(final String company_id, final String language_id, final String furniture_id, Furnitures furnitures ){
		
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// return: +1 success
		//			-1 : unknown error
		int uid = -1;
		try{
			connection = SQLConnFactory.getConnection(company_id);	
			// Left joins keep the furniture row when a translation is missing. isnull then falls
			// back to the base name and description and gives blank unit and category names.
			cs = connection.prepareStatement( 			
			  "SET NOCOUNT ON; "
			+ "select "
			+ "     f.furniture_id, "
			+ "    isnull(m.master_name,f.furniture_name) as furniture_name, "
			+ "     isnull(m.master_description,f.description) as description, "
			+ "     f.price, "
			+ "    f.image_path, "
			+ "    f.unit_id, "
			+ "     isnull(u.master_name,'') as unit_name, "
			+ "     f.category_id, "
			+ "     isnull(c.master_name,'') as category_name "
			+ "from " +  CommonService.getTableName(company_id, "furnitures") +" f "

			+ "     left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.furniture_id "
			+ " and m.master_table = 'furnitures' "
			+ " and m.language_id = ? "

			+ "     left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as c on c.master_id = f.category_id  "
			+ " and c.master_table = 'furniture_categories' "
			+ " and c.language_id = ? "

			+ "     left join " +  CommonService.getTableName(company_id, "master_multi_language") +" as u on u.master_id = f.unit_id   "
			+ " and u.master_table = 'unit' "
			+ " and u.language_id = ? "

			+ "where "
			+ "     f.[furniture_id] = ? ");
			// The language is bound once for each of the m, c and u joins, in the order they
			// appear, then the id goes into the where clause.
			cs.setString( 1, language_id  );	
			cs.setString( 2, language_id  );	
			cs.setString( 3, language_id  );	
			cs.setString( 4, furniture_id  );	
			
			rs = cs.executeQuery(); 
			// Fills the caller's object only when a row is found; otherwise the object is left
			// untouched and -1 is returned.
			if( rs.next() ){

				furnitures.setFurnitureId( rs.getLong("furniture_id") );			
				furnitures.setFurnitureName( rs.getString("furniture_name") );	
				furnitures.setUnitId( rs.getInt("unit_id") );		
				furnitures.setUnitName( rs.getString("unit_name") );		
				furnitures.setDescription( rs.getString("description") );		
				furnitures.setPrice( rs.getDouble("price") );		
				furnitures.setImagePath( rs.getString("image_path") );		
				furnitures.setCategoryId( rs.getInt("category_id") );		
				furnitures.setCategoryName( rs.getString("category_name") );	
		
				uid = 1;
			} 			
		}catch(Exception ex){

			logger.error("FurnituresModelSQL.selectByID : " + ex.getMessage(), ex);
		}finally{

			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Fills listFurnitures with one page of matches and writes page totals into page. Non-empty
	 * filter fields of obj narrow the search.
	 */
	@Override
	public int selectAll(final String company_id, final String language_id, Furnitures obj, final String page_size, final String page_index,
		List<Furnitures> listFurnitures, PagingInfo page)
	{
				
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// return: +1 success
		//			-1 : unknown error
		int uid = -1;
		
		try{
 
			// Row numbers run from 1. With page_index 2 and page_size 10, Lower is 10 and Upper is
			// 21, so rows 11 to 20 are kept. Non-numeric input throws NumberFormatException, which
			// the catch logs, and the method returns -1.
			int Lower =(Integer.parseInt(page_index)-1)*Integer.parseInt(page_size);
			int Upper =(Integer.parseInt(page_index)*Integer.parseInt(page_size))+1;
			
			String condition = "";				
			// Filter values are collected in the same order their placeholders are added to
			// condition.
			ArrayList parameter = new ArrayList();
					
			if(obj!=null){
			
				// Matches only the translated name m.master_name. A furniture with no translation
				// row for the language has a null there and never matches this filter.
				if(obj.getFurnitureName() != null && !obj.getFurnitureName().equals(""))
				{
					condition  += " m.master_name like ?  ";
					parameter.add("%" + obj.getFurnitureName() + "%");	
				}
				
				if(obj.getDescription() != null && !obj.getDescription().equals(""))
				{
					// Each filter after the first is prefixed with "and", so condition is always a
					// valid conjunction.
					condition  += (parameter.size() > 0 ? " and m.master_description like ? " : " m.master_description like ? ");
					parameter.add("%" + obj.getDescription() + "%");	
				}
				
				// A unit id of zero or less means no unit filter, and likewise for category below.
				if(obj.getUnitId() > 0)
				{
					condition  += (parameter.size() > 0 ? " and f.unit_id = ? " : " f.unit_id = ? ");
					parameter.add(obj.getUnitId());	
				}
				
				if(obj.getCategoryId() > 0)
				{
					condition  +=  (parameter.size() > 0 ? " and f.category_id = ? " : " f.category_id = ? ");
					parameter.add(obj.getCategoryId());	
				}
				
			}
			connection = SQLConnFactory.getConnection(company_id);
			
			// Two statements in one batch: the numbered page of rows, ordered by category name
			// then furniture name, and a count over the same filter. The count joins only m, which
			// covers every column condition can reference.
			cs = connection.prepareStatement( 			
				
				"SET NOCOUNT ON;  "
				+ "select t.* "
				+ " from ( "
				
				+"     select  "
				+ " 	ROW_NUMBER() OVER (ORDER BY isnull(c.master_name,'') asc, isnull(m.master_name,f.furniture_name) asc) as stt, "
				+ " 	f.furniture_id, "
				+ "    	isnull(m.master_name,f.furniture_name) as furniture_name, "
				+ "     isnull(m.master_description,f.description) as description, "
				+ "     f.price, "
				+ " 	f.image_path, "
				+ "   	f.unit_id, "
				+ "     isnull(u.master_name,'') as unit_name, "
				+ "     f.category_id, "
				+ "     isnull(c.master_name,'') as category_name"
				+ "    from " +  CommonService.getTableName(company_id, "furnitures") +" f "
				
				+ " 	left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.furniture_id "
				+ " and m.master_table = 'furnitures' "
				+ " and m.language_id = ? "

				+ " 	left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as c on c.master_id = f.category_id  "
				+ " and c.master_table = 'furniture_categories' "
				+ " and c.language_id = ? "

				+ " 	left join " +  CommonService.getTableName(company_id, "master_multi_language") +" as u on u.master_id = f.unit_id   "
				+ " and u.master_table = 'unit' "
				+ " and u.language_id = ? "

				+ ( condition.equals("") ? " " : "    where " + condition)
				+ " ) as t "
 				+ " where "
 				+ " t.stt > " + String.valueOf(Lower) + " and t.stt < " +  String.valueOf(Upper) 
				+ " ; "
	
				+ " select "
				+ " ceiling(cast(count(f.furniture_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,"
				+ "count(f.furniture_id)  as total_rows  "
				+ "FROM  " +  CommonService.getTableName(company_id, "furnitures") +" as f "

				+ " 	left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.furniture_id "
				+ " and m.master_table = 'furnitures' "
				+ " and m.language_id = ? "
				+ ( condition.equals("") ? " " : " where " + condition) + " "
					);

			// Placeholders are bound in text order: three languages for the page query's joins,
			// its filter values, one language for the count query's join, then the filter values
			// again.
			int count = 1;
			cs.setString( count++, language_id );
			cs.setString( count++, language_id );
			cs.setString( count++, language_id );
			for (int i = 0; i < parameter.size(); i++)
			{
				// Numeric filters are bound by their string form.
				cs.setString( count++, parameter.get(i).toString() );
			}
			
			cs.setString( count++, language_id );
			// Repeated because condition appears in both statements.
			for (int i = 0; i < parameter.size(); i++)
			{
				cs.setString( count++, parameter.get(i).toString() );
			}
			
			
			// execute returns true when the first result is a result set. If it is false, the
			// method returns -1 and the list stays unchanged.
			boolean kq = cs.execute();
			if ( kq )
			{
				rs = cs.getResultSet();	
				while( rs.next()){
					Furnitures furnitures = new Furnitures();				
					
					furnitures.setFurnitureId( rs.getLong("furniture_id") );			
					furnitures.setFurnitureName( rs.getString("furniture_name") );	
					furnitures.setUnitId( rs.getInt("unit_id") );		
					furnitures.setUnitName( rs.getString("unit_name") );		
					furnitures.setDescription( rs.getString("description") );		
					furnitures.setPrice( rs.getDouble("price") );		
					furnitures.setImagePath( rs.getString("image_path") );		
					furnitures.setCategoryId( rs.getInt("category_id") );		
					furnitures.setCategoryName( rs.getString("category_name") );									
					
					listFurnitures.add(furnitures);
				}
				// Moves to the count result, which closes the page result set.
				kq = cs.getMoreResults();

				if ( kq )
				{
					rs = cs.getResultSet();		
					if( rs.next()){
						
						// The total is the ceiling of rows over page_size. For example, 25 rows
						// with page_size 10 gives 3 pages.
						page.setTotalPage( rs.getInt("total_pages") );
						page.setTotalRow( rs.getInt("total_rows") );
					}
				}
				// Set to 1 even if the count result was missing and page was left unset.
				uid = 1;
			} 
						
		}
		catch (Exception ex) 
		{
			logger.error("FurnituresModelSQL.selectAll : " + ex.getMessage(), ex);
		}
		finally{ 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
				
		return uid;
	}
	
	/**
	 * Loads every furniture without paging or filters, ordered by category name and then furniture
	 * name, and appends them to the caller's list.
	 */
	@Override
	public int selectAll(final String company_id,final String language_id,  List<Furnitures> listFurnitures)
	{
				
		Connection connection = null;
		ResultSet rs = null; 
		PreparedStatement cs = null ;
		// return: +1 success
		//			-1 : unknown error
		int uid = -1;

		try{
						
			connection = SQLConnFactory.getConnection(company_id);
			
			cs = connection.prepareStatement( 			
				
				"SET NOCOUNT ON; "
				+ "select  "
				+ "     f.furniture_id, "
				+ "    isnull(m.master_name,f.furniture_name) as furniture_name, "
				+ "     isnull(m.master_description,f.description) as description, "
				+ "     f.price, "
				+ "    f.image_path, "
				+ "    f.unit_id, "
				+ "     isnull(u.master_name,'') as unit_name, "
				+ "     f.category_id, "
				+ "     isnull(c.master_name,'') as category_name"
				+ "    from " +  CommonService.getTableName(company_id, "furnitures") +" f "
				
				+ "     left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.furniture_id "
				+ " and m.master_table = 'furnitures' "
				+ " and m.language_id = ? "

				+ "     left join " +  CommonService.getTableName(company_id, "pms_master_multi_language") +" as c on c.master_id = f.category_id  "
				+ " and c.master_table = 'furniture_categories' "
				+ " and c.language_id = ? "

				+ "     left join " +  CommonService.getTableName(company_id, "master_multi_language") +" as u on u.master_id = f.unit_id   "
				+ " and u.master_table = 'unit' "
				+ " and u.language_id = ? order by isnull(c.master_name,''),isnull(m.master_name,f.furniture_name) "
					);
			
			// The same language is bound to the m, c and u joins.
			cs.setString( 1, language_id  );	
			cs.setString( 2, language_id  );	
			cs.setString( 3, language_id  );	

			
			rs = cs.executeQuery(); 			
		
 			while( rs.next()){
				Furnitures furnitures = new Furnitures();				
				
				furnitures.setFurnitureId( rs.getLong("furniture_id") );			
				furnitures.setFurnitureName( rs.getString("furniture_name") );	
				furnitures.setUnitId( rs.getInt("unit_id") );		
				furnitures.setUnitName( rs.getString("unit_name") );		
				furnitures.setDescription( rs.getString("description") );		
				furnitures.setPrice( rs.getDouble("price") );		
				furnitures.setImagePath( rs.getString("image_path") );		
				furnitures.setCategoryId( rs.getInt("category_id") );		
				furnitures.setCategoryName( rs.getString("category_name") );						
								
				listFurnitures.add(furnitures);
			}
		 			
				
			// Set to 1 even when the table is empty and nothing was added.
			uid = 1;			
		}
		catch (Exception ex) 
		{
			logger.error("FurnituresModelSQL.selectAll : " + ex.getMessage(), ex);
		}
		finally{ 
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);			
			SQLConnFactory.safeClose(connection);
		}
				
		return uid;
	}
}
