/*
 * Routes delivery date setting commands to create, update, delete and read operations. Each
 * operation parses the JSON request, calls the SQL model from DeliveryDateSettingModelFactory and
 * appends one formatted response. Each returns 0 on success and -1 otherwise, and process also
 * copies that code into a second buffer. Company, branch and language ids are read from the raw
 * request text by JsonParserUtil, not from the deserialized object. Exceptions inside each try are
 * logged and become the -1 response.
 */
package com.mitanor.delivery_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class DeliveryDateSettingHandler {

	private static DeliveryDateSettingHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger( getClass() );
	/**
	 * One Gson serves every call; Gson instances are thread-safe.
	 */
	private final static Gson _gson = new Gson();

	private DeliveryDateSettingHandler() {
	}

	/**
	 * Double-checked creation: the outer check skips the lock once the instance exists, and the
	 * inner check under the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	public static DeliveryDateSettingHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new DeliveryDateSettingHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Each operation writes its own response into respContent. The result code, -1 for any failure
	 * or an unknown command, is then also formatted into verifyContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

		int err = -1;
		switch (cmd) {
		case "add":
			err = addDeliveryDateSetting(data, respContent);
			break;
		
		case "add_list":
			err = addListDeliveryDateSetting(data, respContent);
			break;
			
		case "delete":
			err = deleteDeliveryDateSetting(data, respContent);
			break;

		case "delete_all_branch":
			err = deleteDeliveryDateSettingAllBranch(data, respContent);
			break;
		
		case "delete_by_branch":
			err = deleteDeliveryDateSettingByBranchId(data, respContent);
			break;
		
		case "update":
			err = updateDeliveryDateSetting(data, respContent);
			break;
		
		case "detail":
			err = getDeliveryDateSettingById(data, respContent);
			break;

		case "by_shipping_id":
			err = getDeliveryDateSettingByShippingId(data, respContent);
			break;

		case "list":
			err = getListDeliveryDateSetting(data, respContent);
			break;
		
		default:
			respContent.append( CommonService.FormatResponse( err, "Not support" ));
		}
		// Runs for every command, so cmd "foo" leaves err at -1 and writes a -1 response to both
		// buffers.
		verifyContent.append(CommonService.FormatResponse(err,"",""));
	}
	/**
	 * Inserts the single setting from the request under the company and branch taken from the
	 * request text. A positive model result is treated as the new id, copied onto the object and
	 * echoed back.
	 */
	public int addDeliveryDateSetting(String data, StringBuilder content) {

		long uid = 0;
		int ret = -1;
		DeliveryDateSetting obj = null;
		
		try {

			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			DeliveryDateSettingReqInfo reqInfo = _gson.fromJson(data, DeliveryDateSettingReqInfo.class);

			obj = reqInfo.getDeliveryDateSetting();

			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);

			// The int result widens into long uid; any value of 0 or less leaves ret at -1.
			uid = dao.insert(company_id, branch_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.addDeliveryDateSetting : " + ex.getMessage(), ex);
		}

		// Both checks matter: obj is null if parsing failed, and uid 0 means no insert. For
		// example, a model result of 57 puts id 57 into the echoed object.
		if (obj != null && uid > 0) {
			obj.setDeliveryDateSettingId(uid);
			content.append(CommonService.FormatResponse(ret, "", "delivery_date_setting", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Bulk form of addDeliveryDateSetting: the whole list goes to the model in one insert call. On
	 * success the list is echoed back without ids set on its entries.
	 */
	public int addListDeliveryDateSetting(String data, StringBuilder content) {

		long uid = 0;
		int ret = -1;
		List<DeliveryDateSetting> list_obj = null;
		
		try {

			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			DeliveryDateSettingReqInfo reqInfo = _gson.fromJson(data, DeliveryDateSettingReqInfo.class);

			list_obj = reqInfo.getDeliveryDateSettingList();

			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);

			uid = dao.insert(company_id, branch_id, list_obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.addListDeliveryDateSetting : " + ex.getMessage(), ex);
		}

		if (list_obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "delivery_date_setting_list", list_obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}
	
	/**
	 * Updates by the id inside the request object. On success the response echoes that request
	 * object, not a reread of the stored row.
	 */
	public int updateDeliveryDateSetting(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		DeliveryDateSetting obj = null;
		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			DeliveryDateSettingReqInfo reqInfo = _gson.fromJson(data, DeliveryDateSettingReqInfo.class);

			obj = reqInfo.getDeliveryDateSetting();

			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);

			uid = dao.updateByID(company_id, branch_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.updateDeliveryDateSetting : " + ex.getMessage(), ex);
		}

		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "delivery_date_setting", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Deletes the settings of the branch named in the request; a model result of 0 is reported as
	 * -1, the same as an exception.
	 */
	public int deleteDeliveryDateSettingByBranchId(String data, StringBuilder content) {
		int ret = -1;

		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);

			int uid = dao.deleteByBranchId(company_id, branch_id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.deleteDeliveryDateSettingByBranchId : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Deletes the company's settings across all branches; only company_id is read from the
	 * request.
	 */
	public int deleteDeliveryDateSettingAllBranch(String data, StringBuilder content) {
		int ret = -1;

		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteAllBranch(company_id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.deleteDeliveryDateSettingAllBranch : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Reads the id as a string from the nested delivery_date_setting.delivery_date_setting_id
	 * field and scopes the delete by company only, not by branch.
	 */
	public int deleteDeliveryDateSetting(String data, StringBuilder content) {
		int ret = -1;

		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();

			String id = JsonParserUtil.parseStringValue(data, "delivery_date_setting", "delivery_date_setting_id");

			String company_id = JsonParserUtil.getCompanyId(data);

			int uid = dao.deleteByID(company_id, id);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.deleteDeliveryDateSetting : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * Fills a fresh object through the model's out-parameter and returns it under
	 * delivery_date_setting when the result is positive.
	 */
	public int getDeliveryDateSettingById(String data, StringBuilder content) {
		int ret = -1;
		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "delivery_date_setting", "delivery_date_setting_id");

			DeliveryDateSetting obj = new DeliveryDateSetting();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectByID(company_id, language_id, id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "delivery_date_setting", obj));
				// Returning here keeps the failure response below from being appended after the
				// success response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.getDeliveryDateSettingById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
	
	/**
	 * Finds the setting for one shipping method within the given company, branch and language. The
	 * shipping method id comes from the nested delivery_date_setting object.
	 */
	public int getDeliveryDateSettingByShippingId(String data, StringBuilder content) {
		int ret = -1;
		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();
			String shipping_method_id = JsonParserUtil.parseStringValue(data, "delivery_date_setting", "shipping_method_id");

			DeliveryDateSetting obj = new DeliveryDateSetting();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);

			int uid = dao.selectByShippingID(company_id, language_id, branch_id, shipping_method_id, obj);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "delivery_date_setting", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.getDeliveryDateSettingByShippingId: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
	
	/**
	 * Collects the settings for the company, branch and language into a new list that the model
	 * fills. A result of 0 or less sends -1 with no list.
	 */
	public int getListDeliveryDateSetting(String data, StringBuilder content) {
		int ret = -1;
		try {
			DeliveryDateSettingModel dao = DeliveryDateSettingModelFactory.getDaoSQL();
			List<DeliveryDateSetting> list = new ArrayList<DeliveryDateSetting>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			int uid = dao.selectAll(company_id, language_id, branch_id, list);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret,"", "delivery_date_setting_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("DeliveryDateSettingHandler.getListDeliveryDateSetting : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret,"",""));
		return ret;
	}
}
