/*
 * Wraps one CompanyCommentReply, null until set; the getter hands back the same reference that was
 * set, with no copy or check.
 */
package com.mitanor.company_service;

public class CompanyCommentReplyReqInfo {
	private CompanyCommentReply company_comment_reply = null;
	
	public CompanyCommentReply getCompanyCommentReply() {
		return company_comment_reply;
	}

	public void setCompanyCommentReply(CompanyCommentReply _company_comment_reply) {
		this.company_comment_reply = _company_comment_reply;
	}
}
