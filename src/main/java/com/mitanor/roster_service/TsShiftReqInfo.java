/*
 * Holds a single TsShift, which is null until setTsShift assigns one.
 */
package com.mitanor.roster_service;

public class TsShiftReqInfo {
	private TsShift ts_shift = null;

	public TsShift getTsShift() {
		return ts_shift;
	}

	public void setTsShift(TsShift _ts_shift) {
		this.ts_shift = _ts_shift;
	}
}
