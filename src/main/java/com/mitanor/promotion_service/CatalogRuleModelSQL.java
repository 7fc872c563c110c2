/*
 * Stores catalog promotion rules in SQL Server tables resolved per company_id and reads them back,
 * along with each rule's customer-group links, branch links and translated name and description
 * kept in side tables. Each data method opens its own connection, builds SQL over table names from
 * CommonService.getTableName, binds parameters in placeholder order, and closes result set,
 * statement and connection in finally. Batches run under SET NOCOUNT ON, so row-count messages do
 * not come back ahead of the result set that is read. Each method returns a status int that starts
 * at -1 and fills caller-supplied objects and lists on reads; getInstance hands out one shared
 * instance.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.CommonService;
import com.mitanor.common.JsonParserUtil;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class CatalogRuleModelSQL implements CatalogRuleModel {
	/**
	 * Single shared instance, created lazily by getInstance under createLock_.
	 */
	private static CatalogRuleModelSQL	_instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	
	/**
	 * Checks for an instance without the lock so later calls skip locking, then checks again while
	 * holding createLock_ so two threads racing on the first call create only one instance.
	 */
	public static CatalogRuleModelSQL getInstance() throws  IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new CatalogRuleModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Inserts a rule, then its customer-group rows, branch rows and a translation row, and returns
	 * the new rule_id from SCOPE_IDENTITY, or -1 if the rule insert failed or yielded no id. The
	 * id is kept once read and no transaction or rollback is used here, so if a later child insert
	 * throws, the exception is logged and the id is still returned.
	 */
	@Override
	public int insert(String company_id, com.mitanor.promotion_service.CatalogRule catalogrule, List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> customer_group_list, List<com.mitanor.promotion_service.CatalogRuleBranch> branch_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
                
		try {
			connection = SQLConnFactory.getConnection(company_id);		
			
			// insert catalog_rule
			cs = connection.prepareStatement( 
					"SET NOCOUNT ON; " + 
					" insert into " + CommonService.getTableName( company_id, "catalog_rule" ) + 
					"([rule_name] " +
					",[description] " +
					",[from_date] " +
					",[to_date] " +
					",[is_active] " +
					", [conditions_serialized] " +
					", [actions_serialized] " +
					", [stop_rules_processing] " +
					", [branch_list] " +
					", [customer_group_list] " +
					" ,[category_list] " +
					" ,[product_list] " +
					" ,[sort_order] " +
					" ,[simple_action] " +
					" ,[discount_amount] " +
					", [sub_is_enable] " +
					", [sub_simple_action] " +
					", [sub_discount_amount] " + 
					") " + 
					" values " + 
					" (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" + 
					" SELECT SCOPE_IDENTITY() as result;" );
		
			// count walks placeholders 1 to 18, and the setter order below must match the column
			// list of the insert, so a new column needs a setter at the same position.
			int count = 1;
			// Dates are bound as strings, and an empty converted value is sent as SQL NULL below
			// instead of an empty string.
			String from_date = UtilityConvert.ConvertString( catalogrule.getFromDate() );
			String to_date = UtilityConvert.ConvertString( catalogrule.getToDate() );
			
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getRuleName() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getDescription() ) );
			cs.setString( count++, ( from_date.equals( "" ) ? null : from_date ) );
			cs.setString( count++, ( to_date.equals( "" ) ? null : to_date ) );
			cs.setBoolean( count++, UtilityConvert.ConvertBoolean(catalogrule.getIsActive() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getConditionsSerialized() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getActionsSerialized() ) );
			cs.setInt( count++, UtilityConvert.ConvertInteger(catalogrule.getStopRulesProcessing() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getBranchList() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getCustomerGroupList() ) );
			cs.setString( count++, UtilityConvert.ConvertString( catalogrule.getCategoryList() ) );
			cs.setString( count++, UtilityConvert.ConvertString( catalogrule.getProductList() ) );
			cs.setInt( count++, UtilityConvert.ConvertInteger( catalogrule.getSortOrder() ) );
			cs.setString( count++, UtilityConvert.ConvertString( catalogrule.getSimpleAction() ) );
			cs.setDouble( count++, catalogrule.getDiscountAmount() );
			cs.setInt( count++, UtilityConvert.ConvertInteger( catalogrule.getSubIsEnable() ) );
			cs.setString( count++, UtilityConvert.ConvertString( catalogrule.getSubSimpleAction() ) );
			cs.setDouble( count++, UtilityConvert.ConvertDouble( catalogrule.getSubDiscountAmount() ) );
			// With NOCOUNT on, the insert returns no row count, so executeQuery gets the
			// SCOPE_IDENTITY row, the identity this insert generated in this scope.
			rs = cs.executeQuery();
			if (rs.next()) uid = rs.getInt(1);
			
			// A missing or non-positive id skips every child and translation write and is returned
			// as it is.
			if ( uid > 0 ) {
				// catalog_rule_customer_group
				if ( customer_group_list != null && customer_group_list.size() > 0 ) {
					// The previous statement is closed before cs is reassigned, because finally
					// closes only the last statement held in cs.
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement( 
							"SET NOCOUNT ON; " + 
							" insert into " + CommonService.getTableName( company_id, "catalog_rule_customer_group" ) + 
							"( [rule_id]" +
							",[customer_group_id] " +
							") " + 
							" values " + 
							" (?,?); " + 
							" SELECT 1 as result ;" );
			
					// One execute per entry reuses the prepared statement; duplicate group ids are
					// not filtered here, and an empty list writes nothing.
					for ( int i = 0; i < customer_group_list.size(); i++ ) {
						com.mitanor.promotion_service.CatalogRuleCustomerGroup catalogrulecustomergroup = customer_group_list.get( i );
			
						count = 1;
						cs.setLong( count++, uid );
						cs.setLong( count++, catalogrulecustomergroup.getCustomerGroupId() );	
						cs.execute();
					}
				}
				
				// catalog_rule_branch
				if ( branch_list != null && branch_list.size() > 0 ) {
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement( 
							"SET NOCOUNT ON; " + 
							" insert into " + CommonService.getTableName( company_id, "catalog_rule_branch" ) + 
							" ([rule_id]"+
							",[branch_id] "+
							",[label])  "+
							"values "+
							"(?,?,?) ; " +
							" SELECT 1 as result;" ); 
							
			
					for ( int i = 0; i < branch_list.size(); i++ ) {
						com.mitanor.promotion_service.CatalogRuleBranch catalogrulebranch = branch_list.get( i );
			
						count = 1;
						String label = UtilityConvert.ConvertString( catalogrulebranch.getLabel() );
						cs.setLong( count++, uid );
						cs.setLong( count++, catalogrulebranch.getBranchId() );
						// An empty label falls back to the rule name, e.g. label "" with rule name
						// "Summer" stores "Summer".
						cs.setString( count++, ( label.equals( "" ) ? catalogrule.getRuleName() : label ) );
						cs.execute();
					}
				}
				
				// master_multi_language
				if ( uid > 0 ) {
					count = 1;
					SQLConnFactory.safeClose(cs);
					// The translation insert SQL comes from JsonParserUtil, and the four bindings
					// below must follow its placeholder order.
					cs = connection.prepareStatement( JsonParserUtil.getPOSMasterSqlTranslateAdd( company_id ) );
					cs.setLong( count++, uid ); 	// master_id
					cs.setString( count++, "catalog_rule" );	// master_table
					cs.setString( count++, catalogrule.getRuleName() );	// master_name 
					cs.setString( count++, catalogrule.getDescription() );	// master_description
					cs.execute();
				}
			}
		} catch ( SQLException ex ) {
			// Only SQLException is caught; uid keeps the value it had, which is -1 if the rule
			// insert itself failed.
			logger.error("CatalogRuleModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
	

	/**
	 * Updates a rule and its translation for language_id in one batch, then replaces its
	 * customer-group and branch rows with the given lists. The returned 1 is the batch's trailing
	 * SELECT 1, so it means the batch ran, not that a row with this rule_id existed; -1 means the
	 * batch threw or returned no row.
	 */
	@Override
	public int updateByID(String company_id, String language_id, com.mitanor.promotion_service.CatalogRule catalogrule, List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> customer_group_list, List<com.mitanor.promotion_service.CatalogRuleBranch> branch_list) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			
			// update catalog_rule
			cs = connection.prepareStatement( 
					"SET NOCOUNT ON ; " +
					" update " + CommonService.getTableName( company_id, "catalog_rule" ) +
					" set "+
					"[rule_name] = ? " + // catalog_rule
					",[description] = ? " +
					",[from_date] = ? " +
					",[to_date] = ? " +
					",[is_active] = ? " +
					",[conditions_serialized] = ? " +
					",[actions_serialized] = ? " +
					",[stop_rules_processing] = ? " +
					",[branch_list] = ? " +
					",[customer_group_list] = ? " +
					",[category_list] = ? " +
					",[product_list] = ? " +
					",[sort_order] = ? " +
					",[simple_action] = ? " +
					",[discount_amount] = ? " +
					",[sub_is_enable] = ? " +
					",[sub_simple_action] = ? " +
					",[sub_discount_amount] = ? " + 
					" where rule_id = ? ; "+
					 
					JsonParserUtil.getPOSMasterSqlTranslateUpdate( company_id ) + // master_multi_language

					"SELECT 1 as result;");

			// Placeholders 1 to 18 are the catalog_rule columns, 19 is the rule_id in the where
			// clause, and 20 to 24 belong to the translation update SQL appended after it, so
			// binding must follow that concatenation.
			int count = 1;
			
			String from_date = UtilityConvert.ConvertString( catalogrule.getFromDate() );
			String to_date = UtilityConvert.ConvertString( catalogrule.getToDate() );
	
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getRuleName() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getDescription() ) );
			cs.setString( count++, ( from_date.equals( "" ) ? null : from_date ) );
			cs.setString( count++, ( to_date.equals( "" ) ? null : to_date ) );
			// getIsActive() may be null (selectAll tests it); as on insert, null is stored as false.
			cs.setBoolean( count++, UtilityConvert.ConvertBoolean(catalogrule.getIsActive() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getConditionsSerialized() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getActionsSerialized() ) );
			cs.setInt( count++, catalogrule.getStopRulesProcessing() );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getBranchList() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getCustomerGroupList() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getCategoryList() ) );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getProductList() ) );
			cs.setInt( count++, catalogrule.getSortOrder() );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getSimpleAction() ) );
			cs.setDouble( count++, catalogrule.getDiscountAmount() );
			cs.setInt( count++, catalogrule.getSubIsEnable() );
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getSubSimpleAction() ) );
			cs.setDouble( count++, catalogrule.getSubDiscountAmount() );
			cs.setLong( count++, catalogrule.getRuleId() ); 				// where rule_id = ?
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getRuleName() ) ); 		// master_multi_language - master_name
			cs.setString( count++, UtilityConvert.ConvertString(catalogrule.getDescription() ) ); 	// master_multi_language -master_desciption
			cs.setLong( count++, catalogrule.getRuleId() ); 		// master_multi_language -master_id
			cs.setString( count++, language_id ); 					// master_multi_language - language_id
			cs.setString( count++, "catalog_rule" ); 				// master_multi_language where master_table ,
			rs = cs.executeQuery();

			if (rs.next()) {
				uid = rs.getInt(1);
				
				// Existing child rows are deleted whenever the update returned its row, so a null
				// or empty list leaves the rule with no customer groups or branches.
				if ( uid > 0 ) {
					// delete catalog_rule_branch
					// delete catalog_rule_customer_group
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement( 
							"SET NOCOUNT ON;  delete " + 
							CommonService.getTableName( company_id, "catalog_rule_customer_group" ) +
							" where rule_id = ? ;  delete " + 
							CommonService.getTableName( company_id, "catalog_rule_branch" ) +
							" where rule_id = ? ; " );
		
					count = 1;
					// Both placeholders take the same rule id, one for each delete.
					cs.setLong( count++, catalogrule.getRuleId() );
					cs.setLong( count++, catalogrule.getRuleId() );
					cs.execute();
				}

				// catalog_rule_customer_group
				if ( uid > 0 && customer_group_list != null && customer_group_list.size() > 0 ) {
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement( 
							"SET NOCOUNT ON; " + 
							" insert into " + CommonService.getTableName( company_id, "catalog_rule_customer_group" ) + 
							"( [rule_id]" +
							",[customer_group_id] " +
							") " + 
							" values " + 
							" (?,?); " + 
							" SELECT 1 as result ;" );
			
					for ( int i = 0; i < customer_group_list.size(); i++ ) {
						com.mitanor.promotion_service.CatalogRuleCustomerGroup catalogrulecustomergroup = customer_group_list.get( i );
			
						count = 1;
						// Child rows are keyed by catalogrule.getRuleId(), since uid here is the
						// constant 1 from SELECT 1.
						cs.setLong( count++, catalogrule.getRuleId() );
						cs.setLong( count++, catalogrulecustomergroup.getCustomerGroupId() );
						cs.execute();
					}
				}
				
				// catalog_rule_branch
				if ( uid > 0 && branch_list != null && branch_list.size() > 0 ) {
					SQLConnFactory.safeClose(cs);
					cs = connection.prepareStatement( 
							"SET NOCOUNT ON;  insert into " + 
							CommonService.getTableName( company_id, "catalog_rule_branch" ) + 
							" ([rule_id]" +
							",[branch_id] " +
							",[label])  " +
							"values " +
							"(?,?,?) ; " +
							" SELECT 1 as result;" ); 
	
					for ( int i = 0; i < branch_list.size(); i++ ) {
						com.mitanor.promotion_service.CatalogRuleBranch catalogrulebranch = branch_list.get( i );
			
						count = 1;
						String label = UtilityConvert.ConvertString( catalogrulebranch.getLabel() );
						cs.setLong( count++, catalogrule.getRuleId() );
						cs.setLong( count++, catalogrulebranch.getBranchId() );
						// Same empty-label fallback to the rule name as in insert.
						cs.setString( count++, ( label.equals( "" ) ? catalogrule.getRuleName() : label ) );
						cs.execute();
					}
				}
			}
		} catch ( SQLException ex ) {			
			// A failure after uid was set still returns 1; deletes and inserts run before it are
			// not undone here.
			logger.error("CatalogRuleModelSQL.updateByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}
	

	/**
	 * Deletes the rule's translations, branch rows, customer-group rows and finally the rule row
	 * in one batch, all keyed by the same rule_id string. It returns 1 from the trailing SELECT 1
	 * even when nothing matched, and -1 only when the batch throws or yields no row.
	 */
	@Override
	public int deleteByID(String company_id, String rule_id ) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( 
					"SET NOCOUNT ON;" +
					" delete " + CommonService.getTableName( company_id, "master_multi_language" ) + 
					" where [master_id] = ? and master_table = 'catalog_rule' ;" +
					" delete " + CommonService.getTableName( company_id, "catalog_rule_branch" ) + 
					" where [rule_id] = ? ;" +
					" delete " + CommonService.getTableName( company_id, "catalog_rule_customer_group" ) + 
					" where [rule_id] = ? ;" +
					" delete " + CommonService.getTableName( company_id, "catalog_rule" ) + 
					" where [rule_id] = ? ;" +
					" SELECT 1 as result;");
		
			cs.setString(1, rule_id); // master_multi_language
			cs.setString(2, rule_id); // catalog_rule_branch
			cs.setString(3, rule_id); // catalog_rule_customer_group
			cs.setString(4, rule_id); // catalog_rule
			rs = cs.executeQuery();
			if (rs.next()) uid = rs.getInt(1);
		} catch ( SQLException ex ) {	
			logger.error("CatalogRuleModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}

	/**
	 * Loads one rule into the caller's catalogrule and appends its customer-group and branch rows
	 * to the caller's lists, which must be non-null. The batch yields three result sets in order:
	 * the rule joined to its translation for language_id, then the groups, then the branches.
	 * Returns 1 only when the rule row exists; the child sets are still read when it does not.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String rule_id, com.mitanor.promotion_service.CatalogRule catalogrule, List<com.mitanor.promotion_service.CatalogRuleCustomerGroup> customer_group_list, List<com.mitanor.promotion_service.CatalogRuleBranch> branch_list) {
            	Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;

		try {
			int count = 1;
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( 
					"SET NOCOUNT ON; " +
					" select c.*,m.master_name,m.master_description " +
					 " from " +  CommonService.getTableName( company_id, "catalog_rule" ) + " as c " + 
					 " left join " +  CommonService.getTableName( company_id, "master_multi_language" ) + " as m on m.master_id = c.rule_id and m.master_table = 'catalog_rule' and m.language_id = ? " +
					 " where c.[rule_id] = ? ;" +
					 " select * from " +  CommonService.getTableName( company_id, "catalog_rule_customer_group" ) + 
					 " where [rule_id] = ? ;" +
					 " select * from " +  CommonService.getTableName( company_id, "catalog_rule_branch" ) + 
					 " where [rule_id] = ? ; " 
					); 
							
			// Placeholder 1 is language_id in the join; 2 to 4 are the same rule_id for the three
			// selects.
			cs.setString(count++, language_id); 
			cs.setString(count++, rule_id); 
			cs.setString(count++, rule_id);
			cs.setString(count++, rule_id); 

			boolean results = cs.execute();
			if ( results ) {
				// executeQuery returns the batch's first result set, the rule row; getMoreResults
				// then advances to the group and branch sets in batch order.
				rs = cs.executeQuery();
	
				if (rs.next()) {
					catalogrule.setRuleId(rs.getLong("rule_id"));
					// Name and description come from the left-joined translation, so they are null
					// when no translation exists for language_id, even though catalog_rule has its
					// own rule_name.
					catalogrule.setRuleName(rs.getString("master_name"));
					catalogrule.setDescription(rs.getString("master_description"));
					catalogrule.setFromDate(rs.getString("from_date"));
					catalogrule.setToDate(rs.getString("to_date"));
					// getBoolean and getInt read SQL NULL as false and 0.
					catalogrule.setIsActive(rs.getBoolean("is_active"));
					catalogrule.setConditionsSerialized(rs.getString("conditions_serialized"));
					catalogrule.setActionsSerialized(rs.getString("actions_serialized"));
					catalogrule.setStopRulesProcessing(rs.getInt("stop_rules_processing"));
					catalogrule.setBranchList(rs.getString("branch_list"));
					catalogrule.setCustomerGroupList(rs.getString("customer_group_list"));
					catalogrule.setCategoryList(rs.getString("category_list"));
					catalogrule.setProductList(rs.getString("product_list"));
					catalogrule.setSortOrder(rs.getInt("sort_order"));
					catalogrule.setSimpleAction(rs.getString("simple_action"));
					catalogrule.setDiscountAmount(rs.getDouble("discount_amount"));
					catalogrule.setSubIsEnable(rs.getInt("sub_is_enable"));
					catalogrule.setSubSimpleAction(rs.getString("sub_simple_action"));
					catalogrule.setSubDiscountAmount(rs.getDouble("sub_discount_amount"));
					uid = 1;
				}

				// getMoreResults closes the current ResultSet before moving on; false means no
				// further result set, and the matching list is left unchanged.
				results = cs.getMoreResults();
				if ( results ) {
					rs = cs.getResultSet();
					
					while (rs.next()) {
						com.mitanor.promotion_service.CatalogRuleCustomerGroup obj = new CatalogRuleCustomerGroup();

						obj.setRuleId(rs.getLong("rule_id"));
						obj.setCustomerGroupId(rs.getLong("customer_group_id"));
						customer_group_list.add( obj );
					}
				}
				
				results = cs.getMoreResults();
				if ( results ) {
					rs = cs.getResultSet();
					
					while (rs.next()) {
						com.mitanor.promotion_service.CatalogRuleBranch obj = new CatalogRuleBranch();

						obj.setRuleId(rs.getLong("rule_id"));
						obj.setBranchId(rs.getLong("branch_id"));
						obj.setLabel(rs.getString("label"));
						branch_list.add( obj );
					}
				}
			}
		} catch (Exception ex) {
			// Any exception is logged and swallowed, and the lists may already hold rows added
			// before it.
			logger.error("CatalogRuleModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;
	}

	/**
	 * Searches rules a page at a time, filtering by translated name, start-date range, expiry
	 * range and active flag, then appends matches to listCatalogRule and totals to page. Filters
	 * come from obj and the expire_ arguments; a null obj applies none, the expiry range included.
	 * Returns 1 when the first result is a row set, even with zero matches, else -1.
	 */
	@Override
	public int selectAll(String company_id, String language_id, com.mitanor.promotion_service.CatalogRule obj, String expire_from, String expire_to, String page_size, String page_index, List<com.mitanor.promotion_service.CatalogRule> listCatalogRule, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {
			String sales_rule_table = CommonService.getTableName( company_id, "catalog_rule" );
			String master_multi_language_table = CommonService.getTableName( company_id, "master_multi_language" );
			// sql_condition and sql_parameter grow together, one fragment with one placeholder per
			// value, so the placeholder order is the list order.
			StringBuilder sql_condition = new StringBuilder();
			ArrayList sql_parameter = new ArrayList();
			
			// The alias "rules" and the translation alias "m", both passed to the builder below,
			// must match the prefixes used in the fragments.
			String alias = "rules";
			String order_column = "rule_id";
			if ( obj != null ) {
				if ( obj.getRuleName() != null && !obj.getRuleName().equals( "" ) ) {
					sql_condition.append( "m.master_name like ? " );
					// Substring match on the translated name, e.g. "sale" becomes "%sale%".
					sql_parameter.add( "%" + obj.getRuleName() + "%" );
				}
				
				if ( obj.getFromDate() != null && !obj.getFromDate().equals( "" ) ) {
					// " and " is prepended only when an earlier filter exists, e.g. name plus
					// active flag yields "m.master_name like ?  and rules.is_active = ? ".
					sql_condition.append( sql_parameter.size() > 0 ? " and rules.from_date >= ? " : " rules.from_date >= ? " );
					sql_parameter.add( obj.getFromDate() );
				}
	
				if ( obj.getToDate() != null && !obj.getToDate().equals( "" ) ) {
					// Both of obj's date bounds test rules.from_date, while expire_from and
					// expire_to test rules.to_date.
					sql_condition.append( sql_parameter.size() > 0 ? " and rules.from_date <= ? " : " rules.from_date <= ? " );
					sql_parameter.add( obj.getToDate() );
				}
	
				if ( expire_from != null && !expire_from.equals( "" ) ) {
					sql_condition.append( sql_parameter.size() > 0 ? " and rules.to_date >= ? " : " rules.to_date >= ? " );
					sql_parameter.add( expire_from );
				}
				
				if ( expire_to != null && !expire_to.equals( "" ) ) {
					sql_condition.append( sql_parameter.size() > 0 ? " and rules.to_date <= ? " : " rules.to_date <= ? " );
					sql_parameter.add( expire_to );
				}
				
				if ( obj.getIsActive() != null ) {
					sql_condition.append( sql_parameter.size() > 0 ? " and rules.is_active = ? " : " rules.is_active = ? " );
					// The Boolean is kept as an object and bound later through toString, as "true"
					// or "false".
					sql_parameter.add( obj.getIsActive() );
				}
			}
			
			String condition = "";
			if ( sql_parameter.size() > 0 ) condition = sql_condition.toString();
			// The builder receives the table, aliases, join keys, the translation columns to
			// select, the master_table value, the order column, the condition and the paging
			// strings.
			String sql = SQLCommon.getInstance().getSQLSearchMasterMultiLanguageData( language_id, sales_rule_table, alias, "rule_id", 
					master_multi_language_table, "m", "master_id", "m.master_name,m.master_description", 
					"catalog_rule", order_column, condition, page_size, page_index );
			
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement( sql );
			int count = 1;
			// The list is bound twice in a row, so the built SQL must hold 2n placeholders with
			// the same order repeated, e.g. "sale" and true bind 1 "%sale%", 2 "true", 3 "%sale%",
			// 4 "true".
			if ( sql_parameter.size() > 0 ) {
				for ( int i = 0; i < sql_parameter.size(); i++ ) {
					String v = sql_parameter.get( i ).toString();
					cs.setString( count++, v );
				}
				
				for ( int i = 0; i < sql_parameter.size(); i++ ) {
					String v = sql_parameter.get( i ).toString();
					cs.setString( count++, v );
				}
			}
			
			boolean results = cs.execute();
			if ( results ) {
				// The first result set holds the page of rules, mapped column by column as in
				// selectByID.
				rs = cs.getResultSet();
				
				while (rs.next()) {
					com.mitanor.promotion_service.CatalogRule catalogrule = new CatalogRule();
					catalogrule.setRuleId(rs.getLong("rule_id"));
					catalogrule.setRuleName(rs.getString("master_name"));
					catalogrule.setDescription(rs.getString("master_description"));
					catalogrule.setFromDate(rs.getString("from_date"));
					catalogrule.setToDate(rs.getString("to_date"));
					catalogrule.setIsActive(rs.getBoolean("is_active"));
					catalogrule.setConditionsSerialized(rs.getString("conditions_serialized"));
					catalogrule.setActionsSerialized(rs.getString("actions_serialized"));
					catalogrule.setStopRulesProcessing(rs.getInt("stop_rules_processing"));
					catalogrule.setBranchList(rs.getString("branch_list"));
					catalogrule.setCustomerGroupList(rs.getString("customer_group_list"));
					catalogrule.setCategoryList(rs.getString("category_list"));
					catalogrule.setProductList(rs.getString("product_list"));
					catalogrule.setSortOrder(rs.getInt("sort_order"));
					catalogrule.setSimpleAction(rs.getString("simple_action"));
					catalogrule.setDiscountAmount(rs.getDouble("discount_amount"));
					catalogrule.setSubIsEnable(rs.getInt("sub_is_enable"));
					catalogrule.setSubSimpleAction(rs.getString("sub_simple_action"));
					catalogrule.setSubDiscountAmount(rs.getDouble("sub_discount_amount"));
					listCatalogRule.add( catalogrule );
				}
			
				// The second result set carries total_pages and total_rows; if it has several
				// rows, the last one wins.
				results = cs.getMoreResults();
				if ( results ) {
					rs = cs.getResultSet();
					
					while (rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				
				// Set even when nothing matched; page keeps its prior values if the totals set is
				// missing.
				uid = 1;
			}
			
		} catch (Exception ex) {
			// Any exception is logged and swallowed, and listCatalogRule may already hold rows
			// added before it.
			logger.error("CatalogRuleModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		
		return uid;	
	}
}
