/*
 * Persists and reads orders in per-company SQL Server tables: an order row with its package,
 * detail and table-booking rows. Each method opens its own connection from SQLConnFactory for the
 * company id, resolves table names through CommonService.getTableName, and closes result set,
 * statement and connection in a finally block. Writes push a JSON payload of company and order to
 * the live service after the database step, and insert follows a successful push with an order
 * notification. Exceptions are logged, not thrown, so callers read the returned code. Reads fill
 * the caller's Orders object, lists and PagingInfo, appending without clearing.
 */
package com.mitanor.order_service;

import com.google.gson.JsonObject;
import com.mitanor.common.APIGetLiveService;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.OrderNotification;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.RequestResponse;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.company_service.Company;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Singleton obtained through getInstance. Every method works only on local connection, statement
 * and result-set variables and on its arguments, so calls share nothing but the logger.
 */
public class OrdersModelSQL implements OrdersModel {

	/**
	 * Created on the first getInstance call and then returned to every later caller.
	 */
	private static OrdersModelSQL _instance = null;
	/**
	 * Held only while the instance is being created, so calls made after creation never take it.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Named after the runtime class; every method logs its caught exceptions here, prefixed with
	 * the class and method name.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Get singleton instance of OrdersModelSQL.
	 *
	 * @return singleton instance of OrdersModelSQL
	 */

	public static OrdersModelSQL getInstance() throws IOException {
		// The first check skips the lock once the instance exists, so later calls cost no locking.
		if (_instance == null) {
			createLock_.lock();
			try {
				// Re-checked under the lock: a thread that waited here finds the instance the
				// first thread built, so two threads that both saw null do not each construct one.
				if (_instance == null) {
					_instance = new OrdersModelSQL();
				}
			} finally {
				// Released in finally so that a constructor failure does not leave the lock held
				// and block every later caller.
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Deletes an order together with its detail, package and table rows. When the batch runs, a delete is
	 * pushed to the live service. Returns 1 when the batch ran and -1 on an exception, which is
	 * logged, not thrown.
	 */
	private long deleteById(String company_id, String order_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless the batch's trailing SELECT is read, so a failure while connecting or
		// preparing returns -1.
		long uid = -1;

		try {
			int count = 1;

			String sql = "";
			// Each company id gets its own connection, and every table name below is resolved for
			// that same company id.
			connection = SQLConnFactory.getConnection(company_id);
			// One batch runs four deletes, removing the detail, package and table rows before the order
			// row they refer to. SET NOCOUNT ON stops SQL Server from sending update counts, so
			// the constant SELECT is the first result and executeQuery can read it. That SELECT
			// yields 1 whenever the batch runs, even if no row matched, so uid means the batch
			// ran, not that an order existed.
			sql = "SET NOCOUNT ON ; delete " + CommonService.getTableName(company_id, "order_details")
					+ " where order_id = ? ; " + "delete " + CommonService.getTableName(company_id, "order_package")
					+ " where order_id = ? ; " + "delete " + CommonService.getTableName(company_id, "order_tables")
					+ " where order_id = ? ; " + "delete " + CommonService.getTableName(company_id, "orders")
					+ " where order_id = ? ; SELECT 1 as result; ";


			cs = connection.prepareStatement(sql);
			// The same id fills all four placeholders, one per delete.
			cs.setString(count++, order_id);
			cs.setString(count++, order_id);
			cs.setString(count++, order_id);
			cs.setString(count++, order_id);
			rs = cs.executeQuery();

			// The constant row holds 1, so uid becomes 1 whenever the batch finished without an
			// error.
			if (rs.next()) {
				uid = rs.getLong(1);
			}
			// Closed here, before the call to the live service, so the connection is not held
			// during that request; the finally block closes them again for the paths where an
			// exception skipped these lines.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

			// The live service hears of the delete only when uid is 1, that is, after the batch
			// ran.
			if (uid > 0) {
				// The payload objects carry only the two ids, converted from the string arguments;
				// no other field is set here.
				Company company = new Company();
				Orders orders = new Orders();

				company.setCompanyId(UtilityConvert.ConvertLong(company_id));
				orders.setOrderId(UtilityConvert.ConvertLong(order_id));

				JsonObject json = new JsonObject();
				json.add("company", JsonParserUtil.getGson().toJsonTree(company));
				json.add("orders", JsonParserUtil.getGson().toJsonTree(orders));

				// Serialized as one object with keys company and orders, the same shape that
				// insert, updateByID and updateStatusById send.
				String dt = JsonParserUtil.getGson().toJson(json);
				// The entity name is orders and the action is delete; the response is not
				// examined.
				APIGetLiveService.getInstance().getAPIMitaNorLive("orders", "delete", dt);
			}

		} catch (Exception ex) {
			// The value returned is whatever uid held: -1 if the failure came before the SELECT
			// was read, 1 if it came while building or sending the payload, in which case the rows
			// are already gone.
			logger.error("OrdersModelSQL.deleteById : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Creates an order: fills defaults and a generated code, inserts the order row, then package
	 * and detail rows, table bookings and coupon usage on the same connection, each keyed by the
	 * new identity. Returns that identity, or -1 when code generation fails, the code is empty or
	 * anything throws; after a throw the rows written so far are removed through deleteById. On
	 * success the order is pushed to the live service and, if the push reports no error, a
	 * notification is sent.
	 */
	@Override
	public long insert(String company_id, String language_id, String branch_id, Orders orders,
			List<OrderPackage> list_package, List<OrderDetails> list_detail, List<OrderTables> list_tables) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Holds the new order identity once read; every child insert and the final push check that
		// it is positive.
		long uid = -1;

		try {

			// Formats the current time as year-month-day hours:minutes:seconds on a 24-hour clock;
			// the text becomes order_date and, for each table booking, its order_date too.
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			// One Date feeds both the stored order date and code generation, so code generation
			// receives the same instant that becomes order_date.
			Date date = new Date();

			// A null or empty state becomes new and any other value passes through; for example
			// null gives new, while paid stays paid.
			if (orders.getOrderState() == null
					|| orders.getOrderState() != null && orders.getOrderState().equals("")) {
				orders.setOrderState("new");
			}

			// Status follows the same rule as state: null or empty becomes new.
			if (orders.getOrderStatus() == null
					|| orders.getOrderStatus() != null && orders.getOrderStatus().equals("")) {
				orders.setOrderStatus("new");
			}

			// Any order date the caller supplied is replaced by the time of this call.
			orders.setOrderDate(dateFormat2.format(date));

			// Runs before any field is bound, so amounts it sets on the order reach the insert
			// below; it receives both lists as well.
			CommonService.updateOrderAmount(company_id, orders, list_package, list_detail);

			String order_code = "";
			// A failure here returns -1 before any connection is opened, so nothing is written and
			// no cleanup delete runs.
			try {
				// Asks for a new value of column order_code in the orders table, with prefix ORD,
				// order_date as the date column and the shared Date; how the value is built is
				// decided inside SQLCommon.
				order_code = SQLCommon.getInstance().getCreatedId(company_id, "orders", "order_code", "order_date",
						"ORD", date);
			} catch (Exception exe) {
				logger.error("OrdersModelSQL.insert : " + exe.getMessage(), exe);
				return -1;
			}

			// An empty code skips every database write and the push, so the method returns -1
			// without logging anything.
			if (!order_code.equals("")) {
				orders.setOrderCode(order_code);
				// The branch id is stored on the object for the live payload, while the order row
				// receives the raw branch_id string.
				orders.setCompanyBranchId(UtilityConvert.ConvertLong(branch_id));

				connection = SQLConnFactory.getConnection(company_id);

				// Fifty-nine columns take fifty-nine placeholders, bound in the same order below,
				// so an added column needs its placeholder and binding at the matching position.
				// SCOPE_IDENTITY then returns the identity generated by this insert within the
				// batch's scope, and SET NOCOUNT ON keeps that SELECT as the first result
				// executeQuery reads.
				cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
						+ CommonService.getTableName(company_id, "orders")
						+ "([order_code] "
						+ ",[status] "
						+ ",[state] "
						+ ",[company_branch_id] "
						+ ",[company_branch_name] "
						+ ",[order_date] "
						+ ",[customer_id] "
						+ ",[customer_name] "
						+ ",[order_amount] "
						+ ",[promotion_id] "
						+ ",[coupon_code] "
						+ ",[discount_code] "
						+ ",[discount_percentage] "
						+ ",[discount_amount] "
						+ ",[order_amount_after_discount] "
						+ ",[tax_rate] "
						+ ",[tax_amount] "
						+ ",[order_amount_included_tax] "
						+ ",[created_by] "
						+ ",[confirmed_by] "
						+ ",[created_by_name] "
						+ ",[confirmed_by_name] "
						+ ",[customer_shipping] "
						+ ",[customer_shipping_email] "
						+ ",[shipping_method_id] "
						+ ",[shipping_method_name] "
						+ ",[shipping_address] "
						+ ",[shipping_address2] "
						+ ",[shipping_unit_address] "
						+ ",[shipping_state] "
						+ ",[shipping_city] "
						+ ",[shipping_district] "
						+ ",[shipping_country_id] "
						+ ",[shipping_zip_code] "
						+ ",[shipping_cell_phone] "
						+ ",[shipping_home_phone] "
						+ ",[customer_payment] "
						+ ",[customer_payment_email] "
						+ ",[payment_method_id] "
						+ ",[payment_method_name] "
						+ ",[payment_address] "
						+ ",[payment_address2] "
						+ ",[payment_unit_address] "
						+ ",[payment_state] "
						+ ",[payment_city] "
						+ ",[payment_district] "
						+ ",[payment_country_id] "
						+ ",[payment_zip_code] "
						+ ",[payment_cell_phone] "
						+ ",[payment_home_phone]"
						+ ",[shipping_fee] "
						+ ",[grand_total] "
						+ ",[user_id] "
						+ ",[source] "
						+ ",[store_id] "
						+ ",[delivery_method_key] "
						+ ",[delivery_date] "
						+ ",[delivery_from_time] "
						+ ",[delivery_to_time] "
                        + ")  values "
						+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,"
						+ "?, "
						+ "?,?,?,?, "
						+ "?,?,?,? "
						+ ",?,?,?,?,?,?,?,?,?,?,?,?, "
						+ "?,?,?,?,?,?,?,?,?,?, "
						+ "?,?,?,?,?,?); "
						+ " SELECT SCOPE_IDENTITY() as result;");

				// Placeholder positions start at 1 and count advances after each binding, so the
				// order of the calls below is the order of the columns.
				int count = 1;

				cs.setString(count++, orders.getOrderCode());            // 1
				cs.setString(count++, orders.getOrderStatus());          // 2
				cs.setString(count++, orders.getOrderState());           // 3
				// Bound as the caller's string, while setCompanyBranchId above stored its
				// converted long form.
				cs.setString(count++, branch_id);                        // 4
				cs.setString(count++, orders.getCompanyBranchName());    // 5
				cs.setString(count++, orders.getOrderDate());            // 6
				cs.setLong(count++, orders.getCustomerId());             // 7
				cs.setString(count++, orders.getCustomerName());         // 8
				cs.setDouble(count++, orders.getOrderAmount());          // 9
				cs.setLong(count++, UtilityConvert.ConvertLong(orders.getPromotionId())); // 10
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCouponCode())); // 11
				// The discount type is stored in column discount_code and the discount in
				// discount_percentage; the select methods map them back the same way.
				cs.setString(count++, UtilityConvert.ConvertString(orders.getDiscountType())); // 12
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscount())); // 13
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getDiscountAmount())); //14
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountAfterDiscount())); // 15
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxRate())); // 16
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getTaxAmount())); // 17
				cs.setDouble(count++, UtilityConvert.ConvertDouble(orders.getOrderAmountIncludedTax())); // 18
				cs.setLong(count++, orders.getCreatedBy());             // 19
				cs.setLong(count++, orders.getConfirmedBy());           // 20
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCreatedByName())); // 21
				cs.setString(count++, UtilityConvert.ConvertString(orders.getConfirmedByName())); // 22
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShipping())); // 23
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShippingEmail())); // 24
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodId())); // 25
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodName())); // 26
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingAddress())); // 27
				// The shipping name address is stored in column shipping_address2;
				// payment_address2 takes the payment name address in the same way.
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingNameAddress())); // 28
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingUnitAddress())); // 29
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingState())); // 30
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCity())); // 31
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingDistrict())); // 32
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCountryId())); // 33
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingZipCode())); // 34
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCellPhone())); // 35
				cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingHomePhone())); // 36
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPayment())); // 37
				cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPaymentEmail())); // 38
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodId())); // 39
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodName())); // 40
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentAddress())); // 41
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentNameAddress())); // 42
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentUnitAddress())); // 43
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentState())); // 44
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCity())); // 45
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentDistrict())); // 46
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCountryId())); // 47
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentZipCode())); // 48
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCellPhone())); // 49
				cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentHomePhone())); // 50
				cs.setDouble(count++, orders.getShippingFee());          // 51
				cs.setDouble(count++, orders.getGrandTotal());           // 52
				cs.setString(count++, UtilityConvert.ConvertString(orders.getUserId()));                 // 53
				cs.setInt(count++, orders.getSource());                  // 54
				cs.setLong(count++, UtilityConvert.ConvertLong(orders.getStoreId()));                 // 55
				cs.setString(count++, UtilityConvert.ConvertString(orders.getDeliveryMethodKey()));     // 56
				// A null or empty delivery date is stored as SQL NULL rather than as empty text,
				// so an empty string binds NULL; the two delivery times below follow the same
				// rule.
				cs.setString(count++, orders.getDeliveryDate() !=  null && !orders.getDeliveryDate().equals("") ?  orders.getDeliveryDate(): null);        // 57
				cs.setString(count++, orders.getDeliveryFromTime() !=  null && !orders.getDeliveryFromTime().equals("")  ?  orders.getDeliveryFromTime(): null);    // 58
				cs.setString(count++, orders.getDeliveryToTime() !=  null  && !orders.getDeliveryToTime().equals("")  ?  orders.getDeliveryToTime(): null);      // 59

				// The single result is the identity row, since NOCOUNT suppresses the insert's
				// update count.
				rs = cs.executeQuery();

				// Without a row uid stays -1, and every child insert and the push are skipped.
				if (rs.next()) {
					// The identity arrives as SCOPE_IDENTITY's numeric value and is read as a
					// long.
					uid = rs.getLong(1);

					// Packages are written only when both lists are non-empty; with packages but
					// no details neither this branch nor the details-only branch below runs, so no
					// package rows are written.
					if (uid > 0 && list_package != null && list_package.size() > 0 && list_detail != null
							&& list_detail.size() > 0) {

						for (int i = 0; i < list_package.size(); i++) {

							OrderPackage orderpackage = list_package.get(i);

							// This id is the caller-side key that links details to their package;
							// the database gives the stored package row a new identity, read
							// below.
							long order_package_id = orderpackage.getOrderPackageId();

							// The statement and result set from the previous step are closed
							// before cs is reassigned, since each insert prepares a fresh
							// statement on the same connection.
							SQLConnFactory.safeClose(rs);
							SQLConnFactory.safeClose(cs);
							// Thirteen columns and placeholders; the trailing SELECT returns the
							// package row's new identity.
							cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
									+ CommonService.getTableName(company_id, "order_package")
									+ "([package_id] "
									+ ",[order_id] "
									+ ",[qty_package] "
									+ ",[package_amount] "
									+ ",[total_amount] "
									+ ",[discount_type] "
									+ ",[discount] "
									+ ",[discount_amount] "
									+ ",[total_discount] "
									+ ",[total_amount_after_discount] "
									+ ",[total_shipping_fee] "
									+ ",[total_tax_amount] "
									+ ",[grand_total])  values "
									+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

							count = 1;

							cs.setLong(count++, orderpackage.getPackageId());
							// Links the package row to the order row just inserted.
							cs.setLong(count++, uid);
							cs.setDouble(count++, orderpackage.getQtyPackage());
							cs.setDouble(count++, orderpackage.getPackageAmount());
							cs.setDouble(count++, orderpackage.getTotalAmount());
							cs.setString(count++, UtilityConvert.ConvertString(orderpackage.getDiscountType()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(orderpackage.getDiscount()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(orderpackage.getDiscountAmount()));
							cs.setDouble(count++, orderpackage.getTotalDiscount());
							cs.setDouble(count++, orderpackage.getTotalAmountAfterDiscount());
							cs.setDouble(count++, orderpackage.getTotalShippingFee());
							cs.setDouble(count++, orderpackage.getTotalTaxAmount());
							cs.setDouble(count++, orderpackage.getGrandTotal());

							// The batch's first result is the package identity row.
							rs = cs.executeQuery();

							// If no identity row comes back, this package's details are skipped.
							if (rs.next()) {
								long new_order_package_id = rs.getLong(1);

								// Every detail is checked against every package, so a detail is
								// written once for each package whose caller-side key it matches
								// and never if it matches none. For example, with packages keyed 7
								// and 8 and details keyed 7, 8, 7, package 7 gets the first and
								// third details and package 8 the second.
								for (int j = 0; j < list_detail.size(); j++) {
									OrderDetails orderdetails = list_detail.get(j);

									// The local key is a primitive long, so this compares numbers
									// rather than object identity.
									if (orderdetails.getOrderPackageId() == order_package_id) {
										// Closing the package statement also closes its result
										// set, whose identity has already been read into
										// new_order_package_id.
										SQLConnFactory.safeClose(cs);
										// Twenty-three columns and placeholders, bound in order
										// below.
										cs = connection.prepareStatement("SET NOCOUNT ON; insert into "
												+ CommonService.getTableName(company_id, "order_details")
												+ "([order_id] "
												+ ",[item_id] "
												+ ",[item_name] "
												+ ",[item_info] "
												+ ",[category_id] "
												+ ",[unit_price] "
												+ ",[purchase_price] "
												+ ",[order_package_id] "
												+ ",[package_id] "
												+ ",[qty_item] "
												+ ",[qty_package] "
												+ ",[quantity] "
												+ ",[amount] "
												+ ",[discount] "
												+ ",[discount_type] "
												+ ",[promotion] "
												+ ",[discount_amount] "
												+ ",[amount_after_discount] "
												+ ",[shipping_fee] "
												+ ",[total_shipping_fee] "
												+ ",[total_amount] "
												+ ",[tax_amount] " + ",[grand_total])  values "
												+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

										count = 1;

										cs.setLong(count++, uid);
										cs.setLong(count++, orderdetails.getItemId());
										cs.setString(count++, orderdetails.getItemName());
										cs.setString(count++, orderdetails.getItemInfo());
										cs.setInt(count++, orderdetails.getCategoryId());
										cs.setDouble(count++, orderdetails.getUnitPrice());
										cs.setDouble(count++, orderdetails.getPurchasePrice());
										// The database identity of the package row replaces the
										// caller-side key, so stored details point at the stored
										// package.
										cs.setLong(count++, new_order_package_id);
										cs.setLong(count++, orderdetails.getPackageId());
										cs.setDouble(count++, orderdetails.getQtyItem());
										cs.setDouble(count++, orderdetails.getQtyPackage());
										cs.setDouble(count++, orderdetails.getQuantity());
										cs.setDouble(count++, orderdetails.getAmount());
										cs.setDouble(count++, orderdetails.getDiscount());
										cs.setString(count++, UtilityConvert.ConvertString(orderdetails.getDiscountType()));
										cs.setDouble(count++, orderdetails.getPromotion());
										cs.setDouble(count++, orderdetails.getDiscountAmount());
										cs.setDouble(count++, orderdetails.getAmountAfterDiscount());
										cs.setDouble(count++, orderdetails.getShippingFee());
										cs.setDouble(count++, orderdetails.getTotalShippingFee());
										cs.setDouble(count++, orderdetails.getTotalAmount());
										cs.setDouble(count++, orderdetails.getTaxAmount());
										cs.setDouble(count++, orderdetails.getGrandTotal());

										// execute is enough here because the identity SELECT in
										// this batch is never read.
										cs.execute();
									}
								}
							}
						}
					} else if (uid > 0 && list_detail != null && list_detail.size() > 0) {
						// Details without packages: each is written with no package link.
						for (int i = 0; i < list_detail.size(); i++) {
							OrderDetails orderdetails = list_detail.get(i);
							SQLConnFactory.safeClose(cs);
							cs = connection.prepareStatement("SET NOCOUNT ON; insert into "
									+ CommonService.getTableName(company_id, "order_details") + "([order_id] "
									+ ",[item_id] " + ",[item_name] " + ",[item_info] " + ",[category_id] "
									+ ",[unit_price] " + ",[purchase_price] " + ",[order_package_id] "
									+ ",[package_id] " + ",[qty_item] " + ",[qty_package] " + ",[quantity] "
									+ ",[amount] " + ",[discount] " + ",[discount_type] " + ",[promotion] "
									+ ",[discount_amount] " + ",[amount_after_discount] " + ",[shipping_fee] "
									+ ",[total_shipping_fee] " + ",[total_amount] " + ",[tax_amount] "
									+ ",[grand_total])  values "
									+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

							count = 1;

							cs.setLong(count++, uid);
							cs.setLong(count++, orderdetails.getItemId());
							cs.setString(count++, orderdetails.getItemName());
							cs.setString(count++, orderdetails.getItemInfo());
							cs.setInt(count++, orderdetails.getCategoryId());
							cs.setDouble(count++, orderdetails.getUnitPrice());
							cs.setDouble(count++, orderdetails.getPurchasePrice());
							// Both package columns get 0 because these details belong to no
							// package.
							cs.setLong(count++, 0);
							cs.setLong(count++, 0);
							// Quantity fills both qty_item and quantity, and qty_package is fixed
							// at 1; for example quantity 3 stores qty_item 3, qty_package 1,
							// quantity 3.
							cs.setDouble(count++, orderdetails.getQuantity());
							cs.setDouble(count++, 1);
							cs.setDouble(count++, orderdetails.getQuantity());
							cs.setDouble(count++, orderdetails.getAmount());
							cs.setDouble(count++, orderdetails.getDiscount());
							cs.setString(count++, UtilityConvert.ConvertString(orderdetails.getDiscountType()));
							cs.setDouble(count++, orderdetails.getPromotion());
							cs.setDouble(count++, orderdetails.getDiscountAmount());
							cs.setDouble(count++, orderdetails.getAmountAfterDiscount());
							cs.setDouble(count++, orderdetails.getShippingFee());
							cs.setDouble(count++, orderdetails.getTotalShippingFee());
							cs.setDouble(count++, orderdetails.getTotalAmount());
							cs.setDouble(count++, orderdetails.getTaxAmount());
							cs.setDouble(count++, orderdetails.getGrandTotal());

							cs.execute();
						}
					}

					// Table bookings are written whether or not packages or details were, as long
					// as the order row got an identity.
					if (uid > 0 && list_tables != null && list_tables.size() > 0) {

						for (int i = 0; i < list_tables.size(); i++) {
							OrderTables ordertables = list_tables.get(i);
							SQLConnFactory.safeClose(cs);
							cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
									+ CommonService.getTableName(company_id, "order_tables") + "([order_id] "
									+ ",[company_table_id] " + ",[order_date] " + ",[from_time] " + ",[to_time])  values "
									+ "(?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

							count = 1;

							cs.setLong(count++, uid);
							cs.setInt(count++, ordertables.getCompanyTableId());
							// Every booking row takes the order's date, the time of this call,
							// while the from and to times come from each booking.
							cs.setString(count++, orders.getOrderDate());
							cs.setString(count++, ordertables.getFromTime());
							cs.setString(count++, ordertables.getToTime());

							cs.execute();
						}
					}

					// Runs only for a promotion id above 0; a null id or 0 skips it. The procedure
					// receives promotion id, coupon code and customer id in that order, matching
					// the three placeholders.
					if (uid > 0 && orders.getPromotionId() != null && orders.getPromotionId() > 0) {
						SQLConnFactory.safeClose(cs);
						// getStoreName builds the call text from the company id, the procedure
						// name and the placeholder list.
						cs = connection.prepareStatement(
								CommonService.getStoreName(company_id, "sp_sales_rule_coupon_usage_update", "?,?,?"));
						count = 1;

						cs.setLong(count++, UtilityConvert.ConvertLong(orders.getPromotionId()));
						cs.setString(count++, UtilityConvert.ConvertString(orders.getCouponCode()));
						cs.setLong(count++, UtilityConvert.ConvertLong(orders.getCustomerId()));

						cs.execute();
					}
				}
			}

			// Closed before the live service call and the notification so the connection is not
			// held during them; finally closes them again for the exception path.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

			if (uid > 0) {
				// The new identity goes onto the caller's order object, so both the payload and
				// the caller see it.
				orders.setOrderId(uid);

				Company company = new Company();
				company.setCompanyId(UtilityConvert.ConvertLong(company_id));
				// The payload's company carries this order's branch as its default branch id.
				company.setDefaultBranchId(UtilityConvert.ConvertLong(branch_id));

				JsonObject json = new JsonObject();
				json.add("company", JsonParserUtil.getGson().toJsonTree(company));
				json.add("orders", JsonParserUtil.getGson().toJsonTree(orders));

				String dt = JsonParserUtil.getGson().toJson(json);
				// Pushed as action add; the response decides whether a notification follows.
				RequestResponse sysn = APIGetLiveService.getInstance().getAPIMitaNorLive("orders", "add", dt);
				// An error value of 0 or more counts as success; a negative value skips the
				// notification, but the identity is still returned.
				if(sysn.getErr() >= 0){
					// Receives the language id and the detail list as the caller passed them.
					OrderNotification.getInstance().orderNotification(company_id, language_id, orders, list_detail);
				}
			}

		} catch (Exception ex) {
			// Reached also when the live push or the notification throws, so an order whose rows
			// were all written is deleted again and -1 is returned.
			logger.error("OrdersModelSQL.insert : " + ex.getMessage(), ex);
            // An exception after rows were written removes them through deleteById, using the
            // identity reached so far. deleteById in turn sends a delete to the live service when
            // its batch runs. The method then returns -1.
            deleteById(company_id, String.valueOf(uid));
            uid = -1;
        } 
		finally 
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Rewrites an existing order: one batch deletes its detail, package and table rows and updates
	 * the order row, then the children are inserted again from the lists, keyed by
	 * orders.getOrderId(). Unlike insert it leaves status, state and order date as the caller set
	 * them, never changes order_code or company_branch_id, and writes no coupon usage. Returns 1
	 * when the batch ran or -1 after an exception, and pushes action update on success.
	 */
	@Override
	public long updateByID(String company_id, Orders orders, List<OrderPackage> list_package,
			List<OrderDetails> list_detail, List<OrderTables> list_tables) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Becomes 1 from the batch's constant SELECT; -1 otherwise.
		long uid = -1;

		try {

			// Called before binding so recalculated amounts reach the update, as in insert.
			CommonService.updateOrderAmount(company_id, orders, list_package, list_detail);

			int count = 1;

			String sql = "";
			connection = SQLConnFactory.getConnection(company_id);
			// Sixty-one placeholders: three order ids for the deletes, fifty-seven SET values, and
			// the order id for the WHERE. The deletes come first, so the inserts below start from
			// no child rows for this order. The constant SELECT gives 1 even when no order row has
			// the id, so the child inserts still run in that case.
			sql = "SET NOCOUNT ON ; delete " + CommonService.getTableName(company_id, "order_details")
					+ " where [order_id] = ?; " + "delete " + CommonService.getTableName(company_id, "order_package")
					+ " where [order_id] = ?; ;" + "delete " + CommonService.getTableName(company_id, "order_tables")
					+ " where [order_id] = ?; " + "update " + CommonService.getTableName(company_id, "orders")
					+ " set [status] = ? " + ",[state] = ? " + ",[company_branch_name] = ? " + ",[order_date] = ? "
					+ ",[customer_id] = ? " + ",[customer_name] = ? " + ",[order_amount] = ? "
					+ ",[promotion_id] = ? " + ",coupon_code = ? "
					+ ",[discount_code] = ? " + ",[discount_percentage] = ? " + ",[discount_amount] = ? "
					+ ",[order_amount_after_discount] = ? " + ",[tax_rate] = ? " + ",[tax_amount] = ? "
					+ ",[order_amount_included_tax] = ? " + ",[created_by] = ? " + ",[confirmed_by] = ? "
					+ ",[created_by_name] = ? " + ",[confirmed_by_name] = ? " + ",[customer_shipping] = ? "
					+ ",[customer_shipping_email]=? " + ",[shipping_method_id] = ? " + ",[shipping_method_name] = ? "
					+ ",[shipping_address] = ? " + ",[shipping_address2] = ? " + ",[shipping_unit_address] = ? "
					+ ",[shipping_state] = ? " + ",[shipping_city] = ? " + ",[shipping_district] = ? "
					+ ",[shipping_country_id] = ? " + ",[shipping_zip_code] = ? " + ",[shipping_cell_phone] = ? "
					+ ",[shipping_home_phone] = ? " + ",[customer_payment] = ? " + ",[customer_payment_email] = ? "
					+ ",[payment_method_id] = ? " + ",[payment_method_name] = ? " + ",[payment_address] = ? "
					+ ",[payment_address2] = ? " + ",[payment_unit_address] = ? " + ",[payment_state] = ? "
					+ ",[payment_city] = ? " + ",[payment_district] = ? " + ",[payment_country_id] = ? "
					+ ",[payment_zip_code] = ? " + ",[payment_cell_phone] = ? " + ",[payment_home_phone] = ? "
					+ ",[shipping_fee] = ? " + ",[grand_total] = ? " + ",[user_id] = ? " + ",[source] = ? "
					+ ",[store_id] = ? " + ",[delivery_method_key] = ? "
					+ ",[delivery_date] = ? "
					+ ",[delivery_from_time] = ? "
					+ ",[delivery_to_time] = ? "
					+ "where order_id = ? ; SELECT 1 as result;";

			// The first three bindings feed the three delete statements.
			cs = connection.prepareStatement(sql);
			cs.setLong(count++, orders.getOrderId());
			cs.setLong(count++, orders.getOrderId());
			cs.setLong(count++, orders.getOrderId());

			// Status and state are bound as given, with no default to new as in insert.
			cs.setString(count++, orders.getOrderStatus());
			cs.setString(count++, orders.getOrderState());
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCompanyBranchName()));
			// The stored order date is replaced with whatever the object carries.
			cs.setString(count++, orders.getOrderDate());
			cs.setLong(count++, orders.getCustomerId());
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerName()));
			cs.setDouble(count++, orders.getOrderAmount());
			cs.setLong(count++, UtilityConvert.ConvertLong(orders.getPromotionId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCouponCode()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getDiscountType()));
			cs.setDouble(count++, orders.getDiscount());
			cs.setDouble(count++, orders.getDiscountAmount());
			cs.setDouble(count++, orders.getOrderAmountAfterDiscount());
			cs.setDouble(count++, orders.getTaxRate());
			cs.setDouble(count++, orders.getTaxAmount());
			cs.setDouble(count++, orders.getOrderAmountIncludedTax());
			cs.setLong(count++, orders.getCreatedBy());
			cs.setLong(count++, orders.getConfirmedBy());
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCreatedByName()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getConfirmedByName()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShipping()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerShippingEmail()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingMethodName()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingNameAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingUnitAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingState()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCity()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingDistrict()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingCellPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getShippingHomePhone()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPayment()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getCustomerPaymentEmail()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentMethodName()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentNameAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentUnitAddress()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentState()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCity()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentDistrict()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCountryId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentZipCode()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentCellPhone()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getPaymentHomePhone()));
			cs.setDouble(count++, orders.getShippingFee());
			cs.setDouble(count++, orders.getGrandTotal());
			cs.setString(count++, orders.getUserId());
			cs.setInt(count++, orders.getSource());
			cs.setLong(count++, UtilityConvert.ConvertLong(orders.getStoreId()));
			cs.setString(count++, UtilityConvert.ConvertString(orders.getDeliveryMethodKey()));
			cs.setString(count++, orders.getDeliveryDate() !=  null && !orders.getDeliveryDate().equals("") ?  orders.getDeliveryDate(): null);
			cs.setString(count++, orders.getDeliveryFromTime() !=  null && !orders.getDeliveryFromTime().equals("")   ?  orders.getDeliveryFromTime(): null);
			cs.setString(count++, orders.getDeliveryToTime()   !=  null && !orders.getDeliveryToTime().equals("") ?  orders.getDeliveryToTime(): null);
			// The final placeholder is the WHERE of the update, after all fifty-seven SET values.
			cs.setLong(count++, orders.getOrderId());

			// The first and only result is the constant row, since NOCOUNT suppresses the counts
			// of the deletes and the update.
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);

				// Same branch rule as insert: packages are rewritten only when both lists are
				// non-empty.
				if (uid > 0 && list_package != null && list_package.size() > 0 && list_detail != null
						&& list_detail.size() > 0) {
					for (int i = 0; i < list_package.size(); i++) {
						OrderPackage orderpackage = list_package.get(i);

						long order_package_id = orderpackage.getOrderPackageId();

						SQLConnFactory.safeClose(rs);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
								+ CommonService.getTableName(company_id, "order_package") + "([package_id] "
								+ ",[order_id] " + ",[qty_package] " + ",[package_amount] " + ",[total_amount] "
								+ ",[discount_type] " + ",[discount] " + ",[discount_amount] " + ",[total_discount] "
								+ ",[total_amount_after_discount] " + ",[total_shipping_fee] " + ",[total_tax_amount] "
								+ ",[grand_total])  values "
								+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

						count = 1;

						cs.setLong(count++, orderpackage.getPackageId());
						// Children are keyed by the order id from the object, not by an identity
						// read from the batch.
						cs.setLong(count++, orders.getOrderId());
						cs.setDouble(count++, orderpackage.getQtyPackage());
						cs.setDouble(count++, orderpackage.getPackageAmount());
						cs.setDouble(count++, orderpackage.getTotalAmount());
						cs.setString(count++, UtilityConvert.ConvertString(orderpackage.getDiscountType()));
						cs.setDouble(count++, UtilityConvert.ConvertDouble(orderpackage.getDiscount()));
						cs.setDouble(count++, UtilityConvert.ConvertDouble(orderpackage.getDiscountAmount()));
						cs.setDouble(count++, orderpackage.getTotalDiscount());
						cs.setDouble(count++, orderpackage.getTotalAmountAfterDiscount());
						cs.setDouble(count++, orderpackage.getTotalShippingFee());
						cs.setDouble(count++, orderpackage.getTotalTaxAmount());
						cs.setDouble(count++, orderpackage.getGrandTotal());

						rs = cs.executeQuery();

						if (rs.next()) {
							long new_order_package_id = rs.getLong(1);

							for (int j = 0; j < list_detail.size(); j++) {
								OrderDetails orderdetails = list_detail.get(j);

								if (orderdetails.getOrderPackageId() == order_package_id) {
									SQLConnFactory.safeClose(cs);
									cs = connection.prepareStatement("SET NOCOUNT ON; insert into "
											+ CommonService.getTableName(company_id, "order_details") + "([order_id] "
											+ ",[item_id] " + ",[item_name] " + ",[item_info] " + ",[category_id] "
											+ ",[unit_price] " + ",[purchase_price] " + ",[order_package_id] "
											+ ",[package_id] " + ",[qty_item] " + ",[qty_package] " + ",[quantity] "
											+ ",[amount] " + ",[discount] " + ",[discount_type] " + ",[promotion] "
											+ ",[discount_amount] " + ",[amount_after_discount] " + ",[shipping_fee] "
											+ ",[total_shipping_fee] " + ",[total_amount] " + ",[tax_amount] "
											+ ",[grand_total])  values "
											+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

									count = 1;

									// Details are keyed to the object's order id, like the
									// packages above.
									cs.setLong(count++, orders.getOrderId());
									cs.setLong(count++, orderdetails.getItemId());
									cs.setString(count++, orderdetails.getItemName());
									cs.setString(count++, orderdetails.getItemInfo());
									cs.setInt(count++, orderdetails.getCategoryId());
									cs.setDouble(count++, orderdetails.getUnitPrice());
									cs.setDouble(count++, orderdetails.getPurchasePrice());
									cs.setLong(count++, new_order_package_id);
									cs.setLong(count++, orderdetails.getPackageId());
									cs.setDouble(count++, orderdetails.getQtyItem());
									cs.setDouble(count++, orderdetails.getQtyPackage());
									cs.setDouble(count++, orderdetails.getQuantity());
									cs.setDouble(count++, orderdetails.getAmount());
									cs.setDouble(count++, orderdetails.getDiscount());
									cs.setString(count++, UtilityConvert.ConvertString(orderdetails.getDiscountType()));
									cs.setDouble(count++, orderdetails.getPromotion());
									cs.setDouble(count++, orderdetails.getDiscountAmount());
									cs.setDouble(count++, orderdetails.getAmountAfterDiscount());
									cs.setDouble(count++, orderdetails.getShippingFee());
									cs.setDouble(count++, orderdetails.getTotalShippingFee());
									cs.setDouble(count++, orderdetails.getTotalAmount());
									cs.setDouble(count++, orderdetails.getTaxAmount());
									cs.setDouble(count++, orderdetails.getGrandTotal());

									cs.execute();
								}
							}
						}
					}
				} else if (uid > 0 && list_detail != null && list_detail.size() > 0) {
					for (int i = 0; i < list_detail.size(); i++) {
						count = 1;
						OrderDetails orderdetails = list_detail.get(i);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement("SET NOCOUNT ON; insert into "
								+ CommonService.getTableName(company_id, "order_details") + "([order_id] "
								+ ",[item_id] " + ",[item_name] " + ",[item_info] " + ",[category_id] "
								+ ",[unit_price] " + ",[purchase_price] " + ",[order_package_id] " + ",[package_id] "
								+ ",[qty_item] " + ",[qty_package] " + ",[quantity] " + ",[amount] " + ",[discount] "
								+ ",[discount_type] " + ",[promotion] " + ",[discount_amount] "
								+ ",[amount_after_discount] " + ",[shipping_fee] " + ",[total_shipping_fee] "
								+ ",[total_amount] " + ",[tax_amount] " + ",[grand_total])  values "
								+ "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

						count = 1;

						cs.setLong(count++, orders.getOrderId());
						cs.setLong(count++, orderdetails.getItemId());
						cs.setString(count++, orderdetails.getItemName());
						cs.setString(count++, orderdetails.getItemInfo());
						cs.setInt(count++, orderdetails.getCategoryId());
						cs.setDouble(count++, orderdetails.getUnitPrice());
						cs.setDouble(count++, orderdetails.getPurchasePrice());
						// No package link: order_package_id is 0, while package_id keeps the
						// detail's value.
						cs.setLong(count++, 0);
						cs.setLong(count++, orderdetails.getPackageId());
						cs.setDouble(count++, orderdetails.getQtyItem());
						cs.setDouble(count++, orderdetails.getQtyPackage());
						cs.setDouble(count++, orderdetails.getQuantity());
						cs.setDouble(count++, orderdetails.getAmount());
						cs.setDouble(count++, orderdetails.getDiscount());
						cs.setString(count++, UtilityConvert.ConvertString(orderdetails.getDiscountType()));
						cs.setDouble(count++, orderdetails.getPromotion());
						cs.setDouble(count++, orderdetails.getDiscountAmount());
						cs.setDouble(count++, orderdetails.getAmountAfterDiscount());
						cs.setDouble(count++, orderdetails.getShippingFee());
						cs.setDouble(count++, orderdetails.getTotalShippingFee());
						cs.setDouble(count++, orderdetails.getTotalAmount());
						cs.setDouble(count++, orderdetails.getTaxAmount());
						cs.setDouble(count++, orderdetails.getGrandTotal());

						cs.execute();
					}
				}

				// Bookings are reinserted with the order date the object carries.
				if (uid > 0 && list_tables != null && list_tables.size() > 0) {

					for (int i = 0; i < list_tables.size(); i++) {
						count = 1;
						OrderTables ordertables = list_tables.get(i);
						SQLConnFactory.safeClose(cs);
						cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "
								+ CommonService.getTableName(company_id, "order_tables") + "([order_id] "
								+ ",[company_table_id] " + ",[order_date] " + ",[from_time] " + ",[to_time])  values "
								+ "(?,?,?,?,?);  SELECT SCOPE_IDENTITY() as result;");

						// Bindings follow the five columns in order.
						cs.setLong(count++, orders.getOrderId());
						cs.setInt(count++, ordertables.getCompanyTableId());
						cs.setString(count++, orders.getOrderDate());
						cs.setString(count++, ordertables.getFromTime());
						cs.setString(count++, ordertables.getToTime());

						cs.execute();
					}
				}
			}



			// Closed before the live push, as in insert.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

			// The push runs only when the batch's constant row was read.
			if (uid > 0) {
				Company company = new Company();
				// Only the company id is set in this payload, with no default branch.
				company.setCompanyId(UtilityConvert.ConvertLong(company_id));

				JsonObject json = new JsonObject();
				json.add("company", JsonParserUtil.getGson().toJsonTree(company));
				json.add("orders", JsonParserUtil.getGson().toJsonTree(orders));

				String dt = JsonParserUtil.getGson().toJson(json);
				// Pushed as action update; the response is not examined.
				APIGetLiveService.getInstance().getAPIMitaNorLive("orders", "update", dt);
			}

		} catch (Exception ex) {
			logger.error("OrdersModelSQL.updateByID : " + ex.getMessage(), ex);
			// Returned as -1 even when the failure came from the live push, after the database
			// batch and inserts had already run.
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Updates status, state or both on one order, records an optional reason as an order comment,
	 * and pushes the change to the live service using column as the action name. Returns 1 when
	 * the update batch ran and -1 when it failed before its result was read.
	 */
	@Override
	public long updateStatusById(String company_id, String language_id, String column, String reason,
			Orders orders) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;

		try {
			int count = 1;
			String sql = "";
			connection = SQLConnFactory.getConnection(company_id);

			// column picks the statement: status writes only status, state writes only state, and
			// any other value writes both. A null column makes the switch throw
			// NullPointerException, which the catch logs, returning -1.
			switch (column) {
			// Only status changes; the state in the object is ignored.
			case "status":
				sql = "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "orders")
						+ " set [status] = ? where order_id = ? ; SELECT 1 as result; ";
				cs = connection.prepareStatement(sql);
				cs.setString(count++, orders.getOrderStatus());
				cs.setLong(count++, orders.getOrderId());
				break;

			// Only state changes; the status in the object is ignored.
			case "state":
				sql = "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "orders")
						+ " set [state] = ? where order_id = ? ; SELECT 1 as result;";
				cs = connection.prepareStatement(sql);
				cs.setString(count++, orders.getOrderState());
				cs.setLong(count++, orders.getOrderId());
				break;

			// Any other column, for example all, writes state then status, binding state first to
			// match the SET order.
			default:
				sql = "SET NOCOUNT ON ; update " + CommonService.getTableName(company_id, "orders")
						+ " set [state] = ? " + ",[status] = ? where order_id = ? ; SELECT 1 as result;";
				cs = connection.prepareStatement(sql);
				cs.setString(count++, orders.getOrderState());
				cs.setString(count++, orders.getOrderStatus());
				cs.setLong(count++, orders.getOrderId());
				break;
			}
			// Reads the constant row, which is 1 whenever the update ran, whether or not a row
			// matched.
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getLong(1);
			}

			// Closed before the comment insert and the push, each of which runs on its own.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);

			// A null or empty reason writes no comment; any other text is stored with the status
			// the object carries.
			if(reason != null && !reason.equals("")){
				OrderCommentsModel comment = OrderCommentsModelFactory.getDaoSQL();
				
				OrderComments ordercomments = new OrderComments();
				ordercomments.setOrderId(orders.getOrderId());
				ordercomments.setOrderStatus(orders.getOrderStatus());
				ordercomments.setComment(reason);
				ordercomments.setCommentDate(CommonService.getCurrentDate());
				// The comment is marked not visible on the front and not sent to the customer.
				ordercomments.setIsVisibleOnFront(false);
				ordercomments.setIsCustomerNotified(false);
				
				// The push below runs whatever this call returns.
				comment.insert(company_id,language_id, ordercomments);
			}

			// The push runs whenever no exception came earlier, with no check of uid.
			Company company = new Company();
			company.setCompanyId(UtilityConvert.ConvertLong(company_id));

			JsonObject json = new JsonObject();
			json.add("company", JsonParserUtil.getGson().toJsonTree(company));
			json.add("orders", JsonParserUtil.getGson().toJsonTree(orders));

			String dt = JsonParserUtil.getGson().toJson(json);
			// The action sent is the column argument itself, for example status or state.
			APIGetLiveService.getInstance().getAPIMitaNorLive("orders", column, dt);

		} catch (Exception ex) {
			// A failure in the comment or the push leaves uid at 1, so the caller sees success
			// though those steps did not finish.
			logger.error("OrdersModelSQL.updateStatusById : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Reads one order with its packages and details through a single batch of three SELECTs,
	 * filling the caller's object and appending to both lists. Place names, package names and
	 * category names are joined from master tables for the given language. Returns 1 when the
	 * queries ran, whether or not the order exists, and -1 after an exception.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String order_id, Orders orders, List<OrderPackage> list_package, List<OrderDetails> list_detail) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		// The inner catch returns -1 early, and the outer finally still closes all three resources
		// on that path.
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// Three result sets come back in a fixed order: the order row, its packages, its
				// details. SET NOCOUNT ON keeps update counts from interleaving, so each
				// getMoreResults below lands on the next SELECT.
				cs = connection.prepareStatement(""
						+ "SET NOCOUNT ON; "
						+ "select "
						+ "     o.*, "
						+ "     country.master_data_name as shipping_country_name, "
						+ "     province.master_data_name as shipping_state_name, "
						+ "     district.master_data_name as shipping_city_name, "
						+ "     country1.master_data_name as payment_country_name, "
						+ "     province1.master_data_name as payment_state_name, "
						+ "     district1.master_data_name as payment_city_name, "
						+ "     c.company_name as company_branch_name "
						+ "from "
						+ "     " + CommonService.getTableName(company_id, "orders") + " as o "
						+ "     left join " + CommonService.getTableName(company_id, "company") + " as c on o.company_branch_id = c.company_id "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " country   on o.shipping_country_id = country.master_data_id and country.group_id = 'COUNTRY' and country.language_id = ? "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " province  on o.shipping_state = province.master_data_id and province.group_id = 'PROVINCE' and province.language_id = ? "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " district  on o.shipping_city = district.master_data_id and district.group_id = 'DISTRICT' and district.language_id = ? "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " country1  on o.payment_country_id = country1.master_data_id and country1.group_id = 'COUNTRY' and country1.language_id = ? "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " province1 on o.payment_state = province1.master_data_id and province1.group_id = 'PROVINCE' and province1.language_id = ? "
						+ "     left join " + CommonService.getTableName(company_id, "master_data") + " district1 on o.payment_city = district1.master_data_id and district1.group_id = 'DISTRICT' and district1.language_id = ? "
						+ "where "
						+ "     o.order_id = ? ; "
						+ "select op.*,m.master_name as package_name,p.logo_path "
						+ "from " + CommonService.getTableName(company_id, "order_package") + " as op "
						+ "left join " + CommonService.getTableName(company_id, "packages ") + " as p on p.package_id = op.package_id "
						+ "left join " + CommonService.getTableName(company_id, "master_multi_language ") + " as m on m.master_id =  p.package_id and m.master_table = 'packages' and m.language_id = ? "
						+ "where op.order_id = ? ; "
						+ "select "
						+ "     o.[order_detail_id], "
						+ "     o.[order_id], "
						+ "     o.[item_id], "
						+ "     i.[service_name] as item_name, "
						+ "     o.[item_info],"
						+ "     i.[short_description], "
						+ "     i.[description], "
						+ "     i.thumb, "
						+ "     o.category_id, "
						+ "     m.master_name category_name,"
						+ "     o.[unit_price], "
						+ "     o.purchase_price, "
						+ "     o.order_package_id, "
						+ "     o.package_id, "
						+ "     o.qty_item, "
						+ "     o.qty_package, "
						+ "     o.[quantity], "
						+ "     o.[amount], "
						+ "     o.[discount],"
						+ " o.discount_type,"
						+ "     o.[promotion], "
						+ "     o.discount_amount, "
						+ "     o.amount_after_discount, "
						+ "     o.shipping_fee, "
						+ "     o.total_shipping_fee, "
						+ "     o.[total_amount], o.tax_rate, o.tax_amount, o.grand_total "
						+ " from " + CommonService.getTableName(company_id, "order_details") + " as o"
						+ " left join " + CommonService.getTableName(company_id, "items") + " as i on i.item_id = o.item_id"
						+ " left join " + CommonService.getTableName(company_id, "master_multi_language ") + " as m on m.master_id = o.category_id and m.master_table = 'categories' and m.language_id = ?"
						+ " where o.[order_id] = ?");

				// Parameters follow their order in the batch: six language ids for the place-name
				// joins, then the order id, then the language id and order id for packages, and
				// the same pair for details.
				cs.setString(1, language_id);
				cs.setString(2, language_id);
				cs.setString(3, language_id);
				cs.setString(4, language_id);
				cs.setString(5, language_id);
				cs.setString(6, language_id);
				cs.setString(7, order_id);
				cs.setString(8, language_id);
				cs.setString(9, order_id);
				cs.setString(10, language_id);
				cs.setString(11, order_id);


				// true when the first result is a row set, which it is here because no update
				// count precedes it.
				boolean results = cs.execute();
				if (results) {
					rs = cs.getResultSet();

					// No matching row leaves the object as the caller passed it.
					if (rs.next()) {

						orders.setOrderId(rs.getLong("order_id"));
						orders.setOrderCode(rs.getString("order_code"));
						orders.setOrderStatus(rs.getString("status"));
						orders.setOrderState(rs.getString("state"));
						// The company id comes from the argument, parsed as a long; a non-numeric
						// value throws and the method returns -1.
						orders.setCompanyId(Long.parseLong(company_id));
						orders.setCompanyBranchId(rs.getLong("company_branch_id"));
						orders.setCompanyBranchName(rs.getString("company_branch_name"));
						orders.setOrderDate(rs.getString("order_date"));
						orders.setCustomerId(rs.getLong("customer_id"));
						orders.setCustomerName(rs.getString("customer_name"));
						orders.setOrderAmount(rs.getDouble("order_amount"));
						orders.setPromotionId(rs.getLong("promotion_id"));
						orders.setCouponCode(rs.getString("coupon_code"));
						// Column discount_code feeds the discount type and discount_percentage the
						// discount, the reverse of the mapping insert uses.
						orders.setDiscountType(rs.getString("discount_code"));
						orders.setDiscount(rs.getDouble("discount_percentage"));
						orders.setDiscountAmount(rs.getDouble("discount_amount"));
						orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
						orders.setTaxRate(rs.getDouble("tax_rate"));
						orders.setTaxAmount(rs.getDouble("tax_amount"));
						orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
						orders.setCreatedBy(rs.getLong("created_by"));
						orders.setConfirmedBy(rs.getLong("confirmed_by"));
						orders.setCreatedByName(rs.getString("created_by_name"));
						orders.setConfirmedByName(rs.getString("confirmed_by_name"));
						orders.setCustomerShipping(rs.getString("customer_shipping"));
						orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
						orders.setShippingMethodId(rs.getString("shipping_method_id"));
						orders.setShippingMethodName(rs.getString("shipping_method_name"));
						orders.setShippingAddress(rs.getString("shipping_address"));
						// shipping_address2 comes back as the shipping name address, matching what
						// insert stores there.
						orders.setShippingNameAddress(rs.getString("shipping_address2"));
						orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
						orders.setShippingCountryId(rs.getString("shipping_country_id"));
						orders.setShippingState(rs.getString("shipping_state"));
						orders.setShippingCity(rs.getString("shipping_city"));
						orders.setShippingDistrict(rs.getString("shipping_district"));
						orders.setShippingCountryName(rs.getString("shipping_country_name"));
						orders.setShippingStateName(rs.getString("shipping_state_name"));
						orders.setShippingCityName(rs.getString("shipping_city_name"));
						orders.setShippingZipCode(rs.getString("shipping_zip_code"));
						orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
						orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
						orders.setCustomerPayment(rs.getString("customer_payment"));
						orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
						orders.setPaymentMethodId(rs.getString("payment_method_id"));
						orders.setPaymentMethodName(rs.getString("payment_method_name"));
						orders.setPaymentAddress(rs.getString("payment_address"));
						orders.setPaymentNameAddress(rs.getString("payment_address2"));
						orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
						orders.setPaymentCountryId(rs.getString("payment_country_id"));
						orders.setPaymentState(rs.getString("payment_state"));
						orders.setPaymentCity(rs.getString("payment_city"));
						orders.setPaymentDistrict(rs.getString("payment_district"));
						orders.setPaymentCountryName(rs.getString("payment_country_name"));
						orders.setPaymentStateName(rs.getString("payment_state_name"));
						orders.setPaymentCityName(rs.getString("payment_city_name"));
						orders.setPaymentZipCode(rs.getString("payment_zip_code"));
						orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
						orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
						orders.setShippingFee(rs.getDouble("shipping_fee"));
						orders.setGrandTotal(rs.getDouble("grand_total"));
						orders.setUserId(rs.getString("user_id"));
						orders.setSource(rs.getInt("source"));
						orders.setStoreId(rs.getLong("store_id"));
						orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
						orders.setDeliveryDate(rs.getString("delivery_date"));
						orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
						orders.setDeliveryToTime(rs.getString("delivery_to_time"));
					}
				}

				// Moving on closes the current result set, as JDBC's getMoreResults does, and
				// reports whether the next result is a row set.
				results = cs.getMoreResults();
				if(results) {
					rs = cs.getResultSet();

					// Each package row is appended; entries already in the list stay.
					while (rs.next()) {
						OrderPackage orderpackage = new OrderPackage();
						orderpackage.setOrderPackageId(rs.getLong("order_package_id"));
						orderpackage.setPackageId(rs.getLong("package_id"));
						orderpackage.setPackageName(rs.getString("package_name"));
						orderpackage.setLogoPath(rs.getString("logo_path"));
						orderpackage.setOrderId(rs.getLong("order_id"));
						orderpackage.setQtyPackage(rs.getDouble("qty_package"));
						orderpackage.setPackageAmount(rs.getDouble("package_amount"));
						orderpackage.setTotalAmount(rs.getDouble("total_amount"));
						orderpackage.setDiscountType(rs.getString("discount_type"));
						orderpackage.setDiscount(rs.getDouble("discount"));
						orderpackage.setDiscountAmount(rs.getDouble("discount_amount"));
						orderpackage.setTotalDiscount(rs.getDouble("total_discount"));
						orderpackage.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						orderpackage.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
						orderpackage.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
						orderpackage.setGrandTotal(rs.getDouble("grand_total"));
						list_package.add(orderpackage);
					}
				}

				// The third result holds the detail rows.
				results = cs.getMoreResults();
				if (results) {
					rs = cs.getResultSet();

					while (rs.next()) {
						OrderDetails orderdetails = new OrderDetails();
						orderdetails.setOrderDetailId(rs.getLong("order_detail_id"));
						orderdetails.setOrderId(rs.getLong("order_id"));
						orderdetails.setItemId(rs.getLong("item_id"));
						orderdetails.setItemName(rs.getString("item_name"));
						orderdetails.setItemInfo(rs.getString("item_info"));
						orderdetails.setShortDescription(rs.getString("short_description"));
						orderdetails.setDescription(rs.getString("description"));
						orderdetails.setCategoryId(rs.getInt("category_id"));
						orderdetails.setCategoryName(rs.getString("category_name"));
						orderdetails.setThumb(rs.getString("thumb"));
						orderdetails.setUnitPrice(rs.getDouble("unit_price"));
						orderdetails.setPurchasePrice(rs.getDouble("purchase_price"));
						orderdetails.setOrderPackageId(rs.getLong("order_package_id"));
						orderdetails.setPackageId(rs.getLong("package_id"));
						orderdetails.setQtyItem(rs.getDouble("qty_item"));
						orderdetails.setQtyPackage(rs.getDouble("qty_package"));
						orderdetails.setQuantity(rs.getDouble("quantity"));
						orderdetails.setAmount(rs.getDouble("amount"));
						orderdetails.setDiscount(rs.getDouble("discount"));
						orderdetails.setDiscountType(rs.getString("discount_type"));
						orderdetails.setPromotion(rs.getDouble("promotion"));
						orderdetails.setDiscountAmount(rs.getDouble("discount_amount"));
						orderdetails.setAmountAfterDiscount(rs.getDouble("amount_after_discount"));
						orderdetails.setShippingFee(rs.getDouble("shipping_fee"));
						orderdetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
						orderdetails.setTotalAmount(rs.getDouble("total_amount"));
						orderdetails.setTaxRate(rs.getDouble("tax_rate"));
						orderdetails.setTaxAmount(rs.getDouble("tax_amount"));
						orderdetails.setGrandTotal(rs.getDouble("grand_total"));
						list_detail.add(orderdetails);
					}
				}

			} catch (Exception ex) {
				logger.error("OrdersModelSQL.selectByID : " + ex.getMessage(), ex);
				return uid;
			}
			// Set only after all three results were read without error; an order id with no match
			// still yields 1 and nothing appended.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Runs procedure sp_orders_search for one page of orders and its paging totals, appending each
	 * row to list and writing the totals into page. Returns 1 once the call ran, and -1 when no
	 * connection was obtained or anything threw.
	 */
	@Override
	public int selectAll(String company_id, String language_id, Orders obj, String page_size, String page_index,
			List<Orders> list, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			int count = 1;
			// Call text for the procedure with six placeholders, built from the company id.
			String sql = CommonService.getStoreName(company_id, "sp_orders_search", "?,?,?,?,?,?");

			connection = SQLConnFactory.getConnection(company_id);

			// A null connection skips the call and leaves -1.
			if (connection != null) {
				cs = connection.prepareStatement(sql);

				cs.setString(count++, company_id);
				// Empty paging strings default to page size 12 and page index 1; for example size
				// "" and index "3" bind 12 and 3. Non-numeric text throws NumberFormatException
				// and a null string throws on equals; both are caught and return -1.
				cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
				cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
				// With no filter object the user id is NULL.
				cs.setString(count++, obj == null ? null : obj.getUserId());
				// Customer id is -1 when there is no filter object or its id is 0, otherwise the
				// id itself: 0 binds -1 and 42 binds 42.
				cs.setLong(count++, obj == null ? -1 : obj.getCustomerId() == 0 ? -1 : obj.getCustomerId());
				cs.setString(count++, language_id);

				// The first result is the page of orders; the second holds total pages and rows.
				boolean results = cs.execute();
				if (results) {
					rs = cs.getResultSet();

					while (rs.next()) {
						Orders orders = new Orders();
						orders.setOrderId(rs.getLong("order_id"));
						orders.setOrderCode(rs.getString("order_code"));
						orders.setOrderStatus(rs.getString("status"));
						orders.setOrderState(rs.getString("state"));
						orders.setCompanyBranchId(rs.getLong("company_branch_id"));
						orders.setCompanyBranchName(rs.getString("company_branch_name"));
						// The company id is parsed for every row; a non-numeric value throws on
						// the first row and returns -1.
						orders.setCompanyId(Long.parseLong(company_id));
						orders.setOrderDate(rs.getString("order_date"));
						orders.setCustomerId(rs.getLong("customer_id"));
						orders.setCustomerName(rs.getString("customer_name"));
						orders.setOrderAmount(rs.getDouble("order_amount"));
						orders.setPromotionId(rs.getLong("promotion_id"));
						orders.setCouponCode(rs.getString("coupon_code"));
						orders.setDiscountType(rs.getString("discount_code"));
						orders.setDiscount(rs.getDouble("discount_percentage"));
						orders.setDiscountAmount(rs.getDouble("discount_amount"));
						orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
						orders.setTaxRate(rs.getDouble("tax_rate"));
						orders.setTaxAmount(rs.getDouble("tax_amount"));
						orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
						orders.setCreatedBy(rs.getLong("created_by"));
						orders.setConfirmedBy(rs.getLong("confirmed_by"));
						orders.setCreatedByName(rs.getString("created_by_name"));
						orders.setConfirmedByName(rs.getString("confirmed_by_name"));
						orders.setCustomerShipping(rs.getString("customer_shipping"));
						orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
						orders.setShippingMethodId(rs.getString("shipping_method_id"));
						orders.setShippingMethodName(rs.getString("shipping_method_name"));
						orders.setShippingAddress(rs.getString("shipping_address"));
						orders.setShippingNameAddress(rs.getString("shipping_address2"));
						orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
						orders.setShippingState(rs.getString("shipping_state"));
						orders.setShippingCity(rs.getString("shipping_city"));
						orders.setShippingDistrict(rs.getString("shipping_district"));
						orders.setShippingCountryId(rs.getString("shipping_country_id"));
						orders.setShippingZipCode(rs.getString("shipping_zip_code"));
						orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
						orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
						orders.setCustomerPayment(rs.getString("customer_payment"));
						orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
						orders.setPaymentMethodId(rs.getString("payment_method_id"));
						orders.setPaymentMethodName(rs.getString("payment_method_name"));
						orders.setPaymentAddress(rs.getString("payment_address"));
						orders.setPaymentNameAddress(rs.getString("payment_address2"));
						orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
						orders.setPaymentState(rs.getString("payment_state"));
						orders.setPaymentCity(rs.getString("payment_city"));
						orders.setPaymentDistrict(rs.getString("payment_district"));
						orders.setPaymentCountryId(rs.getString("payment_country_id"));
						orders.setPaymentZipCode(rs.getString("payment_zip_code"));
						orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
						orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
						orders.setShippingFee(rs.getDouble("shipping_fee"));
						orders.setGrandTotal(rs.getDouble("grand_total"));
						orders.setUserId(rs.getString("user_id"));
						orders.setSource(rs.getInt("source"));
						// Status label and name come only from this procedure's result, not from
						// the single-order reads.
						orders.setOrderStatusLabel(rs.getString("status_label"));
						orders.setOrderStatusName(rs.getString("status_name"));
						orders.setStoreId(rs.getLong("store_id"));
						orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
						orders.setDeliveryDate(rs.getString("delivery_date"));
						orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
						orders.setDeliveryToTime(rs.getString("delivery_to_time"));

						list.add(orders);
					}
				}
				
				// Moves to the paging result, closing the order rows.
				results = cs.getMoreResults();
				if (results) {
					rs = cs.getResultSet();
					// Each row overwrites the totals, so the last row's values remain.
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Set whether or not the procedure returned row sets.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("OrdersModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}
	/**
	 * Calls sp_orders_search with exactly the same six arguments as selectAll, so any filtering
	 * comes from the user id and customer id in obj. It differs in reading the paging result, and
	 * returning 1, only when the first result is a row set.
	 */
	@Override
	public int selectAllByUserId(String company_id, String language_id, Orders obj, String page_size, String page_index,
			List<Orders> list, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			int count = 1;
			// Same call text as selectAll.
			String sql = CommonService.getStoreName(company_id, "sp_orders_search", "?,?,?,?,?,?");

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);
				cs.setString(count++, company_id);
				cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
				cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
				cs.setString(count++, obj == null ? null : obj.getUserId());
				cs.setLong(count++, obj == null ? -1 : obj.getCustomerId() == 0 ? -1 : obj.getCustomerId());
				cs.setString(count++, language_id);

				// If the first result is not a row set, page is left alone and the method returns
				// -1.
				boolean results = cs.execute();
				if (results) {
					rs = cs.getResultSet();

					while (rs.next()) {
						Orders orders = new Orders();
						orders.setOrderId(rs.getLong("order_id"));
						orders.setOrderCode(rs.getString("order_code"));
						orders.setOrderStatus(rs.getString("status"));
						orders.setOrderState(rs.getString("state"));
						orders.setCompanyBranchId(rs.getLong("company_branch_id"));
						orders.setCompanyBranchName(rs.getString("company_branch_name"));
						orders.setCompanyId(Long.parseLong(company_id));
						orders.setOrderDate(rs.getString("order_date"));
						orders.setCustomerId(rs.getLong("customer_id"));
						orders.setCustomerName(rs.getString("customer_name"));
						orders.setOrderAmount(rs.getDouble("order_amount"));
						orders.setPromotionId(rs.getLong("promotion_id"));
						orders.setCouponCode(rs.getString("coupon_code"));
						orders.setDiscountType(rs.getString("discount_code"));
						orders.setDiscount(rs.getDouble("discount_percentage"));
						orders.setDiscountAmount(rs.getDouble("discount_amount"));
						orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
						orders.setTaxRate(rs.getDouble("tax_rate"));
						orders.setTaxAmount(rs.getDouble("tax_amount"));
						orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
						orders.setCreatedBy(rs.getLong("created_by"));
						orders.setConfirmedBy(rs.getLong("confirmed_by"));
						orders.setCreatedByName(rs.getString("created_by_name"));
						orders.setConfirmedByName(rs.getString("confirmed_by_name"));
						orders.setCustomerShipping(rs.getString("customer_shipping"));
						orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
						orders.setShippingMethodId(rs.getString("shipping_method_id"));
						orders.setShippingMethodName(rs.getString("shipping_method_name"));
						orders.setShippingAddress(rs.getString("shipping_address"));
						orders.setShippingNameAddress(rs.getString("shipping_address2"));
						orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
						orders.setShippingState(rs.getString("shipping_state"));
						orders.setShippingCity(rs.getString("shipping_city"));
						orders.setShippingDistrict(rs.getString("shipping_district"));
						orders.setShippingCountryId(rs.getString("shipping_country_id"));
						orders.setShippingZipCode(rs.getString("shipping_zip_code"));
						orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
						orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
						orders.setCustomerPayment(rs.getString("customer_payment"));
						orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
						orders.setPaymentMethodId(rs.getString("payment_method_id"));
						orders.setPaymentMethodName(rs.getString("payment_method_name"));
						orders.setPaymentAddress(rs.getString("payment_address"));
						orders.setPaymentNameAddress(rs.getString("payment_address2"));
						orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
						orders.setPaymentState(rs.getString("payment_state"));
						orders.setPaymentCity(rs.getString("payment_city"));
						orders.setPaymentDistrict(rs.getString("payment_district"));
						orders.setPaymentCountryId(rs.getString("payment_country_id"));
						orders.setPaymentZipCode(rs.getString("payment_zip_code"));
						orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
						orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
						orders.setShippingFee(rs.getDouble("shipping_fee"));
						orders.setGrandTotal(rs.getDouble("grand_total"));
						orders.setUserId(rs.getString("user_id"));
						orders.setSource(rs.getInt("source"));
						orders.setOrderStatusLabel(rs.getString("status_label"));
						orders.setOrderStatusName(rs.getString("status_name"));
						orders.setStoreId(rs.getLong("store_id"));
						orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
						orders.setDeliveryDate(rs.getString("delivery_date"));
						orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
						orders.setDeliveryToTime(rs.getString("delivery_to_time"));

						list.add(orders);
					}
					// The paging result is read only after the order rows.
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
			}

		} catch (Exception ex) {
			logger.error("OrdersModelSQL.selectAllByUserId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Same call, arguments and result handling as selectAllByUserId.
	 */
	@Override
	public int selectAllByCustomerId(String company_id, String language_id, Orders obj, String page_size, String page_index,
			List<Orders> list, PagingInfo page) {

		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			String sql = CommonService.getStoreName(company_id, "sp_orders_search", "?,?,?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				int count = 1;
				cs = connection.prepareStatement(sql);
				cs.setString(count++, company_id);
				cs.setInt(count++, page_size.equals("") ? 12 : Integer.parseInt(page_size));
				cs.setInt(count++, page_index.equals("") ? 1 : Integer.parseInt(page_index));
				cs.setString(count++, obj == null ? null : obj.getUserId());
				// Customer id 0 binds -1 here as well.
				cs.setLong(count++, obj == null ? -1 : obj.getCustomerId() == 0 ? -1 : obj.getCustomerId());
				cs.setString(count++, language_id);

				boolean results = cs.execute();

				if (results) {
					rs = cs.getResultSet();
					while (rs.next()) {
						Orders orders = new Orders();
						orders.setOrderId(rs.getLong("order_id"));
						orders.setOrderCode(rs.getString("order_code"));
						orders.setOrderStatus(rs.getString("status"));
						orders.setOrderState(rs.getString("state"));
						orders.setCompanyBranchId(rs.getLong("company_branch_id"));
						orders.setCompanyBranchName(rs.getString("company_branch_name"));
						orders.setCompanyId(Long.parseLong(company_id));
						orders.setOrderDate(rs.getString("order_date"));
						orders.setCustomerId(rs.getLong("customer_id"));
						orders.setCustomerName(rs.getString("customer_name"));
						orders.setOrderAmount(rs.getDouble("order_amount"));
						orders.setPromotionId(rs.getLong("promotion_id"));
						orders.setCouponCode(rs.getString("coupon_code"));
						orders.setDiscountType(rs.getString("discount_code"));
						orders.setDiscount(rs.getDouble("discount_percentage"));
						orders.setDiscountAmount(rs.getDouble("discount_amount"));
						orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
						orders.setTaxRate(rs.getDouble("tax_rate"));
						orders.setTaxAmount(rs.getDouble("tax_amount"));
						orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
						orders.setCreatedBy(rs.getLong("created_by"));
						orders.setConfirmedBy(rs.getLong("confirmed_by"));
						orders.setCreatedByName(rs.getString("created_by_name"));
						orders.setConfirmedByName(rs.getString("confirmed_by_name"));
						orders.setCustomerShipping(rs.getString("customer_shipping"));
						orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
						orders.setShippingMethodId(rs.getString("shipping_method_id"));
						orders.setShippingMethodName(rs.getString("shipping_method_name"));
						orders.setShippingAddress(rs.getString("shipping_address"));
						orders.setShippingNameAddress(rs.getString("shipping_address2"));
						orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
						orders.setShippingState(rs.getString("shipping_state"));
						orders.setShippingCity(rs.getString("shipping_city"));
						orders.setShippingDistrict(rs.getString("shipping_district"));
						orders.setShippingCountryId(rs.getString("shipping_country_id"));
						orders.setShippingZipCode(rs.getString("shipping_zip_code"));
						orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
						orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
						orders.setCustomerPayment(rs.getString("customer_payment"));
						orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
						orders.setPaymentMethodId(rs.getString("payment_method_id"));
						orders.setPaymentMethodName(rs.getString("payment_method_name"));
						orders.setPaymentAddress(rs.getString("payment_address"));
						orders.setPaymentNameAddress(rs.getString("payment_address2"));
						orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
						orders.setPaymentState(rs.getString("payment_state"));
						orders.setPaymentCity(rs.getString("payment_city"));
						orders.setPaymentDistrict(rs.getString("payment_district"));
						orders.setPaymentCountryId(rs.getString("payment_country_id"));
						orders.setPaymentZipCode(rs.getString("payment_zip_code"));
						orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
						orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
						orders.setShippingFee(rs.getDouble("shipping_fee"));
						orders.setGrandTotal(rs.getDouble("grand_total"));
						orders.setUserId(rs.getString("user_id"));
						orders.setSource(rs.getInt("source"));
						orders.setOrderStatusLabel(rs.getString("status_label"));
						orders.setOrderStatusName(rs.getString("status_name"));
						orders.setStoreId(rs.getLong("store_id"));
						orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
						orders.setDeliveryDate(rs.getString("delivery_date"));
						orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
						orders.setDeliveryToTime(rs.getString("delivery_to_time"));

						list.add(orders);
					}
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();
						while (rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
			}
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.selectAllByCustomerId : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}

		return uid;
	}

	/**
	 * Reads one order row by id with its branch name from the company table, without place names
	 * or lists. Returns 1 when the query ran, even with no match, and -1 after an exception.
	 */
	@Override
	public int selectByOrderID(String company_id, String order_id, Orders orders) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// The order row is left-joined to the company table to read the branch name.
				cs = connection.prepareStatement(""
							+ "SET NOCOUNT ON; "
							+ "select o.*,c.company_name as company_branch_name "
							+ "from " + CommonService.getTableName(company_id, "orders") + " as o "
							+ "left join " + CommonService.getTableName(company_id, "company") + " as c on o.company_branch_id = c.company_id "
							+ "where o.order_id = ? ;");

				// The id is bound as text, as given.
				cs.setString(1, order_id);

				rs = cs.executeQuery();
				if (rs.next()) {
					orders.setOrderId(rs.getLong("order_id"));
					orders.setOrderCode(rs.getString("order_code"));
					orders.setOrderStatus(rs.getString("status"));
					orders.setOrderState(rs.getString("state"));
					orders.setCompanyBranchId(rs.getLong("company_branch_id"));
					orders.setCompanyBranchName(rs.getString("company_branch_name"));
					orders.setCompanyId(Long.parseLong(company_id));
					orders.setOrderDate(rs.getString("order_date"));
					orders.setCustomerId(rs.getLong("customer_id"));
					orders.setCustomerName(rs.getString("customer_name"));
					orders.setOrderAmount(rs.getDouble("order_amount"));
					orders.setPromotionId(rs.getLong("promotion_id"));
					orders.setCouponCode(rs.getString("coupon_code"));
					orders.setDiscountType(rs.getString("discount_code"));
					orders.setDiscount(rs.getDouble("discount_percentage"));
					orders.setDiscountAmount(rs.getDouble("discount_amount"));
					orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
					orders.setTaxRate(rs.getDouble("tax_rate"));
					orders.setTaxAmount(rs.getDouble("tax_amount"));
					orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
					orders.setCreatedBy(rs.getLong("created_by"));
					orders.setConfirmedBy(rs.getLong("confirmed_by"));
					orders.setCreatedByName(rs.getString("created_by_name"));
					orders.setConfirmedByName(rs.getString("confirmed_by_name"));
					orders.setCustomerShipping(rs.getString("customer_shipping"));
					orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
					orders.setShippingMethodId(rs.getString("shipping_method_id"));
					orders.setShippingMethodName(rs.getString("shipping_method_name"));
					orders.setShippingAddress(rs.getString("shipping_address"));
					orders.setShippingNameAddress(rs.getString("shipping_address2"));
					orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
					orders.setShippingState(rs.getString("shipping_state"));
					orders.setShippingCity(rs.getString("shipping_city"));
					orders.setShippingDistrict(rs.getString("shipping_district"));
					orders.setShippingCountryId(rs.getString("shipping_country_id"));
					orders.setShippingZipCode(rs.getString("shipping_zip_code"));
					orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
					orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
					orders.setCustomerPayment(rs.getString("customer_payment"));
					orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
					orders.setPaymentMethodId(rs.getString("payment_method_id"));
					orders.setPaymentMethodName(rs.getString("payment_method_name"));
					orders.setPaymentAddress(rs.getString("payment_address"));
					orders.setPaymentNameAddress(rs.getString("payment_address2"));
					orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
					orders.setPaymentState(rs.getString("payment_state"));
					orders.setPaymentCity(rs.getString("payment_city"));
					orders.setPaymentDistrict(rs.getString("payment_district"));
					orders.setPaymentCountryId(rs.getString("payment_country_id"));
					orders.setPaymentZipCode(rs.getString("payment_zip_code"));
					orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
					orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
					orders.setShippingFee(rs.getDouble("shipping_fee"));
					orders.setGrandTotal(rs.getDouble("grand_total"));
					orders.setUserId(rs.getString("user_id"));
					orders.setSource(rs.getInt("source"));
					orders.setStoreId(rs.getLong("store_id"));
					orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
					orders.setDeliveryDate(rs.getString("delivery_date"));
					orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
					orders.setDeliveryToTime(rs.getString("delivery_to_time"));
                }
			} catch (Exception ex) {
				logger.error("OrdersModelSQL.selectByOrderID : " + ex.getMessage(), ex);
				return uid;
			}
			// 1 means the query ran; with no matching row the object is unchanged.
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Finds an order by its code, then in a second round trip reads its packages and details by
	 * the id just found. Package names come from the packages table and category names from
	 * categories, not localized as in selectByID. Returns 1 once the first query returned a row
	 * set, and -1 after an exception.
	 */
	@Override
	public int selectByOrderCode(String company_id, String order_code, Orders orders,List<OrderPackage> list_package, List<OrderDetails> list_detail) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Same single-row query as selectByOrderID, but matched on order_code.
			cs = connection.prepareStatement(""
					+ "SET NOCOUNT ON; "
					+ "select o.*,c.company_name as company_branch_name "
					+ "from " + CommonService.getTableName(company_id, "orders") + " as o "
					+ "left join " + CommonService.getTableName(company_id, "company") + " as c on o.company_branch_id = c.company_id "
					+ "where o.order_code = ? ;");

			cs.setString(1, order_code);

			// The package and detail reads run only when the first result is a row set.
			boolean results = cs.execute();
			if (results) {
				rs = cs.getResultSet();
				if (rs.next()) {
					orders.setOrderId(rs.getLong("order_id"));
					orders.setOrderCode(rs.getString("order_code"));
					orders.setOrderStatus(rs.getString("status"));
					orders.setOrderState(rs.getString("state"));
					orders.setCompanyBranchId(rs.getLong("company_branch_id"));
					orders.setCompanyBranchName(rs.getString("company_branch_name"));
					orders.setCompanyId(Long.parseLong(company_id));
					orders.setOrderDate(rs.getString("order_date"));
					orders.setCustomerId(rs.getLong("customer_id"));
					orders.setCustomerName(rs.getString("customer_name"));
					orders.setOrderAmount(rs.getDouble("order_amount"));
					orders.setPromotionId(rs.getLong("promotion_id"));
					orders.setCouponCode(rs.getString("coupon_code"));
					orders.setDiscountType(rs.getString("discount_code"));
					orders.setDiscount(rs.getDouble("discount_percentage"));
					orders.setDiscountAmount(rs.getDouble("discount_amount"));
					orders.setOrderAmountAfterDiscount(rs.getDouble("order_amount_after_discount"));
					orders.setTaxRate(rs.getDouble("tax_rate"));
					orders.setTaxAmount(rs.getDouble("tax_amount"));
					orders.setOrderAmountIncludedTax(rs.getDouble("order_amount_included_tax"));
					orders.setCreatedBy(rs.getLong("created_by"));
					orders.setConfirmedBy(rs.getLong("confirmed_by"));
					orders.setCreatedByName(rs.getString("created_by_name"));
					orders.setConfirmedByName(rs.getString("confirmed_by_name"));
					orders.setCustomerShipping(rs.getString("customer_shipping"));
					orders.setCustomerShippingEmail(rs.getString("customer_shipping_email"));
					orders.setShippingMethodId(rs.getString("shipping_method_id"));
					orders.setShippingMethodName(rs.getString("shipping_method_name"));
					orders.setShippingAddress(rs.getString("shipping_address"));
					orders.setShippingNameAddress(rs.getString("shipping_address2"));
					orders.setShippingUnitAddress(rs.getString("shipping_unit_address"));
					orders.setShippingState(rs.getString("shipping_state"));
					orders.setShippingCity(rs.getString("shipping_city"));
					orders.setShippingDistrict(rs.getString("shipping_district"));
					orders.setShippingCountryId(rs.getString("shipping_country_id"));
					orders.setShippingZipCode(rs.getString("shipping_zip_code"));
					orders.setShippingCellPhone(rs.getString("shipping_cell_phone"));
					orders.setShippingHomePhone(rs.getString("shipping_home_phone"));
					orders.setCustomerPayment(rs.getString("customer_payment"));
					orders.setCustomerPaymentEmail(rs.getString("customer_payment_email"));
					orders.setPaymentMethodId(rs.getString("payment_method_id"));
					orders.setPaymentMethodName(rs.getString("payment_method_name"));
					orders.setPaymentAddress(rs.getString("payment_address"));
					orders.setPaymentNameAddress(rs.getString("payment_address2"));
					orders.setPaymentUnitAddress(rs.getString("payment_unit_address"));
					orders.setPaymentState(rs.getString("payment_state"));
					orders.setPaymentCity(rs.getString("payment_city"));
					orders.setPaymentDistrict(rs.getString("payment_district"));
					orders.setPaymentCountryId(rs.getString("payment_country_id"));
					orders.setPaymentZipCode(rs.getString("payment_zip_code"));
					orders.setPaymentCellPhone(rs.getString("payment_cell_phone"));
					orders.setPaymentHomePhone(rs.getString("payment_home_phone"));
					orders.setShippingFee(rs.getDouble("shipping_fee"));
					orders.setGrandTotal(rs.getDouble("grand_total"));
					orders.setUserId(rs.getString("user_id"));
					orders.setSource(rs.getInt("source"));
					orders.setStoreId(rs.getLong("store_id"));
					orders.setDeliveryMethodKey(rs.getString("delivery_method_key"));
					orders.setDeliveryDate(rs.getString("delivery_date"));
					orders.setDeliveryFromTime(rs.getString("delivery_from_time"));
					orders.setDeliveryToTime(rs.getString("delivery_to_time"));
				}
				
				// The first statement is closed before cs is reused on the same connection.
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				// Two SELECTs in one batch: packages first, details second.
				cs = connection.prepareStatement(""
						+ "SET NOCOUNT ON; "
						+ "select op.*,p.package_name,p.logo_path "
						+ "from " + CommonService.getTableName(company_id, "order_package") + " as op "
						+ "left join " + CommonService.getTableName(company_id, "packages ") + " as p on p.package_id =op.package_id "
						+ "where op.order_id = ? ; "
						+ "select "
						+ " o.[order_detail_id], "
						+ " o.[order_id], "
						+ " o.[item_id], "
						+ " i.[service_name] as item_name, "
						+ " o.[item_info],"
						+ " i.[short_description], "
						+ " i.[description], "
						+ " i.thumb, "
						+ " o.category_id,"
						+ " cat.category_name,"
						+ " o.[unit_price],"
						+ " o.purchase_price,"
						+ " o.order_package_id,"
						+ " o.package_id,"
						+ " o.qty_item,"
						+ " o.qty_package,"
						+ " o.[quantity],"
						+ " o.[amount],"
						+ " o.[discount],"
						+ " o.discount_type,"
						+ " o.[promotion],"
						+ " o.discount_amount,"
						+ " o.amount_after_discount,"
						+ " o.shipping_fee,"
						+ " o.total_shipping_fee,"
						+ " o.[total_amount], o.tax_rate, o.tax_amount, o.grand_total "
						+ "from " + CommonService.getTableName(company_id, "order_details") + " as o "
						+ "left join " + CommonService.getTableName(company_id, "items") + " as i on i.item_id = o.item_id "
						+ "left join " + CommonService.getTableName(company_id, "categories") + " as cat on cat.category_id = o.category_id "
						+ "where o.[order_id] = ?");

				// Both placeholders take the order id read above; if no order matched, the
				// object's prior id is used instead.
				cs.setLong(1, orders.getOrderId());
				cs.setLong(2, orders.getOrderId());

				results = cs.execute();
				if (results) {
					rs = cs.getResultSet();

					while (rs.next()) {
						OrderPackage orderpackage = new OrderPackage();
						orderpackage.setOrderPackageId(rs.getLong("order_package_id"));
						orderpackage.setPackageId(rs.getLong("package_id"));
						orderpackage.setPackageName(rs.getString("package_name"));
						orderpackage.setLogoPath(rs.getString("logo_path"));
						orderpackage.setOrderId(rs.getLong("order_id"));
						orderpackage.setQtyPackage(rs.getDouble("qty_package"));
						orderpackage.setPackageAmount(rs.getDouble("package_amount"));
						orderpackage.setTotalAmount(rs.getDouble("total_amount"));
						orderpackage.setDiscountType(rs.getString("discount_type"));
						orderpackage.setDiscount(rs.getDouble("discount"));
						orderpackage.setDiscountAmount(rs.getDouble("discount_amount"));
						orderpackage.setTotalDiscount(rs.getDouble("total_discount"));
						orderpackage.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
						orderpackage.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
						orderpackage.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
						orderpackage.setGrandTotal(rs.getDouble("grand_total"));
						list_package.add(orderpackage);
					}

					// Details are read only inside the package branch, after its rows.
					results = cs.getMoreResults();
					if (results) {
						rs = cs.getResultSet();

						while (rs.next()) {
							OrderDetails orderdetails = new OrderDetails();
                            orderdetails.setOrderDetailId(rs.getLong("order_detail_id"));
                            orderdetails.setOrderId(rs.getLong("order_id"));
                            orderdetails.setItemId(rs.getLong("item_id"));
                            orderdetails.setItemName(rs.getString("item_name"));
                            orderdetails.setItemInfo(rs.getString("item_info"));
                            orderdetails.setShortDescription(rs.getString("short_description"));
                            orderdetails.setDescription(rs.getString("description"));
                            orderdetails.setCategoryId(rs.getInt("category_id"));
                            orderdetails.setCategoryName(rs.getString("category_name"));
                            orderdetails.setThumb(rs.getString("thumb"));
                            orderdetails.setUnitPrice(rs.getDouble("unit_price"));
                            orderdetails.setPurchasePrice(rs.getDouble("purchase_price"));
                            orderdetails.setOrderPackageId(rs.getLong("order_package_id"));
                            orderdetails.setPackageId(rs.getLong("package_id"));
                            orderdetails.setQtyItem(rs.getDouble("qty_item"));
                            orderdetails.setQtyPackage(rs.getDouble("qty_package"));
                            orderdetails.setQuantity(rs.getDouble("quantity"));
                            orderdetails.setAmount(rs.getDouble("amount"));
                            orderdetails.setDiscount(rs.getDouble("discount"));
                            orderdetails.setDiscountType(rs.getString("discount_type"));
                            orderdetails.setPromotion(rs.getDouble("promotion"));
                            orderdetails.setDiscountAmount(rs.getDouble("discount_amount"));
                            orderdetails.setAmountAfterDiscount(rs.getDouble("amount_after_discount"));
                            orderdetails.setShippingFee(rs.getDouble("shipping_fee"));
                            orderdetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
                            orderdetails.setTotalAmount(rs.getDouble("total_amount"));
                            orderdetails.setTaxRate(rs.getDouble("tax_rate"));
                            orderdetails.setTaxAmount(rs.getDouble("tax_amount")); 
                            orderdetails.setGrandTotal(rs.getDouble("grand_total"));
                            list_detail.add(orderdetails);
                        }
					}
				}
				// Set even when no order matched the code.
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.selectByOrderCode : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends the packages of one order, with package names localized for the language id, to the
	 * given list. Returns 1 once the query ran, even if it found none, and -1 after an exception.
	 */
	@Override
	public int selectAllPackageByOrderID(String company_id, String language_id, String order_id,
			List<OrderPackage> listOrderPackage) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// Package names come from the multi-language table for the given language; a
				// package with no name in that language keeps its row with a null name, since the
				// join is a left join.
				cs = connection.prepareStatement("SET NOCOUNT ON; "
												+ "select op.*,m.master_name as package_name,p.logo_path "
												+ "from " + CommonService.getTableName(company_id, "order_package") + " as op "
												+ "left join " + CommonService.getTableName(company_id, "packages") + " as p on p.package_id = op.package_id "
												+ "left join " + CommonService.getTableName(company_id, "master_multi_language ") + " as m on m.master_id =  p.package_id and m.master_table = 'packages' and m.language_id = ? "
												+ "where op.order_id = ?");

				// The language id fills the join placeholder, which comes before the order id in
				// the text.
				cs.setString(1, language_id);
				cs.setString(2, order_id);
				rs = cs.executeQuery();
				while (rs.next()) {

					OrderPackage orderpackage = new OrderPackage();
					orderpackage.setOrderPackageId(rs.getLong("order_package_id"));
					orderpackage.setPackageId(rs.getLong("package_id"));
					orderpackage.setPackageName(rs.getString("package_name"));
					orderpackage.setLogoPath(rs.getString("logo_path"));
					orderpackage.setOrderId(rs.getLong("order_id"));
					orderpackage.setQtyPackage(rs.getDouble("qty_package"));
					orderpackage.setPackageAmount(rs.getDouble("package_amount"));
					orderpackage.setTotalAmount(rs.getDouble("total_amount"));
					orderpackage.setDiscountType(rs.getString("discount_type"));
					orderpackage.setDiscount(rs.getDouble("discount"));
					orderpackage.setDiscountAmount(rs.getDouble("discount_amount"));
					orderpackage.setTotalDiscount(rs.getDouble("total_discount"));
					orderpackage.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
					orderpackage.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
					orderpackage.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
					orderpackage.setGrandTotal(rs.getDouble("grand_total"));
					listOrderPackage.add(orderpackage);
				}
			} catch (Exception ex) {
				logger.error("OrdersModelSQL.selectAllPackageByOrderID : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends the detail rows of one order, with the item name from the items table and the
	 * category name localized for the language id. Returns 1 once the query ran and -1 after an
	 * exception.
	 */
	@Override
	public int selectAllDetailByOrderID(String company_id, String language_id, String order_id,
			List<OrderDetails> listOrderDetails) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// Left joins keep each detail row even when its item or category name is missing,
				// leaving those columns null.
				cs = connection.prepareStatement(""
						+ "SET NOCOUNT ON; "
						+ "select o.[order_detail_id], o.[order_id],o.[item_id],i.[service_name] as item_name ,o.[item_info] ,i.[short_description],i.[description],i.thumb,o.category_id,m.master_name as category_name, o.[unit_price],o.purchase_price,o.order_package_id,o.package_id ,o.qty_item,o.qty_package,o.[quantity],o.[amount],o.[discount],o.discount_type,o.[promotion],o.discount_amount,o.amount_after_discount,o.shipping_fee,o.total_shipping_fee,o.[total_amount],o.tax_rate, o.tax_amount, o.grand_total "
						+ "from " + CommonService.getTableName(company_id, "order_details") + " as o "
						+ "left join " + CommonService.getTableName(company_id, "items") + " as i on i.item_id = o.item_id "
						+ "left join " + CommonService.getTableName(company_id, "master_multi_language ") + " as m on m.master_id = o.category_id and m.master_table = 'categories' and m.language_id = ? "
						+ "where o.[order_id] = ?");

				// Same binding order as the package read: language id, then order id.
				cs.setString(1, language_id);
				cs.setString(2, order_id);
				rs = cs.executeQuery();
				while (rs.next()) {
					OrderDetails orderdetails = new OrderDetails();
					orderdetails.setOrderDetailId(rs.getLong("order_detail_id"));
					orderdetails.setOrderId(rs.getLong("order_id"));
					orderdetails.setItemId(rs.getLong("item_id"));
					orderdetails.setItemName(rs.getString("item_name"));
					orderdetails.setItemInfo(rs.getString("item_info"));
					orderdetails.setShortDescription(rs.getString("short_description"));
					orderdetails.setDescription(rs.getString("description"));
					orderdetails.setCategoryId(rs.getInt("category_id"));
					orderdetails.setCategoryName(rs.getString("category_name"));
					orderdetails.setThumb(rs.getString("thumb"));
					orderdetails.setUnitPrice(rs.getDouble("unit_price"));
					orderdetails.setPurchasePrice(rs.getDouble("purchase_price"));
					orderdetails.setOrderPackageId(rs.getLong("order_package_id"));
					orderdetails.setPackageId(rs.getLong("package_id"));
					orderdetails.setQtyItem(rs.getDouble("qty_item"));
					orderdetails.setQtyPackage(rs.getDouble("qty_package"));
					orderdetails.setQuantity(rs.getDouble("quantity"));
					orderdetails.setAmount(rs.getDouble("amount"));
					orderdetails.setDiscount(rs.getDouble("discount"));
					orderdetails.setDiscountType(rs.getString("discount_type"));
					orderdetails.setPromotion(rs.getDouble("promotion"));
					orderdetails.setDiscountAmount(rs.getDouble("discount_amount"));
					orderdetails.setAmountAfterDiscount(rs.getDouble("amount_after_discount"));
					orderdetails.setShippingFee(rs.getDouble("shipping_fee"));
					orderdetails.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
					orderdetails.setTotalAmount(rs.getDouble("total_amount"));
					orderdetails.setTaxRate(rs.getDouble("tax_rate"));
					orderdetails.setTaxAmount(rs.getDouble("tax_amount"));
					orderdetails.setGrandTotal(rs.getDouble("grand_total"));
					listOrderDetails.add(orderdetails);
				}
			} catch (Exception ex) {
				logger.error("OrdersModelSQL.selectAllDetailByOrderID : " + ex.getMessage(), ex);
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Runs procedure sp_order_get_list_item_had_ship_invoice for one order and appends its whole
	 * result, converted by JsonParserUtil.resultSet2Json, to jsonItem. Returns 1 when the call
	 * ran, and -1 without a connection or after an exception.
	 */
	@Override
	public int selectSummaryDetailByOrderID(String company_id, String order_id, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Call text with two placeholders, built from the company id.
			String sql = CommonService.getStoreName(company_id,
					"sp_order_get_list_item_had_ship_invoice", "?,?");

			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null) {
				cs = connection.prepareStatement(sql);

				cs.setString(1, company_id);
				cs.setString(2, order_id);
				rs = cs.executeQuery();
				// Appends rather than replaces, so text already in the builder stays in front.
				jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.selectSummaryDetailByOrderID : " + ex.getMessage(), ex);
			// The early return still runs the finally block, which closes the resources.
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Counts the orders of one branch in one state and appends the grouped result as JSON to
	 * jsonItem. Returns 1 when the query ran and -1 after an exception.
	 */
	@Override
	public int getCountNewOrderByBranchState(String company_id, String branch_id, String state, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// Grouping by the filtered branch yields one row when any order matches and no row
			// otherwise, not a row with count 0; for example three matching orders give the branch
			// id with number_order 3.
			String sql = "select [company_branch_id] as company_branch_id, count(order_id) as number_order from "
						+ CommonService.getTableName(company_id, "orders")
						+ " where [company_branch_id] = ? and state = ? group by [company_branch_id] ";
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			cs.setString(1, branch_id);
			cs.setString(2, state);
			rs = cs.executeQuery();
			// Without SET NOCOUNT the plain SELECT is still the first result, so executeQuery
			// reads it.
			jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.getCountNewOrderByBranchState : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Counts orders whose user_id column equals the given user id and appends the grouped result
	 * as JSON. Returns 1 when the query ran, and -1 without a connection or after an exception.
	 */
	@Override
	public int getCountOrdersByCellPhone(String company_id, String user_id, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// One row for the user id when any order has it, none otherwise.
			String sql = "select [user_id] as user_id, count(order_id) as number_order from "
					+ CommonService.getTableName(company_id, "orders")
					+ " where [user_id] = ? group by [user_id] ";

			connection = SQLConnFactory.getConnection(company_id);
			// A null connection skips the query and leaves -1.
			if(connection != null){
				cs = connection.prepareStatement(sql);
				cs.setString(1, user_id);
				rs = cs.executeQuery();
				
				// The JSON is appended only for a non-null result set, though uid still becomes 1.
				if(rs != null){
					jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				}
	
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.getCountOrdersByCellPhone : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Counts the orders of one customer and appends the grouped result as JSON, in the same way as
	 * the user-id count but without its null checks. Returns 1 when the query ran and -1 after an
	 * exception.
	 */
	@Override
	public int getCountOrdersByCustomerId(String company_id, String customer_id, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// One row for the customer when any order matches, none otherwise.
			String sql = "select [customer_id] as customer_id, count(order_id) as number_order from "
					+ CommonService.getTableName(company_id, "orders")
					+ " where [customer_id] = ? group by [customer_id] ";

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// The customer id is bound as text.
			cs.setString(1, customer_id);
			rs = cs.executeQuery();
			jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
			uid = 1;
		} catch (Exception ex) {
			logger.error("OrdersModelSQL.getCountOrdersByCustomerId : " + ex.getMessage(), ex);
			return uid;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
