/*
 * Builds per-night detail rows for bookings and reservations, prices them, and copies the results
 * into bill records when a booking is checked out or cancelled. Callers generally go through three
 * steps. getBookingDetailList or getReservationDetailList creates or refreshes one row per night.
 * updateBookingInfo or updateReservationInfo then recomputes each row's service charge, discount,
 * tax and grand total, rolls them up onto the parent, and reprices the attached service lines.
 * getCheckOutBookings and getCancelBookings then turn booking data into a bill and its detail
 * rows. All methods change the objects passed in. The only state they share is the fixed tax and
 * service-charge rates held on the shared instance.
 */
package com.mitanor.booking_service;

import com.mitanor.billing_service.BookingBillDetails;
import com.mitanor.billing_service.BookingBills;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.reservation_service.Reservation;
import com.mitanor.reservation_service.ReservationDetails;
import com.mitanor.reservation_service.ReservationServices;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Stateless helper reached through getInstance. Every method works only on its arguments and the
 * constant rate fields below.
 */
public class BookingCommon {

    /**
     * Shared instance, created on the first getInstance call and returned on every later call.
     */
    private static BookingCommon _instance = null;
    /**
     * Guards creation of _instance so that concurrent first callers construct it only once.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * No method in this class reads this field directly. Each pricing method divides by its own
     * apartment_percent parameter, which hides this field inside that method.
     */
    public static final double apartment_percent = 1.155;
    /**
     * Tax rate applied as a percentage: amounts are multiplied by it and divided by 100, after any
     * discount. It is also written onto bookings, reservations, details and service lines as their
     * tax value.
     */
    public final double tax = 10;
    /**
     * Service-charge rate applied as a percentage of the base amount before discount and tax. For
     * example, a base of 200 gets a charge of 10.
     */
    public final double service_charge = 5;

    /**
     * Checks _instance once without the lock, so later calls skip locking. It checks again under
     * the lock so that only the first thread to get in creates the object.
     */
    public static BookingCommon getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new BookingCommon();
                }

            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Copies a booking detail field by field into a new bill detail object and returns it. Later
     * changes to the detail are therefore not reflected in the returned object.
     */
    public BookingBillDetails getBookingBillDetails(BookingDetails detail) {
        BookingBillDetails obj = new BookingBillDetails();
        obj.setBookingId(detail.getBookingId());
        obj.setRoomId(detail.getRoomId());
        obj.setBookingDate(detail.getBookingDate());
        // The early-checkout flag and extra-bed count pass through UtilityConvert before being
        // stored; every other field is copied as is.
        obj.setEarlyCheckOut(UtilityConvert.ConvertBoolean(detail.getEarlyCheckOut()));
        obj.setRoomPrice(detail.getRoomPrice());
        obj.setAdult(detail.getAdult());
        obj.setChild(detail.getChild());
        obj.setNumberExtrabed(UtilityConvert.ConvertInteger(detail.getNumberExtrabed()));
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
        obj.setExchangeRate(detail.getExchangeRate());

        return obj;
    }

    /**
     * Despite the name, returns nothing and fills its output arguments instead. It appends one
     * bill detail per booking detail and overwrites the fields of bookingbills from bookings.
     * Unlike getCancelBookings, the details are billed at their current prices without any scaling
     * or recomputation.
     */
    public void getCheckOutBookings(BookingBills bookingbills, List<BookingBillDetails> booking_bill_detail,
            Bookings bookings, List<BookingDetails> booking_details, 
            double service_fee, double deposit, double prepayment) {
        // The same current date fills both the created date and the cancel date of the bill.
        String current_date = CommonService.getCurrentDate();
        // Bill detail rows are added in the same order as the booking details.
        for (int i = 0; i < booking_details.size(); i++) {
            BookingDetails obj = booking_details.get(i);
            booking_bill_detail.add(getBookingBillDetails(obj));
        }
        // The bill id is set to 0 rather than taken from the booking.
        bookingbills.setBookingBillId(0);
        bookingbills.setBookingId(bookings.getBookingId());
        bookingbills.setBookingCode(bookings.getBookingCode());
        bookingbills.setRoomTypeId(bookings.getRoomTypeId());
        bookingbills.setRoomId(bookings.getRoomId());
        bookingbills.setGroupBookingId(bookings.getGroupBookingId());
        bookingbills.setCreatedDate(current_date);
        bookingbills.setArrivalDate(bookings.getArrivalDate());
        bookingbills.setDepartureDate(bookings.getDepartureDate());
        bookingbills.setNight(bookings.getNight());
        bookingbills.setCancelDate(current_date);
        bookingbills.setAdult(bookings.getAdult());
        bookingbills.setChild(bookings.getChild());
        // Booking status and payment status are fixed values here, whatever the status on the
        // booking itself.
        bookingbills.setBookingStatus(3);
        bookingbills.setCheckInDate(bookings.getCheckInDate());
        bookingbills.setCheckOutDate(bookings.getCheckOutDate());
        bookingbills.setRoomPriceId(bookings.getRoomPriceId());
        bookingbills.setTotalRoomPrice(bookings.getTotalRoomPrice());
        bookingbills.setTotalSurcharge(bookings.getTotalSurcharge());
        bookingbills.setTotalExtrabedAmount(bookings.getTotalExtrabedAmount());
        bookingbills.setGrandTotalExtrabed(bookings.getGrandTotalExtrabed());
        bookingbills.setServiceCharge(bookings.getServiceCharge());
        // The service-charge total comes from the service_fee argument, not from the booking's own
        // service-charge amount.
        bookingbills.setTotalServiceChargeAmount(service_fee);
        bookingbills.setTax(bookings.getTax());
        bookingbills.setTotalTaxAmount(UtilityConvert.ConvertDouble(bookings.getTotalTaxAmount()));
        
        bookingbills.setDiscountType(bookings.getDiscountType());
        bookingbills.setDiscount(UtilityConvert.ConvertDouble(bookings.getDiscount()));
        bookingbills.setDiscountAmount(UtilityConvert.ConvertDouble(bookings.getDiscountAmount()));
        bookingbills.setTotalRoomPriceAfterDiscount(UtilityConvert.ConvertDouble(bookings.getTotalRoomPriceAfterDiscount()));
        bookingbills.setTotalAmount(UtilityConvert.ConvertDouble(bookings.getTotalAmount()));
        bookingbills.setTotalAmountAfterDiscount(UtilityConvert.ConvertDouble(bookings.getTotalAmountAfterDiscount()));

        bookingbills.setGrandTotal(UtilityConvert.ConvertDouble(bookings.getGrandTotal()));
        bookingbills.setMitanorCustomerId(bookings.getMitanorCustomerId());
        bookingbills.setCustomerId(bookings.getCustomerId());
        bookingbills.setCustomerName(bookings.getCustomerName());
        bookingbills.setListCustomerId(bookings.getListCustomerId());
        bookingbills.setCompanyId(UtilityConvert.ConvertLong(bookings.getCompanyId()));
        bookingbills.setSourceId(UtilityConvert.ConvertLong(bookings.getSourceId()));
        bookingbills.setMarketingId(UtilityConvert.ConvertLong(bookings.getMarketingId()));
        bookingbills.setNote(UtilityConvert.ConvertString(bookings.getNote()));
        bookingbills.setBookingType(bookings.getBookingType());
        bookingbills.setCurrencyCode(bookings.getCurrencyCode());
        bookingbills.setCustomerCurrency(bookings.getCustomerCurrency());
        bookingbills.setExchangeRate(bookings.getExchangeRate());
        bookingbills.setPaymentMethodId(bookings.getPaymentMethodId());
        bookingbills.setDepositAmount(UtilityConvert.ConvertDouble(bookings.getDepositAmount()));
        bookingbills.setPrepayAmount(UtilityConvert.ConvertDouble(bookings.getPrepayAmount()));
        bookingbills.setServiceAmount(UtilityConvert.ConvertDouble(bookings.getServiceAmount()));
        bookingbills.setPaymentStatus(1);
        bookingbills.setIncludeTax(bookings.getIncludeTax());
        bookingbills.setReservationId(UtilityConvert.ConvertLong(bookings.getReservationId()));
        bookingbills.setBreakfastQty(UtilityConvert.ConvertDouble(bookings.getBreakfastQty()));
        bookingbills.setCustomerBreakfast(UtilityConvert.ConvertDouble(bookings.getCustomerBreakfast()));
        bookingbills.setOwnerBreakfast(UtilityConvert.ConvertDouble(bookings.getOwnerBreakfast()));
        bookingbills.setFlightEta(UtilityConvert.ConvertInteger(bookings.getFlightEta()));
        // If the flight arrival date converts to an empty string, null is stored; otherwise the
        // booking's raw value is stored. The departure date below follows the same rule.
        bookingbills.setFlightEtaDate(UtilityConvert.ConvertString(bookings.getFlightEtaDate()).equals("")? null:bookings.getFlightEtaDate());
        bookingbills.setFlightEtd(UtilityConvert.ConvertInteger(bookings.getFlightEtd()));
        bookingbills.setFlightEtdDate(UtilityConvert.ConvertString(bookings.getFlightEtdDate()).equals("")
                ? null : bookings.getFlightEtdDate());
    }

    /**
     * Scales every booking detail down to the cancellation fee, recomputes the booking totals, and
     * fills bookingbills and booking_bill_detail. The fee type must be "percent" or "fixed". Any
     * other value adds no bill detail rows, though the booking is still recomputed and copied. A
     * null type throws NullPointerException.
     */
    public void getCancelBookings(BookingBills bookingbills, List<BookingBillDetails> booking_bill_detail,
            Bookings bookings, List<BookingDetails> booking_details, double cancel_fee, String cancel_fee_type,
            double service_fee, double deposit, double prepayment, double apartment_percent) {
        String current_date = CommonService.getCurrentDate();
        double receive = 0;
        double payment = 0;

        // Percent mode: cancel_fee is a percentage of each night's room, surcharge and extra-bed
        // prices.
        if (cancel_fee_type.equals("percent")) {
            for (int i = 0; i < booking_details.size(); i++) {
                BookingDetails obj = booking_details.get(i);
                double room_price = obj.getRoomPrice();
                double surcharge_price = obj.getSurcharge();
                double extrabed_price = obj.getExtrabedPrice();
                // A fee of 100 or more leaves the prices whole, so the full price is charged. With
                // a fee of 30, a room price of 200 becomes 60.
                if (cancel_fee < 100) {
                    room_price = (room_price * cancel_fee) / 100;
                    surcharge_price = (surcharge_price * cancel_fee) / 100;
                    extrabed_price = (extrabed_price * cancel_fee) / 100;
                    booking_details.get(i).setRoomPrice(room_price);
                    booking_details.get(i).setSurcharge(surcharge_price);
                    booking_details.get(i).setExtrabedPrice(extrabed_price);
                }

                // The bill detail is a copy taken before updateBookingInfo runs below. It holds
                // the scaled prices together with the amount fields the detail had before this
                // call.
                booking_bill_detail.add(getBookingBillDetails(booking_details.get(i)));
            }
        } else if (cancel_fee_type.equals("fixed")) {
            // This sums the details' stored grand totals, so they must already hold computed
            // values, for example from an earlier updateBookingInfo. A total of 0 turns the
            // scaling off.
            double booking_total_fee = getTotalBookingDetail(booking_details);
            for (int i = 0; i < booking_details.size(); i++) {
                BookingDetails obj = booking_details.get(i);
                double room_price = obj.getRoomPrice();
                double surcharge_price = obj.getSurcharge();
                double extrabed_price = obj.getExtrabedPrice();
                // Prices are left unchanged when the fee is not positive, when the total is 0, or
                // when the fee equals the total.
                if (cancel_fee > 0 && booking_total_fee > 0 && booking_total_fee != cancel_fee) {
                    double row_total_fee = room_price + surcharge_price + extrabed_price;
                    // Each component ends up multiplied by cancel_fee / booking_total_fee. With a
                    // total of 400 and a fee of 100, a night with room 200 and surcharge 40 has a
                    // row total of 240 and a fee of 60. Its room price becomes 50 and its
                    // surcharge becomes 10.
                    double fee = (row_total_fee * cancel_fee) / booking_total_fee;
                    room_price = (room_price * fee) / row_total_fee;
                    surcharge_price = (surcharge_price * fee) / row_total_fee;
                    extrabed_price = (extrabed_price * fee) / row_total_fee;
                    booking_details.get(i).setRoomPrice(room_price);
                    booking_details.get(i).setSurcharge(surcharge_price);
                    booking_details.get(i).setExtrabedPrice(extrabed_price);
                }

                booking_bill_detail.add(getBookingBillDetails(booking_details.get(i)));
            }
        }
        // Runs with no service list, so only the scaled details and the booking totals are
        // recomputed. It must come before the copy below, because the bill takes its total room
        // price, surcharge, tax and grand total from these refreshed booking fields.
        updateBookingInfo(bookings, booking_details, null, apartment_percent);

        // The bill id is reset to 0, and both the created date and the cancel date use the same
        // current date.
        bookingbills.setBookingBillId(0);
        bookingbills.setBookingId(bookings.getBookingId());
        bookingbills.setBookingCode(bookings.getBookingCode());
        bookingbills.setRoomTypeId(bookings.getRoomTypeId());
        bookingbills.setRoomId(bookings.getRoomId());
        bookingbills.setGroupBookingId(bookings.getGroupBookingId());
        bookingbills.setCreatedDate(current_date);
        bookingbills.setArrivalDate(bookings.getArrivalDate());
        bookingbills.setDepartureDate(bookings.getDepartureDate());
        bookingbills.setNight(bookings.getNight());
        bookingbills.setCancelDate(current_date);
        bookingbills.setAdult(bookings.getAdult());
        bookingbills.setChild(bookings.getChild());
        bookingbills.setBookingStatus(3);
        bookingbills.setCheckInDate(bookings.getCheckInDate());
        bookingbills.setCheckOutDate(bookings.getCheckOutDate());
        bookingbills.setRoomPriceId(bookings.getRoomPriceId());

        bookingbills.setTotalRoomPrice(bookings.getTotalRoomPrice());
        bookingbills.setTotalSurcharge(bookings.getTotalSurcharge());
        bookingbills.setTotalExtrabedAmount(bookings.getTotalExtrabedAmount());
        bookingbills.setServiceCharge(bookings.getServiceCharge());
        // As at checkout, the service-charge total on the bill comes from the service_fee
        // argument, not from the booking.
        bookingbills.setTotalServiceChargeAmount(service_fee);
        bookingbills.setTax(bookings.getTax());
        bookingbills.setTotalTaxAmount(bookings.getTotalTaxAmount());
        bookingbills.setGrandTotal(bookings.getGrandTotal());
        bookingbills.setCustomerId(bookings.getCustomerId());
        bookingbills.setCompanyId(bookings.getCompanyId());
        bookingbills.setSourceId(bookings.getSourceId());
        bookingbills.setMarketingId(bookings.getMarketingId());
        bookingbills.setNote(bookings.getNote());
        bookingbills.setBookingType(bookings.getBookingType());
        bookingbills.setCurrencyCode(bookings.getCurrencyCode());
        bookingbills.setCustomerCurrency(bookings.getCustomerCurrency());
        bookingbills.setExchangeRate(bookings.getExchangeRate());
        bookingbills.setPaymentMethodId(bookings.getPaymentMethodId());
        bookingbills.setDepositAmount(bookings.getDepositAmount());
        bookingbills.setPrepayAmount(bookings.getPrepayAmount());
        bookingbills.setServiceAmount(bookings.getServiceAmount());
        bookingbills.setPaymentStatus(1);
        bookingbills.setIncludeTax(bookings.getIncludeTax());
        bookingbills.setReservationId(bookings.getReservationId());
        bookingbills.setBreakfastQty(bookings.getBreakfastQty());
        bookingbills.setCustomerBreakfast(bookings.getCustomerBreakfast());
        bookingbills.setOwnerBreakfast(bookings.getOwnerBreakfast());
        bookingbills.setFlightEta(UtilityConvert.ConvertInteger(bookings.getFlightEta()));
        bookingbills.setFlightEtaDate(bookings.getFlightEtaDate());
        bookingbills.setFlightEtd(UtilityConvert.ConvertInteger(bookings.getFlightEtd()));
        bookingbills.setFlightEtdDate(bookings.getFlightEtdDate());
    }

    /**
     * Fills an empty list with one new detail per night, or overwrites the guest and pricing
     * fields of every row in an existing list. Existing rows keep their booking dates and room
     * ids.
     */
    public void getBookingDetailList(Bookings bookings, List<BookingDetails> list) {
        try {
            if (list.isEmpty() || list.size() == 0) {
                // Arrival and departure must be in yyyy-MM-dd format. Otherwise parsing throws
                // before any row is added, and the list stays empty.
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date _from_date = df.parse(bookings.getArrivalDate());
                Date _to_date = df.parse(bookings.getDepartureDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(_from_date);

                // Nights run from arrival up to but not including departure. An arrival three days
                // before departure gives three rows. Equal or reversed dates give none.
                while (_from_date.compareTo(_to_date) < 0) {
                    BookingDetails obj = new BookingDetails();
                    obj.setBookingDate(df.format(_from_date));
                    obj.setAdult(bookings.getAdult());
                    obj.setChild(bookings.getChild());
                    obj.setRoomPrice(bookings.getPriceRate());
                    obj.setNumberExtrabed(UtilityConvert.ConvertInteger(bookings.getNumberExtrabed()));
                    obj.setExtrabedPrice(UtilityConvert.ConvertDouble(bookings.getExtrabedPrice()));
                    obj.setHouseKeeping(UtilityConvert.ConvertDouble(bookings.getHouseKeeping()));
                    obj.setSurcharge(bookings.getSurcharge());
                    obj.setBreakfastType(bookings.getBreakfastType());
                    obj.setBreakfastQty(bookings.getBreakfastQty());
                    obj.setCustomerBreakfast(bookings.getCustomerBreakfast());
                    obj.setOwnerBreakfast(bookings.getOwnerBreakfast());
                    // New rows always start with booking status 0 and take their tax and service
                    // charge from the booking, not from this class's rates.
                    obj.setBookingStatus(0);
                    obj.setServiceCharge(bookings.getServiceCharge());
                    obj.setTax(bookings.getTax());
                    list.add(obj);
                    // Steps through the calendar one day at a time and reads the date back, so
                    // that the loop test and the next row's date both see the advanced day.
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    _from_date = calendar.getTime();
                }
            } else {
                // Existing rows are all reset to the booking's current prices, so any per-night
                // price differences they held are lost.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setAdult(bookings.getAdult());
                    list.get(i).setChild(bookings.getChild());
                    list.get(i).setRoomPrice(bookings.getPriceRate());
                    list.get(i).setNumberExtrabed(UtilityConvert.ConvertInteger(bookings.getNumberExtrabed()));
                    list.get(i).setExtrabedPrice(UtilityConvert.ConvertDouble(bookings.getExtrabedPrice()));
                    list.get(i).setHouseKeeping(UtilityConvert.ConvertDouble(bookings.getHouseKeeping()));
                    list.get(i).setSurcharge(bookings.getSurcharge());
                    list.get(i).setBreakfastType(bookings.getBreakfastType());
                    list.get(i).setBreakfastQty(bookings.getBreakfastQty());
                    list.get(i).setCustomerBreakfast(bookings.getCustomerBreakfast());
                    list.get(i).setOwnerBreakfast(bookings.getOwnerBreakfast());
                    list.get(i).setBookingStatus(0);
                    list.get(i).setServiceCharge(bookings.getServiceCharge());
                    list.get(i).setTax(bookings.getTax());
                }

            }

        } catch (Exception ex) {
            // Any exception, including a date that fails to parse or a null list, is only logged.
            // The caller gets no signal and the list is left as it was when the failure happened.
            logger.error("BookingCommon.getBookingDetailList : " + ex.getMessage(), ex);
        }
    }

    /**
     * Reprices each reservation service line in place and returns the sum of their grand totals. A
     * null or empty list returns 0. Each line's discount type and amount come from the line
     * itself.
     */
    public double updateReservationServices(List<ReservationServices> services_list, double apartment_percent) {

        double total_services = 0;
        if (services_list != null && services_list.size() > 0) {
            for (int i = 0; i < services_list.size(); i++) {
                ReservationServices obj = services_list.get(i);
                double _price = 0;
                double _total_amount = 0;
                double _service_charge_amount = 0;
                double _discount_amount = 0;
                double _total_amount_after_discount = 0;
                double _tax_amount = 0;
                double _grand_total = 0;

                // Lines flagged with IncludeTax 1 have a gross price that is divided by
                // apartment_percent to get the net unit price. The divided value is written back
                // below, so running this twice on the same list divides it again.
                if (obj.getIncludeTax() == 1) {
                    _price = obj.getPrice() / apartment_percent;
                } else {
                    _price = obj.getPrice();
                }

                // The stored TotalAmount is quantity times net price, before the service charge.
                // The discount and tax are worked out on the amount that includes the service
                // charge.
                double total_amount = _price * obj.getQuantity();
                _service_charge_amount = (total_amount * service_charge) / 100;
                _total_amount = total_amount + _service_charge_amount;

                // A discount applies only when the type is non-empty and the discount is positive.
                if (obj.getDiscountType() != null && !obj.getDiscountType().equals("") && obj.getDiscount() > 0) {
                    if (obj.getDiscountType().equals("by_percent")) {
                        // Example: net price 100 and quantity 2 give 200. The service charge makes
                        // it 210. A 10 percent discount is 21, leaving 189. Tax of 18.9 gives a
                        // grand total of 207.9.
                        _discount_amount = (_total_amount * obj.getDiscount()) / 100;
                    } else {
                        _discount_amount = _total_amount - obj.getDiscount();
                    }
                }
                _total_amount_after_discount = _total_amount - _discount_amount;
                // Tax is taken after the discount, so discounting also lowers the tax.
                _tax_amount = (_total_amount_after_discount * tax) / 100;

                _grand_total = _total_amount_after_discount + _tax_amount;

                services_list.get(i).setPrice(_price);
                services_list.get(i).setTotalAmount(total_amount);
                // The line's own service-charge and tax rates are replaced by this class's fixed
                // rates.
                services_list.get(i).setServiceCharge(service_charge);
                services_list.get(i).setServiceChargeAmount(_service_charge_amount);
                services_list.get(i).setDiscountAmount(_discount_amount);
                services_list.get(i).setTax(tax);
                services_list.get(i).setTaxAmount(_tax_amount);
                services_list.get(i).setGrandTotal(_grand_total);
                total_services += _grand_total;
            }
        }
        return total_services;
    }

    /**
     * Same repricing as updateReservationServices, applied to booking service lines. It is called
     * at the end of updateBookingInfo, which ignores the returned total and relies on the in-place
     * updates.
     */
    public double updateBookingServices(List<BookingServices> services_list, double apartment_percent) {

        double total_services = 0;
        if (services_list != null && services_list.size() > 0) {
            for (int i = 0; i < services_list.size(); i++) {
                BookingServices obj = services_list.get(i);
                double _price = 0;
                double _total_amount = 0;
                double _service_charge_amount = 0;
                double _discount_amount = 0;
                double _total_amount_after_discount = 0;
                double _tax_amount = 0;
                double _grand_total = 0;

                if (obj.getIncludeTax() == 1) {
                    _price = obj.getPrice() / apartment_percent;
                } else {
                    _price = obj.getPrice();
                }

                double total_amount = _price * obj.getQuantity();
                _service_charge_amount = (total_amount * service_charge) / 100;
                _total_amount = total_amount + _service_charge_amount;

                if (obj.getDiscountType() != null && !obj.getDiscountType().equals("") && obj.getDiscount() > 0) {
                    if (obj.getDiscountType().equals("by_percent")) {
                        _discount_amount = (_total_amount * obj.getDiscount()) / 100;
                    } else {
                        _discount_amount = _total_amount - obj.getDiscount();
                    }
                }
                _total_amount_after_discount = _total_amount - _discount_amount;
                _tax_amount = (_total_amount_after_discount * tax) / 100;

                _grand_total = _total_amount_after_discount + _tax_amount;

                services_list.get(i).setPrice(_price);
                services_list.get(i).setTotalAmount(total_amount);
                services_list.get(i).setServiceCharge(service_charge);
                services_list.get(i).setServiceChargeAmount(_service_charge_amount);
                services_list.get(i).setDiscountAmount(_discount_amount);
                services_list.get(i).setTax(tax);
                services_list.get(i).setTaxAmount(_tax_amount);
                services_list.get(i).setGrandTotal(_grand_total);
                total_services += _grand_total;
            }
        }
        return total_services;
    }

    /**
     * Returns a new list holding the same element objects. Adding or removing items in the copy
     * leaves the original list alone, but changes to an element show through both lists.
     */
    public List<ReservationServices> getReservationServicesList(List<ReservationServices> services_list) {
        List<ReservationServices> temp = new ArrayList<>();
        for (int i = 0; i < services_list.size(); i++) {
            temp.add(services_list.get(i));
        }
        return temp;
    }

    /**
     * Returns a new list holding the same booking service objects in the same order. The elements
     * are shared, not copied.
     */
    public List<BookingServices> getBookingServicesList(List<BookingServices> services_list) {
        List<BookingServices> temp = new ArrayList<>();
        for (int i = 0; i < services_list.size(); i++) {
            temp.add(services_list.get(i));
        }
        return temp;
    }

    /**
     * Recomputes every booking detail in place, writes the rolled-up totals onto the booking, and
     * then reprices services_list. A null detail list leaves every booking total at 0. A null
     * service list is skipped.
     */
    public void updateBookingInfo(Bookings booking, List<BookingDetails> detail_list,
            List<BookingServices> services_list, double apartment_percent) {
        double total_room_price = 0;
        double total_room_price_after_discount = 0;
        double total_extrabed_amount = 0;
        double total_surcharge = 0;
        double total_amount = 0;
        double total_amount_after_discount = 0;
        double total_service_charge_amount = 0;
        double total_tax_amount = 0;
        double total_discount_amount = 0;
        double total_grand_total = 0;
        // The booking's include-tax flag is read once and applies to every detail row.
        boolean include_tax = UtilityConvert.ConvertBoolean(booking.getIncludeTax());
        double total_breakfast_qty = 0;
        double total_customer_breakfast = 0;
        double total_owner_breakfast = 0;
        // The booking and each detail get this class's tax and service-charge rates, replacing
        // whatever values they held before.
        booking.setTax(tax);
        booking.setServiceCharge(service_charge);
        if (detail_list != null) {
            for (int i = 0; i < detail_list.size(); i++) {
                BookingDetails obj = detail_list.get(i);
                detail_list.get(i).setTax(tax);
                detail_list.get(i).setServiceCharge(service_charge);
                double _room_price = 0;
                double _room_price_after_discount = 0;
                double _surcharge = 0;
                int _number_extrabed = UtilityConvert.ConvertInteger(obj.getNumberExtrabed());
                double _extrabed_price = 0;
                double _extrabed_amount = 0;

                // When tax is included, the room, surcharge and extra-bed prices are treated as
                // gross and divided by apartment_percent. The divided values are written back
                // below, so a second call divides them again.
                if (include_tax) {
                    _room_price = UtilityConvert.ConvertDouble(obj.getRoomPrice()) / apartment_percent;
                    _surcharge = UtilityConvert.ConvertDouble(obj.getSurcharge()) / apartment_percent;
                    _extrabed_price = UtilityConvert.ConvertDouble(obj.getExtrabedPrice()) / apartment_percent;
                } else {
                    _room_price = UtilityConvert.ConvertDouble(obj.getRoomPrice());
                    _surcharge = UtilityConvert.ConvertDouble(obj.getSurcharge());
                    _extrabed_price = UtilityConvert.ConvertDouble(obj.getExtrabedPrice());
                }

                _extrabed_amount = _number_extrabed * _extrabed_price;
                // The service charge covers the room price, the surcharge and the extra-bed
                // amount, which is the bed count times the unit price. With include-tax and
                // apartment_percent 1.155, a room of 115.5 becomes 100. It gets a service charge
                // of 5, a total of 105, tax of 10.5 and a grand total of 115.5.
                double _service_charge_amount = ((_room_price + _surcharge + _extrabed_amount) * service_charge) / 100;

                double _total_amount = (_room_price + _surcharge + _extrabed_amount) + _service_charge_amount;
                double _discount_amount = 0;
                // Starts at the full room price, so a night without a discount counts its whole
                // room price in the after-discount total.
                _room_price_after_discount = _room_price;

                if (obj.getDiscountType() != null && !obj.getDiscountType().equals("") && obj.getDiscount() > 0) {
                    if (obj.getDiscountType().equals("by_percent")) {
                        // A percent discount is taken from the total including the service charge,
                        // and separately from the room price alone. A 10 percent discount on a
                        // total of 105 is 10.5.
                        _discount_amount = (_total_amount * obj.getDiscount()) / 100;
                        _room_price_after_discount = _room_price - (_room_price * obj.getDiscount()) / 100;
                    } else {
                        _discount_amount = _total_amount - obj.getDiscount();
                        _room_price_after_discount = _room_price - obj.getDiscount();
                    }
                }

                double _total_amount_after_discount = _total_amount - _discount_amount;
                // Tax is the class rate applied to the after-discount total, so it always follows
                // the discount.
                double _tax_amount = (_total_amount_after_discount * tax) / 100;

                double _grand_total = _total_amount_after_discount + _tax_amount;

                // The stored prices are the net values worked out above, not the gross input.
                detail_list.get(i).setRoomPrice(_room_price);
                detail_list.get(i).setSurcharge(_surcharge);
                detail_list.get(i).setExtrabedPrice(_extrabed_price);
                detail_list.get(i).setServiceChargeAmount(_service_charge_amount);
                detail_list.get(i).setTaxAmount(_tax_amount);
                detail_list.get(i).setTotalAmount(_total_amount);
                detail_list.get(i).setDiscountAmount(_discount_amount);
                detail_list.get(i).setTotalAmountAfterDiscount(_total_amount_after_discount);
                detail_list.get(i).setGrandTotal(_grand_total);
                // Breakfast quantities are summed. The customer and owner breakfast values are
                // weighted by each night's quantity, so a quantity of 2 with a customer value of
                // 50 adds 100.
                total_breakfast_qty += detail_list.get(i).getBreakfastQty();
                total_customer_breakfast += (detail_list.get(i).getBreakfastQty() * detail_list.get(i).getCustomerBreakfast());
                total_owner_breakfast += (detail_list.get(i).getBreakfastQty() * detail_list.get(i).getOwnerBreakfast());

                // Booking totals are plain sums of the per-night figures worked out above.
                total_room_price += _room_price;
                total_room_price_after_discount += _room_price_after_discount;
                total_surcharge += _surcharge;
                total_extrabed_amount += _extrabed_amount;
                total_service_charge_amount += _service_charge_amount;
                total_amount += _total_amount;
                total_discount_amount += _discount_amount;
                total_amount_after_discount += _total_amount_after_discount;
                total_tax_amount += _tax_amount;
                total_grand_total += _grand_total;
            }
        }
        double grand_total_extrabed = total_extrabed_amount + (total_extrabed_amount * apartment_percent);

        booking.setTotalExtrabedAmount(total_extrabed_amount);
        booking.setGrandTotalExtrabed(grand_total_extrabed);
        booking.setTotalSurcharge(total_surcharge);
        booking.setTotalServiceChargeAmount(total_service_charge_amount);
        booking.setTotalRoomPrice(total_room_price);
        booking.setTotalRoomPriceAfterDiscount(total_room_price_after_discount);
        booking.setTotalAmount(total_amount);
        booking.setDiscountAmount(total_discount_amount);
        booking.setTotalAmountAfterDiscount(total_amount_after_discount);
        booking.setTotalTaxAmount(total_tax_amount);
        booking.setGrandTotal(total_grand_total);
        booking.setBreakfastQty(total_breakfast_qty);
        booking.setCustomerBreakfast(total_customer_breakfast);
        booking.setOwnerBreakfast(total_owner_breakfast);

        // Service lines are updated in place. The returned sum is not added to the booking totals.
        updateBookingServices(services_list, apartment_percent);

    }

    /**
     * Reservation counterpart of getBookingDetailList. It creates one row per night from arrival
     * up to but not including departure when the list is empty, and otherwise overwrites the
     * fields of every existing row.
     */
    public void getReservationDetailList(Reservation reservation, List<ReservationDetails> list) {
        try {
            if (list.isEmpty() || list.size() == 0) {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                Date _from_date = df.parse(reservation.getArrivalDate());
                Date _to_date = df.parse(reservation.getDepartureDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(_from_date);

                while (_from_date.compareTo(_to_date) < 0) {
                    ReservationDetails obj = new ReservationDetails();
                    obj.setBookingDate(df.format(_from_date));
                    obj.setAdult(UtilityConvert.ConvertInteger(reservation.getAdult()));
                    obj.setChild(UtilityConvert.ConvertInteger(reservation.getChild()));
                    obj.setRoomPrice(UtilityConvert.ConvertDouble(reservation.getPriceRate()));
                    obj.setNumberExtrabed(UtilityConvert.ConvertInteger(reservation.getNumberExtrabed()));
                    obj.setExtrabedPrice(UtilityConvert.ConvertDouble(reservation.getExtrabedPrice()));
                    obj.setHouseKeeping(UtilityConvert.ConvertDouble(reservation.getHouseKeeping()));
                    obj.setSurcharge(UtilityConvert.ConvertDouble(reservation.getSurcharge()));
                    obj.setServiceCharge(UtilityConvert.ConvertDouble(reservation.getServiceCharge()));
                    obj.setTax(UtilityConvert.ConvertDouble(reservation.getTax()));
                    // Unlike booking details, reservation rows also get the exchange rate. Every
                    // value passes through UtilityConvert before it is stored.
                    obj.setExchangeRate(UtilityConvert.ConvertDouble(reservation.getExchangeRate()));
                    obj.setBreakfastType(UtilityConvert.ConvertInteger(reservation.getBreakfastType()));
                    obj.setBreakfastQty(UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
                    obj.setCustomerBreakfast(UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
                    obj.setOwnerBreakfast(UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));
                    obj.setBookingStatus(0);
                    list.add(obj);
                    calendar.add(Calendar.DAY_OF_YEAR, 1);
                    _from_date = calendar.getTime();
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setAdult(UtilityConvert.ConvertInteger(reservation.getAdult()));
                    list.get(i).setAdult(UtilityConvert.ConvertInteger(reservation.getAdult()));
                    list.get(i).setChild(UtilityConvert.ConvertInteger(reservation.getChild()));
                    list.get(i).setRoomPrice(UtilityConvert.ConvertDouble(reservation.getPriceRate()));
                    list.get(i).setNumberExtrabed(UtilityConvert.ConvertInteger(reservation.getNumberExtrabed()));
                    list.get(i).setExtrabedPrice(UtilityConvert.ConvertDouble(reservation.getExtrabedPrice()));
                    list.get(i).setHouseKeeping(UtilityConvert.ConvertDouble(reservation.getHouseKeeping()));
                    list.get(i).setSurcharge(UtilityConvert.ConvertDouble(reservation.getSurcharge()));
                    list.get(i).setServiceCharge(UtilityConvert.ConvertDouble(reservation.getServiceCharge()));
                    list.get(i).setTax(UtilityConvert.ConvertDouble(reservation.getTax()));
                    list.get(i).setExchangeRate(UtilityConvert.ConvertDouble(reservation.getExchangeRate()));
                    list.get(i).setBreakfastType(UtilityConvert.ConvertInteger(reservation.getBreakfastType()));
                    list.get(i).setBreakfastQty(UtilityConvert.ConvertDouble(reservation.getBreakfastQty()));
                    list.get(i).setCustomerBreakfast(UtilityConvert.ConvertDouble(reservation.getCustomerBreakfast()));
                    list.get(i).setOwnerBreakfast(UtilityConvert.ConvertDouble(reservation.getOwnerBreakfast()));
                    list.get(i).setBookingStatus(0);
                }

            }

        } catch (Exception ex) {
            // Parse failures and any other exceptions are only logged, and the list is left as it
            // was when the failure happened.
            logger.error("BookingCommon.getReservationDetailList : " + ex.getMessage(), ex);
        }
    }
    
    /**
     * Reservation counterpart of updateBookingInfo. It applies the include-tax conversion, service
     * charge, line discount and tax to each detail in place, sums the results onto the
     * reservation, and then reprices the service lines.
     */
    public void updateReservationInfo(Reservation reservation, List<ReservationDetails> detail_list,
            List<ReservationServices> services_list, double apartment_percent) {
        double total_room_price = 0;
        double total_room_price_after_discount = 0;
        double total_extrabed_amount = 0;
        double total_surcharge = 0;
        double total_amount = 0;
        double total_amount_after_discount = 0;
        double total_service_charge_amount = 0;
        double total_tax_amount = 0;
        double total_discount_amount = 0;
        double total_grand_total = 0;
        // The include-tax flag comes from the reservation and applies to every detail. Prices are
        // divided by apartment_percent and stored back, just as in the booking version.
        boolean include_tax = UtilityConvert.ConvertBoolean(reservation.getIncludeTax());
        double total_breakfast_qty = 0;
        double total_customer_breakfast = 0;
        double total_owner_breakfast = 0;
        reservation.setTax(tax);
        reservation.setServiceCharge(service_charge);
        if (detail_list != null) {
            for (int i = 0; i < detail_list.size(); i++) {
                ReservationDetails obj = detail_list.get(i);
                detail_list.get(i).setTax(tax);
                detail_list.get(i).setServiceCharge(service_charge);
                double _room_price = 0;
                double _room_price_after_discount = 0;
                double _surcharge = 0;
                int _number_extrabed = UtilityConvert.ConvertInteger(obj.getNumberExtrabed());
                double _extrabed_price = 0;
                double _extrabed_amount = 0;

                if (include_tax) {
                    _room_price = UtilityConvert.ConvertDouble(obj.getRoomPrice()) / apartment_percent;
                    _surcharge = UtilityConvert.ConvertDouble(obj.getSurcharge()) / apartment_percent;
                    _extrabed_price = UtilityConvert.ConvertDouble(obj.getExtrabedPrice()) / apartment_percent;
                } else {
                    _room_price = UtilityConvert.ConvertDouble(obj.getRoomPrice());
                    _surcharge = UtilityConvert.ConvertDouble(obj.getSurcharge());
                    _extrabed_price = UtilityConvert.ConvertDouble(obj.getExtrabedPrice());
                }

                _extrabed_amount = _number_extrabed * _extrabed_price;
                double _service_charge_amount = ((_room_price + _surcharge + _extrabed_amount) * service_charge) / 100;

                double _total_amount = (_room_price + _surcharge + _extrabed_amount) + _service_charge_amount;
                double _discount_amount = 0;

                if (obj.getDiscountType() != null && !obj.getDiscountType().equals("") && obj.getDiscount() > 0) {
                    if (obj.getDiscountType().equals("by_percent")) {
                        _discount_amount = (_total_amount * obj.getDiscount()) / 100;
                        _room_price_after_discount = (_room_price * obj.getDiscount()) / 100;
                    } else {
                        _discount_amount = _total_amount - obj.getDiscount();
                        _room_price_after_discount = _room_price - obj.getDiscount();
                    }
                }

                // The after-discount total and the tax follow the same order as for bookings. Tax
                // is 10 percent of the discounted total including the service charge.
                double _total_amount_after_discount = _total_amount - _discount_amount;
                double _tax_amount = (_total_amount_after_discount * tax) / 100;

                double _grand_total = _total_amount_after_discount + _tax_amount;

                detail_list.get(i).setRoomPrice(_room_price);
                detail_list.get(i).setSurcharge(_surcharge);
                detail_list.get(i).setExtrabedPrice(_extrabed_price);
                detail_list.get(i).setServiceChargeAmount(_service_charge_amount);
                detail_list.get(i).setTaxAmount(_tax_amount);
                detail_list.get(i).setTotalAmount(_total_amount);
                detail_list.get(i).setDiscountAmount(_discount_amount);
                detail_list.get(i).setTotalAmountAfterDiscount(_total_amount_after_discount);
                detail_list.get(i).setGrandTotal(_grand_total);
                total_breakfast_qty += detail_list.get(i).getBreakfastQty();
                total_customer_breakfast += (detail_list.get(i).getBreakfastQty() * detail_list.get(i).getCustomerBreakfast());
                total_owner_breakfast += (detail_list.get(i).getBreakfastQty() * detail_list.get(i).getOwnerBreakfast());

                total_room_price += _room_price;
                total_room_price_after_discount += _room_price_after_discount;
                total_surcharge += _surcharge;
                total_extrabed_amount += _extrabed_amount;
                total_service_charge_amount += _service_charge_amount;
                total_amount += _total_amount;
                total_discount_amount += _discount_amount;
                total_amount_after_discount += _total_amount_after_discount;
                total_tax_amount += _tax_amount;
                total_grand_total += _grand_total;
            }
        }
        double grand_total_extrabed = total_extrabed_amount + (total_extrabed_amount * apartment_percent);

        reservation.setTotalExtrabedAmount(total_extrabed_amount);
        reservation.setGrandTotalExtrabed(grand_total_extrabed);
        reservation.setTotalSurcharge(total_surcharge);
        reservation.setTotalServiceChargeAmount(total_service_charge_amount);
        reservation.setTotalRoomPrice(total_room_price);
        reservation.setTotalRoomPriceAfterDiscount(total_room_price_after_discount);
        reservation.setTotalAmount(total_amount);
        reservation.setDiscountAmount(total_discount_amount);
        reservation.setTotalAmountAfterDiscount(total_amount_after_discount);
        reservation.setTotalTaxAmount(total_tax_amount);
        reservation.setGrandTotal(total_grand_total);
        reservation.setBreakfastQty(total_breakfast_qty);
        reservation.setCustomerBreakfast(total_customer_breakfast);
        reservation.setOwnerBreakfast(total_owner_breakfast);
        // The reservation's totals do not include the service total returned here; only the
        // service lines themselves are updated.
        updateReservationServices(services_list, apartment_percent);
    }

    /**
     * Sums the stored grand totals of the details; null or empty gives 0. getCancelBookings uses
     * this as the base when it spreads a fixed fee.
     */
    public double getTotalBookingDetail(List<BookingDetails> booking_details) {
        double apartment_fee = 0;
        if (booking_details != null && booking_details.size() > 0) {
            for (int i = 0; i < booking_details.size(); i++) {
                BookingDetails obj = booking_details.get(i);
                apartment_fee += obj.getGrandTotal();
            }
        }
        return apartment_fee;
    }

    /**
     * Sums the grand totals of the service lines, as set by the repricing methods above. Null or
     * empty gives 0.
     */
    public double getTotalBookingServices(List<BookingServices> booking_services) {
        double apartment_fee = 0;
        if (booking_services != null && booking_services.size() > 0) {
            for (int i = 0; i < booking_services.size(); i++) {
                BookingServices obj = booking_services.get(i);
                apartment_fee += obj.getGrandTotal();
            }
        }
        return apartment_fee;
    }

    /**
     * Sums the deposit totals of the deposit records. Null or empty gives 0.
     */
    public double getTotalBookingDeposit(List<BookingDeposit> booking_deposit) {
        double apartment_fee = 0;
        if (booking_deposit != null && booking_deposit.size() > 0) {
            for (int i = 0; i < booking_deposit.size(); i++) {
                BookingDeposit obj = booking_deposit.get(i);
                apartment_fee += obj.getDepositTotal();
            }
        }
        return apartment_fee;
    }

    /**
     * Sums the prepay totals of the prepayment records. Null or empty gives 0.
     */
    public double getTotalBookingPrepay(List<BookingPrepay> booking_prepay) {
        double apartment_fee = 0;
        if (booking_prepay != null && booking_prepay.size() > 0) {
            for (int i = 0; i < booking_prepay.size(); i++) {
                BookingPrepay obj = booking_prepay.get(i);
                apartment_fee += obj.getPrepayTotal();
            }
        }
        return apartment_fee;
    }

    /**
     * Joins the booking dates of the details with commas in list order, with no trailing comma. An
     * empty list gives an empty string.
     */
    public String getListEffectiveDate(List<BookingDetails> booking_details_list) {
        String effective_list = "";
        for (int i = 0; i < booking_details_list.size(); i++) {
            if (i == 0) {
                effective_list = booking_details_list.get(i).getBookingDate();
            } else {
                effective_list += "," + booking_details_list.get(i).getBookingDate();
            }
        }
        return effective_list;
    }

    /**
     * Joins the room ids of the bookings with commas, so rooms 12 and 15 give "12,15". Duplicate
     * ids are kept.
     */
    public String getListRoomId(List<Bookings> bookings_list) {
        String effective_list = "";
        for (int i = 0; i < bookings_list.size(); i++) {
            if (i == 0) {
                effective_list = String.valueOf(bookings_list.get(i).getRoomId());
            } else {
                effective_list += "," + String.valueOf(bookings_list.get(i).getRoomId());
            }
        }
        return effective_list;
    }

    /**
     * Joins the room id of every detail with commas. A room booked for several nights therefore
     * appears once per night.
     */
    public String getListRoomIdByBookingDetails(List<BookingDetails> details_list) {
        String effective_list = "";
        for (int i = 0; i < details_list.size(); i++) {
            if (i == 0) {
                effective_list = String.valueOf(details_list.get(i).getRoomId());
            } else {
                effective_list += "," + String.valueOf(details_list.get(i).getRoomId());
            }
        }
        return effective_list;
    }

    /**
     * Builds the XML as text with no escaping. An empty list gives "<r></r>".
     */
    public String getXMLBookingDetails(List<BookingDetails> details_list) {
        String xml = "<r>";

        // one <b> element per detail: r = room id, d = booking date (yyyy-MM-dd)
        for (int i = 0; i < details_list.size(); i++) {
            // Keeps only the first ten characters of the booking date, which drops any time part.
            // A date shorter than ten characters makes substring throw
            // StringIndexOutOfBoundsException.
            xml += "<b r=\"" + String.valueOf(details_list.get(i).getRoomId()) + "\" d=\""
                    + details_list.get(i).getBookingDate().substring(0, 10) + "\"/>";
        }
        xml += "</r>";
        return xml;
    }
}
