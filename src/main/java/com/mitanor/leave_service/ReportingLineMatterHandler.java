/*
 * Routes leave-service commands about reporting lines to a data-access object and writes JSON
 * responses. process picks a method by command name, and each method parses its fields from the
 * JSON request text, gets the SQL DAO from the factory, runs one query or write and appends one
 * formatted response to the caller's builder. Success is code 0; failure is -1 or, for delete, the
 * DAO's non-positive result. Exceptions inside each method are logged and become the failure
 * response instead of propagating. The tree commands rebuild a parent–child hierarchy in memory
 * from the flat list the DAO returns.
 */
package com.mitanor.leave_service;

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
 * Used as one shared instance; it keeps no per-request state, so concurrent calls share it.
 */
public class ReportingLineMatterHandler {
    private ReportingLineMatterHandler() {
    }
    private static ReportingLineMatterHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Double-checked creation: the unlocked null test skips the lock once the instance exists, and
     * the second test under the lock stops two threads that both saw null from each building one.
     */
    public static ReportingLineMatterHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ReportingLineMatterHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson serves every request; Gson keeps no per-call state and may be shared across
     * threads.
     */
    private static final Gson _gson = new Gson();
    /**
     * respContent receives the full response from the chosen method, while verifyContent receives
     * only the resulting code; an unknown cmd leaves err at -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        long err = -1;
        switch (cmd) {
            case "add":err = addReportingLineMatter(data, respContent);break;
            case "delete":err = deleteReportingLineMatter(data, respContent);break;
            case "update":err = updateReportingLineMatter(data, respContent);break;
            case "detail":err = getReportingLineMatterById(data, respContent);break;
            case "find_current_employee":err = getFindCurrentEmployee(data, respContent);break;
            case "find_employee_request":err = getFindEmployeeRequest(data, respContent);break;
            case "find_next_approval":err = getFindEmployeeNextApproval(data, respContent);break;
            case "find_employee_assign":err = getFindListEmployeeAssignee(data, respContent);break;
            case "list":err = getListReportingLineMatter(data, respContent);break;
            case "tree":err = getTreeReportingLineMatter(data, respContent);break;
            case "current_tree":err = getCurrentTreeReportingLineMatter(data, respContent);break;
            case "search":err = getSearchReportingLineMatter(data, respContent);break;
            default:respContent.append(CommonService.FormatResponse(err, "Not support"));break;
        }
        // Runs for every command, unknown ones included, so verifyContent gets one entry per call.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }
    /**
     * Expects the entity under reporting_line_matter and the company id in the same JSON text. The
     * insert result is read as the new row id: a positive value means success and is copied onto
     * the object so the response carries it, while zero, a negative value or any exception gives
     * -1 with an empty payload. A null or empty request makes Gson return null, so the next call
     * throws and is caught.
     */
    public long addReportingLineMatter(String data, StringBuilder content) {
        long uid = 0;
        long ret = -1;
        ReportingLineMatter obj = null;
        try {
            // If the factory returns null, the first DAO call throws NullPointerException and is
            // handled like any other failure.
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            ReportingLineMatterReqInfo reqInfo = _gson.fromJson(data, ReportingLineMatterReqInfo.class);
            obj = reqInfo.getReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.addReportingLineMatter : " + ex.getMessage(), ex);
        }
        // obj is tested because an exception may be thrown before it is parsed.
        if (obj != null && uid > 0) {
            obj.setReportingLineId(uid);
            content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Same flow as add, but the DAO result only decides success; the object is echoed back as
     * sent, with no id written onto it.
     */
    public long updateReportingLineMatter(String data, StringBuilder content) {
        long ret = -1;
        long uid = 0;
        ReportingLineMatter obj = null;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            ReportingLineMatterReqInfo reqInfo = _gson.fromJson(data, ReportingLineMatterReqInfo.class);
            obj = reqInfo.getReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.updateReportingLineMatter : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
    /**
     * Reads the id as a string from reporting_line_matter.reporting_line_id. A positive DAO count
     * becomes 0; otherwise the DAO's own non-positive value is returned as the code, and an
     * exception leaves -1.
     */
    public int deleteReportingLineMatter(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reporting_line_matter", "reporting_line_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.deleteReportingLineMatter : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Fills a fresh entity through the DAO. On a positive result the filled object is sent and the
     * method returns at once, skipping the shared failure append at the end; every other path,
     * exceptions included, falls through to it with -1.
     */
    public int getReportingLineMatterById(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "reporting_line_matter", "reporting_line_id");
            ReportingLineMatter obj = new ReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getReportingLineMatterById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Looks up by employees.employee_id with the company and language ids, using the same
     * early-return pattern as the lookup by id.
     */
    public int getFindCurrentEmployee(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String employee_id = JsonParserUtil.parseStringValue(data, "employees", "employee_id");
            ReportingLineMatter obj = new ReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectFindCurrentEmployee(company_id,language_id, employee_id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getFindCurrentEmployee: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Like the current-employee lookup, but also passes lms_employee_leave_request.from_date to
     * the DAO as an unparsed string.
     */
    public int getFindEmployeeRequest(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String employee_id = JsonParserUtil.parseStringValue(data, "employees", "employee_id");
            String from_date = JsonParserUtil.parseStringValue(data, "lms_employee_leave_request", "from_date");
            ReportingLineMatter obj = new ReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectFindEmployeeRequest(company_id,language_id, employee_id, from_date, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getFindEmployeeRequest: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Takes the same inputs as the request lookup; only the DAO query differs.
     */
    public int getFindEmployeeNextApproval(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String employee_id = JsonParserUtil.parseStringValue(data, "employees", "employee_id");
            String from_date = JsonParserUtil.parseStringValue(data, "lms_employee_leave_request", "from_date");
            ReportingLineMatter obj = new ReportingLineMatter();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectFindEmployeeNextApproval(company_id,language_id, employee_id, from_date, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getFindEmployeeNextApproval: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Lists entries for the email_assign value and from_date. A DAO result of 0 is answered with
     * -1 and no list, the same as an error.
     */
    public int getFindListEmployeeAssignee(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            String email_assign = JsonParserUtil.parseStringValue(data, "lms_employee_leave_request", "email_assign");
            String from_date = JsonParserUtil.parseStringValue(data, "lms_employee_leave_request", "from_date");
            List<ReportingLineMatter> list = new ArrayList<ReportingLineMatter>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectFindEmployeeAssignee(company_id,language_id, email_assign, from_date, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getFindListEmployeeAssignee: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Unfiltered list for the company and language, with the same rule that a zero result is
     * answered as a failure.
     */
    public int getListReportingLineMatter(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            List<ReportingLineMatter> list = new ArrayList<ReportingLineMatter>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectAll(company_id,language_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getListReportingLineMatter : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    // Recursively attaches every item whose parent id matches parent's id under parent,
    // then adds parent to grandParent's children unless both share the same id.
    private void getReportingLineMatterTreeJson(ReportingLineMatter grandParent, ReportingLineMatter parent, List<ReportingLineMatter> children) {
        // Scans the whole list at each node, so building is quadratic in list size, and entries
        // whose parent id leads to no reachable node are left out. The list must hold no cycle: an
        // entry that leads back to itself recurses until StackOverflowError, an Error the callers'
        // Exception handlers do not catch. Example: root id r, A id 1 with parent r, B id 2 with
        // parent 1; (root,A) finds B, (A,B) finds nothing and adds B under A, then A is added
        // under root.
        for (ReportingLineMatter child : children) {
            if (child.getParentId() == parent.getReportingLineId()) {
                getReportingLineMatterTreeJson(parent, child, children);
            }
        }
        // At the top call both arguments are fresh placeholders; when their ids match, the root is
        // not nested under grandParent, which the callers then discard.
        if (grandParent.getReportingLineId() != parent.getReportingLineId()) {
            grandParent.getChildrenItems().add(parent);
        }
    }
    /**
     * Same as the full tree below, but built from selectAllCurrent instead of selectAll.
     */
    public int getCurrentTreeReportingLineMatter(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            List<ReportingLineMatter> list = new ArrayList<ReportingLineMatter>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // parent acts as the root whose id top-level entries must carry as their parent id;
            // grandParent only receives the final add.
            ReportingLineMatter grandParent = new ReportingLineMatter();
            ReportingLineMatter parent = new ReportingLineMatter();
            int uid = dao.selectAllCurrent(company_id,language_id, list);
            // A zero DAO result skips building and falls through to the -1 response.
            if (uid > 0) {
                getReportingLineMatterTreeJson(grandParent, parent, list);
                ret = 0;
                // an unnamed parent is only the synthetic root, so return its children
                if (parent.getReportingLineName() == null) {
                    content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", parent.getChildrenItems()));
                } else {
                    List<ReportingLineMatter> list1 = new ArrayList<ReportingLineMatter>();
                    list1.add(parent);
                    content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list1));
                }
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getCurrentTreeReportingLineMatter : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Links entries from selectAll under their parents starting from the fresh root, whose
     * children become the top level of the response.
     */
    public int getTreeReportingLineMatter(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            List<ReportingLineMatter> list = new ArrayList<ReportingLineMatter>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            ReportingLineMatter grandParent = new ReportingLineMatter();
            ReportingLineMatter parent = new ReportingLineMatter();
            int uid = dao.selectAll(company_id,language_id, list);
            if (uid > 0) {
                getReportingLineMatterTreeJson(grandParent, parent, list);
                ret = 0;
                // an unnamed parent is only the synthetic root, so return its children
                if (parent.getReportingLineName() == null) {
                    content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", parent.getChildrenItems()));
                } else {
                    List<ReportingLineMatter> list1 = new ArrayList<ReportingLineMatter>();
                    list1.add(parent);
                    content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list1));
                }
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getTreeReportingLineMatter : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
    /**
     * Paged search: the request entity serves as the filter, and page_size and page_index are
     * passed through as strings. The DAO fills both the list and page, and both go out together in
     * one JSON object, unlike the other list commands, which send a single named list.
     */
    public int getSearchReportingLineMatter(String data, StringBuilder content) {
        int ret = -1;
        try {
            ReportingLineMatterModel dao = ReportingLineMatterModelFactory.getDaoSQL();
            List<ReportingLineMatter> list = new ArrayList<ReportingLineMatter>();
            String company_id = JsonParserUtil.getCompanyId(data);
            ReportingLineMatterReqInfo reqInfo = _gson.fromJson(data, ReportingLineMatterReqInfo.class);
            ReportingLineMatter obj = reqInfo.getReportingLineMatter();
            String language_id = JsonParserUtil.getLanguageId(data);
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id,language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("reporting_line_matter_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("ReportingLineMatterHandler.getSearchReportingLineMatter : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
