/*
 * Implements the elevator model with SQL Server batches, run on a connection fetched per call for
 * the caller's company id, against the table name CommonService builds for that company. Each
 * method opens its own connection, prepared statement and result set and hands all three to
 * SQLConnFactory.safeClose in finally. Every batch starts with SET NOCOUNT ON, so the first result
 * the driver sees is a SELECT rather than an update count. Results come back as return values: a
 * new identity for insert, 1 for success, and -1 when an exception was logged or nothing was read.
 */
package com.mitanor.smart_access_service;

import com.mitanor.common.CommonService;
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

public class ElectricElevatorModelSQL implements ElectricElevatorModel{
	 private static ElectricElevatorModelSQL _instance 	= null;
	    private static final Lock createLock_ 				= new ReentrantLock();
	    protected final Logger logger 						= Logger.getLogger(this.getClass());

	    /**
	     * Lazily creates the one shared instance, rechecking null after taking the lock.
	     */
	    public static ElectricElevatorModelSQL getInstance() throws IOException {
	        if (_instance == null) {
	        	createLock_.lock();
	            try {
	                if (_instance == null) _instance = new ElectricElevatorModelSQL();
	            }
	            finally {
	            	createLock_.unlock();
	            }
	        }
	        return _instance;
	    }
	    
	    /**
	     * Inserts one row and returns the identity value SCOPE_IDENTITY reports for it, or -1 when
	     * no row came back or an SQLException was logged. elevator_id is not in the column list,
	     * so its value comes from the database.
	     */
	    public long insert(String company_id, ElectricElevator electricelevator) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			long uid 				= -1;
			try {
				connection 			= SQLConnFactory.getConnection(company_id);
				String sql			= "SET NOCOUNT ON;"
										+" insert into "+ CommonService.getTableName(company_id, "electric_elevator")
										+"([elevator_name] ,[model] ,[manufacturer] ,[block_id] ,[setup_date] ,[maintenance_date] ,[created_date] ,[created_by_id] ,[created_by_name] ,[remark]) "
										+" values (?,?,?,?,?,?,?,?,?,?);"
										+" SELECT SCOPE_IDENTITY() as result;"
										;
				cs 						= connection.prepareStatement(sql);
				// Parameters are bound in the same order as the ten columns listed above; moving a
				// column means moving its setter too.
				int count				= 1;
				cs.setString(count++,	electricelevator.getElevatorName());
				cs.setString(count++,	electricelevator.getModel());
				cs.setString(count++,	electricelevator.getManufacturer());
				cs.setLong(count++,	electricelevator.getBlockId());
				cs.setString(count++,	electricelevator.getSetupDate());
				cs.setString(count++,	electricelevator.getMaintenanceDate());
				cs.setString(count++,	electricelevator.getCreatedDate());
				cs.setLong(count++,	electricelevator.getCreatedById());
				cs.setString(count++,	electricelevator.getCreatedByName());
				cs.setString(count++,	electricelevator.getRemark());
				// executeQuery can read this batch because NOCOUNT suppresses the insert's row
				// count, which leaves the identity SELECT as the first result.
				rs 						= cs.executeQuery();
				if (rs.next()) {
					uid 					= rs.getLong(1);
				}
			} catch (SQLException ex) {
				logger.error("ElectricElevatorModelSQL.insert : " + ex.getMessage(), ex);
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Overwrites all ten data columns, the created_* ones included, of the row with the
		 * object's elevator_id. The trailing SELECT 1 makes the return value 1 whenever the batch
		 * runs, whether zero or one row matched; -1 means an SQLException.
		 */
		public long updateByID(String company_id, String language_id, ElectricElevator electricelevator) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			long uid 				= -1;
			try {
				connection 			= SQLConnFactory.getConnection(company_id);
				String sql			= "SET NOCOUNT ON ;"
											+" update " + CommonService.getTableName(company_id, "electric_elevator")
											+" set [elevator_name] = ? ,[model] = ? ,[manufacturer] = ? ,[block_id] = ? ,[setup_date] = ? ,[maintenance_date] = ? ,[created_date] = ? ,[created_by_id] = ? ,[created_by_name] = ? ,[remark] = ?"
			      	     					+" where elevator_id = ? ;"
			      	     					+" SELECT 1 as result;"
			      	     					;
			    cs 						=connection.prepareStatement(sql);
				int count				= 1;
				cs.setString(count++,	electricelevator.getElevatorName());
				cs.setString(count++,	electricelevator.getModel());
				cs.setString(count++,	electricelevator.getManufacturer());
				cs.setLong(count++,	electricelevator.getBlockId());
				cs.setString(count++,	electricelevator.getSetupDate());
				cs.setString(count++,	electricelevator.getMaintenanceDate());
				cs.setString(count++,	electricelevator.getCreatedDate());
				cs.setLong(count++,	electricelevator.getCreatedById());
				cs.setString(count++,	electricelevator.getCreatedByName());
				cs.setString(count++,	electricelevator.getRemark());
				// The eleventh parameter is the WHERE key, so it must stay after the ten SET
				// values.
				cs.setLong(count++,	electricelevator.getElevatorId());
				rs 						= cs.executeQuery();
				if (rs.next()) {
					uid 					= rs.getLong(1);
				}
				
			} catch (SQLException ex) {
				logger.error("ElectricElevatorModelSQL.updateByID : " + ex.getMessage(), ex);
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Deletes by elevator_id passed as a string. The trailing SELECT returns 1 once the batch
		 * runs, however many rows were removed, and -1 is returned after an SQLException.
		 */
		public int deleteByID(String company_id,String elevator_id) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			int uid 				= -1;
			try {
				connection 			= SQLConnFactory.getConnection(company_id);
				String sql			= "SET NOCOUNT ON;"
									+ " delete " + CommonService.getTableName(company_id, "electric_elevator")
									+ " where [elevator_id] = ? ;"
		       						+ " SELECT 1 as result;"
		       						;
				cs 					= connection.prepareStatement(sql);
				cs.setString(1,		elevator_id);
				rs 					= cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			} catch (SQLException ex) {
				logger.error("ElectricElevatorModelSQL.deleteByID : " + ex.getMessage(), ex);
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Copies the first row with the given id into the caller's object and returns 1. When no
		 * row matches or any exception is logged, the object is left as it was and -1 is returned.
		 */
		public int selectByID(String company_id, String language_id, String elevator_id,
				ElectricElevator electricelevator) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			int uid 				= -1;
			try {
				connection 			= SQLConnFactory.getConnection(company_id);
				String sql			= "SET NOCOUNT ON; select * from "
									+ CommonService.getTableName(company_id, "electric_elevator")
									+ " where [elevator_id] = ?"
									;
				cs 					= connection.prepareStatement(sql);
				cs.setString(1,		elevator_id);
				rs 					= cs.executeQuery();
				if (rs.next()) {
					electricelevator.setElevatorId(rs.getLong("elevator_id"));
					electricelevator.setElevatorName(rs.getString("elevator_name"));
					electricelevator.setModel(rs.getString("model"));
					electricelevator.setManufacturer(rs.getString("manufacturer"));
					electricelevator.setBlockId(rs.getLong("block_id"));
					electricelevator.setSetupDate(rs.getString("setup_date"));
					electricelevator.setMaintenanceDate(rs.getString("maintenance_date"));
					electricelevator.setCreatedDate(rs.getString("created_date"));
					electricelevator.setCreatedById(rs.getLong("created_by_id"));
					electricelevator.setCreatedByName(rs.getString("created_by_name"));
					electricelevator.setRemark(rs.getString("remark"));
					
					uid = 1;
				}
				
			} catch(Exception ex) {
				logger.error("ElectricElevatorModelSQL.selectByID : " + ex.getMessage(), ex);
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Appends every row whose block_id equals obj's block id to the caller's list. The inner
		 * catch returns -1 before uid is set, while the outer finally still closes resources. With
		 * no exception the result is 1, even for zero rows. A null obj throws inside the inner try
		 * and so also yields -1.
		 */
		public int selectAll(String company_id, String language_id,
				ElectricElevator obj, List<ElectricElevator> listElectricElevator) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			int uid 				= -1;
			try {
				try {
					connection 			= SQLConnFactory.getConnection(company_id);
					String sql			= "SET NOCOUNT ON;"
									+ " select * from " + CommonService.getTableName(company_id, "electric_elevator")
							        + " where block_id = ? ";
					cs 					= connection.prepareStatement(sql);
					cs.setLong(1, obj.getBlockId());
					rs 					= cs.executeQuery();
							
					while (rs.next()) {
						ElectricElevator electricelevator = new ElectricElevator();
						electricelevator.setElevatorId(rs.getLong("elevator_id"));
						electricelevator.setElevatorName(rs.getString("elevator_name"));
						electricelevator.setModel(rs.getString("model"));
						electricelevator.setManufacturer(rs.getString("manufacturer"));
						electricelevator.setBlockId(rs.getLong("block_id"));
						electricelevator.setSetupDate(rs.getString("setup_date"));
						electricelevator.setMaintenanceDate(rs.getString("maintenance_date"));
						electricelevator.setCreatedDate(rs.getString("created_date"));
						electricelevator.setCreatedById(rs.getLong("created_by_id"));
						electricelevator.setCreatedByName(rs.getString("created_by_name"));
						electricelevator.setRemark(rs.getString("remark"));
						listElectricElevator.add(electricelevator);
					}
				} catch (Exception ex) {
					logger.error("ElectricElevatorModelSQL.selectAll : " + ex.getMessage(), ex);
					return uid;
	            }
				uid = 1;
			}
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}
		
		/**
		 * Builds an optional AND-joined filter from obj's non-empty text fields, matched with LIKE
		 * '%value%', and its positive ids, matched exactly. It then runs one batch with two
		 * queries: a ROW_NUMBER page of rows and a count with total pages. Records go to the list
		 * and totals into page. The result is 1 when the first query produced a result set, and -1
		 * after any exception, including a non-numeric page_size or page_index.
		 */
		public int selectAll(String company_id, String language_id,
				ElectricElevator obj, String page_size, String page_index,
				List<ElectricElevator> listElectricElevator, PagingInfo page) {
			Connection connection 	= null;
			ResultSet rs 			= null;
			PreparedStatement cs 	= null;
			int uid 				= -1;
			try {
				// Rows are numbered from 1 and kept when Lower < stt < Upper; e.g. page_index 2
				// and page_size 10 give Lower 10 and Upper 21, so rows 11 to 20 are returned.
				int Lower 			= (Integer.parseInt(page_index) - 1)*Integer.parseInt(page_size);
				int Upper 			= (Integer.parseInt(page_index)*Integer.parseInt(page_size)) + 1;
				String condition 	= "";
				
				// Values are collected in the same order their placeholders are appended, and the
				// check on parameter.size() puts "and" before every clause but the first. E.g.
				// name "A" and block 5 give " c.elevator_name like ? " then " and c.block_id = ?
				// ", with parameters "%A%" and 5.
				ArrayList parameter = new ArrayList();
				// With a null obj, or one whose text fields are empty and ids not positive,
				// condition stays empty and both queries cover the whole table.
				if (obj != null)
				{
					if (obj.getElevatorName() != null && !obj.getElevatorName().equals(""))
					{
						condition	+= (parameter.size() > 0) ? " and c.elevator_name like ? " : " c.elevator_name like ? ";
						parameter.add("%"+obj.getElevatorName()+"%");
					}
					
					if (obj.getModel() != null && !obj.getModel().equals(""))
					{
						condition	+= (parameter.size() > 0) ? " and c.model like ? " : " c.model like ? ";
						parameter.add("%"+obj.getModel()+"%");
					}
					
					if (obj.getManufacturer() != null && !obj.getManufacturer().equals(""))
					{
						condition	+= (parameter.size() > 0) ? " and c.manufacturer like ? " : " c.manufacturer like ? ";
						parameter.add("%"+obj.getManufacturer()+"%");
					}
					
					// Ids are filtered only when positive, so 0 means no filter on that column.
					if (obj.getBlockId() > 0)
					{
						condition	+= (parameter.size() > 0) ? " and c.block_id = ? " : " c.block_id = ? ";
						parameter.add(obj.getBlockId());
					}
					
					if (obj.getCreatedById() > 0)
					{
						condition	+= (parameter.size() > 0) ? " and c.created_by_id = ? " : " c.created_by_id = ? ";
						parameter.add(obj.getCreatedById());
					}
					
					if (obj.getCreatedByName() != null && !obj.getCreatedByName().equals(""))
					{
						condition	+= (parameter.size() > 0) ? " and c.created_by_name like ? " : " c.created_by_name like ? ";
						parameter.add("%"+obj.getCreatedByName()+"%");
					}
					
					if (obj.getRemark() != null && !obj.getRemark().equals(""))
					{
						condition	+= (parameter.size() > 0) ? " and c.remark like ? " : " c.remark like ? ";
						parameter.add("%"+obj.getRemark()+"%");
					}
					
				}
				connection 			= SQLConnFactory.getConnection(company_id);
				// The count query divides as DECIMAL and rounds up, so 25 matching rows with
				// page_size 10 report total_pages 3 and total_rows 25.
				String sql			= " SET NOCOUNT ON; "
											+" \n select t.* "
											+" \n from ( "
											+" \n       select "
											+" \n             ROW_NUMBER() OVER (ORDER BY elevator_id asc ) as stt, "
											+" \n             c.* "
											+" \n        from "+CommonService.getTableName(company_id, "electric_elevator")+"  as c "
											+" \n "+ ((condition.equals(""))? " ":"       where "+condition)
											+" \n ) as t "
											+" \n   where t.stt > "+ String.valueOf(Lower) +" and t.stt < "+ String.valueOf(Upper) +"; "
											+" \n   select ceiling(cast(count(c.elevator_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.elevator_id) as total_rows "
											+" \n  from "+CommonService.getTableName(company_id, "electric_elevator")+" as c "
											+" \n "+ ((condition.equals(""))? " ":" where "+condition)
											+" \n "
										;
				cs 						= connection.prepareStatement(sql);
				int count				= 1;
				// the condition appears in both the page query and the count query, so bind twice
				for (int i = 0; i < parameter.size(); i++) {
					// Every value is bound as a string, ids included, so block id 5 binds "5".
					cs.setString(count++,	parameter.get(i).toString());
				}
				
				for (int i = 0; i < parameter.size(); i++) {
					cs.setString(count++,	parameter.get(i).toString());
				}
				// execute returns true only when the first result is a result set, which NOCOUNT
				// makes the page query; otherwise uid stays -1 and list and page are left as they
				// were.
				boolean kq = cs.execute();
				if(kq)
				{
					rs 					= cs.getResultSet();
					while (rs.next()) {
						ElectricElevator electricelevator = new ElectricElevator();
						electricelevator.setElevatorId(rs.getLong("elevator_id"));
						electricelevator.setElevatorName(rs.getString("elevator_name"));
						electricelevator.setModel(rs.getString("model"));
						electricelevator.setManufacturer(rs.getString("manufacturer"));
						electricelevator.setBlockId(rs.getLong("block_id"));
						electricelevator.setSetupDate(rs.getString("setup_date"));
						electricelevator.setMaintenanceDate(rs.getString("maintenance_date"));
						electricelevator.setCreatedDate(rs.getString("created_date"));
						electricelevator.setCreatedById(rs.getLong("created_by_id"));
						electricelevator.setCreatedByName(rs.getString("created_by_name"));
						electricelevator.setRemark(rs.getString("remark"));
						listElectricElevator.add(electricelevator);
					}
					// getMoreResults moves to the count query and closes the page result set, so
					// rs can be reassigned and only the second set is left for finally.
					kq = cs.getMoreResults();
					if(kq)
					{
						rs = cs.getResultSet();
						// The aggregate yields one row. If the second result set is missing, page
						// keeps whatever totals it already had and uid is still 1.
						while(rs.next()){
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
					
				}
			} catch (Exception ex) {
				logger.error("ElectricElevatorModelSQL.selectAll : " + ex.getMessage(), ex);
				return uid;
	        }
			finally
			{
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
		}	    
	
}
