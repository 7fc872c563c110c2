/*
 * Decides whether a stored sales rule applies to a cart, and writes its discount onto cart lines
 * and packages. calculationPromotionSalesRules calls checkEffectivePromotion, which loads the
 * rule, parses its JSON conditions with Gson, and sends each condition group to a matching
 * check…Group method. Those methods fill fixed-slot boolean arrays by calling per-condition
 * checks. The checks either compare cart figures through compareNumber or count matching item rows
 * in the company's database. Each group's slots are folded into one flag, and the four flags are
 * combined by the top-level key. The calPromotionSalesRules* methods discount only lines whose
 * discount is still zero, so the order in which they are called decides which condition sets a
 * line's discount.
 */
package com.mitanor.promotion_service;

import com.google.gson.Gson;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.promotion_service.condition.Condition;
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
 * Holds only static methods; the one piece of shared state is the Gson instance below.
 */
public class ShoppingCartPriceRuleCart {

    /**
     * Used only to turn a rule's serialized conditions into a SalesRuleConditionCombination in
     * checkEffectivePromotion; Gson instances are thread-safe, so one can serve every call.
     */
    private static final Gson _gson = new Gson();

    /**
     * Parses both strings with UtilityConvert.ConvertDouble and tests them with the named
     * operator. Callers pass cart figures through String.valueOf, so 12.5 travels as "12.5" and is
     * parsed back before the test. For example, "12.5" with ">=" and "10" gives true. An operator
     * outside the six listed cases, such as "=", leaves the result false, and a null operator
     * throws NullPointerException from the string switch.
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
        }
        return kq;
    }

    /* ===================================== id list ============================= */
    // returns the comma-separated whole numbers of value, or null when any part is not one
    private static String toIdList(String value) {
        // A null value returns null, so callers treat it the same way as a malformed list and fall
        // back to their default result.
        if (value == null) {
            return null;
        }
        // The list is rebuilt from the trimmed parts, so " 3, 7 " becomes "3,7". The result is
        // pasted straight into an SQL in (...) clause, which is why every part must be a plain
        // integer.
        String ids = "";
        // String.split drops trailing empty strings, so "3,7," still yields "3,7". In "3,,7" the
        // empty middle part fails the pattern and makes the result null, and an empty value splits
        // to one empty part and also gives null.
        String[] parts = value.split(",");
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i].trim();
            // Only an optional minus sign followed by digits is accepted. One part such as "1.5"
            // or "a" rejects the whole list, not just that part.
            if (!part.matches("-?\\d+")) {
                return null;
            }
            ids += (ids.equals("")) ? part : "," + part;
        }
        return ids;
    }

    /* ===================================== itemprice ============================= */
    public static boolean checkItemPrice(List<Cart> shopping_cart, Condition obj) {
        // Passes as soon as any single line's unit price meets the condition; an empty cart leaves
        // the result false.
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart c = shopping_cart.get(i);
            // Each line is judged on its own. For example, with prices 5 and 20 and the condition
            // "> 10", the first line fails and the second returns true.
            kq = compareNumber(String.valueOf(c.getItemPrice()), obj.getOperator(), obj.getValue());
            if (kq) {
                return true;
            }
        }
        return kq;
    }

    /* ===================================== qty ============================= */
    public static boolean checkItemQuantity(List<Cart> shopping_cart, Condition obj) {
        // Each line is judged on the total quantity of all lines that share its item id, so an
        // item split across lines counts as one. For example, two lines of item 7 with 2 and 3
        // units pass ">= 5", though neither line would pass alone. The nested loop makes the cost
        // grow with the square of the cart size, and an empty cart gives false.
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart c = shopping_cart.get(i);
            double quantity = 0;
            // This also counts line i itself, so an item that appears on only one line is compared
            // on that line's own quantity.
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

    /* ===================================== tota row ============================= */
    public static boolean checkItemTotalRow(List<Cart> shopping_cart, Condition obj) {
        // Uses each line's sub amount rather than its unit price, and passes at the first line
        // that meets the condition; an empty cart gives false.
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

    /* ===================================== cart attribute => item in cart ================================= */
    public static boolean[] checkItemInCartGroup(String company_id, String branch_id, String rule_id,
            String customer_group, List<PackageCart> package_cart, List<Cart> shopping_cart, SalesRuleCondition rule_condition) {
        // Slot 0 holds the item-price result, slot 1 the per-item quantity result and slot 2 the
        // row-total result. A slot stays true when no condition of its type is present, and
        // checkEffectivePromotion then reads that as a met condition. Conditions of other types
        // are ignored, and a second condition of the same type overwrites the earlier result.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/item_price":
                    condition_results[0] = checkItemPrice(shopping_cart, obj);
                    break;
                case "salesrule/condition/qty_item":
                    condition_results[1] = checkItemQuantity(shopping_cart, obj);
                    break;
                case "salesrule/condition/row_total":
                    condition_results[2] = checkItemTotalRow(shopping_cart, obj);
                    break;
            }
        }
        return condition_results;
    }

    /* ===================================== package price ============================= */
    public static boolean checkPackagePrice(List<PackageCart> order_package, Condition obj) {
        // Passes when any one package entry's price meets the condition; an empty package list
        // gives false.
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

    /* ===================================== qty package ============================= */
    public static boolean checkPackageQuantity(List<PackageCart> order_package, Condition obj) {
        // Sums getQtyPackage over every entry with the same package id before comparing. For
        // example, two entries of package 3 holding 1 and 2 give 3, which is tested against the
        // condition.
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

    /* ===================================== total row ============================= */
    public static boolean checkPackageTotalRow(List<PackageCart> order_package, Condition obj) {
        // Compares each package entry's total amount on its own and stops at the first match.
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

    /* ===================================== cart attribute => package in cart ================================= */
    public static boolean[] checkPackageInCartGroup(String company_id, String branch_id, String rule_id,
            String customer_group, List<PackageCart> package_cart, List<Cart> shopping_cart, SalesRuleCondition rule_condition) {
        // Slot 0 holds package price, slot 1 package quantity and slot 2 row total. The row_total
        // type string is the same one the item group uses; which list it reads depends only on
        // which group key sent the condition here.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/package_price":
                    condition_results[0] = checkPackagePrice(package_cart, obj);
                    break;
                case "salesrule/condition/qty_package":
                    condition_results[1] = checkPackageQuantity(package_cart, obj);
                    break;
                case "salesrule/condition/row_total":
                    condition_results[2] = checkPackageTotalRow(package_cart, obj);
                    break;
            }
        }
        return condition_results;
    }

    /* ===================================== category ============================= */
    public static boolean checkItemAttributeCategory(String company_id, List<Cart> cart, Condition obj) {
        // Passes when at least one of the condition's category ids is linked to any cart item in
        // the company's item_category table. An empty cart, an empty value, a value that is not a
        // plain id list, or an SQLException all return true, so the condition counts as met
        // instead of failing the rule.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            // Joins the cart's item ids with commas. For example, items 4, 9 and 4 give "4,9,4"; a
            // repeated id does no harm inside in (...).
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals("")) {
            return true;
        }
        String category_id = toIdList(obj.getValue());
        if (category_id == null) {
            return true;
        }
        // The inner query groups the matching rows by category, so the outer count is the number
        // of distinct matched categories, not the number of rows.
        String sql = "select count(t.category_id) as category_id from (     select  category_id     from  "
                + CommonService.getTableName(company_id, "item_category")
                + "    where item_id in (" + item_id + ") and category_id in (" + category_id + ")     group by category_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // SET NOCOUNT ON goes in the same batch so SQL Server sends no row-count message
            // before the select, and executeQuery reads the count directly.
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            // A count query returns one row; uid stays 0 only if it somehow returns none.
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            // The finally block closes the result set, then the statement, then the connection, on
            // every path, including the early return true from the catch.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== sku ============================= */
    public static boolean checkItemAttributeSku(String company_id, List<Cart> cart, Condition obj) {
        // Passes when at least one cart item carries one of the listed SKUs, counting distinct
        // items in the company's items table. Unlike the id-based checks, the value is not
        // validated as numbers. An SQLException or an empty cart returns true.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        // Each SKU is wrapped as an SQL string literal with any single quote doubled, so AB'1
        // becomes 'AB''1'. Parts are not trimmed, so " X1" keeps its leading space. An empty value
        // still splits into one empty part, giving '' and a query for a blank SKU. Only a value
        // made entirely of commas, such as ",", splits to nothing and leaves sku_id empty.
        String[] sku = obj.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += (sku_id.equals("")) ? "'" + sku[i].replace("'", "''") + "'" : ",'" + sku[i].replace("'", "''") + "'";
        }
        if (item_id.equals("") || sku_id.equals("")) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== item brand ============================= */
    public static boolean checkItemAttributeBrand(String company_id, List<Cart> cart, Condition obj) {
        // Same pattern as the category check, but against the items table's item_brand_id. The
        // count is the number of distinct cart items with a listed brand, and at least one is
        // needed to pass.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals("")) {
            return true;
        }
        String brand_id = toIdList(obj.getValue());
        if (brand_id == null) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and item_brand_id in (" + brand_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== item type ============================= */
    public static boolean checkItemAttributeType(String company_id, List<Cart> cart, Condition obj) {
        // Same pattern against item_type_id. An empty cart, an empty or non-numeric value, or an
        // SQLException all count as met.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals("")) {
            return true;
        }
        String type_id = toIdList(obj.getValue());
        if (type_id == null) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and item_type_id in (" + type_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== cart attribute => item attribute ================================= */
    public static boolean[] checkItemAttributeGroup(String company_id, String branch_id, String rule_id,
            String customer_group, List<PackageCart> package_cart, List<Cart> shopping_cart, SalesRuleCondition rule_condition) {
        // Slot 0 holds category, slot 1 SKU, slot 2 brand and slot 3 item type. Each condition
        // present costs one database round trip. A slot stays true when its type is absent, and a
        // repeated type keeps only the last result.
        boolean[] condition_results = {true, true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/category_id":
                    condition_results[0] = checkItemAttributeCategory(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/sku":
                    condition_results[1] = checkItemAttributeSku(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/brand":
                    condition_results[2] = checkItemAttributeBrand(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/type":
                    condition_results[3] = checkItemAttributeType(company_id, shopping_cart, obj);
                    break;
            }
        }
        return condition_results;
    }

    /* ===================================== sub_total ============================= */
    public static boolean checkCartAttributeSubtotal(String company_id, List<Cart> cart, Condition obj) {
        // Adds getTotalAmount across all lines and compares the sum once. An empty cart compares
        // 0, so a condition such as "< 100" passes for it.
        boolean kq = false;
        double sub_total = 0;
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            sub_total += c.getTotalAmount();
        }
        kq = compareNumber(String.valueOf(sub_total), obj.getOperator(), obj.getValue());
        return kq;
    }

    /* ===================================== total_quantity ============================= */
    public static boolean checkCartAttributeQuantity(String company_id, List<Cart> cart, Condition obj) {
        // Adds getQtyTotal across all lines. For example, lines of 2 and 3 units give 5, which is
        // tested against the condition.
        boolean kq = false;
        double quantity = 0;
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            quantity += c.getQtyTotal();
        }
        kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
        return kq;
    }

    /* ===================================== total_weight ============================= */
    public static boolean checkCartAttributeWeight(String company_id, List<Cart> cart, Condition obj) {
        // Takes the weight from the items table's weight column, summed over the items whose ids
        // appear in the cart. Each matching item row is counted once, whatever its quantity or
        // however many lines it is on. For example, item 4 weighing 2 on two lines of 3 units
        // gives 2. An empty cart skips the query and compares 0, and an SQLException returns true.
        boolean kq = false;
        double weight = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (!item_id.equals("")) {
            String sql = "    select  sum([weight]) as weight     from  "
                    + CommonService.getTableName(company_id, "items")
                    + "    where item_id in (" + item_id + ") ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
                rs = cs.executeQuery();
                if (rs.next()) {
                    // JDBC getDouble returns 0 for an SQL NULL, which is what SUM gives when no
                    // item rows match.
                    weight = rs.getDouble(1);
                }
            } catch (SQLException e) {
                return true;
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        }
        kq = compareNumber(String.valueOf(weight), obj.getOperator(), obj.getValue());
        return kq;
    }

    /* ===================================== payment method ============================= */
    public static boolean checkCartAttributePaymentMethod(String payment_method, Condition obj) {
        // String.equals is exact and case-sensitive. A null payment_method gives false, while a
        // null condition value throws NullPointerException.
        return obj.getValue().equals(payment_method) ? true : false;
    }

    /* ===================================== shipping method ============================= */
    public static boolean checkCartAttributeShippingMethod(String shipping_method, Condition obj) {
        // Same exact, case-sensitive comparison, applied to the shipping method.
        return obj.getValue().equals(shipping_method) ? true : false;
    }

    /* ===================================== cart attribute => cart attribute ================================= */
    public static boolean[] checkCartAttributeGroup(String company_id, String branch_id, String rule_id,
            String customer_group, String shipping_method, String payment_method, List<PackageCart> package_cart, List<Cart> shopping_cart, SalesRuleCondition rule_condition) {
        // Slot 0 holds subtotal, slot 1 total quantity, slot 2 total weight, slot 3 payment method
        // and slot 4 shipping method. Only the weight condition touches the database.
        boolean[] condition_results = {true, true, true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/sub_total":
                    condition_results[0] = checkCartAttributeSubtotal(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/total_quantity":
                    condition_results[1] = checkCartAttributeQuantity(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/total_weight":
                    condition_results[2] = checkCartAttributeWeight(company_id, shopping_cart, obj);
                    break;
                case "salesrule/condition/payment_method":
                    condition_results[3] = checkCartAttributePaymentMethod(payment_method, obj);
                    break;
                case "salesrule/condition/shipping_method":
                    condition_results[4] = checkCartAttributeShippingMethod(shipping_method, obj);
                    break;
            }
        }
        return condition_results;
    }

    /* ===================================== kiểm tra rule còn hiệu lực hay không ============================= */
    public static boolean checkEffectivePromotion(String company_id, String branch_id, String rule_id, SalesRule rule,
            String customer_group, String shipping_method, String payment_method, List<PackageCart> package_cart, List<Cart> shopping_cart) {
        // rule works as an output parameter: selectByID fills it here, and
        // calculationPromotionSalesRules later reads the action and discount amount from the same
        // object. The customer-group and branch lists are created only to receive what selectByID
        // loads.
        SalesRuleModel boSalesRule = SalesRuleModelFactory.getDaoSQL();
        List<SalesRuleCustomerGroup> customer_group_list = new ArrayList<>();
        List<SalesRuleBranch> branch_list = new ArrayList<>();
        // Conditions are evaluated only when selectByID returns a positive value; otherwise
        // control falls through to the final return true.
        int uid = boSalesRule.selectByID(company_id, "en", rule_id, rule, customer_group_list, branch_list);
        if (uid > 0) {
            // A rule with no serialized conditions skips evaluation and reaches the final return
            // true, so it applies to any cart.
            if (rule != null && rule.getConditionsSerialized() != null && !rule.getConditionsSerialized().equals("")) {
                SalesRuleConditionCombination sales_rule_condition = null;
                // All flags start true, so a group missing from the JSON, or a group with no
                // conditions, counts as passed in the final combination.
                boolean[] item_in_cart_results = {true, true, true};
                boolean[] package_in_cart_results = {true, true, true};
                boolean[] item_attribute_results = {true, true, true, true};
                boolean[] cart_attribute_results = {true, true, true, true, true};
                boolean item_in_cart_passed = true;
                boolean package_in_cart_passed = true;
                boolean item_attribute_passed = true;
                boolean cart_attribute_passed = true;
                // A malformed JSON string makes Gson throw JsonSyntaxException. Nothing catches it
                // here; it reaches the catch in calculationPromotionSalesRules, which then returns
                // -1.
                sales_rule_condition = _gson.fromJson(rule.getConditionsSerialized(), SalesRuleConditionCombination.class);
                if (sales_rule_condition != null && !sales_rule_condition.getCombinationType().equals("") && !sales_rule_condition.getCombinationType().equals("")) {
                    for (int i = 0; i < sales_rule_condition.getCondition().size(); i++) {
                        SalesRuleCondition rule_condition = sales_rule_condition.getCondition().get(i);
                        // Groups without conditions are skipped, leaving their flag at true.
                        if (rule_condition.getCondition() != null && rule_condition.getCondition().size() > 0) {
                            // Keys other than the four cases are ignored. If two groups share a
                            // key, the later group overwrites the earlier flag. A null key throws
                            // NullPointerException from the switch.
                            switch (rule_condition.getCombinationKey()) {
                                /* ===================================== cart attribute => item in cart ================================= */
                                case "item_in_cart":
                                    item_in_cart_results = checkItemInCartGroup(company_id, branch_id, rule_id, customer_group, package_cart, shopping_cart, rule_condition);
                                    // Type and value are compared in lower case, so "Found"/"ALL"
                                    // also matches. For example, results {true, false, true} give
                                    // false for found/all, true for found/any, false for
                                    // not_found/all and true for not_found/any. Any other pairing
                                    // leaves the flag unchanged.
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
                                /* ===================================== cart attribute => pagket in cart ================================= */
                                case "package_in_cart":
                                    // Uses the same found/not_found and all/any folding as the
                                    // item group, over the three package slots.
                                    package_in_cart_results = checkPackageInCartGroup(company_id, branch_id, rule_id, customer_group, package_cart, shopping_cart, rule_condition);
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
                                /* ===================================== cart attribute => item attribute ================================= */
                                case "item_attribute":
                                    // The same folding over four slots. For example, when only a
                                    // brand condition is present and it fails, found/all gives
                                    // false, because the three absent slots are true but the brand
                                    // slot is not.
                                    item_attribute_results = checkItemAttributeGroup(company_id, branch_id, rule_id, customer_group, package_cart, shopping_cart, rule_condition);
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
                                /* ===================================== cart attribute => cart attribute ================================= */
                                case "cart_attribute":
                                    // This group is keyed differently: its type is all/any and its
                                    // value is true/false, not found/not_found. Absent condition
                                    // types keep their slots true, so all/false can pass only when
                                    // all five types are present and every one fails.
                                    cart_attribute_results = checkCartAttributeGroup(company_id, branch_id, rule_id, customer_group, shipping_method, payment_method, package_cart, shopping_cart, rule_condition);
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
                            }
                        }
                    }
                    // Folds the four group flags by the top-level all/any and true/false pair. For
                    // example, flags true, true, false, true give false for all/true and true for
                    // any/true. An unrecognised pair falls through to return true.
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
            }
        }
        // Reached when selectByID gives no positive result, when the rule has no conditions, when
        // the top-level combination type is empty, or when no top-level pair matched; each of
        // these treats the rule as applicable.
        return true;
    }

    /* ===================================== item attribute => sku ============================= */
    public static boolean calculationItemAttributeSku(String company_id, List<Cart> cart, Condition obj) {
        // Follows the same steps as checkItemAttributeSku: it passes when at least one cart item
        // has a listed SKU, and returns true on an empty cart, an empty SKU list or an
        // SQLException.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        String[] sku = obj.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += (sku_id.equals("")) ? "'" + sku[i].replace("'", "''") + "'" : ",'" + sku[i].replace("'", "''") + "'";
        }
        if (item_id.equals("") || sku_id.equals("")) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== item attribute => item brand ============================= */
    public static boolean calculationItemAttributeBrand(String company_id, List<Cart> cart, Condition obj) {
        // Follows the same steps as checkItemAttributeBrand: at least one cart item must carry a
        // listed brand id, and a malformed or empty value, an empty cart or a query error count as
        // met.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals("")) {
            return true;
        }
        String brand_id = toIdList(obj.getValue());
        if (brand_id == null) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and item_brand_id in (" + brand_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;
    }

    /* ===================================== item attribute => item type ============================= */
    public static boolean calculationItemAttributeType(String company_id, List<Cart> cart, Condition obj) {
        // Follows the same steps as checkItemAttributeType, matching on item_type_id with the same
        // defaults for empty, malformed or failing input.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            Cart c = cart.get(i);
            item_id += (item_id.equals("")) ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals("")) {
            return true;
        }
        String type_id = toIdList(obj.getValue());
        if (type_id == null) {
            return true;
        }
        String sql = "select count(t.item_id) as item_id from (     select  item_id     from  "
                + CommonService.getTableName(company_id, "items")
                + "    where item_id in (" + item_id + ") and item_type_id in (" + type_id + ")     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            return true;
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid > 0;

    }

    /* ===================================== tính giá trị khuyến mại ======================= */
    public static double calculatorDiscount(double unit_price, String discount_type, double discount) {
        // Returns the money taken off one unit. For "by_percent", 250 at 10 gives 25. For
        // "by_fixed", the discount is capped at the unit price: 30 off 20 gives 20, and 5 off 20
        // gives 5. Any other type returns 0, and a null type throws NullPointerException from the
        // switch.
        double kq = 0;
        switch (discount_type) {
            case "by_percent":
                kq = unit_price * discount / 100;
                break;
            case "by_fixed":
                kq = (unit_price > discount) ? discount : unit_price;
                break;
        }
        return kq;
    }

    /**
     * Scans a raw list whose elements must be Long. Each element is cast and unboxed, so ==
     * compares numbers, not references. A non-Long element throws ClassCastException, and a null
     * element throws NullPointerException.
     */
    public static boolean checkExistItem(long item_id, ArrayList item) {
        for (int i = 0; i < item.size(); i++) {
            if (item_id == (Long) item.get(i)) {
                return true;
            }
        }
        return false;
    }

    /* ===================================== line item => item price ============================= */
    public static void calPromotionSalesRulesUnitPrice(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Only lines whose discount is still 0 are touched, so a line discounted by an earlier
        // call keeps its first discount. discount stores the rule's raw amount, and discountAmount
        // stores the money value times quantity. For example, price 200, "by_percent" 10 and 3
        // units give discount 10 and discountAmount 60.
        for (int i = 0; i < shopping_cart.size(); i++) {
            if (shopping_cart.get(i).getDiscount() == 0
                    && compareNumber(String.valueOf(shopping_cart.get(i).getItemPrice()), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
    }

    /* ===================================== line item => quantity ============================= */
    public static boolean calPromotionSalesRulesQuantity(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // The quantity tested is the per-item total over all lines with the same item id, as in
        // checkItemQuantity, but only lines whose discount is still 0 are changed.
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            double quantity = 0;
            for (int j = 0; j < shopping_cart.size(); j++) {
                if (cart.getItemId() == shopping_cart.get(j).getItemId()) {
                    quantity += shopping_cart.get(j).getQtyTotal();
                }
            }
            // The discount is worked out from the unit price, not from the summed quantity; the
            // quantity only decides whether the line qualifies.
            if (shopping_cart.get(i).getDiscount() == 0
                    && compareNumber(String.valueOf(quantity), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
        return kq;
    }

    /* ===================================== line item => row_total ============================= */
    public static void calPromotionSalesRulesRowTotal(SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Qualifies lines by their sub amount, but then computes the discount from the unit price
        // and multiplies it by the line quantity.
        for (int i = 0; i < shopping_cart.size(); i++) {
            if (shopping_cart.get(i).getDiscount() == 0
                    && compareNumber(String.valueOf(shopping_cart.get(i).getSubAmount()), c.getOperator(), c.getValue())) {
                double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
            }
        }
    }

    /* ===================================== line item => category id ============================= */
    public static void calPromotionSalesRulesCategory(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Finds which cart items belong to a listed category, then discounts every
        // still-undiscounted line for those items. An empty cart, an empty or malformed value, an
        // SQLException, or no matching rows all leave the cart unchanged.
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        // Computed before the guard, so a null value gives null here and the guard skips the
        // query.
        String category_id = toIdList(c.getValue());
        if (!item_id.equals("") && !c.getValue().equals("") && category_id != null) {
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "item_category")
                    + "    where item_id in (" + item_id + ") and category_id in (" + category_id + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            // A raw list filled with the Long values from getLong, which is the form
            // checkExistItem expects to cast.
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
                rs = cs.executeQuery();
                // The query groups by item_id, so each matching item id is added once.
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
                    if (shopping_cart.get(i).getDiscount() == 0
                            && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /* ===================================== line item => sku ============================= */
    public static void calPromotionSalesRulesSku(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Quotes the SKUs as in checkItemAttributeSku, fetches the matching item ids, and
        // discounts undiscounted lines for those items. An SQLException leaves the id list empty,
        // so no line changes.
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        String[] sku = c.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += (sku_id.equals("")) ? "'" + sku[i].replace("'", "''") + "'" : ",'" + sku[i].replace("'", "''") + "'";
        }
        if (!item_id.equals("") && !sku_id.equals("")) {
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items")
                    + "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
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
                    if (shopping_cart.get(i).getDiscount() == 0
                            && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /* ===================================== line item => brand ============================= */
    public static void calPromotionSalesRulesBrand(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Matches items on item_brand_id. A brand value that is not a plain id list skips the
        // query entirely, and every line keeps its current discount.
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        String brand_id = toIdList(c.getValue());
        if (!item_id.equals("") && !c.getValue().equals("") && brand_id != null) {
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items")
                    + "    where item_id in (" + item_id + ") and item_brand_id in (" + brand_id + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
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
                    if (shopping_cart.get(i).getDiscount() == 0
                            && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /* ===================================== line item => item type ============================= */
    public static void calPromotionSalesRulesType(String company_id, SalesRule rule, Condition c, List<Cart> shopping_cart) {
        // Matches items on item_type_id, with the same guard, the same zero-discount rule and the
        // same per-line arithmetic as the brand version.
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            Cart cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        String type_id = toIdList(c.getValue());
        if (!item_id.equals("") && !c.getValue().equals("") && type_id != null) {
            String sql = "    select  item_id     from  "
                    + CommonService.getTableName(company_id, "items")
                    + "    where item_id in (" + item_id + ") and item_type_id in (" + type_id + ")     group by item_id ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            ArrayList list_item_id = new ArrayList();
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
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
                    if (shopping_cart.get(i).getDiscount() == 0
                            && checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                    }
                }
            }
        }
    }

    /* ===================================== apply the rule's discount to cart lines and packages ============================= */
    public static int calculationPromotionSalesRules(String company_id, String branch_id, String rule_id,
            String customer_group, String shipping_method, String payment_method, List<PackageCart> package_cart, List<Cart> shopping_cart) {
        // Returns 1 once evaluation finishes, whether or not the rule applied, and returns -1 if
        // any exception is thrown along the way. In that case some lines may already have been
        // changed.
        int uid = -1;
        try {
            // This new object is filled by checkEffectivePromotion, so the rule must be evaluated
            // before its action and amount are read below.
            SalesRule rule = new SalesRule();
            if (checkEffectivePromotion(company_id, branch_id, rule_id, rule, customer_group, shipping_method, payment_method, package_cart, shopping_cart)) {
                // When the rule passes, every line is discounted with no per-line condition. Here
                // setDiscount stores the per-unit money value, not the rule's raw amount as the
                // calPromotionSalesRules* methods do. For example, price 80, "by_fixed" 100 and 2
                // units give discount 80 and discountAmount 160.
                for (int i = 0; i < shopping_cart.size(); i++) {
                    double discount = calculatorDiscount(shopping_cart.get(i).getItemPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                    shopping_cart.get(i).setDiscount(discount);
                    shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQtyTotal());
                }
                // A null or empty package list is skipped; the lines keep the discounts already
                // written above.
                if (package_cart != null && package_cart.size() > 0) {
                    for (int i = 0; i < package_cart.size(); i++) {
                        double package_discount_amount = 0;
                        long package_cart_id = package_cart.get(i).getPackageCartId();
                        // A package's discount is the sum of the discount amounts on lines with
                        // its package cart id. For example, lines of 60 and 40 under package cart
                        // 5 give 100. Lines outside any listed package count toward no package.
                        for (int j = 0; j < shopping_cart.size(); j++) {
                            if (shopping_cart.get(j).getPackageCartId() == package_cart_id) {
                                package_discount_amount += shopping_cart.get(j).getDiscountAmount();
                            }
                        }
                        // A package whose lines add up to 0 is left untouched and keeps whatever
                        // discount values it already had.
                        if (package_discount_amount > 0) {
                            package_cart.get(i).setDiscountType(rule.getSimpleAction());
                            package_cart.get(i).setDiscount(rule.getDiscountAmount());
                            package_cart.get(i).setDiscountAmount(package_discount_amount);
                        }
                    }
                }
            }
            // Set only after the work above completes without an exception, including when the
            // rule did not pass and nothing changed.
            uid = 1;
        } catch (Exception e) {
        }
        return uid;
    }
}
