/*
 * Reads and updates room status rows in a per-company SQL table over JDBC, opening one connection
 * per call through SQLConnFactory keyed by company id and naming the table through
 * CommonService.getTableName. getInstance hands out one shared instance, created on first use
 * under a lock. The read methods map each row's columns onto MasterRoomStatus objects, either
 * filling a caller-supplied object or appending to a caller-supplied list. Each method reports its
 * outcome through its return value, which stays -1 when an exception is caught and logged. Result
 * set, statement and connection are closed in a finally block, in reverse order of opening.
 */
package com.mitanor.room_service.master_status;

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

public class MasterRoomStatusModelSQL implements MasterRoomStatusModel
{
	/**
	 * Shared instance, assigned once by getInstance and returned on every later call.
	 */
	private static MasterRoomStatusModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * The outer null check skips the lock once the instance exists. The inner check, made while
	 * holding the lock, stops two threads that both saw null from each building an instance.
	 */
	public static MasterRoomStatusModelSQL getInstance() throws IOException
	{
		if (_instance == null)
		{
			createLock_.lock();
			try
			{
				if (_instance == null)
				{
					_instance = new MasterRoomStatusModelSQL();					    					
				}
			}
			finally
			{
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Runs two updates in one batch. css_code is written to every row with this id and module,
	 * whatever its language, while name and color_name change only in the row for language_id. SET
	 * NOCOUNT ON suppresses the update counts, so the trailing SELECT 1 is the first result and
	 * executeQuery can read it. The method returns 1 whenever the batch runs, even if no row
	 * matched, and -1 on SQLException.
	 */
	@Override
	public long updateByID(String company_id,String language_id,MasterRoomStatus masterroomstatus	)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);			
			cs = connection.prepareStatement("SET NOCOUNT ON ;" +
                " update " + CommonService.getTableName(company_id, "master_room_status") + "  set css_code = ? where id = ? and [module_id] = ?; \n" +   
                " update " + CommonService.getTableName(company_id, "master_room_status") + " set [name] = ? ,[color_name] = ? where id = ? and [language_id] = ? and [module_id] = ?; \n" +
			    " SELECT 1 as result;" );

			// Bind order must follow the placeholders: three for the first update, then five for
			// the second. That is why id and module id are each bound twice.
			int count = 1;
			cs.setString(count++, masterroomstatus.getCssColor());
			cs.setString(count++, masterroomstatus.getId());
			cs.setString(count++, masterroomstatus.getModuleId());

			cs.setString(count++, masterroomstatus.getName());
			cs.setString(count++, masterroomstatus.getColorName());
			cs.setString(count++, masterroomstatus.getId());
			cs.setString(count++, language_id);
			cs.setString(count++, masterroomstatus.getModuleId());

			
			rs = cs.executeQuery();
			if (rs.next())
			{
				uid  = rs.getLong(1);
			}
		}
		catch (SQLException ex)
		{
			logger.error("MasterRoomStatusModelSQL.updateByID : " + ex.getMessage(), ex);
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
	 * Fills the caller's object from the first row matching id, language and module. It returns 1
	 * when a row is found, and -1 when none is found or an exception occurs; in both of those
	 * cases the object is left unchanged.
	 */
	@Override
	public int selectByID(String company_id,String language_id, String id, String module_id,MasterRoomStatus masterroomstatus)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n  set dateformat ymd \n" + " select * \n from " + CommonService.getTableName(company_id, "master_room_status") +
				" \n where [id] = ? and language_id = ? and module_id = ? \n ");

			cs.setString(1, id);
			cs.setString(2, language_id);
			cs.setString(3, module_id);

			rs = cs.executeQuery();
			if(rs.next())
			{
				masterroomstatus.setId(rs.getString("id"));
				masterroomstatus.setLanguageId(rs.getString("language_id"));
				masterroomstatus.setModuleId(rs.getString("module_id"));
				masterroomstatus.setName(rs.getString("name"));
				masterroomstatus.setDescription(rs.getString("description"));
				masterroomstatus.setColorCode(rs.getString("color_code"));
				masterroomstatus.setColorName(rs.getString("color_name"));
				masterroomstatus.setCssColor(rs.getString("css_code"));

				uid = 1;
				
			}

		}
		catch (Exception ex)
		{
			logger.error("MasterRoomStatusModelSQL.selectByID : " + ex.getMessage(), ex);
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
	 * Matches language, module id and description exactly. Rows are appended without clearing the
	 * list, and the method returns 1 even when nothing matched.
	 */
	@Override
	public int selectAll(String company_id,String language_id,MasterRoomStatus obj,List<MasterRoomStatus> listMasterRoomStatus)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; " +
                " set dateformat ymd" + " \n select * from " + CommonService.getTableName(company_id, "master_room_status") +
                " where language_id = ? and module_id = ? and description = ? ");
			 cs.setString(1, language_id);
			 cs.setString(2, obj.getModuleId());
			 cs.setString(3, obj.getDescription());
			 rs = cs.executeQuery();
			 while(rs.next())
			 {
				 MasterRoomStatus masterroomstatus = new MasterRoomStatus();
				 masterroomstatus.setId(rs.getString("id"));
				 masterroomstatus.setLanguageId(rs.getString("language_id"));
				 masterroomstatus.setModuleId(rs.getString("module_id"));
				 masterroomstatus.setName(rs.getString("name"));
				 masterroomstatus.setDescription(rs.getString("description"));
				 masterroomstatus.setColorCode(rs.getString("color_code"));
				 masterroomstatus.setColorName(rs.getString("color_name"));
				 masterroomstatus.setCssColor(rs.getString("css_code"));
				 listMasterRoomStatus.add(masterroomstatus);
			 }
			 uid = 1;
		}
		catch (Exception ex)
		{
			logger.error("MasterRoomStatusModelSQL.selectAll : " + ex.getMessage(), ex);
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
	 * Same exact filter as selectAll, further limited to ids listed in obj's id, which is treated
	 * as a comma-separated string. For example, "A,B" is split by string_split_table and keeps
	 * only ids A and B. Results come back ordered by id.
	 */
	@Override
	public int selectAllByFunction(String company_id, String language_id, MasterRoomStatus obj, List<MasterRoomStatus> listMasterRoomStatus)
	{
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try
		{
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n  set dateformat ymd \n  select c.* \n" +
				"  from "+ CommonService.getTableName(company_id, "master_room_status") + " as c \n" +
				"  where c.language_id = ? " +
				"     and c.module_id = ? " +
				"     and c.[description] = ? " +
				"     and c.id in (select value from "+ CommonService.getTableName(company_id, "string_split_table") + "(?,',')) \n" +
				"  order by c.id asc ");
			cs.setString(1, language_id);
			cs.setString(2, obj.getModuleId());
			cs.setString(3, obj.getDescription());
			// The fourth placeholder is the string passed into the split function, not a plain
			// column comparison.
			cs.setString(4, obj.getId());
			rs = cs.executeQuery();
			while (rs.next())
			{
				MasterRoomStatus masterroomstatus = new MasterRoomStatus();
				masterroomstatus.setId(rs.getString("id"));
				masterroomstatus.setLanguageId(rs.getString("language_id"));
				masterroomstatus.setModuleId(rs.getString("module_id"));
				masterroomstatus.setName(rs.getString("name"));
				masterroomstatus.setDescription(rs.getString("description"));
				masterroomstatus.setColorCode(rs.getString("color_code"));
				masterroomstatus.setColorName(rs.getString("color_name"));
				masterroomstatus.setCssColor(rs.getString("css_code"));
				listMasterRoomStatus.add(masterroomstatus);
			}
			uid = 1;
		}
		catch (Exception ex)
		{
			logger.error("MasterRoomStatusModelSQL.selectAllByFunction : " + ex.getMessage(), ex);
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
     * Paged search with a LIKE filter. The batch returns two results: first, one page of rows
     * numbered by ROW_NUMBER over id; second, the total page and row counts, which are copied into
     * page.
     */
    @Override
    public int selectAll(String company_id,String language_id,MasterRoomStatus obj, String page_size, String page_index, List<MasterRoomStatus> listMasterRoomStatus, PagingInfo page)
    {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
            try
            {
                // Both bounds are exclusive. For page_index 3 and page_size 10, Lower is 20 and
                // Upper is 31, so rows numbered 21 to 30 are returned. A non-numeric page string
                // throws NumberFormatException, which is caught below and leaves the result at -1.
                int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
                int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
                String condition = "";
                // Each non-empty field of obj adds one clause and one pattern, kept in the same
                // order, and "and" is prefixed only after the first clause. For example, name
                // "Dirty" alone gives " c.name like ? " with the pattern "%Dirty%". A null obj, or
                // one with no fields set, produces no where clause at all.
                ArrayList parameter = new ArrayList();

                if (obj != null)
                {
                    if (obj.getLanguageId() != null && !obj.getLanguageId().equals(""))
                    {
                        condition = condition + (parameter.size() > 0 ? " and c.language_id like ? " : " c.language_id like ? ");
                        parameter.add("%" + obj.getLanguageId() + "%");
                    }

                    if (obj.getModuleId() != null && !obj.getModuleId().equals(""))
                    {
                        condition = condition + (parameter.size() > 0 ? " and c.module_id like ? " : " c.module_id like ? ");
                        parameter.add("%" + obj.getModuleId() + "%");
                    }

                    if (obj.getName() != null && !obj.getName().equals(""))
                    {
                        condition = condition + (parameter.size() > 0 ? " and c.name like ? " : " c.name like ? ");
                        parameter.add("%" + obj.getName() + "%");
                    }

                    if (obj.getDescription() != null && !obj.getDescription().equals(""))
                    {
                        condition = condition + (parameter.size() > 0 ? " and c.description like ? " : " c.description like ? ");
                        parameter.add("%" + obj.getDescription() + "%");
                    }


                }

                connection = SQLConnFactory.getConnection(company_id);
                // The condition text appears in both the page query and the count query, so its
                // placeholders occur twice. total_pages rounds up: 25 matching rows with page_size
                // 10 gives ceiling(2.5), which is 3.
                cs = connection.prepareStatement(" SET NOCOUNT ON;  set dateformat ymd \n " +
                    " select t.*   from" +
                    " (         select  ROW_NUMBER() OVER (ORDER BY id asc ) as stt," +
                    "              c.*" +
                    "         from " + CommonService.getTableName(company_id, "master_room_status") + "  as c " +
                    (condition.equals("") ? " " : "       where " + condition) + " ) as t" +
                    "   where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + ";" +
                    "   select ceiling(cast(count(c.id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.id) as total_rows  from " + CommonService.getTableName(company_id, "master_room_status") + " as c " + (condition.equals("") ? " " : " where " + condition));

                // The first loop binds the placeholders of the page query; the second binds the
                // same values again, in the same order, for the count query.
                int count = 1;
                for (int i = 0; i < parameter.size(); i++)
                    cs.setString(count++, parameter.get(i).toString());
                for (int i = 0; i < parameter.size(); i++)
                    cs.setString(count++, parameter.get(i).toString());
                // execute returns true when the first result is a result set. With NOCOUNT ON, the
                // set statements add no update counts, so that first result is the page rows. If
                // it returns false, nothing is read and the result stays -1.
                boolean kq = cs.execute();
                if (kq)
                {
					rs = cs.getResultSet();
                    while(rs.next()){                   

                                MasterRoomStatus masterroomstatus = new MasterRoomStatus();
								masterroomstatus.setId(rs.getString("id"));
								masterroomstatus.setLanguageId(rs.getString("language_id"));
								masterroomstatus.setModuleId(rs.getString("module_id"));
								masterroomstatus.setName(rs.getString("name"));
								masterroomstatus.setDescription(rs.getString("description"));
								masterroomstatus.setColorCode(rs.getString("color_code"));
								masterroomstatus.setColorName(rs.getString("color_name"));
								masterroomstatus.setCssColor(rs.getString("css_code"));
                                listMasterRoomStatus.add(masterroomstatus);
                    }

                        // Moves to the count query's result, which by JDBC default also closes the
                        // page result set. Only one row is expected, and the loop keeps the last
                        // row's values.
                        kq = cs.getMoreResults();
                        if (kq)
                        {
                            rs = cs.getResultSet();
                            while(rs.next()) {
                                page.setTotalPage(rs.getInt("total_pages"));
                                page.setTotalRow(rs.getInt("total_rows"));
                            }
                        }
                    // Returns 1 even when the page is empty or the count result was missing.
                    uid = 1;
                }
            }
            catch (Exception ex)
            {
                logger.error("MasterRoomStatusModelSQL.selectAll : " + ex.getMessage(), ex);
            }
            finally
            {
                // rs is whichever result set was assigned last, normally the count result.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }


        return uid;
    }
}
