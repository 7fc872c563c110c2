/*
 * Reads payment-period rows for a room and contract, and changes one period's payment date,
 * through one shared instance from getInstance. Each method opens its own connection for
 * company_id and runs one parameterized T-SQL batch whose table names come from
 * CommonService.getTableName(company_id, ...). It copies the result columns into
 * ApartmentSalesPaymentPeriod objects, then closes the result set, statement and connection in
 * finally. Data goes back through a caller-supplied list or object, and the int return is a
 * status: 1 on success, -1 after a caught exception, and -2 or -3 when the date update is refused.
 */
package com.mitanor.apartment_sales;

import com.mitanor.common.CommonService;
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

public class ApartmentSalesPaymentPeriodModelSQL implements ApartmentSalesPaymentPeriodModel {
		
	/**
	 * Created on the first getInstance call; nothing here resets it afterwards.
	 */
	private static ApartmentSalesPaymentPeriodModelSQL _instance = null;
	/**
	 * Serialises the creation step in getInstance so that concurrent first callers do not each
	 * construct an instance.
	 */
	private static final Lock createLock_ = new ReentrantLock();

	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * The outer null check skips locking once the instance exists. The inner check runs while
	 * holding the lock, so a thread that waited behind the creator returns the creator's object
	 * instead of building a second one.
	 */
	public static ApartmentSalesPaymentPeriodModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesPaymentPeriodModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Changes payment_date of the period with this room id and period id. The change is refused
	 * with -2 when the period-payment table has a row for that pair, or with -3 when the
	 * bank-interest-payment table has one. The checks run in that order, so a period with both
	 * kinds of row returns -2. Returns 1 after the update even when it matched no row.
	 */
	@Override
	public int updatePaymentDateByID(String company_id, ApartmentSalesPaymentPeriod apartmentsalespaymentperiod) {	
		
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {			
			
			connection = SQLConnFactory.getConnection(company_id);
			
			// SET NOCOUNT ON suppresses the update's row-count message, so the one-column select
			// of whichever branch runs is the first result that executeQuery receives.
			cs = connection.prepareStatement(
				    "SET NOCOUNT ON ; " +
				    " if(exists (select * from " + CommonService.getTableName(company_id,"apartment_sales_payment_period_payment") + " where room_id = ? and apartment_sales_payment_period_id = ? )) " +
				    " begin " +
				    "     select -2 as result; " +
				    " end " +
				    " else if(exists (select * from " + CommonService.getTableName(company_id,"apartment_sales_bank_interest_payment") + " where room_id = ? and apartment_sales_payment_period_id = ? )) " +
				    " begin " +
				    "     select -3 as result; " +
				    " end  else " +
				    " begin " +
				    "     update " + CommonService.getTableName(company_id,"apartment_sales_payment_period") + " set [payment_date] = ? where room_id = ? and apartment_sales_payment_period_id = ? ; " +
				    "     SELECT 1 as result; " +
				    " end " +
				    " "
				);
			
			// Seven placeholders in text order: room and period for the payment check, room and
			// period for the bank-interest check, then date, room and period for the update. The
			// running count keeps indexes 1 to 7 in step with that order.
			int count = 1;
			cs.setLong(count++, apartmentsalespaymentperiod.getRoomId());
			cs.setLong(count++, apartmentsalespaymentperiod.getApartmentSalesPaymentPeriodId());
			cs.setLong(count++, apartmentsalespaymentperiod.getRoomId());
			cs.setLong(count++, apartmentsalespaymentperiod.getApartmentSalesPaymentPeriodId());
			cs.setString(count++, apartmentsalespaymentperiod.getPaymentDate());
			cs.setLong(count++, apartmentsalespaymentperiod.getRoomId());
			cs.setLong(count++, apartmentsalespaymentperiod.getApartmentSalesPaymentPeriodId());
			
			// Every branch selects exactly one row, so uid normally becomes -2, -3 or 1.
			rs = cs.executeQuery();
			if (rs.next())
				uid = rs.getInt(1);

		} catch (SQLException ex) {
			// Only SQLException is caught here, so a runtime exception, such as one from a null
			// period argument, reaches the caller instead of producing -1.
			logger.error("ApartmentSalesPaymentPeriodModelSQL.updatePaymentDateByID : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Appends to the caller's list, in ascending payment_date order, each period of the room and
	 * contract that has no payment row. The list is not cleared first, so repeated calls
	 * accumulate entries.
	 */
	@Override
	public int selectAllUnPaid(String company_id, String room_id, String apartment_sales_contract_id,List<ApartmentSalesPaymentPeriod> listApartmentSalesPaymentPeriod) {	
		
		Connection connection = null;
	    ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {			
			connection = SQLConnFactory.getConnection(company_id);
		
			// The left join combined with paid.room_id is null keeps only periods that no payment
			// row matches on room, contract and period id. For example, periods 1, 2 and 3 with a
			// payment recorded for 2 yield 1 and 3.
			cs = connection.prepareStatement(
			"SET NOCOUNT ON; " +
			" select p.* " +
			" from " + CommonService.getTableName(company_id,"apartment_sales_payment_period") + " as p " +
			" left join " + CommonService.getTableName(company_id,"apartment_sales_payment_period_payment") + "  paid on p.room_id = paid.room_id and p.apartment_sales_contract_id = paid.apartment_sales_contract_id and  p.apartment_sales_payment_period_id = paid.apartment_sales_payment_period_id " +
			" where " +
			"     p.room_id = ? and " +
			"     p.apartment_sales_contract_id = ? and " +
			"     paid.room_id is null " +
			" order by payment_date asc " +
			" "
		);
			
			cs.setString(1,room_id);
			cs.setString(2,apartment_sales_contract_id);

			rs = cs.executeQuery();
			while (rs.next()) {
				ApartmentSalesPaymentPeriod apartmentsalespaymentperiod = new ApartmentSalesPaymentPeriod();
				apartmentsalespaymentperiod.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
				apartmentsalespaymentperiod.setRoomId(rs.getLong("room_id"));
				apartmentsalespaymentperiod.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentsalespaymentperiod.setPaymentDate(rs.getString("payment_date"));
				apartmentsalespaymentperiod.setPaymentType(rs.getString("payment_type"));
				apartmentsalespaymentperiod.setPaymentValue(rs.getDouble("payment_value"));
				apartmentsalespaymentperiod.setPaymentAmount(rs.getDouble("payment_amount"));
				apartmentsalespaymentperiod.setBankInterestIncome(rs.getDouble("bank_interest_income"));
				apartmentsalespaymentperiod.setPriority(rs.getInt("is_paid"));
				apartmentsalespaymentperiod.setVoucherCode(rs.getString("voucher_code"));
				apartmentsalespaymentperiod.setDebtType(rs.getInt("debt_type"));
				apartmentsalespaymentperiod.setRemark(rs.getString("remark"));
				listApartmentSalesPaymentPeriod.add(apartmentsalespaymentperiod);
			}
			// Reached only after every row is read; if reading fails part way, the list keeps the
			// rows added so far and -1 is returned.
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodModelSQL.selectAllUnPaid : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	
	/**
	 * Loads one unpaid period of the given room, contract and period id into the caller's object,
	 * together with prepay_amount. Returns 1 even when no row matches, and in that case the object
	 * is left unchanged.
	 */
	@Override
	public int selectTotalPrepay(String company_id,
			String room_id,
			String apartment_sales_contract_id,
			String apartment_sales_payment_period_id,
			ApartmentSalesPaymentPeriod apartmentsalespaymentperiod) {	
		
		Connection connection = null;
	    ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {			
			connection = SQLConnFactory.getConnection(company_id);
		
			// The subquery sums total_amount over status-1 receipt payments for the same room,
			// contract and period. It leaves out a receipt when its code sits on a deposit row
			// that a deposit-payment row references through receipt_payment_code_old with the same
			// room and deposit id. isnull turns a missing sum into 0. For example, receipts of 100
			// and 50 where only the 50 is referenced that way give 100.
			cs = connection.prepareStatement(
			"SET NOCOUNT ON; " +
			" select p.*,isnull(tmp.prepay_amount,0) as prepay_amount " +
			" from " + CommonService.getTableName(company_id,"apartment_sales_payment_period") + " as p " +
			" left join " + CommonService.getTableName(company_id,"apartment_sales_payment_period_payment") + "  paid on p.room_id = paid.room_id and p.apartment_sales_contract_id = paid.apartment_sales_contract_id and  p.apartment_sales_payment_period_id = paid.apartment_sales_payment_period_id " +	
			" left join ( " +
			"     select p.payment_period_id,sum(p.total_amount) as prepay_amount " +
			"     from  " + CommonService.getTableName(company_id,"apartment_sales_receipt_payment") + " p " +
			"		left join " + CommonService.getTableName(company_id,"apartment_sales_deposit") + " d on d.receipt_payment_code = p.receipt_payment_code " +
			"		left join " + CommonService.getTableName(company_id,"apartment_sales_deposit_payment") + " p1 on p1.receipt_payment_code_old = d.receipt_payment_code and p1.room_id = d.room_id and p1.apartment_sales_deposit_id = d.apartment_sales_deposit_id " +	
			"     where " +
			"		p.room_id = ? and " +
			"		p.apartment_sales_contract_id = ? and " +
			"		p.payment_period_id = ? and " +
			"		p.[status] = 1 and " +
			"		p1.room_id is null " +
			"     group by payment_period_id " +
			" ) as tmp on tmp.payment_period_id =  p.apartment_sales_payment_period_id  "+


			" where " +
			"     p.room_id = ? and " + 
			"     p.apartment_sales_contract_id = ? and " +
			"     p.apartment_sales_payment_period_id = ? and "+
			"     paid.room_id is null " +
			" order by payment_date asc " +
			" "
			);

			// Parameters 1 to 3 filter the prepay subquery and 4 to 6 filter the outer query, with
			// the same three values for both.
			cs.setString(1,room_id);
			cs.setString(2,apartment_sales_contract_id);
			cs.setString(3,apartment_sales_payment_period_id);
			cs.setString(4,room_id);
			cs.setString(5,apartment_sales_contract_id);
			cs.setString(6,apartment_sales_payment_period_id);
	
			rs = cs.executeQuery();
			// Each row overwrites the same object, so if several rows match, the last one in
			// payment_date order is what remains.
			while (rs.next()) {
				
				apartmentsalespaymentperiod.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
				apartmentsalespaymentperiod.setRoomId(rs.getLong("room_id"));
				apartmentsalespaymentperiod.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentsalespaymentperiod.setPaymentDate(rs.getString("payment_date"));
				apartmentsalespaymentperiod.setPaymentType(rs.getString("payment_type"));
				apartmentsalespaymentperiod.setPaymentValue(rs.getDouble("payment_value"));
				apartmentsalespaymentperiod.setPaymentAmount(rs.getDouble("payment_amount"));
				apartmentsalespaymentperiod.setPrePayAmount(rs.getDouble("prepay_amount"));
				apartmentsalespaymentperiod.setBankInterestIncome(rs.getDouble("bank_interest_income"));
				apartmentsalespaymentperiod.setPriority(rs.getInt("is_paid"));
				apartmentsalespaymentperiod.setVoucherCode(rs.getString("voucher_code"));
				apartmentsalespaymentperiod.setDebtType(rs.getInt("debt_type"));
				apartmentsalespaymentperiod.setRemark(rs.getString("remark"));
				
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodModelSQL.selectTotalPrepay : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Appends every period of the room and contract, paid or not, in payment_date order, and adds
	 * the receipt code and effective date of its payment.
	 */
	@Override
	public int selectAll(String company_id, String room_id, String apartment_sales_contract_id, List<ApartmentSalesPaymentPeriod> listApartmentSalesPaymentPeriod) {	
		
		Connection connection = null;
	    ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		
		try {			
			connection = SQLConnFactory.getConnection(company_id);
		
			// The payment join matches on room and period only, and the receipt join goes through
			// that payment row. A period without a payment therefore gets nulls from both joins,
			// which isnull turns into empty strings. A period with several payment rows appears
			// once per payment row.
			cs = connection.prepareStatement(
			"SET NOCOUNT ON; " +	
			" select " +	
			"     p.*," +
			"      isnull(paid.room_id,0) as had_payment, " +
			"      isnull(p1.receipt_payment_code,'') as receipt_payment_code, " +
			"     isnull(p1.effective_date,'') as  effective_date " +
			" from " + CommonService.getTableName(company_id,"apartment_sales_payment_period") + " as p " +
			" left join " + CommonService.getTableName(company_id,"apartment_sales_payment_period_payment") + " paid on paid.room_id = p.room_id and paid.apartment_sales_payment_period_id = p.apartment_sales_payment_period_id " +
			" left join " + CommonService.getTableName(company_id,"apartment_sales_receipt_payment") + " p1 on p1.room_id = paid.room_id and p1.receipt_payment_code = paid.receipt_payment_code " +
			" where " +
			"     p.room_id = ? " +
			"     and p.apartment_sales_contract_id = ? " +
			" order by p.payment_date asc " +
			" "
		);
			
			cs.setString(1,room_id);
			cs.setString(2,apartment_sales_contract_id);

			rs = cs.executeQuery();

			while (rs.next()) {
				ApartmentSalesPaymentPeriod apartmentsalespaymentperiod = new ApartmentSalesPaymentPeriod();
				apartmentsalespaymentperiod.setApartmentSalesPaymentPeriodId(rs.getLong("apartment_sales_payment_period_id"));
				apartmentsalespaymentperiod.setRoomId(rs.getLong("room_id"));
				apartmentsalespaymentperiod.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentsalespaymentperiod.setPaymentDate(rs.getString("payment_date"));
				apartmentsalespaymentperiod.setPaymentType(rs.getString("payment_type"));
				apartmentsalespaymentperiod.setPaymentValue(rs.getDouble("payment_value"));
				apartmentsalespaymentperiod.setPaymentAmount(rs.getDouble("payment_amount"));
				apartmentsalespaymentperiod.setBankInterestIncome(rs.getDouble("bank_interest_income"));
				apartmentsalespaymentperiod.setPriority(rs.getInt("is_paid"));
				apartmentsalespaymentperiod.setVoucherCode(rs.getString("voucher_code"));
				apartmentsalespaymentperiod.setDebtType(rs.getInt("debt_type"));
				apartmentsalespaymentperiod.setRemark(rs.getString("remark"));
				apartmentsalespaymentperiod.setReceiptPaymentCode(rs.getString("receipt_payment_code"));
				apartmentsalespaymentperiod.setEffectiveDate(rs.getString("effective_date"));
				listApartmentSalesPaymentPeriod.add(apartmentsalespaymentperiod);
			}
			uid = 1;
		} catch (Exception ex) {
			logger.error("ApartmentSalesPaymentPeriodModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {	
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
}
