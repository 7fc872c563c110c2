/*
 * Request wrapper holding a single BookingBills under booking_bills; it stays null until
 * setBookingBills is called.
 */
package com.mitanor.billing_service;

public class BookingBillsReqInfo {
    private BookingBills booking_bills = null;
    public BookingBills getBookingBills() {
        return booking_bills;
    }

    public void setBookingBills(BookingBills bookingBills) {
        this.booking_bills = bookingBills;
    }
}
