/*
 * Serves commands on configuration records. process maps a command name to one handler, and each
 * handler parses the JSON request, calls the SQL data layer and appends a formatted response;
 * process then appends the status to a second buffer. All handlers run on one lazily created
 * shared instance with one Gson parser. Each returns 0 on success or -1 on failure, and exceptions
 * are logged rather than thrown. A read by key can seed a default record for three known
 * mobile-app keys when none exists.
 */
package com.mitanor.core_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CoreConfigDataHandler {

    /**
     * Created once under createLock_. The second null check inside the lock stops two threads that
     * both saw null from each building an instance.
     */
    private static CoreConfigDataHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared by all handlers to turn the request JSON into CoreConfigDataReqInfo.
     */
    private static final Gson _gson = new Gson();

    private CoreConfigDataHandler() {
    }

    /**
     * Checks without locking first, so calls made after creation take no lock.
     */
    public static CoreConfigDataHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CoreConfigDataHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }

        return _instance;
    }

    /**
     * Each handler appends its own response to respContent. err starts at -1 and takes the
     * handler's return value, and an unknown command appends -1 with "Not support".
     */
    public void process(String cmd, String data,
            StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addCoreConfigData(data, respContent);
                break;
                
            case "delete":
                err = deleteCoreConfigData(data, respContent);
                break;
            case "delete_all_branch_group":
                err = deleteCoreConfigDataByBranch(data, respContent);
                break;
            case "delete_by_branch_group":
                err = deleteCoreConfigDataByBranchGroup (data, respContent);
                break;
                
            case "update":
                err = updateCoreConfigData(data, respContent);
                break;

            case "detail":
                err = getCoreConfigDataById(data, respContent);
                break;
                
            case "detail_by_key":
                err = getCoreConfigDataByKey(data, respContent);
                break;
                
            case "list_by_group":
                err = getListCoreConfigDataByGroupId(data, respContent);
                break;
                
            case "company_about":
                err = getListCoreConfigDataCompanyAbout(data, respContent);
                break;
                
            case "read_number":
                err = getReadNumber(data,respContent);
                break;
                
            default:
                err = -1;
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Runs for every command, including unknown ones, so verifyContent gets exactly one status
        // entry per call.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Turns the request record's config_value into text through a database function and returns
     * that text in the record's description. A missing record, a missing value, or text BigDecimal
     * cannot parse all throw inside the try and yield -1.
     */
    public int  getReadNumber(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
                
        try {
            DataAccessLayerModel dao = DataAccessLayerModelFactory.getDaoSQL();
            CoreConfigDataReqInfo reqInfo = _gson.fromJson(data, CoreConfigDataReqInfo.class);
            // A null data layer, or a request that parses to null, skips straight to the -1
            // response.
            if (dao != null && reqInfo != null) {
                CoreConfigData obj = reqInfo.getCoreConfigData();
                StringBuilder result = new StringBuilder();
                ArrayList<Object> parameter = new ArrayList<>();
                String company_id = JsonParserUtil.getCompanyId(data);
                // the value goes into the SQL text, so only a plain number is accepted
                String number = new BigDecimal(obj.getConfigValue()).toPlainString();
                // The function name comes from CommonService.getTableName for the company, and the
                // normalised number is written into the SQL text; a value of "1e3", for example,
                // appears as 1000. The parameter list stays empty.
                String sql = "select " + CommonService.getTableName(company_id, "redNumberToText") + "(" + number + ") ";
                // Success needs a positive return, and the function's text arrives in result.
                uid = dao.getExecuteScalar(company_id, sql, parameter, result);
                if (uid > 0) {
                    ret = 0;
                    obj.setDescription(result.toString());
                    content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                    return ret;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getReadNumber : " + ex.getMessage(), ex);
        }
        // Reached on a non-positive result, a null data layer, a null request or any exception.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Inserts every record in the request's list for the company and language in one call; a
     * positive return from insert gives 0.
     */
    public int  addCoreConfigData(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        CoreConfigData obj = null;
                
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigDataReqInfo reqInfo = _gson.fromJson(data, CoreConfigDataReqInfo.class);
            if (dao != null && reqInfo != null) {
                List<CoreConfigData> list = reqInfo.getCoreConfigDataList();
                String company_id = JsonParserUtil.getCompanyId(data);
                // company_id and language_id are read from the raw JSON, separately from the
                // Gson-parsed list.
                String language_id = JsonParserUtil.getLanguageId(data);
                uid = dao.insert(company_id, language_id, list);
                if (uid > 0) {
                    ret = 0;                    
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.addCoreConfigData : " + ex.getMessage(), ex);
        }
        
        if (obj != null && uid > 0) {
            obj.setConfigId(uid);
            content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));            
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
                
        return ret;
    }

    /**
     * Updates the request's records by their ids through updateByID; a positive return gives 0.
     */
    public int updateCoreConfigData(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        CoreConfigData obj = null;
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            CoreConfigDataReqInfo reqInfo = _gson.fromJson(data, CoreConfigDataReqInfo.class);
            if (dao != null && reqInfo != null) {
                List<CoreConfigData> list = reqInfo.getCoreConfigDataList();
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                // updateByID takes the whole list, so several records can change in one request.
                uid = dao.updateByID(company_id, language_id, list);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.updateCoreConfigData : " + ex.getMessage(), ex);
        }
        
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));            
        }
        else 
        {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Deletes one record, scoped to the company, using the config_id inside the request's
     * core_config_data object.
     */
    public int  deleteCoreConfigData(String data, StringBuilder content) {
        int ret = -1;
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                // The id stays a string and is passed to the data layer unconverted.
                String id  = JsonParserUtil.parseStringValue(data, "core_config_data", "config_id");
                String company_id = JsonParserUtil.getCompanyId(data);
                int uid = dao.deleteByID(company_id, id);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.deleteCoreConfigData : " + ex.getMessage(), ex);
        }
        
        // The status is reported the same way whether the id matched nothing or the delete threw.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Deletes every record of the given config_group for the company with no branch filter, unlike
     * deleteCoreConfigDataByBranchGroup.
     */
    public int  deleteCoreConfigDataByBranch(String data, StringBuilder content) {
        int ret = -1;
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                String config_group  = JsonParserUtil.parseStringValue(data, "core_config_data", "config_group");
                String company_id = JsonParserUtil.getCompanyId(data);
                int uid = dao.deleteAllBranchGroup(company_id, config_group);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.deleteCoreConfigDataByBranch : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Limits the delete to one branch, taking branch_id from the request's top level rather than
     * from core_config_data.
     */
    public int  deleteCoreConfigDataByBranchGroup(String data, StringBuilder content) {
        int ret = -1;
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                String config_group  = JsonParserUtil.parseStringValue(data, "core_config_data", "config_group");
                String company_id = JsonParserUtil.getCompanyId(data);
                String branch_id = JsonParserUtil.getBranchId(data);
                int uid = dao.deleteByBranchGroup(company_id,branch_id, config_group);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.deleteCoreConfigDataByBranchGroup : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Returns the default main-screen menu as a JSON array of 16 entries, each enabled and
     * numbered in order from 1 to 16. The three default builders below all store this same value.
     */
    private String getMobileAppSettingConfigValue() {
        String value = "[" +
           "{\"id\":\"is_information\",\"value\":true,\"order\":1},"
          +"{\"id\":\"is_amenities\",\"value\":true,\"order\":2},"
          +"{\"id\":\"is_news\",\"value\":true,\"order\":3},"
          +"{\"id\":\"is_notifications\",\"value\":true,\"order\":4},"
          +"{\"id\":\"is_monthlybills\",\"value\":true,\"order\":5},"
          +"{\"id\":\"is_paymenttimeline\",\"value\":true,\"order\":6},"
          +"{\"id\":\"is_comments\",\"value\":true,\"order\":7},"
          +"{\"id\":\"is_leasingservices\",\"value\":true,\"order\":8},"
          +"{\"id\":\"is_smartaccess\",\"value\":true,\"order\":9},"
          +"{\"id\":\"is_smartcontroll\",\"value\":true,\"order\":10},"
          +"{\"id\":\"is_lookforsale\",\"value\":true,\"order\":11},"
          +"{\"id\":\"is_lookforrent\",\"value\":true,\"order\":12},"
          +"{\"id\":\"is_forrent\",\"value\":true,\"order\":13},"
          +"{\"id\":\"is_forsale\",\"value\":true,\"order\":14},"
          +"{\"id\":\"is_camera\",\"value\":true,\"order\":15},"
          +"{\"id\":\"is_pos_service\",\"value\":true,\"order\":16}"
                + "]";
        
        return value;
    }
    /**
     * Builds the guest main-screen record for branch 0 and inserts it for the company under
     * language "en". The built object is returned whether or not the insert ran or succeeded, and
     * its config_id is not taken from the insert result. If no data layer is available, it comes
     * back with only the constructor defaults.
     */
    private CoreConfigData getDefaultCoreConfigDataGuest(String company_id) {
        CoreConfigData obj = new CoreConfigData();
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                List<CoreConfigData> list = new ArrayList<>();
                obj.setBranchId(0);
                obj.setConfigGroup("mobile_app_setting");
                obj.setConfigKey("mobile_app_setting/main_screen");
                obj.setConfigValue(this.getMobileAppSettingConfigValue());
                obj.setDescription("");
                // The creation date comes from CommonService.getCurrentDate at the moment of this
                // lookup.
                obj.setCreatedDate(CommonService.getCurrentDate());
                list.add(obj);
                // The insert's return value is ignored, and errors are only logged.
                dao.insert(company_id, "en", list);
            }
                        
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getDefaultCoreConfigDataGuest: " + ex.getMessage(), ex);
        }
        return obj;        
    }
    /**
     * Same as the guest default, but for the mobile_app_pms_setting group and key.
     */
    private CoreConfigData getDefaultCoreConfigDataPMS(String company_id) {
        CoreConfigData obj = new CoreConfigData();
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                List<CoreConfigData> list = new ArrayList<>();
                obj.setBranchId(0);
                obj.setConfigGroup("mobile_app_pms_setting");
                obj.setConfigKey("mobile_app_pms_setting/main_screen");
                obj.setConfigValue(this.getMobileAppSettingConfigValue());
                obj.setDescription("");
                obj.setCreatedDate(CommonService.getCurrentDate());
                list.add(obj);
                dao.insert(company_id, "en", list);
            }
                        
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getDefaultCoreConfigDataPMS: " + ex.getMessage(), ex);
        }
        return obj;        
    }
    /**
     * Same again for the mobile_app_bod_setting group and key.
     */
    private CoreConfigData getDefaultCoreConfigDataBOD(String company_id) {
        CoreConfigData obj = new CoreConfigData();
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                List<CoreConfigData> list = new ArrayList<>();
                obj.setBranchId(0);
                obj.setConfigGroup("mobile_app_bod_setting");
                obj.setConfigKey("mobile_app_bod_setting/main_screen");
                obj.setConfigValue(this.getMobileAppSettingConfigValue());
                obj.setDescription("");
                obj.setCreatedDate(CommonService.getCurrentDate());
                list.add(obj);
                dao.insert(company_id, "en", list);
            }
                        
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getDefaultCoreConfigDataBOD: " + ex.getMessage(), ex);
        }
        return obj;        
    }
    /**
     * selectByID fills obj in place. A positive return means a row was found, and the filled
     * object is sent back.
     */
    public int getCoreConfigDataById(String data, StringBuilder content) {
        int ret = -1;
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                String id  = JsonParserUtil.parseStringValue(data, "core_config_data", "config_id");
                CoreConfigData obj = new CoreConfigData();
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                int uid = dao.selectByID(company_id, language_id, id, obj);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                    return ret;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getCoreConfigDataById: " + ex.getMessage(), ex);
        }
        
        // Reached on a non-positive result, a null data layer or any exception.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }    
    /**
     * Looks a record up by config_key, reading the language from languages.language_id rather than
     * through getLanguageId. An empty language selects the overload without one.
     */
    public int getCoreConfigDataByKey(String data, StringBuilder content) {
        int ret = -1;
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                String id  = JsonParserUtil.parseStringValue(data, "core_config_data", "config_key");
                CoreConfigData obj = new CoreConfigData();
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getProperties(data, "languages", "language_id");
                int uid = 0;
                if (language_id.equals(""))
                    uid = dao.selectByConfigKey(company_id, id, obj);
                else
                    uid = dao.selectByConfigKey(company_id, language_id, id, obj);
                // A positive return alone is not enough; the filled record must also carry a
                // non-zero config_id.
                if (uid > 0 && obj.getConfigId() > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                    return ret;
                }
                else {
                    // For the three known main-screen keys, a missing record is created with the
                    // default menu and reported as success, so the first read seeds the database.
                    // Any other missing key gives -1.
                    if (id.equals("mobile_app_setting/main_screen")) {
                        obj = this.getDefaultCoreConfigDataGuest(company_id);
                        ret = 0;
                        content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                        return ret;                        
                    }
                    else if (id.equals("mobile_app_pms_setting/main_screen")) {
                        obj = this.getDefaultCoreConfigDataPMS(company_id);
                        ret = 0;
                        content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                        return ret;                        
                    }
                    else if (id.equals("mobile_app_bod_setting/main_screen")) {
                        obj = this.getDefaultCoreConfigDataBOD(company_id);
                        ret = 0;
                        content.append(CommonService.FormatResponse(ret, "", "core_config_data", obj));
                        return ret;                        
                    }
                    
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getCoreConfigDataByKey: " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }        
    /**
     * Lists a config group for a screen-size bucket. A screen_height of 1080 or more, or none at
     * all, maps to 1080, and anything smaller maps to 720; for example "900" gives 720 and "2160"
     * gives 1080. A non-numeric height throws and yields -1.
     */
    public int getListCoreConfigDataCompanyAbout(String data, StringBuilder content) {
        int ret = -1;
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                List<CoreConfigData> list = new ArrayList<>();
                String company_id = JsonParserUtil.getCompanyId(data);
                String language_id = JsonParserUtil.getLanguageId(data);
                // Default bucket, used when the request gives no screen_height.
                int h = 1080;
                String screen_height = JsonParserUtil.getProperties(data, "core_config_data", "screen_height");
                if (!screen_height.equals("")) {
                    h = Integer.parseInt(screen_height);
                    if (h >= 1080)
                        h = 1080;
                    else
                        h = 720;
                }
                String config_group = JsonParserUtil.getProperties(data, "core_config_data", "config_group");
                int uid = -1;
                // The height bucket goes into the slot the interface names branch_id, right after
                // language_id.
                uid = dao.selectAllByBranchAndGroupId(company_id, language_id, String.valueOf(h), config_group, list);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "core_config_data_list", list));
                    return ret;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getListCoreConfigDataCompanyAbout : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }        
    
    /**
     * Lists one group's records for one branch. The language, read from languages.language_id,
     * picks the overload, and an empty value uses the one without language.
     */
    public int getListCoreConfigDataByGroupId(String data, StringBuilder content) {
        int ret = -1;
        int uid = -1;
        
        try {
            CoreConfigDataModel dao = CoreConfigDataModelFactory.getDaoSQL();
            if (dao != null) {
                List<CoreConfigData> list = new ArrayList<>();
                String company_id = JsonParserUtil.getCompanyId(data);
                String branch_id = JsonParserUtil.getBranchId(data);
                String language_id = JsonParserUtil.getProperties(data, "languages", "language_id");
                String config_group = JsonParserUtil.getProperties(data, "core_config_data", "config_group");
                // Only an empty top-level branch_id falls back, first to
                // core_config_data.branch_id and then to "0". "0" is the branch the seeded
                // main-screen records are stored under.
                if (branch_id.equals("")) {
                    branch_id = JsonParserUtil.getProperties(data, "core_config_data","branch_id");
                    if (branch_id.equals(""))
                        branch_id = "0";
                }
                
                if (language_id.equals(""))
                    uid = dao.selectAllByBranchAndGroupId(company_id, branch_id, config_group, list);
                else
                    uid = dao.selectAllByBranchAndGroupId(company_id, language_id, branch_id, config_group, list);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "core_config_data_list", list));
                    return ret;
                }
            }
        } catch(Exception ex) {
            logger.error("CoreConfigDataHandler.getListCoreConfigDataByGroupId : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
