/*
 * Handles company review commands. process maps each command string to one method, and that method
 * reads ids and paging values from the request JSON, calls the SQL DAO from
 * CompanyReviewModelFactory, and appends exactly one formatted response to respContent. The write
 * commands (add, update, update_status, update_rate) and the two searches deserialize the whole
 * request with Gson into CompanyReviewReqInfo to get the review; delete, detail and list pick
 * single values with JsonParserUtil. Each method returns 0 only when the DAO result is positive,
 * and -1 otherwise, including when an exception is caught and logged. The handler is a lazily
 * created singleton that holds only the shared logger and Gson instance.
 */
package com.mitanor.company_service;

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

public class CompanyReviewHandler {
	/**
	 * Created on the first getInstance call under createLock_; the inner null check keeps racing
	 * threads from building two instances.
	 */
	private static CompanyReviewHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	private CompanyReviewHandler() {
    }
    
    public static CompanyReviewHandler getInstance() {
        if (_instance == null) {
        	createLock_.lock();
            try {
                if (_instance == null) {
                	_instance = new CompanyReviewHandler();
                }
            } finally {
            	createLock_.unlock();
            }   
        }
        return _instance;
    }
    
	/**
	 * err starts at -1, so an unsupported command reports failure in both builders.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		int err = -1;
		
		// Command names must match exactly, because a String switch compares with equals; a null
		// cmd throws before any response is written.
		switch (cmd) {
		case "add":
			err = addCompanyReview(data, respContent);
			break;
		case "delete":
			err = deleteCompanyReview(data, respContent);
			break;
		case "update":
			err = updateCompanyReview(data, respContent);
			break;
        case "update_status":
            err = updateStatusCompanyReview(data, respContent);
            break;
        case "update_rate":
            err = updateRateCompanyReview(data, respContent);
            break;
		case "detail":
			err = getCompanyReviewById(data, respContent);
			break;
        case "search":
            err = getSearchMobileCompanyReview(data, respContent);
            break;
        case "web_search":
            err = getSearchWebCompanyReview(data, respContent);
            break;
		case "list":
			err = getListCompanyReview(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// Appended for every command, giving verifyContent only the outcome code, 0 or -1, with no
		// payload.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}
	
	/**
	 * The DAO's insert result doubles as the new review id. If insert returns 42, ret becomes 0,
	 * the review's company_review_id is set to 42 and the response carries it. A result of 0 or
	 * less, or an exception, yields ret -1 and an empty payload.
	 */
	public int addCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		CompanyReview obj = null;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			// Gson reads the full request body; the company id is parsed separately from the
			// request's company object.
			CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyReview();
				uid = dao.insert(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.addCompanyReview : " + ex.getMessage(), ex);	
		}
		// obj is checked as well because it stays null when the DAO is missing, when reqInfo is
		// null, or when parsing throws before the review is read.
		if (obj != null && uid > 0) {
			obj.setCompanyReviewId(uid);
			content.append(CommonService.FormatResponse(ret, "", "company_review", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}
	
	/**
	 * Same flow as addCompanyReview, but calls updateByID and does not set an id on the review.
	 */
	public int updateCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		int uid = 0;
		CompanyReview obj = null;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
			if (dao != null && reqInfo != null) {
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				obj = reqInfo.getCompanyReview();
				uid = dao.updateByID(company_id, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.updateCompanyReview : " + ex.getMessage(), ex);	
		}
		// On success the response carries the same review object that was passed to updateByID.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "company_review", obj));
		}
		else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

    /**
     * Passes the review to updateRateByID; request parsing, result codes and response shape match
     * updateCompanyReview.
     */
    public int updateRateCompanyReview(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        CompanyReview obj = null;
        try {
            CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
            CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
            if (dao != null && reqInfo != null) {
                String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
                obj = reqInfo.getCompanyReview();
                uid = dao.updateRateByID(company_id, obj);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("CompanyReviewHandler.updateRateCompanyReview : " + ex.getMessage(), ex);  
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "company_review", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
	
    /**
     * Passes the review to updateStatusByID; request parsing, result codes and response shape
     * match updateCompanyReview.
     */
    public int updateStatusCompanyReview(String data, StringBuilder content) {
        int ret = -1;
        int uid = 0;
        CompanyReview obj = null;
        try {
            CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
            CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
            if (dao != null && reqInfo != null) {
                String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
                obj = reqInfo.getCompanyReview();
                uid = dao.updateStatusByID(company_id, obj);
                if (uid > 0) {
                    ret = 0;
                }
            }
        } catch (Exception ex) {
            logger.error("CompanyReviewHandler.updateStatusCompanyReview : " + ex.getMessage(), ex);  
        }
        if (obj != null && uid > 0) {
            content.append(CommonService.FormatResponse(ret, "", "company_review", obj));
        }
        else {
            content.append(CommonService.FormatResponse(ret, "", ""));
        }
        return ret;
    }
	
	/**
	 * Needs no Gson parse: the review id comes as a string from company_review.company_review_id
	 * and the company id from company.company_id. The response never has a payload, only the
	 * result code.
	 */
	public int deleteCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data, "company_review", "company_review_id");
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.deleteByID(company_id, id);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.deleteCompanyReview : " + ex.getMessage(), ex);	
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}

	/**
	 * A fresh CompanyReview is passed to selectByID to be filled; a positive result returns it
	 * under company_review, otherwise an empty error response follows.
	 */
	public int getCompanyReviewById(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			if (dao != null) {
				String id = JsonParserUtil.parseStringValue(data, "company_review", "company_review_id");
				
				CompanyReview obj  = new CompanyReview();
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.selectByID(company_id, id, obj);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_review", obj));
					// Returning here stops the shared error response at the end from being
					// appended as well.
					return ret;
				}
			}			
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.getCompanyReviewById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	/**
	 * Lists all reviews of the company named in company.company_id, with no filter or paging,
	 * under the key company_review_list.
	 */
	public int getListCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			if (dao != null) {
				List<CompanyReview> list = new ArrayList<CompanyReview>();
				
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				int uid = dao.selectAll(company_id, list);
				if (uid > 0) {
					ret = 0;
					content.append(CommonService.FormatResponse(ret, "", "company_review_list", list));
					return ret;
				}
			}			
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.getListCompanyReview : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	/**
	 * Searches with the request's review as the filter and passes page_size and page_index from
	 * the request's page object as strings; the DAO fills both the list and a new PagingInfo.
	 */
	public int getSearchMobileCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
			if (dao != null && reqInfo != null) {				
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				List<CompanyReview> list = new ArrayList<CompanyReview>();
				
				String page_size    = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index    = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				CompanyReview obj = reqInfo.getCompanyReview();
				// uid must be positive for success; only then are the list and page read.
				int uid = dao.selectAllMobile(company_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					
					// The payload is one JSON object holding company_review_list and page side by
					// side, unlike the single keyed payload the other commands use.
					JsonObject json = new JsonObject();
					json.add("company_review_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;					
				}
			}			
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.getSearchMobileCompanyReview : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}
	
	/**
	 * Mirrors getSearchMobileCompanyReview but calls selectAllWeb; request parsing and response
	 * shape are the same.
	 */
	public int getSearchWebCompanyReview(String data, StringBuilder content) {
		int ret = -1;
		try {
			CompanyReviewModel dao = CompanyReviewModelFactory.getDaoSQL();
			CompanyReviewReqInfo reqInfo = _gson.fromJson(data, CompanyReviewReqInfo.class);
			if (dao != null && reqInfo != null) {				
				String company_id = JsonParserUtil.parseStringValue(data, "company", "company_id");
				List<CompanyReview> list = new ArrayList<CompanyReview>();
				String page_size    = JsonParserUtil.parseStringValue(data, "page", "page_size");
				String page_index    = JsonParserUtil.parseStringValue(data, "page", "page_index");
				PagingInfo page = new PagingInfo();
				CompanyReview obj = reqInfo.getCompanyReview();
				int uid = dao.selectAllWeb(company_id, obj, page_size, page_index, list, page);
				if (uid > 0) {
					ret = 0;
					JsonObject json = new JsonObject();
					json.add("company_review_list", _gson.toJsonTree(list));
					json.add("page", _gson.toJsonTree(page));
					content.append(CommonService.FormatResponse(ret, "", json));
					return ret;					
				}
			}			
		} catch (Exception ex) {
			logger.error("CompanyReviewHandler.getSearchWebCompanyReview : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;		
	}	
}
