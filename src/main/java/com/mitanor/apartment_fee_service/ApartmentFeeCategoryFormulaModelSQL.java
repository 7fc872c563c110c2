/*
 * Stores fee-category formula rows in a per-company table and works out what a chosen formula
 * yields for one fee. Each method opens its own connection from SQLConnFactory using the company
 * id and gets the table name from CommonService. It runs one statement batch and then closes the
 * result set, statement and connection in its finally block. Errors are logged rather than thrown,
 * and callers learn the outcome from the int returned: -1 by default, 1 (or the new id for insert)
 * on success. selectAllTestFormula puts fee figures into stored formula text, has SQL Server
 * evaluate it with sp_executesql, and writes the amount, total and descriptions onto the fee
 * object.
 */
package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeCategoryFormulaModelSQL implements ApartmentFeeCategoryFormulaModel {

    /**
     * Created on the first getInstance call and reused after that; the instance keeps no per-call
     * data, so callers share only the logger.
     */
    private static ApartmentFeeCategoryFormulaModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Built from getClass(), so a subclass logs under its own class name and not this one's.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The outer null check skips the lock once the instance exists. The second check, made while
     * holding the lock, stops two threads that both saw null from each creating an instance.
     */
    public static ApartmentFeeCategoryFormulaModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentFeeCategoryFormulaModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    @Override
    public int insert(String company_id, ApartmentFeeCategoryFormula apartmentfeecategoryformula) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON stops the INSERT from reporting a row count, so the first result
            // executeQuery sees is the row from SELECT SCOPE_IDENTITY().
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " insert into " + CommonService.getTableName(company_id, "apartment_fee_category_formula") + "("
                    + "[apartment_fee_category_id] "
                    + ",[supplier_id] "
                    + ",[min_value] "
                    + ",[max_value] "
                    + ",[price] "
                    + ",[remark] "
                    + ",[remark_description] "
                    + ",[remark_description_json] "
                    + ",[trade_formula] "
                    + ",[trade_description] "
                    + ",[trade_description_json] "
                    + ",[quota_formula] "
                    + ",[quota_description] "
                    + ",[quota_description_json] "
                    + " ) "
                    + " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + " SELECT SCOPE_IDENTITY() as result;");
            // count moves up by one with each bind, so the order of the setX calls must match the
            // 14-column list above. Adding a column means adding a placeholder and a bind in the
            // same position.
            int count = 1;
            cs.setLong(count++, apartmentfeecategoryformula.getApartmentFeeCategoryId());
            cs.setString(count++, apartmentfeecategoryformula.getSupplierId());
            cs.setDouble(count++, apartmentfeecategoryformula.getMinValue());
            cs.setDouble(count++, apartmentfeecategoryformula.getMaxValue());
            cs.setDouble(count++, apartmentfeecategoryformula.getPrice());
            cs.setString(count++, apartmentfeecategoryformula.getRemark());
            // Description and JSON fields go through UtilityConvert.ConvertString before binding,
            // while remark and formula text are bound as they are.
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getRemarkDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getRemarkDescriptionJson()));
            cs.setString(count++, apartmentfeecategoryformula.getTradeFormula());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getTradeDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getTradeDescriptionJson()));
            cs.setString(count++, apartmentfeecategoryformula.getQuotaFormula());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getQuotaDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getQuotaDescriptionJson()));
            rs = cs.executeQuery();
            if (rs.next()) {
                // SCOPE_IDENTITY() comes back as a decimal; getInt reads it here as an int.
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }

        return uid;
    }

    @Override
    public int updateByID(String company_id, ApartmentFeeCategoryFormula apartmentfeecategoryformula) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON ; \n"
                    + " update " + CommonService.getTableName(company_id, "apartment_fee_category_formula") + "  \n "
                    + " set  \n"
                    + " [apartment_fee_category_id] = ?  \n"
                    + " ,[supplier_id] = ?  \n"
                    + " ,[min_value] = ?  \n"
                    + " ,[max_value] = ?  \n"
                    + " ,[price] = ?  \n"
                    + " ,[remark] = ?  \n"
                    + " ,[remark_description] = ?  \n"
                    + " ,[remark_description_json] = ?  \n"
                    + " ,[trade_formula] = ?  \n"
                    + " ,[trade_description] = ?  \n"
                    + " ,[trade_description_json] = ?  \n"
                    + " ,[quota_formula] = ?  \n"
                    + " ,[quota_description] = ?  \n"
                    + " ,[quota_description_json] = ?  \n"
                    + " where apartment_fee_category_formula_id = ? ;  \n"
                    + " SELECT 1 as result;  \n");
            int count = 1;
            cs.setLong(count++, apartmentfeecategoryformula.getApartmentFeeCategoryId());
            cs.setString(count++, apartmentfeecategoryformula.getSupplierId());
            cs.setDouble(count++, apartmentfeecategoryformula.getMinValue());
            cs.setDouble(count++, apartmentfeecategoryformula.getMaxValue());
            cs.setDouble(count++, apartmentfeecategoryformula.getPrice());
            cs.setString(count++, apartmentfeecategoryformula.getRemark());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getRemarkDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getRemarkDescriptionJson()));
            cs.setString(count++, apartmentfeecategoryformula.getTradeFormula());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getTradeDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getTradeDescriptionJson()));
            cs.setString(count++, apartmentfeecategoryformula.getQuotaFormula());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getQuotaDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentfeecategoryformula.getQuotaDescriptionJson()));
            // The 15th parameter is the id in the WHERE clause. It comes after the 14 SET values
            // because of where its placeholder sits in the text.
            cs.setLong(count++, apartmentfeecategoryformula.getApartmentFeeCategoryFormulaId());
            rs = cs.executeQuery();
            if (rs.next()) {
                // The trailing SELECT 1 runs whenever the UPDATE does not fail, so 1 means the
                // batch ran, not that a row matched. An id with no row still gives 1.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    @Override
    public int deleteByID(String company_id, String apartment_fee_category_formula_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "apartment_fee_category_formula")
                    + " where [apartment_fee_category_formula_id] = ? ; SELECT 1 as result;");
            cs.setString(1, apartment_fee_category_formula_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                // As in updateByID, the fixed SELECT 1 gives 1 even if no row had this id; -1
                // appears only when an SQLException is caught.
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.deleteByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);

        }

        return uid;
    }

    @Override
    public int selectByID(String company_id, String language_id, String apartment_fee_category_formula_id, ApartmentFeeCategoryFormula apartmentfeecategoryformula) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The LEFT JOIN keeps the formula row even when no supplier entry exists for this
            // language in the APARTMENT_FEE_SUPPLIER group; supplier_name is then null.
            String str = "SET NOCOUNT ON; \n"
                    + " select c.*,s.master_data_name as supplier_name \n"
                    + " from " + CommonService.getTableName(company_id, "apartment_fee_category_formula") + " as c \n"
                    + " left join " + CommonService.getTableName(company_id, "master_data") + " as s on c.supplier_id = s.master_data_id and s.group_id = 'APARTMENT_FEE_SUPPLIER' and s.language_id = ? \n"
                    + " where c.[apartment_fee_category_formula_id] = ? \n "
                    + "";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(str);
            // language_id is bound first because its placeholder is in the join condition, which
            // comes before the id placeholder in the WHERE clause.
            cs.setString(1, language_id);
            cs.setString(2, apartment_fee_category_formula_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                apartmentfeecategoryformula.setApartmentFeeCategoryFormulaId(rs.getLong("apartment_fee_category_formula_id"));
                apartmentfeecategoryformula.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeecategoryformula.setSupplierId(rs.getString("supplier_id"));
                apartmentfeecategoryformula.setSupplierName(rs.getString("supplier_name"));
                apartmentfeecategoryformula.setMinValue(rs.getDouble("min_value"));
                apartmentfeecategoryformula.setMaxValue(rs.getDouble("max_value"));
                apartmentfeecategoryformula.setPrice(rs.getDouble("price"));
                apartmentfeecategoryformula.setRemark(rs.getString("remark"));
                apartmentfeecategoryformula.setRemarkDescription(rs.getString("remark_description"));
                apartmentfeecategoryformula.setRemarkDescriptionJson(rs.getString("remark_description_json"));
                apartmentfeecategoryformula.setTradeFormula(rs.getString("trade_formula"));
                apartmentfeecategoryformula.setTradeDescription(rs.getString("trade_description"));
                apartmentfeecategoryformula.setTradeDescriptionJson(rs.getString("trade_description_json"));
                apartmentfeecategoryformula.setQuotaFormula(rs.getString("quota_formula"));
                apartmentfeecategoryformula.setQuotaDescription(rs.getString("quota_description"));
                apartmentfeecategoryformula.setQuotaDescriptionJson(rs.getString("quota_description_json"));
                // Set only inside the row branch, so a missing id leaves the result at -1.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.selectByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAll(String company_id, String language_id, String apartment_fee_category_id, List<ApartmentFeeCategoryFormula> listApartmentFeeCategoryFormula) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {

            connection = SQLConnFactory.getConnection(company_id);

            // Ordering by price ascending gives callers the cheapest tier first. Bind order
            // follows placeholder order again: language in the join, then category id.
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " \n  select c.*,s.master_data_name as supplier_name  "
                    + " \n  from " + CommonService.getTableName(company_id, "apartment_fee_category_formula") + " as c "
                    + " \n  left join " + CommonService.getTableName(company_id, "master_data") + " as s on c.supplier_id = s.master_data_id and s.group_id = 'APARTMENT_FEE_SUPPLIER' and s.language_id = ? "
                    + " \n where c.apartment_fee_category_id = ? "
                    + " \n  order by c.price asc  \n ");
            cs.setString(1, language_id);
            cs.setString(2, apartment_fee_category_id);
            rs = cs.executeQuery();
            while (rs.next()) {
                ApartmentFeeCategoryFormula apartmentfeecategoryformula = new ApartmentFeeCategoryFormula();
                apartmentfeecategoryformula.setApartmentFeeCategoryFormulaId(rs.getLong("apartment_fee_category_formula_id"));
                apartmentfeecategoryformula.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentfeecategoryformula.setSupplierId(rs.getString("supplier_id"));
                apartmentfeecategoryformula.setSupplierName(rs.getString("supplier_name"));
                apartmentfeecategoryformula.setMinValue(rs.getDouble("min_value"));
                apartmentfeecategoryformula.setMaxValue(rs.getDouble("max_value"));
                apartmentfeecategoryformula.setPrice(rs.getDouble("price"));
                apartmentfeecategoryformula.setRemark(rs.getString("remark"));
                apartmentfeecategoryformula.setRemarkDescription(rs.getString("remark_description"));
                apartmentfeecategoryformula.setRemarkDescriptionJson(rs.getString("remark_description_json"));
                apartmentfeecategoryformula.setTradeFormula(rs.getString("trade_formula"));
                apartmentfeecategoryformula.setTradeDescription(rs.getString("trade_description"));
                apartmentfeecategoryformula.setTradeDescriptionJson(rs.getString("trade_description_json"));
                apartmentfeecategoryformula.setQuotaFormula(rs.getString("quota_formula"));
                apartmentfeecategoryformula.setQuotaDescription(rs.getString("quota_description"));
                apartmentfeecategoryformula.setQuotaDescriptionJson(rs.getString("quota_description_json"));
                listApartmentFeeCategoryFormula.add(apartmentfeecategoryformula);
            }

            // Reached only after the loop ends normally, so 1 means the whole result set was read.
            uid = 1;

        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.selectAll : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    @Override
    public int selectAllTestFormula(String company_id, String rate_type_id, ApartmentFee obj, ApartmentFeeCategoryFormula formula, DecimalFormat df1) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        double amount = 0;
        String description = "";
        String description_json = "";
        int uid = -1;

        try {
            // Amount and total are reset first, so any early failure leaves them at zero instead
            // of holding an earlier figure.
            obj.setAmount(0);
            obj.setTotalAmount(0);
            String column_formula = "";
            String column_description = "";
            String column_description_json = "";
            // "3" uses the quota columns and "2" the trade columns; any other value falls back to
            // the remark, remark_description and remark_description_json columns. A null in the
            // chosen column throws, which the catch below logs, returning -1.
            if (rate_type_id.equals("3")) {
                // Each single quote is doubled so the text can sit inside the T-SQL string
                // literals built below without ending them early.
                column_formula = formula.getQuotaFormula().replace("'", "''");
                column_description = formula.getQuotaDescription().replace("'", "''");
                column_description_json = formula.getQuotaDescriptionJson().replace("'", "''");
            } else if (rate_type_id.equals("2")) {
                column_formula = formula.getTradeFormula().replace("'", "''");
                column_description = formula.getTradeDescription().replace("'", "''");
                column_description_json = formula.getTradeDescriptionJson().replace("'", "''");
            } else {
                column_formula = formula.getRemark().replace("'", "''");
                column_description = formula.getRemarkDescription().replace("'", "''");
                column_description_json = formula.getRemarkDescriptionJson().replace("'", "''");
            }
            // The formula text is evaluated on the server via sp_executesql after substituting the variables
            String sql = ""
                    + " SET NOCOUNT ON;  "
                    + " if( len('" + column_formula + "') > 0) \n "
                    + "     begin \n "
                    + "         declare @formula varchar(max);\n "
                    + "         declare @sql_text nvarchar(max)\n "
                    + "         declare @val varchar(16);\n "
                    + "         set @formula = '" + column_formula + "' \n ";
            // Placeholders in the formula text are replaced with the fee's figures in the form
            // String.valueOf gives them. Rate "3" fills quantity, number_of_person and norms;
            // other rates fill only quantity. For example, if quantity reads as 10, the formula
            // "quantity * 2" becomes "10 * 2".
            if (rate_type_id.equals("3")) {
                sql += "        set @formula = replace(@formula, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
                sql += "        set @formula = replace(@formula, 'number_of_person','" + String.valueOf(obj.getNumberOfPerson()) + "'); \n ";
                sql += "        set @formula = replace(@formula, 'norms','" + String.valueOf(obj.getNorms()) + "'); \n ";
            } else {
                sql += "        set @formula = replace(@formula, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
            }
            // The formula is wrapped as "select @val = <formula>" and run through sp_executesql.
            // The result is held as text of up to 16 characters in @val, then cast to float, and a
            // null result becomes 0. T-SQL LEN ignores trailing spaces, so a formula of only
            // spaces takes the else branch and yields 0.
            sql += " \n "
                    + "         set @sql_text = 'select @val = ' + @formula  \n "
                    + "          exec sp_executesql @sql_text, N'@val varchar(16) OUTPUT',@val=@val OUTPUT \n "
                    + "          select cast(isnull(@val,'0') as float)  as amount \n "
                    + "     end \n "
                    + "  else \n "
                    + "      begin \n "
                    + "          select 0 as amount \n "
                    + "      end \n "
                    + "  if(len( '" + column_description + "') > 0) \n "
                    + "     begin \n "
                    + "         declare @formula_description varchar(max);\n "
                    + "         declare @sql_text_description nvarchar(max)\n "
                    + "         declare @val_description nvarchar(max);\n "
                    + "         set @formula_description = '" + column_description + "' \n ";
            // The description text gets the same substitution and evaluation, into an
            // nvarchar(max) value, so it can build a text label from the figures. A null or empty
            // text gives an empty string.
            if (rate_type_id.equals("3")) {
                sql += "        set @formula_description = replace(@formula_description, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
                sql += "        set @formula_description = replace(@formula_description, 'number_of_person','" + String.valueOf(obj.getNumberOfPerson()) + "'); \n ";
                sql += "        set @formula_description = replace(@formula_description, 'norms','" + String.valueOf(obj.getNorms()) + "'); \n ";
            } else {
                sql += "        set @formula_description = replace(@formula_description, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
            }
            sql += " \n "
                    + "         set @sql_text_description = 'select @val_description = ' + @formula_description  \n "
                    + "          exec sp_executesql @sql_text_description, N'@val_description nvarchar(max) OUTPUT',@val_description=@val_description OUTPUT \n "
                    + "          select isnull(@val_description,'') as [description] \n "
                    + "     end \n "
                    + "  else \n "
                    + "      begin \n "
                    + "          select '' as [description] \n "
                    + "      end \n "
                    + "  if( len('" + column_description_json + "') > 0) \n "
                    + "     begin \n "
                    + "         declare @formula_description_json varchar(max);\n "
                    + "         declare @sql_text_description_json nvarchar(max)\n "
                    + "         declare @val_description_json nvarchar(max);\n "
                    + "         set @formula_description_json = '" + column_description_json + "'; \n ";
            // The third block does the same for the JSON description. Each of the three if/else
            // blocks emits exactly one single-row result set, so the Java side can read them in
            // order: amount, then description, then description_json.
            if (rate_type_id.equals("3")) {
                sql += "        set @formula_description_json = replace(@formula_description_json, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
                sql += "        set @formula_description_json = replace(@formula_description_json, 'number_of_person','" + String.valueOf(obj.getNumberOfPerson()) + "'); \n ";
                sql += "        set @formula_description_json = replace(@formula_description_json, 'norms','" + String.valueOf(obj.getNorms()) + "'); \n ";
            } else {
                sql += "        set @formula_description_json = replace(@formula_description_json, 'quantity','" + String.valueOf(obj.getQuantity()) + "'); \n ";
            }
            sql += " \n "
                    + "         set @sql_text_description_json = 'select @val_description_json = ' + @formula_description_json  \n "
                    + "          exec sp_executesql @sql_text_description_json, N'@val_description_json nvarchar(max) OUTPUT',@val_description_json=@val_description_json OUTPUT \n "
                    + "          select isnull(@val_description_json,'') as [description_json] \n "
                    + "     end \n "
                    + "  else \n "
                    + "      begin \n "
                    + "          select '' as [description_json] \n "
                    + "      end \n "
                    + "  ";

            // The batch has no placeholders; every value is already in the text, so the statement
            // is prepared and run without binds.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // execute returns true when the first result is a result set. If it is not, none of
            // the branch below runs and the method returns -1 with amount and total at zero.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs.next()) {
                    amount = rs.getDouble("amount");
                }
                // getMoreResults moves to the next result and closes the current result set; false
                // there leaves that description at its empty default.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        description = rs.getString("description");
                    }
                }
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        description_json = rs.getString("description_json");
                    }
                }
                // The database resources are released before the fee figures are worked out from
                // the values already read into local variables. The finally block still handles
                // the paths that end early.
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                // For rates other than "3", the formula result is treated as a unit price and the
                // total is that price times the quantity.
                if (!rate_type_id.equals("3")) {
                    obj.setAmount(amount);
                    obj.setTotalAmount(obj.getAmount() * obj.getQuantity());
                    if (!description.equals("")) {
                        obj.setDescription(description);
                    } else {
                        // With no computed description, a text equation is built from
                        // df1-formatted figures. For example, quantity 10 and amount 1500 give "10
                        // * 1500 = 15000 ", shown in df1's pattern.
                        obj.setDescription(df1.format(obj.getQuantity()) + " * " + df1.format(obj.getAmount()) + " = " + df1.format(obj.getTotalAmount()) + " ");
                    }
                    if (!description_json.equals("")) {
                        obj.setDescriptionJson(description_json);
                    } else {
                        // The fallback JSON is one array entry with an empty title, sl for
                        // quantity, dg for amount and tt for total. It uses Java's default number
                        // text, not df1.
                        String strDescription = "[{\"title\":\"\",\"sl\":" + obj.getQuantity() + ",\"dg\":" + obj.getAmount() + ",\"tt\":" + obj.getTotalAmount() + "}]";
                        obj.setDescriptionJson(strDescription);
                    }
                } else {
                    // For rate "3" the formula result is the total itself. Amount stays at the
                    // zero set earlier, and the descriptions are used as returned, even when
                    // empty.
                    obj.setTotalAmount(amount);
                    obj.setDescription(description);
                    obj.setDescriptionJson(description_json);
                }
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentFeeCategoryFormulaModelSQL.selectAllTestFormula : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
