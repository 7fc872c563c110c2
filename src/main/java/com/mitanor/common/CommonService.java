/*
 * Shared static helpers that wrap results in a JSON envelope with Gson, build bracket-quoted SQL
 * Server table and stored-procedure names for a company database, format and parse dates, and
 * compute money amounts. updateOrderAmount and updateInvoiceAmount follow the same pipeline. They
 * load the branch's "sales/tax" config, then price, discount and tax each line. Next they call a
 * flat-rate or table-rate shipping helper that writes per-line fees, and finally they sum grand
 * totals and roll the lines up into their packages. The cart helpers derive package totals from
 * item quantities, and the apartment fee helpers split a quantity across ordered price bands and
 * write the amount, a text breakdown and the total onto the target object.
 */
package com.mitanor.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mitanor.apartment_fee_service.ApartmentFee;
import com.mitanor.apartment_fee_service.ApartmentFeeCategoryFormula;
import com.mitanor.apartment_fee_service.ApartmentServicesUsing;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.order_service.OrderDetails;
import com.mitanor.order_service.OrderPackage;
import com.mitanor.order_service.Orders;
import com.mitanor.sales_invoice.SalesInvoice;
import com.mitanor.sales_invoice.SalesInvoiceItem;
import com.mitanor.sales_invoice.SalesInvoicePackage;
import com.mitanor.shopping_cart.Cart;
import com.mitanor.shopping_cart.FavoriteCart;
import com.mitanor.shopping_cart.FavoritePackageCart;
import com.mitanor.shopping_cart.PackageCart;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CommonService {

    /**
     * Gson instances are thread-safe, so this single static instance serves every concurrent call.
     */
    private static final Gson _gson = new Gson();

    /**
     * Builds the envelope {"err":error,"msg":msg}; msg must not be null because msg.equals is
     * called on it. For example, FormatResponse(0, "") returns {"err":0,"msg":"No error"}.
     */
    public static String FormatResponse(long error, String msg) {

        // Only a success code with a blank message is replaced; a nonzero error code keeps its
        // empty message as given.
        if (error == 0 && msg.equals("")) {
            msg = "No error";
        }

        JsonObject json = new JsonObject();

        json.addProperty("err", error);
        json.addProperty("msg", msg);
        return _gson.toJson(json);
    }

    /**
     * Same envelope with a third member "dt" holding data as a JSON string value.
     */
    public static String FormatResponse(long error, String msg, String data) {
        if (error == 0 && msg.equals("")) {
            msg = "No error";
        }

        JsonObject json = new JsonObject();

        json.addProperty("err", error);
        json.addProperty("msg", msg);
        // Because addProperty stores a string, JSON text passed here is escaped inside quotes
        // rather than nested; use the Object or JsonElement overload to embed structured data.
        json.addProperty("dt", data);
        return _gson.toJson(json);
    }

    /**
     * Serializes objData by reflection with toJsonTree and nests the resulting tree under "dt", so
     * lists become arrays and beans become objects.
     */
    public static String FormatResponse(long error, String msg, Object objData) {

        if (error == 0 && msg.equals("")) {
            msg = "No error";
        }

        JsonObject json = new JsonObject();

        json.addProperty("err", error);
        json.addProperty("msg", msg);

        json.add("dt", _gson.toJsonTree(objData));

        return _gson.toJson(json);
    }

    /**
     * Adds one level of naming: the result is {"err":...,"msg":...,"dt":{objName:data}}, which
     * lets the client read the payload by a known key.
     */
    public static String FormatResponse(long error, String msg, String objName, Object objData) {

        if (error == 0 && msg.equals("")) {
            msg = "No error";
        }

        JsonObject json = new JsonObject();

        json.addProperty("err", error);
        json.addProperty("msg", msg);

        JsonObject jsonParent = new JsonObject();
        jsonParent.add(objName, _gson.toJsonTree(objData));
        json.add("dt", jsonParent);

        return _gson.toJson(json);
    }

    /**
     * Returns only {objName:data}, with no err or msg members.
     */
    public static String FormatResponse(String objName, Object objData) {

        if (objData != null) {

            JsonObject jsonParent = new JsonObject();
            jsonParent.add(objName, _gson.toJsonTree(objData));

            return _gson.toJson(jsonParent);
        } else {
            // For null data the text is built by plain concatenation, so objName "user" yields the
            // string user:{} exactly as written here.
            return objName + ":{}";
        }

    }

    /**
     * Java picks this overload only when the argument's static type is List<Object>; a List<Cart>
     * is not assignable to List<Object>, so it resolves to the Object overload above, which gives
     * the same output.
     */
    public static String FormatResponse(String objName, List<Object> objData) {

        if (objData != null) {

            JsonObject jsonParent = new JsonObject();
            jsonParent.add(objName, _gson.toJsonTree(objData));

            return _gson.toJson(jsonParent);
        } else {
            return objName + ":{}";
        }

    }

    /**
     * FormatResponse
     *
     * @param error
     * @param msg
     * @param jsonEle
     * @return
     */
    public static String FormatResponse(long error, String msg, JsonElement jsonEle) {
        if (error == 0 && msg.equals("")) {
            msg = "No error";
        }

        JsonObject json = new JsonObject();

        json.addProperty("err", error);
        json.addProperty("msg", msg);
        // The caller's element is attached as it is, without re-serialization, so a tree the
        // caller built stays intact; a JsonElement argument binds here rather than to the Object
        // overload because this signature is more specific.
        json.add("dt", jsonEle);

        return _gson.toJson(json);
    }

    /**
     * Doubles each closing bracket so a name cannot end a [..] quoted identifier early, for
     * example a]b becomes a]]b and is written as [a]]b]. A null name stays null, and concatenation
     * then turns it into the text "null".
     */
    private static String escapeBracketIdentifier(String name) {
        return name == null ? null : name.replace("]", "]]");
    }

    /**
     * With a non-empty company id the name is fully qualified into that company's database and dbo
     * schema, so ("c1", "orders") gives [c1_company].[dbo].[orders]; with a null or empty id the
     * result is just [orders] in the connection's current database.
     */
    public static String getTableName(String company_id, String table_name) {
        String _table_name = "[" + escapeBracketIdentifier(table_name) + "]";
        if (company_id != null && !company_id.equals("")) {
            _table_name = "[" + escapeBracketIdentifier(company_id) + "_company].[dbo].[" + escapeBracketIdentifier(table_name) + "]";
        }

        return _table_name;
    }

    /**
     * The parameter text is appended verbatim after a space with no escaping, so callers pass only
     * placeholder lists such as "?,?"; the table-rate shipping helpers pass eight placeholders.
     */
    public static String getStoreName(String company_id, String store_name, String parameter) {
        String _store_name = "exec [" + escapeBracketIdentifier(store_name) + "] " + parameter;
        if (company_id != null && !company_id.equals("")) {
            _store_name = "exec [" + escapeBracketIdentifier(company_id) + "_company].[dbo].[" + escapeBracketIdentifier(store_name) + "] " + parameter;
        }

        return _store_name;
    }

    /**
     * Generates parameter_number comma-separated placeholders, for example 3 gives "?,?,?"; 0 or a
     * negative count leaves the list empty, so the text ends in "] " with nothing after it.
     */
    public static String getStoreName(String company_id, String store_name, int parameter_number) {
        String parameter = "";

        for (int i = 0; i < parameter_number; i++) {
            if (i == 0) {
                parameter = "?";
            } else {
                parameter += ",?";
            }
        }

        String _store_name = "exec [" + escapeBracketIdentifier(store_name) + "] " + parameter;
        if (company_id != null && !company_id.equals("")) {
            _store_name = "exec [" + escapeBracketIdentifier(company_id) + "_company].[dbo].[" + escapeBracketIdentifier(store_name) + "] " + parameter;
        }

        return _store_name;
    }

    /**
     * Linear scan that returns the first entry whose key equals key, or null when none matches.
     * Every entry needs a non-null key because equals is called on the entry's key, not on the
     * argument.
     */
    public static CoreConfigData getCoreConfigDataByConfigKey(List<CoreConfigData> config, String key) {

        for (int i = 0; i < config.size(); i++) {
            if (config.get(i).getConfigKey().equals(key)) {
                return config.get(i);
            }
        }

        return null;
    }

    /**
     * Any exception, including the NullPointerException raised by length() on a null argument, is
     * caught and turned into a null result.
     */
    public static Date getEffectiveDate(String effective_date) {
        try {

            // A longer value keeps only its first ten characters, which drops a time part written
            // after a yyyy-MM-dd date. A shorter value is first normalized through
            // LmsCommonFunction and its SQL string before it is parsed.
            if (effective_date.length() > 10) {
                effective_date = effective_date.substring(0, 10);
            } else if (effective_date.length() < 10) {
                DateTime effective = LmsCommonFunction.getInstance().GetSQLDateTimeFromString(effective_date);
                effective_date = effective.toSQLString();
            }

            // A new SimpleDateFormat is created on every call because the class is not thread-safe
            // and cannot be shared across requests.
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            Date dt = df.parse(effective_date);
            return dt;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Expects "yyyy-MM-dd HH:mm". DateFormat.parse reads from the start and may ignore trailing
     * text such as seconds, while a null or unparseable value returns null.
     */
    public static Date getEffectiveDateTime(String effective_date) {
        try {
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dt = df.parse(effective_date);
            return dt;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Formats in the JVM default time zone; the other getCurrent* helpers below do the same and
     * differ only in pattern.
     */
    public static String getCurrentDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(date);
    }

    public static String getCurrentDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return dateFormat.format(new Date());
    }

    public static String getCurrentYears() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

        return dateFormat.format(new Date());
    }

    public static String getCurrentYears(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy");

        return dateFormat.format(date);
    }

    /**
     * A 17-digit timestamp down to the millisecond, used as a key; two calls within the same
     * millisecond return the same value.
     */
    public static String getCurrentTimeFileKey() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");

        return dateFormat.format(new Date());

    }

    public static String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

        return dateFormat.format(new Date());
    }

    public static String getCurrentTime(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");

        return dateFormat.format(date);
    }

    public static String getCurrentJustDate() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(new Date());
    }

    public static String getCurrentJustDate(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        return dateFormat.format(date);
    }

    /**
     * Treats tax_rate as a percentage, so an amount of 200 at rate 10 gives 20.
     */
    public static double getTaxAmount(double total_amount, double tax_rate) {
        double tax_amount = (total_amount * tax_rate) / 100.0;

        return tax_amount;
    }

    /**
     * Prorates total_fee by the line's share of the total, for example a 40 fee, a 1000 total and
     * a 250 line give 10. The callers skip this call when total_amount is 0, which avoids a double
     * division by zero that would give NaN or Infinity.
     */
    public static double getFlatRateShippingFee(double total_amount, double amount, double total_fee) {
        double fee = (amount * total_fee) / total_amount;

        return fee;
    }

    /**
     * Per-unit fee times quantity, so 3 units at 5 give 15.
     */
    public static double getFlatRateShippingFee(double qty, double fee) {
        double total_fee = (qty * fee);
        return total_fee;
    }

    /**
     * Returns the tax rate and also writes the "customer_apply_tax" value into the caller's
     * builder, which acts as a second return value that the callers compare with "1" or "2".
     */
    public static double getTaxRateAndApplyTax(List<CoreConfigData> tax_config, StringBuilder apply_tax_after_discount) {
        CoreConfigData obj = null;
        double tax_rate = 0;

        // A null config list returns 0 and leaves the builder untouched.
        if (tax_config == null) {
            tax_rate = 0;
        } else {
            obj = getCoreConfigDataByConfigKey(tax_config, "sales/tax/active");
            // The rate is read only when "sales/tax/active" is exactly "1"; any other value keeps
            // the rate at 0.
            if (obj != null && obj.getConfigValue() != null && obj.getConfigValue().equals("1")) {
                obj = getCoreConfigDataByConfigKey(tax_config, "sales/tax/tax_rate");
                if (obj != null && obj.getConfigValue() != null && !obj.getConfigValue().equals("")) {
                    tax_rate = UtilityConvert.ConvertDouble(obj.getConfigValue());
                } else {
                    tax_rate = 0;
                }
            }

            // The apply-tax mode is read even when tax is inactive. Since it is appended, a
            // builder that already holds text would give a combined value that matches neither
            // mode.
            obj = getCoreConfigDataByConfigKey(tax_config, "sales/tax/customer_apply_tax");
            if (obj != null && obj.getConfigValue() != null) {
                apply_tax_after_discount.append(obj.getConfigValue());
            }
        }

        return tax_rate;
    }

    /**
     * Recomputes each item and the package in place; list_item must not be null, and a null
     * package means a package quantity of 0, so every item's package-based totals become 0.
     */
    public static void updateCartAmount(PackageCart packages, List<Cart> list_item) {
        double qty_package = 0;
        double package_price = 0;

        double price = 0;
        double qty_item = 0;
        double sub_amount = 0;

        double qty_total = 0;
        double total_amount = 0;

        if (packages != null) {
            qty_package = UtilityConvert.ConvertDouble(packages.getQtyPackage());
        }

        // Example: a package quantity of 2 with items 1 x 10 and 3 x 5 gives sub amounts 10 and
        // 15, item totals 20 and 30, a package price of 25 and a package total of 50.
        for (int j = 0; j < list_item.size(); j++) {
            price = list_item.get(j).getItemPrice();
            qty_item = list_item.get(j).getQtyItem();
            sub_amount = qty_item * price;
            qty_total = qty_item * qty_package;
            total_amount = sub_amount * qty_package;

            list_item.get(j).setSubAmount(sub_amount);
            list_item.get(j).setQtyPackage(qty_package);
            list_item.get(j).setQtyTotal(qty_total);
            list_item.get(j).setTotalAmount(total_amount);

            package_price += sub_amount;
        }

        // The package price is the sum of item sub amounts for a single package, and the total
        // scales it by the package quantity.
        if (packages != null) {
            packages.setPackagePrice(package_price);
            packages.setTotalAmount(qty_package * package_price);
        }
    }

    /**
     * Same arithmetic as updateCartAmount applied to the favorite-cart types; keep the two in step
     * when one changes.
     */
    public static void updateFavoriteCartAmount(FavoritePackageCart packages, List<FavoriteCart> list_item) {
        double qty_package = 0;
        double package_price = 0;

        double price = 0;
        double qty_item = 0;
        double sub_amount = 0;

        double qty_total = 0;
        double total_amount = 0;

        if (packages != null) {
            qty_package = UtilityConvert.ConvertDouble(packages.getQtyPackage());
        }

        for (int j = 0; j < list_item.size(); j++) {
            price = list_item.get(j).getItemPrice();
            qty_item = list_item.get(j).getQtyItem();
            sub_amount = qty_item * price;
            qty_total = qty_item * qty_package;
            total_amount = sub_amount * qty_package;

            list_item.get(j).setSubAmount(sub_amount);
            list_item.get(j).setQtyPackage(qty_package);
            list_item.get(j).setQtyTotal(qty_total);
            list_item.get(j).setTotalAmount(total_amount);

            package_price += sub_amount;
        }

        if (packages != null) {
            packages.setPackagePrice(package_price);
            packages.setTotalAmount(qty_package * package_price);
        }
    }

    /**
     * Recomputes every derived amount on the order, its packages and its details in place, and
     * writes nothing to the database. It needs a non-null orders and list_detail; list_package may
     * be null or empty, in which case only package rollup is skipped.
     */
    public static void updateOrderAmount(String company_id, Orders orders, List<OrderPackage> list_package, List<OrderDetails> list_detail) {

        CoreConfigDataModel core_config_factory = CoreConfigDataModelFactory.getDaoSQL();

        List<CoreConfigData> tax_config = new ArrayList<CoreConfigData>();
        StringBuilder apply_tax_after_discount = new StringBuilder();
        double tax_rates = 0;
        double order_total_tax_amount = 0;
        double order_total_amount = 0;
        double order_total_discount_amount = 0;
        double order_total_amount_after_discount = 0;
        double order_total_amount_include_tax = 0;
        double order_total_shipping_fee = 0;
        double order_total_grand_total = 0;

        String item_id_list = "";

        double price = 0;
        double qty_item = 0;
        double qty_package = 0;
        double quantity = 0;
        double discount_amount = 0;
        double amount = 0;
        double amount_after_discount = 0;
        double amount_include_tax = 0;
        double tax_amount = 0;

        //Get Config
        int uid = core_config_factory.selectAllByBranchAndGroupId(company_id, String.valueOf(orders.getCompanyBranchId()), "sales/tax", tax_config);
        // Tax applies only when the config lookup returned a non-negative result and loaded rows;
        // otherwise the rate stays 0 and the apply mode stays empty, so every line gets zero tax.
        if (uid >= 0 && tax_config.size() > 0) {
            tax_rates = CommonService.getTaxRateAndApplyTax(tax_config, apply_tax_after_discount);
        }

        //Foreach for calculate Amount and Tax after Discount
        for (int i = 0; i < list_detail.size(); i++) {

            // Builds a comma-separated list of item ids, duplicates kept, which is sent only to
            // the table-rate shipping procedure.
            if (item_id_list.equals("")) {
                item_id_list = String.valueOf(list_detail.get(i).getItemId());
            } else {
                item_id_list += "," + String.valueOf(list_detail.get(i).getItemId());
            }

            // Shipping fields are reset before pricing because the shipping helpers write them
            // only in some branches; without the reset, fees from an earlier run would survive
            // into the grand total.
            list_detail.get(i).setAmountAfterDiscount(new Double(0));
            list_detail.get(i).setShippingFee(new Double(0));
            list_detail.get(i).setTotalShippingFee(new Double(0));
            list_detail.get(i).setGrandTotal(new Double(0));
            list_detail.get(i).setTaxRate(tax_rates);

            price = 0;
            qty_item = 0;
            qty_package = 0;
            quantity = 0;
            discount_amount = 0;
            amount = 0;
            amount_after_discount = 0;
            amount_include_tax = 0;
            tax_amount = 0;

            price = list_detail.get(i).getUnitPrice();
            qty_item = list_detail.get(i).getQtyItem();
            qty_package = list_detail.get(i).getQtyPackage();
            quantity = list_detail.get(i).getQuantity();

            //Calculation for Amount and Discount
            if (qty_item > 0 && qty_package > 0) {
                // When both per-package item count and package count are positive, quantity is
                // derived, for example 3 items per package x 2 packages = 6. Otherwise the stored
                // quantity is kept and the line is normalized to that many items in a single
                // package.
                quantity = qty_item * qty_package;
                list_detail.get(i).setQuantity(quantity);
            } else {
                list_detail.get(i).setQtyItem(quantity);
                list_detail.get(i).setQtyPackage(new Double(1));
            }

            // The discount is an absolute amount per line, not a percentage: 6 x 10 = 60 with a
            // discount of 5 gives 55 after discount.
            discount_amount = UtilityConvert.ConvertDouble(list_detail.get(i).getDiscountAmount());
            amount = quantity * price;
            order_total_amount += amount;
            amount_after_discount = amount - discount_amount;

            list_detail.get(i).setAmount(amount);
            list_detail.get(i).setAmountAfterDiscount(amount_after_discount);

            tax_amount = 0;
            amount_include_tax = 0;
            // Mode "1" taxes the discounted amount (10% of 55 = 5.5, 60.5 including tax). Mode "2"
            // taxes the pre-discount amount (10% of 60 = 6) but adds it to the discounted amount
            // (61). Any other mode leaves tax and the tax-inclusive total at 0 even though the
            // rate is still stored on the line.
            if (apply_tax_after_discount.toString().equals("1")) {
                tax_amount = getTaxAmount(amount_after_discount, tax_rates);
                amount_include_tax = amount_after_discount + tax_amount;
            } else if (apply_tax_after_discount.toString().equals("2")) {
                tax_amount = getTaxAmount(amount, tax_rates);
                amount_include_tax = amount_after_discount + tax_amount;
            }

            list_detail.get(i).setTaxAmount(tax_amount);

            order_total_tax_amount += tax_amount;
            order_total_discount_amount += discount_amount;
            order_total_amount_after_discount += amount_after_discount;
            order_total_amount_include_tax += amount_include_tax;
        }

        //Calculate Shipping Fee
        order_total_shipping_fee = 0;
        // The shipping method id is used both as the config group to load and as the switch key;
        // only the two carrier ids below compute a fee, and any other id leaves the fee at 0 and
        // the line fees at their reset zeros.
        if (orders.getShippingMethodId() != null && !orders.getShippingMethodId().equals("")) {

            List<CoreConfigData> ship_config = new ArrayList<CoreConfigData>();
            uid = core_config_factory.selectAllByBranchAndGroupId(company_id, String.valueOf(orders.getCompanyBranchId()), orders.getShippingMethodId(), ship_config);
            if (uid >= 0 && ship_config.size() > 0) {
                switch (orders.getShippingMethodId()) {
                    case "carriers/flatrate":
                        // Flat rate prorates by the discounted subtotal, while the table-rate call
                        // below sends the pre-discount total to the procedure as its subtotal and
                        // uses the discounted total only for prorating.
                        order_total_shipping_fee = getOrdersFlatRateShipping(ship_config, list_detail, order_total_amount_after_discount);
                        break;
                    case "carriers/tablerate":
                        order_total_shipping_fee = getOrdersTableRateShippings(company_id, String.valueOf(orders.getCompanyBranchId()), orders.getShippingCountryId(), orders.getShippingState(), orders.getShippingCity(), orders.getShippingDistrict(), order_total_amount, item_id_list, ship_config, list_detail, order_total_amount_after_discount);
                        break;
                }
            }

        }

        //Calculate for Grand Total
        order_total_amount = 0;
        // The order amount is re-summed from the stored line amounts, which gives the same value
        // as the first loop. The line total is discounted amount plus shipping, and the grand
        // total adds tax: 55 + 4 + 5.5 = 64.5.
        double total_amount = 0;
        double total_grand_total = 0;

        for (int i = 0; i < list_detail.size(); i++) {
            total_amount = 0;
            total_grand_total = 0;

            order_total_amount += list_detail.get(i).getAmount();

            total_amount = list_detail.get(i).getAmountAfterDiscount() + list_detail.get(i).getTotalShippingFee();
            total_grand_total = list_detail.get(i).getAmountAfterDiscount() + list_detail.get(i).getTotalShippingFee() + list_detail.get(i).getTaxAmount();
            list_detail.get(i).setTotalAmount(total_amount);
            list_detail.get(i).setGrandTotal(total_grand_total);

            order_total_grand_total += total_grand_total;
        }

        //Set Orders Value
        orders.setTaxRate(tax_rates);
        // The order grand total is the sum of line grand totals, so it already includes per-line
        // shipping and tax.
        orders.setTaxAmount(order_total_tax_amount);
        orders.setOrderAmountIncludedTax(order_total_amount_include_tax);
        orders.setOrderAmount(order_total_amount);
        orders.setDiscountAmount(order_total_discount_amount);
        orders.setOrderAmountAfterDiscount(order_total_amount_after_discount);
        // A negative fee from the shipping helper is stored as 0 on the order, while the line fees
        // are stored as computed.
        orders.setShippingFee((order_total_shipping_fee >= 0) ? order_total_shipping_fee : 0);
        orders.setGrandTotal(order_total_grand_total);

        double total_tax_amount = 0;
        double grand_total = 0;
        //Foreach for calculate Order Package
        if (list_package != null && list_package.size() > 0 && list_detail != null && list_detail.size() > 0) {
            // A detail belongs to a package only when both its package id and its order package id
            // match, so the same package id used twice in one order is kept apart.
            for (int i = 0; i < list_package.size(); i++) {
                long package_id = list_package.get(i).getPackageId();
                long order_package_id = list_package.get(i).getOrderPackageId();

                double package_amount = 0;
                total_amount = 0;
                double total_discount = 0;
                double total_amount_after_discount = 0;
                double total_shipping_fee = 0;
                total_tax_amount = 0;
                grand_total = 0;

                for (int j = 0; j < list_detail.size(); j++) {

                    OrderDetails orderdetail = list_detail.get(j);

                    if (package_id == orderdetail.getPackageId() && order_package_id == orderdetail.getOrderPackageId()) {
                        qty_item = orderdetail.getQtyItem();
                        price = orderdetail.getUnitPrice();
                        amount = qty_item * price;

                        //Update Orders Package Properties
                        package_amount += amount;
                        // The package amount uses items per package x unit price, which is the
                        // price of one package, whereas total amount sums full line amounts: 3
                        // items at 10 in 2 packages give 30 and 60.
                        total_amount += orderdetail.getAmount();
                        total_discount += orderdetail.getDiscountAmount();
                        total_amount_after_discount += orderdetail.getAmountAfterDiscount();
                        total_shipping_fee += orderdetail.getTotalShippingFee();
                        total_tax_amount += orderdetail.getTaxAmount();
                        grand_total += orderdetail.getGrandTotal();
                    }

                }

                list_package.get(i).setPackageAmount(package_amount);
                list_package.get(i).setTotalAmount(total_amount);
                // The stored discount is per package, total discount / package count, for example
                // 10 over 2 packages = 5, and it stays 0 when the count is not positive.
                list_package.get(i).setDiscountAmount(new Double(0));
                if (list_package.get(i).getQtyPackage() > 0) {
                    list_package.get(i).setDiscountAmount(total_discount / list_package.get(i).getQtyPackage());
                }
                list_package.get(i).setTotalDiscount(total_discount);
                list_package.get(i).setTotalAmountAfterDiscount(total_amount_after_discount);
                list_package.get(i).setTotalShippingFee(total_shipping_fee);
                list_package.get(i).setTotalTaxAmount(total_tax_amount);
                list_package.get(i).setGrandTotal(grand_total);

            }
        }
    }

    /**
     * Writes per-line shipping into list and returns the order-level fee. Nothing is written and 0
     * is returned unless "carriers/flatrate/active" is "1" and a type is configured.
     */
    public static double getOrdersFlatRateShipping(List<CoreConfigData> ship, List<OrderDetails> list, double total_amount_after_discount) {
        double order_total_fee = 0;
        double fee = 0;
        double total_fee = 0;
        CoreConfigData config = null;

        if (ship != null) {
            config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/active");
            if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1")) {
                config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/type");
                if (config != null && config.getConfigValue() != null) {
                    // Type "O" treats the handling fee as one fee for the whole order and splits
                    // it by each line's share of the discounted subtotal. A fee of 30, a subtotal
                    // of 300 and a line of 100 with quantity 4 give a line total of 10 and a unit
                    // fee of 2.5.
                    if (config.getConfigValue().equals("O")) { //flat rates for whole order
                        config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
                        order_total_fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;

                        for (int i = 0; i < list.size(); i++) {
                            // With a zero subtotal every line gets 0, yet the configured fee is
                            // still returned and becomes the order's shipping fee.
                            total_fee = (total_amount_after_discount != 0) ? CommonService.getFlatRateShippingFee(total_amount_after_discount, list.get(i).getAmountAfterDiscount(), order_total_fee) : 0;
                            fee = (list.get(i).getQuantity() != 0) ? (total_fee / list.get(i).getQuantity()) : 0;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }

                    } else if (config.getConfigValue().equals("I")) { //flat rates per order item
                        config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
                        fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;

                        for (int i = 0; i < list.size(); i++) {
                            total_fee = CommonService.getFlatRateShippingFee(list.get(i).getQuantity(), fee);
                            order_total_fee += total_fee;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }

                    } else { //default
                        order_total_fee = 0;

                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setShippingFee(new Double(0));
                            list.get(i).setTotalShippingFee(new Double(0));
                        }
                    }
                }
            }
        }
        return order_total_fee;
    }

    /**
     * Gets the order fee from a stored procedure in the company database and prorates it over the
     * lines like flat-rate type "O". It runs only when "carriers/tablerate/active" is "1" and a
     * non-empty condition name is configured; that name is passed to the procedure.
     */
    public static double getOrdersTableRateShippings(String company_id, String branch_id, String country_code, String region_state, String zip_postal_code, String ward_code, double sub_total, String list_item_id, List<CoreConfigData> ship, List<OrderDetails> list, double total_amount_after_discount) {
        double order_total_fee = 0;
        double fee = 0;
        double total_fee = 0;
        CoreConfigData config = null;

        if (ship != null) {
            config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/active");
            if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1")) {
                config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/condition_name");
                if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {

                    Connection connection = null;
                    ResultSet rs = null;
                    PreparedStatement cs = null;

                    try {
                        int count = 1;
                        // The eight placeholders match the eight parameters bound below, in that
                        // order; adding a procedure parameter requires changing both.
                        String sql = CommonService.getStoreName(company_id, "sp_calculator_table_rate_shipping_fee_order", "?,?,?,?,?,?,?,?");
                        connection = SQLConnFactory.getConnection(company_id);
                        cs = connection.prepareStatement(sql);
                        cs.setString(count++, branch_id);
                        cs.setString(count++, country_code);
                        cs.setString(count++, region_state);
                        cs.setString(count++, zip_postal_code);
                        cs.setString(count++, ward_code);
                        cs.setString(count++, config.getConfigValue());
                        cs.setDouble(count++, sub_total);
                        cs.setString(count++, list_item_id);

                        rs = cs.executeQuery();
                        // When the procedure returns several rows, the first column of the last
                        // row wins; with no rows the fee stays 0.
                        while (rs.next()) {
                            order_total_fee = rs.getDouble(1);
                        }
                    } catch (Exception ex) {
                        // Any failure, including a connection error, is thrown on, so the order is
                        // not taken without its shipping fee.
                        throw new IllegalStateException(ex);
                    } finally {
                        // Result set, statement and connection are closed in that order on every
                        // path, including after an exception has been thrown.
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        SQLConnFactory.safeClose(connection);
                    }

                    // Only a positive fee is distributed; otherwise the lines keep the zero fees
                    // set by the caller, and a negative result is still returned for the caller to
                    // handle.
                    if (order_total_fee > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            total_fee = (total_amount_after_discount != 0) ? CommonService.getFlatRateShippingFee(total_amount_after_discount, list.get(i).getAmountAfterDiscount(), order_total_fee) : 0;
                            fee = (list.get(i).getQuantity() != 0) ? (total_fee / list.get(i).getQuantity()) : 0;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }
                    }
                }

            }
        }

        return order_total_fee;
    }

    /**
     * Invoice counterpart of updateOrderAmount using row-total fields; keep the two in step. It
     * also stores a tax-inclusive row total per line, stores no per-line total amount, and writes
     * the header shipping fee without clamping.
     */
    public static void updateInvoiceAmount(String company_id, SalesInvoice invoice, List<SalesInvoicePackage> list_package, List<SalesInvoiceItem> list) {

        CoreConfigDataModel core_config_factory = CoreConfigDataModelFactory.getDaoSQL();

        List<CoreConfigData> tax_config = new ArrayList<CoreConfigData>();
        StringBuilder apply_tax_after_discount = new StringBuilder();
        double tax_rate = 0;
        double sales_total_tax_amount = 0;
        double sales_total_amount = 0;
        double sales_total_discount_amount = 0;
        double sales_total_amount_after_discount = 0;
        double sales_total_amount_include_tax = 0;
        double sales_total_shipping_fee = 0;
        double sales_total_grand_total = 0;

        String item_id_list = "";

        double price = 0;
        double qty_item = 0;
        double qty_package = 0;
        double quantity = 0;
        double discount_amount = 0;
        double amount = 0;
        double amount_after_discount = 0;
        double amount_include_tax = 0;
        double tax_amount = 0;

        //Get Config
        int uid = core_config_factory.selectAllByBranchAndGroupId(company_id, String.valueOf(invoice.getBranchId()), "sales/tax", tax_config);
        // Same rule as for orders: without loaded "sales/tax" config the rate is 0 and no line is
        // taxed.
        if (uid >= 0 && tax_config.size() > 0) {
            tax_rate = CommonService.getTaxRateAndApplyTax(tax_config, apply_tax_after_discount);
        }

        //Foreach for calculate Amount and Tax after Discount
        for (int i = 0; i < list.size(); i++) {

            // Comma-separated item ids, duplicates kept, used only by the table-rate procedure.
            if (item_id_list.equals("")) {
                item_id_list = String.valueOf(list.get(i).getItemId());
            } else {
                item_id_list += "," + String.valueOf(list.get(i).getItemId());
            }

            // Row totals and shipping are zeroed first so values from a previous calculation
            // cannot leak into this one.
            list.get(i).setRowTotal(new Double(0));
            list.get(i).setRowTotalAfterDiscount(new Double(0));
            list.get(i).setShippingFee(new Double(0));
            list.get(i).setTotalShippingFee(new Double(0));
            list.get(i).setGrandTotal(new Double(0));
            list.get(i).setTaxRate(tax_rate);

            price = 0;
            qty_item = 0;
            qty_package = 0;
            quantity = 0;
            discount_amount = 0;
            amount = 0;
            amount_after_discount = 0;
            amount_include_tax = 0;
            tax_amount = 0;

            price = list.get(i).getPrice();
            qty_item = list.get(i).getQtyItem();
            qty_package = list.get(i).getQtyPackage();
            quantity = list.get(i).getQuantity();

            //Calculation for Amount and Discount
            if (qty_item > 0 && qty_package > 0) {
                // Quantity is derived from items per package x package count when both are
                // positive; otherwise the stored quantity becomes the item count of a single
                // package.
                quantity = qty_item * qty_package;
                list.get(i).setQuantity(quantity);
            } else {
                list.get(i).setQtyItem(quantity);
                list.get(i).setQtyPackage(new Double(1));
            }

            discount_amount = UtilityConvert.ConvertDouble(list.get(i).getDiscountAmount());
            amount = quantity * price;
            amount_after_discount = amount - discount_amount;

            list.get(i).setRowTotal(amount);
            list.get(i).setRowTotalAfterDiscount(amount_after_discount);

            tax_amount = 0;
            amount_include_tax = 0;
            // Mode "1" taxes the discounted row total and mode "2" the undiscounted one; both add
            // the tax to the discounted total, and any other mode leaves tax at 0.
            if (apply_tax_after_discount.toString().equals("1")) {
                tax_amount = getTaxAmount(amount_after_discount, tax_rate);
                amount_include_tax = amount_after_discount + tax_amount;
            } else if (apply_tax_after_discount.toString().equals("2")) {
                tax_amount = getTaxAmount(amount, tax_rate);
                amount_include_tax = amount_after_discount + tax_amount;
            }

            list.get(i).setTaxAmount(tax_amount);
            // The tax-inclusive row total is kept per line here, which the order version does not
            // do.
            list.get(i).setRowTotalInclTax(amount_include_tax);

            sales_total_tax_amount += tax_amount;
            // This running sum of undiscounted row totals is the subtotal later sent to the
            // table-rate procedure.
            sales_total_amount += amount;
            sales_total_discount_amount += discount_amount;
            sales_total_amount_after_discount += amount_after_discount;
            sales_total_amount_include_tax += amount_include_tax;
        }

        //Calculate Shipping Fee
        sales_total_shipping_fee = 0;
        // Only "carriers/flatrate" and "carriers/tablerate" compute a fee; other method ids leave
        // the fee and the line fees at 0.
        if (invoice.getShippingMethodId() != null && !invoice.getShippingMethodId().equals("")) {

            List<CoreConfigData> ship_config = new ArrayList<CoreConfigData>();
            uid = core_config_factory.selectAllByBranchAndGroupId(company_id, String.valueOf(invoice.getBranchId()), invoice.getShippingMethodId(), ship_config);
            if (uid >= 0 && ship_config.size() > 0) {
                switch (invoice.getShippingMethodId()) {
                    case "carriers/flatrate":
                        sales_total_shipping_fee = getInvoiceFlatRateShipping(ship_config, list, sales_total_amount_after_discount);
                        break;
                    case "carriers/tablerate":
                        sales_total_shipping_fee = getInvoiceTableRateShippings(company_id, String.valueOf(invoice.getBranchId()), invoice.getShippingCountryId(), invoice.getShippingState(), invoice.getShippingCity(), invoice.getShippingDistrict(), sales_total_amount, item_id_list, ship_config, list, sales_total_amount_after_discount);
                        break;
                }
            }

        }

        //Calculate for Grand Total
        sales_total_amount = 0;
        // Recomputes the undiscounted total from stored rows. Each line's grand total is the
        // discounted row total plus shipping plus tax, and the invoice grand total is their sum.
        double total_amount = 0;
        double total_grand_total = 0;

        for (int i = 0; i < list.size(); i++) {
            total_grand_total = 0;

            sales_total_amount += list.get(i).getRowTotal();

            total_grand_total = list.get(i).getRowTotalAfterDiscount() + list.get(i).getTotalShippingFee() + list.get(i).getTaxAmount();
            list.get(i).setGrandTotal(total_grand_total);

            sales_total_grand_total += total_grand_total;
        }

        //Set Sales Invoice Value
        invoice.setTaxRate(tax_rate);
        // The shipping fee is stored as returned by the helper, so a negative table-rate result
        // reaches the invoice header here.
        invoice.setTaxAmount(sales_total_tax_amount);
        invoice.setTotalAmountIncludedTax(sales_total_amount_include_tax);
        invoice.setTotalAmount(sales_total_amount);
        invoice.setDiscountAmount(sales_total_discount_amount);
        invoice.setTotalAmountAfterDiscount(sales_total_amount_after_discount);
        invoice.setShippingFee(sales_total_shipping_fee);
        invoice.setGrandTotal(sales_total_grand_total);

        double total_tax_amount = 0;
        double grand_total = 0;
        //Foreach for calculate Sales Invoice Package
        if (list_package != null && list_package.size() > 0 && list != null && list.size() > 0) {
            // Items are matched to a package only when both package id and invoice package id are
            // equal.
            for (int i = 0; i < list_package.size(); i++) {
                long package_id = list_package.get(i).getPackageId();
                long sales_invoice_package_id = list_package.get(i).getSalesInvoicePackageId();

                double package_amount = 0;
                total_amount = 0;
                double total_discount = 0;
                double total_amount_after_discount = 0;
                double total_shipping_fee = 0;
                total_tax_amount = 0;
                grand_total = 0;

                for (int j = 0; j < list.size(); j++) {

                    SalesInvoiceItem item = list.get(j);

                    if (package_id == item.getPackageId() && sales_invoice_package_id == item.getSalesInvoicePackageId()) {
                        qty_item = item.getQtyItem();
                        price = item.getPrice();
                        amount = qty_item * price;

                        //Update Sales Invoice Package Properties
                        package_amount += amount;
                        // The package price is items per package x price, which is the price of
                        // one package, while the total amount sums full row totals.
                        total_amount += item.getRowTotal();
                        total_discount += item.getDiscountAmount();
                        total_amount_after_discount += item.getRowTotalAfterDiscount();
                        total_shipping_fee += item.getTotalShippingFee();
                        total_tax_amount += item.getTaxAmount();
                        grand_total += item.getGrandTotal();
                    }

                }

                // Discount per package is total discount / package count, and it stays 0 when the
                // count is not positive.
                list_package.get(i).setPackagePrice(package_amount);
                list_package.get(i).setTotalAmount(total_amount);
                list_package.get(i).setDiscountAmount(new Double(0));
                if (list_package.get(i).getQtyPackage() > 0) {
                    list_package.get(i).setDiscountAmount(total_discount / list_package.get(i).getQtyPackage());
                }
                list_package.get(i).setTotalDiscount(total_discount);
                list_package.get(i).setTotalAmountAfterDiscount(total_amount_after_discount);
                list_package.get(i).setTotalShippingFee(total_shipping_fee);
                list_package.get(i).setTotalTaxAmount(total_tax_amount);
                list_package.get(i).setGrandTotal(grand_total);

            }
        }
    }

    /**
     * Same rules as getOrdersFlatRateShipping but prorates by the row total after discount of each
     * invoice item; keep both versions in step.
     */
    public static double getInvoiceFlatRateShipping(List<CoreConfigData> ship, List<SalesInvoiceItem> list, double total_amount_after_discount) {
        double invoice_total_fee = 0;
        double fee = 0;
        double total_fee = 0;
        CoreConfigData config = null;

        if (ship != null) {
            config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/active");
            if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1")) {
                config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/type");
                if (config != null && config.getConfigValue() != null) {
                    // Whole-invoice fee split by each row's share of the discounted subtotal; with
                    // a zero subtotal the rows get 0, but the configured fee is still returned.
                    if (config.getConfigValue().equals("O")) { //flat rates for whole order
                        config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
                        invoice_total_fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;

                        for (int i = 0; i < list.size(); i++) {
                            total_fee = (total_amount_after_discount != 0) ? CommonService.getFlatRateShippingFee(total_amount_after_discount, list.get(i).getRowTotalAfterDiscount(), invoice_total_fee) : 0;
                            fee = (list.get(i).getQuantity() != 0) ? (total_fee / list.get(i).getQuantity()) : 0;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }

                    } else if (config.getConfigValue().equals("I")) { //flat rates per order item
                        config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
                        fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;

                        for (int i = 0; i < list.size(); i++) {
                            total_fee = CommonService.getFlatRateShippingFee(list.get(i).getQuantity(), fee);
                            invoice_total_fee += total_fee;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }

                    } else { //default
                        invoice_total_fee = 0;

                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setShippingFee(new Double(0));
                            list.get(i).setTotalShippingFee(new Double(0));
                        }
                    }
                }
            }
        }
        return invoice_total_fee;
    }

    /**
     * Invoice version of the table-rate lookup; it calls its own procedure with the same eight
     * parameters in the same order and prorates a positive result over the rows.
     */
    public static double getInvoiceTableRateShippings(String company_id, String branch_id, String country_code, String region_state, String zip_postal_code, String ward_code, double sub_total, String list_item_id, List<CoreConfigData> ship, List<SalesInvoiceItem> list, double total_amount_after_discount) {
        double invoice_total_fee = 0;
        double fee = 0;
        double total_fee = 0;
        CoreConfigData config = null;

        if (ship != null) {
            config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/active");
            if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1")) {
                config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/condition_name");
                if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("")) {

                    Connection connection = null;
                    ResultSet rs = null;
                    PreparedStatement cs = null;

                    try {
                        int count = 1;
                        String sql = CommonService.getStoreName(company_id, "sp_calculator_table_rate_shipping_fee_invoice", "?,?,?,?,?,?,?,?");
                        connection = SQLConnFactory.getConnection(company_id);
                        cs = connection.prepareStatement(sql);
                        cs.setString(count++, branch_id);
                        cs.setString(count++, country_code);
                        cs.setString(count++, region_state);
                        cs.setString(count++, zip_postal_code);
                        cs.setString(count++, ward_code);
                        cs.setString(count++, config.getConfigValue());
                        cs.setDouble(count++, sub_total);
                        cs.setString(count++, list_item_id);

                        rs = cs.executeQuery();
                        while (rs.next()) {
                            // If several rows come back, the last row's first column is used; with
                            // no rows the fee stays 0.
                            invoice_total_fee = rs.getDouble(1);
                        }
                    } catch (Exception ex) {
                        // The wrapped unchecked exception stops updateInvoiceAmount before any
                        // invoice header or package value is written, though the line values set
                        // by its first loop stay changed.
                        throw new IllegalStateException(ex);
                    } finally {
                        SQLConnFactory.safeClose(rs);
                        SQLConnFactory.safeClose(cs);
                        SQLConnFactory.safeClose(connection);
                    }

                    // A zero or negative fee leaves the rows with the zero fees set by the caller.
                    if (invoice_total_fee > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            total_fee = (total_amount_after_discount != 0) ? CommonService.getFlatRateShippingFee(total_amount_after_discount, list.get(i).getRowTotalAfterDiscount(), invoice_total_fee) : 0;
                            fee = (list.get(i).getQuantity() != 0) ? (total_fee / list.get(i).getQuantity()) : 0;

                            list.get(i).setShippingFee(fee);
                            list.get(i).setTotalShippingFee(total_fee);
                        }
                    }
                }

            }
        }

        return invoice_total_fee;
    }

    private double calculaEectricFee(double quantity, double price, boolean is_progressive) {
        double result = 0;

        if (is_progressive) {
            if (quantity > 400) {
                result = 803.95 + ((quantity - 400) * 2.587);
            } else if (quantity > 300) {
                result = 553.65 + ((quantity - 300) * 2.503);
            } else if (quantity > 200) {
                result = 329.45 + ((quantity - 200) * 2.242);
            } else if (quantity > 100) {
                result = 150.85 + ((quantity - 100) * 1.786);
            } else if (quantity > 50) {
                result = 74.20 + ((quantity - 50) * 1.533);
            } else {
                result = quantity * 1.484;
            }
        } else {
            result = quantity * price;
        }

        return result;
    }

    /**
     * Banded fee: each band covers the quantity from its min up to its max, compared with the full
     * quantity rather than a remainder, so bands must be in ascending order with each min equal to
     * the previous max. With bands 0-50 at 1, 50-100 at 2, and 100-open at 3, a quantity of 120
     * gives 50 + 100 + 60 = 210, and a quantity of 70 gives 50 + 40 = 90 and stops at the second
     * band. list must not be null.
     */
    public static double calculaApartmentFeeFeeV2(List<ApartmentFeeCategoryFormula> list, double quantity, double price, ApartmentFee fee, DecimalFormat df1) {
        double result = 0;
        String description = "";

        double amount = 0;

        if (list.size() > 0) {

            amount = 0;
            double dbTaxableIncome = quantity;
            double dbMaxRange = 0;
            // The loop ends at the first band that contains the quantity, because that branch sets
            // the remaining quantity to 0, or after an open-ended band.
            for (int index = 0; dbTaxableIncome > 0 && (index < list.size()); index++) {
                ApartmentFeeCategoryFormula obj = list.get(index);

                // A max of 0 marks an open-ended band that takes the rest of the quantity; any
                // bands listed after it are ignored.
                if (obj.getMaxValue() == 0) {
                    dbMaxRange = dbTaxableIncome;
                } else if (dbTaxableIncome > obj.getMaxValue()) {
                    dbMaxRange = obj.getMaxValue();
                } else {
                    dbMaxRange = dbTaxableIncome;
                    dbTaxableIncome = 0;
                }

                dbMaxRange -= obj.getMinValue();
                amount = dbMaxRange * obj.getPrice();

                if (description.equals("")) {
                    // The breakdown has one "width * price = amount" line per band, joined by
                    // CRLF, for example "50 * 1 = 50" for the first band.
                    description = df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                } else {
                    description += "\r\n" + df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                }

                result += amount;

                if (obj.getMaxValue() == 0) {
                    dbTaxableIncome = 0;
                }
            }

            //Set Value
            fee.setAmount(new Double(0));
            // In banded pricing no single unit price applies, so the amount field is 0 and only
            // the total carries the result.
            fee.setDescription(description);
            fee.setTotalAmount(result);

        } else {
            // With no bands the fee is flat quantity x price, and the unit price is stored as the
            // amount.
            amount = quantity * price;
            description = df1.format(quantity) + " * " + df1.format(price) + " = " + df1.format(amount) + " ";
            result = amount;

            //Set Value
            fee.setAmount(price);
            fee.setDescription(description);
            fee.setTotalAmount(result);
        }

        return result;
    }

    /**
     * Same banding and output as calculaApartmentFeeFeeV2 for an ApartmentFee; the bands must be
     * ordered ascending with contiguous min and max values.
     */
    public static double calculaApartmentFeeFee(List<ApartmentFeeCategoryFormula> list, double quantity, double price, ApartmentFee fee, DecimalFormat df1) {
        double result = 0;
        String description = "";

        double amount = 0;

        if (list.size() > 0) {

            amount = 0;
            double dbTaxableIncome = quantity;
            double dbMaxRange = 0;
            for (int index = 0; dbTaxableIncome > 0 && (index < list.size()); index++) {
                ApartmentFeeCategoryFormula obj = list.get(index);

                // A max of 0 makes the band open-ended and ends the loop after it.
                if (obj.getMaxValue() == 0) {
                    dbMaxRange = dbTaxableIncome;
                } else if (dbTaxableIncome > obj.getMaxValue()) {
                    dbMaxRange = obj.getMaxValue();
                } else {
                    dbMaxRange = dbTaxableIncome;
                    dbTaxableIncome = 0;
                }

                dbMaxRange -= obj.getMinValue();
                amount = dbMaxRange * obj.getPrice();

                if (description.equals("")) {
                    description = df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                } else {
                    description += "\r\n" + df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                }

                result += amount;

                if (obj.getMaxValue() == 0) {
                    dbTaxableIncome = 0;
                }
            }

            //Set Value
            fee.setAmount(new Double(0));
            // The CRLF-joined band breakdown goes to the description, and the amount is 0 because
            // several band prices apply.
            fee.setDescription(description);
            fee.setTotalAmount(result);

        } else {
            amount = quantity * price;
            description = df1.format(quantity) + " * " + df1.format(price) + " = " + df1.format(amount) + " ";
            result = amount;

            //Set Value
            fee.setAmount(price);
            // The flat case records the unit price as the amount and a single-line breakdown.
            fee.setDescription(description);
            fee.setTotalAmount(result);
        }

        return result;
    }

    /**
     * Same banding rules, written onto an ApartmentServicesUsing; the breakdown goes into its
     * remark field instead of a description.
     */
    public static double calculaApartmentFeeFee(List<ApartmentFeeCategoryFormula> list, double quantity, double price, ApartmentServicesUsing fee, DecimalFormat df1) {
        double result = 0;
        String description = "";

        double amount = 0;

        if (list.size() > 0) {

            amount = 0;
            double dbTaxableIncome = quantity;
            double dbMaxRange = 0;
            for (int index = 0; dbTaxableIncome > 0 && (index < list.size()); index++) {
                ApartmentFeeCategoryFormula obj = list.get(index);

                // A max of 0 is an open-ended band that consumes the remaining quantity and stops
                // the loop.
                if (obj.getMaxValue() == 0) {
                    dbMaxRange = dbTaxableIncome;
                } else if (dbTaxableIncome > obj.getMaxValue()) {
                    dbMaxRange = obj.getMaxValue();
                } else {
                    dbMaxRange = dbTaxableIncome;
                    dbTaxableIncome = 0;
                }

                dbMaxRange -= obj.getMinValue();
                amount = dbMaxRange * obj.getPrice();

                if (description.equals("")) {
                    description = df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                } else {
                    description += "\r\n" + df1.format(dbMaxRange) + " * " + df1.format(obj.getPrice()) + " = " + df1.format(amount) + " ";
                }

                result += amount;

                if (obj.getMaxValue() == 0) {
                    dbTaxableIncome = 0;
                }
            }

            //Set Value
            fee.setAmount(new Double(0));
            // For banded pricing the amount is 0 and the total is the sum of the band amounts.
            fee.setRemark(description);
            fee.setTotalAmount(result);

        } else {
            amount = quantity * price;
            description = df1.format(quantity) + " * " + df1.format(price) + " = " + df1.format(amount) + " ";
            result = amount;

            //Set Value
            fee.setAmount(price);
            // Without bands the unit price becomes the amount and quantity x price becomes the
            // total.
            fee.setRemark(description);
            fee.setTotalAmount(result);
        }

        return result;
    }
}
