/*
 * Data-access contract for shipment tracking entries; each method returns an int status and passes
 * results back through the object or list the caller supplies.
 */
package com.mitanor.shipment_service;

import java.util.List;

public interface SalesShipmentTrackModel
{
    int insert(String companyId, List<SalesShipmentTrack> objlist);
    int deleteByID(String companyId, String uid);
    int selectByID(String companyId, String uid, SalesShipmentTrack obj);
    int selectAll(String companyId, String oid, String sales_shipment_id, List<SalesShipmentTrack> objlist);
    int selectAll(String companyId, String oid, List<SalesShipmentTrack> objlist);
}
