/*
 * Routes stock-out detail commands to add, delete, update, detail and list operations. Each one
 * parses the JSON payload, calls the SQL model from ItemStockOutDetailsModelFactory and appends a
 * formatted response to the caller's builder. An operation returns 0 only when the model reports a
 * positive value and -1 otherwise, logging any exception itself. After the operation, process
 * appends a status-only response to verifyContent. The handler is a lazily created singleton with
 * no per-request state.
 */
package com.mitanor.items_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemStockOutDetailsHandler {
	private static ItemStockOutDetailsHandler _instance = null;

	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	private static final Gson _gson = new Gson();

	private ItemStockOutDetailsHandler() {
	}

	/**
	 * The lock is taken only while no instance exists, and the inner check keeps a second thread
	 * from creating another.
	 */
	public static ItemStockOutDetailsHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ItemStockOutDetailsHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	public void process(final String cmd, final String data, final StringBuilder respContent,
			final StringBuilder verifyContent) {
		int err = -1;

		switch (cmd) {
		case "add":
			err = addItemStockOutDetails(data, respContent);
			break;
		case "delete":
			err = deleteItemStockOutDetails(data, respContent);
			break;
		case "update":
			err = updateItemStockOutDetails(data, respContent);
			break;
		case "detail":
			err = getItemStockOutDetailsById(data, respContent);
			break;
		case "list":
			err = getListItemStockOutDetails(data, respContent);
			break;
		// An unrecognised command leaves err at -1, which verifyContent then records too.
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addItemStockOutDetails(final String data, final StringBuilder content) {

		int ret = -1;

		ItemStockOutDetails obj = null;

		long uid = 0;

		try {
			final ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();

			// A null data string makes Gson return null, so reqInfo.getItemStockOutDetails throws
			// and the catch leaves ret at -1.
			final ItemStockOutDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutDetailsReqInfo.class);

			obj = reqInfo.getItemStockOutDetails();

			// A null dao from the factory throws here; the int result widens into the long uid.
			uid = dao.insert(obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutDetailsHandler.addItemStockOutDetails : " + ex.getMessage(), ex);
		}

		// The new id is copied into the echoed record only on success; an insert returning 17
		// sends the record back with item_stock_out_detail_id 17.
		if (obj != null && uid > 0) {
			obj.setItemStockOutDetailId(uid);
			content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int updateItemStockOutDetails(final String data, final StringBuilder content) {

		int ret = -1;

		ItemStockOutDetails obj = null;

		long uid = 0;

		try {
			final ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();

			final ItemStockOutDetailsReqInfo reqInfo = _gson.fromJson(data, ItemStockOutDetailsReqInfo.class);

			obj = reqInfo.getItemStockOutDetails();

			// On success the response echoes the request object as sent; the stored row is not
			// read back.
			uid = dao.updateByID(obj);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutDetailsHandler.updateItemStockOutDetails : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int deleteItemStockOutDetails(final String data, final StringBuilder content) {
		int ret = -1;

		try {
			final ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();

			// The id is read as a string from item_stock_out_detail_id and passed to the model
			// unchanged.
			final String id = JsonParserUtil.parseStringValue(data, "item_stock_out_detail_id");

			final int uid = dao.deleteByID(id);

			if (uid > 0) {
				ret = 0;
			}

		} catch (Exception ex) {
			logger.error("ItemStockOutDetailsHandler.deleteItemStockOutDetails : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getItemStockOutDetailsById(final String data, final StringBuilder content) {
		int ret = -1;

		try {

			final ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();

			final String id = JsonParserUtil.parseStringValue(data, "item_stock_out_detail_id");

			ItemStockOutDetails obj = new ItemStockOutDetails();

			// obj starts empty and the model fills it; a non-positive result discards it.
			final int uid = dao.selectByID(id, obj);

			// A missing id or an exception appends a status-only failure response.
			if (uid <= 0) {
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			} else {
				ret = 0;
			}

			content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details", obj));

		} catch (Exception ex) {
			logger.error("ItemStockOutDetailsHandler.getItemStockOutDetailsById: " + ex.getMessage(), ex);
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	public int getListItemStockOutDetails(final String data, final StringBuilder content) {
		int ret = -1;

		try {
			final ItemStockOutDetailsModel dao = ItemStockOutDetailsModelFactory.getDaoSQL();

			List<ItemStockOutDetails> list = new ArrayList<ItemStockOutDetails>();

			// A positive result returns the list filled by selectAll under
			// item_stock_out_details_list; otherwise the list is dropped and only a failure status
			// is sent.
			final int uid = dao.selectAll(list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "item_stock_out_details_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ItemStockOutDetailsHandler.getListItemStockOutDetails : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
