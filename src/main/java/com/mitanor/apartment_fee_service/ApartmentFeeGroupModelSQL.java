/*
 * Stores apartment fee groups in a per-company SQL Server table and keeps a companion row in a
 * multi-language master table for each group. Each method opens its own connection for the
 * company, runs one prepared batch, maps rows into ApartmentFeeGroup objects, and closes the
 * result set, statement and connection in finally. Failures are logged and reported through a -1
 * return rather than thrown. Reads left-join the language table, so a translated name for the
 * requested language replaces the base name when one exists. One lazily created instance is shared
 * through getInstance.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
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

public class ApartmentFeeGroupModelSQL implements ApartmentFeeGroupModel {

    /**
     * Stays null until the first getInstance call and is reused afterwards.
     */
    private static ApartmentFeeGroupModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The instance is checked both before and after taking the lock, so callers that arrive while
     * it is being built wait and then reuse it instead of creating another.
     */
    public static ApartmentFeeGroupModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeGroupModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public long insert(String company_id, ApartmentFeeGroup apartmentfeegroup) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // The caller's object is stamped with the current date, so the caller also sees the
            // value that was stored.
            apartmentfeegroup.setCreatedDate(CommonService.getCurrentDate());

            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON suppresses the insert's row count, so the first result executeQuery
            // gets is the SCOPE_IDENTITY row.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_fee_group") + "("
                    + " [apartment_fee_group_name] "
                    + " ,[sort] "
                    + " ,created_date "
                    + " ,created_by_id "
                    + " ,created_by_name "
                    + " ) "
                    + " values (?,?,?,?,?); "
                    + " SELECT SCOPE_IDENTITY() as result; \n ");

            // Indexes must follow the placeholder order in the VALUES list: name, sort, date,
            // creator id, creator name.
            int count = 1;
            cs.setString(count++, apartmentfeegroup.getApartmentFeeGroupName());
            cs.setInt(count++, apartmentfeegroup.getSort());
            cs.setString(count++, apartmentfeegroup.getCreatedDate());
            cs.setLong(count++, apartmentfeegroup.getCreatedById());
            cs.setString(count++, apartmentfeegroup.getCreatedByName());
            rs = cs.executeQuery();
            if (rs.next()) {

                uid = rs.getLong(1);
                count = 1;
                // The first result set and statement are closed before cs is reused for the second
                // statement, because finally closes only whatever cs and rs hold last.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                // The company's translation insert SQL comes from JsonParserUtil. Seven values are
                // bound to it in this order: the new id, the master table name, the converted
                // name, and four empty strings.
                cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                cs.setLong(count++, uid);
                cs.setString(count++, "apartment_fee_group");
                cs.setString(count++, UtilityConvert.ConvertString(apartmentfeegroup.getApartmentFeeGroupName()));
                cs.setString(count++, "");
                cs.setString(count++, "");
                cs.setString(count++, "");
                cs.setString(count++, "");
                cs.execute();

            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeGroupModelSQL.insert : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public long updateByID(String company_id, String language_id, ApartmentFeeGroup apartmentfeegroup) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long uid = -1;
        try {
            // created_date is replaced with the current date on every update, not only when the
            // row is created.
            apartmentfeegroup.setCreatedDate(CommonService.getCurrentDate());

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(" SET NOCOUNT ON ; \n "
                    + " update " + CommonService.getTableName(company_id, "apartment_fee_group") + " \n "
                    + " set  \n "
                    + " [apartment_fee_group_name] = ? \n "
                    + " ,[sort] = ? \n "
                    + " ,created_date = ? \n "
                    + " ,created_by_id = ? \n "
                    + " ,created_by_name = ? \n "
                    + " where apartment_fee_group_id = ? ; \n "
                    + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id) + " \n "
                    + " SELECT 1 as result; \n ");

            int count = 1;
            cs.setString(count++, apartmentfeegroup.getApartmentFeeGroupName());
            cs.setInt(count++, apartmentfeegroup.getSort());
            cs.setString(count++, apartmentfeegroup.getCreatedDate());
            cs.setLong(count++, apartmentfeegroup.getCreatedById());
            cs.setString(count++, apartmentfeegroup.getCreatedByName());
            cs.setLong(count++, apartmentfeegroup.getApartmentFeeGroupId());

            //master
            cs.setString(count++, apartmentfeegroup.getApartmentFeeGroupName());
            // Together with the name bound just above, these fill the translation statement in
            // this order: name, four empty strings, group id, language id, master table name.
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, apartmentfeegroup.getApartmentFeeGroupId());
            cs.setString(count++, language_id);
            cs.setString(count++, "apartment_fee_group");

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getLong(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeGroupModelSQL.updateByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int deleteByID(String company_id, ApartmentFeeGroup apartmentfeegroup) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The group id is written into the batch text as a number, so this statement takes no
            // bound parameters.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n  "
                    + " if(not exists(select top 1 * from " + CommonService.getTableName(company_id, "apartment_fee_categories") + " where apartment_fee_group_id = " + String.valueOf(apartmentfeegroup.getApartmentFeeGroupId()) + ")) "
                    + " begin "
                    + "     delete " + CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = " + String.valueOf(apartmentfeegroup.getApartmentFeeGroupId()) + " and master_table = 'apartment_fee_group'; "
                    + "     delete " + CommonService.getTableName(company_id, "apartment_fee_group") + " where [apartment_fee_group_id] = " + String.valueOf(apartmentfeegroup.getApartmentFeeGroupId()) + "; "
                    + "     SELECT 1 as result; \n "
                    + " end "
                    + " else "
                    + "     select -2 as result; ");
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeGroupModelSQL.deleteByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectByID(String company_id, String language_id, String apartment_fee_group_id, ApartmentFeeGroup apartmentfeegroup) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(" SET NOCOUNT ON; "
                    + " select c.*,isnull(m.master_name,c.apartment_fee_group_name) as apartment_fee_group_name1  "
                    + " from " + CommonService.getTableName(company_id, "apartment_fee_group") + " as c "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_group_id and m.master_table = 'apartment_fee_group' and m.language_id = ? \n "
                    + " where c.[apartment_fee_group_id] = ?");

            // The language is bound first because its placeholder sits in the join condition,
            // before the id placeholder in the WHERE clause.
            cs.setString(1, language_id);
            cs.setString(2, apartment_fee_group_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                apartmentfeegroup.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                // apartment_fee_group_name1 holds the translated name, falling back to the base
                // column through isnull when no translation exists.
                apartmentfeegroup.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name1"));
                apartmentfeegroup.setSort(rs.getInt("sort"));
                apartmentfeegroup.setCreatedDate(rs.getString("created_date"));
                apartmentfeegroup.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeegroup.setCreatedByName(rs.getString("created_by_name"));
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupModelSQL.selectByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeGroup obj, List<ApartmentFeeGroup> listApartmentFeeGroup) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " select c.*,isnull(m.master_name,c.apartment_fee_group_name) as apartment_fee_group_name1 \n "
                    + " from " + CommonService.getTableName(company_id, "apartment_fee_group") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_group_id and m.master_table = 'apartment_fee_group' and m.language_id = ? \n"
                    + " ");

            cs.setString(1, language_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                ApartmentFeeGroup apartmentfeegroup = new ApartmentFeeGroup();
                apartmentfeegroup.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                apartmentfeegroup.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name1"));
                apartmentfeegroup.setSort(rs.getInt("sort"));
                apartmentfeegroup.setCreatedDate(rs.getString("created_date"));
                apartmentfeegroup.setCreatedById(rs.getLong("created_by_id"));
                apartmentfeegroup.setCreatedByName(rs.getString("created_by_name"));
                listApartmentFeeGroup.add(apartmentfeegroup);
            }
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupModelSQL.selectAll : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeGroup obj, String page_size, String page_index, List<ApartmentFeeGroup> listApartmentFeeGroup, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            //paging: gan bien
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            // With Lower from the line above, the filter stt > Lower and stt < Upper keeps a
            // 1-based window. For example, page_index 2 and page_size 10 give Lower 10 and Upper
            // 21, which selects rows 11 to 20. A non-numeric page value throws
            // NumberFormatException, which the catch below turns into -1.
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
            String condition = "";
            ArrayList<Object> parameter = new ArrayList<Object>();
            // Filters are added only for a non-empty name, matched as a substring by LIKE with
            // surrounding %, and for a sort above zero. The size of the parameter list tells
            // whether a leading "and" is needed.
            if (obj != null) {
                if (!(obj.getApartmentFeeGroupName() == null || obj.getApartmentFeeGroupName().equals(""))) {
                    condition += (parameter.size() > 0) ? " and c.apartment_fee_group_name like ? " : " c.apartment_fee_group_name like ? ";
                    parameter.add("%" + obj.getApartmentFeeGroupName() + "%");
                }
                if (obj.getSort() > 0) {
                    condition += (parameter.size() > 0) ? " and c.sort = ? " : " c.sort = ? ";
                    // Sort is stored as an Integer here but bound as its string form in the loops
                    // below.
                    parameter.add(obj.getSort());

                }

            }
            connection = SQLConnFactory.getConnection(company_id);
            // The batch returns two result sets. The first is the requested page, numbered by
            // translated name in ascending order. The second is one row with total_pages and
            // total_rows from the same filter, counted without the translation join.
            cs = connection.prepareStatement(" SET NOCOUNT ON; \n "
                    + " select t.* \n "
                    + "  from ( \n "
                    + "        select \n "
                    + "             ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,c.apartment_fee_group_name) asc ) as stt, \n "
                    + "             c.*,isnull(m.master_name,c.apartment_fee_group_name) as apartment_fee_group_name1 \n"
                    + "       from " + CommonService.getTableName(company_id, "apartment_fee_group") + "  as c \n"
                    + "        left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_group_id and m.master_table = 'apartment_fee_group' and m.language_id = ? \n"
                    + "       " + ((condition.equals("")) ? " " : " where " + condition) + " \n "
                    + " ) as t \n "
                    + "  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n "
                    + "  select ceiling(cast(count(c.apartment_fee_group_id)  AS DECIMAL(18,2))/cast(" + page_size + "  AS DECIMAL(18,2))) as  total_pages,count(c.apartment_fee_group_id) as total_rows \n "
                    + " from " + CommonService.getTableName(company_id, "apartment_fee_group") + " as c \n "
                    + " " + ((condition.equals("")) ? " " : " where " + condition));
            int count = 1;
            // The language comes first for the join. The filter values are then bound twice
            // because the same condition text appears in both the page query and the count query.
            cs.setString(count++, language_id);
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++) {
                cs.setString(count++, parameter.get(i).toString());
            }

            // execute returns true only when the first result is a result set. If it is false, the
            // list and page are left untouched and -1 is returned.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    ApartmentFeeGroup apartmentfeegroup = new ApartmentFeeGroup();
                    apartmentfeegroup.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                    apartmentfeegroup.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name1"));
                    apartmentfeegroup.setSort(rs.getInt("sort"));
                    apartmentfeegroup.setCreatedDate(rs.getString("created_date"));
                    apartmentfeegroup.setCreatedById(rs.getLong("created_by_id"));
                    apartmentfeegroup.setCreatedByName(rs.getString("created_by_name"));
                    listApartmentFeeGroup.add(apartmentfeegroup);
                }

                // getMoreResults moves to the count row and closes the page result set. rs is then
                // reassigned, so finally closes the second one.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // Writes the totals into the caller's PagingInfo. The count query yields a
                        // single row.
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeGroupModelSQL.selectAll : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

}
