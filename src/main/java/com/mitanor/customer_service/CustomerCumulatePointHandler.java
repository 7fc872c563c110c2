/*
 * Routes customer point commands by name to add, update, delete, detail or list. Each operation
 * decodes the JSON request, calls the SQL data access object and appends one formatted response to
 * the caller's buffer. Add and update decode the whole record with Gson through
 * CustomerCumulatePointReqInfo, while delete, detail and list pull single values out with
 * JsonParserUtil. Each operation returns 0 on success and -1 otherwise, logging exceptions raised
 * during the work instead of rethrowing them. A single shared handler instance is created lazily
 * under a lock.
 */
package com.mitanor.customer_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CustomerCumulatePointHandler {
    private static CustomerCumulatePointHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();
    private CustomerCumulatePointHandler() {}

    /**
     * Double-checked creation. The unlocked null test avoids taking the lock once the instance
     * exists, and the second test under the lock stops two threads that both saw null from each
     * building an instance.
     */
    public static CustomerCumulatePointHandler getInstance()
    {
        if (_instance == null)
        {
            createLock_.lock();
            try
            {
                if (_instance == null)
                {
                    _instance = new CustomerCumulatePointHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        int err = -1;

        switch (cmd)
        {
            case "add":
                err = addCustomerCumulatePoint(data, respContent);
                break;
            case "update":
                err = updateCustomerCumulatePoint(data, respContent);
                break;
            case "delete":
                err = deleteCustomerCumulatePoint(data, respContent);
                break;
            case "detail":
                err = getCustomerCumulatePointById(data, respContent);
                break;
            case "list":
                err = getListCustomerCumulatePoint(data, respContent);
                break;
            // An unknown command leaves err at -1 and writes "Not support" to respContent. Only
            // this branch writes to verifyContent; the known commands leave it untouched.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                verifyContent.append(CommonService.FormatResponse(err, "", ""));
                break;
        }
    }

    //addCustomerCumulatePoint
    public int addCustomerCumulatePoint(String data, StringBuilder content)
    {
        long uid = 0;
        int ret = -1;
        CustomerCumulatePoint obj = null;
        try
        {
            CustomerCumulatePointModel dao = CustomerCumulatePointModelFactory.getDaoSQL();
            CustomerCumulatePointReqInfo reqInfo = _gson.fromJson(data, CustomerCumulatePointReqInfo.class);
            obj = reqInfo.getCustomerCumulatePoint();

            //insert
            uid = dao.insert(obj);
            if(uid > 0){
                ret = 0;
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomerCumulatePointHandler.addCustomerCumulatePoint : " + ex.getMessage(), ex);
        }

        if(obj != null && uid > 0){
            // The decoded request has no id until now. Copying the returned id in lets the
            // response echo the record together with its key.
            obj.setCustomerCumulatePointId(uid);
            content.append(CommonService.FormatResponse(ret, "", "customer_cumulate_point", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    //updateCustomerCumulatePoint
    public int updateCustomerCumulatePoint(String data, StringBuilder content)
    {
        int ret = -1;
        long uid = 0;
        CustomerCumulatePoint obj = null;
        try
        {
            CustomerCumulatePointModel dao = CustomerCumulatePointModelFactory.getDaoSQL();
            CustomerCumulatePointReqInfo reqInfo = _gson.fromJson(data, CustomerCumulatePointReqInfo.class);
            obj = reqInfo.getCustomerCumulatePoint();

            //update
            uid = dao.updateByID(obj);
            if(uid > 0){
                ret = 0;
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomerCumulatePointHandler.updateCustomerCumulatePoint : " + ex.getMessage(), ex);
        }

        if(obj != null && uid > 0){
            content.append(CommonService.FormatResponse(ret, "", "customer_cumulate_point", obj));
        }
        else{
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    //deleteCustomerCumulatePoint
    public int deleteCustomerCumulatePoint(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            CustomerCumulatePointModel dao = CustomerCumulatePointModelFactory.getDaoSQL();
            String customer_cumulate_point_id = JsonParserUtil.parseStringValue(data, "customer_cumulate_point", "customer_cumulate_point_id");
            int uid = dao.deleteByID(customer_cumulate_point_id);
            if(uid > 0){
                ret = 0;
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomerCumulatePointHandler.deleteCustomerCumulatePoint : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    //getCustomerCumulatePointById
    public int getCustomerCumulatePointById(String data, StringBuilder content)
    {
        int ret = -1;
        try
        {
            CustomerCumulatePointModel dao = CustomerCumulatePointModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String customer_id = JsonParserUtil.parseStringValue(data, "customer_cumulate_point", "customer_id");
            CustomerCumulatePoint obj = new CustomerCumulatePoint();
            int uid = dao.selectByID(company_id, customer_id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_cumulate_point", obj));
                return ret;
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomerCumulatePointHandler.getCustomerCumulatePointById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    //getListCustomerCumulatePoint
    public int getListCustomerCumulatePoint(String data, StringBuilder content) {
        int ret = -1;
        try
        {
            CustomerCumulatePointModel dao = CustomerCumulatePointModelFactory.getDaoSQL();
            List<CustomerCumulatePoint> list = new ArrayList<CustomerCumulatePoint>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String customer_id = JsonParserUtil.parseStringValue(data, "customer_cumulate_point", "customer_id");
            int uid = dao.selectAll(company_id, customer_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "customer_cumulate_point_list", list));
                return ret;
            }
        }
        catch(Exception ex)
        {
            logger.error("CustomerCumulatePointHandler.getListCustomerCumulatePoint : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
