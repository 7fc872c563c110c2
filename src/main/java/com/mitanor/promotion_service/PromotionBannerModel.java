/*
 * Storage operations for promotion banners, scoped by company id, plus language id for update and
 * reads. Each returns an int that the handler treats as success only when above 0. Reads fill the
 * passed object, list or paging info in place.
 */
package com.mitanor.promotion_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface PromotionBannerModel {

	public int insert(String company_id, PromotionBanner promotionbanner);

	public int deleteByID(String company_id, String id);

	public int updateByID(String company_id, String language_id, PromotionBanner promotionbanner);

	public int selectByID(String company_id, String language_id, String id, PromotionBanner promotionbanner);

	public int selectAll(String company_id, String language_id, PromotionBanner filterBy, List<PromotionBanner> list);

	public int selectSearchAll(String company_id, String language_id, PromotionBanner filterBy, String expire_from_date,
			String expire_to_date, String page_size, String page_index, List<PromotionBanner> list, PagingInfo page);

}
