/*
 * Persists and reads a user's favorite cart, stored as item rows in favorite_cart and package rows
 * in favorite_package_cart that group items, always scoped by company, branch and user. Each
 * method opens its own connection for the company id, runs one prepared multi-statement batch (or
 * one per item), reads a single numeric result, and closes the result set, statement and
 * connection in finally. A result of -1 means nothing ran or an error was caught and logged.
 * Package inserts first create the package row and then reuse its generated id on every item row;
 * standalone items carry package_cart_id 0. The summary and the full read recompute totals in SQL,
 * while the write methods store whatever amounts the caller's objects hold.
 */
package com.mitanor.shopping_cart;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton that keeps no per-call state: every method works only on its arguments
 * and a fresh connection.
 */
public class FavoriteCartModelSQL implements FavoriteCartModel {

	/**
	 * Set once by getInstance while holding createLock_; stays null until the first call.
	 */
	private static FavoriteCartModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	/**
	 * Double-checked creation: the outer null test skips the lock once the instance exists, and
	 * the inner test stops two threads that both saw null from each building an instance. The
	 * IOException in the signature is only declared; the constructor shown does not throw it.
	 */
	public static FavoriteCartModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new FavoriteCartModelSQL();
				};
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Logger named after the runtime class; every catch block logs the message plus the stack
	 * trace here and then returns -1.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Adds one standalone item (package_cart_id 0) unless the same user, branch and item already
	 * has a row. Before binding it forces qty_package to 1 and copies qty_total into qty_item on
	 * the caller's object, so the caller sees those changes after the call. Returns the generated
	 * id, -2 for a duplicate, or -1 on error.
	 */
	@Override
	public int insert(String company_id,String branch_id,String user_id, FavoriteCart cart) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays 0 here, so the item is stored outside any package; getSummaryFavoriteCart later
		// groups all such rows under package_cart_id 0.
		long package_cart_id = 0;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Example: an item with qty_total 3 is stored with qty_item 3, qty_package 1 and
			// quantity 3.
			cart.setQtyPackage(1);
			cart.setQtyItem(cart.getQtyTotal());
			// returns the new id, or -2 when the item is already in the favorite cart
			cs = connection.prepareStatement( "SET NOCOUNT ON; "
					+ " if(not exists(select * from " + CommonService.getTableName(company_id,"favorite_cart") + " where user_id = ? and branch_id = ? and item_id = ? )) \n "
					+ " begin \n "
					+ " insert into " + CommonService.getTableName(company_id,"favorite_cart") + "( \n "
					+ " [package_cart_id],[user_id],[branch_id] ,[package_id] ,[item_id] ,[item_name] ,[price] ,[special_price] ,[qty_item] ,[sub_amount] ,[qty_package] ,[quantity] ,[amount])  "
					+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
					+ " SELECT SCOPE_IDENTITY() as result; \n "
					+ " end \n "
					+ " else select -2 as result; \n ");
			// Parameters 1 to 3 bind the existence check and 4 to 16 the thirteen insert columns
			// in the listed order; a change to either column list must keep this sequence aligned.
			int count = 1;
			cs.setString(count++, user_id);
			cs.setString(count++, branch_id);
			cs.setLong(count++, cart.getItemId());
			cs.setLong(count++, package_cart_id);
			cs.setString(count++, user_id);// [user_id]
			cs.setString(count++, branch_id);// branch_id
			cs.setLong(count++, cart.getPackageId());// PackageId
			cs.setLong(count++, cart.getItemId());// ItemId
			cs.setString(count++, cart.getItemName());// ItemName
			cs.setDouble(count++, cart.getUnitPrice());// UnitPrice
			cs.setDouble(count++, cart.getSpecialPrice());// SpecialPrice
			cs.setDouble(count++, cart.getQtyItem());// QtyItem
			cs.setDouble(count++, cart.getSubAmount());// SubAmount
			cs.setDouble(count++, cart.getQtyPackage());// qty_package
			cs.setDouble(count++, cart.getQtyTotal());// quantity
			cs.setDouble(count++, cart.getTotalAmount());// TotalAmount
			// SET NOCOUNT ON suppresses the insert's row count, so the first result the driver
			// sees is the SELECT and executeQuery gets a result set from either branch.
			rs = cs.executeQuery();
			if (rs.next()) {
				// SCOPE_IDENTITY returns the identity created by this batch's insert; it is read
				// as an int, so the id is narrowed to int range.
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			// On a SQL error uid keeps its -1 and the exception is not rethrown.
			logger.error("FavoriteCartModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			// Closed in reverse order of creation; any may still be null if an earlier step
			// failed.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Removes one item row for the user, branch and item, then counts the user's remaining rows.
	 * The count filters on user_id only, so it spans all branches: with 3 rows in branch A and 2
	 * in branch B, deleting one from A returns 4. Returns -1 on error.
	 */
	@Override
	public int deleteByID(String company_id,String branch_id,String customer_id,String item_id){
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			
			try {
				connection = SQLConnFactory.getConnection(company_id);
				// returns the number of favorite items left for the user
				cs = connection.prepareStatement( "SET NOCOUNT ON; "
						+ " delete " + CommonService.getTableName(company_id,"favorite_cart") 
			        	+ " \n  where [user_id] = ? and [branch_id] = ? and item_id = ? ; "
			        	+ " select count(*) as result from " + CommonService.getTableName(company_id,"favorite_cart")  + " "
			        	+ " where [user_id] = ? ");
				// item_id arrives as a String and is bound as one; the database converts it when
				// comparing with the item_id column.
				cs.setString(1, customer_id); // user_id
				cs.setString(2, branch_id);   // branch_id
				cs.setString(3, item_id);  //item_id
				
				// The fourth parameter feeds the count query, which repeats the user filter but
				// not the branch filter.
				cs.setString(4, customer_id); // user_id
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				};
			} catch (SQLException ex) {
				logger.error("FavoriteCartModelSQL.deleteByID : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;	
	}
	/**
	 * Adds several standalone items, one batch per item, using the same check-then-insert
	 * statement as the single-item insert minus the else branch. uid ends as the id read from the
	 * last batch that returned a row; with a null or empty list the connection is still opened but
	 * nothing runs and -1 is returned.
	 */
	@Override
	public int insert(String company_id,String branch_id,String user_id, List<FavoriteCart> item_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long package_cart_id = 0;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			if (item_list != null && item_list.size() > 0) {
				for (int i = 0; i < item_list.size(); i++) {
					// Each item is normalised on the caller's list before binding: qty_package 1
					// and qty_item taken from qty_total.
					item_list.get(i).setQtyPackage(1);
					item_list.get(i).setQtyItem(item_list.get(i).getQtyTotal());
					FavoriteCart cart = item_list.get(i);
					
					// A new statement is prepared for every item and assigned to cs; only the one
					// held at the end is closed in finally.
					cs = connection.prepareStatement( "SET NOCOUNT ON; "
							+ " if(not exists(select * from " + CommonService.getTableName(company_id,"favorite_cart") + " where user_id = ? and branch_id = ? and item_id = ? )) \n "
							+ " begin \n "
							+ " insert into " + CommonService.getTableName(company_id,"favorite_cart") + "( \n "
							+ " [package_cart_id],[user_id],[branch_id] ,[package_id] ,[item_id] ,[item_name] ,[price] ,[special_price] ,[qty_item] ,[sub_amount] ,[qty_package] ,[quantity] ,[amount])  "
							+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); \n "
							+ " SELECT SCOPE_IDENTITY() as result; \n "
							+ " end \n ");
				    // Same 16-parameter layout as the single insert: three for the existence
				    // check, then thirteen insert columns.
				    int count = 1;
					cs.setString(count++, user_id);
					cs.setString(count++, branch_id);
					cs.setLong(count++, cart.getItemId());
					cs.setLong(count++, package_cart_id);
					cs.setString(count++, user_id);// [user_id]
					cs.setString(count++, branch_id);// branch_id
					cs.setLong(count++, cart.getPackageId());// PackageId
					
					cs.setLong(count++, cart.getItemId());// ItemId
					cs.setString(count++, cart.getItemName());// ItemName
					cs.setDouble(count++, cart.getUnitPrice());// UnitPrice
					cs.setDouble(count++, cart.getSpecialPrice());// SpecialPrice
					cs.setDouble(count++, cart.getQtyItem());// QtyItem
					cs.setDouble(count++, cart.getSubAmount());// SubAmount
				
					cs.setDouble(count++, cart.getQtyPackage());// qty_package
					cs.setDouble(count++, cart.getQtyTotal());// quantity
					cs.setDouble(count++, cart.getTotalAmount());// TotalAmount
					// Without an else branch, an item that already exists produces no SELECT row
					// from this batch.
					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getInt(1);
					}
				}
			}
		} catch (SQLException ex) {
			logger.error("FavoriteCartModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Creates a package row and then one item row per list entry, all linked by the package row's
	 * generated id. Requires a non-null package and a non-empty list; otherwise no connection is
	 * opened and -1 is returned. Returns 1 once every item insert has run.
	 */
	@Override
	public int insert(String company_id,String branch_id,String user_id,
			FavoritePackageCart packages, List<FavoriteCart> item_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long package_cart_id = 0;
		int uid = -1;
		
		try {

			if ((packages != null) && (item_list != null && item_list.size() > 0)) {

				// Called before any value is bound, so the amounts written are whatever this
				// helper leaves in packages and item_list.
				CommonService.updateFavoriteCartAmount(packages, item_list);
				// lay connection
				connection = SQLConnFactory.getConnection(company_id);
				//return_value : 1 : thanh cong, -1 : loi
				
				//-------insert bang FavoritePackageCart------------
				cs = connection.prepareStatement( "SET NOCOUNT ON; "
						+ " insert into " + CommonService.getTableName(company_id,"favorite_package_cart") 
						+ "([user_id],[branch_id] ,[package_id] ,[package_name] ,[package_price] ,[qty_package] ,[total_amount]) "
						+ " values (?,?,?,?,?,?,?);"
						+ " SELECT SCOPE_IDENTITY() as result;");
				
				// Seven parameters in the column order of the favorite_package_cart insert.
				int count = 1;
				cs.setString(count++, user_id);// [user_id]
				cs.setString(count++, branch_id);// branch_id
				cs.setLong(count++, packages.getPackageId());// package_id
				cs.setString(count++, packages.getPackageName());// package_name
				cs.setDouble(count++, packages.getPackagePrice());// price
				cs.setDouble(count++, packages.getQtyPackage());// QTY PACKAGE
				cs.setDouble(count++, packages.getTotalAmount());//  TOTAL_AMOUNT
				rs = cs.executeQuery();
				
				// lay gia tri insert 
				if (rs.next()) {
					// The new package row's identity becomes package_cart_id on every item row
					// inserted below; if no row comes back, no items are inserted and -1 is
					// returned.
					package_cart_id = rs.getLong(1);
					
					//-------insert bang FavoriteCart------------
					for (int i = 0; i < item_list.size(); i++) {
						FavoriteCart cart = item_list.get(i);
						// Closes the previous statement (the package insert on the first pass)
						// before preparing the next, so only one statement is open at a time.
						SQLConnFactory.safeClose(cs);

						cs = connection.prepareStatement( "SET NOCOUNT ON; "
								+ " insert into " + CommonService.getTableName(company_id,"favorite_cart")  // ten table 
								+ "("
								+ "[package_cart_id]," // package_cart_id
					            + "[user_id]," // user_id
					            + "[branch_id],"
					            + "[package_id]," // package_id
					            + "[item_id]," // item_id
					            + "[item_name]," // item_name
					            + "[price]," // price
					            + "[special_price]," // special_price
					            + "[qty_item],"
					            + "[sub_amount],"
					            + "[qty_package],"
					            + "[quantity],"
					            + "[amount] ) "
								+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
								+ " --SELECT SCOPE_IDENTITY() as result;");
						
						// Thirteen parameters, in the same order as the column list above.
						count = 1;
						//-------------2-INSERT IntoFavorite_CART------------
						cs.setLong(count++, package_cart_id);// package_cart_id
						cs.setString(count++, user_id);// [user_id]
						cs.setString(count++, branch_id);// branch_id
						// Every item takes the package's package_id, not its own, so all rows of
						// one package agree.
						cs.setLong(count++, packages.getPackageId());// package_id
						cs.setLong(count++, cart.getItemId());// ItemId
						cs.setString(count++, cart.getItemName());// ItemName
						cs.setDouble(count++, cart.getUnitPrice());// UnitPrice
						cs.setDouble(count++, cart.getSpecialPrice());// SpecialPrice
						cs.setDouble(count++, cart.getQtyItem());// QtyItem
						cs.setDouble(count++, cart.getSubAmount());// SubAmount
					
						cs.setDouble(count++, cart.getQtyPackage());// qty_package
						cs.setDouble(count++, cart.getQtyTotal());// quantity
						cs.setDouble(count++, cart.getTotalAmount());// TotalAmount
						
						// execute is used because the SCOPE_IDENTITY select in this statement is
						// commented out, so it returns no result set to read.
						cs.execute();
					}
					
					// Reached only after the loop completes; an exception in any item insert skips
					// this and the method returns -1.
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("FavoriteCartModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Changes a package's multiplier on both tables in one batch. For its item rows, quantity
	 * becomes qty_item times the new value and amount becomes sub_amount times it; the package
	 * row's total becomes package_price times it. Example with 3: qty_item 2 and sub_amount 10
	 * give quantity 6 and amount 30. Returns 1 whenever the batch runs, even if no rows matched.
	 */
	@Override
	public int updateQtyPackage(String company_id,String branch_id,String user_id, long package_cart_id,
			long package_id, double qty_package) {
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
			int uid = -1;
			
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement( "SET NOCOUNT ON; "
						+ " update " + CommonService.getTableName(company_id,"favorite_cart")  + " " 
			            + " set qty_package = ? " + ","
			            + " quantity = qty_item * ? " + ","
			            + " amount = sub_amount * ? "
			            + " where [user_id] = ? and branch_id = ? and package_cart_id = ? and package_id = ? " 
						+ " update " + CommonService.getTableName(company_id,"favorite_package_cart") + " " 
			            + " set qty_package = ?,total_amount = package_price * ?  "
			            + " where [user_id] = ? and branch_id = ? and package_cart_id = ? and package_id = ?  "
			            + " SELECT 1 as result;");
				
				// Fourteen parameters: three factor values and four keys for the item update, then
				// two factor values and four keys for the package update.
				int count = 1;
				cs.setDouble(count++, qty_package);// QtyPackage
				cs.setDouble(count++, qty_package);// Quantity    = qty_item * qty_package
				cs.setDouble(count++, qty_package);// TotalAmount = sub_amount * qty_package
				
				// WHERE [user_id] = ?
				cs.setString(count++, user_id);// [user_id]
				cs.setString(count++, branch_id);// branch_id
				cs.setLong(count++, package_cart_id); //  PACKAGE_CART_ID
				cs.setLong(count++, package_id);
				
				cs.setDouble(count++, qty_package);// qty_package
				cs.setDouble(count++, qty_package);// TotalAmount = package_price * qty_package
				
				cs.setString(count++, user_id);// [user_id]
				cs.setString(count++, branch_id);// branch_id
				cs.setLong(count++, package_cart_id);
				cs.setLong(count++, package_id);
				
				// Statement order matters only for the trailing SELECT 1, which is the single
				// result read here.
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			} catch (SQLException ex) {
				logger.error("FavoriteCartModelSQL.updateQtyPackage : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
	}

	/**
	 * Rewrites a package and its items, or adds standalone items when no package is given. With a
	 * package it deletes all of that package's item rows, updates the package row, then inserts
	 * the list as the package's new items; with a package and an empty list, the items are deleted
	 * and none are re-inserted. Without a package, items are inserted alongside existing rows with
	 * nothing deleted first.
	 */
	@Override
	public int update(String company_id,String branch_id,String user_id,
			FavoritePackageCart package_cart, List<FavoriteCart> item_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long package_cart_id = 0;
		int uid = -1;
		
		try {
			// update giá trị tính toán
			if (package_cart != null && item_list != null && item_list.size() > 0) {
				// Amounts are recomputed only when both a package and items are present; a package
				// alone keeps its stored amounts.
				CommonService.updateFavoriteCartAmount(package_cart, item_list);
			}
			
			// A connection is opened if either part is present; with neither, the method returns
			// -1 without touching the database.
			if ((package_cart != null) || (item_list != null && item_list.size() > 0)) {
				// lay connection
				connection = SQLConnFactory.getConnection(company_id);
				//return_value : 1 : thanh cong, -1 : loi
				if (package_cart != null) {
					//-------update bang FavoritePackageCart------------
					cs = connection.prepareStatement( "SET NOCOUNT ON; "
					        	+ " delete " + CommonService.getTableName(company_id,"favorite_cart") 
					        	+ " where package_cart_id = ? and branch_id = ? and [user_id] = ? ;"
								+ "update " + CommonService.getTableName(company_id,"favorite_package_cart") + " " 
					        	+ " set [package_id] = ? ,[package_name] = ? ,[package_price] = ? ,[qty_package] = ? ,[total_amount] = ?  "
					        	+ " where package_cart_id = ? and branch_id = ? and [user_id] = ? ; "
					        	+ " SELECT 1 as result;");
					
					int count = 1;
					// Bind order follows the batch: package_cart_id, branch, user for the delete,
					// then five package columns, then package_cart_id, branch, user for the
					// update.
					cs.setLong(count++, package_cart.getPackageCartId());// package_cart_id insert trong package_cart
					
					cs.setString(count++, branch_id); //  branch_id
					cs.setString(count++, user_id); //  user_id
					
					cs.setLong(count++, package_cart.getPackageId()); //  PACKAGE_ID
					cs.setString(count++, package_cart.getPackageName());// PACKAGE_NAME
					cs.setDouble(count++, package_cart.getPackagePrice());// PACKAGE_PRICE
					cs.setDouble(count++, package_cart.getQtyPackage());// QTY_PACKAGE
					cs.setDouble(count++, package_cart.getTotalAmount());// TOTAL_AMOUNT
					
					cs.setLong(count++, package_cart.getPackageCartId());
					cs.setString(count++, branch_id); //  branch_id
					cs.setString(count++, user_id); //  user_id
					
					// The delete runs before the update and before the item inserts below, so
					// re-inserting the list does not leave duplicates of the old items.
					rs = cs.executeQuery();
					if (rs.next()) {
						uid = rs.getInt(1);
						// Only here does package_cart_id become non-zero; if no row comes back the
						// items below are inserted as standalone rows.
						package_cart_id = package_cart.getPackageCartId();
					}
				}

			    //-------------2-INSERT IntoFavorite_CART------------
				if (item_list != null && item_list.size() > 0) {
					for (int i = 0; i < item_list.size(); i++) {
						
						// items without a package count as a single package
						if (package_cart_id == 0) {
							item_list.get(i).setQtyPackage(1);
							item_list.get(i).setQtyTotal(item_list.get(i).getQtyItem());
						}
						FavoriteCart cart = item_list.get(i);
						// Closes the statement from the package step or the previous item before
						// preparing the next one.
						SQLConnFactory.safeClose(cs);

						cs = connection.prepareStatement( "SET NOCOUNT ON; "
								+ " insert into " + CommonService.getTableName(company_id,"favorite_cart")  // ten table 
								+ "("
								+ "[package_cart_id]," // package_cart_id
					            + "[user_id]," // user_id
					            + "[branch_id],"
					            + "[package_id]," // package_id
					            + "[item_id]," // item_id
					            + "[item_name]," // item_name
					            + "[price]," // price
					            + "[special_price]," // special_price
					            + "[qty_item],"
					            + "[sub_amount],"
					            + "[qty_package],"
					            + "[quantity],"
					            + "[amount] ) "
								+ " values (?,?,?,?,?,?,?,?,?,?,?,?,?); "
								+ " SELECT SCOPE_IDENTITY() as result;");
						
						int count = 1;
						cs.setLong(count++, package_cart_id);// package_cart_id
						cs.setString(count++, user_id);// [user_id]
						cs.setString(count++, branch_id);// branch_id
						// With a package, every item takes its package_id; otherwise each keeps
						// its own.
						cs.setLong(count++, package_cart != null ? package_cart.getPackageId() : cart.getPackageId());// package_id
						
						cs.setLong(count++, cart.getItemId());// ItemId
						cs.setString(count++, cart.getItemName());// ItemName
						cs.setDouble(count++, cart.getUnitPrice());// UnitPrice
						cs.setDouble(count++, cart.getSpecialPrice());// SpecialPrice
						cs.setDouble(count++, cart.getQtyItem());// QtyItem
						cs.setDouble(count++, cart.getSubAmount());// SubAmount
					
						cs.setDouble(count++, cart.getQtyPackage());// qty_package
						cs.setDouble(count++, cart.getQtyTotal());// quantity
						cs.setDouble(count++, cart.getTotalAmount());// TotalAmount
						
						// The SCOPE_IDENTITY row this statement returns is not read.
						cs.execute();
					}
					
					// Overwrites the package step's result; reached only after every item insert
					// succeeded.
					uid = 1;
				}
			}
		} catch (SQLException ex) {
			logger.error("FavoriteCartModelSQL.update : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Sets one item's qty_item and quantity to the same value and recomputes amount as price times
	 * it. Example: price 5 and quantity 4 give amount 20. qty_package, special_price and
	 * sub_amount are left unchanged. Matches on user, branch and item across all packages. Returns
	 * 1 if the batch runs.
	 */
	@Override
	public int updateQtyItem(String company_id,String branch_id,String customer_id, String item_id, long quantity) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
			int uid = -1;
			
			try {
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement( "SET NOCOUNT ON; "
						+ " update " + CommonService.getTableName(company_id,"favorite_cart")  + " " 
			            + " set qty_item = ?, quantity = ?, amount = price * ? "
			            + " where [user_id] = ? and branch_id = ? and item_id = ? "
			            + " SELECT 1 as result;");
				
				int count = 1;
				// The long quantity is bound as a double for all three uses.
				cs.setDouble(count++, quantity);// Quantity
				cs.setDouble(count++, quantity);// Quantity
				cs.setDouble(count++, quantity);// amount = price * quantity
				
				// WHERE [user_id] = ?
				cs.setString(count++, customer_id);// [user_id]
				cs.setString(count++, branch_id);// branch_id
				cs.setString(count++, item_id);
				
				rs = cs.executeQuery();
				if (rs.next()) {
					uid = rs.getInt(1);
				}
			} catch (SQLException ex) {
				logger.error("FavoriteCartModelSQL.updateQtyItem : " + ex.getMessage(), ex);
			} finally {
				SQLConnFactory.safeClose(rs);
				SQLConnFactory.safeClose(cs);
				SQLConnFactory.safeClose(connection);
			}
			return uid;
	}

	/**
	 * Clears everything the user has in the branch: the shopping_cart row, every package row and
	 * every favorite item row, in that order, in one batch. Returns 1 if the batch runs, even if
	 * nothing was deleted.
	 */
	@Override
	public int deleteByID(String company_id,String branch_id,String user_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( "SET NOCOUNT ON; "
					+ " delete " + CommonService.getTableName(company_id,"shopping_cart") + " where [user_id] = ? and [branch_id] = ?; "
					+ " delete " + CommonService.getTableName(company_id,"favorite_package_cart") 
		        	+ " where [user_id] = ? and [branch_id] = ?; "
		        	+ " delete " + CommonService.getTableName(company_id,"favorite_cart") 
		        	+ " where [user_id] = ? and [branch_id] = ?; "
		        	+ " SELECT 1 as result;");
			
			// Six parameters: user and branch for each of the three deletes.
			cs.setString(1, user_id);// [user_id]
			cs.setString(2, branch_id);// branch_id
			cs.setString(3, user_id);// [user_id]
			cs.setString(4, branch_id);// branch_id
			
			cs.setString(5, user_id);// [user_id]
			cs.setString(6, branch_id);// branch_id
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("FavoriteCartModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Removes one package: its item rows first, then the package row, each matched by user,
	 * branch, package_cart_id and package_id. The ids arrive as Strings and are bound as Strings.
	 * Returns 1 if the batch runs.
	 */
	@Override
	public int deleteByID(String company_id,String branch_id,String user_id, String package_cart_id, String package_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( "SET NOCOUNT ON; "
					+ " delete " + CommonService.getTableName(company_id,"favorite_cart") 
		        	+ " where [user_id] = ? and [branch_id] = ? and package_cart_id = ? and package_id = ?; "
		        	+ " delete " + CommonService.getTableName(company_id,"favorite_package_cart") 
		        	+ " where [user_id] = ? and [branch_id] = ? and package_cart_id = ? and package_id = ? ; "
		        	+ " SELECT 1 as result;");
			
			// Eight parameters: the same four keys for each delete.
			int count = 1;
			cs.setString(count++, user_id);// [user_id]
			cs.setString(count++, branch_id);// branch_id
			cs.setString(count++, package_cart_id);
			cs.setString(count++, package_id);
			
			cs.setString(count++, user_id);// [user_id]
			cs.setString(count++, branch_id);// branch_id
			cs.setString(count++, package_cart_id);// PACKAGE_CART_ID
			cs.setString(count++, package_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("FavoriteCartModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Builds a one-row summary of the user's favorites in the branch and appends it as JSON to the
	 * caller's builder. The inner query sums quantity and amount per package_cart_id; the outer
	 * query counts those groups and adds up the sums. Example: standalone rows (id 0) with
	 * quantity 1 and 2 and amount 5 and 8, plus package 7 with quantity 3 and amount 30, give
	 * qty_package 2, qty_item 6, qty_amount 43.
	 */
	@Override
	public int getSummaryFavoriteCart(String company_id,String branch_id,String user_id, StringBuilder jsonContent) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			int count = 1;
			// isnull on the outer aggregates turns the sums of an empty result into 0, so a user
			// with no rows gets zeros.
			String sql = "SET NOCOUNT ON; \n"
					+ " select \n"
					+ "     isnull(count(t.package_cart_id),0) qty_package,\n"
					+ "     isnull(sum(t.qty_item),0) as qty_item, \n"
					+ "     isnull(sum(t.qty_amount),0) as qty_amount \n"
					+ "from  \n"
					+ "( \n"
					+ "     select \n"
					+ "         c.package_cart_id as package_cart_id, \n"
					+ "         sum(quantity) qty_item, \n"
					+ "         sum(amount) as qty_amount \n"
					+ "     from " + CommonService.getTableName(company_id,"favorite_cart") + " as c \n"
					+ "     where c.[user_id] = ? and c.branch_id = ? \n"
					+ "     group by c.package_cart_id \n"
					+ ") as t \n ";
			cs = connection.prepareStatement(sql);
			cs.setString(count++, user_id);// [user_id]
			cs.setString(count++, branch_id);// branch_id
			
			rs = cs.executeQuery();
			// The builder is only appended to; earlier content stays. Any exception here,
			// including from JSON conversion, is caught by the broad catch and returns -1.
			jsonContent.append(JsonParserUtil.resultSet2Json(rs).toString());
			
			uid = 1;
		} catch (Exception ex) {
			logger.error("FavoriteCartModelSQL.getSummaryFavoriteCart : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Reads the whole favorite cart in one batch that returns three result sets, in order:
	 * packages with prices recomputed, items with prices recomputed, and the user's shopping_cart
	 * row. The caller's lists are appended to and the shopping cart object is filled in place.
	 * Returns 1 once the reads complete, -1 on any exception.
	 */
	@Override
	public int selectAll(String company_id,String language_id,String branch_id,String user_id, List<FavoritePackageCart> package_list,
			List<FavoriteCart> item_list,ShoppingCart shipping_cart) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Package rows: unit price prefers the branch price over the item price; the special
			// price applies only while today is within the branch or item window. Each item counts
			// at its special price when that is positive and below the unit price. Example: unit
			// 10, special 8, qty_item 2, qty_package 3 give package_price 16 and total_amount 48.
			String sql1 = " \n"
					+ " select \n"
					+ "     t.package_cart_id,"
					+ "t.[user_id],"
					+ "t.branch_id,"
					+ "t.package_id,"
					+ "t.package_name,"
					+ "t.category_id,"
					+ "t.quantity_base_on,"
					+ "t.logo_path,"
					+ "t.min_qty,"
					+ "t.max_qty,"
					+ "t.qty_package, \n"
					+ "     sum(case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item else t.unit_price * t.qty_item end) as package_price, \n"
					+ "     sum(case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item * t.qty_package else t.unit_price * t.qty_item * t.qty_package end) as total_amount \n"
					+ " from \n"
					+ " ( \n"
					+ " select \n"
					+ "     p.package_cart_id,"
					+ "p.[user_id],"
					+ "p.branch_id," 
					+ "p.package_id,"
					+ "packages.package_name,"
					+ "packages.category_id,"
					+ "isnull(packages.quantity_base_on,'') as quantity_base_on,"
					+ "packages.logo_path,"
					+ "packages.min_qty,"
					+ "packages.max_qty,"
					+ "p.qty_package, \n"
					+ "     c.qty_item, \n"
					+ "     isnull(isnull(b.item_price,i.unit_price),0) as unit_price, \n"
					+ "     isnull(case when convert(date, getdate()) >= isnull(b.from_date,i.[special_price_from]) and convert(date, getdate()) <= isnull(b.to_date,i.[special_price_to]) "
					+ " then isnull(isnull(b.special_price,i.[special_price]),0) else isnull(isnull(b.item_price,i.unit_price),0) end,0) as special_price  \n"
					+ " from " + CommonService.getTableName(company_id,"favorite_package_cart") + " as p \n"

					+ "     left join " + CommonService.getTableName(company_id,"packages") + " as packages on packages.package_id = p.package_id \n"
					+ "     left join " + CommonService.getTableName(company_id,"favorite_cart") + " as c on p.package_cart_id = c.package_cart_id \n"
					+ "     left join " + CommonService.getTableName(company_id,"items") + " as i on i.item_id = c.item_id \n"
					+ "     left join " + CommonService.getTableName(company_id,"item_branch") + " as b on b.item_id = c.item_id  and b.[branch_id] = ? \n"
					+ " where \n"
					+ "     p.[user_id] = ? and p.branch_id = ? \n"
					+ " ) as t \n"
					+ " group by \n"
					+ "     t.package_cart_id,t.[user_id],"
					+ "t.branch_id,"
					+ "t.package_id, \n"
					+ "t.package_name,"
					+ "t.category_id,"
					+ "t.quantity_base_on,"
					+ "t.logo_path,"
					+ "t.min_qty,"
					+ "t.max_qty,t.qty_package \n ";
			
			// Item rows, with name and descriptions taken from the requested language and falling
			// back to the base item. Items whose package_cart_id matches no package row get a null
			// package_cart_id. Sorted by package then item, so each package's items stay together.
			String sql2 = " \n"
					+ " select \n"
					+ "     t.package_cart_id,"
					+ "t.user_id,"
					+ "t.branch_id,"
					+ "t.package_id,"
					+ "t.item_id,"
					+ "t.item_name,"
					+ " t.short_description,"
					+ "t.description,t.thumb, \n"
					+ "     t.unit_price as price,"
					+ "t.special_price,t.qty_item, \n"
					+ "     case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item else t.unit_price * t.qty_item end as sub_amount, \n"
					+ "     t.qty_package, \n"
					+ "     t.quantity, \n"
					+ "     case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item * t.qty_package else t.unit_price * t.qty_item * t.qty_package end as amount \n"
					+ " from ( \n"
					+ "     select \n"
					+ "     p.package_cart_id, \n"
					+ "     c.user_id, \n"
					+ "     c.branch_id, \n"
					+ "     c.package_id, \n"
					+ "     c.item_id, \n"
					+ "     isnull(isnull(it.service_name ,i.service_name),'') as item_name ,\n"
					+ "     isnull(isnull(it.short_description,i.short_description),'') as short_description ,\n"
					+ "     isnull(isnull(it.description,i.description),'') as description ,\n"
					+ "     i.thumb, \n"
					+ "     isnull(isnull(b.item_price,i.unit_price),0) as  unit_price, \n"
					+ "     isnull(case when convert(date, getdate()) >= isnull(b.from_date,i.[special_price_from]) and convert(date, getdate()) <= isnull(b.to_date,i.[special_price_to]) "
					+ " then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end,0) as special_price, \n"
					+ "     c.qty_item,"
					+ " c.qty_package, \n"
					+ "     isnull(c.qty_item,0) * isnull(c.qty_package,0) as quantity\n"
					+ "     from " + CommonService.getTableName(company_id,"favorite_cart") + " as c \n"
					+ "         left join " + CommonService.getTableName(company_id,"favorite_package_cart") + " as p on c.package_cart_id = p.package_cart_id \n"
					+ "         left join " + CommonService.getTableName(company_id,"items") + " as i on i.item_id = c.item_id \n"
					+ "         left join " + CommonService.getTableName(company_id,"item_multi_language") + " as it on it.item_id = i.item_id and it.language_id = ? \n"
					+ "         left join " + CommonService.getTableName(company_id,"item_branch") + " as b on b.item_id = c.item_id and b.[branch_id] = ? \n"
					+ "     where c.user_id = ? and c.[branch_id] = ? \n"
					+ " ) as t \n"
					+ " order by t.package_cart_id, t.item_id ; \n ";
			
			// At most one shopping_cart row for the user and branch.
			String sql3 = " \n select top 1 c.* \n"
					+ " from   " + CommonService.getTableName(company_id,"shopping_cart") + " as c \n"
					+ " where c.user_id = ? and  c.[branch_id] = ? \n ";
			
			// The three queries run as one batch; SET NOCOUNT ON keeps row counts from appearing
			// between the result sets.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "+sql1+sql2+sql3);
			// Nine parameters follow the placeholder order across the batch: branch, user, branch
			// for the package query; language, branch, user, branch for the item query; user,
			// branch for the shopping cart query.
			cs.setString(1, branch_id);
			cs.setString(2, user_id);
			cs.setString(3, branch_id);
			cs.setString(4, language_id);
			cs.setString(5, branch_id);
			cs.setString(6, user_id);
			cs.setString(7, branch_id);
			cs.setString(8, user_id);
			cs.setString(9, branch_id);

			// True when the first result is a result set; if false, nothing is read but uid is
			// still set to 1.
			boolean kq = cs.execute();
            if (kq) {
            	//---------- FavoritePackageCart ------------ 
                rs = cs.getResultSet();
                
                while (rs.next()) {
                	FavoritePackageCart packagecart = new FavoritePackageCart();
                	// Columns that are SQL NULL, such as the sums of a package with no item rows,
                	// are read by getLong and getDouble as 0.
                	packagecart.setPackageCartId(rs.getLong("package_cart_id"));
                	packagecart.setUserId(rs.getString("user_id"));
                	packagecart.setBranchId(rs.getLong("branch_id"));
                	packagecart.setPackageId(rs.getLong("package_id"));
                	packagecart.setPackageName(rs.getString("package_name"));
                	packagecart.setCategoryId(rs.getString("category_id"));
                	packagecart.setCheckQuantityBaseOn(rs.getString("quantity_base_on"));
                	packagecart.setLogoPath(rs.getString("logo_path"));
                	packagecart.setPackagePrice(rs.getDouble("package_price"));
                	packagecart.setQtyPackage(rs.getDouble("qty_package"));
                	packagecart.setMinQty(rs.getDouble("min_qty"));
                	packagecart.setMaxQty(rs.getDouble("max_qty"));
                	packagecart.setTotalAmount(rs.getDouble("total_amount"));
                	package_list.add(packagecart);
                }
                //---------- FavoriteCart ------------ 
                kq = cs.getMoreResults();
                if(kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                    	FavoriteCart cart = new FavoriteCart();
                    	 // A null package_cart_id from the item query is read here as 0.
                    	 cart.setPackageCartId(rs.getLong("package_cart_id"));
                    	 cart.setBranchId(rs.getLong("branch_id"));
                    	 cart.setPackageId(rs.getLong("package_id"));
                    	 cart.setItemId(rs.getLong("item_id"));
                    	 cart.setItemName(rs.getString("item_name"));
                    	 cart.setShortDescription(rs.getString("short_description"));
                    	 cart.setDescription(rs.getString("description"));
                    	 cart.setThumb(rs.getString("thumb"));
                    	 cart.setUnitPrice(rs.getDouble("price"));
                    	 cart.setSpecialPrice(rs.getDouble("special_price"));
                    	 cart.setQtyItem(rs.getDouble("qty_item"));
                    	 cart.setSubAmount(rs.getDouble("sub_amount"));
                    	 cart.setQtyPackage(rs.getDouble("qty_package"));
                    	 cart.setQtyTotal(rs.getDouble("quantity"));
                    	 cart.setTotalAmount(rs.getDouble("amount"));
                        item_list.add(cart);
                    }
                }
                //---------- ShoppingCart ------------ 
                kq = cs.getMoreResults();
                if(kq) {
                     rs = cs.getResultSet();
                     // Only the first row is read, and the object is left as passed in when the
                     // user has no shopping cart row.
                     if (rs.next()) {
	                 	 shipping_cart.setUserId(rs.getString("user_id"));
	                 	 shipping_cart.setBranchId(rs.getLong("branch_id"));
	                 	 shipping_cart.setCouponCode(rs.getString("coupon_code"));
	                 	 shipping_cart.setPaymentMethodId(rs.getString("payment_method_id"));
	                 	 shipping_cart.setShippingMethodId(rs.getString("shipping_method_id"));
                     }
                }
			}
			
			// Set once all available result sets have been read, whether or not any rows were
			// found.
			uid = 1;
		} catch (Exception ex) {
			logger.error("FavoriteCartModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
}
