/*
 * Recomputes the settlement figures of a final record from its source contract and issues voucher
 * codes for new final records. The singleton is created lazily under a lock with a double null
 * check. updateApartmentSalesContractFinal reads the contract's article-3 figures together with
 * the new tax rate already on the final record. It then writes the old-tax, new-tax and debt
 * fields back into that same record, which the handler stores afterwards.
 */
package com.mitanor.apartment_sales_final;

import com.google.gson.Gson;
import com.mitanor.apartment_sales.ApartmentSalesContract;
import com.mitanor.common.SQLCommon;

import java.util.Date;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class ApartmentSalesContractFinalCommon {
	private static ApartmentSalesContractFinalCommon _instance = null;
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static final Gson _gson = new Gson();
	public static ApartmentSalesContractFinalCommon getInstance() {
		if(null == _instance) {
			createLock_.lock();
			try {
				if(null == _instance ) {
					_instance = new ApartmentSalesContractFinalCommon();
				}
			}finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}
	/**
	 * Any exception is logged rather than thrown, and an empty string is returned in its place.
	 */
	public String getCashReceiptPaymentCode(String company_id, Date date) {
		try {
			String refix = "AJ";
			// Generation is delegated to SQLCommon, which is given the company, the
			// apartment_sales_contract_final table with its voucher_code and created_date columns,
			// the prefix AJ, the date and 4.
			return SQLCommon.getInstance().getCreatedId(company_id, "apartment_sales_contract_final", "voucher_code", "created_date", refix, date, 4);
		}catch(Exception exe) {
			logger.error("ApartmentSalesContractFinalCommon.getCashReceiptPaymentCode : " + exe.getMessage(), exe);
			return "";
		}
	}
	/**
	 * Mutates finals in place and returns nothing; finals.getNewTaxRate() must already hold the
	 * requested rate, because every new-tax figure is derived from it.
	 */
	public void updateApartmentSalesContractFinal(ApartmentSalesContract obj, ApartmentSalesContractFinal finals ) {
		finals.setContractNo(obj.getContractNo());
		//Gia tri tinh tu contract
		finals.setPromotionId(obj.getArticle3PromotionId());
		finals.setPromotionAmount(obj.getArticle3PromotionAmount());
		finals.setPromotionPaidDebt(obj.getArticle3PromotionPaidDebt());
		
		finals.setAcreage(obj.getArticle3Acreage());
		finals.setAmount(obj.getArticle3Amount());
		finals.setTotalAmount(obj.getArticle3TotalAmount());
		finals.setDiscountType(obj.getArticle3DiscountType());
		finals.setDiscountValue(obj.getArticle3DiscountValue());
		finals.setDiscountAmount(obj.getArticle3DiscountAmount());
		finals.setTotalAmountAfterDiscount(obj.getArticle3TotalAmountAfterDiscount());
		//tax
		finals.setOldTaxRate(obj.getArticle3Tax());
		finals.setOldTaxAmount(obj.getArticle3Vat());
		// The old include-tax total is rebuilt as the sum of the after-discount total and the VAT
		// rather than read from the contract, and it can differ from old_grand_total, which is
		// copied as is.
		finals.setOldGrandTotalIncludeTax(obj.getArticle3TotalAmountAfterDiscount() + obj.getArticle3Vat());
		finals.setOldGrandTotal(obj.getArticle3GrandTotal());
		//Tinh toan lai Tax moi
		double new_grand_total = 0d;
		// The rate is a percentage, so an after-discount total of 1,000,000 at rate 10 gives a tax
		// of 100,000 and an include-tax total of 1,100,000.
		double new_tax_amount = (obj.getArticle3TotalAmountAfterDiscount() * finals.getNewTaxRate()) /100d;
		finals.setNewTaxAmount(new_tax_amount);
		finals.setNewGrandTotalIncludeTax(obj.getArticle3TotalAmountAfterDiscount() + new_tax_amount);
		// Continuing the example, paid-debt 1 with a promotion of 50,000 gives a new grand total
		// of 1,050,000; with paid-debt 0 it stays 1,100,000.
		if(obj.getArticle3PromotionPaidDebt()==1 && obj.getArticle3PromotionAmount() > 0d) {
        	new_grand_total = finals.getNewGrandTotalIncludeTax() - obj.getArticle3PromotionAmount();//Tru tien dc trao doi
        }else {
        	new_grand_total = finals.getNewGrandTotalIncludeTax();
        }
		finals.setNewGrandTotal(new_grand_total);
		//debt
		if(finals.getNewGrandTotal() > finals.getOldGrandTotal()) {
			finals.setDebtType(1);
			finals.setDebtAmount(finals.getNewGrandTotal() - finals.getOldGrandTotal());
		}else {
			finals.setDebtType(0);
			finals.setDebtAmount(finals.getOldGrandTotal() - finals.getNewGrandTotal());
		}
	}
}
