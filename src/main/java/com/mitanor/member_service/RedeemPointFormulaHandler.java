/*
 * Handles redeem point formula commands for the member service. process picks a handler by command
 * name. Each handler parses the JSON request with Gson, reads the company id, calls the formula or
 * report data layer and writes a formatted response into the caller's StringBuilder. Handlers
 * return 0 on success and -1 or another non-positive code otherwise, and process copies that code
 * into a second verification buffer. The check_formula command stores nothing: it has the database
 * evaluate the submitted formula as an expression with bound parameters.
 */
package com.mitanor.member_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.report_service.JsonParameter;
import com.mitanor.report_service.JsonParameterReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class RedeemPointFormulaHandler {

    /**
     * Created lazily by getInstance under createLock_. The outer null check skips the lock once
     * the instance exists.
     */
    private static RedeemPointFormulaHandler _instance = null;
    private final static Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    /**
     * A single Gson shared by all handlers for parsing request bodies and building the
     * formula_result tree.
     */
    private static final Gson _gson = new Gson();

    private RedeemPointFormulaHandler() {

    }

    public static RedeemPointFormulaHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new RedeemPointFormulaHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd selects the operation. respContent receives the full response and verifyContent only the
     * status code. An unknown cmd leaves err at -1, so both buffers report -1.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;
        switch (cmd) {
            case "add":
                err = addRedeemPointFormula(data, respContent);
                break;
            case "delete":
                err = deleteRedeemPointFormula(data, respContent);
                break;
            case "update":
                err = updateRedeemPointFormula(data, respContent);
                break;
            case "detail":
                err = getRedeemPointFormulaById(data, respContent);
                break;
            case "list":
                err = getListRedeemPointFormula(data, respContent);
                break;
            case "check_formula":
                err = getCheckValidFormula(data, respContent);
                break;
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        // Appended for every command, unknown ones included, after the handler has already written
        // respContent.
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    /**
     * Evaluates a formula without storing it. Parameters from the request's parameter list are
     * bound into the formula, and the data layer runs the resulting select. For example, a formula
     * using a parameter a with value 5 becomes a placeholder expression with args holding 5.
     * Returns 0 only when getExecuteDataTable reports a positive count.
     */
    public int getCheckValidFormula(String data, StringBuilder content) {
        int uid = 0;
        int ret = -1;
        try {
            DataAccessLayerModel dao = DataAccessLayerModelFactory.getDaoSQL();
            JsonParameterReqInfo reqInfo = _gson.fromJson(data, JsonParameterReqInfo.class);
            List<JsonParameter> json_parameter = reqInfo.getListJsonParameter();
            String company_id = JsonParserUtil.getCompanyId(data);
            String formula = JsonParserUtil.getProperties(data, "redeem_point_formula", "formula");
            // Each named parameter in the formula becomes a ? bound to its value (a number as a number)
            ArrayList args = new ArrayList();
            // With no parameters, the formula text reaches the database unchanged and args stays
            // empty.
            if (json_parameter != null && json_parameter.size() > 0) {
                formula = JsonParserUtil.bindFormulaParameters(formula, json_parameter, true, args);
            }
            // The formula is evaluated by the database itself
            String sql = "select " + formula + " as result ";
            StringBuilder result = new StringBuilder();
            uid = dao.getExecuteDataTable(company_id, sql, args, result);
            if (uid > 0) {
                ret = 0;
                // result holds JSON text from the data layer. Parsing it into a JsonElement nests
                // it under formula_result as structured JSON rather than as a quoted string.
                JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
                JsonObject json = new JsonObject();
                json.add("formula_result", _gson.toJsonTree(element));
                content.append(CommonService.FormatResponse(ret, "", json));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.getCheckValidFormula : " + ex.getMessage(), ex);
        }
        // Reached on a non-positive uid or on any exception, such as a null dao or data that Gson
        // cannot parse.
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Inserts the formula object found under redeem_point_formula in the request. On success, the
     * new identity is written back onto that object so the response carries its id.
     */
    public int addRedeemPointFormula(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        RedeemPointFormula obj = null;
        try {
            RedeemPointFormulaModel dao = RedeemPointFormulaModelFactory.getDaoSQL();
            RedeemPointFormulaReqInfo reqInfo = _gson.fromJson(data, RedeemPointFormulaReqInfo.class);
            obj = reqInfo.getRedeemPointFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.insert(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.addRedeemPointFormula : " + ex.getMessage(), ex);
        }
        // Both checks are needed. obj stays null if parsing failed, and uid stays 0 (or becomes -1
        // from the DAO) if the insert failed; either case gives an empty payload.
        if (obj != null && uid > 0) {
            obj.setRedeemPointFormulaId(uid);
            content.append(CommonService.FormatResponse(ret, "", "redeem_point_formula", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Updates the row whose id is inside the request object. uid is the database row count, so an
     * id that matches nothing gives 0, and the method returns -1 with an empty payload.
     */
    public int updateRedeemPointFormula(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        RedeemPointFormula obj = null;
        try {
            RedeemPointFormulaModel dao = RedeemPointFormulaModelFactory.getDaoSQL();
            RedeemPointFormulaReqInfo reqInfo = _gson.fromJson(data, RedeemPointFormulaReqInfo.class);
            obj = reqInfo.getRedeemPointFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            uid = dao.updateByID(company_id, obj);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.updateRedeemPointFormula : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "redeem_point_formula", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * A non-positive DAO code is passed through unchanged, so the caller can tell -2 (formula
     * still referenced by redeem history) from -1 (error).
     */
    public int deleteRedeemPointFormula(String data, StringBuilder content) {
        int ret = -1;
        try {
            RedeemPointFormulaModel dao = RedeemPointFormulaModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "redeem_point_formula", "redeem_point_formula_id");
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            } else {
                ret = uid;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.deleteRedeemPointFormula : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fills a fresh RedeemPointFormula from the row with the requested id. A missing row leaves
     * selectByID at -1, so the response has no payload.
     */
    public int getRedeemPointFormulaById(String data, StringBuilder content) {
        int ret = -1;
        try {
            RedeemPointFormulaModel dao = RedeemPointFormulaModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "redeem_point_formula", "redeem_point_formula_id");
            RedeemPointFormula obj = new RedeemPointFormula();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "redeem_point_formula", obj));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.getRedeemPointFormulaById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * selectAll reports 1 even when the table is empty. An empty list therefore still succeeds,
     * with ret 0 and an empty redeem_point_formula_list.
     */
    public int getListRedeemPointFormula(String data, StringBuilder content) {
        int ret = -1;
        try {
            RedeemPointFormulaModel dao = RedeemPointFormulaModelFactory.getDaoSQL();
            List<RedeemPointFormula> list = new ArrayList<>();
            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectAll(company_id, list);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "redeem_point_formula_list", list));
                return ret;
            }
        } catch (Exception ex) {
            logger.error("RedeemPointFormulaHandler.getListRedeemPointFormula : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
}
