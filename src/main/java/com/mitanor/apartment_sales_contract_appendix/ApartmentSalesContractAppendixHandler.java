/*
 * Handles appendix commands on apartment sales contracts. process picks a method by command name,
 * and each method reads ids and the appendix from the JSON request, calls the SQL DAO and appends
 * one formatted response with its code. Adding loads the parent contract and saves its current
 * owner details into the appendix as old-owner fields. It then copies the appendix's owner details
 * onto the contract, resolves an owner id by phone and inserts owner, contract and appendix
 * together. Update also resolves the owner first. Each method returns 0 on success and a negative
 * code otherwise.
 */
package com.mitanor.apartment_sales_contract_appendix;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.mitanor.apartment_sales.ApartmentSalesCommon;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.apartment_sales.ApartmentSalesContractModel;
import com.mitanor.apartment_sales.ApartmentSalesContractModelFactory;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.owner_service.Owners;
import com.mitanor.owner_service.OwnersModel;
import com.mitanor.owner_service.OwnersModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * One shared instance serves all callers; it holds no per-request state, and each method works on
 * local variables.
 */
public class ApartmentSalesContractAppendixHandler {
	private static ApartmentSalesContractAppendixHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	/**
	 * Creates the instance on first call under createLock_. The second null check inside the lock
	 * stops a thread that waited on the lock from building another instance after the first thread
	 * has set one.
	 */
	public static ApartmentSalesContractAppendixHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					ApartmentSalesContractAppendixHandler inst = new ApartmentSalesContractAppendixHandler();
					_instance = inst;
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	private ApartmentSalesContractAppendixHandler() {

	}
	/**
	 * Dispatches cmd to one handler, which appends its own response to respContent. err starts at
	 * -1, so an unknown command gets a "Not support" response with code -1. A null cmd makes the
	 * string switch throw NullPointerException.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		long err = -1;
		switch (cmd) {
		case "add":
			err = addApartmentSalesContractAppendix(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesContractAppendix(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesContractAppendix(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesContractAppendixById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesContractAppendix(data, respContent);
			break;
		case "search":
			err = getSearchApartmentSalesContractAppendix(data, respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}
		// verifyContent receives only the result code, with empty message and payload, for every
		// command including unsupported ones.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * Returns 0 only when the contract is found, an owner id is resolved and the insert succeeds.
	 * uid holds the contract lookup result until the insert replaces it. So a found contract whose
	 * owner lookup fails still sends both objects in the response, but with code -1.
	 */
	public long addApartmentSalesContractAppendix(String data, StringBuilder content) {
		long uid = 0;
		long ret = -1;
		ApartmentSalesContractAppendix _apartment_sales_contract_appendix = null;
		ApartmentSalesContract _apartment_sales_contract = new ApartmentSalesContract();
		try {
			// Company, room and contract ids come from the request's apartment_sales_contract
			// section. The appendix itself is parsed from the apartment_sales_contract_appendix
			// key through ReqInfo; a missing key leaves it null and skips all writes.
			String company_id = JsonParserUtil.getCompanyId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "room_id");
			String apartment_sales_contract_id = JsonParserUtil.getProperties(data, "apartment_sales_contract", "apartment_sales_contract_id");
			OwnersModel daoOwners = OwnersModelFactory.getDaoSQL();
			ApartmentSalesContractAppendixModel daoAppendix = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			ApartmentSalesContractModel daoContract = ApartmentSalesContractModelFactory.getDaoSQL();
			ApartmentSalesContractAppendixReqInfo req = _gson.fromJson(data,
					ApartmentSalesContractAppendixReqInfo.class);
			_apartment_sales_contract_appendix = req.getApartmentSalesContractAppendix();

			// Fills the empty contract from the store; a positive result means it was found and
			// its fields now hold the current values.
			uid = daoContract.selectByID(company_id, room_id, apartment_sales_contract_id, _apartment_sales_contract);
			if (uid > 0 && _apartment_sales_contract_appendix != null && _apartment_sales_contract != null) {
				// Ties the appendix to its contract and gives it status 1, which the delete path
				// requires to be above 0.
				_apartment_sales_contract_appendix.setContractNo(_apartment_sales_contract.getContractNo());
				_apartment_sales_contract_appendix.setApartmentSalesContractId(_apartment_sales_contract.getApartmentSalesContractId());
				_apartment_sales_contract_appendix.setRoomId(_apartment_sales_contract.getRoomId());
				_apartment_sales_contract_appendix.setStatus(1);
				//Chuyển dữ liệu cũ lưu vào data
				_apartment_sales_contract_appendix.setOldOwnerId(_apartment_sales_contract.getOwnerId());
				_apartment_sales_contract_appendix.setOldOwnerCompanyName(_apartment_sales_contract.getOwnerCompanyName());
				_apartment_sales_contract_appendix.setOldOwnerRepresentative(_apartment_sales_contract.getOwnerRepresentative());
				_apartment_sales_contract_appendix.setOldOwnerPosition(_apartment_sales_contract.getOwnerPosition());
				_apartment_sales_contract_appendix.setOldOwnerIdCard(_apartment_sales_contract.getOwnerIdCard());
				_apartment_sales_contract_appendix.setOldOwnerIssuedDate(_apartment_sales_contract.getOwnerIssuedDate());
				_apartment_sales_contract_appendix.setOldOwnerIssuedPlace(_apartment_sales_contract.getOwnerIssuedPlace());
				_apartment_sales_contract_appendix.setOldOwnerPermanentResidence(_apartment_sales_contract.getOwnerPermanentResidence());
				_apartment_sales_contract_appendix.setOldOwnerContactAddress(_apartment_sales_contract.getOwnerContactAddress());
				_apartment_sales_contract_appendix.setOldOwnerPhone(_apartment_sales_contract.getOwnerPhone());
				// The appendix area code pairs with the contract's country code, here and in the
				// reverse copy below.
				_apartment_sales_contract_appendix.setOldOwnerAreaCode(_apartment_sales_contract.getOwnerCountryCode());
				_apartment_sales_contract_appendix.setOldOwnerNationalityId(_apartment_sales_contract.getOwnerNationalityId());
				_apartment_sales_contract_appendix.setOldOwnerFax(_apartment_sales_contract.getOwnerFax());
				_apartment_sales_contract_appendix.setOldOwnerBankAccount(_apartment_sales_contract.getOwnerBankAccount());
				_apartment_sales_contract_appendix.setOldOwnerBankName(_apartment_sales_contract.getOwnerBankName());
				_apartment_sales_contract_appendix.setOldOwnerTaxCode(_apartment_sales_contract.getOwnerTaxCode());

				// The new owner fields overwrite the contract only after the old ones were saved
				// above. Reversing the two blocks would store the new owner as the old one.
				_apartment_sales_contract.setOwnerId(_apartment_sales_contract_appendix.getOwnerId());
				_apartment_sales_contract.setOwnerCompanyName(_apartment_sales_contract_appendix.getOwnerCompanyName());
				_apartment_sales_contract.setOwnerRepresentative(_apartment_sales_contract_appendix.getOwnerRepresentative());
				_apartment_sales_contract.setOwnerPosition(_apartment_sales_contract_appendix.getOwnerPosition());
				_apartment_sales_contract.setOwnerIdCard(_apartment_sales_contract_appendix.getOwnerIdCard());
				_apartment_sales_contract.setOwnerIssuedDate(_apartment_sales_contract_appendix.getOwnerIssuedDate());
				_apartment_sales_contract.setOwnerIssuedPlace(_apartment_sales_contract_appendix.getOwnerIssuedPlace());
				_apartment_sales_contract.setOwnerPermanentResidence(_apartment_sales_contract_appendix.getOwnerPermanentResidence());
				_apartment_sales_contract.setOwnerContactAddress(_apartment_sales_contract_appendix.getOwnerContactAddress());
				_apartment_sales_contract.setOwnerPhone(_apartment_sales_contract_appendix.getOwnerPhone());
				_apartment_sales_contract.setOwnerCountryCode(_apartment_sales_contract_appendix.getOwnerAreaCode());
				_apartment_sales_contract.setOwnerNationalityId(_apartment_sales_contract_appendix.getOwnerNationalityId());
				_apartment_sales_contract.setOwnerFax(_apartment_sales_contract_appendix.getOwnerFax());
				_apartment_sales_contract.setOwnerBankAccount(_apartment_sales_contract_appendix.getOwnerBankAccount());
				_apartment_sales_contract.setOwnerBankName(_apartment_sales_contract_appendix.getOwnerBankName());
				_apartment_sales_contract.setOwnerTaxCode(_apartment_sales_contract_appendix.getOwnerTaxCode());

				// An Owners record is built from the appendix's new owner details and matched by
				// phone within the room, with this method's name passed as a label.
				Owners _owners = ApartmentSalesCommon.getInstance().getOwners(_apartment_sales_contract_appendix);
				long owner_id = daoOwners.getOwnersByPhoneNumbers(company_id, _owners, room_id, "add_apartment_sales_contract_appendix");
				// A positive id is written into the owner, appendix and contract, so all three
				// records given to insert name the same owner. A non-positive id skips the insert
				// and leaves ret at -1.
				if(owner_id > 0) {
					_owners.setOwnerId(owner_id);
					_apartment_sales_contract_appendix.setOwnerId(owner_id);
					_apartment_sales_contract.setOwnerId(owner_id);
					uid = daoAppendix.insert(company_id, _owners, _apartment_sales_contract, _apartment_sales_contract_appendix);
					if(uid > 0) {
						ret = 0;
					}
				}

			}
		} catch (Exception ex) {
			// Any exception, such as a null DAO from the factory, is logged, and the method still
			// appends a response. ret remains -1 because it becomes 0 only after a successful
			// insert.
			logger.error("ApartmentSalesContractAppendixHandler.addApartmentSalesContractAppendix : " + ex.getMessage(),
					ex);
		}
		if (_apartment_sales_contract_appendix != null && uid > 0) {
			JsonObject json = new JsonObject();
			json.add("apartment_sales_contract", _gson.toJsonTree(_apartment_sales_contract));
			json.add("apartment_sales_contract_appendix",
			_gson.toJsonTree(_apartment_sales_contract_appendix));
			content.append(CommonService.FormatResponse(ret, "", json));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Returns 0 only when the owner is resolved and updateByID reports a positive result. The room
	 * id used for the phone match comes from the appendix body rather than from a contract lookup.
	 * Without the appendix key obj is null, the owner lookup throws, and the result is -1.
	 */
	public long updateApartmentSalesContractAppendix(String data, StringBuilder content) {
		long ret = -1;
		long uid = 0;
		ApartmentSalesContractAppendix obj = null;
		try {
			OwnersModel daoOwners = OwnersModelFactory.getDaoSQL();
			ApartmentSalesContractAppendixModel dao = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			ApartmentSalesContractAppendixReqInfo req = _gson.fromJson(data,
					ApartmentSalesContractAppendixReqInfo.class);
			obj = req.getApartmentSalesContractAppendix();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			Owners _owners = ApartmentSalesCommon.getInstance().getOwners(obj);
			long owner_id = daoOwners.getOwnersByPhoneNumbers(company_id, _owners, String.valueOf(obj.getRoomId()), "update_apartment_sales_contract_appendix");
			if(owner_id > 0) {
				_owners.setOwnerId(owner_id);
				obj.setOwnerId(owner_id);
				uid = dao.updateByID(company_id, language_id, _owners, obj);
				if (uid > 0) {
					ret = 0;
				}
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesContractAppendixHandler.updateApartmentSalesContractAppendix : " + ex.getMessage(),
					ex);
		}
		// The updated appendix is returned only on success, since uid is positive only after
		// updateByID succeeds.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract_appendix", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}
		return ret;
	}

	/**
	 * Deletes the appendix identified by appendix_no and contract id. It returns 0 when deleted
	 * and -3 when status is not above 0. When checkValidDelete or deleteByID refuses, it returns
	 * that call's result, or -1 when that result is 0. It returns -1 when the appendix is not found
	 * or an exception occurs.
	 */
	public long deleteApartmentSalesContractAppendix(String data, StringBuilder content) {
		long ret = -1;
		try {
			ApartmentSalesContractAppendixModel dao = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			String appendix_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_appendix", "appendix_no");
			String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_appendix", "apartment_sales_contract_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			ApartmentSalesContractAppendix obj = new ApartmentSalesContractAppendix();
			// selectByID fills obj. Both a positive result and a non-empty appendix number are
			// needed, otherwise ret stays -1.
			long uid = dao.selectByID(company_id, language_id, appendix_id, contract_id, obj);
			if (uid > 0 && obj.getAppendixNo() != null && !obj.getAppendixNo().equals("")) {
				if ( obj.getStatus() > 0) {
					uid = dao.checkValidDelete(company_id, language_id, obj);
					if (uid > 0) {
						uid = dao.deleteByID(company_id, obj);
						if (uid > 0) {
							ret = 0;
						}else {
							ret = uid == 0 ? -1 : uid;
						}
					}else {
						ret = uid == 0 ? -1 : uid;
					}
				} else {
					ret = -3;
				}
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesContractAppendixHandler.deleteApartmentSalesContractAppendix : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * Looks up one appendix by appendix_no and contract id. On a hit it appends the filled object
	 * and returns early, so the fallback response below is written only on a miss or exception,
	 * never both.
	 */
	public int getApartmentSalesContractAppendixById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractAppendixModel dao = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			String id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_appendix", "appendix_no");
			String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract_appendix", "apartment_sales_contract_id");
			ApartmentSalesContractAppendix obj = new ApartmentSalesContractAppendix();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectByID(company_id, language_id, id, contract_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "apartment_sales_contract_appendix", obj));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesContractAppendixHandler.getApartmentSalesContractAppendixById: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * Lists appendices using the request's appendix object as the selectAll filter; that object is
	 * null when the key is absent. A positive selectAll result gives 0 with the filled list, and
	 * any other result gives -1 with an empty payload.
	 */
	public int getListApartmentSalesContractAppendix(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractAppendixModel dao = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			List<ApartmentSalesContractAppendix> list = new ArrayList<ApartmentSalesContractAppendix>();
			ApartmentSalesContractAppendixReqInfo req = _gson.fromJson(data,
					ApartmentSalesContractAppendixReqInfo.class);
			ApartmentSalesContractAppendix obj = req.getApartmentSalesContractAppendix();
			
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			int uid = dao.selectAll(company_id, language_id, obj, list);
			if (uid > 0) {
				ret = 0;
				content.append(
						CommonService.FormatResponse(ret, "", "apartment_sales_contract_appendix_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesContractAppendixHandler.getListApartmentSalesContractAppendix : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
	/**
	 * Paged form of the list. Page size and index are passed on as the strings read from the
	 * request. The DAO fills both the list and the PagingInfo, which are returned side by side
	 * under apartment_sales_contract_appendix_list and page.
	 */
	public int getSearchApartmentSalesContractAppendix(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractAppendixModel dao = ApartmentSalesContractAppendixModelFactory.getDaoSQL();
			List<ApartmentSalesContractAppendix> list = new ArrayList<ApartmentSalesContractAppendix>();
			String company_id = JsonParserUtil.getCompanyId(data);
			ApartmentSalesContractAppendixReqInfo req = _gson.fromJson(data,
					ApartmentSalesContractAppendixReqInfo.class);
			ApartmentSalesContractAppendix obj = req.getApartmentSalesContractAppendix();
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			int uid = dao.selectAll(company_id, language_id, obj, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_contract_appendix_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));
				return ret;
			}
		} catch (Exception ex) {
			logger.error(
					"ApartmentSalesContractAppendixHandler.getSearchApartmentSalesContractAppendix : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}
}
