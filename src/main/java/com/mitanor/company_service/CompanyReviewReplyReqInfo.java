/*
 * Wraps a single CompanyReviewReply, which stays null until setCompanyReviewReply stores the given
 * reference.
 */
package com.mitanor.company_service;

public class CompanyReviewReplyReqInfo {

	private CompanyReviewReply	company_review_reply = null;

	public CompanyReviewReply getCompanyReviewReply() {
		return company_review_reply;
	}

	public void setCompanyReviewReply(CompanyReviewReply _company_review_reply) {
		company_review_reply = _company_review_reply;
	}

}
