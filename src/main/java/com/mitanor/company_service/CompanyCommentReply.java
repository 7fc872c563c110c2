/*
 * Holds one reply to a company comment. Gson builds and writes it by field name, so the JSON keys
 * are the snake_case field names rather than the accessor names. personal_image_path starts as an
 * empty string, and the numeric fields start at zero until they are set. The handler fills the
 * object from a request or from a model select.
 */
package com.mitanor.company_service;

public class CompanyCommentReply {
	private long  company_comment_reply_id;
	private long  company_comment_id;
	private long  reply_by_id;

	private String reply_by_name;

	private double	 star_rate;
	private String	 subject;
	private String	 comment;
	private String	 reply_date;
	private int		 answer_by; //ดูว่าความเห็นนี้ ตอบโดยเจ้าของกิจการ หรือเป็นการตอบโปสต์
	private int		 status;
	private long   	 approved_by;
	
	private String	 personal_image_path = "";
	
	public long getCompanyCommentReplyId() {
		return company_comment_reply_id;
	}
	public void setCompanyCommentReplyId(long _company_comment_reply_id) {
		this.company_comment_reply_id = _company_comment_reply_id;
	}
	public long getCompanyCommentId() {
		return company_comment_id;
	}
	public void setCompanyCommentId(long _company_comment_id) {
		this.company_comment_id = _company_comment_id;
	}
	public long getReplyById() {
		return reply_by_id;
	}
	public void setReplyById(long _reply_by_id) {
		this.reply_by_id = _reply_by_id;
	}
	
	public String getReplyByName() {
		return reply_by_name;
	}
	public void setReplyByName(String _reply_by_name) {
		this.reply_by_name = _reply_by_name;
	}
	
	public double getStarRate() {
		return star_rate;
	}
	public void setStarRate(double _star_rate) {
		this.star_rate = _star_rate;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String _subject) {
		this.subject = _subject;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String _comment) {
		this.comment = _comment;
	}
	public String getReplyDate() {
		return reply_date;
	}
	public void setReplyDate(String _reply_date) {
		this.reply_date = _reply_date;
	}
	/**
	 * The IsApproved accessors read and write the status field, so in JSON this value appears
	 * under the key "status", not "is_approved".
	 */
	public int getIsApproved() {
		return status;
	}
	public void setIsApproved(int _is_approved) {
		this.status = _is_approved;
	}
	
	public long getApprovedBy() {
		return approved_by;
	}
	public void setApprovedBy(long approved_by) {
		this.approved_by = approved_by;
	}
	public int getAnswerBy() {
		return answer_by;
	}
	public void setAnswerBy(int _answer_by) {
		this.answer_by = _answer_by;
	}
	public String getPersonalImagePath() {
		return personal_image_path;
	}
	public void setPersonalImagePath(String _personal_image_path) {
		this.personal_image_path = _personal_image_path;
	}

	
}
