/*
 * Data holder for one tracking entry of a sales shipment, tying a track number and carrier to a
 * shipment and an order, with plain getters and setters.
 */
package com.mitanor.shipment_service;

public class SalesShipmentTrack
{
	/**
	 * Id fields are primitive long and read as 0 when unset, while weight and qty are boxed Double
	 * and stay null.
	 */
	private long sales_shipment_track_id;
	private long sales_shipment_id;
	/**
	 * Carries the order id directly, so entries can be listed by order as well as by shipment.
	 */
	private long order_id;
	private Double   weight;
	private Double   qty;
	private String track_number;
	private String description;
	private String title;
	private String carrier_code;
	/**
	 * Dates are held as Strings with no format enforced here; whatever the data layer or JSON
	 * supplies is kept as is.
	 */
	private String created_date;
	private String last_modified_date;
	
	public long getSalesShipmentTrackId() {
		return sales_shipment_track_id;
	}
	public void setSalesShipmentTrackId(long _sales_shipment_track_id) {
		this.sales_shipment_track_id = _sales_shipment_track_id;
	}
	public long getSalesShipmentId() {
		return sales_shipment_id;
	}
	public void setSalesShipmentId(long _sales_shipment_id) {
		this.sales_shipment_id = _sales_shipment_id;
	}
	public long getOrderId() {
		return order_id;
	}
	public void setOrderId(long _order_id) {
		this.order_id = _order_id;
	}
	public Double getWeight() {
		return weight;
	}
	public void setWeight(Double _weight) {
		this.weight = _weight;
	}
	public Double getQty() {
		return qty;
	}
	public void setQty(Double _qty) {
		this.qty = _qty;
	}
	public String getTrackNumber() {
		return track_number;
	}
	public void setTrackNumber(String _track_number) {
		this.track_number = _track_number;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String _description) {
		this.description = _description;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String _title) {
		this.title = _title;
	}
	public String getCarrierCode() {
		return carrier_code;
	}
	public void setCarrierCode(String _carrier_code) {
		this.carrier_code = _carrier_code;
	}
	public String getCreatedDate() {
		return created_date;
	}
	public void setCreatedDate(String _created_date) {
		this.created_date = _created_date;
	}
	public String getLastModifiedDate() {
		return last_modified_date;
	}
	public void setLastModifiedDate(String _last_modified_date) {
		this.last_modified_date = _last_modified_date;
	}
}
