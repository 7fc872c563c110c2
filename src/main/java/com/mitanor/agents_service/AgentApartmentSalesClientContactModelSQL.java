/*
 * Stores and reads the contact record of an apartment sales client in a per-company SQL Server
 * table, through one shared instance created on first use. Each method opens a connection for the
 * given company id and runs one T-SQL batch. It reads the first result row, then closes the result
 * set, statement and connection in finally. Errors are logged and reported as -1 instead of being
 * thrown, so callers only see the returned number. CommonService.getTableName resolves the real
 * table name for each company.
 */
package com.mitanor.agents_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AgentApartmentSalesClientContactModelSQL implements AgentApartmentSalesClientContactModel{
	/**
	 * Stays null until the first getInstance call, then is reused by every later call.
	 */
	private static AgentApartmentSalesClientContactModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	
	public static AgentApartmentSalesClientContactModelSQL getInstance() throws IOException
	{
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from each building an instance.
		if (_instance == null)
		{
			createLock_.lock();
			try{
				if(_instance==null){
					_instance = new AgentApartmentSalesClientContactModelSQL();
				}
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}


	@Override
	public int insert(String company_id, AgentApartmentSalesClientContact apartmentsalesclientcontact) 
	{	
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses row-count messages, so the first result executeQuery
			// receives is the SELECT that carries the id.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
							" if(not exists(select apartment_sales_client_contact_id from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") 
										 + " where apartment_sales_client_id = ? )) \n " 
									+  " begin \n "
									+  "     insert into " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") 
									+  "( \n "
					 				+  "     [users_id],[agent_id],[apartment_sales_client_id],[contact]) \n "
									+  "     values (?,?,?,?); \n "
									+  "     SELECT SCOPE_IDENTITY() as result; \n " 
									+  " end \n "
									+  " else \n "
									+  " begin \n "
									+  "     update " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") 
									+  " \n "
									+  "     set [contact] = ? \n "
									+  "     where apartment_sales_client_id = ? ; \n "
									+  "     select top 1 apartment_sales_client_contact_id from " + CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") 
									+  " where apartment_sales_client_id = ? \n " 
									+  "end \n ");

			// Binding order must follow the placeholders in the batch: 1 is the client id for the
			// exists check, 2 to 5 are users_id, agent_id, client id and contact for the insert, 6
			// and 7 are contact and client id for the update, and 8 is the client id for the final
			// select.
			int count = 1;
			
			cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
			cs.setLong(count++, apartmentsalesclientcontact.getUsersId());
			cs.setLong(count++, apartmentsalesclientcontact.getAgentId());
			cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
			cs.setString(count++,apartmentsalesclientcontact.getContact());
			cs.setString(count++,apartmentsalesclientcontact.getContact());
			cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
			cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
			
			rs = cs.executeQuery();
			
			// SCOPE_IDENTITY comes back as a numeric value and getInt narrows it to int, matching
			// the return type.
			if (rs.next())
			{			
				uid = rs.getInt(1);
			}					
			else
			{
				return uid;
			}
			
			
		} catch (SQLException ex) 
		{
			logger.error("AgentApartmentSalesClientContactModelSQL.insert : " + ex.getMessage(), ex);
			return uid;
		}
		finally
		{
			// Closed in reverse order of opening; this runs on success, on the early returns and
			// after the catch.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}


	@Override
	public int updateByID(String company_id, AgentApartmentSalesClientContact apartmentsalesclientcontact) 
	{	
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
									+ "update "+ CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") 
									+ " set [contact] = ? where apartment_sales_client_id = ? ; SELECT 1 as result;");

			
			int count = 1;
			
			cs.setString(count++,apartmentsalesclientcontact.getContact());
			cs.setLong(count++, apartmentsalesclientcontact.getApartmentSalesClientId());
			
			rs = cs.executeQuery();
			
		    if (rs.next())
			{			
				uid = rs.getInt(1);
			}					
			else
			{
				return uid;
			}
			
			
		} catch (SQLException ex) 
		{
			logger.error("AgentApartmentSalesClientContactModelSQL.updateByID : " + ex.getMessage(), ex);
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
	
	
	@Override
	public int selectByID(String company_id, String apartment_sales_client_id,
			AgentApartmentSalesClientContact apartmentsalesclientcontact) 
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection
					.prepareStatement("SET NOCOUNT ON;  select top 1 c.*, agents.agent_name as agent_name "
							+ " from "+ CommonService.getTableName(company_id, "agent_apartment_sales_client_contact") + " as c " 
							+ " left join " +  CommonService.getTableName(company_id, "agents") + " as agents on c.agent_id = agents.agent_id " 
							+ " \n "
							+" where c.[apartment_sales_client_id] = ? ");

			// The id arrives as text and is bound as a string, unlike the long bindings used in
			// insert.
			cs.setString(1, apartment_sales_client_id);
			
			rs = cs.executeQuery();
			if (rs.next()) 
			{
				apartmentsalesclientcontact.setApartmentSalesClientContactId(rs.getLong("apartment_sales_client_contact_id"));
				apartmentsalesclientcontact.setUsersId(rs.getLong("users_id"));
				apartmentsalesclientcontact.setAgentId(rs.getLong("agent_id"));
				// agent_name comes from a left join, so it is null when no agents row matches the
				// contact's agent_id.
				apartmentsalesclientcontact.setAgentName(rs.getString("agent_name"));
				apartmentsalesclientcontact.setApartmentSalesClientId(rs.getLong("apartment_sales_client_id"));
				apartmentsalesclientcontact.setContact(rs.getString("contact"));
				uid = 1;
			} else 
			{
				return uid;
			}

		} catch (Exception ex) 
		{
			logger.error("AgentApartmentSalesClientContactModelSQL.selectByID : " + ex.getMessage(), ex);
			return uid;
		} finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
}
