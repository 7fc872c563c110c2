/*
 * Runs newsletter template commands. process picks a method by command name, and each method
 * parses the JSON request, calls the SQL model from NewsletterTemplateModelFactory, and appends
 * one formatted response to the caller's buffer. Company and language ids are read from the raw
 * JSON by JsonParserUtil, separately from the template that Gson parses. Every method returns 0 on
 * success. Otherwise it returns -1, and add may also return 2. Exceptions, including a null model
 * from the factory, are logged and leave the result at -1.
 */
package com.mitanor.utility_service;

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

public class NewsletterTemplateHandler {
    private static NewsletterTemplateHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance shared by all requests; Gson objects can be used from several threads at
     * once.
     */
    private static final Gson _gson = new Gson();

    private NewsletterTemplateHandler() {
    }

    public static NewsletterTemplateHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new NewsletterTemplateHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Unknown commands write a "Not support" response with code -1. Once the switch completes,
     * verifyContent always gets a response carrying only the resulting code. A null cmd makes the
     * String switch throw a NullPointerException.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addNewsletterTemplate(data, respContent);
                break;
            case "delete":
                err = deleteNewsletterTemplate(data, respContent);
                break;
            case "update":
                err = updateNewsletterTemplate(data, respContent);
                break;
            case "detail":
                err = getNewsletterTemplateById(data, respContent);
                break;
            case "list":
                err = getListNewsletterTemplate(data, respContent);
                break;
            case "search":
                err = getSearchNewsletterTemplate(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Maps the model's insert result as follows: 1 gives 0 and echoes the template, 2 gives 2 with
     * an empty body, and any other value gives -1. The echoed template is the one parsed from the
     * request, not one read back from the database.
     */
    public int addNewsletterTemplate(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        NewsletterTemplate obj = null;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();
            NewsletterTemplateReqInfo reqInfo = _gson.fromJson(data,
                    NewsletterTemplateReqInfo.class);
            obj = reqInfo.getNewsletterTemplate();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.insert(company_id, language_id, obj);
            if (uid == 1) {
                ret = 0;
            } else if (uid == 2) {
                ret = 2;
            }
        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.addNewsletterTemplate : " + ex.getMessage(), ex);
        }

        // Checking uid == 1 rather than ret == 0 keeps the template out of the response on a
        // result of 2.
        if (obj != null && uid == 1) {
            content.append(CommonService.FormatResponse(ret, "", "newsletter_template", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Any positive result from updateByID counts as success. The response echoes the template as
     * sent, not as stored.
     */
    public int updateNewsletterTemplate(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        NewsletterTemplate obj = null;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();
            NewsletterTemplateReqInfo reqInfo = _gson.fromJson(data,
                    NewsletterTemplateReqInfo.class);

            obj = reqInfo.getNewsletterTemplate();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            uid = dao.updateByID(company_id, language_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.updateNewsletterTemplate : " + ex.getMessage(), ex);
        }

        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "newsletter_template", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }

        return ret;
    }

    /**
     * Needs only template_code, found under newsletter_template in the request, and the company
     * id; no language id is passed to the model.
     */
    public int deleteNewsletterTemplate(String data, StringBuilder content) {
        int ret = -1;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "newsletter_template", "template_code");
            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.deleteNewsletterTemplate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * The model fills obj in place. Success returns early, so the empty response after the catch
     * is appended only on failure, and the buffer gets exactly one response either way.
     */
    public int getNewsletterTemplateById(String data, StringBuilder content) {
        int ret = -1;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();

            String id = JsonParserUtil.parseStringValue(data, "newsletter_template", "template_code");
            NewsletterTemplate obj = new NewsletterTemplate();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                ret = 0;

                content.append(CommonService.FormatResponse(ret, "", "newsletter_template", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.getNewsletterTemplateById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Passes the request's template and an empty list for the model to fill. A result of 0 or less
     * gives -1 with an empty body rather than an empty list.
     */
    public int getListNewsletterTemplate(String data, StringBuilder content) {
        int ret = -1;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();

            NewsletterTemplateReqInfo reqInfo = _gson.fromJson(data,
                    NewsletterTemplateReqInfo.class);

            NewsletterTemplate obj = reqInfo.getNewsletterTemplate();

            List<NewsletterTemplate> list = new ArrayList<NewsletterTemplate>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectAll(company_id, language_id, obj, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "newsletter_template_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.getListNewsletterTemplate : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * Page size and index are handed to the model as strings, and the model fills the PagingInfo.
     * A positive result wraps the list and the paging data in one JSON object under
     * newsletter_template_list and page.
     */
    public int getSearchNewsletterTemplate(String data, StringBuilder content) {
        int ret = -1;
        try {
            NewsletterTemplateModel dao = NewsletterTemplateModelFactory.getDaoSQL();

            NewsletterTemplateReqInfo reqInfo = _gson.fromJson(data,
                    NewsletterTemplateReqInfo.class);

            NewsletterTemplate obj = reqInfo.getNewsletterTemplate();

            List<NewsletterTemplate> list = new ArrayList<NewsletterTemplate>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();

            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("newsletter_template_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));

                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("NewsletterTemplateHandler.getSearchNewsletterTemplate : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

}
