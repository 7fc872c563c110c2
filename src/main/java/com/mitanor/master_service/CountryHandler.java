/*
 * Serves country requests by command name. process maps add, delete, update, detail and list to
 * one method each. Each method parses the JSON data, calls the SQL country DAO, and appends a
 * formatted response to the caller's buffer. Each returns 0 on success and -1 otherwise, and
 * process echoes that code into verifyContent. The methods share one Gson instance and the lazily
 * created singleton, and keep no per-request fields.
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

public class CountryHandler {

    /**
     * Local instance
     */
    private static CountryHandler _instance = null;
    /**
     * Ensures getInstance builds only one handler when threads race on first use.
     */
    private static final Lock createLock_ = new ReentrantLock();

    /**
     * Logger
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Google Gson library
     */
    private static final Gson _gson = new Gson();

    /**
     * Private so that instances come only from getInstance.
     */
    private CountryHandler() {
    }

    /**
     * get singleton instance
     *
     * @return - CountryHandler instance
     */
    public static CountryHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CountryHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * An unknown command gets a "Not support" response with -1 in respContent. For a known
     * command, the handler method writes respContent itself. verifyContent always receives a
     * status-only response with the same code, unknown commands included. A null cmd makes the
     * String switch throw NullPointerException, which is not caught here.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addCountry(data, respContent);
                break;
            case "delete":
                err = deleteCountry(data, respContent);
            break;
            case "update":
                err = updateCountry(data, respContent);
            break;
            case "detail":
                err = getCountryById(data, respContent);
            break;
            case "list":
                err = getListCountry(data, respContent);
            break;            
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Add a new country
     *
     * @param data - JSON request
     * @param content - JSON response
     *
     * @return 0 if OK, otherwise ERROR
     */
    public int addCountry(String data, StringBuilder content) {
        // Becomes 0 only when the DAO reports an id above zero.
        int ret = -1;
        Country obj = null;
        int uid = 0;

        try {
            CountryModel dao = CountryModelFactory.getDaoSQL();

            // parse request from JSON data
            final CountryReqInfo reqInfo = _gson.fromJson(data, CountryReqInfo.class);
            // If the JSON lacks the wrapper, reqInfo or obj can be null. The exception this raises
            // here or inside the DAO call is caught below and reported as -1.
            obj = reqInfo.getCountry();

            // insert country to DB
            uid = dao.insert(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CountryHandler.addCountry : " + ex.getMessage(), ex);
        }

        // The country is echoed back only on success, and it is the request object as sent, not a
        // row re-read from the database.
        if (obj == null || uid <= 0) {
            content.append(CommonService.FormatResponse(ret, "", ""));           
        } else {
            content.append(CommonService.FormatResponse(ret, "", "country", obj));           
        }

        return ret;
    }
    
    /**
     * Mirrors addCountry with updateByID in place of insert, with the same null handling and the
     * same echo of the request object on success.
     */
    public int updateCountry(String data, StringBuilder content) {
        int ret = -1;
        Country obj = null;
        int uid = 0;

        try {
            CountryModel dao = CountryModelFactory.getDaoSQL();
            final CountryReqInfo reqInfo = _gson.fromJson(data, CountryReqInfo.class);
            obj = reqInfo.getCountry();
            uid = dao.updateByID(obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("CountryHandler.updateCountry : " + ex.getMessage(), ex);
        }

        if (obj == null || uid <= 0) {
            content.append(CommonService.FormatResponse(ret, "", ""));           
        } else {
            content.append(CommonService.FormatResponse(ret, "", "country", obj));           
        }

        return ret;
    }
    
    /**
     * Reads only country_code, using JsonParserUtil rather than Gson. The response carries only
     * the status code, never data.
     */
    public int deleteCountry(String data, StringBuilder content) {
        int ret = -1;
        try {
            CountryModel dao = CountryModelFactory.getDaoSQL();

            // parse request from JSON data
            String country_code = JsonParserUtil.parseStringValue(data,"country_code");

            int uid = dao.deleteByID(country_code);
            if (uid > 0) 
            {
                ret = 0;
            }
            
        } catch (Exception ex) {
            logger.error("CountryHandler.deleteCountry: " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
    /**
     * An unknown code answers -1. On an exception nothing is appended to content, and the caller
     * only sees the return code.
     */
    public int getCountryById(String data, StringBuilder content) {
        int ret = -1;

        try {
            CountryModel dao = CountryModelFactory.getDaoSQL();
            String country_code = JsonParserUtil.parseStringValue(data,"country_code");

            Country obj = new Country();
            int uid = dao.selectByID(country_code, obj);
            // uid is 1 only when a row was found, so a code with no match gets a status-only -1
            // response.
            if (uid <= 0) 
            {
                content.append(CommonService.FormatResponse(ret, "", ""));
                return ret;
            }
            
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "country", obj));
            return ret;
            
        } catch (Exception ex) {
            logger.error("CountryHandler.getCountryById: " + ex.getMessage(), ex);
        }

        return ret;
    }
    
    /**
     * data is never read. Unlike getCountryById, an exception falls through to the final append,
     * so the caller always gets a response. An empty table answers 0 with an empty countries list,
     * because selectAll returns 1 then.
     */
    public int getListCountry(String data, StringBuilder content) {
        int ret = -1;
        try {
            CountryModel dao = CountryModelFactory.getDaoSQL();
            List<Country> list = new ArrayList<>();
            int uid = dao.selectAll(list);
            if (uid > 0) 
            {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "countries", list));
                return ret;
            }
            
        } catch (Exception ex) {
            logger.error("CountryHandler.getListCountry : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    
}
