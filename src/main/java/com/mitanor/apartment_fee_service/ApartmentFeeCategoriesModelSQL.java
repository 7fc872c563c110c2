/*
 * Stores and reads apartment fee categories in a per-company SQL Server database, and keeps a
 * translation row beside each category in a multi-language master table. Each data method opens
 * its own connection through SQLConnFactory for the given company id. It builds its prepared
 * statements on table names resolved by CommonService.getTableName, then closes the result set,
 * statement and connection in its finally block. Results come back as an int: -1 when a caught
 * exception is logged, otherwise a value read from the query or set by the method. The select
 * methods fill objects or lists that the caller supplies, using the translated name and remark for
 * the requested language and falling back to the category's own columns.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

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

/**
 * Instances keep no data between calls apart from the logger; every data method works only on its
 * arguments and the connection it opens.
 */
public class ApartmentFeeCategoriesModelSQL implements ApartmentFeeCategoriesModel {
    /**
     * Lazily created shared instance, assigned only inside getInstance.
     */
    private static ApartmentFeeCategoriesModelSQL _instance = null;
    /**
     * Guards the creation of _instance; it is static, so every caller of getInstance contends on
     * the same lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Checks for an instance without locking, then checks again under createLock_, so a thread
     * that waited on the lock does not build a second instance after another thread has set one.
     */
    public static ApartmentFeeCategoriesModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeCategoriesModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Inserts one category and, when the database reports a positive new id, a translation row for
     * it. Returns that id, 0 if the identity query yields NULL, or -1 when a SQLException is
     * caught. If the second statement throws, the exception is logged and the id already read is
     * still returned.
     */
    @Override
    public int insert(String company_id, ApartmentFeeCategories apartmentfeecategories) {
        // Stays -1 unless the identity row is read, so callers see -1 when the insert itself
        // fails.
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON stops the insert from sending a row-count result first, so
            // executeQuery receives the SCOPE_IDENTITY() row as its first result; the eighteen
            // placeholders follow the column list order.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " insert into " + CommonService.getTableName(company_id, "apartment_fee_categories") + "([apartment_fee_category_name],remark,unit_id,price,is_progressive_formula,is_monthly_index, \n"
                    + " is_evrm_fee,vat_tax_percent,evrm_tax_percent,start_day,last_month,end_day, \n"
                    + "[sort],[formula],record_start_day,record_end_day,next_month,apartment_fee_group_id) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;"
            );
            // Placeholders are 1-based and count advances after each bind, so the setter order
            // must match the column list exactly: name is 1, remark 2, unit_id 3, and
            // apartment_fee_group_id ends at 18.
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getApartmentFeeCategoryName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getRemark()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeecategories.getUnitId()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeecategories.getPrice()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsProgressiveFormula()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsMonthlyIndex()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsEvrmFee()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getVatTaxPercent()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getEvrmTaxPercent()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getStartDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getLastMonth()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getEndDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getSort()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getFormula()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getRecordStartDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getRecordEndDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getNextMonth()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeecategories.getApartmentFeeGroupId()));
            rs = cs.executeQuery();
            // SCOPE_IDENTITY() gives the identity created in this scope; getInt reads a NULL as 0,
            // which the uid > 0 check then treats as no new row.
            if (rs.next()) {
                uid = rs.getInt(1);
                if (uid > 0) {
                    count = 1;
                    // Closes the insert statement before the variable is reused; under JDBC
                    // closing a statement also closes its open result set, so rs is not read after
                    // this point.
                    SQLConnFactory.safeClose(cs);
                    // The translation insert SQL comes from JsonParserUtil for the company, and
                    // the seven values below must match its placeholders in order: new id, the
                    // table tag "apartment_fee_categories", name, remark, then three empty
                    // strings.
                    cs = connection.prepareStatement(JsonParserUtil.getPMSMasterSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, "apartment_fee_categories");
                    cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getApartmentFeeCategoryName()));
                    cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getRemark()));
                    // The last three values are bound as empty strings rather than taken from the
                    // category.
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.setString(count++, "");
                    cs.execute();
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is caught here; the method logs it and returns whatever uid holds,
            // which is -1 if the failure came before the identity was read.
            logger.error("ApartmentFeeCategoriesModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            // Runs on success and on failure; rs and cs can still be null here if getConnection or
            // prepareStatement threw, and they are handed to safeClose as they are.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Updates every editable column of the category with getApartmentFeeCategoryId() and, in the
     * same batch, runs the company's translation-update SQL for language_id. Returns 1 from the
     * trailing SELECT, or -1 when a SQLException is caught. The 1 does not show whether any row
     * matched the id, because the batch ends with SELECT 1 either way.
     */
    @Override
    public int updateByID(String company_id, String language_id, ApartmentFeeCategories apartmentfeecategories) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // One statement text carries three parts in order: the update with nineteen
            // placeholders, the translation SQL from JsonParserUtil with placeholders of its own,
            // and a constant SELECT whose row executeQuery reads.
            cs = connection.prepareStatement("SET NOCOUNT ON ;"
                    + " update " + CommonService.getTableName(company_id, "apartment_fee_categories") + " set [apartment_fee_category_name] = ? \n "
                    + " ,[remark] = ? \n "
                    + " ,unit_id = ? \n "
                    + " ,price = ? \n "
                    + " ,is_progressive_formula = ? \n "
                    + " ,is_monthly_index = ? \n "
                    + " ,is_evrm_fee = ? \n "
                    + " ,vat_tax_percent = ? \n "
                    + " ,evrm_tax_percent = ? \n "
                    + " ,start_day = ? \n "
                    + " ,last_month = ? \n "
                    + " ,end_day = ? \n "
                    + " ,[sort] = ? \n "
                    + " ,[formula] = ? \n "
                    + " ,record_start_day = ? \n "
                    + " ,record_end_day = ? \n "
                    + " ,next_month = ? \n "
                    + " ,apartment_fee_group_id = ? \n "
                    + " where apartment_fee_category_id = ? ; "
                    + JsonParserUtil.getPMSMasterSqlTranslateUpdate(company_id)
                    + "SELECT 1 as result;"
            );
            // Binding follows the placeholders across both parts: 1 to 18 are the set columns, 19
            // is the where id, and 20 onward belong to the translation SQL.
            int count = 1;
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getApartmentFeeCategoryName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getRemark()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeecategories.getUnitId()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentfeecategories.getPrice()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsProgressiveFormula()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsMonthlyIndex()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getIsEvrmFee()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getVatTaxPercent()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getEvrmTaxPercent()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getStartDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getLastMonth()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getEndDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getSort()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategories.getFormula()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getRecordStartDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getRecordEndDay()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(apartmentfeecategories.getNextMonth()));
            cs.setLong(count++, UtilityConvert.ConvertLong(apartmentfeecategories.getApartmentFeeGroupId()));
            // Placeholder 19, the where clause; the category id is taken from the object without
            // conversion.
            cs.setLong(count++, apartmentfeecategories.getApartmentFeeCategoryId());
            // From here nine values feed the translation SQL: id, name, remark, three empty
            // strings, id again, language_id and the table tag. If that SQL changes, this list
            // must change to match. Name and remark are passed as the getters return them, without
            // UtilityConvert.
            cs.setString(count++, apartmentfeecategories.getApartmentFeeCategoryName());
            cs.setString(count++, apartmentfeecategories.getRemark());
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setString(count++, "");
            cs.setLong(count++, apartmentfeecategories.getApartmentFeeCategoryId());
            cs.setString(count++, language_id);
            cs.setString(count++, "apartment_fee_categories");
            // With NOCOUNT ON the update's row counts are not sent, so the first result is the
            // SELECT 1 row.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeCategoriesModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes a category and its translation rows only when no assignment, service-usage or fee
     * row refers to it. Returns 1 when deleted, -2 when the category is still referenced, and -1
     * when a SQLException is caught or no row comes back. Example: if id "12" appears in
     * apartment_fee, the else branch selects -2 and nothing is deleted.
     */
    @Override
    public int deleteByID(String company_id, String apartment_fee_category_id) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The existence checks and both deletes run as one T-SQL batch in a single round trip,
            // and the translation rows are deleted before the category row.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "      if( not exists(select top 1 * from " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " where apartment_fee_category_id = ?) and \n"
                    + "         not exists(select top 1 * from " + CommonService.getTableName(company_id, "apartment_services_using") + " where apartment_fee_category_id = ?) and \n"
                    + "         not exists(select top 1 * from " + CommonService.getTableName(company_id, "apartment_fee") + " where apartment_fee_category_id = ?)) \n"
                    + "      begin \n"
                    + "          delete " + CommonService.getTableName(company_id, "pms_master_multi_language") + " where [master_id] = ? and master_table = 'apartment_fee_categories' ; \n"
                    + "          delete " + CommonService.getTableName(company_id, "apartment_fee_categories") + " where [apartment_fee_category_id] = ? ; \n"
                    + "          SELECT 1 as result; \n"
                    + "      end \n"
                    + "      else \n"
                    + "      begin \n"
                    + "          select -2 as result; \n"
                    + "      end \n "
            );
            // All five placeholders take the same id: three for the reference checks, one for the
            // translation delete and one for the category delete. The id is bound as a string and
            // the server converts it for comparison.
            for (int i = 1; i <= 5; i++) {
                cs.setString(i, apartment_fee_category_id);
            }
            // Exactly one branch of the if/else selects a row, so when the batch completes,
            // rs.next() finds the 1 or the -2.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeCategoriesModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Loads one category into the caller's object, with name and remark translated for language_id
     * when a translation row exists, and the unit name taken from the unit translation table.
     * Returns 1 when the id is found, or -1 when it is not found or any exception is caught. When
     * no row matches, the object is not touched.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_fee_category_id, ApartmentFeeCategories apartmentfeecategories) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // The left joins keep the category even when it has no translations: isnull falls back
            // to the category's own name and remark, and unit_name becomes an empty string when
            // the unit has no translation for the language.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + " select \n"
                    + "      c.apartment_fee_category_id, \n"
                    + "     isnull(m.master_name, c.apartment_fee_category_name) as  apartment_fee_category_name, \n"
                    + "      isnull(m.master_description, c.remark) as  apartment_fee_remark, \n"
                    + "      c.unit_id, \n"
                    + "      isnull(u.master_name,'') as unit_name, \n"
                    + "      c.price, \n"
                    + "      c.is_progressive_formula, \n"
                    + "      c.is_monthly_index, \n"
                    + "      c.is_evrm_fee, \n"
                    + "      c.vat_tax_percent, \n"
                    + "      c.evrm_tax_percent, \n"
                    + "      c.start_day, \n"
                    + "      c.last_month, \n"
                    + "      c.end_day, \n"
                    + "      c.sort, \n"
                    + "      c.formula,  \n"
                    + "      c.record_start_day, \n"
                    + "      c.record_end_day, \n"
                    + "      c.next_month, \n"
                    + "      c.apartment_fee_group_id \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_category_id and m.master_table = 'apartment_fee_categories' and m.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as u on u.master_id = c.unit_id and u.master_table = 'unit' and u.language_id = ? \n"
                    + " where c.[apartment_fee_category_id] = ? \n "
            );
            // Placeholder order is the language for the category translation join, then the
            // language for the unit join, then the category id.
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, apartment_fee_category_id);
            rs = cs.executeQuery();
            // Only the first row is read; apartment_fee_remark is the alias the select gives to
            // the translated-or-original remark.
            if (rs.next()) {
                apartmentfeecategories.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
                apartmentfeecategories.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                apartmentfeecategories.setRemark(rs.getString("apartment_fee_remark"));
                apartmentfeecategories.setUnitId(rs.getLong("unit_id"));
                apartmentfeecategories.setUnitName(rs.getString("unit_name"));
                apartmentfeecategories.setPrice(rs.getDouble("price"));
                apartmentfeecategories.setIsProgressiveFormula(rs.getInt("is_progressive_formula"));
                apartmentfeecategories.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
                apartmentfeecategories.setIsEvrmFee(rs.getInt("is_evrm_fee"));
                apartmentfeecategories.setVatTaxPercent(rs.getInt("vat_tax_percent"));
                apartmentfeecategories.setEvrmTaxPercent(rs.getInt("evrm_tax_percent"));
                apartmentfeecategories.setStartDay(rs.getInt("start_day"));
                apartmentfeecategories.setLastMonth(rs.getInt("last_month"));
                apartmentfeecategories.setEndDay(rs.getInt("end_day"));
                apartmentfeecategories.setSort(rs.getInt("sort"));
                apartmentfeecategories.setFormula(rs.getString("formula"));
                apartmentfeecategories.setRecordStartDay(rs.getInt("record_start_day"));
                apartmentfeecategories.setRecordEndDay(rs.getInt("record_end_day"));
                apartmentfeecategories.setNextMonth(rs.getInt("next_month"));
                apartmentfeecategories.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                // Set only after every field has been copied, so a result of 1 means the object
                // was fully filled.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Appends every category that matches the optional filters in obj to the caller's list, each
     * with translated names and its group's translated name; the list is not cleared first.
     * Returns 1 once the rows are read, even when none match, and -1 when any exception is caught.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentFeeCategories obj, List<ApartmentFeeCategories> listApartmentFeeCategories) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            // The where clause and its values are built together, so each condition's ? lines up
            // with its entry in parameter.
            String condition = "";
            ArrayList parameter = new ArrayList();
            if (obj != null) {
                // A negative is_monthly_index in obj means no filter on that column; 0 and above
                // filter by equality.
                if (obj.getIsMonthlyIndex() >= 0) {
                    condition += " c.is_monthly_index = ? ";
                    parameter.add(obj.getIsMonthlyIndex());
                }
                // The group filter applies only to ids above zero and is prefixed with "and" only
                // when the monthly filter came first. Example: monthly -1 and group 7 give "
                // c.apartment_fee_group_id = ? " with parameter 7; monthly 1 and group 7 give both
                // conditions joined by and, with parameters 1 and 7.
                if (obj.getApartmentFeeGroupId() > 0) {
                    condition += ((parameter.size() > 0) ? " and c.apartment_fee_group_id = ? " : " c.apartment_fee_group_id = ? ");
                    parameter.add(obj.getApartmentFeeGroupId());
                }
            }
            // The connection is opened only after the condition string is complete, because the
            // statement text depends on it.
            connection = SQLConnFactory.getConnection(company_id);
            // Three left joins to translation tables supply the category, unit and group names for
            // language_id. With no filters the where keyword is left out. Rows are sorted by group
            // name, then by category name, both with the same fallbacks as the select list.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.apartment_fee_category_id, \n"
                    + "      isnull(m.master_name, c.apartment_fee_category_name) as  apartment_fee_category_name, \n"
                    + "      isnull(m.master_description, c.remark) as  apartment_fee_remark, \n"
                    + "      c.unit_id, \n"
                    + "      isnull(u.master_name,'') as unit_name, \n"
                    + "      c.price, \n"
                    + "      c.is_progressive_formula, \n"
                    + "      c.is_monthly_index, \n"
                    + "      c.is_evrm_fee, \n"
                    + "      c.vat_tax_percent, \n"
                    + "      c.evrm_tax_percent, \n"
                    + "      c.start_day, \n"
                    + "      c.last_month, \n"
                    + "      c.end_day, \n"
                    + "      c.sort, \n"
                    + "      c.formula,  \n"
                    + "      c.record_start_day, \n"
                    + "      c.record_end_day, \n"
                    + "      c.next_month, \n"
                    + "      c.apartment_fee_group_id, \n"
                    + "      isnull(g.master_name,'') as apartment_fee_group_name \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as c "
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_category_id and m.master_table = 'apartment_fee_categories' and m.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as u on u.master_id = c.unit_id and u.master_table = 'unit' and u.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as g on g.master_id = c.apartment_fee_group_id and g.master_table = 'apartment_fee_group' and g.language_id = ? \n"
                    + "  " + ((condition.equals("") ? " " : " where " + condition))
                    + " \n  order by \n"
                    + "      isnull(g.master_name,'') asc, \n"
                    + "      isnull(m.master_name, c.apartment_fee_category_name) asc \n"
                    + "  "
            );
            // the three language parameters of the joins come before the filter conditions
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            // Filter placeholders start at 4, right after the three language values; in the
            // example with monthly 1 and group 7, index 4 gets "1" and index 5 gets "7".
            int count = 4;
            if (parameter.size() > 0) {
                for (int i = 0; i < parameter.size(); i++) {
                    // Each filter value is bound as its toString text through setString, and SQL
                    // Server converts it to the column's type.
                    String v = parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            rs = cs.executeQuery();
            // A new object is created for each row, so list entries share no state.
            while (rs.next()) {
                ApartmentFeeCategories apartmentfeecategories = new ApartmentFeeCategories();
                apartmentfeecategories.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
                apartmentfeecategories.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                apartmentfeecategories.setRemark(rs.getString("apartment_fee_remark"));
                apartmentfeecategories.setUnitId(rs.getLong("unit_id"));
                apartmentfeecategories.setUnitName(rs.getString("unit_name"));
                apartmentfeecategories.setPrice(rs.getDouble("price"));
                apartmentfeecategories.setIsProgressiveFormula(rs.getInt("is_progressive_formula"));
                apartmentfeecategories.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
                apartmentfeecategories.setIsEvrmFee(rs.getInt("is_evrm_fee"));
                apartmentfeecategories.setVatTaxPercent(rs.getInt("vat_tax_percent"));
                apartmentfeecategories.setEvrmTaxPercent(rs.getInt("evrm_tax_percent"));
                apartmentfeecategories.setStartDay(rs.getInt("start_day"));
                apartmentfeecategories.setLastMonth(rs.getInt("last_month"));
                apartmentfeecategories.setEndDay(rs.getInt("end_day"));
                apartmentfeecategories.setSort(rs.getInt("sort"));
                apartmentfeecategories.setFormula(rs.getString("formula"));
                apartmentfeecategories.setRecordStartDay(rs.getInt("record_start_day"));
                apartmentfeecategories.setRecordEndDay(rs.getInt("record_end_day"));
                apartmentfeecategories.setNextMonth(rs.getInt("next_month"));
                apartmentfeecategories.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                apartmentfeecategories.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name"));
                listApartmentFeeCategories.add(apartmentfeecategories);
            }
            // Reached after the loop whatever the row count, so 1 means the query ran, not that
            // rows were found. If an exception occurs partway through the loop, rows already added
            // stay in the list while -1 is returned.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Works like selectAll but starts from the room's assignment rows, so only categories assigned
     * to rooms.getRoomId() are appended. rooms must not be null: getRoomId is called without a
     * check, and the resulting NullPointerException is caught and turned into -1.
     */
    @Override
    public int selectAllAssignRoom(String company_id, String language_id, ApartmentFeeCategories obj, Rooms rooms, List<ApartmentFeeCategories> listApartmentFeeCategories) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            String condition = "";
            ArrayList parameter = new ArrayList();
            // The room condition is always added first, so both optional filters below are
            // prefixed with "and" and the where clause is never empty.
            condition += " a.room_id = ? \n ";
            parameter.add(rooms.getRoomId());
            if (obj != null) {
                // Same filter rules as selectAll: a negative monthly index skips the filter, and
                // the group id must be above zero.
                if (obj.getIsMonthlyIndex() >= 0) {
                    condition += " and c.is_monthly_index = ? \n ";
                    parameter.add(obj.getIsMonthlyIndex());
                }
                if (obj.getApartmentFeeGroupId() > 0) {
                    condition += " and c.apartment_fee_group_id = ? ";
                    parameter.add(obj.getApartmentFeeGroupId());
                }
            }
            connection = SQLConnFactory.getConnection(company_id);
            // Rows come from the assignment table with the categories left-joined. An assignment
            // whose category row does not exist still yields a row with null category columns,
            // which getInt and getLong read as 0.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n"
                    + "  select \n"
                    + "      c.apartment_fee_category_id, \n"
                    + "      isnull(m.master_name, c.apartment_fee_category_name) as  apartment_fee_category_name, \n"
                    + "      isnull(m.master_description, c.remark) as  apartment_fee_remark, \n"
                    + "      c.unit_id, \n"
                    + "      isnull(u.master_name,'') as unit_name, \n"
                    + "      c.price, \n"
                    + "      c.is_progressive_formula, \n"
                    + "      c.is_monthly_index, \n"
                    + "      c.is_evrm_fee, \n"
                    + "      c.vat_tax_percent, \n"
                    + "      c.evrm_tax_percent, \n"
                    + "      c.start_day, \n"
                    + "      c.last_month, \n"
                    + "      c.end_day, \n"
                    + "      c.sort, \n"
                    + "      c.formula,  \n"
                    + "      c.record_start_day, \n"
                    + "      c.record_end_day, \n"
                    + "      c.next_month, \n"
                    + "      c.apartment_fee_group_id, \n"
                    + "      isnull(g.master_name,'') as apartment_fee_group_name \n"
                    + "  from " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " a \n"
                    + "  left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as c on c.apartment_fee_category_id = a.apartment_fee_category_id \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m on m.master_id = c.apartment_fee_category_id and m.master_table = 'apartment_fee_categories' and m.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as u on u.master_id = c.unit_id and u.master_table = 'unit' and u.language_id = ? \n"
                    + " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as g on g.master_id = c.apartment_fee_group_id and g.master_table = 'apartment_fee_group' and g.language_id = ? \n"
                    + "  " + ((condition.equals("") ? " " : " where " + condition))
                    + " \n  order by \n"
                    + "      isnull(g.master_name,'') asc, \n"
                    + "      isnull(m.master_name, c.apartment_fee_category_name) \n"
                    + "  "
            );
            // the three language parameters of the joins come before the filter conditions
            cs.setString(1, language_id);
            cs.setString(2, language_id);
            cs.setString(3, language_id);
            // Placeholder 4 is always the room id, followed by the monthly index and the group id
            // when present; for example, room 3 with monthly 0 binds "3" at 4 and "0" at 5.
            int count = 4;
            if (parameter.size() > 0) {
                for (int i = 0; i < parameter.size(); i++) {
                    String v = parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            rs = cs.executeQuery();
            while (rs.next()) {
                ApartmentFeeCategories apartmentfeecategories = new ApartmentFeeCategories();
                apartmentfeecategories.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
                apartmentfeecategories.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                apartmentfeecategories.setRemark(rs.getString("apartment_fee_remark"));
                apartmentfeecategories.setUnitId(rs.getLong("unit_id"));
                apartmentfeecategories.setUnitName(rs.getString("unit_name"));
                apartmentfeecategories.setPrice(rs.getDouble("price"));
                apartmentfeecategories.setIsProgressiveFormula(rs.getInt("is_progressive_formula"));
                apartmentfeecategories.setIsMonthlyIndex(rs.getInt("is_monthly_index"));
                apartmentfeecategories.setIsEvrmFee(rs.getInt("is_evrm_fee"));
                apartmentfeecategories.setVatTaxPercent(rs.getInt("vat_tax_percent"));
                apartmentfeecategories.setEvrmTaxPercent(rs.getInt("evrm_tax_percent"));
                apartmentfeecategories.setStartDay(rs.getInt("start_day"));
                apartmentfeecategories.setLastMonth(rs.getInt("last_month"));
                apartmentfeecategories.setEndDay(rs.getInt("end_day"));
                apartmentfeecategories.setSort(rs.getInt("sort"));
                apartmentfeecategories.setFormula(rs.getString("formula"));
                apartmentfeecategories.setRecordStartDay(rs.getInt("record_start_day"));
                apartmentfeecategories.setRecordEndDay(rs.getInt("record_end_day"));
                apartmentfeecategories.setNextMonth(rs.getInt("next_month"));
                apartmentfeecategories.setApartmentFeeGroupId(rs.getLong("apartment_fee_group_id"));
                apartmentfeecategories.setApartmentFeeGroupName(rs.getString("apartment_fee_group_name"));
                listApartmentFeeCategories.add(apartmentfeecategories);
            }
            // As in selectAll, 1 means the query completed, with zero or more rows appended.
            uid = 1;
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoriesModelSQL.selectAllAssignRoom : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
