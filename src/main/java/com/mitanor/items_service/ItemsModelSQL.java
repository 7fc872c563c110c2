/*
 * Stores, changes, deletes and reads catalogue items in per-company SQL Server tables behind the
 * ItemsModel interface, through one lazily created shared instance. Writes (insert, updateByID)
 * check the SKU inside the same SQL batch that does the write. They then add category links and
 * branch price rows one statement at a time on the same connection, read a minimum branch price,
 * close the connection and only then push that price to a live service through
 * updateCompanyUnitPrice. Reads join items with translated texts and unit names, and optionally
 * with branch prices, then copy each row onto an Items object; the int result is -1 after an
 * exception, -2 when a write is refused, and otherwise 1 or the new id. Each method gets its own
 * connection from SQLConnFactory for the company and closes result set, statement and connection
 * in finally, so nothing is kept between calls, and paged search gets its SQL from sqlSearchItem,
 * which returns a page of rows followed by a totals row.
 */
package com.mitanor.items_service;

import com.mitanor.common.APIGetLiveService;
import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * The only per-object state is the logger; connections, statements, result sets and date
 * formatters are all local to each call, so one instance can be handed to every caller.
 */
public class ItemsModelSQL implements ItemsModel{

    /**
     * Created on the first getInstance call and reused afterwards; getInstance is the only code
     * that writes it.
     */
    private static ItemsModelSQL _instance = null;
    /**
     * Guards only the creation of the instance; none of the data methods take this lock.
     */
    private static final Lock createLock_ = new ReentrantLock();
    /**
     * Every failure is logged here with the method name and the exception, after which the method
     * returns its error code instead of throwing.
     */
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * Checks for null once without the lock so later calls return at once, then again under the
     * lock so that two threads which both saw null build only one instance; unlock sits in finally
     * so a failing constructor cannot leave the lock held.
     */
    public static ItemsModelSQL getInstance() throws IOException {
        if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new ItemsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }
    
    /**
     * Returns the id the database assigned to the new row, -2 when the non-empty SKU is already
     * taken (nothing is written then), or -1 when an SQLException occurred before a value was
     * read. On success it also writes the translation row, one category link per entry in
     * _item_category and one price row per entry in _item_branch, and stores the id on items. Null
     * or empty lists are skipped. Exceptions other than SQLException are not caught and leave the
     * method after finally has closed the resources.
     */
    @Override
    public int insert(String company_id, Items items, List<ItemCategory> _item_category, List<ItemBranch> _item_branch) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        // Stays -1 unless the batch returns its row; it then holds either the new id or -2, and
        // every later step tests uid > 0.
        int uid = -1;
        double min_unit_price = 0;
        try {
            // A formatter is built per call because SimpleDateFormat keeps mutable state and this
            // object is shared between callers; the text is in the JVM's local time zone and is
            // sent as a string for the server to convert into created_date and last_modified_date.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());

            connection = SQLConnFactory.getConnection(company_id);
            // The check and the insert travel in one batch and return one single-row result,
            // either SCOPE_IDENTITY() of the new row or -2. SET NOCOUNT ON suppresses the insert's
            // row-count message so that executeQuery sees the select as its first result. After
            // the two placeholders of the check come 36 value placeholders, one per column in the
            // list, and the table names come from CommonService.getTableName for the company.
            cs = connection.prepareStatement("SET NOCOUNT ON;"
                    + "  if(not exists(select item_id from " + CommonService.getTableName(company_id, "items") + " where sku = ? and ? <> '')) "
                    + "  begin "
                    + "  insert into " + CommonService.getTableName(company_id, "items")
                    + "("
                    + "[sku] ,[service_name] ,[short_description] ,[description] ,[thumb] ,[item_image] ,[barcode] ,[status] ,[unit_price] ,[special_price]"
                    + " ,[special_price_from] ,[special_price_to] ,[unit_id] ,[size_id] ,[color_id] ,[material_id] ,[weight] ,[height] ,[width] ,[length]"
                    + " ,[item_brand_id] ,[brand] ,[style] ,[collection] ,[label] ,[is_managed_stock] ,[stock_quantity] ,[stock_status] ,[item_type_id]"
                    + " ,[created_date] ,[last_modified_date] ,[created_by] ,[last_modified_by],[free_text],[currency_code],[is_show_detail])"
                    + "  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"
                    + "  SELECT SCOPE_IDENTITY() as result"
                    + "  end"
                    + "  else select -2 as result ;");

            //input
            int count = 1;
            // The SKU goes in twice for the check: once to look for an existing row and once for ?
            // <> '', which lets an empty SKU through. Example: SKU "A1" already stored gives -2;
            // SKU "" makes the where clause false, so not exists holds and the insert runs,
            // meaning any number of items may share an empty SKU.
            cs.setString(count++, items.getSku()); // check exists
            cs.setString(count++, items.getSku()); // check not empty
            // From here each setter must keep the position of its column in the insert list,
            // because count only moves forward; adding a column means adding its name, a
            // placeholder and a setter at matching places.
            cs.setString(count++, items.getSku());
            cs.setString(count++, UtilityConvert.ConvertString(items.getServiceName()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getShortDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getThumb()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getItemImage()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getBarcode()));
            cs.setInt(count++, items.getStatus());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getUnitPrice()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getSpecialPrice()));
            // A null or empty date string is stored as SQL NULL rather than as an empty string;
            // any other text is passed unchanged for the server to convert, so it must be in a
            // format the server accepts.
            cs.setString(count++, (items.getSpecialPriceFrom() != null && !items.getSpecialPriceFrom().equals("") ? items.getSpecialPriceFrom() : null));
            cs.setString(count++, (items.getSpecialPriceTo() != null && !items.getSpecialPriceTo().equals("") ? items.getSpecialPriceTo() : null));
            // These ids are boxed values (the search method tests them for null), so an unset id
            // unboxes into a NullPointerException here instead of storing NULL.
            cs.setInt(count++, items.getUnitId());
            cs.setInt(count++, items.getSizeId());
            cs.setInt(count++, items.getColorId());
            cs.setInt(count++, items.getMaterialId());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getWeight()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getHeight()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getWidth()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getLength()));
            cs.setInt(count++, items.getItemBrandId());
            cs.setString(count++, UtilityConvert.ConvertString(items.getBrand()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getStyle()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getCollection()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getLabel()));
            cs.setInt(count++, items.getIsManagedStock());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getStockQuantity()));
            cs.setInt(count++, items.getStockStatus());
            cs.setInt(count++, items.getItemTypeId());
            // Both timestamps get the same text on insert; updateByID later changes only
            // last_modified_date.
            cs.setString(count++, current_date);
            cs.setString(count++, current_date);
            cs.setLong(count++, items.getCreatedBy());
            cs.setLong(count++, items.getLastModifiedBy());
            cs.setString(count++, UtilityConvert.ConvertString(items.getFreeText()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getCurrencyCode()));
            cs.setInt(count++, items.getIsShowDetail());
            
            // Reads the single row the batch returns; the value is taken as an int, so a positive
            // number is the new id and -2 is the refusal.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
                //insert translate
                if (uid > 0) {
                    count = 1;
                    // The statement text comes from JsonParserUtil.getItemSqlTranslateAdd; the
                    // code binds five values to it in this order: new id, name, short description,
                    // description and free text, so the template's placeholders must follow that
                    // order.
                    cs = connection.prepareStatement(JsonParserUtil.getItemSqlTranslateAdd(company_id));
                    cs.setLong(count++, uid);
                    cs.setString(count++, UtilityConvert.ConvertString(items.getServiceName()));
                    cs.setString(count++, UtilityConvert.ConvertString(items.getShortDescription()));
                    cs.setString(count++, UtilityConvert.ConvertString(items.getDescription()));
                    cs.setString(count++, UtilityConvert.ConvertString(items.getFreeText()));
                    cs.execute();
                }

                // The item receives the batch value even when it is -2, so after a refused insert
                // items.getItemId() also reads -2.
                items.setItemId(uid);
                //insert category
                if (uid > 0 && _item_category != null && _item_category.size() > 0) {
                    for (int i = 0; i < _item_category.size(); i++) {
                        ItemCategory c = _item_category.get(i);
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + "  insert into " + CommonService.getTableName(company_id, "item_category")
                                + "([item_id] ,[category_id])"
                                + "  values (?,?);"
                                + "  SELECT SCOPE_IDENTITY() as result;");

                        count = 1;
                        cs.setLong(count++, uid);
                        cs.setInt(count++, c.getCategoryId());
                        cs.execute();
                    }
                }

                //insert branch
                if (uid > 0 && _item_branch != null && _item_branch.size() > 0) {
                    // Each branch entry becomes one row holding its price, special price, validity
                    // dates and currency; empty dates are stored as NULL as for the item itself.
                    // items.getItemId() equals uid here because it was set just above.
                    for (int i = 0; i < _item_branch.size(); i++) {
                        count = 1;
                        ItemBranch b = _item_branch.get(i);
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + "  insert into " + CommonService.getTableName(company_id, "item_branch")
                                + "([item_id],[branch_id],[item_price],[special_price],[from_date],[to_date],[currency_code])"
                                + "  values (?,?,?,?,?,?,?);"
                                + "  SELECT 1 as result;");

                        cs.setLong(count++, items.getItemId());
                        cs.setLong(count++, b.getBranchId());
                        cs.setDouble(count++, b.getItemPrice());
                        cs.setDouble(count++, b.getSpecialPrice());
                        cs.setString(count++, (b.getFromDate() != null && !b.getFromDate().equals("") ? b.getFromDate() : null));
                        cs.setString(count++, (b.getToDate() != null && !b.getToDate().equals("") ? b.getToDate() : null));
                        cs.setString(count++, b.getCurrencyCode());
                        cs.execute();
                    }
                }

                if (uid > 0) {
                    cs = connection.prepareStatement("SET NOCOUNT ON;"
                            + " select min(item_price) from " + CommonService.getTableName(company_id, "item_branch"));
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        min_unit_price = rs.getDouble(1);
                    }
                }
            }
        } catch (SQLException ex) {
            // Only SQLException is handled; uid keeps whatever it held, so a failure after the id
            // was read still returns that id and still triggers the price push below.
            logger.error("ItemsModelSQL.insert : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        // The remote price push runs after the connection is closed, so the live service call
        // holds no database connection, and it runs only when a row was written. When the minimum
        // is NULL, getDouble returns 0 and "0.0" is sent.
        if (uid > 0) {
            updateCompanyUnitPrice(company_id, String.valueOf(min_unit_price));
        }

        return uid;
    }

    /**
     * Sends a price for the company to the live service under the "company" / "unit_price" pair.
     * The response written into res is never read, and any exception is logged and swallowed, so
     * the result of insert or updateByID never depends on this call.
     */
    private void updateCompanyUnitPrice(String company_id, String unit_price) {
        try {
            // The JSON is built by concatenation with both values unquoted. Example: company_id
            // "12" and unit_price "15.5" give {"company":{"company_id":12,"unit_price":15.5}}, so
            // company_id must be numeric text for the JSON to parse.
            String dt = "{\"company\":{\"company_id\":" + company_id + ",\"unit_price\":" + unit_price + "}}";
            
            StringBuilder res = new StringBuilder();
            APIGetLiveService.getInstance().
                    getProcessLiveService("company", "unit_price", dt, res);
        } catch (Exception ex) {
            logger.error("ItemsModelSQL.updateCompanyUnitPrice : " + ex.getMessage(), ex);
        }
    }

    /**
     * Replaces an item's fields, its category links and its branch rows with the values passed in,
     * and updates its translation for language_id. Returns 1 on success, -2 when another item
     * already holds the same non-empty SKU (nothing changes then), or -1 after an SQLException
     * before the result was read. The lists replace the stored ones completely: the batch deletes
     * all links and the loops below add the new ones, so a null or empty list leaves the item with
     * no categories or no branch rows.
     */
    @Override
    public int updateByID(String company_id, String language_id, Items items, List<ItemCategory> _item_category, List<ItemBranch> _item_branch) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        double min_unit_price = 0;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            // Used only for last_modified_date; created_date and created_by are not in the update
            // and keep their stored values.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String current_date = dateFormat.format(new Date());
            // The check ignores the item's own row through item_id <> ?, so saving an item with
            // its current SKU passes; if another row holds it, the else branch returns -2 and
            // neither the deletes nor the update run. The translation update SQL from
            // JsonParserUtil.getItemSqlTranslateUpdate is spliced into the same batch before the
            // closing select 1.
            cs = connection.prepareStatement("SET NOCOUNT ON ;"
                    + " if(not exists(select item_id from " + CommonService.getTableName(company_id, "items") + " where sku = ? and ? <> '' and item_id <> ? ))"
                    + " begin"
                    //clear item category
                    + " delete " + CommonService.getTableName(company_id, "item_category") + " where [item_id] = ?;"
                    // clear branch
                    + " delete " + CommonService.getTableName(company_id, "item_branch") + " where [item_id] = ?;"
                    + " update " + CommonService.getTableName(company_id, "items")
                    + " set "
                    + "[sku] = ? ,[service_name] = ? ,[short_description] = ? ,[description] = ? ,[thumb] = ? ,[item_image] = ? ,[barcode] = ? ,[status] = ?"
                    + " ,[unit_price] = ? ,[special_price] = ? ,[special_price_from] = ? ,[special_price_to] = ? ,[unit_id] = ? ,[size_id] = ? ,[color_id] = ? "
                    + " , [material_id] = ?, [weight] = ? ,[height] = ? ,[width] = ? ,[length] = ? ,[item_brand_id] = ? ,[brand] = ? ,[style] = ?"
                    + " ,[collection] = ? ,[label] = ? ,[is_managed_stock] = ? ,[stock_quantity] = ? ,[stock_status] = ? "
                    + " ,[item_type_id] = ? ,[last_modified_date] = ? ,[last_modified_by] = ?,[free_text] = ?,currency_code = ?,is_show_detail = ?"
                    + " where item_id = ? ; "
                    + JsonParserUtil.getItemSqlTranslateUpdate(company_id)
                    + "SELECT 1 as result"
                    + " end else select -2 as result ;");

            //input
            int count = 1;
            // Five leading parameters: the SKU twice for the check, then the item id for the
            // self-exclusion in the check, for the category delete and for the branch delete, in
            // that order.
            cs.setString(count++, items.getSku()); // check exists
            cs.setString(count++, items.getSku()); // check not empty
            cs.setLong(count++, items.getItemId());
            cs.setLong(count++, items.getItemId());
            cs.setLong(count++, items.getItemId());

            // The SET values follow in the same order as the column list in the update; count
            // keeps running, so any change to that list must move the setters with it.
            cs.setString(count++, UtilityConvert.ConvertString(items.getSku()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getServiceName()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getShortDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getThumb()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getItemImage()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getBarcode()));
            cs.setInt(count++, items.getStatus());

            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getUnitPrice()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getSpecialPrice()));
            cs.setString(count++, (items.getSpecialPriceFrom() != null && !items.getSpecialPriceFrom().equals("") ? items.getSpecialPriceFrom() : null));
            cs.setString(count++, (items.getSpecialPriceTo() != null && !items.getSpecialPriceTo().equals("") ? items.getSpecialPriceTo() : null));

            cs.setInt(count++, UtilityConvert.ConvertInteger(items.getUnitId()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(items.getSizeId()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(items.getColorId()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(items.getMaterialId()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getWeight()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getHeight()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getWidth()));
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getLength()));
            cs.setInt(count++, UtilityConvert.ConvertInteger(items.getItemBrandId()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getBrand()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getStyle()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getCollection()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getLabel()));
            cs.setInt(count++, items.getIsManagedStock());
            cs.setDouble(count++, UtilityConvert.ConvertDouble(items.getStockQuantity()));
            cs.setInt(count++, items.getStockStatus());
            cs.setInt(count++, items.getItemTypeId());
            cs.setString(count++, current_date);
            cs.setLong(count++, items.getLastModifiedBy());
            cs.setString(count++, UtilityConvert.ConvertString(items.getFreeText()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getCurrencyCode()));
            cs.setInt(count++, items.getIsShowDetail());

            //update translate
            cs.setLong(count++, items.getItemId());
            // The id bound just before these lines fills where item_id = ? of the update; the
            // translation SQL then receives name, short description, description, free text, the
            // item id and language_id, which is the order its placeholders must have.
            cs.setString(count++, UtilityConvert.ConvertString(items.getServiceName()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getShortDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getDescription()));
            cs.setString(count++, UtilityConvert.ConvertString(items.getFreeText()));
            
            cs.setLong(count++, items.getItemId());
            cs.setString(count++, language_id);

            // The batch's only select yields 1 or -2; SET NOCOUNT ON keeps the row counts of the
            // deletes and the update from arriving ahead of it.
            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);

                //insert category
                if (uid > 0 && _item_category != null && _item_category.size() > 0) {
                    // uid is 1 here rather than an id, so the links are written with
                    // items.getItemId(); the old links were already removed inside the batch.
                    for (int i = 0; i < _item_category.size(); i++) {
                        count = 1;
                        ItemCategory c = _item_category.get(i);
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + "  insert into " + CommonService.getTableName(company_id, "item_category")
                                + "([item_id],[category_id])"
                                + "  values (?,?);"
                                + "  SELECT SCOPE_IDENTITY() as result;");

                        cs.setLong(count++, items.getItemId());
                        cs.setInt(count++, c.getCategoryId());
                        cs.execute();
                    }
                }

                //insert branch
                if (uid > 0 && _item_branch != null && _item_branch.size() > 0) {
                    // Same pattern for branch rows: the batch cleared them, and each entry is
                    // inserted again with its price, special price, dates (empty ones as NULL) and
                    // currency.
                    for (int i = 0; i < _item_branch.size(); i++) {
                        count = 1;
                        ItemBranch b = _item_branch.get(i);
                        cs = connection.prepareStatement("SET NOCOUNT ON;"
                                + "  insert into " + CommonService.getTableName(company_id, "item_branch")
                                + "([item_id],[branch_id],[item_price],special_price,[from_date],[to_date],[currency_code])"
                                + "  values (?,?,?,?,?,?,?);"
                                + "  SELECT 1 as result;");

                        cs.setLong(count++, items.getItemId());
                        cs.setLong(count++, b.getBranchId());
                        cs.setDouble(count++, b.getItemPrice());
                        cs.setDouble(count++, b.getSpecialPrice());
                        cs.setString(count++, (b.getFromDate() != null && !b.getFromDate().equals("") ? b.getFromDate() : null));
                        cs.setString(count++, (b.getToDate() != null && !b.getToDate().equals("") ? b.getToDate() : null));
                        cs.setString(count++, b.getCurrencyCode());
                        cs.execute();
                    }
                }

                if (uid > 0) {
                    cs = connection.prepareStatement("SET NOCOUNT ON;"
                            + " select min(item_price) from " + CommonService.getTableName(company_id, "item_branch"));
                    rs = cs.executeQuery();
                    if (rs.next()) {
                        min_unit_price = rs.getDouble(1);
                    }
                }
            }
        } catch (SQLException ex) {
            // As in insert, only SQLException is handled here; uid keeps its value, so once 1 was
            // read a later failure still leads to the price push.
            logger.error("ItemsModelSQL.updateByID : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        // The same price push as in insert, made after the connection is closed and only on
        // success.
        if (uid > 0) {
            updateCompanyUnitPrice(company_id, String.valueOf(min_unit_price));
        }

        return uid;
    }

    /**
     * Deletes an item and its dependent rows unless an order detail refers to it. Returns 1 after
     * deleting, -2 when an order_details row exists (nothing is deleted then), or -1 after an
     * SQLException. Translation rows, category links and branch rows go first and the item row
     * last, all in one batch. An id that matches no rows still yields 1, and no price push follows
     * a delete.
     */
    @Override
    public int deleteByID(String company_id, String item_id) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; if(not exists(select item_id from " + CommonService.getTableName(company_id, "order_details") + " where item_id = ? ))"
                    + " begin"
                    + " delete " + CommonService.getTableName(company_id, "item_multi_language") + " where [item_id] = ? ;"
                    + " delete " + CommonService.getTableName(company_id, "item_category") + " where [item_id] = ? ;"
                    + " delete " + CommonService.getTableName(company_id, "item_branch") + " where [item_id] = ? ;"
                    + " delete " + CommonService.getTableName(company_id, "items") + " where [item_id] = ? ;"
                    + " SELECT 1 as result;"
                    + " end"
                    + " else select -2 as result; ");

            // item_id is bound as a string to all five placeholders and the server converts it for
            // each comparison: placeholder 1 belongs to the order check, 2 to 5 to the four
            // deletes in order.
            cs.setString(1, item_id);
            cs.setString(2, item_id);
            cs.setString(3, item_id);
            cs.setString(4, item_id);
            cs.setString(5, item_id);

            rs = cs.executeQuery();
            if (rs.next()) {
                uid = rs.getInt(1);
            }

        } catch (SQLException ex) {
            logger.error("ItemsModelSQL.deleteByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }

        return uid;
    }

    /**
     * Looks up one item for a branch by barcode or SKU, regardless of status, fills items with
     * translated texts and branch-adjusted prices, and returns 1 when the query ran or -1 after
     * any exception. Only items with a price row for branch_id can be found, because the where
     * clause on b.branch_id discards rows in which the left join found no branch row. branch_id
     * and language_id are written into the SQL text rather than bound.
     */
    @Override
    public int selectByBarCode(String company_id, String language_id, String branch_id, String barcode, Items items) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            // Today's date text from CommonService is embedded as a quoted literal in the price
            // case expression, where the server compares it with the from and to dates.
            String current_date = CommonService.getCurrentDate();

            String table_items = CommonService.getTableName(company_id, "items");
            String item_branch = CommonService.getTableName(company_id, "item_branch");
            String master_lang = CommonService.getTableName(company_id, "master_multi_language");
            
            // unit_price is the branch price when present, else the item price. special_price is
            // the branch special (else the item special) only while the moment lies within the
            // from/to range, branch dates first and item dates as fallback; otherwise it is the
            // normal price. Example: item 100, branch 90 and branch special 80 with today inside
            // the range give unit_price 90 and special_price 80; outside the range special_price
            // is 90. If either bound is NULL the comparison is not true and the normal price is
            // used.
            String sql = "  select top 1 \n" +
                        "       i.[item_id]\n" +
                        "      ,i.[sku]\n" +
                        "      ,isnull(i1.service_name,i.service_name) as service_name_01 \n" +
                        "      ,isnull(i1.short_description,i.short_description) as short_description_01 \n" +
                        "      ,isnull(i1.description,i.description) as description_01 \n" +
                        "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                        "      ,i.[thumb]\n" +
                        "      ,i.[item_image]\n" +
                        "      ,i.[barcode]\n" +
                        "      ,i.[status]\n" +
                        "      ,isnull(b.item_price,i.unit_price) as unit_price \n" +
                        "      ,case when '" + current_date + "' >= isnull(b.from_date,i.[special_price_from]) and '" + current_date + "' <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end as special_price \n" +
                        "      ,isnull(b.from_date,i.[special_price_from]) as [special_price_from] \n" +
                        "      ,isnull(b.to_date,i.[special_price_to]) as [special_price_to] \n" +
                        "      ,i.[unit_id]\n" +
                        "      ,m.master_name [unit_name]\n" +
                        "      ,i.[size_id]\n" +
                        "      ,i.[color_id]\n" +
                        "      ,i.[material_id]\n" +
                        "      ,i.[weight]\n" +
                        "      ,i.[height]\n" +
                        "      ,i.[width]\n" +
                        "      ,i.[length]\n" +
                        "      ,i.[item_brand_id]\n" +
                        "      ,i.[brand]\n" +
                        "      ,i.[style]\n" +
                        "      ,i.[collection]\n" +
                        "      ,i.[label]\n" +
                        "      ,i.[is_managed_stock]\n" +
                        "      ,i.[stock_quantity]\n" +
                        "      ,i.[stock_status]\n" +
                        "      ,i.[item_type_id]\n" +
                        "      ,i.[created_date]\n" +
                        "      ,i.[last_modified_date]\n" +
                        "      ,i.[created_by]\n" +
                        "      ,i.[last_modified_by]\n" +
                        "      ,i.[free_text]\n" +
                        "      ,i.[currency_code]\n" +
                        "      ,i.is_show_detail\n" +
                        "   from " + table_items + " as i \n" +
                        "   left join " + item_branch + " as b on b.item_id = i.item_id and b.branch_id = " + branch_id + " \n" +
                        "   left join " + master_lang + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' \n" +
                        "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' \n" + 
                        "   where b.branch_id =  " + branch_id + " and (i.[barcode] = ? or i.sku = ?) ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql + " ;");
            // The same value is bound to both placeholders, so the input matches either the
            // barcode column or the SKU column.
            cs.setString(1, barcode);
            cs.setString(2, barcode);

            rs = cs.executeQuery();
            // Without a matching row items is left exactly as the caller passed it.
            if (rs.next()) {

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setFreeText(rs.getString("free_text"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));
            }
            // Set whether or not a row matched, so 1 means the query ran, not that an item was
            // found; callers detect a miss from the fields of items.
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectByBarCode : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }
    
    /**
     * Same lookup as the other selectByBarCode, but the special price window is checked at the
     * given day, and the latest purchase price of vendor_id is added. Returns 1 when the query
     * ran, even without a match, or -1 after any exception, including the NullPointerException
     * from a null to_date.
     */
    @Override
    public int selectByBarCode(String company_id, String language_id, String branch_id,  String barcode,String vendor_id,String to_date,  Items items) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            String current_time = CommonService.getCurrentTime();
            // The day comes from to_date, trimmed, and the clock time from now, joined by one
            // space into one date-time text. This one moment drives both the special price window
            // and the purchase price lookup.
            String current_date = to_date.trim() + " " + current_time;

            String table_items = CommonService.getTableName(company_id, "items");
            String item_branch = CommonService.getTableName(company_id, "item_branch");
            String master_lang = CommonService.getTableName(company_id, "master_multi_language");
            
            // The purchase_price subquery takes, among this vendor's rows for the item that took
            // effect at or before that moment, the one with the highest item_purchase_price_id;
            // with no such row the value is NULL and getDouble gives 0. vendor_id and branch_id
            // are written into the SQL unquoted, so they must be numeric text, and names and
            // prices follow the other selectByBarCode.
            String sql = 
                        "  select top 1 \n" +
                        "       i.[item_id]\n" +
                        "      ,i.[sku]\n" +
                        "      ,isnull(i1.service_name,i.service_name) as service_name_01 \n" +
                        "      ,isnull(i1.short_description,i.short_description) as short_description_01 \n" +
                        "      ,isnull(i1.description,i.description) as description_01 \n" +
                        "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                        "      ,i.[thumb]\n" +
                        "      ,i.[item_image]\n" +
                        "      ,i.[barcode]\n" +
                        "      ,i.[status]\n" +
                        "      ,isnull(b.item_price,i.unit_price) as unit_price \n" +
                        "      ,case when '" + current_date + "' >= isnull(b.from_date,i.[special_price_from]) and '" + current_date + "' <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end as special_price \n" +
                        "      ,isnull(b.from_date,i.[special_price_from]) as [special_price_from] \n" +
                        "      ,isnull(b.to_date,i.[special_price_to]) as [special_price_to] \n" +
                        "      ,i.[unit_id]\n" +
                        "      ,m.master_name [unit_name]\n" +
                        "      ,i.[size_id]\n" +
                        "      ,i.[color_id]\n" +
                        "      ,i.[material_id]\n" +
                        "      ,i.[weight]\n" +
                        "      ,i.[height]\n" +
                        "      ,i.[width]\n" +
                        "      ,i.[length]\n" +
                        "      ,i.[item_brand_id]\n" +
                        "      ,i.[brand]\n" +
                        "      ,i.[style]\n" +
                        "      ,i.[collection]\n" +
                        "      ,i.[label]\n" +
                        "      ,i.[is_managed_stock]\n" +
                        "      ,i.[stock_quantity]\n" +
                        "      ,i.[stock_status]\n" +
                        "      ,i.[item_type_id]\n" +
                        "      ,i.[created_date]\n" +
                        "      ,i.[last_modified_date]\n" +
                        "      ,i.[created_by]\n" +
                        "      ,i.[last_modified_by]\n" +
                        "      ,i.[free_text]\n" +
                        "      ,i.[currency_code]\n" +
                        "      ,i.is_show_detail \n" +
                        "       ,( select top 1 purchase_price  \n" +
                        "         from " + CommonService.getTableName(company_id, "item_purchase_price") + " \n" +
                        "         where item_id = i.item_id and vendor_id = " + vendor_id + " and effective_date <= '" + current_date + "' \n" +
                        "         order by item_purchase_price_id desc \n" +
                        "       ) as purchase_price \n" +
                        "   from " + table_items + " as i \n" +
                        "   left join " + item_branch + " as b on b.item_id = i.item_id and b.branch_id = " + branch_id + " \n" +
                        "   left join " + master_lang + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' \n" +
                        "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' \n" +
                        "   where "
                        + "     b.branch_id =  " + branch_id + " and (i.[barcode] = ? or i.sku = ?) ";

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql + " ;");
            cs.setString(1, barcode);
            cs.setString(2, barcode);

            rs = cs.executeQuery();
            if (rs.next()) {

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setFreeText(rs.getString("free_text"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));
                // Only this overload fills the purchase price; none of the other readers set it.
                items.setPurchasePrice(rs.getDouble("purchase_price"));
            }
            // As in the other overload, 1 only says the query ran; a miss leaves items unchanged.
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectByBarCode : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;

    }

    /**
     * Reads one item by id with translated texts and unit name but without branch pricing:
     * unit_price and special_price are the item's own columns, and special_price is not checked
     * against its date range here. Returns 1 when the query ran, even with no matching row, or -1
     * after any exception.
     */
    @Override
    public int selectByID(String company_id, String language_id, String item_id, Items items, List<ItemCategory> _item_category, List<ItemBranch> _item_branch) {

        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement("SET NOCOUNT ON; "
                    + " select "
                    + "     i.*, "
                    + "    isnull(i1.service_name,i.service_name) as service_name_01, "
                    + "    isnull(i1.short_description,i.short_description) as short_description_01, "
                    + "    isnull(i1.description,i.description) as description_01, "
                    + "    isnull(i1.free_text,i.free_text) as free_text_01, "
                    + "    m.master_name as unit_name "
                    + " from " + CommonService.getTableName(company_id, "items") + " as i "
                    + " left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' "
                    + " left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' "
                    + " where i.[item_id] = ? ");

            // The id is bound as a string and converted by the server; i.* brings every item
            // column, so the names read below must exist in the items table.
            cs.setString(1, item_id);

            rs = cs.executeQuery();
            if (rs.next()) {

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setFreeText(rs.getString("free_text"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));
            }
            // Reached whether or not a row matched, so callers tell a miss from the unchanged
            // fields of items.
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectByID : " + ex.getMessage(), ex);

        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Fills list with every item of status 1, optionally of one item type, sorted by the item's
     * own service_name, and returns 1, or -1 after any exception. With an empty branch_id prices
     * come from the item row; otherwise only items with a row for that branch appear, priced as in
     * selectByBarCode. Rows are appended to list, which is not cleared first, and a null branch_id
     * throws on equals and ends in -1.
     */
    @Override
    public int selectAllItemByBranchId(String company_id, String language_id, String branch_id, Items obj, List<Items> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        String current_date = CommonService.getCurrentDate();
        try {
            String condition = "";
            // The type filter applies only for a positive id and is appended as a number, so null,
            // zero or a negative id means all types.
            if (obj != null && obj.getItemTypeId() != null && obj.getItemTypeId() > 0) {
                condition = " and i.item_type_id = " + String.valueOf(obj.getItemTypeId());
            }
            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // no branch given: item_branch is not joined, so prices come from the item itself
            sql =   "   select \n" +
                    "       i.[item_id]\n" +
                    "      ,i.[sku]\n" +
                    "      ,isnull(i1.service_name,i.service_name) as service_name_01 \n" +
                    "      ,isnull(i1.short_description,i.short_description) as short_description_01 \n" +
                    "      ,isnull(i1.description,i.description) as description_01 \n" +
                    "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                    "      ,i.[thumb]\n" +
                    "      ,i.[item_image]\n" +
                    "      ,i.[barcode]\n" +
                    "      ,i.[status]\n" +
                    "      ,i.[unit_price]\n" +
                    "      ,case when '" + current_date + "' >= i.[special_price_from] and '" + current_date + "' <=  i.[special_price_to] then i.[special_price] else  i.unit_price  end as special_price \n" +
                    "      ,i.[special_price_from]\n" +
                    "      ,i.[special_price_to]\n" +
                    "      ,i.[unit_id]\n" +
                    "      ,m.master_name [unit_name] \n" +
                    "      ,i.[size_id]\n" +
                    "      ,i.[color_id]\n" +
                    "      ,i.[material_id]\n" +
                    "      ,i.[weight]\n" +
                    "      ,i.[height]\n" +
                    "      ,i.[width]\n" +
                    "      ,i.[length]\n" +
                    "      ,i.[item_brand_id]\n" +
                    "      ,i.[brand]\n" +
                    "      ,i.[style]\n" +
                    "      ,i.[collection]\n" +
                    "      ,i.[label]\n" +
                    "      ,i.[is_managed_stock]\n" +
                    "      ,i.[stock_quantity]\n" +
                    "      ,i.[stock_status]\n" +
                    "      ,i.[item_type_id]\n" +
                    "      ,i.[created_date]\n" +
                    "      ,i.[last_modified_date]\n" +
                    "      ,i.[created_by]\n" +
                    "      ,i.[last_modified_by] " +
                    "      ,i.[free_text] " +
                    "      ,i.[currency_code] " +
                    "      ,i.is_show_detail " +
                    "   from " + CommonService.getTableName(company_id, "items") + " as i " +
                    "   left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' " +
                    "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' " + 
                    "   where " +
                    "       i.status = 1 " + condition +
                    "   order by i.service_name asc ";

            // Any non-empty value replaces the item-only query with one that joins item_branch;
            // branch_id is compared as a quoted literal, and the where clause on b.branch_id keeps
            // only items that have a row for that branch.
            if (!branch_id.equals("")) {
                sql =   "   select \n" +
                        "       i.[item_id]\n" +
                        "      ,i.[sku]\n" +
                        "      ,isnull(i1.service_name,i.service_name) as service_name_01 \n" +
                        "      ,isnull(i1.short_description,i.short_description) as short_description_01 \n" +
                        "      ,isnull(i1.description,i.description) as description_01 \n" +
                        "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                        "      ,i.[thumb]\n" +
                        "      ,i.[item_image]\n" +
                        "      ,i.[barcode]\n" +
                        "      ,i.[status]\n" +
                        "      ,isnull(b.item_price,i.unit_price) as unit_price \n" +
                        "      ,case when '" + current_date + "' >= isnull(b.from_date,i.[special_price_from]) and '" + current_date + "' <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end as special_price \n" +
                        "      ,isnull(b.from_date,i.[special_price_from]) as [special_price_from] \n" +
                        "      ,isnull(b.to_date,i.[special_price_to]) as [special_price_to] \n" +
                        "      ,i.[unit_id]\n" +
                        "      ,m.master_name [unit_name]\n" +
                        "      ,i.[size_id]\n" +
                        "      ,i.[color_id]\n" +
                        "      ,i.[material_id]\n" +
                        "      ,i.[weight]\n" +
                        "      ,i.[height]\n" +
                        "      ,i.[width]\n" +
                        "      ,i.[length]\n" +
                        "      ,i.[item_brand_id]\n" +
                        "      ,i.[brand]\n" +
                        "      ,i.[style]\n" +
                        "      ,i.[collection]\n" +
                        "      ,i.[label]\n" +
                        "      ,i.[is_managed_stock]\n" +
                        "      ,i.[stock_quantity]\n" +
                        "      ,i.[stock_status]\n" +
                        "      ,i.[item_type_id]\n" +
                        "      ,i.[created_date]\n" +
                        "      ,i.[last_modified_date]\n" +
                        "      ,i.[created_by]\n" +
                        "      ,i.[last_modified_by] " +
                        "      ,i.[free_text] " +
                        "      ,i.[currency_code] " +
                        "      ,i.is_show_detail " +
                        "   from " + CommonService.getTableName(company_id, "items") + " as i " +
                        "   left join " + CommonService.getTableName(company_id, "item_branch") + " as b on b.item_id = i.item_id " +
                        "   left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' " +
                        "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' " + 
                        "   where " +
                        "      b.branch_id = '" + branch_id + "' and i.status = 1 " + condition +
                        "   order by i.service_name asc ";
            }
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql + " ;");

            rs = cs.executeQuery();
            // One new Items per row; texts use the translation with fallback, and unit_name is
            // null when the unit has no name in that language.
            while (rs.next()) {
                Items items = new Items();

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));

                list.add(items);
            }
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectAllItemByBranchId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Fills list with the status 1 items linked to category_id, optionally of one item type, and
     * returns 1 when the query ran or -1 after any exception. An empty branch_id reads prices from
     * the item row; any other value keeps only items with a row for that branch, priced as in
     * selectByBarCode. Sorting uses the translated i1.service_name, so items without a translation
     * have NULL there and come first in ascending order on SQL Server.
     */
    @Override
    public int selectAllItemByCategoryId(String company_id, String language_id, String branch_id, String category_id, Items obj, List<Items> list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String current_date = CommonService.getCurrentDate();
        int uid = -1;
        try {
            // Stays a single space without a filter; a positive item type id is appended as a
            // number.
            String condition = " ";
            if (obj != null && obj.getItemTypeId() != null && obj.getItemTypeId() > 0) {
                condition = " and i.item_type_id = " + String.valueOf(obj.getItemTypeId());
            }
            
            connection = SQLConnFactory.getConnection(company_id);
            String sql = " ";
            sql =   "   select \n" +
                    "       i.[item_id]\n" +
                    "      ,i.[sku]\n" +
                    "      ,isnull(i1.service_name,i.[service_name]) as service_name_01 \n" +
                    "      ,isnull(i1.short_description,i.[short_description]) as short_description_01 \n" +
                    "      ,isnull(i1.description,i.[description]) as description_01 \n" +
                    "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                    "      ,i.[thumb]\n" +
                    "      ,i.[item_image]\n" +
                    "      ,i.[barcode]\n" +
                    "      ,i.[status]\n" +
                    "      ,i.[unit_price]\n" +
                    "      ,case when '" + current_date + "' >= i.[special_price_from] and '" + current_date + "' <=  i.[special_price_to] then i.[special_price] else  i.unit_price  end as special_price \n" +
                    "      ,i.[special_price_from]\n" +
                    "      ,i.[special_price_to]\n" +
                    "      ,i.[unit_id]\n" +
                    "      ,m.master_name [unit_name]\n" +
                    "      ,i.[size_id]\n" +
                    "      ,i.[color_id]\n" +
                    "      ,i.[material_id]\n" +
                    "      ,i.[weight]\n" +
                    "      ,i.[height]\n" +
                    "      ,i.[width]\n" +
                    "      ,i.[length]\n" +
                    "      ,i.[item_brand_id]\n" +
                    "      ,i.[brand]\n" +
                    "      ,i.[style]\n" +
                    "      ,i.[collection]\n" +
                    "      ,i.[label]\n" +
                    "      ,i.[is_managed_stock]\n" +
                    "      ,i.[stock_quantity]\n" +
                    "      ,i.[stock_status]\n" +
                    "      ,i.[item_type_id]\n" +
                    "      ,i.[created_date]\n" +
                    "      ,i.[last_modified_date]\n" +
                    "      ,i.[created_by] " +
                    "      ,i.[last_modified_by] " +
                    "      ,i.[currency_code] " +
                    "      ,i.is_show_detail " +
                    "    from " + CommonService.getTableName(company_id, "items") + " as i " +
                    "    left join " + CommonService.getTableName(company_id, "item_category") + " as c on c.item_id = i.item_id " +
                    "    left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' " +
                    "    left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' " + 
                    "    where " +
                    "      c.category_id = '" + category_id + "' " +
                    "      and i.status = 1 " + condition +
                    " \n" +
                    "    order by i1.service_name asc \n ";
            
            // Any non-empty branch_id swaps in the query that also joins item_branch and keeps
            // only rows for that branch; category_id and branch_id are both compared as quoted
            // literals.
            if (!branch_id.equals("")) {
                

                sql =   "   select \n" +
                        "       i.[item_id]\n" +
                        "      ,i.[sku]\n" +
                        "      ,isnull(i1.service_name,i.[service_name]) as service_name_01 \n" +
                        "      ,isnull(i1.short_description,i.[short_description]) as short_description_01 \n" +
                        "      ,isnull(i1.description,i.[description]) as description_01 \n" +
                        "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                        "      ,i.[thumb]\n" +
                        "      ,i.[item_image]\n" +
                        "      ,i.[barcode]\n" +
                        "      ,i.[status]\n" +
                        "      ,isnull(b.item_price,i.unit_price) as unit_price \n" +
                        "      ,case when '" + current_date + "' >= isnull(b.from_date,i.[special_price_from]) and '" + current_date + "' <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end as special_price \n" +
                        "      ,isnull(b.from_date,i.[special_price_from]) as [special_price_from] \n" +
                        "      ,isnull(b.to_date,i.[special_price_to]) as [special_price_to] \n" +
                        "      ,i.[unit_id]\n" +
                        "      ,m.master_name [unit_name] \n" +
                        "      ,i.[size_id]\n" +
                        "      ,i.[color_id]\n" +
                        "      ,i.[material_id]\n" +
                        "      ,i.[weight]\n" +
                        "      ,i.[height]\n" +
                        "      ,i.[width]\n" +
                        "      ,i.[length]\n" +
                        "      ,i.[item_brand_id]\n" +
                        "      ,i.[brand]\n" +
                        "      ,i.[style]\n" +
                        "      ,i.[collection]\n" +
                        "      ,i.[label]\n" +
                        "      ,i.[is_managed_stock]\n" +
                        "      ,i.[stock_quantity]\n" +
                        "      ,i.[stock_status]\n" +
                        "      ,i.[item_type_id]\n" +
                        "      ,i.[created_date]\n" +
                        "      ,i.[last_modified_date]\n" +
                        "      ,i.[created_by] " +
                        "      ,i.[last_modified_by] " +
                        "       ,i.[currency_code] " +
                        "      ,i.is_show_detail " +
                        "    from " + CommonService.getTableName(company_id, "items") + " as i " +
                        "    left join " + CommonService.getTableName(company_id, "item_category") + " as c on c.item_id = i.item_id " +
                        "    left join " + CommonService.getTableName(company_id, "item_branch") + " as b on b.item_id = i.item_id " +
                        "    left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' " +
                        "    left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' " + 
                        "    where " +
                        "      c.category_id = '" + category_id + "' " +
                        "      and b.branch_id = '" + branch_id + "' \n" +
                        "      and i.status = 1 " + condition +
                        "\n" + 
                        "    order by i1.service_name asc \n ";
            }
            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);

            rs = cs.executeQuery();
            // Rows are mapped as in selectAllItemByBranchId and appended to list without clearing
            // it first.
            while (rs.next()) {
                Items items = new Items();

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));
                list.add(items);
            }
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectAllItemByCategoryId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Same as selectAllItemByCategoryId but for several categories at once, with a favorite flag
     * per item. list_category_id is placed inside in (...) as raw text, so it must be a
     * comma-separated list of ids such as "3,7,9"; an empty string gives in (), which the server
     * rejects, so the method returns -1. Unlike the other list readers, a null branch_id is
     * accepted here and treated like an empty one.
     */
    @Override
    public int selectAllItemByListCategoryId(String company_id, String language_id, String branch_id, String list_category_id, Items obj, List<Items>list) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        String current_date = CommonService.getCurrentDate();
        int uid = -1;
        try {
            String condition = " ";
            if (obj != null && obj.getItemTypeId() != null && obj.getItemTypeId() > 0) {
                condition = " and i.item_type_id = " + String.valueOf(obj.getItemTypeId());
            }

            connection = SQLConnFactory.getConnection(company_id);
            String sql = "";
            // favorite is the item id when a favorite_cart row refers to the item, else 0, through
            // isnull on the left join.
            sql =   "   select \n" +
                    "       i.[item_id]\n" +
                    "      ,i.[sku]\n" +
                    "      ,isnull(i1.service_name,i.[service_name]) as service_name_01 \n" +
                    "      ,isnull(i1.short_description,i.[short_description]) as short_description_01 \n" +
                    "      ,isnull(i1.description,i.[description]) as description_01 \n" +
                    "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" + 
                    "      ,i.[thumb]\n" +
                    "      ,i.[item_image]\n" +
                    "      ,i.[barcode]\n" +
                    "      ,i.[status]\n" +
                    "      ,i.[unit_price]\n" +
                    "      ,case when '" + current_date + "' >= i.[special_price_from] and '" + current_date + "' <=  i.[special_price_to] then i.[special_price] else  i.unit_price  end as special_price \n" +
                    "      ,i.[special_price_from]\n" +
                    "      ,i.[special_price_to]\n" +
                    "      ,i.[unit_id]\n" +
                    "      ,m.master_name as [unit_name]\n" +
                    "      ,i.[size_id]\n" +
                    "      ,i.[color_id]\n" +
                    "      ,i.[material_id]\n" +
                    "      ,i.[weight]\n" +
                    "      ,i.[height]\n" +
                    "      ,i.[width]\n" +
                    "      ,i.[length]\n" +
                    "      ,i.[item_brand_id]\n" +
                    "      ,i.[brand]\n" +
                    "      ,i.[style]\n" +
                    "      ,i.[collection]\n" +
                    "      ,i.[label]\n" +
                    "      ,i.[is_managed_stock]\n" +
                    "      ,i.[stock_quantity]\n" +
                    "      ,i.[stock_status]\n" +
                    "      ,i.[item_type_id]\n" +
                    "      ,i.[created_date]\n" +
                    "      ,i.[last_modified_date]\n" +
                    "      ,i.[created_by]\n" +
                    "      ,i.[last_modified_by] \n" +
                    "      ,i.[currency_code] \n" +
                    "      ,i.is_show_detail \n" +
                    "      ,isnull(favorite.item_id,0) as favorite \n" + 
                    "   from " + CommonService.getTableName(company_id, "items") + " as i \n" +
                    "   left join " + CommonService.getTableName(company_id, "item_category") + " as c on c.item_id = i.item_id \n" +
                    "   left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' \n" +
                    "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' \n" + 
                    "    left join " + CommonService.getTableName(company_id, "favorite_cart") + " as favorite on favorite.item_id = i.item_id \n" +
                    "   where \n" +
                    "     c.category_id in (" + list_category_id + ") \n" +
                    "     and i.status = 1 " + condition + " \n" +
                    " order by i1.service_name asc ;";
            // Here branch_id goes into the SQL unquoted, so it must be numeric text; the where
            // clause on b.branch_id keeps only items that have a row for that branch.
            if (branch_id != null && !branch_id.equals("")) {
                sql =   "   select \n" +
                        "       i.[item_id]\n" +
                        "      ,i.[sku]\n" +
                        "      ,isnull(i1.service_name,i.[service_name]) as service_name_01 \n" +
                        "      ,isnull(i1.short_description,i.[short_description]) as short_description_01 \n" +
                        "      ,isnull(i1.description,i.[description]) as description_01 \n" +
                        "      ,isnull(i1.free_text,i.free_text) as free_text_01 \n" +
                        "      ,i.[thumb]\n" +
                        "      ,i.[item_image]\n" +
                        "      ,i.[barcode]\n" +
                        "      ,i.[status]\n" +
                        "      ,isnull(b.item_price,i.unit_price) as unit_price \n" +
                        "      ,case when '" + current_date + "' >= isnull(b.from_date,i.[special_price_from]) and '" + current_date + "' <= isnull(b.to_date,i.[special_price_to]) then isnull(b.special_price,i.[special_price]) else isnull(b.item_price,i.unit_price) end as special_price \n" +
                        "      ,isnull(b.from_date,i.[special_price_from]) as [special_price_from] \n" +
                        "      ,isnull(b.to_date,i.[special_price_to]) as [special_price_to] \n" +
                        "      ,i.[unit_id]\n" +
                        "      ,m.master_name [unit_name]\n" +
                        "      ,i.[size_id]\n" +
                        "      ,i.[color_id]\n" +
                        "      ,i.[material_id]\n" +
                        "      ,i.[weight]\n" +
                        "      ,i.[height]\n" +
                        "      ,i.[width]\n" +
                        "      ,i.[length]\n" +
                        "      ,i.[item_brand_id]\n" +
                        "      ,i.[brand]\n" +
                        "      ,i.[style]\n" +
                        "      ,i.[collection]\n" +
                        "      ,i.[label]\n" +
                        "      ,i.[is_managed_stock]\n" +
                        "      ,i.[stock_quantity]\n" +
                        "      ,i.[stock_status]\n" +
                        "      ,i.[item_type_id]\n" +
                        "      ,i.[created_date]\n" +
                        "      ,i.[last_modified_date]\n" +
                        "      ,i.[created_by] " +
                        "      ,i.[last_modified_by] \n" +
                        "      ,i.[currency_code] \n" +
                        "      ,i.is_show_detail \n" +
                        "      ,isnull(favorite.item_id,0) as favorite \n" +
                        "   from " + CommonService.getTableName(company_id, "items") + " as i \n" +
                        "   left join " + CommonService.getTableName(company_id, "item_category") + " as c on c.item_id = i.item_id \n" +
                        "   left join " + CommonService.getTableName(company_id, "item_branch") + " as b on b.item_id = i.item_id \n" +
                        "   left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' \n" +
                        "   left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' \n" + 
                        "   left join " + CommonService.getTableName(company_id, "favorite_cart") + " as favorite on favorite.item_id = i.item_id \n" +
                        "   where \n" +
                        "     c.category_id in (" + list_category_id + ") \n" +
                        "     and b.branch_id = " + branch_id +  " \n" +
                        "     and i.status = 1 " + condition + " \n" +
                        " order by i1.service_name asc ;";
            }

            cs = connection.prepareStatement("SET NOCOUNT ON; " + sql);

            rs = cs.executeQuery();
            while (rs.next()) {
                Items items = new Items();

                items.setItemId(rs.getLong("item_id"));
                items.setSku(rs.getString("sku"));
                items.setServiceName(rs.getString("service_name_01"));
                items.setShortDescription(rs.getString("short_description_01"));
                items.setDescription(rs.getString("description_01"));
                items.setFreeText(rs.getString("free_text_01"));
                items.setThumb(rs.getString("thumb"));
                items.setItemImage(rs.getString("item_image"));
                items.setBarcode(rs.getString("barcode"));
                items.setStatus(rs.getInt("status"));

                items.setUnitPrice(rs.getDouble("unit_price"));
                items.setSpecialPrice(rs.getDouble("special_price"));
                items.setSpecialPriceFrom(rs.getString("special_price_from"));
                items.setSpecialPriceTo(rs.getString("special_price_to"));

                items.setUnitId(rs.getInt("unit_id"));
                items.setUnitName(rs.getString("unit_name"));
                items.setSizeId(rs.getInt("size_id"));
                items.setColorId(rs.getInt("color_id"));
                items.setMaterialId(rs.getInt("material_id"));
                items.setWeight(rs.getDouble("weight"));
                items.setHeight(rs.getDouble("height"));
                items.setWidth(rs.getDouble("width"));
                items.setLength(rs.getDouble("length"));
                items.setItemBrandId(rs.getInt("item_brand_id"));
                items.setBrand(rs.getString("brand"));
                items.setStyle(rs.getString("style"));
                items.setCollection(rs.getString("collection"));
                items.setLabel(rs.getString("label"));
                items.setIsManagedStock(rs.getInt("is_managed_stock"));
                items.setStockQuantity(rs.getDouble("stock_quantity"));
                items.setStockStatus(rs.getInt("stock_status"));
                items.setItemTypeId(rs.getInt("item_type_id"));
                items.setCreatedDate(rs.getString("created_date"));
                items.setLastModifiedDate(rs.getString("last_modified_date"));
                items.setCreatedBy(rs.getLong("created_by"));
                items.setLastModifiedBy(rs.getLong("last_modified_by"));
                items.setCurrencyCode(rs.getString("currency_code"));
                items.setIsShowDetail(rs.getInt("is_show_detail"));
                // A nonzero value means a favorite_cart row exists for the item; it holds the item
                // id, not a count.
                items.setFavorite(rs.getInt("favorite"));
                list.add(items);
            }
            uid = 1;

        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectAllItemByListCategoryId : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Paged search with optional filters taken from obj and category_list; appends one page to
     * list, writes page and row totals into page, and returns 1 when the first result was a row
     * set, or -1 otherwise or after any exception. Filters are joined with and, so a null obj with
     * no category filter searches all items. The name filter reads the translation table, so an
     * item with no translation for language_id never matches by name.
     */
    @Override
    public int selectSearchAllItem(String company_id, String language_id, String branch_id, Items obj, String category_list, String page_size, String page_index, List<Items> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;

        try {
            String table_category = CommonService.getTableName(company_id, "item_category");
            
            // sql_condition and sql_parameter grow together: each filter appends one placeholder
            // and one value, and the size of sql_parameter decides whether " and " goes in front.
            // Example: SKU "A" and status 1 give "i.sku = ?  and i.status = ? " with values ["A",
            // 1].
            StringBuilder sql_condition = new StringBuilder();
            ArrayList sql_parameter = new ArrayList();
            if (obj != null) {
                if (obj.getSku() != null && !obj.getSku().equals("")) {
                    sql_condition.append("i.sku = ? ");
                    sql_parameter.add(obj.getSku());
                }
                // Wrapped in % on both sides, so the name filter is a substring match: "tea"
                // matches "Green tea".
                if (obj.getServiceName() != null && !obj.getServiceName().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i1.service_name like ? ");
                        sql_parameter.add("%" + obj.getServiceName() + "%");
                    } else {
                        sql_condition.append(" i1.service_name like ? ");
                        sql_parameter.add("%" + obj.getServiceName() + "%");
                    }
                }
                if (obj.getBarcode() != null && !obj.getBarcode().equals("")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.barcode = ? ");
                        sql_parameter.add(obj.getBarcode());
                    } else {
                        sql_condition.append("i.barcode = ? ");
                        sql_parameter.add(obj.getBarcode());
                    }
                }
                // The id filters apply only for positive values, so null or 0 leaves that field
                // unfiltered.
                if (obj.getUnitId() != null && obj.getUnitId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.unit_id = ? ");
                        sql_parameter.add(obj.getUnitId());
                    } else {
                        sql_condition.append("i.unit_id = ? ");
                        sql_parameter.add(obj.getUnitId());
                    }

                }
                if (obj.getSizeId() != null && obj.getSizeId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.size_id = ? ");
                        sql_parameter.add(obj.getSizeId());
                    } else {
                        sql_condition.append("i.size_id = ? ");
                        sql_parameter.add(obj.getSizeId());
                    }

                }
                if (obj.getColorId() != null && obj.getColorId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.color_id = ? ");
                        sql_parameter.add(obj.getColorId());
                    } else {
                        sql_condition.append("i.color_id = ? ");
                        sql_parameter.add(obj.getColorId());
                    }
                }
                if (obj.getMaterialId() != null && obj.getMaterialId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.material_id = ? ");
                        sql_parameter.add(obj.getMaterialId());
                    } else {
                        sql_condition.append("i.material_id = ? ");
                        sql_parameter.add(obj.getMaterialId());
                    }
                }
                if (obj.getItemTypeId() != null && obj.getItemTypeId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.item_type_id = ? ");
                        sql_parameter.add(obj.getItemTypeId());
                    } else {
                        sql_condition.append("i.item_type_id = ? ");
                        sql_parameter.add(obj.getItemTypeId());
                    }
                }
                if (obj.getItemBrandId() != null && obj.getItemBrandId() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.item_brand_id = ? ");
                        sql_parameter.add(obj.getItemBrandId());
                    } else {
                        sql_condition.append("i.item_brand_id = ? ");
                        sql_parameter.add(obj.getItemBrandId());
                    }
                }
                // Null, empty or "-1" means all categories; any other value is bound as one string
                // to the single placeholder inside in (?).
                if (category_list != null && !category_list.equals("") && !category_list.equals("-1")) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.item_id in (select item_id from " + table_category + " where  category_id in (?)) ");
                        sql_parameter.add(category_list);
                    } else {
                        sql_condition.append(" i.item_id in (select item_id from " + table_category + " where  category_id in (?)) ");
                        sql_parameter.add(category_list);
                    }
                }
                // Weight is matched exactly, and only when it is positive.
                if (obj.getWeight() != null && obj.getWeight() > 0) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.weight = ? ");
                        sql_parameter.add(obj.getWeight());
                    } else {
                        sql_condition.append("i.weight = ? ");
                        sql_parameter.add(obj.getWeight());
                    }
                }
                // Status filters from 0 upwards, so 0 is a real filter value; null or a negative
                // status returns every status.
                if (obj.getStatus() != null &&  obj.getStatus() >= 0 ) {
                    if (sql_parameter.size() > 0) {
                        sql_condition.append(" and i.status = ? ");
                        sql_parameter.add(obj.getStatus());
                    } else {
                        sql_condition.append("i.status = ? ");
                        sql_parameter.add(obj.getStatus());
                    }
                }
            }

            // Guarded by the parameter count rather than by the builder, since every appended
            // fragment came with exactly one value.
            String condition = "";
            if (sql_parameter.size() > 0) {
                condition = sql_condition.toString();
            }
            
            String table = CommonService.getTableName(company_id, "items");
            // Page size and page index are parsed inside sqlSearchItem; non-numeric text throws
            // NumberFormatException, which the catch below turns into -1.
            String sql = sqlSearchItem(company_id, language_id, table, "i", condition, page_size, page_index);

            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            // Every value goes in as a string for the server to convert; with two filters,
            // placeholders 1 and 2 belong to the page query and 3 and 4 to the count query.
            int count = 1;
            // the condition appears twice: once in the page query, once in the count query
            if (sql_parameter.size() > 0) {
                for (int i = 0; i < sql_parameter.size(); i++) {
                    cs.setString(count++, sql_parameter.get(i).toString());
                }
                for (int i = 0; i < sql_parameter.size(); i++) {
                    cs.setString(count++, sql_parameter.get(i).toString());
                }
            }

            // execute returns true when the first result is a row set, which SET NOCOUNT ON
            // arranges by suppressing row counts; the page rows come first and the totals second.
            boolean results = cs.execute();
            if (results) {
                rs = cs.getResultSet();
                while (rs.next()) {
                    Items items = new Items();

                    items.setItemId(rs.getLong("item_id"));
                    items.setSku(rs.getString("sku"));
                    items.setServiceName(rs.getString("service_name_01"));
                    items.setShortDescription(rs.getString("short_description_01"));
                    items.setDescription(rs.getString("description_01"));
                    items.setFreeText(rs.getString("free_text_01"));
                    items.setThumb(rs.getString("thumb"));
                    items.setItemImage(rs.getString("item_image"));
                    items.setBarcode(rs.getString("barcode"));
                    items.setStatus(rs.getInt("status"));

                    items.setUnitPrice(rs.getDouble("unit_price"));
                    items.setSpecialPrice(rs.getDouble("special_price"));
                    items.setSpecialPriceFrom(rs.getString("special_price_from"));
                    items.setSpecialPriceTo(rs.getString("special_price_to"));

                    items.setUnitId(rs.getInt("unit_id"));
                    items.setUnitName(rs.getString("unit_name"));
                    items.setSizeId(rs.getInt("size_id"));
                    items.setColorId(rs.getInt("color_id"));
                    items.setMaterialId(rs.getInt("material_id"));
                    items.setWeight(rs.getDouble("weight"));
                    items.setHeight(rs.getDouble("height"));
                    items.setWidth(rs.getDouble("width"));
                    items.setLength(rs.getDouble("length"));
                    items.setItemBrandId(rs.getInt("item_brand_id"));
                    items.setBrand(rs.getString("brand"));
                    items.setStyle(rs.getString("style"));
                    items.setCollection(rs.getString("collection"));
                    items.setLabel(rs.getString("label"));
                    items.setIsManagedStock(rs.getInt("is_managed_stock"));
                    items.setStockQuantity(rs.getDouble("stock_quantity"));
                    items.setStockStatus(rs.getInt("stock_status"));
                    items.setItemTypeId(rs.getInt("item_type_id"));
                    items.setCreatedDate(rs.getString("created_date"));
                    items.setLastModifiedDate(rs.getString("last_modified_date"));
                    items.setCreatedBy(rs.getLong("created_by"));
                    items.setLastModifiedBy(rs.getLong("last_modified_by"));
                    items.setFreeText(rs.getString("free_text"));
                    items.setCurrencyCode(rs.getString("currency_code"));
                    items.setIsShowDetail(rs.getInt("is_show_detail"));

                    list.add(items);
                }

                // getMoreResults moves to the totals result and closes the page rows; the labels
                // total_pages and total_rows are matched without regard to case, so they find
                // Total_Pages and Total_Rows.
                results = cs.getMoreResults();
                if (results) {
                    rs = cs.getResultSet();
                    while (rs.next()) {
                        page.setTotalPage(rs.getInt("total_pages"));
                        page.setTotalRow(rs.getInt("total_rows"));
                    }
                }
                // Set once the page result was read, even if no totals result followed.
                uid = 1;
            }
        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectSearchAllItem : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Runs a stored procedure named through CommonService.getStoreName for the company, with six
     * parameters: company, branch, item type, page size, page index and language. Its first result
     * is read as the page of items and a second one, if present, as the totals, exactly like
     * selectSearchAllItem. Returns 1 when the first result is a row set, or -1 otherwise or after
     * any exception.
     */
    @Override
    public int selectSearchItem(String company_id, String language_id, String branch_id, Items obj, String page_size, String page_index, List<Items> list, PagingInfo page) {
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        int uid = -1;
        try {
            int count = 1;
            String sql = CommonService.getStoreName(company_id, "sp_items_search_items_v02", "?,?,?,?,?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(count++, company_id);
            cs.setString(count++, branch_id);
            // 0 stands for no item type filter whenever obj or its item type is null; any other
            // value passes through ConvertInteger.
            cs.setInt(count++, obj == null ? 0 : (obj.getItemTypeId() == null ? 0 : UtilityConvert.ConvertInteger(obj.getItemTypeId())));
            cs.setString(count++, page_size);
            cs.setString(count++, page_index);
            cs.setString(count++, language_id);

            boolean results = cs.execute();
            if(results){
                rs = cs.getResultSet();
                while (rs.next()) {
                    Items items = new Items();

                    items.setItemId(rs.getLong("item_id"));
                    items.setSku(rs.getString("sku"));
                    items.setServiceName(rs.getString("service_name_01"));
                    items.setShortDescription(rs.getString("short_description_01"));
                    items.setDescription(rs.getString("description_01"));
                    items.setFreeText(rs.getString("free_text_01"));
                    items.setThumb(rs.getString("thumb"));
                    items.setItemImage(rs.getString("item_image"));
                    items.setBarcode(rs.getString("barcode"));
                    items.setStatus(rs.getInt("status"));

                    items.setUnitPrice(rs.getDouble("unit_price"));
                    items.setSpecialPrice(rs.getDouble("special_price"));
                    items.setSpecialPriceFrom(rs.getString("special_price_from"));
                    items.setSpecialPriceTo(rs.getString("special_price_to"));

                    items.setUnitId(rs.getInt("unit_id"));
                    items.setUnitName(rs.getString("unit_name"));
                    items.setSizeId(rs.getInt("size_id"));
                    items.setColorId(rs.getInt("color_id"));
                    items.setMaterialId(rs.getInt("material_id"));
                    items.setWeight(rs.getDouble("weight"));
                    items.setHeight(rs.getDouble("height"));
                    items.setWidth(rs.getDouble("width"));
                    items.setLength(rs.getDouble("length"));
                    items.setItemBrandId(rs.getInt("item_brand_id"));
                    items.setBrand(rs.getString("brand"));
                    items.setStyle(rs.getString("style"));
                    items.setCollection(rs.getString("collection"));
                    items.setLabel(rs.getString("label"));
                    items.setIsManagedStock(rs.getInt("is_managed_stock"));
                    items.setStockQuantity(rs.getDouble("stock_quantity"));
                    items.setStockStatus(rs.getInt("stock_status"));
                    items.setItemTypeId(rs.getInt("item_type_id"));
                    items.setCreatedDate(rs.getString("created_date"));
                    items.setLastModifiedDate(rs.getString("last_modified_date"));
                    items.setCreatedBy(rs.getLong("created_by"));
                    items.setLastModifiedBy(rs.getLong("last_modified_by"));
                    items.setFreeText(rs.getString("free_text"));
                    items.setCurrencyCode(rs.getString("currency_code"));
                    items.setIsShowDetail(rs.getInt("is_show_detail"));

                    list.add(items);
                }
                // Same two-result layout as selectSearchAllItem: the totals follow the page rows.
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
        } catch (Exception ex) {
            logger.error("ItemsModelSQL.selectSearchItem : " + ex.getMessage(), ex);
        } finally {
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }

    /**
     * Returns two statements in one text: a page of rows numbered by translated name, then one row
     * with the page count and row count for the same condition. Rows are kept when stt lies
     * strictly between Lower and Upper. Example: PageIndex 3 and PageSize 10 give Lower 20 and
     * Upper 31, so rows 21 to 30; PageIndex 0 gives Upper 1 and no rows. The condition may refer
     * only to aliases i and i1, because the count query joins i1 but not m.
     */
    private String sqlSearchItem(String company_id, String language_id, String table_name, String alias, String condition, String PageSize, String PageIndex) {
        int Lower = (Integer.parseInt(PageIndex) - 1) * Integer.parseInt(PageSize);
        int Upper = (Integer.parseInt(PageIndex) * Integer.parseInt(PageSize)) + 1;

        StringBuilder sql = new StringBuilder();
        sql.append("SET NOCOUNT ON ; ");
        // Makes the session read date strings as year-month-day for the rest of the batch.
        sql.append("set dateformat ymd ; ");
        sql.append("select t.* ");
        sql.append("from ");
        sql.append("( ");
        // Numbering follows the translated name, so rows without a translation have NULL there and
        // receive the lowest numbers, landing on the first pages.
        sql.append("select ROW_NUMBER() OVER (ORDER BY ").append("i1.service_name").append(") as stt, ");
        sql.append(alias).append(".*, ");
        sql.append("isnull(i1.service_name,i.[service_name]) as service_name_01, ");
        sql.append("isnull(i1.short_description,i.[short_description]) as short_description_01, ");
        sql.append("isnull(i1.description,i.[description]) as description_01, ");
        sql.append("isnull(i1.free_text,i.free_text) as free_text_01, ");
        sql.append("m.master_name as unit_name ");
        sql.append("from ").append(table_name).append(" as ").append(alias).append(" ");
        sql.append("left join " + CommonService.getTableName(company_id, "master_multi_language") + " as m on m.master_id = i.unit_id and m.master_table = 'unit' and m.language_id = '" + language_id + "' ");
        sql.append("left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' ");
        // Without a condition the where clause is left out entirely, so every item is numbered and
        // counted.
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(") as t ");
        // Both bounds are exclusive, which is why Upper adds 1 to the last row number of the page.
        sql.append("where  t.stt > ").append(Lower).append(" and t.stt < ").append(Upper).append("; ");
        // Total_Pages is the row count divided by the page size, rounded up in decimal: 25
        // matching rows at size 10 give 2.5, so 3 pages, with Total_Rows 25. PageSize is written
        // into the SQL as the text that already parsed as an integer above.
        sql.append("SELECT ").append("CEILING(CAST(count(").append(alias).append(".").append("item_id").append(") AS DECIMAL(18,2))/CAST(")
                .append(PageSize).append(" AS DECIMAL(18,2))) as  Total_Pages ")
                .append(",COUNT(").append(alias).append(".").append("item_id").append(") as Total_Rows ");
        sql.append("FROM ").append(table_name).append(" as ").append(alias).append(" ");
        // Only the translation join is repeated here because the name filter needs i1; the unit
        // name join is not needed for counting.
        sql.append("left join " + CommonService.getTableName(company_id, "item_multi_language") + " as i1 on i1.item_id = i.item_id and i1.language_id = '" + language_id + "' ");
        if (!condition.equals("")) {
            sql.append("where ").append(condition);
        }
        sql.append(";");
        return sql.toString();
    }

}
