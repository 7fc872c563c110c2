/*
 * Reads and writes sales order statuses, their per-language label and name, and their links to
 * order states, all in per-company SQL Server tables. Each method opens its own connection for
 * company_id, runs one parameterised batch and closes the result set, statement and connection in
 * finally. Table names come from CommonService.getTableName, so the same SQL serves each company's
 * tables. Write methods return an int read from a final select: 1 when done, 2 when insert or
 * deleteByID refuses, and -1 after a logged SQLException. Select methods fill caller-supplied
 * objects or lists and return 1, or -1 on any exception.
 */
package com.mitanor.sales_order_status;

import com.mitanor.common.CommonService;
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

public class SalesOrderStatusModelSQL implements SalesOrderStatusModel
{
	/**
	 * Shared instance, null until the first getInstance call builds it.
	 */
	private static SalesOrderStatusModelSQL _instance = null;
	/**
	 * Guards creation of _instance so that concurrent first callers build only one object.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Named after the runtime class, so a subclass logs under its own name.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Checks for an instance without locking, then checks again under createLock_: if two threads
	 * both saw null, the second to get the lock finds the instance the first one built and makes
	 * no other.
	 */
	public static SalesOrderStatusModelSQL getInstance() throws IOException
	{
		if (_instance == null)
		{
			createLock_.lock();

			try
			{
				if (_instance == null)
				{
					_instance = new SalesOrderStatusModelSQL();
				}
			}
			finally
			{
				// Unlocking in finally keeps a failing constructor from leaving the lock held for
				// later callers.
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Deletes the link between obj's status and state. The trailing select returns 1 whether or
	 * not a row matched, so 1 only means the batch ran.
	 */
	@Override
	public int unAssignStatusToState(String company_id, SalesOrderStatusState obj)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON suppresses the delete's row count, so executeQuery sees the select's
			// result set as the first result.
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "delete " + CommonService.getTableName(company_id, "sales_order_status_state") + " "
					+ "where [status] = ? and [state] = ?; "
					+ "select 1 as result;"
			);
			cs.setString(1, obj.getStatus());
			cs.setString(2, obj.getState());


			rs = cs.executeQuery();
			if (rs.next())
			{

				uid = rs.getInt(1);
			}

		}
		catch (SQLException ex)
		{

			logger.error("SalesOrderStatusModelSQL.unAssignStatusToState : " + ex.getMessage(), ex);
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
	 * Upserts the link keyed by (status, state): it updates is_default, visible_on_front and
	 * state_name when the pair exists, and inserts it otherwise. When is_default is true, the last
	 * statement clears is_default on every other status linked to the same state. For example,
	 * making 'shipped' the default for state 'complete' while 'done' held that flag leaves 'done'
	 * with is_default 0.
	 */
	@Override
	public int assignStatusToState(String company_id, SalesOrderStatusState obj)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "if(exists(select * from  " + CommonService.getTableName(company_id, "sales_order_status_state") + " where [status] = ?  and [state] = ? )) "
					+ "begin "
					+ "update " + CommonService.getTableName(company_id, "sales_order_status_state") + " set [is_default] = ?,[visible_on_front] = ? ,[state_name] = ? where [status] = ? and [state] = ? "
					+ "end "
					+ "else "
					+ "begin "
					+ "   insert into " + CommonService.getTableName(company_id, "sales_order_status_state") + "([status],[state],[state_name],[is_default],[visible_on_front]) "
					+ "   values(?,?,?,?,?); "
					+ "end "
					+ "if(? = 1) "
					+ "update " + CommonService.getTableName(company_id, "sales_order_status_state") + " set is_default = 0 where [status] <> ? and [state] = ?; "
					+ "select 1 as result "
			);
			// Placeholders are bound by position in batch order: 1-2 the exists check, 3-7 the
			// update, 8-12 the insert, 13 the default test and 14-15 the clearing update. Adding a
			// ? anywhere shifts every later index.
			int count = 1;

			cs.setString(count++, obj.getStatus());
			cs.setString(count++, obj.getState());

			cs.setBoolean(count++, obj.getIsDefault());
			// A null visible_on_front is stored as false; the insert values below follow the same
			// rule.
			cs.setBoolean(count++, obj.getVisibleOnFront() == null ? false : obj.getVisibleOnFront());
			cs.setString(count++, obj.getStateName());
			cs.setString(count++, obj.getStatus());
			cs.setString(count++, obj.getState());

			cs.setString(count++, obj.getStatus());
			cs.setString(count++, obj.getState());

			cs.setString(count++, obj.getStateName());
			cs.setBoolean(count++, obj.getIsDefault());
			cs.setBoolean(count++, obj.getVisibleOnFront() == null ? false : obj.getVisibleOnFront());

			// The batch compares this value to 1; true clears the default flag on the other
			// statuses that share this state.
			cs.setBoolean(count++, obj.getIsDefault());
			cs.setString(count++, obj.getStatus());
			cs.setString(count++, obj.getState());
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}

		}
		catch (SQLException ex)
		{

			logger.error("SalesOrderStatusModelSQL.assignStatusToState : " + ex.getMessage(), ex);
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
	 * Creates the status only when no row with that code exists; otherwise it writes nothing and
	 * returns 2. On creation it also inserts one multi-language row for each row in the languages
	 * table, all carrying the same label and name, so each language starts with the base text.
	 */
	@Override
	public int insert(String company_id, SalesOrderStatus salesorderstatus, List<SalesOrderStatusLabel> list_label 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; "
					+ "if(not exists(select * from " + CommonService.getTableName(company_id, "sales_order_status") + " where [status] = ?)) "
					+ "begin "
					+ "   insert into " + CommonService.getTableName(company_id, "sales_order_status") + "( "
					+ "   [status],[label],[name],image_path) "
					+ "   values(?,?,?,?) "
					+ "   insert into " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + "( "
					+ "   [status],[label],[name],language_id) "
					+ "   select ?,?,?,l.language_id "
					+ "   from " + CommonService.getTableName(company_id, "languages") + " l "
					+ "   SELECT 1 as result; "
					+ "end "
					+ "else "
					+ "begin "
					+ "   select 2 as result "
					+ "end "
			);
			// Bind order: 1 is the existence check, 2-5 the base row, and 6-8 the status, label
			// and name copied into each language row.
			int count = 1;

			cs.setString(count++, salesorderstatus.getStatus());
			cs.setString(count++, salesorderstatus.getStatus());
			cs.setString(count++, salesorderstatus.getLabel());
			cs.setString(count++, salesorderstatus.getName());
			cs.setString(count++, salesorderstatus.getImagePath());
			cs.setString(count++, salesorderstatus.getStatus());
			cs.setString(count++, salesorderstatus.getLabel());
			cs.setString(count++, salesorderstatus.getName());

			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}

		}
		catch (SQLException ex)
		{

			logger.error("SalesOrderStatusModelSQL.insert : " + ex.getMessage(), ex);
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
	 * Updates label, name and image_path on the base row, and label and name on the multi-language
	 * row for language_id only, so other languages keep their text. Returns 1 even when no row
	 * matches the status.
	 */
	@Override
	public int updateByID(String company_id, String language_id, SalesOrderStatus salesorderstatus, List<SalesOrderStatusLabel> list_label 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; "
					+ "update " + CommonService.getTableName(company_id, "sales_order_status") + " set [label] = ? ,[name] = ? ,[image_path] = ? where status = ? ; "
					+ "update " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " set [label] = ? ,[name] = ? where status = ? and language_id = ? ; "
					+ "SELECT 1 as result;"
			);
			int count = 1;

			cs.setString(count++, salesorderstatus.getLabel());
			cs.setString(count++, salesorderstatus.getName());
			cs.setString(count++, salesorderstatus.getImagePath());
			cs.setString(count++, salesorderstatus.getStatus());
			cs.setString(count++, salesorderstatus.getLabel());
			cs.setString(count++, salesorderstatus.getName());
			cs.setString(count++, salesorderstatus.getStatus());
			cs.setString(count++, language_id);


			rs = cs.executeQuery();
			if (rs.next())
			{
				uid = rs.getInt(1);
			}

		}
		catch (SQLException ex)
		{

			logger.error("SalesOrderStatusModelSQL.updateByID : " + ex.getMessage(), ex);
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
	* deleteByID.
	*
	* @param status
	* @return int result info
	*	-1 : SQL error
	*/
	@Override
	public int deleteByID(String company_id, String status
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			// The batch runs only on a non-null connection; otherwise the method logs and returns
			// -1.
			if (connection != null)
			{
				// Refuses with 2 while any order still has this status, leaving all four tables
				// unchanged. Otherwise it deletes the status's state links, label rows and
				// translations before the base row, then returns 1.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "if(not exists(select status from " + CommonService.getTableName(company_id, "orders") + " where [status] = ?)) "
						+ "begin "
						+ "delete " + CommonService.getTableName(company_id, "sales_order_status_state") + " where [status] = ? ; "
						+ "delete " + CommonService.getTableName(company_id, "sales_order_status_label") + " where [status] = ? ; "
						+ "delete " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " where [status] = ? ; "
						+ "delete " + CommonService.getTableName(company_id, "sales_order_status") + " where [status] = ? ; "
						+ "SELECT 1 as result; "
						+ "end "
						+ "else "
						+ "select 2 as result;  "
				);
				// All five placeholders take the same status code.
				cs.setString(1, status);
				cs.setString(2, status);
				cs.setString(3, status);
				cs.setString(4, status);
				cs.setString(5, status);
				rs = cs.executeQuery();

				if (rs.next())
				{
					uid = rs.getInt(1);
				}
			}
			else
			{
				logger.error("SalesOrderStatusModelSQL.deleteByID : can not get connection");
			}

		}
		catch (SQLException ex)
		{

			logger.error("SalesOrderStatusModelSQL.deleteByID : " + ex.getMessage(), ex);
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
	 * Copies status, image_path and the language_id translation's label and name into the caller's
	 * salesorderstatus. Label and name come only from the translation, so they are set to null
	 * when that language has no row. When the status does not exist the object is left untouched,
	 * and both cases still return 1. Any exception, not only SQLException, is logged and gives -1.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String status, SalesOrderStatus salesorderstatus, List<SalesOrderStatusLabel> list_label 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			try
			{
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; "
						+ "select c.status,c.image_path,m.label,m.name "
						+ "from " + CommonService.getTableName(company_id, "sales_order_status") + " as c "
						+ "left join " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " as m "
						+ "on m.status = c.status and m.language_id = ? "
						+ "where c.[status] = ? "
				);
				cs.setString(1, language_id);
				cs.setString(2, status);

				// execute reports whether the first result is a result set; the rows are then read
				// from a second run through executeQuery.
				boolean result = cs.execute();
				if (result)
				{
					rs = cs.executeQuery();
					if (rs.next())
					{
						salesorderstatus.setStatus(rs.getString("status"));
						salesorderstatus.setLabel(rs.getString("label"));
						salesorderstatus.setName(rs.getString("name"));
						salesorderstatus.setImagePath(rs.getString("image_path"));

					}
				}

			}
			catch (Exception ex)
			{
				logger.error("SalesOrderStatusModelSQL.selectByID : " + ex.getMessage(), ex);
				// Returning here still runs the finally block, which closes whatever was opened.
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
	 * Appends to listSalesOrderStatus, without clearing it first, each status linked to the given
	 * state, sorted by state name and then status. Filtering on s.[state] drops statuses with no
	 * link, so that left join acts as an inner join here. label and name come from the language_id
	 * translation only. state is the code plus the bracketed master-data name, e.g. code 'new'
	 * named 'New order' gives 'new [New order]'.
	 */
	@Override
	public int selectAllByState(String company_id, String language_id, String state, List<SalesOrderStatus> listSalesOrderStatus 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String sql = "SET NOCOUNT ON; " +
				" select " +
				"        t.[status], " +
				"        t.image_path, " +
				"        m1.label, " +
				"        m1.name, " +
				"        s.[state] +' [' + m.master_data_name + ']'  as [state], " +
				"        s.is_default, " +
				"        s.visible_on_front " +
				" from " +
				"        " + CommonService.getTableName(company_id, "sales_order_status") + " as t " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " as m1 on m1.status = t.status and m1.language_id = ? " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_state") + " as s on t.[status] = s.[status] " +
				"        left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.[master_data_id] = s.[state] and m.group_id = 'ORDER_STATE' and m.language_id = ?" +
				" where " +
				"  s.[state]=  ? " +
				" order by m.[master_data_name],t.[status] ;";
		int uid = -1;
		try
		{
			try
			{
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
				// Parameters 1 and 2 choose the language for the translation and for the
				// master-data name; parameter 3 is the state filter.
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, state);
				rs = cs.executeQuery();
				while (rs.next())
				{
					SalesOrderStatus salesorderstatus = new SalesOrderStatus();

					salesorderstatus.setStatus(rs.getString("status"));
					salesorderstatus.setImagePath(rs.getString("image_path"));
					salesorderstatus.setLabel(rs.getString("label"));
					salesorderstatus.setName(rs.getString("name"));
					salesorderstatus.setState(rs.getString("state"));
					salesorderstatus.setIsDefault(rs.getString("is_default"));
					salesorderstatus.setVisibleOnFront(rs.getBoolean("visible_on_front"));

					listSalesOrderStatus.add(salesorderstatus);
				}
			}
			catch (Exception ex)
			{
				logger.error("SalesOrderStatusModelSQL.selectAllByState : " + ex.getMessage(), ex);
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
	 * Runs one batch holding two selects and reads both results in order. First, each ORDER_STATE
	 * master-data entry in language_id, sorted by name, goes into listSalesOrderState. Then each
	 * status goes into listSalesOrderStatus, with label and name falling back to the base table
	 * when no translation exists. A status linked to several states appears once per state, and
	 * one with no link appears once with a null state.
	 */
	@Override
	public int selectAllStateAndStatus(String company_id, String language_id, List<SalesOrderState> listSalesOrderState, List<SalesOrderStatus> listSalesOrderStatus 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String sql = "SET NOCOUNT ON; " +
				" select " +
				"  master_data_id as [state], " +
				"  master_data_name as [state_name] " +
				" from " +
				CommonService.getTableName(company_id, "master_data") +
				"  where group_id = 'ORDER_STATE' and language_id = ? " +
				"order by master_data_name " +
				" select " +
				"        t.[status], " +
				"        isnull(m1.label,t.label) as label, " +
				"        isnull(m1.name,t.name) as name, " +
				"        t.image_path, " +
				"        s.[state], " +
				"          " +
				"        s.is_default, " +
				"        s.visible_on_front " +
				"" +
				" from " +
				"        " + CommonService.getTableName(company_id, "sales_order_status") + " as t " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " as m1 on m1.status = t.status and m1.language_id = ? " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_state") + " as s on t.[status] = s.[status] " +
				" order by s.[state],t.[status] ;";
		int uid = -1;
		try
		{
			try
			{
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
				cs.setString(1, language_id);
				cs.setString(2, language_id);

				// execute returns true when the first result is a result set. getMoreResults then
				// closes it, moves to the second select and returns false if no further result set
				// follows, which leaves the status list empty.
				boolean kq = cs.execute();
				if (kq)
				{
					rs = cs.getResultSet();
					while (rs.next())
					{
						SalesOrderState salesorderstate = new SalesOrderState();
						salesorderstate.setState(rs.getString("state"));
						salesorderstate.setStateName(rs.getString("state_name"));
						listSalesOrderState.add(salesorderstate);
					}
					kq = cs.getMoreResults();
					if (kq)
					{
						rs = cs.getResultSet();
						while (rs.next())
						{
							SalesOrderStatus salesorderstatus = new SalesOrderStatus();
							salesorderstatus.setStatus(rs.getString("status"));
							salesorderstatus.setLabel(rs.getString("label"));
							salesorderstatus.setName(rs.getString("name"));
							salesorderstatus.setImagePath(rs.getString("image_path"));
							salesorderstatus.setState(rs.getString("state"));
							salesorderstatus.setIsDefault(rs.getString("is_default"));
							salesorderstatus.setVisibleOnFront(rs.getBoolean("visible_on_front"));

							listSalesOrderStatus.add(salesorderstatus);
						}
					}
				}

			}
			catch (Exception ex)
			{
				logger.error("SalesOrderStatusModelSQL.selectAllStateAndStatus : " + ex.getMessage(), ex);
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
	 * Appends each status with the language_id translation's label and name, or the base table's
	 * when no translation exists, ordered by the translated label. No state columns are read.
	 */
	@Override
	public int selectAll(String company_id, String language_id, List<SalesOrderStatus> listSalesOrderStatus 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			try
			{
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " +
								"select " +
								"  t.status, " +
								"  t.image_path, " +
								"  isnull(m1.label,t.label) as label , isnull(m1.name,t.name) as name " +
								" from  " + CommonService.getTableName(company_id, "sales_order_status") + " as t " +
								" left join " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " as m1 on m1.status = t.status and m1.language_id = ? " +
								" order by m1.label "
				);
				cs.setString(1, language_id);

				rs = cs.executeQuery();
				while (rs.next())
				{

					SalesOrderStatus salesorderstatus = new SalesOrderStatus();

					salesorderstatus.setStatus(rs.getString("status"));
					salesorderstatus.setLabel(rs.getString("label"));
					salesorderstatus.setName(rs.getString("name"));
					salesorderstatus.setImagePath(rs.getString("image_path"));

					listSalesOrderStatus.add(salesorderstatus);
				}
			}
			catch (Exception ex)
			{
				logger.error("SalesOrderStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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
	* selectAll.
	*
	* Selects the statuses matching the non-empty fields of obj.
	*/
	@Override
	public int selectAll(String company_id, String language_id, SalesOrderStatus obj, List<SalesOrderStatus> listSalesOrderStatus 
	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		String condition = "";
		// values bound to the placeholders of sql, in order
		List<String> params = new ArrayList<>();

		String sql = " select " +
				"        t.[status], " +
				"        isnull(m1.label,t.label) as label, " +
				"        isnull(m1.name,t.name) as name , " +
				"        t.image_path, " +
				"        s.[state] +' [' + m.master_data_name + ']'  as [state], " +
				"        s.is_default, " +
				"        s.visible_on_front " +
				" from " +
				"        " + CommonService.getTableName(company_id, "sales_order_status") + " as t " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_multi_language") + " as m1 on m1.status = t.status and m1.language_id = ? " +
				"        left join " + CommonService.getTableName(company_id, "sales_order_status_state") + " as s on t.[status] = s.[status] " +
				"        left join " + CommonService.getTableName(company_id, "master_data") + " as m on m.[master_data_id] = s.[state] and m.group_id = 'ORDER_STATE' and m.language_id = ? ";
		// The two language_id values fill the join placeholders, which come before any
		// where-clause placeholder, so params stays in the same order as the ? marks in sql.
		params.add(language_id);
		params.add(language_id);
		condition = "";
		if (obj != null)
		{


			// The label and name filters test the translated m1 columns, not the base-table
			// fallback in the output, so a status with no translation in language_id never matches
			// them.
			if (obj.getLabel() != null && !obj.getLabel().equals(""))
			{
				if (condition.equals(""))
				{

					condition = " m1.label like ? ";
				}
				else
				{
					condition = " and m1.label like ? ";
				}
				// Each value is wrapped in % for a contains match; a % or _ inside the value also
				// acts as a wildcard.
				params.add("%" + obj.getLabel() + "%");
			}
			if (obj.getName() != null && !obj.getName().equals(""))
			{
				if (condition.equals(""))
				{

					condition = " m1.name like ? ";
				}
				else
				{
					condition += " and m1.name like ? ";
				}
				params.add("%" + obj.getName() + "%");
			}
			if (obj.getStatus() != null && !obj.getStatus().equals(""))
			{
				if (condition.equals(""))
				{

					condition = " t.status like ? ";
				}
				else
				{
					condition += " and t.status like ? ";
				}
				params.add("%" + obj.getStatus() + "%");
			}

			// The state value is matched against both the state code and its master-data name, so
			// two identical parameters are added. For example, name Ship and state new give the
			// condition m1.name like ? and (s.[state] like ? or m.[master_data_name] like ?), with
			// params language_id, language_id, %Ship%, %new%, %new%.
			if (obj.getState() != null && !obj.getState().equals(""))
			{
				if (condition.equals(""))
				{

					condition = " (s.[state] like ?  or m.[master_data_name] like ?) ";
				}
				else
				{
					condition += " and (s.[state] like ?  or m.[master_data_name] like ?) ";
				}
				params.add("%" + obj.getState() + "%");
				params.add("%" + obj.getState() + "%");
			}


			// is_default is written into the SQL as a literal rather than bound: 'true' gives 1
			// and any other non-empty text gives 0, and no parameter is added.
			if (obj.getIsDefault() != null && !obj.getIsDefault().equals(""))
			{
				if (condition.equals(""))
				{

					condition = " s.is_default = " + (obj.getIsDefault().equals("true") ? "1" : "0") + " ";
				}
				else
				{
					condition += " and s.is_default = " + (obj.getIsDefault().equals("true") ? "1" : "0") + " ";
				}
			}


			// The where clause and the order by are added only when obj is non-null; a null obj
			// returns every row with no order by.
			if (!condition.equals(""))
			{
				sql += "where " + condition;
			}
			sql += " order by s.[state],t.[status] ;";
		}
		int uid = -1;
		try
		{
			try
			{
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
				// Binds params by position, so the list's size must equal the number of ? marks
				// built above.
				for (int i = 0; i < params.size(); i++)
				{
					cs.setString(i + 1, params.get(i));
				}
				rs = cs.executeQuery();
				while (rs.next())
				{
					SalesOrderStatus salesorderstatus = new SalesOrderStatus();

					salesorderstatus.setStatus(rs.getString("status"));
					salesorderstatus.setLabel(rs.getString("label"));
					salesorderstatus.setName(rs.getString("name"));
					salesorderstatus.setImagePath(rs.getString("image_path"));
					salesorderstatus.setState(rs.getString("state"));
					salesorderstatus.setIsDefault(rs.getString("is_default"));
					salesorderstatus.setVisibleOnFront(rs.getBoolean("visible_on_front"));

					listSalesOrderStatus.add(salesorderstatus);
				}

			}
			catch (Exception ex)
			{

				logger.error("SalesOrderStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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

}
