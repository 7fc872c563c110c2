/*
 * Wraps a single promotion banner as a request payload, with a getter and setter; the banner is
 * null until set.
 */
package com.mitanor.promotion_service;

public class PromotionBannerReqInfo {
private PromotionBanner promotion_banner = null;
public PromotionBanner getPromotionBanner() {
     return promotion_banner;
   }
   public void setPromotionBanner(PromotionBanner _promotion_banner) {
     promotion_banner = _promotion_banner;
   }
}
