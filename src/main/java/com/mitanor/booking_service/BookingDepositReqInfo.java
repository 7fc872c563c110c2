/*
 * Holds a single booking deposit object for a request; it starts as null until setBookingDeposit
 * is called.
 */
package com.mitanor.booking_service;

public class BookingDepositReqInfo {

    public BookingDepositReqInfo() {
    }
    private BookingDeposit booking_deposit = null;

    public BookingDeposit getBookingDeposit() {
        return booking_deposit;
    }

    public void setBookingDeposit(BookingDeposit _booking_deposit) {
        booking_deposit = _booking_deposit;
    }

}
