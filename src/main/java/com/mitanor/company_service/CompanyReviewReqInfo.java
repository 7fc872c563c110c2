/*
 * Wraps a single CompanyReview, null until setCompanyReview stores the given reference.
 */
package com.mitanor.company_service;

public class CompanyReviewReqInfo {

	private CompanyReview	company_review = null;

	public CompanyReview getCompanyReview() {
		return company_review;
	}

	public void setCompanyReview(CompanyReview company_review) {
		this.company_review = company_review;
	}

}
