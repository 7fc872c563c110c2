/*
 * Handles sales invoice payment commands. process routes a command name to one method, which reads
 * fields from the JSON request text, calls the SQL data-access object and appends one formatted
 * response to the supplied builder. Every method starts at -1 and becomes 0 only when the
 * data-access call returns a positive count or id. Any exception is logged and leaves -1. The two
 * report methods derive a date range from the request and place JSON text built by the data-access
 * layer under named keys. One shared instance is obtained through getInstance.
 */
package com.mitanor.sales_invoice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class SalesInvoicePaymentHandler {
	/**
	 * Created lazily by getInstance and then reused for later calls.
	 */
	private static SalesInvoicePaymentHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();

	private SalesInvoicePaymentHandler() {
	}

	public static SalesInvoicePaymentHandler getInstance() {
		// The unlocked check skips locking once the instance exists. The check repeated under the
		// lock covers a thread that waited while another thread created it.
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new SalesInvoicePaymentHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Writes the command's full response to respContent, and the bare status code to
	 * verifyContent.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unrecognised command, so the default branch and verifyContent report
		// failure.
		int err = -1;

		switch (cmd) {
		case "add":
			err = addSalesInvoicePayment(data, respContent);
			break;
		case "delete":
			err = deleteSalesInvoicePayment(data, respContent);
			break;
		case "update":
			err = updateSalesInvoicePayment(data, respContent);
			break;
		case "detail":
			err = getSalesInvoicePaymentById(data, respContent);
			break;
		case "list":
			err = getListSalesInvoicePayment(data, respContent);
			break;
		case "sales_payment":
			err = getSalesInvoicePaymentReport(data, respContent);
			break;
		case "sales_payment_detail":
			err = getSalesInvoicePaymentReportDetail(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	public int addSalesInvoicePayment(String data, StringBuilder content) {
		long uid = 0;
		int ret = -1;
		SalesInvoicePayment obj = null;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			SalesInvoicePaymentReqInfo reqInfo = _gson.fromJson(data, SalesInvoicePaymentReqInfo.class);
			obj = reqInfo.getSalesInvoicePayment();
			// The company id scopes the insert and is read from the same request text as the
			// payment.
			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.insert(company_id, obj);
			// Only a positive id from insert counts as success; zero or a negative value leaves
			// ret at -1.
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.addSalesInvoicePayment : " + ex.getMessage(), ex);
		}
		// obj is checked as well because parsing can throw before it is set. On success the
		// generated id is copied into obj so the response carries it.
		if (obj != null && uid > 0) {
			obj.setSalesInvoicePaymentId(uid);
			content.append(CommonService.FormatResponse(ret, "", "sales_invoice_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int updateSalesInvoicePayment(String data, StringBuilder content) {
		int ret = -1;
		long uid = 0;
		SalesInvoicePayment obj = null;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			SalesInvoicePaymentReqInfo reqInfo = _gson.fromJson(data, SalesInvoicePaymentReqInfo.class);
			obj = reqInfo.getSalesInvoicePayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// The int result of updateByID is widened into uid. On success the response echoes the
			// request object as sent, not a row read back from storage.
			uid = dao.updateByID(company_id, obj);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.updateSalesInvoicePayment : " + ex.getMessage(), ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "sales_invoice_payment", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	public int deleteSalesInvoicePayment(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			// The id is taken from sales_invoice_payment.sales_invoice_payment_id in the request.
			String id = JsonParserUtil.parseStringValue(data, "sales_invoice_payment", "sales_invoice_payment_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.deleteSalesInvoicePayment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getSalesInvoicePaymentById(String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "sales_invoice_payment", "sales_invoice_payment_id");
			SalesInvoicePayment obj = new SalesInvoicePayment();
			String company_id = JsonParserUtil.getCompanyId(data);
			// selectByID fills obj in place; its return value alone decides success.
			int uid = dao.selectByID(company_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_invoice_payment", obj));
				// Returning here stops the failure response below from being appended after the
				// success response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.getSalesInvoicePaymentById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	public int getListSalesInvoicePayment(final String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			List<SalesInvoicePayment> list = new ArrayList<SalesInvoicePayment>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String SALES_INVOICE_ID = JsonParserUtil.parseStringValue(data, "sales_invoice_payment", "sales_invoice_id");
			// selectAll fills list with payments for the given invoice id. A return of zero or
			// less is reported as failure.
			int uid = dao.selectAll(company_id, SALES_INVOICE_ID, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "sales_invoice_payment_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.getListSalesInvoicePayment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	
	public int getSalesInvoicePaymentReport(final String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			// The start of the range is the invoice date of the parsed SalesInvoice; the end is
			// this separate to_date property.
			String to_date = JsonParserUtil.getProperties(data, "sales_invoice", "to_date");

			SalesInvoiceReqInfo reqInfo = _gson.fromJson(data, SalesInvoiceReqInfo.class);
			SalesInvoice obj = reqInfo.getSalesInvoice();
			
			// truong hop neu chi co tu ngay ma ko co den ngay
			if (to_date == null) {
				// With no to_date, the range ends on the start date, so the report covers a single
				// day.
				to_date = obj.getInvoiceDate();
			}
			// <= to_date
			if (to_date != null && !to_date.equals("")) {
				// Appending the end-of-day time makes the bound cover the whole last day: a
				// date-only value D becomes "D 23:59:59.999". An empty string is left unchanged.
				to_date += " 23:59:59.999";
			}
			
			StringBuilder result = new StringBuilder();
			// The data-access layer writes the summary into result as JSON text.
			int uid = dao.selectAllReport(company_id, language_id, branch_id, obj, obj.getInvoiceDate(), to_date, result);
			if (uid > 0) {
				ret = 0;
				// The text is parsed into a JsonElement so that it nests as JSON under the summary
				// key instead of as a quoted string.
				JsonElement element4 = JsonParserUtil.getGson().fromJson(result.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("sales_invoice_payment_summary", _gson.toJsonTree(element4));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.getSalesInvoicePaymentReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
	
	
	public int getSalesInvoicePaymentReportDetail(final String data, StringBuilder content) {
		int ret = -1;
		try {
			SalesInvoicePaymentModel dao = SalesInvoicePaymentModelFactory.getDaoSQL();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String branch_id = JsonParserUtil.getBranchId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String to_date = JsonParserUtil.getProperties(data, "sales_invoice", "to_date");
			
			SalesInvoiceReqInfo reqInfo = _gson.fromJson(data, SalesInvoiceReqInfo.class);
			SalesInvoice obj = reqInfo.getSalesInvoice();
			
			// truong hop neu chi co tu ngay ma ko co den ngay
			if (to_date == null) {
				to_date = obj.getInvoiceDate();
			}
			// <= to_date
			if (to_date != null && !to_date.equals("")) {
				to_date += " 23:59:59.999";
			}
			
			StringBuilder invoice = new StringBuilder();
			StringBuilder invoice_payment = new StringBuilder();
			StringBuilder invoice_payment_summary = new StringBuilder();
			
			
			// This overload fills three builders with JSON text, one for each section of the
			// detailed report.
			int uid = dao.selectAllReport(company_id, language_id, branch_id, obj, obj.getInvoiceDate(), to_date, invoice, invoice_payment, invoice_payment_summary);
			
			if (uid > 0) {
				ret = 0;
				
				// Each section is parsed separately. Malformed text in any of them makes Gson
				// throw, which is caught and yields -1.
				JsonElement element1 = JsonParserUtil.getGson().fromJson(invoice.toString(), JsonElement.class);
				JsonElement element3 = JsonParserUtil.getGson().fromJson(invoice_payment.toString(), JsonElement.class);
				JsonElement element4 = JsonParserUtil.getGson().fromJson(invoice_payment_summary.toString(), JsonElement.class);
				
				JsonObject json = new JsonObject();
				json.add("sales_invoice_list", _gson.toJsonTree(element1));
				json.add("sales_invoice_payment_list", _gson.toJsonTree(element3));
				json.add("sales_invoice_payment_summary", _gson.toJsonTree(element4));
				
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("SalesInvoicePaymentHandler.getSalesInvoicePaymentReportDetail : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
