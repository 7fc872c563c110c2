package com.mitanor.reservation_service;

import java.util.List;

/**
 * Gson target for requests. The field names match the JSON keys "reservation_services" and
 * "reservation_services_list", and a field stays null when its key is absent.
 */
public class ReservationServicesReqInfo {

	private ReservationServices reservation_services = null;
	private List<ReservationServices> reservation_services_list = null;

	/**
	 * @return the reservation_services
	 */
	public ReservationServices getReservationServices() {
		return reservation_services;
	}

	/**
	 * @param _reservation_services
	 *            the reservation_services to set
	 */
	public void setReservationServices(ReservationServices _reservation_services) {
		this.reservation_services = _reservation_services;
	}

	/**
	 * @return the reservation_services_list
	 */
	public List<ReservationServices> getReservationServicesList() {
		return reservation_services_list;
	}

	/**
	 * @param value
	 *            the reservation_services_list to set
	 */
	public void setReservationServicesList(List<ReservationServices> value) {
		this.reservation_services_list = value;
	}

}
