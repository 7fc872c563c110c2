/*
 * Storage operations the deposit handler calls, each scoped by a company id, with a positive int
 * return taken as success. The select methods fill a caller-supplied object or list.
 */
package com.mitanor.reservation_service;

import java.util.List;

public interface ReservationDepositModel {
	public int insert(String company_id, ReservationDeposit obj);

	public int deleteByID(String company_id, String id);

	public int updateByID(String company_id, ReservationDeposit obj);

	public int selectByID(String company_id, String language_id, String id, ReservationDeposit obj);


	/**
	 * reservation_id is the id that the handler reads from reservation_deposit.reservation_id.
	 */
	public int selectAll(String company_id, String language_id, String reservation_id, List<ReservationDeposit> list);
	/**
	 * Group counterpart of selectAll, taking the id the handler reads from
	 * reservation_deposit.group_reservation_id.
	 */
	public int selectAllByGroupReservationId(String company_id, String language_id, String group_reservation_id, List<ReservationDeposit> list);
}
