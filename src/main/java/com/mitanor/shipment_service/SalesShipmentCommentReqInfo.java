/*
 * Carries one SalesShipmentComment in a field named sales_shipment_comment, left null until set;
 * it holds no other state.
 */
package com.mitanor.shipment_service;

public class SalesShipmentCommentReqInfo {
    private SalesShipmentComment sales_shipment_comment = null;

    public SalesShipmentComment getSalesShipmentComment() {
        return sales_shipment_comment;
    }

    public void setSalesShipmentComment(SalesShipmentComment salesshipmentcomment) {
        this.sales_shipment_comment= salesshipmentcomment;
    }
}
