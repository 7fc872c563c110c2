/*
 * Runs owner-complaint reply commands: process picks a handler by command name, and each handler
 * parses the JSON request, calls the SQL reply model and appends a formatted response to the
 * caller's builder. Every handler returns 0 on success and -1 otherwise, and process copies that
 * code into verifyContent. The add handlers share one sequence: deserialize the reply, set its
 * client status (and sometimes the answerer), load the parent complaint, insert the reply only if
 * that complaint was found, then store the new id on the reply and send a notification. Apart from
 * the singleton, its lock, the logger and the shared Gson, all state is local to each call.
 */
package com.mitanor.owner_complain_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.OwnerComplainNotification;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class OwnerComplainReplyHandler {
    /**
     * Created lazily by getInstance and reused afterwards.
     */
    private static OwnerComplainReplyHandler _instance = null;
    /**
     * Guards only the creation step in getInstance; callers that already see a non-null instance
     * skip it.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class; every handler logs a caught exception with its method name
     * and the stack trace.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    private OwnerComplainReplyHandler() {
    }

    /**
     * The outer null check keeps the lock off the common path, and the second check inside the
     * lock stops two threads that both saw null from each building an instance.
     */
    public static OwnerComplainReplyHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new OwnerComplainReplyHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * One Gson is shared by all calls, which works because Gson instances are thread-safe; it maps
     * request bodies onto the request wrapper classes.
     */
    private static final Gson _gson = new Gson();

    /**
     * Routes cmd to one handler, which writes respContent itself. err starts at -1, so an unknown
     * command gets that code with a "Not support" message, and a null cmd throws
     * NullPointerException from the String switch. verifyContent always receives only the
     * resulting code, after respContent is written; for example, a "list" whose query fails puts
     * -1 in both builders.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "reply_client":
                err = addOwnerComplainReplyClient(data, respContent);
                break;
            case "client_reply":
                err = addOwnerComplainClientReply(data, respContent);
                break;
            case "bod_reply_client":
                err = addOwnerComplainBODReplyClient(data, respContent);
                break;
            
            case "reply":
                err = addOwnerComplainReply2(data, respContent);
                break;
            case "bod_reply_personal":
                err = addOwnerComplainBODReplyPersonal(data, respContent);
                break;
            case "bod_reply_all":
                err = addOwnerComplainBODReplyAll(data, respContent);
                break;
            case "update":
                err = updateOwnerComplainReply(data, respContent);
                break;
            case "delete":
                err = deleteOwnerComplainReply(data, respContent);
                break;
            case "detail":
                err = getOwnerComplainReplyById(data, respContent);
                break;
            case "list":
                err = getListOwnerComplainReply(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Adds a reply with client status 1 and sends the reply-to-client notification. The reply is
     * inserted only when the complaint it names is found, and the complaint row loaded into
     * request feeds the notification. uid first holds the lookup result and is then replaced by
     * the insert result, which becomes the reply's id.
     */
    public int addOwnerComplainReplyClient(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        OwnerComplain request = new OwnerComplain();
        // Declared outside the try so the response step after the catch can tell whether parsing
        // produced a reply.
        OwnerComplainReply reply = null;
        try {
            // The company id scopes both the complaint lookup and the insert, while the language
            // id is used only for the lookup.
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            // Gson fills the wrapper from the top-level owner_complain_reply object; if that key
            // is absent, reply is null, the next line throws, and the catch leaves a bare -1
            // response.
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            reply.setClientStatus(1);
            // Loads the parent complaint into request; only a positive result lets the insert go
            // ahead.
            uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
            if (uid > 0) {
                uid = dao.insert(company_id, reply);
                if (uid > 0) {
                    ret = 0;
                    reply.setOwnerComplainReplyId(uid);
                    // ret is already 0 here, so an exception from the notification is only logged
                    // and the caller still gets a success response that includes the reply.
                    OwnerComplainNotification.getInstance().getOwnerComplainReplyClientNotification(company_id, language_id, request, reply);
                }
            }

        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainReplyClient : " + ex.getMessage(), ex);
        }

        // The reply is echoed, now carrying its new id, only when uid is positive; otherwise the
        // response holds just the code.
        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Follows the same steps and sets the same status 1 as addOwnerComplainReplyClient, but sends
     * the client-reply notification instead of the reply-to-client one.
     */
    public int addOwnerComplainClientReply(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        OwnerComplain request = new OwnerComplain();
        OwnerComplainReply reply = null;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            reply.setClientStatus(1);
            uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
            if (uid > 0) {
                uid = dao.insert(company_id, reply);
                if (uid > 0) {
                    ret = 0;
                    reply.setOwnerComplainReplyId(uid);
                    OwnerComplainNotification.getInstance().getOwnerComplainClientReplyNotification(company_id, language_id, request, reply);
                }
            }

        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainClientReply : " + ex.getMessage(), ex);
        }

        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Works like addOwnerComplainReplyClient, except that the request's BOD id is copied into
     * answerBy before the insert, so the stored reply names that answerer.
     */
    public int addOwnerComplainBODReplyClient(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        OwnerComplain request = new OwnerComplain();
        OwnerComplainReply reply = null;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            reply.setClientStatus(1);
            reply.setAnswerBy(reply.getBODId());
            uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
            if (uid > 0) {
                uid = dao.insert(company_id, reply);
                if (uid > 0) {
                    ret = 0;
                    reply.setOwnerComplainReplyId(uid);
                    OwnerComplainNotification.getInstance().getOwnerComplainReplyClientNotification(company_id, language_id, request, reply);
                }
            }

        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainBODReplyClient : " + ex.getMessage(), ex);
        }

        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Chooses the audience from the request's receiver fields, checked in order: a receiver person
     * wins over a department, and with neither the reply is internal. For example, receiver 5 with
     * department 7 gives status 2 and the personal notification, receiver 0 with department 7
     * gives status 3, and both 0 gives status 0. Unlike the BOD handlers, this method leaves the
     * answerer as sent.
     */
    public int addOwnerComplainReply2(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;        
        OwnerComplain request = new OwnerComplain();
        OwnerComplainReply reply = null;        
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            // client status: 2 = to a person, 3 = to the assigned department, 0 = internal
            if (reply.getInternalReceiveById() > 0) {
                reply.setClientStatus(2);
                uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
                if (uid > 0) {
                    uid = dao.insert(company_id, reply);
                    if (uid > 0) {
                        ret = 0;
                        reply.setOwnerComplainReplyId(uid);
                        OwnerComplainNotification.getInstance().getOwnerComplainBODReplyPersonalNotification(company_id, language_id, request, reply);
                    }
                }
            } else if (reply.getInternalDepartmentIdReceive() > 0) {
                reply.setClientStatus(3);
                uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
                // The department sent in the request only selects this branch and is then replaced
                // by the complaint's assigned department, so a request with 7 on a complaint
                // assigned to 4 stores 4. This runs before the uid check, but nothing is inserted
                // when the lookup failed.
                reply.setInternalDepartmentIdReceive(request.getAssignDepartmentId());
                if (uid > 0) {
                    uid = dao.insert(company_id, reply);
                    if (uid > 0) {
                        ret = 0;
                        reply.setOwnerComplainReplyId(uid);
                        OwnerComplainNotification.getInstance().getOwnerComplainBODReplyAllNotification(company_id, language_id, request, reply);
                    }
                }
            } else {
                reply.setClientStatus(0);
                uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
                if (uid > 0) {
                    uid = dao.insert(company_id, reply);
                    if (uid > 0) {
                        ret = 0;
                        reply.setOwnerComplainReplyId(uid);
                        OwnerComplainNotification.getInstance().getOwnerComplainInternalReplyNotification(company_id, language_id, request, reply);
                    }
                }
            }
        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainReply2 : " + ex.getMessage(), ex);
        }

        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;        
    }

    /**
     * Stores a status-2 reply, answered by the BOD id, to a single person. Without a positive
     * receiver id nothing is looked up or inserted, uid stays 0, and the caller gets a bare -1
     * response.
     */
    public int addOwnerComplainBODReplyPersonal(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;        
        OwnerComplain request = new OwnerComplain();
        OwnerComplainReply reply = null;        
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            reply.setClientStatus(2);
            reply.setAnswerBy(reply.getBODId());
            if (reply.getInternalReceiveById() > 0) {
                uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()),request);
                if (uid > 0) {
                    uid = dao.insert(company_id, reply);
                    if (uid > 0) {
                        ret = 0;
                        reply.setOwnerComplainReplyId(uid);
                        OwnerComplainNotification.getInstance().getOwnerComplainBODReplyPersonalNotification(company_id, language_id, request, reply);
                    }
                }
            } 
        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainBODReplyPersonal : " + ex.getMessage(), ex);
        }

        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;        
    }

    /**
     * Stores a status-3 reply, answered by the BOD id, for the complaint's assigned department.
     * That department replaces any department given in the request, and the all-department
     * notification is sent.
     */
    public int addOwnerComplainBODReplyAll(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        OwnerComplain request = new OwnerComplain();
        OwnerComplainReply reply = null;
        try {
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            OwnerComplainModel daoRequest = OwnerComplainModelFactory.getDaoSQL();
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            reply = reqInfo.getOwnerComplainReply();
            reply.setClientStatus(3);
            reply.setAnswerBy(reply.getBODId());
            uid = daoRequest.selectByID(company_id,language_id, String.valueOf(reply.getOwnerComplainId()), request);
            reply.setInternalDepartmentIdReceive(request.getAssignDepartmentId());
            if (uid > 0) {
                uid = dao.insert(company_id, reply);
                if (uid > 0) {
                    ret = 0;
                    reply.setOwnerComplainReplyId(uid);
                    OwnerComplainNotification.getInstance().getOwnerComplainBODReplyAllNotification(company_id, language_id, request, reply);
                }
            }
        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.addOwnerComplainBODReplyAll : " + ex.getMessage(), ex);
        }

        if (reply != null && uid > 0) {
            reply.setOwnerComplainReplyId(uid);
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", reply));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Writes the reply sent in the request over the stored reply with the same id, and only a
     * positive updateByID result counts as success. The response echoes the request object as
     * sent, not a re-read row, and the language id is not read here.
     */
    public int updateOwnerComplainReply(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        OwnerComplainReply obj = null;
        try {
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            OwnerComplainReplyReqInfo reqInfo = _gson.fromJson(data, OwnerComplainReplyReqInfo.class);
            obj = reqInfo.getOwnerComplainReply();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.updateOwnerComplainReply : " + ex.getMessage(), ex);
        }

        // obj is non-null whenever the body held a reply, so in practice the positive uid decides
        // between an echo and a bare code.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Takes the id from owner_complain_reply.owner_complain_reply_id in the request; the response
     * carries only the code, whether or not a row was removed.
     */
    public int deleteOwnerComplainReply(String data, StringBuilder content) {
        int ret = -1;
        try {
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "owner_complain_reply", "owner_complain_reply_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.deleteOwnerComplainReply : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Loads one reply by the id at owner_complain_reply.owner_complain_reply_id, using the
     * request's company and language, into a fresh object.
     */
    public int getOwnerComplainReplyById(String data, StringBuilder content) {
        int ret = -1;
        try {
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "owner_complain_reply", "owner_complain_reply_id");
            OwnerComplainReply obj = new OwnerComplainReply();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            int uid = dao.selectByID(company_id,language_id, id, obj);
            if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply", obj));
            // Returning here keeps the failure response below from being appended after the
            // success response.
            return ret;            
            }

        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.getOwnerComplainReplyById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Lists the replies of the complaint named at owner_complain_reply.owner_complain_id. Only a
     * positive selectAll result sends the list under owner_complain_reply_list; any other result,
     * or an exception, leaves a response carrying just -1.
     */
    public int getListOwnerComplainReply(String data, StringBuilder content) {
        int ret = -1;
        try {
            OwnerComplainReplyModel dao = OwnerComplainReplyModelFactory.getDaoSQL();
            List<OwnerComplainReply> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            String owner_complain_id = JsonParserUtil.getProperties(data, "owner_complain_reply", "owner_complain_id");
            int uid = dao.selectAll(company_id,language_id, owner_complain_id, list);
            if (uid > 0) {
            ret = 0;
            content.append(CommonService.FormatResponse(ret, "", "owner_complain_reply_list", list));
            return ret;            
            }
        } catch (Exception ex) {
            logger.error("OwnerComplainReplyHandler.getListOwnerComplainReply : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
