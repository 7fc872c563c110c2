/*
 * Dispatches tracking-entry commands for sales shipments: process picks a method by command name,
 * and each method parses the JSON request, calls the SQL-backed SalesShipmentTrackModel and
 * appends one formatted response to the caller's builder. Every method maps the model's int result
 * to 0 when it is above 0 and to -1 otherwise, including when any step throws, and returns that
 * code. process then writes the same code into a second, verification builder. The handler holds
 * no per-request state, so one shared instance serves all calls.
 */
package com.mitanor.shipment_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesShipmentTrackHandler {
	/**
	 * Single shared instance, created lazily by getInstance.
	 */
	private static SalesShipmentTrackHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private final static Gson _gson = new Gson();

	private SalesShipmentTrackHandler()
	{
				
	}
	
	public static SalesShipmentTrackHandler getInstance()
	{
		// Checks without the lock first so later calls skip locking, then checks again under the
		// lock so two threads racing past the first test create only one instance.
		if (null == _instance) {
			createLock_.lock();
	        try {
	            if (null == _instance) {
	                _instance = new SalesShipmentTrackHandler();
	            }
	        } finally {
	        	createLock_.unlock();
	        }
		}
		return _instance;		
	}
	
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
	{
		// Starts at -1 so an unknown command reports failure both in the response and in the
		// verification content.
		int errcode = -1;		
		switch(cmd)				
	    {
	        case "add": 
	        	errcode = addSalesShipmentTrack(data, respContent); 
	        	break;
	        case "delete":
	        	errcode = deleteSalesShipmentTrack(data, respContent); 
	        	break;
	        case "detail": 
	        	errcode = getSalesShipmentTrackById(data, respContent); 
	        	break;
	        case "list_by_order_id":
	        	errcode = getListSalesShipmentTrackByOrderID(data, respContent);
	        	break;
	        case "list_by_ship_id":
	        	errcode = getListSalesShipmentTrackByShipID(data, respContent);
	        	break;
	        default: 
	        	respContent.append(CommonService.FormatResponse(errcode, "Not support"));
	    }
		
		// Appended for every command, including unsupported ones, after the response has been
		// written.
		verifyContent.append(CommonService.FormatResponse(errcode, "", ""));
	}
	
	public int addSalesShipmentTrack(String data, StringBuilder content) {
		long uid = 0; int ret = -1;
		SalesShipmentTrack obj = null;
		try
		{
			SalesShipmentTrackModel dao = SalesShipmentTrackModelFactory.getDaoSQL();
						
			// The request body is mapped onto SalesShipmentTrackReqInfo, and the whole list of
			// entries in it is inserted in one model call.
			SalesShipmentTrackReqInfo reqInfo = _gson.fromJson(data, SalesShipmentTrackReqInfo.class);
			
			List<SalesShipmentTrack> list = reqInfo.getSalesShipmentTrackList();
			
			// The company id is read from the same raw JSON, separately from the Gson mapping.
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, list);
			if (uid > 0) ret = 0;
		}
		catch(Exception ex) {
			logger.error("SalesShipmentTrackHandler.addSalesShipmentTrack : " + ex.getMessage(), ex);
		}
		
		if (obj != null && uid > 0)
		{
			obj.setSalesShipmentTrackId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_shipment_track", obj));
		}
		else
		{
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	public int deleteSalesShipmentTrack(String data, StringBuilder content) {
		int ret = -1;
		try
		{
			SalesShipmentTrackModel dao = SalesShipmentTrackModelFactory.getDaoSQL();
			
			// Reads sales_shipment_track_id from the top level of the request, whereas detail and
			// the list queries read their keys from inside the sales_shipment_track object.
			String id = JsonParserUtil.parseStringValue(data, "sales_shipment_track_id");				
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) ret = 0;
		}
		catch(Exception ex) {
			logger.error("SalesShipmentTrackHandler.deleteSalesShipmentTrack : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSalesShipmentTrackById(String data, StringBuilder content) {
		int ret = -1;
		
		try
		{
			SalesShipmentTrackModel dao = SalesShipmentTrackModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_shipment_track", "sales_shipment_track_id");
			SalesShipmentTrack obj = new SalesShipmentTrack();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The model fills obj in place; only a result above 0 counts as found, and any other
			// result falls through to the plain failure response.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) 
			{
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_track", obj));
				// Returns early so the failure response below is not also appended.
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("SalesShipmentTrackHandler.getSalesShipmentTrackById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListSalesShipmentTrackByOrderID(String data, StringBuilder content) {
		int ret = -1;
		try
		{
			SalesShipmentTrackModel dao = SalesShipmentTrackModelFactory.getDaoSQL();
			
			List<SalesShipmentTrack> list = new ArrayList<SalesShipmentTrack>();
		
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_shipment_track", "order_id");
			// A result of 0 or less, whatever its cause, is answered with the plain failure
			// response rather than an empty list.
			int uid = dao.selectAll(company_id, order_id, list);
			if (uid > 0) 
			{
				ret = 0;				
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_track_list", list));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("SalesShipmentTrackHandler.getListSalesShipmentTrackByOrderID : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getListSalesShipmentTrackByShipID(String data, StringBuilder content) {
		int ret = -1;
		try
		{
			SalesShipmentTrackModel dao = SalesShipmentTrackModelFactory.getDaoSQL();
			
			List<SalesShipmentTrack> list = new ArrayList<SalesShipmentTrack>();
		
			String company_id = JsonParserUtil.getCompanyId(data);
			String order_id = JsonParserUtil.parseStringValue(data, "sales_shipment_track", "order_id");			
			String sales_shipment_id = JsonParserUtil.parseStringValue(data, "sales_shipment_track", "sales_shipment_id");
			// Same as the order query but narrowed by sales_shipment_id through the four-argument
			// selectAll overload.
			int uid = dao.selectAll(company_id, order_id, sales_shipment_id, list);
			if (uid > 0) 
			{
				ret = 0;				
				content.append(CommonService.FormatResponse(ret, "", "sales_shipment_track_list", list));
				return ret;
			}
		}
		catch(Exception ex) {
			logger.error("SalesShipmentTrackHandler.getListSalesShipmentTrackByShipID : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
