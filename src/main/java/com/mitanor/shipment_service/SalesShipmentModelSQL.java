/*
 * Stores and reads sales shipments in SQL Server tables whose names come from
 * CommonService.getTableName for the given company, using a connection from SQLConnFactory for
 * that company. Every method opens its own connection, runs one prepared statement or batch,
 * closes everything in finally and reports its outcome as an int, with -1 for failure. Results go
 * into objects, lists or a StringBuilder that the caller supplies. Writes in insert and updateByID
 * run the header statement and then the package, item and comment inserts in a single transaction.
 * Four lookups call stored procedures and append their rows as JSON text. One shared instance
 * comes from getInstance, and the only field on an instance is the logger.
 */
package com.mitanor.shipment_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.OrderNotification;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * SalesShipmentModel implementation using SQL Server
 * 
 */
public class SalesShipmentModelSQL implements SalesShipmentModel {

	/**
	 * The one shared instance, built lazily by getInstance. Instances keep no per-call data in
	 * fields, so this one object can serve every caller and thread.
	 */
	private static SalesShipmentModelSQL _instance = null;
	
	/**
	 * Guards the creation of _instance so that threads calling getInstance for the first time at
	 * the same moment build only one object. It is static so it exists before any instance does.
	 */
	private final static Lock createLock_ = new ReentrantLock();
	
	/**
	 * Named after the runtime class. Each method logs its failures here and returns -1 rather than
	 * throwing to the caller.
	 */
	protected final Logger logger = Logger.getLogger(this.getClass());
	
	/**
	 * Returns the same object on every call after the first. Only callers that find the field null
	 * pay for taking the lock.
	 */
	public static SalesShipmentModelSQL getInstance() throws IOException {
		// Double-checked locking.
		if(_instance == null) { // Check for the first time.
			// Reached only while the field still looks null without the lock held. The lock makes
			// those callers run the second check one at a time.
			createLock_.lock(); // Lock 
		    try {
				// Checked again under the lock because another thread may have created the
				// instance between the unlocked check and getting the lock. Without this second
				// check, two objects could be built.
				if(_instance == null) { // Check for the second time. if still null create.
					_instance = new SalesShipmentModelSQL();
				}
		    } finally {
		    	// Released in finally so that a failure during construction does not leave the
		    	// lock held, which would block every later first call.
		    	createLock_.unlock(); // Unlocking 		    	
		    }	
		}
		return _instance;
	}
	
	/**
	 * Inserts the shipment header, then its packages and items, then an optional comment, each as
	 * its own statement in one transaction on one connection. Returns the new sales_shipment_id.
	 * Returns -1 when the code cannot be generated, no connection is available, the header insert
	 * returns no id, or a statement fails; a failed call leaves none of its rows stored.
	 */
	@Override
	public int insert(String company_id, String language_id, SalesShipment salesshipment, List<SalesShipmentPackage> list_package, List<SalesShipmentItem> list_item, SalesShipmentComment salesshipmentcomment) {
		// Resources are declared outside the try so that finally can close them. uid starts at -1,
		// so any path that does not get an id back from the header insert returns failure.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// The shipment code is made before any connection is opened. If making it throws, the
			// method returns -1 at once; the outer finally then runs with rs, cs and connection
			// all still null.
			String ship_code = "";
			try {
				Date date;
				// The condition holds only when the shipment date is non-null and not empty; that
				// string is then parsed with the SQL formatter. Otherwise the current time is used
				// and written back onto the shipment as a formatted string. Either way, the stored
				// shipment_date and the generated code come from the same date.
				if (salesshipment.getShipmentDate() != null && (salesshipment.getShipmentDate() == null || !salesshipment.getShipmentDate().equals("")))
					date = UtilityConvert.ConvertDateTime(salesshipment.getShipmentDate(), UtilityConvert.formatter_sql);
				else {
					date = new Date();
					// The formatter is a shared static object. Formatting is done while holding
					// its monitor so that concurrent inserts do not use it at the same time.
					synchronized (UtilityConvert.formatter_sql) {
						salesshipment.setShipmentDate(UtilityConvert.formatter_sql.format(date));
					}
				}
				// Asks SQLCommon for a new code with prefix "SHP", passing the sales_shipment
				// table, its increment_id and shipment_date columns, and the date chosen above.
				// Any exception here, including from date parsing, ends the call with -1 before
				// anything is written.
				ship_code = SQLCommon.getInstance().getCreatedId(company_id, "sales_shipment", "increment_id", "shipment_date" , "SHP", date);
			}catch(Exception exe){
				logger.error("SalesShipmentModelSQL.insert : " + exe.getMessage(), exe);
				return -1;
			}
			// Puts the code on the caller's object, so that the caller and the notification sent
			// after commit see the same code that is stored in increment_id.
			salesshipment.setIncrementId(ship_code);
			
			// A null connection means none is available for this company. The else branch only
			// logs, so uid stays -1 and no notification is sent.
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				// With autocommit off, the header, packages, items and comment are committed
				// together. Finally turns autocommit back on before it closes the connection.
				connection.setAutoCommit(false);
				// begin insert sales shipment details

				cs =  connection.prepareStatement(
							"SET NOCOUNT ON; " 
							+ " insert into "
							+ CommonService.getTableName(company_id, "sales_shipment")
							+ "([order_id] ,[order_code] ,[branch_id] ,[total_weight] ,[total_qty_item] ,[total_qty_package] ,[total_quantity] ,[email_send] ,[customer_id] ,[customer_name] ,[shipping_customer_name] ,[shipping_customer_email] ,[shipping_method_id] ,[shipping_method_name] ,[shipping_address] ,[shipping_address2] ,[shipping_state] ,[shipping_city] ,shipping_district ,shipping_unit_address ,[shipping_country_id] ,[shipping_zip_code] ,[shipping_cell_phone] ,[shipping_home_phone] ,[payment_customer_name] ,[payment_customer_email] ,[payment_method_id] ,[payment_method_name] ,[payment_address] ,[payment_address2] ,[payment_state] ,[payment_city] ,payment_district ,payment_unit_address ,[payment_country_id] ,[payment_zip_code] ,[payment_cell_phone] ,[payment_home_phone] ,[increment_id] ,[shipment_status] ,[packages] ,[shipping_label] ,[shipment_date] ,[created_date] ,[last_modified_date] ,[created_by]) "
							 + " values "
							 + "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
							 + " SELECT SCOPE_IDENTITY() as result;");
				// SET NOCOUNT ON keeps the insert's row count from being returned as a result, so
				// executeQuery gets the SCOPE_IDENTITY() select as its result set. The 46
				// placeholders are bound by position in column-list order, so a new column needs a
				// setter at the same position.
				int count = 1;

				cs.setLong(count++, salesshipment.getOrderId());
				cs.setString(count++, salesshipment.getOrderCode());
				cs.setLong(count++, salesshipment.getBranchId());
				// The four totals are converted to double with UtilityConvert before binding. The
				// text fields below go through ConvertString in the same way.
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalWeight()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQtyItem()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQtyPackage()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQuantity()));
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(salesshipment.getEmailSend()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getCustomerId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCustomerEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingMethodId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingMethodName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingAddress2()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingState()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCity()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingDistrict()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingUnitAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCellPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingHomePhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCustomerEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentMethodId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentMethodName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentAddress2()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentState()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCity()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentDistrict()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentUnitAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCellPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentHomePhone()));
				// Binds the code generated above rather than reading it back from the object,
				// although the object now holds the same string.
				cs.setString(count++, ship_code);
				cs.setInt(count++, UtilityConvert.ConvertInteger(salesshipment.getShipmentStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPackages()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingLabel()));
				// The shipment date is bound as text. On the fallback path it is the string just
				// formatted from the current time.
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShipmentDate()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getCreatedDate()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getLastModifiedDate()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(salesshipment.getCreatedBy()));
				
				// The only result set is the SCOPE_IDENTITY() row, which holds the identity that
				// the header insert created in this scope.
				rs = cs.executeQuery();			
				if(rs.next()) {
					// The new header id becomes both the return value and the sales_shipment_id of
					// every child row. If the select returns no row, uid stays -1 and no child
					// rows are written.
					uid = rs.getInt(1);
					// Package mode runs only when both lists are non-empty: each package is
					// inserted, and then the items tagged with its id go under it. With packages
					// but no items, neither branch runs and no packages are stored. With items but
					// no packages, the else branch stores the items without a package.
					if (uid > 0 && list_package != null && list_package.size() > 0 && list_item != null && list_item.size() > 0){
						for(int i = 0; i < list_package.size(); i++){
							// Closes the previous statement before cs is reassigned, because
							// finally closes only the last one. By JDBC rules, closing a statement
							// also closes its open result set.
							SQLConnFactory.safeClose(cs);
							SalesShipmentPackage salesshippingpackage = list_package.get(i);
							// This id, given by the caller, is used only to match items to this
							// package. The stored package row gets a new identity of its own.
							long old_sales_shipment_package_id = salesshippingpackage.getSalesShipmentPackageId();
							
							cs =  connection.prepareStatement(
										"SET NOCOUNT ON; " 
										+" insert into "
										+ CommonService.getTableName(company_id, "sales_shipment_package")
										+ " ( [sales_shipment_id] ,[order_package_id] ,[package_id] ,[qty_package] ,[package_price] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_discount] ,[total_amount_after_discount] ,[total_shipping_fee] ,[total_tax_amount] ,[grand_total]) "
										 + " values "
										 + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
										 + " SELECT SCOPE_IDENTITY() as result;");
							
							// The 14 placeholders are bound in column order. sales_shipment_id is
							// the header id just created, and the remaining values come from the
							// package as they are.
							count = 1;
							cs.setLong(count++, uid); 
							cs.setLong(count++, salesshippingpackage.getOrderPackageId()); 
							cs.setLong(count++, salesshippingpackage.getPackageId()); 
							cs.setDouble(count++, salesshippingpackage.getQtyPackage()); 
							cs.setDouble(count++, salesshippingpackage.getPackagePrice()); 
							cs.setDouble(count++, salesshippingpackage.getTotalAmount()); 
							cs.setString(count++, salesshippingpackage.getDiscountType()); 
							cs.setDouble(count++, salesshippingpackage.getDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getDiscountAmount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalAmountAfterDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalShippingFee()); 
							cs.setDouble(count++, salesshippingpackage.getTotalTaxAmount()); 
							cs.setDouble(count++, salesshippingpackage.getGrandTotal()); 
							
							// This select again returns the SCOPE_IDENTITY() value, now the id of
							// the package row just inserted.
							rs = cs.executeQuery();			
							if(rs.next()) {
								// The new package id replaces the caller's id in the
								// sales_shipment_package_id column of the matching items.
								long new_sales_shipment_package_id = rs.getLong(1);
								// For each package, all items are scanned. An item whose package
								// id matches no package is not stored, and an item whose id
								// matches two packages is stored under each. Example: packages
								// tagged 7 and 9 with items tagged 7, 7 and 9 give three item
								// rows, two under the new id for 7 and one under the new id for 9.
								for(int j = 0; j < list_item.size(); j++){
									SalesShipmentItem salesshipmentitem = list_item.get(j);
									if (old_sales_shipment_package_id == salesshipmentitem.getSalesShipmentPackageId()){
										// Closes the package statement and its result set before
										// the item insert is prepared. The package id was already
										// read into new_sales_shipment_package_id, so nothing
										// further is read from that result set.
										SQLConnFactory.safeClose(cs);
										cs =  connection.prepareStatement(
												"SET NOCOUNT ON; "
												+ " insert into "
												+ CommonService.getTableName(company_id, "sales_shipment_item")
												+ "([sales_shipment_id] ,[unit_price] ,[weight] ,[qty_item] ,[qty_package] ,[quantity] ,[item_id] ,[item_name] ,[sku] ,[description] ,[order_detail_id],sales_shipment_package_id,package_id) "
												+ " values "
												+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);"
												+ " SELECT SCOPE_IDENTITY() as result;");
										// The 13 placeholders are bound in order.
										// sales_shipment_id is the new header id,
										// sales_shipment_package_id is the new package id, and
										// package_id is copied from the item.
										count = 1;
										cs.setLong(count++, uid);
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getUnitPrice()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getWeight()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyItem()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyPackage()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQuantity()));
										cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getItemId()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getItemName()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getSku()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getDescription()));
										cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getOrderDetailId()));	
										cs.setLong(count++,new_sales_shipment_package_id);
										cs.setLong(count++,UtilityConvert.ConvertLong(salesshipmentitem.getPackageId()));
										// execute() is used because the trailing identity select
										// is not read for items.
										cs.execute();
									}
								}
							}
						}
					} else if (uid > 0 && list_item != null && list_item.size() > 0){
						// Item-only mode: every item in the list is inserted, with no shipment
						// package row.
						for(int i = 0; i < list_item.size(); i++){
							SQLConnFactory.safeClose(cs);
							SalesShipmentItem salesshipmentitem = list_item.get(i);
							cs =  connection.prepareStatement(
									"SET NOCOUNT ON; "
									+ " insert into "
									+ CommonService.getTableName(company_id, "sales_shipment_item")
									+ "([sales_shipment_id] ,[unit_price] ,[weight] ,[qty_item] ,[qty_package] ,[quantity] ,[item_id] ,[item_name] ,[sku] ,[description] ,[order_detail_id],sales_shipment_package_id,package_id) "
									+ " values "
									+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);"
									+ " SELECT SCOPE_IDENTITY() as result;");
							
							count = 1;
							cs.setLong(count++, uid);
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getUnitPrice()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getWeight()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyItem()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyPackage()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQuantity()));
							cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getItemId()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getItemName()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getSku()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getDescription()));
							cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getOrderDetailId()));	
							// Zero in sales_shipment_package_id marks an item that has no shipment
							// package row.
							cs.setLong(count++,0);
							cs.setLong(count++,UtilityConvert.ConvertLong(salesshipmentitem.getPackageId()));
							cs.execute();	
						}
					}
					// insert 1 record into sales shipment comment table
					if (uid > 0 && salesshipmentcomment != null){
						SQLConnFactory.safeClose(cs);
						cs =  connection.prepareStatement(
								"SET NOCOUNT ON; "
								+ " insert into "
								+ CommonService.getTableName(company_id, "sales_shipment_comment")
								+ "([sales_shipment_id] ,[order_id] ,[created_date] ,[comment] ,[is_customer_notified] ,[is_visible_on_front]) "
								+ " values "
								+ "(?,?,?,?,?,?);"
								+ " SELECT SCOPE_IDENTITY() as result;");
						count = 1;
						cs.setLong(count++, uid);
						cs.setLong(count++, salesshipment.getOrderId());					
						// created_date is bound directly from the header object without
						// ConvertString, unlike the header insert above.
						cs.setString(count++, salesshipment.getCreatedDate());
						cs.setString(count++, salesshipmentcomment.getComment());
						cs.setBoolean(count++, UtilityConvert.ConvertBoolean(salesshipmentcomment.getIsCustomerNotified()));
						cs.setBoolean(count++, UtilityConvert.ConvertBoolean(salesshipmentcomment.getIsVisibleOnFront()));
						cs.execute();
					}
				}
				// Commits every row at once. It is also reached when the header select returned no
				// row.
				connection.commit();
			} else {
				// With no connection, nothing is written and uid stays -1.
				logger.error("SalesShipmentModelSQL.insert : " + "can not get connection");
			}
		} catch (SQLException ex) {
			// Every SQL failure ends here. uid is reset to -1 so that a header id obtained before
			// a later child insert failed is not returned; the rollback in finally then removes
			// the partial rows.
			logger.error("SalesShipmentModelSQL.insert : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			// Cleanup order is result set, statement, rollback, autocommit, then connection. These
			// calls also run with values still null when earlier steps never opened them.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// Undoes the rows of a call that failed before its commit; after the commit it has nothing to undo.
			SQLConnFactory.safeRollback(connection);
			// Turns autocommit back on before the connection is closed, so the connection is not
			// released in manual-commit mode.
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		// Sends the notification only after the commit and after the connection is closed, so
		// nothing it does can roll back the stored rows. It receives the caller's item list, not
		// rows read back from the database.
		if(uid > 0){
			OrderNotification.getInstance().shippingNotification(company_id, language_id, salesshipment, list_item);			
		}
		// Returns the new sales_shipment_id, or -1.
		return uid;
	}

	/**
	 * Replaces the header, packages and items of an existing shipment, keyed by
	 * getSalesShipmentId(), in one transaction. Returns 1 on success and -1 when no connection is
	 * available or a statement fails, leaving the shipment as it was. No notification is sent.
	 */
	@Override
	public int updateByID(String company_id, SalesShipment salesshipment, List<SalesShipmentPackage> list_package, List<SalesShipmentItem> list_item) {
		// Uses the same resource handling as insert. uid is -1 unless the batch below returns its
		// row.
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				// With autocommit off, the deletes, the header update and the reinserts commit
				// together. On failure, the rollback in finally restores the old children and the
				// old header.
				connection.setAutoCommit(false);
				cs =  connection.prepareStatement(
						"SET NOCOUNT ON ; "
						+ " delete "
						+ CommonService.getTableName(company_id, "sales_shipment_item")
						+ " where sales_shipment_id = ? ; "
						+ " delete "
						+ CommonService.getTableName(company_id, "sales_shipment_package")
						+ " where sales_shipment_id = ? ; "
						+ " update "
						+ CommonService.getTableName(company_id, "sales_shipment") 
						+ " set [order_id] = ? ,[order_code] = ? ,[branch_id] = ? ,[total_weight] = ? ,[total_qty_item] = ? ,[total_qty_package] = ? ,[total_quantity] = ? ,[email_send] = ? ,[customer_id] = ? ,[customer_name] = ? ,[shipping_customer_name] = ? ,[shipping_customer_email] = ? ,[shipping_method_id] = ? ,[shipping_method_name] = ? ,[shipping_address] = ? ,[shipping_address2] = ? ,[shipping_state] = ? ,[shipping_city] = ? ,[shipping_district] = ? ,[shipping_unit_address] = ? ,[shipping_country_id] = ? ,[shipping_zip_code] = ? ,[shipping_cell_phone] = ? ,[shipping_home_phone] = ? ,[payment_customer_name] = ? ,[payment_customer_email] = ? ,[payment_method_id] = ? ,[payment_method_name] = ? ,[payment_address] = ? ,[payment_address2] = ? ,[payment_state] = ? ,[payment_city] = ? ,[payment_district] = ? ,[payment_unit_address] = ? ,[payment_country_id] = ? ,[payment_zip_code] = ? ,[payment_cell_phone] = ? ,[payment_home_phone] = ? ,[increment_id] = ? ,[shipment_status] = ? ,[packages] = ? ,[shipping_label] = ? ,[shipment_date] = ? ,[created_date] = ? ,[last_modified_date] = ? ,[created_by] = ? where sales_shipment_id = ? ; "
						+ " SELECT 1 as result;");
				// The batch deletes all items and packages of the shipment, updates every header
				// column and then selects the constant 1. Placeholders 1 and 2 are the shipment id
				// for the two deletes, 3 to 48 are the header columns in insert order, and 49 is
				// the id in the where clause. Comments and tracks are left in place.
				int count = 1;
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getSalesShipmentId()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getSalesShipmentId()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getOrderId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getOrderCode()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getBranchId()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalWeight()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQtyItem()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQtyPackage()));
				cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipment.getTotalQuantity()));
				cs.setBoolean(count++, UtilityConvert.ConvertBoolean(salesshipment.getEmailSend()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getCustomerId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCustomerEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingMethodId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingMethodName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingAddress2()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingState()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCity()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingDistrict()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingUnitAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingCellPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingHomePhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCustomerName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCustomerEmail()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentMethodId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentMethodName()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentAddress2()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentState()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCity()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentDistrict()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentUnitAddress()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCountryId()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentZipCode()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentCellPhone()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPaymentHomePhone()));
				// Unlike insert, increment_id is taken from the object, so the caller must pass
				// the existing code or the stored one is replaced.
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getIncrementId()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(salesshipment.getShipmentStatus()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getPackages()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShippingLabel()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getShipmentDate()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getCreatedDate()));
				cs.setString(count++, UtilityConvert.ConvertString(salesshipment.getLastModifiedDate()));
				cs.setInt(count++, UtilityConvert.ConvertInteger(salesshipment.getCreatedBy()));
				cs.setLong(count++, UtilityConvert.ConvertLong(salesshipment.getSalesShipmentId()));
				
				// The result is the constant 1, which does not depend on the update. It is still 1
				// when no header row has that id, and the children are then inserted for that id
				// anyway.
				rs = cs.executeQuery();			
				if(rs.next()) {
					// uid is 1 here, so the child branches run under the same rules as in insert:
					// packages only together with items, and items alone with package id 0.
					uid = rs.getInt(1);
					if (uid > 0 && list_package != null && list_package.size() > 0 && list_item != null && list_item.size() > 0){
						for(int i = 0; i < list_package.size(); i++){
							SQLConnFactory.safeClose(cs);
							SalesShipmentPackage salesshippingpackage = list_package.get(i);
							long old_sales_shipment_package_id = salesshippingpackage.getSalesShipmentPackageId();
							
							cs =  connection.prepareStatement(
										"SET NOCOUNT ON; " 
										+" insert into "
										+ CommonService.getTableName(company_id, "sales_shipment_package")
										+ " ( [sales_shipment_id] ,[order_package_id] ,[package_id] ,[qty_package] ,[package_price] ,[total_amount] ,[discount_type] ,[discount] ,[discount_amount] ,[total_discount] ,[total_amount_after_discount] ,[total_shipping_fee] ,[total_tax_amount] ,[grand_total]) "
										 + " values "
										 + " (?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
										 + " SELECT SCOPE_IDENTITY() as result;");
							
							count = 1;
							// The parent key is the existing shipment id, not uid, which only
							// holds 1 here.
							cs.setLong(count++, salesshipment.getSalesShipmentId()); 
							cs.setLong(count++, salesshippingpackage.getOrderPackageId()); 
							cs.setLong(count++, salesshippingpackage.getPackageId()); 
							cs.setDouble(count++, salesshippingpackage.getQtyPackage()); 
							cs.setDouble(count++, salesshippingpackage.getPackagePrice()); 
							cs.setDouble(count++, salesshippingpackage.getTotalAmount()); 
							cs.setString(count++, salesshippingpackage.getDiscountType()); 
							cs.setDouble(count++, salesshippingpackage.getDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getDiscountAmount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalAmountAfterDiscount()); 
							cs.setDouble(count++, salesshippingpackage.getTotalShippingFee()); 
							cs.setDouble(count++, salesshippingpackage.getTotalTaxAmount()); 
							cs.setDouble(count++, salesshippingpackage.getGrandTotal()); 
							
							rs = cs.executeQuery();			
							if(rs.next()) {
								long new_sales_shipment_package_id = rs.getLong(1);
								// Items are matched by the caller's package id, as in insert.
								// Every package gets a new identity on reinsert, so package ids
								// stored before the update are not kept.
								for(int j = 0; j < list_item.size(); j++){
									SalesShipmentItem salesshipmentitem = list_item.get(j);
									if (old_sales_shipment_package_id == salesshipmentitem.getSalesShipmentPackageId()){
										SQLConnFactory.safeClose(cs);
										cs =  connection.prepareStatement(
												"SET NOCOUNT ON; "
												+ " insert into "
												+ CommonService.getTableName(company_id, "sales_shipment_item")
												+ "([sales_shipment_id] ,[unit_price] ,[weight] ,[qty_item] ,[qty_package] ,[quantity] ,[item_id] ,[item_name] ,[sku] ,[description] ,[order_detail_id],sales_shipment_package_id,package_id) "
												+ " values "
												+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);"
												+ " SELECT SCOPE_IDENTITY() as result;");
										count = 1;
										cs.setLong(count++, salesshipment.getSalesShipmentId());
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getUnitPrice()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getWeight()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyItem()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyPackage()));
										cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQuantity()));
										cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getItemId()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getItemName()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getSku()));
										cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getDescription()));
										cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getOrderDetailId()));	
										cs.setLong(count++,new_sales_shipment_package_id);
										cs.setLong(count++,UtilityConvert.ConvertLong(salesshipmentitem.getPackageId()));
										cs.execute();
									}
								}
							}
						}
					} else if (uid > 0 && list_item != null && list_item.size() > 0){
						for(int i = 0; i < list_item.size(); i++){
							SQLConnFactory.safeClose(cs);
							SalesShipmentItem salesshipmentitem = list_item.get(i);
							cs =  connection.prepareStatement(
									"SET NOCOUNT ON; "
									+ " insert into "
									+ CommonService.getTableName(company_id, "sales_shipment_item")
									+ "([sales_shipment_id] ,[unit_price] ,[weight] ,[qty_item] ,[qty_package] ,[quantity] ,[item_id] ,[item_name] ,[sku] ,[description] ,[order_detail_id],sales_shipment_package_id,package_id) "
									+ " values "
									+ "(?,?,?,?,?,?,?,?,?,?,?,?,?);"
									+ " SELECT SCOPE_IDENTITY() as result;");
							
							count = 1;
							cs.setLong(count++, salesshipment.getSalesShipmentId());
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getUnitPrice()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getWeight()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyItem()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQtyPackage()));
							cs.setDouble(count++, UtilityConvert.ConvertDouble(salesshipmentitem.getQuantity()));
							cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getItemId()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getItemName()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getSku()));
							cs.setString(count++, UtilityConvert.ConvertString(salesshipmentitem.getDescription()));
							cs.setLong(count++, UtilityConvert.ConvertLong(salesshipmentitem.getOrderDetailId()));	
							// Zero means the item has no shipment package row, as in insert.
							cs.setLong(count++,0);
							cs.setLong(count++,UtilityConvert.ConvertLong(salesshipmentitem.getPackageId()));
							cs.execute();	
						}
					}
				}
				// Commits the rewrite. It is also reached when the batch returned no row, in which
				// case the deletes and the update are committed with no children reinserted.
				connection.commit();
			} else {
				logger.error("SalesShipmentModelSQL.updateByID : " + "can not get connection");
			}
		} catch (SQLException ex) {
			// Any SQL failure lands here. uid becomes -1, and the rollback in finally puts back
			// the deleted packages and items and the old header values.
			logger.error("SalesShipmentModelSQL.updateByID : " + ex.getMessage(), ex);
			uid = -1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			// After a commit, this rollback has nothing to undo. After a failure, it undoes the
			// deletes and the update.
			SQLConnFactory.safeRollback(connection);
			SQLConnFactory.safeAutoCommit(connection);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 when the batch returned its row, and -1 otherwise.
		return uid;
	}

	/**
	 * Deletes one shipment, removing its comments, tracks, items and packages before the header
	 * row in one batch. Autocommit is not changed here, so no explicit transaction wraps the five
	 * deletes. Returns 1 from the trailing select even when the id matched no rows, or -1 when no
	 * connection is available or the batch throws.
	 */
	@Override
	public int deleteByID(String company_id, String sales_shipment_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(
				      "SET NOCOUNT ON; "
				    + " delete " 
				    + CommonService.getTableName(company_id, "sales_shipment_comment")
				    + " where [sales_shipment_id] = ? ; "
				    + " delete " 
				    + CommonService.getTableName(company_id, "sales_shipment_track")
				    + " where [sales_shipment_id] = ? ; "
				    + " delete " 
				    + CommonService.getTableName(company_id, "sales_shipment_item")
				    + " where [sales_shipment_id] = ? ; "
				    + " delete " 
				    + CommonService.getTableName(company_id, "sales_shipment_package")
				    + " where [sales_shipment_id] = ? ; "
				    + " delete " 
				    + CommonService.getTableName(company_id, "sales_shipment")
					+ " where [sales_shipment_id] = ? ; "
					+ " SELECT 1 as result;");
				// The same id, passed as a string, is bound to all five placeholders, one for each
				// delete.
				cs.setString(1, sales_shipment_id);
				cs.setString(2, sales_shipment_id);
				cs.setString(3, sales_shipment_id);
				cs.setString(4, sales_shipment_id);
				cs.setString(5, sales_shipment_id);
				
				// The only result set is the constant select that runs after the deletes.
				rs = cs.executeQuery();
				if (rs.next()){
					uid = rs.getInt(1);
				}		
			} else {
				logger.error("SalesShipmentModelSQL.deleteByID : " + "can not get connection");
			}
		} catch (SQLException ex) {
			// The error is logged and uid stays -1. No rollback is attempted, so the effect of any
			// delete that ran before the failure depends on the connection's commit mode.
			logger.error("SalesShipmentModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Fills the given header object and appends the shipment's packages and items to the two given
	 * lists. Returns 1 once the batch has run, even when no header row matches, in which case the
	 * object is left unchanged. Returns -1 when no connection is available or any exception is
	 * thrown.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String sales_shipment_id, SalesShipment salesshipment, List<SalesShipmentPackage> package_list, List<SalesShipmentItem> list_shipment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				// One batch with three selects: the header, then the packages, then the items.
				// Packages are left-joined to the packages table and to the multi-language table
				// for the given language. isnull prefers the translated name and description and
				// falls back to the package's own when no translation row exists.
				cs = connection.prepareStatement(
				      "SET NOCOUNT ON; " 
				    + " select * from " 
				    + CommonService.getTableName(company_id, "sales_shipment")
					+ " where [sales_shipment_id] = ?;"
					+ " select c.*, isnull(m.master_name,p.package_name) as package_name, "
					+ " isnull(m.master_description,p.description) as description "
					+" from "
					+ CommonService.getTableName(company_id, "sales_shipment_package")
					+ " as c "
						+ " left join "
						+ CommonService.getTableName(company_id, "packages")
						+ " as p on p.package_id = c.package_id "
						+ " left join "
						+ CommonService.getTableName(company_id, "master_multi_language")
						+ " as m on m.master_id = p.package_id "
						+ " and m.master_table = 'packages' "
						+ " and m.language_id = ? "
					+ " where c.[sales_shipment_id] = ?;"
					+ " select * from "
					+ CommonService.getTableName(company_id, "sales_shipment_item")
					+ " where [sales_shipment_id] = ? ; ");
				// Placeholders 1, 3 and 4 take the shipment id, and 2 takes the language id,
				// matching their order in the batch.
				cs.setString(1, sales_shipment_id);
				cs.setString(2, language_id);
				cs.setString(3, sales_shipment_id);
				cs.setString(4, sales_shipment_id);
				
				// execute reports whether the first result is a result set. With NOCOUNT on, that
				// first result is the header select.
				boolean results = cs.execute();
				if (results){
					rs = cs.executeQuery();
					// At most one header row is read. If one exists, every column is copied onto
					// the caller's object.
					if (rs.next()){
						salesshipment.setSalesShipmentId(rs.getLong("sales_shipment_id"));
						salesshipment.setOrderId(rs.getLong("order_id"));
						salesshipment.setOrderCode(rs.getString("order_code"));
						salesshipment.setBranchId(rs.getLong("branch_id"));
						salesshipment.setTotalWeight(rs.getDouble("total_weight"));
						salesshipment.setTotalQtyItem(rs.getDouble("total_qty_item"));
						salesshipment.setTotalQtyPackage(rs.getDouble("total_qty_package"));
						salesshipment.setTotalQuantity(rs.getDouble("total_quantity"));
						salesshipment.setEmailSend(rs.getBoolean("email_send"));
						salesshipment.setCustomerId(rs.getLong("customer_id"));
						salesshipment.setCustomerName(rs.getString("customer_name"));
						salesshipment.setShippingCustomerName(rs.getString("shipping_customer_name"));
						salesshipment.setShippingCustomerEmail(rs.getString("shipping_customer_email"));
						salesshipment.setShippingMethodId(rs.getString("shipping_method_id"));
						salesshipment.setShippingMethodName(rs.getString("shipping_method_name"));
						salesshipment.setShippingAddress(rs.getString("shipping_address"));
						salesshipment.setShippingAddress2(rs.getString("shipping_address2"));
						salesshipment.setShippingState(rs.getString("shipping_state"));
						salesshipment.setShippingCity(rs.getString("shipping_city"));
						salesshipment.setShippingDistrict(rs.getString("shipping_district"));
						salesshipment.setShippingUnitAddress(rs.getString("shipping_unit_address"));
						salesshipment.setShippingCountryId(rs.getString("shipping_country_id"));
						salesshipment.setShippingZipCode(rs.getString("shipping_zip_code"));
						salesshipment.setShippingCellPhone(rs.getString("shipping_cell_phone"));
						salesshipment.setShippingHomePhone(rs.getString("shipping_home_phone"));
						salesshipment.setPaymentCustomerName(rs.getString("payment_customer_name"));
						salesshipment.setPaymentCustomerEmail(rs.getString("payment_customer_email"));
						salesshipment.setPaymentMethodId(rs.getString("payment_method_id"));
						salesshipment.setPaymentMethodName(rs.getString("payment_method_name"));
						salesshipment.setPaymentAddress(rs.getString("payment_address"));
						salesshipment.setPaymentAddress2(rs.getString("payment_address2"));
						salesshipment.setPaymentState(rs.getString("payment_state"));
						salesshipment.setPaymentCity(rs.getString("payment_city"));
						salesshipment.setPaymentDistrict(rs.getString("payment_district"));
						salesshipment.setPaymentUnitAddress(rs.getString("payment_unit_address"));
						salesshipment.setPaymentCountryId(rs.getString("payment_country_id"));
						salesshipment.setPaymentZipCode(rs.getString("payment_zip_code"));
						salesshipment.setPaymentCellPhone(rs.getString("payment_cell_phone"));
						salesshipment.setPaymentHomePhone(rs.getString("payment_home_phone"));
						salesshipment.setIncrementId(rs.getString("increment_id"));
						salesshipment.setShipmentStatus(rs.getInt("shipment_status"));
						salesshipment.setPackages(rs.getString("packages"));
						salesshipment.setShippingLabel(rs.getString("shipping_label"));
						salesshipment.setShipmentDate(rs.getString("shipment_date"));
						salesshipment.setCreatedDate(rs.getString("created_date"));
						salesshipment.setLastModifiedDate(rs.getString("last_modified_date"));
						salesshipment.setCreatedBy(rs.getInt("created_by"));	
					}
					
					// Moves on to the package result set. By JDBC default, getMoreResults closes
					// the current result set.
					results = cs.getMoreResults();
					if (results){
						// Each package row becomes a new object that is appended. The list is not
						// cleared, so existing entries stay ahead of the loaded ones.
						rs = cs.getResultSet();
						while(rs.next()){
							SalesShipmentPackage salesshippingpackage = new SalesShipmentPackage();
							salesshippingpackage.setSalesShipmentPackageId(rs.getLong("sales_shipment_package_id"));
							salesshippingpackage.setOrderPackageId(rs.getLong("order_package_id"));
							salesshippingpackage.setPackageId(rs.getLong("package_id"));
							salesshippingpackage.setPackageName(rs.getString("package_name"));
							salesshippingpackage.setDescription(rs.getString("description"));
							salesshippingpackage.setSalesShipmentId(rs.getLong("sales_shipment_id"));
							salesshippingpackage.setQtyPackage(rs.getDouble("qty_package"));
							salesshippingpackage.setPackagePrice(rs.getDouble("package_price"));
							salesshippingpackage.setTotalAmount(rs.getDouble("total_amount"));
							salesshippingpackage.setDiscountType(rs.getString("discount_type"));
							salesshippingpackage.setDiscount(rs.getDouble("discount"));
							salesshippingpackage.setDiscountAmount(rs.getDouble("discount_amount"));
							salesshippingpackage.setTotalDiscount(rs.getDouble("total_discount"));
							salesshippingpackage.setTotalAmountAfterDiscount(rs.getDouble("total_amount_after_discount"));
							salesshippingpackage.setTotalShippingFee(rs.getDouble("total_shipping_fee"));
							salesshippingpackage.setTotalTaxAmount(rs.getDouble("total_tax_amount"));
							salesshippingpackage.setGrandTotal(rs.getDouble("grand_total"));
							package_list.add(salesshippingpackage);
						}
					}										

					// Moves on to the third result set, the items of the shipment.
					results = cs.getMoreResults();
					if (results){
						rs = cs.getResultSet();
						while (rs.next()){
							SalesShipmentItem obj = new SalesShipmentItem();
							obj.setSalesShipmentItemId(rs.getLong("sales_shipment_item_id"));
							obj.setSalesShipmentId(rs.getLong("sales_shipment_id"));
							obj.setUnitPrice(rs.getDouble("unit_price"));
							obj.setWeight(rs.getDouble("weight"));
							obj.setQtyItem(rs.getDouble("qty_item"));
							obj.setQtyPackage(rs.getDouble("qty_package"));
							obj.setQuantity(rs.getDouble("quantity"));
							obj.setItemId(rs.getLong("item_id"));
							obj.setItemName(rs.getString("item_name"));
							obj.setSku(rs.getString("sku"));
							obj.setDescription(rs.getString("description"));
							obj.setOrderDetailId(rs.getLong("order_detail_id"));
							// The item's package id is the stored package row id, the same value
							// loaded into each package above. Passing both lists back to
							// updateByID therefore matches every item to its package.
							obj.setSalesShipmentPackageId(rs.getLong("sales_shipment_package_id"));
							obj.setPackageId(rs.getLong("package_id"));
							list_shipment.add(obj);
						}		
					}
				}
				// Set once the batch has run, whether or not any header, package or item rows were
				// found.
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectByID : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	
	/**
	 * Appends every shipment header of one order to the list, without packages or items. Returns 1
	 * even when the order has no shipments, or -1 when no connection is available or an exception
	 * is thrown.
	 */
	@Override
	public int selectAll(String company_id, String order_id, List<SalesShipment> listSalesShipment) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(
				      "SET NOCOUNT ON; " 
				    + " select * from " 
				    + CommonService.getTableName(company_id, "sales_shipment")
					+ " where [order_id] = ?");
				// The order id is bound as a string. Each row found adds one header to the list.
				cs.setString(1, order_id);
				
				rs = cs.executeQuery();
				// Each row becomes a new object, with columns mapped as in selectByID. The list is
				// appended to, not cleared.
				while(rs.next()) {
					SalesShipment salesshipment = new SalesShipment();
					salesshipment.setSalesShipmentId(rs.getLong("sales_shipment_id"));
					salesshipment.setOrderId(rs.getLong("order_id"));
					salesshipment.setOrderCode(rs.getString("order_code"));
					salesshipment.setBranchId(rs.getLong("branch_id"));
					salesshipment.setTotalWeight(rs.getDouble("total_weight"));
					salesshipment.setTotalQtyItem(rs.getDouble("total_qty_item"));
					salesshipment.setTotalQtyPackage(rs.getDouble("total_qty_package"));
					salesshipment.setTotalQuantity(rs.getDouble("total_quantity"));
					salesshipment.setEmailSend(rs.getBoolean("email_send"));
					salesshipment.setCustomerId(rs.getLong("customer_id"));
					salesshipment.setCustomerName(rs.getString("customer_name"));
					salesshipment.setShippingCustomerName(rs.getString("shipping_customer_name"));
					salesshipment.setShippingCustomerEmail(rs.getString("shipping_customer_email"));
					salesshipment.setShippingMethodId(rs.getString("shipping_method_id"));
					salesshipment.setShippingMethodName(rs.getString("shipping_method_name"));
					salesshipment.setShippingAddress(rs.getString("shipping_address"));
					salesshipment.setShippingAddress2(rs.getString("shipping_address2"));
					salesshipment.setShippingState(rs.getString("shipping_state"));
					salesshipment.setShippingCity(rs.getString("shipping_city"));
					salesshipment.setShippingDistrict(rs.getString("shipping_district"));
					salesshipment.setShippingUnitAddress(rs.getString("shipping_unit_address"));
					salesshipment.setShippingCountryId(rs.getString("shipping_country_id"));
					salesshipment.setShippingZipCode(rs.getString("shipping_zip_code"));
					salesshipment.setShippingCellPhone(rs.getString("shipping_cell_phone"));
					salesshipment.setShippingHomePhone(rs.getString("shipping_home_phone"));
					salesshipment.setPaymentCustomerName(rs.getString("payment_customer_name"));
					salesshipment.setPaymentCustomerEmail(rs.getString("payment_customer_email"));
					salesshipment.setPaymentMethodId(rs.getString("payment_method_id"));
					salesshipment.setPaymentMethodName(rs.getString("payment_method_name"));
					salesshipment.setPaymentAddress(rs.getString("payment_address"));
					salesshipment.setPaymentAddress2(rs.getString("payment_address2"));
					salesshipment.setPaymentState(rs.getString("payment_state"));
					salesshipment.setPaymentCity(rs.getString("payment_city"));
					salesshipment.setPaymentDistrict(rs.getString("payment_district"));
					salesshipment.setPaymentUnitAddress(rs.getString("payment_unit_address"));
					salesshipment.setPaymentCountryId(rs.getString("payment_country_id"));
					salesshipment.setPaymentZipCode(rs.getString("payment_zip_code"));
					salesshipment.setPaymentCellPhone(rs.getString("payment_cell_phone"));
					salesshipment.setPaymentHomePhone(rs.getString("payment_home_phone"));
					salesshipment.setIncrementId(rs.getString("increment_id"));
					salesshipment.setShipmentStatus(rs.getInt("shipment_status"));
					salesshipment.setPackages(rs.getString("packages"));
					salesshipment.setShippingLabel(rs.getString("shipping_label"));
					salesshipment.setShipmentDate(rs.getString("shipment_date"));
					salesshipment.setCreatedDate(rs.getString("created_date"));
					salesshipment.setLastModifiedDate(rs.getString("last_modified_date"));
					salesshipment.setCreatedBy(rs.getInt("created_by"));				
					listSalesShipment.add(salesshipment);
				}
				// Set after all rows are read, so any exception during reading returns -1,
				// although the list may already hold some entries.
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectAll : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}

	/**
	 * Calls the company's stored procedure for items still to ship on an order and appends its
	 * result set to jsonItem as JSON text. Returns 1 on success, or -1 when no connection is
	 * available or an exception is thrown.
	 */
	@Override
	public int selectItemContinueShipment(String company_id, String order_id, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			// getStoreName returns the SQL text for the named procedure with two placeholders.
			// Both are bound below: the company id first, then the order id.
			String sql = CommonService.getStoreName(company_id, "sp_ship_get_list_item_continues_ship", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(sql);
				
				cs.setString(1, company_id);
				cs.setString(2, order_id);
				
				rs = cs.executeQuery();
				
				// Appends to the builder rather than replacing its contents, so the caller should
				// pass an empty builder to get only this JSON.
				jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectItemContinueShipment : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectItemContinueShipment : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}
	
	/**
	 * Calls the company's procedure that checks item quantities for an order and shipment, passing
	 * the given xml text, and appends the returned rows to jsonItem as JSON. Returns 1 on success
	 * or -1 on failure.
	 */
	@Override
	public int selectInvalidItemShipment(String company_id, String order_id, String sales_shipment_id, String xml, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = CommonService.getStoreName(company_id, "sp_ship_check_qty_item_continues_ship", "?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(sql);
				
				// The parameters are bound in procedure order: company, order, shipment and then
				// xml, all as strings. The xml is passed through unchanged.
				cs.setString(1, company_id);
				cs.setString(2, order_id);
				cs.setString(3, sales_shipment_id);
				cs.setString(4, xml);
				
				rs = cs.executeQuery();
				
				// The rows the procedure returns are converted to JSON and appended in one step,
				// after the query has completed.
				jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectInvalidItemShipment : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectInvalidItemShipment : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}

	/**
	 * Calls the company's stored procedure for packages still to ship on an order and appends its
	 * result set to jsonItem as JSON text. Returns 1 on success or -1 on failure.
	 */
	@Override
	public int selectPackageContinueShipment(String company_id, String order_id, StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = CommonService.getStoreName(company_id, "sp_ship_get_list_package_continues_ship", "?,?");
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(sql);
				// The company id and the order id are bound as the two procedure arguments, in
				// that order.
				cs.setString(1, company_id);
				cs.setString(2, order_id);
				
				rs = cs.executeQuery();
				
				jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectPackageContinueShipment : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectPackageContinueShipment : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		return uid;
	}

	/**
	 * Calls the company's procedure that checks package quantities for an order and shipment
	 * against the given xml, and appends the result as JSON. Returns 1 on success or -1 on
	 * failure.
	 */
	@Override
	public int selectInvalidPackageShipment(String company_id, String order_id, String sales_shipment_id, String xml,
			StringBuilder jsonItem) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			String sql = CommonService.getStoreName(company_id, "sp_ship_check_qty_package_continues_ship", "?,?,?,?");
			connection = SQLConnFactory.getConnection(company_id);
			if (connection != null){
				cs = connection.prepareStatement(sql);
				
				// Bound in the same order as the item check: company, order, shipment, then xml.
				cs.setString(1, company_id);
				cs.setString(2, order_id);
				cs.setString(3, sales_shipment_id);
				cs.setString(4, xml);
				
				rs = cs.executeQuery();
				
				// The JSON text is appended to whatever the builder already holds.
				jsonItem.append(JsonParserUtil.resultSet2Json(rs).toString());
				
				uid = 1;
			} else {
				logger.error("SalesShipmentModelSQL.selectInvalidPackageShipment : " + "can not get connection");
			}
		} catch (Exception ex) {
			logger.error("SalesShipmentModelSQL.selectInvalidPackageShipment : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}		
		// Returns 1 once the JSON has been appended, or -1 otherwise.
		return uid;
	}

}
