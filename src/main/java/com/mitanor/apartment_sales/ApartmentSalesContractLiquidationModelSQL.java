/*
 * Reads and writes apartment-sale contract liquidation rows, and lists sale contracts that have no
 * liquidation yet, using per-company T-SQL tables whose names come from
 * CommonService.getTableName. Each data method opens its own connection from SQLConnFactory for
 * the given company, sends one batch of statements with values bound by position, and closes
 * result set, statement and connection in a finally block. Results go into caller-supplied
 * objects, lists and PagingInfo, while the return value is a status code or a new id, left at -1
 * when the first statement fails and the exception is logged. Saving a liquidation through insert
 * or updateByID is followed, on the same connection, by a second batch that sets the contract to
 * 'transfer', resets the room status and updates the room's latest sales-status row. deleteByID
 * deletes only when no later contract exists for the room, then asks
 * ApartmentSalesReceiptPaymentCommon to restore the earlier contract state.
 */
package com.mitanor.apartment_sales;

import com.mitanor.apartment_sales_receipt_payment.ApartmentSalesReceiptPaymentCommon;
import com.mitanor.common.CommonService;
import com.mitanor.common.PagingInfo;
import com.mitanor.database_service.SQLConnFactory;
import com.mitanor.room_service.Rooms;
import com.mitanor.setting_service.view.CompletedContract;
import com.mitanor.user_service.Users;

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

/**
 * Implements ApartmentSalesContractLiquidationModel with hand-built SQL. No per-call data is kept
 * in fields: every connection, statement, result set and parameter list is a local variable of the
 * method that uses it. The only fields are the static singleton, its creation lock and the logger.
 */
public class ApartmentSalesContractLiquidationModelSQL implements ApartmentSalesContractLiquidationModel {

	/**
	 * Set by getInstance on its first call and never reset here, so later calls return the same
	 * object.
	 */
	private static ApartmentSalesContractLiquidationModelSQL _instance = null;
    /**
     * Guards creation of _instance so that two threads that both pass the first null check build
     * only one object between them.
     */
    private static final Lock createLock_ = new ReentrantLock();
	/**
	 * Logger named after the runtime class; the catch blocks use it to record the method name, the
	 * exception message and the stack trace.
	 */
	protected final Logger logger = Logger.getLogger(getClass());
	/**
	 * Double-checked creation. The unlocked null test skips the lock once the instance exists, and
	 * the second test under the lock stops a thread that was waiting on the lock from building a
	 * second object. unlock sits in finally, so a constructor that throws cannot leave the lock
	 * held.
	 */
	public static ApartmentSalesContractLiquidationModelSQL getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new ApartmentSalesContractLiquidationModelSQL();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	/**
	 * Appends to listApartmentSalesContract one page of sale contracts that have no matching
	 * liquidation row, and fills page with the totals. Project, block, floor, room, room type and
	 * direction names are resolved in language_id, and receipts are summed into total_prepay.
	 * Returns 1 when the batch yields a first result set, and -1 after a logged SQLException.
	 * page_index and page_size must be numeric strings: Integer.parseInt throws
	 * NumberFormatException, which this catch does not handle, so it reaches the caller. The list
	 * is not cleared first.
	 */
	@Override
	public int selectAllNotCanLiquidation(String company_id,String language_id,ApartmentSalesContract obj,Users users,
			String page_size, String page_index,List<ApartmentSalesContract> listApartmentSalesContract, PagingInfo page) 
	{
			Connection connection = null;
			ResultSet rs = null;
			PreparedStatement cs = null;
			int uid = -1;
			try {
					// condition and permission collect SQL fragments that go into both the page
					// query and the count query. parameter holds one value for each ? inside them,
					// in the same order, and the binding loops below depend on that match.
					String condition ="";
					String permission ="";
					ArrayList parameter = new ArrayList();
					// The status filter has no placeholder. The default is 'current'; only an obj
					// status equal to "completed" (case-sensitive) switches to completed
					// contracts, and any other value, including null or a null obj, keeps
					// 'current'.
					String status = "where  c.status = 'current' \n ";
					if(obj != null && obj.getStatus() != null && obj.getStatus().equals("completed")){
						status = "where  c.status = 'completed' \n ";
					}
					// Visibility rule keyed on the user's account type, which is written into the
					// SQL text rather than bound. Types below 3 see every row. Type 3 sees rows
					// whose creator has the same agent_id as this user, looked up by a users_id
					// also written into the text. Type 4 sees only rows it created. Only the
					// created_by_id test is a placeholder, so exactly one value is added to
					// parameter. With users null, no permission clause is added at all.
					if(users != null){
						permission += " and  ( "+users.getAccountType()+" < 3 or \n  ( "+users.getAccountType()+" = 3 and u.agent_id = (select top 1 agent_id from "
										+CommonService.getTableName(company_id,"users")+" where users_id = "+users.getUsersId()+")) or \n"
										+ " ( "+users.getAccountType()+" = 4 and c.created_by_id = ? )) \n ";
										parameter.add(users.getUsersId());
					}
					//-- chỉ lấy nhưng đơn chưa thanh lý
					condition += " and l.room_id is null \n ";
					// Each filter adds one fragment and one parameter. Text filters are wrapped in
					// % for a contains match, room and marketing ids apply only when above 0, and
					// the two effective dates bound the range with >= and <=, so both ends are
					// included.
					if(obj != null){
						if(obj.getContractNo() != null && !obj.getContractNo().equals("")){	condition +=" and c.contract_no like ? \n "; parameter.add("%"+obj.getContractNo()+"%"); }	
						if(obj.getRoomId() > 0){ condition += " and c.room_id = ? \n "; parameter.add(obj.getRoomId());}
						if(obj.getApartmentSalesMarketingId() > 0){ condition += " and c.apartment_sales_marketing_id = ? \n "; parameter.add(obj.getApartmentSalesMarketingId());}
						if(obj.getOwnerRepresentative() != null && !obj.getOwnerRepresentative().equals("")){ condition += " and c.owner_representative like ? \n "; parameter.add("%"+obj.getOwnerRepresentative()+"%"); }
						if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){condition += " and c.effective_date >= ? \n "; parameter.add(obj.getEffectiveDate());}
						if(obj.getEffectiveDateTo() != null && !obj.getEffectiveDateTo().equals("")){condition += " and c.effective_date <= ? \n "; parameter.add(obj.getEffectiveDateTo());}
					}
					// Row window on the ROW_NUMBER column stt, exclusive at both ends. Example:
					// page_index 2 and page_size 10 give Lower 10 and Upper 21, so stt 11 to 20
					// come back. Lower and Upper are written into the SQL as text, and so is
					// page_size in the count query.
					int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
					int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
					// Batch of two SELECTs. The first numbers every matching contract by
					// contract_no, then effective_date, both descending, and keeps the stt window;
					// paid sums total_amount per room and contract, and each name falls back from
					// the translated master_name to the base name. The second recounts with the
					// same status, permission and condition, keeping the l and u joins those
					// fragments test, and gives total_pages as ceiling(count / page_size); for
					// example, 25 rows at size 10 give 3. SET NOCOUNT ON keeps row counts out of
					// the results, so execute sees the page SELECT first.
					String sql = "SET NOCOUNT ON;  select t.* \n from ( \n     select \n         ROW_NUMBER() OVER (ORDER BY c.contract_no desc,c.effective_date desc) as stt, \n"
								+"         c.*, \n         isnull(p1.master_name,p.name) as project_name, \n         isnull(b1.master_name,b.name) as block_name, \n         isnull(f1.master_name,f.name) as floor_name, \n"
								+"         isnull(t3.master_name,t.name) as room_type_name, \n         isnull(m.master_name,r.name)  as room_name, \n          isnull(r.direction,'') as direction, \n "
								+ "          isnull(direction.master_data_name,'') as direction_name, \n "
								+ "           isnull(c.agent_id,0) as u_agent_id, \n         isnull(a.agent_name,'') as agent_name, \n"
								+"           isnull(paid.total_prepay,0) as total_prepay, \n           isnull(marketing.subject ,'') as apartment_sales_marketing_name \n"
								+"      from "+CommonService.getTableName(company_id, "apartment_sales_contract")+" as c \n          left join "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" l on l.room_id = c.room_id and l.apartment_sales_contract_id = c.apartment_sales_contract_id \n         left join "
							   +" ( select room_id,apartment_sales_contract_id,sum(total_amount) as total_prepay \n                      from  "+CommonService.getTableName(company_id, "current_apartment_sales_receipt_payment")+" \n                      group by room_id,apartment_sales_contract_id \n          ) as paid on c.room_id = paid.room_id and c.apartment_sales_contract_id = paid.apartment_sales_contract_id \n          left join "
				+ CommonService.getTableName(company_id, "users") + " u on c.[created_by_id] = u.users_id \n          left join "
				+ CommonService.getTableName(company_id, "agents")
				+ " a on a.agent_id = c.agent_id \n          left join " + CommonService.getTableName(company_id, "rooms")
				+ " r on r.room_id = c.room_id \n         left join "
						+ CommonService.getTableName(company_id, "pms_master_multi_language")
						+ " m on r.room_id = m.master_id and m.master_table = 'rooms' and m.language_id = ? \n          left join "
						+ CommonService.getTableName(company_id, "locations")
						+ " f on f.location_id = r.location_id \n          left join "+ CommonService.getTableName(company_id, "pms_master_multi_language")+ "  f1 on f1.master_id = f.location_id and f1.master_table = 'locations' and f1.language_id = ?"
						+ " \n          left join " + CommonService.getTableName(company_id, "locations")
						+ " b on b.location_id = f.parent_id \n          left join "
						+ CommonService.getTableName(company_id, "pms_master_multi_language")
						+ "  b1 on b1.master_id = b.location_id and b1.master_table = 'locations' and b1.language_id = ?"
						+ "  \n          left join " + CommonService.getTableName(company_id, "locations")
						+ " p on p.location_id = b.parent_id \n          left join "
						+ CommonService.getTableName(company_id, "pms_master_multi_language")
						+ "  p1 on p1.master_id = p.location_id and p1.master_table = 'locations' and p1.language_id = ?"
						+ " \n          left join " + CommonService.getTableName(company_id, "room_types")
						+ " t on t.room_type_id = r.room_type_id \n          left join "
				+ CommonService.getTableName(company_id, "pms_master_multi_language") + "  t3 on t3.master_id = t.room_type_id and t3.master_table = 'room_types' and t3.language_id = ? \n"
				+ "          left join " + CommonService.getTableName(company_id, "master_data") + "  direction on direction.master_data_id = r.direction and direction.group_id = 'DIRECTION' and direction.language_id = ? \n"
				+ "          left join "+CommonService.getTableName(company_id, "apartment_sales_marketing")+" marketing on c.apartment_sales_marketing_id = marketing.apartment_sales_marketing_id \n      "
								+status + permission + condition + " \n  ) as t \n  where t.stt > " + String.valueOf(Lower) + " and t.stt < " + String.valueOf(Upper) + "; \n"
						+"  select ceiling(cast(count(c.apartment_sales_contract_id) AS DECIMAL(18,2))/cast("+page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.apartment_sales_contract_id) as total_rows \n  "
						+"from " + CommonService.getTableName(company_id, "apartment_sales_contract")
						+ " as c \n  left join " + CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" l on l.room_id = c.room_id and l.apartment_sales_contract_id = c.apartment_sales_contract_id \n"
						+" left join " + CommonService.getTableName(company_id, "users") + " u on c.[created_by_id] = u.users_id \n"
						+ "  left join " + CommonService.getTableName(company_id, "agents")
						+ " a on a.agent_id = c.agent_id \n  "+status + permission + condition + "";

			// The connection is taken for the same company_id that was used to resolve every table
			// name in the batch.
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement(sql);
			// Placeholders are bound strictly left to right. First come the six language joins,
			// which sit in the FROM part ahead of any WHERE. Next come the permission and
			// condition values for the page query, then the same values again for the count query,
			// which has no language joins. Every value goes through setString, so numeric ids
			// depend on the server converting the text.
			int count = 1;
			// language_id cho 6 bảng đa ngôn ngữ (m, f1, b1, p1, t3, direction)
			for (int i=0;i<6;i++)
				cs.setString(count++, language_id);
			for (int i=0;i<parameter.size();i++)
				cs.setString(count++, parameter.get(i).toString());
			for (int i=0;i<parameter.size();i++)
				cs.setString(count++, parameter.get(i).toString());
			// execute returns true when the first result is a result set. When it is false nothing
			// is read, the list and page stay untouched, and the method returns -1.
			boolean kq = cs.execute();
			if (kq) {
				rs = cs.getResultSet();
				while (rs.next()) {
					// Most columns come from c.*. If a column name read here is not in the result,
					// getString or getLong throws SQLException; the loop then stops and the method
					// returns -1, with the rows read so far already in the list.
					ApartmentSalesContract apartmentsalescontract = new ApartmentSalesContract();
					apartmentsalescontract.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
					apartmentsalescontract.setRoomTypeName(rs.getString("room_type_name"));
					apartmentsalescontract.setProjectName(rs.getString("project_name"));
					apartmentsalescontract.setBlockName(rs.getString("block_name"));
					apartmentsalescontract.setFloorName(rs.getString("floor_name"));
					apartmentsalescontract.setRoomId(rs.getLong("room_id"));
					apartmentsalescontract.setRoomName(rs.getString("room_name"));
					apartmentsalescontract.setContractNo(rs.getString("contract_no"));
					apartmentsalescontract.setEffectiveDate(rs.getString("effective_date"));
					apartmentsalescontract.setSellerCompanyName(rs.getString("seller_company_name"));
					apartmentsalescontract.setSellerAddress(rs.getString("seller_address"));
					apartmentsalescontract.setSellerPhone(rs.getString("seller_phone"));
					apartmentsalescontract.setSellerFax(rs.getString("seller_fax"));
					apartmentsalescontract.setSellerCertificate(rs.getString("seller_certificate"));
					apartmentsalescontract.setSellerTaxCode(rs.getString("seller_tax_code"));
					apartmentsalescontract.setSellerBankAccount(rs.getString("seller_bank_account"));
					apartmentsalescontract.setSellerBankName(rs.getString("seller_bank_name"));
					apartmentsalescontract.setSellerRepresentative(rs.getString("seller_representative"));
					apartmentsalescontract.setSellerPosition(rs.getString("seller_position"));
					apartmentsalescontract.setOwnerId(rs.getLong("owner_id"));
					apartmentsalescontract.setOwnerCompanyName(rs.getString("owner_company_name"));
					apartmentsalescontract.setOwnerRepresentative(rs.getString("owner_representative"));
					apartmentsalescontract.setOwnerPosition(rs.getString("owner_position"));
					apartmentsalescontract.setOwnerIdCard(rs.getString("owner_id_card"));
					apartmentsalescontract.setOwnerIssuedDate(rs.getString("owner_issued_date"));
					apartmentsalescontract.setOwnerIssuedPlace(rs.getString("owner_issued_place"));
					apartmentsalescontract.setOwnerPermanentResidence(rs.getString("owner_permanent_residence"));
					apartmentsalescontract.setOwnerContactAddress(rs.getString("owner_contact_address"));
					apartmentsalescontract.setOwnerPhone(rs.getString("owner_phone"));
					apartmentsalescontract.setOwnerFax(rs.getString("owner_fax"));
					apartmentsalescontract.setOwnerBankAccount(rs.getString("owner_bank_account"));
					apartmentsalescontract.setOwnerBankName(rs.getString("owner_bank_name"));
					apartmentsalescontract.setOwnerTaxCode(rs.getString("owner_tax_code"));
					apartmentsalescontract.setArticle1(rs.getString("article1"));
					apartmentsalescontract.setArticle2(rs.getString("article2"));
					apartmentsalescontract.setArticle2Features(rs.getString("article2_features"));
					apartmentsalescontract.setArticle2TentativeDate(rs.getString("article2_tentative_date"));
					apartmentsalescontract.setArticle2DeliveryDate(rs.getString("article2_delivery_date"));
					apartmentsalescontract.setArticle3(rs.getString("article3"));
					apartmentsalescontract.setArticle3Acreage(rs.getDouble("article3_acreage"));
					apartmentsalescontract.setArticle3Currency(rs.getString("article3_currency"));
					apartmentsalescontract.setArticle3Amount(rs.getDouble("article3_amount"));
					apartmentsalescontract.setArticle3TotalAmount(rs.getDouble("article3_total_amount"));
					apartmentsalescontract.setArticle3MaintenanceFee(rs.getDouble("article3_maintenance_fee"));
					apartmentsalescontract
							.setArticle3TotalAmountAfterDiscount(rs.getDouble("article3_total_amount_after_discount"));
					apartmentsalescontract.setArticle3Vat(rs.getDouble("article3_vat"));
					apartmentsalescontract.setArticle3GrandTotal(rs.getDouble("article3_grand_total"));
					apartmentsalescontract.setArticle3PaymentMethod(rs.getString("article3_payment_method"));
					apartmentsalescontract.setArticle3PaymentSchedule(rs.getLong("article3_payment_schedule"));
					apartmentsalescontract.setArticle3PaymentPeriod(rs.getDouble("article3_payment_period"));
					apartmentsalescontract.setArticle3PaymentCycle(rs.getDouble("article3_payment_cycle"));
					apartmentsalescontract.setArticle3FirstPayment(rs.getDouble("article3_first_payment"));
					apartmentsalescontract.setArticle3DepositAmount(rs.getDouble("article3_deposit_amount"));
					apartmentsalescontract.setArticle3DiscountType(rs.getString("article3_discount_type"));
					apartmentsalescontract.setArticle3DiscountValue(rs.getDouble("article3_discount_value"));
					apartmentsalescontract.setArticle3DiscountAmount(rs.getDouble("article3_discount_amount"));
					apartmentsalescontract.setArticle3PaymentPeriodType(rs.getString("article3_payment_period_type"));
					apartmentsalescontract.setArticle3PaymentPeriodValue(rs.getDouble("article3_payment_period_value"));
					apartmentsalescontract.setArticle4(rs.getString("article4"));
					apartmentsalescontract.setArticle5(rs.getString("article5"));
					apartmentsalescontract.setArticle6(rs.getString("article6"));
					apartmentsalescontract.setArticle7(rs.getString("article7"));
					apartmentsalescontract.setArticle8(rs.getString("article8"));
					apartmentsalescontract.setArticle9(rs.getString("article9"));
					apartmentsalescontract.setArticle10(rs.getString("article10"));
					apartmentsalescontract.setArticle11(rs.getString("article11"));
					apartmentsalescontract.setArticle12(rs.getString("article12"));
					apartmentsalescontract.setArticle13(rs.getString("article13"));
					apartmentsalescontract.setArticle14(rs.getString("article14"));
					apartmentsalescontract.setArticle15(rs.getString("article15"));
					apartmentsalescontract.setArticle16(rs.getString("article16"));
					apartmentsalescontract.setStatus(rs.getString("status"));
					apartmentsalescontract.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescontract.setCreatedByName(rs.getString("created_by_name"));
					apartmentsalescontract.setCommissionType(rs.getString("commission_type"));
					apartmentsalescontract.setCommissionValue(rs.getDouble("commission_value"));
					apartmentsalescontract.setCommissionAmount(rs.getDouble("commission_amount"));
					apartmentsalescontract.setCreatedById(rs.getLong("created_by_id"));
					apartmentsalescontract.setCreatedByName(rs.getString("created_by_name"));
					// u_agent_id is c.agent_id with null turned into 0, so a contract without an
					// agent gets agent id 0 and, through the isnull on agent_name, an empty agent
					// name.
					apartmentsalescontract.setAgentId(rs.getLong("u_agent_id"));
					apartmentsalescontract.setAgentName(rs.getString("agent_name"));
					apartmentsalescontract.setDirection(rs.getString("direction"));
					apartmentsalescontract.setDirectionName(rs.getString("direction_name"));
					// total_prepay is 0 when the receipt-payment table has no rows for this room
					// and contract, because the SELECT wraps the summed value in isnull.
					apartmentsalescontract.setTotalPrePay(rs.getDouble("total_prepay"));
					// Đã thanh toán
					apartmentsalescontract.setTotalPayment(rs.getDouble("total_prepay")); //so tien da tt
					// Remaining balance is grand total minus amount paid. For example, a grand
					// total of 1,000,000 with 300,000 received gives 700,000; receipts larger than
					// the grand total give a negative value.
					apartmentsalescontract.setTotalRemain(apartmentsalescontract.getArticle3GrandTotal()-apartmentsalescontract.getTotalPayment());
					apartmentsalescontract.setApartmentSalesMarketingId(rs.getLong("apartment_sales_marketing_id"));
					apartmentsalescontract.setApartmentSalesMarketingName(rs.getString("apartment_sales_marketing_name"));
					apartmentsalescontract.setIsCommitment(rs.getBoolean("is_commitment"));
					apartmentsalescontract.setCommitmentType(rs.getString("commitment_type"));
					apartmentsalescontract.setCommitmentValue(rs.getDouble("commitment_value"));
					apartmentsalescontract.setSellerCountryCode(rs.getString("seller_country_code"));
					apartmentsalescontract.setSellerNationalityId(rs.getString("seller_nationality_id"));
					apartmentsalescontract.setOwnerCountryCode(rs.getString("owner_country_code"));
					apartmentsalescontract.setOwnerNationalityId(rs.getString("owner_nationality_id"));
					apartmentsalescontract.setInputById(rs.getLong("input_by_id"));
					apartmentsalescontract.setInputByName(rs.getString("input_by_name"));
					apartmentsalescontract.setPaymentCycleId(rs.getString("payment_cycle_id"));
					apartmentsalescontract.setArticle3PromotionId(rs.getLong("article3_promotion_id"));
        apartmentsalescontract.setArticle3PromotionAmount(rs.getDouble("article3_promotion_amount"));
        apartmentsalescontract.setArticle3PromotionPaidDebt(rs.getInt("article3_promotion_paid_debt"));

					// Rows are added in stt order, the order of the page query, after anything the
					// caller already put in the list.
					listApartmentSalesContract.add(apartmentsalescontract);
				}
				// The second result holds a single row with total_pages and total_rows. If that
				// result is missing or has no row, page keeps whatever values it had before.
				kq = cs.getMoreResults();
				if (kq) 
				{
					rs = cs.getResultSet();
					if(rs.next()) {
						page.setTotalPage(rs.getInt("total_pages"));
						page.setTotalRow(rs.getInt("total_rows"));
					}
				}
				// A result of 1 means the page result was read, even when it held no rows, so
				// callers tell an empty page apart from a failure by this value alone.
				uid = 1;
			}

		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.selectAllNotCanLiquidation : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Inserts one liquidation row and reads its new identity. When the identity is positive, a
     * follow-up batch runs on the same connection: it sets the contract to 'transfer', sets the
     * room's room_status_id to 0, and sets request_status 2 on the room's highest
     * apartment_sales_status_id. Returns the new id, or -1 if the insert fails. If the follow-up
     * batch throws, the exception is logged and the id already in uid is still returned, while the
     * inserted row stays.
     */
    @Override
    public long insert(String company_id,ApartmentSalesContractLiquidation apartmentsalescontractliquidation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// The column list and its 24 placeholders must stay in the same order as the setter
			// calls below; the date column is spelled craeted_date here and in every read.
			// SCOPE_IDENTITY() returns the identity created by this insert in the current scope,
			// and NOCOUNT makes that SELECT the first result, so executeQuery can read it.
			cs = connection.prepareStatement("SET NOCOUNT ON;  insert into "+CommonService.getTableName(company_id,"apartment_sales_contract_liquidation")+"("+
                " [room_id] "+",[apartment_sales_contract_id] "+",[contract_no] "+",[owner_id] "+",[owner_name] "+",[owner_phone] "+",[owner_address] "+
                ",[total_payment] "+",[forfeit_type] "+",[forfeit_amount] "+",[forfeit_remark] "+",[refund_amount] "+",[payment_method_id] "+
                ",[bank_id] "+",[bank_name] "+",[refund_by_id] "+",[refund_by_name] "+",[owner_received_by] "+",[agreement] "+",[remark] "+
                ",[effective_date] "+",[craeted_date] "+",[created_by_id] "+",[created_by_name] )  values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);"+
                "  SELECT SCOPE_IDENTITY() as result;");
            int count =1;
            cs.setLong(count++, apartmentsalescontractliquidation.getRoomId());
            cs.setLong(count++, apartmentsalescontractliquidation.getApartmentSalesContractId());
            cs.setString(count++, apartmentsalescontractliquidation.getContractNo());
            cs.setLong(count++, apartmentsalescontractliquidation.getOwnerId());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerName());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerPhone());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerAddress());
            cs.setDouble(count++, apartmentsalescontractliquidation.getTotalPayment());
            cs.setInt(count++, apartmentsalescontractliquidation.getForfeitType());
            cs.setDouble(count++, apartmentsalescontractliquidation.getForfeitAmount());
            cs.setString(count++, apartmentsalescontractliquidation.getForfeitRemark());
            cs.setDouble(count++, apartmentsalescontractliquidation.getRefundAmount());
            cs.setString(count++, apartmentsalescontractliquidation.getPaymentMethodId());
            cs.setString(count++, apartmentsalescontractliquidation.getBankId());
            cs.setString(count++, apartmentsalescontractliquidation.getBankName());
            cs.setLong(count++, apartmentsalescontractliquidation.getRefundById());
            cs.setString(count++, apartmentsalescontractliquidation.getRefundByName());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerReceivedBy());
            cs.setString(count++, apartmentsalescontractliquidation.getAgreement());
            cs.setString(count++, apartmentsalescontractliquidation.getRemark());
            cs.setString(count++, apartmentsalescontractliquidation.getEffectiveDate());
            cs.setString(count++, apartmentsalescontractliquidation.getCraetedDate());
            cs.setLong(count++, apartmentsalescontractliquidation.getCreatedById());
            cs.setString(count++, apartmentsalescontractliquidation.getCreatedByName());
            rs = cs.executeQuery();
            if(rs.next()) {
				uid = rs.getLong(1);
				// ------- thanh toán xong hợp đồng -------
				if(uid > 0){
					// The first result set and statement are closed before cs is reassigned.
					// Without this, the finally block would close only the follow-up statement and
					// the first would stay open.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// Five placeholders, bound below as room, contract, room, room, room. The
					// subquery picks the largest apartment_sales_status_id for the room, so only
					// the most recent status row changes; a room with no status rows leaves that
					// update with nothing to change.
					cs = connection.prepareStatement("SET NOCOUNT ON; \n"
								+" update "+CommonService.getTableName(company_id,"apartment_sales_contract")+" set status = 'transfer' \n"
								+" where room_id = ? and apartment_sales_contract_id = ? \n"
								// cập nhật phòng về trống
								+" update "+CommonService.getTableName(company_id,"rooms")+" set room_status_id = 0 \n"
								+" where room_id = ? \n"
								// cập nhật lịch sử cột request_status thành 2
								+" update "+CommonService.getTableName(company_id,"apartment_sales_status")+" set request_status = 2 \n"
								+" where room_id = ? and apartment_sales_status_id in ( "
								+"   select max(apartment_sales_status_id) " 
								+"                                                         from "+CommonService.getTableName(company_id,"apartment_sales_status")+" " 
								+"                                                         where room_id = ? " 
								+"                                                    ) \n ");
					count = 1;
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getApartmentSalesContractId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					// The outcome of execute is not checked, so how many rows these three updates
					// touch has no effect on uid.
					cs.execute();
				}
			}
			
		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.insert : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Overwrites all 24 columns of the liquidation row chosen by liquidation_contract_id, then
     * runs the same follow-up batch as insert. The trailing SELECT 1 gives executeQuery a result
     * set, so uid becomes 1 whenever the update statement runs, whether or not a row matched, and
     * the follow-up batch runs in that case as well. Returns -1 when an SQLException comes before
     * that result is read.
     */
    @Override
    public long updateByID(String company_id,String language_id,ApartmentSalesContractLiquidation apartmentsalescontractliquidation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		long uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON ; update "+CommonService.getTableName(company_id,"apartment_sales_contract_liquidation")+" set "+
                " [room_id] = ? "+",[apartment_sales_contract_id] = ? "+",[contract_no] = ? "+",[owner_id] = ? "+",[owner_name] = ? "+
                ",[owner_phone] = ? "+",[owner_address] = ? "+",[total_payment] = ? "+",[forfeit_type] = ? "+",[forfeit_amount] = ? "+
                ",[forfeit_remark] = ? "+",[refund_amount] = ? "+",[payment_method_id] = ? "+",[bank_id] = ? "+",[bank_name] = ? "+
                ",[refund_by_id] = ? "+",[refund_by_name] = ? "+",[owner_received_by] = ? "+",[agreement] = ? "+",[remark] = ? "+
                ",[effective_date] = ? "+",[craeted_date] = ? "+",[created_by_id] = ? "+",[created_by_name] = ? where "+
                " liquidation_contract_id = ? ; SELECT 1 as result;");
                // Positions 1 to 24 follow the order of the SET list; position 25 is the
                // liquidation_contract_id in the WHERE clause.
                int count = 1;
            cs.setLong(count++, apartmentsalescontractliquidation.getRoomId());
            cs.setLong(count++, apartmentsalescontractliquidation.getApartmentSalesContractId());
            cs.setString(count++, apartmentsalescontractliquidation.getContractNo());
            cs.setLong(count++, apartmentsalescontractliquidation.getOwnerId());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerName());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerPhone());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerAddress());
            cs.setDouble(count++, apartmentsalescontractliquidation.getTotalPayment());
            cs.setInt(count++, apartmentsalescontractliquidation.getForfeitType());
            cs.setDouble(count++, apartmentsalescontractliquidation.getForfeitAmount());
            cs.setString(count++, apartmentsalescontractliquidation.getForfeitRemark());
            cs.setDouble(count++, apartmentsalescontractliquidation.getRefundAmount());
            cs.setString(count++, apartmentsalescontractliquidation.getPaymentMethodId());
            cs.setString(count++, apartmentsalescontractliquidation.getBankId());
            cs.setString(count++, apartmentsalescontractliquidation.getBankName());
            cs.setLong(count++, apartmentsalescontractliquidation.getRefundById());
            cs.setString(count++, apartmentsalescontractliquidation.getRefundByName());
            cs.setString(count++, apartmentsalescontractliquidation.getOwnerReceivedBy());
            cs.setString(count++, apartmentsalescontractliquidation.getAgreement());
            cs.setString(count++, apartmentsalescontractliquidation.getRemark());
            cs.setString(count++, apartmentsalescontractliquidation.getEffectiveDate());
            cs.setString(count++, apartmentsalescontractliquidation.getCraetedDate());
            cs.setLong(count++, apartmentsalescontractliquidation.getCreatedById());
            cs.setString(count++, apartmentsalescontractliquidation.getCreatedByName());
			cs.setLong(count++,apartmentsalescontractliquidation.getLiquidationContractId());
            rs = cs.executeQuery();
            if(rs.next())
			{
				uid = rs.getLong(1);
				if(uid > 0){
					// Same hand-off as in insert: the first result set and statement are released
					// before cs points at the follow-up batch.
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					// Same five placeholders and order as insert's follow-up: room, contract,
					// room, room, room. The ids come from the saved object, so if an update
					// changes the room or contract, the new pair is marked and the earlier pair is
					// left as it was.
					cs = connection.prepareStatement("SET NOCOUNT ON; \n"
								+" update "+CommonService.getTableName(company_id,"apartment_sales_contract")+" set status = 'transfer' \n"
								+" where room_id = ? and apartment_sales_contract_id = ? \n"
								// cập nhật phòng về trống
								+" update "+CommonService.getTableName(company_id,"rooms")+" set room_status_id = 0 \n"
								+" where room_id = ? \n"
								// cập nhật lịch sử cột request_status thành 2
								+" update "+CommonService.getTableName(company_id,"apartment_sales_status")+" set request_status = 2 \n"
								+" where room_id = ? and apartment_sales_status_id in ( "
								+"   select max(apartment_sales_status_id) " 
								+"                                                         from "+CommonService.getTableName(company_id,"apartment_sales_status")+" " 
								+"                                                         where room_id = ? " 
								+"                                                    ) \n ");
					count = 1;
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getApartmentSalesContractId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.setLong(count++,apartmentsalescontractliquidation.getRoomId());
					cs.execute();
				}
			}
			
		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.updateByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Returns 1 when the room has no sale contract with an id greater than
     * apartment_sales_contract_id, -2 when it does, and -1 if the query fails. Example: for a room
     * with contracts 10 and 12, checking 10 finds 12 and returns -2, while checking 12 returns 1.
     * Both ids are bound as strings. It only reads; deleteByID repeats the same test inside its
     * own batch.
     */
    @Override
    public int checkValidDeleteLiquidation(String company_id, String room_id, String apartment_sales_contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
							+" if(not exists(select * from "+CommonService.getTableName(company_id,"apartment_sales_contract")+" where room_id = ? and apartment_sales_contract_id > ? )) \n "
							+" begin \n     SELECT 1 as result;  end  else  begin \n"
							+"     select -2 as result; \n end ");
            int count = 1;
            cs.setString(count++, room_id);
            cs.setString(count++, apartment_sales_contract_id);                                  
            rs = cs.executeQuery();
			if(rs.next())
			{
				uid = rs.getInt(1);
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.checkValidDeleteLiquidation : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Deletes the liquidation rows for the room and contract under the same guard as
     * checkValidDeleteLiquidation, sending the test and the delete in one batch. Returns 1 once
     * the delete branch runs, even if no row matched, -2 when a later contract exists for the
     * room, and -1 if the batch fails.
     */
    @Override
    public int deleteByID(String company_id, String room_id, String apartment_sales_contract_id) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			// Four placeholders: room and contract for the exists test, then room and contract
			// again for the delete.
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
							+" if(not exists(select * from "+CommonService.getTableName(company_id,"apartment_sales_contract")+" where room_id = ? and apartment_sales_contract_id > ? )) \n "
							+" begin \n     delete "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")
							+"     where room_id = ? and apartment_sales_contract_id = ? "
							+"     SELECT 1 as result;  end  else  begin \n"
							+"     select -2 as result; \n end ");
            int count = 1;
            cs.setString(count++, room_id);
			cs.setString(count++, apartment_sales_contract_id);
			cs.setString(count++, room_id);
            cs.setString(count++, apartment_sales_contract_id);                                  
            rs = cs.executeQuery();
			if(rs.next())
			{
				uid = rs.getInt(1);
				// State is restored only after the delete branch; with -2 nothing was changed. rs,
				// cs and connection are closed before the call, so this connection is not held
				// while getPreviousContractStatus runs; the finally block then closes them again.
				if(uid > 0){
					SQLConnFactory.safeClose(rs);
					SQLConnFactory.safeClose(cs);
					SQLConnFactory.safeClose(connection);
					// khôi phục trạng thái hợp đồng trước đó
					CompletedContract completed = new CompletedContract();
					// completed is a fresh object that is not read after the call, so only the
					// side effects of getPreviousContractStatus matter to this method.
					ApartmentSalesReceiptPaymentCommon.getInstance().getPreviousContractStatus(company_id, room_id, apartment_sales_contract_id, true, completed);
				}
			}
		} catch (SQLException ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.deleteByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Fills the caller's object from the liquidation row with the matching
     * liquidation_contract_id. The room name comes in language_id and falls back to the room's own
     * name; the room type name is empty when no translation exists. Returns 1 when a row was
     * found. It returns -1 when no row matched, leaving the object untouched, or when an exception
     * was logged, which can happen after some setters have already run.
     */
    @Override
    public int selectByID(String company_id,String language_id,String liquidation_contract_id,ApartmentSalesContractLiquidation apartmentsalescontractliquidation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			connection = SQLConnFactory.getConnection(company_id);
			cs = connection.prepareStatement("SET NOCOUNT ON; \n "
			+" select "
			+"     c.*, "
			+"     isnull(rm.master_name,r.name) as room_name, "
			+"     r.room_type_id, "
			+"     isnull(rmt.master_name,'') as room_type_name "
			+"  from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" as c "
			+"  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id "
			+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
			+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
			+" where c.[liquidation_contract_id] = ? \n ");
            // The two language placeholders come first because their joins come before the WHERE
            // clause; the id is bound as a string.
            cs.setString(1,language_id);
            cs.setString(2,language_id);
            cs.setString(3,liquidation_contract_id);
            rs = cs.executeQuery();
            if(rs.next())
			{
				apartmentsalescontractliquidation.setLiquidationContractId(rs.getLong("liquidation_contract_id"));
                apartmentsalescontractliquidation.setRoomId(rs.getLong("room_id"));
                apartmentsalescontractliquidation.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentsalescontractliquidation.setRoomName(rs.getString("room_name"));
                apartmentsalescontractliquidation.setRoomTypeName(rs.getString("room_type_name"));
                apartmentsalescontractliquidation.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalescontractliquidation.setContractNo(rs.getString("contract_no"));
                apartmentsalescontractliquidation.setOwnerId(rs.getLong("owner_id"));
                apartmentsalescontractliquidation.setOwnerName(rs.getString("owner_name"));
                apartmentsalescontractliquidation.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalescontractliquidation.setOwnerAddress(rs.getString("owner_address"));
                apartmentsalescontractliquidation.setTotalPayment(rs.getDouble("total_payment"));
                apartmentsalescontractliquidation.setForfeitType(rs.getInt("forfeit_type"));
                apartmentsalescontractliquidation.setForfeitAmount(rs.getDouble("forfeit_amount"));
                apartmentsalescontractliquidation.setForfeitRemark(rs.getString("forfeit_remark"));
                apartmentsalescontractliquidation.setRefundAmount(rs.getDouble("refund_amount"));
                apartmentsalescontractliquidation.setPaymentMethodId(rs.getString("payment_method_id"));
                apartmentsalescontractliquidation.setBankId(rs.getString("bank_id"));
                apartmentsalescontractliquidation.setBankName(rs.getString("bank_name"));
                apartmentsalescontractliquidation.setRefundById(rs.getLong("refund_by_id"));
                apartmentsalescontractliquidation.setRefundByName(rs.getString("refund_by_name"));
                apartmentsalescontractliquidation.setOwnerReceivedBy(rs.getString("owner_received_by"));
                apartmentsalescontractliquidation.setAgreement(rs.getString("agreement"));
                apartmentsalescontractliquidation.setRemark(rs.getString("remark"));
                apartmentsalescontractliquidation.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalescontractliquidation.setCraetedDate(rs.getString("craeted_date"));
                apartmentsalescontractliquidation.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalescontractliquidation.setCreatedByName(rs.getString("created_by_name"));
				uid = 1;
			}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.selectByID : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Appends every liquidation row of the company, with the same room and room type names as
     * selectByID. Rows are ordered by the translated room type name, and rows with an empty type
     * name sort first. Returns 1 after the loop finishes, even for an empty table, and -1 when
     * anything throws.
     */
    @Override
    public int selectAll(String company_id,String language_id,ApartmentSalesContractLiquidation obj,List<ApartmentSalesContractLiquidation> listApartmentSalesContractLiquidation) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
			try {
					connection = SQLConnFactory.getConnection(company_id);
					cs = connection.prepareStatement("SET NOCOUNT ON; \n "
					+" select "
					+"     c.*, "
					+"     isnull(rm.master_name,r.name) as room_name, "
					+"     r.room_type_id, "
					+"     isnull(rmt.master_name,'') as room_type_name "
					+"  from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" as c "
					+"  left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? "
					+" left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? "
					+" order by isnull(rmt.master_name,'') asc \n  ");
					cs.setString(1, language_id);
					cs.setString(2, language_id);
					rs = cs.executeQuery();
					while (rs.next()) {
						ApartmentSalesContractLiquidation apartmentsalescontractliquidation = new ApartmentSalesContractLiquidation();
						apartmentsalescontractliquidation.setLiquidationContractId(rs.getLong("liquidation_contract_id"));
                apartmentsalescontractliquidation.setRoomId(rs.getLong("room_id"));
                apartmentsalescontractliquidation.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentsalescontractliquidation.setRoomName(rs.getString("room_name"));
                apartmentsalescontractliquidation.setRoomTypeName(rs.getString("room_type_name"));
                apartmentsalescontractliquidation.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalescontractliquidation.setContractNo(rs.getString("contract_no"));
                apartmentsalescontractliquidation.setOwnerId(rs.getLong("owner_id"));
                apartmentsalescontractliquidation.setOwnerName(rs.getString("owner_name"));
                apartmentsalescontractliquidation.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalescontractliquidation.setOwnerAddress(rs.getString("owner_address"));
                apartmentsalescontractliquidation.setTotalPayment(rs.getDouble("total_payment"));
                apartmentsalescontractliquidation.setForfeitType(rs.getInt("forfeit_type"));
                apartmentsalescontractliquidation.setForfeitAmount(rs.getDouble("forfeit_amount"));
                apartmentsalescontractliquidation.setForfeitRemark(rs.getString("forfeit_remark"));
                apartmentsalescontractliquidation.setRefundAmount(rs.getDouble("refund_amount"));
                apartmentsalescontractliquidation.setPaymentMethodId(rs.getString("payment_method_id"));
                apartmentsalescontractliquidation.setBankId(rs.getString("bank_id"));
                apartmentsalescontractliquidation.setBankName(rs.getString("bank_name"));
                apartmentsalescontractliquidation.setRefundById(rs.getLong("refund_by_id"));
                apartmentsalescontractliquidation.setRefundByName(rs.getString("refund_by_name"));
                apartmentsalescontractliquidation.setOwnerReceivedBy(rs.getString("owner_received_by"));
                apartmentsalescontractliquidation.setAgreement(rs.getString("agreement"));
                apartmentsalescontractliquidation.setRemark(rs.getString("remark"));
                apartmentsalescontractliquidation.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalescontractliquidation.setCraetedDate(rs.getString("craeted_date"));
                apartmentsalescontractliquidation.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalescontractliquidation.setCreatedByName(rs.getString("created_by_name"));
                
						listApartmentSalesContractLiquidation.add(apartmentsalescontractliquidation);
					}
			} catch (Exception ex) {
				logger.error("ApartmentSalesContractLiquidationModelSQL.selectAll : "+ex.getMessage(), ex);
				// This early return still passes through the outer finally, so rs, cs and
				// connection are closed on the error path too.
				return uid;
			}
			uid = 1;
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Appends one page of liquidation rows filtered by a location list and by obj fields, sorted
     * by translated room type name, then room name, and fills page with the totals. Returns 1 when
     * the page query yields a result set. It returns -1 after any logged exception, including a
     * non-numeric page_index or page_size, because this method catches Exception.
     */
    @Override
    public int selectAll(String company_id, String language_id, String location_id,ApartmentSalesContractLiquidation obj,String page_size, String page_index,List<ApartmentSalesContractLiquidation> listApartmentSalesContractLiquidation, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
				// Same window as in selectAllNotCanLiquidation: stt above Lower and below Upper.
				// For example, page 3 at size 20 gives Lower 40 and Upper 61, so stt 41 to 60 come
				// back.
				int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
				int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
				// The first fragment has no leading 'and' and later ones do. The test
				// parameter.size() > 0 stands for a fragment already being present, which holds
				// only while every fragment adds exactly one parameter.
				String condition = "";
				ArrayList parameter = new ArrayList();
				// location_id is a comma-separated id list split by the company's
				// integer_split_table function; null, empty or "-1" means no location filter. The
				// filter tests r.location_id, which is why the count query also joins rooms.
				if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
					String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   ";
					condition += ((parameter.size() > 0) ? " and " + c1 : c1)+" \n ";
					parameter.add(location_id);
				}	
				// Text fields match as contains (%value%), ids only when above 0, and payment
				// method and bank id match exactly. Forfeit type is filtered whenever it is 0 or
				// more, so only a negative forfeit type leaves that field unfiltered.
				if(obj != null){
														if(obj.getRoomId() > 0){ condition +=(parameter.size() > 0)? " and c.room_id = ? " : " c.room_id = ? "; parameter.add(obj.getRoomId());}
											if(obj.getApartmentSalesContractId() > 0){ condition +=(parameter.size() > 0)? " and c.apartment_sales_contract_id = ? " : " c.apartment_sales_contract_id = ? "; parameter.add(obj.getApartmentSalesContractId());}
											if(obj.getContractNo() != null && !obj.getContractNo().equals("")){ condition +=(parameter.size() > 0)? " and c.contract_no like ? " : " c.contract_no like ? "; parameter.add("%"+obj.getContractNo()+"%"); }	
											if(obj.getOwnerId() > 0){ condition +=(parameter.size() > 0)? " and c.owner_id = ? " : " c.owner_id = ? "; parameter.add(obj.getOwnerId());}
											if(obj.getOwnerName() != null && !obj.getOwnerName().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_name like ? " : " c.owner_name like ? "; parameter.add("%"+obj.getOwnerName()+"%"); }	
											if(obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_phone like ? " : " c.owner_phone like ? "; parameter.add("%"+obj.getOwnerPhone()+"%"); }	
											if(obj.getOwnerAddress() != null && !obj.getOwnerAddress().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_address like ? " : " c.owner_address like ? "; parameter.add("%"+obj.getOwnerAddress()+"%"); }	
											if(obj.getForfeitType() >= 0){ condition +=(parameter.size() > 0)? " and c.forfeit_type = ? " : " c.forfeit_type = ? "; parameter.add(obj.getForfeitType());}
											if(obj.getForfeitRemark() != null && !obj.getForfeitRemark().equals("")){ condition +=(parameter.size() > 0)? " and c.forfeit_remark like ? " : " c.forfeit_remark like ? "; parameter.add("%"+obj.getForfeitRemark()+"%"); }	
											if(obj.getPaymentMethodId() != null && !obj.getPaymentMethodId().equals("")){ condition +=(parameter.size() > 0)? " and c.payment_method_id = ? " : " c.payment_method_id = ? "; parameter.add(obj.getPaymentMethodId()); }	
											if(obj.getBankId() != null && !obj.getBankId().equals("")){ condition +=(parameter.size() > 0)? " and c.bank_id = ? " : " c.bank_id = ? "; parameter.add(obj.getBankId());}
											if(obj.getBankName() != null && !obj.getBankName().equals("")){ condition +=(parameter.size() > 0)? " and c.bank_name like ? " : " c.bank_name like ? "; parameter.add("%"+obj.getBankName()+"%"); }	
											if(obj.getRefundById() > 0){ condition +=(parameter.size() > 0)? " and c.refund_by_id = ? " : " c.refund_by_id = ? "; parameter.add(obj.getRefundById());}
											if(obj.getRefundByName() != null && !obj.getRefundByName().equals("")){ condition +=(parameter.size() > 0)? " and c.refund_by_name like ? " : " c.refund_by_name like ? "; parameter.add("%"+obj.getRefundByName()+"%"); }	
											if(obj.getOwnerReceivedBy() != null && !obj.getOwnerReceivedBy().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_received_by like ? " : " c.owner_received_by like ? "; parameter.add("%"+obj.getOwnerReceivedBy()+"%"); }	
											if(obj.getAgreement() != null && !obj.getAgreement().equals("")){ condition +=(parameter.size() > 0)? " and c.agreement like ? " : " c.agreement like ? "; parameter.add("%"+obj.getAgreement()+"%"); }	
											if(obj.getRemark() != null && !obj.getRemark().equals("")){ condition +=(parameter.size() > 0)? " and c.remark like ? " : " c.remark like ? "; parameter.add("%"+obj.getRemark()+"%"); }	
											if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){ condition +=(parameter.size() > 0)? " and c.effective_date >= ? " : " c.effective_date >= ? "; parameter.add(obj.getEffectiveDate());}
											// The end date gets 23:59:59.999 appended, so rows at
											// any time on that day pass the <= test; the start
											// date is compared as given.
											if(obj.getToDate() != null && !obj.getToDate().equals("")){ condition +=(parameter.size() > 0)? " and c.effective_date <= ? " : " c.effective_date <= ? "; parameter.add(obj.getToDate()+" 23:59:59.999");}
				}
				connection = SQLConnFactory.getConnection(company_id);
				// The WHERE keyword is added only when condition is not empty. The count query
				// joins rooms but not the language tables, so condition may only use columns of c
				// and r. Lower and Upper go into the page query as text, and page_size into the
				// count query.
				cs = connection.prepareStatement(" SET NOCOUNT ON; \n select t.*  \n  from (  \n"
					+"     select  \n         ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,'') asc ,isnull(rm.master_name,r.name) asc ) as stt, \n         c.*,  \n"
					+"         isnull(rm.master_name,r.name) as room_name, \n           r.room_type_id, "
					+"          isnull(rmt.master_name,'') as room_type_name \n       from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+"  as c "
					+" \n          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
					+"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
					+"          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
					+"          "
						+((condition.equals(""))?" ":" where " + condition)
						+" \n  ) as t   where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
						+"   select ceiling(cast(count(c.liquidation_contract_id) AS DECIMAL(18,2))/cast("+
							  page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.liquidation_contract_id) as total_rows \n  "
						+"from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" as c \n  "
						+"left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
						+((condition.equals(""))?" ":" where " + condition) +" \n "
				);
				// Binding order: the language ids for rm and rmt, then the filter values for the
				// page query, then the same values again for the count query.
				int count = 1;
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				for (int i=0;i<parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());
				for (int i=0;i<parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());

				boolean kq = cs.execute();
				if (kq) 
				{
					rs = cs.getResultSet();
					while(rs.next()) {
						ApartmentSalesContractLiquidation apartmentsalescontractliquidation = new ApartmentSalesContractLiquidation();
						apartmentsalescontractliquidation.setLiquidationContractId(rs.getLong("liquidation_contract_id"));
                apartmentsalescontractliquidation.setRoomId(rs.getLong("room_id"));
                apartmentsalescontractliquidation.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentsalescontractliquidation.setRoomName(rs.getString("room_name"));
                apartmentsalescontractliquidation.setRoomTypeName(rs.getString("room_type_name"));
                apartmentsalescontractliquidation.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalescontractliquidation.setContractNo(rs.getString("contract_no"));
                apartmentsalescontractliquidation.setOwnerId(rs.getLong("owner_id"));
                apartmentsalescontractliquidation.setOwnerName(rs.getString("owner_name"));
                apartmentsalescontractliquidation.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalescontractliquidation.setOwnerAddress(rs.getString("owner_address"));
                apartmentsalescontractliquidation.setTotalPayment(rs.getDouble("total_payment"));
                apartmentsalescontractliquidation.setForfeitType(rs.getInt("forfeit_type"));
                apartmentsalescontractliquidation.setForfeitAmount(rs.getDouble("forfeit_amount"));
                apartmentsalescontractliquidation.setForfeitRemark(rs.getString("forfeit_remark"));
                apartmentsalescontractliquidation.setRefundAmount(rs.getDouble("refund_amount"));
                apartmentsalescontractliquidation.setPaymentMethodId(rs.getString("payment_method_id"));
                apartmentsalescontractliquidation.setBankId(rs.getString("bank_id"));
                apartmentsalescontractliquidation.setBankName(rs.getString("bank_name"));
                apartmentsalescontractliquidation.setRefundById(rs.getLong("refund_by_id"));
                apartmentsalescontractliquidation.setRefundByName(rs.getString("refund_by_name"));
                apartmentsalescontractliquidation.setOwnerReceivedBy(rs.getString("owner_received_by"));
                apartmentsalescontractliquidation.setAgreement(rs.getString("agreement"));
                apartmentsalescontractliquidation.setRemark(rs.getString("remark"));
                apartmentsalescontractliquidation.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalescontractliquidation.setCraetedDate(rs.getString("craeted_date"));
                apartmentsalescontractliquidation.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalescontractliquidation.setCreatedByName(rs.getString("created_by_name"));

						listApartmentSalesContractLiquidation.add(apartmentsalescontractliquidation);
					}
					// Totals come from the second result. The loop keeps the values of the last
					// row, and the aggregate SELECT returns exactly one row.
					kq = cs.getMoreResults();
					if (kq) 
					{
						rs = cs.getResultSet();
						while(rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					uid = 1;
				}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.selectAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

    /**
     * Same as the location overload, plus room filters taken from rooms. The location filter sits
     * inside the rooms null check, so with rooms null, location_id is ignored.
     */
    @Override
    public int selectAll(String company_id, String language_id, Rooms rooms, String location_id,ApartmentSalesContractLiquidation obj,String page_size, String page_index,List<ApartmentSalesContractLiquidation> listApartmentSalesContractLiquidation, PagingInfo page) {
		Connection connection = null;
		ResultSet rs = null;
		PreparedStatement cs = null;
		int uid = -1;
		try {
				int Lower = (Integer.parseInt(page_index) - 1) * Integer.parseInt(page_size);
				int Upper = (Integer.parseInt(page_index) * Integer.parseInt(page_size) + 1);
                String condition = "";
				ArrayList parameter = new ArrayList();
				if(rooms != null){
					if (location_id != null && !location_id.equals("") && !location_id.equals("-1")) {
						String c1 = " r.[location_id] in (select value from "+CommonService.getTableName(company_id, "integer_split_table")+"(?,','))   ";
						condition += ((parameter.size() > 0) ? " and " + c1 : c1)+" \n ";
						parameter.add(location_id);
					}
					// view_id matches exactly when not empty. room_type_id is filtered whenever it
					// is 0 or more, so a value of -1 or lower leaves it out.
					if(rooms.getViewId() != null && !rooms.getViewId().equals("")){ condition +=(parameter.size() > 0)? " and r.view_id = ? \n " : " r.view_id = ? \n "; parameter.add(rooms.getViewId()); }
					if(rooms.getRoomTypeId() > -1){ condition +=(parameter.size() > 0)? " and r.room_type_id = ? \n " : " r.room_type_id = ? \n "; parameter.add(rooms.getRoomTypeId());}
				}
														// From here on, the obj filters, page window, SQL
														// text and binding are the same as in the previous
														// overload, so a change to one belongs in both.
														if(obj != null){
														if(obj.getRoomId() > 0){ condition +=(parameter.size() > 0)? " and c.room_id = ? " : " c.room_id = ? "; parameter.add(obj.getRoomId());}
											if(obj.getApartmentSalesContractId() > 0){ condition +=(parameter.size() > 0)? " and c.apartment_sales_contract_id = ? " : " c.apartment_sales_contract_id = ? "; parameter.add(obj.getApartmentSalesContractId());}
											if(obj.getContractNo() != null && !obj.getContractNo().equals("")){ condition +=(parameter.size() > 0)? " and c.contract_no like ? " : " c.contract_no like ? "; parameter.add("%"+obj.getContractNo()+"%"); }	
											if(obj.getOwnerId() > 0){ condition +=(parameter.size() > 0)? " and c.owner_id = ? " : " c.owner_id = ? "; parameter.add(obj.getOwnerId());}
											if(obj.getOwnerName() != null && !obj.getOwnerName().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_name like ? " : " c.owner_name like ? "; parameter.add("%"+obj.getOwnerName()+"%"); }	
											if(obj.getOwnerPhone() != null && !obj.getOwnerPhone().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_phone like ? " : " c.owner_phone like ? "; parameter.add("%"+obj.getOwnerPhone()+"%"); }	
											if(obj.getOwnerAddress() != null && !obj.getOwnerAddress().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_address like ? " : " c.owner_address like ? "; parameter.add("%"+obj.getOwnerAddress()+"%"); }	
											if(obj.getForfeitType() >= 0){ condition +=(parameter.size() > 0)? " and c.forfeit_type = ? " : " c.forfeit_type = ? "; parameter.add(obj.getForfeitType());}
											if(obj.getForfeitRemark() != null && !obj.getForfeitRemark().equals("")){ condition +=(parameter.size() > 0)? " and c.forfeit_remark like ? " : " c.forfeit_remark like ? "; parameter.add("%"+obj.getForfeitRemark()+"%"); }	
											if(obj.getPaymentMethodId() != null && !obj.getPaymentMethodId().equals("")){ condition +=(parameter.size() > 0)? " and c.payment_method_id = ? " : " c.payment_method_id = ? "; parameter.add(obj.getPaymentMethodId()); }	
											if(obj.getBankId() != null && !obj.getBankId().equals("")){ condition +=(parameter.size() > 0)? " and c.bank_id = ? " : " c.bank_id = ? "; parameter.add(obj.getBankId());}
											if(obj.getBankName() != null && !obj.getBankName().equals("")){ condition +=(parameter.size() > 0)? " and c.bank_name like ? " : " c.bank_name like ? "; parameter.add("%"+obj.getBankName()+"%"); }	
											if(obj.getRefundById() > 0){ condition +=(parameter.size() > 0)? " and c.refund_by_id = ? " : " c.refund_by_id = ? "; parameter.add(obj.getRefundById());}
											if(obj.getRefundByName() != null && !obj.getRefundByName().equals("")){ condition +=(parameter.size() > 0)? " and c.refund_by_name like ? " : " c.refund_by_name like ? "; parameter.add("%"+obj.getRefundByName()+"%"); }	
											if(obj.getOwnerReceivedBy() != null && !obj.getOwnerReceivedBy().equals("")){ condition +=(parameter.size() > 0)? " and c.owner_received_by like ? " : " c.owner_received_by like ? "; parameter.add("%"+obj.getOwnerReceivedBy()+"%"); }	
											if(obj.getAgreement() != null && !obj.getAgreement().equals("")){ condition +=(parameter.size() > 0)? " and c.agreement like ? " : " c.agreement like ? "; parameter.add("%"+obj.getAgreement()+"%"); }	
											if(obj.getRemark() != null && !obj.getRemark().equals("")){ condition +=(parameter.size() > 0)? " and c.remark like ? " : " c.remark like ? "; parameter.add("%"+obj.getRemark()+"%"); }	
											if(obj.getEffectiveDate() != null && !obj.getEffectiveDate().equals("")){ condition +=(parameter.size() > 0)? " and c.effective_date >= ? " : " c.effective_date >= ? "; parameter.add(obj.getEffectiveDate());}
											if(obj.getToDate() != null && !obj.getToDate().equals("")){ condition +=(parameter.size() > 0)? " and c.effective_date <= ? " : " c.effective_date <= ? "; parameter.add(obj.getToDate()+" 23:59:59.999");}
				}
				connection = SQLConnFactory.getConnection(company_id);
				cs = connection.prepareStatement(" SET NOCOUNT ON; \n select t.*  \n  from (  \n"
					+"     select  \n         ROW_NUMBER() OVER (ORDER BY isnull(rmt.master_name,'') asc ,isnull(rm.master_name,r.name) asc ) as stt, \n         c.*,  \n"
					+"         isnull(rm.master_name,r.name) as room_name, \n           r.room_type_id, "
					+"          isnull(rmt.master_name,'') as room_type_name \n       from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+"  as c "
					+" \n          left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
					+"         left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rm on rm.master_id = r.room_id and rm.master_table = 'rooms' and rm.language_id = ? \n"
					+"          left join "+CommonService.getTableName(company_id, "pms_master_multi_language")+" as rmt on rmt.master_id = r.room_type_id and rmt.master_table = 'room_types' and rmt.language_id = ? \n"
					+"          "
						+((condition.equals(""))?" ":" where " + condition)
						+" \n  ) as t   where t.stt > "+String.valueOf(Lower)+" and t.stt < "+String.valueOf(Upper)+"; \n"
						+"   select ceiling(cast(count(c.liquidation_contract_id) AS DECIMAL(18,2))/cast("+
							  page_size+" AS DECIMAL(18,2))) as  total_pages,count(c.liquidation_contract_id) as total_rows \n  "
						+"from "+CommonService.getTableName(company_id, "apartment_sales_contract_liquidation")+" as c \n  "
						+"left join "+CommonService.getTableName(company_id, "rooms")+" r on r.room_id = c.room_id \n"
						+((condition.equals(""))?" ":" where " + condition) +" \n "
				);
				// The two language ids go first, followed by the filter list twice: once for the
				// page query and once for the count query.
				int count = 1;
				cs.setString(count++, language_id);
				cs.setString(count++, language_id);
				for (int i=0;i<parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());
				for (int i=0;i<parameter.size();i++)
					cs.setString(count++, parameter.get(i).toString());

				boolean kq = cs.execute();
				if (kq) 
				{
					rs = cs.getResultSet();
					while(rs.next()) {
						ApartmentSalesContractLiquidation apartmentsalescontractliquidation = new ApartmentSalesContractLiquidation();
						apartmentsalescontractliquidation.setLiquidationContractId(rs.getLong("liquidation_contract_id"));
                apartmentsalescontractliquidation.setRoomId(rs.getLong("room_id"));
                apartmentsalescontractliquidation.setRoomTypeId(rs.getLong("room_type_id"));
                apartmentsalescontractliquidation.setRoomName(rs.getString("room_name"));
                apartmentsalescontractliquidation.setRoomTypeName(rs.getString("room_type_name"));
                apartmentsalescontractliquidation.setApartmentSalesContractId(rs.getLong("apartment_sales_contract_id"));
                apartmentsalescontractliquidation.setContractNo(rs.getString("contract_no"));
                apartmentsalescontractliquidation.setOwnerId(rs.getLong("owner_id"));
                apartmentsalescontractliquidation.setOwnerName(rs.getString("owner_name"));
                apartmentsalescontractliquidation.setOwnerPhone(rs.getString("owner_phone"));
                apartmentsalescontractliquidation.setOwnerAddress(rs.getString("owner_address"));
                apartmentsalescontractliquidation.setTotalPayment(rs.getDouble("total_payment"));
                apartmentsalescontractliquidation.setForfeitType(rs.getInt("forfeit_type"));
                apartmentsalescontractliquidation.setForfeitAmount(rs.getDouble("forfeit_amount"));
                apartmentsalescontractliquidation.setForfeitRemark(rs.getString("forfeit_remark"));
                apartmentsalescontractliquidation.setRefundAmount(rs.getDouble("refund_amount"));
                apartmentsalescontractliquidation.setPaymentMethodId(rs.getString("payment_method_id"));
                apartmentsalescontractliquidation.setBankId(rs.getString("bank_id"));
                apartmentsalescontractliquidation.setBankName(rs.getString("bank_name"));
                apartmentsalescontractliquidation.setRefundById(rs.getLong("refund_by_id"));
                apartmentsalescontractliquidation.setRefundByName(rs.getString("refund_by_name"));
                apartmentsalescontractliquidation.setOwnerReceivedBy(rs.getString("owner_received_by"));
                apartmentsalescontractliquidation.setAgreement(rs.getString("agreement"));
                apartmentsalescontractliquidation.setRemark(rs.getString("remark"));
                apartmentsalescontractliquidation.setEffectiveDate(rs.getString("effective_date"));
                apartmentsalescontractliquidation.setCraetedDate(rs.getString("craeted_date"));
                apartmentsalescontractliquidation.setCreatedById(rs.getLong("created_by_id"));
                apartmentsalescontractliquidation.setCreatedByName(rs.getString("created_by_name"));

						listApartmentSalesContractLiquidation.add(apartmentsalescontractliquidation);
					}
					// The second result carries total_pages and total_rows for the same condition;
					// if it is absent, page keeps its earlier values.
					kq = cs.getMoreResults();
					if (kq) 
					{
						rs = cs.getResultSet();
						while(rs.next()) {
							page.setTotalPage(rs.getInt("total_pages"));
							page.setTotalRow(rs.getInt("total_rows"));
						}
					}
					// Set once the page result has been read, so an empty page still returns 1.
					uid = 1;
				}
		} catch (Exception ex) {
			logger.error("ApartmentSalesContractLiquidationModelSQL.selectAll : "+ex.getMessage(), ex);
		} finally {
			SQLConnFactory.safeClose(rs);
			SQLConnFactory.safeClose(cs);
			SQLConnFactory.safeClose(connection);
		}
		return uid;
    }

}
