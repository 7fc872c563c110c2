/*
 * Request handler for BOD data settings, reached through one lazily created shared instance.
 * process maps a command string to one operation. Each operation parses the JSON payload, gets the
 * SQL DAO from BodDataSettingModelFactory, calls one DAO method and appends exactly one formatted
 * response to the content builder. A positive DAO return becomes code 0; everything else,
 * including any exception, becomes -1. That covers a null DAO or a payload without
 * bod_data_setting, which fail inside the try, are logged and reported as -1.
 */
package com.mitanor.bod_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class BodDataSettingHandler {

    /**
     * Created on first call to getInstance and reused by every caller afterwards.
     */
    private static BodDataSettingHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(this.getClass());
    /**
     * One Gson shared by all requests; Gson instances carry no per-call state.
     */
    private final static Gson _gson = new Gson();

    private BodDataSettingHandler() {
    }

    /**
     * The outer null check skips locking once the handler exists. The inner check stops a second
     * thread, which also saw null before acquiring the lock, from building another handler.
     */
    public static BodDataSettingHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new BodDataSettingHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * respContent gets the operation's full response, and verifyContent then gets a bare response
     * carrying only the same code. For example, "list" that finds rows yields 0 in both, while an
     * unknown cmd leaves err at -1 and answers "Not support".
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

        long err = -1;

        switch (cmd) {
            case "add":
                err = addBodDataSetting(data, respContent);
                break;
            case "delete":
                err = deleteBodDataSetting(data, respContent);
                break;
            case "update":
                err = updateBodDataSetting(data, respContent);
                break;
            case "detail":
                err = getBodDataSettingById(data, respContent);
                break;
            case "config_key":
                err = getBodDataSettingByConfigKey(data, respContent);
                break;
            case "list":
                err = getListBodDataSetting(data, respContent);
                break;
            case "search":
                err = getSearchBodDataSetting(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * insert's return is treated as the new row's id, so any value above 0 means success. That id
     * is copied into the parsed record before it is echoed, so the caller learns the generated
     * key. The uid and obj checks after the try also cover an exception thrown before either was
     * set; those paths reply with -1 and no body.
     */
    public long addBodDataSetting(String data, StringBuilder content) {

        long uid = 0;
        long ret = -1;
        BodDataSetting obj = null;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            BodDataSettingReqInfo reqInfo = _gson.fromJson(data, BodDataSettingReqInfo.class);
            obj = reqInfo.getBodDataSetting();
            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.addBodDataSetting : " + ex.getMessage(),
                    ex);
        }
        if (obj != null && uid > 0) {
            obj.setBodDataSettingId(uid);
            content.append(CommonService.FormatResponse(ret, "", "bod_data_setting", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The response echoes the record as the caller sent it, not as re-read from storage. It is
     * included only when updateByID returns a positive count.
     */
    public long updateBodDataSetting(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        BodDataSetting obj = null;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            BodDataSettingReqInfo reqInfo = _gson.fromJson(data, BodDataSettingReqInfo.class);
            obj = reqInfo.getBodDataSetting();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.updateBodDataSetting : " + ex.getMessage(),
                    ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "bod_data_setting", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * The id is taken as a string from bod_data_setting.bod_data_setting_id. Success or failure,
     * the reply carries only the code, never the deleted record.
     */
    public int deleteBodDataSetting(String data, StringBuilder content) {
        int ret = -1;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "bod_data_setting", "bod_data_setting_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.deleteBodDataSetting : " + ex.getMessage(),
                    ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The DAO fills the empty record in place. Returning inside the try after the success append
     * keeps the failure append below from adding a second response. Failure covers a non-positive
     * DAO return and any exception.
     */
    public int getBodDataSettingByConfigKey(String data, StringBuilder content) {
        int ret = -1;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            String customer_id = JsonParserUtil.parseStringValue(data, "bod_data_setting", "customer_id");
            String config_key = JsonParserUtil.parseStringValue(data, "bod_data_setting", "config_key");
            BodDataSetting obj = new BodDataSetting();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectConfigKey(company_id, language_id, customer_id, config_key, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "bod_data_setting", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.getBodDataSettingByConfigKey: " + ex.getMessage(),
                    ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Same shape as the config-key lookup, but the key is bod_data_setting_id. The record is
     * filled in place, and only a positive return sends it back.
     */
    public int getBodDataSettingById(String data, StringBuilder content) {
        int ret = -1;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "bod_data_setting", "bod_data_setting_id");
            BodDataSetting obj = new BodDataSetting();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "bod_data_setting", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.getBodDataSettingById: " + ex.getMessage(),
                    ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fills a fresh list through selectAll with customer_id fixed at 0. A non-positive return,
     * which includes finding no rows if the DAO counts them, is answered as failure (-1) with no
     * list, not as an empty list.
     */
    public int getListBodDataSetting(String data, StringBuilder content) {
        int ret = -1;

        try {
            BodDataSettingModel daoBodDataSettingModel = BodDataSettingModelFactory.getDaoSQL();
            List<BodDataSetting> bod_list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = daoBodDataSettingModel.selectAll(company_id, language_id, 0, bod_list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "bod_data_setting_list", bod_list));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.getListBodDataSetting : " + ex.getMessage(),
                    ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * The request's bod_data_setting object serves as the filter for the paged selectAll.
     * PagingInfo starts empty and is filled by the DAO. On success the list and page go out
     * together in one JSON object under the keys bod_data_setting_list and page.
     */
    public int getSearchBodDataSetting(String data, StringBuilder content) {
        int ret = -1;
        try {
            BodDataSettingModel dao = BodDataSettingModelFactory.getDaoSQL();
            List<BodDataSetting> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);

            BodDataSettingReqInfo reqInfo = _gson.fromJson(data, BodDataSettingReqInfo.class);
            BodDataSetting obj = reqInfo.getBodDataSetting();

            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("bod_data_setting_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("BodDataSettingHandler.getSearchBodDataSetting : " + ex.getMessage(),
                    ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
