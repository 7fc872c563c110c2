/*
 * getDaoSQL returns the SQL model singleton, or null if creating it throws IOException.
 * getDaoRedis always returns null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyReviewReplyModelFactory {
	public static CompanyReviewReplyModel getDaoRedis() {
		return null;
	}

	public static CompanyReviewReplyModel getDaoSQL() {
		try {
			return CompanyReviewReplyModelSQL.getInstance();
		} catch (IOException ex) {
			return null;
		}
	}
}
