/*
 * Routes order status commands to the SQL data access object and writes a formatted response.
 * process picks a handler by command name; each handler parses the JSON request, takes the tenant
 * key from company.company_id, calls the matching OrderStatusModel method, and maps a positive
 * result to 0 and anything else to -1. Each handler appends one response to the content buffer,
 * and process then appends the same code to verifyContent. Exceptions raised during the data
 * access steps are logged and become -1 rather than being rethrown.
 */
package com.mitanor.order_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OrderStatusHandler
{
    // ---------------------------------------------------------------------------------------------------------------
    // Our instance
    private static OrderStatusHandler _instance = null;
    // Thread-lock
    private static final Lock createLock_ = new ReentrantLock();
    // Logger
    protected final Logger logger = Logger.getLogger(getClass());
    // Gson instances
    private static final Gson _gson = new Gson();
    // ---------------------------------------------------------------------------------------------------------------

    private OrderStatusHandler(){ }
    // ---------------------------------------------------------------------------------------------------------------

    public static OrderStatusHandler getInstance()
    {
        // Fast path: once the instance exists, callers return it without taking the lock.
        if (_instance == null )
        {
            createLock_.lock();
            try
            {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and acquiring the lock.
                if (_instance == null )
                    _instance =  new OrderStatusHandler();
            }
            finally
            {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    // ---------------------------------------------------------------------------------------------------------------
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        // Stays -1 for an unknown command, so both the response and the verify content report
        // failure.
        int err = -1;
        switch(cmd)
        {
            case "add":
                err = addOrderStatus(data,respContent);
                break;
            case "delete":
                err = deleteOrderStatus(data,respContent);
                break;
            case "update":
                err = updateOrderStatus(data,respContent);
                break;
            case "detail":
                err = getOrderStatusById(data,respContent);
                break;
            case "list":
                err = getListOrderStatus(data,respContent);
                break;
            default:
            {
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
            }
        }
        // output verify content
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    // ---------------------------------------------------------------------------------------------------------------
    public int addOrderStatus(String data, StringBuilder content) {
        // identity of the inserted row, as returned by the database
        int uid = 0;

        OrderStatus obj = null;

        int ret = -1;
        try
        {
            // execute query with params - req is string json
            OrderStatusModel dao = OrderStatusModelFactory.getDaoSQL();
            // Gson maps the top-level order_status object onto OrderStatus by field name; a
            // request without it leaves obj null, the insert call then throws, and control lands
            // in the catch.
            OrderStatusReqInfo reqInfo = _gson.fromJson(data, OrderStatusReqInfo.class);
            obj = reqInfo.getOrderStatus();
            // The tenant key comes from company.company_id in the same JSON and selects both the
            // connection and the table name in the SQL layer.
            String company_id = JsonParserUtil.parseStringValue(data, "company","company_id");
            uid = dao.insert(company_id,obj);

            // insert returns the new identity, or -1 on a SQL error, so only a positive id counts
            // as success; for example, identity 7 gives ret 0 and a response carrying
            // order_status_id 7.
            if ( uid > 0)
                ret = 0;
        }
        catch (Exception ex) {
            logger.error("OrderStatusHandler.addOrderStatus : " + ex.getMessage(), ex);
        }

        if ( obj != null && uid > 0) {
            // A new row's request carries no id, so the generated id is copied onto the object
            // before it is echoed back.
            obj.setOrderStatusId(uid);
            content.append(CommonService.FormatResponse(ret, "", "order_status", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    // ---------------------------------------------------------------------------------------------------------------
    public int updateOrderStatus(String data, StringBuilder content) {

        int uid = 0;
        int ret = -1;

        OrderStatus obj = null;
        try
        {
            // execute query with params - req is string json
            OrderStatusModel dao = OrderStatusModelFactory.getDaoSQL();
            OrderStatusReqInfo reqInfo = _gson.fromJson(data, OrderStatusReqInfo.class);
            obj = reqInfo.getOrderStatus();
            String company_id = JsonParserUtil.parseStringValue(data, "company","company_id");
            // updateByID returns 1 whenever its statement runs without a SQL error, so ret 0 here
            // means the update executed, not that a row with that id existed.
            uid = dao.updateByID(company_id, obj);
            if ( uid > 0)
                ret = 0;
        }
        catch (Exception ex) {
            logger.error("OrderStatusHandler.updateOrderStatus : " + ex.getMessage(), ex);
        }
        // On success the response echoes the object as the request sent it, not a fresh read from
        // the table.
        if ( obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "order_status",obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    // ---------------------------------------------------------------------------------------------------------------
    public int deleteOrderStatus(String data, StringBuilder content) {

        int ret = -1;
        try
        {
            // execute query with params - req is string json
            OrderStatusModel dao = OrderStatusModelFactory.getDaoSQL();
            // The id stays a string here and is bound as a statement parameter in deleteByID.
            String id = JsonParserUtil.parseStringValue(data, "order_status","order_status_id");
            String company_id = JsonParserUtil.parseStringValue(data, "company","company_id");
            // Like update, the delete reports 1 after running without error, including when no row
            // matched the id.
            int uid =  dao.deleteByID(company_id, id);
            if (uid > 0)
                ret = 0;
        }
        catch (Exception ex) {
            logger.error("OrderStatusHandler.deleteOrderStatus : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    // ---------------------------------------------------------------------------------------------------------------
    public int getOrderStatusById(String data, StringBuilder content) {

        int ret = -1;
        try
        {
            // execute query with params - req is string json
            OrderStatusModel dao = OrderStatusModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "order_status","order_status_id");
            String company_id = JsonParserUtil.parseStringValue(data, "company","company_id");
            // The SQL layer fills this object in place rather than returning a new one.
            OrderStatus obj = new OrderStatus();
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0)
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_status",obj));
                // Returns early so the failure response below is not appended as well.
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("OrderStatusHandler.getOrderStatusById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    // ---------------------------------------------------------------------------------------------------------------
    public int getListOrderStatus(String data, StringBuilder content) {

        int ret = -1;
        try
        {
            OrderStatusModel dao = OrderStatusModelFactory.getDaoSQL();
            List<OrderStatus> list = new ArrayList<OrderStatus>();
            String company_id = JsonParserUtil.parseStringValue(data, "company","company_id");
            // selectAll returns 1 after a query that runs without error even when no rows exist,
            // so an empty table still yields ret 0 and an empty order_status_list.
            int uid =  dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_status_list", list));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("OrderStatusHandler.getListOrderStatus : " + ex.getMessage(), ex);
        }

        // Reached only after an exception or a non-positive result.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    // ---------------------------------------------------------------------------------------------------------------
}
