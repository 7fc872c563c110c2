/*
 * Dispatches debt-deposit commands (add, update, delete, detail, list), turning a JSON request
 * string into one call on the SQL model plus a formatted response. process picks the operation by
 * command name and lets it append the body to respContent. It then appends a status-only envelope
 * carrying the same code to verifyContent. Each operation reads company_id from the request, which
 * the model uses to pick both connection and table. Each reports 0 for success or -1 otherwise,
 * and logs exceptions instead of throwing them.
 */
package com.mitanor.pos_debt_deposit_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class PosDebtDepositHandler {
    private static PosDebtDepositHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * Shared by every call. The handler keeps no per-request state, so one Gson and one handler
     * instance serve all requests.
     */
    private static final Gson _gson = new Gson();
    
    private PosDebtDepositHandler(){}

    /**
     * Lazily builds the single handler. The second null check under the lock stops two threads
     * that both saw null from each creating one.
     */
    public static PosDebtDepositHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new PosDebtDepositHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * For known commands, the called method writes respContent itself, and its return value
     * becomes err. Unknown commands leave err at -1 and get a "Not support" body.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add": {
                err = addPosDebtDeposit(data, respContent);
                break;
            }
            case "delete": {
                err = deletePosDebtDeposit(data, respContent);
                break;
            }
            case "update": {
                err = updatePosDebtDeposit(data, respContent);
                break;
            }
            case "detail": {
                err = getPosDebtDepositById(data, respContent);
                break;
            }
            case "list": {
                err = getListPosDebtDeposit(data, respContent);
                break;
            }
            default: {
                respContent.append(CommonService.FormatResponse(err, "Not support"));
            }
        }

        // Appended for every command, including unknown ones, so verifyContent carries one status
        // entry equal to err, for example -1 after a failed add.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Parses the request into a PosDebtDeposit and inserts it. On a positive generated key, it
     * writes that key into the object so the response echoes the record with its new id. Otherwise
     * it appends a status-only -1 response.
     */
    public int addPosDebtDeposit(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        PosDebtDeposit obj = null;
        try {
            PosDebtDepositModel dao = PosDebtDepositModelFactory.getDaoSQL();
            PosDebtDepositReqInfo reqInfo = _gson.fromJson(data, PosDebtDepositReqInfo.class);
            obj = reqInfo.getPosDebtDeposit();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtDepositHandler.addPosDebtDeposit : " + ex.getMessage(), ex);
        }
        
        // Both checks matter: obj stays null if parsing threw, and uid is -1 when the model
        // failed, or stays 0 if the call itself threw.
        if (obj != null && uid > 0) {
            obj.setPosDebtDepositId(uid);
            content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Same flow as add, but the model returns 1 whenever the UPDATE batch ran. Success therefore
     * means the statement executed, not that a row with that id existed, and the echoed object is
     * the request as sent.
     */
    public int updatePosDebtDeposit(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        PosDebtDeposit obj = null;
        try {

            PosDebtDepositModel dao = PosDebtDepositModelFactory.getDaoSQL();
            PosDebtDepositReqInfo reqInfo = _gson.fromJson(data, PosDebtDepositReqInfo.class);
            obj = reqInfo.getPosDebtDeposit();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtDepositHandler.updatePosDebtDeposit : " + ex.getMessage(), ex);
        }
        
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * The id is taken as a string from the request's pos_debt_deposit_id field and passed through
     * unchanged. The response carries only the status, which is 0 whenever the delete batch ran.
     */
    public int deletePosDebtDeposit(String data, StringBuilder content) {
        int ret = -1;
        try {
            PosDebtDepositModel dao = PosDebtDepositModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_debt_deposit_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtDepositHandler.deletePosDebtDeposit : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fills a fresh object through the model. The early return keeps the success body from being
     * followed by the failure body below, so exactly one response is appended.
     */
    public int getPosDebtDepositById(String data, StringBuilder content) {
        int ret = -1;
        try {
            PosDebtDepositModel dao = PosDebtDepositModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_debt_deposit_id");
            PosDebtDeposit obj = new PosDebtDeposit();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit", obj));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("PosDebtDepositHandler.getPosDebtDepositById: " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));

        return ret;
    }

    /**
     * An empty table still counts as success: the model returns 1 after reading zero rows. This
     * gives a 0 response with an empty pos_debt_deposit_list, while -1 means the query failed.
     */
    public int getListPosDebtDeposit(String data, StringBuilder content) {
        int ret = -1;
        try {

            PosDebtDepositModel dao = PosDebtDepositModelFactory.getDaoSQL();
            List<PosDebtDeposit> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pos_debt_deposit_list", list));
                return ret;
            }

        } catch (Exception ex) {
            logger.error("PosDebtDepositHandler.getListPosDebtDeposit : " + ex.getMessage(), ex);
        }
        
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
