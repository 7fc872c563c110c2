/*
 * Declares the storage for reservation prepayments that ReservationPrepayHandler calls, with
 * company_id first on every method; the handler treats any return above 0 as success and the
 * insert return as the new id.
 */
package com.mitanor.reservation_service;

import java.util.List;

public interface ReservationPrepayModel{
    //RESERVATION_PREPAY_SERVICES//
    public int insert(String company_id, ReservationPrepay reservationPrepay);
    public int deleteByID(String company_id, String id);
    public int updateByID(String company_id, ReservationPrepay reservationPrepay);
    public int selectByID(String company_id, String language_id, String id,ReservationPrepay reservationPrepay);
    public int selectAll(String company_id, String language_id, String reservation_id,List<ReservationPrepay> reservationPrepay);
}
