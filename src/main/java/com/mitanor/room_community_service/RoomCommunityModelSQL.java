/*
 * Reads and writes room community records, with their fee formulas and per-language text, in a
 * per-company SQL Server database. One shared instance from getInstance serves every call. Each
 * method opens its own connection for the company id through SQLConnFactory, runs one prepared
 * batch whose table names come from CommonService.getTableName, and closes the result set,
 * statement and connection in finally. Localized name, fee, rules and remark live in the
 * multi-language master table, keyed by the community id and 'room_community', and every select
 * prefers them over the row's own columns. Methods report their outcome through return codes and
 * log caught exceptions instead of throwing them.
 */
package com.mitanor.room_community_service;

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
 * Implements RoomCommunityModel with T-SQL batches. Results go into objects and lists supplied by
 * the caller, while the return value gives the outcome: a positive value on success, and -1 when
 * an exception was caught or nothing was read.
 */
public class RoomCommunityModelSQL implements RoomCommunityModel
{	
  /**
   * Created on the first getInstance call and never reset afterwards.
   */
  private static RoomCommunityModelSQL _instance = null;
  /**
   * Guards creation of _instance so that concurrent first callers build only one object. It is
   * static because it must exist before any instance does.
   */
  private static final Lock createLock_ = new ReentrantLock();	  
  /**
   * Named after the runtime class, so a subclass logs under its own name. Each method logs its
   * caught exceptions here, prefixed with the method name.
   */
  protected final Logger logger = Logger.getLogger(this.getClass());
  
  /**
   * Double-checked creation: the unlocked null test lets later calls skip the lock. The second
   * test, inside the lock, stops a thread that waited on the lock from building another instance
   * after the first thread has already built one.
   */
  public static RoomCommunityModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {					
					_instance = new RoomCommunityModelSQL();
				}
			} finally {
				// Unlocking in finally means a constructor that throws does not leave the lock
				// held for every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	} 
    
  	/**
  	 * Inserts one row and returns its new identity, or -1 when no id was read or a SQLException
  	 * came first. When an id comes back, a second statement stores the translatable text for that
  	 * id. If that second statement fails, the exception is logged and the id already read is still
  	 * returned, so the main row can exist without its translation row.
  	 */
  	public long insert(String company_id,RoomCommunity roomcommunity)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		long uid = -1;	
		try
		{
			// The creation time comes from the application through CommonService, not from the
			// database clock, and is bound as a string.
			String current_date = CommonService.getCurrentDate(); 
			
		    connection = SQLConnFactory.getConnection(company_id);			    
  		    // SET NOCOUNT ON stops the insert from producing an update count ahead of the SELECT.
  		    // That makes the first result of executeQuery the SCOPE_IDENTITY row, which holds the
  		    // identity generated by this insert in this batch's scope.
  		    cs = connection.prepareStatement("SET NOCOUNT ON; " + 
  		    							            " insert into "+CommonService.getTableName(company_id, "room_community") + "([room_community_name] "+
											        ",[formula_fee] "+
											        ",[rules_regulations_info] "+
											        ",[remark] "+
											        ",[project_id] "+
											        ",[number_of_member] "+
											        ",[status] "+
											        ",[community_formula] "+
											        ",[created_date] "+
											        ",[created_by_id] "+
											        ",[created_by_name] "+
											        ",[email_address_received_notificaton] "+
											        ",[template_email_received_notificaton] ) "+
											 " values (?,?,?,?,?,?,?,?,?,?,?,?,?); " +
											 " SELECT SCOPE_IDENTITY() as result;");
  		    // Placeholders are filled in column order through the running counter. A new column
  		    // needs its setter at the matching position, or every later value shifts by one.
  		    int count = 1;
		    cs.setString(count++,roomcommunity.getRoomCommunityName());
		    cs.setString(count++,roomcommunity.getFormulaFee());
		    cs.setString(count++,roomcommunity.getRulesEgulationsInfo());
		    cs.setString(count++,roomcommunity.getRemark());
		    cs.setLong(count++,roomcommunity.getProjectId());
		    cs.setLong(count++,roomcommunity.getNumberOfMember());
		    cs.setInt(count++,roomcommunity.getStatus());
		    cs.setString(count++,roomcommunity.getCommunityFormula());
		    cs.setString(count++,current_date);
		    cs.setLong(count++,roomcommunity.getCreatedById());
		    cs.setString(count++,roomcommunity.getCreatedByName());
		    // The two notification fields pass through UtilityConvert.ConvertString before
		    // binding, unlike the text fields above.
		    cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getEmailAddressReceivedNotificaton()));
		    cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getTemplageEmailReceivedNotificaton()));
		    rs	 = cs.executeQuery();
		    if(rs.next())
		    {
		     uid = rs.getLong(1);
    		     // An id of 0 or less counts as no insert, so the translation statement is
    		     // skipped.
    		     if(uid > 0)
	             {
	                 count = 1;    
				     // The first statement is closed before the variable is reused, since finally
				     // only sees the second. By JDBC rules, closing it also closes its open result
				     // set.
				     SQLConnFactory.safeClose(cs);
				     // The translation SQL text is looked up per company. It takes seven values:
				     // the new id, the table name 'room_community', then the name, formula fee,
				     // rules info and remark, and an empty string last. The four text values come
				     // in the same order as the master_name, master_description, master_freefield1
				     // and master_freefield2 columns that the selects map back onto these fields.
				     cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
				     cs.setLong(count++,uid);
				     cs.setString(count++,"room_community");
				     cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getRoomCommunityName()));
				     cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getFormulaFee()));
				     cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getRulesEgulationsInfo()));
				     cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getRemark()));
				     cs.setString(count++,"");
				     // The boolean from execute is ignored; the step counts as done when no
				     // exception is thrown.
				     cs.execute();
		         }
		    }
		}
		catch(SQLException ex)
		{
			// Any uid already read is returned here, so a failure in the translation step still
			// reports the new id.
			logger.error("RoomCommunityModelSQL.insert : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			// The statement and connection close after the result set, in reverse order of
			// opening. This block also runs after the early return in catch.
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	
	}
	
	/**
	 * Overwrites every editable column of the row whose id is in the object, updates its
	 * translation for language_id in the same batch, and returns 1 once the closing SELECT is
	 * reached, or -1 otherwise. SELECT 1 runs unconditionally, so an id that matches no row still
	 * yields 1. created_date is left unchanged, but created_by_id and created_by_name are replaced
	 * with the object's values.
	 */
	public long updateByID(String company_id,String language_id,RoomCommunity roomcommunity)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;
		
		PreparedStatement cs = null;  
		long uid = -1;	
		try
		{
      			    
		    connection = SQLConnFactory.getConnection(company_id);			    
  		    // The per-company translation update SQL is spliced into this batch after the main
  		    // update, so both run on one statement. Its placeholders follow the thirteen of the
  		    // update and are bound after them, in order.
  		    cs = connection.prepareStatement("SET NOCOUNT ON ; " +  
  		    								        "update "+CommonService.getTableName(company_id, "room_community") + " set [room_community_name] = ? "+
											        ",[formula_fee] = ? "+
											        ",[rules_regulations_info] = ? "+
											        ",[remark] = ? "+
											        ",[project_id] = ? "+											        
											        ",number_of_member = ? "+  
											        ",[status] = ? "+
											        ",[community_formula] = ? "+
											        ",[created_by_id] = ? "+
											        ",[created_by_name] = ? "+
											        ",[email_address_received_notificaton] = ? "+
											        ",[template_email_received_notificaton] = ? "+  
											        "where room_community_id = ? ; "+
											        JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)+
											        "SELECT 1 as result;"); 
      		// The update takes thirteen values: the twelve columns in SET order, then the id for
      		// the WHERE clause.
      		int count = 1;					        
			cs.setString(count++,roomcommunity.getRoomCommunityName());
			cs.setString(count++,roomcommunity.getFormulaFee());
			cs.setString(count++,roomcommunity.getRulesEgulationsInfo());
			cs.setString(count++,roomcommunity.getRemark());
			cs.setLong(count++,roomcommunity.getProjectId());
			cs.setLong(count++,roomcommunity.getNumberOfMember());
			cs.setInt(count++,roomcommunity.getStatus());
			cs.setString(count++,roomcommunity.getCommunityFormula());
			cs.setLong(count++,roomcommunity.getCreatedById());
			cs.setString(count++,roomcommunity.getCreatedByName());
			cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getEmailAddressReceivedNotificaton()));
			cs.setString(count++,UtilityConvert.ConvertString(roomcommunity.getTemplageEmailReceivedNotificaton()));
			cs.setLong(count++,roomcommunity.getRoomCommunityId());
			
		    // The counter now stands at 14. The next eight values belong to the spliced
		    // translation SQL: name, formula fee, rules info, remark, an empty string, the id,
		    // language_id and 'room_community'. Their order must match the configured text.
		    cs.setString(count++,roomcommunity.getRoomCommunityName());
		    cs.setString(count++,roomcommunity.getFormulaFee());
		    cs.setString(count++,roomcommunity.getRulesEgulationsInfo());
		    cs.setString(count++,roomcommunity.getRemark());
		    cs.setString(count++,"");
		    cs.setLong(count++,roomcommunity.getRoomCommunityId());
		    cs.setString(count++,language_id);
		    cs.setString(count++,"room_community");
			// With NOCOUNT on, the update counts don't come first, so executeQuery lands on the
			// SELECT 1 row.
			rs	 = cs.executeQuery();
		    if(rs.next())
		    {
		     uid = rs.getLong(1);
		    }
		}
		catch(SQLException ex)
		{
			logger.error("RoomCommunityModelSQL.updateByID : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;	
	}
	
	/**
	 * Deletes a community and its translation rows only when no row in room_community_request
	 * refers to it. Returns 1 after deleting, -2 when such a request exists (nothing is removed),
	 * and -1 on a SQLException. An id that matches nothing still returns 1, because the check only
	 * looks at requests.
	 */
	public int deleteByID(String company_id,String room_community_id)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;	
		try
		{
      		    
		    connection = SQLConnFactory.getConnection(company_id);			    
  	    	// The check and both deletes run as one T-SQL batch. All three placeholders take the
  	    	// same id: once for the request check and once for each delete.
  	    	cs = connection.prepareStatement("SET NOCOUNT ON; \n"   +
  	    									        "  if(not exists(select room_community_id from "+CommonService.getTableName(company_id, "room_community_request") + " where room_community_id = ? )) \n"+
  	    									        "  begin \n"+
    												"   delete "+CommonService.getTableName(company_id, "room_community") +
    												" where [room_community_id] = ? ; \n"+ 
    												"   delete "+CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'room_community' ; \n"+
    												"   SELECT 1 as result; end \n"+ 
    												"  else select -2 as result ; ");  
    				cs.setString(1, room_community_id);
    				cs.setString(2, room_community_id);
    				cs.setString(3, room_community_id);
		    		rs	 = cs.executeQuery();
		    if(rs.next())
		    {
		     uid = rs.getInt(1);
		    }
		}
		catch(SQLException ex)
		{
			logger.error("RoomCommunityModelSQL.deleteByID : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;	
	}
	/**
	 * Fills the given object with the community's fields, localized for language_id, plus its list
	 * of formula rows, and returns 1 once the first result set is read. An unknown id still
	 * returns 1, leaving the object's fields untouched apart from an empty formula list, so
	 * absence can't be told from the return value alone. Any exception, not only a SQLException,
	 * gives -1, possibly after some fields were already set.
	 */
	public int selectByID(String company_id,String language_id,String room_community_id,RoomCommunity roomcommunity)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;	
		try
		{
      		List<RoomCommunityFormula> listRoomCommunityFormula = new ArrayList<RoomCommunityFormula>();		    
		    connection = SQLConnFactory.getConnection(company_id);			    
  	    	// Two SELECTs run in one batch. The first reads the community row, taking each text
  	    	// field from the language's translation when the left join finds one and from the base
  	    	// column otherwise. For example, with no translation, m.master_name is null and isnull
  	    	// yields r.room_community_name. The second reads every formula row of the community.
  	    	cs = connection.prepareStatement("SET NOCOUNT ON; "+		    									        
													" select \n"+
													"      r.room_community_id,r.project_id,r.number_of_member,r.status,r.community_formula, \n"+
													"      r.created_date,r.created_by_id,r.created_by_name, \n"+
													"      r.email_address_received_notificaton,r.template_email_received_notificaton , \n"+
													"      isnull(m.master_name, r.room_community_name) as  room_community_name, \n"+
													"      isnull(m.master_description, r.formula_fee) as  formula_fee, \n"+
													"      isnull(m.master_freefield1, r.rules_regulations_info) as  rules_regulations_info, \n"+
													"      isnull(m.master_freefield2, r.remark) as  remark \n"+
													"  from "+CommonService.getTableName(company_id, "room_community") + " as r \n" +
													"  left join "+CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_community_id and m.master_table = 'room_community' and m.language_id = ? \n"+
													"  where r.[room_community_id] = ? \n"+
													"  select *  from "+CommonService.getTableName(company_id, "room_community_formula") + "  where room_community_id = ? \n"
													+" ");  											           												
    				cs.setString(1, language_id);
    				cs.setString(2, room_community_id);
    				cs.setString(3, room_community_id);
		    	// execute returns true only when the first result is a result set, which NOCOUNT
		    	// makes the case. If it returned false, uid stays -1 and the object is not filled.
		    	boolean kq = cs.execute();
      			if(kq)
      			{                
      			rs	 = cs.getResultSet();
      			if(rs.next())
      			{
				roomcommunity.setRoomCommunityId(rs.getLong("room_community_id"));
				roomcommunity.setRoomCommunityName(rs.getString("room_community_name"));
				roomcommunity.setFormulaFee(rs.getString("formula_fee"));
				roomcommunity.setRulesEgulationsInfo(rs.getString("rules_regulations_info"));
				roomcommunity.setRemark(rs.getString("remark"));
				roomcommunity.setProjectId(rs.getLong("project_id"));
				roomcommunity.setNumberOfMember(rs.getInt("number_of_member"));
				roomcommunity.setStatus(rs.getInt("status"));
				roomcommunity.setCommunityFormula(rs.getString("community_formula"));
				roomcommunity.setCreatedDate(rs.getString("created_date"));
				roomcommunity.setCreatedById(rs.getLong("created_by_id"));
				roomcommunity.setCreatedByName(rs.getString("created_by_name"));
				roomcommunity.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton"));
				roomcommunity.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
        				}
        		// getMoreResults moves to the second SELECT and, by JDBC rules, closes the first
        		// result set, so reassigning rs below leaves nothing open.
        		kq = cs.getMoreResults();
        		if(kq)
        		{
        			rs	 = cs.getResultSet(); 
        			while(rs.next())
        			{
        				RoomCommunityFormula roomcommunityformula = new RoomCommunityFormula();
        				roomcommunityformula.setRoomCommunityFormulaId(rs.getLong("room_community_formula_id"));
		        		roomcommunityformula.setRoomCommunityId(rs.getLong("room_community_id"));
		        		roomcommunityformula.setUsageTimeFrom(rs.getDouble("usage_time_from"));
		        		roomcommunityformula.setUsageTimeTo(rs.getDouble("usage_time_to"));
		        		roomcommunityformula.setAmount(rs.getDouble("amount"));
        				listRoomCommunityFormula.add(roomcommunityformula);
        			}
        		}
        		// The list is set even when it is empty, replacing any list the object held.
        		roomcommunity.setRoomCommunityFormulaList(listRoomCommunityFormula);  
      			    
				uid = 1;
      			}
	}
	catch(Exception ex)
	{
		logger.error("RoomCommunityModelSQL.selectByID : " + ex.getMessage(), ex);			
		return uid;
	}		
	finally
	{
		//close connection ,stmt and resultset here	
		SQLConnFactory.safeClose(rs);
		SQLConnFactory.safeClose(cs);
		SQLConnFactory.safeClose(connection);
	}		
		return uid;	
	}
	/**
	 * Appends every community, localized for language_id, to the caller's list, ordered by project
	 * id and then by localized name. The list is not cleared first, so a reused list gathers
	 * entries. Returns 1 after reading all rows, including when there are none, and -1 on any
	 * exception, by which point some entries may already have been added.
	 */
	public int selectAll(String company_id,String language_id,List<RoomCommunity> listRoomCommunity)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;	
		try
		{
		    connection = SQLConnFactory.getConnection(company_id);			    
  	    	// The left join keeps communities that have no translation for the language; for them,
  	    	// isnull falls back to the base columns.
  	    	cs = connection.prepareStatement("SET NOCOUNT ON; "+		    									        
													" select \n"+
													"      r.room_community_id,r.project_id,r.number_of_member,r.status,r.community_formula, \n"+
													"      r.created_date,r.created_by_id,r.created_by_name, \n"+
													"      r.email_address_received_notificaton,r.template_email_received_notificaton , \n"+
													"      isnull(m.master_name, r.room_community_name) as  room_community_name, \n"+
													"      isnull(m.master_description, r.formula_fee) as  formula_fee, \n"+
													"      isnull(m.master_freefield1, r.rules_regulations_info) as  rules_regulations_info, \n"+
													"      isnull(m.master_freefield2, r.remark) as  remark \n"+
													"  from "+CommonService.getTableName(company_id, "room_community") + " as r \n" +
													"  left join "+CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_community_id and m.master_table = 'room_community' and m.language_id = ? \n"+										
													"  order by r.project_id, isnull(m.master_name, r.room_community_name) asc \n"+
													" "); 
    				cs.setString(1, language_id);
		    		rs	 = cs.executeQuery();
		    while(rs.next())
		    {
				RoomCommunity roomcommunity = new RoomCommunity();
				roomcommunity.setRoomCommunityId(rs.getLong("room_community_id"));
				roomcommunity.setRoomCommunityName(rs.getString("room_community_name"));
				roomcommunity.setRulesEgulationsInfo(rs.getString("rules_regulations_info"));
				roomcommunity.setFormulaFee(rs.getString("formula_fee"));
				roomcommunity.setRemark(rs.getString("remark"));
				roomcommunity.setProjectId(rs.getLong("project_id"));
				roomcommunity.setNumberOfMember(rs.getInt("number_of_member"));
				roomcommunity.setStatus(rs.getInt("status"));
				roomcommunity.setCommunityFormula(rs.getString("community_formula"));
				roomcommunity.setCreatedDate(rs.getString("created_date"));
				roomcommunity.setCreatedById(rs.getLong("created_by_id"));
				roomcommunity.setCreatedByName(rs.getString("created_by_name"));
				roomcommunity.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton"));
				roomcommunity.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
				listRoomCommunity.add(roomcommunity);
		    }
		
			uid = 1;
		}
		catch(Exception ex)
		{
			logger.error("RoomCommunityModelSQL.selectAll : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;	
	}
	/**
	 * Appends the active communities (status 1) whose project contains the given room, found by
	 * joining master_apartment_tree_diagram on project_id and filtering on room_id. Because the
	 * WHERE clause tests p, a community whose project has no matching tree row never appears. A
	 * community appears once for each tree row with its project and that room. Ordering, return
	 * codes and append behaviour are the same as in selectAll.
	 */
	public int selectAllByRoomId(String company_id,String language_id,String room_id,List<RoomCommunity> listRoomCommunity)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null;  
		int uid = -1;	
		try
		{
      		    
		    connection = SQLConnFactory.getConnection(company_id);			    
  	    	cs = connection.prepareStatement("SET NOCOUNT ON; "+		    									        
  	    									" select \n"+
													"      r.room_community_id,r.project_id,r.number_of_member,r.status,r.community_formula, \n"+
													"      r.created_date,r.created_by_id,r.created_by_name, \n"+
													"      r.email_address_received_notificaton,r.template_email_received_notificaton , \n"+
													"      isnull(m.master_name, r.room_community_name) as  room_community_name, \n"+
													"      isnull(m.master_description, r.formula_fee) as  formula_fee, \n"+
													"      isnull(m.master_freefield1, r.rules_regulations_info) as  rules_regulations_info, \n"+
													"      isnull(m.master_freefield2, r.remark) as  remark \n"+
													"  from "+CommonService.getTableName(company_id, "room_community") + " as r \n" +
													"  left join "+CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = r.room_community_id and m.master_table = 'room_community' and m.language_id = ? \n"+										
													"  left join "+CommonService.getTableName(company_id, "master_apartment_tree_diagram") + " as p on p.project_id = r.project_id \n"+
													"  where p.room_id = ? and r.status = 1 \n"+
													"  order by r.project_id, isnull(m.master_name, r.room_community_name) asc \n"+
													" ");  											           												
    				cs.setString(1, language_id);
    				cs.setString(2, room_id);
		    		rs	 = cs.executeQuery();
		    while(rs.next())
		    {
				RoomCommunity roomcommunity = new RoomCommunity();
				roomcommunity.setRoomCommunityId(rs.getLong("room_community_id"));
				roomcommunity.setRoomCommunityName(rs.getString("room_community_name"));
				roomcommunity.setRulesEgulationsInfo(rs.getString("rules_regulations_info"));
				roomcommunity.setFormulaFee(rs.getString("formula_fee"));
				roomcommunity.setRemark(rs.getString("remark"));
				roomcommunity.setProjectId(rs.getLong("project_id"));
				roomcommunity.setNumberOfMember(rs.getInt("number_of_member"));
				roomcommunity.setStatus(rs.getInt("status"));
				roomcommunity.setCommunityFormula(rs.getString("community_formula"));
				roomcommunity.setCreatedDate(rs.getString("created_date"));
				roomcommunity.setCreatedById(rs.getLong("created_by_id"));
				roomcommunity.setCreatedByName(rs.getString("created_by_name"));
				roomcommunity.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton"));
				roomcommunity.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
				listRoomCommunity.add(roomcommunity);
		    }
		
			uid = 1;
		}
		catch(Exception ex)
		{
			logger.error("RoomCommunityModelSQL.selectAllByRoomId : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;	
	}
	
	/**
	 * Builds optional filters from the non-empty fields of obj, returns one page of localized
	 * communities in the caller's list, and fills page with the total page and row counts. Returns
	 * 1 once the first result set is read, and -1 on any exception, including a
	 * NumberFormatException from a non-numeric page_size or page_index.
	 */
	public int selectAll(String company_id,String language_id,RoomCommunity obj,String page_size, String page_index, List<RoomCommunity> listRoomCommunity,PagingInfo page)
	{	 
	 	Connection connection = null;
		ResultSet rs = null;		
		PreparedStatement cs = null; 
		int uid = -1;	
		try
		{
	  		   
			// Row numbers start at 1 and both bounds are exclusive. For example, page_index 2 with
			// page_size 10 gives Lower 10 and Upper 21, so rows 11 to 20 are returned; page_index
			// 1 gives rows 1 to page_size.
			int		Lower = ((Integer.parseInt(page_index) -1) * Integer.parseInt(page_size)); 
			int 	Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String	condition = "";
			// Holds the filter values in the same order as the ? marks added to condition. Each
			// branch checks parameter.size() to decide whether its clause needs a leading 'and'.
			ArrayList	parameter = new ArrayList();
			if(obj != null)
			{
			 
			    // Text filters match anywhere in the field: a name of 'abc' becomes %abc%. They
			    // test the base columns on c, not the translated text, so a search matches the
			    // stored name even when a translation is shown.
			    if(obj.getRoomCommunityName() != null && !obj.getRoomCommunityName().equals("")){
			        condition += (parameter.size() > 0 ? " and c.room_community_name like ? " : " c.room_community_name like ? ");
			        parameter.add("%"+obj.getRoomCommunityName()+"%"); 
    		}
    		if(obj.getRulesEgulationsInfo() != null && !obj.getRulesEgulationsInfo().equals("")){
		        condition += (parameter.size() > 0 ? " and c.rules_regulations_info like ? " : " c.rules_regulations_info like ? ");
		        parameter.add("%"+obj.getRulesEgulationsInfo()+"%"); 
    		}
    		if(obj.getFormulaFee() != null && !obj.getFormulaFee().equals("")){
		        condition += (parameter.size() > 0 ? " and c.formula_fee like ? " : " c.formula_fee like ? ");
		        parameter.add("%"+obj.getFormulaFee()+"%"); 
    		}
    		if(obj.getRemark() != null && !obj.getRemark().equals("")){
		        condition += (parameter.size() > 0 ? " and c.remark like ? " : " c.remark like ? ");
		        parameter.add("%"+obj.getRemark()+"%"); 
    		}
    		// The project filter applies only to positive ids, so 0 means any project.
    		if(obj.getProjectId() > 0){
		        condition += (parameter.size() > 0 ? " and c.project_id = ? " : " c.project_id = ? ");
		        parameter.add(obj.getProjectId()); 
    		}
    		// The status filter applies whenever status is zero or more; only a negative status
    		// leaves it unfiltered.
    		if(obj.getStatus() >= 0){
		        condition += (parameter.size() > 0 ? " and c.status = ? " : " c.status = ? ");
		        parameter.add(obj.getStatus());
	        }		    
		        }
		    connection = SQLConnFactory.getConnection(company_id);	
	      	// Two queries run in one batch. The first numbers every filtered row with ROW_NUMBER,
	      	// in the same order as the unpaged selectAll, and keeps the rows strictly between
	      	// Lower and Upper. The second counts the filtered rows on the base table alone and
	      	// divides by page_size, rounding up: 25 rows with page_size 10 give total_pages
	      	// ceiling(2.5) = 3 and total_rows 25. page_size, Lower and Upper are written into the
	      	// text rather than bound. The count query has no language join, so condition can only
	      	// refer to c columns, as every filter does.
	      	cs = connection.prepareStatement( " SET NOCOUNT ON; \n"+
	  	    							        	"  select t.* \n"+
		        									"   from ( \n"+		    									        
													"         select \n"+
													"               ROW_NUMBER() OVER (ORDER BY c.project_id asc, isnull(m.master_name, c.room_community_name) asc) as stt, \n"+
													"              c.room_community_id,c.project_id,c.number_of_member,c.status,c.community_formula, \n"+
													"              c.created_date,c.created_by_id,c.created_by_name, \n"+
													"              c.email_address_received_notificaton,c.template_email_received_notificaton , \n"+
													"              isnull(m.master_name, c.room_community_name) as  room_community_name, \n"+
													"              isnull(m.master_description, c.formula_fee) as  formula_fee, \n"+
													"              isnull(m.master_freefield1, c.rules_regulations_info) as  rules_regulations_info, \n"+
													"              isnull(m.master_freefield2, c.remark) as  remark \n"+
													"        from "+CommonService.getTableName(company_id, "room_community") + "  as c \n" +
													"        left join "+CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.room_community_id and m.master_table = 'room_community' and m.language_id = ? \n"+													
													" "+(condition.equals("") ? " " : "       where  " + condition)+" \n"+													
													"  ) as t  \n"+
													"  where t.stt > "+ String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper)+"; \n"+
													"   select ceiling(cast(count(c.room_community_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.room_community_id) as total_rows \n"+
					   								"  from "+CommonService.getTableName(company_id, "room_community") + " as c \n" +
													" "+(condition.equals("") ? " " : " where " + condition)+" \n"+ 
													" ");
	           int count = 1;
	           // the language filter of the paged query comes before its conditions
	           cs.setString(count++,language_id);
			// This first pass binds the filter values of the paged query. Each value, including
			// project id and status, is bound through setString from its toString.
			for (int i = 0; i < parameter.size() ; i++)
	        {
	            cs.setString(count++,parameter.get(i).toString());
        	}
        	// The same values are bound again for the copy of condition in the count query, so the
        	// total is two times the filter count plus one for the language.
        	for (int i = 0; i < parameter.size() ; i++)
	        {
	            cs.setString(count++,parameter.get(i).toString());
        	}		    							    		    
				boolean kq = cs.execute();
      			if(kq)
      			{                
      			rs	 = cs.getResultSet();
      			while(rs.next())
      			{
						RoomCommunity roomcommunity = new RoomCommunity();
						roomcommunity.setRoomCommunityId(rs.getLong("room_community_id"));
						roomcommunity.setRoomCommunityName(rs.getString("room_community_name"));
						roomcommunity.setRulesEgulationsInfo(rs.getString("rules_regulations_info"));
						roomcommunity.setFormulaFee(rs.getString("formula_fee"));
						roomcommunity.setRemark(rs.getString("remark"));
						roomcommunity.setProjectId(rs.getLong("project_id"));
						roomcommunity.setNumberOfMember(rs.getInt("number_of_member"));
						roomcommunity.setStatus(rs.getInt("status"));
						roomcommunity.setCommunityFormula(rs.getString("community_formula"));
						roomcommunity.setCreatedDate(rs.getString("created_date"));
						roomcommunity.setCreatedById(rs.getLong("created_by_id"));
						roomcommunity.setCreatedByName(rs.getString("created_by_name"));
						roomcommunity.setEmailAddressReceivedNotificaton(rs.getString("email_address_received_notificaton"));
						roomcommunity.setTemplageEmailReceivedNotificaton(rs.getString("template_email_received_notificaton"));
						listRoomCommunity.add(roomcommunity);
        				}
        				// Moves to the count result; by JDBC rules this closes the page result set
        				// first.
        				kq = cs.getMoreResults();
        				if(kq)
        				{
        					rs	 = cs.getResultSet(); 
      						// The count query yields a single row. If no second result set
      						// arrives, page keeps whatever values it already held.
      						while(rs.next())
      						{
      							page.setTotalPage(rs.getInt("total_pages"));
					       		page.setTotalRow(rs.getInt("total_rows"));
      						}
      					}
      					// Set only inside the first branch, so a batch whose first result is not a
      					// result set returns -1 even though no exception was logged.
      					uid = 1;
      				}
	}
	catch(Exception ex)
		{
			logger.error("RoomCommunityModelSQL.selectAll : " + ex.getMessage(), ex);			
			return uid;
		}		
		finally
		{
			//close connection ,stmt and resultset here	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;	
	}
}
