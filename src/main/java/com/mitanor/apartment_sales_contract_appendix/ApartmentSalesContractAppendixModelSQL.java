/*
 * Stores, updates, soft-deletes and reads sales-contract appendices in per-company T-SQL tables,
 * one shared instance handed out by getInstance. Each method opens its own connection, runs one
 * batch and closes the result set, statement and connection in finally, so no connection is shared
 * between calls. Writing an appendix also copies its owner details onto the parent contract row:
 * insert and updateByID push the new owner, and deleteByID restores the old owner from the
 * appendix's snapshot and resets the room's default owner link. Failures are logged and reported
 * through the return value, which is -1 unless the batch's final SELECT returned a row.
 */
package com.mitanor.apartment_sales_contract_appendix;

import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.common.SQLCommon;
import com.mitanor.common.UtilityConvert;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.owner_service.Owners;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Implements the appendix model over JDBC; every public method reports success as a positive
 * number and failure as -1, and checkValidDelete can also return -2 as a verdict rather than an
 * error.
 */
public class ApartmentSalesContractAppendixModelSQL implements ApartmentSalesContractAppendixModel {

	/**
	 * Lazily created shared instance; it stays null until the first getInstance call and is never
	 * reset afterwards.
	 */
	private static ApartmentSalesContractAppendixModelSQL _instance = null;
	/**
	 * Guards the creation of the shared instance so that two threads arriving together cannot each
	 * build one; it is static because the instance field it protects is static.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; every catch block writes the method name, the
	 * exception message and the stack trace through it.
	 */
	protected final Logger logger = Logger.getLogger(getClass());

	/**
	 * Returns the single shared model, creating it on first use; the instance holds no per-call
	 * state, so all threads can use the same one.
	 */
	public static ApartmentSalesContractAppendixModelSQL getInstance() throws IOException {
		// The first check skips the lock entirely once the instance exists, so later calls pay no
		// locking cost.
		if (_instance == null) {
			createLock_.lock();
			try {
				// Checked again under the lock because another thread may have created the
				// instance between the first check and acquiring the lock; without this a second
				// instance could replace the first.
				if (_instance == null) {
					_instance = new ApartmentSalesContractAppendixModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Assigns the appendix a new number, inserts it, then copies its owner fields onto the parent
	 * contract; returns 1 when both statements return their row and -1 when numbering fails or the
	 * insert throws. The owners parameter is not read.
	 */
	@Override
	public long insert(String company_id, Owners owners, ApartmentSalesContract contract, ApartmentSalesContractAppendix apartmentsalescontractappendix) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		// Stays -1 unless a statement returns its result row, so every early exit and every
		// exception before the insert reports failure.
		long uid = -1;
		try {
			// SET NOCOUNT ON suppresses the row-count results of the insert, so the first result
			// executeQuery sees is the trailing SELECT 1 instead of an update count; removing it
			// would make executeQuery fail even when the insert succeeds.
			String sql = " SET NOCOUNT ON; " +
					" insert into " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + "( appendix_no ,[apartment_sales_contract_id] ,[contract_no] ,[room_id] ,[appendix_date]" +
					" ,[appendix_fee_type] ,[appendix_fee_value] ,[appendix_fee_amount] ,[owner_id] ,[owner_company_name] ,[owner_representative] ,[owner_position] " +
					" ,[owner_id_card] ,[owner_issued_date] ,[owner_issued_place] ,[owner_permanent_residence] ,[owner_contact_address] ,[owner_phone] ,[owner_area_code] " +
					" ,[owner_nationality_id] ,[owner_fax] ,[owner_bank_account] ,[owner_bank_name] ,[owner_tax_code] ,[old_owner_id] ,[old_owner_company_name] " +
					" ,[old_owner_representative] ,[old_owner_position] ,[old_owner_id_card] ,[old_owner_issued_date] ,[old_owner_issued_place] ,[old_owner_permanent_residence] " +
					" ,[old_owner_contact_address] ,[old_owner_phone] ,[old_owner_area_code] ,[old_owner_nationality_id] ,[old_owner_fax] ,[old_owner_bank_account] " +
					" ,[old_owner_bank_name] ,[old_owner_tax_code] ,[created_date] ,[created_by_id] ,[created_by_name] ,[article1] ,[article2] " +
					" ,[article3] ,[status] ) " +
					"  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);" +					
					" SELECT 1 as result;";

			// The effective date derived from the appendix date chooses the year that goes into
			// the numbering prefix, so an appendix dated in one year is numbered under that year
			// rather than the year it is entered.
			Date date = CommonService.getEffectiveDate(apartmentsalescontractappendix.getAppendixDate());
			String years = CommonService.getCurrentYears(date);
			// The prefix is the fixed text followed by a slash and the year string; it is passed
			// to the numbering helper, which builds the next appendix number within this contract.
			String refix = "PLHD/" + years;
			// Captured once and written to created_date, so the stored creation date comes from
			// this helper rather than from the appendix object's own createdDate.
			String current_date = CommonService.getCurrentDate();

			// Numbering is scoped by apartment_sales_contract_id, taken from the contract
			// argument, so each contract has its own sequence under the prefix; the appendix
			// object's own contract id is what gets inserted, so both must name the same contract.
			String appendix_no = SQLCommon.getInstance().getCreatedAppendixNo(company_id, "apartment_sales_contract_appendix",
					"appendix_no", "apartment_sales_contract_id",
					String.valueOf(contract.getApartmentSalesContractId()), refix);
			// An unusable number stops the insert before any connection is opened, so nothing is
			// written and the caller sees -1.
			if (appendix_no == null || appendix_no.equals("")) {
				return uid;
			}
			// The caller's appendix object is updated in place, so after the call it carries the
			// generated number even if the insert later fails.
			apartmentsalescontractappendix.setAppendixNo(appendix_no);

			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Placeholders are filled by a running index in the exact order of the column list,
			// with 47 setters below; inserting a column means adding its setter at the matching
			// position.
			int count = 1;
			cs.setString(count++, apartmentsalescontractappendix.getAppendixNo());
			cs.setLong(count++, apartmentsalescontractappendix.getApartmentSalesContractId());
			cs.setString(count++, apartmentsalescontractappendix.getContractNo());
			cs.setLong(count++, apartmentsalescontractappendix.getRoomId());
			cs.setString(count++, apartmentsalescontractappendix.getAppendixDate());
			cs.setString(count++, apartmentsalescontractappendix.getAppendixFeeType());
			cs.setDouble(count++, apartmentsalescontractappendix.getAppendixFeeValue());
			// The fee amount is rounded to a whole number before storing; for example 1499.6
			// becomes 1500 and 1234.5 becomes 1235, since Math.round rounds halves up. The fee
			// value on the line above is stored unrounded.
			cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(apartmentsalescontractappendix.getAppendixFeeAmount())));
			cs.setLong(count++, apartmentsalescontractappendix.getOwnerId());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerCompanyName());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerRepresentative());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerPosition());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerIdCard());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerIssuedDate());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerIssuedPlace());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerPermanentResidence());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerContactAddress());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerPhone());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerAreaCode());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerNationalityId());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerFax());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerBankAccount());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerBankName());
			cs.setString(count++, apartmentsalescontractappendix.getOwnerTaxCode());
			cs.setLong(count++, apartmentsalescontractappendix.getOldOwnerId());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerCompanyName());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerRepresentative());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerPosition());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerIdCard());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerIssuedDate());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerIssuedPlace());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerPermanentResidence());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerContactAddress());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerPhone());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerAreaCode());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerNationalityId());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerFax());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerBankAccount());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerBankName());
			cs.setString(count++, apartmentsalescontractappendix.getOldOwnerTaxCode());
			// The created date bound here is the one captured before numbering, so the appendix
			// number and the creation stamp come from the same call.
			cs.setString(count++, current_date);
			cs.setLong(count++, apartmentsalescontractappendix.getCreatedById());
			cs.setString(count++, apartmentsalescontractappendix.getCreatedByName());
			cs.setString(count++, apartmentsalescontractappendix.getArticle1());
			cs.setString(count++, apartmentsalescontractappendix.getArticle2());
			cs.setString(count++, apartmentsalescontractappendix.getArticle3());
			cs.setInt(count++, apartmentsalescontractappendix.getStatus());
			
			// A failing insert raises an SQLException here, which skips the owner update and
			// leaves uid at -1.
			rs = cs.executeQuery();
			if(rs.next()) {
				uid = rs.getLong(1);
				// The batch selects the literal 1, so a returned row gives uid 1 and the owner
				// update always follows a successful insert.
				if(uid > 0) {
					count = 1;
					// Copies the appendix's new-owner fields onto the parent contract so the
					// contract shows the owner named in its latest appendix. The contract's
					// owner_country_code column is filled from the appendix's owner area code, as
					// the setter order below shows.
					sql = " SET NOCOUNT ON; " + "\n" +
							" update " + CommonService.getTableName(company_id, "apartment_sales_contract") + " set [owner_id] = ? " +
							",[owner_company_name] " + " = ? " +
							",[owner_representative] " + " = ? " +
							",[owner_position] " + " = ? " +
							",[owner_id_card] " + " = ? " +
							",[owner_issued_date] " + " = ? " +
							",[owner_issued_place] " + " = ? " +
							",[owner_permanent_residence] " + " = ? " +
							",[owner_contact_address] " + " = ? " +
							",[owner_phone] " + " = ? " +
							",[owner_country_code] " + " = ? " +
							",[owner_nationality_id] " + " = ? " +
							",[owner_fax] " + " = ? " +
							",[owner_bank_account] " + " = ? " +
							",[owner_bank_name] " + "  = ?" +
							",[owner_tax_code] " + " = ? " +
							" where apartment_sales_contract_id = ? " +
							" select 1 as result ;";

					// The first result set and statement are closed before the variables are
					// reused, because the finally block only closes whatever they point to at the
					// end and would otherwise miss the first pair.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// The same connection is reused, and no commit or rollback is called here, so
					// if this update throws, the inserted appendix remains and the method returns
					// the 1 already held in uid.
					cs = connection.prepareStatement(sql);

					cs.setLong(count++,apartmentsalescontractappendix.getOwnerId());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerCompanyName());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerRepresentative());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerPosition());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerIdCard());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerIssuedDate());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerIssuedPlace());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerPermanentResidence());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerContactAddress());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerPhone());
					// Sixteen owner setters plus the contract id make the 17 placeholders of the
					// update; this one lands on owner_country_code.
					cs.setString(count++,apartmentsalescontractappendix.getOwnerAreaCode());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerNationalityId());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerFax());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerBankAccount());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerBankName());
					cs.setString(count++,apartmentsalescontractappendix.getOwnerTaxCode());
					// The contract row is located by the contract argument's id, not by the id
					// stored on the appendix object.
					cs.setLong(count++,contract.getApartmentSalesContractId());

					rs = cs.executeQuery();
					if (rs.next()) {
						// uid is overwritten with the literal 1 from the update batch; if no row
						// came back, uid keeps the 1 from the insert step.
						uid = rs.getLong(1);
					}
				}
			}

		} catch (Exception ex) {
			// Any exception, including runtime ones from the helpers, is logged and swallowed, so
			// callers must check the return value rather than expect a throw.
			logger.error("ApartmentSalesContractAppendixModelSQL.insert : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 after a successful insert and -1 when numbering or the insert fails.
		return uid;
	}

	/**
	 * Rewrites the editable fields of one appendix, matched by number and contract id, and copies
	 * its owner fields onto the parent contract in one batch; returns 1 when the batch's final
	 * SELECT runs and -1 on SQLException. The language_id and owners parameters are not read.
	 */
	@Override
	public long updateByID(String company_id, String language_id, Owners owners, ApartmentSalesContractAppendix contract) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Both updates and the closing SELECT travel in one batch, so a single executeQuery
			// runs them in order; SET NOCOUNT ON keeps the two update counts out of the results so
			// the SELECT is the first result read. The number, contract id, room, dates and
			// old-owner snapshot are not in the set list, so they never change after insert.
			cs = connection.prepareStatement("SET NOCOUNT ON ; " +
					" update " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " set [appendix_fee_type] " + " = ? " +
					" ,[appendix_fee_value] " + " = ? " +
					" ,[appendix_fee_amount] " + " = ? " +
					" ,[owner_id] " + " = ? \n " +
					" ,[owner_company_name] " + " = ? \n " +
					" ,[owner_representative] " + " = ? \n " +
					" ,[owner_position] " + " = ? \n " +
					" ,[owner_id_card] " + " = ? \n " +
					" ,[owner_issued_date] " + " = ? \n " +
					" ,[owner_issued_place] " + " = ? \n " +
					" ,[owner_permanent_residence] " + " = ? \n " +
					" ,[owner_contact_address] " + " = ? \n " +
					" ,[owner_phone] " + " = ? \n " +
					" ,[owner_area_code] " + " = ? \n " +
					" ,[owner_nationality_id] " + " = ? \n " +
					" ,[owner_fax] " + " = ? \n " +
					" ,[owner_bank_account] " + " = ? \n " +
					" ,[owner_bank_name] " + " = ? \n " +
					" ,[owner_tax_code] " + " = ? \n " +
					" ,[created_by_id] " + " = ? \n " +
					" ,[created_by_name] " + " = ? \n " +
					" ,[article1] " + " = ? \n " +
					" ,[article2] " + " = ? \n " +
					" ,[article3] " + " = ? \n " +
					" ,[status] " + " = ? \n" +
					" where appendix_no = ? and apartment_sales_contract_id = ? ; \n " +

					" update " + CommonService.getTableName(company_id, "apartment_sales_contract") + " set \n " +
					" [owner_id] " +" = ? \n "+
					" ,[owner_company_name] " + " = ? \n " +
					" ,[owner_representative] " + " = ? \n " +
					" ,[owner_position] " + " = ? \n " +
					" ,[owner_id_card] " + " = ? \n " +
					" ,[owner_issued_date] " + " = ? \n " +
					" ,[owner_issued_place] " + " = ? \n " +
					" ,[owner_permanent_residence] " + " = ? \n " +
					" ,[owner_contact_address] " + " = ? \n " +
					" ,[owner_phone] " + " = ? \n " +
					" ,[owner_country_code] " + " = ? \n " +
					" ,[owner_nationality_id] " + " = ? \n " +
					" ,[owner_fax] " + " = ? \n " +
					" ,[owner_bank_account] " + " = ? \n " +
					" ,[owner_bank_name] " + "  = ? \n " +
					" ,[owner_tax_code] " + " = ? \n " +
					" where apartment_sales_contract_id = ? \n " +
					" SELECT 1 as result;");


			// Placeholders number straight through both statements: 25 set values and 2 keys for
			// the appendix update, then 16 set values and 1 key for the contract update, 44 in
			// all; moving a column in either statement shifts every later index.
			int count = 1;
			cs.setString(count++, contract.getAppendixFeeType());
			cs.setDouble(count++, contract.getAppendixFeeValue());
			// Rounded to whole units exactly as insert does, so an edited amount of 2500.5 is
			// stored as 2501.
			cs.setDouble(count++, Math.round(UtilityConvert.ConvertDouble(contract.getAppendixFeeAmount())));
			cs.setLong(count++, contract.getOwnerId());
			cs.setString(count++, contract.getOwnerCompanyName());
			cs.setString(count++, contract.getOwnerRepresentative());
			cs.setString(count++, contract.getOwnerPosition());
			cs.setString(count++, contract.getOwnerIdCard());
			cs.setString(count++, contract.getOwnerIssuedDate());
			cs.setString(count++, contract.getOwnerIssuedPlace());
			cs.setString(count++, contract.getOwnerPermanentResidence());
			cs.setString(count++, contract.getOwnerContactAddress());
			cs.setString(count++, contract.getOwnerPhone());
			cs.setString(count++, contract.getOwnerAreaCode());
			cs.setString(count++, contract.getOwnerNationalityId());
			cs.setString(count++, contract.getOwnerFax());
			cs.setString(count++, contract.getOwnerBankAccount());
			cs.setString(count++, contract.getOwnerBankName());
			cs.setString(count++, contract.getOwnerTaxCode());
			cs.setLong(count++, contract.getCreatedById());
			cs.setString(count++, contract.getCreatedByName());
			cs.setString(count++, contract.getArticle1());
			cs.setString(count++, contract.getArticle2());
			cs.setString(count++, contract.getArticle3());
			cs.setInt(count++, contract.getStatus());
			// The appendix row is matched on both number and contract id, because appendix numbers
			// are generated per contract and the same number can occur under different contracts.
			cs.setString(count++, contract.getAppendixNo());
			cs.setLong(count++, contract.getApartmentSalesContractId());
			// The second statement starts here and repeats the owner values; as in insert,
			// owner_country_code on the contract receives the area code.
			cs.setLong(count++, contract.getOwnerId());
			cs.setString(count++, contract.getOwnerCompanyName());
			cs.setString(count++, contract.getOwnerRepresentative());
			cs.setString(count++, contract.getOwnerPosition());
			cs.setString(count++, contract.getOwnerIdCard());
			cs.setString(count++, contract.getOwnerIssuedDate());
			cs.setString(count++, contract.getOwnerIssuedPlace());
			cs.setString(count++, contract.getOwnerPermanentResidence());
			cs.setString(count++, contract.getOwnerContactAddress());
			cs.setString(count++, contract.getOwnerPhone());
			cs.setString(count++, contract.getOwnerAreaCode());
			cs.setString(count++, contract.getOwnerNationalityId());
			cs.setString(count++, contract.getOwnerFax());
			cs.setString(count++, contract.getOwnerBankAccount());
			cs.setString(count++, contract.getOwnerBankName());
			cs.setString(count++, contract.getOwnerTaxCode());
			// The contract row is chosen by the appendix's own contract id, so editing an appendix
			// always updates the contract it belongs to.
			cs.setLong(count++, contract.getApartmentSalesContractId());



			// Only SQLException is caught below; any other exception leaves the method, though the
			// finally block still closes the resources.
			rs = cs.executeQuery();
			if (rs.next()) {
				uid = rs.getLong(1);
			}

		} catch (SQLException ex) {
			// Failures are logged with the method name and uid stays -1.
			logger.error("ApartmentSalesContractAppendixModelSQL.updateByID : " + ex.getMessage(),
					ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Soft-deletes an appendix by setting its status to 0, makes the old owner the room's default
	 * owner again, and restores the old-owner snapshot onto the parent contract; returns 1 when
	 * the final SELECT runs and -1 otherwise. It does not call checkValidDelete itself, so that
	 * check is a separate call.
	 */
	@Override
	public int deleteByID(String company_id, ApartmentSalesContractAppendix contract) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1 ;
		try {
			int count = 1;
			// The contract id, room id and old owner id are inlined into the text with
			// String.valueOf rather than bound, so only the appendix number and the
			// contract-restore values count as placeholders. If the old owner already has a row
			// for the room, that row becomes default and every other owner of the room loses the
			// flag; otherwise all rows for the room lose the flag and a new default row is
			// inserted. For example, room 12 with owners 5 (default) and 7, old owner 7: row 7
			// gets is_default 1 and row 5 gets 0.
			String sql = " SET NOCOUNT ON; \n " +
					" update " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " set status = 0 \n " +
					" where appendix_no = ? " +
					" and apartment_sales_contract_id = " + String.valueOf(contract.getApartmentSalesContractId()) +" \n "+

					" if(exists(select owner_id from "+ CommonService.getTableName(company_id, "owner_rooms") +" where room_id = " +String.valueOf(contract.getRoomId())+
					" and owner_id = " +String.valueOf(contract.getOldOwnerId())+ ")) \n "+
					" begin\n " +
					" 	update " + CommonService.getTableName(company_id, "owner_rooms") + " set is_default = 1 where room_id = "+String.valueOf(contract.getRoomId())+ " and owner_id = "+String.valueOf(contract.getOldOwnerId()) +" ;\n "+
					"   update " + CommonService.getTableName(company_id, "owner_rooms") + " set is_default = 0 where room_id = "+String.valueOf(contract.getRoomId())+ " and owner_id <> "+String.valueOf(contract.getOldOwnerId()) +" ;\n "+
					" end\n "+
					" else \n " +
					" begin\n " +
					" 	update " + CommonService.getTableName(company_id, "owner_rooms") + " set is_default = 0 where room_id = "+String.valueOf(contract.getRoomId())+ "  \n "+
					" 	insert into "+  CommonService.getTableName(company_id, "owner_rooms") + "(owner_id,room_id,is_default) " +
					" values("+String.valueOf(contract.getOldOwnerId())+"," + String.valueOf(contract.getRoomId()) +",1);\n end \n "+

					" update " + CommonService.getTableName(company_id, "apartment_sales_contract") + " set \n " +
					" [owner_id] " + " = ? \n " +
					" ,[owner_company_name] " + " = ? \n " +
					" ,[owner_representative] " + " = ? \n " +
					" ,[owner_position] " + " = ? \n " +
					" ,[owner_id_card] " + " = ? \n " +
					" ,[owner_issued_date] " + " = ? \n " +
					" ,[owner_issued_place] " + " = ? \n " +
					" ,[owner_permanent_residence] " + " = ? \n " +
					" ,[owner_contact_address] " + " = ? \n " +
					" ,[owner_phone] " + " = ? \n " +
					" ,[owner_country_code] " + " = ? \n " +
					" ,[owner_nationality_id] " + " = ? \n " +
					" ,[owner_fax] " + " = ? \n " +
					" ,[owner_bank_account] " + " = ? \n " +
					" ,[owner_bank_name] " + "  = ? \n" +
					" ,[owner_tax_code] " + " = ? \n " +
					" where apartment_sales_contract_id = ? \n " +
					" select 1 as result ; \n ";

			// The connection is opened only after the whole batch text is built, since the text
			// needs no database access.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);

			// Placeholder 1 is the appendix number in the status update; the next 16 are the
			// old-owner values for the contract, and the last is the contract id, 18 in all.
			cs.setString(count++, contract.getAppendixNo());
			// The contract is restored from the old-owner snapshot stored on the appendix, so the
			// values passed in must be the ones read back from the row, for example by selectByID,
			// not the current owner.
			cs.setLong(count++, contract.getOldOwnerId());
			cs.setString(count++, contract.getOldOwnerCompanyName());
			cs.setString(count++, contract.getOldOwnerRepresentative());
			cs.setString(count++, contract.getOldOwnerPosition());
			cs.setString(count++, contract.getOldOwnerIdCard());
			cs.setString(count++, contract.getOldOwnerIssuedDate());
			cs.setString(count++, contract.getOldOwnerIssuedPlace());
			cs.setString(count++, contract.getOldOwnerPermanentResidence());
			cs.setString(count++, contract.getOldOwnerContactAddress());
			cs.setString(count++, contract.getOldOwnerPhone());
			// As in the other contract updates, the area code fills owner_country_code.
			cs.setString(count++, contract.getOldOwnerAreaCode());
			cs.setString(count++, contract.getOldOwnerNationalityId());
			cs.setString(count++, contract.getOldOwnerFax());
			cs.setString(count++, contract.getOldOwnerBankAccount());
			cs.setString(count++, contract.getOldOwnerBankName());
			cs.setString(count++, contract.getOldOwnerTaxCode());
			
			// The contract restore binds the contract id, while the inlined status update and
			// owner_rooms statements use the same id as text.
			cs.setLong(count++, contract.getApartmentSalesContractId());

			rs = cs.executeQuery();
			if (rs.next()) {
				// The closing SELECT returns the literal 1, so success yields 1; any exception is
				// logged and leaves -1.
				uid = rs.getInt(1);
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractAppendixModelSQL.deleteByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Decides whether an appendix may be deleted: returns 1 when no other active appendix of the
	 * same room and contract has an appendix date and created date at or after this one's, -2 when
	 * such an appendix exists, and -1 on SQLException.
	 */
	@Override
	public long checkValidDelete(String company_id, String language_id, ApartmentSalesContractAppendix appendix) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			int count = 1;

			connection = SQLConnFactory.getConnection(company_id);
			// The check is done in one T-SQL IF so the verdict comes back as a single row either
			// way. Example: appendices A and B on one contract and room, both status 1, with B
			// dated after A and created after A; checking A finds B and returns -2, while checking
			// B finds nothing newer and returns 1. Appendices with status 0 are ignored, so
			// soft-deleted ones never block.
			cs = connection.prepareStatement(" SET NOCOUNT ON; \n " +
					" if(not exists( \n " +
					" 	select * \n " +
					" 	from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " \n " +
					" 	where \n " +
					" 		room_id = ? and \n " +
					" 		apartment_sales_contract_id = ?  and \n " +
					" 		appendix_no <> ? and \n " +
					"   	appendix_date >= ? and \n" +
					"   	created_date >= ? and \n" +
					" 		[status] = 1)) \n " +
					" begin \n " +
					" 	SELECT 1 as result; \n " +
					" end \n " +
					" else select -2 as result; \n ");


			// Five placeholders in the order of the WHERE clause: room, contract, this appendix's
			// number to exclude itself, then the two date bounds.
			cs.setLong(count++, appendix.getRoomId());
			cs.setLong(count++, appendix.getApartmentSalesContractId());
			cs.setString(count++, appendix.getAppendixNo());
			cs.setString(count++, appendix.getAppendixDate());
			// The dates are bound as the strings held on the object, so this check compares
			// whatever text selectByID or the caller loaded, and they must be in a form the
			// database can compare with the stored columns.
			cs.setString(count++, appendix.getCreatedDate());
		
			rs = cs.executeQuery();
			if (rs.next()) {
				// Reads the literal 1 or -2 chosen by the IF branch.
				uid = rs.getInt(1);
			}

		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractAppendixModelSQL.checkValidDelete : " + ex.getMessage(),
					ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}

	/**
	 * Loads one appendix, matched by number and contract id, into the caller's object; returns 1
	 * when a row is found, and -1 both when none matches and when an exception is logged, so the
	 * caller cannot tell these apart.
	 */
	@Override
	public int selectByID(String company_id, String language_id, String appendix_no, String contarct_id, ApartmentSalesContractAppendix apartmentsalescontractappendix) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n " +
					" select * \n" +
					" from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " \n " +
					" where [appendix_no] = ? and apartment_sales_contract_id = ? \n ");
			cs.setString(1, appendix_no);
			// The contract id arrives as a string and is bound as text, leaving the conversion to
			// the column type to the database.
			cs.setString(2, contarct_id);
			rs = cs.executeQuery();
			// Only the first matching row is read; fields of the caller's object are overwritten
			// only when a row exists, so on -1 it keeps its previous values.
			if (rs.next()) {
				apartmentsalescontractappendix.setAppendixNo(rs.getString("appendix_no"));
				apartmentsalescontractappendix.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentsalescontractappendix.setContractNo(rs.getString("contract_no"));
				apartmentsalescontractappendix.setRoomId(rs.getLong("room_id"));
				apartmentsalescontractappendix.setAppendixDate(rs.getString("appendix_date"));
				apartmentsalescontractappendix.setAppendixFeeType(rs.getString("appendix_fee_type"));
				apartmentsalescontractappendix.setAppendixFeeValue(rs.getDouble("appendix_fee_value"));
				apartmentsalescontractappendix.setAppendixFeeAmount(rs.getDouble("appendix_fee_amount"));
				apartmentsalescontractappendix.setOwnerId(rs.getLong("owner_id"));
				apartmentsalescontractappendix.setOwnerCompanyName(rs.getString("owner_company_name"));
				apartmentsalescontractappendix.setOwnerRepresentative(rs.getString("owner_representative"));
				apartmentsalescontractappendix.setOwnerPosition(rs.getString("owner_position"));
				apartmentsalescontractappendix.setOwnerIdCard(rs.getString("owner_id_card"));
				apartmentsalescontractappendix.setOwnerIssuedDate(rs.getString("owner_issued_date"));
				apartmentsalescontractappendix.setOwnerIssuedPlace(rs.getString("owner_issued_place"));
				apartmentsalescontractappendix.setOwnerPermanentResidence(rs.getString("owner_permanent_residence"));
				apartmentsalescontractappendix.setOwnerContactAddress(rs.getString("owner_contact_address"));
				apartmentsalescontractappendix.setOwnerPhone(rs.getString("owner_phone"));
				apartmentsalescontractappendix.setOwnerAreaCode(rs.getString("owner_area_code"));
				apartmentsalescontractappendix.setOwnerNationalityId(rs.getString("owner_nationality_id"));
				apartmentsalescontractappendix.setOwnerFax(rs.getString("owner_fax"));
				apartmentsalescontractappendix.setOwnerBankAccount(rs.getString("owner_bank_account"));
				apartmentsalescontractappendix.setOwnerBankName(rs.getString("owner_bank_name"));
				apartmentsalescontractappendix.setOwnerTaxCode(rs.getString("owner_tax_code"));
				apartmentsalescontractappendix.setOldOwnerId(rs.getLong("old_owner_id"));
				apartmentsalescontractappendix.setOldOwnerCompanyName(rs.getString("old_owner_company_name"));
				apartmentsalescontractappendix.setOldOwnerRepresentative(rs.getString("old_owner_representative"));
				apartmentsalescontractappendix.setOldOwnerPosition(rs.getString("old_owner_position"));
				apartmentsalescontractappendix.setOldOwnerIdCard(rs.getString("old_owner_id_card"));
				apartmentsalescontractappendix.setOldOwnerIssuedDate(rs.getString("old_owner_issued_date"));
				apartmentsalescontractappendix.setOldOwnerIssuedPlace(rs.getString("old_owner_issued_place"));
				apartmentsalescontractappendix.setOldOwnerPermanentResidence(rs.getString("old_owner_permanent_residence"));
				apartmentsalescontractappendix.setOldOwnerContactAddress(rs.getString("old_owner_contact_address"));
				apartmentsalescontractappendix.setOldOwnerPhone(rs.getString("old_owner_phone"));
				apartmentsalescontractappendix.setOldOwnerAreaCode(rs.getString("old_owner_area_code"));
				apartmentsalescontractappendix.setOldOwnerNationalityId(rs.getString("old_owner_nationality_id"));
				apartmentsalescontractappendix.setOldOwnerFax(rs.getString("old_owner_fax"));
				apartmentsalescontractappendix.setOldOwnerBankAccount(rs.getString("old_owner_bank_account"));
				apartmentsalescontractappendix.setOldOwnerBankName(rs.getString("old_owner_bank_name"));
				apartmentsalescontractappendix.setOldOwnerTaxCode(rs.getString("old_owner_tax_code"));
				apartmentsalescontractappendix.setCreatedDate(rs.getString("created_date"));
				apartmentsalescontractappendix.setCreatedById(rs.getLong("created_by_id"));
				apartmentsalescontractappendix.setCreatedByName(rs.getString("created_by_name"));
				apartmentsalescontractappendix.setArticle1(rs.getString("article1"));
				apartmentsalescontractappendix.setArticle2(rs.getString("article2"));
				apartmentsalescontractappendix.setArticle3(rs.getString("article3"));
				apartmentsalescontractappendix.setStatus(rs.getInt("status"));
				
				// Set last, after every column was read, so an exception partway through the
				// mapping still returns -1.
				uid = 1;
			}

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractAppendixModelSQL.selectByID : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
	}
	/**
	 * Appends every appendix of one contract to the caller's list, newest appendix date first;
	 * returns 1 even when no rows match and -1 on any exception. Rows of every status are
	 * included, soft-deleted ones too.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesContractAppendix obj, List<ApartmentSalesContractAppendix> listApartmentSalesContractAppendix) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {

			connection = SQLConnFactory.getConnection(company_id);
			// Only apartment_sales_contract_id filters this query; the other fields of obj are not
			// read.
			cs = connection
					.prepareStatement(" SET NOCOUNT ON; " +
							" select * " +
							" from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " " +
							" where apartment_sales_contract_id = ? " +
							" order by appendix_date desc ");

			// obj must not be null here; a null obj throws, is logged, and the method returns -1.
			cs.setLong(1, obj.getApartmentSalesContractId());
			rs = cs.executeQuery();
			// The list is appended to and never cleared, so passing a list that already holds
			// items keeps them ahead of the new rows.
			while (rs.next()) {
				ApartmentSalesContractAppendix apartmentsalescontractappendix = new ApartmentSalesContractAppendix();
				apartmentsalescontractappendix.setAppendixNo(rs.getString("appendix_no"));
				apartmentsalescontractappendix.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
				apartmentsalescontractappendix.setContractNo(rs.getString("contract_no"));
				apartmentsalescontractappendix.setRoomId(rs.getLong("room_id"));
				apartmentsalescontractappendix.setAppendixDate(rs.getString("appendix_date"));
				apartmentsalescontractappendix.setAppendixFeeType(rs.getString("appendix_fee_type"));
				apartmentsalescontractappendix.setAppendixFeeValue(rs.getDouble("appendix_fee_value"));
				apartmentsalescontractappendix.setAppendixFeeAmount(rs.getDouble("appendix_fee_amount"));
				apartmentsalescontractappendix.setOwnerId(rs.getLong("owner_id"));
				apartmentsalescontractappendix.setOwnerCompanyName(rs.getString("owner_company_name"));
				apartmentsalescontractappendix.setOwnerRepresentative(rs.getString("owner_representative"));
				apartmentsalescontractappendix.setOwnerPosition(rs.getString("owner_position"));
				apartmentsalescontractappendix.setOwnerIdCard(rs.getString("owner_id_card"));
				apartmentsalescontractappendix.setOwnerIssuedDate(rs.getString("owner_issued_date"));
				apartmentsalescontractappendix.setOwnerIssuedPlace(rs.getString("owner_issued_place"));
				apartmentsalescontractappendix.setOwnerPermanentResidence(rs.getString("owner_permanent_residence"));
				apartmentsalescontractappendix.setOwnerContactAddress(rs.getString("owner_contact_address"));
				apartmentsalescontractappendix.setOwnerPhone(rs.getString("owner_phone"));
				apartmentsalescontractappendix.setOwnerAreaCode(rs.getString("owner_area_code"));
				apartmentsalescontractappendix.setOwnerNationalityId(rs.getString("owner_nationality_id"));
				apartmentsalescontractappendix.setOwnerFax(rs.getString("owner_fax"));
				apartmentsalescontractappendix.setOwnerBankAccount(rs.getString("owner_bank_account"));
				apartmentsalescontractappendix.setOwnerBankName(rs.getString("owner_bank_name"));
				apartmentsalescontractappendix.setOwnerTaxCode(rs.getString("owner_tax_code"));
				apartmentsalescontractappendix.setOldOwnerId(rs.getLong("old_owner_id"));
				apartmentsalescontractappendix.setOldOwnerCompanyName(rs.getString("old_owner_company_name"));
				apartmentsalescontractappendix.setOldOwnerRepresentative(rs.getString("old_owner_representative"));
				apartmentsalescontractappendix.setOldOwnerPosition(rs.getString("old_owner_position"));
				apartmentsalescontractappendix.setOldOwnerIdCard(rs.getString("old_owner_id_card"));
				apartmentsalescontractappendix.setOldOwnerIssuedDate(rs.getString("old_owner_issued_date"));
				apartmentsalescontractappendix.setOldOwnerIssuedPlace(rs.getString("old_owner_issued_place"));
				apartmentsalescontractappendix.setOldOwnerPermanentResidence(rs.getString("old_owner_permanent_residence"));
				apartmentsalescontractappendix.setOldOwnerContactAddress(rs.getString("old_owner_contact_address"));
				apartmentsalescontractappendix.setOldOwnerPhone(rs.getString("old_owner_phone"));
				apartmentsalescontractappendix.setOldOwnerAreaCode(rs.getString("old_owner_area_code"));
				apartmentsalescontractappendix.setOldOwnerNationalityId(rs.getString("old_owner_nationality_id"));
				apartmentsalescontractappendix.setOldOwnerFax(rs.getString("old_owner_fax"));
				apartmentsalescontractappendix.setOldOwnerBankAccount(rs.getString("old_owner_bank_account"));
				apartmentsalescontractappendix.setOldOwnerBankName(rs.getString("old_owner_bank_name"));
				apartmentsalescontractappendix.setOldOwnerTaxCode(rs.getString("old_owner_tax_code"));
				apartmentsalescontractappendix.setCreatedDate(rs.getString("created_date"));
				apartmentsalescontractappendix.setCreatedById(rs.getLong("created_by_id"));
				apartmentsalescontractappendix.setCreatedByName(rs.getString("created_by_name"));
				apartmentsalescontractappendix.setArticle1(rs.getString("article1"));
				apartmentsalescontractappendix.setArticle2(rs.getString("article2"));
				apartmentsalescontractappendix.setArticle3(rs.getString("article3"));
				apartmentsalescontractappendix.setStatus(rs.getInt("status"));
				
				listApartmentSalesContractAppendix.add(apartmentsalescontractappendix);
			}

			// Reached only after the whole result set was read, so a failure during mapping keeps
			// -1, although rows already added stay in the list.
			uid = 1;

		} catch (Exception ex) {
			logger.error("ApartmentSalesContractAppendixModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;

	}

	/**
	 * Returns one page of appendices matching the filled fields of obj, with room and room-type
	 * names in the given language, and writes the total page and row counts into page; returns 1
	 * when the page query ran and -1 on any exception, including unparsable page_size or
	 * page_index.
	 */
	@Override
	public int selectAll(String company_id, String language_id, ApartmentSalesContractAppendix obj, String page_size, String page_index, List<ApartmentSalesContractAppendix> listApartmentSalesContractAppendix, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid =-1;
		try {

			// Row numbers start at 1, so page_index 3 with page_size 10 gives Lower 20 and Upper
			// 31, and the strict comparisons below keep rows 21 through 30.
			int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
			int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size)) + 1;
			String condition ="";
			// Filter values are collected in the same order their placeholders are appended to
			// condition, which the binding loops rely on.
			ArrayList parameter = new ArrayList();
			// A null obj leaves condition empty, so neither query gets a WHERE clause and every
			// appendix is paged.
			if(obj != null) {
				// Each filter adds " and " only when an earlier filter already added a value, so
				// the first one opens the condition without a leading conjunction. Numeric filters
				// apply only above 0, so 0 means no filter.
				if( obj.getApartmentSalesContractId() > 0) {
					condition += (parameter.size()>0?" and c.apartment_sales_contract_id = ? ":" c.apartment_sales_contract_id = ? ");
					parameter.add(obj.getApartmentSalesContractId());
				 }
				 // Text filters match anywhere in the column: a contract number of "A1" becomes
				 // the pattern "%A1%". Empty and null strings add no filter.
				 if(obj.getContractNo() !=null && !obj.getContractNo().equals("")) {
					condition += (parameter.size()>0?" and c.contract_no like ? ":" c.contract_no like ? ");
					parameter.add("%" +obj.getContractNo()+"%");	 
				 }
				 if( obj.getRoomId() > 0) {
					condition += (parameter.size()>0?" and c.room_id = ? ":" c.room_id = ? ");
					parameter.add(obj.getRoomId());
				 }
				 if(obj.getAppendixDate() !=null && !obj.getAppendixDate().equals("")) {
					condition += (parameter.size()>0?" and c.appendix_date like ? ":" c.appendix_date like ? ");
					parameter.add("%" +obj.getAppendixDate()+"%");	 
				 }
				 if( obj.getOwnerId() > 0) {
					condition += (parameter.size()>0?" and c.owner_id = ? ":" c.owner_id = ? ");
					parameter.add(obj.getOwnerId());
				 }
				 if(obj.getOwnerCompanyName() !=null && !obj.getOwnerCompanyName().equals("")) {
					condition += (parameter.size()>0?" and c.owner_company_name like ? ":" c.owner_company_name like ? ");
					parameter.add("%" +obj.getOwnerCompanyName()+"%");	 
				 }
				 if(obj.getOwnerRepresentative() !=null && !obj.getOwnerRepresentative().equals("")) {
					condition += (parameter.size()>0?" and c.owner_representative like ? ":" c.owner_representative like ? ");
					parameter.add("%" +obj.getOwnerRepresentative()+"%");	 
				 }
				 if(obj.getOwnerPosition() !=null && !obj.getOwnerPosition().equals("")) {
					condition += (parameter.size()>0?" and c.owner_position like ? ":" c.owner_position like ? ");
					parameter.add("%" +obj.getOwnerPosition()+"%");	 
				 }
				 if(obj.getOwnerIdCard() !=null && !obj.getOwnerIdCard().equals("")) {
					condition += (parameter.size()>0?" and c.owner_id_card like ? ":" c.owner_id_card like ? ");
					parameter.add("%" +obj.getOwnerIdCard()+"%");	 
				 }
				 if(obj.getOwnerIssuedDate() !=null && !obj.getOwnerIssuedDate().equals("")) {
					condition += (parameter.size()>0?" and c.owner_issued_date like ? ":" c.owner_issued_date like ? ");
					parameter.add("%" +obj.getOwnerIssuedDate()+"%");	 
				 }
				 if(obj.getOwnerIssuedPlace() !=null && !obj.getOwnerIssuedPlace().equals("")) {
					condition += (parameter.size()>0?" and c.owner_issued_place like ? ":" c.owner_issued_place like ? ");
					parameter.add("%" +obj.getOwnerIssuedPlace()+"%");	 
				 }
				 if(obj.getOwnerPermanentResidence() !=null && !obj.getOwnerPermanentResidence().equals("")) {
					condition += (parameter.size()>0?" and c.owner_permanent_residence like ? ":" c.owner_permanent_residence like ? ");
					parameter.add("%" +obj.getOwnerPermanentResidence()+"%");	 
				 }
				 if(obj.getOwnerContactAddress() !=null && !obj.getOwnerContactAddress().equals("")) {
					condition += (parameter.size()>0?" and c.owner_contact_address like ? ":" c.owner_contact_address like ? ");
					parameter.add("%" +obj.getOwnerContactAddress()+"%");	 
				 }
				 if(obj.getOwnerPhone() !=null && !obj.getOwnerPhone().equals("")) {
					condition += (parameter.size()>0?" and c.owner_phone like ? ":" c.owner_phone like ? ");
					parameter.add("%" +obj.getOwnerPhone()+"%");	 
				 }
				 if(obj.getOwnerAreaCode() !=null && !obj.getOwnerAreaCode().equals("")) {
					condition += (parameter.size()>0?" and c.owner_area_code like ? ":" c.owner_area_code like ? ");
					parameter.add("%" +obj.getOwnerAreaCode()+"%");	 
				 }
				 if(obj.getOwnerNationalityId() !=null && !obj.getOwnerNationalityId().equals("")) {
					condition += (parameter.size()>0?" and c.owner_nationality_id like ? ":" c.owner_nationality_id like ? ");
					parameter.add("%" +obj.getOwnerNationalityId()+"%");	 
				 }
				 if(obj.getOwnerFax() !=null && !obj.getOwnerFax().equals("")) {
					condition += (parameter.size()>0?" and c.owner_fax like ? ":" c.owner_fax like ? ");
					parameter.add("%" +obj.getOwnerFax()+"%");	 
				 }
				 if(obj.getOwnerBankAccount() !=null && !obj.getOwnerBankAccount().equals("")) {
					condition += (parameter.size()>0?" and c.owner_bank_account like ? ":" c.owner_bank_account like ? ");
					parameter.add("%" +obj.getOwnerBankAccount()+"%");	 
				 }
				 if(obj.getOwnerBankName() !=null && !obj.getOwnerBankName().equals("")) {
					condition += (parameter.size()>0?" and c.owner_bank_name like ? ":" c.owner_bank_name like ? ");
					parameter.add("%" +obj.getOwnerBankName()+"%");	 
				 }
				 if(obj.getOwnerTaxCode() !=null && !obj.getOwnerTaxCode().equals("")) {
					condition += (parameter.size()>0?" and c.owner_tax_code like ? ":" c.owner_tax_code like ? ");
					parameter.add("%" +obj.getOwnerTaxCode()+"%");	 
				 }
				 if( obj.getOldOwnerId() > 0) {
					condition += (parameter.size()>0?" and c.old_owner_id = ? ":" c.old_owner_id = ? ");
					parameter.add(obj.getOldOwnerId());
				 }
				 if(obj.getOldOwnerCompanyName() !=null && !obj.getOldOwnerCompanyName().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_company_name like ? ":" c.old_owner_company_name like ? ");
					parameter.add("%" +obj.getOldOwnerCompanyName()+"%");	 
				 }
				 if(obj.getOldOwnerRepresentative() !=null && !obj.getOldOwnerRepresentative().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_representative like ? ":" c.old_owner_representative like ? ");
					parameter.add("%" +obj.getOldOwnerRepresentative()+"%");	 
				 }
				 if(obj.getOldOwnerPosition() !=null && !obj.getOldOwnerPosition().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_position like ? ":" c.old_owner_position like ? ");
					parameter.add("%" +obj.getOldOwnerPosition()+"%");	 
				 }
				 if(obj.getOldOwnerIdCard() !=null && !obj.getOldOwnerIdCard().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_id_card like ? ":" c.old_owner_id_card like ? ");
					parameter.add("%" +obj.getOldOwnerIdCard()+"%");	 
				 }
				 if(obj.getOldOwnerIssuedDate() !=null && !obj.getOldOwnerIssuedDate().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_issued_date like ? ":" c.old_owner_issued_date like ? ");
					parameter.add("%" +obj.getOldOwnerIssuedDate()+"%");	 
				 }
				 if(obj.getOldOwnerIssuedPlace() !=null && !obj.getOldOwnerIssuedPlace().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_issued_place like ? ":" c.old_owner_issued_place like ? ");
					parameter.add("%" +obj.getOldOwnerIssuedPlace()+"%");	 
				 }
				 if(obj.getOldOwnerPermanentResidence() !=null && !obj.getOldOwnerPermanentResidence().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_permanent_residence like ? ":" c.old_owner_permanent_residence like ? ");
					parameter.add("%" +obj.getOldOwnerPermanentResidence()+"%");	 
				 }
				 if(obj.getOldOwnerContactAddress() !=null && !obj.getOldOwnerContactAddress().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_contact_address like ? ":" c.old_owner_contact_address like ? ");
					parameter.add("%" +obj.getOldOwnerContactAddress()+"%");	 
				 }
				 if(obj.getOldOwnerPhone() !=null && !obj.getOldOwnerPhone().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_phone like ? ":" c.old_owner_phone like ? ");
					parameter.add("%" +obj.getOldOwnerPhone()+"%");	 
				 }
				 if(obj.getOldOwnerAreaCode() !=null && !obj.getOldOwnerAreaCode().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_area_code like ? ":" c.old_owner_area_code like ? ");
					parameter.add("%" +obj.getOldOwnerAreaCode()+"%");	 
				 }
				 if(obj.getOldOwnerNationalityId() !=null && !obj.getOldOwnerNationalityId().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_nationality_id like ? ":" c.old_owner_nationality_id like ? ");
					parameter.add("%" +obj.getOldOwnerNationalityId()+"%");	 
				 }
				 if(obj.getOldOwnerFax() !=null && !obj.getOldOwnerFax().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_fax like ? ":" c.old_owner_fax like ? ");
					parameter.add("%" +obj.getOldOwnerFax()+"%");	 
				 }
				 if(obj.getOldOwnerBankAccount() !=null && !obj.getOldOwnerBankAccount().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_bank_account like ? ":" c.old_owner_bank_account like ? ");
					parameter.add("%" +obj.getOldOwnerBankAccount()+"%");	 
				 }
				 if(obj.getOldOwnerBankName() !=null && !obj.getOldOwnerBankName().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_bank_name like ? ":" c.old_owner_bank_name like ? ");
					parameter.add("%" +obj.getOldOwnerBankName()+"%");	 
				 }
				 if(obj.getOldOwnerTaxCode() !=null && !obj.getOldOwnerTaxCode().equals("")) {
					condition += (parameter.size()>0?" and c.old_owner_tax_code like ? ":" c.old_owner_tax_code like ? ");
					parameter.add("%" +obj.getOldOwnerTaxCode()+"%");	 
				 }
				 if(obj.getCreatedDate() !=null && !obj.getCreatedDate().equals("")) {
					condition += (parameter.size()>0?" and c.created_date like ? ":" c.created_date like ? ");
					parameter.add("%" +obj.getCreatedDate()+"%");	 
				 }
				 if( obj.getCreatedById() > 0) {
					condition += (parameter.size()>0?" and c.created_by_id = ? ":" c.created_by_id = ? ");
					parameter.add(obj.getCreatedById());
				 }
				 if(obj.getCreatedByName() !=null && !obj.getCreatedByName().equals("")) {
					condition += (parameter.size()>0?" and c.created_by_name like ? ":" c.created_by_name like ? ");
					parameter.add("%" +obj.getCreatedByName()+"%");	 
				 }
				 if(obj.getArticle1() !=null && !obj.getArticle1().equals("")) {
					condition += (parameter.size()>0?" and c.article1 like ? ":" c.article1 like ? ");
					parameter.add("%" +obj.getArticle1()+"%");	 
				 }
				 if(obj.getArticle2() !=null && !obj.getArticle2().equals("")) {
					condition += (parameter.size()>0?" and c.article2 like ? ":" c.article2 like ? ");
					parameter.add("%" +obj.getArticle2()+"%");	 
				 }
				 if(obj.getArticle3() !=null && !obj.getArticle3().equals("")) {
					condition += (parameter.size()>0?" and c.article3 like ? ":" c.article3 like ? ");
					parameter.add("%" +obj.getArticle3()+"%");	 
				 }
				 // Only positive statuses filter, so passing 0 shows rows of every status rather
				 // than only soft-deleted ones.
				 if( obj.getStatus() > 0) {
					condition += (parameter.size()>0?" and c.status = ? ":" c.status = ? ");
					parameter.add(obj.getStatus());
				 } 
			}

			// The connection is opened only after the filter has been built, so a parse error on
			// the page inputs fails before any database work.
			connection = SQLConnFactory.getConnection(company_id);
			// The batch returns two results: the page, numbered by ROW_NUMBER over appendix date
			// and then appendix number, both descending, so ties get a stable order; and the
			// totals over the same joins and filter. Example: 25 matching rows with page_size 10
			// give total_pages ceiling(2.5) = 3 and total_rows 25. page_size is placed in the text
			// as given, after it parsed as an integer above.
			cs = connection
					.prepareStatement(" SET NOCOUNT ON; \n " +
							" select t.*  \n " +
							" from (  \n " +
							"       select  \n " +
							"             ROW_NUMBER() OVER (ORDER BY appendix_date desc,appendix_no desc ) as stt, \n " +
							"             c.*," +
							"              rm.master_name as room_name, \n" +
							"              r.room_type_id, \n" +
							"              rmt.master_name as room_type_name  \n " +
							"        from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + "  as c \n " +
							"        left join "+ CommonService.getTableName(company_id, "rooms") +" r on r.room_id = c.room_id \n" +
							"        left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
							"        left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n" +
							" " + (condition.equals("") ? " " : "       where " + condition) + " \n "+
							"  ) as t  \n " +
							"   where t.stt > "+ String.valueOf(Lower)+ " and t.stt < "+String.valueOf(Upper) + "; \n " +

							"   select ceiling(cast(count(c.appendix_no) AS DECIMAL(18,2))/cast("+ page_size + " AS DECIMAL(18,2))) as  total_pages,count(c.appendix_no) as total_rows  \n " +
							"   from " + CommonService.getTableName(company_id, "apartment_sales_contract_appendix") + " as c \n " +
							"  left join "+ CommonService.getTableName(company_id, "rooms") +" r on r.room_id = c.room_id \n" +
							"  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n" +
							"  left join "+ CommonService.getTableName(company_id, "pms_master_multi_language") + " as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n" +
							(condition.equals("") ? " " : " where " + condition )+
							" \n ");

			// Binding order follows the text: two language ids for the page query's name joins,
			// its filter values, then the same four-part sequence again for the count query, 4
			// plus twice the filter count in all.
			int count = 1;
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0; i < parameter.size(); i++) {
				// Every filter value, numeric ones included, is bound as its string form, leaving
				// the conversion to the column type to the database.
				cs.setString(count++,parameter.get(i).toString());
			}
			
			cs.setString(count++, language_id);
			cs.setString(count++, language_id);
			for(int i = 0; i < parameter.size(); i++) {
				cs.setString(count++,parameter.get(i).toString());
			}

			// execute is used instead of executeQuery because the batch yields two result sets;
			// with SET NOCOUNT ON the first result is the page.
			boolean kq = cs.execute();
			// If the first result is not a result set, nothing is read, page is untouched and the
			// method returns -1.
			if(kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					ApartmentSalesContractAppendix apartmentsalescontractappendix = new ApartmentSalesContractAppendix();
					apartmentsalescontractappendix.setAppendixNo(rs.getString("appendix_no"));
					apartmentsalescontractappendix.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
					apartmentsalescontractappendix.setContractNo(rs.getString("contract_no"));
					apartmentsalescontractappendix.setRoomId(rs.getLong("room_id"));

					// The room type and both names come from the left joins, so a room without a
					// rooms row or a translation in this language yields 0 for the type id and
					// null for the names.
					apartmentsalescontractappendix.setRoomTypeId(rs.getLong("room_type_id"));
					apartmentsalescontractappendix.setRoomName(rs.getString("room_name"));
					apartmentsalescontractappendix.setRoomTypeName(rs.getString("room_type_name"));

					apartmentsalescontractappendix.setAppendixDate(rs.getString("appendix_date"));
					apartmentsalescontractappendix.setAppendixFeeType(rs.getString("appendix_fee_type"));
					apartmentsalescontractappendix.setAppendixFeeValue(rs.getDouble("appendix_fee_value"));
					apartmentsalescontractappendix.setAppendixFeeAmount(rs.getDouble("appendix_fee_amount"));
					apartmentsalescontractappendix.setOwnerId(rs.getLong("owner_id"));
					apartmentsalescontractappendix.setOwnerCompanyName(rs.getString("owner_company_name"));
					apartmentsalescontractappendix.setOwnerRepresentative(rs.getString("owner_representative"));
					apartmentsalescontractappendix.setOwnerPosition(rs.getString("owner_position"));
					apartmentsalescontractappendix.setOwnerIdCard(rs.getString("owner_id_card"));
					apartmentsalescontractappendix.setOwnerIssuedDate(rs.getString("owner_issued_date"));
					apartmentsalescontractappendix.setOwnerIssuedPlace(rs.getString("owner_issued_place"));
					apartmentsalescontractappendix.setOwnerPermanentResidence(rs.getString("owner_permanent_residence"));
					apartmentsalescontractappendix.setOwnerContactAddress(rs.getString("owner_contact_address"));
					apartmentsalescontractappendix.setOwnerPhone(rs.getString("owner_phone"));
					apartmentsalescontractappendix.setOwnerAreaCode(rs.getString("owner_area_code"));
					apartmentsalescontractappendix.setOwnerNationalityId(rs.getString("owner_nationality_id"));
					apartmentsalescontractappendix.setOwnerFax(rs.getString("owner_fax"));
					apartmentsalescontractappendix.setOwnerBankAccount(rs.getString("owner_bank_account"));
					apartmentsalescontractappendix.setOwnerBankName(rs.getString("owner_bank_name"));
					apartmentsalescontractappendix.setOwnerTaxCode(rs.getString("owner_tax_code"));
					apartmentsalescontractappendix.setOldOwnerId(rs.getLong("old_owner_id"));
					apartmentsalescontractappendix.setOldOwnerCompanyName(rs.getString("old_owner_company_name"));
					apartmentsalescontractappendix.setOldOwnerRepresentative(rs.getString("old_owner_representative"));
					apartmentsalescontractappendix.setOldOwnerPosition(rs.getString("old_owner_position"));
					apartmentsalescontractappendix.setOldOwnerIdCard(rs.getString("old_owner_id_card"));
					apartmentsalescontractappendix.setOldOwnerIssuedDate(rs.getString("old_owner_issued_date"));
					apartmentsalescontractappendix.setOldOwnerIssuedPlace(rs.getString("old_owner_issued_place"));
					apartmentsalescontractappendix.setOldOwnerPermanentResidence(rs.getString("old_owner_permanent_residence"));
					apartmentsalescontractappendix.setOldOwnerContactAddress(rs.getString("old_owner_contact_address"));
					apartmentsalescontractappendix.setOldOwnerPhone(rs.getString("old_owner_phone"));
					apartmentsalescontractappendix.setOldOwnerAreaCode(rs.getString("old_owner_area_code"));
					apartmentsalescontractappendix.setOldOwnerNationalityId(rs.getString("old_owner_nationality_id"));
					apartmentsalescontractappendix.setOldOwnerFax(rs.getString("old_owner_fax"));
					apartmentsalescontractappendix.setOldOwnerBankAccount(rs.getString("old_owner_bank_account"));
					apartmentsalescontractappendix.setOldOwnerBankName(rs.getString("old_owner_bank_name"));
					apartmentsalescontractappendix.setOldOwnerTaxCode(rs.getString("old_owner_tax_code"));
					apartmentsalescontractappendix.setCreatedDate(rs.getString("created_date"));
					apartmentsalescontractappendix.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescontractappendix.setCreatedByName(rs.getString("created_by_name"));
					apartmentsalescontractappendix.setArticle1(rs.getString("article1"));
					apartmentsalescontractappendix.setArticle2(rs.getString("article2"));
					apartmentsalescontractappendix.setArticle3(rs.getString("article3"));
					apartmentsalescontractappendix.setStatus(rs.getInt("status"));
				
					listApartmentSalesContractAppendix.add(apartmentsalescontractappendix);
				}

				// getMoreResults closes the page result set and moves to the totals; rs is then
				// reassigned so the finally block closes the totals result set.
				kq = cs.getMoreResults();
				if (kq){
					rs = cs.getResultSet();
					while (rs.next()) {
						// The count query always returns exactly one aggregate row, so this loop
						// sets the totals once.
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// Reached after the page was read, whether or not the totals result was found.
				uid = 1;
			}
			
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractAppendixModelSQL.selectAll : " + ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		// Returns 1 when the page query ran, -1 when it failed.
		return uid;
	}
}
