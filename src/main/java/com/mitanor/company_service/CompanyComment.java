/*
 * Data bean for a comment on a company branch. It holds the author, branch, star rating, subject
 * and text, a date range, listing and approval state, display position, the author's image path
 * and the replies attached to it. Fields are read and written through plain getters and setters,
 * and the reply list is shared by reference rather than copied.
 */
package com.mitanor.company_service;

import java.util.ArrayList;
import java.util.List;

public class CompanyComment {
	private long company_comment_id;
	private long comment_by_id;
	private String comment_by_name;
	private long branch_id;
	private String branch_name;
	private double star_rate;
	private String subject;
	private String comment;
	private String comment_date;
	private String comment_date_to;
	private int is_show_listing;
	private int status;
	private long approved_by;
	/**
	 * position starts at 1 rather than 0, and personal_image_path starts as an empty string; the
	 * other scalar fields take Java defaults.
	 */
	private int position = 1;
	private String personal_image_path = "";
	
	/**
	 * Starts as an empty list, so callers can add replies without a null check.
	 */
	private List<CompanyCommentReply> reply_list = new ArrayList<CompanyCommentReply>();
	
	/**
	 * Returns the live list, so adding to it changes this comment's replies.
	 */
	public List<CompanyCommentReply> getListCompanyCommentReply () {
		return reply_list;
	}

	/**
	 * Stores the given reference as is, so passing null makes the getter return null.
	 */
	public void setListCompanyCommentReply (List<CompanyCommentReply> reply_list) {
		this.reply_list = reply_list;
	}
	
	public long getCompanyCommentId() {
		return company_comment_id;
	}
	public void setCompanyCommentId(long _company_comment_id) {
		this.company_comment_id = _company_comment_id;
	}
	public long getCommentById() {
		return comment_by_id;
	}
	public void setCommentById(long _comment_by_id) {
		this.comment_by_id = _comment_by_id;
	}
	public String getCommentByName() {
		return comment_by_name;
	}
	public void setCommentByName(String _comment_by_name) {
		this.comment_by_name = _comment_by_name;
	}
	public long getBranchId() {
		return branch_id;
	}
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	public String getBranchName() {
		return branch_name;
	}
	public void setBranchName(String _branch_name) {
		this.branch_name = _branch_name;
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
	public String getCommentDate() {
		return comment_date;
	}
	public void setCommentDate(String _comment_date) {
		this.comment_date = _comment_date;
	}
	public String getCommentDateTo() {
		return comment_date_to;
	}
	public void setCommentDateTo(String _comment_date_to) {
		this.comment_date_to = _comment_date_to;
	}
	public int getIsShowListing() {
		return is_show_listing;
	}
	public void setIsShowListing(int _is_show_listing) {
		this.is_show_listing = _is_show_listing;
	}
	/**
	 * Reads the int status field, so any value other than 0 or 1 passes through unchanged.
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
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public String getPersonalImagePath() {
		return personal_image_path;
	}
	public void setPersonalImagePath(String value) {
		this.personal_image_path = value;
	}
	
	

}
