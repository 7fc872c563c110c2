/*
 * Gson binding target whose single field receives the lost_and_found_communication object from a
 * request's JSON.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundCommunicationReqInfo {
	private LostAndFoundCommunication lost_and_found_communication = null;

	public LostAndFoundCommunication getLostAndFoundCommunication() {
		return lost_and_found_communication;
	}

	public void setLostAndFoundCommunication(LostAndFoundCommunication _lost_and_found_communication) {
		this.lost_and_found_communication = _lost_and_found_communication;
	}

}
