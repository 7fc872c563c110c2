/*
 * Dispatches report commands carried in JSON request text. process picks a handler by cmd; each
 * handler reads company_id from the request, calls the SQL-backed ReportInfoModel, appends one
 * formatted response to the caller's StringBuilder, and returns 0 on success or -1 otherwise. The
 * add, update, delete, detail and list commands manage stored report definitions. The report
 * command loads one definition, builds a positional argument list from its json_parameter and the
 * request, runs its stored procedure through DataAccessLayerModel, and wraps the rows, the paging
 * data and an optional summary in one JSON object. A single shared handler comes from getInstance.
 */
package com.mitanor.report_service;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ReportInfoHandler {
	private static ReportInfoHandler _instance = null;

	/**
	 * Guards first creation in getInstance so that concurrent first callers build only one
	 * handler.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	/**
	 * Used when the request gives an empty page_size or page_index.
	 */
	private static final int default_page_size = 20;
	private static final int default_page_index = 1;

	/**
	 * Default constructor
	 */
	private ReportInfoHandler() {

	}

	/**
	 * Checks _instance without the lock and then again while holding it, so two threads that both
	 * pass the first check still create just one handler.
	 */
	public static ReportInfoHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ReportInfoHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Routes cmd to one handler, which appends its own response to respContent; verifyContent then
	 * receives only the result code, with an empty message and empty data.
	 */
	public void process(String cmd, String data, StringBuilder respContent,
			StringBuilder verifyContent) {
		// Stays -1 for an unknown cmd; otherwise it holds the chosen handler's 0 or -1 result.
		int err = -1;
		switch (cmd) {
		case "add":
			err = addReportInfo(data, respContent);
			break;
		case "delete":
			err = deleteReportInfo(data, respContent);
			break;
		case "update":
			err = updateReportInfo(data, respContent);
			break;
		case "detail":
			err = getReportInfoById(data, respContent);
			break;
		case "list":
			err = getListReportInfo(data, respContent);
			break;
		case "report":
			err = getJsonPosReport(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err,
					"Not support"));
			break;
		}
		// Verify content
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Builds the positional argument list for the report's stored procedure. Each entry in the
	 * report's json_parameter adds exactly one value, in entry order. The names language_id,
	 * page_size, page_index and branch_id are read from fixed request fields. Every other name is
	 * read from the request section named by json_request and converted by its declared type. Any
	 * exception, such as number text that does not parse, is logged and yields null instead of a
	 * list.
	 */
	public ArrayList getJsonParameter(String data, ReportInfo report) {
		try {
			String language_id = JsonParserUtil
					.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			ArrayList parameter = new ArrayList();

			JsonParameterReqInfo reqInfo = _gson.fromJson(
					report.getJsonParameter(), JsonParameterReqInfo.class);
			List<JsonParameter> list_parameter = reqInfo.getListJsonParameter();
			// A definition with no parameter entries returns an empty list, which getJsonPosReport
			// treats as failure.
			if (list_parameter != null && list_parameter.size() > 0) {
				for (int i = 0; i < list_parameter.size(); i++) {
					JsonParameter obj = list_parameter.get(i);
					switch (obj.getParameterName()) {
					case "language_id":
						parameter.add(language_id);
						break;
					case "page_size":
						// Empty page_size falls back to 20; otherwise the text must parse as an
						// int, so "50" adds Integer 50.
						parameter
								.add(page_size.equals("") ? default_page_size
										: Integer.parseInt(page_size));
						break;
					case "page_index":
						parameter
								.add(page_index.equals("") ? default_page_index
										: Integer.parseInt(page_index));
						break;
					case "branch_id":
						// The ternary mixes the int 0 with a long, so an empty branch_id still
						// adds Long 0, not Integer 0.
						parameter.add(branch_id.equals("") ? 0 : Long
								.parseLong(branch_id));
						break;
					default:
						String value = JsonParserUtil.getProperties(data, report.getJsonRequest(), obj.getParameterName());
						switch (obj.getParameterType()) {
						// Empty int values become -1, unlike the long, double and boolean cases,
						// which default to 0.
						case "int":
							parameter
									.add(value.equals("") ? -1 : Integer
											.parseInt(value));
							break;
						case "long":
							parameter.add(value.equals("") ? 0 : Long
									.parseLong(value));
							break;
						case "double":
							// An empty value adds Double 0.0, because the int literal is promoted
							// to double.
							parameter.add(value.equals("") ? 0 : Double
									.parseDouble(value));
							break;
						case "boolean":
							// Boolean parameters are passed as Integer, so the request must send
							// digits such as 0 or 1; text like true throws, and the whole method
							// returns null.
							parameter
									.add(value.equals("") ? 0 : Integer
											.parseInt(value));
							break;
						// datetime values pass through as raw text, empty values included.
						case "datetime":
							parameter.add(value);
							break;
						// Turns a date into an end-of-day timestamp. With no value it uses the
						// date from CommonService.getCurrentJustDate. A value of 10 characters or
						// fewer gets the time appended. Longer values are passed unchanged.
						case "fulldate":
							// check default length
							if (value == null || value.equals("")) {							
								parameter
										.add(CommonService.getCurrentJustDate()
												+ " 23:59:59.998");

							} else {
								parameter
										.add((value.length() <= 10) ? (value + " 23:59:59.998")
												: value);
							}
							break;
						default:
							// Unrecognised types pass the raw string.
							parameter.add(value);
							break;
						}
						break;
					}

				}
			}
			return parameter;

		} catch (Exception ex) {
			logger.error("ReportInfoHandler.getJsonParameter:{id:"+report.getReportId()+",ex:"+ex.getMessage() + "}",ex);
			return null;
		}
	}
	
	/**
	 * Runs a stored report. It loads the definition by report_info.report_id, builds arguments
	 * with getJsonParameter, and calls the definition's stored procedure. The response holds the
	 * result JSON under the key named by json_response, plus a page entry. When json_summary is
	 * set, the procedure is called with an extra summary buffer, and that JSON is added under the
	 * key named by json_summary. A missing definition, a null or empty argument list, or a
	 * procedure result of 0 or less falls through to a bare -1 response.
	 */
	public int getJsonPosReport(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		String report_id="";
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);
			report_id = JsonParserUtil.getProperties(data,
					"report_info", "report_id");

			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			ReportInfo report = new ReportInfo();
			uid = dao.selectByID(company_id, report_id, report);
			if (uid > 0 && report != null) {
				ArrayList parameter = getJsonParameter(data, report);
				// A report whose json_parameter lists no parameters ends here with -1, as does one
				// whose parameters failed to parse.
				if (parameter != null && parameter.size() > 0) {
					// check summary
					if (report.getJsonSummary() == null
							|| report.getJsonSummary().equals("")) {
						// call store procedure
						StringBuilder result = new StringBuilder();
						PagingInfo page = new PagingInfo();

						DataAccessLayerModel data_access_layer = DataAccessLayerModelFactory
								.getDaoSQL();
						// result is parsed as JSON and page is serialized right after this call,
						// so this call is where both get filled.
						uid = data_access_layer.getExecuteStoreProcedure(
								company_id, report.getStoreName(), parameter,
								result, page);
						if (uid > 0) {
							ret = 0;

							// Response to client
							JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);		
							JsonObject json = new JsonObject();
							json.add(report.getJsonResponse(),
									_gson.toJsonTree(element));
							// Add page
							json.add("page", _gson.toJsonTree(page));

							content.append(CommonService.FormatResponse(ret, "",								
									json));
							return ret;
						}

					} else {
						StringBuilder result = new StringBuilder();

						// call store procedure
						StringBuilder summary = new StringBuilder();
						PagingInfo page = new PagingInfo();

						DataAccessLayerModel data_access_layer = DataAccessLayerModelFactory
								.getDaoSQL();
						// Summary variant: the same call with a second buffer, summary, whose JSON
						// text becomes the summary entry.
						uid = data_access_layer.getExecuteStoreProcedure(
								company_id, report.getStoreName(), parameter,
								result, summary, page);
						if (uid > 0) {
							ret = 0;
							
							// Response to client
							JsonElement element = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);
							JsonElement element1 = JsonParserUtil.getGson().fromJson(summary.toString(), JsonElement.class);
							
							JsonObject json = new JsonObject();
							json.add(report.getJsonResponse(),
									_gson.toJsonTree(element));
							// Add page
							json.add("page", _gson.toJsonTree(page));

							// Add summary of report
							
							json.add(report.getJsonSummary(), _gson.toJsonTree(element1));

							content.append(CommonService.FormatResponse(ret, "",								
									json));
							return ret;
						}
					}
				}
			}

		} catch (Exception ex) {
			// Errors are logged with the report id and fall through to the -1 response below.
			logger.error("ReportInfoHandler.getJsonPosReport:{id:"+report_id+",ex:"+ex.getMessage() + "}",ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Inserts the request's report_info for the request's company and, on success, echoes that
	 * same object back under report_info; the id returned by the insert is held in uid and is not
	 * copied into the echoed object.
	 */
	public int addReportInfo(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		ReportInfo obj = null;
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);
			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			ReportInfoReqInfo reqInfo = _gson.fromJson(data,
					ReportInfoReqInfo.class);
			obj = reqInfo.getReportInfo();

			uid = dao.insert(company_id, obj);
			if (uid > 0) {
				ret = 0;
				// Response to client
				content.append(CommonService.FormatResponse(ret, "",
						"report_info", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoHandler.addReportInfo : "+ ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Overwrites the stored row whose report_id matches the request's report_info. The request
	 * object is echoed back only when the model reports a changed row; otherwise the response
	 * carries only -1.
	 */
	public int updateReportInfo(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		ReportInfo obj = null;
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);

			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			ReportInfoReqInfo reqInfo = _gson.fromJson(data,
					ReportInfoReqInfo.class);
			obj = reqInfo.getReportInfo();
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoHandler.updateReportInfo : "+ ex.getMessage(),ex);
		}
		// obj is checked because an exception thrown before parsing leaves it null.
		if (obj != null && uid > 0) {
			// Response to client
			content.append(CommonService.FormatResponse(ret, "",
					"report_info", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Deletes by report_info.report_id. The SQL model returns 1 whenever the statement runs, so an
	 * id that matches no row still answers 0 here.
	 */
	public int deleteReportInfo(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);

			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,
					"report_info",
					"report_id");

			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoHandler.deleteReportInfo : "+ ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Loads one definition into a fresh ReportInfo and returns it under report_info; no match or a
	 * failure gives -1.
	 */
	public int getReportInfoById(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);

			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data,
					"report_info",
					"report_id");
			ReportInfo obj = new ReportInfo();
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				// Response to client
				content.append(CommonService.FormatResponse(ret, "",
						"report_info", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoHandler.getReportInfoById: "+ ex.getMessage(),ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Returns every row of the company's report table under report_info_list; an empty table still
	 * succeeds with an empty list, because selectAll reports 1 after reading zero rows.
	 */
	public int getListReportInfo(String data, StringBuilder content) {
		int ret = -1;
		try {
			String company_id = JsonParserUtil
					.getCompanyId(data);
			ReportInfoModel dao = ReportInfoModelFactory
					.getDaoSQL();
			List<ReportInfo> list = new ArrayList<ReportInfo>();
			int uid = dao.selectAll(company_id, list);
			if (uid > 0) {
				ret = 0;
				// Response to client
				content.append(CommonService.FormatResponse(ret, "",
						"report_info_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ReportInfoHandler.getListReportInfo : "+ ex.getMessage(),ex);			
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
