package com.mitanor.delivery_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DeliveryTimeSettingHandler {
    
    /**
     * Holds the Singleton instance of this class.
     */
    private static DeliveryTimeSettingHandler _instance = null;

    /**
     * A lock used to ensure that only one instance of this class is instantiated.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    
    private static final Gson _gson = new Gson();
    
    private DeliveryTimeSettingHandler() {
    }
    
    public static DeliveryTimeSettingHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new DeliveryTimeSettingHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * This is a general method to handle requests.
     *
     * @param cmd The command to process.
     * @param data The JSON string used as the request.
     * @param respContent This buffer is filled with JSON content which is the response to the request.
     * @param verifyContent This buffer is filled with JSON content used in request validation.
     */
    public void process(String cmd, String data, StringBuilder respContent,
            StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addDeliveryTimeSetting(data, respContent);
                break;
            case "delete":
                err = deleteDeliveryTimeSetting(data, respContent);
                break;
            case "update":
                err = updateDeliveryTimeSetting(data, respContent);
                break;
            case "detail":
                err = getDeliveryTimeSettingById(data, respContent);
                break;
            case "list":
                err = getListDeliveryTimeSetting(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }
    
    /**
     * This method will insert a DeliveryTimeSetting record in storage using PreparedStatements.
     *
     * @param data This is a JSon string used as the request.
     * @param content
     * @return 0 on success, -1 otherwise.
     */
    public int addDeliveryTimeSetting(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        DeliveryTimeSetting obj = null;
        try {
            DeliveryTimeSettingModel dao = DeliveryTimeSettingModelFactory.getDaoSQL();
            DeliveryTimeSettingReqInfo reqInfo = _gson.fromJson(data, DeliveryTimeSettingReqInfo.class);
            obj = reqInfo.getDeliveryTimeSetting();

            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;        
            }
        } catch (Exception ex) {
            logger.error("DeliveryTimeSettingHandler.addDeliveryTimeSetting : " + ex.getMessage(), ex);
        }

        if(obj != null && uid > 0) {
            obj.setDeliveryTimeSettingId(uid);
            content.append(CommonService.FormatResponse(ret, "", "delivery_time_setting", obj));

        }else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        
        return ret;
    }
    
    /**
     * This method will update a DeliveryTimeSetting record in storage using PreparedStatements.
     *
     * @param data This is a JSon string used as the request.
     * @param content
     * @return 0 on success, -1 otherwise.
     */
    public int updateDeliveryTimeSetting(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        DeliveryTimeSetting obj = null;
        try {
            DeliveryTimeSettingModel dao = DeliveryTimeSettingModelFactory.getDaoSQL();
            DeliveryTimeSettingReqInfo reqInfo = _gson.fromJson(data, DeliveryTimeSettingReqInfo.class);
            obj = reqInfo.getDeliveryTimeSetting();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            
            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("DeliveryTimeSettingHandler.updateDeliveryTimeSetting : " + ex.getMessage(), ex);
        }
        if(obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "delivery_time_setting", obj));

        }else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    
    /**
     * This method will delete a DeliveryTimeSetting record in storage using PreparedStatements.
     *
     * @param data This is a JSon string used as the request.
     * @param content
     * @return 0 on success, -1 otherwise.
     */
    public int deleteDeliveryTimeSetting(String data, StringBuilder content) {
        int ret = -1;
        try {
            DeliveryTimeSettingModel dao = DeliveryTimeSettingModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "delivery_time_setting", "delivery_time_setting_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;            
            }
        } catch (Exception ex) {
            logger.error("DeliveryTimeSettingHandler.deleteDeliveryTimeSetting : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * This method will read one DeliveryTimeSetting record from storage using PreparedStatements.
     *
     * @param data This is a JSon string used as the request.
     * @param content
     * @return 0 on success, -1 otherwise.
     */
    public int getDeliveryTimeSettingById(String data, StringBuilder content) {
        int ret = -1;
        
        try {
            DeliveryTimeSettingModel dao = DeliveryTimeSettingModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "delivery_time_setting", "delivery_time_setting_id");
            DeliveryTimeSetting obj = new DeliveryTimeSetting();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "delivery_time_setting", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("DeliveryTimeSettingHandler.getDeliveryTimeSettingById: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
    
    /**
     * This method will read the DeliveryTimeSetting records of one delivery date setting from storage using
     * PreparedStatements.
     *
     * @param data This is a JSon string used as the request.
     * @param content
     * @return 0 on success, -1 otherwise.
     */
    public int getListDeliveryTimeSetting(String data, StringBuilder content) {
        int ret = -1;

        try {
            DeliveryTimeSettingModel dao = DeliveryTimeSettingModelFactory.getDaoSQL();
            List<DeliveryTimeSetting> list = new ArrayList<>();
            
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String delivery_date_setting_id = JsonParserUtil.getProperties(data, "delivery_time_setting", "delivery_date_setting_id");
            int uid = dao.selectAll(company_id, language_id, delivery_date_setting_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "delivery_time_setting_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("DeliveryTimeSettingHandler.getListDeliveryTimeSetting : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
    
    
}
