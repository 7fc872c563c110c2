/*
 * Computes a voucher total from a list of selected items. Debt items (payment type 0) are summed
 * with their sign kept. Deposit items (type 1) are summed by absolute value into a receipt bucket
 * when their cash type is "thu" and into a payment bucket otherwise. The net of the two buckets is
 * added to the debt sum, with its direction chosen by the voucher's cash type. The two-argument
 * overload writes the total into the voucher's amount, while the four-argument overload collects
 * the item codes into the caller's builders.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class CashReceiptPaymentCommon {
	
	//Singleton
	private static CashReceiptPaymentCommon _instance = null;
	/**
	 * Taken only while the instance is still null; calls made after creation skip locking.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	
	/**
	 * Returns the shared instance, creating it on first use.
	 */
	public static CashReceiptPaymentCommon getInstance() {
		if(_instance == null) {
			createLock_.lock();
			
			try {
				// Re-checked under the lock so that two threads which both saw null create only
				// one instance.
				if(_instance == null) {
					_instance = new CashReceiptPaymentCommon();
				}
			}
			
			finally {
				createLock_.unlock();
			}
		}
		
		return _instance;
	}

	
	/**
	 * Appends debt codes to invoice_code and deposit codes to deposit_code, joined by commas; for
	 * example, debt rows A and B with an empty builder give "A,B". A builder that already holds
	 * text gets a comma before its first new code.
	 */
	public void getCashReceiptPayment(PosCashReceiptPayment payment, List<CashReceiptPayment> choose_list, StringBuilder invoice_code, StringBuilder deposit_code) {
		double cong_no_ncc 		= 0;
		double phieu_thu_coc 	= 0;
    	double phieu_chi_coc 	= 0;
    	double tien_dat_coc 	= 0;
    	double tong_cong 		= 0;
    	for (int i = 0; i < choose_list.size(); i++) {
    		CashReceiptPayment obj = choose_list.get(i);
    		if(obj.getPaymentType() == 0) { //objDebt
    			if(invoice_code.toString().length() == 0)
    				invoice_code.append(obj.getInvoiceCode());
    			else
    				invoice_code.append(",").append(obj.getInvoiceCode());
    			cong_no_ncc 			+=obj.getTotalAmount(); 
    		} else if (obj.getPaymentType() == 1) { //objDeposit
    			if(deposit_code.toString().length() == 0)
    				deposit_code.append(obj.getInvoiceCode());
    			else
    				deposit_code.append(",").append(obj.getInvoiceCode());
    			if(obj.getCashType().equals("thu")) {
    				// A negative deposit amount is negated first, so -30 adds 30 to the bucket.
    				phieu_thu_coc	+=  obj.getTotalAmount() < 0? (obj.getTotalAmount()*-1):obj.getTotalAmount();
    			} else {
    				phieu_chi_coc	+=  obj.getTotalAmount() < 0? (obj.getTotalAmount()*-1):obj.getTotalAmount();
    			}
    		}
		}
		
    	// Cash type 0 takes payments minus receipts; any other value takes receipts minus
    	// payments.
    	if(payment.getCashType() == 0) {
    		tien_dat_coc	=	phieu_chi_coc - phieu_thu_coc;
    	}
    	else {
    		tien_dat_coc	=	phieu_thu_coc - phieu_chi_coc;
		}
    	tong_cong = cong_no_ncc + tien_dat_coc;
	}	

	
	/**
	 * Example: debts 100 and -20, a "thu" deposit of -30 and another deposit of 50, with cash type
	 * 0. Debt is 80, receipts 30, payments 50, net 50-30=20, so amount becomes 100. An empty list
	 * sets amount to 0.
	 */
	public void getCashReceiptPayment(PosCashReceiptPayment payment, List<CashReceiptPayment> choose_list) {
		double cong_no_ncc 			= 0;
		double phieu_thu_coc 		= 0;
    	double phieu_chi_coc 		= 0;
    	double tien_dat_coc 		= 0;
    	double tong_cong 			= 0;
    	for (int i = 0; i < choose_list.size(); i++) {
    		CashReceiptPayment obj = choose_list.get(i);
    		if(obj.getPaymentType() == 0) { //objDebt
    			cong_no_ncc 		+=	obj.getTotalAmount(); 
    		} else if (obj.getPaymentType() == 1) { //objDeposit
    			if(obj.getCashType().equals("thu")) {
    				phieu_thu_coc	+=  obj.getTotalAmount() < 0? (obj.getTotalAmount()*-1):obj.getTotalAmount();
    			} else {
    				phieu_chi_coc	+=  obj.getTotalAmount() < 0? (obj.getTotalAmount()*-1):obj.getTotalAmount();
    			}
    		}
		}
		
    	if(payment.getCashType() == 0) {
    		tien_dat_coc	=	phieu_chi_coc - phieu_thu_coc;
    	}
    	else {
    		tien_dat_coc	=	phieu_thu_coc - phieu_chi_coc;
		}
    	tong_cong = cong_no_ncc + tien_dat_coc;
    	payment.setAmount(tong_cong);
	}	
}
