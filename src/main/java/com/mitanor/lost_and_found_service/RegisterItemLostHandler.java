/*
 * Handles lost-item registration requests. process maps a command string to one of seven
 * operations. Each operation parses the JSON request with Gson and reads the company value with
 * JsonParserUtil, plus language and paging values for reads. It then calls the SQL-backed
 * RegisterItemLostModel supplied by the factory and appends one formatted response to the caller's
 * builder. The integer status each operation returns is then written by process into a second
 * verification builder. One shared instance and a static Gson serve every caller.
 */
package com.mitanor.lost_and_found_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton whose fields are static or final, so the one instance keeps no per-request state
 * between calls.
 */
public class RegisterItemLostHandler {
    /**
     * Created lazily in getInstance under createLock_.
     */
    private static RegisterItemLostHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();

    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private RegisterItemLostHandler() {}

    /**
     *Get instance of this class
     */
    public static RegisterItemLostHandler getInstance() {
        // The unlocked check skips locking once the instance exists. The second check inside the
        // lock stops two threads that both saw null from each building an instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if( _instance == null) {
                    _instance = new RegisterItemLostHandler();
                }

            }
            finally {
                // Unlocking in finally releases the lock even if the constructor throws.
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // -1 remains the status for an unknown command and is the code sent with the "Not support"
        // message.
        int err = -1;
        switch (cmd) {
            case "add":
                err = addRegisterItemLost(data, respContent);
                break;
            case "delete":
                err = deleteRegisterItemLost(data, respContent);
                break;
            case "update":
                err = updateRegisterItemLost(data, respContent);
                break;
            case "detail":
                err = getRegisterItemLostById(data, respContent);
                break;
            case "list":
                err = getListRegisterItemLost(data, respContent);
                break;
            case "search":
                err = getListRegisterItemLostAndCommunication(data, respContent);
                break;
            case "report":
                err = getReportRegisterItemLost(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err,"Not support"));
                break;
        }
        // Appended after the command's own response whatever the outcome, carrying only the status
        // code and no payload.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addRegisterItemLost(String data, StringBuilder content) {
        // uid stays 0 unless insert returns a positive value; it is checked together with obj
        // below to pick the response.
        long uid = 0;
        int ret = -1;
        RegisterItemLost obj = null;
        try {
            // If the SQL model cannot be created the factory returns null, so the insert call
            // throws, the catch logs it and ret stays -1.
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            RegisterItemLostReqInfo reqInfo = _gson.fromJson(data, RegisterItemLostReqInfo.class);

            // The record is the request's "register_item_lost" object; the company id is read
            // separately from the same JSON text.
            obj = reqInfo.getRegisterItemLost();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            // A positive return is taken as the new row's id.
            if (uid > 0) ret = 0;
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.addRegisterItemLost : "+ ex.getMessage(),ex);
        }
        // On success the generated id is written into the parsed object before it is echoed, so an
        // insert returning 42 sends back a record whose id is 42.
        if(obj != null && uid > 0) {
            obj.setRegisterItemLostId(uid);
            content.append(CommonService.FormatResponse(ret, "", "register_item_lost", obj));
        }else {
            // Any failure, including a parse error that left obj null, sends only the status with
            // an empty payload.
            content.append(CommonService.FormatResponse(ret, "",""));
        }

        return ret;
    }

    public int updateRegisterItemLost(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        RegisterItemLost obj = null;
        try {
            //Get dao object
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            //parse request data
            RegisterItemLostReqInfo reqInfo = _gson.fromJson(data, RegisterItemLostReqInfo.class);

            // No id is assigned here; updateByID receives only the company and the record, so the
            // row to change is taken from the record itself.
            obj = reqInfo.getRegisterItemLost();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id,obj);
            if(uid > 0 ) ret = 0;
        }catch(Exception ex){
            logger.error("RegisterItemLostHandler.updateRegisterItemLost : "+ ex.getMessage(),ex);
        }

        // The response echoes the object as sent in the request, not a fresh read of the stored
        // row.
        if(obj != null && uid > 0) {

            content.append(CommonService.FormatResponse(ret,"", "register_item_lost", obj));
        }else {
            content.append(CommonService.FormatResponse(ret,"",""));
        }
        return ret;
    }


    public int deleteRegisterItemLost(String data, StringBuilder content) {
        int ret = -1;
        try {
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            // The id stays a string and goes to the model unchanged.
            String id = JsonParserUtil.parseStringValue(data, "register_item_lost", "register_item_lost_id");

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            // A positive count means success. Otherwise the model's own value becomes the status,
            // so -2 from deleteByID is returned as -2, while an exception leaves -1.
            if (uid > 0) ret = 0;
            else ret = uid;
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.deleteRegisterItemLost : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));

        return ret;
    }


    public int getRegisterItemLostById(String data, StringBuilder content) {
        int ret = -1;
        try {
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "register_item_lost", "register_item_lost_id");

            // Empty record that selectByID fills in place; it is only sent when the model reports
            // a positive result.
            RegisterItemLost obj = new RegisterItemLost();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);

            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret,"", "register_item_lost", obj));
                // Returning here keeps the failure response below from being appended as a second
                // response.
                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.getRegisterItemLostById: "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret,"",""));
        return ret;
    }

    /**
     *Get list of RegisterItemLost
     */
    public int getListRegisterItemLost(String data, StringBuilder content) {
        int ret = -1;

        try {
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            List<RegisterItemLost> list = new ArrayList<RegisterItemLost>();
            RegisterItemLostReqInfo reqInfo = _gson.fromJson(data, RegisterItemLostReqInfo.class);
            // The request's record is handed to selectAll as its obj argument; page size and index
            // stay strings for the model to interpret.
            RegisterItemLost obj = reqInfo.getRegisterItemLost();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            // Filled by the model and serialized beside the list.
            PagingInfo page = new PagingInfo();

            // The eight-argument overload with a null communication builder; search makes the same
            // call with a real builder.
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, null, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                // The body is a JsonObject with two keys, "register_item_lost_list" holding the
                // rows and "page" holding the paging details.
                json.add("register_item_lost_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;

            }
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.getListRegisterItemLost : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     *Get list of RegisterItemLost And Communication
     */
    public int getListRegisterItemLostAndCommunication(String data, StringBuilder content) {
        int ret = -1;
        try {
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            List<RegisterItemLost> list = new ArrayList<RegisterItemLost>();
            RegisterItemLostReqInfo reqInfo = _gson.fromJson(data, RegisterItemLostReqInfo.class);
            RegisterItemLost obj = reqInfo.getRegisterItemLost();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            // The model writes JSON text into this builder, which is parsed below and nested in
            // the response.
            StringBuilder communication_list = new StringBuilder();
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, communication_list, page);
            if (uid > 0) {
                ret = 0;
                // Parsing the text into a tree embeds the communication data as JSON rather than
                // as one quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(communication_list.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("register_item_lost_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                json.add("lost_and_found_communication_list", _gson.toJsonTree(element));
                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;

            }
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.getListRegisterItemLostAndCommunication : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }

    /**
     *Get report list of RegisterItemLost
     */
    public int getReportRegisterItemLost(String data, StringBuilder content) {
        int ret = -1;

        try {
            RegisterItemLostModel dao = RegisterItemLostModelFactory.getDaoSQL();
            List<RegisterItemLost> list = new ArrayList<RegisterItemLost>();
            RegisterItemLostReqInfo reqInfo = _gson.fromJson(data, RegisterItemLostReqInfo.class);
            RegisterItemLost obj = reqInfo.getRegisterItemLost();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);

            PagingInfo page = new PagingInfo();

            // The seven-argument overload takes no communication builder; the response has the
            // same two-key shape as list.
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("register_item_lost_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));

                return ret;
            }
        }
        catch (Exception ex) {
            logger.error("RegisterItemLostHandler.getReportRegisterItemLost : "+ ex.getMessage(),ex);
        }
        content.append(CommonService.FormatResponse(ret, "",""));
        return ret;
    }
}
