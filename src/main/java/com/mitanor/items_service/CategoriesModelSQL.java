/*
 * Stores and reads product categories in per-company SQL Server tables, and keeps each category's
 * name and description in a multi-language table that every read joins on a language id.
 * getInstance creates one shared instance lazily. Each method opens its own connection from
 * SQLConnFactory, runs a single prepared batch, and closes the result set, statement and
 * connection in finally. Results come back as an int: insert returns the new id, the other methods
 * return 1 on success, and a caught exception gives -1. deleteByID adds -2 and -3 for categories
 * still in use. Reads fill a Categories object or list that the caller passes in.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CategoriesModelSQL
        implements CategoriesModel
{
    /**
     * Built on the first getInstance call. The second null check runs under createLock_, so
     * concurrent first callers that wait on the lock find the instance already set and don't build
     * another.
     */
    private static CategoriesModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    public static CategoriesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CategoriesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts the category row and, when the database hands back a positive identity, a
     * translation row for it, both inside one transaction. Returns the new category id, or -1 when
     * no id comes back or any SQL step throws and the work is rolled back.
     */
    @Override
    public int insert(String company_id, Categories categories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // The formatter is made per call because SimpleDateFormat keeps internal state and this
        // object is shared by all callers. The same formatted string becomes both created_date and
        // last_modified_date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String current_date = dateFormat.format(new Date());
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // Auto-commit is off so that the category insert and the translation insert commit or
            // roll back together. safeAutoCommit in finally restores it before the connection is
            // closed.
            connection.setAutoCommit(false);
            // SET NOCOUNT ON suppresses the insert's row-count result, so the first result
            // executeQuery sees is the SCOPE_IDENTITY select. That select returns the identity
            // generated by this insert.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  insert into " + CommonService.getTableName(company_id, "categories") + "(" +
                            "[category_name] ," +
                            "[status] ," +
                            "[description] ," +
                            "[parent_category_Id] ," +
                            "[created_date] ," +
                            "[last_modified_date] ," +
                            "[created_by] ," +
                            "[last_modified_by],[logo_path],sort) " +
                            " values (?,?,?,?,?,?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;");
            // The bind order must match the ten listed columns exactly. Adding a column means
            // inserting its setter at the same position.
            int count = 1;
            cs.setString(count++, categories.getCategoryName());
            cs.setInt(count++, categories.getStatus());
            cs.setString(count++, categories.getDescription());
            cs.setInt(count++, categories.getParentCategoryId());
            cs.setString(count++, current_date);
            cs.setString(count++, current_date);
            cs.setLong(count++, categories.getCreatedBy());
            cs.setLong(count++, categories.getLastModifiedBy());
            cs.setString(count++, categories.getLogoPath());
            cs.setInt(count++, UtilityConvert.ConvertInteger(categories.getSort()));
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
                // No translation row is written when the identity is 0 or negative, and uid is
                // then returned unchanged.
                if (uid > 0) {
                    count = 1;
                    // The first statement and its result set are closed before cs is reassigned.
                    // Without this they would leak, because finally only closes whatever cs and rs
                    // hold at the end.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // The translate-add SQL comes from JsonParserUtil and is bound here with four
                    // parameters in order: category id, table tag "categories", name, description.
                    cs = connection.prepareStatement(JsonParserUtil.getPOSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "categories");
                    cs.setString(count++, categories.getCategoryName());
                    cs.setString(count++, categories.getDescription());
                    cs.execute();
                }
            }
            // The commit is also reached when the select returns no row. In that case uid stays -1
            // and nothing needs undoing.
            connection.commit();
        }
        catch (SQLException ex) {
            logger.error("CategoriesModelSQL.insert : " + ex.getMessage(), ex);
            // uid is reset so that a caller never receives an id whose rows were just rolled back.
            uid = -1;
            SQLConnFactory.safeRollback(connection);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites the category's editable columns and its translation for language_id in one batch
     * with auto-commit left as is. Returns 1 if the id exists after the batch, and -1 if it
     * doesn't or an SQLException is caught.
     */
    @Override
    public int updateByID(String company_id, String language_id, Categories categories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Only last_modified_date takes this value. created_date and created_by are left untouched
        // by the update.
        String current_date = dateFormat.format(new Date());
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // One batch: update the category, then the translation statement for the given
            // language, then a select of 1, or -1 when no category has the id. The final select
            // gives executeQuery a result set.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "categories") + " " +
                            "set " +
                            "[category_name] = ? ," +
                            "[status] = ? ," +
                            "[description] = ? ," +
                            "[parent_category_Id] = ? ," +
                            "[last_modified_date] = ? ," +
                            "[last_modified_by] = ? ," +
                            "[logo_path] = ? ," +
                            "sort = ? " +
                            "where category_id = ? ; " +

                     JsonParserUtil.getPOSMasterSqlTranslateUpdate(company_id) +
                     "SELECT CASE WHEN EXISTS(select 1 from " + CommonService.getTableName(company_id, "categories") +
                     " where category_id = ?) THEN 1 ELSE -1 END as result;");
            // Parameters 1-9 fill the update. Parameters 10-14 feed the appended translation
            // statement: name, description, category id, language, table tag.
            int count = 1;
            cs.setString(count++, categories.getCategoryName());
            cs.setInt(count++, categories.getStatus());
            cs.setString(count++, categories.getDescription());
            cs.setInt(count++, categories.getParentCategoryId());
            cs.setString(count++, current_date);
            cs.setLong(count++, categories.getLastModifiedBy());
            cs.setString(count++, categories.getLogoPath());
            cs.setInt(count++, UtilityConvert.ConvertInteger(categories.getSort()));
            cs.setInt(count++, categories.getCategoryId());
            cs.setString(count++, categories.getCategoryName());
            cs.setString(count++, categories.getDescription());
            cs.setLong(count++, categories.getCategoryId());
            cs.setString(count++, language_id);
            cs.setString(count++, "categories");
            // Parameter 15 is the id for the closing EXISTS check that produces the 1 or -1
            // result.
            cs.setInt(count++, categories.getCategoryId());
            rs = cs.executeQuery();
            if (rs.next())
            {
                // The value is exactly 1 or -1 from the CASE. For example, an id with no row makes
                // the update touch nothing and yields -1.
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) {
            logger.error("CategoriesModelSQL.updateByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Refuses to delete a category that is still in use. It returns -2 when any item_category row
     * references it and -3 when any package's category list contains it. Otherwise it deletes the
     * category's translation rows, then the category, and returns 1. An SQLException leaves -1.
     */
    @Override
    public int deleteByID(String company_id, String category_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            connection = SQLConnFactory.getConnection(company_id);
            // The item check runs before the package check, so a category used by both reports -2.
            // The SQL strips spaces from the package list before matching, so "3, 5" matches id 5
            // as well.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON;  if(exists(select item_id from " + CommonService.getTableName(company_id, "item_category") + " where [category_id] = ? )) " +
                            " begin " +
                            " select -2 as result " +
                            " end " +
                            " else if(exists(select package_id from " + CommonService.getTableName(company_id, "packages") + " where ',' + replace([category_id], ' ', '') + ',' like ? )) " +
                            " begin " +
                            " select -3 as result " +
                            " end " +
                            " else " +
                            " begin " +
                            " delete " + CommonService.getTableName(company_id, "master_multi_language") + " where [master_id] = ? and master_table = 'categories' ; " +
                            " delete " + CommonService.getTableName(company_id, "categories") + " where [category_id] = ? ; " +
                            " SELECT 1 as result; " +
                            " end ");
            cs.setString(1, category_id);
            // Package category_id is matched as a comma-separated list of whole ids, e.g. id 5
            // matches "3,5" but not "15".
            cs.setString(2, "%," + category_id + ",%");
            // Parameters 3 and 4 both bind the raw id: the translation delete keys on master_id
            // and the category delete keys on category_id.
            cs.setString(3, category_id);
            cs.setString(4, category_id);
            rs = cs.executeQuery();
            if (rs.next())
            {
                uid = rs.getInt(1);
            }
        }
        catch (SQLException ex) {
            logger.error("CategoriesModelSQL.deleteByID : " + ex.getMessage(), ex);
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Copies the first matching row into the caller's Categories. Name and description come from
     * the translation columns, not from the categories table. A category with no translation in
     * language_id produces no row, because the join's language test sits in the WHERE clause.
     */
    @Override
    public int selectByID(String company_id, String language_id, String category_id, Categories categories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            // The inner catch takes any Exception, not only SQLException, and the outer finally
            // still closes the resources.
            try
            {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; select c.*,m.master_name,m.master_description from " + CommonService.getTableName(company_id, "categories") + " as c " +
                                "left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m " +
                                "on m.master_id = c.category_id " +
                                "and m.master_table = 'categories' " +
                                "where c.[category_id] = ? and m.language_id = ? ");

                cs.setString(1, category_id);
                cs.setString(2, language_id);
                rs = cs.executeQuery();
                if (rs.next())
                {
                    categories.setCategoryId(rs.getInt("category_id"));
                    categories.setCategoryName(rs.getString("master_name"));
                    categories.setStatus(rs.getInt("status"));
                    categories.setDescription(rs.getString("master_description"));
                    categories.setParentCategoryId(rs.getInt("parent_category_Id"));
                    categories.setCreatedDate(rs.getString("created_date"));
                    categories.setLastModifiedDate(rs.getString("last_modified_date"));
                    categories.setCreatedBy(rs.getLong("created_by"));
                    categories.setLastModifiedBy(rs.getLong("last_modified_by"));
                    categories.setLogoPath(rs.getString("logo_path"));
                    categories.setSort(rs.getInt("sort"));
                }
                // 1 is set whether or not a row was found. A missing category therefore returns 1
                // with the object left as the caller passed it.
                uid = 1;
            }
            catch (Exception ex)
            {
                logger.error("CategoriesModelSQL.selectByID : " + ex.getMessage(), ex);
            }
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists categories in language_id, filtered by the non-empty fields of obj and ordered by sort
     * and then translated name. A null obj applies no filter.
     */
    @Override
    public int selectAll(String company_id, String language_id, Categories obj, List<Categories> listCategories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            try
            {
                // condition collects extra AND clauses, and parameter collects their string values
                // in the same order as their ? marks. For example, name "tea" with status 2 gives
                // " and m.master_name like ? and c.status = 2 " with parameter ["%tea%"].
                String condition = " ";
                ArrayList parameter = new ArrayList();
                if (obj != null)
                {
                    if ((obj.getCategoryName() != null) && (!obj.getCategoryName().equals("")))
                    {
                        condition = condition + " and m.master_name like ? ";
                        parameter.add("%" + obj.getCategoryName() + "%");
                    }
                    if ((obj.getDescription() != null) && (!obj.getDescription().equals("")))
                    {
                        condition = condition + " and m.master_description like ? ";
                        parameter.add("%" + obj.getDescription() + "%");
                    }
                    // Only a positive status filters. Status 0 or below adds no clause.
                    if ((Integer.valueOf(obj.getStatus()) != null) && (obj.getStatus() > 0)) {
                        // Status is written into the SQL as an int literal rather than bound, so
                        // the parameter list holds only the LIKE values.
                        condition = condition + " and c.status = " + obj.getStatus() + " ";
                    }
                }
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; select c.*,m.master_name,m.master_description from " + CommonService.getTableName(company_id, "categories") + " as c " +
                                "left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m " +
                                "on m.master_id = c.category_id " +
                                "and m.master_table = 'categories' where m.language_id = ? " + condition + "order by c.sort, m.master_name; ");
                int count = 1;
                // language_id is parameter 1 because its ? comes before the condition in the SQL.
                // The filter values follow from index 2.
                cs.setString(count++, language_id);
                for (int i = 0; i < parameter.size(); i++) {
                    cs.setString(count++, parameter.get(i).toString());
                }
                rs = cs.executeQuery();
                while (rs.next())
                {
                    Categories categories = new Categories();
                    categories.setCategoryId(rs.getInt("category_id"));
                    categories.setCategoryName(rs.getString("master_name"));
                    categories.setStatus(rs.getInt("status"));
                    categories.setDescription(rs.getString("master_description"));
                    categories.setParentCategoryId(rs.getInt("parent_category_Id"));
                    categories.setCreatedDate(rs.getString("created_date"));
                    categories.setLastModifiedDate(rs.getString("last_modified_date"));
                    categories.setCreatedBy(rs.getLong("created_by"));
                    categories.setLastModifiedBy(rs.getLong("last_modified_by"));
                    categories.setLogoPath(rs.getString("logo_path"));
                    categories.setSort(rs.getInt("sort"));
                    // Rows are appended to the caller's list, and any entries already in it are
                    // kept. An empty result still returns 1.
                    listCategories.add(categories);
                }
                uid = 1;
            }
            catch (Exception ex)
            {
                logger.error("CategoriesModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists the categories whose ids appear in the comma-separated cat_id, in language_id, ordered
     * by sort and then translated name.
     */
    @Override
    public int selectAll(String company_id, String language_id, String cat_id, List<Categories> listCategories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try
        {
            try
            {
                // Ids are trimmed and empty pieces dropped. For example, " 3, ,5" becomes
                // ["3","5"] and the placeholders become "?,?".
                List<String> ids = new ArrayList<>();
                if (cat_id != null) {
                    for (String id : cat_id.split(",")) {
                        String trimmed = id.trim();
                        if (!trimmed.isEmpty()) {
                            ids.add(trimmed);
                        }
                    }
                }
                StringBuilder placeholders = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i > 0) {
                        placeholders.append(",");
                    }
                    placeholders.append("?");
                }
                // With a null or empty cat_id there are no placeholders and the clause becomes "in
                // ()". The server rejects that, and the catch leaves the result at -1.
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON; select c.*,m.master_name,m.master_description from " + CommonService.getTableName(company_id, "categories") + " as c " +
                                "left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m " +
                                "on m.master_id = c.category_id " +
                                "and m.master_table = 'categories' where c.category_id in (" + placeholders + ") and m.language_id = ? order by " +
                                " c.sort,m.master_name; ");

                int count = 1;
                // The ids are bound first and language_id last, matching the order of their ?
                // marks in the SQL.
                for (String id : ids) {
                    cs.setString(count++, id);
                }
                cs.setString(count++, language_id);
                rs = cs.executeQuery();
                while (rs.next())
                {
                    Categories categories = new Categories();
                    categories.setCategoryId(rs.getInt("category_id"));
                    categories.setCategoryName(rs.getString("master_name"));
                    categories.setStatus(rs.getInt("status"));
                    categories.setDescription(rs.getString("master_description"));
                    categories.setParentCategoryId(rs.getInt("parent_category_Id"));
                    categories.setCreatedDate(rs.getString("created_date"));
                    categories.setLastModifiedDate(rs.getString("last_modified_date"));
                    categories.setCreatedBy(rs.getLong("created_by"));
                    categories.setLastModifiedBy(rs.getLong("last_modified_by"));
                    categories.setLogoPath(rs.getString("logo_path"));
                    categories.setSort(rs.getInt("sort"));
                    listCategories.add(categories);
                }
                uid = 1;
            }
            catch (Exception ex)
            {
                logger.error("CategoriesModelSQL.selectAll : " + ex.getMessage(), ex);
            }
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns at most one category, the one with the lowest sort, among categories that have a
     * translation in language_id and at least one item with item_type_id 2 and status 1.
     */
    @Override
    public int selectAllPromotion(String company_id, String language_id, List<Categories> listCategories) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        int count = 1;
        try
        {
            try
            {
                connection = SQLConnFactory.getConnection(company_id);
                // The WHERE tests on i and m discard rows where those left joins found no match.
                // DISTINCT collapses the repeats produced when one category has several matching
                // items.
                cs = connection.prepareStatement(
                        "SET NOCOUNT ON;  select top 1 temp.* from ( " +
                                " select distinct c.*,m.master_name,m.master_description " +
                                " from " + CommonService.getTableName(company_id, "categories") + " as c " +
                                " left join " + CommonService.getTableName(company_id, "item_category") + " i_cat on i_cat.category_id = c.category_id " +
                                " left join " + CommonService.getTableName(company_id, "items") + " i on i.item_id = i_cat.item_id " +
                                " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = c.category_id " +
                                "and m.master_table = 'categories' " +
                                " where i.item_type_id = 2 and i.[status] = 1 and m.language_id = ? " +
                                ") as temp " +
                                " order by  temp.sort ");

                cs.setString(count++, language_id);
                rs = cs.executeQuery();
                // Because of "top 1", this loop adds at most one entry. The method returns 1 even
                // when nothing matches.
                while (rs.next())
                {
                    Categories categories = new Categories();
                    categories.setCategoryId(rs.getInt("category_id"));
                    categories.setCategoryName(rs.getString("master_name"));
                    categories.setStatus(rs.getInt("status"));
                    categories.setDescription(rs.getString("master_description"));
                    categories.setParentCategoryId(rs.getInt("parent_category_Id"));
                    categories.setCreatedDate(rs.getString("created_date"));
                    categories.setLastModifiedDate(rs.getString("last_modified_date"));
                    categories.setCreatedBy(rs.getLong("created_by"));
                    categories.setLastModifiedBy(rs.getLong("last_modified_by"));
                    categories.setLogoPath(rs.getString("logo_path"));
                    categories.setSort(rs.getInt("sort"));
                    listCategories.add(categories);
                }
                uid = 1;
            }
            catch (Exception ex)
            {
                logger.error("CategoriesModelSQL.selectAllPromotion : " + ex.getMessage(), ex);
            }
        }
        finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
