/*
 * Routes debt voucher commands to per-operation methods that parse the JSON request, call the SQL
 * model obtained from the factory, and append a formatted response. process picks the method by
 * command name, lets it write respContent, and after dispatch appends the numeric outcome to
 * verifyContent. Each operation returns 0 on success and -1 on failure, and logs exceptions
 * instead of rethrowing them; checkValidChange can also return -2. The company id is read from the
 * request on every call and passed to the model.
 */
package com.mitanor.pos_debt_voucher_service;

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

public class PosDebtVoucherHandler {
    /**
     * Created lazily, with creation guarded by createLock_.
     */
    private static PosDebtVoucherHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * One Gson instance shared by every request that goes through this singleton.
     */
    private static final Gson _gson = new Gson();

    private PosDebtVoucherHandler() {

    }

    /**
     * Create this class as a singleton
     */
    public static PosDebtVoucherHandler getInstance() {
        // The outer check skips locking once the instance exists. The second check under the lock
        // stops two threads that both saw null from each creating an instance.
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new PosDebtVoucherHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        // Starts at -1, so an unknown command reports failure both in respContent and in
        // verifyContent.
        int err = -1;

        // Switching on a null cmd throws NullPointerException before any response is written.
        switch (cmd) {
            case "add":
                err = addPosDebtVoucher(data, respContent);
                break;
            case "delete":
                err = deletePosDebtVoucher(data, respContent);
                break;
            case "update":
                err = updatePosDebtVoucher(data, respContent);
                break;
            case "detail":
                err = getPosDebtVoucherById(data, respContent);
                break;
            case "list":
                err = getListPosDebtVoucher(data, respContent);
                break;
            case "valid_change":
                err = checkValidChange(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }

        // Carries only the error code, so a caller can check the outcome without parsing
        // respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Asks the model whether the voucher identified by voucher_code and client_id may still be
     * changed. A positive model result maps to 0. A result of -2 maps to -2 with a message saying
     * the voucher is already paid and cannot be edited or deleted. Anything else, such as 0, -1 or
     * an exception, falls through to -1 with an empty message.
     */
    public int checkValidChange(String data, StringBuilder content) {
        int uid = 0;
        int ret = -1;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            String company_id = JsonParserUtil.getCompanyId(data);
            String voucher_code = JsonParserUtil.parseStringValue(data, "pos_debt_voucher", "voucher_code");
            String client_id = JsonParserUtil.parseStringValue(data, "pos_debt_voucher", "client_id");
            uid = dao.checkValidChange(company_id, voucher_code, client_id);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", ""));
                // Returning here keeps the shared fallback append below from adding a second
                // response to content.
                return ret;
            } else if (uid == -2) {
                ret = -2;
                content.append(CommonService.FormatResponse(ret, "", "Phiếu này đã thanh toán không thể sửa xóa"));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.checkValidChange : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Parses the whole request into PosDebtVoucherReqInfo and inserts its voucher under the
     * request's company id. A positive result from insert is stored as the voucher id and the
     * voucher is echoed back. Example: insert returns 57, so the response carries the submitted
     * fields plus pos_debt_voucher_id 57, and the method returns 0.
     */
    public int addPosDebtVoucher(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        PosDebtVoucher obj = null;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            PosDebtVoucherReqInfo reqInfo = _gson.fromJson(data, PosDebtVoucherReqInfo.class);
            obj = reqInfo.getPosDebtVoucher();

            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.addPosDebtVoucher : " + ex.getMessage(), ex);
        }
        // Both checks are needed: obj is null if parsing failed, and uid stays 0 when the insert
        // failed or threw.
        if (obj != null && uid > 0) {
            obj.setPosDebtVoucherId(uid);
            content.append(CommonService.FormatResponse(ret, "", "pos_debt_voucher", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Same flow as add, except that the echoed object is the one the client sent, not reread from
     * storage, and its id is left unchanged.
     */
    public int updatePosDebtVoucher(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        PosDebtVoucher obj = null;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            PosDebtVoucherReqInfo reqInfo = _gson.fromJson(data, PosDebtVoucherReqInfo.class);
            obj = reqInfo.getPosDebtVoucher();

            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.updatePosDebtVoucher : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "pos_debt_voucher", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads the id as a string from the nested pos_debt_voucher object and leaves its conversion
     * to the model. The response holds only the code and never carries a payload.
     */
    public int deletePosDebtVoucher(String data, StringBuilder content) {
        int ret = -1;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_debt_voucher", "pos_debt_voucher_id");

            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }

        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.deletePosDebtVoucher : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Passes an empty voucher to the model, which fills it in place when the row is found. On a
     * positive result the filled object is returned under pos_debt_voucher.
     */
    public int getPosDebtVoucherById(String data, StringBuilder content) {
        int ret = -1;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "pos_debt_voucher", "pos_debt_voucher_id");

            PosDebtVoucher obj = new PosDebtVoucher();

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "pos_debt_voucher", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.getPosDebtVoucherById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }


    /**
     * Lists vouchers using the request's voucher object as the filter, with branch id, language id
     * and paging values taken from the request envelope. The model fills both list and page, and
     * the response wraps them as pos_debt_voucher_list and page.
     */
    public int getListPosDebtVoucher(String data, StringBuilder content) {
        int ret = -1;
        try {
            PosDebtVoucherModel dao = PosDebtVoucherModelFactory.getDaoSQL();
            List<PosDebtVoucher> list = new ArrayList<PosDebtVoucher>();

            String company_id = JsonParserUtil.getCompanyId(data);
            String branch_id = JsonParserUtil.getBranchId(data);
            String language_id = JsonParserUtil.getLanguageId(data);
            PosDebtVoucherReqInfo reqInfo = _gson.fromJson(data, PosDebtVoucherReqInfo.class);
            PosDebtVoucher obj = reqInfo.getPosDebtVoucher();

            // Long.parseLong throws NumberFormatException on a null or non-numeric branch id. That
            // exception ends in the catch block and produces a -1 response.
            obj.setBranchId(Long.parseLong(branch_id));

            // Paging values stay strings here, and their parsing is left to the model.
            String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
            String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
            PagingInfo page = new PagingInfo();
            int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
            if (uid > 0) {
                ret = 0;
                JsonObject json = new JsonObject();
                json.add("pos_debt_voucher_list", _gson.toJsonTree(list));
                json.add("page", _gson.toJsonTree(page));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("PosDebtVoucherHandler.getListPosDebtVoucher : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
