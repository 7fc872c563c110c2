/*
 * Gson target for a request body whose "shift" key holds the Shift.
 */
package com.mitanor.shift_service;

public class ShiftReqInfo {
	private Shift shift = null;

	public Shift getShift() {
		return shift;
	}

	public void setShift(Shift _shift) {
		this.shift = _shift;
	}
}
