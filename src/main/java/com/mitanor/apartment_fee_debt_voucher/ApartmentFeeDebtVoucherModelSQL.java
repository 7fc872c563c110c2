/*
 * Reads apartment fee records from a per-company SQL Server database and copies each row into
 * ApartmentFee objects that the caller passes in, either one record by id or a filtered page of
 * records with page totals. Each query method opens its own connection through SQLConnFactory for
 * the given company, resolves table names through CommonService with the same company_id, and
 * closes result set, statement and connection in finally. Results leave through the caller's
 * object, list and PagingInfo; the int return is 1 on success and -1 when nothing was read or any
 * exception occurred, which is logged rather than thrown. The first selectAll reads
 * apartment_fee_debt_voucher and the second reads apartment_fee, and each sends one batch holding
 * a page query and a count query that share the same WHERE text, so its filter values are bound
 * twice. A lazily created shared instance is handed out by getInstance.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Implements ApartmentFeeDebtVoucherModel with plain JDBC; apart from the static shared instance
 * and the logger it keeps no fields, so separate calls share no per-call state.
 */
public class ApartmentFeeDebtVoucherModelSQL implements ApartmentFeeDebtVoucherModel {
  /**
   * Created on the first getInstance call and returned unchanged to every later caller.
   */
  private static ApartmentFeeDebtVoucherModelSQL _instance = null;
  /**
   * Static lock taken only while _instance is still null; once the instance exists, getInstance
   * returns without locking.
   */
  private final static Lock createLock_ = new ReentrantLock();
  /**
   * Logger named after the runtime class; every query method reports its caught exceptions here
   * with the method name as prefix, since none of them rethrow.
   */
  protected final Logger logger = Logger.getLogger(getClass());

  /**
   * Returns the shared instance, creating it under createLock_ when needed. The outer null check
   * skips the lock on the common path; the inner check, made while holding the lock, stops a
   * thread that waited on the lock from building a second instance. unlock sits in finally so the
   * lock is released even if construction throws.
   */
  public static ApartmentFeeDebtVoucherModelSQL getInstance() throws IOException {
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new ApartmentFeeDebtVoucherModelSQL();
        }
      } finally {
        createLock_.unlock();
      }
    }
    return _instance;
  }

  /**
   * Builds a code of four dot-separated parts: the category id, the month followed by the year of
   * date, the client id, and the current time of day as HHmmss. The first three values each go
   * through SQLCommon getRefixData with the width passed beside them: 4 for the category, 2 for
   * the month, 4 for the year and 10 for the client.
   */
  private String getCashReceiptPaymentCode(String company_id,long _client_id, int cash_type,long apartment_fee_category_id,int is_first, Date date){
		String voucher_code="";
    try{
  		// The time part comes from the clock at the moment of the call, not from date, so two
  		// calls in the same second with the same inputs give the same code.
  		SimpleDateFormat dateFormat = new SimpleDateFormat("HHmmss");
  		String cat_id = SQLCommon.getInstance().getRefixData(String.valueOf(apartment_fee_category_id),4);
  		// Date.getMonth is zero-based, so a date in March contributes 2 here, not 3.
  		String months =  SQLCommon.getInstance().getRefixData(String.valueOf(date.getMonth()),2);
  		// Date.getYear counts years since 1900, so the value handed to getRefixData is the
  		// calendar year minus 1900; any year in the 2000s gives a three-digit number.
  		String years = SQLCommon.getInstance().getRefixData(String.valueOf(date.getYear()),4);
  		String client_id =  SQLCommon.getInstance().getRefixData(String.valueOf(_client_id),10);
      // Month and year are joined with no separator between them; with a call made at 14:05:09 the
      // last part is 140509.
      voucher_code = cat_id+"."+months+years+"."+client_id+"."+ dateFormat.format(new Date());
    }catch(Exception exe){
      // Any failure, such as a null date, is logged and the method goes on to return the empty
      // starting value instead of throwing.
      logger.error("ApartmentFeeDebtVoucherModelSQL.getCashReceiptPaymentCode : " + exe.getMessage(), exe);
    }
		return voucher_code;
	}

  /**
   * Loads one record whose apartment_fee_id equals id into the caller's apartmentfeedebtvoucher
   * and returns 1. Returns -1 when no row matches, leaving the object untouched, or when any
   * exception occurs. The row comes from apartment_fee_debt_voucher joined to rooms, categories
   * and the translation tables, so the names arrive in the language given by language_id.
   */
  @Override
  public int selectByID(String company_id,String language_id,String id, ApartmentFee apartmentfeedebtvoucher ) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    int uid = -1;
    try {
      // The connection and every table name below are looked up with the same company_id, so the
      // query runs against that company's connection and tables.
      connection = SQLConnFactory.getConnection(company_id);
      // SET NOCOUNT ON keeps row-count messages from coming back ahead of the result set. Every
      // join is a left join, so a record whose room, category or translation is missing still
      // loads, with those columns null or replaced by the isnull defaults.
      cs = connection.prepareStatement(" SET NOCOUNT ON; \n " + 
          " select \n " + 
          "     c.*, \n    " + 
          "     isnull(m1.master_name,c.apartment_fee_category_name) as  category_name, \n    " + 
          "     isnull(rm.master_name,'') as  room_name, \n    " + 
          "     r.room_type_id, \n    " + 
          "     isnull(rt.master_name,'') as  room_type_name, \n    " + 
          "     cat.unit_id, \n    " + 
          "     m2.master_name as unit_name \n  " +
          " from " + CommonService.getTableName(company_id, "apartment_fee_debt_voucher") + " c \n " +  
          " left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n " + 
          " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = c.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n " + 
          " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n " + 
          " left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = c.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? \n " + 
          " left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id \n " + 
          " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? \n " + 
          "  where c.[apartment_fee_id] = ? \n " +
          " ");

      // Placeholders are numbered in text order: the first four are the language filters of the
      // rm, rt, m1 and m2 joins, so adding a join with a ? above the WHERE shifts the index of id.
      cs.setString(1, language_id);
      cs.setString(2, language_id);
      cs.setString(3, language_id);
      cs.setString(4, language_id);
      // id is bound as a string even though apartment_fee_id is read back with getLong; the
      // conversion is left to the database.
      cs.setString(5, id);
      rs = cs.executeQuery();

      // Only the first row is read; any further rows with the same apartment_fee_id are ignored.
      if (rs.next()) {
        apartmentfeedebtvoucher.setApartmentFeeId(rs.getLong("apartment_fee_id"));
        apartmentfeedebtvoucher.setVoucherCode(rs.getString("voucher_code"));
        apartmentfeedebtvoucher.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
        // category_name prefers the translated name from m1 and falls back to the name stored on
        // the record itself when no translation exists for language_id.
        apartmentfeedebtvoucher.setApartmentFeeCategoryName(rs.getString("category_name"));
        apartmentfeedebtvoucher.setDescription(rs.getString("description"));
        apartmentfeedebtvoucher.setRoomId(rs.getLong("room_id"));
        // room_type_id comes from the rooms join, so getLong yields 0 when the room row is
        // missing.
        apartmentfeedebtvoucher.setRoomTypeId(rs.getLong("room_type_id"));
        // room_name and room_type_name fall back to an empty string when untranslated, whereas
        // unit_name has no isnull and can be null.
        apartmentfeedebtvoucher.setRoomName(rs.getString("room_name"));
        apartmentfeedebtvoucher.setRoomTypeName(rs.getString("room_type_name"));
        apartmentfeedebtvoucher.setEffectiveDate(rs.getString("effective_date"));
        apartmentfeedebtvoucher.setMonth(rs.getInt("month"));
        apartmentfeedebtvoucher.setYear(rs.getInt("year"));
        apartmentfeedebtvoucher.setOldIndex(rs.getDouble("old_index"));
        apartmentfeedebtvoucher.setNewIndex(rs.getDouble("new_index"));
        apartmentfeedebtvoucher.setQuantity(rs.getDouble("quantity"));
        apartmentfeedebtvoucher.setAmount(rs.getDouble("amount"));
        apartmentfeedebtvoucher.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
        apartmentfeedebtvoucher.setCurrencyCode(rs.getString("currency_code"));
        apartmentfeedebtvoucher.setExchangeRate(rs.getDouble("exchange_rate"));
        apartmentfeedebtvoucher.setTotalAmount(rs.getDouble("total_amount"));
        apartmentfeedebtvoucher.setTaxRate(rs.getDouble("tax_rate"));
        apartmentfeedebtvoucher.setTaxAmount(rs.getDouble("tax_amount"));
        apartmentfeedebtvoucher.setServiceCharge(rs.getDouble("service_charge"));
        apartmentfeedebtvoucher.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
        apartmentfeedebtvoucher.setEvrmFeeType(rs.getString("evrm_fee_type"));
        apartmentfeedebtvoucher.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
        apartmentfeedebtvoucher.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
        apartmentfeedebtvoucher.setGrandTotal(rs.getDouble("grand_total"));
        apartmentfeedebtvoucher.setCreatedDate(rs.getString("created_date"));
        apartmentfeedebtvoucher.setCreatedById(rs.getInt("created_by_id"));
        apartmentfeedebtvoucher.setCreatedByName(rs.getString("created_by_name"));
        apartmentfeedebtvoucher.setOldPeriodDate(rs.getString("old_period_date"));
        apartmentfeedebtvoucher.setPeriodDate(rs.getString("period_date"));
        apartmentfeedebtvoucher.setImagePath(rs.getString("image_path"));
        apartmentfeedebtvoucher.setRateTypeId(rs.getInt("rate_type_id"));
        apartmentfeedebtvoucher.setClientId(rs.getLong("client_id"));
        apartmentfeedebtvoucher.setClientName(rs.getString("client_name"));
        apartmentfeedebtvoucher.setCellPhone(rs.getString("cell_phone"));
        apartmentfeedebtvoucher.setEmailAddress(rs.getString("email_address"));
        apartmentfeedebtvoucher.setRelationshipId(rs.getString("relationship_id"));
        apartmentfeedebtvoucher.setDebtType(rs.getInt("debt_type"));
        apartmentfeedebtvoucher.setIsFirst(rs.getInt("is_first"));
        // unit_id comes from the category join; getInt turns a missing category into 0.
        apartmentfeedebtvoucher.setUnitId(rs.getInt("unit_id"));
        apartmentfeedebtvoucher.setUnitName(rs.getString("unit_name"));
        // Success is signalled only after every column has been copied; an exception part-way
        // leaves uid at -1 with the object partly filled.
        uid  = 1;		
      }

    } catch (Exception ex) {
      logger.error("ApartmentFeeDebtVoucherModelSQL.selectByID : " + ex.getMessage(), ex);

    }
    finally {
      // Closed in reverse order of opening, through SQLConnFactory.safeClose, whether or not the
      // query succeeded.
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }

  /**
   * Appends to listApartmentFeeDebtVoucher one page of apartment_fee_debt_voucher rows that match
   * the set fields of obj, numbered by voucher_code, and sets page's total pages and rows for the
   * same filter. Each set field adds one clause with one ? and pushes its value to parameter in
   * the same order; a null obj means no WHERE at all. The list is not cleared first. Returns 1
   * when the batch ran, -1 on any exception.
   */
  @Override
  public int selectAll(String company_id,String language_id, ApartmentFee obj, String page_size, String page_index, List<ApartmentFee> listApartmentFeeDebtVoucher, PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    
    int uid = -1;
    try {
      // Page bounds are exclusive: for page_index 3 and page_size 20, Lower is 40 and Upper is 61,
      // and stt > 40 and stt < 61 keeps rows 41 through 60. page_index starts at 1; a non-numeric
      // page_index or page_size throws here, before any connection opens, and the method returns
      // -1.
      int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
      int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
      String  condition ="";
      ArrayList<Object> parameter = new ArrayList<Object>();
      // Each branch prefixes ' and ' only when an earlier clause exists, judged by
      // parameter.size(); this holds because every clause adds exactly one parameter, so a new
      // clause without one would break the test.
      if(obj!=null){
        // Text filters match anywhere in the column: the value is wrapped in % for LIKE, so 'AB'
        // matches 'XAB1'. A % or _ inside the value also acts as a LIKE wildcard.
        if(obj.getVoucherCode()!=null && ! obj.getVoucherCode().equals("")){
          condition += (parameter.size() > 0 ? " and c.voucher_code like ? "  : " c.voucher_code like ? ");
          parameter.add("%" + obj.getVoucherCode()+ "%");
        }
        // Id filters apply only when positive, so 0 or a negative value means any.
        if(obj.getApartmentFeeCategoryId()>0){
          condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
          parameter.add(obj.getApartmentFeeCategoryId());
        }
        if(obj.getRoomId()>0){
          condition += (parameter.size() > 0 ? " and c.room_id = ? "  : " c.room_id = ? ");
          parameter.add(obj.getRoomId());
        }
        if(obj.getRoomTypeId()>0){
          condition += (parameter.size() > 0 ? " and r.room_type_id = ? "  : " r.room_type_id = ? ");
          parameter.add(obj.getRoomTypeId());
        }
        // effective_date here is the lower bound of a date range whose upper bound comes from
        // getToDate; either bound may be given alone.
        if( obj.getEffectiveDate()!=null && ! obj.getEffectiveDate().equals("")){
          condition += (parameter.size() > 0 ? " and c.effective_date >= ? "  : " c.effective_date >= ? ");
          parameter.add( obj.getEffectiveDate());
        }
        if( obj.getToDate()!=null && ! obj.getToDate().equals("")){
          condition += (parameter.size() > 0 ? " and c.effective_date <= ? "  : " c.effective_date <= ? ");
          // The time suffix makes a date-only upper bound reach the end of that day, so records
          // later on the end date still match.
          parameter.add( obj.getToDate()+" 23:59:59.998");
        }
        if(obj.getMonth()>0){
          condition += (parameter.size() > 0 ? " and c.month = ? "  : " c.month = ? ");
          parameter.add(obj.getMonth());
        }
        if(obj.getYear()>0){
          condition += (parameter.size() > 0 ? " and c.year = ? "  : " c.year = ? ");
          parameter.add(obj.getYear());
        }
        if(obj.getCreatedById()>0){
          condition += (parameter.size() > 0 ? " and c.created_by_id = ? "  : " c.created_by_id = ? ");
          parameter.add(obj.getCreatedById());
        }
        if(obj.getCreatedByName()!=null && ! obj.getCreatedByName().equals("")){
          condition += (parameter.size() > 0 ?   " and c.created_by_name like ? "  : " c.created_by_name like ? ");
          parameter.add("%" + obj.getCreatedByName()+ "%");
        }
        if(obj.getClientId()>0){
          condition += (parameter.size() > 0 ? " and c.client_id = ? "  : " c.client_id = ? ");
          parameter.add(obj.getClientId());
        }
        if(obj.getClientName()!=null && ! obj.getClientName().equals("")){
          condition += (parameter.size() > 0 ? " and c.client_name like ? "  : " c.client_name like ? ");
          parameter.add("%" + obj.getClientName()+ "%");
        }
        if(obj.getCellPhone()!=null && ! obj.getCellPhone().equals("")){
          condition += (parameter.size() > 0 ?   " and c.cell_phone like ? "  : " c.cell_phone like ? ");
          parameter.add("%" + obj.getCellPhone()+ "%");
        }
        if(obj.getEmailAddress()!=null && ! obj.getEmailAddress().equals("")){
          condition += (parameter.size() > 0 ? " and c.email_address like ? "  : " c.email_address like ? ");
          parameter.add("%" + obj.getEmailAddress()+ "%");
        }
        if(obj.getRelationshipId()!=null && ! obj.getRelationshipId().equals("")){
          condition += (parameter.size() > 0 ? " and c.relationship_id like ? "  : " c.relationship_id like ? ");
          parameter.add("%" + obj.getRelationshipId()+ "%");
        }
        // debt_type filters from 0 upward, so 0 is a real filter value and only a negative value
        // leaves it out.
        if(obj.getDebtType()>=0){
          condition += (parameter.size() > 0 ? " and c.debt_type = ? "  : " c.debt_type = ? ");
          parameter.add(obj.getDebtType());
        }
        // Same rule for is_first: 0 and 1 both filter, a negative value skips it.
        if(obj.getIsFirst()>=0){
          condition += (parameter.size() > 0 ? " and c.is_first = ? "  : " c.is_first = ? ");
          parameter.add(obj.getIsFirst());
        }
        
      }
      // The connection is opened only after the filter text is built, so a failure while building
      // it never holds a connection.
      connection = SQLConnFactory.getConnection(company_id);
      // The batch holds two selects. The first numbers all matching rows by voucher_code with
      // ROW_NUMBER and keeps the page slice; the second counts the same filtered set. The count
      // query joins only rooms as r, so each clause in condition may refer only to the c and r
      // aliases. total_pages is the count divided by page_size rounded up: 45 rows at 20 per page
      // give ceiling(2.25) = 3. count(c.voucher_code) leaves out rows whose voucher_code is null.
      cs = connection.prepareStatement(" SET NOCOUNT ON; \n " + 
          "   select t.* \n" + 
          "  from (  \n" + 
          "       select  \n " + 
          "           ROW_NUMBER() OVER (ORDER BY voucher_code asc ) as stt,\n  " + 
          "            c.*, \n " + 
          "           isnull(m1.master_name,c.apartment_fee_category_name) as  category_name, \n " + 
          "          isnull(rm.master_name,'') as  room_name, \n " + 
          "          r.room_type_id, \n " + 
          "          isnull(rt.master_name,'') as  room_type_name, \n " + 
          "          cat.unit_id, \n " + 
          "          m2.master_name as unit_name \n "+
          "      from " + CommonService.getTableName(company_id, "apartment_fee_debt_voucher") + "  as c \n " + 
          "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = c.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = c.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id \n " + 
          "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? \n " + 
          "   " + (condition.equals("")?" ":"       where " + condition) + " \n" + 
          "   ) as t \n" + 
          "    where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" + 
          "    select ceiling(cast(count(c.voucher_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.voucher_code) as total_rows \n" + 
          "   from " + CommonService.getTableName(company_id, "apartment_fee_debt_voucher") + " as c \n" + 
          "   left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n "+ 
          "   " + (condition.equals("")?" ":" where " + condition)  + "" + 
          " \n  ");

        
        
      // count is the running placeholder index shared by the three loops, so their order must
      // match the order of ? in the SQL text.
      int count = 1;
      // language_id for the four multi-language joins
      for (int i = 0; i < 4; i++) {
        cs.setString(count++, language_id);
      }
      // First copy of the filter values, for the WHERE of the paged query. Every value is bound
      // with setString, so numbers go as text, e.g. room id 12 as '12'.
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }
      // Second copy of the same values, for the identical WHERE of the count query; with n filters
      // the statement holds 4 + 2n placeholders.
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }
      // execute is true when the first result is a result set; if it were false nothing would be
      // read and uid would stay -1.
      boolean kq = cs.execute();
      if (kq) {
        rs = cs.getResultSet();
        // Each row becomes a new ApartmentFee mapped column by column exactly as in selectByID, so
        // a column added to one of the three mappings has to be added to the other two as well.
        while (rs.next()) {
          ApartmentFee apartmentfeedebtvoucher = new ApartmentFee();
          apartmentfeedebtvoucher.setApartmentFeeId(rs.getLong("apartment_fee_id"));
          apartmentfeedebtvoucher.setVoucherCode(rs.getString("voucher_code"));
          apartmentfeedebtvoucher.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
          apartmentfeedebtvoucher.setApartmentFeeCategoryName(rs.getString("category_name"));
          apartmentfeedebtvoucher.setDescription(rs.getString("description"));
          apartmentfeedebtvoucher.setRoomId(rs.getLong("room_id"));
          apartmentfeedebtvoucher.setRoomTypeId(rs.getLong("room_type_id"));
          apartmentfeedebtvoucher.setRoomName(rs.getString("room_name"));
          apartmentfeedebtvoucher.setRoomTypeName(rs.getString("room_type_name"));
          apartmentfeedebtvoucher.setEffectiveDate(rs.getString("effective_date"));
          apartmentfeedebtvoucher.setMonth(rs.getInt("month"));
          apartmentfeedebtvoucher.setYear(rs.getInt("year"));
          apartmentfeedebtvoucher.setOldIndex(rs.getDouble("old_index"));
          apartmentfeedebtvoucher.setNewIndex(rs.getDouble("new_index"));
          apartmentfeedebtvoucher.setQuantity(rs.getDouble("quantity"));
          apartmentfeedebtvoucher.setAmount(rs.getDouble("amount"));
          apartmentfeedebtvoucher.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
          apartmentfeedebtvoucher.setCurrencyCode(rs.getString("currency_code"));
          apartmentfeedebtvoucher.setExchangeRate(rs.getDouble("exchange_rate"));
          apartmentfeedebtvoucher.setTotalAmount(rs.getDouble("total_amount"));
          apartmentfeedebtvoucher.setTaxRate(rs.getDouble("tax_rate"));
          apartmentfeedebtvoucher.setTaxAmount(rs.getDouble("tax_amount"));
          apartmentfeedebtvoucher.setServiceCharge(rs.getDouble("service_charge"));
          apartmentfeedebtvoucher.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
          apartmentfeedebtvoucher.setEvrmFeeType(rs.getString("evrm_fee_type"));
          apartmentfeedebtvoucher.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
          apartmentfeedebtvoucher.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
          apartmentfeedebtvoucher.setGrandTotal(rs.getDouble("grand_total"));
          apartmentfeedebtvoucher.setCreatedDate(rs.getString("created_date"));
          apartmentfeedebtvoucher.setCreatedById(rs.getInt("created_by_id"));
          apartmentfeedebtvoucher.setCreatedByName(rs.getString("created_by_name"));
          apartmentfeedebtvoucher.setOldPeriodDate(rs.getString("old_period_date"));
          apartmentfeedebtvoucher.setPeriodDate(rs.getString("period_date"));
          apartmentfeedebtvoucher.setImagePath(rs.getString("image_path"));
          apartmentfeedebtvoucher.setRateTypeId(rs.getInt("rate_type_id"));
          apartmentfeedebtvoucher.setClientId(rs.getLong("client_id"));
          apartmentfeedebtvoucher.setClientName(rs.getString("client_name"));
          apartmentfeedebtvoucher.setCellPhone(rs.getString("cell_phone"));
          apartmentfeedebtvoucher.setEmailAddress(rs.getString("email_address"));
          apartmentfeedebtvoucher.setRelationshipId(rs.getString("relationship_id"));
          apartmentfeedebtvoucher.setDebtType(rs.getInt("debt_type"));
          apartmentfeedebtvoucher.setIsFirst(rs.getInt("is_first"));
          apartmentfeedebtvoucher.setUnitId(rs.getInt("unit_id"));
          apartmentfeedebtvoucher.setUnitName(rs.getString("unit_name"));
          
          listApartmentFeeDebtVoucher.add(apartmentfeedebtvoucher);

        }
        // getMoreResults moves to the count result and by default closes the page result set,
        // which is why rs is reassigned before the second read.
        kq = cs.getMoreResults();
        if (kq) {
          rs = cs.getResultSet();
          while (rs.next()) {
            // The count query returns a single row, so this loop copies its two values into page
            // once.
            page.setTotalPage(rs.getInt("total_pages"));
            page.setTotalRow(rs.getInt("total_rows"));
          }
        }

        // uid becomes 1 once the first result was read, even if the count result is absent and
        // page keeps whatever values it held before.
        uid = 1;
      }

    } catch (Exception ex) {
      // Errors are logged, not rethrown; rows added before the failure stay in the caller's list.
      logger.error("ApartmentFeeDebtVoucherModelSQL.selectAll : " + ex.getMessage(), ex);
    }
    finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    return uid;
  }
  /**
   * Same paging and row mapping as the other selectAll, but reads from the apartment_fee table and
   * adds room filters. Location, view and room type filters from rooms apply only when rooms is
   * non-null; obj's filters follow, with grand_total in place of the date range, room type and
   * is_first forced to 1. A null obj fails at the first line of the try and the method returns -1.
   */
  @Override
  public int selectAll(String company_id,String language_id,Rooms rooms, String location_id, ApartmentFee obj, String page_size, String page_index, List<ApartmentFee> listApartmentFeeDebtVoucher, PagingInfo page) {
    Connection connection = null;
    ResultSet rs = null;
    PreparedStatement cs = null;
    
    int uid = -1;
    try {
      // This writes into the caller's obj, so after the call its is_first reads 1, and the
      // is_first filter further down always applies with that value.
      obj.setIsFirst(1);
      int Lower = ((Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size));
      int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
      String  condition ="";
      ArrayList<Object> parameter = new ArrayList<Object>();
      if(rooms!=null){
        // location_id is skipped when null, empty or -1. Otherwise the whole string, e.g. '3,5,8',
        // is bound as one parameter to the integer_split_table function together with ',', and
        // that function's value column gives the set that r.location_id must be in.
        if(location_id!=null && ! location_id.equals("") && ! location_id.equals("-1")){
          String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   ";
          // Clauses from rooms end with a newline, unlike those from obj; the difference is only
          // in the layout of the SQL text.
          condition += (parameter.size() > 0 ?  " and " + c1  : c1)+" \n ";         
          parameter.add(location_id);
        }
        if(rooms.getViewId()!=null && ! rooms.getViewId().equals("")){
          condition += (parameter.size() > 0 ? " and r.view_id = ? \n " : " r.view_id = ? \n ");
          parameter.add(rooms.getViewId());
        }
        // Room type from rooms filters from 0 upward, whereas the first selectAll filters room
        // type from obj only when positive.
        if(rooms.getRoomTypeId()>-1){
          condition += (parameter.size() > 0 ? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n ");
          parameter.add(rooms.getRoomTypeId());
        }
      }
      if(obj!=null){
        if(obj.getVoucherCode()!=null && ! obj.getVoucherCode().equals("")){
          condition += (parameter.size() > 0 ? " and c.voucher_code like ? "  : " c.voucher_code like ? ");
          parameter.add("%" + obj.getVoucherCode()+ "%");
        }
        if(obj.getApartmentFeeCategoryId()>0){
          condition += (parameter.size() > 0 ? " and c.apartment_fee_category_id = ? " : " c.apartment_fee_category_id = ? ");
          parameter.add(obj.getApartmentFeeCategoryId());
        }
        if(obj.getRoomId()>0){
          condition += (parameter.size() > 0 ? " and c.room_id = ? "  : " c.room_id = ? ");
          parameter.add(obj.getRoomId());
        }
        if(obj.getMonth()>0){
          condition += (parameter.size() > 0 ? " and c.month = ? "  : " c.month = ? ");
          parameter.add(obj.getMonth());
        }
        if(obj.getYear()>0){
          condition += (parameter.size() > 0 ? " and c.year = ? "  : " c.year = ? ");
          parameter.add(obj.getYear());
        }
        // grand_total is matched by exact equality, bound as the double's string form, e.g.
        // 150000.0.
        if(obj.getGrandTotal()>0){
          condition += (parameter.size() > 0 ?   " and c.grand_total = ? " : " c.grand_total = ? ");
          parameter.add(obj.getGrandTotal());
        }
        if(obj.getCreatedById()>0){
          condition += (parameter.size() > 0 ? " and c.created_by_id = ? "  : " c.created_by_id = ? ");
          parameter.add(obj.getCreatedById());
        }
        if(obj.getCreatedByName()!=null && ! obj.getCreatedByName().equals("")){
          condition += (parameter.size() > 0 ?   " and c.created_by_name like ? "  : " c.created_by_name like ? ");
          parameter.add("%" + obj.getCreatedByName()+ "%");
        }
        if(obj.getClientId()>0){
          condition += (parameter.size() > 0 ? " and c.client_id = ? "  : " c.client_id = ? ");
          parameter.add(obj.getClientId());
        }
        if(obj.getClientName()!=null && ! obj.getClientName().equals("")){
          condition += (parameter.size() > 0 ? " and c.client_name like ? "  : " c.client_name like ? ");
          parameter.add("%" + obj.getClientName()+ "%");
        }
        if(obj.getCellPhone()!=null && ! obj.getCellPhone().equals("")){
          condition += (parameter.size() > 0 ?   " and c.cell_phone like ? "  : " c.cell_phone like ? ");
          parameter.add("%" + obj.getCellPhone()+ "%");
        }
        if(obj.getEmailAddress()!=null && ! obj.getEmailAddress().equals("")){
          condition += (parameter.size() > 0 ? " and c.email_address like ? "  : " c.email_address like ? ");
          parameter.add("%" + obj.getEmailAddress()+ "%");
        }
        if(obj.getRelationshipId()!=null && ! obj.getRelationshipId().equals("")){
          condition += (parameter.size() > 0 ? " and c.relationship_id like ? "  : " c.relationship_id like ? ");
          parameter.add("%" + obj.getRelationshipId()+ "%");
        }
        if(obj.getDebtType()>=0){
          condition += (parameter.size() > 0 ? " and c.debt_type = ? "  : " c.debt_type = ? ");
          parameter.add(obj.getDebtType());
        }
        if(obj.getIsFirst()>=0){
          condition += (parameter.size() > 0 ? " and c.is_first = ? "  : " c.is_first = ? ");
          parameter.add(obj.getIsFirst());
        }
        
      }
      connection = SQLConnFactory.getConnection(company_id);
      // Same two-query batch as in the first selectAll, with both halves against apartment_fee;
      // the location, view and room type clauses use r, which the count query's rooms join also
      // provides.
      cs = connection.prepareStatement(" SET NOCOUNT ON; \n " + 
          "   select t.* \n" + 
          "  from (  \n" + 
          "       select  \n " + 
          "           ROW_NUMBER() OVER (ORDER BY voucher_code asc ) as stt,\n  " + 
          "            c.*, \n " + 
          "           isnull(m1.master_name,c.apartment_fee_category_name) as  category_name, \n " + 
          "          isnull(rm.master_name,'') as  room_name, \n " + 
          "          r.room_type_id, \n " + 
          "          isnull(rt.master_name,'') as  room_type_name, \n " + 
          "          cat.unit_id, \n " + 
          "          m2.master_name as unit_name \n "+
          "      from " + CommonService.getTableName(company_id, "apartment_fee") + "  as c \n " + 
          "       left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = c.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as rt on rt.master_id = r.room_type_id and rt.master_table = 'room_types' and rt.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "pms_master_multi_language") + " as m1 on m1.master_id = c.apartment_fee_category_id and m1.master_table = 'apartment_fee_categories' and m1.language_id = ? \n " + 
          "      left join " + CommonService.getTableName(company_id, "apartment_fee_categories") + " as cat on cat.apartment_fee_category_id = c.apartment_fee_category_id \n " + 
          "      left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m2 on m2.master_id = cat.unit_id and m2.master_table = 'unit' and m2.language_id = ? \n " + 
          "   " + (condition.equals("")?" ":"       where " + condition) + " \n" + 
          "   ) as t \n" + 
          "    where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n" + 
          "    select ceiling(cast(count(c.voucher_code) AS DECIMAL(18,2))/cast(" + page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.voucher_code) as total_rows \n" + 
          "   from " + CommonService.getTableName(company_id, "apartment_fee") + " as c \n" +
          "   left join " + CommonService.getTableName(company_id, "rooms") + " as r on r.room_id = c.room_id \n "+ 
          "   " + (condition.equals("")?" ":" where " + condition)  + "" + 
          " \n  ");

        
        
      // Binding order is four language ids, then parameter for the paged query and again for the
      // count query; within parameter the rooms filters come first because they were added first.
      int count = 1;
      // language_id for the four multi-language joins
      for (int i = 0; i < 4; i++) {
        cs.setString(count++, language_id);
      }
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }
      for (int i = 0; i < parameter.size(); i++) {
        cs.setString(count++, parameter.get(i).toString());
      }
      boolean kq = cs.execute();
      if (kq) {
        rs = cs.getResultSet();
        while (rs.next()) {
          ApartmentFee apartmentfeedebtvoucher = new ApartmentFee();
          apartmentfeedebtvoucher.setApartmentFeeId(rs.getLong("apartment_fee_id"));
          apartmentfeedebtvoucher.setVoucherCode(rs.getString("voucher_code"));
          apartmentfeedebtvoucher.setApartmentFeeCategoryId(rs.getInt("apartment_fee_category_id"));
          apartmentfeedebtvoucher.setApartmentFeeCategoryName(rs.getString("category_name"));
          apartmentfeedebtvoucher.setDescription(rs.getString("description"));
          apartmentfeedebtvoucher.setRoomId(rs.getLong("room_id"));
          apartmentfeedebtvoucher.setRoomTypeId(rs.getLong("room_type_id"));
          apartmentfeedebtvoucher.setRoomName(rs.getString("room_name"));
          apartmentfeedebtvoucher.setRoomTypeName(rs.getString("room_type_name"));
          apartmentfeedebtvoucher.setEffectiveDate(rs.getString("effective_date"));
          apartmentfeedebtvoucher.setMonth(rs.getInt("month"));
          apartmentfeedebtvoucher.setYear(rs.getInt("year"));
          apartmentfeedebtvoucher.setOldIndex(rs.getDouble("old_index"));
          apartmentfeedebtvoucher.setNewIndex(rs.getDouble("new_index"));
          apartmentfeedebtvoucher.setQuantity(rs.getDouble("quantity"));
          apartmentfeedebtvoucher.setAmount(rs.getDouble("amount"));
          apartmentfeedebtvoucher.setIsProgressiveFormula(rs.getBoolean("is_progressive_formula"));
          apartmentfeedebtvoucher.setCurrencyCode(rs.getString("currency_code"));
          apartmentfeedebtvoucher.setExchangeRate(rs.getDouble("exchange_rate"));
          apartmentfeedebtvoucher.setTotalAmount(rs.getDouble("total_amount"));
          apartmentfeedebtvoucher.setTaxRate(rs.getDouble("tax_rate"));
          apartmentfeedebtvoucher.setTaxAmount(rs.getDouble("tax_amount"));
          apartmentfeedebtvoucher.setServiceCharge(rs.getDouble("service_charge"));
          apartmentfeedebtvoucher.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
          apartmentfeedebtvoucher.setEvrmFeeType(rs.getString("evrm_fee_type"));
          apartmentfeedebtvoucher.setEvrmFeeAmount(rs.getDouble("evrm_fee_amount"));
          apartmentfeedebtvoucher.setEvrmFeeTotal(rs.getDouble("evrm_fee_total"));
          apartmentfeedebtvoucher.setGrandTotal(rs.getDouble("grand_total"));
          apartmentfeedebtvoucher.setCreatedDate(rs.getString("created_date"));
          apartmentfeedebtvoucher.setCreatedById(rs.getInt("created_by_id"));
          apartmentfeedebtvoucher.setCreatedByName(rs.getString("created_by_name"));
          apartmentfeedebtvoucher.setOldPeriodDate(rs.getString("old_period_date"));
          apartmentfeedebtvoucher.setPeriodDate(rs.getString("period_date"));
          apartmentfeedebtvoucher.setImagePath(rs.getString("image_path"));
          apartmentfeedebtvoucher.setRateTypeId(rs.getInt("rate_type_id"));
          apartmentfeedebtvoucher.setClientId(rs.getLong("client_id"));
          apartmentfeedebtvoucher.setClientName(rs.getString("client_name"));
          apartmentfeedebtvoucher.setCellPhone(rs.getString("cell_phone"));
          apartmentfeedebtvoucher.setEmailAddress(rs.getString("email_address"));
          apartmentfeedebtvoucher.setRelationshipId(rs.getString("relationship_id"));
          apartmentfeedebtvoucher.setDebtType(rs.getInt("debt_type"));
          apartmentfeedebtvoucher.setIsFirst(rs.getInt("is_first"));
          apartmentfeedebtvoucher.setUnitId(rs.getInt("unit_id"));
          apartmentfeedebtvoucher.setUnitName(rs.getString("unit_name"));
          
          listApartmentFeeDebtVoucher.add(apartmentfeedebtvoucher);

        }
        // Same move to the count result as in the first selectAll, closing the page result set.
        kq = cs.getMoreResults();
        if (kq) {
          rs = cs.getResultSet();
          while (rs.next()) {
            page.setTotalPage(rs.getInt("total_pages"));
            page.setTotalRow(rs.getInt("total_rows"));
          }
        }

        // As before, 1 is set once the page result was read, whether or not the count result
        // arrived.
        uid = 1;
      }

    } catch (Exception ex) {
      logger.error("ApartmentFeeDebtVoucherModelSQL.selectAll : " + ex.getMessage(), ex);
    }
    finally {
      SQLConnFactory.safeClose(rs);
      SQLConnFactory.safeClose(cs);
      SQLConnFactory.safeClose(connection);
    }
    // Returns 1 or -1 on the same terms as the first selectAll, with the caller's obj left holding
    // is_first 1.
    return uid;
  }
  
}
