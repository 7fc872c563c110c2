/*
 * Handles configuration requests for a company. process routes five commands (add, delete, update,
 * detail, list) to methods that parse the JSON body and read the company id with JsonParserUtil.
 * Each method calls the SQL-backed ConfigModel and appends one formatted response. Each returns 0
 * when the model reports a positive result and -1 otherwise, and process copies that status into
 * the verification builder. One shared instance and a static Gson serve all callers.
 */
package com.mitanor.master_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ConfigHandler {
    //Singleton
    private static ConfigHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private ConfigHandler() {}

    /**
     *Get instance of this class
     */
    public static ConfigHandler getInstance() {
        // Double-checked creation: the second check inside the lock stops two racing threads from
        // each building an instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if( _instance == null) {
                    _instance = new ConfigHandler();
                }

            }
            finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }


    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // -1 stays the status for unknown commands.
        int err = -1;
        switch (cmd) {
            case "add":
                err = addConfig(data, respContent);
                break;
            case "delete":
                err = deleteConfig(data, respContent);
                break;
            case "update":
                err = updateConfig(data, respContent);
                break;
            case "detail":
                err = getConfigById(data, respContent);
                break;
            case "list":
                err = getListConfig(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // Appended after the command's response on every path, carrying only the status.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addConfig(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        Config obj = null;
        try {
            ConfigModel dao = ConfigModelFactory.getDaoSQL();
            ConfigReqInfo reqInfo = _gson.fromJson(data, ConfigReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);

            obj = reqInfo.getConfig();
            // A positive return is the new id, set on the echoed object below, so 15 gives
            // config_id 15; an exception or null model leaves ret at -1.
            uid = dao.insert(company_id, obj);
            if (uid > 0) ret = 0;
        }
        catch (Exception ex) {
            logger.error("ConfigHandler.addConfig : "+ ex.getMessage(),ex);
        }
        if(obj != null && uid > 0) {
            obj.setConfigId(uid);
            content.append(CommonService.FormatResponse(ret,"","config", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret,"",""));
        }

        return ret;
    }

    public int updateConfig(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        Config obj = null;
        try {
            //Get dao object
            ConfigModel dao = ConfigModelFactory.getDaoSQL();
            //parse request data
            ConfigReqInfo reqInfo = _gson.fromJson(data, ConfigReqInfo.class);
            String company_id = JsonParserUtil.getCompanyId(data);

            obj = reqInfo.getConfig();
            // On success the request object is echoed as sent, not re-read from storage.
            uid = dao.updateByID(company_id,obj);
            if(uid > 0 ) ret = 0;
        }catch(Exception ex){
            logger.error("ConfigHandler.updateConfig : "+ ex.getMessage(),ex);
        }

        if(obj != null && uid > 0) {

            content.append(CommonService.FormatResponse(ret,"","config", obj));
        }else {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }


    public int deleteConfig(String data, StringBuilder content) {
        int ret = -1;
        try {
            ConfigModel dao = ConfigModelFactory.getDaoSQL();
            // The id is read with the single key config_id.
            String id = JsonParserUtil.parseStringValue(data, "config_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            // A non-positive count or an exception leaves -1.
            if (uid > 0) ret = 0;
        }
        catch (Exception ex) {
            logger.error("ConfigHandler.deleteConfig : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));

        return ret;
    }


    public int getConfigById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ConfigModel dao = ConfigModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "config_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            Config obj = new Config();
            // The lookup takes no language id; obj is filled in place and only sent on a positive
            // result.
            int uid = dao.selectByID(company_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret,"", "config", obj));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("ConfigHandler.getConfigById: "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    /**
     *Get list of Config
     */
    public int getListConfig(String data, StringBuilder content) {
        int ret = -1;

        try {
            ConfigModel dao = ConfigModelFactory.getDaoSQL();
            List<Config> list = new ArrayList<Config>();
 
            String company_id = JsonParserUtil.getCompanyId(data);
            // No paging arguments are passed, and the list goes straight into the response under
            // "config_list".
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "config_list", list));
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("ConfigHandler.getListConfig : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

}
