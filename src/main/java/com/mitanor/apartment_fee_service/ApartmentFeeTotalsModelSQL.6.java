package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import org.apache.log4j.Logger;

/**
 * SQL Server implementation of ApartmentFeeTotalsModel. Table names are resolved per company
 * through CommonService.getTableName.
 */
public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel {
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Appends one page of debt rows as JSON to list and fills page with the total pages and rows.
     * Returns 1 on success and -1 on any failure.
     */
    @Override
    public int selectAllDebtCategoryReport(String company_id,String language_id, ApartmentFeeTotals obj, ApartmentFeeCategories cat,String location_id, String page_size, String page_index, StringBuilder list, PagingInfo page)
    {
        Connection conn = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // page_index is 1-based. For page_index 2 and page_size 20, Lower is 20 and Upper is
            // 41, so the strict comparisons keep stt 21 to 40. A non-numeric value throws here,
            // and the method returns -1.
            int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
            int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
            String condition = "";
            // Values are added in the same order their ? markers are appended to condition, which
            // keeps binding positions aligned.
            ArrayList sql_parameter = new ArrayList();
            //obj
            if (obj != null) {
                if (obj.getMonth() != null && obj.getMonth() > 0) {
                    // Each clause adds exactly one parameter, so a non-empty list means a clause
                    // already exists and this one needs a leading "and".
                    condition += (sql_parameter.size() > 0 ? " and c.month = ? \n " : " c.month = ? \n ");
                    sql_parameter.add(obj.getMonth());
                }
                if (obj.getYear() != null && obj.getYear() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and c.year = ? \n " : " c.year = ? \n ");
                    sql_parameter.add(obj.getYear());
                }
                if (obj.getRoomTypeId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    sql_parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRoomId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
                    sql_parameter.add(obj.getRoomId());
                }
                if (obj.getRoomName() != null && !obj.getRoomName().equals("")) {
                    condition += (sql_parameter.size() > 0 ? " and rm.master_name like ? \n " : " rm.master_name like ? \n ");
                    // The room name is wrapped in % so it matches anywhere within master_name.
                    sql_parameter.add("%" + obj.getRoomName() + "%");
                }
            }
            //cat
            if (cat != null) {
                
                if (cat.getApartmentFeeCategoryId() > 0) {
                    condition += (sql_parameter.size() > 0 ? " and c.apartment_fee_category_id = ? \n " : " c.apartment_fee_category_id = ? \n ");
                    sql_parameter.add(cat.getApartmentFeeCategoryId());
                }
                
            }
            
            //location_id
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
                // location_id is a comma-separated list bound as one value and split on the
                // server. Empty or "-1" applies no location filter.
                String c1 = " r.[location_id] in (select value from " + CommonService.getTableName(company_id,"integer_split_table") + "(?,',')) ";
                condition += (sql_parameter.size() > 0 ? " and " + c1: c1)  + " \n ";
                sql_parameter.add(location_id);
            }
            
            // Month and year are written straight into the opening-balance and in-period
            // subqueries rather than bound, so they add no ? placeholders. Opening balance sums
            // all earlier periods as receivable minus payable minus collected plus paid. The
            // remaining balance is grand_total plus opening minus in-period; for example, 1000 +
            // 200 - 700 = 500.
            String sql = "  \n"
                    + "   SET NOCOUNT ON; \n"
                    + "  select t.* \n"
                    + "  from ( \n"
                    + "      select \n"
                    + "          ROW_NUMBER() OVER (ORDER BY rt.[master_name],rm.[master_name],cat.[master_name] ) as stt \n"
                    
                    + " \t\t  ,c.[month] \n"
                    + " \t\t  ,c.[year] \n"
                    //chia nhom theo room_type_id
                    + "            ,r.room_type_id\n"
                    + "           ,rt.[master_name] as room_type_name \n"
                    
                    + " \t\t  ,c.room_id \n"
                    + "           ,rm.[master_name] as room_name \n"
                    
                    + "           ,c.apartment_fee_category_id \n"
                    + " \t\t  ,cat.[master_name] as apartment_fee_category_name \n"
                    
                    + "\t\t  ,isnull(dauky.DAU_KY,0) as cong_no_dau_ky \n"
                    + "\t\t  ,c.total_amount \n"
                    + "\t\t  ,c.tax_amount \n"
                    + "\t\t  ,c.evrm_fee_total \n"
                    + "\t\t  --,c.service_charge_amount \n"
                    + "\t\t  ,c.grand_total \n"
                    
                    + "\t\t  ,isnull(trongky.TRONG_KY,0) as chi_tra_trong_ky \n"
                    + "\t\t  ,c.grand_total + isnull(dauky.DAU_KY,0) - isnull(trongky.TRONG_KY,0) as cong_no_con_lai \n"
                    
                    + "     from \n"
                    + "        " + CommonService.getTableName(company_id,"apartment_fee") + " as c \n"
                                
                    //room + master_name + room_type
                    + "        left join " + CommonService.getTableName(company_id,"rooms") + " as r on r.room_id = c.room_id \n"
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rm  on rm.master_id = r.room_id      and rm.master_table = 'rooms'      and rm.language_id = ? \n"
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as rt  on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n"
                    
                    //master_name + category
                    + "        left join " + CommonService.getTableName(company_id,"pms_master_multi_language") + " as cat on  cat.master_id = c.apartment_fee_category_id  and cat.master_table = 'apartment_fee_categories'  and cat.language_id = ? \n"
                    
                    + "\t\t--cong no dau ky\n"
                    + "\t\tleft join (\n"
                    + "\t\t\tselect dk.apartment_fee_category_id,dk.room_id,SUM(dk.NO_PHAI_THU) - (SUM(dk.NO_PHAI_TRA) + SUM(dk.DA_THU)) + SUM(dk.DA_TRA) as DAU_KY \n"
                    + "\t\t\tfrom (\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN dv.DEBT_TYPE = 1 THEN dv.grand_total ELSE 0 END AS NO_PHAI_THU,CASE WHEN dv.DEBT_TYPE = 0 THEN dv.grand_total ELSE 0 END AS NO_PHAI_TRA,0 AS DA_THU,0 AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee") + " AS dv \n"
                    + "\t\t\t\tWHERE ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " ) or dv.[year] < " + String.valueOf(obj.getYear()) + " ) \n"
                    + "\t\t\t\tUNION ALL\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id ,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS dv \n"
                    + "\t\t\t\tWHERE dv.bill_type = 1 and ((dv.[month] < " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + ") or dv.[year] < " + String.valueOf(obj.getYear()) + ") \n"
                    + "\t\t\t\tUNION ALL\n"
                    + "\t\t\t\tSELECT dv.apartment_fee_category_id,dv.room_id,0 AS NO_PHAI_THU,0 AS NO_PHAI_TRA,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
                    + "\t\t\t\tFROM " + CommonService.getTableName(company_id,"apartment_fee_payment") + " AS dv                               left join "
                    + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
                    + "\t\t\t\tWHERE pv.bill_type = 2 and ((pv.[month] < " + String.valueOf(obj.getMonth()) + " and pv.[year] = " + String.valueOf(obj.getYear()) + " ) or pv.[year] < " + String.valueOf(obj.getYear()) + ") \n"
                    + "\t\t\t) as dk \n"
                    + "\t\t\tgroup by dk.apartment_fee_category_id,dk.room_id \n"
                    + "\t\t) as dauky on dauky.apartment_fee_category_id = c.apartment_fee_category_id and dauky.room_id = c.room_id\n"
                    + "\t\t--chi tra trong ky\n"
                    + "\t\tleft join (\n"
                    + "\t\t\tselect tk.apartment_fee_category_id,tk.room_id, SUM(tk.DA_THU) - SUM(tk.DA_TRA) as TRONG_KY \n"
                    + "\t\t\tfrom (\n"
                    + "                     SELECT dv.apartment_fee_category_id,dv.room_id ,CASE WHEN dv.CASH_TYPE = 0 THEN dv.total_amount ELSE 0 END AS DA_THU,CASE WHEN dv.CASH_TYPE = 1 THEN dv.total_amount ELSE 0 END AS DA_TRA \n"
                    + "                     FROM " + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS dv \n"
                    + "                     WHERE dv.bill_type = 1 and dv.[month] = " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " \n"
                    + "                     UNION ALL\n"
                    + "                     SELECT dv.apartment_fee_category_id,dv.room_id,CASE WHEN pv.CASH_TYPE = 0 THEN dv.grand_total ELSE 0 END AS DA_THU,CASE WHEN pv.CASH_TYPE = 1 THEN dv.grand_total ELSE 0 END AS DA_TRA \n"
                    + "                     FROM " + CommonService.getTableName(company_id,"apartment_fee_payment") + " AS dv                           left join "
                    + CommonService.getTableName(company_id,"apartment_fee_receipt_payment") + " AS pv on dv.room_id = pv.room_id and dv.receipt_payment_code = pv.receipt_payment_code \n"
                    + "                     WHERE pv.bill_type = 2 and dv.[month] = " + String.valueOf(obj.getMonth()) + " and dv.[year] = " + String.valueOf(obj.getYear()) + " \n"
                    + "\t\t\t) as tk \n"
                    + "\t\t\tgroup by tk.apartment_fee_category_id,tk.room_id \n"
                    + "\t\t) as trongky on trongky.apartment_fee_category_id = c.apartment_fee_category_id and trongky.room_id = c.room_id\n"
                    + "\t \n"
                    
                    + "     " + (condition.equals("") ? " " : "      where " + condition)  + " \n"
                    
                    + "   ) as t \n"
                    + "  where  t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
                    + "   select \n"
                    
                    + "      ceiling(cast(count(c.apartment_fee_category_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages, \n"
                    + "      count(c.apartment_fee_category_id)  as total_rows \n"
                    + "  from " + CommonService.getTableName(company_id,"apartment_fee") + " as c \n"

                    + "  left join " + CommonService.getTableName(company_id,"rooms") + " as r on r.room_id = c.room_id \n"
                    
                    + " " + (condition.equals("") ? " " : "  where " + condition) + " \n ";

            conn = SQLConnFactory.getConnection(company_id);
            cs = conn.prepareStatement(sql);
            // JDBC parameters are 1-based. The three language_id placeholders come first because
            // the joins appear before the where clause in the SQL text.
            int count = 1;
            // language of the room, room type and category names
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            cs.setString(count++, language_id);
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    // Every value is bound as text through toString, including the integer ids,
                    // and the server converts them.
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
                // The count query repeats the same condition text, so the same values are bound a
                // second time in the same order.
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            // execute returns true only when the first result is a result set. SET NOCOUNT ON
            // keeps row counts from coming first. Otherwise uid stays -1.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if (rs != null) {
                    list.append(JsonParserUtil.resultSet2Json(rs));
                }
                // Moves to the second statement's result, which holds the page and row totals. The
                // default mode closes the previous result set, which has already been turned into
                // JSON by then.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // If no row comes back, page keeps its previous values.
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        } catch (Exception ex) {
            // Errors are logged and -1 is returned. The finally block still releases the
            // resources.
            logger.error("ApartmentFeeTotalsModelSQL.selectAllDebtCategoryReport : " + ex.getMessage(), ex);
            return uid;
        } finally {
            // rs holds whichever result set was fetched last. Closing runs in reverse order of
            // opening.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(conn);
        }
        return uid;
    }
}
