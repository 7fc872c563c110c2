/*
 * Serves the payment-plan commands of the apartment sales module. process picks a method by cmd.
 * Each method reads the company id and filter fields from the JSON request, calls the SQL model
 * from ApartmentSalesPaymentPeriodModelFactory, and appends one formatted response to the caller's
 * StringBuilder. The returned status is also written to verifyContent by process. One shared
 * instance is created lazily under a lock, and the static Gson is reused by every call.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * 销售付款计划的处理程序
 */
public class ApartmentSalesPaymentPeriodHandler{
	/**
	 * The single handler, created on first use by getInstance and guarded by createLock_ during
	 * creation.
	 */
	private static ApartmentSalesPaymentPeriodHandler _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(this.getClass());
	private static final Gson _gson = new Gson();

	private ApartmentSalesPaymentPeriodHandler() {

	}

	/**
	 * _instance is checked once without the lock and again while holding it. So threads that race
	 * on first use still create only one handler.
	 */
	public static ApartmentSalesPaymentPeriodHandler getInstance() {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null)
					_instance = new ApartmentSalesPaymentPeriodHandler();
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * 根据cmd分发请求，不支持的cmd返回"Not support"
	 */
	public void process(String cmd, String data, StringBuilder respContent, StringBuilder verifyContent) {
		// err stays -1 for an unknown cmd, so both respContent and verifyContent carry -1 in that
		// case.
		long err = -1;

		switch (cmd) {
		case "update_payment_date":
			err = this.updatePaymentDateApartmentSalesPaymentPeriod(data, respContent);
			break;
		case "list":
			err = this.getListApartmentSalesPaymentPeriod(data, respContent);
			break;
		case "list_unpaid":
			err = this.getUnPaidListApartmentSalesPaymentPeriod(data, respContent);
			break;
		case "total_prepay":
			err = this.getTotalPrepayPaymentPeriod(data,respContent);
			break;
		default:
			respContent.append(CommonService.FormatResponse(err, "Not support"));
		}
		// This is appended for every cmd, supported or not, after the chosen method has already
		// written its own response to respContent.
		verifyContent.append(CommonService.FormatResponse(err, "", ""));
	}

	/**
	 * 修改销售付款计划的付款日期
	 */
	public long updatePaymentDateApartmentSalesPaymentPeriod(String data, StringBuilder content) {
		// ret follows the model's count. A positive count gives 0, and a count of 0 or below is
		// passed on as is, so -2 returns -2 and 0 returns 0. An exception leaves ret at -1.
		long ret = -1;
		long uid = 0;
		ApartmentSalesPaymentPeriod obj = null;

		try {
			ApartmentSalesPaymentPeriodModel dao = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL();
			ApartmentSalesPaymentPeriodReqInfo reqInfo = _gson.fromJson(data,
					ApartmentSalesPaymentPeriodReqInfo.class);
			obj = reqInfo.getApartmentSalesPaymentPeriod();

			String company_id = JsonParserUtil.getCompanyId(data);
			uid = dao.updatePaymentDateByID(company_id, obj);

			if (uid > 0) {
				ret = 0;
			} else {
				ret = uid;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodHandler.updatePaymentDateApartmentSalesPaymentPeriod : "
					+ ex.getMessage(), ex);
		}
		// The updated object is echoed back only when the model reported a positive count. A
		// missing object or any failure gets the bare status instead.
		if (obj != null && uid > 0)
			content.append(CommonService.FormatResponse(ret, "", "apartment_sales_payment_period", obj));
		else
			content.append(CommonService.FormatResponse(ret, "", ""));
		return ret;
	}

	/**
	 * 获取预付款总金额
	 */
	public int getTotalPrepayPaymentPeriod(String data, StringBuilder content){
		int ret = -1;
		try {
			ApartmentSalesPaymentPeriodModel dao = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL();
			ApartmentSalesPaymentPeriod obj = new ApartmentSalesPaymentPeriod();
			String company_id = JsonParserUtil.getCompanyId(data);
			String room_id = JsonParserUtil.parseStringValue(data, "apartment_sales_payment_period", "room_id");
			String contract_id = JsonParserUtil.parseStringValue(data, "apartment_sales_payment_period", "apartment_sales_contract_id");
			String period_id = JsonParserUtil.parseStringValue(data, "apartment_sales_payment_period", "apartment_sales_payment_period_id");
			// An empty period id is sent to the model as "0". obj is a fresh instance that the
			// model fills in, and it is returned under apartment_sales_payment_period.
			int uid = dao.selectTotalPrepay(company_id, room_id, contract_id, period_id.equals("")?"0":period_id, obj);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_payment_period", obj));
				// Returning here keeps the failure response below from being appended as a second
				// response.
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodHandler.getTotalPrepayPaymentPeriod: " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * 获取所有销售付款计划
	 */
	public int getListApartmentSalesPaymentPeriod(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPaymentPeriodModel dao = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL();
			List<ApartmentSalesPaymentPeriod> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_payment_period", "room_id");
			String contract_id = JsonParserUtil.getProperties(data, "apartment_sales_payment_period",
					"apartment_sales_contract_id");
			// The model fills list and returns a count. Only a count above 0 sends the list, so an
			// empty result answers -1, the same as an error.
			int uid = dao.selectAll(company_id, room_id, contract_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_payment_period_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodHandler.getListApartmentSalesPaymentPeriod : " + ex.getMessage(),
					ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

	/**
	 * 获取所有未支付的销售付款计划
	 */
	public int getUnPaidListApartmentSalesPaymentPeriod(String data, StringBuilder content) {
		int ret = -1;
		try {
			ApartmentSalesPaymentPeriodModel dao = ApartmentSalesPaymentPeriodModelFactory.getDaoSQL();
			List<ApartmentSalesPaymentPeriod> list = new ArrayList<>();
			String company_id = JsonParserUtil.getCompanyId(data);
			String room_id = JsonParserUtil.getProperties(data, "apartment_sales_payment_period", "room_id");
			String contract_id = JsonParserUtil.getProperties(data, "apartment_sales_payment_period",
					"apartment_sales_contract_id");
			// Same flow as the full list, but through selectAllUnPaid. No unpaid rows also yields
			// -1.
			int uid = dao.selectAllUnPaid(company_id, room_id, contract_id, list);
			if (uid > 0) {
				ret = 0;
				content.append(CommonService.FormatResponse(ret, "", "apartment_sales_payment_period_list", list));
				return ret;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodHandler.getUnPaidListApartmentSalesPaymentPeriod : "
					+ ex.getMessage(), ex);
		}
		content.append(CommonService.FormatResponse(ret, "", ""));

		return ret;
	}

}
