/*
 * Supplies the reply model: getDaoSQL returns the SQL singleton, or null when creating it throws
 * IOException.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyCommentReplyModelFactory {
	public static CompanyCommentReplyModel getDaoRedis(){
		return null;
	}
	public static CompanyCommentReplyModel getDaoSQL(){
		try {
			return CompanyCommentReplyModelSQL.getInstance();
		} catch (IOException e) {
		}
		
		return null;
	}
}
