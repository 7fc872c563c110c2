/*
 * Hands out the comment store: getDaoSQL returns the SQL-backed instance, or null when getting it
 * throws IOException.
 */
package com.mitanor.credit_memo;

import java.io.IOException;

public class SalesCreditMemoCommentModelFactory {
	public static SalesCreditMemoCommentModel getDaoRedis() {
		return null;
	}

	
	public static SalesCreditMemoCommentModel getDaoSQL() {
		try {
			return SalesCreditMemoCommentModelSQL.getInstance();
		} catch (IOException e1) {			
			return null;
		}
	}
}
