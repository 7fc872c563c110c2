/*
 * Computes derived money fields on deposit and contract objects, copies contract, appendix, status
 * and deposit fields onto owner, client and transaction objects, and builds a SQL Server batch
 * that rebuilds the internal commission detail rows for one month. Callers reach it through one
 * lazily created shared instance, and the methods write their results straight onto the objects
 * passed in. The contract calculation runs as a chain (discount, VAT, grand total, commission)
 * where each step reads the result of the one before. The SQL builder passes its inputs through
 * two private helpers before joining them into the query text.
 */
package com.mitanor.apartment_sales;

import com.google.gson.Gson;
import com.mitanor.apartment_sales_contract_appendix.ApartmentSalesContractAppendix;
import com.mitanor.client_service.ApartmentSalesClient;
import com.mitanor.common.CommonService;
import com.mitanor.common.UtilityConvert;
import com.mitanor.owner_service.Owners;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

@SuppressWarnings({ "unused", "rawtypes" })
public class ApartmentSalesCommon {

	// Created on the first getInstance call and shared from then on; createLock_ guards its
	// creation.
	private static ApartmentSalesCommon _instance = null;
	private static final Lock createLock_ = new ReentrantLock();	
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	
	public final int commission_sales = 1;
	public final int commission_internal = 2;
	public final int commission_apartment = 3;
		
	// The outer null check skips locking once the instance exists; the inner check, made under the
	// lock, stops two threads that both saw null from each creating an instance.
	public static ApartmentSalesCommon getInstance(){
		if(_instance==null){
			createLock_.lock();
			try{
				if(_instance==null){
					_instance = new ApartmentSalesCommon();
				}
			}finally{
				createLock_.unlock();
			}
		}
		return _instance;
	}
	
	// Gross amount is price per m2 times acreage, and only the commission is written back. For
	// example, 50 m2 at 40,000,000 gives 2,000,000,000, and "by_percent" with value 2 gives a
	// commission of 40,000,000.
	public void updateApartmentSalesDeposit(ApartmentSalesDeposit obj) {
		//step 1: tang nguyen te
		double article3_total_amount = obj.getPricePerM2()*obj.getAcreage();
		
		//step 6: % hoa hong
		double commission_amount = 0;
		// Any non-empty type other than "by_percent" treats the value as a flat amount; a null or
		// empty type, or a value of zero or less, gives a commission of 0.
		if(obj.getCommissionType() != null && (!obj.getCommissionType().equals("")) && obj.getCommissionValue() > 0) {
			if(obj.getCommissionType().equals("by_percent")) {
				commission_amount = article3_total_amount*obj.getCommissionValue()/100;
			}
			else {
				commission_amount = obj.getCommissionValue();
			}
		}
		else {
			commission_amount = 0;
		}
		
		obj.setCommissionAmount(commission_amount);
		
	}

	// Writes six derived fields in order: total, discount amount, total after discount, VAT, grand
	// total and commission. The promotion amount reduces only the grand total; VAT and commission
	// are both taken from the total after discount.
	public void updateApartmentSalesContract(ApartmentSalesContract obj) {
		//step 1: tang nguyen te
		double article3_total_amount = obj.getArticle3Acreage()*obj.getArticle3Amount();
		
		//step 2: chiet khau
		double article3_total_amount_after_discount = 0;
		double article3_discount_amount = 0;
		double article3_promotion_amount = obj.getArticle3PromotionAmount();	//tien ho tro
		
		double article3_grand_total = 0;
		
		//step 6: % hoa hong
		double commission_amount = 0;
		
		obj.setArticle3TotalAmount(article3_total_amount);
		//step 2: tong tien sau chiet khau  - giam tru cong no.
		//step 2.1: so tien chiet khau
		if(obj.getArticle3DiscountType() != null && (!obj.getArticle3DiscountType().equals("")) && obj.getArticle3DiscountValue() > 0) {
			if(obj.getArticle3DiscountType().equals("by_percent")) {
				// Percent discount example: a total of 1,000,000,000 at 5 gives a discount of
				// 50,000,000 and leaves 950,000,000. A flat discount is subtracted as given, and
				// nothing stops the result going below zero.
				article3_discount_amount = article3_total_amount*obj.getArticle3DiscountValue()/100;
				article3_total_amount_after_discount = article3_total_amount - article3_discount_amount;
			}
			else {
				article3_discount_amount = obj.getArticle3DiscountValue();
				article3_total_amount_after_discount = article3_total_amount - article3_discount_amount;
			}
		}
		else {
			// With no usable discount type or value, the discount amount stays 0 and the full
			// total carries forward.
			article3_total_amount_after_discount = article3_total_amount;
		}
		
		obj.setArticle3DiscountAmount(article3_discount_amount);
		obj.setArticle3TotalAmountAfterDiscount(article3_total_amount_after_discount);
		
		//step 4: vat
		double article3_vat = 0;
		// VAT applies only when the tax rate is positive, so 10 on 950,000,000 gives 95,000,000
		// and a total of 1,045,000,000.
		if(obj.getArticle3Tax() > 0) {
			article3_vat = article3_total_amount_after_discount*obj.getArticle3Tax()/100;
		}
		obj.setArticle3Vat(article3_vat);
		
		//step 5: tong tien spt
		double total_amount = article3_total_amount_after_discount + article3_vat;
		
		// The promotion is deducted only when the paid-debt flag is exactly 1 and the amount is
		// positive; for example, 1,045,000,000 minus 20,000,000 gives 1,025,000,000.
		if(obj.getArticle3PromotionPaidDebt() == 1 && article3_promotion_amount > 0) {
			article3_grand_total = total_amount - article3_promotion_amount;
		}
		else {
			article3_grand_total = total_amount;
		}
		
		obj.setArticle3GrandTotal(article3_grand_total);
		
		//step 6: % hoa hong
		if(obj.getCommissionType() != null && (!obj.getCommissionType().equals("")) && obj.getCommissionValue() > 0) {
			if(obj.getCommissionType().equals("by_percent")) {
				// The percentage is taken from the total after discount, before VAT and the
				// promotion, so 2 on 950,000,000 gives 19,000,000.
				commission_amount = article3_total_amount_after_discount*obj.getCommissionValue()/100;
			}
			else {
				commission_amount = obj.getCommissionValue();
			}
		}
		else {
			commission_amount = 0;
		}
		
		obj.setCommissionAmount(commission_amount);
		
	}
	
	//get owners
	public Owners getOwners(ApartmentSalesContract obj) {
		// Most fields go through UtilityConvert, but the company name, fax and tax code are copied
		// as they are. Both branches set the same company fields, so only the owner type depends
		// on whether a company name is present: 2 when it is non-empty, otherwise 1.
		Owners owners = new Owners();
		owners.setOwnerId(UtilityConvert.ConvertLong(obj.getOwnerId()));
		owners.setName(UtilityConvert.ConvertString(obj.getOwnerRepresentative()));
		owners.setPhone(UtilityConvert.ConvertString(obj.getOwnerPhone()));
		// The contract supplies its country code as the owner's area code.
		owners.setAreaCode(UtilityConvert.ConvertString(obj.getOwnerCountryCode()));
		owners.setNationalityId(UtilityConvert.ConvertString(obj.getOwnerNationalityId()));
		owners.setAddress(UtilityConvert.ConvertString(obj.getOwnerPermanentResidence()));
		
		//other identity
		owners.setIdentityNumber(UtilityConvert.ConvertString(obj.getOwnerIdCard()));
		owners.setIdentifyCreated(UtilityConvert.ConvertString(obj.getOwnerIssuedDate()));
		owners.setIdentifyPlace(UtilityConvert.ConvertString(obj.getOwnerIssuedPlace()));
		owners.setAddressContact(UtilityConvert.ConvertString(obj.getOwnerContactAddress()));
		owners.setTaxCode(UtilityConvert.ConvertString(obj.getOwnerTaxCode()));
		
		if(obj.getOwnerCompanyName() != null && (!obj.getOwnerCompanyName().equals(""))) {
			owners.setOwnerType(2);
			owners.setCompanyName(obj.getOwnerCompanyName());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			owners.setCompanyFax(obj.getOwnerFax());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			
		}
		else {
			owners.setOwnerType(1);//	ca nhan.
			owners.setCompanyName(obj.getOwnerCompanyName());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			owners.setCompanyFax(obj.getOwnerFax());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
		}			
		
		return owners;
	}
	
	// Same mapping as the contract version, except the area code comes from the appendix's own
	// area code field.
	public Owners getOwners(ApartmentSalesContractAppendix obj) {
		Owners owners = new Owners();
		owners.setOwnerId(UtilityConvert.ConvertLong(obj.getOwnerId()));
		owners.setName(UtilityConvert.ConvertString(obj.getOwnerRepresentative()));
		owners.setPhone(UtilityConvert.ConvertString(obj.getOwnerPhone()));
		owners.setAreaCode(UtilityConvert.ConvertString(obj.getOwnerAreaCode()));
		owners.setNationalityId(UtilityConvert.ConvertString(obj.getOwnerNationalityId()));
		owners.setAddress(UtilityConvert.ConvertString(obj.getOwnerPermanentResidence()));
		
		//other identity
		owners.setIdentityNumber(UtilityConvert.ConvertString(obj.getOwnerIdCard()));
		owners.setIdentifyCreated(UtilityConvert.ConvertString(obj.getOwnerIssuedDate()));
		owners.setIdentifyPlace(UtilityConvert.ConvertString(obj.getOwnerIssuedPlace()));
		owners.setAddressContact(UtilityConvert.ConvertString(obj.getOwnerContactAddress()));
		owners.setTaxCode(UtilityConvert.ConvertString(obj.getOwnerTaxCode()));
		
		if(obj.getOwnerCompanyName() != null && (!obj.getOwnerCompanyName().equals(""))) {
			owners.setOwnerType(2);
			owners.setCompanyName(obj.getOwnerCompanyName());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			owners.setCompanyFax(obj.getOwnerFax());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			
		}
		else {
			owners.setOwnerType(1);//	ca nhan.
			owners.setCompanyName(obj.getOwnerCompanyName());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
			owners.setCompanyFax(obj.getOwnerFax());
			owners.setCompanyTaxCode(obj.getOwnerTaxCode());
		}			
		
		return owners;
	}
	
	// The status owner's name becomes the client's first name, and the last name comes from a
	// separate field.
	public ApartmentSalesClient getAgentApartmentSalesClient(ApartmentSalesStatus obj) {
		ApartmentSalesClient client = new ApartmentSalesClient();
		client.setFirstName(UtilityConvert.ConvertString(obj.getOwnerName()));
		client.setLastName(UtilityConvert.ConvertString(obj.getOwnerLastName()));
		client.setCellPhone(UtilityConvert.ConvertString(obj.getOwnerPhone()));
		client.setAreaCode(UtilityConvert.ConvertString(obj.getOwnerAreaCode()));
		client.setNationalityId(UtilityConvert.ConvertString(obj.getOwnerNationalityId()));
		client.setEmailAddress(UtilityConvert.ConvertString(obj.getOwnerEmail()));
		
		return client;
	}
	
	// Name, phone and email come from the deposit-specific owner fields, while the area code and
	// nationality come from the general owner fields.
	public ApartmentSalesClient getAgentApartmentSalesClient(ApartmentSalesDeposit obj) {
		ApartmentSalesClient client = new ApartmentSalesClient();
		client.setFirstName(UtilityConvert.ConvertString(obj.getOwnerDepositName()));
		client.setLastName(UtilityConvert.ConvertString(obj.getOwnerDepositLastName()));
		client.setCellPhone(UtilityConvert.ConvertString(obj.getOwnerDepositPhone()));
		client.setAreaCode(UtilityConvert.ConvertString(obj.getOwnerAreaCode()));
		client.setNationalityId(UtilityConvert.ConvertString(obj.getOwnerNationalityId()));
		client.setEmailAddress(UtilityConvert.ConvertString(obj.getOwnerDepositEmail()));
		return client;
	}

	// Builds a transaction of type 1 whose transaction id is the status id, so one reservation
	// maps to one transaction.
	public ApartmentSalesTransaction getTransactionByReservation(ApartmentSalesStatus obj) {
		ApartmentSalesTransaction apartmentsalestransaction = new ApartmentSalesTransaction();
		apartmentsalestransaction.setRoomId(obj.getRoomId());
		apartmentsalestransaction.setTransactionId(obj.getApartmentSalesStatusId());
		apartmentsalestransaction.setTransactionTypeId(1);
		apartmentsalestransaction.setCreatedDate(obj.getCreatedDate());
		apartmentsalestransaction.setCreatedById(obj.getCreatedById());
		apartmentsalestransaction.setCreatedByName(obj.getCreatedByName());
		
		apartmentsalestransaction.setAgentId(obj.getAgentId());
		apartmentsalestransaction.setAgentName(obj.getAgentName());
		apartmentsalestransaction.setEffectiveDate(obj.getEffectiveDate());
		apartmentsalestransaction.setOwnerId(obj.getOwnerId());
		apartmentsalestransaction.setOwnerName(obj.getOwnerName());
		apartmentsalestransaction.setOwnerPhone(obj.getOwnerPhone());
		
		// The identity fields are set to empty strings rather than left unset.
		apartmentsalestransaction.setOwnerIdCard("");
		apartmentsalestransaction.setOwnerIssuedDate("");
		apartmentsalestransaction.setOwnerIssuedPlace("");
		
		return apartmentsalestransaction;
	}

	//tinh tong hoa hong noi bo
	public String getSQLInternalCommission(String company_id, String months, String years, String from_date, String to_date) {
		// Months and years become bare integers and dates have their quotes doubled before being
		// placed in the text. Non-numeric month or year input throws here, before any SQL is
		// built.
		months = toSqlInteger(months);
		years = toSqlInteger(years);
		from_date = toSqlLiteralContent(from_date);
		to_date = toSqlLiteralContent(to_date);
		// The batch returns result 1 and changes nothing when a paid summary row already exists
		// for the month and year. Otherwise it deletes that month's detail rows, inserts receipts
		// (cash_type 0), payments (cash_type 1) and contract liquidations dated within the range,
		// and returns result 2. The left join with "c.room_id is null" keeps only receipts and
		// payments that have no bank-interest record. UNION drops rows that are identical across
		// all columns. The inserted months and years come from each row's effective_date, not from
		// the parameters.
		String sql = "SET NOCOUNT ON; \n"
				   + "  if(not exists(select * from  "+ CommonService.getTableName(company_id, "apartment_sales_commission_internal_summary") +"  where is_payment = 1 and [month] = " + months + " and [year] = " + years + " )) \n"
				   + "  begin \n"//del already exists ...
				   + " delete "+ CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail") +"  where months = " + months + " and years = " + years
				
				   //phieu thu
				   + "\n  -- phieu thu khong phai thu lai ngan hang \n  insert into " + CommonService.getTableName(company_id, "apartment_sales_commission_internal_detail") + " \n"
				   +" (months,years,room_id,apartment_sales_contract_id,receipt_payment_code,total_amount,effective_date,payment_type) \n"
				   +"  select \n" + "\tmonth(effective_date) as months, \n"
				   +" \tyear(effective_date) as years, \n"
				   +" \tr.room_id,\n"
				   +"\tr.apartment_sales_contract_id, \n"
				   +" \tr.receipt_payment_code,\t\n"
				   +" \tr.total_amount, \n"
				   +"      r.effective_date, \n"
				   +" \t'phieu_thu' as cash_type \n"//phieu_thu,phieu_chi,thanh_ly_hd
				   +"  from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " r \n"
				   +"  left join " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + " as c on r.receipt_payment_code = c.receipt_payment_code \n"
				   +"  where \n"+ "\tc.room_id is null and \n"
				   +" \tr.[status] = 1 and \n"
				   +" \tr.cash_type = 0 and \n"
				   +" \tr.effective_date >= '" + from_date +"' and \n" 
				   +" \tr.effective_date <=  '" + to_date +"'  \n"
				   
				   //chi
				   + "  --payment khong phai chi lai ngan hang \n "
					+"union\n select \n" 
					+	"\tmonth(effective_date) as months, \n"
					+	" \tyear(effective_date) as years, \n"
					+	" \tr.room_id,\n"
					+	"\tr.apartment_sales_contract_id, \n"
					+	" \tr.receipt_payment_code,\t\n"
					+	" \tr.total_amount, \n"
					+	"      r.effective_date, \n"
					+	" \t'phieu_chi' as cash_type \n"//phieu_thu,phieu_chi,thanh_ly_hd
					+	"  from " + CommonService.getTableName(company_id, "apartment_sales_receipt_payment") + " r \n"
					+	"  left join " + CommonService.getTableName(company_id, "apartment_sales_bank_interest_payment") + " as c on r.receipt_payment_code = c.receipt_payment_code \n"
					+	"  where \n" 
					+ " \tc.room_id is null and \n"
					+	" \tr.[status] = 1 and \n"
					+	" \tr.cash_type = 1 and \n"
					+	" \tr.effective_date >= '" + from_date +"' and \n" 
					+	" \tr.effective_date <=  '" + to_date +"' \n" 
					+	"  union \n"
					+ " select \n"	
					+ "\tmonth(effective_date) as months,\n"
					+ "\tyear(effective_date) as years,\n"
					+ "\troom_id,\n"
					+ "\tapartment_sales_contract_id,\n"
					+ "\tcontract_no as receipt_payment_code,\n"
					+ "\trefund_amount  as total_amount,\n"
					+ "\teffective_date,\n"
					+ "\t'thanh_ly_hd' as cash_type \n"
					+ " from " + CommonService.getTableName(company_id, "apartment_sales_contract_liquidation") + " \n"
					+ " where \n"
					+ "\teffective_date >= '" + from_date +"' and\n"
					+ "\teffective_date <=  '" + to_date +"' \n"				   				    
		 			+ " order by effective_date,room_id asc \n"
		 			+ "  select 2 as result ; \n"
		 			+ "  end \n"
		 			+ "  else select 1 as result;  \n "
				   ;
		
		return sql; 
	}

	// Trims and parses the value, so " 07 " becomes "7"; null becomes the SQL keyword null rather
	// than a quoted string.
	private static String toSqlInteger(String value) {
		if (value == null) {
			return "null";
		}
		return String.valueOf(Integer.parseInt(value.trim()));
	}

	// Doubles every single quote so the value stays inside the quoted date literal, so O'Neil
	// becomes O''Neil. Null is returned as null, and the concatenation then writes it as the text
	// null.
	private static String toSqlLiteralContent(String value) {
		return value == null ? null : value.replace("'", "''");
	}
}
