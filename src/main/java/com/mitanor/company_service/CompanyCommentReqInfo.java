/*
 * Wraps one CompanyComment, null until set, and returns the same reference through its getter.
 */
package com.mitanor.company_service;

public class CompanyCommentReqInfo {
	private CompanyComment company_comment = null;
	
	public CompanyComment getCompanyComment() {
		return company_comment;
	}

	public void setCompanyComment(CompanyComment _company_comment) {
		this.company_comment = _company_comment;
	}
}
