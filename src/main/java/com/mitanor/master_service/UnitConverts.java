/*
 * Pairs a source unit id and a target unit id with a double ratio. The class only stores these
 * values; it does no conversion and does not check the ratio.
 */
package com.mitanor.master_service;

public class UnitConverts {
	private int unit_convert_id;
	private int from_unit_id;
	private int to_unit_id;
	private double ratio;
    
    public int getUnitConvertId() {
		return unit_convert_id;
	}
	public void setUnitConvertId(int _unit_convert_id) {
		this.unit_convert_id = _unit_convert_id;
	}
	
    public int getFromUnitId() {
		return from_unit_id;
	}
	public void setFromUnitId(int _from_unit_id) {
		this.from_unit_id = _from_unit_id;
	}
	
	public int getToUnitId() {
		return to_unit_id;
	}
	public void setToUnitId(int _to_unit_id) {
		this.to_unit_id = _to_unit_id;
	}
	
	public double getRatio() {
		return ratio;
	}
	public void setRatio(double _ratio) {
		this.ratio = _ratio;
	}
}
