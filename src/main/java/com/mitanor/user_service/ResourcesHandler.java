/*
 * Dispatches resource commands to handlers that parse the JSON request, call the SQL-backed
 * ResourcesModel and append one formatted response to the content builder. Each handler returns 0
 * on success and -1 otherwise, appending the object or list on success and an empty response on
 * failure. process then appends a second response carrying that code to verifyContent. The search
 * handler also nests child resources under their parents before responding.
 */
package com.mitanor.user_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ResourcesHandler {

	private static ResourcesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());

	private static final Gson _gson = new Gson();

	private ResourcesHandler() {

	}

	/**
	 * Lazily creates the handler under createLock_, re-checking after the lock is taken so threads
	 * that raced past the first check share one instance.
	 */
	public static ResourcesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ResourcesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * An unrecognised cmd keeps err at -1 and writes a "Not support" response; verifyContent is
	 * written for every cmd, unknown ones included.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {

		int err = -1;
		switch (cmd) {
			case "add":
				err = this.addResources(data, respContent);
				break;
			case "delete":
				err = this.deleteResources(data, respContent);
				break;
			case "update":
				err = this.updateResources(data, respContent);
				break;
			case "detail":
				err = this.getResourcesById(data, respContent);
				break;
			case "list":
				err = this.getListResources(data, respContent);
				break;
			case "search":
				err = this.getSearchResources(data, respContent);
				break;
	
			default:
				respContent.append(CommonService.FormatResponse(err, "Not support"));
		}

		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addResources(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		Resources obj = null;
		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			// Gson maps the whole request onto ResourcesReqInfo, while the company id is read
			// separately from the same JSON.
			ResourcesReqInfo reqInfo = _gson.fromJson(data, ResourcesReqInfo.class);

			if (dao != null && reqInfo != null) {
				obj = reqInfo.getResources();

				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.insert(company_id, obj);
				if (uid > 0) {
					ret = 0;
					// Returning here keeps the failure response below from being appended as well;
					// a dao result of 0 or less falls through to it.
					content.append(CommonService.FormatResponse(ret, "", "resources", obj));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("ResourcesHandler.addResources : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int updateResources(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		Resources obj = null;

		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			ResourcesReqInfo reqInfo = _gson.fromJson(data, ResourcesReqInfo.class);

			if (dao != null && reqInfo != null) {
				obj = reqInfo.getResources();

				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "resources", obj));
					return ret;
				}
			}

		} catch (Exception ex) {
			logger.error("ResourcesHandler.updateResources : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int deleteResources(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		String id;

		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			id = JsonParserUtil.getProperties(data, "resources", "resources_id");

			// A successful delete appends the same empty response as a failure, differing only in
			// the code 0.
			if (dao != null && !id.equals("")) {
				String company_id = JsonParserUtil.getCompanyId(data);
				uid = dao.deleteByID(company_id, id);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("ResourcesHandler.deleteResources : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getResourcesById(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		String id, company_id;

		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			id = JsonParserUtil.parseStringValue(data, "resources", "resources_id");
			company_id = JsonParserUtil.getCompanyId(data);

			// Both the id and the company id must be non-empty before the lookup runs.
			if (dao != null && !id.equals("") && !company_id.equals("")) {
				Resources obj = new Resources();

				uid = dao.selectByID(company_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "resources", obj));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ResourcesHandler.getResourcesById: " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListResources(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		String company_id, parent_id, module_id;

		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			company_id = JsonParserUtil.getCompanyId(data);
			// parent_id and module_id are passed on as read, with no emptiness check, leaving any
			// filtering to the dao; only company_id must be non-empty.
			parent_id = JsonParserUtil.getProperties(data, "resources", "parent_id");
			module_id = JsonParserUtil.getProperties(data, "resources", "module_id");

			if (dao != null && !company_id.equals("")) {
				List<Resources> list = new ArrayList<Resources>();

				uid = dao.selectAll(company_id, parent_id, module_id, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "resources_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ResourcesHandler.getListResources : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	public int getSearchResources(String data, StringBuilder content) {

		int ret = -1, uid = 0;
		String company_id, parent_id, module_id;

		try {

			ResourcesModel dao = ResourcesModelFactory.getDaoSQL();
			company_id = JsonParserUtil.getCompanyId(data);
			parent_id = JsonParserUtil.parseStringValue(data, "resources", "parent_id");
			module_id = JsonParserUtil.parseStringValue(data, "resources", "module_id");

			if (dao != null && !company_id.equals("")) {
				List<Resources> list = new ArrayList<Resources>();
				List<Resources> list_children = new ArrayList<Resources>();

				// The five-argument selectAll fills both the top-level list and a flat list of
				// candidate children in one call.
				uid = dao.selectAll(company_id, parent_id, module_id, list, list_children);
				if (uid > 0) {
					// Compares each top-level id with every child's parent id, so the work grows
					// with list size times child count. Example: top-level ids A and B with
					// children whose parents are A, A and C give A two children and B an empty
					// list, and the C child is left out of the response. A null top-level id
					// throws here and the request ends with -1.
					for (int i = 0; i < list.size(); i++) {
						List<Resources> children = new ArrayList<Resources>();
						String resource_id = list.get(i).getResourcesId();
						//Check id có tồn tại children của nó không
						for (int j = 0; j < list_children.size(); j++) {
							String parent_id_ = list_children.get(j).getParentId();
							
							if (resource_id.equals(parent_id_)) {
								children.add(list_children.get(j));
							}
						}
						
						list.get(i).setChildren(children);
					}
					
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "resources_list", list));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ResourcesHandler.getSearchResources : " + ex.getMessage(), ex);
		}

		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
