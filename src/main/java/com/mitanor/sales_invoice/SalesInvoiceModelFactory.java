/*
 * Supplies SalesInvoiceModel instances; getDaoSQL returns null on IOException, and getDaoRedis
 * always returns null.
 */
package com.mitanor.sales_invoice;

import java.io.IOException;

public class SalesInvoiceModelFactory {	
		
	public static SalesInvoiceModel getDaoSQL(){		
			try {
				return SalesInvoiceModelSQL.getInstance();
			} catch (IOException e) {
				return null;
			}	
	}
	
	public static SalesInvoiceModel getDaoRedis(){		
		return null;
	}
}
