/*
 * Wraps a single TsEmployeeShift for a request; the field is null until setTsEmployeeShift is
 * called.
 */
package com.mitanor.roster_service;

public class TsEmployeeShiftReqInfo {
	private TsEmployeeShift		ts_employee_shift = null;
	public TsEmployeeShift getTsEmployeeShift() {
		return this.ts_employee_shift;
	}
	public void setTsEmployeeShift(TsEmployeeShift _ts_employee_shift) {
		this.ts_employee_shift = _ts_employee_shift;
	}
}
