/*
 * Helper for the reservation module, used through one shared instance. It sums amounts over
 * reservation detail, service, deposit and prepay lists, and copies booking data into reservation
 * objects, raising unit prices by apartment_percent. It also prices a cancellation bill from
 * reservation details. The SQL methods insert a reservation with its group, detail, service,
 * prepay and deposit rows into per-company tables, and delete them again when an insert fails.
 * Most methods fill objects and lists passed in by the caller rather than returning new ones.
 */
package com.mitanor.reservation_service;

import com.mitanor.billing_service.BookingBillDetails;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.booking_service.BookingDetails;
import com.mitanor.booking_service.BookingGroups;
import com.mitanor.booking_service.Bookings;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.pms_customer_service.PMSCustomers;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Holds no per-call state: every method works only on its arguments and the final rate fields, so
 * the single instance can be shared between threads.
 */
public class ReservationCommon {
	/**
	 * Created on the first call to getInstance and reused by every later call.
	 */
	private static ReservationCommon _instance = null;
	/**
	 * Taken only while the instance may still be null, so two threads cannot both create it.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; the SQL methods write caught SQLExceptions to it
	 * before returning.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * Multiplier applied to room, extrabed and surcharge prices when booking details are copied
	 * into reservation details, e.g. a room price of 100 becomes 115.5.
	 */
	public final double apartment_percent = 1.155;
	public final double tax = 10;
	public final double service_charge = 5;

	/**
	 * Double-checked creation: the outer test skips the lock once the instance exists, and the
	 * inner test stops a thread that waited on the lock from creating a second instance.
	 */
	public static ReservationCommon getInstance() {
		if (null == _instance) {
			createLock_.lock();
			try {
				// Repeated under the lock because another thread may have created the instance
				// between the first test and lock().
				if (null == _instance) {
					_instance = new ReservationCommon();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Returns the undiscounted-extras total of all detail rows. Each row adds (room price −
	 * discount amount) + surcharge + extrabed price × number of extrabeds. Example: room 100,
	 * discount 10, surcharge 5, two extrabeds at 20 gives 90 + 5 + 40 = 135. A null or empty list
	 * gives 0.
	 */
	public double getTotalReservationDetail(List<ReservationDetails> reservation_details) {
		double apartment_fee = 0;
		if (reservation_details != null && reservation_details.size() > 0) {
			for (int i = 0; i < reservation_details.size(); i++) {
				ReservationDetails obj = reservation_details.get(i);
				// The discount is subtracted from the room price only; surcharge and extrabeds are
				// counted in full.
				double room_price = obj.getRoomPrice() - obj.getDiscountAmount();
				double surcharge_price = obj.getSurcharge();
				double extrabed_price = obj.getExtrabedPrice();
				double number_extrabed = obj.getNumberExtrabed();
				apartment_fee += (room_price + surcharge_price + (extrabed_price * number_extrabed));
			}
		}
		return apartment_fee;
	}

	/**
	 * Adds each service's total amount (not its grand total); a null or empty list gives 0.
	 */
	public double getTotalReservationServices(List<ReservationServices> reservation_services) {
		double apartment_fee = 0;
		if (reservation_services != null && reservation_services.size() > 0) {
			for (int i = 0; i < reservation_services.size(); i++) {
				ReservationServices obj = reservation_services.get(i);
				apartment_fee += obj.getTotalAmount();
			}
		}
		return apartment_fee;
	}
	
	/**
	 * Adds each deposit's deposit total; a null or empty list gives 0.
	 */
	public double getTotalReservationDeposit(List<ReservationDeposit> reservation_deposit) {
		double apartment_fee = 0;
		if (reservation_deposit != null && reservation_deposit.size() > 0) {
			for (int i = 0; i < reservation_deposit.size(); i++) {
				ReservationDeposit obj = reservation_deposit.get(i);
				apartment_fee += obj.getDepositTotal();
			}
		}
		return apartment_fee;
	}
	
	/**
	 * Adds each prepay's prepay total; a null or empty list gives 0.
	 */
	public double getTotalReservationPrepay(List<ReservationPrepay> reservation_prepay) {
		double apartment_fee = 0;
		if (reservation_prepay != null && reservation_prepay.size() > 0) {
			for (int i = 0; i < reservation_prepay.size(); i++) {
				ReservationPrepay obj = reservation_prepay.get(i);
				apartment_fee += obj.getPrepayTotal();
			}
		}
		return apartment_fee;
	}

	/**
	 * Builds a new bill detail row holding the current values of one reservation detail. Because
	 * values are read at call time, a later change to the detail's prices does not reach the
	 * returned row. The bill detail id is left unset.
	 */
	public BookingBillDetails getBookingBillDetails(ReservationDetails detail) {
		BookingBillDetails obj = new BookingBillDetails();
		obj.setBookingId(detail.getBookingId());
		obj.setRoomId(detail.getRoomId());
		obj.setBookingDate(detail.getBookingDate());
		// Every row built here is marked as not an early check-out, whatever the source detail
		// holds.
		obj.setEarlyCheckOut(false);
		obj.setRoomPrice(detail.getRoomPrice());
		obj.setAdult(detail.getAdult());
		obj.setChild(detail.getChild());
		obj.setNumberExtrabed(detail.getNumberExtrabed());
		obj.setExtrabedPrice(detail.getExtrabedPrice());
		obj.setSurcharge(detail.getSurcharge());
		obj.setHouseKeeping(detail.getHouseKeeping());
		obj.setBreakfastType(detail.getBreakfastType());
		obj.setCustomerBreakfast(detail.getCustomerBreakfast());
		obj.setBreakfastQty(detail.getBreakfastQty());
		obj.setOwnerBreakfast(detail.getOwnerBreakfast());
		obj.setBookingStatus(detail.getBookingStatus());
		obj.setDescription(detail.getDescription());
		obj.setServiceCharge(detail.getServiceCharge());
		obj.setServiceChargeAmount(detail.getServiceChargeAmount());
		obj.setTax(detail.getTax());
		obj.setTaxAmount(detail.getTaxAmount());
		obj.setTotalAmount(detail.getTotalAmount());

		obj.setDiscountType(detail.getDiscountType());
		obj.setDiscount(detail.getDiscount());
		obj.setDiscountAmount(detail.getDiscountAmount());
		obj.setTotalAmountAfterDiscount(detail.getTotalAmountAfterDiscount());
		obj.setGrandTotal(detail.getGrandTotal());

		return obj;
	}

	/**
	 * Fills the caller's bill and bill-detail list for a cancellation, and lowers the prices
	 * inside reservation_details in place. cancel_fee_type must be "percent" or "fixed". Any other
	 * value adds no bill rows and leaves all three totals at 0, while the header fields below are
	 * still filled. A null type throws. The bill's totals are the charged amounts after scaling.
	 * The discount and total-amount fields are still copied unscaled from the reservation.
	 */
	public void getCancelReservation(BookingBills bookingbills, List<BookingBillDetails> booking_bill_detail,
			Reservation reservation, List<ReservationDetails> reservation_details, double cancel_fee,
			String cancel_fee_type, double service_fee, double deposit, double prepayment) {
		// One date string serves as both the created date and the cancel date of the bill.
		String current_date = CommonService.getCurrentDate();
		double receive = 0;
		double payment = 0;
		double total_apartment_fee = 0;
		double total_surcharge_price = 0;
		double total_extrabed_price = 0;
		// Percent fee: each price is scaled by cancel_fee / 100. Example with cancel_fee 30: room
		// 200 becomes 60, surcharge 10 becomes 3, and two extrabeds at 50 become two at 15, a
		// total of 30. A fee of 100 or more keeps the full prices.
		if (cancel_fee_type.equals("percent")) {
			for (int i = 0; i < reservation_details.size(); i++) {
				ReservationDetails obj = reservation_details.get(i);
				// Added before the prices below are changed, so the bill detail keeps the
				// original, unscaled prices.
				booking_bill_detail.add(getBookingBillDetails(obj));

				double room_price = obj.getRoomPrice();
				double surcharge_price = obj.getSurcharge();
				double extrabed_price = obj.getExtrabedPrice();
				double number_extrabed = obj.getNumberExtrabed();
				double total_extrabed = extrabed_price * number_extrabed;
				// The scaled prices are written back into the caller's detail objects, so later
				// reads of reservation_details see the charged amounts.
				if (cancel_fee < 100) {
					room_price = (room_price * cancel_fee) / 100;
					surcharge_price = (surcharge_price * cancel_fee) / 100;
					extrabed_price = (extrabed_price * cancel_fee) / 100;
					total_extrabed = (extrabed_price * number_extrabed);

					reservation_details.get(i).setRoomPrice(room_price);
					reservation_details.get(i).setSurcharge(surcharge_price);
					reservation_details.get(i).setExtrabedPrice(extrabed_price);

				}

				// Totals are added whether or not scaling happened, so a fee of 100 or more
				// charges the whole stay.
				total_apartment_fee += room_price;
				total_surcharge_price += surcharge_price;
				total_extrabed_price += total_extrabed;
			}
		} else if (cancel_fee_type.equals("fixed")) {
			// Taken once before the loop, so the write-backs inside the loop cannot change the
			// divisor. It uses getTotalReservationDetail, which subtracts discounts and multiplies
			// extrabeds by their count.
			double booking_total_fee = getTotalReservationDetail(reservation_details);

			for (int i = 0; i < reservation_details.size(); i++) {
				ReservationDetails obj = reservation_details.get(i);
				booking_bill_detail.add(getBookingBillDetails(obj));

				double room_price = obj.getRoomPrice();
				double surcharge_price = obj.getSurcharge();
				double extrabed_price = obj.getExtrabedPrice();
				double number_extrabed = obj.getNumberExtrabed();
				double total_extrabed = extrabed_price * number_extrabed;
				// Scaling is skipped when the fee is zero, the booking total is zero (no division
				// by zero), or the fee already equals the total. Otherwise every row keeps its
				// full prices. The ratio is not capped at 1, so a fee above the total raises the
				// prices.
				if (cancel_fee > 0 && booking_total_fee > 0 && booking_total_fee != cancel_fee) {
					// fee / row_total_fee reduces to cancel_fee / booking_total_fee, so every
					// price in every row is scaled by the same ratio. Example: total 400 and fee
					// 100 give 0.25, so room 200 becomes 50, surcharge 20 becomes 5, and extrabed
					// 40 becomes 10.
					double row_total_fee = room_price + extrabed_price;
					double fee = (row_total_fee * cancel_fee) / booking_total_fee;
					room_price = room_price * fee / row_total_fee;
					surcharge_price = surcharge_price * fee / row_total_fee;
					extrabed_price = extrabed_price * fee / row_total_fee;
					total_extrabed = (extrabed_price * number_extrabed);

					reservation_details.get(i).setRoomPrice(room_price);
					reservation_details.get(i).setSurcharge(surcharge_price);
					reservation_details.get(i).setExtrabedPrice(extrabed_price);

				}

				total_apartment_fee += room_price;
				total_surcharge_price += surcharge_price;
				total_extrabed_price += total_extrabed;
			}
		}

		// Id 0 leaves the bill without a stored id. Status and payment status get fixed codes
		// rather than values from the reservation.
		bookingbills.setBookingBillId(0);
		bookingbills.setBookingId(reservation.getBookingId());
		bookingbills.setRoomTypeId(reservation.getRoomTypeId());
		bookingbills.setRoomId(reservation.getRoomId());
		bookingbills.setGroupBookingId(reservation.getGroupBookingId());
		bookingbills.setCreatedDate(current_date);
		bookingbills.setArrivalDate(reservation.getArrivalDate());
		bookingbills.setDepartureDate(reservation.getDepartureDate());
		bookingbills.setNight(reservation.getNight());
		bookingbills.setCancelDate(current_date);
		bookingbills.setAdult(reservation.getAdult());
		bookingbills.setChild(reservation.getChild());
		bookingbills.setBookingStatus(3);
		// Sum of the scaled room prices from the branch above, not the reservation's own total
		// room price.
		bookingbills.setTotalRoomPrice(total_apartment_fee);

		bookingbills.setDiscountType(reservation.getDiscountType());
		bookingbills.setDiscount(reservation.getDiscount());
		bookingbills.setDiscountAmount(reservation.getDiscountAmount());
		bookingbills.setTotalRoomPriceAfterDiscount(reservation.getTotalRoomPriceAfterDiscount());
		bookingbills.setTotalAmount(UtilityConvert.ConvertDouble(reservation.getTotalAmount()));
		bookingbills
				.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(reservation.getTotalAmountAfterDiscount()));

		// Scaled surcharge and extrabed sums, where the extrabed sum is price × count per row.
		bookingbills.setTotalSurcharge(total_surcharge_price);
		bookingbills.setTotalExtrabedAmount(total_extrabed_price);
		bookingbills.setServiceCharge(reservation.getServiceCharge());
		// The service charge amount comes from the service_fee argument; the rate beside it comes
		// from the reservation.
		bookingbills.setTotalServiceChargeAmount(service_fee);
		bookingbills.setTax(reservation.getTax());
		bookingbills.setCustomerId(reservation.getCustomerId());
		bookingbills.setCompanyId(reservation.getCompanyId());
		bookingbills.setSourceId(reservation.getSourceId());

		bookingbills.setMarketingId(reservation.getMarketingId());
		bookingbills.setCurrencyCode(reservation.getCurrencyCode());
		bookingbills.setCustomerCurrency(reservation.getCustomerCurrency());
		bookingbills.setExchangeRate(reservation.getExchangeRate());
		bookingbills.setPaymentMethodId(reservation.getPaymentMethodId());
		bookingbills.setDepositAmount(reservation.getDepositAmount());
		bookingbills.setPrepayAmount(reservation.getPrepayAmount());
		bookingbills.setServiceAmount(reservation.getServiceAmount());

		bookingbills.setPaymentStatus(1);

	}

	/**
	 * Fills an empty group, reservation and detail list from a booking group and booking. Every id
	 * and code is reset to 0 or "". A group id of 0 makes insertReservation create a new group
	 * row. The detail list is appended to, not cleared, so the caller should pass an empty list.
	 */
	public void getMasterReservation(ReservationGroups reservation_groups, Reservation reservation,
			List<ReservationDetails> reservation_details_list, BookingGroups booking_groups, Bookings booking,
			List<BookingDetails> booking_detail_list) {

		// Group reservation id and code are cleared while the group booking id and code are
		// carried over from the booking group.
		reservation_groups.setGroupReservationId(0);
		reservation_groups.setGroupReservationCode("");
		reservation_groups.setGroupBookingId(UtilityConvert.ConvertLong(booking_groups.getGroupBookingId()));
		reservation_groups.setGroupBookingCode(UtilityConvert.ConvertString(booking_groups.getGroupBookingCode()));
		reservation_groups.setMitanorCustomerId(UtilityConvert.ConvertLong(booking_groups.getMitanorCustomerId()));
		reservation_groups.setCustomerId(UtilityConvert.ConvertLong(booking_groups.getMitanorCustomerId()));
		reservation_groups.setCustomerName(UtilityConvert.ConvertString(booking_groups.getGroupBookingCode()));
		reservation_groups.setCreatedDate(UtilityConvert.ConvertString(booking_groups.getCreatedDate()));
		reservation_groups.setDeposit(UtilityConvert.ConvertDouble(booking_groups.getDeposit()));
		reservation_groups.setStatus(UtilityConvert.ConvertInteger(booking_groups.getStatus()));
		reservation_groups.setPaymentStatus(UtilityConvert.ConvertInteger(booking_groups.getPaymentStatus()));
		reservation_groups.setCompanyId(UtilityConvert.ConvertLong(booking_groups.getCompanyId()));
		reservation_groups.setMarketingId(UtilityConvert.ConvertInteger(booking_groups.getMarketingId()));
		reservation_groups.setSourceId(UtilityConvert.ConvertLong(booking_groups.getSourceId()));

		// Reservation, booking and group ids are cleared, and cancel and check-out dates are set
		// to null, so the copy starts as a fresh, open reservation.
		reservation.setReservationId(0);
		reservation.setBookingId(0);
		reservation.setBookingCode("");
		reservation.setRoomTypeId(booking.getRoomTypeId());
		reservation.setRoomTypeName(UtilityConvert.ConvertString(booking.getRoomTypeName()));
		reservation.setRoomId(booking.getRoomId());

		reservation.setGroupReservationId(0);
		reservation.setGroupReservationCode("");
		reservation.setGroupBookingId(0);

		reservation.setCreatedDate(booking.getCreatedDate());
		reservation.setArrivalDate(booking.getArrivalDate());
		reservation.setDepartureDate(booking.getDepartureDate());
		reservation.setNight(UtilityConvert.ConvertInteger(booking.getNight()));
		reservation.setCancelDate(null);
		reservation.setAdult(UtilityConvert.ConvertInteger(booking.getAdult()));
		reservation.setChild(UtilityConvert.ConvertInteger(booking.getChild()));
		reservation.setBookingStatus(UtilityConvert.ConvertInteger(booking.getBookingStatus()));
		reservation.setCheckInDate(booking.getCheckInDate());
		reservation.setCheckOutDate(null);
		reservation.setRoomPriceId(UtilityConvert.ConvertLong(booking.getRoomPriceId()));
		reservation.setTotalRoomPrice(UtilityConvert.ConvertDouble(booking.getTotalRoomPrice()));
		reservation.setTotalSurcharge(UtilityConvert.ConvertDouble(booking.getTotalSurcharge()));
		reservation.setTotalExtrabedAmount(UtilityConvert.ConvertDouble(booking.getTotalExtrabedAmount()));
		reservation.setGrandTotalExtrabed(UtilityConvert.ConvertDouble(booking.getGrandTotalExtrabed()));
		reservation.setServiceCharge(UtilityConvert.ConvertDouble(booking.getServiceCharge()));
		reservation.setTotalServiceChargeAmount(UtilityConvert.ConvertDouble(booking.getTotalServiceChargeAmount()));
		// Tax and total tax amount are taken from the booking's tax values.
		reservation.setTax(UtilityConvert.ConvertDouble(booking.getTax()));
		reservation.setTotalTaxAmount(UtilityConvert.ConvertDouble(booking.getTotalTaxAmount()));

		reservation.setDiscountType(UtilityConvert.ConvertString(booking.getDiscountType()));
		reservation.setDiscount(UtilityConvert.ConvertDouble(booking.getDiscount()));
		reservation.setDiscountAmount(UtilityConvert.ConvertDouble(booking.getDiscountAmount()));
		reservation.setTotalRoomPriceAfterDiscount(UtilityConvert.ConvertDouble(booking.getTotalRoomPriceAfterDiscount()));

		reservation.setTotalAmount(UtilityConvert.ConvertDouble(booking.getTotalAmount()));
		reservation.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(booking.getTotalAmountAfterDiscount()));
		reservation.setGrandTotal(UtilityConvert.ConvertDouble(booking.getGrandTotal()));

		reservation.setMitanorCustomerId(UtilityConvert.ConvertLong(booking.getMitanorCustomerId()));
		reservation.setCustomerId(UtilityConvert.ConvertLong(booking.getCustomerId()));
		reservation.setCustomerName(UtilityConvert.ConvertString(booking.getCustomerName()));
		reservation.setListCustomerId(UtilityConvert.ConvertString(booking.getListCustomerId()));
		reservation.setCompanyId(UtilityConvert.ConvertLong(booking.getCompanyId()));
		reservation.setSourceId(UtilityConvert.ConvertLong(booking.getSourceId()));
		reservation.setMarketingId(UtilityConvert.ConvertLong(booking.getMarketingId()));
		reservation.setNote(UtilityConvert.ConvertString(booking.getNote()));
		reservation.setBookingType(UtilityConvert.ConvertInteger(booking.getBookingType()));
		reservation.setCurrencyCode(UtilityConvert.ConvertString(booking.getCurrencyCode()));
		reservation.setExchangeRate(UtilityConvert.ConvertDouble(booking.getExchangeRate()));
		reservation.setPaymentMethodId(UtilityConvert.ConvertString(booking.getPaymentMethodId()));
		reservation.setDepositAmount(UtilityConvert.ConvertDouble(booking.getDepositAmount()));
		reservation.setPrepayAmount(UtilityConvert.ConvertDouble(booking.getPrepayAmount()));
		reservation.setServiceAmount(UtilityConvert.ConvertDouble(booking.getServiceAmount()));
		reservation.setPaymentStatus(UtilityConvert.ConvertInteger(booking.getPaymentStatus()));
		reservation.setIncludeTax(UtilityConvert.ConvertBoolean(booking.getIncludeTax()));
		reservation.setBreakfastQty(UtilityConvert.ConvertDouble(booking.getBreakfastQty()));
		reservation.setCustomerBreakfast(UtilityConvert.ConvertDouble(booking.getCustomerBreakfast()));
		reservation.setOwnerBreakfast(UtilityConvert.ConvertDouble(booking.getOwnerBreakfast()));
		reservation.setFlightEta(UtilityConvert.ConvertInteger(booking.getFlightEta()));
		reservation.setFlightEtaDate(booking.getFlightEtaDate());
		reservation.setFlightEtd(UtilityConvert.ConvertInteger(booking.getFlightEtd()));
		reservation.setFlightEtdDate(booking.getFlightEtdDate());

		// One new reservation detail for each booking detail, in the same order, each with zero
		// ids.
		for (int i = 0; i < booking_detail_list.size(); i++) {
			BookingDetails obj = booking_detail_list.get(i);
			ReservationDetails reservationdetails = new ReservationDetails();

			// Only room, extrabed and surcharge prices are multiplied by apartment_percent.
			// Example: extrabed 40 becomes 46.2. The discount, tax, service charge and total
			// amounts below are copied unscaled.
			double room_price = apartment_percent * UtilityConvert.ConvertDouble(obj.getRoomPrice());
			double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(obj.getExtrabedPrice());
			double surcharge = apartment_percent * UtilityConvert.ConvertDouble(obj.getSurcharge());

			reservationdetails.setReservationDetailId(0);
			reservationdetails.setReservationId(0);
			reservationdetails.setBookingId(0);
			reservationdetails.setRoomId(UtilityConvert.ConvertLong(obj.getRoomId()));
			reservationdetails.setBookingDate(UtilityConvert.ConvertString(obj.getBookingDate()));
			reservationdetails.setRoomPrice(room_price);

			reservationdetails.setDiscountType(UtilityConvert.ConvertString(obj.getDiscountType()));
			reservationdetails.setDiscount(UtilityConvert.ConvertDouble(obj.getDiscount()));
			reservationdetails.setDiscountAmount(UtilityConvert.ConvertDouble(obj.getDiscountAmount()));
			reservationdetails
					.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(obj.getTotalAmountAfterDiscount()));
			reservationdetails.setAdult(UtilityConvert.ConvertInteger(obj.getAdult()));
			reservationdetails.setChild(UtilityConvert.ConvertInteger(obj.getChild()));
			reservationdetails.setNumberExtrabed(UtilityConvert.ConvertInteger(obj.getNumberExtrabed()));
			reservationdetails.setExtrabedPrice(extrabed_price);
			reservationdetails.setSurcharge(surcharge);
			reservationdetails.setHouseKeeping(UtilityConvert.ConvertDouble(obj.getHouseKeeping()));
			reservationdetails.setBreakfastType(UtilityConvert.ConvertInteger(obj.getBreakfastType()));
			reservationdetails.setCustomerBreakfast(UtilityConvert.ConvertDouble(obj.getCustomerBreakfast()));
			reservationdetails.setBreakfastQty(UtilityConvert.ConvertDouble(obj.getBreakfastQty()));
			reservationdetails.setOwnerBreakfast(UtilityConvert.ConvertDouble(obj.getOwnerBreakfast()));
			// Reads the status set on the reservation earlier in this method, so this loop must
			// run after that assignment.
			reservationdetails.setBookingStatus(UtilityConvert.ConvertInteger(reservation.getBookingStatus()));
			reservationdetails.setDescription(UtilityConvert.ConvertString(obj.getDescription()));
			reservationdetails.setServiceCharge(UtilityConvert.ConvertDouble(obj.getServiceCharge()));
			reservationdetails.setTax(UtilityConvert.ConvertDouble(obj.getTax()));
			reservationdetails.setTaxAmount(UtilityConvert.ConvertDouble(obj.getTaxAmount()));
			reservationdetails.setServiceChargeAmount(UtilityConvert.ConvertDouble(obj.getServiceChargeAmount()));
			reservationdetails.setTotalAmount(UtilityConvert.ConvertDouble(obj.getTotalAmount()));
			reservationdetails.setGrandTotal(UtilityConvert.ConvertDouble(obj.getGrandTotal()));

			reservation_details_list.add(reservationdetails);
		}
	}

	/**
	 * Refreshes an existing reservation from a booking. Unlike getMasterReservation, it copies the
	 * booking id and leaves the reservation id, group fields, cancel and check-out dates and
	 * flight fields untouched. It appends newly built details to the caller's list. Detail prices
	 * get the same apartment_percent scaling.
	 */
	public void getMasterReservationDetails(Reservation reservation, Bookings booking,
			List<ReservationDetails> reservation_details_list, List<BookingDetails> booking_detail_list) {

		// The booking's own id is kept here, whereas getMasterReservation clears it.
		reservation.setBookingId(booking.getBookingId());
		reservation.setRoomTypeId(booking.getRoomTypeId());
		reservation.setRoomTypeName(UtilityConvert.ConvertString(booking.getRoomTypeName()));
		reservation.setRoomId(booking.getRoomId());

		reservation.setCreatedDate(booking.getCreatedDate());
		reservation.setArrivalDate(booking.getArrivalDate());
		reservation.setDepartureDate(booking.getDepartureDate());
		reservation.setNight(UtilityConvert.ConvertInteger(booking.getNight()));
		reservation.setAdult(UtilityConvert.ConvertInteger(booking.getAdult()));
		reservation.setChild(UtilityConvert.ConvertInteger(booking.getChild()));
		reservation.setBookingStatus(UtilityConvert.ConvertInteger(booking.getBookingStatus()));
		reservation.setCheckInDate(booking.getCheckInDate());
		reservation.setRoomPriceId(UtilityConvert.ConvertLong(booking.getRoomPriceId()));
		reservation.setTotalRoomPrice(UtilityConvert.ConvertDouble(booking.getTotalRoomPrice()));
		reservation.setTotalSurcharge(UtilityConvert.ConvertDouble(booking.getTotalSurcharge()));
		reservation.setTotalExtrabedAmount(UtilityConvert.ConvertDouble(booking.getTotalExtrabedAmount()));
		reservation.setGrandTotalExtrabed(UtilityConvert.ConvertDouble(booking.getGrandTotalExtrabed()));
		reservation.setServiceCharge(UtilityConvert.ConvertDouble(booking.getServiceCharge()));
		reservation.setTotalServiceChargeAmount(UtilityConvert.ConvertDouble(booking.getTotalServiceChargeAmount()));
		reservation.setTax(UtilityConvert.ConvertDouble(booking.getTax()));
		reservation.setTotalTaxAmount(UtilityConvert.ConvertDouble(booking.getTotalTaxAmount()));
		reservation.setDiscountType(UtilityConvert.ConvertString(booking.getDiscountType()));
		reservation.setDiscount(UtilityConvert.ConvertDouble(booking.getDiscount()));
		reservation.setDiscountAmount(UtilityConvert.ConvertDouble(booking.getDiscountAmount()));

		reservation.setTotalRoomPriceAfterDiscount(UtilityConvert.ConvertDouble(booking.getTotalRoomPriceAfterDiscount()));

		reservation.setTotalAmount(UtilityConvert.ConvertDouble(booking.getTotalAmount()));
		reservation.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(booking.getTotalAmountAfterDiscount()));
		reservation.setGrandTotal(UtilityConvert.ConvertDouble(booking.getGrandTotal()));

		reservation.setMitanorCustomerId(UtilityConvert.ConvertLong(booking.getMitanorCustomerId()));
		reservation.setCustomerId(UtilityConvert.ConvertLong(booking.getCustomerId()));
		reservation.setCustomerName(UtilityConvert.ConvertString(booking.getCustomerName()));
		reservation.setListCustomerId(UtilityConvert.ConvertString(booking.getListCustomerId()));
		reservation.setCompanyId(UtilityConvert.ConvertLong(booking.getCompanyId()));
		reservation.setSourceId(UtilityConvert.ConvertLong(booking.getSourceId()));
		reservation.setMarketingId(UtilityConvert.ConvertLong(booking.getMarketingId()));
		reservation.setNote(UtilityConvert.ConvertString(booking.getNote()));
		reservation.setBookingType(UtilityConvert.ConvertInteger(booking.getBookingType()));
		reservation.setCurrencyCode(UtilityConvert.ConvertString(booking.getCurrencyCode()));
		reservation.setExchangeRate(UtilityConvert.ConvertDouble(booking.getExchangeRate()));
		reservation.setPaymentMethodId(UtilityConvert.ConvertString(booking.getPaymentMethodId()));
		reservation.setDepositAmount(UtilityConvert.ConvertDouble(booking.getDepositAmount()));
		reservation.setPrepayAmount(UtilityConvert.ConvertDouble(booking.getPrepayAmount()));
		reservation.setServiceAmount(UtilityConvert.ConvertDouble(booking.getServiceAmount()));
		reservation.setPaymentStatus(UtilityConvert.ConvertInteger(booking.getPaymentStatus()));
		reservation.setIncludeTax(UtilityConvert.ConvertBoolean(booking.getIncludeTax()));
		reservation.setBreakfastQty(UtilityConvert.ConvertDouble(booking.getBreakfastQty()));
		reservation.setCustomerBreakfast(UtilityConvert.ConvertDouble(booking.getCustomerBreakfast()));
		reservation.setOwnerBreakfast(UtilityConvert.ConvertDouble(booking.getOwnerBreakfast()));

		// Same per-detail copy as getMasterReservation: room, extrabed and surcharge prices are
		// multiplied by apartment_percent and the ids are set to 0.
		for (int i = 0; i < booking_detail_list.size(); i++) {
			BookingDetails obj = booking_detail_list.get(i);
			ReservationDetails reservationdetails = new ReservationDetails();

			double room_price = apartment_percent * UtilityConvert.ConvertDouble(obj.getRoomPrice());
			double extrabed_price = apartment_percent * UtilityConvert.ConvertDouble(obj.getExtrabedPrice());
			double surcharge = apartment_percent * UtilityConvert.ConvertDouble(obj.getSurcharge());

			reservationdetails.setReservationDetailId(0);
			reservationdetails.setReservationId(0);
			reservationdetails.setBookingId(0);
			reservationdetails.setRoomId(UtilityConvert.ConvertLong(obj.getRoomId()));
			reservationdetails.setBookingDate(UtilityConvert.ConvertString(obj.getBookingDate()));
			reservationdetails.setRoomPrice(room_price);

			reservationdetails.setDiscountType(UtilityConvert.ConvertString(obj.getDiscountType()));
			reservationdetails.setDiscount(UtilityConvert.ConvertDouble(obj.getDiscount()));
			reservationdetails.setDiscountAmount(UtilityConvert.ConvertDouble(obj.getDiscountAmount()));
			reservationdetails
					.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(obj.getTotalAmountAfterDiscount()));
			reservationdetails.setAdult(UtilityConvert.ConvertInteger(obj.getAdult()));
			reservationdetails.setChild(UtilityConvert.ConvertInteger(obj.getChild()));
			reservationdetails.setNumberExtrabed(UtilityConvert.ConvertInteger(obj.getNumberExtrabed()));
			reservationdetails.setExtrabedPrice(extrabed_price);
			reservationdetails.setSurcharge(surcharge);
			reservationdetails.setHouseKeeping(UtilityConvert.ConvertDouble(obj.getHouseKeeping()));
			reservationdetails.setBreakfastType(UtilityConvert.ConvertInteger(obj.getBreakfastType()));
			reservationdetails.setCustomerBreakfast(UtilityConvert.ConvertDouble(obj.getCustomerBreakfast()));
			reservationdetails.setBreakfastQty(UtilityConvert.ConvertDouble(obj.getBreakfastQty()));
			reservationdetails.setOwnerBreakfast(UtilityConvert.ConvertDouble(obj.getOwnerBreakfast()));
			// Status is read from the booking directly, which matches the value just copied onto
			// the reservation.
			reservationdetails.setBookingStatus(UtilityConvert.ConvertInteger(booking.getBookingStatus()));
			reservationdetails.setDescription(UtilityConvert.ConvertString(obj.getDescription()));
			reservationdetails.setServiceCharge(UtilityConvert.ConvertDouble(obj.getServiceCharge()));
			reservationdetails.setTax(UtilityConvert.ConvertDouble(obj.getTax()));
			reservationdetails.setTaxAmount(UtilityConvert.ConvertDouble(obj.getTaxAmount()));
			reservationdetails.setServiceChargeAmount(UtilityConvert.ConvertDouble(obj.getServiceChargeAmount()));
			reservationdetails.setTotalAmount(UtilityConvert.ConvertDouble(obj.getTotalAmount()));
			reservationdetails.setGrandTotal(UtilityConvert.ConvertDouble(obj.getGrandTotal()));

			reservation_details_list.add(reservationdetails);
		}
	}

	/**
	 * Deletes a whole group in one batch and returns 1 when the batch reaches its final SELECT, or
	 * -1 on SQLException. Table names come from CommonService.getTableName for the company and are
	 * joined into the SQL text. The group id is bound as a string parameter.
	 */
	public int deleteByGroupReservationId(String company_id, String group_reservation_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Order matters: services, prepay and details are found through a subquery on the
			// group's reservation rows, so those rows must still exist. Deposits are matched by
			// group id directly, then reservations and finally the group row are removed. SET
			// NOCOUNT ON keeps the delete counts out of the results, so executeQuery returns the
			// result of SELECT 1.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " + "delete "
					+ CommonService.getTableName(company_id, "reservation_services")
					+ " where reservation_id in (select reservation_id from "
					+ CommonService.getTableName(company_id, "reservation")
					+ " where group_reservation_id = ?) ; \n delete "
					+ CommonService.getTableName(company_id, "reservation_prepay")
					+ " where reservation_id in (select reservation_id from "
					+ CommonService.getTableName(company_id, "reservation")
					+ " where group_reservation_id = ?) ; \n " + "delete "
					+ CommonService.getTableName(company_id, "reservation_details")
					+ " where reservation_id in (select reservation_id from "
					+ CommonService.getTableName(company_id, "reservation")
					+ " where group_reservation_id = ?) ; \n " + "delete "
					+ CommonService.getTableName(company_id, "reservation_deposit")
					+ " where group_reservation_id = ? ; \n " + "delete "
					+ CommonService.getTableName(company_id, "reservation")
					+ " where group_reservation_id = ? ; \n " + "delete "
					+ CommonService.getTableName(company_id, "reservation_groups")
					+ " where group_reservation_id = ?"
					+ " ; \n SELECT 1 as result; \n ");

			// the same id is bound for each of the six deletes
			cs.setString(1, group_reservation_id);
			cs.setString(2, group_reservation_id);
			cs.setString(3, group_reservation_id);
			cs.setString(4, group_reservation_id);
			cs.setString(5, group_reservation_id);
			cs.setString(6, group_reservation_id);

			// Runs all six deletes and the final SELECT in one round trip on one connection.
			rs = cs.executeQuery();

			// If no row comes back, -1 is returned even though no exception occurred.
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ReservationCommon.deleteByGroupReservationId : " + ex.getMessage(), ex);
			// The finally block still closes the result set, statement and connection before this
			// value is returned.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Deletes one reservation and its service, prepay, detail and deposit rows, but not its group
	 * row. Errors are only logged; the caller is not told whether the delete succeeded.
	 */
	private void deleteByReservationId(String company_id, long reservation_id) {
		Connection connection = null;
		PreparedStatement cs = null;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Child tables are listed before the reservation table, in the same order as in the
			// group delete. Deposits are matched by reservation id here, not by group id.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n delete "
					+ CommonService.getTableName(company_id, "reservation_services") + " where reservation_id = ? ; \n delete "
					+ CommonService.getTableName(company_id, "reservation_prepay") + " where reservation_id = ? ; \n delete "
					+ CommonService.getTableName(company_id, "reservation_details") + " where reservation_id = ? ; \n delete "
					+ CommonService.getTableName(company_id, "reservation_deposit") + " where reservation_id = ? ; \n delete "
					+ CommonService.getTableName(company_id, "reservation") + " where reservation_id = ? ; \n ");
			// All five placeholders take the same reservation id.
			for (int i = 1; i <= 5; i++) {
				cs.setLong(i, reservation_id);
			}
			// execute() rather than executeQuery() because the batch ends without a SELECT.
			cs.execute();
		} catch (SQLException ex) {
			logger.error("ReservationCommon.deleteByReservationId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
	}

	/**
	 * Writes a reservation and its child rows on one connection. A new group row is inserted first
	 * when the group id is 0 or less. Then come the reservation, each detail, each service, an
	 * optional prepay and each deposit. Each insert runs on its own, and on SQLException the rows
	 * written so far are removed by the delete methods. Returns -1 on failure or when no group id
	 * is obtained. Otherwise it returns the group id, or, when services are inserted, the id of
	 * the last service row.
	 */
	public long insertReservation(String company_id, PMSCustomers customers, ReservationGroups reservation_groups,
			List<ReservationDeposit> deposit_list, Reservation reservation, List<ReservationDetails> details_list,
			List<ReservationServices> services_list, ReservationPrepay prepay) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;

		// Parameter index for the statement being bound; reset to 1 before each new statement.
		int count = 1;
		long uid = -1;

		long reservation_id = 0;
		// Captured before the group id is overwritten below; afterwards the id is positive either
		// way, and this flag is the only record of whether the group row was created here.
		boolean new_group = reservation_groups.getGroupReservationId() <= 0;

		try {
			String current_date = CommonService.getCurrentDate();

			connection = SQLConnFactory.getConnection(company_id);

			// Same test as new_group: create the group row only when the caller has none.
			if (reservation_groups.getGroupReservationId() <= 0) {
				cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
						+ CommonService.getTableName(company_id, "reservation_groups")
						+ "( [group_reservation_code] ,[group_booking_id] ,[group_booking_code] ,[customer_id] ,[customer_name] ,[mitanor_customer_id] ,[created_date] ,[deposit] ,[status] ,[payment_status] ,[company_id] ,[source_id] ,[marketing_id]) " + " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;");

				cs.setString(count++, reservation_groups.getGroupReservationCode());
				cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getGroupBookingId()));
				cs.setString(count++, reservation_groups.getGroupBookingCode());
				cs.setLong(count++, reservation_groups.getCustomerId());
				cs.setString(count++, UtilityConvert.ConvertString(reservation_groups.getCustomerName()));
				cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getMitanorCustomerId()));
				cs.setString(count++, reservation_groups.getCreatedDate());
				// Deposit, status and payment status of a new group are always stored as 0,
				// whatever the object holds.
				cs.setDouble(count++, 0);
				cs.setInt(count++, 0);
				cs.setInt(count++, 0);
				cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getCompanyId()));
				cs.setLong(count++, UtilityConvert.ConvertLong(reservation_groups.getSourceId()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(reservation_groups.getMarketingId()));
				// SCOPE_IDENTITY returns the identity generated by this batch's insert; with
				// NOCOUNT on it is the first result set.
				rs = cs.executeQuery();

				if (rs.next()) {
					uid = rs.getLong(1);
				}
			} else {
				// For an existing group no row is written and its id is used as is.
				uid = reservation_groups.getGroupReservationId();
			}

			// A missing group id (-1) skips every further insert, so nothing is written and -1 is
			// returned.
			if (uid > 0) {
				reservation_groups.setGroupBookingId(uid);
				reservation_groups.setGroupReservationId(uid);

				// Overwrites several caller fields before insert: the group code comes from the
				// group booking code, created date and source from the group, and customer id and
				// name from customers. The booking status is forced to 0 below.
				reservation.setGroupReservationCode(reservation_groups.getGroupBookingCode());
				reservation.setCreatedDate(reservation_groups.getCreatedDate());
				reservation.setSourceId(reservation_groups.getSourceId());
				reservation.setCustomerId(customers.getCustomerId());
				reservation.setCustomerName(customers.getCustomerName());

				reservation.setGroupReservationId(uid);
				reservation.setBookingStatus(0);

				if (uid > 0) {
					SQLConnFactory.safeClose(cs);
					// The 57 column names and 57 placeholders must stay in the same order as the
					// bind calls below; the SELECT returns the new reservation id.
					cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
							+ CommonService.getTableName(company_id, "reservation")
							+ "( [booking_id] ,[booking_code] ,[room_type_id] ,[room_id] ,[group_reservation_id] ,[group_reservation_code] ,[group_booking_id] ,[created_date] ,[arrival_date] ,[departure_date] ,[night] ,[adult] ,[child] ,[booking_status] ,[check_in_date] ,[check_out_date] ,[room_price_id] ,[total_room_price] ,[total_surcharge] ,[total_extrabed_amount] ,[grand_total_extrabed] ,[service_charge] ,[total_service_charge_amount] ,[tax] ,[total_tax_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_room_price_after_discount] ,[total_amount] ,[total_amount_after_discount] ,[grand_total] ,[mitanor_customer_id] ,[customer_id] ,[customer_name] ,[list_customer_id] ,[company_id] ,[source_id] ,[marketing_id] ,[note] ,[booking_type] ,[currency_code] ,[customer_currency] ,[exchange_rate] ,[payment_method_id] ,[deposit_amount] ,[prepay_amount] ,[service_amount] ,[payment_status] ,[include_tax] ,[breakfast_qty] ,[customer_breakfast] ,[owner_breakfast] ,[flight_eta] ,[flight_eta_date] ,[flight_etd] ,[flight_etd_date] ) "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
							+ " SELECT SCOPE_IDENTITY() as result;");

					count = 1;
					cs.setLong(count++, reservation.getBookingId());
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getBookingCode()));
					cs.setInt(count++, reservation.getRoomTypeId());
					cs.setLong(count++, reservation.getRoomId());

					cs.setLong(count++, reservation.getGroupReservationId());
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getGroupReservationCode()));
					cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getGroupBookingId()));
					// Uses the group's created date, the same value copied onto the reservation
					// above.
					cs.setString(count++, reservation_groups.getCreatedDate());
					cs.setString(count++, reservation.getArrivalDate());
					cs.setString(count++, reservation.getDepartureDate());
					cs.setInt(count++, reservation.getNight());
					cs.setInt(count++, reservation.getAdult());
					cs.setInt(count++, reservation.getChild());
					cs.setInt(count++, reservation.getBookingStatus());
					cs.setString(count++, reservation.getCheckInDate());
					cs.setString(count++, reservation.getCheckOutDate());
					cs.setLong(count++, reservation.getRoomPriceId());

					cs.setDouble(count++, reservation.getTotalRoomPrice());
					cs.setDouble(count++, reservation.getTotalSurcharge());
					cs.setDouble(count++, reservation.getTotalExtrabedAmount());
					cs.setDouble(count++, reservation.getGrandTotalExtrabed());
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getServiceCharge()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalServiceChargeAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTax()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalTaxAmount()));
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getDiscountType()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDiscountAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalRoomPriceAfterDiscount()));

					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getTotalAmountAfterDiscount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getGrandTotal()));
					cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getMitanorCustomerId()));
					cs.setLong(count++, UtilityConvert.ConvertLong(reservation.getCustomerId()));
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerName()));
					// The customer id list column is filled with just this reservation's customer
					// id as text.
					cs.setString(count++, String.valueOf(reservation.getCustomerId()));

					cs.setLong(count++, reservation.getCompanyId());
					cs.setLong(count++, reservation.getSourceId());
					cs.setLong(count++, reservation.getMarketingId());
					cs.setString(count++, reservation.getNote());
					cs.setInt(count++, reservation.getBookingType());
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getCurrencyCode()));
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getCustomerCurrency()));
					cs.setDouble(count++, reservation.getExchangeRate());
					cs.setString(count++, UtilityConvert.ConvertString(reservation.getPaymentMethodId()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getDepositAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getPrepayAmount()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getServiceAmount()));
					cs.setInt(count++, reservation.getPaymentStatus());
					cs.setBoolean(count++, reservation.getIncludeTax());
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
					cs.setDouble(count++, UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));
					cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEta()));
					// An empty or missing ETA date string is stored as SQL NULL instead of an
					// empty string; the ETD date below is handled the same way.
					cs.setString(count++,
							UtilityConvert.ConvertString(reservation.getFlightEtaDate()).equals("") ? null
									: reservation.getFlightEtaDate());
					cs.setInt(count++, UtilityConvert.ConvertInteger(reservation.getFlightEtd()));
					cs.setString(count++,
							UtilityConvert.ConvertString(reservation.getFlightEtdDate()).equals("") ? null
									: reservation.getFlightEtdDate());

					rs = cs.executeQuery();

					// Without a returned row no child rows are written, and the group id stays the
					// return value.
					if (rs.next()) {
						reservation_id = rs.getLong(1);
						reservation.setReservationId(reservation_id);

						// reservation details
						if (reservation_id > 0 && details_list != null && details_list.size() > 0) {
							// A new statement is prepared for each detail, with the previous one
							// closed first. Booking id, room id and status come from the
							// reservation, not from the detail.
							for (int j = 0; j < details_list.size(); j++) {
								ReservationDetails reservationdetails = details_list.get(j);
								SQLConnFactory.safeClose(cs);
								cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
										+ CommonService.getTableName(company_id, "reservation_details")
										+ "( [reservation_id] ,[booking_id] ,[room_id] ,[booking_date] ,[room_price] ,[discount_type] ,[discount] ,[discount_amount] ,[total_amount_after_discount] ,[adult] ,[child] ,[number_extrabed] ,[extrabed_price] ,[surcharge] ,[house_keeping] ,[breakfast_type] ,[customer_breakfast] ,[breakfast_qty] ,[owner_breakfast] ,[booking_status] ,[description] ,[service_charge] ,[tax] ,[tax_amount] ,[service_charge_amount] ,[total_amount] ,[grand_total]) "
										+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
										+ " --SELECT SCOPE_IDENTITY() as result;");

								count = 1;
								cs.setLong(count++, reservation_id);
								cs.setLong(count++, reservation.getBookingId());
								cs.setLong(count++, reservation.getRoomId());

								cs.setString(count++, reservationdetails.getBookingDate());
								cs.setDouble(count++, reservationdetails.getRoomPrice());
								cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDiscountType()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getDiscount()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getDiscountAmount()));
								cs.setDouble(count++, UtilityConvert
										.ConvertDouble(reservationdetails.getTotalAmountAfterDiscount()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getAdult()));
								cs.setInt(count++, UtilityConvert.ConvertInteger(reservationdetails.getChild()));
								cs.setInt(count++,
										UtilityConvert.ConvertInteger(reservationdetails.getNumberExtrabed()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getExtrabedPrice()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getSurcharge()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getHouseKeeping()));
								cs.setInt(count++, reservationdetails.getBreakfastType());
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getCustomerBreakfast()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getBreakfastQty()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getOwnerBreakfast()));
								cs.setInt(count++, reservation.getBookingStatus());
								cs.setString(count++, UtilityConvert.ConvertString(reservationdetails.getDescription()));

								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getServiceCharge()));
								cs.setDouble(count++, UtilityConvert.ConvertDouble(reservationdetails.getTax()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getTaxAmount()));
								cs.setDouble(count++, UtilityConvert
										.ConvertDouble(reservationdetails.getServiceChargeAmount()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getTotalAmount()));
								cs.setDouble(count++,
										UtilityConvert.ConvertDouble(reservationdetails.getGrandTotal()));

								// execute() because the trailing SELECT is commented out with
								// "--", so this insert returns no result set and no detail ids are
								// read back.
								cs.execute();
							}
						}

						// reservation services
						if (reservation_id > 0 && services_list != null && services_list.size() > 0) {
							// Unlike details, one statement is prepared once and rebound for every
							// service row.
							SQLConnFactory.safeClose(cs);
							cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
									+ CommonService.getTableName(company_id, "reservation_services")
									+ "( [reservation_id] ,[customer_id] ,[customer_name] ,[service_id] ,[service_name] ,[effective_date] ,[quantity] ,[price] ,[total_amount] ,[include_tax] ,[discount_type] ,[discount]  ,[discount_amount] ,[total_amount_after_discount] ,[tax] ,[tax_amount] ,[service_charge] ,[service_charge_amount] ,[grand_total] ,[created_date] ,[image_path] ,[created_by] ,[booking_bill_id]) "
									+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?); "
									+ " SELECT SCOPE_IDENTITY() as result;");
							// Each service object in the caller's list gets the customer, the new
							// reservation id and today's date before it is bound.
							for (int j = 0; j < services_list.size(); j++) {
								services_list.get(j).setCustomerId(customers.getCustomerId());
								services_list.get(j).setCustomerName(customers.getCustomerName());
								services_list.get(j).setReservationId(reservation.getReservationId());
								services_list.get(j).setCreatedDate(current_date);

								ReservationServices reservationservices = services_list.get(j);

								count = 1;
								cs.setLong(count++, reservationservices.getReservationId());
								cs.setLong(count++, reservationservices.getCustomerId());
								cs.setString(count++, reservationservices.getCustomerName());
								cs.setLong(count++, reservationservices.getServiceId());
								cs.setString(count++, reservationservices.getServiceName());
								cs.setString(count++, reservationservices.getEffectiveDate());

								cs.setDouble(count++, reservationservices.getQuantity());
								cs.setDouble(count++, reservationservices.getPrice());
								cs.setDouble(count++, reservationservices.getTotalAmount());
								cs.setInt(count++, reservationservices.getIncludeTax());
								cs.setString(count++, reservationservices.getDiscountType());
								cs.setDouble(count++, reservationservices.getDiscount());
								cs.setDouble(count++, reservationservices.getDiscountAmount());
								cs.setDouble(count++, reservationservices.getTotalAmountAfterDiscount());

								cs.setDouble(count++, reservationservices.getTax());
								cs.setDouble(count++, reservationservices.getTaxAmount());
								cs.setDouble(count++, reservationservices.getServiceCharge());
								cs.setDouble(count++, reservationservices.getServiceChargeAmount());

								cs.setDouble(count++, reservationservices.getGrandTotal());

								cs.setString(count++, reservationservices.getCreatedDate());
								cs.setString(count++, reservationservices.getImagePath());
								cs.setLong(count++, reservationservices.getCreatedBy());
								cs.setLong(count++, reservationservices.getBookingBillId());
								// The new service id is written back into the caller's object and
								// also replaces uid, which is why the method can return a service
								// id.
								rs = cs.executeQuery();
								if (rs.next()) {
									uid = rs.getInt(1);
									services_list.get(j).setReservationServiceId(uid);
								}
							}
						}

						// reservation prepay
						if (prepay != null) {
							// At most one prepay row. Unlike details and services, it is not gated
							// on reservation_id > 0 and is written whenever a row came back.
							SQLConnFactory.safeClose(cs);
							cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
									+ CommonService.getTableName(company_id, "reservation_prepay")
									+ "( [reservation_id] ,[prepay_date] ,[currency_code] ,[prepay_amount] ,[prepay_total] ,[exchange_rate] ,[customer_currency] ,[customer_prepay_amount] ,[customer_prepay_total] ) "
									+ " values (?,?,?,?,?,?,?,?,?); "
									+ " SELECT SCOPE_IDENTITY() as result;");

							count = 1;
							cs.setLong(count++, reservation.getReservationId());
							cs.setString(count++, prepay.getPrepayDate());
							cs.setString(count++, prepay.getCurrencyCode());
							cs.setDouble(count++, prepay.getPrepayAmount());
							cs.setDouble(count++, prepay.getPrepayTotal());
							cs.setDouble(count++, prepay.getExchangeRate());
							cs.setString(count++, prepay.getCustomerCurrencyCode());
							cs.setDouble(count++, prepay.getCustomerPrepayAmount());
							cs.setDouble(count++, prepay.getCustomerPrepayTotal());
							
							cs.execute();
						}

						
						// reservation deposit
						if (deposit_list != null && deposit_list.size() > 0) {
							// One statement per deposit row, with the previous statement closed
							// first. Like prepay, this step is not gated on reservation_id > 0.
							for (int i = 0; i < deposit_list.size(); i++) {
								ReservationDeposit deposit = deposit_list.get(i);
								SQLConnFactory.safeClose(cs);
								cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into "
										+ CommonService.getTableName(company_id, "reservation_deposit")
										+ "( [group_reservation_id] ,[reservation_id] ,[deposit_date] ,[currency_code] ,[deposit_amount] ,[deposit_total]," +
											"[exchange_rate] ,[customer_currency] ,[customer_deposit_amount] ,[customer_deposit_total] ,[payment_type_id] ,[bank_id] ,[bank_name] ) "
										+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
										+ " SELECT SCOPE_IDENTITY() as result;");

								count = 1;
								// Each deposit row carries both the group id and the reservation
								// id, so either delete method can find it.
								cs.setLong(count++, reservation.getGroupReservationId());
								cs.setLong(count++, reservation.getReservationId());
								cs.setString(count++, deposit.getDepositDate());
								cs.setString(count++, UtilityConvert.ConvertString(deposit.getCurrencyCode()));
								cs.setDouble(count++, deposit.getDepositAmount());
								cs.setDouble(count++, deposit.getDepositTotal());
								cs.setDouble(count++, deposit.getExchangeRate());
								cs.setString(count++, UtilityConvert.ConvertString(deposit.getCustomerCurrencyCode()));
								cs.setDouble(count++, deposit.getCustomerDepositAmount());
								cs.setDouble(count++, deposit.getCustomerDepositTotal());
								cs.setString(count++, UtilityConvert.ConvertString(deposit.getPaymentTypeId()));
								cs.setString(count++, UtilityConvert.ConvertString(deposit.getBankId()));
								cs.setString(count++, UtilityConvert.ConvertString(deposit.getBankName()));

								cs.execute();
							}
						}
					}
				}
			}

		} catch (SQLException ex) {
			// Any SQLException in any step lands here. Rows already written stay in place until
			// the deletes below run, each on its own new connection.
			logger.error("ReservationCommon.insertReservation : " + ex.getMessage(), ex);
			uid = -1;

			if (reservation_groups.getGroupReservationId() > 0) {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);

				// A group inserted above is deleted with all its rows; for an existing group passed
				// in by the caller only the reservation inserted here is deleted. The three handles
				// are closed first because the delete opens its own connection; the finally block
				// closes them again.
				if (new_group) {
					deleteByGroupReservationId(company_id, String.valueOf(reservation_groups.getGroupReservationId()));
				} else if (reservation_id > 0) {
					// Only when the reservation insert had already returned an id; otherwise there
					// is no reservation row to remove.
					deleteByReservationId(company_id, reservation_id);
				}
			}
			// Returns -1 after the finally block has closed the handles.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Reached on success: the group id, or the last service id when services were inserted.
		return uid;
	}

	/**
	 * Joins the booking dates of all details with commas, in list order and with duplicates kept.
	 * For rows A, B and C it returns "A,B,C"; an empty list gives "" and a null list throws.
	 */
	public String getListEffectiveDate(List<ReservationDetails> reservation_details_list) {
		String effective_list = "";

		// The first element is assigned without a leading comma, and each later one is appended
		// after a comma.
		for (int i = 0; i < reservation_details_list.size(); i++) {
			if (i == 0) {
				effective_list = reservation_details_list.get(i).getBookingDate();
			} else {
				effective_list += "," + reservation_details_list.get(i).getBookingDate();
			}
		}

		return effective_list;
	}

	/**
	 * Joins the room type ids of all reservations with commas, in list order and with duplicates
	 * kept, e.g. 3, 5, 3 gives "3,5,3". An empty list gives "".
	 */
	public String getListRoomTypeId(List<Reservation> reservation_list) {
		String effective_list = "";

		for (int i = 0; i < reservation_list.size(); i++) {
			if (i == 0) {
				effective_list = String.valueOf(reservation_list.get(i).getRoomTypeId());
			} else {
				effective_list += "," + String.valueOf(reservation_list.get(i).getRoomTypeId());
			}
		}

		return effective_list;
	}

	/**
	 * Joins the room ids of all reservations with commas in the same way, e.g. ids 12 and 40 give
	 * "12,40". An empty list gives "".
	 */
	public String getListRoomId(List<Reservation> reservation_list) {
		String effective_list = "";

		for (int i = 0; i < reservation_list.size(); i++) {
			if (i == 0) {
				effective_list = String.valueOf(reservation_list.get(i).getRoomId());
			} else {
				effective_list += "," + String.valueOf(reservation_list.get(i).getRoomId());
			}
		}

		return effective_list;
	}

	/**
	 * Builds the prepay row for insertReservation from a reservation's prepay amount and dates it
	 * with the given date. It returns null when the amount is null or not positive, and
	 * insertReservation then writes no prepay row.
	 */
	public ReservationPrepay getPrepayByReservation(String current_date, Reservation reservation) {
		ReservationPrepay prepay = null;
		// The null test must come first; unboxing a null amount for the comparison would throw.
		if (reservation.getPrepayAmount() != null && reservation.getPrepayAmount() > 0) {
			prepay = new ReservationPrepay();
			prepay.setPrepayDate(current_date);
			prepay.setCurrencyCode(reservation.getCurrencyCode());
			prepay.setPrepayAmount(reservation.getPrepayAmount());
			prepay.setPrepayTotal(reservation.getPrepayAmount());
			prepay.setExchangeRate(reservation.getExchangeRate());
			prepay.setCustomerCurrencyCode(reservation.getCustomerCurrency());
			// Customer-currency amounts are the amount times the exchange rate, e.g. 100 at rate
			// 1.5 gives 150. Amount and total are equal because a single payment is recorded.
			prepay.setCustomerPrepayAmount(reservation.getExchangeRate() * reservation.getPrepayAmount());
			prepay.setCustomerPrepayTotal(reservation.getExchangeRate() * reservation.getPrepayAmount());
		}

		return prepay;
	}
}
