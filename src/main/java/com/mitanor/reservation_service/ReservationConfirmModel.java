/*
 * Storage operations the confirmation handler calls, each scoped by a company id, with a positive
 * return taken as success. The select methods fill a caller-supplied object, list or builder
 * rather than returning the rows.
 */
package com.mitanor.reservation_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface ReservationConfirmModel {
    public long insert(String company_id, ReservationConfirm obj);

    public long insert(String company_id, List<ReservationConfirm> objList);

    public int deleteByID(String company_id, String id);

    public long updateByID(String company_id, String language_id, ReservationConfirm obj);


    public int selectByID(String company_id, String language_id, String id, ReservationConfirm obj);
    public int selectByReservationID(String company_id, String language_id, String id, ReservationConfirm obj);

    public int selectAll(String company_id, String language_id, ReservationConfirm objCondition,
                         List<ReservationConfirm> list);

    /**
     * The paged variant writes its rows into list as JSON text and fills pageInfo with the paging
     * details.
     */
    public int selectAll(String company_id, String language_id, ReservationConfirm objCondition,
                         String page_size, String page_index, StringBuilder list, PagingInfo pageInfo);
}
