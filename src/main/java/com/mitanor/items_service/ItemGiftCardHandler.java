/*
 * Handles gift-card requests: process picks an operation from cmd, and each operation parses the
 * JSON data, takes company_id from it, calls the SQL storage and appends one formatted response to
 * the caller's buffer. Every operation reports 0 on success and -1 otherwise, and exceptions are
 * logged and turned into -1 rather than thrown. A single shared instance serves every caller, and
 * the Gson parser is shared as a static field.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemGiftCardHandler {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static ItemGiftCardHandler _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());
    private static final Gson _gson = new Gson();

    private ItemGiftCardHandler() {
    }

    /**
     * The lock with the second null check means that when several threads arrive before the
     * instance exists, only one of them constructs it.
     */
    public static ItemGiftCardHandler getInstance() {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemGiftCardHandler();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * cmd must not be null, since switching on a null String throws NullPointerException.
     * respContent gets the operation's own response; verifyContent then gets a bare response with
     * the same code.
     */
    public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
        int err = -1;

        switch (cmd) {
            case "add":
                err = addItemGiftCard(data, respContent);
                break;
            case "delete":
                err = deleteItemGiftCard(data, respContent);
                break;
            case "update":
                err = updateItemGiftCard(data, respContent);
                break;
            case "detail":
                err = getItemGiftCardById(data, respContent);
                break;
            // Unknown commands, for example "list", keep err at -1, so both buffers report -1.
            default:
                respContent.append(CommonService.FormatResponse(err, "Not support"));
                break;
        }
        verifyContent.append(CommonService.FormatResponse(err, "", ""));
    }

    public int addItemGiftCard(String data, StringBuilder content) {
        long uid = 0;
        int ret = -1;
        ItemGiftCard obj = null;
        try {
            // getDaoSQL returns null if the storage cannot be created; the call on dao then
            // throws, the catch logs it and ret stays -1.
            ItemGiftCardModel dao = ItemGiftCardModelFactory.getDaoSQL();
            ItemGiftCardReqInfo reqInfo = _gson.fromJson(data, ItemGiftCardReqInfo.class);
            obj = reqInfo.getItemGiftCard();

            String company_id = JsonParserUtil.getCompanyId(data);

            // Only a positive result counts as success; zero or a negative value leaves ret at -1.
            uid = dao.insert(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemGiftCardHandler.addItemGiftCard : " + ex.getMessage(), ex);
        }
        // Success needs both a parsed object and a positive result. insert returns 1, not a key,
        // so the response keeps the item_id that was sent and stored.
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_gift_card", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Mirrors add but calls updateByID; the response echoes the object parsed from the request,
     * not a fresh read from storage.
     */
    public int updateItemGiftCard(String data, StringBuilder content) {
        int ret = -1;
        long uid = 0;
        ItemGiftCard obj = null;
        try {
            ItemGiftCardModel dao = ItemGiftCardModelFactory.getDaoSQL();
            ItemGiftCardReqInfo reqInfo = _gson.fromJson(data, ItemGiftCardReqInfo.class);
            obj = reqInfo.getItemGiftCard();

            String company_id = JsonParserUtil.getCompanyId(data);

            uid = dao.updateByID(company_id, obj);

            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemGiftCardHandler.updateItemGiftCard : " + ex.getMessage(), ex);
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "item_gift_card", obj));
        } else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }

    /**
     * Reads only item_gift_card.item_id as a string, and the response never carries an object, on
     * success or on failure.
     */
    public int deleteItemGiftCard(String data, StringBuilder content) {
        int ret = -1;
        try {
            ItemGiftCardModel dao = ItemGiftCardModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_gift_card", "item_id");

            String company_id = JsonParserUtil.getCompanyId(data);

            int uid = dao.deleteByID(company_id, id);
            if (uid > 0) {
                ret = 0;
            }
        } catch (Exception ex) {
            logger.error("ItemGiftCardHandler.deleteItemGiftCard : " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

    /**
     * Fills a new ItemGiftCard through selectByID and returns it when the result is positive.
     */
    public int getItemGiftCardById(String data, StringBuilder content) {
        int ret = -1;

        try {
            ItemGiftCardModel dao = ItemGiftCardModelFactory.getDaoSQL();
            String id = JsonParserUtil.parseStringValue(data, "item_gift_card", "item_id");
            ItemGiftCard obj = new ItemGiftCard();

            String company_id = JsonParserUtil.getCompanyId(data);
            int uid = dao.selectByID(company_id, id, obj);
            if (uid > 0) {
                ret = 0;
                content.append(CommonService.FormatResponse(ret, "", "item_gift_card", obj));
                // Returning here keeps the failure response below from being appended after the
                // success one.
                return ret;
            }

        } catch (Exception ex) {
            logger.error("ItemGiftCardHandler.getItemGiftCardById: " + ex.getMessage(), ex);
        }
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }

}
