/*
 * Stores and reads water taxi requests, each a header row with a list of detail rows (route,
 * schedule, date and times), in per-company SQL Server tables. Each data method opens its own
 * connection from SQLConnFactory for the given company_id, resolves table and procedure names
 * through CommonService, and closes its result set, statement and connection in a finally block.
 * insert and updateByID write the header and its details inside one manual transaction and write
 * the generated detail ids back into the caller's objects. The read methods fill a caller-supplied
 * object, list, StringBuilder or PagingInfo and return 1 on success or -1 after logging the
 * exception. The paged queries send one batch that returns the page rows first and a row of total
 * pages and rows second.
 */
package com.mitanor.water_taxi_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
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
 * Keeps no per-call state; the only fields are the shared instance, its creation lock and the
 * logger, so connections, statements and results live only in each method's locals.
 */
public class WaterTaxiRequestModelSQL implements WaterTaxiRequestModel{
	
	/**
	 * Lazily created by getInstance and then handed to every caller; stays null until the first
	 * call.
	 */
	private static WaterTaxiRequestModelSQL _instance = null;
	/**
	 * Guards only the creation step in getInstance. It is static so every caller contends on the
	 * same lock.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Keyed by the runtime class; every catch block in this class logs the message and the
	 * exception here instead of passing it on to the caller.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	
	/**
	 * The outer null test skips the lock once the instance exists; the inner test, made while the
	 * lock is held, stops a second thread that waited on the lock from building another instance.
	 */
	public static WaterTaxiRequestModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new WaterTaxiRequestModelSQL();
				}
			} finally {
				// The unlock sits in finally so a failure inside the constructor still releases
				// the lock for later callers.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	
	/**
	 * Inserts one request header and then all its detail rows on the same connection, and returns
	 * the new header id, 0 when the server reports no identity, or -1 after an SQLException. Only
	 * SQLException is caught; any other exception, for example from a null detail element, still
	 * runs the finally block and then reaches the caller.
	 */
	@Override
	public long insert(String company_id, WaterTaxiRequest watertaxirequest) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
		connection = SQLConnFactory.getConnection(company_id);			
			// With auto-commit off, the header and every detail insert become visible together at
			// the commit, or not at all if an exception skips it.
			connection.setAutoCommit(false);
			// SET NOCOUNT ON stops the insert from producing an update count, so executeQuery gets
			// the SCOPE_IDENTITY select as its first result. SCOPE_IDENTITY returns the identity
			// value generated by the insert in this batch, which is the new request id.
			cs = connection.prepareStatement(
						  "SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"water_taxi_request") + "([customer_id] ,[customer_name] ,[room_id] ,[owner_id] ,[owner_name] ,[contact_name] ,[cell_phone] ,[email_address] ,[relationship_id] ,[request_date] ,[number_of_guest] ,[created_date] ,[created_by_id] ,[created_by_name] ,[status] ,[cancel_by_id] ,[cancel_type] ,[date_cancel] ,[reason_cancel] ,[register_name] ,[register_phone] )  "
						+ "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  "
						+ "SELECT SCOPE_IDENTITY() as result;");
						// Parameters are bound in exactly the column order of the insert list, 21
						// columns for 21 placeholders; adding a column means changing the column
						// list, the placeholders and this sequence at the same position.
						int count = 1;
						cs.setLong(count++, watertaxirequest.getCustomerId());
						cs.setString(count++, watertaxirequest.getCustomerName());
						cs.setLong(count++, watertaxirequest.getRoomId());
						cs.setLong(count++, watertaxirequest.getOwnerId());
						cs.setString(count++, watertaxirequest.getOwnerName());
						cs.setString(count++, watertaxirequest.getContactName());
						cs.setString(count++, watertaxirequest.getCellPhone());
						cs.setString(count++, watertaxirequest.getEmailAddress());
						cs.setString(count++, watertaxirequest.getRelationshipId());
						// Dates are bound as text, so the server receives whatever string format
						// the getters return.
						cs.setString(count++, watertaxirequest.getRequestDate());
						cs.setInt(count++, watertaxirequest.getNumberOfGuest());
						cs.setString(count++, watertaxirequest.getCreatedDate());
						cs.setLong(count++, watertaxirequest.getCreatedById());
						cs.setString(count++, watertaxirequest.getCreatedByName());
						cs.setInt(count++, watertaxirequest.getStatus());
						cs.setLong(count++, watertaxirequest.getCancelById());
						cs.setInt(count++, watertaxirequest.getCancelType());
						cs.setString(count++, watertaxirequest.getDateCancel());
						cs.setString(count++, watertaxirequest.getReasonCancel());
						cs.setString(count++, watertaxirequest.getRegisterName());
						cs.setString(count++, watertaxirequest.getRegisterPhone());
						
			 rs = cs.executeQuery();
			if (rs.next())
				{
				// getLong returns 0 for a SQL NULL, so if no identity comes back uid becomes 0 and
				// the detail branch below is skipped.
				uid = rs.getLong(1);
				// The header result set and statement are closed here because the same variables
				// are reused for the detail statement; the finally block only sees the last
				// objects assigned.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				if(uid > 0){
				
					// A null or empty detail list inserts and commits the header alone.
					if(watertaxirequest.getWaterTaxiRequestDetail() != null && watertaxirequest.getWaterTaxiRequestDetail().size() > 0) {
						// One prepared statement serves every detail row; each pass of the loop
						// rebinds all nine parameters and executes it again.
						cs = connection.prepareStatement(
							  "SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"water_taxi_request_detail") + "([water_taxi_request_id] ,[water_taxi_route_id] ,[water_taxi_schedule_id] ,[request_date] ,[from_time] ,[to_time] ,[usage_time] ,[remark] ,[status] )  "
							+ "values (?,?,?,?,?,?,?,?,?);  "
							+ "SELECT SCOPE_IDENTITY() as result;");
							for(int i=0 ; i < watertaxirequest.getWaterTaxiRequestDetail().size(); i++)
							{
								// count restarts at 1 for each row because parameter positions are
								// per execution, not cumulative.
								count = 1;
								WaterTaxiRequestDetail watertaxirequestdetail = watertaxirequest.getWaterTaxiRequestDetail().get(i);
								// Every detail row is linked to the header by the id just read
								// from SCOPE_IDENTITY.
								cs.setLong(count++, uid);
								cs.setString(count++, watertaxirequestdetail.getWaterTaxiRouteId());
								cs.setLong(count++, watertaxirequestdetail.getWaterTaxiScheduleId());
								cs.setString(count++, watertaxirequestdetail.getRequestDate());
								cs.setString(count++, watertaxirequestdetail.getFromTime());
								cs.setString(count++, watertaxirequestdetail.getToTime());
								cs.setDouble(count++, watertaxirequestdetail.getUsageTime());
								cs.setString(count++, watertaxirequestdetail.getRemark());
								cs.setInt(count++, watertaxirequestdetail.getStatus());
													
								rs = cs.executeQuery();
								if (rs.next())
								{
									long id = rs.getLong(1);
									// The generated detail id is stored on the caller's own detail
									// object, so after the call the list holds the database ids in
									// list order, for example ids 501 and 502 for a two-element
									// list.
									watertaxirequest.getWaterTaxiRequestDetail().get(i).setWaterTaxiRequestDetailId(id);
								}
							}
						}		  
					}
				}
			// Commit is the last step inside try; it is reached whether or not details were
			// inserted, and is skipped by any exception thrown before it.
			connection.commit();
		} catch (SQLException ex) {
			// uid may already hold the header id when a later detail insert fails, so it is reset
			// to make the return value -1 for the uncommitted write.
			uid = -1;
			logger.error("WaterTaxiRequestModelSQL.insert : "+ ex.getMessage(), ex);   
		}finally {
		  SQLConnFactory.safeClose(rs);
		  SQLConnFactory.safeClose(cs);
		  SQLConnFactory.safeRollback(connection);
		  SQLConnFactory.safeAutoCommit(connection);
		  SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	 
	/**
	 * Rewrites a request header and replaces all its detail rows in one transaction. Returns 1
	 * when the batch runs, -1 after an SQLException; other exceptions pass through after the
	 * finally block.
	 */
	@Override
	public long updateByID(String company_id, WaterTaxiRequest watertaxirequest) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
		connection = SQLConnFactory.getConnection(company_id);			
			connection.setAutoCommit(false);
			// One batch updates the header, deletes every detail row of the request, then selects
			// the constant 1. request_date is not in the SET list, so an update keeps the stored
			// request date even if the object carries another one.
			cs = connection.prepareStatement(
						  "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id,"water_taxi_request") + " set "
						+ " [customer_id] = ? ,[customer_name] = ? ,[room_id] = ? ,[owner_id] = ? ,[owner_name] = ? ,[contact_name] = ? ,[cell_phone] = ? ,[email_address] = ? ,[relationship_id] = ? ,[number_of_guest] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[status] = ? ,[cancel_by_id] = ? ,[cancel_type] = ? ,[date_cancel] = ? ,[reason_cancel] = ? ,[register_name] = ? ,[register_phone] = ? "
						+ " where water_taxi_request_id = ? ;"
						+ "  delete " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " "
						+ " where water_taxi_request_id = ? SELECT 1 as result;");
						int count = 1;
						cs.setLong(count++, watertaxirequest.getCustomerId());
						cs.setString(count++, watertaxirequest.getCustomerName());
						cs.setLong(count++, watertaxirequest.getRoomId());
						cs.setLong(count++, watertaxirequest.getOwnerId());
						cs.setString(count++, watertaxirequest.getOwnerName());
						cs.setString(count++, watertaxirequest.getContactName());
						cs.setString(count++, watertaxirequest.getCellPhone());
						cs.setString(count++, watertaxirequest.getEmailAddress());
						cs.setString(count++, watertaxirequest.getRelationshipId());
						cs.setInt(count++, watertaxirequest.getNumberOfGuest());
						cs.setString(count++, watertaxirequest.getCreatedDate());
						cs.setLong(count++, watertaxirequest.getCreatedById());
						cs.setString(count++, watertaxirequest.getCreatedByName());
						cs.setInt(count++, watertaxirequest.getStatus());
						cs.setLong(count++, watertaxirequest.getCancelById());
						cs.setInt(count++, watertaxirequest.getCancelType());
						cs.setString(count++, watertaxirequest.getDateCancel());
						cs.setString(count++, watertaxirequest.getReasonCancel());
						cs.setString(count++, watertaxirequest.getRegisterName());
						cs.setString(count++, watertaxirequest.getRegisterPhone());
						// The request id is bound twice: once for the update's WHERE and once for
						// the detail delete's WHERE.
						cs.setLong(count++, watertaxirequest.getWaterTaxiRequestId());
						cs.setLong(count++, watertaxirequest.getWaterTaxiRequestId());
						
			 rs = cs.executeQuery();
			if (rs.next())
				{
				// The value read is the constant from SELECT 1, not the request id, and it is 1
				// even when no header row matched the id.
				uid = rs.getLong(1);
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// Always true once the SELECT 1 row is read, so the re-insert below runs whenever
				// the detail list is non-empty.
				if(uid > 0){
					if(watertaxirequest.getWaterTaxiRequestDetail() != null && watertaxirequest.getWaterTaxiRequestDetail().size() > 0) {
						// Details are replaced wholesale: the delete above removed the old rows,
						// so each object here gets a new detail id, and any ids the caller held
						// before are no longer in the table.
						cs = connection.prepareStatement(
							  "SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id,"water_taxi_request_detail") + "([water_taxi_request_id] ,[water_taxi_route_id] ,[water_taxi_schedule_id] ,[request_date] ,[from_time] ,[to_time] ,[usage_time] ,[remark] ,[status] )  "
							+ "values (?,?,?,?,?,?,?,?,?);  "
							+ "SELECT SCOPE_IDENTITY() as result;");
							for(int i=0 ; i < watertaxirequest.getWaterTaxiRequestDetail().size(); i++)
							{
								count = 1;
								WaterTaxiRequestDetail watertaxirequestdetail = watertaxirequest.getWaterTaxiRequestDetail().get(i);
								// No identity is generated for the header in an update, so the
								// existing request id links the new detail rows.
								cs.setLong(count++, watertaxirequest.getWaterTaxiRequestId());
								cs.setString(count++, watertaxirequestdetail.getWaterTaxiRouteId());
								cs.setLong(count++, watertaxirequestdetail.getWaterTaxiScheduleId());
								cs.setString(count++, watertaxirequestdetail.getRequestDate());
								cs.setString(count++, watertaxirequestdetail.getFromTime());
								cs.setString(count++, watertaxirequestdetail.getToTime());
								cs.setDouble(count++, watertaxirequestdetail.getUsageTime());
								cs.setString(count++, watertaxirequestdetail.getRemark());
								cs.setInt(count++, watertaxirequestdetail.getStatus());
													
								rs = cs.executeQuery();
								if (rs.next())
								{
									long id = rs.getLong(1);
									watertaxirequest.getWaterTaxiRequestDetail().get(i).setWaterTaxiRequestDetailId(id);
								}
							}
						}		  
					}
				}
			// The commit covers the header update, the detail delete and all re-inserts together;
			// a failure in any re-insert leaves the old details in place.
			connection.commit();
		} catch (SQLException ex) {
			// Reset so a failure after the SELECT 1 row was read still returns -1.
			uid = -1;
			logger.error("WaterTaxiRequestModelSQL.updateByID : "+ ex.getMessage(), ex);   
		}finally {
		  SQLConnFactory.safeClose(rs);
		  SQLConnFactory.safeClose(cs);
		  SQLConnFactory.safeRollback(connection);
		  SQLConnFactory.safeAutoCommit(connection);
		  SQLConnFactory.safeClose(connection);
		}
		return uid;
	}



	/**
	 * Deletes a request and its details by id in one batch and returns 1 when the batch runs, even
	 * if no rows matched, or -1 after an SQLException. The connection's auto-commit mode is not
	 * changed here.
	 */
	@Override
	public int deleteByID(String company_id, String water_taxi_request_id) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
		connection = SQLConnFactory.getConnection(company_id);			
		// Detail rows are deleted before the header, so no detail row is left referring to a
		// removed request; the trailing SELECT 1 gives executeQuery a result set to return.
		cs = connection.prepareStatement("SET NOCOUNT ON; \n"
										+" delete " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " where [water_taxi_request_id] = ? ; \n "
										+" delete " + CommonService.getTableName(company_id,"water_taxi_request") + " where [water_taxi_request_id] = ? ; \n "
										+" SELECT 1 as result;");
		// The same id string fills both placeholders, one per delete.
		cs.setString(1, water_taxi_request_id);
		cs.setString(2, water_taxi_request_id);
		
		rs = cs.executeQuery();
		if (rs.next())
		{
			uid = rs.getInt(1);
		}
	    } catch (SQLException ex) {
	    	logger.error("WaterTaxiRequestModelSQL.deleteByID : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Loads one request and its details into the caller's object. Returns 1 when the batch yields
	 * a first result set, -1 after any exception; a missing id still returns 1 with the object's
	 * header fields left as they were and an empty detail list.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String water_taxi_request_id, WaterTaxiRequest watertaxirequest) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Created before the query so that an empty list, not a leftover one, is set on the
			// object when no detail rows are found.
			List<WaterTaxiRequestDetail> detail = new ArrayList<>();
			connection = SQLConnFactory.getConnection(company_id);			
			// The first select returns the header with room, room type name and room name looked
			// up in language_id through left joins; the second returns the details joined to the
			// schedule code and to the route name from master_data in the same language.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
											+ "  select \n"
											+ "      c.*, \n"
			                                + "      r.room_type_id, \n"
											+ "      m.master_name as room_name, \n"
											+ "      rt.master_name as room_type_name \n"
											+ "  from " + CommonService.getTableName(company_id,"water_taxi_request") + " as c \n"
											+ "      left join " + CommonService.getTableName(company_id,"rooms") + "  as r on c.room_id = r.room_id  \n"
											+ "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
											+ "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
											+ "  where c.[water_taxi_request_id] = ? \n"
											+ "  select  \n"
											+ "      d.*, \n"
											+ "      m.master_data_name as water_taxi_route_name, \n"
											+ "      s.[water_taxi_schedule_code], \n"
											+ "      s.maximum_persons \n"
											+ "  from " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d \n"
											+ "  left join " + CommonService.getTableName(company_id,"water_taxi_schedule") + " as s on d.[water_taxi_route_id] = s.[water_taxi_route_id] and d.[water_taxi_schedule_id] = s.[water_taxi_schedule_id] \n"
											+ "  left join " + CommonService.getTableName(company_id,"master_data") + " m on m.master_data_id = d.[water_taxi_route_id] and m.group_id = 'WATER_TAXI_ROUTE' and m.language_id = ? \n"
											+ "  where d.[water_taxi_request_id] = ? \n"
											+ "  order by d.water_taxi_route_id,d.water_taxi_schedule_id ,d.request_date desc  \n "
											);
			// Placeholder order follows the batch text: room name language, room type name
			// language, request id, route name language, request id.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			cs.setString(3, water_taxi_request_id);
			cs.setString(4, language_id);
			cs.setString(5, water_taxi_request_id);
			// execute returns true when the first result is a result set; SET NOCOUNT ON keeps
			// row-count messages from coming ahead of it.
			boolean kq = cs.execute();			
			if (kq) {
				rs = cs.getResultSet(); 				
				// Only the first header row is read; if the id matched none, the object keeps its
				// previous field values.
				if (rs.next())
				{
					watertaxirequest.setWaterTaxiRequestId(rs.getLong("water_taxi_request_id"));
					watertaxirequest.setCustomerId(rs.getLong("customer_id"));
					watertaxirequest.setCustomerName(rs.getString("customer_name"));
					watertaxirequest.setRoomId(rs.getLong("room_id"));
					// These come from left joins, so a request with no matching room gives 0 from
					// getLong and null from getString.
					watertaxirequest.setRoomTypeId(rs.getLong("room_type_id"));
					watertaxirequest.setRoomName(rs.getString("room_name"));
					watertaxirequest.setRoomTypeName(rs.getString("room_type_name"));
					watertaxirequest.setOwnerId(rs.getLong("owner_id"));
					watertaxirequest.setOwnerName(rs.getString("owner_name"));
					watertaxirequest.setContactName(rs.getString("contact_name"));
					watertaxirequest.setCellPhone(rs.getString("cell_phone"));
					watertaxirequest.setEmailAddress(rs.getString("email_address"));
					watertaxirequest.setRelationshipId(rs.getString("relationship_id"));
					watertaxirequest.setRequestDate(rs.getString("request_date"));
					watertaxirequest.setNumberOfGuest(rs.getInt("number_of_guest"));
					watertaxirequest.setCreatedDate(rs.getString("created_date"));
					watertaxirequest.setCreatedById(rs.getLong("created_by_id"));
					watertaxirequest.setCreatedByName(rs.getString("created_by_name"));
					watertaxirequest.setStatus(rs.getInt("status"));
					watertaxirequest.setCancelById(rs.getLong("cancel_by_id"));
					watertaxirequest.setCancelType(rs.getInt("cancel_type"));
					watertaxirequest.setDateCancel(rs.getString("date_cancel"));
					watertaxirequest.setReasonCancel(rs.getString("reason_cancel"));
					watertaxirequest.setRegisterName(rs.getString("register_name"));
					watertaxirequest.setRegisterPhone(rs.getString("register_phone"));
				}				
				// getMoreResults closes the header result set and moves to the detail select.
				kq = cs.getMoreResults();	
				if(kq)
				{
					rs = cs.getResultSet(); 			
					// Rows arrive ordered by route, then schedule, then request_date descending,
					// and are added to the list in that order.
					while(rs.next()){
						WaterTaxiRequestDetail obj = new WaterTaxiRequestDetail();
						obj.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));
						obj.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));
						obj.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
						obj.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
						obj.setWaterTaxiRequestDetailId(rs.getLong("water_taxi_request_detail_id"));
						obj.setRequestDate(rs.getString("request_date"));
						obj.setFromTime(rs.getString("from_time"));
						obj.setToTime(rs.getString("to_time"));
						obj.setUsageTime(rs.getDouble("usage_time"));
						obj.setRemark(rs.getString("remark"));
						obj.setStatus(rs.getInt("status"));
						detail.add(obj);
					}
				}
				// The object's detail list is replaced, not merged, with the list built above.
				watertaxirequest.setWaterTaxiRequestDetail(detail);	
				uid = 1;					
			}
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectByID : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Reads every request header with room and room type names in language_id, with no filter and
	 * no details. Rows are appended to the caller's list, keeping what it already holds; returns 1
	 * even when zero rows are found and -1 after any exception.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<WaterTaxiRequest> listWaterTaxiRequest) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement(  " SET NOCOUNT ON; \n"
											+ "  select \n"
											+ "      c.*, \n"
			                                + "      r.room_type_id, \n"
											+ "      m.master_name as room_name, \n"
											+ "      rt.master_name as room_type_name \n"
											+ "  from " + CommonService.getTableName(company_id,"water_taxi_request") + " as c \n"
											+ "      left join " + CommonService.getTableName(company_id,"rooms") + "  as r on c.room_id = r.room_id  \n"
											+ "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
											+ "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n");
			// The two placeholders are the languages for the room name join and the room type name
			// join.
			cs.setString(1, language_id);
			cs.setString(2, language_id);
			
			rs = cs.executeQuery();
			while (rs.next())
			{
				WaterTaxiRequest watertaxirequest = new WaterTaxiRequest();
				watertaxirequest.setWaterTaxiRequestId(rs.getLong("water_taxi_request_id"));
				watertaxirequest.setCustomerId(rs.getLong("customer_id"));
				watertaxirequest.setCustomerName(rs.getString("customer_name"));
				watertaxirequest.setRoomId(rs.getLong("room_id"));
				watertaxirequest.setRoomTypeId(rs.getLong("room_type_id"));
				watertaxirequest.setRoomName(rs.getString("room_name"));
				watertaxirequest.setRoomTypeName(rs.getString("room_type_name"));
				watertaxirequest.setOwnerId(rs.getLong("owner_id"));
				watertaxirequest.setOwnerName(rs.getString("owner_name"));
				watertaxirequest.setContactName(rs.getString("contact_name"));
				watertaxirequest.setCellPhone(rs.getString("cell_phone"));
				watertaxirequest.setEmailAddress(rs.getString("email_address"));
				watertaxirequest.setRelationshipId(rs.getString("relationship_id"));
				watertaxirequest.setRequestDate(rs.getString("request_date"));
				watertaxirequest.setNumberOfGuest(rs.getInt("number_of_guest"));
				watertaxirequest.setCreatedDate(rs.getString("created_date"));
				watertaxirequest.setCreatedById(rs.getLong("created_by_id"));
				watertaxirequest.setCreatedByName(rs.getString("created_by_name"));
				watertaxirequest.setStatus(rs.getInt("status"));
				watertaxirequest.setCancelById(rs.getLong("cancel_by_id"));
				watertaxirequest.setCancelType(rs.getInt("cancel_type"));
				watertaxirequest.setDateCancel(rs.getString("date_cancel"));
				watertaxirequest.setReasonCancel(rs.getString("reason_cancel"));
				watertaxirequest.setRegisterName(rs.getString("register_name"));
				watertaxirequest.setRegisterPhone(rs.getString("register_phone"));
				listWaterTaxiRequest.add(watertaxirequest);
			}
			// Reached only after every row was read; a failure while mapping leaves the rows added
			// so far in the list and returns -1.
			uid = 1;
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectAll : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}
	
	/**
	 * Calls a stored procedure named through CommonService.getStoreName with five placeholders and
	 * maps each returned row to a detail object carrying schedule code and id, route id and name,
	 * maximum persons and number of guests. Rows are appended to the caller's list; returns 1 on
	 * success, -1 after any exception.
	 */
	@Override
	public int selectAllCheckValid(String company_id, String language_id,String water_taxi_request_id,String request_date, String xml, List<WaterTaxiRequestDetail> listWaterTaxiRequest) {
		Connection connection = null;        
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		int count = 1;
		try {
			// getStoreName builds the call text around the given placeholder list, so the five "?"
			// must match the five setString calls below.
			String sql = CommonService.getStoreName(company_id,"sp_water_taxi_request_check_qty_guest","?,?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement(sql);
			// Binding order is company id, request id, request date, the xml string, then language
			// id; changing the procedure's parameter order means changing this sequence.
			cs.setString(count++, company_id);
			cs.setString(count++, water_taxi_request_id);
			cs.setString(count++, request_date);
			cs.setString(count++, xml);
			cs.setString(count++, language_id);
			
			rs = cs.executeQuery();
			while (rs.next())
			{
				WaterTaxiRequestDetail watertaxirequest = new WaterTaxiRequestDetail();
				watertaxirequest.setWaterTaxiScheduleCode(rs.getString("water_taxi_schedule_code"));
				watertaxirequest.setWaterTaxiScheduleId(rs.getLong("water_taxi_schedule_id"));
				watertaxirequest.setWaterTaxiRouteId(rs.getString("water_taxi_route_id"));
				watertaxirequest.setWaterTaxiRouteName(rs.getString("water_taxi_route_name"));
				watertaxirequest.setMaximumPersons(rs.getInt("maximum_persons"));
				watertaxirequest.setNumberOfGuest(rs.getInt("number_of_guest"));			
				watertaxirequest.setMaximumPersons(rs.getInt("maximum_persons"));
				watertaxirequest.setNumberOfGuest(rs.getInt("number_of_guest"));
				listWaterTaxiRequest.add(watertaxirequest);
			}
			uid = 1;
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectAllCheckValid : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Returns one page of request headers matching the filters in obj, plus totals in page. Rows
	 * are appended to the caller's list; returns 1 when the batch yields a first result set, -1
	 * after any exception, including a non-numeric page_index or page_size.
	 */
	@Override
	public int selectAll(String company_id, String language_id, WaterTaxiRequest obj,String page_size, String page_index, List<WaterTaxiRequest> listWaterTaxiRequest, PagingInfo page) {
	
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Rows are numbered from 1, and the page is the rows strictly between Lower and Upper;
			// for page_index 3 and page_size 20, Lower is 40 and Upper is 61, selecting rows 41 to
			// 60.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			// condition collects WHERE fragments and parameter their values in the same order; the
			// list holds strings and numbers, all later bound with toString.
			String condition = ""; ArrayList parameter = new ArrayList();
			if(obj != null)
			{
				if(obj.getContactName() != null && !obj.getContactName().equals(""))
				{
					// The first fragment added goes in without " and ", later ones are prefixed
					// with it; for example a contact name "an" and status 2 give " c.contact_name
					// like ?  and c.status = ? " with parameters "%an%" and 2.
					condition += ((parameter.size()>0) ? " and c.contact_name like ? " : " c.contact_name like ? ");
					// Wrapping the value in '%' makes the LIKE a substring match anywhere in the
					// column.
					parameter.add('%' +obj.getContactName()+ '%');
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
					parameter.add('%' +obj.getCellPhone()+ '%');
				}
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.email_address like ? " : " c.email_address like ? ");
					parameter.add('%' +obj.getEmailAddress()+ '%');
				}
				if(obj.getRegisterName() != null && !obj.getRegisterName().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.register_name like ? " : " c.register_name like ? ");
					parameter.add('%' +obj.getRegisterName()+ '%');
				}
				if(obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.register_phone like ? " : " c.register_phone like ? ");
					parameter.add('%' +obj.getRegisterPhone()+ '%');
				}
				if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.relationship_id = ? " : " c.relationship_id = ? ");
					parameter.add(obj.getRelationshipId());
				}
				// request_date and the to-date bound an inclusive range on c.request_date; either
				// end may be given alone.
				if(obj.getRequestDate() != null && !obj.getRequestDate().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.request_date >= ? " : " c.request_date >= ? ");
					parameter.add(obj.getRequestDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.request_date <= ? " : " c.request_date <= ? ");
					parameter.add(obj.getToDate());
				}
				// Status, cancel type and room id filter only when greater than 0, so 0 means no
				// filter for them.
				if(obj.getStatus() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus());
				}
				if(obj.getCancelType() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.cancel_type = ? " : " c.cancel_type = ? ");
					parameter.add(obj.getCancelType());
				}
				if(obj.getRoomId() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}	
			}
	  
			// The connection is taken only after the filter text is built, so a
			// NumberFormatException from the page arguments fails before any connection is opened.
			connection = SQLConnFactory.getConnection(company_id);				
			// The inner select numbers all matching rows by room type name, room name and
			// request_date descending, and the outer select keeps the page window. The count
			// select repeats the same condition over the request table alone, which works because
			// every filter here refers only to c columns.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n"
											+ "  select t.*  \n" 
											+ "   from (  \n"
											+ "         select  \n"
											+ "              ROW_NUMBER() OVER (ORDER BY rt.master_name,m.master_name,c.request_date desc ) as stt, \n"
											+ "              c.*,  \n"
						                    + "      		 r.room_type_id, \n"
											+ "              m.master_name as room_name, \n"
											+ "              rt.master_name as room_type_name \n"
											+ "        from " + CommonService.getTableName(company_id,"water_taxi_request") + "  as c  \n"
											+ "        left join " + CommonService.getTableName(company_id,"rooms") + "  as r on c.room_id = r.room_id  \n"
					                        + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = ? \n"
					                        + "      left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
					                        + " " + ((condition.equals("")) ? " " : "       where  " + condition) + " \n "
											+ "  ) as t  \n"
											+ "   where t.stt > " + String.valueOf(Lower)  + " and t.stt < " + String.valueOf(Upper) + " order by t.stt ; \n"
					  + " select ceiling(cast(count(c.water_taxi_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.water_taxi_request_id) as total_rows  \n"
					  + "  from " + CommonService.getTableName(company_id,"water_taxi_request") + " as c  \n "
					  + ((condition.equals("")) ? " " : " where  " + condition) + " \n ");
							
			
			// Bound in order of appearance: two language ids for the page query's joins, then the
			// filter values for the page query, then the same values again for the count query;
			// the count query has no language placeholder.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are bound once for the page query and once for the count query
			for (int i = 0; i < parameter.size(); i++) {	
			    cs.setString(count++, parameter.get(i).toString());
			   
			}
			for (int i = 0; i < parameter.size(); i++) {	
			    cs.setString(count++, parameter.get(i).toString());
			   
			}
			
			// With SET NOCOUNT ON the first result is the page's result set, so a true return
			// means the page rows can be read.
			boolean kq = cs.execute();	
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next())
				{
					WaterTaxiRequest watertaxirequest = new WaterTaxiRequest();
					watertaxirequest.setWaterTaxiRequestId(rs.getLong("water_taxi_request_id"));
					watertaxirequest.setCustomerId(rs.getLong("customer_id"));
					watertaxirequest.setCustomerName(rs.getString("customer_name"));
					watertaxirequest.setRoomId(rs.getLong("room_id"));
					watertaxirequest.setRoomTypeId(rs.getLong("room_type_id"));
					watertaxirequest.setRoomName(rs.getString("room_name"));
					watertaxirequest.setRoomTypeName(rs.getString("room_type_name"));
					watertaxirequest.setOwnerId(rs.getLong("owner_id"));
					watertaxirequest.setOwnerName(rs.getString("owner_name"));
					watertaxirequest.setContactName(rs.getString("contact_name"));
					watertaxirequest.setCellPhone(rs.getString("cell_phone"));
					watertaxirequest.setEmailAddress(rs.getString("email_address"));
					watertaxirequest.setRelationshipId(rs.getString("relationship_id"));
					watertaxirequest.setRequestDate(rs.getString("request_date"));
					watertaxirequest.setNumberOfGuest(rs.getInt("number_of_guest"));
					watertaxirequest.setCreatedDate(rs.getString("created_date"));
					watertaxirequest.setCreatedById(rs.getLong("created_by_id"));
					watertaxirequest.setCreatedByName(rs.getString("created_by_name"));
					watertaxirequest.setStatus(rs.getInt("status"));
					watertaxirequest.setCancelById(rs.getLong("cancel_by_id"));
					watertaxirequest.setCancelType(rs.getInt("cancel_type"));
					watertaxirequest.setDateCancel(rs.getString("date_cancel"));
					watertaxirequest.setReasonCancel(rs.getString("reason_cancel"));
					watertaxirequest.setRegisterName(rs.getString("register_name"));
					watertaxirequest.setRegisterPhone(rs.getString("register_phone"));
					listWaterTaxiRequest.add(watertaxirequest);
				}
				// Moves to the count select, which returns a single row.
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet(); 
					while(rs.next()){
						// total_pages is the row count divided by page_size and rounded up, for
						// example 45 rows at 20 per page give 3 pages.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectAll : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	/**
	 * Returns one page of detail-level rows, one per detail row joined to its request, room,
	 * schedule, relationship name and route name, as JSON appended to the caller's StringBuilder,
	 * with totals in page. Returns 1 when the batch yields a first result set, -1 after any
	 * exception.
	 */
	@Override
	public int selectAllReport(String company_id, String language_id, WaterTaxiRequest obj, String location_id,String page_size, 
			String page_index, StringBuilder listWaterTaxiRequest, PagingInfo page) {
	
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Same page window as selectAll: rows with numbers strictly between Lower and Upper,
			// for example 21 to 40 for page_index 2 and page_size 20.
			int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
			int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			String condition = ""; ArrayList parameter = new ArrayList();
			// A null, empty or "-1" location_id means no location filter; otherwise the string is
			// passed as one parameter to a table-valued function called with a comma as delimiter,
			// and r.location_id must be among the values it returns.
			if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
				String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(?,',')) ";
				// parameter is always empty at this point, so the location fragment is always
				// added without " and "; the later filters then prefix theirs.
				condition += ((parameter.size()>0) ? " and " + c1 : c1) + " \n ";
				parameter.add(location_id);
			}
			if(obj != null)
			{
				if(obj.getContactName() != null && !obj.getContactName().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.contact_name like ? " : " c.contact_name like ? ");
					parameter.add('%' +obj.getContactName()+ '%');
				}
				if(obj.getCellPhone() != null && !obj.getCellPhone().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.cell_phone like ? " : " c.cell_phone like ? ");
					parameter.add('%' +obj.getCellPhone()+ '%');
				}
				if(obj.getEmailAddress() != null && !obj.getEmailAddress().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.email_address like ? " : " c.email_address like ? ");
					parameter.add('%' +obj.getEmailAddress()+ '%');
				}
				if(obj.getRegisterName() != null && !obj.getRegisterName().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.register_name like ? " : " c.register_name like ? ");
					parameter.add('%' +obj.getRegisterName()+ '%');
				}
				if(obj.getRegisterPhone() != null && !obj.getRegisterPhone().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.register_phone like ? " : " c.register_phone like ? ");
					parameter.add('%' +obj.getRegisterPhone()+ '%');
				}
				if(obj.getRelationshipId() != null && !obj.getRelationshipId().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.relationship_id = ? " : " c.relationship_id = ? ");
					parameter.add(obj.getRelationshipId());
				}
				if(obj.getRequestDate() != null && !obj.getRequestDate().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.request_date >= ? " : " c.request_date >= ? ");
					parameter.add(obj.getRequestDate());
				}
				if(obj.getToDate() != null && !obj.getToDate().equals(""))
				{
					condition += ((parameter.size()>0) ? " and c.request_date <= ? " : " c.request_date <= ? ");
					parameter.add(obj.getToDate());
				}
				if(obj.getStatus() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.status = ? " : " c.status = ? ");
					parameter.add(obj.getStatus());
				}
				if(obj.getCancelType() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.cancel_type = ? " : " c.cancel_type = ? ");
					parameter.add(obj.getCancelType());
				}
				// Unlike the paged header query, this one can filter on the room's type, a column
				// of r, not c.
				if(obj.getRoomTypeId() > 0)
				{
					condition += ((parameter.size()>0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
					parameter.add(obj.getRoomTypeId());
				}
				if(obj.getRoomId() > 0)
				{
					condition += ((parameter.size()>0) ? " and c.room_id = ? " : " c.room_id = ? ");
					parameter.add(obj.getRoomId());
				}	
			}
	        
	        // The select list is built in pieces: contact_name falls back to customer_name when
	        // null, owner_name falls back to an empty string, and the detail status and request
	        // status come back as status and request_status.
	        String sql = "  SET NOCOUNT ON; \n"
		                + "  select t.*  \n"
			            + "   from (  \n"
			            + "       select \t\n"
						+ "                  ROW_NUMBER() OVER (ORDER BY rt.master_name,rm.master_name,c.request_date desc,d.[water_taxi_route_id],sch.water_taxi_schedule_code ) as stt, \n "
						+ "			c.room_id,\n"
						+ "			rm.master_name as room_name,\n"
						+ "			r.room_type_id,\n"
						+ "			rt.master_name as room_type_name,\n"
						+ "			isnull(c.contact_name,c.customer_name) as contact_name,\n"
						+ "			isnull(c.owner_name,'') as owner_name,\n"
						+ "			c.cell_phone,\n"
						+ "			c.email_address,\t\n"
						+ "			c.relationship_id,\n"
						+ "			relationship.master_data_name as relationship_name,\t\n"
						+ "			d.[water_taxi_request_detail_id],\n"
						+ "			d.[water_taxi_request_id],\n"
						+ "			sch.water_taxi_schedule_code,\n"
						+ "			d.[water_taxi_route_id],\n"
						+ "			_routes.master_data_name as water_taxi_route_name,\n"
						+ "			d.[water_taxi_schedule_id],\n"
						+ "			c.request_date,\n"
						+ "			d.[from_time],\n"
						+ "			d.[to_time],\n"
						+ "			d.[usage_time],\n"
						+ "			d.[remark],\n"
						+ "			d.[status],\t\n"
						+ "			c.[status] as request_status,\n"
						+ "			c.number_of_guest,\n"
						+ "			c.cancel_by_id,\n"
						+ "			c.created_by_name,\n"
						+ "			c.cancel_type,\n"
						+ "			c.date_cancel,\n"
						+ "			c.reason_cancel, \n"
						+ "			c.register_name, \n"
						+ "			c.register_phone \n";
				// The from clause starts at the detail table, so requests with no details do not
				// appear. The four language placeholders sit in the order room name, room type
				// name, relationship name, route name.
				sql +="     from  \n"
						+ "			"+ CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d \n "
						+ "			left join  "+ CommonService.getTableName(company_id,"water_taxi_request") + " c on d.water_taxi_request_id = c.water_taxi_request_id\n"
						+ "			left join  "+ CommonService.getTableName(company_id,"water_taxi_schedule") + " sch on sch.water_taxi_schedule_id = d.water_taxi_schedule_id\n"
						+ "			left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = c.room_id\n"
						+ "			left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"
						+ "			left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
						+ "			left join " + CommonService.getTableName(company_id,"master_data") + " relationship on relationship.master_data_id = c.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?\n"
						+ "			left join " + CommonService.getTableName(company_id,"master_data") + " _routes on _routes.master_data_id = d.[water_taxi_route_id] and _routes.group_id = 'WATER_TAXI_ROUTE' and _routes.language_id = ? \n"
						+ " " + ((condition.equals("")) ? " " : "     where  " + condition) + " \n ";					
		        // The page window is written into the text as numbers, not bound, so it adds no
		        // placeholders.
		        sql +="  ) as t \n  where t.stt > " + String.valueOf(Lower)  + " and t.stt < " + String.valueOf(Upper) +  " order by t.stt; \n";
				// The count counts detail rows, so total_rows matches the report's row numbering.
				// It joins the request and room tables so that the r.location_id and
				// r.room_type_id filters resolve, and has no language joins or placeholders.
				sql += "   select ceiling(cast(count(d.water_taxi_request_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(d.water_taxi_request_id) as total_rows  \n"
						+ "  from " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d \n  left join " + CommonService.getTableName(company_id,"water_taxi_request") + " as c on d.water_taxi_request_id = c.water_taxi_request_id \n  left join " + CommonService.getTableName(company_id,"rooms") + "  as r on c.room_id = r.room_id  \n"
						+ " " + ((condition.equals("")) ? " " : " where  " + condition) + " \n ";
									
				
			connection = SQLConnFactory.getConnection(company_id);				
			cs = connection.prepareStatement(sql);

			// Four language ids first, then the filter values for the page query, then the same
			// values for the count query.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// the filter parameters are bound once for the page query and once for the count query
			for (int i = 0; i < parameter.size(); i++) {	
			    cs.setString(count++, parameter.get(i).toString());
			   
			}
			for (int i = 0; i < parameter.size(); i++) {	
			    cs.setString(count++, parameter.get(i).toString());
			   
			}
			
			boolean kq = cs.execute();	
			if (kq) {
				rs = cs.getResultSet();
				if (rs != null) {
					// The whole page result set is converted by JsonParserUtil.resultSet2Json and
					// appended, so any text already in the builder is kept in front of it.
					listWaterTaxiRequest.append(JsonParserUtil.resultSet2Json(rs));
				}
				kq = cs.getMoreResults();
				if (kq) {
					rs = cs.getResultSet(); 
					// The count query returns one row; the loop sets both totals from it.
					while(rs.next()){
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				uid = 1;
			}
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectAllReport : "+ ex.getMessage(),ex);
	    } finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);
	    }
		return uid;
	}

	
	
	/**
	 * Moves every detail row with status 1 on the given route and schedule, belonging to a request
	 * with status 1 on request_date, to status 2. Then it sets status 2, cancel_type 1, the
	 * current date and the reason on every request of that date with status 1 whose detail rows
	 * all have status 2. Returns 1 when the batch runs, -1 after any exception.
	 */
	@Override
	public long updateRequestDetailCancelSchedule(String company_id,String water_taxi_route_id, String water_taxi_schedule_id, String request_date,String reason_cancel){
		Connection connection = null;		
	    ResultSet rs = null; 
	    PreparedStatement cs = null;
	    int uid = -1;
	    try {
			// Taken from CommonService before the query runs and bound as the date_cancel value of
			// the second update.
			String current_date = CommonService.getCurrentDate();
			// Both updates run as separate statements in one batch, with no transaction opened
			// here; the second one reads the statuses the first has just written.
			String sql = " SET NOCOUNT ON; \n "
					    +" update " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " set [status] = 2 \n"
					    +"	where water_taxi_request_detail_id in \n "
					    +" (\n"
						+"		select d.[water_taxi_request_detail_id] \n "
						+" 		from " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d \n "
						+" 		left join  " + CommonService.getTableName(company_id,"water_taxi_request") + " request on d.water_taxi_request_id = request.water_taxi_request_id \n "
						+" 		where \n"
						+"			d.[status] = 1\n"
						+"			and request.[status] = 1\n"
						+"			and d.[water_taxi_route_id] = ? \n "
						+"			and d.[water_taxi_schedule_id] = ? \n "
						+"			and request.request_date = ? \n "
						+" 			 \n"
						+"	) ; \n "
						+" update " + CommonService.getTableName(company_id,"water_taxi_request") + " set \n "
						+"     status = 2, "
						+"     cancel_type = 1, \n"
						+"     date_cancel = ?, \n"
						+"     reason_cancel = ? \n "
						+"	where [water_taxi_request_id] in \n "
						+" (\n"
						+"		select t.[water_taxi_request_id] \n "
						+" 		from ( "
						+" 			select d.[water_taxi_request_id],count(d.water_taxi_request_detail_id) as total_rows,sum(case when d.[status] = 2 then 1 else 0 end) as number_of_request \n "
						+" 			from " + CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d \n "
						+" 			left join  " + CommonService.getTableName(company_id,"water_taxi_request") + " request on d.water_taxi_request_id = request.water_taxi_request_id \n "
						+" 			where request.[status] = 1 and request.request_date = ? \n "
						+" 			group by d.[water_taxi_request_id] \n "
						+" 		) as t "
						+"		where t.total_rows = t.number_of_request \n "
						+" 	) \n "
						+"  select 1 as result ; ";			
		// In the second update, a request with three detail rows where only two have status 2
		// gives total_rows 3 and number_of_request 2 and is left unchanged; once all three have
		// status 2 the counts are equal and the request is updated.
		connection = SQLConnFactory.getConnection(company_id);		
        cs = connection.prepareStatement(sql);
        // Placeholders in batch order: route, schedule and request date for the first update, then
        // the cancel date, the reason and the request date again for the second.
        cs.setString(1,water_taxi_route_id);
        cs.setString(2,water_taxi_schedule_id);
        cs.setString(3,request_date);
        cs.setString(4,current_date);
        cs.setString(5,reason_cancel);
        cs.setString(6,request_date);
        rs = cs.executeQuery();        
        // The result is the constant from the trailing select 1, so 1 means the batch ran, not
        // that any row changed.
        if(rs != null && rs.next()){
        	uid = rs.getInt(1);           		   		            
        }     
     } catch (Exception ex) {
    	 logger.error("WaterTaxiRequestModelSQL.updateRequestDetailCancelSchedule : "+ ex.getMessage(), ex);
     }finally {
    	 SQLConnFactory.safeClose(rs);
    	 SQLConnFactory.safeClose(cs);
    	 SQLConnFactory.safeClose(connection);        
     }
     return uid;
	}
	
	/**
	 * Lists the detail rows that have status 1, belong to a request with status 1 on request_date,
	 * and match the route and schedule, with room, room type, relationship and route names in
	 * language_id. It applies the same conditions as the first update in
	 * updateRequestDetailCancelSchedule, so it returns the rows that update would change. The rows
	 * are appended to list as JSON; returns 1 on success, -1 after any exception.
	 */
	@Override
	public int selectAllRequestCancelSchedule(String company_id, String language_id,String water_taxi_route_id, String water_taxi_schedule_id, String request_date,StringBuilder list) {
		Connection connection = null;		
	    ResultSet rs = null; 
	    PreparedStatement cs = null;
	    int uid = -1;
	    try {
	    	// contact_name falls back to customer_name when null; the detail status comes back as
	    	// status and the request's as request_status.
	    	String sql = "select \t\n"
							+"	request.room_id,\n"
							+"	rm.master_name as room_name,\n"
							+"	r.room_type_id,\n"
							+"	rt.master_name as room_type_name,\n"
							+"	isnull(request.contact_name,request.customer_name) as contact_name,\n"
							+"	request.cell_phone,\n"
							+"	request.email_address,\t\n"
							+" request.[register_name],  request.[register_phone], \t"
							+"	request.relationship_id,\n"
							+"	relationship.master_data_name as relationship_name,\t\n"
							+"	d.[water_taxi_request_detail_id],\n"
							+"	d.[water_taxi_request_id],\n"
							+"	sch.water_taxi_schedule_code,\n"
							+"	d.[water_taxi_route_id],\n"
							+"	_routes.master_data_name as water_taxi_route_name,\n"
							+"	d.[water_taxi_schedule_id],\n"
							+"	request.request_date,\n"
							+"	d.[from_time],\n"
							+"	d.[to_time],\n"
							+"	d.[usage_time],\n"
							+"	d.[remark],\n"
							+"	d.[status],\t\n"
							+"	request.[status] as request_status,\n"
							+"	request.number_of_guest\n"
							+"from  \n"
							+"	" + CommonService.getTableName(company_id,"water_taxi_request_detail") + " as d\n"
							+"	left join  " + CommonService.getTableName(company_id,"water_taxi_request") + " request on d.water_taxi_request_id = request.water_taxi_request_id\n"
							+"	left join  " + CommonService.getTableName(company_id,"water_taxi_schedule") + " sch on sch.water_taxi_schedule_id = d.water_taxi_schedule_id\n"
							+"	left join " + CommonService.getTableName(company_id,"rooms") + " r on r.room_id = request.room_id\n"
							+"	left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ?\n"
							+"	left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ?\n"
							+"	left join " + CommonService.getTableName(company_id,"master_data") + " relationship on relationship.master_data_id = request.relationship_id and relationship.group_id = 'OWNER_RELATIONSHIP' and relationship.language_id = ?\n"
							+"	left join " + CommonService.getTableName(company_id,"master_data") + " _routes on _routes.master_data_id = d.[water_taxi_route_id] and _routes.group_id = 'WATER_TAXI_ROUTE' and _routes.language_id = ?\n"
							+"where \n"
							+"	d.[status] = 1\n"
							+"	and request.[status] = 1\n"
							+"	and d.[water_taxi_route_id] = ?\n"
							+"	and d.[water_taxi_schedule_id] = ?\n"
							+"	and request.request_date = ?";
			connection = SQLConnFactory.getConnection(company_id);	      	
	        cs = connection.prepareStatement(sql);
	        // The first four placeholders are the languages for room name, room type name,
	        // relationship name and route name, in join order; the last three are the route,
	        // schedule and date filters.
	        cs.setString(1, language_id);
	        cs.setString(2, language_id);
	        cs.setString(3, language_id);
	        cs.setString(4, language_id);
	        cs.setString(5, water_taxi_route_id);
	        cs.setString(6, water_taxi_schedule_id);
	        cs.setString(7, request_date);
	        rs = cs.executeQuery();        
            if (rs != null) {
				// The rows are converted by JsonParserUtil.resultSet2Json and appended after any
				// text already in the builder.
				list.append(JsonParserUtil.resultSet2Json(rs));
			}
            // Set once the rows are appended, so an empty match still returns 1.
            uid = 1;
	    } catch (Exception ex) {
	    	logger.error("WaterTaxiRequestModelSQL.selectAllRequestCancelSchedule : "+ ex.getMessage(), ex);
	    }finally {
	    	SQLConnFactory.safeClose(rs);
	    	SQLConnFactory.safeClose(cs);
	    	SQLConnFactory.safeClose(connection);        
	    }
	    return uid;
	}

}
