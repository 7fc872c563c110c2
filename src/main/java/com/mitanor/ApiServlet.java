/*
 * Turns each POST it receives into a service label taken from the request path, reads the form
 * fields cm and dt, and hands all three to route, which picks one handler by exact string match.
 * doPost owns the request and response, fills in missing inputs, and supplies fresh builders for
 * each request. route works only on its arguments, and the class has no fields, so no data carries
 * over from one request to the next. A label that matches no case gets an error reply from
 * CommonService instead of a handler call. Whatever text ends up in the reply builder is written
 * back as UTF-8 JSON.
 */
package com.mitanor;

import com.mitanor.common.CommonService;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Answers POST /<service> with the form fields cm (the command) and dt (the JSON request) by
 * handing both to the handler of that service, and writes the handler's JSON reply.
 */
public class ApiServlet extends HttpServlet {

	/**
	 * Only POST is overridden, so other HTTP methods get HttpServlet's default handling and never
	 * reach route. The container may run this method on several threads at once. All per-request
	 * data here lives in local variables, and no field is written.
	 */
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
		// This call must come before the first getParameter call. The container decodes the form
		// body when parameters are first read, and an encoding set after that has no effect, so
		// non-ASCII text in dt would be decoded with the wrong charset.
		request.setCharacterEncoding("UTF-8");
		String service = request.getPathInfo() == null ? "" : request.getPathInfo().substring(1);
		// getParameter reads the query string or a url-encoded form body and returns null when the
		// field is absent. That null becomes an empty string at the call to route, so handlers
		// always receive a non-null command.
		String cm = request.getParameter("cm");
		// An absent dt is replaced with "{}" at the call to route. A dt that is present but empty
		// stays the empty string, so a handler can still receive text that is not a JSON object.
		String dt = request.getParameter("dt");
		// This builder collects the whole reply: handlers and the default branch append to it, and
		// nothing is written to the client until route has returned. If route throws, the builder
		// is dropped and the container's error handling answers instead.
		StringBuilder respContent = new StringBuilder();
		// The null checks are done here rather than inside route, so route expects non-null
		// strings; a null service would throw NullPointerException from the string switch. The
		// last argument is a new builder for every request, so nothing a handler puts in it is
		// shared with other requests.
		route(service, cm == null ? "" : cm, dt == null ? "{}" : dt, respContent, new StringBuilder());
		// This must run before getWriter is first called, because the writer's encoding is fixed
		// when the writer is obtained. Swapping these two lines would make the writer use the
		// container's default encoding instead of UTF-8. No status is set, so the default-branch
		// error reply is sent with the default status of 200.
		response.setContentType("application/json; charset=UTF-8");
		// The collected reply is written in one call, so an empty builder produces an empty body
		// rather than an error. The writer is not closed here; the container completes the
		// response after doPost returns.
		response.getWriter().write(respContent.toString());
	}

	/**
	 * route compares service to the labels below by exact, case-sensitive match and runs at most
	 * one handler, passing all four arguments to its process call unchanged. Results reach the
	 * caller only through what is appended to respContent, since route returns nothing. Callers
	 * must pass a non-null service, as doPost does. Because route is static and package-private,
	 * code in this package can call it without a servlet request.
	 */
	static void route(String service, String cm, String dt, StringBuilder respContent, StringBuilder verifyContent) {
		// A string switch compares hashCode first and then equals, so "Orders" or " orders" match
		// nothing and get the default reply. Labels must be unique, because duplicate labels do
		// not compile. Their alphabetical order has no effect on which branch runs. Each case ends
		// in break; removing one would fall through into the next handler and append a second
		// reply to the same builder.
		switch (service) {
		// Labels with the agent_ prefix are handled in agents_service. The apartment_sales_client
		// labels further down have the same remainder but are handled in client_service, so the
		// two families are separate handlers.
		case "agent_apartment_sales_client":
			// The handler is fetched with getInstance on every request rather than kept in this
			// class, so whatever object getInstance returns at that moment serves the call. Since
			// doPost can run on several threads, two requests for the same label can reach that
			// handler's process at the same time.
			com.mitanor.agents_service.AgentApartmentSalesClientHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "agent_apartment_sales_client_assign":
			com.mitanor.agents_service.AgentApartmentSalesClientAssignHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "agent_apartment_sales_client_contact":
			com.mitanor.agents_service.AgentApartmentSalesClientContactHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "agents":
			com.mitanor.agents_service.AgentsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "amenities":
			com.mitanor.amenities_service.AmenitiesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Most apartment_fee labels go to apartment_fee_service. The debt_voucher, monthly,
		// pro_trans_history, proforma_invoice and receipt_payment labels instead go to the
		// apartment_fee_debt_voucher package. A new apartment_fee label therefore has to name its
		// package explicitly; the prefix alone does not decide it.
		case "apartment_fee":
			com.mitanor.apartment_fee_service.ApartmentFeeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_categories":
			com.mitanor.apartment_fee_service.ApartmentFeeCategoriesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_categories_assign":
			com.mitanor.apartment_fee_service.ApartmentFeeCategoriesAssignHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_categories_qrcode":
			com.mitanor.apartment_fee_service.ApartmentFeeCategoriesQrcodeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_category_formula":
			com.mitanor.apartment_fee_service.ApartmentFeeCategoryFormulaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_debt_voucher":
			com.mitanor.apartment_fee_debt_voucher.ApartmentFeeDebtVoucherHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_group":
			com.mitanor.apartment_fee_service.ApartmentFeeGroupHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// This label is served from the apartment_fee_debt_voucher package, not
		// apartment_fee_service.
		case "apartment_fee_monthly":
			com.mitanor.apartment_fee_debt_voucher.ApartmentFeeMonthlyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_pro_trans_history":
			com.mitanor.apartment_fee_debt_voucher.ApartmentFeeProTransHistoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_proforma_invoice":
			com.mitanor.apartment_fee_debt_voucher.ApartmentFeeProformaInvoiceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_fee_receipt_payment":
			com.mitanor.apartment_fee_debt_voucher.ApartmentFeeReceiptPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The totals label goes back to apartment_fee_service, like the categories, formula and
		// group labels above.
		case "apartment_fee_totals":
			com.mitanor.apartment_fee_service.ApartmentFeeTotalsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Handover has its own package, handover_service.
		case "apartment_handover":
			com.mitanor.handover_service.ApartmentHandoverHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_ownership_certificate":
			com.mitanor.apartment_ownership_certificate.ApartmentOwnershipCertificateHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The advertising channel label shares the apartment_sales_marketing package with the
		// marketing, marketing_commission, marketing_unit and promotion labels below.
		case "apartment_sales_advertising_channel":
			com.mitanor.apartment_sales_marketing.ApartmentSalesAdvertisingChannelHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_bank_interest":
			com.mitanor.apartment_sales_bank_interest.ApartmentSalesBankInterestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The three change_design labels all go to apartment_design_service, not the
		// apartment_sales package.
		case "apartment_sales_change_design":
			com.mitanor.apartment_design_service.ApartmentSalesChangeDesignHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_change_design_category":
			com.mitanor.apartment_design_service.ApartmentSalesChangeDesignCategoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_change_design_detail":
			com.mitanor.apartment_design_service.ApartmentSalesChangeDesignDetailHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// These are the client_service counterparts of the agent_ labels at the top of the switch.
		case "apartment_sales_client":
			com.mitanor.client_service.ApartmentSalesClientHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_client_assign":
			com.mitanor.client_service.ApartmentSalesClientAssignHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_client_contact":
			com.mitanor.client_service.ApartmentSalesClientContactHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The apartment_sales package serves the commission, commission_expenses and
		// commission_internal labels, plus contract, liquidation, debt_collector, deposit,
		// payment_period, prepay, price, status and transaction. The expenses summary, contract
		// appendix, final contract and receipt payment labels each have their own package.
		case "apartment_sales_commission":
			com.mitanor.apartment_sales.ApartmentSalesCommissionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_commission_expenses":
			com.mitanor.apartment_sales.ApartmentSalesCommissionExpensesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The package here is spelled apartment_sales_commision_summary, while the label is
		// spelled commission. Clients send the label; the package name only locates the class.
		case "apartment_sales_commission_expenses_summary":
			com.mitanor.apartment_sales_commision_summary.ApartmentSalesCommissionExpensesSummaryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_commission_internal":
			com.mitanor.apartment_sales.ApartmentSalesCommissionInternalHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_contract":
			com.mitanor.apartment_sales.ApartmentSalesContractHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The contract appendix label goes to its own package rather than apartment_sales.
		case "apartment_sales_contract_appendix":
			com.mitanor.apartment_sales_contract_appendix.ApartmentSalesContractAppendixHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The final contract label goes to apartment_sales_final rather than apartment_sales.
		case "apartment_sales_contract_final":
			com.mitanor.apartment_sales_final.ApartmentSalesContractFinalHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_contract_liquidation":
			com.mitanor.apartment_sales.ApartmentSalesContractLiquidationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_debt_collector":
			com.mitanor.apartment_sales.ApartmentSalesDebtCollectorHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_deposit":
			com.mitanor.apartment_sales.ApartmentSalesDepositHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_marketing":
			com.mitanor.apartment_sales_marketing.ApartmentSalesMarketingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_marketing_commission":
			com.mitanor.apartment_sales_marketing.ApartmentSalesMarketingCommissionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_marketing_unit":
			com.mitanor.apartment_sales_marketing.ApartmentSalesMarketingUnitHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_payment_period":
			com.mitanor.apartment_sales.ApartmentSalesPaymentPeriodHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_prepay":
			com.mitanor.apartment_sales.ApartmentSalesPrepayHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_price":
			com.mitanor.apartment_sales.ApartmentSalesPriceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_promotion":
			com.mitanor.apartment_sales_marketing.ApartmentSalesPromotionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The receipt payment label has its own package, apartment_sales_receipt_payment.
		case "apartment_sales_receipt_payment":
			com.mitanor.apartment_sales_receipt_payment.ApartmentSalesReceiptPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_status":
			com.mitanor.apartment_sales.ApartmentSalesStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "apartment_sales_transaction":
			com.mitanor.apartment_sales.ApartmentSalesTransactionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Despite the apartment_services prefix, this label is served by apartment_fee_service.
		case "apartment_services_using":
			com.mitanor.apartment_fee_service.ApartmentServicesUsingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The label is spelled barbecue and the package barbeque_station_service. Clients must
		// send the label's spelling; any other spelling gets the default reply.
		case "barbecue_station":
			com.mitanor.barbeque_station_service.BarbecueStationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "barbecue_station_request":
			com.mitanor.barbeque_station_service.BarbecueStationRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "bod_data_setting":
			com.mitanor.bod_service.BodDataSettingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// booking_bills goes to billing_service, while the other booking labels go to
		// booking_service.
		case "booking_bills":
			com.mitanor.billing_service.BookingBillsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "booking_deposit":
			com.mitanor.booking_service.BookingDepositHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "booking_logs":
			com.mitanor.booking_service.BookingLogsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "booking_messages":
			com.mitanor.booking_service.BookingMessagesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "booking_prepay":
			com.mitanor.booking_service.BookingPrepayHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "booking_services":
			com.mitanor.booking_service.BookingServicesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "bookings":
			com.mitanor.booking_service.BookingsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// cart and favorite_cart both go to the shopping_cart package.
		case "cart":
			com.mitanor.shopping_cart.CartHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// catalog_rule shares promotion_service with promotion_banner and the four sales_rule
		// labels.
		case "catalog_rule":
			com.mitanor.promotion_service.CatalogRuleHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Plain categories go to items_service. furniture_categories and service_categories are
		// separate labels with their own packages.
		case "categories":
			com.mitanor.items_service.CategoriesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "closing_inventory":
			com.mitanor.inventory_service.ClosingInventoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The cms label is served from news_service.
		case "cms":
			com.mitanor.news_service.CmsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// color_status goes to setting_service, while the next label, colors, goes to
		// items_service.
		case "color_status":
			com.mitanor.setting_service.ColorStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "colors":
			com.mitanor.items_service.ColorsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The company_ labels and the store label all go to company_service.
		case "company":
			com.mitanor.company_service.CompanyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_comment":
			com.mitanor.company_service.CompanyCommentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_comment_reply":
			com.mitanor.company_service.CompanyCommentReplyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_devices":
			com.mitanor.company_service.CompanyDevicesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_location":
			com.mitanor.company_service.CompanyLocationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_payment_methods":
			com.mitanor.company_service.CompanyPaymentMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_review":
			com.mitanor.company_service.CompanyReviewHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_review_reply":
			com.mitanor.company_service.CompanyReviewReplyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_shipping_methods":
			com.mitanor.company_service.CompanyShippingMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_table":
			com.mitanor.company_service.CompanyTableHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_table_staff":
			com.mitanor.company_service.CompanyTableStaffHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "company_type":
			com.mitanor.company_service.CompanyTypeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The label must be sent exactly as company_work_shedule; any other spelling gets the
		// default reply.
		case "company_work_shedule":
			com.mitanor.company_service.CompanyWorkSheduleHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// complain is handled in push_notification_service, the package whose NotifyController
		// ApiServer serves on /notify. The owner_complain labels go to owner_complain_service
		// instead.
		case "complain":
			com.mitanor.push_notification_service.ComplainHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// This label goes to master_service's ConfigHandler. The server port is read through
		// com.mitanor.common.Config in ApiServer, not through this route.
		case "config":
			com.mitanor.master_service.ConfigHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// confirm_message shares utility_service with mailing_queue and newsletter_template.
		case "confirm_message":
			com.mitanor.utility_service.ConfirmMessageHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// contracts and owners both go to owner_service.
		case "contracts":
			com.mitanor.owner_service.ContractsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// core_service serves core_config_data and table_rate_condition.
		case "core_config_data":
			com.mitanor.core_service.CoreConfigDataHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// master_service serves country, currency, currency_actives, exchange_rate, master_data,
		// master_group, payment_exchange_rate, unit, unit_converts, vendors and config.
		case "country":
			com.mitanor.master_service.CountryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The point formulas, cards, card types and point histories go to member_service.
		// customer_cumulate_point, customers and customer_address_books go to customer_service.
		case "cumulative_point_formula":
			com.mitanor.member_service.CumulativePointFormulaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "currency":
			com.mitanor.master_service.CurrencyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "currency_actives":
			com.mitanor.master_service.CurrencyActivesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_address_books":
			com.mitanor.customer_service.CustomerAddressBooksHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_card":
			com.mitanor.member_service.CustomerCardHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_card_type":
			com.mitanor.member_service.CustomerCardTypeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// customer_claiming_debts is served by pms_customer_service, together with
		// pms_customer_company, pms_customers and sources.
		case "customer_claiming_debts":
			com.mitanor.pms_customer_service.CustomerClaimingDebtsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_cumulate_point":
			com.mitanor.customer_service.CustomerCumulatePointHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_cumulative_point_history":
			com.mitanor.member_service.CustomerCumulativePointHistoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_cumulative_redeem_point":
			com.mitanor.member_service.CustomerCumulativeRedeemPointHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customer_redeem_point_history":
			com.mitanor.member_service.CustomerRedeemPointHistoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "customers":
			com.mitanor.customer_service.CustomersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The three delivery labels go to delivery_service.
		case "delivery_date_setting":
			com.mitanor.delivery_service.DeliveryDateSettingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "delivery_methods":
			com.mitanor.delivery_service.DeliveryMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "delivery_time_setting":
			com.mitanor.delivery_service.DeliveryTimeSettingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The electric_ labels go to smart_access_service. The room_area labels and
		// room_control_unit go to smart_control_service.
		case "electric_access_key":
			com.mitanor.smart_access_service.ElectricAccessKeyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "electric_access_key_log":
			com.mitanor.smart_access_service.ElectricAccessKeyLogHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "electric_elevator":
			com.mitanor.smart_access_service.ElectricElevatorHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "electric_lock":
			com.mitanor.smart_access_service.ElectricLockHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Employee labels go to staff_service, except employees_calendar, which goes to
		// staff_calendar.
		case "employees":
			com.mitanor.staff_service.EmployeesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_calendar":
			com.mitanor.staff_calendar.EmployeesCalendarHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_department":
			com.mitanor.staff_service.EmployeesDepartmentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_dependent":
			com.mitanor.staff_service.EmployeesDependentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_document":
			com.mitanor.staff_service.EmployeesDocumentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_labour_contract":
			com.mitanor.staff_service.EmployeesLabourContractHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_position":
			com.mitanor.staff_service.EmployeesPositionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_promotion_transfer":
			com.mitanor.staff_service.EmployeesPromotionTransferHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "employees_resignation":
			com.mitanor.staff_service.EmployeesResignationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both event_of_location labels go to event_request_service.
		case "event_of_location":
			com.mitanor.event_request_service.EventOfLocationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "event_of_location_request":
			com.mitanor.event_request_service.EventOfLocationRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "exchange_rate":
			com.mitanor.master_service.ExchangeRateHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "favorite_cart":
			com.mitanor.shopping_cart.FavoriteCartHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "furniture_categories":
			com.mitanor.furniture_service.FurnitureCategoriesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "furnitures":
			com.mitanor.furniture_service.FurnituresHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "house_keepings":
			com.mitanor.house_keepings.HouseKeepingsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// inventory_temp, item_stocks and closing_inventory go to inventory_service.
		case "inventory_temp":
			com.mitanor.inventory_service.InventoryTempHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The item_ labels for branch, brand, category, colors, gift card, materials, purchase
		// price, size, types and warehouses go to items_service, as do items and categories.
		case "item_branch":
			com.mitanor.items_service.ItemBranchHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_brand":
			com.mitanor.items_service.ItemBrandHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_category":
			com.mitanor.items_service.ItemCategoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_colors":
			com.mitanor.items_service.ItemColorsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_gift_card":
			com.mitanor.items_service.ItemGiftCardHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_materials":
			com.mitanor.items_service.ItemMaterialsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_purchase_price":
			com.mitanor.items_service.ItemPurchasePriceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_size":
			com.mitanor.items_service.ItemSizeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The item_stock_in labels go to import_item_service.
		case "item_stock_in_details":
			com.mitanor.import_item_service.ItemStockInDetailsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_stock_in_types":
			com.mitanor.import_item_service.ItemStockInTypesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_stock_ins":
			com.mitanor.import_item_service.ItemStockInsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The item_stock_out labels go to export_item_service.
		case "item_stock_out_details":
			com.mitanor.export_item_service.ItemStockOutDetailsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_stock_out_types":
			com.mitanor.export_item_service.ItemStockOutTypesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_stock_outs":
			com.mitanor.export_item_service.ItemStockOutsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_stocks":
			com.mitanor.inventory_service.ItemStocksHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_types":
			com.mitanor.items_service.ItemTypesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "item_warehouses":
			com.mitanor.items_service.ItemWarehousesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "items":
			com.mitanor.items_service.ItemsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The lms_ labels go to leave_service, as does reporting_line_matter further down.
		case "lms_employee_leave_history":
			com.mitanor.leave_service.LmsEmployeeLeaveHistoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lms_employee_leave_request":
			com.mitanor.leave_service.LmsEmployeeLeaveRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lms_employee_yearly_annual_leave":
			com.mitanor.leave_service.LmsEmployeeYearlyAnnualLeaveHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lms_leave_type":
			com.mitanor.leave_service.LmsLeaveTypeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// locations shares setting_service with color_status, marketing and pms_payment_methods.
		case "locations":
			com.mitanor.setting_service.LocationsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "log_database":
			com.mitanor.log_database_service.LogDatabaseHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// All lost-and-found labels go to lost_and_found_service, including register_item_found
		// and register_item_lost further down.
		case "lost_and_found_communication":
			com.mitanor.lost_and_found_service.LostAndFoundCommunicationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lost_and_found_filter_match":
			com.mitanor.lost_and_found_service.LostAndFoundFilterMatchHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lost_and_found_item_type":
			com.mitanor.lost_and_found_service.LostAndFoundItemTypeHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "lost_and_found_return":
			com.mitanor.lost_and_found_service.LostAndFoundReturnHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "mailing_queue":
			com.mitanor.utility_service.MailingQueueHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "marketing":
			com.mitanor.setting_service.MarketingHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "master_data":
			com.mitanor.master_service.MasterDataHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "master_group":
			com.mitanor.master_service.MasterGroupHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// master_public_camera goes to public_camera_service.
		case "master_public_camera":
			com.mitanor.public_camera_service.MasterPublicCameraHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// This label is served from the master_status subpackage of room_service.
		case "master_room_status":
			com.mitanor.room_service.master_status.MasterRoomStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "module_active":
			com.mitanor.module_service.ModuleActiveHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "newsletter_template":
			com.mitanor.utility_service.NewsletterTemplateHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The four notification labels go to notification_service.
		case "notification_by_app":
			com.mitanor.notification_service.NotificationByAppHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "notification_by_email":
			com.mitanor.notification_service.NotificationByEmailHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "notification_by_sms":
			com.mitanor.notification_service.NotificationBySmsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "notifications":
			com.mitanor.notification_service.NotificationsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// order_service serves order_comments, order_details, order_status, order_tables, orders,
		// packages, payment_methods and shipping_methods.
		case "order_comments":
			com.mitanor.order_service.OrderCommentsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "order_details":
			com.mitanor.order_service.OrderDetailsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "order_status":
			com.mitanor.order_service.OrderStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "order_tables":
			com.mitanor.order_service.OrderTablesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "orders":
			com.mitanor.order_service.OrdersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both owner_complain labels go to owner_complain_service.
		case "owner_complain":
			com.mitanor.owner_complain_service.OwnerComplainHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "owner_complain_reply":
			com.mitanor.owner_complain_service.OwnerComplainReplyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "owners":
			com.mitanor.owner_service.OwnersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "packages":
			com.mitanor.order_service.PackagesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "payment_exchange_rate":
			com.mitanor.master_service.PaymentExchangeRateHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "payment_methods":
			com.mitanor.order_service.PaymentMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// user_service serves permission, resources, roles, users and users_roles.
		case "permission":
			com.mitanor.user_service.PermissionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pms_customer_company":
			com.mitanor.pms_customer_service.PMSCustomerCompanyHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pms_customers":
			com.mitanor.pms_customer_service.PMSCustomersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pms_payment_methods":
			com.mitanor.setting_service.PMSPaymentMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// pos_cash_payment and pos_cash_receipt go to pos_cash_service. pos_cash_receipt_payment
		// has its own package.
		case "pos_cash_payment":
			com.mitanor.pos_cash_service.PosCashPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pos_cash_receipt":
			com.mitanor.pos_cash_service.PosCashReceiptHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pos_cash_receipt_payment":
			com.mitanor.pos_cash_receipt_payment_service.PosCashReceiptPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both pos_debt_deposit labels share one package.
		case "pos_debt_deposit":
			com.mitanor.pos_debt_deposit_service.PosDebtDepositHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pos_debt_deposit_payment":
			com.mitanor.pos_debt_deposit_service.PosDebtDepositPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both pos_debt_voucher labels share one package.
		case "pos_debt_voucher":
			com.mitanor.pos_debt_voucher_service.PosDebtVoucherHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pos_debt_voucher_payment":
			com.mitanor.pos_debt_voucher_service.PosDebtVoucherPaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both pr_ salary labels go to period_salary_service.
		case "pr_period_salary":
			com.mitanor.period_salary_service.PrPeriodSalaryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "pr_stage_salary":
			com.mitanor.period_salary_service.PrStageSalaryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "promotion_banner":
			com.mitanor.promotion_service.PromotionBannerHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// This label and its package both use the spelling push_notifycation_web, which clients
		// must send as written.
		case "push_notifycation_web":
			com.mitanor.push_notifycation_web.PushNotifycationWebHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "received_red_invoice":
			com.mitanor.received_red_invoice.ReceivedRedInvoiceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "redeem_point_formula":
			com.mitanor.member_service.RedeemPointFormulaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "register_item_found":
			com.mitanor.lost_and_found_service.RegisterItemFoundHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "register_item_lost":
			com.mitanor.lost_and_found_service.RegisterItemLostHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "report_info":
			com.mitanor.report_service.ReportInfoHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "reporting_line_matter":
			com.mitanor.leave_service.ReportingLineMatterHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The five reservation labels go to reservation_service.
		case "reservation":
			com.mitanor.reservation_service.ReservationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "reservation_confirm":
			com.mitanor.reservation_service.ReservationConfirmHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "reservation_deposit":
			com.mitanor.reservation_service.ReservationDepositHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "reservation_prepay":
			com.mitanor.reservation_service.ReservationPrepayHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "reservation_services":
			com.mitanor.reservation_service.ReservationServicesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both residence_registration labels share one package.
		case "residence_registration":
			com.mitanor.residence_registration_service.ResidenceRegistrationHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "residence_registration_detail":
			com.mitanor.residence_registration_service.ResidenceRegistrationDetailHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// resident_incident goes to its own subpackage of room_service.
		case "resident_incident":
			com.mitanor.room_service.resident_incident.ResidentIncidentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// resident_request_form goes to request_form_service. resident_request_service goes to
		// room_service's service_template subpackage, together with room_service_template.
		case "resident_request_form":
			com.mitanor.request_form_service.ResidentRequestFormHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "resident_request_service":
			com.mitanor.room_service.service_template.ResidentRequestServiceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "resources":
			com.mitanor.user_service.ResourcesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "roles":
			com.mitanor.user_service.RolesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The room_area labels go to smart_control_service, not room_service.
		case "room_area":
			com.mitanor.smart_control_service.RoomAreaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_area_air_conditioner":
			com.mitanor.smart_control_service.RoomAreaAirConditionerHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_area_curtains":
			com.mitanor.smart_control_service.RoomAreaCurtainsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_area_light":
			com.mitanor.smart_control_service.RoomAreaLightHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_area_lock_access":
			com.mitanor.smart_control_service.RoomAreaLockAccessHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_area_tivi":
			com.mitanor.smart_control_service.RoomAreaTiviHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The three room_community labels go to room_community_service.
		case "room_community":
			com.mitanor.room_community_service.RoomCommunityHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_community_formula":
			com.mitanor.room_community_service.RoomCommunityFormulaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_community_request":
			com.mitanor.room_community_service.RoomCommunityRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// room_service itself serves room_contacts, room_documents, room_prices, room_status,
		// room_types, room_water_norms and rooms.
		case "room_contacts":
			com.mitanor.room_service.RoomContactsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_control_unit":
			com.mitanor.smart_control_service.RoomControlUnitHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_documents":
			com.mitanor.room_service.RoomDocumentsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The posted-for-rent labels go to room_for_rent_service, and the posted-for-sale labels
		// go to room_for_sale_service.
		case "room_posted_for_rent":
			com.mitanor.room_for_rent_service.RoomPostedForRentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_posted_for_rent_request":
			com.mitanor.room_for_rent_service.RoomPostedForRentRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_posted_for_sale":
			com.mitanor.room_for_sale_service.RoomPostedForSaleHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_posted_for_sale_request":
			com.mitanor.room_for_sale_service.RoomPostedForSaleRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_prices":
			com.mitanor.room_service.RoomPricesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_service_template":
			com.mitanor.room_service.service_template.RoomServiceTemplateHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_status":
			com.mitanor.room_service.RoomStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_types":
			com.mitanor.room_service.RoomTypesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "room_water_norms":
			com.mitanor.room_service.RoomWaterNormsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "rooms":
			com.mitanor.room_service.RoomsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both credit memo labels go to the credit_memo package.
		case "sales_credit_memo":
			com.mitanor.credit_memo.SalesCreditMemoHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_credit_memo_comment":
			com.mitanor.credit_memo.SalesCreditMemoCommentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The three sales_invoice labels go to the sales_invoice package.
		case "sales_invoice":
			com.mitanor.sales_invoice.SalesInvoiceHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_invoice_comment":
			com.mitanor.sales_invoice.SalesInvoiceCommentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_invoice_payment":
			com.mitanor.sales_invoice.SalesInvoicePaymentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// sales_order_status has its own package and is a different label from order_status, which
		// goes to order_service.
		case "sales_order_status":
			com.mitanor.sales_order_status.SalesOrderStatusHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_rule":
			com.mitanor.promotion_service.SalesRuleHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_rule_coupon":
			com.mitanor.promotion_service.SalesRuleCouponHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_rule_coupon_usage":
			com.mitanor.promotion_service.SalesRuleCouponUsageHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_rule_customer_usage":
			com.mitanor.promotion_service.SalesRuleCustomerUsageHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// The three sales_shipment labels go to shipment_service.
		case "sales_shipment":
			com.mitanor.shipment_service.SalesShipmentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_shipment_comment":
			com.mitanor.shipment_service.SalesShipmentCommentHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sales_shipment_track":
			com.mitanor.shipment_service.SalesShipmentTrackHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// service_categories and services go to services_service.
		case "service_categories":
			com.mitanor.services_service.ServiceCategoriesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "services":
			com.mitanor.services_service.ServicesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// shift and transfer_shift go to shift_service, while the ts_ shift labels go to
		// roster_service.
		case "shift":
			com.mitanor.shift_service.ShiftHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "shipping_methods":
			com.mitanor.order_service.ShippingMethodsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sms_payment_method":
			com.mitanor.sms_payment_method.SmsPaymentMethodHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "sources":
			com.mitanor.pms_customer_service.SourcesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// store goes to company_service rather than a package of its own.
		case "store":
			com.mitanor.company_service.StoreHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "table_rate_condition":
			com.mitanor.core_service.TableRateConditionHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "transfer_shift":
			com.mitanor.shift_service.TransferShiftHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// All six ts_ labels go to roster_service.
		case "ts_employee_entry_card":
			com.mitanor.roster_service.TsEmployeeEntryCardHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "ts_employee_shift":
			com.mitanor.roster_service.TsEmployeeShiftHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "ts_roster_board":
			com.mitanor.roster_service.TsRosterBoardHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "ts_roster_board_detail":
			com.mitanor.roster_service.TsRosterBoardDetailHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "ts_shift":
			com.mitanor.roster_service.TsShiftHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "ts_shift_formula":
			com.mitanor.roster_service.TsShiftFormulaHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "unit":
			com.mitanor.master_service.UnitHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "unit_converts":
			com.mitanor.master_service.UnitConvertsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "users":
			com.mitanor.user_service.UsersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "users_roles":
			com.mitanor.user_service.UsersRolesHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "vendors":
			com.mitanor.master_service.VendorsHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both visitor_customers labels go to visitor_customers_service.
		case "visitor_customers":
			com.mitanor.visitor_customers_service.VisitorCustomersHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "visitor_customers_history":
			com.mitanor.visitor_customers_service.VisitorCustomersHistoryHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// Both water_taxi labels go to water_taxi_service.
		case "water_taxi_request":
			com.mitanor.water_taxi_service.WaterTaxiRequestHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		case "water_taxi_schedule":
			com.mitanor.water_taxi_service.WaterTaxiScheduleHandler.getInstance().process(cm, dt, respContent, verifyContent);
			break;
		// This branch catches any label not listed above, including the empty string from a
		// missing path, and runs no handler. The reply comes from CommonService.FormatResponse
		// with code -1 and a fixed message; that method decides its JSON shape. Example: POST /
		// has path info "/", so service is "", and this branch appends the -1 reply, which doPost
		// writes with status 200.
		default:
			respContent.append(CommonService.FormatResponse(-1, "Not support"));
			break;
		}
	}
}
