/*
 * Holds a single Unit, null until setUnit is called.
 */
package com.mitanor.master_service;

public class UnitReqInfo {
    private Unit unit = null;
	 
    public Unit getUnit() {
		return unit;
	}
	
	public void setUnit(Unit unit) {
		this.unit = unit;
	}
}
