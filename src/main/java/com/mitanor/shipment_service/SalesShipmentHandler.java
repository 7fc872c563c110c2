/*
 * Routes shipment commands. process picks a method by the cmd string, and each method parses the
 * JSON request, calls the SQL shipment DAO from SalesShipmentModelFactory and appends one
 * formatted response to the supplied builder. Methods return 0 on success and -1 otherwise, and
 * process echoes that code alone into verifyContent. Each method catches and logs exceptions from
 * parsing and the DAO instead of throwing them. Lists that the DAO produces as JSON text are
 * parsed into JsonElement trees, so they nest in the response as structures rather than quoted
 * strings.
 */
package com.mitanor.shipment_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesShipmentHandler {

    private static SalesShipmentHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls. Gson instances are thread-safe, so the shared handler can use
     * it concurrently.
     */
    private static final Gson _gson = new Gson();
    /**
     * Private so instances come only from getInstance.
     */
    private SalesShipmentHandler() {
    }

    public static SalesShipmentHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new SalesShipmentHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Each supported branch writes its own response to respContent; only the unknown-command
     * branch writes here, with err still -1 and a "Not support" message. A null cmd throws from
     * the String switch before anything is appended.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add": {
                err = this.addSalesShipment(data, respContent);
                break;
            }
            case "delete": {
                err = this.deleteSalesShipment(data, respContent);
                break;
            }
            case "update": {
                err = this.updateSalesShipment(data, respContent);
                break;
            }
            case "detail": {
                err = this.getSalesShipmentById(data, respContent);
                break;
            }
            case "list": {
                err = this.getListSalesShipment(data, respContent);
                break;
            }
            case "item_continues_ship": {
                err = this.getListItemContinuesShipment(data, respContent);
                break;
            }
            case "valid_qty_item": {
                err = this.getListInvalidItemShipment(data, respContent);
                break;
            }
            case "package_continues_ship": {
                err = this.getListPackageContinuesShipment(data, respContent);
                break;
            }
            case "valid_qty_package": {
                err = this.getListInvalidPackageShipment(data, respContent);
                break;
            }
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
        }
        // Appended for every cmd, unsupported ones included, carrying only the result code with
        // empty message and payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Deserializes the whole request into SalesShipmentReqInfo. Hands the shipment, its packages,
     * items and comment to the DAO in one insert call, along with company and language ids read
     * from the same data.
     */
    public int addSalesShipment(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        SalesShipment obj = null;
        SalesShipmentComment comment=null;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            SalesShipmentReqInfo reqInfo = _gson.fromJson(data, SalesShipmentReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);
            obj= reqInfo.getSalesShipment();
            comment=reqInfo.getSalesShipmentComment();
            List<SalesShipmentPackage> sales_shipment_package = reqInfo.getSalesShipmentPackage();
            List<SalesShipmentItem> sales_shipment_item = reqInfo.getSalesShipmentItem();
            String language_id=JsonParserUtil.getLanguageId(data);
            // uid is the new shipment key, and any value above 0 counts as success.
            uid = dao.insert(company_id, language_id,obj, sales_shipment_package,sales_shipment_item, comment);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.addSalesShipment : " + ex.getMessage(), ex);
        }

        // On success the new key is written onto the request's shipment object, so the response
        // returns it with the id filled in. Otherwise a bare error response goes out.
        if (obj != null && uid > 0) {
            obj.setSalesShipmentId(uid);
            content.append(CommonService.FormatResponse(ret, "", "sales_shipment", obj));
        } else
            content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Passes the shipment, packages and items from the request to one DAO update. On success the
     * response echoes the shipment as it arrived, not a fresh read from the database.
     */
    public int updateSalesShipment(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        SalesShipment obj = null;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            SalesShipmentReqInfo reqInfo = _gson.fromJson(data, SalesShipmentReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);
            obj= reqInfo.getSalesShipment();
            List<SalesShipmentItem> sales_shipment_item = reqInfo.getSalesShipmentItem();
            List<SalesShipmentPackage> sales_shipment_package = reqInfo.getSalesShipmentPackage();
            uid = dao.updateByID(company_id,obj,sales_shipment_package,sales_shipment_item);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.updateSalesShipment : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0)
            content.append(CommonService.FormatResponse(ret, "", "sales_shipment", obj));
        else
            content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Reads only sales_shipment.sales_shipment_id from the data and answers with a bare code, with
     * no shipment object returned.
     */
    public int deleteSalesShipment(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "sales_shipment",
                "sales_shipment_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.deleteSalesShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The DAO fills the shipment plus its package and item lists. On success all three go out
     * under separate keys in one JsonObject. The early return keeps the fallback error response
     * from also being appended.
     */
    public int getSalesShipmentById(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            
            String language_id=JsonParserUtil.getLanguageId(data);

            String id = JsonParserUtil.parseStringValue(data, "sales_shipment",
                "sales_shipment_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            SalesShipment obj = new SalesShipment();
            List<SalesShipmentItem> list_shipment = new ArrayList<>();
            List<SalesShipmentPackage> list_shipment_package = new ArrayList<>();
            int uid = dao.selectByID(company_id, language_id, id, obj,list_shipment_package,list_shipment);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("sales_shipment", _gson.toJsonTree(obj));
                json.add("sales_shipment_package_list", _gson.toJsonTree(list_shipment_package));
                json.add("sales_shipment_item_list", _gson.toJsonTree(list_shipment));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getSalesShipmentById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists the shipments of the order given in sales_shipment.order_id and sends the filled list
     * under sales_shipment_list when the DAO reports success.
     */
    public int getListSalesShipment(String data, StringBuilder content) {
        
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String order_id=JsonParserUtil.parseStringValue(data, "sales_shipment", "order_id");
            List<SalesShipment> list = new ArrayList<>();
            int uid = dao.selectAll(company_id, order_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "sales_shipment_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getListSalesShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The DAO writes its result as JSON text into jsonContent. Parsing that text into a
     * JsonElement lets FormatResponse embed it as JSON structure instead of a string.
     */
    public int getListItemContinuesShipment(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String order_id=JsonParserUtil.parseStringValue(data, "sales_shipment", "order_id");
            StringBuilder jsonContent = new StringBuilder();
            int uid = dao.selectItemContinueShipment(company_id,order_id, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "sales_shipment_item_list", element));
            return ret;
                
            }            
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getListItemContinuesShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes order id, shipment id and the request's xml string unchanged to the DAO, which
     * returns its result as JSON text. The response key is sales_shipment_item_list, the same key
     * the continue-shipment item list uses.
     */
    public int getListInvalidItemShipment(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String order_id=JsonParserUtil.parseStringValue(data, "sales_shipment", "order_id");
            String sales_shipment_id=JsonParserUtil.parseStringValue(data, "sales_shipment", "sales_shipment_id");
            String xml=JsonParserUtil.parseStringValue(data, "sales_shipment", "xml");
            StringBuilder jsonContent = new StringBuilder();
            int uid = dao.selectInvalidItemShipment(company_id,order_id,sales_shipment_id,xml, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "sales_shipment_item_list", element));
                return ret;
                
            }            
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getListInvalidItemShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Package counterpart of getListItemContinuesShipment. It follows the same flow but calls
     * selectPackageContinueShipment and answers under sales_shipment_package_list.
     */
    public int getListPackageContinuesShipment(String data, StringBuilder content) {
        int ret = -1;
        try {
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String order_id=JsonParserUtil.parseStringValue(data, "sales_shipment", "order_id");
            StringBuilder jsonContent = new StringBuilder();
            int uid = dao.selectPackageContinueShipment(company_id,order_id, jsonContent);
            if (uid > 0) {
                ret = 0;
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "sales_shipment_package_list", element));
                return ret;
            }            
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getListPackageContinuesShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;    
    }

    /**
     * Package counterpart of getListInvalidItemShipment. It reads the same three fields from
     * sales_shipment and answers under sales_shipment_package_list.
     */
    public int getListInvalidPackageShipment(String data, StringBuilder content) {
        int ret = -1;
        try{
            SalesShipmentModel dao = SalesShipmentModelFactory.getDaoSQL();
            
            String company_id=JsonParserUtil.getCompanyId(data);
            String order_id = JsonParserUtil.parseStringValue(data, "sales_shipment", "order_id");
            String sales_shipment_id = JsonParserUtil.parseStringValue(data, "sales_shipment", "sales_shipment_id");
            String xml = JsonParserUtil.parseStringValue(data, "sales_shipment", "xml");

            StringBuilder jsonContent = new StringBuilder();
            int uid = dao.selectInvalidPackageShipment(company_id,order_id,sales_shipment_id,xml, jsonContent);
            if (uid > 0) {
                ret = 0;
                // Parsed only after the DAO reports success, so an empty or failed jsonContent
                // never reaches the parser.
                JsonElement element = JsonParserUtil.getGson().fromJson(jsonContent.toString(), JsonElement.class);
                content.append(CommonService.FormatResponse(ret, "", "sales_shipment_package_list", element));
                return ret;
                
            }
        } catch (Exception ex) {
            logger.error("SalesShipmentHandler.getListInvalidPackageShipment : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
