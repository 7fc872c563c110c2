/*
 * Stores lost-and-found item types in a per-company table and keeps a row in a shared
 * multi-language master table in step with each one, so names can be shown per language. One
 * lazily created shared instance serves all callers. Each method opens its own connection for the
 * company, runs one prepared SQL batch, reads the first result, and closes result set, statement
 * and connection in its finally block. Outcomes come back as int or long codes, with -1 after a
 * logged error or when nothing was read, while reads fill objects and lists the caller passes in.
 * Displayed names come from the translation row for the requested language and fall back to the
 * base name.
 */
package com.mitanor.lost_and_found_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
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

public class LostAndFoundItemTypeModelSQL implements LostAndFoundItemTypeModel {

	/**
	 * Shared instance, null until the first getInstance call creates it.
	 */
	private static LostAndFoundItemTypeModelSQL _instance = null;
    /**
     * Guards instance creation only; the data methods take no lock and share no state beyond this
     * instance and the logger.
     */
    private static final Lock createLock_ = new ReentrantLock(); 
	protected final Logger logger = Logger.getLogger(this.getClass());
	
    /**
     * The unlocked null check lets later calls return at once; the second check under the lock
     * stops two threads that both saw null from each building an instance.
     */
    public static LostAndFoundItemTypeModelSQL getInstance() throws IOException {
        if(_instance == null) {  // no need to lock if instance exists 
            createLock_.lock();  // make other threads block
            try {
                if(_instance == null) { // re-check
                	_instance = new LostAndFoundItemTypeModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
        
    /**
     * Inserts the base row with the current date as both created and last-modified date, reads the
     * new identity, and when it is positive adds the translation row keyed by it on the same
     * connection. Returns the new id, or -1 when the base insert fails; if the base insert
     * succeeded and the translation insert throws, the id already read is returned.
     */
    @Override
    public long insert(String company_id, com.mitanor.lost_and_found_service.LostAndFoundItemType lostandfounditemtype) {
        long uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {        	
			String current_date = CommonService.getCurrentDate();		
			
			connection = SQLConnFactory.getConnection(company_id);         			
            // SET NOCOUNT ON stops the insert's row count from being reported as a result, so
            // executeQuery lands on the SCOPE_IDENTITY select, which gives the identity created by
            // this batch's insert.
            cs = connection.prepareStatement("SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "lost_and_found_item_type")
					+ "([item_type_name] ,[time_to_find_item] ,[time_to_find_guest] ,[created_date] ,[created_by] ,[last_modified_date] ,[last_modified_by]) "
                    + " values (?,?,?,?,?,?,?); "                        
                    + " SELECT SCOPE_IDENTITY() as result;");                       
			// Bind order must follow the column list: name, the two time values, created date and
			// creator, then modified date and modifier.
			int count = 1;
			cs.setString(count++, lostandfounditemtype.getItemTypeName());
			cs.setInt(count++, lostandfounditemtype.getTimeToFindItem());
			cs.setInt(count++, lostandfounditemtype.getTimeToFindGuest());
			cs.setString(count++, current_date);
			cs.setLong(count++, lostandfounditemtype.getCreatedBy());
			cs.setString(count++, current_date);		
			cs.setLong(count++, lostandfounditemtype.getLastModifiedBy());
            rs = cs.executeQuery();            
            // Only the first row is read; the break ends the loop whether or not the translation
            // insert ran.
            while (rs.next()) {
            	uid = rs.getLong(1);
            	if(uid > 0) {
            		//--- Insert the master translate data
            		count = 1;            		
            		// The first result set and statement are closed before cs is reused for the
            		// translation insert, because the finally block closes only whatever cs and rs
            		// refer to last.
            		SQLConnFactory.safeClose(rs);
            		SQLConnFactory.safeClose(cs);
            		cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));            		
            		// Binding order must match the placeholders of the SQL from
            		// getPMSMasterSqlTranslateAdd: new id, master table tag, the item type name,
            		// then four empty strings.
            		cs.setLong(count++,uid);
            		cs.setString(count++,"lost_and_found_item_type");
            		cs.setString(count++,lostandfounditemtype.getItemTypeName());
            		cs.setString(count++,"");
            		cs.setString(count++,"");
            		cs.setString(count++,"");
            		cs.setString(count++,"");
            		cs.execute();
            	}                	
                break;                	
            }
        } catch (SQLException ex) {
            logger.error("LostAndFoundItemTypeModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);        
        }
        return uid;
    }
    
    /**
     * Runs the base-row update, the translation update for language_id and a final SELECT 1 as one
     * batch, so 1 means the batch reached its end, even when no row has that item_type_id; -1
     * means an SQL error was logged.
     */
    @Override
    public int updateByID(String company_id, String language_id, com.mitanor.lost_and_found_service.LostAndFoundItemType lostandfounditemtype) {
    	int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
			String current_date = CommonService.getCurrentDate();			
			
			connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "lost_and_found_item_type")
					+ " set [item_type_name] = ? ,[time_to_find_item] = ? ,[time_to_find_guest] = ? ,[last_modified_date] = ? ,[last_modified_by] = ? where item_type_id = ? ; "
            		+ JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
					+ "SELECT 1 as result;");                                                          
				// The first five values set the columns and the sixth is the item_type_id for the
				// where clause; the translation values follow, so the total count must match the
				// placeholders of both statements in order.
				int count = 1;            	
				cs.setString(count++, lostandfounditemtype.getItemTypeName());
				cs.setInt(count++, lostandfounditemtype.getTimeToFindItem());
				cs.setInt(count++, lostandfounditemtype.getTimeToFindGuest());	
				cs.setString(count++, current_date);		
				cs.setLong(count++, lostandfounditemtype.getLastModifiedBy());			
				cs.setLong(count++, lostandfounditemtype.getItemTypeId());
                    //--- SqlTranslateUpdate                    
                cs.setString(count++, lostandfounditemtype.getItemTypeName());
                // Four empty strings fill the remaining translation value slots, the same as in
                // insert.
                cs.setString(count++, "");
                cs.setString(count++, "");
                cs.setString(count++, "");
                cs.setString(count++, "");					
                // These three pick which translation row changes: master id, language and master
                // table tag.
                cs.setLong(count++, lostandfounditemtype.getItemTypeId());
                cs.setString(count++, language_id);
                cs.setString(count++, "lost_and_found_item_type");				
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
        } catch (SQLException ex) {
            logger.error("LostAndFoundItemTypeModelSQL.updateByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Returns -2 if any lost registration uses the type, and -3 if none does but a found
     * registration does. Otherwise it deletes every language's translation rows and then the base
     * row, returning 1. -1 means an SQL error was logged or no row came back.
     */
    @Override
    public int deleteByID(String company_id, String item_type_id) {
    	int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {			
			connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
            		
                    + "if(exists(select * from " + CommonService.getTableName(company_id, "register_item_lost")	
                    + " where item_type_id = ?)) \n"
                    + "begin \n"
                    + "     select -2 result \n"
                    + "end \n"
                    
                    + "else if(exists(select * from " + CommonService.getTableName(company_id, "register_item_found")                    		
                    + " where item_type_id = ?)) \n"
                    + "begin \n"
                    + "     select -3 result \n"
                    + "end \n"
                    
                    + "else \n"
                    + "begin \n"
            		+ "     delete " + CommonService.getTableName(company_id, "pms_master_multi_language")                         		
                    + " where [master_id] = ? and master_table = 'lost_and_found_item_type' ; "
					+ "     delete " + CommonService.getTableName(company_id, "lost_and_found_item_type")										
					+ " where [item_type_id] = ? ; \n"
					+ "      SELECT 1 as result ; \n"
                    + " end ");				
				// One id fills all four placeholders: the two existence checks and the two
				// deletes, in the order they appear in the batch.
				cs.setString(1, item_type_id);
				cs.setString(2, item_type_id); 
				cs.setString(3, item_type_id);
				cs.setString(4, item_type_id);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
        } catch (SQLException ex) {
            logger.error("LostAndFoundItemTypeModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

	/**
	 * Fills the caller's object from the first matching row and returns 1. Returns -1 when no row
	 * has that id or any exception was logged, leaving the object unchanged or partly filled.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String item_type_id, com.mitanor.lost_and_found_service.LostAndFoundItemType lostandfounditemtype) {
    	int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {			
			connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select types.*,isnull(m.master_name,types.item_type_name) as master_name \n"
                    + " from " + CommonService.getTableName(company_id, "lost_and_found_item_type")
					+ " as types \n"
					+ " left join " + CommonService.getTableName(company_id, "pms_master_multi_language")						
                    + " as m on m.master_id = types.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? \n"
					+ " where types.[item_type_id] = ? \n ");
				// Language is bound first because its placeholder in the join condition comes
				// before the id in the where clause. The left join keeps the row when no
				// translation exists, and isnull then yields the base name.
				cs.setString(1, language_id);
				cs.setString(2, item_type_id);
                rs = cs.executeQuery();
                while (rs.next()) {
					lostandfounditemtype.setItemTypeId(rs.getLong("item_type_id"));
					lostandfounditemtype.setItemTypeName(rs.getString("master_name"));
					lostandfounditemtype.setTimeToFindItem(rs.getInt("time_to_find_item"));
					lostandfounditemtype.setTimeToFindGuest(rs.getInt("time_to_find_guest"));
					lostandfounditemtype.setCreatedDate(rs.getString("created_date"));
					lostandfounditemtype.setCreatedBy(rs.getLong("created_by"));
					lostandfounditemtype.setLastModifiedDate(rs.getString("last_modified_date"));
					lostandfounditemtype.setLastModifiedBy(rs.getLong("last_modified_by"));
                    uid = 1;
                    break;
                }
        } catch (Exception ex) {
            logger.error("LostAndFoundItemTypeModelSQL.selectByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

	/**
	 * Adds one page of item types, sorted by displayed name, to the caller's list, and writes
	 * total pages and total rows into page. Returns 1 when the first result is a result set, else
	 * -1. Non-numeric paging strings throw NumberFormatException, which is caught and logged and
	 * gives -1.
	 */
	@Override
	public int selectAll(
		String company_id
		,String language_id
		,com.mitanor.lost_and_found_service.LostAndFoundItemType obj
		,String page_size
        ,String page_index
		,List<LostAndFoundItemType> listLostAndFoundItemType
		,PagingInfo page
	) {
    	int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
			// Row numbers start at 1 and both bounds are exclusive. For page_index 2 and page_size
			// 10, Lower is 10 and Upper is 21, so rows 11 to 20 are returned. Page index 0 gives
			// bounds -10 and 1, which select no rows.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
	        int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			
			connection = SQLConnFactory.getConnection(company_id);			
            // The batch yields two result sets: the page rows, then totals over the whole table.
            // For 25 rows and page size 10, total_pages is ceiling(2.5) = 3 and total_rows is 25.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
				+ " select t.* \n"
				+ " from ( \n"					
				+ "      select \n"
				+ "          ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,types.item_type_name) asc) as stt, \n"
				+ "          types.*, \n"
				+ "          isnull(m.master_name,types.item_type_name) as master_name \n"					
				+ "       from " + CommonService.getTableName(company_id, "lost_and_found_item_type")
						+ " as types \n"					
				+ "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language")
						+ " as m on m.master_id = types.item_type_id and m.master_table = 'lost_and_found_item_type' and m.language_id = ? \n"						
					+ " ) as t \n"
				+ "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
				+ "  select ceiling(cast(count(t.item_type_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(t.item_type_id)  as total_rows \n"
				+ "  from " + CommonService.getTableName(company_id, "lost_and_found_item_type")
                    + " as t \n ");                                                                
			cs.setString(1, language_id);
			// execute returns true when the first result is a result set, which with NOCOUNT on is
			// the page rows.
			boolean kq = cs.execute();                
                if(kq)
				{                        
					rs = cs.getResultSet();
					while(rs.next()) {
						LostAndFoundItemType lostandfounditemtype = new LostAndFoundItemType();
						lostandfounditemtype.setItemTypeId(rs.getLong("item_type_id"));
						lostandfounditemtype.setItemTypeName(rs.getString("master_name"));
						lostandfounditemtype.setTimeToFindItem(rs.getInt("time_to_find_item"));
						lostandfounditemtype.setTimeToFindGuest(rs.getInt("time_to_find_guest"));
						lostandfounditemtype.setCreatedDate(rs.getString("created_date"));
						lostandfounditemtype.setCreatedBy(rs.getLong("created_by"));
						lostandfounditemtype.setLastModifiedDate(rs.getString("last_modified_date"));
						lostandfounditemtype.setLastModifiedBy(rs.getLong("last_modified_by"));
						listLostAndFoundItemType.add(lostandfounditemtype);
					}
					// getMoreResults moves to the totals result set, closing the page-rows result
					// set by default, so rs can be reassigned.
					kq = cs.getMoreResults();
					if(kq)
					{
						rs = cs.getResultSet();
						while(rs.next())
						{
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
							break;
						}
					}
					// Success is reported even when the totals result set is missing, in which
					// case page keeps its previous values.
					uid = 1;
                }
        } catch (Exception ex) {
            logger.error("LostAndFoundItemTypeModelSQL.selectAll : " + ex.getMessage(), ex);
            return uid;
        } finally {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose(cs);
        	SQLConnFactory.safeClose(connection);
        }
        return uid;
    }	
}
