/*
 * Stores and reads room status rows in one company's database, and keeps a per-language name for
 * each row in the shared multi-language master table. Callers get the single instance through
 * getInstance and then call one method per operation. Each method opens its own connection by
 * company id, runs one SQL batch and hands its result set, statement and connection to
 * SQLConnFactory.safeClose in finally. Results come back as int codes rather than exceptions: -1
 * means a logged error or, for selectByID, no matching row. The read methods fill the RoomStatus
 * object or list that the caller passes in.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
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

public class RoomStatusModelSQL implements RoomStatusModel
{
	// The single instance of the class which may ever be created
	private static RoomStatusModelSQL _instance = null;
	/**
	 * Serializes first-time creation so that the constructor runs at most once, even when several
	 * threads call getInstance together.
	 */
	private static final Lock createLock_ = new ReentrantLock();	
    /**
     * The logger is named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	*  Singleton class instance Accessor method
	*/
    public static RoomStatusModelSQL getInstance( ) throws IOException 
    {
    	// This unlocked check lets calls after creation skip the lock. The second check inside the
    	// lock stops a thread that waited on the lock from building another instance.
    	if( _instance == null ) 
    	{
     		createLock_.lock( );
     		try 
     		{
	 			if( _instance == null ) 
	 			{
	    			//create the instance of class
	    			_instance = new RoomStatusModelSQL();
	 			}
     		}	
     		finally 
     		{
     			// The lock is released in finally, so it is freed even if the constructor throws.
     			createLock_.unlock( );
    		}
    	}
    	return _instance;
    }

    public int insert( String company_id, RoomStatus roomstatus )
    {
        Connection	connection = null;
        ResultSet	rs = null;
        PreparedStatement cs = null;
        // The result stays -1 when getting the connection or running the insert fails, or when no
        // id comes back.
        int uid = -1;
        
        try 
        {
            connection = SQLConnFactory.getConnection( company_id );
			int count = 1;
			
			// NOCOUNT ON suppresses SQL Server's row-count messages, so the first result
			// executeQuery reads is the SCOPE_IDENTITY row, which holds the identity this insert
			// generated.
			cs = connection.prepareStatement(
					"SET NOCOUNT ON; " +
			        " insert into " + CommonService.getTableName( company_id, "room_status" ) +
			        "([name]) " +
			        " values (?); " + 
					" SELECT SCOPE_IDENTITY() as result;");
            
			cs.setString(count++, roomstatus.getName() );
			rs = cs.executeQuery();

			if(rs.next()) 
			{
				uid = rs.getInt(1);
				// SCOPE_IDENTITY is NULL when nothing was inserted, and getInt then returns 0, so
				// only a positive id goes on to the translation insert.
				if( uid > 0 ) 
				{
					//luu pms multi language
					count = 1;
					// The first statement and its result set are closed here because cs is
					// reassigned, and the finally block closes only the objects held last.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose( cs );
					cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd( company_id ));
					// These bindings must follow the placeholder order of the SQL from
					// getPMSMasterSqlTranslateAdd: the new id, the master table name, the display
					// name, then four empty strings.
					cs.setLong(count++, uid );			
					cs.setString(count++, "room_status" );
					cs.setString(count++, roomstatus.getName() );
					cs.setString(count++, "" );
					cs.setString(count++, "" );
					cs.setString(count++, "" );
					cs.setString(count++, "" );
					cs.execute();						
				}
			}
        }
        catch (SQLException ex) 
        {
        	// A failure in the translation insert also lands here after uid has been set, so the
        	// new id is still returned.
        	logger.error("RoomStatusModelSQL.insert : " + ex.getMessage(),ex);
        } 
        finally 
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose( cs );
        	SQLConnFactory.safeClose(connection);
        }        
        return uid;
    }

    public int updateByID( String company_id, String language_id, RoomStatus roomstatus )
    {
        Connection	connection = null;
        ResultSet	rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        
        try 
        {
            connection = SQLConnFactory.getConnection( company_id );
            int count =1;
            
            // The base update and the translation update run in one batch, and the trailing SELECT
            // 1 gives executeQuery a result set to read.
            cs = connection.prepareStatement(
            		"SET NOCOUNT ON ;" +
                    " update " + CommonService.getTableName( company_id, "room_status" ) +
                    " set [name] = ? where room_status_id = ? ; " +
                    JsonParserUtil.getPMSMasterSqlTranslateUpdate( company_id ) + 
                    "SELECT 1 as result;");
            
            //update room status
            cs.setString(count++, roomstatus.getName() );
            cs.setInt(count++, roomstatus.getRoomStatusId() );
            
            //update pms multi-language
			cs.setString(count++, roomstatus.getName() );
			// The bind order must match the statement text: for the translation update that is the
			// name, four empty strings, the id, language_id and the master table name.
			cs.setString(count++, "" );
			cs.setString(count++, "" );
			cs.setString(count++, "" );
			cs.setString(count++, "" );
			cs.setLong(count++, roomstatus.getRoomStatusId() );
			cs.setString(count++, language_id );
			cs.setString(count++, "room_status" );
            rs = cs.executeQuery();
			// The result is 1 whenever the batch runs, even if no row has that id; it is -1 only
			// after a logged SQLException.
			if(rs.next()) 
			{
				uid = rs.getInt(1);
			}
        }
        catch (SQLException ex) 
        {
            logger.error("RoomStatusModelSQL.updateByID : " + ex.getMessage(),ex);
        } 
        finally 
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose( cs );
        	SQLConnFactory.safeClose(connection);
        }  
        return uid;
    }

    public int deleteByID( String company_id, String status_id )
    {
        Connection	connection = null;
        ResultSet	rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id );
            
            // This batch removes the status's translation rows first and then the status row
            // itself.
            cs = connection.prepareStatement(
            		"SET NOCOUNT ON;" +
            		" delete " + CommonService.getTableName( company_id, "pms_master_multi_language" ) +
            		" where [master_id] = ? and master_table = 'room_status' ;" +
                    " delete " + CommonService.getTableName( company_id, "room_status" ) +
                    " where [room_status_id] = ? ;" +
                    " SELECT 1 as result;");
            
            // The same id string is bound to the placeholders of both deletes.
            cs.setString( 1, status_id );
            cs.setString( 2, status_id );
            rs = cs.executeQuery();

            // The result is 1 whether or not any rows matched.
            if(rs.next()) 
            {
            	uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) 
        {
            logger.error("RoomStatusModelSQL.deleteByID : " + ex.getMessage(),ex);
        } 
        finally 
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose( cs );
        	SQLConnFactory.safeClose(connection);
        }        
        return uid;
    }

    public int selectByID( String company_id, String language_id, String status_id, RoomStatus roomstatus )
    {
        Connection	connection = null;
        ResultSet	rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id );
            
            // The left join keeps the status row even when no translation exists for language_id,
            // and isnull then falls back to the base name. For example, with no translation row
            // the name is c.name; with one, it is m.master_name.
            cs = connection.prepareStatement(
            		"SET NOCOUNT ON; select c.*," +
            		"isnull(m.master_name,c.name) as room_status_name " +
                    "from " + CommonService.getTableName( company_id, "room_status" ) +
        			" as c left join " + CommonService.getTableName( company_id, "pms_master_multi_language" ) +
        			" as m on m.master_id = c.room_status_id and m.master_table = 'room_status' and m.language_id = ? " +
                    "where [room_status_id] = ?");
            cs.setString(1, language_id);
            cs.setString(2, status_id);
            rs = cs.executeQuery();

            // Only the first matching row is read, and uid becomes 1 only when a row exists, so -1
            // means either not found or a logged error.
            if(rs.next()) 
            {
            	roomstatus.setRoomStatusId( rs.getInt("room_status_id") );
            	roomstatus.setName( rs.getString("room_status_name") );
                uid = 1;
            }
        }
        catch (Exception ex) {
            // Any Exception is caught here, not just SQLException, so failed column reads are
            // logged and give -1 as well.
            logger.error("RoomStatusModelSQL.selectByID : " + ex.getMessage(),ex);
        } 
        finally 
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose( cs );
        	SQLConnFactory.safeClose(connection);
        }        
        return uid;
    } 
    
    public int selectAll( String company_id, String language_id, List<RoomStatus> listRoomStatus )
    {
        Connection	connection = null;
        ResultSet	rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try 
        {
            connection = SQLConnFactory.getConnection(company_id );
            
            // Rows are sorted by the name they display, which is the translated name if one exists
            // and the base name otherwise.
            cs = connection.prepareStatement(
            		"SET NOCOUNT ON; select c.*," +
            		"isnull(m.master_name,c.name) as room_status_name " +
                    "from " + CommonService.getTableName( company_id, "room_status" ) +
        			" as c left join " + CommonService.getTableName( company_id, "pms_master_multi_language" ) +
        			" as m on m.master_id = c.room_status_id and m.master_table = 'room_status' and m.language_id = ? " +
        			"order by  isnull(m.master_name,c.name)");
            cs.setString(1, language_id);
            rs = cs.executeQuery();

            // Rows are appended to the caller's list without clearing it first. If reading fails
            // partway, the rows already added stay in the list and -1 is returned.
            while(rs.next()) 
            {
            	RoomStatus roomstatus = new RoomStatus();
            	roomstatus.setRoomStatusId( rs.getInt("room_status_id") );
            	roomstatus.setName( rs.getString("room_status_name") );
            	listRoomStatus.add( roomstatus );
            }
            // This is 1 even when the table is empty.
            uid = 1;
        }
        catch (Exception ex) {
            logger.error("RoomStatusModelSQL.selectAll : " + ex.getMessage(),ex);
        } 
        finally 
        {
        	SQLConnFactory.safeClose(rs);
        	SQLConnFactory.safeClose( cs );
        	SQLConnFactory.safeClose(connection);
        }        
        return uid;
    }     

}
