package com.mitanor.company_service;

import java.util.ArrayList;
import java.util.List;

public class CompanyReview {
	private long    company_review_id;
	private long    review_by_id;
	private String  review_by_name;
	private long    branch_id;
	private String  branch_name;
	private double  star_rate;
	private String  subject;
	private String  comment;
	private String  review_date;
	private String  review_date_to;
	private int     is_show_listing;
	private int     status;
	private long    approved_by;	
	private int     position = 1;
	private String personal_image_path = "";
    
    private List<CompanyReviewReply> reply_list = new ArrayList<CompanyReviewReply>();

    public List<CompanyReviewReply> getListCompanyReviewReply() {
        return this.reply_list;
    }
    
    public void setListCompanyReviewReply(List<CompanyReviewReply> reply_list) {
        this.reply_list = reply_list;
    }

    
	/**
	 * @return the company_review_id
	 */
	public long getCompanyReviewId() {
		return this.company_review_id;
	}
	
	/**
	 * @param _company_review_id the company_review_id to set
	 */
	public void setCompanyReviewId(long _company_review_id) {
		this.company_review_id = _company_review_id;
	}
	
	/**
	 * @return the review_by_id
	 */
	public long getReviewById() {
		return this.review_by_id;
	}
	
	/**
	 * @param _review_by_id the review_by_id to set
	 */
	public void setReviewById(long _review_by_id) {
		this.review_by_id = _review_by_id;
	}
	
	/**
	 * @return the review_by_name
	 */
	public String getReviewByName() {
		return this.review_by_name;
	}
	
	/**
	 * @param _review_by_name the review_by_name to set
	 */
	public void setReviewByName(String _review_by_name) {
		this.review_by_name = _review_by_name;
	}
	
	/**
	 * @return the branch_id
	 */
	public long getBranchId() {
		return this.branch_id;
	}
	
	/**
	 * @param _branch_id the branch_id to set
	 */
	public void setBranchId(long _branch_id) {
		this.branch_id = _branch_id;
	}
	
	/**
	 * @return the branch_name
	 */
	public String getBranchName() {
		return this.branch_name;
	}
	
	/**
	 * @param _branch_name the branch_name to set
	 */
	public void setBranchName(String _branch_name) {
		this.branch_name = _branch_name;
	}	
	
	/**
	 * @return the star_rate
	 */
	public double getStarRate() {
		return this.star_rate;
	}
	
	/**
	 * @param _star_rate the star_rate to set
	 */
	public void setStarRate(double _star_rate) {
		this.star_rate = _star_rate;
	}	
	
	/**
	 * @return the subject
	 */
	public String getSubject() {
		return this.subject;
	}
	
	/**
	 * @param _subject the subject to set
	 */
	public void setSubject(String _subject) {
		this.subject = _subject;
	}
	
	/**
	 * @return the comment
	 */
	public String getComment() {
		return this.comment;
	}
	
	/**
	 * @param _comment the comment to set
	 */
	public void setComment(String _comment) {
		this.comment = _comment;
	}
	
	/**
	 * @return the review_date
	 */
	public String getReviewDate() {
		return this.review_date;
	}
	
	/**
	 * @param _review_date the review_date to set
	 */
	public void setReviewDate(String _review_date) {
		this.review_date = _review_date;
	}
	
	/**
	 * @return the review_date_to
	 */
	public String getReviewDateTo() {
		return this.review_date_to;
	}
	
	/**
	 * @param _review_date_to the review_date_to to set
	 */
	public void setReviewDateTo(String _review_date_to) {
		this.review_date_to = _review_date_to;
	}	
	
	/**
	 * @return the is_show_listing
	 */
	public int getIsShowListing() {
		return this.is_show_listing;
	}
	
	/**
	 * @param _is_show_listing the is_show_listing to set
	 */
	public void setIsShowListing(int _is_show_listing) {
		this.is_show_listing = _is_show_listing;
	}
	
	/**
	 * @return the status
	 */
	public int getIsApproved() {
		return this.status;
	}
	
	/**
	 * @param _is_approved the status to set
	 */
	public void setIsApproved(int _is_approved) {
		this.status = _is_approved;
	}
	
	/**
	 * @return the approved_by
	 */
	public long getApprovedBy() {
		return this.approved_by;
	}
	
	/**
	 * @param approved_by the approved_by to set
	 */
	public void setApprovedBy(long approved_by) {
		this.approved_by = approved_by;
	}
	
	public int getPosition() {
	    return this.position;
	}
	
	public void setPosition(int position) {
	    this.position = position;
	}
	
	/**
	 * @return the personal_image_path
	 */
	public String getPersonalImagePath() {
		return this.personal_image_path;
	}
	
	/**
	 * @param _personal_image_path the personal_image_path to set
	 */
	public void setPersonalImagePath(String _personal_image_path) {
		this.personal_image_path= _personal_image_path;
	}
}
