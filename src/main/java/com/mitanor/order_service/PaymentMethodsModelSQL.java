/*
 * Stores and reads payment-method records through stored procedures, turning each call into an int
 * status for the caller. Every method takes the same path: get a connection from SQLConnFactory,
 * prepare a call, bind fields from a PaymentMethods object in the procedure's parameter order, run
 * it and read the result. The result set, statement and connection are then closed in a finally
 * block. The instance keeps no data between calls, and getInstance hands out one shared instance
 * created on first use under a lock.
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

public class PaymentMethodsModelSQL implements PaymentMethodsModel {
	
	/**
	 * Set once by getInstance and read without the lock afterwards, so later calls skip locking
	 * entirely.
	 */
	private static PaymentMethodsModelSQL _instance = null;
	
	private static final Lock createLock_ = new ReentrantLock();
	
	protected final Logger logger = Logger.getLogger(getClass());

	public PaymentMethodsModelSQL() {
	}
	
	/**
	 * Checks for null twice: the outer check avoids taking the lock once the instance exists, and
	 * the inner one stops a thread that waited on the lock from building a second instance.
	 */
	public static PaymentMethodsModelSQL getInstance() throws IOException {
		
		if(_instance == null) {
			
			createLock_.lock();
			
			try{
				if(_instance == null) {
					_instance = new PaymentMethodsModelSQL();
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
	public int insert(PaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		// Stays -1 when the procedure returns no row or an SQLException is caught; otherwise the
		// first column of the first row is returned unchanged.
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			// Seven placeholders are bound in order through count: name, status, description, two
			// dates, creator, last modifier. Adding a field means changing the procedure, this
			// string and the binding order together.
			cs = connection.prepareCall("{call sp_payment_methods_add_new(?,?,?,?,?,?,?)}");
			
			int count = 1;
			// A null argument makes this getter throw NullPointerException, which the SQLException
			// catch does not stop; finally still closes what was opened.
			cs.setString(count++, paymentmethods.getPaymentMethodName());
			cs.setInt(count++, paymentmethods.getStatus());
			cs.setString(count++, paymentmethods.getDescription());
            // The object's date fields are never sent; both date slots always receive SQL NULL.
            cs.setString(count++, null);//created_date
			cs.setString(count++, null); //last_modified_date
			cs.setLong(count++, paymentmethods.getCreatedBy());
			cs.setLong(count++, paymentmethods.getLastModifiedBy());
			
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("PaymentMethodsModelSQL.insert : " + ex.getMessage(), ex);;
		
		}finally {
			// Closes in reverse order of opening, on success and on a caught SQLException alike.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Update existing record by ID
	 */
	public int updateByID(PaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			// Eight placeholders: the record id at position 1, then the same seven values insert
			// binds.
			cs = connection.prepareCall("{call sp_payment_methods_update(?,?,?,?,?,?,?,?)}");
			
			int count = 1;
			cs.setInt(count++, paymentmethods.getPaymentMethodId());
			cs.setString(count++, paymentmethods.getPaymentMethodName());
			cs.setInt(count++, paymentmethods.getStatus());
			cs.setString(count++, paymentmethods.getDescription());
            cs.setString(count++, null); //created_date
			cs.setString(count++, null); //last_modified_date
			cs.setLong(count++, paymentmethods.getCreatedBy());
			cs.setLong(count++, paymentmethods.getLastModifiedBy());
			
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("PaymentMethodsModelSQL.updateByID : " + ex.getMessage(), ex);;
		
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
	public int deleteByID(String payment_method_id) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_payment_methods_delete(?)}");
			
			// The id is bound as text without parsing, so the caller's string goes straight to the
			// procedure.
			cs.setString(1, payment_method_id);
			rs = cs.executeQuery();
			
			if(rs.next()) {
				uid = rs.getInt(1);
			}
			
		}catch(SQLException ex) {
			logger.error("PaymentMethodsModelSQL.deleteByID : " + ex.getMessage(), ex);;
		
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
	public int selectByID(String payment_method_id, PaymentMethods paymentmethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_payment_methods_get_by_id(?)}");
			
			cs.setString(1, payment_method_id);
			rs = cs.executeQuery();
			
			// Only the first row is read, and its values are copied into the caller's object; with
			// no row the object is left untouched and -1 is returned.
			if(rs.next()) {
				paymentmethods.setPaymentMethodId(rs.getInt("payment_method_id"));
				paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
				paymentmethods.setStatus(rs.getInt("status"));
				paymentmethods.setDescription(rs.getString("description"));
				paymentmethods.setCreatedDate(rs.getString("created_date"));
				paymentmethods.setLastModifiedDate(rs.getString("last_modified_date"));
				paymentmethods.setCreatedBy(rs.getLong("created_by"));
				paymentmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
				uid = 1;
			}
			
			
		}catch(Exception ex) {
			// Catches any Exception, unlike insert, update and delete, so a null target object
			// also ends as a logged -1.
			logger.error("PaymentMethodsModelSQL.selectByID : " + ex.getMessage(), ex);;		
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
	public int selectAll(List<PaymentMethods> listPaymentMethods) {
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection();
			
			cs = connection.prepareCall("{call sp_payment_methods_get_list()}");
			
			rs = cs.executeQuery();
			
			// Each row becomes a new object appended to the caller's list. The list is not cleared
			// first, so earlier entries stay ahead of the new ones.
			while(rs.next()) {
				PaymentMethods paymentmethods = new PaymentMethods();
				
				paymentmethods.setPaymentMethodId(rs.getInt("payment_method_id"));
				paymentmethods.setPaymentMethodName(rs.getString("payment_method_name"));
				paymentmethods.setStatus(rs.getInt("status"));
				paymentmethods.setDescription(rs.getString("description"));
				paymentmethods.setCreatedDate(rs.getString("created_date"));
				paymentmethods.setLastModifiedDate(rs.getString("last_modified_date"));
				paymentmethods.setCreatedBy(rs.getLong("created_by"));
				paymentmethods.setLastModifiedBy(rs.getLong("last_modified_by"));
				listPaymentMethods.add(paymentmethods);
			}
			// Set only after the loop finishes, so 1 means success even for zero rows. If reading
			// fails midway, rows already appended stay in the list while -1 is returned.
			uid = 1;
		}catch(Exception ex) {
			logger.error("PaymentMethodsModelSQL.selectAll : " + ex.getMessage(), ex);;
		}finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
