package com.mitanor.reservation_service;

import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Reads reservations and their linked customers and per-night details from per-company tables.
 * Each method returns 1 once the first query yields a result set, and -1 when any step throws; the
 * exception is only logged.
 */
public class ReservationModelSQL implements ReservationModel {
	protected final Logger logger = Logger.getLogger(this.getClass());
	@Override
	public int selectByID(String company_id,  String language_id, String reservation_id,
			Reservation obj,List<PMSCustomers> lstCustomer ,List<ReservationDetails> lstDetail){
     
		    Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			BookingCommon.getInstance();
			double apartment_percent = 1.155;
			try{

				connection = SQLConnFactory.getConnection(company_id);
				// SET NOCOUNT ON stops row-count updates from coming back ahead of the selects.
				// This lets execute() report the first select directly and getMoreResults() step
				// straight from one select to the next. The customer query uses list_customer_id
				// when it is not null and otherwise the single customer_id, split on commas, so
				// every listed customer is returned, ordered by name.
				cs = connection.prepareStatement(
						"SET NOCOUNT ON; " +
						" SET NOCOUNT ON; " +
						" select	b.*," +
							"isnull(m.master_name,'') as room_name,"+
							"isnull(m1.master_name,'') as room_type_name"+
						" from "+ CommonService.getTableName(company_id, "reservation")+" b "+
							"    left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = b.room_id and m.master_table = 'rooms' and m.language_id = ? "+
							"    left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = b.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? "+
						" where b.reservation_id = ? "+
	
						" select c.* , m.master_data_name as country_name"+
						" from "+CommonService.getTableName(company_id, "pms_customers")+" as c "+
						" left join "+  CommonService.getTableName(company_id, "master_data") +" as m on c.country_id = m.master_data_id and m.group_id = 'COUNTRY' and m.language_id = ?"+
						" where c.[customer_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+
					 "( (select cast(isnull(list_customer_id,customer_id) as varchar(max))	from "+ CommonService.getTableName(company_id, "reservation") +" where [reservation_id] = ?),',')) "+ 
					 " order by c.customer_name"+
	
						" select d.*, "+
								 "isnull(m.master_name,'') as room_name"+
						" from " + CommonService.getTableName(company_id, "reservation_details")+" d "+
								 "  left join  "+ CommonService.getTableName(company_id, "pms_master_multi_language") +" as m on m.master_id = d.room_id and m.master_table = 'rooms' and m.language_id = ? "+
						" where d.[reservation_id] = ? "+
						" order by d.booking_date asc ");
				// Binding order must follow the placeholders in the batch: language for room and
				// room type names, the reservation id, language for country names, the reservation
				// id again inside the customer subquery, language for detail room names, then the
				// reservation id for the details.
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, reservation_id);
				cs.setString(4, language_id);
				cs.setString(5, reservation_id);
				cs.setString(6, language_id);
				cs.setString(7, reservation_id);

				boolean kq = cs.execute();
				// If the reservation id matches no row, obj keeps its prior values and the lists
				// stay empty, yet 1 is still returned. An exception midway leaves obj and the
				// lists partly filled.
				if(kq){
					// rs 1
					rs = cs.getResultSet();
					if (rs.next()){
						obj.setReservationId(rs.getLong("reservation_id"));
						obj.setBookingId(rs.getLong("booking_id"));
						obj.setBookingCode(rs.getString("booking_code"));
						obj.setRoomTypeId(rs.getInt("room_type_id"));
						obj.setRoomTypeName(rs.getString("room_type_name"));
						obj.setRoomId(rs.getLong("room_id"));
						obj.setGroupReservationId(rs.getLong("group_reservation_id"));
						obj.setGroupReservationCode(rs.getString("group_reservation_code"));
						obj.setGroupBookingId(rs.getLong("group_booking_id"));
						obj.setCreatedDate(rs.getString("created_date"));
						obj.setArrivalDate(rs.getString("arrival_date"));
						obj.setDepartureDate(rs.getString("departure_date"));
						obj.setNight(rs.getInt("night"));
						obj.setCancelDate(rs.getString("cancel_date"));
						obj.setAdult(rs.getInt("adult"));
						obj.setChild(rs.getInt("child"));
						obj.setBookingStatus(rs.getInt("booking_status"));
						obj.setCheckInDate(rs.getString("check_in_date"));
						obj.setCheckOutDate(rs.getString("check_out_date"));
						obj.setRoomPriceId(rs.getLong("room_price_id"));
						obj.setTotalRoomPrice(rs.getDouble("total_room_price"));
						obj.setTotalSurcharge(rs.getDouble("total_surcharge"));
						obj.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
						obj.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
						obj.setServiceCharge(rs.getDouble("service_charge"));
						obj.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
						obj.setTax(rs.getDouble("tax"));
						obj.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
						obj.setDiscountType(rs.getString("discount_type"));
						obj.setDiscount(rs.getDouble("discount"));
						obj.setDiscountAmount(rs.getDouble("discount_amount"));
						obj.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
						obj.setTotalAmount(rs.getDouble("total_amount"));
						obj.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						obj.setGrandTotal(rs.getDouble("grand_total"));
						obj.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
						obj.setCustomerId(rs.getLong("customer_id"));
						obj.setCustomerName(rs.getString("customer_name"));
						obj.setListCustomerId(rs.getString("list_customer_id"));
						obj.setCompanyId(rs.getLong("company_id"));
						obj.setSourceId(rs.getLong("source_id"));
						obj.setMarketingId(rs.getLong("marketing_id"));
						obj.setNote(rs.getString("note"));
						obj.setBookingType(rs.getInt("booking_type"));
						obj.setCurrencyCode(rs.getString("currency_code"));
						obj.setExchangeRate(rs.getDouble("exchange_rate"));
						obj.setPaymentMethodId(rs.getString("payment_method_id"));
						obj.setDepositAmount(rs.getDouble("deposit_amount"));
						obj.setPrepayAmount(rs.getDouble("prepay_amount"));
						obj.setServiceAmount(rs.getDouble("service_amount"));
						obj.setPaymentStatus(rs.getInt("payment_status"));
						obj.setIncludeTax(rs.getBoolean("include_tax"));
						obj.setBreakfastQty(rs.getDouble("breakfast_qty"));
						obj.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
						obj.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
						obj.setFlightEta(rs.getInt("flight_eta"));
						obj.setFlightEtaDate(rs.getString("flight_eta_date"));
						obj.setFlightEtd(rs.getInt("flight_etd"));
						obj.setFlightEtdDate(rs.getString("flight_etd_date"));
					}

					// rs 2
					kq = cs.getMoreResults();
					if(kq){
						rs = cs.getResultSet();
						while (rs.next()){
							PMSCustomers objCustomer = new PMSCustomers();
							objCustomer.setCustomerId(rs.getLong("customer_id"));
							objCustomer.setCustomerName(rs.getString("customer_name"));
							objCustomer.setPhone(rs.getString("phone"));
							objCustomer.setAddress(rs.getString("address"));
							objCustomer.setEmailAddress(rs.getString("email_address"));
							objCustomer.setBirthday(rs.getString("birthday"));
							objCustomer.setState(rs.getString("state"));
							objCustomer.setCity(rs.getString("city"));
							objCustomer.setZip(rs.getString("zip"));
							objCustomer.setSex(rs.getInt("sex"));
							objCustomer.setCreatedDate(rs.getString("created_date"));
							objCustomer.setCountryId(rs.getString("country_id"));
							objCustomer.setCountryName(rs.getString("country_name"));
							objCustomer.setCustomerCode(rs.getString("customer_code"));
							objCustomer.setIdentityType(rs.getInt("identity_type"));
							objCustomer.setIdentityNumber(rs.getString("identity_number"));
							objCustomer.setCustomerGroup(rs.getInt("customer_group"));
							objCustomer.setIdentityPath(rs.getString("identity_path"));
							objCustomer.setIdentityIssueDate(rs.getString("identity_issue_date"));
							objCustomer.setIdentityIssuePlace(rs.getString("identity_issue_place"));
							objCustomer.setVisaNumber(rs.getString("visa_number"));
							objCustomer.setVisaIssueDate(rs.getString("visa_issue_date"));
							objCustomer.setVisaExpiresDate(rs.getString("visa_expires_date"));
							objCustomer.setRemark(rs.getString("remark"));
							objCustomer.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
							lstCustomer.add(objCustomer);
						}
					}

					// rs 3
					kq = cs.getMoreResults();
					if(kq){
						rs = cs.getResultSet();
						// Details come ordered by booking_date ascending, one entry per row added
						// to lstDetail.
						while (rs.next()){
							ReservationDetails objDetails = new ReservationDetails();
							// Room, extrabed and surcharge prices are scaled by apartment_percent
							// before storing, e.g. a stored room_price of 100 becomes 115.5. The
							// other detail amounts are copied unscaled.
							double room_price = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("room_price"));
							double extrabed_price = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("extrabed_price"));
							double surcharge = apartment_percent*UtilityConvert.ConvertDouble(rs.getDouble("surcharge"));
							objDetails.setReservationDetailId(rs.getLong("reservation_detail_id"));
							objDetails.setReservationId(rs.getLong("reservation_id"));
							objDetails.setBookingId(rs.getLong("booking_id"));
							objDetails.setRoomId(rs.getLong("room_id"));
							objDetails.setBookingDate(rs.getString("booking_date"));
							objDetails.setRoomPrice(room_price);
							objDetails.setDiscountType(rs.getString("discount_type"));
							objDetails.setDiscount(rs.getDouble("discount"));
							objDetails.setDiscountAmount(rs.getDouble("discount_amount"));
							objDetails.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
							objDetails.setAdult(rs.getInt("adult"));
							objDetails.setChild(rs.getInt("child"));
							objDetails.setNumberExtrabed(rs.getInt("number_extrabed"));
							objDetails.setExtrabedPrice(extrabed_price);
							objDetails.setSurcharge(surcharge);
							objDetails.setHouseKeeping(rs.getDouble("house_keeping"));
							objDetails.setBreakfastType(rs.getInt("breakfast_type"));
							objDetails.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
							objDetails.setBreakfastQty(rs.getDouble("breakfast_qty"));
							objDetails.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
							objDetails.setBookingStatus(rs.getInt("booking_status"));
							objDetails.setDescription(rs.getString("description"));
							objDetails.setServiceCharge(rs.getDouble("service_charge"));
							objDetails.setTax(rs.getDouble("tax"));
							objDetails.setTaxAmount(rs.getDouble("tax_amount"));
							objDetails.setServiceChargeAmount(rs.getDouble("service_charge_amount"));
							objDetails.setTotalAmount(rs.getDouble("total_amount"));
							objDetails.setGrandTotal(rs.getDouble("grand_total"));
							lstDetail.add(objDetails);
						}
					}
					uid = 1;
				}				
			}
			catch(Exception ex){
				logger.error("ReservationModelSQL.selectByID : " + ex.getMessage(), ex);
			}
			finally{
				// Only the last result set read is closed here. Closing the statement next covers
				// the earlier ones, and the connection is closed last.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;		
	}
	
	@Override
	public int selectAll(String company_id, String language_id , Reservation obj, String page_size, String page_index,  List<Reservation> lstLicenses, PagingInfo page){
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try{
			StringBuilder sql = new StringBuilder();
			String sql_condition = "";
			ArrayList sql_parameter = new ArrayList();

			// The group filter applies only when a positive group_reservation_id is given.
			// Otherwise the page and the totals cover every reservation.
			if(obj != null && obj.getGroupReservationId() > 0){
                    sql_condition += (sql_parameter.size() > 0  ? " and r.group_reservation_id  = ? \n " : " r.group_reservation_id  = ? \n ");
                    sql_parameter.add(obj.getGroupReservationId());
            }
			
             // Rows are numbered from 1 and kept strictly between Lower and Upper. For example,
             // page_index 2 with page_size 10 gives Lower 10 and Upper 21, which is rows 11 to 20.
             // A non-numeric page_index or page_size throws here, before any SQL is built, and -1
             // is returned.
             int Lower = (Integer.parseInt(page_index) - 1) * (Integer.parseInt(page_size));  
             int Upper = ((Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1);
			
			sql.append("SET NOCOUNT ON; \n ");
			sql.append("select t.* \n  ");
			sql.append("from \n  ");
			sql.append("( \n ");
			sql.append(" select \n ");			
			// Pages are cut from arrival_date newest first. Changing this order changes which rows
			// land on each page, but not the totals.
			sql.append("     ROW_NUMBER() OVER (ORDER BY r.arrival_date desc) as stt, \n ");
			sql.append("     r.*,isnull(m1.master_name,'') as room_type_name \n ");
			sql.append(" from  " + CommonService.getTableName(company_id, "reservation")+" r \n ");
			sql.append(" left join  "+  CommonService.getTableName(company_id, "pms_master_multi_language") +" as m1 on m1.master_id = r.room_type_id and m1.master_table = 'room_types' and m1.language_id = ? \n ");
			if(!sql_condition.equals("")){
				sql.append("where ").append(sql_condition + " \n ");
			}			
			sql.append(") as t \n ");
			sql.append("where t.stt > " + Lower + " and t.stt < "+  Upper + " \n ");
			sql.append("select \n ");
			// The decimal casts keep the division from truncating. For example, 25 rows with
			// page_size 10 gives ceiling(2.5) = 3 pages, where integer division would give 2.
			sql.append("     ceiling(cast(count(r.reservation_id) AS DECIMAL(18,2))/cast("+ page_size +" AS DECIMAL(18,2))) as total_pages,count(r.reservation_id) as total_rows \n ");
			sql.append("from  " + CommonService.getTableName(company_id, "reservation")+" r \n ");
			if(!sql_condition.equals("")){
				sql.append("where ").append(sql_condition + " \n ");
			}
			sql.append(" \n ");
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql.toString());
			int count = 1;
			// Language is bound first for the room type join. The condition values follow twice
			// because sql_condition appears in both the paged select and the count select, in that
			// order. Every value is bound as a string via toString().
			cs.setString(count++, language_id);
			if(sql_parameter.size() > 0){
				for(int i=0;i<sql_parameter.size();i++){
					String v =  (sql_parameter.get(i)).toString() ;
					cs.setString(count++, v);
				}

				for(int i=0;i<sql_parameter.size();i++){
					String v =  (sql_parameter.get(i)).toString() ;
					cs.setString(count++, v);
				}
			}
			// lstLicenses and page must be non-null. A null one throws inside the try, is logged,
			// and the method returns -1.
			boolean results = cs.execute();
			if(results){
				 rs = cs.getResultSet();
				 while (rs.next()){
					 Reservation objLicenses = new Reservation();
					 objLicenses.setReservationId(rs.getLong("reservation_id"));
					 objLicenses.setBookingId(rs.getLong("booking_id"));
					 objLicenses.setBookingCode(rs.getString("booking_code"));
					 objLicenses.setRoomTypeId(rs.getInt("room_type_id"));
					 objLicenses.setRoomTypeName(rs.getString("room_type_name"));
					 objLicenses.setRoomId(rs.getLong("room_id"));
					 objLicenses.setGroupReservationId(rs.getLong("group_reservation_id"));
					 objLicenses.setGroupReservationCode(rs.getString("group_reservation_code"));
					 objLicenses.setGroupBookingId(rs.getLong("group_booking_id"));
					 objLicenses.setCreatedDate(rs.getString("created_date"));
					 objLicenses.setArrivalDate(rs.getString("arrival_date"));
					 objLicenses.setDepartureDate(rs.getString("departure_date"));
					 objLicenses.setNight(rs.getInt("night"));
					 objLicenses.setCancelDate(rs.getString("cancel_date"));
					 objLicenses.setAdult(rs.getInt("adult"));
					 objLicenses.setChild(rs.getInt("child"));
					 objLicenses.setBookingStatus(rs.getInt("booking_status"));
					 objLicenses.setCheckInDate(rs.getString("check_in_date"));
					 objLicenses.setCheckOutDate(rs.getString("check_out_date"));
					 objLicenses.setRoomPriceId(rs.getLong("room_price_id"));
					 objLicenses.setTotalRoomPrice(rs.getDouble("total_room_price"));
					 objLicenses.setTotalSurcharge(rs.getDouble("total_surcharge"));
					 objLicenses.setTotalExtrabedAmount(rs.getDouble("total_extrabed_amount"));
					 objLicenses.setGrandTotalExtrabed(rs.getDouble("grand_total_extrabed"));
					 objLicenses.setServiceCharge(rs.getDouble("service_charge"));
					 objLicenses.setTotalServiceChargeAmount(rs.getDouble("total_service_charge_amount"));
					 objLicenses.setTax(rs.getDouble("tax"));
					 objLicenses.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
					 objLicenses.setDiscountType(rs.getString("discount_type"));
					 objLicenses.setDiscount(rs.getDouble("discount"));
					 objLicenses.setDiscountAmount(rs.getDouble("discount_amount"));
					 objLicenses.setTotalRoomPriceAfterDiscount(rs.getDouble("total_room_price_after_discount"));
					 objLicenses.setTotalAmount(rs.getDouble("total_amount"));
					 objLicenses.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
					 objLicenses.setGrandTotal(rs.getDouble("grand_total"));
					 objLicenses.setMitanorCustomerId(rs.getLong("mitanor_customer_id"));
					 objLicenses.setCustomerId(rs.getLong("customer_id"));
					 objLicenses.setCustomerName(rs.getString("customer_name"));
					 objLicenses.setListCustomerId(rs.getString("list_customer_id"));
					 objLicenses.setCompanyId(rs.getLong("company_id"));
					 objLicenses.setSourceId(rs.getLong("source_id"));
					 objLicenses.setMarketingId(rs.getLong("marketing_id"));
					 objLicenses.setNote(rs.getString("note"));
					 objLicenses.setBookingType(rs.getInt("booking_type"));
					 objLicenses.setCurrencyCode(rs.getString("currency_code"));
					 objLicenses.setExchangeRate(rs.getDouble("exchange_rate"));
					 objLicenses.setPaymentMethodId(rs.getString("payment_method_id"));
					 objLicenses.setDepositAmount(rs.getDouble("deposit_amount"));
					 objLicenses.setPrepayAmount(rs.getDouble("prepay_amount"));
					 objLicenses.setServiceAmount(rs.getDouble("service_amount"));
					 objLicenses.setPaymentStatus(rs.getInt("payment_status"));
					 objLicenses.setIncludeTax(rs.getBoolean("include_tax"));
					 objLicenses.setBreakfastQty(rs.getDouble("breakfast_qty"));
					 objLicenses.setCustomerBreakfast(rs.getDouble("customer_breakfast"));
					 objLicenses.setOwnerBreakfast(rs.getDouble("owner_breakfast"));
					 objLicenses.setFlightEta(rs.getInt("flight_eta"));
					 objLicenses.setFlightEtaDate(rs.getString("flight_eta_date"));
					 objLicenses.setFlightEtd(rs.getInt("flight_etd"));
					 objLicenses.setFlightEtdDate(rs.getString("flight_etd_date"));
					 lstLicenses.add(objLicenses);
				 }
				 
				 // The second result set holds a single row of totals, so the loop sets the page
				 // totals once.
				 results = cs.getMoreResults();
					if(results){
						rs = cs.getResultSet();
					 while (rs.next()){
					      page.setTotalPage(rs.getInt("total_pages"));
					   	  page.setTotalRow(rs.getInt("total_rows"));
					}	 
				} 
				uid = 1;
			
			}
		}
		catch(Exception ex){
			logger.error("ReservationModelSQL.selectAll : " + ex.getMessage(), ex);
		}
		finally{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
