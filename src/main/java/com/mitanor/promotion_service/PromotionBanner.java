/*
 * Holds one promotion banner: its id, name, description and image path, the active and
 * show-on-home flags, a from/to date pair and category and item ids kept as strings. Accessors
 * read and write the fields directly with no checks or conversion. The handler fills it from
 * request JSON through Gson, which by default matches the declared snake_case field names, not the
 * accessor names.
 */
package com.mitanor.promotion_service;

public class PromotionBanner {

	/**
	 * Stays 0 until set; the add handler writes in the id the store returns.
	 */
	private long promotion_banner_id;
	private String promotion_banner_name;
	private String description;
	private String image_path;
	/**
	 * Boxed Boolean, so null (flag absent from the input) stays distinct from false.
	 */
	private Boolean is_active;
	/**
	 * Dates are kept as plain strings; nothing here parses or checks their format.
	 */
	private String from_date;
	private String to_date;
	private Boolean show_on_home;
	/**
	 * Category and item ids are strings here, unlike the numeric banner id.
	 */
	private String category_id;
	private String item_id;

	public long getPromotionBannerId() {
		return promotion_banner_id;
	}

	public void setPromotionBannerId(long _promotion_banner_id) {
		this.promotion_banner_id = _promotion_banner_id;
	}

	public String getPromotionBannerName() {
		return promotion_banner_name;
	}

	public void setPromotionBannerName(String _promotion_banner_name) {
		this.promotion_banner_name = _promotion_banner_name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		this.description = _description;
	}

	public String getImagePath() {
		return image_path;
	}

	public void setImagePath(String image_path) {
		this.image_path = image_path;
	}

	public Boolean getIsActive() {
		return is_active;
	}

	public void setIsActive(Boolean _is_active) {
		this.is_active = _is_active;
	}

	public String getFromDate() {
		return from_date;
	}

	public void setFromDate(String _from_date) {
		this.from_date = _from_date;
	}

	public String getToDate() {
		return to_date;
	}

	public void setToDate(String _to_date) {
		this.to_date = _to_date;
	}

	public Boolean getShowOnHome() {
		return show_on_home;
	}

	public void setShowOnHome(Boolean _show_on_home) {
		this.show_on_home = _show_on_home;
	}

	public String getCategoryId() {
		return category_id;
	}

	public void setCategoryId(String _category_id) {
		this.category_id = _category_id;
	}

	public String getItemId() {
		return item_id;
	}

	public void setItemId(String _item_id) {
		this.item_id = _item_id;
	}

}
