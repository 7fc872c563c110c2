/*
 * Gson target for request JSON; its unit_converts field receives the nested unit-conversion
 * object.
 */
package com.mitanor.master_service;

public class UnitConvertsReqInfo
{
    private UnitConverts unit_converts = null;

    public UnitConverts getUnitConverts() { return unit_converts; }
    public void setUnitConverts(UnitConverts unit_converts) { this.unit_converts = unit_converts; }
}
