/*
 * Looks up one row of company_devices by company id and device id and copies its columns into a
 * caller-supplied CompanyDevices. Unlike the comment-reply model, it takes a connection from
 * MitaNorConnFactory without a company id and uses a fixed table name, filtering by company_id in
 * the WHERE clause. The result is 1 when found, 0 when not found and -1 on any exception.
 */
package com.mitanor.company_service;

import com.mitanor.database_service.MitaNorConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyDevicesModelSQL implements CompanyDevicesModel {

	private static CompanyDevicesModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Same lazy, lock-guarded single instance as the comment-reply model.
	 */
	public static CompanyDevicesModelSQL getInstance() throws IOException {
		if(_instance == null) {
			createLock_.lock();
			try {
				if(_instance == null){
					_instance = new CompanyDevicesModelSQL();
				}			
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	@Override
	//select by device id
	public int selectByDeviceID(String company_id, String device_id, CompanyDevices companydevices) {			
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {			
			connection = MitaNorConnFactory.getConnection();
			// Both ids are bound as strings. If several rows match, only the first is read, and
			// with no ORDER BY the server decides which one that is.
			cs = connection.prepareStatement("SET NOCOUNT ON; select * from company_devices where [company_id] = ? and device_id = ?");
			cs.setString(1, company_id);
			cs.setString(2, device_id);
			rs = cs.executeQuery();
			if(rs.next()){					
				//get data from resultset
				companydevices.setCompanyDeviceId(rs.getInt("company_device_id"));
				companydevices.setDeviceId(rs.getString("device_id"));
				companydevices.setDeviceName(rs.getString("device_name"));
				companydevices.setDeviceType(rs.getString("device_type"));
				companydevices.setCreatedDate(rs.getString("created_date"));
				companydevices.setLastModifiedDate(rs.getString("last_modified_date"));
				companydevices.setCompanyId(rs.getLong("company_id"));
				uid = 1;
		    } else {
				// No such device: 0, not the -1 of a failed query.
				uid = 0;
			}
		} catch (Exception ex) {			
			// Any exception from connecting, querying or reading a column is logged and gives -1;
			// fields already copied stay on the object.
			logger.error("CompanyDevicesModelSQL.selectByDeviceID : " + ex.getMessage(), ex);
			return uid;
		}finally{
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}		
		return uid;		
	}
}
