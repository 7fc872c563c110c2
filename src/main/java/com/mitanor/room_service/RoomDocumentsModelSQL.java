/*
 * Runs SQL Server statements against a per-company room_documents table whose name comes from
 * CommonService.getTableName. Each method opens its own connection from SQLConnFactory and closes
 * the result set, statement and connection in finally. Errors are logged rather than thrown. The
 * methods return a positive value on success and -1 when a step fails. Read methods copy columns
 * into caller-supplied RoomDocuments, MasterData and PagingInfo objects. Two of the statements
 * return two result sets, which are read in order with getMoreResults.
 */
package com.mitanor.room_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.master_service.MasterData;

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

public class RoomDocumentsModelSQL implements RoomDocumentsModel {
	
private static RoomDocumentsModelSQL _instance = null;
	
	/**
	 * Guards the one-time construction in getInstance; the second null check under it stops two
	 * threads from each creating an instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	public static RoomDocumentsModelSQL getInstance() throws IOException 
	{
		if (_instance==null) 
		{
			createLock_.lock();
			try {				
				if (_instance==null)
					_instance = new RoomDocumentsModelSQL();
			} finally {
					createLock_.unlock();
				}
		}
		
		return _instance;
	}
	  /**
	   * Returns the identity of the new row, or -1 if any SQL step fails.
	   */
	  @Override
	    public long insert(String company_id,RoomDocuments roomdocuments) {
	         
	        Connection connection = null;
	        ResultSet rs = null;
	        PreparedStatement cs = null;
	        long uid = -1;
	        try
	        {
	            
	            connection = SQLConnFactory.getConnection(company_id);
	            // SET NOCOUNT ON stops the insert from producing an update count, so
	            // executeQuery's first result is the SCOPE_IDENTITY row, which holds the id
	            // generated by this insert.
	            cs = connection.prepareStatement(" SET NOCOUNT ON;  "
	            +" insert into " + CommonService.getTableName(company_id,"room_documents") +"([room_id] ,[document_type_id] ,[document_name] ,[document_path]) "
	            +" values (?,?,?,?); "
	            +" SELECT SCOPE_IDENTITY() as result;");
	            
	            int count =1;
	            cs.setLong(count++,roomdocuments.getRoomId());
	            cs.setString(count++,roomdocuments.getDocumentTypeId());
	            cs.setString(count++,roomdocuments.getDocumentName());
	            cs.setString(count++,roomdocuments.getDocumentPath());
	            rs = cs.executeQuery();
	            if( rs.next() )
	            {
	               // getLong yields 0 if SCOPE_IDENTITY is NULL, and the handler treats that as
	               // failure.
	               uid = rs.getLong(1);
	            }

	        } catch(SQLException  ex) { 
	            logger.error("RoomDocumentsModelSQL.insert : " +ex.getMessage(), ex);                    
	        } finally { 
	                   SQLConnFactory.safeClose(rs); 
	                     SQLConnFactory.safeClose(cs); 
	                     SQLConnFactory.safeClose(connection); 
	                } 

	        return uid;
	    } 
	  /**
	   * Overwrites all four data columns of the row whose room_document_id matches, so fields left
	   * empty in the request are written as given.
	   */
	  @Override
	   public long updateByID(String company_id, RoomDocuments roomdocuments) {
	              
	        Connection connection = null;
	        ResultSet rs = null;
	        PreparedStatement cs = null;
	        long uid = -1;
	        try {
	                connection = SQLConnFactory.getConnection(company_id);
	                // The trailing SELECT 1 is returned whether or not a row matched the id, so 1
	                // means only that the batch ran without error.
	                cs = connection.prepareStatement(" SET NOCOUNT ON ; "                      
	                + "update " + CommonService.getTableName(company_id,"room_documents")+" "
	                + "set [room_id] = ? ,[document_type_id] = ? ,[document_name] = ? ,[document_path] = ? "
	                + "where room_document_id = ? ; "
	                + "SELECT 1 as result;");
	                
	                int count =1;
	    			cs.setLong(count++,roomdocuments.getRoomId());
	    			cs.setString(count++,roomdocuments.getDocumentTypeId());
	    			cs.setString(count++,roomdocuments.getDocumentName());
	    			cs.setString(count++,roomdocuments.getDocumentPath());
	    			// The id is bound last because its placeholder sits in the WHERE clause after
	    			// the four SET placeholders.
	    			cs.setLong(count++,roomdocuments.getRoomDocumentId());
	    			
	                rs = cs.executeQuery();
	                if (rs.next()) {
	                      uid = rs.getLong(1);
	                }
	                         
	        } catch(SQLException  ex) {    
	    	    logger.error("RoomDocumentsModelSQL.updateByID : " +ex.getMessage(), ex);
	        } finally { 
	            SQLConnFactory.safeClose(rs); 
	            SQLConnFactory.safeClose(cs); 
	            SQLConnFactory.safeClose(connection); 
	        } 
	            return uid;
	   }
	  /**
	   * Returns 1 whenever the batch executes, including when no row had the given id, and -1 on a
	   * SQL error.
	   */
	  @Override
	   public int deleteByID(String company_id, String room_document_id) {
	          
	        Connection connection = null;
	        ResultSet rs = null;
	        PreparedStatement cs = null;
	        int uid = -1;
	                
	        try
	        {  connection = SQLConnFactory.getConnection(company_id);
	    		cs = connection.prepareStatement("SET NOCOUNT ON; "
	            + "delete " + CommonService.getTableName(company_id,"room_documents")+" " 
	            + "where [room_document_id] = ? ; "
	            + "SELECT 1 as result;");

	    		cs.setString(1,room_document_id);
	    		  
	             rs = cs.executeQuery();
	             if( rs.next())
	            	 uid = rs.getInt(1);
	             
	        }catch(SQLException  ex) {     
	             logger.error("RoomDocumentsModelSQL.deleteByID : " +ex.getMessage(), ex);
	        } finally { 
	         SQLConnFactory.safeClose(rs); 
	                   SQLConnFactory.safeClose(cs); 
	                   SQLConnFactory.safeClose(connection); 
	              } 
	    return uid;
	}
	  /**
	   * Looks up one row by id; language_id is accepted but the query filters only by
	   * room_document_id.
	   */
	  @Override
	     public int selectByID(String company_id, String language_id,String room_document_id, RoomDocuments roomdocuments)  {
	        
		   Connection connection = null;
	       ResultSet rs = null;
	       PreparedStatement cs = null;
	       int uid = -1;
	        try
	     	{  
	            connection = SQLConnFactory.getConnection(company_id);
	         	cs = connection.prepareStatement("SET NOCOUNT ON; "
	                    + " select *  "
	                    + "from " + CommonService.getTableName(company_id,"room_documents") +" "
	                    + " where [room_document_id] =?");
	        			cs.setString(1,room_document_id);
	        			   
	                    rs =cs.executeQuery();
	                	 if( rs.next())
	         		    {
	                		   roomdocuments.setRoomDocumentId(rs.getLong("room_document_id"));
	                		   roomdocuments.setRoomId(rs.getLong("room_id"));
	                		   roomdocuments.setDocumentTypeId(rs.getString("document_type_id"));
	                		   roomdocuments.setDocumentName(rs.getString("document_name"));
	                		   roomdocuments.setDocumentPath(rs.getString("document_path"));
	                		   // Set only after a row is found, so a missing id returns -1 and
	                		   // leaves the passed object untouched.
	                		   uid=1; 
	         		    }
	                	      
	                    
	           
	       }catch(Exception ex) {
	       logger.error("RoomDocumentsModelSQL.selectByID : " + ex.getMessage(), ex);
	       } finally { 
	                SQLConnFactory.safeClose(rs); 
	                SQLConnFactory.safeClose(cs); 
	                SQLConnFactory.safeClose(connection); 
	                   } 
	                 
	             return uid;
		}
	  
	  /**
	   * One batch returns two result sets: first the master data rows of group ROOM_DOCUMENT in
	   * the given language, ordered by name, then the documents of obj's room.
	   */
	  @Override
	  public int selectAll(String company_id, String language_id,RoomDocuments obj, List<MasterData> list_master, List<RoomDocuments> listRoomDocuments) {
	        Connection connection = null;
	        ResultSet rs = null;
	        PreparedStatement cs = null;
	        int uid = -1;
	      
	        try
	    	{
	           connection = SQLConnFactory.getConnection(company_id);
	           // The left join keeps documents whose type has no master entry in that language;
	           // their document_type_name comes back null.
	           cs = connection.prepareStatement("SET NOCOUNT ON; \n "
	                      + " select m.* \n "
	                      + " from " + CommonService.getTableName(company_id,"master_data") + " as m \n"
	                      + " where m.group_id = 'ROOM_DOCUMENT' and m.language_id = ? \n "
	                      + " order by m.master_data_name \n "
	                      + " select r.*,m.master_data_name as  document_type_name \n "
	                      + " from "+ CommonService.getTableName(company_id,"room_documents")+" r \n "
	                      + " left join "+ CommonService.getTableName(company_id,"master_data") + " as m "
	                      + " on r.document_type_id = m.master_data_id and m.group_id = 'ROOM_DOCUMENT' and m.language_id = ? \n"
	                      + " where r.room_id = " + String.valueOf(obj.getRoomId()) +" \n ");
	           cs.setString(1, language_id);
	           cs.setString(2, language_id);
	                              		
	        // execute returns true because, with NOCOUNT on, the first result is the master data
	        // query.
	        boolean kq = cs.execute();
	        if(kq)
	        {
	        	rs = cs.getResultSet();
	            while (rs.next())
	            {
	        	  MasterData temp = new MasterData();
	            	temp.setMasterDataId(rs.getString("master_data_id"));
	            	temp.setMasterDataName(rs.getString("master_data_name"));
	                list_master.add(temp);
	             }

	             // Moves to the documents result set; getMoreResults also closes the previous
	             // ResultSet, and rs is reassigned so finally closes the current one.
	             kq = cs.getMoreResults();
	             if (kq)
	             {
	                 rs = cs.getResultSet();
	                 while (rs.next())
	                 {
	                	 RoomDocuments roomdocuments = new RoomDocuments();
	             		 roomdocuments.setRoomDocumentId(rs.getLong("room_document_id"));
	             		 roomdocuments.setRoomId(rs.getLong("room_id"));
	             		 roomdocuments.setDocumentTypeId(rs.getString("document_type_id"));
	             		 roomdocuments.setDocumentTypeName(rs.getString("document_type_name"));
	             		 roomdocuments.setDocumentName(rs.getString("document_name"));
	             		 roomdocuments.setDocumentPath(rs.getString("document_path"));
	                     listRoomDocuments .add(roomdocuments);
	                 }
	             }
	             
	             // Set once the first result set was read, whether or not the second arrived or
	             // any rows came back.
	             uid =1;
	         }    
	   }catch(Exception ex) {
	   logger.error("RoomDocumentsModelSQL.selectAll : " +ex.getMessage(), ex);
	   } finally { 
	            SQLConnFactory.safeClose(rs); 
	            SQLConnFactory.safeClose(cs); 
	            SQLConnFactory.safeClose(connection); 
	    } 
	  return uid;
	}
	  /**
	   * Paged search: rows are numbered by room_document_id ascending, and only those inside the
	   * requested page are returned. A second query counts all matches.
	   */
	  @Override
	public int selectAll(String company_id,String language_id,RoomDocuments obj,String page_size,String page_index,List<RoomDocuments>listRoomDocuments ,PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			 // For page_index 2 and page_size 10, Lower is 10 and Upper is 21, so the strict
			 // comparisons keep row numbers 11 to 20.
			 int Lower = (Integer.parseInt(page_index)-1)*(Integer.parseInt(page_size));
			 int Upper = Integer.parseInt(page_index)*(Integer.parseInt(page_size))+1;
			 String condition = "";
			 ArrayList parameter = new ArrayList();

			// Each non-empty filter adds one clause and one parameter; the first clause has no
			// leading "and". A null obj or empty filters leave condition empty and drop the WHERE.
			if (obj!=null)
			{
			  if(obj.getRoomId()>0)
			  {
				 condition += (parameter.size()>0?" and c.room_id = ? ":" c.room_id = ? ");
			     parameter.add(obj.getRoomId());
			  }
			  // Text filters are substring matches: "abc" becomes the pattern %abc%.
			  if (obj.getDocumentTypeId() != null && !obj.getDocumentTypeId().equals(""))
			  {
				 condition += (parameter.size()>0?" and c.document_type_id like ? ":" c.document_type_id like ? ");
			     parameter.add("%" + obj.getDocumentTypeId() + "%");
			  }
			  if (obj.getDocumentName() != null && !obj.getDocumentName().equals(""))
			  {
				 condition += (parameter.size()>0?" and c.document_name like ? ":" c.document_name like ? ");
			     parameter.add("%" + obj.getDocumentName() + "%");
			  } 
			  if (obj.getDocumentPath() != null && !obj.getDocumentPath().equals(""))
			 {
				 condition += (parameter.size()>0?" and c.document_path like ? ":" c.document_path like ? ");
			     parameter.add("%" + obj.getDocumentPath() + "%");
			 }
			}
			connection = SQLConnFactory.getConnection(company_id);
			// The same condition text goes into both the page query and the count query. Its
			// placeholders therefore appear twice.
			cs = connection.prepareStatement(" SET NOCOUNT ON;  select t.*   "
				+ " from (     "
				+ "    select  ROW_NUMBER() OVER (ORDER BY room_document_id asc ) as stt,  "
				+ "            c.*   "
				+ "    from " + CommonService.getTableName(company_id, "room_documents") + "  as c  "
				+ "    "+(!condition.isEmpty()?" where  "+condition:"")+" ) as t   "
				+ " where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+";  "
				+ " select ceiling(cast(count(c.room_document_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,"
				+ "count(c.room_document_id) as total_rows  "
				+ " from "+ CommonService.getTableName(company_id,"room_documents") + " as c "
				+ (!condition.isEmpty()?" where " + condition:""));
			// The parameters are bound once for the page query, then again in the same order for
			// the count query. Every value, including room_id, is bound as a string.
			int count = 1;
			for (int i =0; i<parameter.size();i++) 
			{
				cs.setString(count++,parameter.get(i).toString());
			}
			for (int i =0; i<parameter.size();i++)
			 {
				 cs.setString(count++,parameter.get(i).toString());
			 }

			boolean kq = cs.execute();
		    if (kq) 
		    {
			  rs =cs.getResultSet();
		      while (rs.next()) 
		      {
			     RoomDocuments roomdocuments = new RoomDocuments();
				 roomdocuments.setRoomDocumentId(rs.getLong("room_document_id"));
				 roomdocuments.setRoomId(rs.getLong("room_id"));
				 roomdocuments.setDocumentTypeId(rs.getString("document_type_id"));
				 roomdocuments.setDocumentName(rs.getString("document_name"));
				 roomdocuments.setDocumentPath(rs.getString("document_path"));
			     listRoomDocuments.add(roomdocuments);
			 }
			  kq = cs.getMoreResults();
			  if (kq) 
			  {
			     rs =cs.getResultSet();
			     while (rs.next()) 
			     {
				    // The count query returns one row, which fills the caller's PagingInfo.
				    page.setTotalPage(rs.getInt("total_pages"));
				    page.setTotalRow(rs.getInt("total_rows"));
				 }
			  }
			  uid = 1;      
			}
		 }
		catch(Exception ex)
       	 {
		   logger.error("RoomDocumentsModelSQL.selectAll : " + ex.getMessage(), ex);
         } 
		 finally {
			    SQLConnFactory.safeClose(rs); 
			    SQLConnFactory.safeClose(cs); 
			    SQLConnFactory.safeClose(connection); 		 
         }
	return uid;
 }

}
