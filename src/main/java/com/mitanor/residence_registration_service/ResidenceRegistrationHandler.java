/*
 * Routes a command string and a JSON request body to create, read, update, delete, list and search
 * operations on residence registrations, using one lazily built shared instance. process picks the
 * operation, which gets the SQL data-access object from the factory, parses the body with Gson or
 * JsonParserUtil, reads the company id and calls the model. Each operation appends one formatted
 * response to respContent and returns 0 on success or -1 otherwise, and process then copies that
 * code into verifyContent. Exceptions are logged and end as -1 responses instead of propagating.
 */
package com.mitanor.residence_registration_service;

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

/**
 * ResidenceRegistration Handler class
 *
 */
public class ResidenceRegistrationHandler {

    /**
     * Built by the first getInstance call and read outside the lock on later calls.
     */
    private static ResidenceRegistrationHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private ResidenceRegistrationHandler() {
    
    }

    public static ResidenceRegistrationHandler getInstance() {
        // The lock is taken only while no instance exists; the re-check under it stops a thread
        // that passed the first check, after another thread created the instance, from building a
        // second one.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ResidenceRegistrationHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * cmd must match one of the six cases exactly; respContent gets the operation's full response,
     * verifyContent only its result code.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent)
    {
		// Stays -1 for an unknown cmd, so both the default branch and verifyContent report
		// failure.
		long err = -1;
        switch (cmd) {
            case "add":
                err = addResidenceRegistration(data, respContent);
                break;
            case "delete":
                err = deleteResidenceRegistration(data, respContent);
                break;
            case "update":
                err = updateResidenceRegistration(data, respContent);
                break;
            case "detail":
                err = getResidenceRegistrationById(data, respContent);
                break;
            case "list":
                err = getListResidenceRegistration(data, respContent);
                break;
            case "search":
                err = getSearchResidenceRegistration(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));

        }
		// Runs for every cmd, unsupported ones included, so verifyContent always gets exactly one
		// entry.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
    /**
     * create ResidenceRegistration
     *
     * @param data
     * @param content
     * @return err if insert success return 0 if insert fail return -1
     */
    public long addResidenceRegistration(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ResidenceRegistration obj = null;
        try {
			// If the factory returned null, the insert call below throws and the catch leaves ret
			// at -1.
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            ResidenceRegistrationReqInfo reqInfo = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
            obj = reqInfo.getResidenceRegistration();
			String company_id = JsonParserUtil.getCompanyId(data);
			// insert returns the new id and any value above 0 counts as success: 57 gives ret 0
			// and a response carrying the object with id 57, while 0 gives ret -1 and a bare
			// response.
			uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.addResidenceRegistration : " + ex.getMessage(), ex);
        }
        // obj stays null if parsing threw before it was set, and then only the result code is
        // sent.
        if (obj != null && uid > 0) {
            obj.setResidenceRegistrationId(uid);
            content.append(CommonService.FormatResponse(ret, "", "residence_registration", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * update ResidenceRegistration
     *
     * @param data
     * @param content
     * @return err if update success return 0 if update fail return -1
     */
    public long updateResidenceRegistration(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ResidenceRegistration obj = null;
        try {
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            ResidenceRegistrationReqInfo reqInfo = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
            obj = reqInfo.getResidenceRegistration();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The result is used only as a success flag; the response echoes the parsed object as
			// sent, without reloading it.
			uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.updateResidenceRegistration : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "residence_registration", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * delete ResidenceRegistration
     *
     * @param data
     * @param content
     * @return err if delete success return 0 if delete fail return -1
     */
    public int deleteResidenceRegistration(String data, StringBuilder content) {
        int ret = -1;
        try {
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            // The id is read as a string from residence_registration.residence_registration_id
            // inside the body.
            String id = JsonParserUtil.parseStringValue(data, "residence_registration", "residence_registration_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.deleteResidenceRegistration : " + ex.getMessage(), ex);
        }
        // Delete responses never carry data, whether or not a row was removed.
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * get ResidenceRegistrationById
     *
     * @param data
     * @param content
     * @return err if select success return 0 if select fail return -1
     */
    public int getResidenceRegistrationById(String data, StringBuilder content) {
        int ret = -1;
        try {
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "residence_registration", "residence_registration_id");
            // selectByID fills this empty object in place; it is sent only when the call returns
            // above 0.
            ResidenceRegistration obj = new ResidenceRegistration();
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "residence_registration", obj));
                // Returning here skips the bare failure response appended after the try.
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.getResidenceRegistrationById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * get List ResidenceRegistration
     *
     * @param data
     * @param content
     * @return err if select success return 0 if select fail return -1
     */
    public int getListResidenceRegistration(String data, StringBuilder content) {
        int ret = -1;
        try {
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            List<ResidenceRegistration> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			// Only a result above 0 sends the list; otherwise the caller sees -1 and no list.
			int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "residence_registration_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.getListResidenceRegistration : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * get Search ResidenceRegistration
     *
     * @param data
     * @param content
     * @return err if select success return 0 if select fail return -1
     */
    public int getSearchResidenceRegistration(String data, StringBuilder content) {
        int ret = -1;
        try {
			ResidenceRegistrationModel dao = ResidenceRegistrationModelFactory.getDaoSQL();
            List<ResidenceRegistration> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
            // The body supplies both the filter object and the paging strings, which reach the
            // model unconverted.
            ResidenceRegistrationReqInfo reqInfo = _gson.fromJson(data, ResidenceRegistrationReqInfo.class);
            ResidenceRegistration obj = reqInfo.getResidenceRegistration();
			String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            // Passed to the model along with the list, then serialized as page in the response.
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                // Wrapping both values in one object gives the search response two keys,
                // residence_registration_list and page, where the list command has only one.
                JsonObject json = new JsonObject();
                json.add("residence_registration_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ResidenceRegistrationHandler.getSearchResidenceRegistration : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }
}
