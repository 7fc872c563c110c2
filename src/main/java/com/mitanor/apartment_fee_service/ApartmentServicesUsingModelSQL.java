/*
 * Reads and writes monthly apartment service usage rows, the readings and charges per room, fee
 * category, month and year, in a per-company SQL Server database. Each public method gets a
 * connection for company_id from SQLConnFactory and builds a T-SQL batch whose table names come
 * from CommonService.getTableName. It binds parameters, copies result rows into caller-supplied
 * objects, lists, a StringBuilder or a PagingInfo, and closes the result set, statement and
 * connection in finally. Results come back as int codes: -1 after a caught exception, 1 for
 * success, -2 when an apartment_fee_totals row already exists for the room and period, or the last
 * generated identity for the insert methods. The paged reports each run one batch that returns a
 * page of rows, then a total_pages/total_rows row, and sometimes a third result set.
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Silences the IDE duplicate-code inspection; the parameter binding and the row-to-object mapping
 * blocks below are repeated almost verbatim from method to method.
 */
@SuppressWarnings("Duplicates")
public class ApartmentServicesUsingModelSQL implements ApartmentServicesUsingModel {
    /**
     * Holds the single shared instance. It stays null until the first getInstance call and is only
     * assigned while createLock_ is held.
     */
    private static ApartmentServicesUsingModelSQL _instance = null;
    /**
     * Static lock that serializes creation of _instance, so two threads can't each build their own
     * instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Logger named after the runtime class. Every catch block in this class logs the exception
     * here before the method returns its -1 status.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists. The
     * second test inside the lock stops a thread that was waiting on the lock from building
     * another instance after the first thread finished.
     */
    public static ApartmentServicesUsingModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ApartmentServicesUsingModelSQL();
                }
            }finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    // Escapes single quotes so the value can be embedded in a quoted SQL literal
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, so a value O'Neil becomes O''Neil and stays inside one quoted
        // literal. A null input gives null, and string concatenation then writes the word null
        // between the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Collects the apartment_fee_totals rows for obj's month and year whose room is in the
     * comma-separated list_room_id, and appends them to listApartmentFeeTotals with localized room
     * and room type names. Returns 1 whenever the query ran, including when it matched nothing, so
     * the caller must check the list size to see whether totals already exist for those rooms.
     * Returns -1 on any exception.
     */
    @Override
    public int checkValidImport(String company_id, String language_id, ApartmentServicesUsing obj, String list_room_id, List<ApartmentFeeTotals> listApartmentFeeTotals){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        // language_id is written straight into the join text instead of being bound as a
        // parameter, so its quotes are doubled first.
        language_id = escapeSqlLiteral(language_id);

        try{
            connection = SQLConnFactory.getConnection(company_id);
            // Room name falls back to rooms.name when there is no translation for the language,
            // and room type name falls back to an empty string. The left joins keep a totals row
            // even when its room no longer exists.
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; \n" +
                    " select \n" +
                    "      t.*, \n" +
                    "      isnull(m.master_name,r.name) as room_name , \n" +
                    "      r.room_type_id, \n" +
                    "      isnull(rt.master_name,'') as room_type_name \n" +
                    " from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" as t \n" +
                    "      left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = t.room_id \n" +
                    "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '"+ language_id +"' \n" +
                    "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+ language_id +"' \n" +
                    " where \n" +
                    "      t.[month] = ? and \n" +
                    "      t.[year] = ? and \n" +
                    "      t.room_id in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) \n " );
            cs.setLong(1,obj.getMonth());
            cs.setLong(2,obj.getYear());
            // The whole room list travels as one string parameter. It is handed with ',' to the
            // company's integer_split_table function, and that function's value column supplies
            // the room ids.
            cs.setString(3, list_room_id);
            rs = cs.executeQuery();
            // Rows are appended, not replacing what the list already held, so entries the caller
            // put in earlier stay at the front.
            while (rs.next()){
                ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
                apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
                apartmentfeetotals.setRoomId(rs.getLong("room_id"));
                apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentfeetotals.setRoomName(rs.getString("room_name"));
                apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
                apartmentfeetotals.setMonth(rs.getLong("month"));
                apartmentfeetotals.setYear(rs.getLong("year"));
                apartmentfeetotals.setAmount(rs.getDouble("amount"));
                apartmentfeetotals.setExchangeRate(rs.getDouble("exchange_rate"));
                apartmentfeetotals.setCurrencyCode(rs.getString("currency_code"));
                apartmentfeetotals.setTotalAmount(rs.getDouble("total_amount"));
                apartmentfeetotals.setTaxRate(rs.getDouble("tax_rate"));
                apartmentfeetotals.setTaxAmount(rs.getDouble("tax_amount"));
                apartmentfeetotals.setServiceCharge(rs.getDouble("service_charge"));
                apartmentfeetotals.setNumberOfDays(rs.getInt("number_of_days"));
                apartmentfeetotals.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                apartmentfeetotals.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                apartmentfeetotals.setGrandTotal(rs.getDouble("grand_total"));
                apartmentfeetotals.setCreatedDate(rs.getString("created_date"));
                apartmentfeetotals.setCreatedById(rs.getInt("created_by_id"));
                apartmentfeetotals.setCreatedByName(rs.getString("created_by_name"));
                apartmentfeetotals.setRemark(rs.getString("remark"));
                apartmentfeetotals.setIsPayment(rs.getInt("is_payment"));
                apartmentfeetotals.setPaymentDate(rs.getString("payment_date"));
                apartmentfeetotals.setReceiveById(rs.getInt("receive_by_id"));
                apartmentfeetotals.setReceiveByName(rs.getString("receive_by_name"));
                apartmentfeetotals.setRepaymentPeriod(rs.getString("repayment_period"));
                listApartmentFeeTotals.add(apartmentfeetotals);
            }
            // Set only after the loop finishes. An exception while reading a row leaves -1 even
            // though earlier rows were already added to the list.
            uid = 1;
        }catch (Exception ex){
            // Catches every exception type. A SQL error and a null obj both end here and produce
            // -1.
            logger.error("ApartmentServicesUsingModelSQL.checkValidImport : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Replaces the usage rows of one fee category and period across several rooms. It deletes the
     * rows matching obj's category, month and year for the rooms in list_room_id, then inserts
     * each element of list. Month, year, old period date and period date come from obj for every
     * inserted row. Category, room and the charges come from each element. Unlike insert, there is
     * no apartment_fee_totals check. Returns the last inserted identity, 1 if list is empty, or -1
     * on SQLException.
     */
    @Override
    public int imports(String company_id, ApartmentServicesUsing obj, String list_room_id, List<ApartmentServicesUsing> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Taken once before the loop, so every row inserted by this call shares the same
            // created_date.
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON keeps the delete's affected-row count from being reported ahead of
            // the SELECT, so executeQuery gets the SELECT 1 result as its first result. The
            // constant 1 is what unlocks the insert phase below.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                    "  delete "+ CommonService.getTableName(company_id, "apartment_services_using") +" \n" +
                    "  where apartment_fee_category_id = ? and month = ? and year = ? and \n" +
                    "  [room_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ; \n" +
                    "  SELECT 1 as result; \n" +
                    " ");
            cs.setLong(1,obj.getApartmentFeeCategoryId());
            cs.setLong(2,obj.getMonth());
            cs.setLong(3,obj.getYear());
            cs.setString(4,list_room_id);
            rs = cs.executeQuery();
            // The delete batch always selects 1, so uid is 1 here and the insert branch runs
            // whenever the delete statement itself succeeded.
            if (rs.next()) {
                uid = rs.getInt(1);
                if (uid > 0) {
                    // The first result set and statement are closed before cs is reassigned. The
                    // finally block only closes whatever cs and rs point to at the end.
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // 27 columns and 27 placeholders, bound in the same order below.
                    // SCOPE_IDENTITY returns the identity generated by this insert in this scope,
                    // read back as the statement's result set.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " +
                            " insert into "+ CommonService.getTableName(company_id, "apartment_services_using") +"" +
                            "(" +
                            "[apartment_fee_category_id] ," +
                            "[apartment_fee_category_name] ," +
                            "[room_type_id] ," +
                            "[room_id] ," +
                            "[month] ," +
                            "[year] ," +
                            "[old_index] ," +
                            "[new_index] ," +
                            "[quantity] ," +
                            "[amount] ," +
                            "[total_amount] ," +
                            "[tax_rate] ," +
                            "[tax_amount] ," +
                            "[service_charge] ," +
                            "[service_charge_amount] ," +
                            "[grand_total] ," +
                            "[created_date] ," +
                            "[created_by_id] ," +
                            "[created_by_name] ," +
                            "[remark] ," +
                            "[old_period_date] ," +
                            "[evrm_fee_type] ," +
                            "[evrm_fee_amount] ," +
                            "[evrm_fee_total] ," +
                            "[period_date] ," +
                            "[is_progressive_formula] ," +
                            "upload_file " +
                            " )" +
                            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;");
                    // Each iteration binds all 27 parameters again and runs the insert. uid is
                    // overwritten with each new identity, so after three rows it holds the third
                    // row's id. An empty list leaves uid at the 1 from the delete step.
                    for(int i = 0; i< list.size(); i++) {
                        ApartmentServicesUsing apartmentservicesusing = list.get(i);

                        // The parameter index restarts at 1 for every row because the same
                        // prepared statement is reused.
                        int count = 1;
                        cs.setLong(count++, apartmentservicesusing.getApartmentFeeCategoryId());
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getApartmentFeeCategoryName()));
                        cs.setLong(count++, apartmentservicesusing.getRoomTypeId());
                        cs.setLong(count++, apartmentservicesusing.getRoomId());
                        // Month and year come from obj, not from the element, so every inserted
                        // row falls into the period whose rows were just deleted.
                        cs.setLong(count++, obj.getMonth());
                        cs.setLong(count++, obj.getYear());
                        cs.setDouble(count++, apartmentservicesusing.getOldIndex());
                        cs.setDouble(count++, apartmentservicesusing.getNewIndex());
                        cs.setDouble(count++, apartmentservicesusing.getQuantity());
                        cs.setDouble(count++, apartmentservicesusing.getAmount());
                        cs.setDouble(count++, apartmentservicesusing.getTotalAmount());
                        cs.setDouble(count++, apartmentservicesusing.getTaxRate());
                        cs.setDouble(count++, apartmentservicesusing.getTaxAmount());
                        cs.setDouble(count++, apartmentservicesusing.getServiceCharge());
                        cs.setDouble(count++, apartmentservicesusing.getServiceChargeAmount());
                        cs.setDouble(count++, apartmentservicesusing.getGrandTotal());
                        cs.setString(count++, current_date);
                        cs.setLong(count++, apartmentservicesusing.getCreatedById());
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getCreatedByName()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getRemark()));
                        // The old period date and the period date are also taken from obj, shared
                        // by all rooms in this import.
                        cs.setString(count++, UtilityConvert.ConvertString(obj.getOldPeriodDate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getEvrmFeeType()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeTotal()));
                        cs.setString(count++, UtilityConvert.ConvertString(obj.getPeriodDate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getIsProgressiveFormula()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getUploadFile()));
                        // rs now points at the identity result of this row; the next iteration
                        // replaces it.
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            uid = rs.getInt(1);
                        }
                    }
                }
            }
        }catch (SQLException ex){
            logger.error("ApartmentServicesUsingModelSQL.imports : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Replaces every usage row of one room and period with the elements of list, unless
     * apartment_fee_totals already has a row for that room, month and year. In that case it
     * returns -2 and changes nothing. Otherwise it returns the last inserted identity, or 1 when
     * list is empty. Returns -1 on SQLException.
     */
    @Override
    public int insert(String company_id, ApartmentServicesUsing obj, List<ApartmentServicesUsing> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{
            int count = 1;
            String current_date = CommonService.getCurrentDate();
            connection = SQLConnFactory.getConnection(company_id);
            // The existence check and the delete run in one batch. The delete removes every
            // category for the room and period, not only the categories present in list.
            cs = connection.prepareStatement("SET NOCOUNT ON; " +
                    " if(not exists( select * from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" where room_id = ? and [month] = ? and [year] = ? )) \n" +
                    " begin \n" +
                    "     delete "+ CommonService.getTableName(company_id, "apartment_services_using") +" where [room_id] = ? and month = ? and year = ? ; " +
                    "     SELECT 1 as result; \n" +
                    " end \n" +
                    " else select -2 as result; \n" +
                    "");
            // Six parameters: room, month and year for the exists test, then the same three again
            // for the delete.
            cs.setLong(count++,obj.getRoomId());
            cs.setLong(count++,obj.getMonth());
            cs.setLong(count++,obj.getYear());
            cs.setLong(count++,obj.getRoomId());
            cs.setLong(count++,obj.getMonth());
            cs.setLong(count++,obj.getYear());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                // The blocked branch selects -2, which fails this test, so nothing is inserted and
                // -2 is returned.
                if(uid > 0){
                    SQLConnFactory.safeClose(rs);
                    SQLConnFactory.safeClose(cs);
                    // Same 27-column insert as in imports, but the values come from a different
                    // mix of sources.
                    cs = connection.prepareStatement("SET NOCOUNT ON; " +
                            " insert into "+ CommonService.getTableName(company_id, "apartment_services_using") +"" +
                            "(" +
                            "[apartment_fee_category_id] ," +
                            "[apartment_fee_category_name] ," +
                            "[room_type_id] ," +
                            "[room_id] ," +
                            "[month] ," +
                            "[year] ," +
                            "[old_index] ," +
                            "[new_index] ," +
                            "[quantity] ," +
                            "[amount] ," +
                            "[total_amount] ," +
                            "[tax_rate] ," +
                            "[tax_amount] ," +
                            "[service_charge] ," +
                            "[service_charge_amount] ," +
                            "[grand_total] ," +
                            "[created_date] ," +
                            "[created_by_id] ," +
                            "[created_by_name] ," +
                            "[remark] ," +
                            "[old_period_date] ," +
                            "[evrm_fee_type] ," +
                            "[evrm_fee_amount] ," +
                            "[evrm_fee_total] ," +
                            "[period_date] ," +
                            "[is_progressive_formula] ," +
                            "upload_file " +
                            " )" +
                            " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); " +
                            " SELECT SCOPE_IDENTITY() as result;");
                    for(int i = 0; i< list.size(); i++){
                        ApartmentServicesUsing apartmentservicesusing = list.get(i);
                        count = 1;
                        cs.setLong(count++, apartmentservicesusing.getApartmentFeeCategoryId());
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getApartmentFeeCategoryName()));
                        // Room type, room, month and year come from obj, so all rows are written
                        // to obj's room and period whatever the elements hold.
                        cs.setLong(count++, obj.getRoomTypeId());
                        cs.setLong(count++, obj.getRoomId());
                        cs.setLong(count++, obj.getMonth());
                        cs.setLong(count++, obj.getYear());
                        cs.setDouble(count++, apartmentservicesusing.getOldIndex());
                        cs.setDouble(count++, apartmentservicesusing.getNewIndex());
                        cs.setDouble(count++, apartmentservicesusing.getQuantity());
                        cs.setDouble(count++, apartmentservicesusing.getAmount());
                        cs.setDouble(count++, apartmentservicesusing.getTotalAmount());
                        // Tax rate and service charge are taken from obj for every row, while tax
                        // amount and service charge amount come from each element. The caller must
                        // have computed the amounts with those same rates.
                        cs.setDouble(count++, obj.getTaxRate());
                        cs.setDouble(count++, apartmentservicesusing.getTaxAmount());
                        cs.setDouble(count++, obj.getServiceCharge());
                        cs.setDouble(count++, apartmentservicesusing.getServiceChargeAmount());
                        cs.setDouble(count++, apartmentservicesusing.getGrandTotal());
                        // created_date is the current date, and the creator id and name come from
                        // obj rather than from the elements.
                        cs.setString(count++, current_date);
                        cs.setLong(count++, obj.getCreatedById());
                        cs.setString(count++, UtilityConvert.ConvertString(obj.getCreatedByName()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getRemark()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getOldPeriodDate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getEvrmFeeType()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeAmount()));
                        cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeTotal()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getPeriodDate()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getIsProgressiveFormula()));
                        cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getUploadFile()));
                        rs = cs.executeQuery();
                        if (rs.next()) {
                            uid = rs.getInt(1);
                        }
                    }
                }
            }
        }catch (SQLException ex){
            logger.error("ApartmentServicesUsingModelSQL.insert : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Overwrites every column of the row with apartment_services_using_id, including created_date,
     * creator and the row's own room and period. This is skipped when apartment_fee_totals holds a
     * row for the room, month and year being written. Returns 1 when the update branch ran, even
     * if the id matched no row, -2 when blocked, and -1 on SQLException.
     */
    @Override
    public int updateByID(String company_id, ApartmentServicesUsing apartmentservicesusing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // total_amount is forced to 0 on the caller's object before binding. The stored
            // total_amount is therefore always 0 after this update, and the caller sees the change
            // on its object.
            double total_amount = 0;

            apartmentservicesusing.setTotalAmount(total_amount);
            connection = SQLConnFactory.getConnection(company_id);
            // The exists guard tests the new room, month and year from the object, not the values
            // stored on the row before the update.
            cs = connection.prepareStatement("SET NOCOUNT ON ; \n" +
                    " if(not exists( select * from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" where room_id = ? and [month] = ? and [year] = ? )) \n" +
                    " begin \n " +
                    " update "+ CommonService.getTableName(company_id, "apartment_services_using") +" set [apartment_fee_category_id] = ? ," +
                    "[apartment_fee_category_name] = ? ," +
                    "[room_type_id] = ? ," +
                    "[room_id] = ? ," +
                    "[month] = ? ," +
                    "[year] = ? ," +
                    "[old_index] = ? ," +
                    "[new_index] = ? ," +
                    "[quantity] = ? ," +
                    "[amount] = ? ," +
                    "[total_amount] = ? ," +
                    "[tax_rate] = ? ," +
                    "[tax_amount] = ? ," +
                    "[service_charge] = ? ," +
                    "[service_charge_amount] = ? ," +
                    "[grand_total] = ? ," +
                    "[created_date] = ? ," +
                    "[created_by_id] = ? ," +
                    "[created_by_name] = ? ," +
                    "[remark] = ? ," +
                    "[old_period_date] =?  ," +
                    "[evrm_fee_type] =?  ," +
                    "[evrm_fee_amount] =?  ," +
                    "[evrm_fee_total] =? ," +
                    "[period_date] =?," +
                    "[is_progressive_formula] =?," +
                    "[upload_file] =? " +
                    "where apartment_services_using_id = ? ;" +
                    " SELECT 1 as result; " +
                    " end \n" +
                    " else select -2 as result ; \n" +
                    " ");

            // 31 parameters in all: 3 for the exists test, 27 for the SET list in column order,
            // and the row id last.
            int count = 1;
            cs.setLong(count++, apartmentservicesusing.getRoomId());
            cs.setLong(count++, apartmentservicesusing.getMonth());
            cs.setLong(count++, apartmentservicesusing.getYear());
            cs.setLong(count++, apartmentservicesusing.getApartmentFeeCategoryId());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getApartmentFeeCategoryName()));
            cs.setLong(count++, apartmentservicesusing.getRoomTypeId());
            cs.setLong(count++, apartmentservicesusing.getRoomId());
            cs.setLong(count++, apartmentservicesusing.getMonth());
            cs.setLong(count++, apartmentservicesusing.getYear());
            cs.setDouble(count++, apartmentservicesusing.getOldIndex());
            cs.setDouble(count++, apartmentservicesusing.getNewIndex());
            cs.setDouble(count++, apartmentservicesusing.getQuantity());
            cs.setDouble(count++, apartmentservicesusing.getAmount());
            cs.setDouble(count++, apartmentservicesusing.getTotalAmount());
            cs.setDouble(count++, apartmentservicesusing.getTaxRate());
            cs.setDouble(count++, apartmentservicesusing.getTaxAmount());
            cs.setDouble(count++, apartmentservicesusing.getServiceCharge());
            cs.setDouble(count++, apartmentservicesusing.getServiceChargeAmount());
            cs.setDouble(count++, apartmentservicesusing.getGrandTotal());
            // created_date is bound as the object holds it, not through ConvertString like the
            // other strings, so whatever the object carries, null included, replaces the stored
            // value.
            cs.setString(count++, apartmentservicesusing.getCreatedDate());
            cs.setLong(count++, apartmentservicesusing.getCreatedById());
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getCreatedByName()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getRemark()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getOldPeriodDate()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getEvrmFeeType()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeAmount()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(apartmentservicesusing.getEvrmFeeTotal()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getPeriodDate()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getIsProgressiveFormula()));
            cs.setString(count++, UtilityConvert.ConvertString(apartmentservicesusing.getUploadFile()));
            // The row id goes last, matching the WHERE apartment_services_using_id placeholder at
            // the end of the update.
            cs.setLong(count++, apartmentservicesusing.getApartmentServicesUsingId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }catch (SQLException ex){
            logger.error("ApartmentServicesUsingModelSQL.updateByID : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Deletes one usage row by id, unless apartment_fee_totals has a row for the room, month and
     * year carried on the object. Those three values are not read from the stored row, so the
     * caller must supply the row's actual room and period for the guard to apply. Returns 1 when
     * the delete branch ran, even if no row matched, -2 when blocked, and -1 on SQLException.
     */
    @Override
    public int deleteByID(String company_id, ApartmentServicesUsing apartmentservicesusing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(
                    "SET NOCOUNT ON; \n" +
                    " if(not exists( select * from "+ CommonService.getTableName(company_id, "apartment_fee_totals") +" where room_id = ? and [month] = ? and [year] = ? )) \n" +
                    " begin \n " +
                    "     delete "+ CommonService.getTableName(company_id, "apartment_services_using") +" " +
                    "     where [apartment_services_using_id] = ? ; \n" +
                    "     SELECT 1 as result; \n" +
                    " end \n" +
                    " else select -2 as result; \n" +
                    " ");
            // Parameters: room, month and year for the guard, then the id that selects the row to
            // delete.
            cs.setLong(count++, apartmentservicesusing.getRoomId());
            cs.setLong(count++, apartmentservicesusing.getMonth());
            cs.setLong(count++, apartmentservicesusing.getYear());
            cs.setLong(count++, apartmentservicesusing.getApartmentServicesUsingId());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        }catch (SQLException ex){
            logger.error("ApartmentServicesUsingModelSQL.deleteByID : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's object from the row whose id equals apartment_services_using_id, with
     * room, room type and category names taken from the multi-language table for language_id.
     * Returns 1 only when a row was found; a missing row and any exception both return -1, and the
     * object is then left as it was.
     */
    @Override
    public int selectByID(String company_id, String language_id, String apartment_services_using_id, ApartmentServicesUsing apartmentservicesusing){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);
        try{
            connection = SQLConnFactory.getConnection(company_id);
            // Unlike checkValidImport, these joins have no fallback, so a room, room type or
            // category without a translation for the language yields a null name.
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                    "  select \n" +
                    "      f.*, \n" +
                    "      m.master_name as room_name,\n" +
                    "       rt.master_name as room_type_name,\n" +
                    "       m1.master_name as  category_name \n" +
                    "  from \n" +
                    "      "+ CommonService.getTableName(company_id, "apartment_services_using") +" as f \n" +
                    "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = '"+ language_id +"' \n" +
                    "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = f.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+ language_id +"' \n" +
                    "      left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = '"+ language_id +"' \n" +
                    "  where f.[apartment_services_using_id] = ?");
            // The id is bound as a string and the database converts it when comparing it with the
            // id column.
            cs.setString(1, apartment_services_using_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                apartmentservicesusing.setApartmentServicesUsingId(rs.getLong("apartment_services_using_id"));
                apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                // The category name comes from the translated category_name column, not from the
                // apartment_fee_category_name value stored on the row.
                apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("category_name"));
                apartmentservicesusing.setRoomTypeId(rs.getInt("room_type_id"));
                apartmentservicesusing.setRoomTypeName(rs.getString("room_type_name"));
                apartmentservicesusing.setRoomId(rs.getLong("room_id"));
                apartmentservicesusing.setRoomName(rs.getString("room_name"));
                apartmentservicesusing.setMonth(rs.getInt("month"));
                apartmentservicesusing.setYear(rs.getInt("year"));
                apartmentservicesusing.setOldIndex(rs.getDouble("old_index"));
                apartmentservicesusing.setNewIndex(rs.getDouble("new_index"));
                apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
                apartmentservicesusing.setAmount(rs.getDouble("amount"));
                apartmentservicesusing.setTotalAmount(rs.getDouble("total_amount"));
                apartmentservicesusing.setTaxRate(rs.getDouble("tax_rate"));
                apartmentservicesusing.setTaxAmount(rs.getDouble("tax_amount"));
                apartmentservicesusing.setServiceCharge(rs.getDouble("service_charge"));
                apartmentservicesusing.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                apartmentservicesusing.setGrandTotal(rs.getDouble("grand_total"));
                apartmentservicesusing.setCreatedDate(rs.getString("created_date"));
                apartmentservicesusing.setCreatedById(rs.getLong("created_by_id"));
                apartmentservicesusing.setCreatedByName(rs.getString("created_by_name"));
                apartmentservicesusing.setRemark(rs.getString("remark"));
                apartmentservicesusing.setOldPeriodDate(rs.getString("old_period_date"));
                apartmentservicesusing.setEvrmFeeType(rs.getString("evrm_fee_type"));
                apartmentservicesusing.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
                apartmentservicesusing.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                apartmentservicesusing.setPeriodDate(rs.getString("period_date"));
                // is_progressive_formula is read with getBoolean, so the column value is turned
                // into true or false by the driver.
                apartmentservicesusing.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                apartmentservicesusing.setUploadFile(rs.getString("upload_file"));
                uid = 1;
            }
        }catch (Exception ex){
            logger.error("ApartmentServicesUsingModelSQL.selectByID : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists every usage row of one room, month and year, taken from obj, into
     * listApartmentServicesUsing. There are no language joins: the category name is the value
     * stored on the row, and room and room type names are left unset. Returns 1 even when no rows
     * match, and -1 on any exception, including a null obj.
     */
    @Override
    public int selectAll(String company_id, ApartmentServicesUsing obj, List<ApartmentServicesUsing> listApartmentServicesUsing) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try{
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; \n" +
                    " select u.*  \n" +
                    " from "+ CommonService.getTableName(company_id, "apartment_services_using") +" as u  \n" +
                    " where u.room_id = ? and u.month = ? and u.year = ?  \n " );
            cs.setLong(1, obj.getRoomId());
            cs.setLong(2, obj.getMonth());
            cs.setLong(3, obj.getYear());
            rs = cs.executeQuery();
            // Rows are appended to the caller's list; it is not cleared first.
            while (rs.next()){
                ApartmentServicesUsing apartmentservicesusing = new ApartmentServicesUsing();
                apartmentservicesusing.setApartmentServicesUsingId(rs.getLong("apartment_services_using_id"));
                apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("apartment_fee_category_name"));
                apartmentservicesusing.setRoomTypeId(rs.getInt("room_type_id"));
                apartmentservicesusing.setRoomId(rs.getLong("room_id"));
                apartmentservicesusing.setMonth(rs.getInt("month"));
                apartmentservicesusing.setYear(rs.getInt("year"));
                apartmentservicesusing.setOldIndex(rs.getDouble("old_index"));
                apartmentservicesusing.setNewIndex(rs.getDouble("new_index"));
                apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
                apartmentservicesusing.setAmount(rs.getDouble("amount"));
                apartmentservicesusing.setTotalAmount(rs.getDouble("total_amount"));
                apartmentservicesusing.setTaxRate(rs.getDouble("tax_rate"));
                apartmentservicesusing.setTaxAmount(rs.getDouble("tax_amount"));
                apartmentservicesusing.setServiceCharge(rs.getDouble("service_charge"));
                apartmentservicesusing.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                apartmentservicesusing.setGrandTotal(rs.getDouble("grand_total"));
                apartmentservicesusing.setCreatedDate(rs.getString("created_date"));
                apartmentservicesusing.setCreatedById(rs.getLong("created_by_id"));
                apartmentservicesusing.setCreatedByName(rs.getString("created_by_name"));
                apartmentservicesusing.setRemark(rs.getString("remark"));
                apartmentservicesusing.setOldPeriodDate(rs.getString("old_period_date"));
                apartmentservicesusing.setEvrmFeeType(rs.getString("evrm_fee_type"));
                apartmentservicesusing.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
                apartmentservicesusing.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                apartmentservicesusing.setPeriodDate(rs.getString("period_date"));
                apartmentservicesusing.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                apartmentservicesusing.setUploadFile(rs.getString("upload_file"));
                listApartmentServicesUsing.add(apartmentservicesusing);
            }
            uid = 1;
        }catch (Exception ex){
            logger.error("ApartmentServicesUsingModelSQL.selectAll : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns a paged, filtered list of usage rows with localized names. Each filter applies only
     * when set: ids, month and year above 0, strings non-empty. Returns 1 and fills
     * listApartmentServicesUsing and page when the batch produced its first result set. Returns -1 on any
     * exception, including a page_index or page_size that does not parse as an integer.
     */
    @Override
    public int selectAll(String company_id, String language_id, ApartmentServicesUsing obj, String page_size, String page_index, List<ApartmentServicesUsing> listApartmentServicesUsing, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);
        try {
            StringBuilder sql = new StringBuilder();
            StringBuilder sql_condition = new StringBuilder();
            // Holds a mix of Long and String values. All of them are later bound with setString
            // through toString, and the database converts them back for numeric columns.
            ArrayList sql_parameter = new ArrayList<>();
            if (obj != null) {
                if (obj.getRoomId() > 0L) {
                    // The AND prefix is chosen by whether an earlier filter already added a
                    // parameter. Every filter adds exactly one, so a non-empty list means a
                    // non-empty condition. Room 5 with month 3 gives " f.room_id = ? … and f.month
                    // = ? ".
                    sql_condition.append((sql_parameter.size() > 0) ? " and f.room_id = ? \n " : " f.room_id = ? \n ");
                    sql_parameter.add(obj.getRoomId());
                }
                if (obj.getRoomName() != null && !obj.getRoomName().equals("")){
                    // Matches against the translated room name m.master_name, so rooms with no
                    // translation in this language never match a room-name filter.
                    sql_condition.append((sql_parameter.size() > 0) ? " and m.master_name like ? \n " : " m.master_name like ? \n ");
                    sql_parameter.add("%"+ obj.getRoomName() +"%");
                }
                if (obj.getRemark() != null && !obj.getRemark().equals("")){
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and f.remark like ? ");
                        sql_parameter.add("%"+ obj.getRemark() +"%");
                    }else {
                        sql_condition.append(" f.remark like ? ");
                        sql_parameter.add("%"+ obj.getRemark() +"%");
                    }
                }
                if (obj.getMonth() > 0L) {
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and f.month = ? ");
                        sql_parameter.add(obj.getMonth());
                    }else {
                        sql_condition.append(" f.month = ? ");
                        sql_parameter.add(obj.getMonth());
                    }
                }
                if (obj.getYear() > 0L) {
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and f.year = ? ");
                        sql_parameter.add(obj.getYear());
                    }else {
                        sql_condition.append(" f.year = ? ");
                        sql_parameter.add(obj.getYear());
                    }
                }
                if (obj.getApartmentFeeCategoryId() > 0L) {
                    if(sql_parameter.size() > 0){
                        sql_condition.append(" and f.apartment_fee_category_id = ? ");
                        sql_parameter.add(obj.getApartmentFeeCategoryId());
                    }else {
                        sql_condition.append(" f.apartment_fee_category_id = ? ");
                        sql_parameter.add(obj.getApartmentFeeCategoryId());
                    }
                }
                // from date and to date filter on created_date, not on the usage month and year.
                if (obj.getFromDate() != null && !obj.getFromDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and f.created_date >= ? ");
                        sql_parameter.add(obj.getFromDate());
                    } else {
                        sql_condition.append(" f.created_date >= ? ");
                        sql_parameter.add(obj.getFromDate());
                    }
                }
                if (obj.getToDate() != null && !obj.getToDate().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and f.created_date <= ? ");
                        // The day's last moment is appended so the whole end day is included. For
                        // a to date D the bound value is "D 23:59:59.998". The .998 is used
                        // because SQL Server datetime values ending in .999 round up to the next
                        // day.
                        sql_parameter.add(obj.getToDate() + " 23:59:59.998");
                    } else {
                        sql_condition.append(" f.created_date <= ? ");
                        sql_parameter.add(obj.getToDate() + " 23:59:59.998");
                    }
                }
            }
            // Lower and Upper are exclusive bounds on the row number. page_index 3 with page_size
            // 20 gives Lower 40 and Upper 61, so rows 41 to 60 are returned. Page 1 gives 0 and
            // 21. A non-numeric page value throws here and the method returns -1.
            int Lower =  (Integer.parseInt(page_index) - 1)  * Integer.parseInt(page_size);
            int Upper =  Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1;
            String condition =  sql_condition.toString();
            sql.append("SET NOCOUNT ON;  \n ");
            sql.append(" select t.*  \n ");
            sql.append(" from  \n ");
            sql.append(" (  \n ");
            sql.append("  select  \n  ");
            // Rows are numbered by room id, then translated category name. This order decides
            // which rows land on each page.
            sql.append("     ROW_NUMBER() OVER (ORDER BY f.room_id, m1.master_name ) as stt, \n");
            sql.append("     f.*,\n ");
            sql.append("     m.master_name as room_name,\n  ");
            sql.append("     rt.master_name as room_type_name,\n  ");
            sql.append("     m1.master_name as  category_name \n ");
            sql.append("  from "+ CommonService.getTableName(company_id, "apartment_services_using") +" as f \n ");
            sql.append("     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' \n ");
            sql.append("     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = f.room_type_id and rt.master_table = 'room_types' and rt.language_id = '"+ language_id +"' \n ");
            sql.append("     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = f.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = '"+ language_id +"' \n ");
            // The filters sit inside the numbered subquery, so rows are filtered before ROW_NUMBER
            // assigns positions and pages have no gaps.
            if(!condition.equals("")) sql.append("  where ").append(condition);
            sql.append(" ) as t \n ");
            sql.append(" where t.stt > "+ Lower +" and t.stt < "+ Upper +" \n ");
            // Second statement of the batch. total_pages is computed in decimals so that 45
            // matching rows with page_size 20 gives ceiling(2.25) = 3. page_size has already
            // passed Integer.parseInt above, so its text here is an integer.
            sql.append(" select ceiling(cast(count(f.apartment_services_using_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as total_pages,count(f.apartment_services_using_id) as total_rows \n ");
            sql.append(" from "+ CommonService.getTableName(company_id, "apartment_services_using") +" f  \n ");
            // The count query joins only the room translation m, because the room-name filter is
            // the only condition that uses an alias other than f.
            sql.append(" left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = f.room_id and m.master_table = 'rooms' and m.language_id = '"+ language_id +"' \n ");
            if (!condition.equals("")) sql.append(" where ").append(condition);
            sql.append(" ");

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql.toString());
            int count = 1;
            // The same condition text appears in the page query and in the count query, so every
            // parameter is bound twice in the same order. Two filters mean four placeholders.
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            // execute returns true when the batch's first result is a result set; SET NOCOUNT ON
            // keeps update counts from coming first.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while(rs.next()) {
                    ApartmentServicesUsing apartmentservicesusing = new ApartmentServicesUsing();
                    apartmentservicesusing.setApartmentServicesUsingId(rs.getLong("apartment_services_using_id"));
                    apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                    apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("category_name"));
                    apartmentservicesusing.setRoomTypeId(rs.getInt("room_type_id"));
                    apartmentservicesusing.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentservicesusing.setRoomId(rs.getLong("room_id"));
                    apartmentservicesusing.setRoomName(rs.getString("room_name"));
                    apartmentservicesusing.setMonth(rs.getInt("month"));
                    apartmentservicesusing.setYear(rs.getInt("year"));
                    apartmentservicesusing.setOldIndex(rs.getDouble("old_index"));
                    apartmentservicesusing.setNewIndex(rs.getDouble("new_index"));
                    apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
                    apartmentservicesusing.setAmount(rs.getDouble("amount"));
                    apartmentservicesusing.setTotalAmount(rs.getDouble("total_amount"));
                    apartmentservicesusing.setTaxRate(rs.getDouble("tax_rate"));
                    apartmentservicesusing.setTaxAmount(rs.getDouble("tax_amount"));
                    apartmentservicesusing.setServiceCharge(rs.getDouble("service_charge"));
                    apartmentservicesusing.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
                    apartmentservicesusing.setGrandTotal(rs.getDouble("grand_total"));
                    apartmentservicesusing.setCreatedDate(rs.getString("created_date"));
                    apartmentservicesusing.setCreatedById(rs.getLong("created_by_id"));
                    apartmentservicesusing.setCreatedByName(rs.getString("created_by_name"));
                    apartmentservicesusing.setRemark(rs.getString("remark"));
                    apartmentservicesusing.setOldPeriodDate(rs.getString("old_period_date"));
                    apartmentservicesusing.setEvrmFeeType(rs.getString("evrm_fee_type"));
                    apartmentservicesusing.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
                    apartmentservicesusing.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
                    apartmentservicesusing.setPeriodDate(rs.getString("period_date"));
                    apartmentservicesusing.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                    apartmentservicesusing.setUploadFile(rs.getString("upload_file"));
                    listApartmentServicesUsing.add(apartmentservicesusing);
                }

                // Moves to the count statement's result. By JDBC's default, this closes the page
                // result set that rs pointed to.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set whenever the first result was a result set, even if the count result was
                // missing and page was left unchanged.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ApartmentServicesUsingModelSQL.selectAll : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds a paged report of metered readings per room and serializes the page straight to JSON
     * into listApartmentFeeCategoriesAssign, with total pages and rows in page. It starts from
     * rooms, joins their category assignments, then the usage rows and names for those categories.
     * Returns 1 when the batch produced a first result set, and -1 on any exception, including
     * non-numeric page values.
     */
    @Override
    public int selectAllHistoryReport(String company_id, String language_id, ApartmentServicesUsing obj, String location_id, String from_month, String to_month, String page_size, String page_index, StringBuilder listApartmentFeeCategoriesAssign, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);
        try{
            // Same exclusive paging window as selectAll: page_index 2 with size 10 selects row
            // numbers 11 to 20.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();
            // parameter is still empty, so this always takes the branch without AND. The condition
            // therefore always has at least this filter, bound to 1, and both queries always get a
            // WHERE clause. Because it tests the left-joined assignment a, rooms without an
            // assignment row are excluded.
            condition = condition + ((parameter.size() > 0) ? " and a.is_monthly_index = ? \n " : " a.is_monthly_index = ? \n ");
            parameter.add(1);
            if(obj != null){
                if (obj.getApartmentFeeCategoryId() > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and a.apartment_fee_category_id = ? " : " a.apartment_fee_category_id = ? ");
                    parameter.add(obj.getApartmentFeeCategoryId());
                }
                if (obj.getRoomTypeId() > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add(obj.getRoomTypeId());
                }
                if (obj.getRoomId() > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_id = ? " : " r.room_id = ? ");
                    parameter.add(obj.getRoomId());
                }
                // Compares the first day of each usage row's month with from_month, bound as a
                // string that the database converts. Rooms with no usage row have a null year and
                // month, so DATEFROMPARTS is null and they drop out whenever a month bound is
                // given.
                if (from_month != null && !from_month.equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and DATEFROMPARTS(t.[Year], t.[Month], 1) >= ? " : " DATEFROMPARTS(t.[Year], t.[Month], 1) >= ? ");
                    parameter.add(from_month);
                }
                if (to_month != null && !to_month.equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and DATEFROMPARTS(t.[Year], t.[Month], 1) <= ? " : " DATEFROMPARTS(t.[Year], t.[Month], 1) <= ? ");
                    parameter.add(to_month);
                }
            }
            // An empty location_id or "-1" means all locations. Otherwise the comma-separated
            // location ids go through the integer_split_table function, the same way room lists
            // do.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")){
                String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";
                condition = condition + ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }
            // Rows are numbered by translated room name, room type name, year descending and month
            // ascending, with missing names sorted as empty strings.
            String sql = " SET NOCOUNT ON; \n" +
                    " select t.* \n" +
                    " from ( \n" +
                    " select \n" +
                    "    ROW_NUMBER() OVER (ORDER BY isnull(m.master_name,''),isnull(rt.master_name,''),t.[Year] desc, t.[Month] asc) as stt, \n" +
                    "     r.room_id,\n" +
                    "    isnull(m.master_name,r.name) as room_name, \n" +
                    "    r.room_type_id,\n" +
                    "    isnull(rt.master_name,'') as room_type_name,\n" +
                    "    isnull(cat.master_name,c.apartment_fee_category_name) as apartment_fee_category_name,\n" +
                    "    t.old_period_date,\n" +
                    "    t.period_date,\n" +
                    "    t.[month] as months,\n" +
                    "    t.[year] as years,\n" +
                    "    t.quantity,\n" +
                    "     t.upload_file \n" +
                    " from \n" +
                    "    "+ CommonService.getTableName(company_id, "rooms") +" r \n" +
                    "    left join "+ CommonService.getTableName(company_id, "apartment_fee_categories_assign") +" as a on a.room_id = r.room_id \n" +
                    "     left join "+ CommonService.getTableName(company_id, "apartment_services_using") +" t on t.room_id = r.room_id and t.apartment_fee_category_id = a.apartment_fee_category_id \n" +
                    "     left join "+ CommonService.getTableName(company_id, "apartment_fee_categories") +" c on c.apartment_fee_category_id = a.apartment_fee_category_id\n" +
                    "    left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as cat on cat.master_id = c.apartment_fee_category_id and cat.master_table = 'apartment_fee_categories' and cat.language_id = '" + language_id + "'  \n" +
                    "    left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '" + language_id + "' \n" +
                    "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "' \n" +
                    (condition.equals("") ? " " : (" where " + condition)) + " \n " +
                    " ) as t \n " +
                    " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n " +
                    " select ceiling(cast(count(a.apartment_fee_category_assign_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.apartment_fee_category_assign_id) as total_rows \n " +
                    " from " + CommonService.getTableName(company_id, "rooms") + " as r \n " +
                    " left join " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " as a on r.room_id = a.room_id \n " +
                    " left join "+ CommonService.getTableName(company_id, "apartment_services_using") +" t on t.room_id = r.room_id and t.apartment_fee_category_id = a.apartment_fee_category_id \n " + (condition.equals("") ? " " : (" where " + condition)) + "";
            // The count query shares the condition but not the translation joins. The condition
            // may therefore only use the r, a and t aliases, which both queries define.
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;

            // Every parameter is bound twice in order: once for the page query's WHERE and once
            // for the count query's.
            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }

            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                if(rs != null){
                    // The page result set is turned into JSON by JsonParserUtil and appended to
                    // the caller's StringBuilder; no objects are built. Its fields are the
                    // subquery's columns, stt included.
                    listApartmentFeeCategoriesAssign.append(JsonParserUtil.resultSet2Json(rs));
                }

                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    // The count query returns a single row, so this loop sets the page totals
                    // once.
                    while (rs.next()){
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }catch (Exception ex){
            logger.error("ApartmentServicesUsingModelSQL.selectAllHistoryReport : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists, per room and assigned category whose a.is_monthly_index differs from 1, the quantity,
     * unit price and tax settings, and computes charges for non-progressive categories. Filters
     * come from an ApartmentFeeCategoriesAssign whose room and room type ids are strings. Returns
     * 1 when the batch produced a first result set, and -1 on any exception.
     */
    @Override
    public int selectAllQuantityReport(String company_id, String language_id, ApartmentFeeCategoriesAssign obj, String location_id, String page_size, String page_index, List<ApartmentServicesUsing> listApartmentServicesUsing, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);

        try{
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
            String condition = "";
            ArrayList parameter = new ArrayList();

            // The first condition is always the is_monthly_index test, bound to 1, so the
            // condition is never empty. This is the reverse of the history and usage reports,
            // which keep only monthly-index categories.
            condition = condition + ((parameter.size() > 0) ? " and a.is_monthly_index <> ? \n " : " a.is_monthly_index <> ? \n ");
            parameter.add(1);

            if(obj != null){
                if (obj.getApartmentFeeCategoryId() > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and a.apartment_fee_category_id = ? " : " a.apartment_fee_category_id = ? ");
                    parameter.add(obj.getApartmentFeeCategoryId());
                }

                // Room and room type ids arrive as strings: the filter applies only when the text
                // is non-empty and ConvertLong gives a value above 0, and the original text is
                // what gets bound.
                if (obj.getRoomId() != null && !obj.getRoomId().equals("") && UtilityConvert.ConvertLong(obj.getRoomId()) > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
                    parameter.add( obj.getRoomId());
                }

                if (obj.getRoomTypeId() != null && !obj.getRoomTypeId().equals("") && UtilityConvert.ConvertLong(obj.getRoomTypeId()) > 0L) {
                    condition = condition + ((parameter.size() > 0) ? " and r.room_type_id = ? " : " r.room_type_id = ? ");
                    parameter.add( obj.getRoomTypeId());
                }

                if (obj.getRemark() != null && !obj.getRemark().equals("")) {
                    condition = condition + ((parameter.size() > 0) ? " and a.remark like ? " : " a.remark like ? ");
                    parameter.add("%"+ obj.getRemark() +"%");
                }

                // A negative value turns the progressive-formula filter off, and 0 or above
                // filters on that exact value.
                if (obj.getIsProgressiveFormula() >= 0 ) {
                    condition = condition + ((parameter.size() > 0) ? " and a.is_progressive_formula = ? " : " a.is_progressive_formula = ? ");
                    parameter.add(obj.getIsProgressiveFormula());
                }

                // Same negative-means-off rule. The number is bound as text and compared with
                // LIKE, so without wildcards this is an equality match on the converted text.
                if (obj.getIsEvrmFee() >= 0 ) {
                    condition = condition + ((parameter.size() > 0) ? " and a.is_evrm_fee like ? " : " a.is_evrm_fee like ? ");
                    parameter.add(obj.getIsEvrmFee());
                }
            }

            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")){
                String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";
                condition = condition + ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add( location_id);
            }

            // quantity is rooms.acreage_ownership for category id 1 and the assignment's
            // monthly_quantity for any other category, or 0 when null. The norms subquery tags
            // every room_water_norms row with category id 3, so person count and norms join only
            // to category 3 assignments and are 0 for all others.
            String sql = " SET NOCOUNT ON; \n" +
                    " select      \n" +
                    "     t.* \n" +
                    " from \n" +
                    " ( \n" +
                    "     select \n" +
                    "		ROW_NUMBER() OVER (ORDER BY m1.master_name asc, m.master_name asc) as stt, \n" +
                    "		r.room_id, \n " +
                    "		m.[master_name] as room_name, \n " +
                    "		r.room_type_id, \n " +
                    "		m1.[master_name] as room_type_name, \n " +
                    "		a.apartment_fee_category_id, \n " +
                    "		m2.master_name as  category_name, \n " +
                    "		isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n " +
                    "					else a.monthly_quantity end, 0) as quantity, \n " +
                    "		cat.price, \n                    " +
                    "         cat.is_progressive_formula, \n " +
                    "		cat.vat_tax_percent, \n " +
                    "		cat.is_evrm_fee, \n " +
                    "		cat.evrm_tax_percent, \n                    " +
                    "         isnull(norms.[number_of_person],0) as  [number_of_person], \n                    " +
                    "         isnull(norms.[norms],0) as [norms],  \n                    " +
                    "         a.rate_type_id \n                " +
                    "     from \n                    " +
                    "         "+ CommonService.getTableName(company_id, "rooms") +" as r \n                    " +
                    "         left join "+ CommonService.getTableName(company_id, "apartment_fee_categories_assign") +" a on r.room_id = a.room_id \n                    " +
                    "         left join "+ CommonService.getTableName(company_id, "apartment_fee_categories") +" cat on cat.apartment_fee_category_id = a.apartment_fee_category_id \n                    " +
                    "         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = '"+ language_id +"' \n                    " +
                    "         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = '"+ language_id +"' \n                    " +
                    "         left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m2 on m2.master_id = a.apartment_fee_category_id and m2.master_table = 'apartment_fee_categories' and m2.language_id = '"+ language_id +"' \n                    " +
                    "         left join (select room_id,number_of_person,norms, 3 as apartment_fee_category_id from "+ CommonService.getTableName(company_id, "room_water_norms") +" ) as norms on norms.room_id = a.room_id and norms.apartment_fee_category_id = a.apartment_fee_category_id \n " +
                    (condition.equals("") ? " " : ("       where " + condition)) + " \n " +
                    " ) as t \n " +
                    " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n " +
                    " select ceiling(cast(count(a.apartment_fee_category_assign_id) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(a.apartment_fee_category_assign_id) as total_rows \n " +
                    " from " + CommonService.getTableName(company_id, "rooms") + " as r \n " +
                    " left join " + CommonService.getTableName(company_id, "apartment_fee_categories_assign") + " as a on r.room_id = a.room_id \n " + (condition.equals("") ? " " : (" where " + condition)) + "";
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            int count = 1;

            // Parameters are bound twice, for the page query and then the count query, which share
            // the same condition text.
            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }

            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()){
                    // The four charges reset to 0 for every row, so a progressive-formula row
                    // keeps all of them at 0.
                    double _total_amount = 0, _evrm_fee_total = 0, _tax_amount = 0, _grand_total = 0;
                    ApartmentServicesUsing objObj = new ApartmentServicesUsing();
                    objObj.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                    objObj.setApartmentFeeCategoryName(rs.getString("category_name"));
                    objObj.setRoomTypeId(rs.getLong("room_type_id"));
                    objObj.setRoomTypeName(rs.getString("room_type_name"));
                    objObj.setRoomId(rs.getLong("room_id"));
                    objObj.setRoomName(rs.getString("room_name"));
                    objObj.setQuantity(rs.getDouble("quantity"));
                    // Amount is loaded with the category's unit price, not a charge total, and is
                    // used as the price below.
                    objObj.setAmount(rs.getDouble("price"));
                    objObj.setNumberOfPerson(rs.getDouble("number_of_person"));
                    objObj.setNorms(rs.getDouble("norms"));
                    objObj.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
                    // EvrmFeeAmount carries the category's evrm percentage here, not an amount.
                    // The calculation below divides it by 100 as a percentage.
                    objObj.setEvrmFeeAmount(rs.getDouble("evrm_tax_percent"));
                    objObj.setTaxRate(rs.getDouble("vat_tax_percent"));
                    objObj.setRateTypeId(rs.getInt("rate_type_id"));

                    // Non-progressive charge: total = quantity × price; evrm = evrm% × total /
                    // 100; tax = vat% × (total + evrm) / 100; grand = total + tax + evrm. With
                    // quantity 10 and price 5, total is 50; at evrm 10% that adds 5, and VAT 8% on
                    // 55 is 4.4, so grand is 59.4. Progressive rows are left at zero here.
                    if (objObj.getIsProgressiveFormula() == false){
                        _total_amount = objObj.getQuantity() * objObj.getAmount();
                        _evrm_fee_total = UtilityConvert.ConvertDouble(objObj.getEvrmFeeAmount()) * _total_amount / 100;
                        _tax_amount = objObj.getTaxRate() * (_total_amount + _evrm_fee_total)/100;
                        _grand_total = _total_amount + _tax_amount + _evrm_fee_total;
                    }

                    objObj.setTotalAmount(_total_amount);
                    objObj.setEvrmFeeTotal(_evrm_fee_total);
                    objObj.setTaxAmount(_tax_amount);
                    objObj.setGrandTotal(_grand_total);
                    listApartmentServicesUsing.add(objObj);
                }

                // The page totals come from the count query, which counts assignment ids over
                // rooms and assignments with the same filters but without the category and
                // translation joins.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()){
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }catch (Exception ex){
            logger.error("ApartmentServicesUsingModelSQL.selectAllQuantityReport : " + ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Lists every category assignment for metered categories (cat.is_monthly_index = 1) together
     * with its usage row for obj's month and year, if there is one. Assignments without a reading
     * still appear, with zeros, empty strings and usage id 0. Returns 1 when the batch produced a
     * first result set, and -1 on any exception.
     */
    @Override
    public int selectAllReport(String company_id, String language_id, ApartmentServicesUsing obj, String location_id,
                               String page_size, String page_index, List<ApartmentServicesUsing> listApartmentServicesUsing, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);
        try {
            StringBuilder sql = new StringBuilder();
            String condition = "";
            ArrayList sql_parameter = new ArrayList();

            // The null check covers only the filters. obj.getMonth and obj.getYear are called
            // later without a check, so callers must pass a non-null obj.
            if (obj != null) {
                if (obj.getRoomId() > 0L) {
                    condition = condition + ((sql_parameter.size() > 0) ? " and a.room_id = ? \n " : " a.room_id = ? \n ");
                    sql_parameter.add(obj.getRoomId());
                }

                if (obj.getRoomTypeId() > 0L) {
                    condition = condition + ((sql_parameter.size() > 0) ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    sql_parameter.add(obj.getRoomTypeId());
                }

                if (obj.getApartmentFeeCategoryId() > 0L) {
                    condition = condition + ((sql_parameter.size() > 0) ? " and a.apartment_fee_category_id = ? \n " : "  a.apartment_fee_category_id = ? \n ");
                    sql_parameter.add(obj.getApartmentFeeCategoryId());
                }

                // Reading filter: 0 keeps only assignments with no usage row, because isnull gives
                // 0; a positive value keeps only assignments that have one (id 1 or above); a
                // negative value applies no filter.
                if (obj.getApartmentServicesUsingId() >= 0) {
                    if (obj.getApartmentServicesUsingId() == 0) {
                        condition = condition + ((sql_parameter.size() > 0) ? " and isnull(f.apartment_services_using_id,0) = ?  \n " : " isnull(f.apartment_services_using_id,0) = ? \n ");
                        sql_parameter.add(0);
                    } else {
                        condition = condition + ((sql_parameter.size() > 0) ? " and isnull(f.apartment_services_using_id,0) >= ?  \n " : " isnull(f.apartment_services_using_id,0) >= ? \n ");
                        sql_parameter.add(1);
                    }
                }
            }

            // The location filter is added after the obj filters, so its placeholder comes after
            // theirs in sql_parameter.
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")){
                String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";
                condition = condition + ((sql_parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                sql_parameter.add(location_id);
            }

            // Always added last, so the condition is never empty and the final parameter is always
            // the 1 for is_monthly_index.
            condition = condition + ((sql_parameter.size() > 0) ? " and cat.is_monthly_index = ? \n " : " cat.is_monthly_index = ? \n ");
            sql_parameter.add(1);


            // Lower and Upper are the exclusive row-number window, e.g. page 1 of size 50 keeps
            // rows 1 to 50.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;

            sql.append("SET NOCOUNT ON; \n ");
            sql.append(" select t.* \n ");
            sql.append(" from \n ");
            sql.append(" ( \n ");
            sql.append("    select \n ");
            // Numbered by translated room type name, then category name, not by room, so one
            // room's categories can be spread across pages.
            sql.append("        ROW_NUMBER() OVER (ORDER BY rt.master_name asc, m1.master_name asc) as stt, \n ");
            sql.append("        a.room_id as room_id, \n  ");
            sql.append("        m.master_name as room_name, \n  ");
            sql.append("        r.room_type_id as room_type_id, \n  ");
            sql.append("        rt.master_name as room_type_name, \n  ");
            sql.append("        a.apartment_fee_category_id, \n ");
            sql.append("        m1.master_name as category_name, \n ");
            sql.append("        isnull(f.old_index,0) as old_index, \n ");
            sql.append("        isnull(f.new_index,0) as new_index, \n ");
            sql.append("        isnull(f.quantity,0) as quantity, \n ");
            sql.append("        isnull(f.old_period_date,'') as old_period_date, \n ");
            sql.append("        isnull(f.period_date,'') as period_date, \n ");
            sql.append("        isnull(f.remark,'') as remark, \n ");
            sql.append("        isnull(f.apartment_services_using_id,0) as apartment_services_using_id, \n ");
            sql.append("        isnull(f.upload_file,'') as upload_file \n ");
            sql.append("    from "+ CommonService.getTableName(company_id, "apartment_fee_categories_assign") +" as a \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "apartment_fee_categories") +" cat on cat.apartment_fee_category_id = a.apartment_fee_category_id \n ");
            // Month and year are added to this left join's ON clause rather than to the WHERE
            // clause. A usage row from another period then becomes a null match instead of
            // removing the assignment.
            sql.append("        left join "+ CommonService.getTableName(company_id, "apartment_services_using") +" as f on a.room_id = f.room_id and f.apartment_fee_category_id = a.apartment_fee_category_id \n ");

            // Month and year are written in as literal numbers instead of placeholders, so they
            // don't shift the order of the bound parameters. A value of 0 means no period
            // restriction on the join.
            if (obj.getMonth() > 0L) sql.append(" and f.month = " + obj.getMonth()).append("  \n ");
            if (obj.getYear() > 0L) sql.append(" and f.year = " + obj.getYear()).append("  \n ");

            sql.append("        left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = a.room_id \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = r.room_id and m.master_table = 'rooms' and m.language_id = '"+ language_id +"' \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = '" + language_id + "' \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = a.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = '" + language_id + "' \n ");
            if (!condition.equals("")) sql.append("    where ").append(condition).append(" \n ");
            sql.append(" ) as t \n ");
            sql.append(" where t.stt > "+ Lower +" and t.stt < "+ Upper +" \n ");
            // Counts assignment rows (a.room_id) under the same joins and conditions as the page
            // query, so the totals agree with the numbering above.
            sql.append(" select ceiling(cast(count(a.room_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as total_pages,count(a.room_id) as total_rows \n ");
            sql.append("    from "+ CommonService.getTableName(company_id, "apartment_fee_categories_assign") +" as a \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "apartment_fee_categories") +" cat on cat.apartment_fee_category_id = a.apartment_fee_category_id \n ");
            sql.append("        left join "+ CommonService.getTableName(company_id, "apartment_services_using") +" as f on a.room_id = f.room_id and f.apartment_fee_category_id = a.apartment_fee_category_id \n ");

            // The count query must repeat the same ON-clause period terms, or rows with no usage
            // would be counted differently.
            if (obj.getMonth() > 0L) sql.append(" and f.month = " + obj.getMonth()).append("  \n ");
            if (obj.getYear() > 0L) sql.append(" and f.year = " + obj.getYear()).append("  \n ");

            sql.append("        left join "+ CommonService.getTableName(company_id, "rooms") +" as r on r.room_id = a.room_id \n ");
            if (!condition.equals("")) sql.append(" where ").append(condition).append(" \n ");
            sql.append(" ");

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql.toString());
            int count = 1;
            // Every parameter is bound twice, matching the condition's two uses in the page query
            // and the count query.
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
                for (int i = 0; i < sql_parameter.size(); i++) {
                    String v = sql_parameter.get(i).toString();
                    cs.setString(count++, v);
                }
            }
            boolean kq = cs.execute();
            if (kq){
                rs = cs.getResultSet();
                while(rs.next()) {
                    ApartmentServicesUsing apartmentservicesusing = new ApartmentServicesUsing();
                    apartmentservicesusing.setApartmentServicesUsingId(rs.getLong("apartment_services_using_id"));
                    apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
                    apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("category_name"));
                    apartmentservicesusing.setRoomTypeId(rs.getInt("room_type_id"));
                    apartmentservicesusing.setRoomTypeName(rs.getString("room_type_name"));
                    apartmentservicesusing.setRoomId(rs.getLong("room_id"));
                    apartmentservicesusing.setRoomName(rs.getString("room_name"));
                    // Month and year are copied from obj, not read from the row, so an assignment
                    // without a reading still shows the requested period.
                    apartmentservicesusing.setMonth(obj.getMonth());
                    apartmentservicesusing.setYear(obj.getYear());
                    apartmentservicesusing.setOldIndex(rs.getDouble("old_index"));
                    apartmentservicesusing.setNewIndex(rs.getDouble("new_index"));
                    apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
                    apartmentservicesusing.setOldPeriodDate(rs.getString("old_period_date"));
                    apartmentservicesusing.setPeriodDate(rs.getString("period_date"));
                    apartmentservicesusing.setRemark(rs.getString("remark"));
                    apartmentservicesusing.setUploadFile(rs.getString("upload_file"));
                    listApartmentServicesUsing.add(apartmentservicesusing);
                }

                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                uid = 1;
            }
        }catch (Exception ex){
            logger.error("ApartmentServicesUsingModelSQL.selectAllReport : "+ ex.getMessage(), ex);
        }finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Builds one SELECT of readings for a single month. The inner numbered query repeats the main
     * page's room filter, ordering and Lower/Upper window, so it selects the same rooms that
     * appear on the current page. It then joins their usage rows for that month and year. Because
     * the WHERE tests u's month and year, only rooms with a usage row in that month produce rows.
     * condition1 holds ? placeholders that the caller must bind once per generated subquery.
     * condition2 is plain text with its values already written in.
     */
    private String getSubSQLColorWarning(String company_id, String language_id, String month, String year, String condition1, String condition2, String Lower, String Upper){
        // month, year, Lower and Upper arrive as decimal strings of integers and are written into
        // the text directly.
        String sql = "  select \n" +
                "      t1.room_id, \n" +
                "      isnull(u.[month]," + month +") as [month], \n" +
                "      isnull(u.[year]," + year +") as [year], \n" +
                "      isnull(u.old_index,0) as old_index, \n" +
                "      isnull(u.new_index,0) as new_index , \n" +
                "      isnull(u.quantity,0) as quantity, \n" +
                "      isnull(u.upload_file,'') as upload_file \n" +
                "  from ( \n" +
                "      select t.room_id \n" +
                "      from ( \n" +
                "              select \n" +
                "                  ROW_NUMBER() OVER (ORDER BY rt.master_name asc ,rm.master_name asc) as stt, \n" +
                "                  r.room_id \n" +
                "              from "+ CommonService.getTableName(company_id, "rooms") +" r \n" +
                "              left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id      and rm.master_table  = 'rooms'      and rm.language_id = '"+ language_id +"' \n" +
                "              left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table  = 'room_types' and rt.language_id = '"+ language_id +"' \n" +
                "              " + (condition1.equals("") ? " " : (" where  " + condition1)) + " \n " +
                "       ) as t \n " +
                "       where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + " \n " +
                "  ) as t1 \n" +
                "  left join " + CommonService.getTableName(company_id, "apartment_services_using") + " u on t1.room_id = u.room_id \n" +
                "  where u.[month] = " + month + " and u.[year] = " + year + " " + (condition2.equals("") ? " " : (" and " + condition2)) + " \n ";
        return sql;
    }

    /**
     * Fills three outputs from one batch: list1 with the page of rooms (names and room types),
     * page with the totals, and list2 with one reading per room and month from from_date to
     * to_date for the rooms on that page, optionally limited to one fee category. Returns 1 when
     * the batch produced a first result set, and -1 on SQLException.
     */
    @Override
    public int selectColorWarningReport(String company_id, String language_id, ApartmentFeeCategories cat, ApartmentFeeColorWarning obj, String location_id, String from_date, String to_date, String page_size, String page_index, List<ApartmentFeeColorWarning> list1, List<MonthlyIndexFee> list2, PagingInfo page){
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        language_id = escapeSqlLiteral(language_id);
        try{
            // A non-numeric page value throws NumberFormatException, which this method's catch
            // does not handle, so it reaches the caller instead of turning into -1.
            int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
            int Upper = (Integer.parseInt(page_index)) * Integer.parseInt(page_size) + 1;
            // condition1 filters rooms and is reused in the page query, the count query and every
            // monthly subquery. Each use needs its own set of bound values.
            String condition1 = "";
            ArrayList parameter = new ArrayList();

            if(obj != null){
                if (obj.getRoomId() > 0L) {
                    condition1 = condition1 + ((parameter.size() > 0) ? " and r.room_id = ? \n " : " r.room_id = ? \n ");
                    parameter.add(obj.getRoomId());
                }
                if(obj.getRoomTypeId() > 0L){
                    condition1 = condition1 + ((parameter.size() > 0) ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
                    parameter.add(obj.getRoomTypeId());
                }
            }
            if (location_id != null && !location_id.equals("") && !location_id.equals("-1")){
                String c1 = " r.[location_id] in (select value from "+ CommonService.getTableName(company_id, "integer_split_table") +"(?,',')) ";
                condition1 = condition1 + ((parameter.size() > 0) ? " and " + c1 : c1) + " \n ";
                parameter.add(location_id);
            }
            // First statement: one page of rooms numbered by translated room type name, then room
            // name, with the same exclusive Lower/Upper window as the other reports.
            String sql = " SET NOCOUNT ON; \n " +
                    " select t.* \n " +
                    " from ( \n " +
                    "     select \n " +
                    "         ROW_NUMBER() OVER (ORDER BY rt.master_name asc ,rm.master_name asc) as stt, \n " +
                    "         r.room_id, \n " +
                    "         rm.master_name as room_name, \n " +
                    "         r.room_type_id, \n " +
                    "         rt.master_name as room_type_name \n " +
                    "     from "+ CommonService.getTableName(company_id, "rooms") +" r \n " +
                    "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rm on rm.master_id = r.room_id      and rm.master_table  = 'rooms'      and rm.language_id = '"+ language_id +"' \n " +
                    "     left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as rt on rt.master_id = r.room_type_id and rt.master_table  = 'room_types' and rt.language_id = '"+ language_id +"' \n " +
                    " " + (condition1.equals("") ? " " : ("     where  " + condition1)) + " \n ";
            // The count query counts rooms matching condition1 directly from the rooms table.
            sql = sql + " ) as t \n " +
                    " where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n " +
                    " select \n " +
                    "     ceiling(cast(count(r.room_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as  total_pages, \n " +
                    "     count(r.room_id) as total_rows  \n " +
                    " from "+ CommonService.getTableName(company_id, "rooms") +" as r  \n " + (condition1.equals("") ? " " : " where  " + condition1)  + " \n ";

            // The category id goes into the text as a number, not as a placeholder, so it adds
            // nothing to the parameter count.
            String condition2 = "";
            if(cat != null && cat.getApartmentFeeCategoryId() > 0) {
                condition2 = condition2 + (condition2.equals("") ? " u.apartment_fee_category_id = " + cat.getApartmentFeeCategoryId() + " \n " : " and u.apartment_fee_category_id = " + cat.getApartmentFeeCategoryId() + " \n ");
            }

            String sql2 = "";
            // Both bounds are turned into Date objects by CommonService.getEffectiveDate. The loop
            // below uses them to decide how many monthly subqueries to build.
            Date dtFromDate = CommonService.getEffectiveDate(from_date);
            Date dtToDate =  CommonService.getEffectiveDate(to_date);

            // Steps one calendar month at a time from the from date while it is not after the to
            // date. It starts from the from date's day, so a range from day 20 of one month to day
            // 10 two months later produces only two months. If from_date is after to_date, no
            // subquery is built.
            while(dtFromDate.compareTo(dtToDate) <= 0) {
                Calendar c = Calendar.getInstance();
                c.setTime(dtFromDate);
                int year = c.get(Calendar.YEAR);
                // Calendar.MONTH counts from 0, so 1 is added to get the 1 to 12 month number
                // stored in the usage table.
                int month = c.get(Calendar.MONTH) + 1;
                String months = String.valueOf(month);
                String years = String.valueOf(year);

                // The first month's SELECT starts sql2, and each later month is joined with UNION
                // ALL, giving one combined third result set.
                if(sql2.equals("")){
                    sql2 = getSubSQLColorWarning(company_id, language_id, months, years, condition1, condition2, String.valueOf(Lower), String.valueOf(Upper));
                }else {
                    sql2 = sql2 + " union all \n " + getSubSQLColorWarning(company_id, language_id, months, years, condition1, condition2, String.valueOf(Lower), String.valueOf(Upper));
                }

                c.add(Calendar.MONTH, 1);
                dtFromDate = c.getTime();
            }
            // The ORDER BY is added only when at least one month was generated. It then applies to
            // the whole UNION ALL result, not just the last subquery.
            if(!sql2.equals("")) {
                // Sorting puts the year before the month number.
                sql2 = sql2 + " \n  order by [year], [month],room_id \n ";
            }

            // The readings query is appended to the batch after the page and count statements, so
            // it is the third result.
            sql = sql + " \n " + sql2;

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Binding order must match the text: condition1's values for the page query, again for
            // the count query, then once for each monthly subquery.
            int count = 1;

            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }
            for (int i = 0; i < parameter.size(); i++){
                cs.setString(count++, parameter.get(i).toString());
            }
            // One parameter set per monthly sub-query built above
            dtFromDate = CommonService.getEffectiveDate(from_date);
            // This loop must step exactly like the loop that built sql2, from the same start and
            // with the same dtToDate, or the number of bound parameter sets would not match the
            // placeholders.
            while(dtFromDate.compareTo(dtToDate) <= 0) {
                Calendar c = Calendar.getInstance();
                c.setTime(dtFromDate);
                for (int i = 0; i < parameter.size(); i++){
                    cs.setString(count++, parameter.get(i).toString());
                }
                c.add(Calendar.MONTH, 1);
                dtFromDate = c.getTime();
            }

            // A range with no months sends only two statements, so the third getMoreResults below
            // returns false and list2 is left untouched.
            boolean kq = cs.execute();
            if (kq) {
                rs = cs.getResultSet();
                while (rs.next()){
                    ApartmentFeeColorWarning objObj = new ApartmentFeeColorWarning();
                    objObj.setRoomTypeId(rs.getLong("room_type_id"));
                    objObj.setRoomTypeName(rs.getString("room_type_name"));
                    objObj.setRoomId(rs.getLong("room_id"));
                    objObj.setRoomName(rs.getString("room_name"));
                    list1.add(objObj);
                }
                // The second result holds one row with the page totals for the room list.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    if (rs.next()){
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }

                // Third result: the month-by-month readings for the rooms on this page, ordered by
                // year, month and room.
                kq = cs.getMoreResults();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()){
                        MonthlyIndexFee obj2 = new MonthlyIndexFee();
                        obj2.setRoomId(rs.getLong("room_id"));
                        obj2.setMonths(rs.getInt("month"));
                        obj2.setYears(rs.getInt("year"));
                        // Title is the month and year joined with a slash and no zero padding, so
                        // March of a year Y reads "3/Y".
                        obj2.setTitle(String.valueOf(obj2.getMonths()) +"/"+ String.valueOf(obj2.getYears()));
                        obj2.setOldIndex(rs.getDouble("old_index"));
                        obj2.setNewIndex(rs.getDouble("new_index"));
                        obj2.setQuantity(rs.getDouble("quantity"));
                        obj2.setUploadFile(rs.getString("upload_file"));
                        list2.add(obj2);
                    }
                }
                uid = 1;
            }
        } catch (SQLException ex){
            // Only SQLException is caught here. Other failures, such as an unparsable page value
            // or date, leave the method as exceptions after the finally block closes the
            // resources.
            logger.error("ApartmentServicesUsingModelSQL.selectColorWarningReport : "+ ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
