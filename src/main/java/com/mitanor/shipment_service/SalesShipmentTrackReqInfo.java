/*
 * Holds a shipment-tracking request payload: a single SalesShipmentTrack, a list of them, or both,
 * each behind a plain getter and setter with no validation.
 */
package com.mitanor.shipment_service;

import java.util.List;

public class SalesShipmentTrackReqInfo {
	private SalesShipmentTrack sales_shipment_track;
	/**
	 * Starts as null, so readers must check for null before iterating.
	 */
	private List<SalesShipmentTrack> sales_shipment_track_list = null;
	
	public SalesShipmentTrack getSalesShipmentTrack() {
		return sales_shipment_track;
	}

	public void setSalesShipmentTrack(SalesShipmentTrack _sales_shipment_track) {
		this.sales_shipment_track = _sales_shipment_track;
	}

	public List<SalesShipmentTrack> getSalesShipmentTrackList() {
		return sales_shipment_track_list;
	}

	public void setSalesShipmentTrackList(List<SalesShipmentTrack> _sales_shipment_track) {
		this.sales_shipment_track_list = _sales_shipment_track;
	}
	
	
	
}
