package com.mitanor.reservation_service;
import com.mitanor.booking_service.BookingCommon;
import com.mitanor.common.SQLCommon;
import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.pms_customer_service.PMSCustomersModel;
import com.mitanor.pms_customer_service.PMSCustomersModelFactory;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReservationModelSQL implements ReservationModel {

	private static ReservationModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Checked again under the lock so that callers racing on the first call create only one
	 * instance.
	 */
	public static ReservationModelSQL getInstance() throws IOException {
		// Short-circuit
		if (_instance != null) return _instance;
        createLock_.lock();
        try {
            if (_instance == null) {
                _instance = new ReservationModelSQL();
            }
            return _instance;
        } finally {
            createLock_.unlock();
        }
	}
	
	@Override
	public long insert(String company_id, PMSCustomers customer, ReservationGroups reservation_group, 
			List<ReservationDeposit> deposit_list, Reservation reservation, List<ReservationDetails> details_list, 
			List<ReservationServices> services_list) {
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// One instant feeds both the generated code and the created date, so the two always agree.
		Date date = new Date();
		String date_created = sdf.format(date);
		// Stays -1 when the group or the reservation is null, so the caller gets -1 without
		// anything being written.
		long uid = -1;
		ReservationPrepay prepay = null;
		BookingCommon.getInstance();
		double apartment_percent = 1.155;
		try {
			if (reservation_group != null && reservation != null) {
				BookingCommon.getInstance().updateReservationInfo(reservation, details_list, services_list, apartment_percent);
				prepay = ReservationCommon.getInstance().getPrepayByReservation(date_created, reservation);
				if (reservation_group.getGroupReservationCode() != null && !reservation_group.getGroupReservationCode().equals("")) {
					// Existing group: look it up by its code
					ReservationGroups local_reservation_group = new ReservationGroups();
					uid = selectReservationGroupsByCode(company_id, "", reservation_group.getGroupReservationCode(), local_reservation_group);
					// Returns -4 when the given code matches no stored group.
					if (uid < 0 || local_reservation_group.getGroupReservationId() <= 0) return -4L;
					reservation_group.setGroupReservationId(local_reservation_group.getGroupReservationId());
					reservation_group.setGroupBookingCode(reservation_group.getGroupReservationCode());
				} else {
					// New group: generate a fresh code
					try {
						String reservation_code = SQLCommon.getInstance().getCreatedId(company_id, "reservation_groups", "group_reservation_code", "created_date", date);
						reservation_group.setCreatedDate(date_created);
						reservation_group.setGroupReservationCode(reservation_code);
						reservation_group.setGroupBookingCode(reservation_code);
					} catch (Exception exe) {
						logger.error("ReservationModelSQL.insert : " + exe.getMessage(), exe);
						// Returns -3 when no code could be generated, before anything is written.
						return -3L; 
					}
				}
				// The generated code may still be null or empty; then nothing is inserted and uid
				// keeps its prior value.
				if (reservation_group.getGroupReservationCode() != null && !reservation_group.getGroupReservationCode().equals("")) {
					PMSCustomersModel pms_customers_model = PMSCustomersModelFactory.getDaoSQL();
					long customer_id = pms_customers_model.addCustomerFromBookingReservation(company_id, customer);
					// The customer and the group both carry the new id into insertReservation.
					customer.setCustomerId(customer_id);
					reservation_group.setCustomerId(customer_id);
					reservation_group.setCustomerName(customer.getCustomerName());
					uid = ReservationCommon.getInstance().insertReservation(company_id, customer, reservation_group, 
							deposit_list, reservation, details_list, services_list, prepay);
				}
			}
		} catch (Exception ex) {
			logger.error("ReservationModelSQL.insert : " + ex.getMessage(), ex);
			// Any other failure is reported as -1.
			uid = -1L;
		}
		return uid;
	}
}
