package com.mitanor.apartment_fee_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.RoomContacts;
import com.mitanor.room_service.Rooms;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;

import org.apache.log4j.Logger;

public class ApartmentFeeTotalsModelSQL implements ApartmentFeeTotalsModel  {

    protected final Logger logger = Logger.getLogger(this.getClass());
	/**
	 * Runs three checks in one batch and stops at the first one that finds rows. First it finds
	 * rooms with no fee category assigned, then fee lines with no usable quantity for the month,
	 * then rooms already paid for the month. Findings are appended to the caller's lists, which
	 * must arrive empty because the later checks are gated on their sizes. Returns 1 once the
	 * first result set is read, and -1 on any exception.
	 */
	@Override
	public int checkValidServiceUsingAndPaymentFee(String company_id, String language_id, ApartmentFeeTotals obj,
			String list_room_id, List<Rooms> list_room,
			List<ApartmentServicesUsing> list_service, List<ApartmentFeeTotals> listApartmentFeeTotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps SQL Server from sending row-count results, so execute() starts
			// on the first SELECT and each getMoreResults() lands on the next SELECT. Month and
			// year are written into the text as numbers, while the language id and room list go
			// through placeholders.
			cs = connection.prepareStatement(						
				    "SET NOCOUNT ON; \n" +

                "select      t.* \n" + 
                "from ( \n" + 
                " select \n" + 
                "    r.room_id, m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name, \n" + 
                "    count(a.apartment_fee_category_id) as number_of_fee_assign \n" + 
                "from "+CommonService.getTableName(company_id, "rooms")+" r \n" + 
                "    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "    left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                "    left join "+CommonService.getTableName(company_id, "apartment_fee_categories_assign")+" a on r.room_id = a.room_id \n" + 
                "where \n" + 
                "     r.[room_id]  in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n" + 
                "group by      r.room_id,m.[master_name],r.room_type_id, m1.[master_name]  \n" + 
                ") as t \n" + 
                "where t.number_of_fee_assign = 0 \n" + 
    
                // CHECK 2. dữ liệu từ service về hay input chưa đầy đủ -> chưa nhập
                "select      t.* \n" + 
                "from ( \n" + 
                " select \n" + 
                "     r.room_id, \n" + 
                "     m.[master_name] as room_name, \n" + 
                "     r.room_type_id, \n" + 
                "     m1.[master_name] as room_type_name, \n" + 
                "     a.apartment_fee_category_id, \n" + 
                "      m2.master_name as  category_name, \n" + 
                "     a.[is_monthly_index], \n" + 
                "     isnull(u.old_index,-1) as old_index, \n" + 
                "     isnull(u.new_index,-1) as new_index, \n" + 
                "     isnull(case when a.apartment_fee_category_id = 1 then r.acreage_ownership \n" + 
                "                 when a.[is_monthly_index] = 1        then isnull(u.quantity,0) \n" + 
                "                 else a.monthly_quantity end, 0) as quantity \n" + 
                " from \n" + 
                "     "+CommonService.getTableName(company_id, "rooms")+" as r \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "apartment_fee_categories_assign")+" a on r.room_id = a.room_id \n" + 
                "     left join "+CommonService.getTableName(company_id, "apartment_services_using")+" as u on a.apartment_fee_category_id = u.apartment_fee_category_id and a.room_id = u.room_id  and u.month = "+String.valueOf(obj.getMonth())+" and u.year = "+String.valueOf(obj.getYear())+" \n" + 
                "     left join " +CommonService.getTableName(company_id, "pms_master_multi_language")+" as m2 on m2.master_id = a.apartment_fee_category_id and m2.master_table = 'apartment_fee_categories' and m2.language_id = ? \n" + 
                " where \n" + 
                "    r.[room_id]  in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))  \n" + 
                ") as t \n" + 
                "where \n" + 
                "     ( ( t.[is_monthly_index] = 0 and t.quantity <= 0 ) or \n" + 
                "       ( t.[is_monthly_index] = 1 and t.new_index = -1 and t.old_index = -1 and t.quantity <= 0)  \n" + 
                "     ) ; \n" + 
                
                // CHECK 3. các phòng tính phí trong tháng đã thanh toán
                " select \n" + 
                "     t.*, \n" + 
                "     m.[master_name] as room_name, \n" + 
                "     r.room_type_id, \n" + 
                "     m1.[master_name] as room_type_name \n" + 
                " from \n" + 
                "     "+CommonService.getTableName(company_id, "apartment_fee_totals")+" as t \n" + 
                "     left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = t.room_id \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
                "     left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
                " where \n" + 
                "     t.month = "+String.valueOf(obj.getMonth())+" \n" + 
                "     and t.year = "+String.valueOf(obj.getYear())+" \n" + 
                "     and t.[room_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   \n" + 
                "     and t.is_payment = 1 ; \n" + 
                " \n" +
                " "			    );
			
			// paramater
			int count = 1;
			
			// bind in the order the placeholders appear in the 3 queries
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			// list_room_id is a comma-separated id string split by integer_split_table, such as
			// "12,15,20". It is bound once for each of the three queries.
			cs.setString(count++, list_room_id);
			// Query 2 takes three language ids before its room list. The third one is for the
			// category-name join m2, which comes after the usage join in the text.
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, list_room_id);
			// Query 3 takes two language ids and the room list, making ten binds in all.
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			cs.setString(count++, list_room_id);
			
			// With NOCOUNT on, true means the first SELECT produced a result set. False leaves uid
			// at -1.
			boolean kq = cs.execute();
			if ( kq ) {
				// CHECK 1. kiểm tra phòng đã cấu hình loại phí -> chưa cấu hình loại phí cho phòng
				rs = cs.getResultSet();
				while (rs.next()) {
					Rooms rooms = new Rooms();
					rooms.setRoomId(rs.getLong("room_id"));
					rooms.setName(rs.getString("room_name"));
					rooms.setRoomTypeId(rs.getInt("room_type_id"));
					rooms.setRoomTypeName(rs.getString("room_type_name"));
					
					list_room.add(rooms);
				}
				
				// Check 2 is read only when every room has at least one category assigned.
				// Otherwise list_service stays untouched and the result is just the unconfigured
				// rooms.
				if ( list_room.size() == 0 ) {
					// getMoreResults() closes the current ResultSet before moving on, so
					// reassigning rs leaves nothing open. The finally block closes whichever set
					// was read last.
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 2. dữ liệu từ service về hay input chưa đầy đủ -> chưa nhập
						rs = cs.getResultSet();
						// Query 2 sets quantity to acreage_ownership for category 1, to the
						// month's recorded usage for indexed categories, and to the assigned
						// monthly_quantity otherwise. A row comes back when that quantity is zero
						// or less, and for indexed categories only when no index was recorded
						// either. For example, an indexed category with no usage row for the month
						// gives old_index -1, new_index -1 and quantity 0, so it is returned.
						while (rs.next()) {						
							ApartmentServicesUsing apartmentservicesusing = new ApartmentServicesUsing();
							apartmentservicesusing.setRoomId(rs.getLong("room_id"));
							apartmentservicesusing.setRoomName(rs.getString("room_name"));
							apartmentservicesusing.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentservicesusing.setRoomTypeName(rs.getString("room_type_name"));
							apartmentservicesusing.setMonth(obj.getMonth());
							apartmentservicesusing.setYear(obj.getYear());
							apartmentservicesusing.setApartmentFeeCategoryId(rs.getLong("apartment_fee_category_id"));
							apartmentservicesusing.setApartmentFeeCategoryName(rs.getString("category_name"));
							apartmentservicesusing.setQuantity(rs.getDouble("quantity"));
							
							list_service.add(apartmentservicesusing);
						}
					}	
				}
				
				// Paid rooms are looked up only when both earlier checks came back empty. So
				// entries in listApartmentFeeTotals mean the rooms are configured and their inputs
				// complete.
				if ( list_room.size() == 0 && list_service.size() == 0 ) {
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 3. các phòng tính phí trong tháng đã thanh toán
						rs = cs.getResultSet();
						while (rs.next()) {
							ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
							apartmentfeetotals.setApartmentFeeTotalId(rs.getLong("apartment_fee_total_id"));
							apartmentfeetotals.setRoomId(rs.getLong("room_id"));
							apartmentfeetotals.setRoomName(rs.getString("room_name"));
							apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
							// These come from the stored row and match obj's month and year, since
							// query 3 filters on them.
							apartmentfeetotals.setMonth(rs.getLong("month"));
							apartmentfeetotals.setYear(rs.getLong("year"));
							apartmentfeetotals.setAmount(rs.getDouble("amount"));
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
					}	
				}
				
				// 1 only means the batch ran. Which list received entries tells whether a check
				// failed.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.checkInputServiceUsingAndPaymentFee : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
	/**
	 * Runs two checks before payment notices are sent, reading the second only when the first
	 * finds nothing. It finds rooms with no active notification contact, then rooms with no fee
	 * total row for obj's month and year. Results are appended to the caller's lists, which must
	 * start empty. Returns 1 after the first result set is read, and -1 on exception.
	 */
	@Override
	public int checkValidNotificationPaymentFee(String company_id, String language_id, ApartmentFeeTotals obj,
			String list_room_id, List<RoomContacts> list_room_contacts,
			List<ApartmentFeeTotals> listApartmentFeeTotals) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String condition = "";
			
			// A null, empty or "-1" room list drops the where clause. Every room is then checked
			// and no room-list placeholder is bound.
			if (list_room_id != null && !list_room_id.equals("") && !list_room_id.equals("-1")) {
				condition = " r.[room_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,',')) \n ";
			}
			
			// The aliases room_contact_id and apartment_fee_total_id hold counts, not ids. count()
			// skips unmatched left-join rows, so 0 means the room has no contact with
			// is_notification = 1 and status = 1. In the second query, 0 means no fee total exists
			// for the month, paid or not.
			String sql = " SET NOCOUNT ON; \n" +
	                  " select t.*" + 
	                  " from (" + 
	                  "     select \n" + 
	                  "		 r.room_id,m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name,count(c.room_contact_id) as room_contact_id\n" + 
	                  "      from \n" + 
	                 "		"+CommonService.getTableName(company_id, "rooms")+" r \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
	                 "		 left join " +CommonService.getTableName(company_id, "room_contacts")+" c on c.room_id = r.room_id and c.is_notification = 1 and c.[status] = 1 \n" + 
	                 " " + (condition.equals("") ? " " : "     where "+condition) + "\n" + 
	                  "     group by  r.room_id,m.[master_name],r.room_type_id,m1.[master_name]\n" + 
	                  " ) as t" + 
	                  " where t.room_contact_id = 0 \n" + 
                      " " + 
	                  " select t.* \n" + 
	                  " from (\n" + 
	                  "     select \n" + 
	                  "		 r.room_id,m.[master_name] as room_name, r.room_type_id,m1.[master_name] as room_type_name,count(at.apartment_fee_total_id) as apartment_fee_total_id\n" + 
	                  "     from \n" + 
	                 "		"+CommonService.getTableName(company_id, "rooms")+" r \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m  on  m.master_id = r.room_id      and  m.master_table  = 'rooms'     and  m.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n" + 
	                 "		 left join "+CommonService.getTableName(company_id, "apartment_fee_totals")+" at on at.room_id = r.room_id and at.[month] = "+String.valueOf(obj.getMonth())+" and at.[year] = "+String.valueOf(obj.getYear())+" \n" + 
	                 " " + (condition.equals("") ? " " : "     where "+condition) + "\n" + 
	                  "     group by  r.room_id,m.[master_name],r.room_type_id,m1.[master_name]\n" + 
	                  " ) as t" + 
	                  " where t.apartment_fee_total_id = 0";							  
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);		
			
			// the language and room filters appear in both queries
			int count = 1;
			// Each query holds two language ids and, when filtered, the room list, so this loop
			// binds 4 or 6 values. The bind order must match the placeholder order in the text.
			for (int i = 0; i < 2; i++) {
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				if (!condition.equals("")) {
					cs.setString(count++, list_room_id);
				}
			}
			
			boolean kq = cs.execute();
			if ( kq ) {
				// CHECK 1. kiểm tra phòng đã cấu hình loại chủ phòng 
				rs = cs.getResultSet();
				while (rs.next()) {
					RoomContacts roomcontacts = new RoomContacts();
					roomcontacts.setRoomId(rs.getLong("room_id"));
					roomcontacts.setRoomName(rs.getString("room_name"));
					roomcontacts.setRoomTypeId(rs.getLong("room_type_id"));
					roomcontacts.setRoomTypeName(rs.getString("room_type_name"));
					
					list_room_contacts.add(roomcontacts);
				}
				
				// Fee totals are checked only when every room has a notification contact.
				if ( list_room_contacts.size() == 0 ) {
					kq = cs.getMoreResults();
					if ( kq ) {
						// CHECK 2. kiểm tra chưa tính chi phí phòng trong tháng năm nay
						rs = cs.getResultSet();
						while (rs.next()) {
							ApartmentFeeTotals apartmentfeetotals = new ApartmentFeeTotals();
							apartmentfeetotals.setRoomId(rs.getLong("room_id"));
							apartmentfeetotals.setRoomName(rs.getString("room_name"));
							apartmentfeetotals.setRoomTypeId(rs.getLong("room_type_id"));
							apartmentfeetotals.setRoomTypeName(rs.getString("room_type_name"));
							// Query 2 returns only room columns, so the period is taken from obj.
							apartmentfeetotals.setMonth(obj.getMonth());
							apartmentfeetotals.setYear(obj.getYear());
							
							listApartmentFeeTotals.add(apartmentfeetotals);
						}						
					}
				}
				
				uid = 1;				
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeTotalsModelSQL.checkValidNotificationPaymentFee : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
}
