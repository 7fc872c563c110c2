/*
 * Holds the electric_elevator object Gson reads from a request's JSON; it stays null when that key
 * is absent.
 */
package com.mitanor.smart_access_service;

public class ElectricElevatorReqInfo {
	private ElectricElevator electric_elevator = null;

	public ElectricElevator getElectricElevator() {
		return electric_elevator;
	}

	public void setElectricElevator(ElectricElevator _electric_elevator) {
		this.electric_elevator = _electric_elevator;
	}

}
