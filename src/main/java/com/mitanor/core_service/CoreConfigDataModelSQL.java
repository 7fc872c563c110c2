/*
 * Reads and writes rows of a per-company config table and its per-language companion table on SQL
 * Server, keyed by config key and branch id. Every data method takes a company id, opens its own
 * connection from SQLConnFactory, resolves both table names through CommonService, runs one
 * parameterized batch prefixed with SET NOCOUNT ON, and closes the result set, statement and
 * connection in finally. Each returns an int status, 1 on success and -1 otherwise, and copies
 * fetched rows into a caller-supplied object or list. Branch 0 acts as the shared default: list
 * reads fall back to it, and the branch-wide delete leaves it alone. All four deletes remove
 * translation rows before main rows, because their subqueries look up keys in the main table.
 */
package com.mitanor.core_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One instance is shared through getInstance, and it holds no per-call state: connections,
 * statements and result sets are all locals of each method.
 */
public class CoreConfigDataModelSQL implements CoreConfigDataModel {

  /**
   * Created lazily on first use; read without the lock on the fast path and written only while
   * createLock_ is held.
   */
  private static CoreConfigDataModelSQL _instance = null;
  private static final Lock createLock_ = new ReentrantLock();

  /**
   * Double-checked creation: the outer test skips locking once the instance exists. The inner test
   * runs under the lock and stops a thread that waited on the lock from building a second
   * instance.
   */
  public static CoreConfigDataModelSQL getInstance()
      throws IOException {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new CoreConfigDataModelSQL();
        }
      } finally {
        // The unlock sits in finally, so a constructor that throws cannot leave the lock held for
        // later callers.
        createLock_.unlock();
      }
    }
    return _instance;
  }

  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Upserts each list element in turn: one batch per element checks whether its key and branch
   * already exist, then either inserts the main row and its translation or updates both. Returns 1
   * once every element has run, and -1 for a null or empty list or after any SQLException. This
   * method issues no rollback, so elements run before a failure stay written. Only SQLException is
   * caught; other exceptions leave the method after the finally block closes resources.
   */
  @Override
  public int insert(String company_id, String language_id, List<CoreConfigData> list) {

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {

      // Taken once before the loop, so every element written in one call gets the same
      // created_date string.
      String current_date = CommonService.getCurrentDate();

      if (list != null && list.size() > 0) {
        // Get connection
        connection = SQLConnFactory.getConnection(company_id);

        // Multi data
        for (int i = 0; i < list.size(); i++) {
          CoreConfigData coreconfigdata = list.get(i);
          // The translation fragments come from JsonParserUtil. The bindings below give the insert
          // fragment four values (branch, key, value, description) and the update fragment five
          // (value, description, key, language, branch).
          String sql = "  if(not exists(select * from " + CommonService.getTableName(company_id, "core_config_data")
              + " where config_key = ? and branch_id = ?))" + "  begin" + "      insert into "
              + CommonService.getTableName(company_id, "core_config_data") + "(" + "     [branch_id]" + "      ,[config_key]"
              + "      ,[config_value]" + "      ,[config_group]" + "      ,[description]" + "      ,[created_date]"
              + "      ,[created_by_id]" + "      ,[created_by_name]" + "      )" + "      values (?,?,?,?,?,?,?,?);"
              + "      " + JsonParserUtil.getCoreConfigDataSqlTranslateAdd(company_id) + "     SELECT SCOPE_IDENTITY() as result;" + "  end "
              + "else " + "  begin" + "      update " + CommonService.getTableName(company_id, "core_config_data") + "" + "      set" + "      [config_value] = ?,"
              + "      [description] = ? ," + "      [created_date] = ?," + "      [created_by_id] = ?,"
              + "      [created_by_name] = ?" + "      where [config_key] = ? and [branch_id] = ? ;" + "      " + JsonParserUtil.getCoreConfigDataSqlTranslateUpdate(company_id)
              + "     SELECT 1 as result;" + " end ";

          // Closes the statement prepared for the previous element before a new one replaces it in
          // cs.
          SQLConnFactory.safeClose(cs);
          cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
          // JDBC numbers placeholders by position across the whole batch text, including the
          // branch the IF will not take. Every group below must therefore be bound in text order,
          // for both the insert and the update path.
          int count = 1;
          // Existence check
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setLong(count++, coreconfigdata.getBranchId());
          // Insert
          cs.setLong(count++, coreconfigdata.getBranchId());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getConfigGroup());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, current_date);
          cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(coreconfigdata.getCreatedById())));
          cs.setString(count++, UtilityConvert.ConvertString(coreconfigdata.getCreatedByName()));

          // Translation insert
          cs.setLong(count++, coreconfigdata.getBranchId());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          // Update
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, current_date);
          cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(coreconfigdata.getCreatedById())));
          cs.setString(count++, UtilityConvert.ConvertString(coreconfigdata.getCreatedByName()));
          // Where
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setLong(count++, coreconfigdata.getBranchId());
          // Translation update
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, language_id);
          cs.setLong(count++, coreconfigdata.getBranchId());
          // Result sets produced by the batch (the SCOPE_IDENTITY or SELECT 1 row) are not read;
          // execute only has to succeed.
          cs.execute();
        }
        // Reached only when the loop finished without an exception.
        uid = 1;
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.insert : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Runs the same per-element upsert as insert, so an element whose key and branch do not exist
   * yet is inserted rather than skipped. Return values follow the same rules: 1 after the whole
   * list, -1 for a null or empty list or after any SQLException.
   */
  @Override
  public int updateByID(String company_id, String language_id, List<CoreConfigData> list) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {

      String current_date = CommonService.getCurrentDate();

      if (list != null && list.size() > 0) {
        // Get connection
        connection = SQLConnFactory.getConnection(company_id);

        // Multi data
        for (int i = 0; i < list.size(); i++) {
          CoreConfigData coreconfigdata = list.get(i);
          // Every placeholder in both branches is bound here as well: 2 existence + 8 insert + 4
          // translation insert + 5 update + 2 where + 5 translation update = 26.
          SQLConnFactory.safeClose(cs);
          cs = connection.prepareStatement("SET NOCOUNT ON; " +
              " if(not exists(select * from " + CommonService.getTableName(company_id, "core_config_data")
              + " where config_key = ? and branch_id = ?))"
              + "  begin"
              + "      insert into " + CommonService.getTableName(company_id, "core_config_data") + "("
              + "     [branch_id]"
              + "      ,[config_key]"
              + "      ,[config_value]"
              + "      ,[config_group]"
              + "      ,[description]"
              + "      ,[created_date]"
              + "      ,[created_by_id]"
              + "      ,[created_by_name]"
              + "      )"
              + "      values (?,?,?,?,?,?,?,?);"
              + "      " + JsonParserUtil.getCoreConfigDataSqlTranslateAdd(company_id)
              + "     SELECT SCOPE_IDENTITY() as result;"
              + "  end "
              + "else "
              + "  begin"
              + "      update " + CommonService.getTableName(company_id, "core_config_data") + ""
              + "      set"
              + "      [config_value] = ?,"
              + "      description = ? ,"
              + "      [created_date] = ? ,"
              + "      [created_by_id] = ? ,"
              + "     [created_by_name] = ? "
              + "      where [config_key] = ? and [branch_id] = ? ;"
              + "      " + JsonParserUtil.getCoreConfigDataSqlTranslateUpdate(company_id)
              + "     SELECT 1 as result;"
              + " end ");
          int count = 1;
          // Existence check
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setLong(count++, coreconfigdata.getBranchId());
          // Insert
          cs.setLong(count++, coreconfigdata.getBranchId());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getConfigGroup());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, current_date);
          cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(coreconfigdata.getCreatedById())));
          cs.setString(count++, UtilityConvert.ConvertString(coreconfigdata.getCreatedByName()));
          // Translation insert
          cs.setLong(count++, coreconfigdata.getBranchId());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          // Update
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, current_date);
          cs.setLong(count++, UtilityConvert.ConvertLong(Long.valueOf(coreconfigdata.getCreatedById())));
          cs.setString(count++, UtilityConvert.ConvertString(coreconfigdata.getCreatedByName()));
          // Where
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setLong(count++, coreconfigdata.getBranchId());
          // Translation update
          cs.setString(count++, coreconfigdata.getConfigValue());
          cs.setString(count++, coreconfigdata.getDescription());
          cs.setString(count++, coreconfigdata.getConfigKey());
          cs.setString(count++, language_id);
          cs.setLong(count++, coreconfigdata.getBranchId());
          cs.execute();
        }
        uid = 1;
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.updateByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Removes one config group from every branch except branch 0, together with those rows'
   * translations. Returns 1 read from the trailing SELECT, or -1 if an SQLException is caught.
   */
  @Override
  public int deleteAllBranchGroup(String company_id, String config_group) {

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      connection = SQLConnFactory.getConnection(company_id);

      // SET NOCOUNT ON hides the delete row counts, so the first result executeQuery sees is
      // SELECT 1. Without it, the SQL Server driver reports an update count and no result set. The
      // translation delete runs first because its subquery reads config_key from core_config_data.
      // Deleting the main rows first would empty that subquery and leave the translations behind.
      // Translations match on config_key and branch_id, so branch 0 translations are kept along
      // with the main rows of branch 0.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; "
              + "delete m from " + CommonService.getTableName(company_id, "core_config_data_multi_language") + " as m where exists ( select 1 from "
              + CommonService.getTableName(company_id, "core_config_data") + " as c where c.config_key = m.config_key and c.branch_id = m.branch_id and c.[config_group] = ?  and c.branch_id <> 0 ) ; "
              + "delete " + CommonService.getTableName(company_id, "core_config_data") + " where [config_group] = ? and branch_id <> 0 ; "
              + "SELECT 1 as result;");
      // The same group binds both the translation subquery and the main delete; both placeholders
      // must carry it or the two statements would target different rows.
      cs.setString(1, config_group);
      cs.setString(2, config_group);
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.deleteAllBranchGroup : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Removes one group for a single branch, plus that branch's translations of the group's keys.
   * With branch "4", only rows with branch_id 4 go, and branch 0 and other branches keep theirs.
   * Passing "0" targets the default rows, which deleteAllBranchGroup never touches. Returns 1 or
   * -1 like the other deletes.
   */
  @Override
  public int deleteByBranchGroup(String company_id, String branch_id, String config_group) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      connection = SQLConnFactory.getConnection(company_id);

      // Same order as the other deletes: translations first, while the subquery can still find the
      // keys. The translation match includes branch, so only this branch's translations of these
      // keys go.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; "
              + "delete m from " + CommonService.getTableName(company_id, "core_config_data_multi_language") + " as m where exists ( select 1 from "
              + CommonService.getTableName(company_id, "core_config_data") + " as c where c.config_key = m.config_key and c.branch_id = m.branch_id and c.[config_group] = ? and c.branch_id = ? ); "
              + "delete " + CommonService.getTableName(company_id, "core_config_data") + " where [config_group] = ? and branch_id =? ; "
              + "SELECT 1 as result;");
      // Parameters follow text order: group then branch for the translation subquery, then group
      // then branch again for the main delete. branch_id is bound as a string, and the server
      // compares it with the branch_id column.
      cs.setString(1, config_group);
      cs.setString(2, branch_id);
      cs.setString(3, config_group);
      cs.setString(4, branch_id);
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.deleteByBranchGroup : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Deletes one row by its config_id, together with its translations. If no row has that id, both
   * deletes remove nothing and the method still returns 1 from the trailing SELECT.
   */
  @Override
  public int deleteByID(String company_id, String config_id) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      connection = SQLConnFactory.getConnection(company_id);

      // Translations are matched by config_key and branch_id. Deleting one config_id therefore
      // removes only that row's translations.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; "
              + "delete m from " + CommonService.getTableName(company_id, "core_config_data_multi_language") + " as m where exists ( select 1 from "
              + CommonService.getTableName(company_id, "core_config_data") + " as c where c.config_key = m.config_key and c.branch_id = m.branch_id and c.[config_id] = ? ) ; "
              + "delete " + CommonService.getTableName(company_id, "core_config_data") + " where [config_id] = ? ; "
              + "SELECT 1 as result;");
      // config_id is bound as a string, once for the subquery and once for the main delete.
      cs.setString(1, config_id);
      cs.setString(2, config_id);
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.deleteByID : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  
  /**
   * Deletes a group in every branch, branch 0 included, unlike deleteAllBranchGroup.
   */
  @Override
  public int deleteByConfigGroup(String company_id, String config_group) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      connection = SQLConnFactory.getConnection(company_id);

      // The translation delete matches on config_key alone. A translation row is therefore removed
      // if its key appears in the group in any branch, whatever its own branch. It runs first
      // because the IN subquery reads keys from the main table, which the second delete empties.
      cs = connection.prepareStatement(
          "SET NOCOUNT ON; "
              + "delete " + CommonService.getTableName(company_id, "core_config_data_multi_language") + " where [config_key] in ( select config_key from "
              + CommonService.getTableName(company_id, "core_config_data") + " where [config_group] = ? ) ; "
              + "delete " + CommonService.getTableName(company_id, "core_config_data") + " where [config_group] = ? ; "
              + "SELECT 1 as result;");
      // The same group is bound for both statements; the result is 1 on success and -1 on
      // SQLException.
      cs.setString(1, config_group);
      cs.setString(2, config_group);
      rs = cs.executeQuery();
      if (rs.next()) {
        uid = rs.getInt(1);
      }
    } catch (SQLException ex) {
      logger.error("CoreConfigDataModelSQL.deleteByConfigGroup : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Fills the caller's object from the row with this config_id, taking value and description from
   * the language_id translation when one exists. Returns 1 whenever no exception occurred, even
   * when no row matched and the object was left unchanged. The inner catch returns -1, and the
   * outer finally still closes resources on that early return.
   */
  @Override
  public int selectByID(String company_id, String language_id, String config_id, CoreConfigData coreconfigdata) {

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection(company_id);

        // The left join keeps the main row when no translation exists, and isnull then falls back
        // to the main columns. With no translation row for the language, config_value_01 equals
        // c.config_value; a translation row with a non-null value wins.
        cs = connection.prepareStatement("SET NOCOUNT ON; "
            + "select c.*, isnull(m.config_value,c.config_value) as config_value_01, isnull(m.description,c.description) as description_01 from "
            + CommonService.getTableName(company_id, "core_config_data") + " as c left join "
            + CommonService.getTableName(company_id, "core_config_data_multi_language") + " as m on m.config_key = c.config_key and m.branch_id = c.branch_id and m.language_id = ? "
            + "where c.[config_id] = ?");
        cs.setString(1, language_id);
        cs.setString(2, config_id);
        rs = cs.executeQuery();
        // Only the first row is read.
        if (rs.next()) {
          coreconfigdata.setConfigId(rs.getLong("config_id"));
          coreconfigdata.setBranchId(rs.getLong("branch_id"));
          coreconfigdata.setConfigKey(rs.getString("config_key"));
          // The aliased columns carry the language-resolved text; the raw config_value and
          // description from c.* are not used.
          coreconfigdata.setConfigValue(rs.getString("config_value_01"));
          coreconfigdata.setConfigGroup(rs.getString("config_group"));
          coreconfigdata.setDescription(rs.getString("description_01"));

        }

      } catch (Exception ex) {
        logger.error("CoreConfigDataModelSQL.selectByID : " + ex.getMessage(), ex);
        return uid;
      }
      uid = 1;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Looks up by key across all branches. The query has no branch filter and no ORDER BY, so when
   * several branches share the key, the server decides which row fills the object. The translation
   * is matched on that same row's branch. The status follows the rules of selectByID.
   */
  @Override
  public int selectByConfigKey(String company_id, String language_id, String config_key, CoreConfigData coreconfigdata) {

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection(company_id);

        cs = connection.prepareStatement("SET NOCOUNT ON; "
            + "select c.*,  isnull(m.config_value , c.config_value ) as config_value_01 ,  isnull(m.description, c.description ) as description_01 from "
            + CommonService.getTableName(company_id, "core_config_data") + " as c left join "
            + CommonService.getTableName(company_id, "core_config_data_multi_language") + " as m on m.config_key = c.config_key and m.branch_id = c.branch_id and m.language_id = ? "
            + "where c.[config_key] = ?");
        cs.setString(1, language_id);
        cs.setString(2, config_key);
        rs = cs.executeQuery();
        if (rs.next()) {
          coreconfigdata.setConfigId(rs.getLong("config_id"));
          coreconfigdata.setBranchId(rs.getLong("branch_id"));
          coreconfigdata.setConfigKey(rs.getString("config_key"));
          coreconfigdata.setConfigValue(rs.getString("config_value_01"));
          coreconfigdata.setConfigGroup(rs.getString("config_group"));
          coreconfigdata.setDescription(rs.getString("description_01"));

        }

      } catch (Exception ex) {
        logger.error("CoreConfigDataModelSQL.selectByConfigKey : " + ex.getMessage(), ex);
        return uid;
      }
      uid = 1;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Same key lookup without the translation table: value and description come straight from the
   * main row. Several branch matches are handled as in the language overload, and the status
   * follows selectByID.
   */
  @Override
  public int selectByConfigKey(String company_id, String config_key, CoreConfigData coreconfigdata) {

    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      try {
        connection = SQLConnFactory.getConnection(company_id);

        cs = connection.prepareStatement("SET NOCOUNT ON; "
            + "select * from "
            + CommonService.getTableName(company_id, "core_config_data")
            + " where [config_key] = ?");
        cs.setString(1, config_key);
        rs = cs.executeQuery();
        if (rs.next()) {
          coreconfigdata.setConfigId(rs.getLong("config_id"));
          coreconfigdata.setBranchId(rs.getLong("branch_id"));
          coreconfigdata.setConfigKey(rs.getString("config_key"));
          coreconfigdata.setConfigValue(rs.getString("config_value"));
          coreconfigdata.setConfigGroup(rs.getString("config_group"));
          coreconfigdata.setDescription(rs.getString("description"));

        }

      } catch (Exception ex) {
        logger.error("CoreConfigDataModelSQL.selectByConfigKey : " + ex.getMessage(), ex);
        return uid;
      }
      uid = 1;
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Appends the rows of one group for a branch to the caller's list, without clearing the list
   * first. Returns 1 after reading, and -1 when no connection is returned or any exception is
   * caught. Rows appended before an exception stay in the list.
   */
  @Override
  public int selectAllByBranchAndGroupId(String company_id, String branch_id, String config_group, List<CoreConfigData> listCoreConfigData) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      // Falls back to the branch 0 rows when the branch has none of its own
      String sql = "SET NOCOUNT ON; " +
          "\n  if((select count(*) from " + CommonService.getTableName(company_id, "core_config_data") + " where config_group = ? and branch_id = ?) = 0) " +
          "\n  begin " +
          "\n  select c.*  " +
          "\n  from " + CommonService.getTableName(company_id, "core_config_data") + " as c " +
          "\n  where c.config_group = ? and c.branch_id = 0 ; " +
          "\n  end " +
          "\n  else " +
          "\n  begin " +
          "\n  select c.*  " +
          "\n  from " + CommonService.getTableName(company_id, "core_config_data") + " as c " +
          "\n  where c.config_group = ? and c.branch_id = ?; " +
          "\n  end ";

      // Get connection
      connection = SQLConnFactory.getConnection(company_id);
      // A null connection is logged and leaves the status at -1 instead of failing on
      // prepareStatement.
      if (connection != null) {
        cs = connection.prepareStatement(sql);
        // Bound in text order, five values in all: group and branch for the count, group alone for
        // the fallback query (its branch is the literal 0), then group and branch for the branch
        // query.
        int count = 1;
        // Sql1
        cs.setString(count++, config_group);
        // A null or empty branch_id becomes 0, so both queries then read the branch 0 rows. A
        // non-numeric value throws NumberFormatException, which the catch turns into -1.
        cs.setInt(count++, branch_id != null && !branch_id.equals("") ? Integer.parseInt(branch_id) : 0);

        // Sql2
        cs.setString(count++, config_group);

        // Sql3
        cs.setString(count++, config_group);
        cs.setInt(count++, branch_id != null && !branch_id.equals("") ? Integer.parseInt(branch_id) : 0);

        rs = cs.executeQuery();

        // Fallback rows keep branch_id 0, so a caller can tell from getBranchId whether the branch
        // had rows of its own. Branch 5 with no rows in the group yields the branch 0 rows, each
        // with branch id 0.
        while (rs.next()) {
          CoreConfigData coreconfigdata = new CoreConfigData();
          coreconfigdata.setConfigId(rs.getLong("config_id"));
          coreconfigdata.setBranchId(rs.getLong("branch_id"));
          coreconfigdata.setConfigKey(rs.getString("config_key"));
          coreconfigdata.setConfigValue(rs.getString("config_value"));
          coreconfigdata.setConfigGroup(rs.getString("config_group"));
          coreconfigdata.setDescription(rs.getString("description"));
          listCoreConfigData.add(coreconfigdata);
        }

        uid = 1; // Successful

      } else {
        logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : can not get connection");
      }
    } catch (Exception ex) {
      logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }

  /**
   * Same fallback as the overload without language, but each row's value and description are
   * resolved for language_id through the translation join, falling back to the main columns.
   */
  @Override
  public int selectAllByBranchAndGroupId(String company_id, String language_id, String branch_id, String config_group,
      List<CoreConfigData> listCoreConfigData) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;

    try {
      String sql = " if((select count(*) from " + CommonService.getTableName(company_id, "core_config_data")
          + " where config_group = ? and branch_id = ?) = 0) "
          + "begin "
          + " select c.*, "
          + " isnull(m.config_value, c.config_value) as config_value_01, "
          + " isnull(m.description, c.description) as description_01 from "
          + CommonService.getTableName(company_id, "core_config_data") + " as c left join "
          + CommonService.getTableName(company_id, "core_config_data_multi_language")
          + " as m on m.config_key = c.config_key and m.branch_id = c.branch_id "
          + "and m.language_id = ? "
          + "where c.config_group = ? and c.branch_id = 0 ; "
          + "end "
          + "else "
          + "begin "
          + " select c.*, "
          + " isnull(m.config_value, c.config_value) as config_value_01, "
          + " isnull(m.description, c.description) as description_01 from "
          + CommonService.getTableName(company_id, "core_config_data") + " as c left join "
          + CommonService.getTableName(company_id, "core_config_data_multi_language")
          + " as m on m.config_key = c.config_key and m.branch_id = c.branch_id "
          + "and m.language_id = ? "
          + "where c.config_group = ? and c.branch_id = ?; "
          + "end ";

      // Get connection
      connection = SQLConnFactory.getConnection(company_id);
      if (connection != null) {
        cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
        // Seven values in text order: group and branch for the count, then language and group for
        // the fallback query, then language, group and branch for the branch query. In each query
        // the join's language placeholder comes before the WHERE placeholders.
        int count = 1;
        // Sql1
        cs.setString(count++, config_group);
        cs.setInt(count++, branch_id != null && !branch_id.equals("") ? Integer.parseInt(branch_id) : 0);

        // Sql2
        cs.setString(count++, language_id);
        cs.setString(count++, config_group);

        // Sql3
        cs.setString(count++, language_id);
        cs.setString(count++, config_group);
        cs.setInt(count++, branch_id != null && !branch_id.equals("") ? Integer.parseInt(branch_id) : 0);
        rs = cs.executeQuery();

        while (rs.next()) {
          CoreConfigData coreconfigdata = new CoreConfigData();
          coreconfigdata.setConfigId(rs.getLong("config_id"));
          coreconfigdata.setBranchId(rs.getLong("branch_id"));
          coreconfigdata.setConfigKey(rs.getString("config_key"));
          // Values come from the language-resolved aliases, as in selectByID.
          coreconfigdata.setConfigValue(rs.getString("config_value_01"));
          coreconfigdata.setConfigGroup(rs.getString("config_group"));
          coreconfigdata.setDescription(rs.getString("description_01"));

          listCoreConfigData.add(coreconfigdata);
        }

        uid = 1; // Successful

      } else {
        logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : can not get connection");
      }
    } catch (Exception ex) {
      logger.error("CoreConfigDataModelSQL.selectAllByBranchAndGroupId : " + ex.getMessage(), ex);
    } finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }

    return uid;
  }
}
