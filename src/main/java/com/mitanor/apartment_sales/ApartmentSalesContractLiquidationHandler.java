/*
 * Dispatches liquidation commands on apartment sales contracts. Through one shared singleton,
 * process picks a method by the command string. Each method parses the JSON request with Gson and
 * JsonParserUtil, fetches the SQL model from the factory, calls it, and appends exactly one
 * formatted response to the caller's buffer. Results follow one convention: 0 on success, -1 on
 * any failure or exception, and -2 when a delete is refused because the unit has a new contract.
 * Exceptions, including a null model when the factory fails, are caught and logged, and they end
 * in the -1 response.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesContractLiquidationHandler
{
    //static instance
    private static ApartmentSalesContractLiquidationHandler _instance = null;
    /**
     * Taken only while the singleton is first created. Later calls see a non-null instance and
     * skip the lock.
     */
    private static final Lock createLock_ = new ReentrantLock();

    //log4j         
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson is shared by all requests. Gson instances can be used from several threads at once.
     */
    private static final Gson _gson = new Gson();

    private ApartmentSalesContractLiquidationHandler()
    {
    }

    /**
     * Checks, locks, then checks again, so two threads that both see null at first still create
     * only one handler.
     */
    public static ApartmentSalesContractLiquidationHandler getInstance()
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new ApartmentSalesContractLiquidationHandler();
                }
            } finally
            {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * The chosen method writes the full response into respContent. verifyContent then gets only
     * the status code with empty message and data. Int results widen into the long err.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        long err = -1;
        switch (cmd) 
        {
            case "add":
            	err = addApartmentSalesContractLiquidation(data, respContent);
                break;
                
            case "check_valid_delete":
            	err = checkValidDeleteLiquidation(data, respContent);
                break;
                
            case "delete":
            	err = deleteApartmentSalesContractLiquidation(data, respContent);
                break;
            case "update":
            	err = updateApartmentSalesContractLiquidation(data, respContent);
                break;
            case "detail":
                err = getApartmentSalesContractLiquidationById(data, respContent);
                break;
            case "list":
                err = getListApartmentSalesContractLiquidation(data, respContent);
                break;
            case "search":
            	err = getSearchApartmentSalesContractLiquidation(data, respContent);
                break;
            case "report":
            	err = getReportApartmentSalesContractLiquidation(data, respContent);
                break;
            case "contract_not_liquidated":
            	err = getSearchApartmentSalesContractNotLiquidation(data, respContent);
                break;
            default:
                // An unknown command leaves err at -1, so both buffers report failure.
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Runs for every command, including unknown ones, after respContent has been written.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Lists contracts that the model's selectAllNotCanLiquidation returns for the given filter
     * contract, user and page. Only a positive model result counts as success. A zero or negative
     * result yields -1 with empty data.
     */
    public int getSearchApartmentSalesContractNotLiquidation(String data, StringBuilder content)
    {
    	int ret = -1;
    	try
    	{
    		ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
	       	List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();
	        String company_id = JsonParserUtil.getCompanyId(data);
		    String language_id = JsonParserUtil.getLanguageId(data);
		    String page_size = JsonParserUtil.getPageSize(data);
	        String page_index = JsonParserUtil.getPageIndex(data);
	        // The same request text is parsed twice, once as a contract request and once as a
	        // users request, so one JSON body carries both the filter contract and the acting
	        // user.
	        ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
	        UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
	        Users users = usersReqInfo.getUsers();
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
	       	PagingInfo page = new PagingInfo();
	        // The model fills list and page in place. The handler only wraps them under
	        // "apartment_sales_contract_list" and "page".
	        int uid = dao.selectAllNotCanLiquidation(company_id,language_id,obj,users,page_size, page_index, list, page);
	        if (uid > 0)
	        {
	            ret = 0;
	            JsonObject json = new JsonObject();
	            json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
	            json.add("page", _gson.toJsonTree(page));
	            content.append(CommonService.FormatResponse(ret, "", json));
	            return ret;
	        }
    	}
    	catch (Exception ex)
    	{
    		logger.error("ApartmentSalesContractLiquidationHandler.getSearchApartmentSalesContractNotLiquidation : " + ex.getMessage(), ex);
    	}
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;	
    }
    /**
     * Inserts the liquidation and echoes it back with its new id. If parsing or insert fails, uid
     * stays 0 and the response carries no object.
     */
    public long addApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
        long uid = 0;
        long ret = -1;
        ApartmentSalesContractLiquidation obj = null;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
        	ApartmentSalesContractLiquidationReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractLiquidationReqInfo.class);
        	obj = reqInfo.getApartmentSalesContractLiquidation();
            String company_id = JsonParserUtil.getCompanyId(data);
            // A positive return is taken as the new record's id.
            uid = dao.insert(company_id,obj);
            if (uid > 0)
            {
            	ret = 0;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.addApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0)
        {
        	// For example, if insert returns 57, the echoed object shows liquidation_contract_id
        	// 57 with status 0.
        	obj.setLiquidationContractId(uid);
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_liquidation", obj));
        } 
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * Updates through updateByID and, on a positive result, echoes the request object as sent. It
     * is not reloaded from storage, so server-side values do not appear in the reply.
     */
    public long updateApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
        long ret = -1;
        long uid = 0;
        ApartmentSalesContractLiquidation obj = null;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
        	ApartmentSalesContractLiquidationReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractLiquidationReqInfo.class);
        	obj = reqInfo.getApartmentSalesContractLiquidation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            uid = dao.updateByID(company_id,language_id,obj);
            if (uid > 0)
            {
            	ret = 0;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.updateApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0)
        {
            content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_liquidation", obj));
        } 
        else
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Asks the model whether the liquidation for this room and contract may be removed, without
     * deleting anything. Positive means 0 and allowed. -2 means refused because of a new contract.
     * Anything else means -1.
     */
    public int checkValidDeleteLiquidation(String data, StringBuilder content)
    {
    	int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_liquidation", "room_id");
            String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_liquidation", "apartment_sales_contract_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.checkValidDeleteLiquidation(company_id,room_id,contract_id);
            if (uid > 0)
            {
            	ret = 0;
	            content.append(CommonService.FormatResponse(ret, "", ""));
	            return ret;
            } 
            else if(uid == -2){
            	ret = uid;
            	content.append(CommonService.FormatResponse(ret, "-2" + " : The unit has signed a new contract", ""));
	            return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.checkValidDeleteLiquidation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Same inputs and result mapping as checkValidDeleteLiquidation, but the model removes the
     * record on success, so a client can run the check first and then this call.
     */
    public int deleteApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
    	int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_liquidation", "room_id");
            String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_liquidation", "apartment_sales_contract_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id,room_id,contract_id);
            if (uid > 0)
            {
            	ret = 0;
	            content.append(CommonService.FormatResponse(ret, "", ""));
	            return ret;
            } 
            else if(uid == -2){
            	ret = uid;
            	content.append(CommonService.FormatResponse(ret, "-2" + " : The unit has signed a new contract", ""));
	            return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.deleteApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Loads one liquidation by the liquidation_contract_id string. An empty object is passed in
     * for the model to fill.
     */
    public int getApartmentSalesContractLiquidationById(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_liquidation", "liquidation_contract_id");
            ApartmentSalesContractLiquidation obj = new ApartmentSalesContractLiquidation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // On a positive result obj holds the loaded record, and that record is what gets
            // returned.
            int uid = dao.selectByID(company_id,language_id,id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_liquidation", obj));
                return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.getApartmentSalesContractLiquidationById: " + ex.getMessage(), ex);	  
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Unpaged listing filtered by the request's liquidation object. The reply carries only the
     * list, with no page info.
     */
    public int getListApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            List<ApartmentSalesContractLiquidation> list = new ArrayList<ApartmentSalesContractLiquidation>();
            ApartmentSalesContractLiquidationReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractLiquidationReqInfo.class);
            ApartmentSalesContractLiquidation obj = reqInfo.getApartmentSalesContractLiquidation();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id,language_id,obj,list);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_liquidation_list", list));
                return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.getListApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged search. It differs from the list command in adding location_id and page inputs, and it
     * returns both the list and the PagingInfo the model fills.
     */
    public int getSearchApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            List<ApartmentSalesContractLiquidation> list = new ArrayList<ApartmentSalesContractLiquidation>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ApartmentSalesContractLiquidationReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractLiquidationReqInfo.class);
            ApartmentSalesContractLiquidation obj = reqInfo.getApartmentSalesContractLiquidation();
            String language_id = JsonParserUtil.getLanguageId(data);
            // location_id comes from a separate "rooms" object in the request, not from the
            // liquidation object.
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id,language_id,location_id,obj,page_size, page_index, list, page);
            if (uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_sales_contract_liquidation_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.getSearchApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Paged report that adds room view and room type filters to the search inputs.
     */
    public int getReportApartmentSalesContractLiquidation(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
        	ApartmentSalesContractLiquidationModel dao = ApartmentSalesContractLiquidationModelFactory.getDaoSQL();
            List<ApartmentSalesContractLiquidation> list = new ArrayList<ApartmentSalesContractLiquidation>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
            // This Rooms object only carries the view and type filters to the model and is not
            // otherwise used.
            Rooms rooms = new Rooms();
            rooms.setViewId(room_view_id);
            // A missing or empty room_type_id gives -1, no room type filter. parseInt rejects a
            // non-numeric value. The exception lands in the catch and the call answers -1.
            rooms.setRoomTypeId(room_type_id == null || room_type_id.trim().isEmpty() ? -1 : Integer.parseInt(room_type_id.trim()));
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // Parsed after the room filters, so an invalid room_type_id fails the call before this
            // parse runs.
            ApartmentSalesContractLiquidationReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractLiquidationReqInfo.class);
            ApartmentSalesContractLiquidation obj = reqInfo.getApartmentSalesContractLiquidation();
            int uid = dao.selectAll(company_id,language_id,rooms,location_id,obj,page_size, page_index, list,page);
            if (uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("apartment_sales_contract_liquidation_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } 
        catch (Exception ex) 
        {
            logger.error("ApartmentSalesContractLiquidationHandler.getReportApartmentSalesContractLiquidation : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


}
