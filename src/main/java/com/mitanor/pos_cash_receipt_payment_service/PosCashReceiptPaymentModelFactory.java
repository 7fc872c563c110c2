/*
 * Hands out the model implementation. getDaoSQL returns the PosCashReceiptPaymentModelSQL
 * instance, or null if obtaining it throws IOException. getDaoRedis always returns null.
 */
package com.mitanor.pos_cash_receipt_payment_service;

import java.io.IOException;

public class PosCashReceiptPaymentModelFactory {

	public static PosCashReceiptPaymentModel getDaoRedis()
	{
		PosCashReceiptPaymentModel dao= null;
		return dao;
	}
	
	public static PosCashReceiptPaymentModel getDaoSQL()
	{
		PosCashReceiptPaymentModel dao=null;
		try
		{
			dao=PosCashReceiptPaymentModelSQL.getInstance();
		}
		catch(IOException ex)
		{
			dao=null;
		}
		return dao;
	}
	
}
