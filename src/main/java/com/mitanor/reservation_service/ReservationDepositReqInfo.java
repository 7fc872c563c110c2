/*
 * Holds one ReservationDeposit as a request payload, starting as null until setReservationDeposit
 * is called.
 */
package com.mitanor.reservation_service;

public class ReservationDepositReqInfo {

    private ReservationDeposit reservation_deposit = null;

    public ReservationDeposit getReservationDeposit() {
        return reservation_deposit;
    }

    public void setReservationDeposit(ReservationDeposit _reservation_deposit) {
        this.reservation_deposit = _reservation_deposit;
    }
    
}
