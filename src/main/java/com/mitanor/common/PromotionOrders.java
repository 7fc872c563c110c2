/*
 * Decides whether a stored sales rule applies to a cart and, if it does, writes discounts onto the
 * caller's cart lines and packages. checkEffectivePromotion loads the rule, parses its serialized
 * conditions JSON into a combination of groups (item_in_cart, package_in_cart, item_attribute,
 * cart_attribute), and sends each group to a group checker that returns a fixed-size boolean
 * array, one slot per condition type. It then folds those arrays into one pass flag per group, and
 * folds the four flags using the top-level combination. calculationPromotionSalesRules runs that
 * check, reloads the rule into the caller's SalesRule and parses its actions JSON. It then calls
 * the calPromotion* methods, which change OrderDetails objects in place, and finally adds the line
 * discounts up per package. The attribute, weight and calPromotion attribute methods query
 * company-specific tables through SQLConnFactory; the only shared state is the static Gson
 * instance.
 */
package com.mitanor.common;

import com.google.gson.Gson;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.order_service.OrderDetails;
import com.mitanor.order_service.OrderPackage;
import com.mitanor.promotion_service.SalesRule;
import com.mitanor.promotion_service.SalesRuleBranch;
import com.mitanor.promotion_service.SalesRuleCustomerGroup;
import com.mitanor.promotion_service.SalesRuleModel;
import com.mitanor.promotion_service.SalesRuleModelFactory;
import com.mitanor.promotion_service.condition.Condition;
import com.mitanor.promotion_service.condition.SalesRuleAction;
import com.mitanor.promotion_service.condition.SalesRuleCondition;
import com.mitanor.promotion_service.condition.SalesRuleConditionCombination;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PromotionOrders {
    /**
     * Single Gson instance shared by every static method; used to parse both the conditions JSON
     * and the actions JSON of a rule.
     */
    private final static Gson _gson = new Gson();

    // Builds one "?" placeholder per comma separated entry of value
    private static String placeholders(String value) {
        // The count must match what bindValues binds for the same value, because both split the
        // value the same way. For example "3,7,9" gives "?,?,?". An empty value still splits into
        // one entry and gives "?", and trailing empty entries are dropped, so "3,7," gives "?,?".
        // Callers that use this first return early when the value is empty.
        String result = "";
        String[] values = value.split(",");
        for (int i = 0; i < values.length; i++) {
            result += result.equals("") ? "?" : ",?";
        }
        return result;
    }

    // Binds each comma separated entry of value to the placeholders
    private static void bindValues(PreparedStatement cs, String value) throws SQLException {
        // JDBC parameters are 1-based, hence i + 1. Every "?" in the statements built here comes
        // from placeholders (or the equivalent inline loop), so entry i always lands on the i-th
        // placeholder; item ids are concatenated into the SQL and take no parameters.
        String[] values = value.split(",");
        for (int i = 0; i < values.length; i++) {
            cs.setString(i + 1, values[i]);
        }
    }

    /**
     * @param attribute_compare
     * @param operator
     * @param value_compare
     * @return Kiểm tra điều kiện có thỏa (true or false)
     */
    public static boolean compareNumber(String attribute_compare, String operator, String value_compare) {
        // Both sides are parsed to double by UtilityConvert before comparing, so numeric strings
        // such as "120" and "100.0" compare by value. For example "120", ">=", "100" gives 120 >=
        // 100, which is true.
        double att = UtilityConvert.ConvertDouble(attribute_compare);
        double value = UtilityConvert.ConvertDouble(value_compare);
        boolean kq = false;
        // The operator must be one of the six listed strings, matched exactly; any other operator
        // string leaves kq false, so the condition fails. Equality is exact double comparison.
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
     * @param shopping_cart Collection chi tiết (giỏ hàng)
     * @param obj           Type: checkItemPrice - Price Quantity - TotalRow
     * @return Kiểm điều kiện effective promotion
     */

    public static boolean checkItemPrice(List<OrderDetails> shopping_cart, Condition obj) {
        // A line-level OR: returns true as soon as one cart line's unit price satisfies the
        // condition. An empty cart never enters the loop and yields false.
        boolean kq = false;
        // duyệt tất cả records trong giỏ hàng
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails c = shopping_cart.get(i);
            // Each line's unit price is turned into a string only so it can go through the shared
            // compareNumber parser.
            kq = compareNumber(String.valueOf(c.getUnitPrice()), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    /**
     * Like checkItemPrice, but the value compared is the total quantity of the line's item across
     * the whole cart, not the line's own quantity. Returns true on the first line whose item total
     * matches; an empty cart gives false.
     */
    public static boolean checkItemQuantity(List<OrderDetails> shopping_cart, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails c = shopping_cart.get(i);
            double quantity = 0;
            // Inner pass adds up every line with the same item id, including line i itself. For
            // example, item 5 on two lines with quantities 2 and 3 is compared as 5 from both
            // lines. The nested loop is quadratic in cart size.
            for (int j = 0; j < shopping_cart.size(); j++) {
                if (c.getItemId() == shopping_cart.get(j).getItemId()) {
                    quantity += shopping_cart.get(j).getQuantity();
                }
            }
            kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    /**
     * Line-level OR over each line's getAmount value; returns false for an empty cart.
     */
    public static boolean checkItemTotalRow(List<OrderDetails> shopping_cart, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails c = shopping_cart.get(i);
            kq = compareNumber(String.valueOf(c.getAmount()), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    public static boolean[] checkItemInCartGroup(String company_id, String branch_id, String rule_id, String customer_group, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart, SalesRuleCondition rule_condition) {
        // Slots are fixed: 0 unit price, 1 quantity, 2 row total. A slot whose condition type is
        // absent from the group keeps its true default. If a type appears twice, the later
        // condition overwrites the earlier result. Condition types this group doesn't know are
        // ignored.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            // The type strings are matched exactly and case-sensitively.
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
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * @param order_package Collection gói (giỏ hàng)
     * @param obj           Type: checkPackagePrice - Price Quantity - TotalRow
     * @return Kiểm điều kiện effective promotion
     */

    public static boolean checkPackagePrice(List<OrderPackage> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            OrderPackage c = order_package.get(i);
            // Package-level OR on each package's getPackageAmount; returns true on the first match
            // and false for an empty list.
            kq = compareNumber(String.valueOf(c.getPackageAmount()), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    public static boolean checkPackageQuantity(List<OrderPackage> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            OrderPackage c = order_package.get(i);
            double quantity = 0;
            // Sums getQtyPackage over all packages sharing this package's id, so one package id
            // split over several entries is compared as one total. For example, quantities 1 and 4
            // for the same id are compared as 5.
            for (int j = 0; j < order_package.size(); j++) {
                if (c.getPackageId() == order_package.get(j).getPackageId()) {
                    quantity += order_package.get(j).getQtyPackage();
                }
            }
            kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    public static boolean checkPackageTotalRow(List<OrderPackage> order_package, Condition obj) {
        boolean kq = false;
        for (int i = 0; i < order_package.size(); i++) {
            OrderPackage c = order_package.get(i);
            // Compares each package's getTotalAmount, returning true on the first package that
            // matches.
            kq = compareNumber(String.valueOf(c.getTotalAmount()), obj.getOperator(), obj.getValue());
            if (kq) {
                // Điều kiện là OR
                return true;
            }
        }
        return kq;
    }

    public static boolean[] checkPackageInCartGroup(String company_id, String branch_id, String rule_id, String customer_group, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart, SalesRuleCondition rule_condition) {
        // Same slot layout as the item group: 0 price, 1 quantity, 2 row total. The row_total type
        // string is shared with the item group; the group's combination key decides which checker
        // runs it.
        boolean[] condition_results = {true, true, true};
        for (int j = 0; j < rule_condition.getCondition().size(); j++) {
            Condition obj = rule_condition.getCondition().get(j);
            switch (obj.getType()) {
                case "salesrule/condition/package_price":
                    // A null package list makes every configured package condition false, rather
                    // than leaving the slot at its true default.
                    condition_results[0] = package_cart != null && checkPackagePrice(package_cart, obj);
                    break;
                case "salesrule/condition/qty_package":
                    condition_results[1] = package_cart != null && checkPackageQuantity(package_cart, obj);
                    break;
                case "salesrule/condition/row_total":
                    condition_results[2] = package_cart != null && checkPackageTotalRow(package_cart, obj);
                    break;
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * @param company_id
     * @param cart
     * @param obj
     * @return Kiểm tra danh mục
     */
    public static boolean checkItemAttributeCategory(String company_id, List<OrderDetails> cart, Condition obj) {
        // Returns true when at least one cart item belongs to any category listed in the condition
        // value. Returns true without querying when the cart or the value is empty, and also
        // returns true when the query fails.
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            // Builds "12,15,12" style id text from the cart lines. Repeated ids stay in the list,
            // which is harmless inside an SQL IN clause.
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        // An empty cart or an empty category list counts as the condition being satisfied.
        if (item_id.equals("") || obj.getValue().equals(""))
            return true;
        // The inner query groups by category, so the outer count is the number of listed
        // categories that any cart item belongs to. For example, cart items in categories 4 and 9
        // with value "4,9,11" give 2; any value above 0 means the condition holds.
        String sql = "select count(t.category_id) as category_id " +
                "from (" +
                "     select  category_id" +
                "     from  " + CommonService.getTableName(company_id, "item_category") +
                "    where item_id in (" + item_id + ") and category_id in (" + placeholders(obj.getValue()) + ")" +
                "     group by category_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // "SET NOCOUNT ON" is an SQL Server setting that suppresses row-count messages, so the
            // statement's first result is the SELECT that executeQuery expects.
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            // Only the category ids are bound as parameters; the item ids are already part of the
            // SQL text.
            bindValues(cs, obj.getValue());
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }
        } catch (SQLException e) {
            // A database error is treated as a pass rather than a failure of the condition.
            return true;
        } finally {
            // Resources are released in reverse order of opening, on every path including the
            // early return from the catch block.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // uid keeps 0 if the query returns no row, which makes the condition fail.
        return uid > 0;
    }

    /**
     * Counts distinct cart items whose sku is in the condition value; more than 0 means the
     * condition holds. A query error returns true.
     */
    public static boolean checkItemAttributeSku(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        // The placeholder string is built inline instead of through placeholders(). sku_id is
        // empty only when the split gives no entries, as with a value of ",". An empty value still
        // produces one "?" and is bound as an empty string rather than short-circuiting the way
        // the category check does.
        String[] sku = obj.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += sku_id.equals("") ? "?" : ",?";
        }
        // An empty cart, or a value that splits to nothing, counts as satisfied.
        if (item_id.equals("") || sku_id.equals(""))
            return true;
        // Grouping by item_id makes the outer count the number of distinct matching cart items.
        // For example, three lines of the same item with a listed sku count as 1.
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    /**
     * Same pattern as the sku check, but it matches item_brand_id against the value's entries, and
     * an empty value short-circuits to true.
     */
    public static boolean checkItemAttributeBrand(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        // Empty cart or empty brand list counts as satisfied, without a query.
        if (item_id.equals("") || obj.getValue().equals(""))
            return true;
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(obj.getValue()) + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    /**
     * Same pattern as the brand check, but it matches item_type_id; an empty cart or value, or a
     * query error, all yield true.
     */
    public static boolean checkItemAttributeType(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals(""))
            return true;
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(obj.getValue()) + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    public static boolean[] checkItemAttributeGroup(String company_id, String branch_id, String rule_id, String customer_group, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart, SalesRuleCondition rule_condition) {
        // Slots are fixed: 0 category, 1 sku, 2 brand, 3 type. Absent types keep true, a repeated
        // type overwrites, and each configured type runs its own database query.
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
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * @param company_id
     * @param cart
     * @param obj
     * @return Kiểm tra chi tiết (giỏ hàng)
     */
    public static boolean checkCartAttributeSubtotal(String company_id, List<OrderDetails> cart, Condition obj) {
        boolean kq = false;
        double sub_total = 0;
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            // Adds up getTotalAmount, not getAmount as the row-total checks do. An empty cart sums
            // to 0, which is then compared.
            sub_total += c.getTotalAmount();
        }
        kq = compareNumber(String.valueOf(sub_total), obj.getOperator(), obj.getValue());
        return kq;
    }

    /**
     * Adds up the raw quantity of every line regardless of item. For example, lines of 2 and 3
     * give 5.
     */
    public static boolean checkCartAttributeQuantity(String company_id, List<OrderDetails> cart, Condition obj) {
        boolean kq = false;
        double quantity = 0;
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            quantity += c.getQuantity();
        }
        kq = compareNumber(String.valueOf(quantity), obj.getOperator(), obj.getValue());
        return kq;
    }

    /**
     * Compares the summed weight of the cart's items against the condition. The weight stays 0
     * when the cart is empty or the query fails, and that 0 is still compared.
     */
    public static boolean checkCartAttributeWeight(String company_id, List<OrderDetails> cart, Condition obj) {
        boolean kq = false;
        double weight = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        if (!item_id.equals("")) {
            // The sum runs over table rows that match the id list, so neither a line's quantity
            // nor a repeated id raises the total weight. SQL returns NULL when nothing matches,
            // and getDouble reads NULL as 0.
            String sql = "    select  sum([weight]) as weight" +
                    "     from  " + CommonService.getTableName(company_id, "items") +
                    "    where item_id in (" + item_id + ") ";
            Connection connection = null;
            ResultSet rs = null;
            PreparedStatement cs = null;
            try {
                connection = SQLConnFactory.getConnection(company_id);
                cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
                rs = cs.executeQuery();
                if (rs.next()) {
                    weight = rs.getDouble(1);
                }
            } catch (SQLException e) {
            } finally {
                SQLConnFactory.safeClose(rs);
                SQLConnFactory.safeClose(cs);
                SQLConnFactory.safeClose(connection);
            }
        }
        // Runs even when no query ran. For example, an empty cart with condition "<" "5" compares
        // 0 < 5 and passes.
        kq = compareNumber(String.valueOf(weight), obj.getOperator(), obj.getValue());
        return kq;
    }


    /**
     * Exact, case-sensitive match between the condition value and the given method; a null
     * payment_method gives false.
     */
    public static boolean checkCartAttributePaymentMethod(String payment_method, Condition obj) {
        return obj.getValue().equals(payment_method);
    }

    /**
     * Same exact match, for the shipping method.
     */
    public static boolean checkCartAttributeShippingMethod(String shipping_method, Condition obj) {
        return obj.getValue().equals(shipping_method);
    }

    public static boolean[] checkCartAttributeGroup(String company_id, String branch_id, String rule_id, String customer_group, String shipping_method, String payment_method, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart, SalesRuleCondition rule_condition) {
        // Slots are fixed: 0 subtotal, 1 total quantity, 2 total weight, 3 payment method, 4
        // shipping method. Absent types stay true and a repeated type overwrites.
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
                default:
                    break;
            }
        }
        return condition_results;
    }

    /**
     * Returns true when the rule applies. It also returns true whenever it cannot decide: rule not
     * found, no conditions JSON, a null parse, an empty top-level combination type, or an
     * unrecognised combination pair.
     */
    public static boolean checkEffectivePromotion(String company_id, String branch_id, String rule_id, String customer_group, String shipping_method, String payment_method, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart) {
        SalesRuleModel boSalesRule = SalesRuleModelFactory.getDaoSQL();
        SalesRule rule = new SalesRule();
        List<SalesRuleCustomerGroup> customer_group_list = new ArrayList<SalesRuleCustomerGroup>();
        List<SalesRuleBranch> branch_list = new ArrayList<SalesRuleBranch>();
        // Loads the rule with language "en". A positive return value is taken to mean the rule was
        // found and filled into rule.
        int uid = boSalesRule.selectByID(company_id, "en", rule_id, rule, customer_group_list, branch_list);
        if (uid > 0) {
            // A rule with no serialized conditions applies unconditionally.
            if (rule.getConditionsSerialized() != null && !rule.getConditionsSerialized().equals("")) {
                SalesRuleConditionCombination sales_rule_condition = null;
                // These defaults matter: a group absent from the JSON, or with an empty condition
                // list, keeps its pass flag true. That lets the top-level "all" combination ignore
                // groups that were never configured.
                boolean[] item_in_cart_results = {true, true, true};
                boolean[] package_in_cart_results = {true, true, true};
                boolean[] item_attribute_results = {true, true, true, true};
                boolean[] cart_attribute_results = {true, true, true, true, true};
                boolean item_in_cart_passed = true;
                boolean package_in_cart_passed = true;
                boolean item_attribute_passed = true;
                boolean cart_attribute_passed = true;
                // The JSON maps onto SalesRuleConditionCombination: a top-level combination type
                // and value plus a list of groups, each with its own key, type, value and
                // conditions.
                sales_rule_condition = _gson.fromJson(rule.getConditionsSerialized(), SalesRuleConditionCombination.class);
                if (sales_rule_condition != null && !sales_rule_condition.getCombinationType().equals("") && !sales_rule_condition.getCombinationType().equals("")) {
                    for (int i = 0; i < sales_rule_condition.getCondition().size(); i++) {
                        SalesRuleCondition rule_condition = sales_rule_condition.getCondition().get(i);
                        // Groups without conditions are skipped, so their flag stays at its
                        // default.
                        if (rule_condition.getCondition() != null && rule_condition.getCondition().size() > 0) {
                            // Keys are matched exactly, and a repeated key overwrites the earlier
                            // group's flag. Unknown keys are ignored.
                            switch (rule_condition.getCombinationKey()) {
                                case "item_in_cart":
                                    item_in_cart_results = checkItemInCartGroup(company_id, branch_id, rule_id, customer_group, package_cart, shopping_cart, rule_condition);
                                    // Three groups use type "found"/"not_found" with value
                                    // "all"/"any", compared case-insensitively. Unconfigured slots
                                    // are true, so a group holding only a failing price condition
                                    // yields {false,true,true}: found/all gives false, found/any
                                    // gives true, not_found/any gives true. An unrecognised pair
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
                                // Same found/not_found by all/any folding, applied to the three
                                // package slots.
                                case "package_in_cart":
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
                                // Same folding over the four attribute slots (category, sku,
                                // brand, type).
                                case "item_attribute":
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
                                case "cart_attribute":
                                    cart_attribute_results = checkCartAttributeGroup(company_id, branch_id, rule_id, customer_group, shipping_method, payment_method, package_cart, shopping_cart, rule_condition);
                                    // The cart_attribute group uses the top-level convention
                                    // instead: type "all"/"any" with value "true"/"false". For
                                    // example, all/false requires every one of the five slots to
                                    // be false.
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
                    // The top-level combination folds the four group flags: all/true is AND,
                    // all/false needs every group to fail, any/true is OR, and any/false needs at
                    // least one group to fail.
                    if (sales_rule_condition.getCombinationType().toLowerCase().equals("all") && sales_rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                        return (item_in_cart_passed && package_in_cart_passed && item_attribute_passed && cart_attribute_passed);
                    } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("all") && sales_rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                        return (!item_in_cart_passed && !package_in_cart_passed && !item_attribute_passed && !cart_attribute_passed);
                    } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("any") && sales_rule_condition.getCombinationValue().toLowerCase().equals("true")) {
                        return (item_in_cart_passed || package_in_cart_passed || item_attribute_passed || cart_attribute_passed);
                    } else if (sales_rule_condition.getCombinationType().toLowerCase().equals("any") && sales_rule_condition.getCombinationValue().toLowerCase().equals("false")) {
                        return (!item_in_cart_passed || !package_in_cart_passed || !item_attribute_passed || !cart_attribute_passed);
                    } else {
                        // An unrecognised top-level pair lets the rule apply.
                        return true;
                    }
                }
                // Reached when the parse gives null or the top-level combination type is empty.
                return true;
            }
            return true;
        }
        return true;
    }

    /**
     * Same counting query and fallbacks as checkItemAttributeSku: true when any cart item's sku is
     * listed, and true on an empty cart, a value that splits to nothing, or a query error.
     */
    public static boolean calculationItemAttributeSku(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        String[] sku = obj.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += sku_id.equals("") ? "?" : ",?";
        }
        if (item_id.equals("") || sku_id.equals(""))
            return true;
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    /**
     * Same counting query and fallbacks as checkItemAttributeBrand: true when any cart item has a
     * listed brand id, and true on empty input or a query error.
     */
    public static boolean calculationItemAttributeBrand(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals(""))
            return true;
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(obj.getValue()) + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    /**
     * Same counting query and fallbacks as checkItemAttributeType: true when any cart item has a
     * listed type id, and true on empty input or a query error.
     */
    public static boolean calculationItemAttributeType(String company_id, List<OrderDetails> cart, Condition obj) {
        int uid = 0;
        String item_id = "";
        for (int i = 0; i < cart.size(); i++) {
            OrderDetails c = cart.get(i);
            item_id += item_id.equals("") ? c.getItemId() : "," + c.getItemId();
        }
        if (item_id.equals("") || obj.getValue().equals(""))
            return true;
        String sql = "select count(t.item_id) as item_id " +
                "from (" +
                "     select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(obj.getValue()) + ")" +
                "     group by item_id ) as t ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, obj.getValue());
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

    /**
     * @param discount_type
     * @param discount
     * @return Thuật toán tính toán mức chiết khấu / item
     */
    public static double calculatorDiscount(double unit_price, String discount_type, double discount) {
        // Returns the discount for one unit; callers multiply it by the line quantity.
        double kq = 0;
        switch (discount_type) {
            case "by_percent":
                // Percentage of the unit price. For example, price 200 at 15 gives 200 * 15 / 100
                // = 30.
                kq = (unit_price * discount) / 100;
                break;
            case "by_fixed":
                // A fixed amount capped at the unit price. For example, price 200 with discount
                // 250 gives 200, and with discount 50 gives 50.
                kq = unit_price > discount ? discount : unit_price;
                break;
            default:
                // Any other action string gives a discount of 0, while the callers still record
                // the type and rate on the line.
                break;
        }
        return kq;
    }

    /**
     * @param item_id
     * @param item
     * @return Thuật toán kiểm tra sự tồn tại từ 1 collection trong hàng
     */
    public static boolean checkExistItem(long item_id, ArrayList item) {
        // Linear search over a raw list that must hold Long values, as filled from rs.getLong by
        // the calPromotion attribute methods. Each element is unboxed and compared by value with
        // the item id.
        for (int i = 0; i < item.size(); i++) {
            // The cast unboxes Object to Long and then to long; an element that is not a Long
            // would throw ClassCastException.
            if (item_id == (long) item.get(i)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Applies the rule to each line whose unit price satisfies the action condition, overwriting
     * any discount already on that line. Non-matching lines keep their existing values.
     */
    public static void calPromotionSalesRulesUnitPrice(SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        for (int i = 0; i < shopping_cart.size(); i++) {
            boolean kq = compareNumber(String.valueOf(shopping_cart.get(i).getUnitPrice()), c.getOperator(), c.getValue());
            if (kq) {
                double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                // Stores the line total. For example, price 200, quantity 3 and by_percent 10 give
                // 20 per unit and 60 in total.
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
            }
        }
    }

    /**
     * Matches on the item's total quantity across the cart, as checkItemQuantity does. Every line
     * of a matching item gets its own price-based discount, overwriting earlier values.
     */
    public static void calPromotionSalesRulesQuantity(SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails cart = shopping_cart.get(i);
            double quantity = 0;
            // For example, item 8 on lines with quantities 1 and 2 is compared as 3 for both
            // lines, so both lines are discounted or neither is.
            for (int j = 0; j < shopping_cart.size(); j++) {
                if (cart.getItemId() == shopping_cart.get(j).getItemId()) {
                    quantity += shopping_cart.get(j).getQuantity();
                }
            }
            boolean kq = compareNumber(String.valueOf(quantity), c.getOperator(), c.getValue());
            if (kq) {
                double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
            }
        }
    }

    /**
     * Unlike the price and quantity actions, this one only touches lines whose discount rate is
     * still 0. Actions run in list order, so a row-total condition placed after a price condition
     * won't replace discounts that the price condition already set.
     */
    public static void calPromotionSalesRulesRowTotal(SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        for (int i = 0; i < shopping_cart.size(); i++) {
            // A rate of 0 stands for "no discount yet", so any line holding a non-zero rate is
            // left alone.
            if (shopping_cart.get(i).getDiscount() == 0) {
                boolean kq = compareNumber(String.valueOf(shopping_cart.get(i).getAmount()), c.getOperator(), c.getValue());
                if (kq) {
                    double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                    shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
                }
            }
        }
    }

    /**
     * Discounts every cart line whose item belongs to any listed category, overwriting earlier
     * discounts. An empty cart or empty value returns without changing anything.
     */
    public static void calPromotionSalesRulesCategory(String company_id, SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        if (item_id.equals("") || c.getValue().equals(""))
            return;
        // Returns each matching item id once, thanks to the GROUP BY; all cart lines of that item
        // are then discounted.
        String sql = "    select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "item_category") +
                "    where item_id in (" + item_id + ") and category_id in (" + placeholders(c.getValue()) + ")" +
                "     group by item_id ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        ArrayList list_item_id = new ArrayList();
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, c.getValue());
            rs = cs.executeQuery();
            while (rs.next()) {
                // Read with getLong so that checkExistItem can unbox each element as a Long.
                list_item_id.add(rs.getLong("item_id"));
            }
        } catch (SQLException e) {
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        // A query error leaves the list empty, so it changes nothing, unlike the check methods,
        // which pass on error.
        if (list_item_id.size() > 0) {
            for (int i = 0; i < shopping_cart.size(); i++) {
                if (checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                    double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                    shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
                }
            }
        }
    }

    /**
     * Discounts cart lines whose item sku is listed, overwriting earlier discounts; it follows the
     * same inline-placeholder rule as checkItemAttributeSku.
     */
    public static void calPromotionSalesRulesSku(String company_id, SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        // As in the sku check, an empty value still produces one "?" bound to an empty string;
        // only a value that splits to nothing returns early.
        String[] sku = c.getValue().split(",");
        String sku_id = "";
        for (int i = 0; i < sku.length; i++) {
            sku_id += sku_id.equals("") ? "?" : ",?";
        }
        if (item_id.equals("") || sku_id.equals(""))
            return;
        String sql = "    select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and sku in (" + sku_id + ")" +
                "     group by item_id ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        ArrayList list_item_id = new ArrayList();
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, c.getValue());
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
                if (checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                    double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                    shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
                }
            }
        }
    }

    /**
     * Discounts cart lines whose item has a listed brand id. A query error or empty input leaves
     * the cart unchanged.
     */
    public static void calPromotionSalesRulesBrand(String company_id, SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        if (item_id.equals("") || c.getValue().equals(""))
            return;
        String sql = "    select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_brand_id in (" + placeholders(c.getValue()) + ")" +
                "     group by item_id ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        ArrayList list_item_id = new ArrayList();
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, c.getValue());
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
                // Like the row-total action, this one skips lines that already carry a non-zero
                // discount rate, so an earlier action keeps its discount.
                if (shopping_cart.get(i).getDiscount() == 0) {
                    if (checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                        double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
                    }
                }
            }
        }
    }

    /**
     * Discounts cart lines whose item has a listed type id, overwriting earlier discounts. An
     * empty cart, empty value or query error changes nothing.
     */
    public static void calPromotionSalesRulesType(String company_id, SalesRule rule, Condition c, List<OrderDetails> shopping_cart) {
        String item_id = "";
        for (int i = 0; i < shopping_cart.size(); i++) {
            OrderDetails cart = shopping_cart.get(i);
            item_id += item_id.equals("") ? cart.getItemId() : "," + cart.getItemId();
        }
        if (item_id.equals("") || c.getValue().equals(""))
            return;
        String sql = "    select  item_id" +
                "     from  " + CommonService.getTableName(company_id, "items") +
                "    where item_id in (" + item_id + ") and item_type_id in (" + placeholders(c.getValue()) + ")" +
                "     group by item_id ";
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        ArrayList list_item_id = new ArrayList();
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);
            bindValues(cs, c.getValue());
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
                if (checkExistItem(shopping_cart.get(i).getItemId(), list_item_id)) {
                    double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                    shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                    shopping_cart.get(i).setDiscountAmount(discount * shopping_cart.get(i).getQuantity());
                }
            }
        }
    }


    /**
     * The caller supplies rule as an output object filled here. The return is 1 whenever the
     * method finishes, whether or not the rule applied, and -1 if any exception escapes; discounts
     * written before the exception stay on the lists.
     */
    public static int calculationPromotionSalesRules(String company_id, String branch_id, String rule_id, String customer_group, String shipping_method, String payment_method, List<OrderPackage> package_cart, List<OrderDetails> shopping_cart, SalesRule rule) {
        // Stays -1 only when an exception is thrown before the final assignment, since the
        // selectByID result is overwritten later.
        int uid = -1;
        try {
            // The check loads its own copy of the rule; the caller's rule object is filled only
            // once the check passes.
            boolean kq = checkEffectivePromotion(company_id, branch_id, rule_id, customer_group, shipping_method, payment_method, package_cart, shopping_cart);
            if (kq) {
                SalesRuleModel boSalesRule = SalesRuleModelFactory.getDaoSQL();
                // A different selectByID overload that fills only the rule itself, which supplies
                // the simple action, the discount amount and the actions JSON used below.
                uid = boSalesRule.selectByID(company_id, "en", rule_id, rule);
                // Without an actions JSON the discount applies to every cart line.
                if (rule.getActionsSerialized() != null && !rule.getActionsSerialized().equals("")) {
                    SalesRuleAction action = null;
                    action = _gson.fromJson(rule.getActionsSerialized(), SalesRuleAction.class);
                    // The action's conditions are applied one after another in list order; its
                    // combination type is only checked for being non-empty. When the list is empty
                    // or the combination type is empty, the discount goes to every line instead.
                    if (action != null && action.getCondition().size() > 0 && !action.getCombinationType().equals("") && !action.getCombinationType().equals("")) {
                        /*
                         * Kiểm tra khuyến mãi cho từng item
                         * */
                        for (int i = 0; i < action.getCondition().size(); i++) {
                            Condition c = action.getCondition().get(i);
                            // Condition types reuse the same strings as the rule conditions.
                            // Unknown types change nothing, and later conditions can overwrite
                            // what earlier ones wrote on the same line, except where the row-total
                            // and brand actions skip lines that already have a discount.
                            switch (c.getType()) {
                                case "salesrule/condition/item_price":
                                    calPromotionSalesRulesUnitPrice(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/qty_item":
                                    calPromotionSalesRulesQuantity(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/row_total":
                                    calPromotionSalesRulesRowTotal(rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/category_id":
                                    calPromotionSalesRulesCategory(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/sku":
                                    calPromotionSalesRulesSku(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/brand":
                                    calPromotionSalesRulesBrand(company_id, rule, c, shopping_cart);
                                    break;
                                case "salesrule/condition/type":
                                    calPromotionSalesRulesType(company_id, rule, c, shopping_cart);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {
                        /*
                         * Kiểm tra khuyến mãi cho tất cả items
                         * */
                        for (int i = 0; i < shopping_cart.size(); i++) {
                            // Unconditional discount on every line. For example, by_fixed 50 on a
                            // line priced 30 with quantity 2 gives 30 per unit, capped at the
                            // price, and 60 in total.
                            double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                            shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                            shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                            double discount_amount = discount * shopping_cart.get(i).getQuantity();
                            shopping_cart.get(i).setDiscountAmount(discount_amount);
                        }
                    }
                } else {
                    /*
                     * Kiểm tra khuyến mãi cho tất cả items
                     * */
                    for (int i = 0; i < shopping_cart.size(); i++) {
                        // Same unconditional per-line discount, used when the rule has no actions
                        // JSON.
                        double discount = calculatorDiscount(shopping_cart.get(i).getUnitPrice(), rule.getSimpleAction(), rule.getDiscountAmount());
                        shopping_cart.get(i).setDiscountType(rule.getSimpleAction());
                        shopping_cart.get(i).setDiscount(rule.getDiscountAmount());
                        double discount_amount = discount * shopping_cart.get(i).getQuantity();
                        shopping_cart.get(i).setDiscountAmount(discount_amount);
                    }
                }

                /*
                 * Cập nhật discount lên package
                 * */
                if (package_cart != null && package_cart.size() > 0) {
                    // Runs only after all line discounts have been written, because each package
                    // total is summed from the lines.
                    for (int i = 0; i < package_cart.size(); i++) {
                        double total_discount_amount = 0;
                        // Lines are linked to packages by order-package id, not by the package id
                        // used in the quantity checks.
                        long package_cart_id = package_cart.get(i).getOrderPackageId();
                        for (int j = 0; j < shopping_cart.size(); j++) {
                            if (shopping_cart.get(j).getOrderPackageId() == package_cart_id) {
                                total_discount_amount += shopping_cart.get(j).getDiscountAmount();
                            }
                        }
                        // Every package gets the rule's type and rate, even one with no matching
                        // lines; its discount amount is then 0. For example, lines of 60 and 40 in
                        // one package give that package 100.
                        package_cart.get(i).setDiscountType(rule.getSimpleAction());
                        package_cart.get(i).setDiscount(rule.getDiscountAmount());
                        package_cart.get(i).setDiscountAmount(total_discount_amount);
                    }
                }
            }
            // Marks successful completion, whether or not the rule applied.
            uid = 1;
        } catch (Exception e) {
        }
        // 1 on normal completion, -1 when an exception was caught.
        return uid;
    }
}
