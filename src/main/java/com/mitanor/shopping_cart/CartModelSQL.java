/*
 * Stores and reads a user's shopping cart, scoped by company, branch and user, across three
 * tables. A header row holds the coupon, payment method and shipping method; package rows sit
 * under it; and item rows point at a package through package_cart_id, with 0 marking items outside
 * any package. Public methods get a connection for the company from SQLConnFactory, run
 * parameterized T-SQL against table names from CommonService.getTableName, and release the result
 * set, statement and connection in finally. Methods return 1 on success and -1 on SQL errors or
 * when there is nothing to write. selectAll reads packages, items and header back in one
 * three-result batch.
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
 * Holds no per-user state: the only fields are the shared instance, its creation lock and the
 * logger. Every call works on its own connection, so one instance serves all callers.
 */
public class CartModelSQL implements CartModel {

    /**
     * Null until the first getInstance call creates it, then returned to every later caller.
     */
    private static CartModelSQL _instance = null;
    /**
     * Static lock so that concurrent first calls to getInstance build only one instance.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected final Logger logger = Logger.getLogger(this.getClass());

    /**
     * Checks for null before locking so that calls after creation skip the lock. It checks again
     * inside the lock because another thread may have created the instance while this one waited.
     */
    public static CartModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CartModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Upserts the cart header for one user and branch in a single batch: it inserts a row when
     * none exists, otherwise it overwrites coupon, payment and shipping method. Twelve parameters
     * are bound in the batch's textual order: two for the exists check, five for the insert, three
     * update values, then user and branch for the update's where clause. Returns 1 from the
     * trailing SELECT, or -1 when no connection is available or the batch fails.
     */
    @Override
    public int insertShippingCart(String company_id, String branch_id, String users_id, ShoppingCart _cart) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // A null connection is logged and the method returns -1 without touching the database.
            if (connection != null) {
                // insert the cart header if it does not exist yet, otherwise update it
                cs = connection.prepareStatement("SET NOCOUNT ON; "
                        + " if(not exists(select user_id from " + CommonService.getTableName(company_id, "shopping_cart") + " where [user_id] = ? and branch_id = ?)) "
                        + " begin insert into " + CommonService.getTableName(company_id, "shopping_cart") + "([user_id],[branch_id],[coupon_code],[payment_method_id],[shipping_method_id]) values (?,?,?,?,?); end "
                        + " else "
                        + " begin update " + CommonService.getTableName(company_id, "shopping_cart") + " set coupon_code = ?, [payment_method_id] = ?,[shipping_method_id] = ? where [user_id] = ? and [branch_id] = ? end "
                        + " SELECT 1 as result;");
                // JDBC parameter indexes start at 1; count advances once per placeholder, so the
                // binding order must match the batch text exactly.
                int count = 1;
                cs.setString(count++, users_id);
                cs.setString(count++, branch_id);
                // Parameters 3 to 7 are the insert values: user, branch, coupon, payment method,
                // shipping method.
                cs.setString(count++, users_id);
                cs.setString(count++, branch_id);
                cs.setString(count++, _cart.getCouponCode());
                cs.setString(count++, _cart.getPaymentMethodId());
                cs.setString(count++, _cart.getShippingMethodId());
                // Parameters 8 to 12 serve the update: the three new values, then user and branch
                // in its where clause.
                cs.setString(count++, _cart.getCouponCode());
                cs.setString(count++, _cart.getPaymentMethodId());
                cs.setString(count++, _cart.getShippingMethodId());
                cs.setString(count++, users_id);
                cs.setString(count++, branch_id);
                // SET NOCOUNT ON suppresses the row-count messages of the insert or update, so the
                // first result the driver sees is the SELECT 1 row, which executeQuery can return.
                rs = cs.executeQuery();
                if (rs.next()) {
                    uid = rs.getInt(1);
                }
            } else {
                logger.error("CartModelSQL.insertShippingCart : " + "can not get connection");
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.insertShippingCart : " + ex.getMessage(), ex);
            // Returning inside catch still runs finally, so resources are released on the error
            // path too.
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Replaces the user's cart items inside one transaction. It deletes every cart row for the
     * user and branch, whatever its package_cart_id, then inserts each given item as a loose item
     * with package_cart_id 0. Package rows in package_cart are not touched. Returns 1 when at
     * least one item was inserted. It returns -1 for a null or empty list, in which case the
     * delete alone is committed, and -1 on an SQL error, after which everything is rolled back.
     */
    @Override
    public int insert(String company_id, String branch_id, String user_id, List<Cart> item_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long package_cart_id = 0;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // With auto-commit off, the delete and all inserts become visible together at commit,
            // or not at all after rollback.
            connection.setAutoCommit(false);

            // The delete has only user and branch in its where clause, so packaged items of this
            // user and branch are removed as well.
            cs = connection.prepareStatement("SET NOCOUNT ON; delete " + CommonService.getTableName(company_id, "cart") + " where user_id = ? and branch_id = ? select 1 as result ");
            cs.setString(1, user_id);
            cs.setString(2, branch_id);
            cs.execute();

            // With no items, execution skips to commit with uid still -1, so the cart ends up
            // empty and the caller sees -1.
            if (item_list != null && item_list.size() > 0) {
                for (int i = 0; i < item_list.size(); i++) {
                    // This mutates the caller's objects: a loose item counts as one package
                    // holding its whole quantity. For example, a qty total of 3 becomes qty_item 3
                    // and qty_package 1, and quantity is stored as 3.
                    item_list.get(i).setQtyPackage(1.0);
                    item_list.get(i).setQtyItem(item_list.get(i).getQtyTotal());

                    Cart cart = item_list.get(i);

                    // Releases the previous statement, first the delete and then the prior insert,
                    // before preparing the next insert on the same connection.
                    SQLConnFactory.safeClose(cs);
                    cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "cart")
                            + "([package_cart_id],[user_id],[branch_id]"
                            + " ,[package_id]"
                            + " ,[item_id]"
                            + " ,[item_name]"
                            + " ,[price]"
                            + " ,[special_price]"
                            + " ,[qty_item]"
                            + " ,[sub_amount]"
                            + " ,[qty_package]"
                            + " ,[quantity]"
                            + " ,[amount]) "
                            + " values"
                            + " (?,?,?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?"
                            + ",?); "
                            + " SELECT SCOPE_IDENTITY() as result;");
                    int count = 1;
                    // package_cart_id stays 0 throughout this method; that zero is what marks
                    // these rows as outside any package.
                    cs.setLong(count++, package_cart_id);
                    cs.setString(count++, user_id);
                    cs.setString(count++, branch_id);

                    cs.setLong(count++, cart.getPackageId());
                    cs.setLong(count++, cart.getItemId());
                    cs.setString(count++, cart.getItemName());
                    cs.setDouble(count++, cart.getUnitPrice());
                    cs.setDouble(count++, cart.getSpecialPrice());
                    cs.setDouble(count++, cart.getQtyItem());
                    cs.setDouble(count++, cart.getSubAmount());
                    cs.setDouble(count++, cart.getQtyPackage());
                    cs.setDouble(count++, cart.getQtyTotal());
                    cs.setDouble(count++, cart.getTotalAmount());

                    cs.execute();
                }
                // Set only after the loop has inserted all items without error.
                uid = 1;
            }
            connection.commit();
        } catch (SQLException ex) {
            logger.error("CartModelSQL.insert : " + ex.getMessage(), ex);
            // The rollback also undoes the initial delete, so a failed call leaves the previous
            // items in place.
            SQLConnFactory.safeRollback(connection);
            return uid;
        } finally {
            // Turns auto-commit back on before the connection is closed, so it is not left in
            // manual-commit mode.
            SQLConnFactory.safeAutoCommit(connection);
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Adds one package and its items. The package and list first go to
     * CommonService.updateCartAmount. The package row is then inserted and its new identity read
     * back, and each item is inserted under that package_cart_id with the package's package_id.
     * These statements run in auto-commit mode, one by one. Returns 1 after all items are written.
     * It returns -1 when the package is null, the list is null or empty, no identity comes back,
     * or an SQL error occurs.
     */
    @Override
    public int insert(String company_id, String branch_id, String user_id, PackageCart packages, List<Cart> item_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long package_cart_id = 0;
        int uid = -1;
        try {
            // Without a package and at least one item, no connection is opened and -1 is returned.
            if (packages != null && item_list != null && item_list.size() > 0) {
                CommonService.updateCartAmount(packages, item_list);
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + " insert into " + CommonService.getTableName(company_id, "package_cart")
                        + "([user_id],[branch_id]"
                        + " ,[package_id]"
                        + " ,[package_name]"
                        + " ,[package_price]"
                        + " ,[qty_package]"
                        + " ,[total_amount]) "
                        + " values"
                        + " (?,?"
                        + ",?"
                        + ",?"
                        + ",?"
                        + ",?"
                        + ",?); "
                        + " SELECT SCOPE_IDENTITY() as result;");
                int count = 1;
                cs.setString(count++, user_id);
                cs.setString(count++, branch_id);

                cs.setLong(count++, packages.getPackageId());
                cs.setString(count++, packages.getPackageName());
                cs.setDouble(count++, packages.getPackagePrice());
                cs.setDouble(count++, packages.getQtyPackage());
                cs.setDouble(count++, packages.getTotalAmount());

                // SET NOCOUNT ON hides the insert's row count, so the SCOPE_IDENTITY row is the
                // first result and executeQuery returns it.
                rs = cs.executeQuery();
                if (rs.next()) {
                    // The identity of the package_cart row just inserted; it links the item rows
                    // below to this package.
                    package_cart_id = rs.getLong(1);

                    for (int i = 0; i < item_list.size(); i++) {
                        Cart cart = item_list.get(i);

                        // Closing the statement also closes rs, which has already been read once
                        // for the identity.
                        SQLConnFactory.safeClose(cs);
                        // The SELECT after the insert is inside a T-SQL line comment, so the batch
                        // only inserts and is run with execute.
                        cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "cart")
                                + "([package_cart_id],[user_id],[branch_id]"
                                + " ,[package_id]"
                                + " ,[item_id]"
                                + " ,[item_name]"
                                + " ,[price]"
                                + " ,[special_price]"
                                + " ,[qty_item]"
                                + " ,[sub_amount]"
                                + " ,[qty_package]"
                                + " ,[quantity]"
                                + " ,[amount]) "
                                + " values"
                                + " (?,?,?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?); "
                                + " --SELECT SCOPE_IDENTITY() as result;");

                        count = 1;
                        cs.setLong(count++, package_cart_id);
                        cs.setString(count++, user_id);
                        cs.setString(count++, branch_id);

                        // The package_id comes from the package, not from the item, so all rows
                        // share the package's id.
                        cs.setLong(count++, packages.getPackageId());
                        cs.setLong(count++, cart.getItemId());
                        cs.setString(count++, cart.getItemName());
                        cs.setDouble(count++, cart.getUnitPrice());
                        cs.setDouble(count++, cart.getSpecialPrice());
                        cs.setDouble(count++, cart.getQtyItem());
                        cs.setDouble(count++, cart.getSubAmount());
                        cs.setDouble(count++, cart.getQtyPackage());
                        cs.setDouble(count++, cart.getQtyTotal());
                        cs.setDouble(count++, cart.getTotalAmount());
                        cs.execute();
                    }
                    uid = 1;
                }
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.insert : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Multiplies a package by a new count. Each of its item rows gets quantity = qty_item × count
     * and amount = sub_amount × count, and the package row gets total_amount = package_price ×
     * count. Example with count 3: an item with qty_item 2 and sub_amount 30 becomes quantity 6
     * and amount 90, and package_price 50 gives total_amount 150. Both updates match user, branch,
     * package_cart_id and package_id. The trailing SELECT returns 1 even when no row matched.
     */
    @Override
    public int updateQtyPackage(String company_id, String branch_id, String user_id, long package_cart_id, long package_id, double qty_package) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " update " + CommonService.getTableName(company_id, "cart") + " set qty_package = ? ,quantity = qty_item * ? ,amount = sub_amount * ? "
                    + " where [user_id] = ? and branch_id = ? and package_cart_id = ? and package_id = ? "
                    + " update " + CommonService.getTableName(company_id, "package_cart") + " set qty_package = ?,total_amount = package_price * ? "
                    + " where [user_id] = ? and branch_id = ? and package_cart_id = ? and package_id = ? "
                    + " SELECT 1 as result;");
            // The first three values fill qty_package, the multiplier for quantity and the
            // multiplier for amount in the cart update; its four key columns follow.
            int count = 1;
            cs.setDouble(count++, qty_package);
            cs.setDouble(count++, qty_package);
            cs.setDouble(count++, qty_package);
            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);
            cs.setLong(count++, package_cart_id);
            cs.setLong(count++, package_id);
            // The second pair of values feeds the package_cart update, followed by the same four
            // keys.
            cs.setDouble(count++, qty_package);
            cs.setDouble(count++, qty_package);
            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);
            cs.setLong(count++, package_cart_id);
            cs.setLong(count++, package_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.updateQtyPackage : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Rewrites a package or adds loose items. With a package: its item rows are deleted, its
     * package_cart row is overwritten by package_cart_id, and the given items are reinserted under
     * that id and the package's package_id. Without a package: the items are inserted with
     * package_cart_id 0 as single-package items. Returns 1 after inserting items, 1 after a
     * package-only update, and -1 when both arguments are empty or an SQL error occurs. These
     * statements run in auto-commit mode.
     */
    @Override
    public int update(String company_id, String branch_id, String user_id, PackageCart package_cart, List<Cart> item_list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        long package_cart_id = 0;
        int uid = -1;
        try {
            // Amounts are recalculated only when both a package and items are given; loose items
            // are written with the amounts they carry.
            if (package_cart != null && item_list != null && item_list.size() > 0) {
                CommonService.updateCartAmount(package_cart, item_list);
            }

            // When there is neither a package nor an item, no connection is opened and -1 is
            // returned.
            if (package_cart != null || (item_list != null && item_list.size() > 0)) {
                connection = SQLConnFactory.getConnection(company_id);

                if (package_cart != null) {
                    // The delete runs before the header update in the same batch, so the package's
                    // old items are gone before the new list is inserted below.
                    cs = connection.prepareStatement("SET NOCOUNT ON;"
                            + " delete " + CommonService.getTableName(company_id, "cart") + " where package_cart_id = ? and branch_id = ? and [user_id] = ? "
                            + ";update " + CommonService.getTableName(company_id, "package_cart")
                            + " set [package_id] = ? "
                            + ",[package_name] = ? "
                            + ",[package_price] = ? "
                            + ",[qty_package] = ? "
                            + ",[total_amount] = ? "
                            + " where package_cart_id = ? and branch_id = ? and [user_id] = ?"
                            + " ;  SELECT 1 as result;");
                    int count = 1;
                    cs.setLong(count++, package_cart.getPackageCartId());
                    cs.setString(count++, branch_id);
                    cs.setString(count++, user_id);

                    cs.setLong(count++, package_cart.getPackageId());
                    cs.setString(count++, package_cart.getPackageName());
                    cs.setDouble(count++, package_cart.getPackagePrice());
                    cs.setDouble(count++, package_cart.getQtyPackage());
                    cs.setDouble(count++, package_cart.getTotalAmount());

                    cs.setLong(count++, package_cart.getPackageCartId());
                    cs.setString(count++, branch_id);
                    cs.setString(count++, user_id);

                    rs = cs.executeQuery();
                    if (rs.next()) {
                        uid = rs.getInt(1);
                        // Set only once the batch has reported back. If no row comes back,
                        // package_cart_id stays 0 and the items below are handled as loose items.
                        package_cart_id = package_cart.getPackageCartId();
                    }
                }

                if (item_list != null && item_list.size() > 0) {
                    for (int i = 0; i < item_list.size(); i++) {
                        // items outside a package count as a single package
                        if (package_cart_id == 0) {
                            item_list.get(i).setQtyPackage(1.0);
                            // Here qty_total is taken from qty_item; insert(list) goes the other
                            // way. For example, qty_item 4 becomes qty_total 4 with qty_package 1.
                            item_list.get(i).setQtyTotal(item_list.get(i).getQtyItem());
                        }
                        Cart cart = item_list.get(i);
                        SQLConnFactory.safeClose(cs);
                        cs = connection.prepareStatement("SET NOCOUNT ON; insert into " + CommonService.getTableName(company_id, "cart")
                                + "([package_cart_id],[user_id],[branch_id]"
                                + " ,[package_id]"
                                + " ,[item_id]"
                                + " ,[item_name]"
                                + " ,[price]"
                                + " ,[special_price]"
                                + " ,[qty_item]"
                                + " ,[sub_amount]"
                                + " ,[qty_package]"
                                + " ,[quantity]"
                                + " ,[amount]) "
                                + " values"
                                + " (?,?,?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?"
                                + ",?); " + " SELECT SCOPE_IDENTITY() as result;");
                        int count = 1;
                        cs.setLong(count++, package_cart_id);
                        cs.setString(count++, user_id);
                        cs.setString(count++, branch_id);

                        // With a package, all items take the package's package_id; loose items
                        // keep their own.
                        cs.setLong(count++, package_cart != null ? package_cart.getPackageId() : cart.getPackageId());
                        cs.setLong(count++, cart.getItemId());
                        cs.setString(count++, cart.getItemName());
                        cs.setDouble(count++, cart.getUnitPrice());
                        cs.setDouble(count++, cart.getSpecialPrice());
                        cs.setDouble(count++, cart.getQtyItem());
                        cs.setDouble(count++, cart.getSubAmount());
                        cs.setDouble(count++, cart.getQtyPackage());
                        cs.setDouble(count++, cart.getQtyTotal());
                        cs.setDouble(count++, cart.getTotalAmount());
                        cs.execute();
                    }
                    uid = 1;
                }
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.update : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Sets the quantity of one item for the user and branch to the given value. The where clause
     * has no package filter, so matching rows inside packages change too. qty_item and quantity
     * both become the value, and amount becomes price × value, using the stored regular price
     * rather than the special price. Example: price 12.5 and quantity 4 give amount 50. The
     * trailing SELECT returns 1 even when no row matched.
     */
    @Override
    public int updateQtyItem(String company_id, String branch_id, String user_id, String item_id, long quantity) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " update " + CommonService.getTableName(company_id, "cart") + " set qty_item = ?, quantity = ?, amount = price * ? "
                    + " where [user_id] = ? and branch_id = ? and item_id = ? "
                    + " SELECT 1 as result;");
            int count = 1;
            // The long quantity is widened to double for the three numeric placeholders.
            cs.setDouble(count++, quantity);
            cs.setDouble(count++, quantity);
            cs.setDouble(count++, quantity);
            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);
            cs.setString(count++, item_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.updateQtyItem : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes every cart row for the item under this user and branch, in or out of packages;
     * returns 1 even when nothing matched.
     */
    @Override
    public int deleteByID(String company_id, String branch_id, String user_id, String item_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete " + CommonService.getTableName(company_id, "cart") + " where [user_id] = ? and [branch_id] = ? and item_id = ? "
                    + "; SELECT 1 as result;");
            cs.setString(1, user_id);
            cs.setString(2, branch_id);
            cs.setString(3, item_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Empties the whole cart for the user and branch: the header row, all package rows and all
     * item rows, in one batch. Parameters alternate user and branch, once for each delete.
     */
    @Override
    public int deleteByID(String company_id, String branch_id, String user_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete " + CommonService.getTableName(company_id, "shopping_cart") + " where [user_id] = ? and [branch_id] = ?;"
                    + " delete " + CommonService.getTableName(company_id, "package_cart") + " where [user_id] = ? and [branch_id] = ?;"
                    + " delete " + CommonService.getTableName(company_id, "cart") + " where [user_id] = ? and [branch_id] = ?;"
                    + " SELECT 1 as result;");
            cs.setString(1, user_id);
            cs.setString(2, branch_id);
            cs.setString(3, user_id);
            cs.setString(4, branch_id);
            cs.setString(5, user_id);
            cs.setString(6, branch_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Removes one package: its item rows first, then its package_cart row, both matched on user,
     * branch, package_cart_id and package_id. The two ids arrive as strings and are bound as
     * strings. Returns 1 from the trailing SELECT even when nothing matched.
     */
    @Override
    public int deleteByID(String company_id, String branch_id, String user_id, String package_cart_id, String package_id) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + " delete " + CommonService.getTableName(company_id, "cart") + " where [user_id] = ? and [branch_id] = ? and package_cart_id = ? and package_id = ?"
                    + ";"
                    + " delete " + CommonService.getTableName(company_id, "package_cart") + " where [user_id] = ? and [branch_id] = ? and package_cart_id = ? and package_id = ? "
                    + "; SELECT 1 as result;");
            int count = 1;
            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);
            cs.setString(count++, package_cart_id);
            cs.setString(count++, package_id);
            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);
            cs.setString(count++, package_cart_id);
            cs.setString(count++, package_id);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException ex) {
            logger.error("CartModelSQL.deleteByID : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Summarizes the cart as JSON appended to jsonContent. The inner query groups the user's item
     * rows by package_cart_id, summing quantity and amount. The outer query counts those groups as
     * qty_package and totals the sums. Loose items share package_cart_id 0 and so count as one
     * package. Example: loose items with quantities 2 and 3 plus one package with quantity 6 give
     * qty_package 2 and qty_item 11. An empty cart still yields one row of zeros, because the
     * outer aggregate has no group by and isnull turns the null sums into 0.
     */
    @Override
    public int getSummaryCart(String company_id, String branch_id, String user_id, StringBuilder jsonContent) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Parameter index for the two placeholders, user then branch.
            int count = 1;

            String sql = "SET NOCOUNT ON;"
                    + " \n select \n "
                    + "    isnull(count(t.package_cart_id),0) qty_package,\n"
                    + "     isnull(sum(t.qty_item),0) as qty_item, \n"
                    + "     isnull(sum(t.qty_amount),0) as qty_amount \n"
                    + "from  \n"
                    + "( \n"
                    + "     select \n"
                    + "         c.package_cart_id as package_cart_id, \n"
                    + "         sum(quantity) qty_item, \n"
                    + "         sum(amount) as qty_amount \n"
                    + "     from " + CommonService.getTableName(company_id, "cart") + " as c \n"
                    + "     where c.[user_id] = ? and c.branch_id = ? \n"
                    + "     group by c.package_cart_id \n"
                    + ") as t \n ";

            cs = connection.prepareStatement(sql);

            cs.setString(count++, user_id);
            cs.setString(count++, branch_id);

            rs = cs.executeQuery();
            // The text is appended, so whatever the caller already put in the builder stays in
            // front of it.
            jsonContent.append(JsonParserUtil.resultSet2Json(rs).toString());
            uid = 1;
        } catch (Exception ex) {
            logger.error("CartModelSQL.getSummaryCart : " + ex.getMessage(), ex);
            return uid;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills the caller's containers from one three-statement batch: package rows into
     * package_list, item rows into item_list, and the first header row into shipping_cart. Rows
     * are appended to the lists, which are not cleared first, and rows read before an error stay
     * in them. Returns 1 when the batch was read and -1 on any exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String branch_id, String user_id,
            List<PackageCart> package_list, List<Cart> item_list, ShoppingCart shipping_cart) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // The inner try returns -1 on failure before uid is set to 1; the outer finally
            // releases resources on both paths.
            try {
                connection = SQLConnFactory.getConnection(company_id);

                // packages in the cart, priced with the branch or item special price when it applies today
                String sql1 = ""
                        + " select"
                        + "     t.package_cart_id,t.[user_id],t.branch_id,t.package_id,t.package_name,t.category_id,t.quantity_base_on,t.logo_path,t.min_qty,t.max_qty,t.qty_package,"
                        + "     sum(case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item else t.unit_price * t.qty_item end) as package_price,"
                        + "     sum(case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item * t.qty_package else t.unit_price * t.qty_item * t.qty_package end) as total_amount from ("
                        + "  select "
                        + "     p.package_cart_id,"
                        + "     p.[user_id],"
                        + "     p.branch_id,"
                        + "     p.package_id,"
                        + "     packages.package_name,"
                        + "     packages.category_id,"
                        + "     isnull(packages.quantity_base_on,'') as quantity_base_on,"
                        + "     packages.logo_path,"
                        + "     packages.min_qty,"
                        + "     packages.max_qty,"
                        + "     p.qty_package, "
                        + "     c.qty_item, "
                        + "     isnull(isnull(b.item_price,i.unit_price),0) as unit_price, "
                        + "     isnull(case when convert(date, getdate()) >= isnull(b.from_date,i.[special_price_from]) and convert(date, getdate()) <= isnull(b.to_date,i.[special_price_to]) then isnull(isnull(b.special_price,i.[special_price]),0) else isnull(isnull(b.item_price,i.unit_price),0) end,0) as special_price "
                        + "  from " + CommonService.getTableName(company_id, "package_cart") + " as p  "
                        + "    left join " + CommonService.getTableName(company_id, "packages") + " as packages on packages.package_id = p.package_id  "
                        + "    left join " + CommonService.getTableName(company_id, "cart") + " as c on p.package_cart_id = c.package_cart_id  "
                        + "    left join " + CommonService.getTableName(company_id, "items") + " as i on i.item_id = c.item_id  "
                        + "    left join " + CommonService.getTableName(company_id, "item_branch") + " as b on b.item_id = c.item_id  and b.[branch_id] = ?"
                        + "  where "
                        + "     p.[user_id] = ? and p.branch_id = ?"
                        + "  ) as t group by "
                        + "     t.package_cart_id,"
                        + "     t.[user_id],"
                        + "     t.branch_id,"
                        + "     t.package_id,"
                        + "     t.package_name,"
                        + "     t.category_id,"
                        + "     t.quantity_base_on,"
                        + "     t.logo_path,"
                        + "     t.min_qty,"
                        + "     t.max_qty,"
                        + "     t.qty_package ";
                // items in the cart with their localized texts and current prices
                String sql2 = ""
                        + " select "
                        + " t.package_cart_id, t.user_id, t.branch_id, t.package_id, t.item_id, t.item_name, "
                        + " t.short_description, t.description, t.thumb,  t.unit_price as price, t.special_price, t.qty_item, "
                        + " case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item else t.unit_price * t.qty_item end as sub_amount, "
                        + " t.qty_package, "
                        + " t.quantity, "
                        + " case when t.special_price > 0 and t.unit_price > t.special_price then t.special_price * t.qty_item * t.qty_package else t.unit_price * t.qty_item * t.qty_package end as amount from ( "
                        + "     select "
                        + "     p.package_cart_id, "
                        + "     c.user_id, "
                        + "     c.branch_id, "
                        + "     c.package_id, "
                        + "     c.item_id, "
                        + "     isnull(isnull(it.service_name ,i.service_name),'') as item_name ,"
                        + "     isnull(isnull(it.short_description,i.short_description),'') as short_description ,"
                        + "     isnull(isnull(it.description,i.description),'') as description ,"
                        + "     i.thumb, "
                        + "     isnull(isnull(b.item_price,i.unit_price),0) as  unit_price, "
                        + "     isnull(case when convert(date, getdate()) >= isnull(b.from_date,i.[special_price_from]) and convert(date, getdate()) <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end,0) as special_price, "
                        + "     c.qty_item, "
                        + "     c.qty_package, "
                        + "     isnull(c.qty_item,0) * isnull(c.qty_package,0) as quantity "
                        + "     from " + CommonService.getTableName(company_id, "cart") + " as c "
                        + "     left join " + CommonService.getTableName(company_id, "package_cart") + " as p on c.package_cart_id = p.package_cart_id "
                        + "     left join " + CommonService.getTableName(company_id, "items") + " as i on i.item_id = c.item_id "
                        + "     left join " + CommonService.getTableName(company_id, "item_multi_language") + " as it on it.item_id = i.item_id and it.language_id = ? "
                        + "     left join " + CommonService.getTableName(company_id, "item_branch") + " as b on b.item_id = c.item_id and b.[branch_id] = ? "
                        + "     where c.user_id = ? and c.[branch_id] = ? "
                        + ") as t order by t.package_cart_id, t.item_id ; ";
                // The header is at most one row; if there is none, shipping_cart keeps whatever
                // values it already had.
                String sql3 = " select top 1 c.* from   " + CommonService.getTableName(company_id, "shopping_cart") + " as c where c.user_id = ? and  c.[branch_id] = ? ";

                // Item prices prefer item_branch values over items values through isnull. The
                // special price applies only when today falls within the from and to dates,
                // otherwise the regular price is used, and an item is billed at its special price
                // only when that is above 0 and below the regular price. Example: unit 20, special
                // 15 in range, qty_item 2, qty_package 3 give package_price 30 and total 90; out
                // of range they give 40 and 120. The batch order here is the order the results are
                // read below.
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql1 + sql2 + sql3);
                // Parameters follow placeholder order: the packages query takes branch for its
                // item_branch join, then user and branch. The items query takes language, branch,
                // user and branch, and the header query takes user and branch.
                cs.setString(1, branch_id);
                cs.setString(2, user_id);
                cs.setString(3, branch_id);
                cs.setString(4, language_id);
                cs.setString(5, branch_id);
                cs.setString(6, user_id);
                cs.setString(7, branch_id);
                cs.setString(8, user_id);
                cs.setString(9, branch_id);
                // True when the first result is a result set; SET NOCOUNT ON keeps row-count
                // messages from coming first.
                boolean kq = cs.execute();
                if (kq) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        // package_price and total_amount here come from current item prices, not
                        // from the values stored in package_cart.
                        PackageCart packagecart = new PackageCart();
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
                    // getMoreResults closes the current result set before moving to the item rows.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        while (rs.next()) {
                            // Items come sorted by package_cart_id, then item_id. When no
                            // package_cart row matches, package_cart_id comes back null, which
                            // getLong reads as 0.
                            Cart cart = new Cart();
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
                    // Moves to the header result; only its first row is read.
                    kq = cs.getMoreResults();
                    if (kq) {
                        rs = cs.getResultSet();
                        if (rs.next()) {
                            shipping_cart.setUserId(rs.getString("user_id"));
                            shipping_cart.setBranchId(rs.getLong("branch_id"));
                            shipping_cart.setCouponCode(rs.getString("coupon_code"));
                            shipping_cart.setPaymentMethodId(rs.getString("payment_method_id"));
                            shipping_cart.setShippingMethodId(rs.getString("shipping_method_id"));
                        }
                    }
                }
            } catch (Exception ex) {
                logger.error("CartModelSQL.selectAll : " + ex.getMessage(), ex);
                return uid;
            }
            // Reached when reading finished without an exception, even when the cart has no rows.
            uid = 1;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
}
