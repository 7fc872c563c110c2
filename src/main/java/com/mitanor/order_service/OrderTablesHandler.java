/*
 * Serves order-table requests. process picks one handler by command name. Each handler reads its
 * fields from the JSON request text, calls the SQL data-access singleton and appends a formatted
 * JSON response to the caller's builder. Every handler starts at -1 and sets 0 only when the data
 * layer reports a positive result, so an exception and a zero or negative count both end as a -1
 * response. The handler is a lazily created singleton whose only shared state is its Gson and
 * logger.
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

public class OrderTablesHandler {
    /**
     * Created once under createLock_; the second null check inside the lock stops two racing
     * threads from each building an instance.
     */
    private static OrderTablesHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    private static final Gson _gson = new Gson();
    
    private OrderTablesHandler() {
        
    }
    
    public static OrderTablesHandler getInstance() {
        if(_instance == null) {
             createLock_.lock();
             try{
                 if(_instance == null) {
                     _instance = new OrderTablesHandler();
                }
             }finally{
                 createLock_.unlock();
             }
         }
         return _instance;        
    }
    
    /**
     * Runs one command and fills two builders: respContent gets the handler's full response, and
     * verifyContent always gets a bare response holding just the error code. A cmd that matches no
     * case leaves err at -1 and writes "Not support". A null cmd throws NullPointerException from
     * the string switch.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        
        switch(cmd) {
            case "add":
                err = this.addOrderTables(data, respContent);
            break;
            case "delete":
                err = this.deleteOrderTables(data, respContent);
            break;
            case "update":
                err = this.updateOrderTables(data, respContent);
            break;
            case "detail":
                err = this.getOrderTablesById(data, respContent);
            break;
            case "list":
                err = this.getListOrderTables(data, respContent);
            break;
            case "table_had_order":
                err = this.selectListTableHadOrder(data, respContent);
            break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    
    /**
     * Deserializes the request into OrderTablesReqInfo to get the row, reads the company id under
     * the company key, and inserts. The DAO returns the new identity, so a positive value means
     * success: for example, an insert that yields 42 stores 42 as the object's table-row id and
     * returns the object under order_tables.
     */
    public int addOrderTables(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        OrderTables obj = null;
        
        try {
            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            OrderTablesReqInfo reqInfo = _gson.fromJson(data, OrderTablesReqInfo.class);
            obj = reqInfo.getOrderTables();
            String company_id  = JsonParserUtil.parseStringValue(data, "company", "company_id");
            uid = dao.insert(company_id, obj);
            
            if(uid > 0) {
                ret = 0;
                obj.setOrderTableId(uid);
                content.append(CommonService.FormatResponse(ret, "", "order_tables", obj));
                return ret;
            }
        }catch(Exception ex) {
             logger.error("OrderTablesHandler.addOrderTables : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Parses the request the same way add does, but the DAO returns the count of updated rows, so
     * zero means no row had the object's id. On success the response echoes the request object as
     * sent; it does not re-read the row from the table.
     */
    public int updateOrderTables(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        OrderTables obj = null;
        
        try {
            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            OrderTablesReqInfo reqInfo = _gson.fromJson(data, OrderTablesReqInfo.class);
            obj = reqInfo.getOrderTables();
            String company_id  = JsonParserUtil.parseStringValue(data, "company", "company_id");
            uid = dao.updateByID(company_id, obj);
            
            if(uid > 0) {
                ret = 0;
            }
        }catch(Exception ex) {
             logger.error("OrderTablesHandler.updateOrderTables : " + ex.getMessage(), ex);
        }
        
        // uid stays 0 when parsing or the update fails, and this test then picks the bare
        // response.
        if(obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "order_tables", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        
        return ret;
    }
    
    /**
     * Passes the order_table_id string from the request on as it is. Success means the DAO
     * reported at least one deleted row, and the response carries no data either way.
     */
    public int deleteOrderTables(String data, StringBuilder content) {
        int ret = -1;        
        try {
            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String id = JsonParserUtil.parseStringValue(data, "order_table_id");
            int uid = dao.deleteByID(company_id, id);
            if(uid > 0) {
                ret = 0;
            }
        }catch(Exception ex) {
             logger.error("OrderTablesHandler.deleteOrderTables : " + ex.getMessage(), ex);
        }        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * selectByID fills the fresh object in place and returns 1 only when it finds a row, so a
     * missing id gives the -1 response.
     */
    public int getOrderTablesById(String data, StringBuilder content) {
        int ret = -1;
        try {
            OrderTables obj = new OrderTables();

            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "order_table_id");
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            int uid = dao.selectByID(company_id, id, obj);
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_tables", obj));
                return ret;
            }
        }catch(Exception ex) {
             logger.error("OrderTablesHandler.getOrderTablesById: " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
     /**
      * Lists the rows for the order id found under order_tables. selectAll returns 1 whenever the
      * query runs, so an order with no tables still answers 0 with an empty order_tables_list.
      */
     public int getListOrderTables(String data, StringBuilder content) {
        int ret = -1;
        try {
            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            List<OrderTables> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String order_id = JsonParserUtil.parseStringValue(data, "order_tables", "order_id");
            int uid = dao.selectAll(company_id, order_id, list);
            
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_tables_list", list));
                return ret;
            }
        }catch(Exception ex) {
            logger.error("OrderTablesHandler.getListOrderTables : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
     
    /**
     * Lists tables whose order status differs from order_status and whose time window falls inside
     * from_time to to_time. As with the list command, no matching rows still answers 0 with an
     * empty list.
     */
    public int selectListTableHadOrder(String data, StringBuilder content) {
        int ret = -1;
        try {
            OrderTablesModel dao = OrderTablesModelFactory.getDaoSQL();
            List<OrderTables> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
            String order_status = JsonParserUtil.parseStringValue(data, "order_tables", "order_status");
            String from_time = JsonParserUtil.parseStringValue(data, "order_tables", "from_time");
            String to_time = JsonParserUtil.parseStringValue(data, "order_tables", "to_time");
            int uid = dao.selectListTableHadOrder(company_id, order_status, from_time, to_time, list);
            
            if(uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "order_tables_list", list));
                return ret;
            }
        }catch(Exception ex) {
            logger.error("OrderTablesHandler.selectListTableHadOrder : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
