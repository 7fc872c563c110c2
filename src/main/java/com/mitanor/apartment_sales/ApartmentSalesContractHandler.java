/*
 * Dispatches a command name to one of several handlers that add, update, delete, look up or report
 * on apartment sales contracts; each handler reads a JSON request string and appends one formatted
 * response to a StringBuilder. Every handler pulls fields from the request through JsonParserUtil
 * or the shared Gson and calls the SQL DAO from ApartmentSalesContractModelFactory. A positive DAO
 * result becomes status 0; otherwise the status is -1 or a code taken from the DAO. Report
 * handlers whose DAO writes JSON text into a StringBuilder re-parse that text and wrap it under a
 * named key, usually beside a PagingInfo that the DAO fills. The handler is a lazily built
 * singleton with no per-request fields.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.common.CommonService;
import com.mitanor.common.DateTime;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.owner_service.Owners;
import com.mitanor.owner_service.OwnersModel;
import com.mitanor.owner_service.OwnersModelFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.user_service.Users;
import com.mitanor.user_service.UsersReqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Every public handler takes the raw request text and the response builder, returns its status
 * code, and catches its own exceptions by logging them, so callers receive a code and appended
 * text instead of a thrown exception.
 */
public class ApartmentSalesContractHandler {

	/**
	 * Holds the single instance; it stays null until the first getInstance call and is written
	 * once, under createLock_.
	 */
	private static ApartmentSalesContractHandler _instance = null;
	/**
	 * Serialises construction so that concurrent first calls to getInstance cannot each build
	 * their own instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	/**
	 * Each handler's catch block logs here with a class-and-method prefix and the full stack
	 * trace.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * One Gson serves all threads and all handlers; it binds request JSON to request classes and
	 * turns results into JSON trees. Gson is thread-safe, so sharing one instance is allowed.
	 */
	private static final Gson _gson = new Gson();

	/**
	 * Private so that getInstance is the only way to obtain a handler.
	 */
	private ApartmentSalesContractHandler() {
	}

	/**
	 * Double-checked creation: the unlocked test lets later calls return without touching the
	 * lock, and the second test inside the lock stops a thread that lost the race from replacing
	 * the instance the winner built.
	 */
	public static ApartmentSalesContractHandler getInstance() {

		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ApartmentSalesContractHandler();
			} finally {
				// Releasing in finally keeps the lock usable even if the constructor throws.
				createLock_.unlock();
			}
		}

		return _instance;
	}

	/**
	 * Looks up the handler for cmd, which writes its own response into respContent, then appends a
	 * second response to verifyContent that carries only the resulting status code. cmd must not
	 * be null: a switch on a null String throws NullPointerException before any case is tried, and
	 * nothing here catches it. The data string is passed on unchanged, and each handler parses the
	 * parts it needs.
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// Stays -1 for an unknown command, and that is the code both builders then report.
		long err = -1;

		switch (cmd) {
		case "add":
			err = addApartmentSalesContract(data, respContent);
			break;
		case "delete":
			err = deleteApartmentSalesContract(data, respContent);
			break;
		case "check_valid_delete":
			err = checkValidDeleteApartmentSalesContract(data, respContent);
			break;
		case "update":
			err = updateApartmentSalesContract(data, respContent);
			break;
		case "detail":
			err = getApartmentSalesContractById(data, respContent);
			break;
		case "list":
			err = getListApartmentSalesContract(data, respContent);
			break;
		case "waiting_completed":
			err = getContractWaitingCompleted(data, respContent);
			break;
		case "list_payment_timeline":
			err = getContractPaymentTimeline(data, respContent);
			break;
		case "list_unpaid_bank_interest":
			err = getAllUnPaidCalculatorBankInterestPaymentPeriod(data, respContent);
			break;
		case "reminder_due_payment":
			err = getContractReminderDuePayment(data, respContent);
			break;
		// The two commission-calculation commands both read project, month and year from the
		// "projects" object and query one calendar month.
		case "monthly_revenue_project":
			err = getMonthlyRevenueCalculatorInternalCommision(data, respContent);
			break;
		case "base_calculator_internal_commision":
			err = getBaseCalculatorInternalCommisionReport(data, respContent);
			break;
		case "contract_commitment_report":
			err = getContractCommitmentReport(data, respContent);
			break;
		case "total_value_project":
			err = getTotalAmountProject(data, respContent);
			break;
		case "top_sales_room_view":
			err = getTopSalesByRoomViewReport(data, respContent);
			break;
		case "top_sales_room_type":
			err = getTopSalesByRoomTypeReport(data, respContent);
			break;
		case "top_sales_marketing":
			err = getTopSalesByMarketingReport(data, respContent);
			break;
		case "total_sales_revenue_report":
			err = getTotalSalesRevenueReport(data, respContent);
			break;
		case "sales_revenue_detail_report":
			err = getSalesRevenueDetailReport(data, respContent);
			break;
		case "demurrage_payment_report":
			err = getApartmentSalesContractDemurragePaymentReport(data, respContent);
			break;
		case "contract_list_report":
			err = getContractListReport(data, respContent);
			break;
		case "contract_commission_report":
			err = getContractCommisionReport(data, respContent);
			break;
		case "contract_promotion_report":
			err = getContractPromotionReport(data, respContent);
			break;
		case "contract_commission_summary":
			err = getContractCommissionSummaryReport(data, respContent);
			break;
		// For an unrecognised command, the message "Not support" goes to respContent with err
		// still -1; no handler runs and no DAO is created.
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
			break;
		}

		// Appended for every command, known or not, after the handler has written its own
		// response, so verifyContent repeats the status without the message or data.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));

	}

	/**
	 * Creates a contract together with its owner, payment periods and deposit in one DAO insert.
	 * The owner is resolved first from the contract's phone data and room; a lookup result of 0 or
	 * less ends with status -3 and no insert. A positive insert id gives status 0, and the
	 * response echoes the contract with that id; a non-positive insert result is returned as the
	 * status itself. A missing contract in the request, or any exception, leaves the default -1.
	 */
	public long addApartmentSalesContract(String data, StringBuilder content) {
		// Holds the insert result; only a positive value adds the contract to the response at the
		// end.
		long uid = 0;
		long ret = -1;
		ApartmentSalesContract obj = null;
		ApartmentSalesDeposit depoist = null;
		List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list = null;
		try {
			// The owner DAO is needed only for the phone-number lookup that yields owner_id.
			OwnersModel daoOwners = OwnersModelFactory.getDaoSQL();
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();

			// The contract and its payment period list are bound from the same request JSON in one
			// pass.
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			String company_id = JsonParserUtil.getCompanyId(data);

			obj = reqInfo.getApartmentSalesContract();
			// The contract is handed to ApartmentSalesCommon before the owner is derived from it
			// and before it is stored, so any changes that call makes are part of what gets
			// inserted.
			ApartmentSalesCommon.getInstance().updateApartmentSalesContract(obj);

			apartment_sales_payment_period_list = reqInfo.getApartmentSalesPaymentPeriodList();

			/* Begin set deposit model */
			ApartmentSalesDepositReqInfo reqInfoDeposit = _gson.fromJson(data, ApartmentSalesDepositReqInfo.class);
			// The deposit comes from a second binding of the same request text to a different
			// request class, so the deposit section sits beside the contract in one JSON body.
			depoist = reqInfoDeposit.getApartmentSalesDeposit();
			/* End set deposit model */
			if (obj != null) {
				// Builds the Owners record from the contract's fields; it serves as the lookup key
				// and, once its id is set, as part of the insert.
				Owners owners = ApartmentSalesCommon.getInstance().getOwners(obj);
				// The room id is passed as text along with a fixed operation tag; a positive
				// return is taken as the owner id to use.
				long owner_id = daoOwners.getOwnersByPhoneNumbers(company_id, owners,
						String.valueOf(obj.getRoomId()), "add_apartmet_sales_contract");
				if (owner_id > 0) {
					// The id is set on both objects so that the owner row and the contract carry
					// the same owner.
					owners.setOwnerId(owner_id);
					obj.setOwnerId(owner_id);
					// Contract, owner, payment periods and deposit go to the DAO together, so this
					// single call decides the outcome of the whole add.
					uid = dao.insert(company_id, owners, obj, apartment_sales_payment_period_list, depoist);
					if (uid > 0) {
						ret = 0;
					} else {
						// A non-positive insert result becomes the status as it is, so DAO codes
						// reach the caller unchanged.
						ret = uid;
					}
				}else{
					// The phone lookup did not resolve an owner, so nothing is inserted.
					ret = -3;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.addApartmentSalesContract : " + ex.getMessage(), ex);
		}

		// The generated id is copied onto the contract so the caller receives the stored key;
		// without a positive uid, the response carries only the status.
		if (obj != null && uid > 0) {
			obj.setApartmentSalesContractId(uid);
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Updates an existing contract and its payment periods. The request contract needs a positive
	 * room id and contract id, or the status stays -1. It also needs a positive owner id, or the
	 * status is -3, because this path never looks up an owner by phone. checkValidUpdate must
	 * return a positive value before updateByID runs; otherwise its result is returned as the
	 * status. A non-positive updateByID result leaves -1. For example, room 7, contract 12 and
	 * owner 3 with both DAO calls positive give status 0 and the contract echoed back.
	 */
	public long updateApartmentSalesContract(String data, StringBuilder content) {
		long ret = -1;
		// Reused for both the validity check and the update, so the final response test sees the
		// update's result when the check passed and the check's result otherwise.
		long uid = 0;
		ApartmentSalesContract obj = null;
		List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list = null;
		try {
			String company_id = JsonParserUtil.getCompanyId(data);

			/* Begin set apartment sales contract model */
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			obj = reqInfo.getApartmentSalesContract();

			if (obj != null && obj.getRoomId() > 0 && obj.getApartmentSalesContractId() > 0) {
				if (obj.getOwnerId() > 0) {
					// Room and contract ids are sent to the DAO as text.
					uid = dao.checkValidUpdate(company_id, String.valueOf(obj.getRoomId()),
							String.valueOf(obj.getApartmentSalesContractId()));
					if (uid > 0) {

						apartment_sales_payment_period_list = reqInfo.getApartmentSalesPaymentPeriodList();
						// The owner is built from the contract as received, before
						// ApartmentSalesCommon processes the contract for storage.
						Owners owners = ApartmentSalesCommon.getInstance().getOwners(obj);
						ApartmentSalesCommon.getInstance().updateApartmentSalesContract(obj);
						// Runs only after a positive check; the owner, the processed contract and
						// the payment periods are sent in one call.
						uid = dao.updateByID(company_id, owners, obj, apartment_sales_payment_period_list);
						if (uid > 0) {
							ret = 0;
						}
					} else {
						// The check's own non-positive result, such as 0 or a negative code,
						// becomes the status.
						ret = uid;
					}
				} else {
					// The owner id must come with the request; -3 matches the add path's code for
					// an unresolved owner.
					ret = -3;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.updateApartmentSalesContract : " + ex.getMessage(), ex);
		}

		// The response includes the contract when the update result is positive; otherwise only
		// the status is sent.
		if (obj != null && uid > 0) {
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_contract", obj));
		} else {
			content.append(CommonService.FormatResponse(ret, "", ""));
		}

		return ret;
	}

	/**
	 * Asks the DAO whether a contract on a room may be deleted, without deleting anything. A
	 * positive DAO result gives status 0. Codes -2 to -6 are returned unchanged, each with its own
	 * fixed message text. Any other value, such as 0 or -7, and any exception give -1 with an
	 * empty message. The same code-to-message table is repeated in deleteApartmentSalesContract,
	 * so the two must change together.
	 */
	public int checkValidDeleteApartmentSalesContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			// Both ids are read as text from the nested "apartment_sales_contract" object; the
			// company id comes from the request through JsonParserUtil.
			String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract",
					"apartment_sales_contract_id");
			String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract", "room_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = dao.checkValidDelete(company_id, room_id, contract_id);

			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));
				return ret;
			} else {
				// Each recognised refusal code returns at once with its own message; codes outside
				// -2..-6 drop through to the generic response below.
				if (uid == -2) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đa chi hoa hồng", ""));
					return ret;
				} else if (uid == -3) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã thanh toán tiền", ""));
					return ret;
				} else if (uid == -4) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã ký phụ lục chuyển nhượng", ""));
					return ret;
				} else if (uid == -5) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã bàn giao nhà", ""));
					return ret;
				} else if (uid == -6) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã bàn giao sổ hồng", ""));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.checkValidDeleteApartmentSalesContract : " + ex.getMessage(),
					ex);
		}
		// Reached after an exception or an unlisted non-positive DAO code; the message stays
		// empty.
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Deletes a contract only after the same validity check used by
	 * checkValidDeleteApartmentSalesContract. Status 0 means the final DAO result was positive.
	 * Codes -2 to -6 are refusal codes passed through with the same messages as the check, and
	 * anything else gives -1.
	 */
	public int deleteApartmentSalesContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract",
					"apartment_sales_contract_id");
			String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract", "room_id");
			String company_id = JsonParserUtil.getCompanyId(data);
			// The check must run first; deleteByID is reached only when the check answers exactly
			// 1.
			int uid = dao.checkValidDelete(company_id, room_id, contract_id);
			if (uid == 1)// Đã được phép xóa
				uid = dao.deleteByID(company_id, room_id, contract_id);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", ""));

				return ret;
			} else {
				// The same refusal table as in the check method, applied to whichever code is now
				// in uid, from the check or from the delete.
				if (uid == -2) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đa chi hoa hồng", ""));
					return ret;
				} else if (uid == -3) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã thanh toán tiền", ""));
					return ret;
				} else if (uid == -4) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã ký phụ lục chuyển nhượng", ""));
					return ret;
				} else if (uid == -5) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã bàn giao nhà", ""));
					return ret;
				} else if (uid == -6) {
					ret = uid;
					content.append(CommonService.FormatResponse(ret, "đã bàn giao sổ hồng", ""));
					return ret;
				}
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.deleteApartmentSalesContract : " + ex.getMessage(), ex);
		}
		// Reached on exceptions and on codes the table does not list.
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Loads one contract with its owner, commission list and payment period list; the DAO fills
	 * them through the empty objects passed in. Both lookups take the room id, and the contract id
	 * picks the overload. A positive DAO result gives status 0 and a response with the contract,
	 * its payment periods and its commissions; otherwise the status is -1 with no data.
	 */
	public int getApartmentSalesContractById(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();

			String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract", "room_id");
			String apartment_sales_contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_contract",
					"apartment_sales_contract_id");
			// These start empty and are filled in place by selectByID; they hold meaningful data
			// only when it returns a positive value.
			ApartmentSalesContract obj = new ApartmentSalesContract();
			Owners owners = new Owners();
			List<ApartmentSalesCommission> apartment_sales_commission_list = new ArrayList<ApartmentSalesCommission>();
			List<ApartmentSalesPaymentPeriod> apartment_sales_payment_period_list = new ArrayList<ApartmentSalesPaymentPeriod>();

			String company_id = JsonParserUtil.getCompanyId(data);
			int uid = -1;
			// With no contract id, or an empty one, the lookup goes by room alone; otherwise both
			// ids narrow it.
			if (apartment_sales_contract_id == null || apartment_sales_contract_id.equals("")) {
				uid = dao.selectByID(company_id, room_id, owners, obj, apartment_sales_commission_list,
						apartment_sales_payment_period_list);
			} else {
				uid = dao.selectByID(company_id, room_id, apartment_sales_contract_id, owners, obj,
						apartment_sales_commission_list, apartment_sales_payment_period_list);
			}
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract", _gson.toJsonTree(obj));
				json.add("apartment_sales_payment_period_list", _gson.toJsonTree(apartment_sales_payment_period_list));
				// The commission list is published under this key, not under a name matching the
				// variable.
				json.add("apartment_sales_commission_expenses_list",
						_gson.toJsonTree(apartment_sales_commission_list));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getApartmentSalesContractById: " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Returns one page of contracts matching the filter fields of the request contract and the
	 * requesting user. The DAO fills both the list and the PagingInfo. A positive result gives
	 * status 0 with both in the response; anything else gives -1 with no data.
	 */
	public int getListApartmentSalesContract(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			// The user section is bound from the same request text through its own request class
			// and is passed to the DAO beside the contract filter.
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();

			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			// Empty here; selectAll fills it as an out-parameter, so it must exist before the
			// call.
			PagingInfo page = new PagingInfo();

			int uid = dao.selectAll(company_id, language_id, obj, users, page_size, page_index, list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getListApartmentSalesContract : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Has the same paging query shape as the plain list, but the DAO also writes JSON text into
	 * payment, which is returned under "apartment_sales_prepay_list".
	 */
	public int getContractWaitingCompleted(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();
			StringBuilder payment = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();

			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllWaitingCompleted(company_id, language_id, obj, users, page_size, page_index, list,
					payment, page);
			if (uid > 0) {
				ret = 0;
				// The DAO's text is parsed back into a JSON tree so that it is embedded as
				// structured JSON rather than as a quoted string.
				JsonElement element = JsonParserUtil.getGson().fromJson(payment.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				json.add("apartment_sales_prepay_list", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractWaitingCompleted : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Reports project totals for the year in "projects.years"; the DAO writes the report as JSON
	 * text, which is re-parsed and returned under "total_value_project_list".
	 */
	public int getTotalAmountProject(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);

			// Read as text from the "projects" object and passed to the DAO without conversion.
			String years = JsonParserUtil.getProperties(data, "projects", "years");
			int uid = dao.reportTotalAmountProject(company_id, years, commission);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("total_value_project_list", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getTotalAmountProject : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Reports revenue for one calendar month of one project. months and years are read as text and
	 * used both to build a DateTime for the first of that month and to form the from/to date
	 * strings, so both must convert to integers for the day count. The DAO receives the date range
	 * plus the raw month, year and project id, and writes JSON text that is returned under
	 * "monthly_revenue_project".
	 */
	public int getMonthlyRevenueCalculatorInternalCommision(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder payment = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);

			String project_id = JsonParserUtil.getProperties(data, "projects", "project_id");
			String months = JsonParserUtil.getProperties(data, "projects", "months");
			String years = JsonParserUtil.getProperties(data, "projects", "years");

			// Set to day 1 of the requested month; used only to ask how many days the month has.
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(years), UtilityConvert.ConvertInteger(months),
					1);
			// Built from the raw request text, not from date, so no zero padding is added: months
			// "3" gives "<years>-3-1", while "03" stays "03".
			String from_date = years + "-" + months + "-" + "1";
			// The last day comes from getDaysInMonth for the month and year held by date, so the
			// range covers the whole month.
			String to_date = years + "-" + months + "-"
					+ String.valueOf(date.getDaysInMonth(date.getMonth(), date.getYear()));

			int uid = dao.reportRevenueCalculatorInternalCommision(company_id, language_id, from_date, to_date, months,
					years, project_id, payment);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(payment.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("monthly_revenue_project", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getMonthlyRevenueCalculatorInternalCommision : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Lists commission detail rows for one project and month, using the same date range as the
	 * monthly revenue report. It then adds running receive, payment and remaining figures to each
	 * row in list order. The running balance starts at 0 for each request and carries across rows,
	 * so the DAO's row order decides every remain value.
	 */
	public int getBaseCalculatorInternalCommisionReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesCommissionInternalDetail> payment = new ArrayList<ApartmentSalesCommissionInternalDetail>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String project_id = JsonParserUtil.getProperties(data, "projects", "project_id");
			String months = JsonParserUtil.getProperties(data, "projects", "months");
			String years = JsonParserUtil.getProperties(data, "projects", "years");
			DateTime date = new DateTime(UtilityConvert.ConvertInteger(years), UtilityConvert.ConvertInteger(months),
					1);
			String from_date = years + "-" + months + "-" + "1";
			String to_date = years + "-" + months + "-"
					+ String.valueOf(date.getDaysInMonth(date.getMonth(), date.getYear()));

			int uid = dao.selectAllBaseCalculatorInternalCommisionReport(company_id, language_id, from_date, to_date,
					months, years, project_id, payment);
			if (uid > 0) {
				// Running balance for this response; each row's remain value is this total after
				// that row is applied.
				double _total_amount = 0;
				// Worked example: rows "phieu_thu" 100, "phieu_chi" 30 and a type in neither group
				// 50 end as receive 100/pay 0/remain 100, receive 0/pay 30/remain 70, and receive
				// 0/pay 0/remain 70.
				for (int i = 0; i < payment.size(); i++) {
					double _amount = payment.get(i).getTotalAmount();
					double _receive = 0;
					double _payment = 0;
					// Must not be null: equals is called on it, so a row without a type throws and
					// the whole report returns -1.
					String payment_type = payment.get(i).getPaymentType();
					// These four types add the row's total to the balance and count it as
					// received.
					if (payment_type.equals("phieu_thu") || payment_type.equals("khach_bo_coc")
							|| payment_type.equals("lai_tra_cham") || payment_type.equals("phi_phu_luc")) {
						_total_amount += _amount;
						_payment = 0;
						_receive = _amount;
					}else if (payment_type.equals("phieu_chi") || payment_type.equals("chi_hh_nhan_vien")
							|| payment_type.equals("chi_hh_dai_ly") || payment_type.equals("thanh_ly_hd")) {
						// These four types subtract the row's total from the balance and count it
						// as paid out.
						_total_amount -= _amount;
						_payment = _amount;
						_receive = 0;
					}
					// Written on every row, so a row whose type is in neither group ends with 0
					// received, 0 paid and the balance unchanged.
					payment.get(i).setReceiveAmount(_receive);
					payment.get(i).setPaymentAmount(_payment);
					payment.get(i).setRemainAmount(_total_amount);
				}
				ret = 0;
				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_internal_detail_list", _gson.toJsonTree(payment));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getBaseCalculatorInternalCommisionReport : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Ranks sales by room view over a contract effective-date range, filtered by location and view
	 * id. The DAO writes its rows as JSON text and fills the page; both are returned when its
	 * result is positive.
	 */
	public int getTopSalesByRoomViewReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();
			// Read with its own JsonParserUtil helper and passed through; the DAO decides what
			// each value selects.
			String report_type_id = JsonParserUtil.getReportTypeId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			// The range comes from the contract's effective_date and effective_date_to fields; the
			// values are passed on as JsonParserUtil returns them.
			String from_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date_to");
			int uid = dao.reportTotalSalesByViewType(company_id, language_id, from_date, to_date, view_id, location_id,
					page_size, page_index, report_type_id, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("top_sales_room_view_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getTopSalesByRoomViewReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same shape as the room-view report, but filtered by room type instead of view, with results
	 * under "top_sales_room_type_list".
	 */
	public int getTopSalesByRoomTypeReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");

			String from_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date_to");
			String report_type_id = JsonParserUtil.getReportTypeId(data);

			int uid = dao.reportTotalSalesByRoomType(company_id, language_id, from_date, to_date, room_type_id,
					location_id, page_size, page_index, report_type_id, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("top_sales_room_type_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getTopSalesByRoomTypeReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same shape as the other top-sales reports, filtered by room type, view, location and
	 * marketing id together, with results under "top_sales_marketing_list".
	 */
	public int getTopSalesByMarketingReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String from_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date_to");
			// The marketing id is read from its own "apartment_sales_marketing" object, not from
			// "rooms" or the contract.
			String apartment_sales_marketing_id = JsonParserUtil.getProperties(data, "apartment_sales_marketing",
					"apartment_sales_marketing_id");

			String report_type_id = JsonParserUtil.getReportTypeId(data);

			int uid = dao.reportTotalSalesByMarketing(company_id, language_id, from_date, to_date, room_type_id,
					room_view_id, apartment_sales_marketing_id, location_id, page_size, page_index, report_type_id, commission,
					page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("top_sales_marketing_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getTopSalesByMarketingReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Summarises sales revenue over the effective-date range, with room type, view, location and
	 * contract type filters. The DAO's JSON text is returned under "total_sales_revenue_report"
	 * without the page object.
	 */
	public int getTotalSalesRevenueReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String from_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date_to");
			// The contract type filter is taken from the request here.
			String type = JsonParserUtil.getProperties(data, "apartment_sales_contract", "type");
			String report_type_id = JsonParserUtil.getReportTypeId(data);

			int uid = dao.reportTotalSalesRevenue(company_id, language_id, from_date, to_date, room_type_id,
					room_view_id, location_id, type, page_size, page_index, report_type_id, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("total_sales_revenue_report", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getTotalSalesRevenueReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Uses the same filters and DAO argument order as the summary, but calls the detail query and
	 * returns its JSON text under "sales_revenue_detail_report".
	 */
	public int getSalesRevenueDetailReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);
			PagingInfo page = new PagingInfo();

			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String from_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date");
			String to_date = JsonParserUtil.getProperties(data, "apartment_sales_contract", "effective_date_to");
			// Not read from the request; this report passes the type argument as an empty string.
			String type = "";
			String report_type_id = JsonParserUtil.getReportTypeId(data);

			int uid = dao.reportDetailSalesRevenue(company_id, language_id, from_date, to_date, room_type_id,
					room_view_id, location_id, type, page_size, page_index, report_type_id, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);
				JsonObject json = new JsonObject();
				json.add("sales_revenue_detail_report", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getSalesRevenueDetailReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Summarises commissions for contracts matching the request contract and user, one page at a
	 * time. The DAO writes JSON text, which is returned under "apartment_sales_commission_list"
	 * with the page.
	 */
	public int getContractCommissionSummaryReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder commission = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			PagingInfo page = new PagingInfo();

			int uid = dao.selectContractCommissionSummaryReport(company_id, language_id, obj, users, page_size,
					page_index, commission, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(commission.toString(), JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("apartment_sales_commission_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractCommissionSummaryReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Lists payment periods for the demurrage report, filtered by the request contract, location,
	 * room type and view. The DAO writes JSON text and fills the page; both are returned on a
	 * positive result.
	 */
	public int getApartmentSalesContractDemurragePaymentReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder payment_time_line = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			// Carries only the view id and room type id as filters; location travels as a separate
			// argument.
			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			// The room type arrives as text and is converted to an int with UtilityConvert before
			// use.
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllContractDemurragePaymentReport(company_id, language_id, rooms, location_id, obj,
					page_size, page_index, payment_time_line, page);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(payment_time_line.toString(),
						JsonElement.class);

				JsonObject json = new JsonObject();
				json.add("apartment_sales_payment_period_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getApartmentSalesContractDemurragePaymentReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Returns a page of contracts for the contract list report, with the same room, location and
	 * contract filters as the demurrage report. Unlike the text-based reports, the DAO fills a
	 * list of contract objects that Gson serialises directly.
	 */
	public int getContractListReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectContractListReport(company_id, language_id, rooms, location_id, obj, page_size, page_index,
					list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractListReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same inputs and response shape as the contract list report, but the DAO selects contracts
	 * for the commission report.
	 */
	public int getContractCommisionReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectContractCommisionReport(company_id, language_id, rooms, location_id, obj, page_size, page_index,
					list, page);
			if (uid > 0) {
				ret = 0;

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractCommisionReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Same filters as the contract list report, but the DAO writes JSON text into a StringBuilder,
	 * which is re-parsed and returned under "apartment_sales_contract_list".
	 */
	public int getContractPromotionReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			// Despite its name, this holds JSON text, not a list.
			StringBuilder list = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectContractPromotionReport(company_id, language_id, rooms, location_id, obj, page_size, page_index,
					list, page);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(list.toString(), JsonElement.class);

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractPromotionReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Returns a page of contracts plus their payment timeline for the request contract and user.
	 * The DAO fills the contract list, the page and a JSON text for the periods; all three are
	 * returned when its result is positive.
	 */
	public int getContractPaymentTimeline(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			List<ApartmentSalesContract> list = new ArrayList<ApartmentSalesContract>();
			StringBuilder payment_time_line = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();

			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllContractAndPaymentTimeLine(company_id, language_id, obj, users, page_size, page_index,
					list, payment_time_line, page);
			if (uid > 0) {
				ret = 0;

				// Only the timeline is text; the contract list is serialised from objects.
				JsonElement element = JsonParserUtil.getGson().fromJson(payment_time_line.toString(),
						JsonElement.class);

				JsonObject json = new JsonObject();

				json.add("apartment_sales_contract_list", _gson.toJsonTree(list));
				json.add("page", _gson.toJsonTree(page));
				json.add("apartment_sales_payment_period_list", _gson.toJsonTree(element));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractPaymentTimeline : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Builds the commitment report from room, location, contract and user filters. The DAO writes
	 * JSON text, which is returned under "owners_list" with the page.
	 */
	public int getContractCommitmentReport(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder payment_time_line = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();
			// The user section is bound separately from the same request text, as in the list
			// handlers.
			UsersReqInfo usersReqInfo = _gson.fromJson(data, UsersReqInfo.class);
			Users users = usersReqInfo.getUsers();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectContractCommitmentReport(company_id, language_id, rooms, location_id, obj, users, page_size, page_index,
					payment_time_line, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(payment_time_line.toString(),
						JsonElement.class);

				JsonObject json = new JsonObject();

				json.add("owners_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractCommitmentReport : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Runs the due-payment reminder query with the same room, location and contract filters as the
	 * demurrage report, and returns the DAO's JSON text under
	 * "apartment_sales_payment_period_list" with the page.
	 */
	public int getContractReminderDuePayment(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder payment_time_line = new StringBuilder();

			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_view_id = JsonParserUtil.getProperties(data, "rooms", "view_id");
			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			Rooms rooms = new Rooms();
			rooms.setViewId(room_view_id);
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));

			/* Begin set apartment sales contract model */
			ApartmentSalesContractReqInfo reqInfo = _gson.fromJson(data, ApartmentSalesContractReqInfo.class);
			ApartmentSalesContract obj = reqInfo.getApartmentSalesContract();

			PagingInfo page = new PagingInfo();

			int uid = dao.selectAllReminderDuePayment(company_id, language_id, rooms, location_id, obj, page_size, page_index, payment_time_line, page);
			if (uid > 0) {
				ret = 0;

				JsonElement element = JsonParserUtil.getGson().fromJson(payment_time_line.toString(),
						JsonElement.class);

				JsonObject json = new JsonObject();

				json.add("apartment_sales_payment_period_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getContractReminderDuePayment : " + ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * Lists unpaid payment periods for the bank interest calculation as of a payment date,
	 * filtered by location, room type, room id and the request's payment period. The request must
	 * contain the payment period section bound by ApartmentSalesPaymentPeriodReqInfo; without it,
	 * the payment date check throws and the status is -1.
	 */
	public int getAllUnPaidCalculatorBankInterestPaymentPeriod(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesContractModel dao = ApartmentSalesContractModelFactory.getDaoSQL();
			StringBuilder payment_time_line = new StringBuilder();
			String company_id = JsonParserUtil.getCompanyId(data);
			String language_id = JsonParserUtil.getLanguageId(data);
			String location_id = JsonParserUtil.getProperties(data, "rooms", "location_id");
			String room_type_id = JsonParserUtil.getProperties(data, "rooms", "room_type_id");
			String room_id = JsonParserUtil.getProperties(data, "rooms", "room_id");

			ApartmentSalesPaymentPeriodReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesPaymentPeriodReqInfo.class);
			ApartmentSalesPaymentPeriod obj = reqInfo.getApartmentSalesPaymentPeriod();

			// Unlike the other room filters, this one carries the room id and no view id.
			Rooms rooms = new Rooms();
			rooms.setRoomTypeId(UtilityConvert.ConvertInteger(room_type_id));
			rooms.setRoomId(UtilityConvert.ConvertInteger(room_id));

			String page_size = JsonParserUtil.getPageSize(data);
			String page_index = JsonParserUtil.getPageIndex(data);

			PagingInfo page = new PagingInfo();

			// A missing or empty payment date is replaced with CommonService.getCurrentDate(), so
			// the query has a reference date.
			if (obj.getPaymentDate() == null || (obj.getPaymentDate() != null && obj.getPaymentDate().equals("")))
				obj.setPaymentDate(CommonService.getCurrentDate());

			int uid = dao.selectAllUnPaidCalculatorBankInterest(company_id, language_id, rooms, location_id, obj, page_size, page_index, payment_time_line, page);
			if (uid > 0) {
				ret = 0;
				JsonElement element = JsonParserUtil.getGson().fromJson(payment_time_line.toString(),
						JsonElement.class);

				JsonObject json = new JsonObject();

				json.add("apartment_sales_payment_period_list", _gson.toJsonTree(element));
				json.add("page", _gson.toJsonTree(page));
				content.append(CommonService.FormatResponse(ret, "", json));

				return ret;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractHandler.getAllUnPaidCalculatorBankInterestPaymentPeriod : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}
}
