/*
 * Stores and looks up confirm-message records using one plain update statement and two
 * stored-procedure calls. Each method gets a connection and binds parameters in order. It then
 * reads the first column of the first returned row as its result. In finally it closes the result
 * set, the statement and the connection. A result of -1 means no connection, no returned row or a
 * caught exception.
 */
package com.mitanor.utility_service;

import com.mitanor.utility_service.ConfirmMessage;
import com.mitanor.database_service.MitaNorConnFactory;

import java.io.IOException;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Uses the shared MitaNor connection rather than a per-company one. Each call opens and closes its
 * own connection.
 */
public class ConfirmMessageModelSQL implements ConfirmMessageModel
{
	private static ConfirmMessageModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Same double-checked lazy creation as the other model singletons, with the second null check
	 * made under the lock.
	 */
	public static ConfirmMessageModelSQL getInstance() throws IOException
	{
		if (_instance == null)
		{
			createLock_.lock();
			try  {
				if (_instance == null)  {
					_instance = new ConfirmMessageModelSQL();
				}
			}
			finally  {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	@Override
	public int updateReturnCode(ConfirmMessage confirmmessage)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = (-1);
		try {
			connection = MitaNorConnFactory.getConnection();
			if (connection != null)  {
				// Sets sms_id and result_code on the row with this confirm_id; the trailing SELECT
				// 1 returns 1 whenever the batch runs, even if no row matched.
				cs = connection.prepareStatement(
						    "SET NOCOUNT ON ; "
						+" update confirm_message "
						+" set [sms_id] = ? ,[result_code] = ? "
						+" where confirm_id = ? ; " 
						+ " SELECT 1 as result;");  
				// Binding order follows the placeholders: sms_id, then result_code, then
				// confirm_id as a long.
				int count = 1;
						cs.setString(count++, confirmmessage.getSmsId());
						cs.setString(count++, confirmmessage.getResultCode());
						cs.setLong(count++, confirmmessage.getConfirmId());
				rs = cs.executeQuery();
				if (rs.next())  {
					uid = rs.getInt(1);       
				}
			}
		}
		catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.updateReturnCode : " + ex.getMessage(), ex);
		}
		finally  {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override	
	public int insert(ConfirmMessage confirmmessage)
	{
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid=-1;
		try {
			connection = MitaNorConnFactory.getConnection();
			if (connection != null)  {
				// The eight setters below must stay in the procedure's parameter order; swapping
				// two string arguments would not fail, but each value would reach the wrong
				// parameter.
				cs = connection.prepareCall(
						  "{call sp_confirm_message_add_new(?,?,?,?,?,?,?,?)}");
				int count=1;
					cs.setString(count++,confirmmessage.getConfirmNumber());
					cs.setString(count++,confirmmessage.getPhoneNumber());
					cs.setString(count++,confirmmessage.getVendors());
					cs.setString(count++,confirmmessage.getMessage());
					cs.setLong(count++,confirmmessage.getCreatedBy());
					cs.setString(count++,confirmmessage.getSmsId());
					cs.setString(count++,confirmmessage.getResultCode());
					cs.setInt(count++,confirmmessage.getTypeId());
	
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		}
		catch (SQLException ex) {
			logger.error("ConfirmMessageModelSQL.insert : " + ex.getMessage(),ex);
		}
		finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	}
	@Override
	public int selectByID(String confirm_number, String phone_number)
	{
		Connection connection = null;
		ResultSet rs = null;
		CallableStatement cs = null;
		int uid=-1;
		try {
			connection = MitaNorConnFactory.getConnection();
			if (connection != null)   {
				cs = connection.prepareCall("{call sp_confirm_message_comfirm_number(?,?)}");
				cs.setString(1, confirm_number);
				cs.setString(2, phone_number);
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			}
		}
		catch (Exception ex) {
			// Unlike insert and updateReturnCode, this catches every Exception, not only
			// SQLException.
			logger.error("ConfirmMessageModelSQL.selectByID : " + ex.getMessage(), ex);
		}
		finally {
			MitaNorConnFactory.safeClose(rs);
			MitaNorConnFactory.safeClose(cs);
			MitaNorConnFactory.safeClose(connection);
		}
		return uid;
	} 
}
