/*
 * Routes agent and seller commands to database operations and report queries, turning a JSON
 * request string into JSON response text. One shared handler is created lazily, and process picks
 * a method by command name. Each method reads its inputs from the same request text, calls the
 * SQL-backed AgentsModel from AgentsModelFactory, and appends exactly one formatted response to
 * the given builder. Every method returns 0 when the DAO reports a positive result, and -1
 * otherwise, including when an exception is thrown and logged. Reports share one shape: room
 * filters, an optional contract, and an agent filter whose type is forced to 1 for agents or 0 for
 * sellers, with paging filled in by the DAO.
 */
package com.mitanor.agents_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractReqInfo;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AgentsHandler
{
    /**
     * Holds the shared handler. It is set once under createLock_ in getInstance and reused for
     * every later call.
     */
    private static AgentsHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger  logger = Logger.getLogger(getClass());
    /**
     * One Gson instance is used by all calls. The handler keeps no per-request fields, so its
     * methods share only this, the lock and the logger.
     */
    private static final Gson _gson = new Gson();
    
    /**
     * Private so that instances come only from getInstance.
     */
    private AgentsHandler() {}
    
    public static AgentsHandler getInstance()
    {
        // The first null check skips locking once the instance exists. The second check, made
        // while holding the lock, stops two threads that both saw null from each creating a
        // handler.
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new AgentsHandler();
                }
            }
            finally
            {
                // Unlocking in finally releases the lock even if construction throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        // Starts at -1 so that an unknown command reports failure both in the response and in
        // verifyContent.
        long err = -1;
        
        switch (cmd) {
            case "add":
                err = addAgents(data, respContent); 
                break;
            case "delete":
                err = deleteAgents(data, respContent); 
                break;
            case "update":
                err = updateAgents(data, respContent); 
                break;
            case "detail":
                err = getAgentsById(data, respContent);
                break;
            
            case "agent_by_users":
                err = getAgentsByUsersId(data, respContent);
                break;
            
            case "list_agent_by_users":
                err = getListAgentsByUsersId(data, respContent);
                break;
            case "list":
                err = getListAgents(data, respContent);
                break;
            case "search":
                err = getSearchListAgents(data, respContent);
                break;
            case "report_revenue_by_agent":
                err = getReportRevenueByAgents(data, respContent);
                break;
            case "report_revenue_by_seller":
                err = getListRevenueBySellerReport(data, respContent);
                break;
            case "report_commission_by_agent":
                err = getReportCommissionByAgents(data, respContent);
                break;
            case "report_commission_by_seller":
                err = getListCommissionBySellerReport(data, respContent);
                break;
            case "apartment_for_sales":
                err = getSearchApartmentForSalesReport(data, respContent);
                break;    
            default:
                // An unknown command writes a "Not support" response with code -1 instead of
                // throwing; nothing else is appended to respContent.
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        
        // verifyContent gets one entry per call, carrying only the result code, whatever the
        // command. The chosen method has already written the full response to respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    /**
     * Creates an agent together with its user record from the request's agents and users parts.
     * The DAO's insert returns the new id: a positive id counts as success, while 0 or a thrown
     * exception leaves -1.
     */
    public int addAgents(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        Agents obj = null;
        Users users = null;
        try {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            obj = reqInfo.getAgents();
            users = reqInfo.getUsers();
            
            // The company id is read from the request text itself and is passed to every DAO call
            // in this class.
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj, users);
            if( uid > 0 )
                ret = 0;
        }
        catch(Exception ex)
        {
            // Any failure, including malformed JSON rejected by fromJson, is logged here and
            // becomes the -1 response below instead of propagating to process.
            logger.error("AgentsHandler.addAgents : " + ex.getMessage(), ex);
        }
        
        // The new id is copied onto the request object so the response returns the agent with its
        // id. For example, an insert returning 57 yields agent_id 57 in the agents field. On
        // failure only the code is sent.
        if( obj != null && uid > 0){
            obj.setAgentId(uid);
            content.append(CommonService.FormatResponse(ret, "", "agents", obj));
        }
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Updates the agent identified inside the request's agents object. On success the response
     * echoes the request object as sent; it is not re-read from the database.
     */
    public int updateAgents(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        Agents obj = null;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            obj = reqInfo.getAgents();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if(uid > 0)
                ret = 0;
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.updateAgents : " + ex.getMessage(), ex);
        }
        
        if( obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "agents", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    
    /**
     * Deletes by the agents.agent_id value, treating a positive DAO result as success. The
     * response carries only the code, never data.
     */
    public int deleteAgents(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            // The id stays a string; nothing here checks that it is numeric.
            String id = JsonParserUtil.parseStringValue(data, "agents", "agent_id"); 
            
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if(uid > 0)
            {
                ret = 0;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.deleteAgents : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Loads one agent by agents.agent_id. The DAO fills the empty Agents passed in and returns a
     * positive value when found. The early return keeps the fallback failure response from being
     * appended after the success one.
     */
    public int getAgentsById(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "agents", "agent_id"); 
            Agents obj = new Agents();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if(uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "agents", obj));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getAgentsById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Lists the agents tied to users.users_id, with the DAO appending to obj_list. Only a positive
     * DAO result counts as success, so whether an empty match is reported as success depends on
     * that return value.
     */
    public int getListAgentsByUsersId(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            String users_id = JsonParserUtil.parseStringValue(data, "users", "users_id");
            List<Agents> obj_list = new ArrayList<Agents>();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAllByUsersID(company_id, users_id, obj_list);
            if(uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "agents_list", obj_list));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getListAgentsByUsersId: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Same lookup by users.users_id, but it returns the single agent the DAO fills rather than a
     * list.
     */
    public int getAgentsByUsersId(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            String users_id = JsonParserUtil.parseStringValue(data, "users", "users_id"); 
            Agents obj = new Agents();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByUsersID(company_id, users_id, obj);
            if(uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "agents", obj));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getAgentsByUsersId: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    
    /**
     * Lists agents for the requesting user within the company, using the request's agents object
     * as the filter.
     */
    public int getListAgents(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            List<Agents> list = new ArrayList<Agents>();
            
            String users_id = JsonParserUtil.getUsersId(data);
            String company_id = JsonParserUtil.getCompanyId(data);
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            Agents obj = reqInfo.getAgents();
            // Without an agents part, the filter is a fresh object typed as agent (1). When the
            // part is present its own type is kept, which is also 1 if the request omits
            // agent_type_id.
            if(obj == null)
            {
                obj = new Agents();
                obj.setAgentTypeId(1);
            }
            // The DAO appends matches to list, and the list is sent only when it returns a
            // positive value.
            int uid = dao.selectAll(company_id, users_id, obj, list);
            if(uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "agents_list", list));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getListAgents : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Paged search. page_size and page_index are passed on as strings, and the DAO fills both the
     * list and page. The response nests them as agents_list and page in one JSON object.
     */
    public int getSearchListAgents(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            List<Agents> list = new ArrayList<Agents>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            // Null when the request has no agents part; it is passed to the DAO unchanged.
            Agents obj = reqInfo.getAgents();
            
            PagingInfo page = new PagingInfo();
            int uid = dao.selectSearchAll(company_id, language_id, obj, page_size, page_index, list, page);
            
            if(uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();   
                json.add("agents_list", _gson.toJsonTree(list));
                // page is the PagingInfo the DAO filled during the call, so it is serialized only
                // after selectSearchAll returns.
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getSearchListAgents : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    

    /**
     * Revenue report for agents. Filters come from rooms (location, type, view), the request's
     * apartment sales contract and the agents object. The DAO writes the result rows as JSON text
     * into agent_list.
     */
    public int getReportRevenueByAgents(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            StringBuilder agent_list   = new StringBuilder();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            Rooms rooms = new Rooms();
            rooms.setViewId(room_view_id);
            // An absent or empty room_type_id becomes -1: "4" gives 4 and "" gives -1. A
            // non-numeric value such as "x" makes parseInt throw, which lands in the catch and
            // yields the -1 response.
            rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
            // The same request text is parsed twice into different request types, each taking its
            // own part. The contract is null when that part is missing.
            ApartmentSalesContractReqInfo reqContractInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
            ApartmentSalesContract contract = reqContractInfo.getApartmentSalesContract();
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            Agents obj = reqInfo.getAgents(); 
            if(obj == null) obj = new Agents();
            // Forced to 1 after parsing, so any agent_type_id in the request is ignored and the
            // report covers agents only. The seller variants make the same DAO call with 0.
            obj.setAgentTypeId(1);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAllRevenueReport(company_id, language_id, rooms, location_id, contract, obj, page_size, page_index, agent_list, page);
            
            if(uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();   
                // The DAO returns text, so it is parsed back into a JSON tree. Adding the raw
                // string instead would embed it as one quoted string value.
                JsonElement element = JsonParserUtil.getGson().fromJson(agent_list.toString(), JsonElement.class);
                json.add("agents_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getReportRevenueByAgents : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Seller revenue report. It takes the same inputs and makes the same DAO call as
     * getReportRevenueByAgents, but the agent filter is typed 0.
     */
    public int getListRevenueBySellerReport(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            // A null DAO skips straight to the failure response instead of throwing.
            if(dao != null) 
            { 
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
                String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
                String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
                String page_size = JsonParserUtil.getPageSize(data);
                String page_index = JsonParserUtil.getPageIndex(data);
                
                Rooms rooms = new Rooms();
                rooms.setViewId(room_view_id);
                rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
                                
                StringBuilder list = new StringBuilder();
                
                AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
                Agents agent = reqInfo.getAgents();
                if(agent == null) agent = new Agents();
                // Overrides any type in the request so that only sellers are reported.
                agent.setAgentTypeId(0);
                
                ApartmentSalesContractReqInfo reqContractInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
                ApartmentSalesContract contract = reqContractInfo.getApartmentSalesContract();

                PagingInfo page = new PagingInfo();
                
                int uid = -1;
                
                uid = dao.selectAllRevenueReport(company_id, language_id, rooms, location_id, contract, agent, page_size, page_index, list, page);
                
                if(uid > 0)
                {
                    ret = 0;
                    JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                    JsonObject json = new JsonObject();   
                    json.add("agents_list", _gson.toJsonTree(element));
                    json.add("page", _gson.toJsonTree(page));
                    content.append(CommonService.FormatResponse(ret, "", json));
                    return ret;
                }
               
            }
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getListRevenueBySellerReport : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    

    /**
     * Commission report for agents. It mirrors the agent revenue report but calls
     * selectAllCommissionReport, with the type forced to 1.
     */
    public int getReportCommissionByAgents(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            StringBuilder agent_list   = new StringBuilder();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            Rooms rooms = new Rooms();
            rooms.setViewId(room_view_id);
            rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
            ApartmentSalesContractReqInfo reqContractInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
            ApartmentSalesContract contract = reqContractInfo.getApartmentSalesContract();
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            Agents agent = reqInfo.getAgents();
            if(agent == null) agent = new Agents();
            agent.setAgentTypeId(1);
            PagingInfo page = new PagingInfo();
            
            int uid = dao.selectAllCommissionReport(company_id, language_id, rooms, location_id, contract, agent, page_size, page_index, agent_list, page);
            
            if(uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();   
                JsonElement element = JsonParserUtil.getGson().fromJson(agent_list.toString(), JsonElement.class);
                json.add("agents_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getReportCommissionByAgents : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * Apartments-for-sale report. Unlike the other reports, the agent filter is passed as parsed,
     * possibly null and with its own type. room_id, room_type_id and location_id stay raw strings
     * for the DAO to interpret.
     */
    public int getSearchApartmentForSalesReport(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            StringBuilder list = new StringBuilder();
            AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
            Agents agent = reqInfo.getAgents();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing", "apartment_sales_marketing_id");
            String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");
            String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
            String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            
            PagingInfo page = new PagingInfo();
            
            int uid = dao.selectApartmentForSales(company_id, language_id, agent, apartment_sales_marketing_id, room_id, room_type_id, location_id, page_size, page_index, list, page);
            
            if(uid > 0)
            {
                ret = 0;
                JsonObject json = new JsonObject();   
                JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                // Results go under apartment_for_sales_list rather than agents_list.
                json.add("apartment_for_sales_list", _gson.toJsonTree(element));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }    
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getSearchApartmentForSalesReport : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    

    /**
     * Seller commission report, the commission counterpart of getListRevenueBySellerReport, with
     * the agent type forced to 0 and the same null-DAO guard.
     */
    public int getListCommissionBySellerReport(String data, StringBuilder content)
    {
        int ret = -1;
        try 
        {
            AgentsModel dao = AgentsModelFactory.getDaoSQL();
            if(dao != null) 
            { 
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
                String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
                String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
                String page_size = JsonParserUtil.getPageSize(data);
                String page_index = JsonParserUtil.getPageIndex(data);
                
                Rooms rooms = new Rooms();
                rooms.setViewId(room_view_id);
                rooms.setRoomTypeId(room_type_id == null || room_type_id.equals("") ? -1 : Integer.parseInt(room_type_id));
                
                StringBuilder list = new StringBuilder();
                
                AgentsReqInfo reqInfo = _gson.fromJson(data, AgentsReqInfo.class);
                Agents agent = reqInfo.getAgents();
                if(agent == null) agent = new Agents();
                agent.setAgentTypeId(0);
                
                ApartmentSalesContractReqInfo reqContractInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
                ApartmentSalesContract contract = reqContractInfo.getApartmentSalesContract();

                
                PagingInfo page = new PagingInfo();
                
                int uid = -1;
                
                uid = dao.selectAllCommissionReport(company_id, language_id, rooms, location_id, contract, agent, page_size, page_index, list, page);
                
                if(uid > 0)
                {
                    ret = 0;
                    JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);
                    JsonObject json = new JsonObject();   
                    json.add("agents_list", _gson.toJsonTree(element));
                    json.add("page", _gson.toJsonTree(page));
                    content.append(CommonService.FormatResponse(ret, "", json));
                    return ret;
                }
               
            }
        }
        catch(Exception ex)
        {
            logger.error("AgentsHandler.getListCommissionBySellerReport : " + ex.getMessage(), ex);
        }
        // Reached on a null DAO, a non-positive DAO result or any exception; the response then
        // carries only the -1 code.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
