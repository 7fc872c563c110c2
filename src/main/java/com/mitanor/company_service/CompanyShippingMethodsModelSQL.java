/*
 * Works out which shipping methods a checkout can offer and what each one costs, for either a
 * shopping cart or an order's detail lines. Both checkout paths load the branch's shipping
 * methods, fetch each method's configuration group, and route by method id to a free-shipping,
 * flat-rate or table-rate calculator. Only methods whose fee qualifies are added to the caller's
 * list. Each calculator returns -1 when its method is unavailable or fails, and a fee of 0 or more
 * otherwise. Table rates come from a stored procedure run on the company's own connection, and
 * getInstance hands out one shared instance.
 */
package com.mitanor.company_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.core_service.CoreConfigData;
import com.mitanor.core_service.CoreConfigDataModel;
import com.mitanor.core_service.CoreConfigDataModelFactory;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.order_service.OrderDetails;
import com.mitanor.shopping_cart.Cart;
import com.mitanor.shopping_cart.CartModel;
import com.mitanor.shopping_cart.CartModelFactory;
import com.mitanor.shopping_cart.PackageCart;
import com.mitanor.shopping_cart.ShoppingCart;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CompanyShippingMethodsModelSQL implements CompanyShippingMethodsModel {

    /**
     * Stays null until the first getInstance call creates the shared instance.
     */
    private static CompanyShippingMethodsModelSQL _instance = null;
    private static final Lock createLock_ = new ReentrantLock();
    protected final Logger logger = Logger.getLogger(getClass());

    /**
     * The null test is repeated under the lock so that two threads that both pass the outer check
     * do not each build an instance. Once the instance exists, callers return it without taking
     * the lock.
     */
    public static CompanyShippingMethodsModelSQL getInstance() throws IOException {
    	if (_instance == null) {
            createLock_.lock();
            try {
                if (_instance == null) {
                    _instance = new CompanyShippingMethodsModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
    }

    /**
     * Appends one entry per row to the caller's list without clearing it first. Returns 1 on
     * success and -1 on any exception, so rows read before a failure stay in the list.
     */
    @Override
    public int selectAll(String company_id, String branch_id, List<CompanyShippingMethods> listCompanyShippingMethods) {
        int uid = -1;
        Connection connection = null;
        ResultSet rs = null;
        PreparedStatement cs = null;
        try {
        	// The procedure text has two placeholders, filled in order with company id and then
        	// branch id.
        	String sql = CommonService.getStoreName(company_id, "sp_shipping_method_get_list", "?,?");
            connection = SQLConnFactory.getConnection(company_id);
            cs = connection.prepareStatement(sql);
            cs.setString(1, company_id);
            cs.setString(2, branch_id);
            rs = cs.executeQuery();
            while (rs.next()) {
            	CompanyShippingMethods companyshippingmethods = new CompanyShippingMethods();
                companyshippingmethods.setShippingMethodId(rs.getString("shipping_method_id"));
                companyshippingmethods.setShippingMethodName(rs.getString("shipping_method_name"));
                companyshippingmethods.setLogoPath(rs.getString("logo_path"));
                listCompanyShippingMethods.add(companyshippingmethods);
            }
            // Also reached when the query returns no rows, giving 1 with nothing added.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsModelSQL.selectAll : " + ex.getMessage(), ex);
            uid = -1;
        } finally {
            // Closed in reverse order of opening, and in the finally block so the connection is
            // released on failure too.
            SQLConnFactory.safeClose(rs);
            SQLConnFactory.safeClose(cs);
            SQLConnFactory.safeClose(connection);
        }
        return uid;
    }
    
    /**
     * Sums each cart line's total amount, so an empty list gives 0. Any exception, such as a null
     * list, also gives 0 rather than propagating.
     */
    public double getSubTotalShippingCart(List<Cart> cart_list)
    {
    	double value = 0;
    	
    	try
    	{
    		for (int i=0;i<cart_list.size();i++)
    		{
    			value += cart_list.get(i).getTotalAmount();
    		}
    	}
    	catch(Exception ex)
    	{
    		value = 0;
    	}
    	
    	return value;
    }
    
	/**
	 * Returns 0 only when "active" is "1", a threshold is set, and the cart subtotal reaches it.
	 * Every other case returns -1, including a subtotal below the threshold. Example: a threshold
	 * of 100 with a subtotal of 120 gives 0, and a subtotal of 80 gives -1.
	 */
	public  double getCartFreeShipping(List<CoreConfigData> ship, List<Cart> cart_list)
	{
		double cart_total_fee = -1;
		
		try
		{
			if (ship != null)
			{
				CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/freeshipping/active");
				if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
				{
					config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/freeshipping/free_shipping_subtotal");
					if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals(""))
					{
						Double fee_shipping_subtotal = UtilityConvert.ConvertDouble(config.getConfigValue());
						
						Double subtotal = getSubTotalShippingCart(cart_list);
						
						// Equal counts as reaching the threshold, so a subtotal of exactly 100
						// against 100 qualifies.
						if (subtotal >= fee_shipping_subtotal)
						{
							cart_total_fee = 0;
						}
					}
					else
					{
						cart_total_fee = -1;
					}
				}
				else
				{
					cart_total_fee = -1;
				}
			}
		}
		catch(Exception ex)
		{
			cart_total_fee = -1;
		}
		
		return cart_total_fee;
	}
	
	/**
	 * Needs "active" set to "1" and a type of "O" or "I". Any other type, a missing type or an
	 * exception gives -1.
	 */
	public  double getCartFlatRateShipping(List<CoreConfigData> ship, List<Cart> cart_list)
	{
		double cart_total_fee = -1;
		
		try
		{
			if (ship != null)
			{
				CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/active");
				if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
				{
					config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/type");
					if (config != null && config.getConfigValue() != null)
					{
						if (config.getConfigValue().equals("O"))
						{
							// Type "O" charges the handling fee once, however many lines the cart
							// has. A missing fee value yields 0.
							config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
							
							cart_total_fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;
						}
						else if (config.getConfigValue().equals("I"))
						{
							// Type "I" adds up CommonService.getFlatRateShippingFee over each
							// line's total quantity and the handling fee, starting from 0, so an
							// empty cart gives 0.
							config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
							double fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;
							
							cart_total_fee = 0;
							for (int i=0;i<cart_list.size();i++)
							{
								double total_fee = CommonService.getFlatRateShippingFee(cart_list.get(i).getQtyTotal(), fee);
								
								cart_total_fee += total_fee;
							}
						}
						else
						{
							// An unrecognised type value makes the method unavailable.
							cart_total_fee = -1;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			cart_total_fee = -1;
		}
		
		return cart_total_fee;
	}
	    
    /**
     * Queries the table-rate procedure only when "active" is "1" and a condition name is set.
     * Otherwise it returns -1 without touching the database.
     */
    public double getCartTableRateShipping(String company_id, String branch_id, String user_id,  
    		String country_code, String region_state, String zip_postal_code, String ward_code,
    		double sub_total, List<CoreConfigData> ship, List<Cart> cart_list)
    {
    	double cart_total_fee = -1;
    	
    	if (ship != null)
		{
    		CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/active");
			if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
			{
				config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/condition_name");
				
				if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals(""))
				{
			    	Connection connection = null;
			        ResultSet rs = null;
			        PreparedStatement cs = null;
			        try {
			        	int count = 1;
			        	String sql = CommonService.getStoreName(company_id, "sp_calculator_table_rate_shipping_fee_check_out", "?,?,?,?,?,?,?,?");
						connection = SQLConnFactory.getConnection(company_id);
			            cs = connection.prepareStatement(sql);
			            
			            // These eight values must follow the procedure's placeholder order: user,
			            // branch, country, region, postal code, ward, condition name, subtotal.
			            cs.setString(count++, user_id);
						cs.setString(count++, branch_id);
						cs.setString(count++, country_code);
						cs.setString(count++, region_state);
						cs.setString(count++, zip_postal_code);
						cs.setString(count++, ward_code);
						cs.setString(count++, config.getConfigValue());
						cs.setDouble(count++, sub_total);
						
						
						rs = cs.executeQuery();
						// If several rows come back, the first column of the last row wins. With
						// no rows the fee stays -1.
						while (rs.next()) {
							cart_total_fee = rs.getDouble(1);
						}
			            
			        } catch (Exception ex) {
			            logger.error("CompanyShippingMethodsModelSQL.getCartTableRateShipping : " + ex.getMessage(), ex);
			            cart_total_fee = -1;
			        } finally {
			            SQLConnFactory.safeClose(rs);
			            SQLConnFactory.safeClose(cs);
			            SQLConnFactory.safeClose(connection);
			        }
				}
			}
		}
    	
    	return cart_total_fee;
    }
    
    /**
     * Returns 1 whenever the try block completes, even for an empty cart or failed lookups. An
     * exception skips that assignment and returns whatever uid last held.
     */
    @Override
    public int selectShippingMethodCartCheckOut(String company_id, String language_id, String branch_id, String user_id,  
    		String country_code, String region_state, String zip_postal_code, String ward_code,
    		String delivery_method_key,List<CompanyShippingMethods> list) {
    	
        int uid = -1;
        try {
        	
        	CartModel cart_model = CartModelFactory.getDaoSQL();
        	
        	ShoppingCart shipping_cart = new ShoppingCart();
        	
        	List<Cart> cart_list = new ArrayList<Cart>();
        	List<PackageCart> package_list = new ArrayList<PackageCart>();
        	
        	// Fills the package list, cart list and shopping cart, but only the cart lines are
        	// used for pricing below.
        	uid = cart_model.selectAll(company_id, language_id, branch_id, user_id, package_list, cart_list, shipping_cart);
        	
        	if (uid > 0 && cart_list != null && cart_list.size() > 0)
        	{
        		List<CompanyShippingMethods> list_shipping_temp = new ArrayList<CompanyShippingMethods>();
        		
        		CoreConfigDataModel core_config_factory =  CoreConfigDataModelFactory.getDaoSQL();
        		
        		CompanyShippingMethodsModel shipping_model = CompanyShippingMethodsModelFactory.getDaoSQL();
        		
        		uid = shipping_model.selectAll(company_id, branch_id, list_shipping_temp);
        		
        		if (uid > 0 && list_shipping_temp != null && list_shipping_temp.size() > 0)
        		{
        			double fee = -1;
        			for (int i=0;i<list_shipping_temp.size();i++)
        			{
        				// A fresh list for each method keeps one method's settings from mixing
        				// into the next lookup.
        				List<CoreConfigData> ship_config = new ArrayList<CoreConfigData>();
        				
        				CompanyShippingMethods obj = list_shipping_temp.get(i);
        				
        				uid = core_config_factory.selectAllByBranchAndGroupId(company_id, branch_id, obj.getShippingMethodId(), ship_config);
        				
        				switch (obj.getShippingMethodId()) {
						
        				case "carriers/freeshipping":
        					fee = getCartFreeShipping(ship_config, cart_list);
        					
        					// A fee of 0 is accepted here, so qualifying free shipping is listed
        					// with fee 0.
        					if (fee >= 0)
        					{
        						obj.setShippingFee(fee);
        						list.add(obj);
        					}
							break;
						case "carriers/flatrate":
							fee = getCartFlatRateShipping(ship_config, cart_list);
							
							// Unlike free shipping, a flat rate that works out to 0 is left out of
							// the list.
							if (fee > 0)
							{
								obj.setShippingFee(fee);
								list.add(obj);
							}
							break;
						// Pickup at store is never added on this path.
						case "carriers/pickupatstore":
						
							break;
						
						case "carriers/tablerate":
							
							// The cart subtotal is passed to the table-rate procedure as its last
							// parameter.
							double sub_total = getSubTotalShippingCart(cart_list);
							
							double handling_fee = 0;
							
							// A missing or empty handling fee counts as 0.
							CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship_config, "carriers/tablerate/handling_fee");
							if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("") )
							{
								handling_fee = UtilityConvert.ConvertDouble(config.getConfigValue());
							}
							
							fee = getCartTableRateShipping(company_id, branch_id, user_id, country_code, region_state, zip_postal_code, ward_code, sub_total, ship_config, cart_list);
							
							// A table rate of zero or more gets the handling fee added: 30 + 5 = 35,
							// or 5 for a zero rate. A failed lookup or inactive table rate leaves
							// the method out.
							if (fee >= 0)
							{
								fee += handling_fee;
							}
							else
							{
								fee = -1;
							}
							
							if (fee >= 0)
							{
								obj.setShippingFee(fee);
								list.add(obj);
							}
							break;

						default:
							break;
						}
        				
        			}
        		}
        	}
        	
            uid = 1;
        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsModelSQL.selectShippingMethodCartCheckOut : " + ex.getMessage(), ex);
        }
        return uid;
    }
    
    /**
     * Joins the item ids with commas and no spaces, for example items 12, 15 and 20 give
     * "12,15,20". An empty list, or any exception, gives "".
     */
    public String getListItemOrderDetail(List<OrderDetails> item_list)
    {
    	String value = "";
    	
    	try
    	{
    		for (int i=0;i<item_list.size();i++)
    		{
    			String item_id = String.valueOf(item_list.get(i).getItemId());
    			
    			value += (value.equals("")) ? item_id : "," + item_id;
    		}
    	}
    	catch(Exception ex)
    	{
    		value = "";
    	}
    	
    	return value;
    }
    
    /**
     * Discount is taken off per unit before multiplying. Example: 2 items with a package quantity
     * of 6, a price of 10 and a discount of 1 give 2 × 6 × 9 = 108. Any exception resets the total
     * to 0.
     */
    public double getSubTotalOrderDetail(List<OrderDetails> item_list)
    {
    	double value = 0;
    	
    	try
    	{
    		for (int i=0;i<item_list.size();i++)
    		{
    			double qty_item = item_list.get(i).getQtyItem(); 
    			double qty_package = item_list.get(i).getQtyPackage();
    			double unit_price = item_list.get(i).getUnitPrice();
    			double discount = item_list.get(i).getDiscount();
    			
    			value += qty_item * qty_package * (unit_price - discount);
    		}
    	}
    	catch(Exception ex)
    	{
    		value = 0;
    	}
    	
    	return value;
    }
    
    /**
     * Same rule as the cart version, but the subtotal comes from getSubTotalOrderDetail, so
     * discounts lower it.
     */
    public double getOrderFreeShipping(List<CoreConfigData> ship, List<OrderDetails> item_list)
	{
		double cart_total_fee = -1;
		
		try
		{
			if (ship != null)
			{
				CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/freeshipping/active");
				if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
				{
					config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/freeshipping/free_shipping_subtotal");
					if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals(""))
					{
						Double fee_shipping_subtotal = UtilityConvert.ConvertDouble(config.getConfigValue());
						
						Double subtotal = getSubTotalOrderDetail(item_list);
						
						if (subtotal >= fee_shipping_subtotal)
						{
							cart_total_fee = 0;
						}
					}
					else
					{
						cart_total_fee = -1;
					}
				}
				else
				{
					cart_total_fee = -1;
				}
			}
		}
		catch(Exception ex)
		{
			cart_total_fee = -1;
		}
		
		return cart_total_fee;
	}
    
    /**
     * Same "O" and "I" rules as the cart version, but for "I" each line's quantity is computed
     * from the order details.
     */
    public double getOrderFlatRateShipping(List<CoreConfigData> ship, List<OrderDetails> item_list)
	{
		double cart_total_fee = -1;
		
		try
		{
			if (ship != null)
			{
				CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/active");
				if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
				{
					config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/type");
					if (config != null && config.getConfigValue() != null)
					{
						if (config.getConfigValue().equals("O"))
						{
							config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
							
							cart_total_fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;
						}
						else if (config.getConfigValue().equals("I"))
						{
							config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/flatrate/handling_fee");
							double fee = (config != null && config.getConfigValue() != null) ? UtilityConvert.ConvertDouble(config.getConfigValue()) : 0;
							
							cart_total_fee = 0;
							for (int i=0;i<item_list.size();i++)
							{
								double qty_item = item_list.get(i).getQtyItem(); 
				    			double qty_package = item_list.get(i).getQtyPackage();
				    			
				    			double value = qty_item * qty_package;
				    			
				    			// This writes the product back into the caller's order detail, for
				    			// example 3 items × 4 per package sets quantity 12, and that fee
				    			// is then taken from the stored value.
				    			item_list.get(i).setQuantity(value);
								double total_fee = CommonService.getFlatRateShippingFee(item_list.get(i).getQuantity(), fee);
								
								cart_total_fee += total_fee;
							}
						}
						else
						{
							cart_total_fee = -1;
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			cart_total_fee = -1;
		}
		
		return cart_total_fee;
	}
    
    /**
     * Its parameter order differs from the cart version: there is no user id, and the comma-joined
     * item ids go last.
     */
    public double getOrderTableRateShipping(String company_id, String branch_id,
    		String country_code, String region_state, String zip_postal_code, String ward_code,
    		double sub_total, List<CoreConfigData> ship, List<OrderDetails> item_list)
    {
    	double cart_total_fee = -1;
    	
    	if (ship != null)
		{
    		CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/active");
			if (config != null && config.getConfigValue() != null && config.getConfigValue().equals("1"))
			{
				config = CommonService.getCoreConfigDataByConfigKey(ship, "carriers/tablerate/condition_name");
				
				if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals(""))
				{
			    	Connection connection = null;
			        ResultSet rs = null;
			        PreparedStatement cs = null;
			        
			        // The item id list is built before the connection is opened, so a failure in
			        // it yields "" instead of aborting the query.
			        String list_item_id = getListItemOrderDetail(item_list);
			        
			        try {
			        	int count = 1;
			        	String sql = CommonService.getStoreName(company_id, "sp_calculator_table_rate_shipping_fee_order", "?,?,?,?,?,?,?,?");
						connection = SQLConnFactory.getConnection(company_id);
			            cs = connection.prepareStatement(sql);
			            
			            // The order must match the procedure's eight placeholders: branch,
			            // country, region, postal code, ward, condition name, subtotal, item ids.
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
							cart_total_fee = rs.getDouble(1);
						}
			            
			        } catch (Exception ex) {
			            logger.error("CompanyShippingMethodsModelSQL.getOrderTableRateShipping : " + ex.getMessage(), ex);
			            cart_total_fee = -1;
			        } finally {
			            SQLConnFactory.safeClose(rs);
			            SQLConnFactory.safeClose(cs);
			            SQLConnFactory.safeClose(connection);
			        }
				}
			}
		}
    	
    	return cart_total_fee;
    }
    
    /**
     * Prices the given order lines rather than loading a cart. Otherwise it follows the same
     * per-method routing and inclusion rules as the cart checkout.
     */
    @Override
    public int selectShippingMethodOrderCheckOut(String company_id, String language_id, String branch_id, 
    		String country_code, String region_state, String zip_postal_code, String ward_code,
    		List<CompanyShippingMethods> list,String delivery_method_key, List<OrderDetails> list_item) {
    	
        int uid = -1;
        try {
        	// A null or empty item list adds nothing, and the method still returns 1.
        	if (list_item != null && list_item.size() > 0)
        	{
        		List<CompanyShippingMethods> list_shipping_temp = new ArrayList<CompanyShippingMethods>();
        		
        		CoreConfigDataModel core_config_factory =  CoreConfigDataModelFactory.getDaoSQL();
        		
        		CompanyShippingMethodsModel shipping_model = CompanyShippingMethodsModelFactory.getDaoSQL();
        		
        		uid = shipping_model.selectAll(company_id, branch_id, list_shipping_temp);
        		
        		if (uid > 0 && list_shipping_temp != null && list_shipping_temp.size() > 0)
        		{
        			double fee = -1;
        			for (int i=0;i<list_shipping_temp.size();i++)
        			{
        				List<CoreConfigData> ship_config = new ArrayList<CoreConfigData>();
        				
        				CompanyShippingMethods obj = list_shipping_temp.get(i);
        				
        				uid = core_config_factory.selectAllByBranchAndGroupId(company_id, branch_id, obj.getShippingMethodId(), ship_config);
        				
        				switch (obj.getShippingMethodId()) {
						
        				case "carriers/freeshipping":
        					fee = getOrderFreeShipping(ship_config, list_item);
        					
        					if (fee >= 0)
        					{
        						obj.setShippingFee(fee);
        						list.add(obj);
        					}
							break;
						case "carriers/flatrate":
							// With type "I", this call also overwrites the quantity on each order
							// detail in list_item.
							fee = getOrderFlatRateShipping(ship_config, list_item);
							
							if (fee > 0)
							{
								obj.setShippingFee(fee);
								list.add(obj);
							}
							break;
						case "carriers/pickupatstore":
						
							break;
						
						case "carriers/tablerate":
							
							// The discounted order subtotal is what the table-rate procedure
							// receives.
							double sub_total = getSubTotalOrderDetail(list_item);
							
							double handling_fee = 0;
							
							CoreConfigData config = CommonService.getCoreConfigDataByConfigKey(ship_config, "carriers/tablerate/handling_fee");
							if (config != null && config.getConfigValue() != null && !config.getConfigValue().equals("") )
							{
								handling_fee = UtilityConvert.ConvertDouble(config.getConfigValue());
							}
							
							fee = getOrderTableRateShipping(company_id, branch_id, country_code, region_state, zip_postal_code, ward_code, sub_total, ship_config, list_item);
							
							// A zero table rate is charged at the handling fee alone. A failed
							// lookup or inactive table rate leaves the method out.
							if (fee >= 0)
							{
								fee += handling_fee;
							}
							else
							{
								fee = -1;
							}
							
							if (fee >= 0)
							{
								obj.setShippingFee(fee);
								list.add(obj);
							}
							break;

						default:
							break;
						}
        				
        			}
        		}
        	}
        	
            // Set regardless of how many methods qualified, so an empty list still counts as
            // success.
            uid = 1;
        } catch (Exception ex) {
            logger.error("CompanyShippingMethodsModelSQL.selectShippingMethodOrderCheckOut : " + ex.getMessage(), ex);
        }
        return uid;
    }
    
}
