/*
 * Stores and loads company work schedules through stored procedures, over one SQL connection per
 * call chosen by company id. Each method opens the connection, prepares a call, then binds or
 * reads the schedule's full-day flag and each day's working flag, start and end strings. In
 * finally it closes the result set, statement and connection. Writes return the int in the first
 * column of the procedure's first row, and reads fill caller-supplied objects and return 1. Every
 * method returns -1 when it catches a failure, and getInstance creates the single shared instance
 * lazily.
 */
package com.mitanor.company_service;

import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyWorkSheduleModelSQL implements CompanyWorkSheduleModel {
	/**
	 * Shared instance returned by getInstance; it stays null until the first call.
	 */
	private static CompanyWorkSheduleModelSQL _instance = null; 
	/**
	 * Guards creation of _instance so that concurrent first calls build at most one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass()); 
	public static CompanyWorkSheduleModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock: a thread that waited while another created the
				// instance finds it set and skips creating a second one.
				if (_instance == null) {
					_instance = new CompanyWorkSheduleModelSQL();
				}
			} finally 
			{
				createLock_.unlock();
			}
		}	
		return _instance;
	}

	/**
	 * Binds 23 parameters from index 1, as JDBC counts: company id, full-day flag, then flag,
	 * start and end for Mon, Tue, Web, Thu, Fri, Sat and Sun, so 2 + 7 × 3 = 23. The setter order
	 * must match the procedure's parameter order, and the schedule must be non-null. Returns the
	 * first column of the first result row, or -1 when no row comes back or an SQLException is
	 * caught.
	 */
	@Override
	public int insert(String company_id, CompanyWorkShedule companyworkshedule) {
		Connection 		connection = null;
		ResultSet		rs = null;
		CallableStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_company_work_shedule_add_new(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			int count = 1;
			cs.setLong(count++, companyworkshedule.getCompanyId());
			cs.setInt(count++, companyworkshedule.getIsFullDayWorking());
			cs.setInt(count++, companyworkshedule.getIsMonWorking());
			cs.setString(count++, companyworkshedule.getMonStart());
			cs.setString(count++, companyworkshedule.getMonEnd());
			cs.setInt(count++, companyworkshedule.getIsTueWorking());
			cs.setString(count++, companyworkshedule.getTueStart());
			cs.setString(count++, companyworkshedule.getTueEnd());
			
			cs.setInt(count++, companyworkshedule.getIsWebWorking());
			cs.setString(count++, companyworkshedule.getWebStart());
			cs.setString(count++, companyworkshedule.getWebEnd());
			
			cs.setInt(count++, companyworkshedule.getIsThuWorking());
			cs.setString(count++, companyworkshedule.getThuStart());
			cs.setString(count++, companyworkshedule.getThuEnd());
			
			cs.setInt(count++, companyworkshedule.getIsFriWorking());
			cs.setString(count++, companyworkshedule.getFriStart());
			cs.setString(count++, companyworkshedule.getFriEnd());
			
			cs.setInt(count++, companyworkshedule.getIsSatWorking());
			cs.setString(count++, companyworkshedule.getSatStart());
			cs.setString(count++, companyworkshedule.getSatEnd());
			
			cs.setInt(count++, companyworkshedule.getIsSunWorking());
			cs.setString(count++, companyworkshedule.getSunStart());
			cs.setString(count++, companyworkshedule.getSunEnd());
			
			
			// Only the first row is read; any further rows are ignored.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid =	 rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.insert : " + ex.getMessage(),ex);
			// uid is still -1 here, and the finally block closes resources before this return
			// takes effect.
			return uid;
		}
		finally {
			// Closed in reverse order of opening, on success and failure alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Same binding as insert but with the schedule's own id first, giving 24 parameters in the
	 * order the procedure expects. Returns the first column of the first result row, or -1 when
	 * there is no row or an SQLException is caught.
	 */
	@Override
	public int updateByID(String company_id, CompanyWorkShedule companyworkshedule) {
		Connection 				connection = null;
		ResultSet				rs = null;
		CallableStatement 		cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_company_work_shedule_update(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)}");
			int count = 1;
			
			cs.setLong(count++, companyworkshedule.getCompanyWorkSheduleId());
			cs.setLong(count++, companyworkshedule.getCompanyId());
			cs.setInt(count++, companyworkshedule.getIsFullDayWorking());
			cs.setInt(count++, companyworkshedule.getIsMonWorking());
			cs.setString(count++, companyworkshedule.getMonStart());
			cs.setString(count++, companyworkshedule.getMonEnd());
			cs.setInt(count++, companyworkshedule.getIsTueWorking());
			cs.setString(count++, companyworkshedule.getTueStart());
			cs.setString(count++, companyworkshedule.getTueEnd());
			
			cs.setInt(count++, companyworkshedule.getIsWebWorking());
			cs.setString(count++, companyworkshedule.getWebStart());
			cs.setString(count++, companyworkshedule.getWebEnd());
			
			cs.setInt(count++, companyworkshedule.getIsThuWorking());
			cs.setString(count++, companyworkshedule.getThuStart());
			cs.setString(count++, companyworkshedule.getThuEnd());
			
			cs.setInt(count++, companyworkshedule.getIsFriWorking());
			cs.setString(count++, companyworkshedule.getFriStart());
			cs.setString(count++, companyworkshedule.getFriEnd());
			
			cs.setInt(count++, companyworkshedule.getIsSatWorking());
			cs.setString(count++, companyworkshedule.getSatStart());
			cs.setString(count++, companyworkshedule.getSatEnd());
			
			cs.setInt(count++, companyworkshedule.getIsSunWorking());
			cs.setString(count++, companyworkshedule.getSunStart());
			cs.setString(count++, companyworkshedule.getSunEnd());
			
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid =  rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.updateByID : " + ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Passes the schedule id as a string to the delete procedure and returns the first column of
	 * its first result row, or -1 when there is none or an SQLException is caught. Only the
	 * connection chosen by company_id scopes the call to a company.
	 */
	@Override
	public int deleteByID(String company_id,String company_work_shedule_id) {
		Connection 				connection = null;
		ResultSet				rs = null;
		CallableStatement 		cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareCall("{call sp_company_work_shedule_delete(?)}");
			cs.setString(1, company_work_shedule_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		}
		catch (SQLException ex) {
			logger.error("CompanyWorkSheduleModelSQL.deleteByID : " + ex.getMessage(),ex);
			return uid;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Copies the first row's columns by name into the caller's object, which must be non-null. The
	 * inner catch takes any Exception, not just SQLException, and returns -1. Otherwise the result
	 * is 1 even when no row matched, and then the object keeps whatever values it already had.
	 */
	@Override
	public int selectByID(String company_id,String company_work_shedule_id, CompanyWorkShedule companyworkshedule) {
		Connection 		connection = null;
		ResultSet		rs = null;
		CallableStatement cs = null;
		int uid = -1;
		try {
			try {			
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareCall("{call sp_company_work_shedule_get_by_id(?)}");
				cs.setString(1, company_work_shedule_id);
				
				rs = cs.executeQuery();
				if (rs.next()) {
					companyworkshedule.setCompanyWorkSheduleId(rs.getLong("company_work_shedule_id"));
					companyworkshedule.setCompanyId(rs.getLong("company_id"));
					
					companyworkshedule.setIsFullDayWorking(rs.getInt("is_full_day_working"));
					companyworkshedule.setIsMonWorking(rs.getInt("is_mon_working"));
					companyworkshedule.setMonStart(rs.getString("mon_start"));
					companyworkshedule.setMonEnd(rs.getString("mon_end"));
					companyworkshedule.setIsTueWorking(rs.getInt("is_tue_working"));
					companyworkshedule.setTueStart(rs.getString("tue_start"));
					companyworkshedule.setTueEnd(rs.getString("tue_end"));
					
					companyworkshedule.setIsWebWorking(rs.getInt("is_web_working"));
					companyworkshedule.setWebStart(rs.getString("web_start"));
					companyworkshedule.setWebEnd(rs.getString("web_end"));
					
					companyworkshedule.setIsThuWorking(rs.getInt("is_thu_working"));
					companyworkshedule.setThuStart(rs.getString("thu_start"));
					companyworkshedule.setThuEnd(rs.getString("thu_end"));
					
					companyworkshedule.setIsFriWorking(rs.getInt("is_fri_working"));
					companyworkshedule.setFriStart(rs.getString("fri_start"));
					companyworkshedule.setFriEnd(rs.getString("fri_end"));
					
					companyworkshedule.setIsSatWorking(rs.getInt("is_sat_working"));
					companyworkshedule.setSatStart(rs.getString("sat_start"));
					companyworkshedule.setSatEnd(rs.getString("sat_end"));
					
					companyworkshedule.setIsSunWorking(rs.getInt("is_sun_working"));
					companyworkshedule.setSunStart(rs.getString("sun_start"));
					companyworkshedule.setSunEnd(rs.getString("sun_end"));
				}
			}
			catch (Exception ex) {
				logger.error("CompanyWorkSheduleModelSQL.selectByID : " + ex.getMessage(),ex);
				return uid;
			}
			// Reached only when the inner try completed, with or without a matching row.
			uid = 1;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends one new schedule per result row to the caller's list without clearing it first. An
	 * empty result leaves the list unchanged and returns 1.
	 */
	@Override
	public int selectAll(String company_id, List<CompanyWorkShedule> listCompanyWorkShedule) {
		Connection 		connection = null;
		ResultSet		rs = null;
		CallableStatement cs = null;
		int uid = -1;
		try {
			try {			
				connection = SQLConnFactory.getConnection(company_id);
				// The procedure takes no arguments, so the rows depend only on the database that
				// company_id's connection reaches.
				cs = connection.prepareCall("{call sp_company_work_shedule_get_list()}");
				rs = cs.executeQuery();
				while (rs.next()) {
					CompanyWorkShedule companyworkshedule = new CompanyWorkShedule();
					companyworkshedule.setCompanyWorkSheduleId(rs.getLong("company_work_shedule_id"));
					companyworkshedule.setCompanyId(rs.getLong("company_id"));
					
					companyworkshedule.setIsFullDayWorking(rs.getInt("is_full_day_working"));
					companyworkshedule.setIsMonWorking(rs.getInt("is_mon_working"));
					companyworkshedule.setMonStart(rs.getString("mon_start"));
					companyworkshedule.setMonEnd(rs.getString("mon_end"));
					companyworkshedule.setIsTueWorking(rs.getInt("is_tue_working"));
					companyworkshedule.setTueStart(rs.getString("tue_start"));
					companyworkshedule.setTueEnd(rs.getString("tue_end"));
					
					companyworkshedule.setIsWebWorking(rs.getInt("is_web_working"));
					companyworkshedule.setWebStart(rs.getString("web_start"));
					companyworkshedule.setWebEnd(rs.getString("web_end"));
					
					companyworkshedule.setIsThuWorking(rs.getInt("is_thu_working"));
					companyworkshedule.setThuStart(rs.getString("thu_start"));
					companyworkshedule.setThuEnd(rs.getString("thu_end"));
					
					companyworkshedule.setIsFriWorking(rs.getInt("is_fri_working"));
					companyworkshedule.setFriStart(rs.getString("fri_start"));
					companyworkshedule.setFriEnd(rs.getString("fri_end"));
					
					companyworkshedule.setIsSatWorking(rs.getInt("is_sat_working"));
					companyworkshedule.setSatStart(rs.getString("sat_start"));
					companyworkshedule.setSatEnd(rs.getString("sat_end"));
					
					companyworkshedule.setIsSunWorking(rs.getInt("is_sun_working"));
					companyworkshedule.setSunStart(rs.getString("sun_start"));
					companyworkshedule.setSunEnd(rs.getString("sun_end"));
					
					listCompanyWorkShedule.add(companyworkshedule);
				}
			}
			catch (Exception ex) {
				// Rows appended before the failure stay in the list even though -1 is returned.
				logger.error("CompanyWorkSheduleModelSQL.selectAll : " + ex.getMessage(),ex);
				return uid;
			}
			uid = 1;
		}
		finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
