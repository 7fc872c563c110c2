/*
 * Runs the resident service request commands named by a cmd string. Each command parses the JSON
 * body with a shared Gson and reads company and language ids from it. It then calls the SQL
 * data-access object and appends a formatted response to the caller's buffer. The "request"
 * command does the most work: it loads a room service template and may run that template's SQL
 * with arguments taken from the body. It then posts the combined JSON to an external API through
 * APIGetResidentRequestService and inserts the request only if that call succeeds. Return codes
 * are 0 on success, -200 when the external API call fails, and -1 otherwise.
 */
package com.mitanor.room_service.service_template;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.APIGetResidentRequestService;
import com.mitanor.common.CommonService;
import com.mitanor.common.Config;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.report_service.DataAccessLayerModel;
import com.mitanor.report_service.DataAccessLayerModelFactory;
import com.mitanor.report_service.JsonParameter;
import com.mitanor.report_service.JsonParameterReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ResidentRequestServiceHandler {
	/**
	 * Created lazily by getInstance and shared by all callers.
	 */
	private static ResidentRequestServiceHandler _instance = null;

	/**
	 * Serialises the first creation of the singleton.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * One Gson is shared by every call; Gson instances can be used across threads.
	 */
	private static final Gson _gson = new Gson();

	private ResidentRequestServiceHandler() {
	}

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static ResidentRequestServiceHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ResidentRequestServiceHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Each branch appends its own response to respContent and returns its code. An unknown cmd
	 * leaves err at -1 and answers "Not support".
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "request":
			err = requestResidentRequestService(data, respContent);
			break;
		case "add":
			err = addResidentRequestService(data, respContent);
			break;
		case "delete":
			err = deleteResidentRequestService(data, respContent);
			break;
		case "update":
			err = updateResidentRequestService(data, respContent);
			break;
		case "detail":
			err = getResidentRequestServiceById(data, respContent);
			break;
		case "list":
			err = getListResidentRequestService(data, respContent);
			break;
		case "search":
			err = getSearchResidentRequestService(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// verifyContent receives only the result code, for every cmd including unsupported ones.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public long addResidentRequestService(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ResidentRequestService obj = null;
		try {
			// If the factory returns null, the insert call throws; the catch below logs it and ret
			// stays -1.
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			ResidentRequestServiceReqInfo reqInfo = _gson.fromJson(data,ResidentRequestServiceReqInfo.class);
			obj = reqInfo.getResidentRequestService();

			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);

			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.addResidentRequestService : " + ex.getMessage(), ex);
		}
		// obj is null when the body has no resident_request_service object. In that case, or when
		// the insert fails, only the code is returned.
		if ((obj != null) && (uid > 0)) {
			obj.setResidentRequestServiceId(uid);

			content.append(CommonService.FormatResponse(ret, "", "resident_request_service", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Builds the positional argument list for a template's SQL, in the order of the parameter list
	 * decoded from sql_parameter. Four names come from the request's common fields. Every other
	 * name is read from the data object named by request and converted by its declared type. Any
	 * exception, for example a non-numeric value in a numeric field, makes the whole method return
	 * null.
	 */
	public ArrayList getJsonParameter(String data, String request, String sql_parameter) {
		try {
			String language_id = JsonParserUtil.getLanguageId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			ArrayList parameter = new ArrayList();
			JsonParameterReqInfo reqInfo = _gson.fromJson(sql_parameter,JsonParameterReqInfo.class);
			List<JsonParameter> list_parameter = reqInfo.getListJsonParameter();
			if ((list_parameter != null) && list_parameter.size() > 0) {
				for (int i = 0; i < list_parameter.size(); i++) {
					JsonParameter obj = list_parameter.get(i);
					switch (obj.getParameterName()) {
					case "language_id":
						parameter.add(language_id);
						break;
					case "page_size":
						// An empty page size becomes 20 and an empty page index becomes 1; "50"
						// becomes 50.
						parameter.add(page_size.equals("")?20:Integer.parseInt(page_size));
						break;
					case "page_index":
						parameter.add(page_index.equals("")?1:Integer.parseInt(page_index));
						break;
					case "branch_id":
						// The conditional promotes 0 to long, so the argument is always a Long.
						parameter.add(branch_id.equals("")? 0 : Long.parseLong(branch_id));
						break;
					default:
						String value = JsonParserUtil.getProperties(data, request, obj.getParameterName());
						switch (obj.getParameterType()) {
						case "int":
							// An empty int defaults to -1, while an empty long, double or boolean
							// defaults to zero. In the double case the 0 is promoted to 0.0.
							parameter.add(value.equals("") ? -1 : Integer.parseInt(value));
							break;
						case "long":
							parameter.add(value.equals("") ? 0 : Long.parseLong(value));
							break;
						case "double":
							parameter.add(value.equals("") ? 0 : Double.parseDouble(value));
							break;
						case "boolean":
							// Booleans are sent as integers, so the value must be numeric text
							// such as "1".
							parameter.add(value.equals("") ? 0 : Integer.parseInt(value));
							break;
						case "datetime":
							parameter.add(value);
							break;
						case "fulldate":
							if ((value == null) || value.equals("")) {
								// An empty end date becomes today at 23:59:59.998. A date-only
								// value of up to 10 characters gets that time appended, and a
								// longer value is assumed to carry its own time and is passed
								// unchanged.
								parameter.add(CommonService.getCurrentJustDate() + " 23:59:59.998");
							} else {
								parameter.add(value.length() <= 10 ? value + " 23:59:59.998" : value);
							}
							break;
						default:
							parameter.add(value);
						}
					}
				}
			}
			// An empty or missing parameter list gives an empty argument list.
			return parameter;
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.getJsonParameter " + ex.getMessage(), ex);
		}
		return null;
	}

	/**
	 * The body's company and language ids and the request object are wrapped into a new JSON
	 * document for the external API. The template found by the request's template type id is
	 * added, together with the output of its SQL if it has any. On API success the template id and
	 * name are copied into the request, the request is inserted, and the new id is returned in the
	 * response.
	 */
	public long requestResidentRequestService(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ResidentRequestService obj = null;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			ResidentRequestServiceReqInfo reqInfo = _gson.fromJson(data,ResidentRequestServiceReqInfo.class);
			obj = reqInfo.getResidentRequestService();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String UrlKey = Config.getConfigParam("upload", "URL_Key");
			StringBuilder json_request = new StringBuilder();
			// company_id is written as a bare JSON value and language_id as a quoted string. The
			// closing brace is added only just before each API call, so the text is incomplete
			// until then.
			json_request.append("{\"company\":{\"company_id\":" + company_id + "}");
			json_request.append(",\"languages\":{\"language_id\":\"" + language_id + "\"}");
			if (obj != null) {
				// add resident_request_service into request
				json_request.append(",\"resident_request_service\":").append(_gson.toJsonTree(obj));
				RoomServiceTemplate template = new RoomServiceTemplate();
				RoomServiceTemplateModel daoTemplate = RoomServiceTemplateModelFactory.getDaoSQL();
				// A positive result means the template was found and its fields were filled into
				// template.
				uid = daoTemplate.mitanorSelectByID(company_id, language_id, obj.getTemplateTypeId(), template);
				if (uid > 0) {
					String sql = template.getSqlQueryText();
					// A template with no SQL is still sent, with an empty result.
					if ((sql == null) || sql.equals("")) {
						template.setResult("");
						json_request.append(",\"room_service_template\":").append(_gson.toJsonTree(template));

						json_request.append("}");

						// The URL key comes from the "upload" config section.
						uid = APIGetResidentRequestService.getInstance().getCallAPIResidentRequestService(json_request.toString(), UrlKey, obj);
						if (uid > 0) {
							// The template id and name are stamped onto the request only after the
							// API accepts it, so both the stored row and the response carry them.
							obj.setRoomServiceTemplateId(template.getRoomServiceTemplateId());
							obj.setRoomServiceTemplateName(template.getRoomServiceTemplateName());
							// create new object resident_request
							uid = dao.insert(company_id, obj);
							if (uid > 0) {
								ret = 0;
								obj.setResidentRequestServiceId(uid);
								content.append(CommonService.FormatResponse(ret, "", "resident_request_service", obj));
								// Returning here skips the empty failure response appended at the
								// end.
								return ret;
							}
						} else {
							// -200 lets the caller tell an API failure apart from a missing
							// template or a failed insert, both of which leave -1.
							ret = -200;
						}
					} else {
						// replace every match substring
						sql = sql.replace("[[company_id]]", "[" + company_id.replace("]", "]]") + "_company].[dbo].");
						sql = sql.replace("[[language_id]]", language_id.replace("'", "''"));
						
						// Argument values are read from the resident_request_service object in the
						// body, following the template's parameter spec.
						ArrayList arg = getJsonParameter(data, "resident_request_service", template.getSqlParamter());
						StringBuilder result = new StringBuilder();
						
						DataAccessLayerModel daoAccessLayer = DataAccessLayerModelFactory.getDaoSQL();
						// The query output is collected as text in result; only a positive return
						// goes on to the API call.
						uid = daoAccessLayer.getExecuteDataRows(company_id, sql, arg, result);
						
						if (uid > 0) {
							// add result of template into request
							template.setResult(result.toString());
							// The query output travels to the API inside the template's result
							// field.
							json_request.append(",\"room_service_template\":").append(_gson.toJsonTree(template));

							json_request.append("}");

							uid = APIGetResidentRequestService.getInstance().getCallAPIResidentRequestService(json_request.toString(), UrlKey, obj);
							if (uid > 0) {
								obj.setRoomServiceTemplateId(template.getRoomServiceTemplateId());
								obj.setRoomServiceTemplateName(template.getRoomServiceTemplateName());
								// create new object resident_request
								uid = dao.insert(company_id, obj);
								if (uid > 0) {
									ret = 0;
									obj.setResidentRequestServiceId(uid);
									content.append(CommonService.FormatResponse(ret, "", "resident_request_service", obj));
									return ret;
								}
							} else {
								ret = -200;
							}
						}
					}
				}
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.requestResidentRequestService : " + ex.getMessage(), ex);
		}
		// Every path that does not succeed ends here with a response that carries only the code.
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The response echoes the object as it was sent; nothing is read back after the update.
	 */
	public long updateResidentRequestService(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ResidentRequestService obj = null;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			ResidentRequestServiceReqInfo reqInfo = _gson.fromJson(data,ResidentRequestServiceReqInfo.class);
			obj = reqInfo.getResidentRequestService();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.updateResidentRequestService : " + ex.getMessage(), ex);
		}
		if ((obj != null) && (uid > 0)) {
			content.append(CommonService.FormatResponse(ret, "", "resident_request_service", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id is read as a string from resident_request_service.resident_request_service_id and
	 * passed through unchanged.
	 */
	public int deleteResidentRequestService(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "resident_request_service",
					"resident_request_service_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.deleteResidentRequestService : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getResidentRequestServiceById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "resident_request_service",
					"resident_request_service_id");
			// A fresh object is handed to selectByID to be filled, then returned when the result
			// is positive.
			ResidentRequestService obj = new ResidentRequestService();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "resident_request_service", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.getResidentRequestServiceById: "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getListResidentRequestService(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			List<ResidentRequestService> list = new ArrayList<ResidentRequestService>();
			ResidentRequestServiceReqInfo reqInfo = _gson.fromJson(data,ResidentRequestServiceReqInfo.class);
			// The request's resident_request_service object, which may be null, is passed through
			// to selectAll together with the list it fills.
			ResidentRequestService obj = reqInfo.getResidentRequestService();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "resident_request_service_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.getListResidentRequestService : "+ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	public int getSearchResidentRequestService(String data, StringBuilder content) {
		int ret = -1;
		try {
			ResidentRequestServiceModel dao = ResidentRequestServiceModelFactory.getDaoSQL();
			List<ResidentRequestService> list = new ArrayList<ResidentRequestService>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ResidentRequestServiceReqInfo reqInfo = _gson.fromJson(data,ResidentRequestServiceReqInfo.class);
			ResidentRequestService obj = reqInfo.getResidentRequestService();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			
			PagingInfo page = new PagingInfo();
			
			// Page size and index go through as strings. The same call fills list and the paging
			// details in page.
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				// The response nests the list and the paging info under one object, unlike the
				// list command, which sends the list alone.
				JsonObject json = new JsonObject();
				json.add("resident_request_service_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ResidentRequestServiceHandler.getSearchResidentRequestService : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	

}
