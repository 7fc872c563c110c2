/*
 * Data-access contract for reservation service rows, each call scoped by a company id; results are
 * int status codes, and reads fill a caller-supplied object or list.
 */
package com.mitanor.reservation_service;

import java.util.List;

public interface ReservationServicesModel {

	public int insert(String company_id, List<ReservationServices> list);

	public int deleteByID(String company_id, String reservation_service_id);

	public int updateByID(String company_id, List<ReservationServices> list);

	public int selectByID(String company_id, String language_id, String reservation_service_id, ReservationServices obj);

	public int selectAll(String company_id, String language_id, String reservation_id, List<ReservationServices> list);

}
