/*
 * Serves proforma-invoice requests. process routes a command string to one handler method. That
 * method parses the JSON body with a shared Gson and JsonParserUtil, calls the SQL model from its
 * factory, and appends a formatted response to the caller's builder. Each handler method returns 0
 * on success and -1 otherwise, and logs exceptions instead of throwing them. Adding an invoice
 * also queues an email, and the insert is undone when queueing fails. The handler is a lazily
 * created singleton with no per-request state.
 */
package com.mitanor.apartment_fee_debt_voucher;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentFeeProformaInvoiceHandler {
	// private constructor
	private ApartmentFeeProformaInvoiceHandler() {
	}

	/**
	 * Null until the first getInstance call creates it.
	 */
	private static ApartmentFeeProformaInvoiceHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * The unlocked null check lets later calls skip the lock. The second check under the lock
	 * stops two threads that both saw null from each creating an instance.
	 */
	public static ApartmentFeeProformaInvoiceHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentFeeProformaInvoiceHandler();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	protected final Logger logger = Logger.getLogger(this.getClass());

	/**
	 * err starts at -1, so an unrecognised command reports -1 with "Not support". verifyContent
	 * gets the status for every command, unknown ones included, while respContent is filled by
	 * whichever method ran.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1L;
		switch (cmd) {
		case "add":
			err = addApartmentFeeProformaInvoice(data, respContent);
			break;
		case "update":
			err = updateApartmentFeeProformaInvoice(data, respContent);
			break;
		case "detail":
			err = getApartmentFeeProformaInvoiceById(data, respContent);
			break;
		case "list":
			err = getListApartmentFeeProformaInvoice(data, respContent);
			break;
		case "search":
			err = getSearchApartmentFeeProformaInvoice(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Gson instances are thread-safe, so one static instance serves every call on the singleton.
	 */
	private final static Gson _gson = new Gson();

	/**
	 * Inserts the invoice, then a mailing-queue row addressed to the owner. If the mail row cannot
	 * be stored, the invoice is deleted again, so an invoice is not left without its queued mail.
	 * Returns 0 only when both inserts report a positive id.
	 */
	public long addApartmentFeeProformaInvoice(String data, StringBuilder content) {
		long uid = 0, ret = -1L;
		ApartmentFeeProformaInvoice obj1 = null;
		try {
			MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			ApartmentFeeProformaInvoiceReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProformaInvoiceReqInfo.class);
			obj1 = reqInfo.getApartmentFeeProformaInvoice();
			String company_id = JsonParserUtil.getCompanyId(data);
			if (obj1 != null) {
				// One timestamp is shared so the invoice and mail row get matching dates.
				String current_date = CommonService.getCurrentDate();
				obj1.setCreatedDate(current_date);
				MailingQueue obj = new MailingQueue();
				obj.setEmailTo(obj1.getOwnerEmailAddress());
				obj.setSubject(obj1.getMailSubject());
				obj.setMessage(obj1.getMailContent());
				obj.setDate(current_date);
				obj.setCreatedDate(current_date);
				obj.setCreatedById(obj1.getCreatedById());
				obj.setPriority(0);
				obj.setStatus(0);
				obj.setType("apartment_fee_proforma_invoice");
				// A non-numeric company id throws here, before either insert, so uid is still 0
				// and the catch deletes nothing.
				obj.setCompanyId(Long.parseLong(company_id));
				obj.setState("");
				// The invoice goes in first because the mail row's branch id takes the invoice's
				// generated id.
				uid = dao.insert(company_id, obj1);
				if (uid > 0) {
					obj1.setApartmentFeeProformaInvoiceId(uid);
					obj.setBranchId(obj1.getApartmentFeeProformaInvoiceId());
					// From here on, uid holds the mail row id, and that value is what the final
					// response check tests.
					uid = mailingDao.insert(company_id, obj);
					if (uid > 0) {
						ret = 0L;
					} else {
						// roll back the invoice when the mail could not be queued
						dao.deleteByID(company_id, String.valueOf(obj1.getApartmentFeeProformaInvoiceId()));
						ret = -1L;
					}
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeProformaInvoiceHandler.addApartmentFeeProformaInvoice : " + ex.getMessage(), ex);
			// A positive uid here means the invoice was stored but a later step threw. For
			// example, invoice 57 is inserted and mailingDao.insert throws; uid is 57, so row 57
			// is deleted and uid is reset to 0 so no invoice is echoed.
			if (uid > 0) {
				// roll back the invoice when queueing the mail threw
				try {
					// A fresh DAO and company id are fetched because the try block's locals are
					// out of scope here.
					ApartmentFeeProformaInvoiceModelFactory.getDaoSQL().deleteByID(JsonParserUtil.getCompanyId(data),
							String.valueOf(uid));
				} catch (Exception e) {
					logger.error("ApartmentFeeProformaInvoiceHandler.addApartmentFeeProformaInvoice : " + e.getMessage(), e);
				}
				uid = 0;
			}
		}
		// On success, the echoed invoice carries its new id and created date. Any failure,
		// including a rolled-back invoice, yields an empty -1 response.
		if (obj1 != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_proforma_invoice", obj1));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * On success, the response echoes the request object as sent, not a re-read of the stored row.
	 */
	public long updateApartmentFeeProformaInvoice(String data, StringBuilder content) {
		long ret = -1L, uid = 0;
		ApartmentFeeProformaInvoice obj = null;
		try {
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			ApartmentFeeProformaInvoiceReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProformaInvoiceReqInfo.class);
			obj = reqInfo.getApartmentFeeProformaInvoice();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			uid = dao.updateByID(company_id, language_id, obj);
			if (uid > 0) {
				ret = 0L;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeProformaInvoiceHandler.updateApartmentFeeProformaInvoice : " + ex.getMessage(),
					ex);
		}
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_fee_proforma_invoice", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * The id comes from the nested
	 * apartment_fee_proforma_invoice.apartment_fee_proforma_invoice_id path, and only a positive
	 * model result gives 0.
	 */
	public int deleteApartmentFeeProformaInvoice(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_proforma_invoice", "apartment_fee_proforma_invoice_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.deleteByID(company_id, id);
			if (uid > 0) {
				ret = 0;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeProformaInvoiceHandler.deleteApartmentFeeProformaInvoice : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The model fills the empty invoice in place. Returning early on success keeps the error
	 * response below from also being appended.
	 */
	public int getApartmentFeeProformaInvoiceById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_fee_proforma_invoice", "apartment_fee_proforma_invoice_id");
			ApartmentFeeProformaInvoice obj = new ApartmentFeeProformaInvoice();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_proforma_invoice", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeProformaInvoiceHandler.getApartmentFeeProformaInvoiceById: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * The request's invoice is handed to the model as a filter, along with a list for it to fill.
	 * Only a positive model result yields the list.
	 */
	public int getListApartmentFeeProformaInvoice(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			List<ApartmentFeeProformaInvoice> list = new ArrayList<>();
			ApartmentFeeProformaInvoiceReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProformaInvoiceReqInfo.class);
			ApartmentFeeProformaInvoice obj = reqInfo.getApartmentFeeProformaInvoice();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_fee_proforma_invoice_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentFeeProformaInvoiceHandler.getListApartmentFeeProformaInvoice : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Page size and index pass to the model as raw strings. The model fills both the list and
	 * PagingInfo, which are returned under the keys apartment_fee_proforma_invoice_list and page.
	 */
	public int getSearchApartmentFeeProformaInvoice(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentFeeProformaInvoiceModel dao = ApartmentFeeProformaInvoiceModelFactory.getDaoSQL();
			List<ApartmentFeeProformaInvoice> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentFeeProformaInvoiceReqInfo reqInfo = _gson.fromJson(data, ApartmentFeeProformaInvoiceReqInfo.class);
			ApartmentFeeProformaInvoice obj = reqInfo.getApartmentFeeProformaInvoice();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_fee_proforma_invoice_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentFeeProformaInvoiceHandler.getSearchApartmentFeeProformaInvoice : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
