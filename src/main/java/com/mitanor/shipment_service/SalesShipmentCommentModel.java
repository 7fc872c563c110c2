/*
 * Declares the storage operations the comment handler calls; each returns an int that the handler
 * treats as success only when positive, and insert's result becomes the new comment's id.
 */
package com.mitanor.shipment_service;

import java.util.List;

public interface SalesShipmentCommentModel {

	public int insert(String company_id, String language_id, SalesShipmentComment obj);

	public int deleteByID(String company_id, String id);

	public int updateByID(String company_id, SalesShipmentComment obj);

	public int selectByID(String company_id, String id, SalesShipmentComment obj);

	public int selectAll(String company_id, String order_id, List<SalesShipmentComment> list);

	public int selectAll(String company_id, String order_id, String ship_id, List<SalesShipmentComment> list);
}
