/*
 * Wraps one ReservationPrepay, null until set, as the payload of a prepayment request.
 */
package com.mitanor.reservation_service;

public class ReservationPrepayReqInfo {

	private ReservationPrepay reservation_prepay = null;

	public ReservationPrepayReqInfo() {

	}

	public ReservationPrepay getReservationPrepay() {
		return reservation_prepay;
	}

	public void setReservationPrepay(ReservationPrepay _reservation_prepay) {
		reservation_prepay = _reservation_prepay;
	}
}
