/*
 * Handles leave-request commands for a leave management service. Each command takes a JSON
 * payload, reads the company and language ids from it, and passes the typed request objects to a
 * DAO, a shared validation helper or the notification sender. Every command appends exactly one
 * formatted response to the caller's buffer and returns a status code: 0 for success, a specific
 * negative code for a known rejection, and -1 otherwise. Request ids are encrypted before they are
 * sent out in lists and decrypted when they come back in, so clients only ever hold the encrypted
 * form.
 */
package com.mitanor.leave_service;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.EncrypterDecrypter;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.LeaveRequestNotification;
import com.mitanor.common.PagingInfo;
import com.mitanor.staff_service.Employees;
import com.mitanor.staff_service.EmployeesReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 *
 * @does thuc hien cac thao tac quan ly Employee_Leave_Request
 *
 */
public class LmsEmployeeLeaveRequestHandler {

    /**
     * Lazily created single instance; getInstance is the only way to obtain it because the
     * constructor is private.
     */
    private static LmsEmployeeLeaveRequestHandler _instance = null;
    /**
     * Guards creation of the single instance so that two threads racing on the first call cannot
     * both construct one.
     */
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson shared by all calls; Gson instances are thread-safe, so the singleton can reuse it
     * across requests.
     */
    private static final Gson _gson = new Gson();

    private LmsEmployeeLeaveRequestHandler() {
    }

    public static LmsEmployeeLeaveRequestHandler getInstance() {

        // The unlocked check skips the lock once the instance exists; the second check inside the
        // lock stops a thread that waited on the lock from building a second instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new LmsEmployeeLeaveRequestHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Dispatches on the command name and writes the handler's response to respContent. It then
     * writes a second response holding only the status code to verifyContent, so the caller can
     * read the outcome without parsing the payload.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Stays -1 for an unknown command, so both the "Not support" body and the verify response
        // carry -1.
        long err = -1;
        switch (cmd) {
            case "check_valid_add_request":
                err = checkValidAddLmsEmployeeLeaveRequest(data, respContent);
                break;
            case "add_list":
                err = addListLmsEmployeeLeaveRequest(data, respContent);
                break;
            case "list_by_request_id":
                err = getListLmsEmployeeLeaveRequestByRequestId(data, respContent);
                break;
            case "approve_list":
                err = approveLmsEmployeeLeaveRequest(data, respContent);
                break;
            case "reject_list":
                err = rejectLmsEmployeeLeaveRequest(data, respContent);
                break;
            case "waiting_approve_list":
                err = getSearchLmsEmployeeLeaveRequestWaitingApprove(data, respContent);
                break;
            case "request_list":
                err = getSearchLmsEmployeeLeaveRequestSummary(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));

    }

    /**
     * Loads every leave row that shares one request id. The id arrives encrypted in the JSON and
     * is decrypted before the lookup. The method returns 0 and the list only when the DAO reports
     * a positive count.
     */
    public long getListLmsEmployeeLeaveRequestByRequestId(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        LmsEmployeeLeaveRequest obj = null;
        try {

            List<LmsEmployeeLeaveRequest> list = new ArrayList<LmsEmployeeLeaveRequest>();
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();


            //lay data
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);
            // The single request object is where the request id comes from; if the JSON has none,
            // the lookup is skipped and the generic -1 response is sent.
            obj = reqInfo.getLmsEmployeeLeaveRequest();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            if (obj != null) {
                // selectAll fills list in place; its return value is only treated as a count or
                // flag, and anything at or below zero falls through to the -1 response.
                uid = dao.selectAll(company_id, language_id, EncrypterDecrypter.getInstance().decryptURL(obj.getRequestId()), list);
                if (uid > 0) {
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_request_list", list));
                    return ret;
                }
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.getListLmsEmployeeLeaveRequestByRequestId : " + ex.getMessage(), ex);
        }
        // Reached on a null request object, a non-positive DAO result or any exception, so the
        // caller always gets exactly one response.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;


    }

    /**
     * Paged search over leave requests awaiting approval. The payload is parsed twice, once as a
     * leave-request wrapper and once as an employee wrapper, so both filters come from the same
     * JSON body.
     */
    public int getSearchLmsEmployeeLeaveRequestWaitingApprove(String data, StringBuilder content) {
        int ret = -1;
        int uid;

        try {

            //dao
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();
            //keq qua
            List<LmsEmployeeLeaveRequest> list = new ArrayList<LmsEmployeeLeaveRequest>();
            //lay data
            String company_id = JsonParserUtil.getCompanyId(data);
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);
            // Reading the same JSON as EmployeesReqInfo picks up a separate employees object,
            // which the DAO uses as an extra filter next to the leave-request filter.
            EmployeesReqInfo reqInfoEmp = _gson.fromJson(data, EmployeesReqInfo.class);

            LmsEmployeeLeaveRequest obj = reqInfo.getLmsEmployeeLeaveRequest();
            Employees emp = reqInfoEmp.getEmployees();
            String language_id = JsonParserUtil.getLanguageId(data);
            //lay pageSize, pageIndex
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // page_size and page_index are passed through as strings. The empty PagingInfo is
            // handed to the DAO alongside list and is serialized afterwards under "page".
            uid = dao.selectAllWaitingApproval(company_id, language_id, obj, emp, page_size, page_index, list, page);
            if (uid > 0) {
                // Request ids are encrypted in place just before the list is serialized, so the
                // ids a client sees can be sent back to the by-request-id, approve and reject
                // commands, which decrypt them.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRequestId(EncrypterDecrypter.getInstance().encryptURL(list.get(i).getRequestId()));
                }
                ret = 0;
                JsonObject json = new JsonObject();
                // The body nests the list and the paging object in one JSON object instead of
                // using the single-key response form the other commands use.
                json.add("lms_employee_leave_request_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.getSearchLmsEmployeeLeaveRequestWaitingApprove : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Paged summary search over leave requests. It works like the waiting-approval search but has
     * no employee filter and uses the summary query.
     */
    public int getSearchLmsEmployeeLeaveRequestSummary(String data, StringBuilder content) {
        int ret = -1;
        int uid;

        try {

            //dao
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();
            //keq qua
            List<LmsEmployeeLeaveRequest> list = new ArrayList<LmsEmployeeLeaveRequest>();
            //lay data
            String company_id = JsonParserUtil.getCompanyId(data);
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);

            LmsEmployeeLeaveRequest obj = reqInfo.getLmsEmployeeLeaveRequest();

            String language_id = JsonParserUtil.getLanguageId(data);
            //lay pageSize, pageIndex
            String page_size = JsonParserUtil.getPageSize(data);
            String page_index = JsonParserUtil.getPageIndex(data);
            PagingInfo page = new PagingInfo();
            // A non-positive result, including one that means an empty page, falls through to the
            // generic -1 response with no list or paging data.
            uid = dao.selectAllRequestSummary(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRequestId(EncrypterDecrypter.getInstance().encryptURL(list.get(i).getRequestId()));
                }
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("lms_employee_leave_request_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.getSearchLmsEmployeeLeaveRequestSummary : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Runs the shared validation on a proposed set of leave rows without saving anything. Each
     * known failure code maps to its own response body, so the client can show the reason before
     * submitting with add_list.
     */
    public long checkValidAddLmsEmployeeLeaveRequest(String data, StringBuilder content) {

        long uid = 0;
        long ret = -1;
        List<LmsEmployeeLeaveRequest> list = null;
        LmsLeaveType leave_type = null;
        try {
            // The same JSON is read twice: as the leave-type wrapper for the leave type and as the
            // leave-request wrapper for the list of leave rows.
            LmsLeaveTypeReqInfo reqInfoLmsLeaveType = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);

            leave_type = reqInfoLmsLeaveType.getLmsLeaveType();
            list = reqInfo.getLmsEmployeeLeaveRequestList();


            // These empty holders are output parameters. The validator fills the conflicting
            // history rows, the requester and approver reporting-line entries, and the assignee
            // list, and later branches read them.
            List<LmsEmployeeLeaveHistory> list_conflicts = new ArrayList<>();
            ReportingLineMatter request = new ReportingLineMatter();
            ReportingLineMatter approval = new ReportingLineMatter();
            List<ReportingLineMatter> list_assignee = new ArrayList<ReportingLineMatter>();


            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // Positive means valid. The negative codes below decide which holder is returned;
            // leave_type is also an output here, because its remark supplies the message for -2
            // through -7.
            uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveRequest(company_id, language_id, list, leave_type, request, approval, list_assignee, list_conflicts);

            if (uid > 0) {
                ret = 0;
                // The list returned here is the one the validator received, so any fields it set
                // on the rows are included.
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_request_list", list));
                return ret;
            }
            // For -2 the message comes from leave_type.getRemark(), the same as the -3 to -7 group
            // below, with no data payload.
            if (uid == -2) {
                ret = uid;
                content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                return ret;
            }
            // -19 is the only code in this method that returns the overlapping leave history rows
            // collected in list_conflicts.
            if (uid == -19) {
                ret = uid;
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                return ret;
            }

            if (uid == -3 || uid == -4 || uid == -5 || uid == -6 || uid == -7) {
                ret = uid;
                content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                return ret;
            }


            // -8 returns the assignee entries gathered by the validator instead of a message.
            if (uid == -8) {
                ret = uid;
                content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list_assignee));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.checkValidAddLmsEmployeeLeaveRequest : " + ex.getMessage(), ex);
        }

        // Any other code, including 0 and negative codes not listed above, is reported to the
        // client as the generic -1.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Validates and then saves a new leave request made of one or more leave rows that share a
     * freshly generated request id. Three notification emails are sent after the insert.
     * Validation failures return the same codes and bodies as check_valid_add_request.
     */
    public long addListLmsEmployeeLeaveRequest(String data, StringBuilder content) {

        long uid = 0;
        long ret = -1;
        List<LmsEmployeeLeaveRequest> list = null;
        LmsLeaveType leave_type = null;
        try {
            // A random UUID in upper case, for example "3f2a…" becomes "3F2A…". One id is created
            // per call and used for every row in the list and in all three emails.
            String request_id = UUID.randomUUID().toString().toUpperCase();

            LmsLeaveTypeReqInfo reqInfoLmsLeaveType = _gson.fromJson(data, LmsLeaveTypeReqInfo.class);
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);

            leave_type = reqInfoLmsLeaveType.getLmsLeaveType();
            list = reqInfo.getLmsEmployeeLeaveRequestList();

            List<LmsEmployeeLeaveHistory> list_conflicts = new ArrayList<>();
            ReportingLineMatter request = new ReportingLineMatter();
            ReportingLineMatter approval = new ReportingLineMatter();
            List<ReportingLineMatter> list_assignee = new ArrayList<ReportingLineMatter>();


            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            // The day total is computed before validation, and the same value is passed to each of
            // the three emails.
            double _days_off = LmsCommonFunction.getInstance().getDaysOff(list);
            uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveRequest(company_id, language_id, list, leave_type, request, approval, list_assignee, list_conflicts);

            // The insert happens only after validation passes, and it uses the requester, approver
            // and assignee data that the validator filled in.
            if (uid > 0) {
                LmsEmployeeLeaveRequestModel daoLeaveRequest = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();
                // A non-positive insert result falls out of this block to the generic -1 response,
                // and no emails are sent.
                uid = daoLeaveRequest.insert(company_id, request_id, leave_type, list);
                if (uid > 0) {
                    // The three sends short-circuit: if the request email returns 0 or less, the
                    // confirm and assignee emails are not attempted. Nothing here undoes the
                    // insert, so -20 means the rows were saved but notification failed.
                    if (LeaveRequestNotification.getInstance().sendEmailRequest(company_id, language_id, request_id, _days_off, request, approval, list_assignee, list) <= 0
                            || LeaveRequestNotification.getInstance().sendEmailConfirm(company_id, language_id, request_id, _days_off, request, approval, list_assignee, list) <= 0
                            || LeaveRequestNotification.getInstance().sendEmailAssignee(company_id, language_id, request_id, _days_off, request, approval, list_assignee, list) <= 0) {
                        ret = -20;
                        content.append(CommonService.FormatResponse(ret, "Can not send email make leave request.", ""));
                        return ret;
                    }
                    ret = 0;
                    content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_request_list", list));
                    return ret;
                }
            } else {
                if (uid == -2) {
                    ret = uid;
                    content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                    return ret;
                }
                if (uid == -19) {
                    ret = uid;
                    content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                    return ret;
                }

                if (uid == -3 || uid == -4 || uid == -5 || uid == -6 || uid == -7) {
                    ret = uid;
                    content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                    return ret;
                }


                if (uid == -8) {
                    ret = uid;
                    content.append(CommonService.FormatResponse(ret, "", "reporting_line_matter_list", list_assignee));
                    return ret;
                }
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.addListLmsEmployeeLeaveRequest : " + ex.getMessage(), ex);
        }

        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Approves every leave row under one encrypted request id. Before writing, it checks that the
     * requester and the approver exist on an active reporting line and have email addresses. It
     * adds the approver's remark, revalidates the rows, then records the approval and emails the
     * requester.
     */
    public long approveLmsEmployeeLeaveRequest(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;

        LmsLeaveType leave_type = null;

        LmsEmployeeLeaveRequest obj = null;
        try {

            List<LmsEmployeeLeaveRequest> list = new ArrayList<LmsEmployeeLeaveRequest>();
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();

            //lay data
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);

            obj = reqInfo.getLmsEmployeeLeaveRequest();

            List<LmsEmployeeLeaveHistory> list_conflicts = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            if (obj != null) {

                // The first row supplies the employee, approver and leave type for the whole
                // request, so all rows under one request id are assumed to share them.
                uid = dao.selectAll(company_id, language_id, EncrypterDecrypter.getInstance().decryptURL(obj.getRequestId()), list);
                if (uid > 0) {
                    if (list.size() > 0) {
                        LmsEmployeeLeaveRequest temp = list.get(0);
                        ReportingLineMatter request = new ReportingLineMatter();
                        ReportingLineMatter approval = new ReportingLineMatter();
                        ReportingLineMatterModel daoReportingLine = ReportingLineMatterModelFactory.getDaoSQL();
                        // Looks up the requester by employee id and fills request. A negative
                        // result, or a positive one with reporting line id 0, is reported as -3. A
                        // result of exactly 0 is let through to the email check.
                        uid = daoReportingLine.selectFindCurrentEmployee(company_id, language_id, String.valueOf(temp.getEmployeeId()), request);
                        if (uid < 0 || (uid > 0 && request.getReportingLineId() == 0)) {
                            uid = -3;
                            content.append(CommonService.FormatResponse(uid, "Find not fount employee request or employee request was resignation.", ""));
                            return uid;
                        }

                        // Null and empty email are both rejected with -4, because the approval
                        // email needs the requester's address.
                        if (request.getEmailAddress() == null || (request.getEmailAddress() != null && request.getEmailAddress().equals(""))) {
                            uid = -4;
                            content.append(CommonService.FormatResponse(uid, "Employee request do not have email address.", ""));
                            return uid;
                        }

                        // The same lookup is repeated for the approver stored on the first row,
                        // filling approval. Its failures map to -5 and -6.
                        uid = daoReportingLine.selectFindCurrentEmployee(company_id, language_id, String.valueOf(temp.getApproverId()), approval);

                        if (uid < 0 || (uid > 0 && approval.getReportingLineId() == 0)) {
                            uid = -5;
                            content.append(CommonService.FormatResponse(uid, "Find not fount employee approval or employee approval was resignation.", ""));
                            return uid;
                        }

                        if (approval.getEmailAddress() == null || (approval.getEmailAddress() != null && approval.getEmailAddress().equals(""))) {
                            uid = -6;
                            content.append(CommonService.FormatResponse(uid, "Employee approval do not have email address.", ""));
                            return uid;
                        }

                        // A new LmsLeaveType carrying only the id and the remark is built here,
                        // because this call's JSON does not contain the leave type.
                        leave_type = new LmsLeaveType();
                        leave_type.setLeaveTypeId(temp.getLeaveTypeId());

                        // A non-empty manager remark gets the approver remark appended after an
                        // HTML break, for example "OK" becomes "OK<br>" followed by the approver
                        // text. A null or empty remark is replaced by the approver text. The
                        // result is also copied into leave_type so the DAO stores it.
                        if (obj.getManagerRemark() != null && (obj.getManagerRemark() == null || !obj.getManagerRemark().equals(""))) {

                            obj.setManagerRemark(obj.getManagerRemark() + "<br>" + LmsCommonFunction.getInstance().getApproverRemark(approval));

                            leave_type.setRemark(obj.getManagerRemark());
                        } else {

                            obj.setManagerRemark(LmsCommonFunction.getInstance().getApproverRemark(approval));

                            leave_type.setRemark(obj.getManagerRemark());
                        }

                        // This overload of the validator takes no reporting-line or assignee
                        // outputs, only the conflict list, because those were resolved above.
                        uid = LmsCommonFunction.getInstance().checkValidEmployeeLeaveRequest(company_id, language_id, list, leave_type, list_conflicts);

                        if (uid > 0) {
                            // The approval write receives the full row list, the remark-bearing
                            // leave type and both reporting-line entries.
                            uid = dao.approveEmployeeLeaveRequest(company_id, language_id, list, leave_type, request, approval);
                            if (uid > 0) {
                                // The email is built from the first row only. If it fails, -20 is
                                // returned even though the approval write has already succeeded.
                                uid = LeaveRequestNotification.getInstance().sendEmailApproval(company_id, language_id, request, approval, temp);
                                if (uid <= 0) {
                                    ret = -20;
                                    content.append(CommonService.FormatResponse(ret, "Can not send email approval leave request.", ""));
                                    return ret;
                                }
                                ret = 0;
                                content.append(CommonService.FormatResponse(ret, "", ""));
                                return ret;
                            }
                        } else {
                            if (uid == -2) {
                                ret = uid;
                                content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                                return ret;
                            }


                            // Unlike the add path, this branch does not check for -19: any
                            // non-empty conflict list is returned with whatever code the validator
                            // gave.
                            if (list_conflicts.size() > 0) {
                                ret = uid;
                                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_history_list", list_conflicts));
                                return ret;
                            }

                            if (uid == -3 || uid == -4 || uid == -5 || uid == -6 || uid == -7) {
                                ret = uid;
                                content.append(CommonService.FormatResponse(ret, leave_type.getRemark(), ""));
                                return ret;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.approveLmsEmployeeLeaveRequest : " + ex.getMessage(), ex);
        }

        // Reached when the request object is missing, the id matches no rows, a DAO step returns 0
        // or less, or an exception occurs.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Rejects every leave row under one encrypted request id. It makes the same requester and
     * approver checks and builds the remark the same way as approve. It does not revalidate the
     * rows before writing the rejection and emailing the requester.
     */
    public long rejectLmsEmployeeLeaveRequest(String data, StringBuilder content) {

        long ret = -1;
        long uid = 0;
        LmsLeaveType leave_type = null;
        LmsEmployeeLeaveRequest obj = null;
        try {

            List<LmsEmployeeLeaveRequest> list = new ArrayList<LmsEmployeeLeaveRequest>();
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();

            //lay data
            LmsEmployeeLeaveRequestReqInfo reqInfo = _gson.fromJson(data, LmsEmployeeLeaveRequestReqInfo.class);

            obj = reqInfo.getLmsEmployeeLeaveRequest();

            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            if (obj != null) {

                // The id is decrypted in the same way as approve and list_by_request_id, so a
                // client can pass back the encrypted id it received from the search commands.
                uid = dao.selectAll(company_id, language_id, EncrypterDecrypter.getInstance().decryptURL(obj.getRequestId()), list);
                if (uid > 0) {
                    if (list.size() > 0) {
                        LmsEmployeeLeaveRequest temp = list.get(0);
                        ReportingLineMatter request = new ReportingLineMatter();
                        ReportingLineMatter approval = new ReportingLineMatter();
                        ReportingLineMatterModel daoReportingLine = ReportingLineMatterModelFactory.getDaoSQL();
                        uid = daoReportingLine.selectFindCurrentEmployee(company_id, language_id, String.valueOf(temp.getEmployeeId()), request);
                        if (uid < 0 || (uid > 0 && request.getReportingLineId() == 0)) {
                            uid = -3;
                            content.append(CommonService.FormatResponse(uid, "Find not fount employee request or employee request was resignation.", ""));
                            return uid;
                        }

                        if (request.getEmailAddress() == null || (request.getEmailAddress() != null && request.getEmailAddress().equals(""))) {
                            uid = -4;
                            content.append(CommonService.FormatResponse(uid, "Employee request do not have email address.", ""));
                            return uid;
                        }

                        uid = daoReportingLine.selectFindCurrentEmployee(company_id, language_id, String.valueOf(temp.getApproverId()), approval);

                        if (uid < 0 || (uid > 0 && approval.getReportingLineId() == 0)) {
                            uid = -5;
                            content.append(CommonService.FormatResponse(uid, "Find not fount employee approval or employee approval was resignation.", ""));
                            return uid;
                        }

                        if (approval.getEmailAddress() == null || (approval.getEmailAddress() != null && approval.getEmailAddress().equals(""))) {
                            uid = -6;
                            content.append(CommonService.FormatResponse(uid, "Employee approval do not have email address.", ""));
                            return uid;
                        }

                        leave_type = new LmsLeaveType();
                        leave_type.setLeaveTypeId(temp.getLeaveTypeId());

                        // This builds the same remark as approve: an existing non-empty manager
                        // remark plus "<br>" plus the approver remark, otherwise only the approver
                        // remark.
                        if (obj.getManagerRemark() != null && (obj.getManagerRemark() == null || !obj.getManagerRemark().equals(""))) {

                            obj.setManagerRemark(obj.getManagerRemark() + "<br>" + LmsCommonFunction.getInstance().getApproverRemark(approval));

                            leave_type.setRemark(obj.getManagerRemark());
                        } else {

                            obj.setManagerRemark(LmsCommonFunction.getInstance().getApproverRemark(approval));

                            leave_type.setRemark(obj.getManagerRemark());
                        }

                        // The rejection is written straight after the remark is built. A
                        // non-positive result falls through to the generic -1 response, and no
                        // email is sent.
                        uid = dao.rejectEmployeeLeaveRequest(company_id, language_id, list, leave_type, request, approval);
                        if (uid > 0) {
                            // A failed reject email returns -20 after the rejection has already
                            // been written.
                            uid = LeaveRequestNotification.getInstance().sendEmailReject(company_id, language_id, request, approval, temp);
                            if (uid <= 0) {
                                ret = -20;
                                content.append(CommonService.FormatResponse(ret, "Can not send email reject leave request.", ""));
                                return ret;
                            }
                            ret = 0;
                            content.append(CommonService.FormatResponse(ret, "", ""));
                            return ret;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.rejectLmsEmployeeLeaveRequest : " + ex.getMessage(), ex);
        }

        // This is the single fallback response for every path above that did not return early.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Loads one leave row by its own employee_leave_request_id read from the nested
     * lms_employee_leave_request object. On success it returns the row with its request id
     * encrypted.
     */
    public int getLmsEmployeeLeaveRequestById(String data, StringBuilder content) {
        int ret = -1;
        try {
            LmsEmployeeLeaveRequestModel dao = LmsEmployeeLeaveRequestModelFactory.getDaoSQL();

            // This row id is passed to the DAO as read from the JSON and is not decrypted; only
            // the request id in the result is encrypted.
            String id = JsonParserUtil.parseStringValue(data, "lms_employee_leave_request", "employee_leave_request_id");
            LmsEmployeeLeaveRequest obj = new LmsEmployeeLeaveRequest();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);

            int uid = dao.selectByID(company_id, language_id, id, obj);
            if (uid > 0) {
                // Encrypting here matches the list searches, so the request id in this response
                // can be used with the approve, reject and by-request-id commands.
                obj.setRequestId(EncrypterDecrypter.getInstance().encryptURL(obj.getRequestId()));
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "lms_employee_leave_request", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("LmsEmployeeLeaveRequestHandler.getLmsEmployeeLeaveRequestById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
