/*
 * Data-access contract for sales shipments, where each method returns an int status and passes
 * results back through caller-supplied objects, lists or StringBuilders.
 */
package com.mitanor.shipment_service;

import java.util.List;

public interface SalesShipmentModel
{
    /**
     * Writes a shipment header, its packages, its items and one comment in a single call, scoped
     * by company and language.
     */
    int insert(String companyId
				, String languageId
    		, SalesShipment salesshipment
    		, List<SalesShipmentPackage> salesShipmentPackage
    		, List<SalesShipmentItem> salesShipmentItemList
    		, SalesShipmentComment comment);
    int deleteByID(String companyId, String uid);
    int updateByID(String companyId
    		, SalesShipment salesshipment
        	, List<SalesShipmentPackage> salesShipmentPackage
            , List<SalesShipmentItem> salesShipmentItemList);
    /**
     * Fills the passed-in shipment, package list and item list in place rather than returning
     * them.
     */
    int selectByID(String companyId, String languageId
    		, String uid
    		, SalesShipment SalesShipment
    		, List<SalesShipmentPackage> salesShipmentPackage
            , List<SalesShipmentItem> salesShipmentItemList);
    int selectAll(String companyId, String orderId, List<SalesShipment> listSalesShipment);
    
    /**
     * These four queries write their result into the content builder instead of a typed object.
     */
    int selectItemContinueShipment(String companyId, String orderId, StringBuilder content);
    int selectInvalidItemShipment(String companyId, String orderId,
    		String salesShipmentId, String xml, StringBuilder content);
    int selectPackageContinueShipment(String companyId, String orderId, StringBuilder content);
    int selectInvalidPackageShipment(String companyId, String orderId,
    		String salesShipmentId, String xml, StringBuilder content);
    
}
