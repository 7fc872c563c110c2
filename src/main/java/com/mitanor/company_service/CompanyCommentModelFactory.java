/*
 * Supplies the comment model: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyCommentModelFactory {
	public static CompanyCommentModel getDaoRedis(){
		return null;
	}
	
	public static CompanyCommentModel getDaoSQL(){
		try {
			return CompanyCommentModelSQL.getInstance();
		} catch (IOException e) {
		}
		
		return null;
	}
}
