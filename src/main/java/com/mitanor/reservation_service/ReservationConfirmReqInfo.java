/*
 * Gson binding target for request JSON. The reservation_confirm key fills the single object used
 * by add, update, list and search, and reservation_confirm_list fills the list used by add_list. A
 * key missing from the request leaves its field null.
 */
package com.mitanor.reservation_service;

import java.util.List;

public class ReservationConfirmReqInfo {

	private ReservationConfirm reservation_confirm = null;
	private List<ReservationConfirm> reservation_confirm_list = null;

	public ReservationConfirm getReservationConfirm() {
		return reservation_confirm;
	}

	public void setReservationConfirm(ReservationConfirm _reservation_confirm) {
		this.reservation_confirm = _reservation_confirm;
	}


	public List<ReservationConfirm> getReservationConfirmList() {
		return reservation_confirm_list;
	}

	public void setReservationConfirmList(List<ReservationConfirm> _reservation_confirm) {
		this.reservation_confirm_list = _reservation_confirm;
	}
}
