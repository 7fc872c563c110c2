/*
 * Stores and reads gift-card settings for items in a per-company SQL Server table, with one row
 * per item_id. Each method opens its own connection from SQLConnFactory for the given company and
 * resolves the table name through CommonService. It then runs one prepared statement and closes
 * the result set, statement and connection in finally. The write methods append SELECT 1 after the
 * change, so a single executeQuery call yields a status row. Methods return 1 on success and -1
 * when a caught exception is logged; a single shared instance is handed out by getInstance.
 */
package com.mitanor.items_service;

import com.mitanor.common.CommonService;
import com.mitanor.database_service.SQLConnFactory;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ItemGiftCardModelSQL implements ItemGiftCardModel {
	private static ItemGiftCardModelSQL _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	
	/**
	 * Lazily creates the shared instance; the second null check inside the lock stops two threads
	 * that both saw null from each building one.
	 */
	public static ItemGiftCardModelSQL getInstance() throws IOException {
        if (_instance == null){
            createLock_.lock();
            try {
                if(_instance == null) {
                    _instance = new ItemGiftCardModelSQL();
                }
            } finally {
                createLock_.unlock();
            }
        }
        return _instance;
     }
	
	
	
	public int insert(String company_id, ItemGiftCard itemgiftcard)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			con = SQLConnFactory.getConnection(company_id);
			// SET NOCOUNT ON keeps SQL Server from returning an update count for the insert, so
			// the first result executeQuery sees is the SELECT 1 row. The column list order fixes
			// the order in which the twelve parameters below must be bound.
			cs = con.prepareStatement(
				"SET NOCOUNT ON; " +
				"insert into " + CommonService.getTableName(company_id,"item_gift_card") + 
				"([item_id] " + 
				",[card_type] " + 
				",[is_redeemable] " + 
				",[lifetime] " + 
				",[allow_message] " + 
				",[sms_template_code] " + 
				",[email_template_code] " + 
				",[allow_open_amount] " + 
				",[open_amount_min] " + 
				",[open_amount_max] " + 
				",[cost_type] " + 
				",[cost] " +

				") " +
				" values (" + 
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?," +
				"?" +
				");" +
				"SELECT 1 as result;");

			// load params here
			int count = 1;
			// Parameters are bound by position with count starting at 1, so adding a column means
			// adding its setter at the matching place in this sequence.
			cs.setLong(count++, itemgiftcard.getItemId());
			cs.setString(count++, itemgiftcard.getCardType());
			cs.setInt(count++, itemgiftcard.getIsRedeemable());
			cs.setInt(count++, itemgiftcard.getLifetime());
			cs.setInt(count++, itemgiftcard.getAllowMessage());
			cs.setString(count++, itemgiftcard.getSmsTemplateCode());
			cs.setString(count++, itemgiftcard.getEmailTemplateCode());
			// A null allow_open_amount is stored as false, since Boolean.TRUE.equals is true only
			// for a non-null TRUE.
			cs.setBoolean(count++, Boolean.TRUE.equals(itemgiftcard.getAllowOpenAmount()));
			cs.setDouble(count++, itemgiftcard.getOpenAmountMin());
			cs.setDouble(count++, itemgiftcard.getOpenAmountMax());
			cs.setString(count++, itemgiftcard.getCostType());
			cs.setDouble(count++, itemgiftcard.getCost());

			// Reads the constant from SELECT 1, so uid becomes 1 whenever the insert did not
			// throw; it is not a generated key.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			// The error is logged and not rethrown, leaving uid at -1 for the caller to check.
			logger.error("ItemGiftCardModelSQL.insert : " + ex.getMessage(), ex);
			
		}
		finally
		{
			// Closed in reverse order of opening: result set, then statement, then connection.
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(con);
		}
		return uid;		
	}

	
	/**
	 * Overwrites every gift-card column of the row keyed by item_id; item_id itself is not
	 * changed.
	 */
	public int updateByID(String company_id, ItemGiftCard itemgiftcard)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			con = SQLConnFactory.getConnection(company_id);
			cs = con.prepareStatement(
				"SET NOCOUNT ON ; " + 
				"update " + CommonService.getTableName(company_id,"item_gift_card") +
				" set " +
				"[card_type] = ? " +
				",[is_redeemable] = ? " +
				",[lifetime] = ? " +
				",[allow_message] = ? " +
				",[sms_template_code] = ? " +
				",[email_template_code] = ? " +
				",[allow_open_amount] = ? " +
				",[open_amount_min] = ? " +
				",[open_amount_max] = ? " +
				",[cost_type] = ? " +
				",[cost] = ? " +
				"where " +
				"item_id = ? " +
				"; " + 
				"SELECT 1 as result;");
			
			// load params here
			int count = 1;
			cs.setString(count++, itemgiftcard.getCardType());
			cs.setInt(count++, itemgiftcard.getIsRedeemable());
			cs.setInt(count++, itemgiftcard.getLifetime());
			cs.setInt(count++, itemgiftcard.getAllowMessage());
			cs.setString(count++, itemgiftcard.getSmsTemplateCode());
			cs.setString(count++, itemgiftcard.getEmailTemplateCode());
			cs.setBoolean(count++, Boolean.TRUE.equals(itemgiftcard.getAllowOpenAmount()));
			cs.setDouble(count++, itemgiftcard.getOpenAmountMin());
			cs.setDouble(count++, itemgiftcard.getOpenAmountMax());
			cs.setString(count++, itemgiftcard.getCostType());
			cs.setDouble(count++, itemgiftcard.getCost());
			// item_id is bound last because it fills the where clause, the twelfth placeholder.
			cs.setLong(count++, itemgiftcard.getItemId());
			
			// Gives 1 whenever the batch runs, including when no row has that item_id, because
			// SELECT 1 does not depend on the update.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemGiftCardModelSQL.updateByID : " + ex.getMessage(), ex);
			
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(con);
		}
		return uid;		
	}

	public int deleteByID(String company_id, String item_id)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try 
		{
			con = SQLConnFactory.getConnection(company_id);
			cs = con.prepareStatement(
					"SET NOCOUNT ON; " + 
					"delete " + CommonService.getTableName(company_id,"item_gift_card") + " where [item_id] = ? ;" + 
					" SELECT 1 as result;");
		
			// item_id is bound as a string here, while insert and updateByID bind it with setLong.
			cs.setString(1, item_id);
			
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ItemGiftCardModelSQL.deleteByID : " + ex.getMessage(), ex);
			
		}
		finally
		{
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(con);
		}
		return uid;		
	}

	/**
	 * Fills the caller's itemgiftcard from the row with that item_id and returns 1; returns -1 and
	 * leaves the object untouched when no row matches. Only the first row is read.
	 */
	public int selectByID(String company_id, String item_id, ItemGiftCard itemgiftcard)
	{
		Connection con = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			con = SQLConnFactory.getConnection(company_id);
			cs = con.prepareStatement("SET NOCOUNT ON; select * from " + 
					CommonService.getTableName(company_id,"item_gift_card") + 
					" where [item_id] = ?");

			cs.setString(1, item_id);
			rs = cs.executeQuery();
			if (rs.next()) {
				itemgiftcard.setItemId(rs.getLong("item_id"));
				itemgiftcard.setCardType(rs.getString("card_type"));
				itemgiftcard.setIsRedeemable(rs.getInt("is_redeemable"));
				itemgiftcard.setLifetime(rs.getInt("lifetime"));
				itemgiftcard.setAllowMessage(rs.getInt("allow_message"));
				itemgiftcard.setSmsTemplateCode(rs.getString("sms_template_code"));
				itemgiftcard.setEmailTemplateCode(rs.getString("email_template_code"));
				itemgiftcard.setAllowOpenAmount(rs.getBoolean("allow_open_amount"));
				itemgiftcard.setOpenAmountMin(rs.getDouble("open_amount_min"));
				itemgiftcard.setOpenAmountMax(rs.getDouble("open_amount_max"));
				itemgiftcard.setCostType(rs.getString("cost_type"));
				itemgiftcard.setCost(rs.getDouble("cost"));

				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ItemGiftCardModelSQL.selectByID : " + ex.getMessage(), ex);
			
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(con);
		}
		return uid;
	}

}
