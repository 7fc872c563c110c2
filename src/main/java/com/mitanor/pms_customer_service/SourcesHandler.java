/*
 * Handles source commands the same way customers are handled. process dispatches on cmd, and each
 * method parses the JSON request, calls SourcesModel through the SQL factory and appends exactly
 * one response. The status code then goes into a separate builder. Unlike the customer handler,
 * update, detail, list and search also pass the request's language id to the DAO.
 */
package com.mitanor.pms_customer_service;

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
 * Lazily created singleton that holds only the shared logger and Gson instance, with no
 * per-request state.
 */
public class SourcesHandler {
    private static SourcesHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();	
	
	private SourcesHandler() { }
	
	/**
	 * A second null check inside the lock keeps a thread that waited on the lock from building
	 * another instance.
	 */
	public static SourcesHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SourcesHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Unknown commands leave err at -1 and produce a "Not support" response. verifyContent always
	 * receives exactly one status-only entry.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		switch (cmd) {
		case "add":
			err = addSources(data, respContent);
			break;
		case "delete":
			err = deleteSources(data, respContent);
			break;
		case "update":
			err = updateSources(data, respContent);
			break;
		case "detail":
			err = getSourcesById(data, respContent);
			break;
		case "list":
			err = getListSources(data, respContent);
			break;
		case "search":
			err = getSearchSources(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * A positive insert result means success and becomes the new source id. A null obj, for
	 * example when parsing threw first, leads to the empty -1 response.
	 */
	public int addSources(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		Sources obj = null;
		try {
			SourcesModel dao = SourcesModelFactory.getDaoSQL();
			SourcesReqInfo reqInfo = _gson.fromJson(data, SourcesReqInfo.class);
			obj = reqInfo.getSources();
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.addSources : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			obj.setSourceId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sources", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Passes the language id along with the record. On success the request object is echoed as
	 * sent, not re-read from the database.
	 */
	public int updateSources(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		Sources obj = null;
		try {
			SourcesModel dao = SourcesModelFactory.getDaoSQL();
			SourcesReqInfo reqInfo = _gson.fromJson(data, SourcesReqInfo.class);
			obj = reqInfo.getSources();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.updateSources : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "sources", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * The source id is read as a string from sources.source_id. Only the status is returned in the
	 * response.
	 */
	public int deleteSources(String data, StringBuilder content) {
		int ret = -1;
		try {
			SourcesModel dao = SourcesModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sources", "source_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.deleteSources : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	/**
	 * The DAO fills the empty Sources passed in for the given company, language and id. A
	 * non-positive return falls through to the -1 response.
	 */
	public int getSourcesById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SourcesModel dao = SourcesModelFactory.getDaoSQL();				
			String id = JsonParserUtil.parseStringValue(data, "sources", "source_id");					
			Sources obj = new Sources();	
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sources", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.getSourcesById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
    /**
     * Uses the paged selectAll overload, with page size and index taken from the request's page
     * object and the request's sources object passed as the filter. The response has the shape
     * {"sources_list": [...], "page": {...}}.
     */
    public int getSearchSources(String data, StringBuilder content) {
        int ret = -1;
        try {
        	SourcesModel dao = SourcesModelFactory.getDaoSQL();
			List<Sources> list = new ArrayList<Sources>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			SourcesReqInfo reqInfo = _gson.fromJson(data, SourcesReqInfo.class);
			Sources obj = reqInfo.getSources();
			String page_size = JsonParserUtil.parseStringValue(data, "page", "page_size");
			String page_index = JsonParserUtil.parseStringValue(data, "page", "page_index");
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("sources_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.getSearchSources : " + ex.getMessage(), ex);
		}
        content.append(CommonService.FormatResponse(ret, "", ""));
        return ret;
    }
	
	/**
	 * Uses the unpaged selectAll. A zero return, as when no rows come back, is reported as -1 like
	 * a failure.
	 */
	public int getListSources(String data, StringBuilder content) {
		int ret = -1;
		try {
			SourcesModel dao = SourcesModelFactory.getDaoSQL();
			List<Sources> list = new ArrayList<Sources>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sources_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SourcesHandler.getListSources : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	
	
}
