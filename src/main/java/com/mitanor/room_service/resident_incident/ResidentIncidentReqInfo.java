/*
 * Gson fills this wrapper from the request JSON; its resident_incident key holds the incident,
 * which stays null when that key is missing.
 */
package com.mitanor.room_service.resident_incident;

public class ResidentIncidentReqInfo {
	private ResidentIncident resident_incident = null;

	public ResidentIncident getResidentIncident() {
		return this.resident_incident;
	}

	public void setResidentIncident(ResidentIncident _resident_incident) {
		this.resident_incident = _resident_incident;
	}
}
