/*
 * Bundles one shipment request: the shipment header, its item and package lists and a single
 * comment, each null until set.
 */
package com.mitanor.shipment_service;

import java.util.List;

public class SalesShipmentReqInfo
{
	private SalesShipment sales_shipment = null;
	/**
	 * Item and package lists start as null rather than empty, so a reader must check for null
	 * before iterating.
	 */
	private List<SalesShipmentItem> sales_shipment_item = null; 
	private List<SalesShipmentPackage> sales_shipment_package = null;
	/**
	 * Holds one comment per request, unlike the item and package lists.
	 */
	private SalesShipmentComment sales_shipment_comment = null;
	
	public SalesShipment getSalesShipment() {
		return sales_shipment;
	}
	public void setSalesShipment(SalesShipment sales_shipment) {
		this.sales_shipment = sales_shipment;
	}
	public List<SalesShipmentItem> getSalesShipmentItem() {
		return sales_shipment_item;
	}
	public void setSalesShipmentItem(List<SalesShipmentItem> sales_shipment_item) {
		this.sales_shipment_item = sales_shipment_item;
	}
	public List<SalesShipmentPackage> getSalesShipmentPackage() {
		return sales_shipment_package;
	}
	public void setSalesShipmentPackage(List<SalesShipmentPackage> sales_shipment_package) {
		this.sales_shipment_package = sales_shipment_package;
	}
	public SalesShipmentComment getSalesShipmentComment() {
		return sales_shipment_comment;
	}
	public void setSalesShipmentComment(SalesShipmentComment _sales_shipment_comment) {
		this.sales_shipment_comment = _sales_shipment_comment;
	}
}
