/*
 * Writes and reads shipping-method records through stored procedures and reports each outcome as
 * an int. Each method borrows a connection from SQLConnFactory, prepares a call and binds
 * ShippingMethods fields in the procedure's parameter order. It then runs the call, reads the
 * result and closes the result set, statement and connection in finally. Nothing is kept between
 * calls; getInstance builds the single shared instance lazily under a lock, and the handler
 * reaches it through ShippingMethodsModelFactory.
 */
package com.mitanor.order_service;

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

public class ShippingMethodsModelSQL implements ShippingMethodsModel {
	
	/**
	 * Assigned once inside the locked block of getInstance and read unlocked on later calls.
	 */
	private static ShippingMethodsModelSQL _instance = null;
	
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());

	public ShippingMethodsModelSQL() {
	}
	
	/**
	 * The first null check skips locking once the instance exists; the second, under the lock,
	 * keeps threads that queued on the lock from creating another instance.
	 */
	public static ShippingMethodsModelSQL getInstance() throws IOException {
		
		if(_instance == null) {
			
			createLock_.lock();
			
			try{
				if(_instance == null) {
					_instance = new ShippingMethodsModelSQL();
				}
			}finally{
				createLock_.unlock();
			}
			
		}
		return _instance;
	}
	
	/**
	 * Insert new object to database
	 */
	public int insert(ShippingMethods shippingmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		// Remains -1 when no row comes back or an SQLException is caught; otherwise it carries the
		// first column of the first row, which the handler treats as the new id when positive.
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			// Seven placeholders, bound through count in this order: name, status, description,
			// created date, modified date, creator, last modifier. The procedure signature, this
			// string and the bindings must change together.
			cs = connection.prepareCall("{call sp_shipping_methods_add_new(?,?,?,?,?,?,?)}");
			
			int count = 1;
			// If shippingmethods is null, this getter throws NullPointerException past the
			// SQLException catch; the handler's catch then logs it, and finally still closes the
			// connection.
			cs.setString(count++, shippingmethods.getShippingMethodName());
			cs.setInt(count++, shippingmethods.getStatus());
			cs.setString(count++, shippingmethods.getDescription());
            // Both date slots always receive SQL NULL; any dates on the object are ignored.
            cs.setString(count++, null);//created_date
			cs.setString(count++, null); //last_modified_date
			cs.setLong(count++, shippingmethods.getCreatedBy());
			cs.setLong(count++, shippingmethods.getLastModifiedBy());
			
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("ShippingMethodsModelSQL.insert : " + ex.getMessage(), ex);;
		
		}finally {
			// Released in reverse order of acquisition, whether the call succeeded or failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Update existing record by ID
	 */
	public int updateByID(ShippingMethods shippingmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			// Eight placeholders: the record id first, followed by the seven values insert binds.
			cs = connection.prepareCall("{call sp_shipping_methods_update(?,?,?,?,?,?,?,?)}");
			
			int count = 1;
			cs.setInt(count++, shippingmethods.getShippingMethodId());
			cs.setString(count++, shippingmethods.getShippingMethodName());
			cs.setInt(count++, shippingmethods.getStatus());
			cs.setString(count++, shippingmethods.getDescription());
            cs.setString(count++, null); //created_date
			cs.setString(count++, null); //last_modified_date
			cs.setLong(count++, shippingmethods.getCreatedBy());
			cs.setLong(count++, shippingmethods.getLastModifiedBy());
			
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("ShippingMethodsModelSQL.updateByID : " + ex.getMessage(), ex);;
		
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Delete record from database by ID
	 */
	public int deleteByID(String shipping_method_id) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_shipping_methods_delete(?)}");
			
			// The id goes to the procedure as the unparsed string from the request body.
			cs.setString(1, shipping_method_id);
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("ShippingMethodsModelSQL.deleteByID : " + ex.getMessage(), ex);;
		
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Get data from database by ID
	 */
	public int selectByID(String shipping_method_id, ShippingMethods shippingmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_shipping_methods_get_by_id(?)}");
			
			cs.setString(1, shipping_method_id);
			rs = cs.executeQuery();
			
			// Reads only the first row and copies its columns into the caller's object; if no row
			// matches, the object stays as passed and -1 is returned.
			if(rs.next()) {
				shippingmethods.setShippingMethodId(rs.getInt("shipping_method_id"));
				shippingmethods.setShippingMethodName(rs.getString("shipping_method_name"));
				shippingmethods.setStatus(rs.getInt("status"));
				shippingmethods.setDescription(rs.getString("description"));
				shippingmethods.setCreatedDate(rs.getString("created_date"));
				shippingmethods.setLastModifiedDate(rs.getString("last_modified_date"));
				shippingmethods.setCreatedBy(rs.getLong("created_by"));
				shippingmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
				// 1 marks a found row, distinct from the -1 used for both not found and error.
				uid = 1;
			}
			
			
		}catch(Exception ex) {
			// Catches any Exception, unlike the write methods, so even a null target object ends
			// as a logged -1 instead of propagating.
			logger.error("ShippingMethodsModelSQL.selectByID : " + ex.getMessage(), ex);;		
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
	
	/**
	 * Get All data list
	 */
	public int selectAll(List<ShippingMethods> listShippingMethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_shipping_methods_get_list()}");
			
			rs = cs.executeQuery();
			
			// Appends one new object per row to the caller's list without clearing it first.
			while(rs.next()) {
				ShippingMethods shippingmethods = new ShippingMethods();
				
				shippingmethods.setShippingMethodId(rs.getInt("shipping_method_id"));
				shippingmethods.setShippingMethodName(rs.getString("shipping_method_name"));
				shippingmethods.setStatus(rs.getInt("status"));
				shippingmethods.setDescription(rs.getString("description"));
				shippingmethods.setCreatedDate(rs.getString("created_date"));
				shippingmethods.setLastModifiedDate(rs.getString("last_modified_date"));
				shippingmethods.setCreatedBy(rs.getLong("created_by"));
				shippingmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
				listShippingMethods.add(shippingmethods);
			}
			// Set only once the loop completes, so 1 covers zero rows too. A failure midway leaves
			// the partly filled list in place while -1 is returned.
			uid = 1;
		}catch(Exception ex) {
			logger.error("ShippingMethodsModelSQL.selectAll : " + ex.getMessage(), ex);;
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
