/*
 * Decides whether a stored sales rule applies to a cart and, when it does, writes per-line
 * discounts into the cart and its packages. checkEffectivePromotion loads the rule, parses its
 * JSON conditions with Gson and hands each condition group to one of four group evaluators. Those
 * evaluators fill boolean slots from the single-condition check methods, and the group flags are
 * then combined by the rule's top-level all/any setting. calculationPromotionSalesRules calls
 * checkEffectivePromotion first, then reloads the rule, parses its JSON actions and routes each
 * action condition to a calPromotionSalesRules method that changes matching Cart lines in place.
 * The per-condition action methods only touch lines whose discount is still zero, so the first
 * matching action condition decides a line's discount. Attribute checks and actions query
 * per-company tables through SQLConnFactory, with one connection opened and closed per call.
 */
package com.mitanor.common;

import com.google.gson.Gson;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.promotion_service.SalesRule;
import com.mitanor.promotion_service.SalesRuleBranch;
import com.mitanor.promotion_service.SalesRuleCustomerGroup;
import com.mitanor.promotion_service.SalesRuleModel;
import com.mitanor.promotion_service.SalesRuleModelFactory;
import com.mitanor.promotion_service.condition.Condition;
import com.mitanor.promotion_service.condition.SalesRuleAction;
import com.mitanor.promotion_service.condition.SalesRuleCondition;
import com.mitanor.promotion_service.condition.SalesRuleConditionCombination;
import com.mitanor.shopping_cart.Cart;
import com.mitanor.shopping_cart.PackageCart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static methods; the single field is the shared Gson instance, so no other state is
 * kept between calls. The cart and package lists passed in are read by the check methods and
 * changed in place by the calPromotion methods and calculationPromotionSalesRules.
 */
public class PromotionCart {

    /**
     * One Gson instance parses both the rule's serialized conditions and its serialized actions;
     * Gson keeps no per-call state, and the library supports sharing one instance across threads.
     */
    private static final Gson _gson = new Gson();

    /**
     * Builds the JDBC parameter list for an IN clause: count 3 gives "?,?,?", count 1 gives "?",
     * and count 0 gives an empty string. The count must equal the number of values later given to
     * bindValues, or binding or execution raises an SQLException.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    /**
     * Binds each value as a string to parameters 1..n in array order, since JDBC parameter indexes
     * start at 1. Values are not trimmed, so a condition value of "a, b" binds "a" and " b" with
     * its leading space.
     */
    private static void bindValues(PreparedStatement ps, String[] values) throws SQLException {
        for (int i = 0; i < values.length; i++) {
            ps.setString(i + 1, values[i]);
        }
    }

    /**
     * Converts both sides with UtilityConvert.ConvertDouble and applies one of six comparison
     * operators. Example: ("12.5", ">=", "10") compares 12.5 >= 10.0 and returns true. An operator
     * not listed in the switch, such as "=" or "=>", leaves the result false, so the condition
     * fails.
     */
    public static boolean compareNumber(String attribute_compare, String operator, String value_compare) {
        double att = UtilityConvert.ConvertDouble(attribute_compare);
        double value = UtilityConvert.ConvertDouble(value_compare);
        boolean kq = false;
        switch (operator) {
            case "==":
                kq = att == value;
                break;
            case "!=":
                kq = att != value;
                break;
            case ">=":
                kq = att >= value;
                break;
            case "<=":
                kq = att <= value;
                break;
            case ">":
                kq = att > value;
                break;
            case "<":
                kq = att < value;
                break;
            default:
                break;
        }
        return kq;
    }

    /**
     * Returns true as soon as one cart line's item price satisfies the condition; lines are tested
     * one by one with no totals across lines. An empty cart returns false.
     */
    public static boolean checkItemPrice(List<Cart> shopping_cart, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart c = shopping_cart.get(i);
            kq = compareNumber(String.valueOf(c.getItemPrice()), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * For each line, adds up getQtyTotal over every line that shares its item id, so an item split
     * across lines is judged on its total. Example: item 7 in two lines with quantities 2 and 3
     * totals 5, so operator ">=" with value "4" passes. Returns true on the first line whose item
     * total passes; an empty cart returns false. The nested loop grows with the square of the line
     * count.
     */
    public static boolean checkItemQuantity(List<Cart> shopping_cart, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart c = shopping_cart.get(i);
            double quantity = 0;
            for (int j = 0; j < shopping_cart.size(); j++) {
                if (c.getItemId() == shopping_cart.get(j).getItemId()) {
                    quantity += shopping_cart.get(j).getQtyTotal();
                }
            }
            kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * Same any-line test as checkItemPrice, but on each line's getSubAmount; an empty cart returns
     * false.
     */
    public static boolean checkItemTotalRow(List<Cart> shopping_cart, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart c = shopping_cart.get(i);
            kq = compareNumber(String.valueOf(c.getSubAmount()), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * Evaluates the "item in cart" condition group into slots [price, quantity, row total]. Each
     * slot starts true, so a condition type the group does not contain counts as passed when
     * checkEffectivePromotion combines the slots. If the group lists the same type twice, the
     * later condition overwrites the earlier result. Types other than these three fall to the
     * default branch and are ignored.
     */
    public static boolean[] checkItemInCartGroup(String company_id, String branch_id, String rule_id, String customer_group,
            List<PackageCart> package_cart, List<Cart> shopping_cart,
            SalesRuleCondition rule_condition) {
        // These defaults mean an absent type never fails a found/all group, but it does fail
        // not_found/all, because that pairing negates every slot.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/item_price":
                    condition_results[0] = PromotionCart.checkItemPrice(shopping_cart, obj);
                    break;
                case "salesrule/condition/qty_item":
                    condition_results[1] = PromotionCart.checkItemQuantity(shopping_cart, obj);
                    break;
                case "salesrule/condition/row_total":
                    condition_results[2] = PromotionCart.checkItemTotalRow(shopping_cart, obj);
                    break;
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * Any-package test on getPackagePrice; true on the first package that passes, false for an
     * empty package list.
     */
    public static boolean checkPackagePrice(List<PackageCart> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            PackageCart c = order_package.get(i);
            kq = compareNumber(String.valueOf(c.getPackagePrice()), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * Totals getQtyPackage over all entries with the same package id before comparing, as
     * checkItemQuantity does for items. Example: package 4 in entries of 1 and 2 gives 3, so "<"
     * "3" fails for both entries and the method returns false.
     */
    public static boolean checkPackageQuantity(List<PackageCart> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            PackageCart c = order_package.get(i);
            double quantity = 0;
            for (int j = 0; j < order_package.size(); j++) {
                if (c.getPackageId() == order_package.get(j).getPackageId()) {
                    quantity += order_package.get(j).getQtyPackage();
                }
            }
            kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * Any-package test on getTotalAmount; an empty package list returns false.
     */
    public static boolean checkPackageTotalRow(List<PackageCart> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            PackageCart c = order_package.get(i);
            kq = compareNumber(String.valueOf(c.getTotalAmount()), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /**
     * Evaluates the "package in cart" group. Slots are [price, quantity, row total], each
     * defaulting to true. The "row_total" type string is the same one checkItemInCartGroup uses for item lines;
     * here it is checked against packages.
     */
    public static boolean[] checkPackageInCartGroup(String company_id, String branch_id, String rule_id, String customer_group,
            List<PackageCart> package_cart, List<Cart> shopping_cart,
            SalesRuleCondition rule_condition) {
        // Slots default to true, as in checkItemInCartGroup; item-level types such as item_price
        // fall to the default branch and leave the slots unchanged.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/package_price":
                    condition_results[0] = PromotionCart.checkPackagePrice(package_cart, obj);
                    break;
                case "salesrule/condition/qty_package":
                    condition_results[1] = PromotionCart.checkPackageQuantity(package_cart, obj);
                    break;
                case "salesrule/condition/row_total":
                    condition_results[2] = PromotionCart.checkPackageTotalRow(package_cart, obj);
                    break;
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * Returns true when at least one cart item belongs to one of the comma-separated category ids
     * in the condition value. The cart's item ids are joined into the IN list text, while the
     * category ids are bound as parameters. The inner query groups matching item_category rows by
     * category_id, so the outer count is the number of distinct matched categories. It returns
     * true without a query when the cart or the value is empty, and also returns true on an
     * SQLException.
     */
    public static boolean checkItemAttributeCategory(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            // Joins the ids with commas: lines with ids 3, 5 and 5 give "3,5,5"; the repeated id
            // is harmless inside IN.
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }
        if (!item_id.equals("") && !obj.getValue().equals("")) {

            // The split only runs once the value is known to be non-empty, so the placeholder
            // count always equals the number of bound values.
            String[] values = obj.getValue().split(",");
            String sql = "select count(t.category_id) as category_id from (     "
                    + "select  category_id     from  "
                    + CommonService.getTableName(company_id, "item_category") + "    where item_id in (" + item_id + ") and category_id in (" + placeholders(values.length) + ")     group by category_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                // SET NOCOUNT ON is a SQL Server statement that suppresses row-count messages, so
                // executeQuery gets the select's result set as the first result.
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                // The count query yields one row; the loop reads its first column and stops.
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            // A count of 0 means no cart item is in any listed category, and the condition fails.
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * True when at least one cart item has one of the listed SKUs. The count is of distinct items
     * matched. An SQL error returns true.
     */
    public static boolean checkItemAttributeSku(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }
        // The split runs before the emptiness test: an empty value yields one empty string, so the
        // query still runs with '' as its only SKU, while a value of only commas yields no
        // elements and returns true without a query.
        String[] sku = obj.getValue().split(",");
        if (!item_id.equals("") && sku.length > 0) {
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and sku in (" + placeholders(sku.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, sku);
                rs = cs.executeQuery();
                while (rs.next()) {
                    // Only the first row is read; the count query returns a single row.
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Returns true when at least one cart item's item_brand_id is among the comma-separated ids in
     * the condition value; the inner query groups by item_id, so the outer count is the number of
     * distinct matching items. An empty cart, an empty value or an SQLException returns true
     * without deciding on brand.
     */
    public static boolean checkItemAttributeBrand(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }

        if (!item_id.equals("") && !obj.getValue().equals("")) {
            String[] values = obj.getValue().split(",");
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(values.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Same flow as checkItemAttributeBrand, matching the items table's item_type_id instead: true
     * when some cart item has a listed type, when the cart or value is empty, or on an
     * SQLException.
     */
    public static boolean checkItemAttributeType(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }

        if (!item_id.equals("") && !obj.getValue().equals("")) {

            String[] values = obj.getValue().split(",");
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(values.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Evaluates the "item attribute" group into slots [category, sku, brand, type], each starting
     * true. Every condition present opens its own database connection, so a group with all four
     * types runs four queries. company_id is used both for the connection and for the table name
     * lookup.
     */
    public static boolean[] checkItemAttributeGroup(String company_id, String branch_id, String rule_id, String customer_group,
            List<PackageCart> package_cart, List<Cart> shopping_cart,
            SalesRuleCondition rule_condition) {
        boolean[] condition_results = {true, true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/category_id":
                    condition_results[0] = PromotionCart.checkItemAttributeCategory(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/sku":
                    condition_results[1] = PromotionCart.checkItemAttributeSku(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/brand":
                    condition_results[2] = PromotionCart.checkItemAttributeBrand(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/type":
                    condition_results[3] = PromotionCart.checkItemAttributeType(company_id, shopping_cart, obj);
                    break;
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * Adds getTotalAmount over all lines and compares the sum once, so this is a whole-cart test
     * rather than an any-line test. An empty cart compares 0; example: amounts 40 and 60 give 100,
     * and ">=" "100" passes.
     */
    public static boolean checkCartAttributeSubtotal(String company_id, List<Cart> cart, Condition obj) {
        boolean kq = false;
        double sub_total = 0;
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            sub_total += c.getTotalAmount();
        }
        kq = PromotionCart.compareNumber(String.valueOf(sub_total), obj.getOperator(), obj.getValue());
        return kq;
    }

    /**
     * Adds getQtyTotal over every line regardless of item and compares the sum; example: lines of
     * 2 and 3 give 5. An empty cart compares 0.
     */
    public static boolean checkCartAttributeQuantity(String company_id, List<Cart> cart, Condition obj) {
        boolean kq = false;
        double quantity = 0;
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            quantity += c.getQtyTotal();
        }
        kq = PromotionCart.compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
        return kq;
    }

    /**
     * Sums the items table's weight column over the item ids in the cart. Because IN matches each
     * item row once, an item that spans two lines or has quantity 4 adds its weight only once. An
     * empty cart, an SQLException, or a NULL sum (getDouble returns 0 for SQL NULL) all leave
     * weight at 0, and that 0 is still compared.
     */
    public static boolean checkCartAttributeWeight(String company_id, List<Cart> cart, Condition obj) {
        boolean kq = false;
        double weight = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }
        if (!item_id.equals("")) {
            String sql = "    select  sum([weight]) as weight     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                rs = cs.executeQuery();
                while (rs.next()) {
                    weight = rs.getDouble(1);
                    break;
                }
            } catch (SQLException ex) {

            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        }
        kq = PromotionCart.compareNumber(String.valueOf(weight), obj.getOperator(), obj.getValue());
        return kq;
    }

    /**
     * Exact, case-sensitive match of the whole condition value against the payment method; a null
     * payment method gives false.
     */
    public static boolean checkCartAttributePaymentMethod(String payment_method, Condition obj) {
        return obj.getValue().equals(payment_method);
    }

    /**
     * Same exact, case-sensitive match against the shipping method.
     */
    public static boolean checkCartAttributeShippingMethod(String shipping_method, Condition obj) {
        return obj.getValue().equals(shipping_method);
    }

    /**
     * Evaluates the "cart attribute" group into slots [subtotal, total quantity, total weight,
     * payment method, shipping method], each starting true. Only the weight condition queries the
     * database; the method strings are passed through to their checks unchanged.
     */
    public static boolean[] checkCartAttributeGroup(String company_id, String branch_id, String rule_id, String customer_group, String shipping_method, String payment_method,
            List<PackageCart> package_cart, List<Cart> shopping_cart,
            SalesRuleCondition rule_condition) {
        boolean[] condition_results = {true, true, true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/sub_total":
                    condition_results[0] = PromotionCart.checkCartAttributeSubtotal(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/total_quantity":
                    condition_results[1] = PromotionCart.checkCartAttributeQuantity(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/total_weight":
                    condition_results[2] = PromotionCart.checkCartAttributeWeight(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/payment_method":
                    condition_results[3] = PromotionCart.checkCartAttributePaymentMethod(payment_method, obj);
                    break;
                case "salesrule/condition/shipping_method":
                    condition_results[4] = PromotionCart.checkCartAttributeShippingMethod(shipping_method, obj);
                    break;
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * Returns whether rule_id's conditions hold for the cart. If the lookup returns 0 or less, or
     * the rule has no serialized conditions, the rule counts as effective and true is returned.
     * Otherwise the JSON is parsed into groups; each group is evaluated and reduced to one passed
     * flag, and the four flags are combined by the top-level combination type and value.
     */
    public static boolean checkEffectivePromotion(String company_id, String branch_id,
            String rule_id,
            String customer_group, String shipping_method,
            String payment_method,
            List<PackageCart> package_cart,
            List<Cart> shopping_cart) {
        final SalesRuleModel boSalesRule = SalesRuleModelFactory.getDaoSQL();
        SalesRule rule = new SalesRule();
        List<SalesRuleCustomerGroup> customer_group_list = new ArrayList<>();
        List<SalesRuleBranch> branch_list = new ArrayList<>();

        // A result above 0 is treated as the rule being found; "en" is passed to the lookup as the
        // language.
        int uid = boSalesRule.selectByID(company_id, "en", rule_id, rule, customer_group_list, branch_list);
        if (uid > 0 && rule.getConditionsSerialized() != null && !rule.getConditionsSerialized().equals("")) {
            SalesRuleConditionCombination sales_rule_condition = null;
            boolean[] item_in_cart_results = {true, true, true};
            boolean[] package_in_cart_results = {true, true, true};
            boolean[] item_attribute_results = {true, true, true, true};
            boolean[] cart_attribute_results = {true, true, true, true, true};
            // Each group starts as passed, so a group key missing from the JSON never blocks the
            // rule under all/true.
            boolean item_in_cart_passed = true;
            boolean package_in_cart_passed = true;
            boolean item_attribute_passed = true;
            boolean cart_attribute_passed = true;
            // Malformed JSON makes Gson throw JsonSyntaxException, which is not caught here and
            // leaves this method.
            sales_rule_condition = _gson.fromJson(rule.getConditionsSerialized(), SalesRuleConditionCombination.class);
            if (sales_rule_condition != null && !sales_rule_condition.getCombinationType().equals("") && !sales_rule_condition.getCombinationType().equals("")) {

                // Groups are visited in JSON order; a group with a null or empty condition list is
                // skipped and keeps its default flag. A group key that appears twice is evaluated
                // twice, and the later result wins.
                for (int i = 0; i < sales_rule_condition.getCondition().size(); i++) {
                    SalesRuleCondition rule_condition = sales_rule_condition.getCondition().get(i);
                    if (rule_condition.getCondition() != null && rule_condition.getCondition().size() > 0) {
                        // The combination key must match exactly, case included; unknown keys fall
                        // to the default branch and are ignored.
                        switch (rule_condition.getCombinationKey()) {
                            case "item_in_cart":
                                item_in_cart_results = PromotionCart.checkItemInCartGroup(company_id, branch_id, rule_id, customer_group,
                                        package_cart, shopping_cart, rule_condition);
                                // For item and package groups the type is found or not_found and
                                // the value is all or any, both compared in lower case. Example:
                                // slots [true, false, true] give found/all false, found/any true,
                                // not_found/all false and not_found/any true. Any other pairing
                                // leaves the passed flag at its previous value.
                                if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    item_in_cart_passed = item_in_cart_results[0] && item_in_cart_results[1] && item_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    item_in_cart_passed = item_in_cart_results[0] || item_in_cart_results[1] || item_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    item_in_cart_passed = !item_in_cart_results[0] && !item_in_cart_results[1] && !item_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    item_in_cart_passed = !item_in_cart_results[0] || !item_in_cart_results[1] || !item_in_cart_results[2];
                                }
                                break;
                            case "package_in_cart":
                                package_in_cart_results = PromotionCart.checkPackageInCartGroup(company_id, branch_id, rule_id, customer_group,
                                        package_cart, shopping_cart, rule_condition);
                                // Same four pairings as the item group, applied to the package
                                // slots [price, quantity, row total].
                                if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    package_in_cart_passed = package_in_cart_results[0] && package_in_cart_results[1] && package_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    package_in_cart_passed = package_in_cart_results[0] || package_in_cart_results[1] || package_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    package_in_cart_passed = !package_in_cart_results[0] && !package_in_cart_results[1] && !package_in_cart_results[2];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    package_in_cart_passed = !package_in_cart_results[0] || !package_in_cart_results[1] || !package_in_cart_results[2];
                                }
                                break;
                            case "item_attribute":
                                item_attribute_results = PromotionCart.checkItemAttributeGroup(company_id, branch_id, rule_id, customer_group,
                                        package_cart, shopping_cart, rule_condition);
                                // Four slots here. Because the slots of absent types stay true,
                                // not_found/all passes only when all four attribute types are
                                // present and every one of them fails.
                                if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    item_attribute_passed = item_attribute_results[0] && item_attribute_results[1] && item_attribute_results[2] && item_attribute_results[3];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    item_attribute_passed = item_attribute_results[0] || item_attribute_results[1] || item_attribute_results[2] || item_attribute_results[3];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("all")) {
                                    item_attribute_passed = !item_attribute_results[0] && !item_attribute_results[1] && !item_attribute_results[2] && !item_attribute_results[3];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("not_found") && rule_condition.getCombinationValue().toLowerCase().equals("any")) {
                                    item_attribute_passed = !item_attribute_results[0] || !item_attribute_results[1] || !item_attribute_results[2] || !item_attribute_results[3];
                                }
                                break;
                            case "cart_attribute":
                                cart_attribute_results = PromotionCart.checkCartAttributeGroup(company_id, branch_id, rule_id, customer_group,
                                        shipping_method, payment_method, package_cart, shopping_cart, rule_condition);
                                // Cart attribute groups use another vocabulary: type all or any
                                // with value true or false, where false negates each slot.
                                // Example: slots [true, true, false, true, true] give all/true
                                // false, all/false false, any/true true and any/false true.
                                if (rule_condition.getCombinationType().toLowerCase().equals("all") && rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                                    cart_attribute_passed = cart_attribute_results[0] && cart_attribute_results[1] && cart_attribute_results[2] && cart_attribute_results[3] && cart_attribute_results[4];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("all") && rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                                    cart_attribute_passed = !cart_attribute_results[0] && !cart_attribute_results[1] && !cart_attribute_results[2] && !cart_attribute_results[3] && !cart_attribute_results[4];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("any") && rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                                    cart_attribute_passed = cart_attribute_results[0] || cart_attribute_results[1] || cart_attribute_results[2] || cart_attribute_results[3] || cart_attribute_results[4];
                                } else if (rule_condition.getCombinationType().toLowerCase().equals("any") && rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                                    cart_attribute_passed = !cart_attribute_results[0] || !cart_attribute_results[1] || !cart_attribute_results[2] || !cart_attribute_results[3] || !cart_attribute_results[4];
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The top level also uses all/any with true/false. Example: flags item true,
                // package true, attribute false and cart true give all/true false, any/true true,
                // all/false false and any/false true. Because absent groups stay true, all/false
                // passes only when every group is present and fails.
                if (sales_rule_condition.getCombinationType().toLowerCase().equals("all") && sales_rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                    return item_in_cart_passed && package_in_cart_passed && item_attribute_passed && cart_attribute_passed;
                } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("all") && sales_rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                    return !item_in_cart_passed && !package_in_cart_passed && !item_attribute_passed && !cart_attribute_passed;
                } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("any") && sales_rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                    return item_in_cart_passed || package_in_cart_passed || item_attribute_passed || cart_attribute_passed;
                } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("any") && sales_rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                    return !item_in_cart_passed || !package_in_cart_passed || !item_attribute_passed || !cart_attribute_passed;
                }
            }
            // Reached when the parsed combination is null or has an empty type, or when its type
            // and value form no recognised pairing; in each case the rule is treated as effective.
            return true;
        } else {
            // No rule found, or no conditions stored: the rule is treated as effective.
            return true;
        }

    }

    /**
     * Runs the same query and follows the same result rules as checkItemAttributeSku: true when
     * some cart item has a listed SKU, when the cart is empty, or on an SQLException. An empty
     * value still runs the query with '' as the only SKU.
     */
    public static boolean calculationItemAttributeSku(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }
        String[] sku = obj.getValue().split(",");
        if (!item_id.equals("") && sku.length > 0) {
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and sku in (" + placeholders(sku.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, sku);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Same query and result rules as checkItemAttributeBrand: true when some cart item has a
     * listed brand id, when the cart or value is empty, or on an SQLException.
     */
    public static boolean calculationItemAttributeBrand(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }

        if (!item_id.equals("") && !obj.getValue().equals("")) {
            String[] values = obj.getValue().split(",");
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(values.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Same query and result rules as checkItemAttributeType: true when some cart item has a listed
     * type id, when the cart or value is empty, or on an SQLException.
     */
    public static boolean calculationItemAttributeType(String company_id, List<Cart> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + c.getItemId()) : c.getItemId();
        }

        if (!item_id.equals("") && !obj.getValue().equals("")) {
            String[] values = obj.getValue().split(",");
            String sql = "select count(t.item_id) as item_id from (     "
                    + "select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(values.length) + ")     group by item_id ) as t ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    uid = rs.getInt(1);
                    break;
                }
            } catch (SQLException e) {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            return uid > 0;
        } else {
            return true;
        }

    }

    /**
     * Returns a per-unit figure for the given action. With "by_percent", price 200 and discount 10
     * give 200 * 10 / 100 = 20. With "by_fixed", price 200 and discount 30 give 30, and price 20
     * with discount 30 gives 20. Any other action gives 0.
     */
    public static double calculatorDiscount(double unit_price, String discount_type, double discount) {
        double kq = 0d;
        switch (discount_type) {
            case "by_percent":
                // The result is a per-unit amount; the calPromotion methods multiply it by the
                // line's quantity.
                kq = (unit_price * discount) / 100;
                break;
            case "by_fixed":
                // The fixed amount is capped at the unit price, so the per-unit discount is never
                // larger than the price.
                kq = unit_price > discount ? discount : unit_price;
                break;
            default:
                break;
        }
        return kq;
    }

    /**
     * Linear search of a raw list expected to hold Long values, as filled from rs.getLong. Each
     * element is cast from Object to long, which throws ClassCastException for other types and
     * NullPointerException for a null element. An empty list returns false.
     */
    public static boolean checkExistItem(long item_id, ArrayList item) {
        for (int i = 0; i < item.size(); i++) {
            if (item_id == (long) item.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Discounts each line whose own item price satisfies the action condition. Lines with a
     * non-zero discount are left alone, so an earlier action condition wins. A line stores the
     * action type, the rule's raw discount figure, and the per-unit discount times quantity.
     * Example: price 200, by_percent 10 and qty 3 give discount 10 and discount amount 20 * 3 =
     * 60.
     */
    public static void calPromotionSalesRulesUnitPrice(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        for (int i = 0; i < shopping_cart.size(); i++) {
            if (shopping_cart.get(i).getDiscount() == 0d && compareNumber(String.valueOf(shopping_cart.get(i).getItemPrice()), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
    }

    /**
     * Like calPromotionSalesRulesUnitPrice, but the test is on the item's quantity totalled across
     * all its lines, so every still-undiscounted line of a qualifying item is discounted. Example:
     * item 7 in lines of 2 and 3 with ">=" "5" gives total 5 for both lines, and both are
     * discounted.
     */
    public static boolean calPromotionSalesRulesQuantity(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            double quantity = 0;
            for (int j = 0; j < shopping_cart.size(); j++) {
                if (cart.getItemId() == shopping_cart.get(j).getItemId()) {
                    quantity += shopping_cart.get(j).getQtyTotal();
                }
            }
            if (shopping_cart.get(i).getDiscount() == 0d && compareNumber(String.valueOf(quantity), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
        return kq;
    }

    /**
     * Tests each line's getSubAmount; the discount itself is still computed from the unit price
     * and multiplied by quantity, not taken from the row amount.
     */
    public static void calPromotionSalesRulesRowTotal(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        for (int i = 0; i < shopping_cart.size(); i++) {
            if (shopping_cart.get(i).getDiscount() == 0d && compareNumber(String.valueOf(shopping_cart.get(i).getSubAmount()), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
    }

    /**
     * Finds which cart items belong to any listed category, then discounts those lines that still
     * have a zero discount. group by item_id returns each matching item once. An empty cart or
     * value, an SQLException or no match leaves the cart unchanged.
     */
    public static void calPromotionSalesRulesCategory(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + cart.getItemId()) : cart.getItemId();
        }
        if (!item_id.equals("") && !c.getValue().equals("")) {
            String[] values = c.getValue().split(",");
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "item_category") + "    where item_id in (" + item_id + ") and category_id in (" + placeholders(values.length) + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            // Raw list of Long item ids, read by checkExistItem; it stays empty if the query
            // fails.
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    list_item_id.add(rs.getLong("item_id"));
                }
            } catch (SQLException e) {
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            if (list_item_id.size() > 0) {
                for (int i = 0; i < shopping_cart.size(); i++) {
                    // An item repeated across lines is discounted on each of its lines, since
                    // every line's id is looked up in the same list.
                    if (shopping_cart.get(i).getDiscount() == 0d && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /**
     * Same flow as calPromotionSalesRulesCategory, matching the items table's sku column. An empty
     * value splits into one empty string, so the query still runs with '' as the only SKU.
     */
    public static void calPromotionSalesRulesSku(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + cart.getItemId()) : cart.getItemId();
        }
        String[] sku = c.getValue().split(",");
        if (!item_id.equals("") && sku.length > 0) {
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and sku in (" + placeholders(sku.length) + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, sku);
                rs = cs.executeQuery();
                while (rs.next()) {
                    list_item_id.add(rs.getLong("item_id"));
                }
            } catch (SQLException e) {
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            if (list_item_id.size() > 0) {
                for (int i = 0; i < shopping_cart.size(); i++) {
                    if (shopping_cart.get(i).getDiscount() == 0d && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /**
     * Same flow as calPromotionSalesRulesCategory, matching the items table's item_brand_id; an
     * empty cart or value skips the query and changes nothing.
     */
    public static void calPromotionSalesRulesBrand(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + cart.getItemId()) : cart.getItemId();
        }
        if (!item_id.equals("") && !c.getValue().equals("")) {
            String[] values = c.getValue().split(",");
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(values.length) + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    list_item_id.add(rs.getLong("item_id"));
                }
            } catch (SQLException e) {
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            if (list_item_id.size() > 0) {
                for (int i = 0; i < shopping_cart.size(); i++) {
                    if (shopping_cart.get(i).getDiscount() == 0d && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /**
     * Same flow as calPromotionSalesRulesCategory, matching the items table's item_type_id; an
     * SQLException leaves the id list empty and the cart unchanged.
     */
    public static void calPromotionSalesRulesType(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += (!item_id.equals("")) ? ("," + cart.getItemId()) : cart.getItemId();
        }
        if (!item_id.equals("") && !c.getValue().equals("")) {
            String[] values = c.getValue().split(",");
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items") + "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(values.length) + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement((new StringBuilder("SET NOCOUNT ON; ")).append(sql).toString());
                bindValues(cs, values);
                rs = cs.executeQuery();
                while (rs.next()) {
                    list_item_id.add(rs.getLong("item_id"));
                }
            } catch (SQLException e) {
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
            if (list_item_id.size() > 0) {
                for (int i = 0; i < shopping_cart.size(); i++) {
                    if (shopping_cart.get(i).getDiscount() == 0d && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /**
     * Picks the effective unit price: the special price is used only when it is positive and below
     * the unit price. Examples: (100, 80) gives 80; (100, 0) gives 100; (100, 120) gives 100.
     */
    public static double getItemPrice(double unit_price, double special_price) {
        double result = unit_price;
        if (special_price > 0 && special_price < unit_price) {
            result = special_price;
        }
        return result;
    }

    /**
     * Applies rule_id's actions to the cart when checkEffectivePromotion reports that the rule
     * holds, changing Cart and PackageCart objects in place. It returns 1 once the body finishes,
     * whether or not a discount was applied. Only an exception thrown partway leaves uid at -1 or
     * at the lookup's result.
     */
    public static int calculationPromotionSalesRules(
            String company_id, String branch_id,
            String rule_id,
            String customer_group, String shipping_method,
            String payment_method,
            List<PackageCart> package_cart,
            List<Cart> shopping_cart) {
        int uid = -1;
        try {
            if (checkEffectivePromotion(company_id,
                    branch_id,
                    rule_id,
                    customer_group, shipping_method,
                    payment_method,
                    package_cart,
                    shopping_cart)) {
                final SalesRuleModel boSalesRule = SalesRuleModelFactory.getDaoSQL();
                SalesRule rule = new SalesRule();
                // The rule is loaded again, here through the four-argument selectByID; the uid it
                // returns is replaced by 1 at the end.
                uid = boSalesRule.selectByID(company_id, "en", rule_id, rule);

                if (rule.getActionsSerialized() != null && !rule.getActionsSerialized().equals("")) {
                    SalesRuleAction action = null;
                    action = _gson.fromJson(rule.getActionsSerialized(), SalesRuleAction.class);
                    // Action conditions are routed to a per-type apply method. Each of those
                    // methods only discounts lines still at zero discount, so the order of
                    // conditions in the JSON decides which one applies to a line.
                    if (action != null && action.getCondition().size() > 0 && !action.getCombinationType().equals("") && !action.getCombinationType().equals("")) {
                        for (int i = 0; i < action.getCondition().size(); i++) {
                            Condition c = action.getCondition().get(i);

                            // Package-level types such as package_price match no case and are
                            // ignored here.
                            switch (c.getType()) {
                                case "salesrule/condition/item_price":
                                    PromotionCart.calPromotionSalesRulesUnitPrice(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/qty_item":
                                    PromotionCart.calPromotionSalesRulesQuantity(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/row_total":
                                    PromotionCart.calPromotionSalesRulesRowTotal(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/category_id":
                                    PromotionCart.calPromotionSalesRulesCategory(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/sku":
                                    PromotionCart.calPromotionSalesRulesSku(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/brand":
                                    PromotionCart.calPromotionSalesRulesBrand(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/type":
                                    PromotionCart.calPromotionSalesRulesType(company_id, rule, c, shopping_cart);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        // With no usable action conditions, every line is discounted
                        // unconditionally, including lines that already carry a discount. In this
                        // branch setDiscount stores the computed per-unit amount rather than the
                        // rule's raw figure. Example: price 50, by_fixed 80 and qty 2 give
                        // discount 50 and discount amount 100.
                        for (int i = 0; i < shopping_cart.size(); i++) {
                            double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                            shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                            shopping_cart.get(i).setDiscount(discount);
                            shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                        }
                    }
                } else {
                    // Same unconditional discount of every line when the rule has no serialized
                    // actions.
                    for (int i = 0; i < shopping_cart.size(); i++) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(discount);
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }

                }

                // Roll item discounts up to their packages
                if (package_cart != null && package_cart.size() > 0) {
                    // Each package adds up the discount amounts of the lines that carry its
                    // package cart id; example: lines with 15 and 5 give 20. A package whose lines
                    // have no discount keeps its fields unchanged.
                    for (int i = 0; i < package_cart.size(); i++) {
                        double package_discount_amount = 0d;
                        long package_cart_id = package_cart.get(i).getPackageCartId();
                        for (int j = 0; j < shopping_cart.size(); j++) {
                            if (shopping_cart.get(j).getPackageCartId() == package_cart_id) {
                                package_discount_amount += shopping_cart.get(j).getDiscountAmount();
                            }
                        }
                        if (package_discount_amount > 0) {
                            // The package stores the rule's action type and raw figure, with the
                            // summed line amounts as its discount amount.
                            package_cart.get(i).setDiscountType(rule.getSimpleAction());
                            package_cart.get(i).setDiscount(rule.getDiscountAmount());
                            package_cart.get(i).setDiscountAmount(package_discount_amount);
                        }
                    }
                }
            }
            // Set after the if block, so a rule that does not apply also returns 1.
            uid = 1;
        } catch (Exception e) {
        }
        // Any exception, including malformed JSON from Gson, is swallowed, and discounts written
        // before it stay on the cart and packages.
        return uid;
    }
}
