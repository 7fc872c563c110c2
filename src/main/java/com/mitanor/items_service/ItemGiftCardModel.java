/*
 * Storage operations for gift-card settings, each scoped by a company_id; selectByID fills the
 * ItemGiftCard it is given.
 */
package com.mitanor.items_service;

public interface ItemGiftCardModel {

    public int insert(String company_id, ItemGiftCard itemGiftCard);

    public int deleteByID(String company_id, String itemId);

    public int updateByID(String company_id, ItemGiftCard itemGiftCard);

    public int selectByID(String company_id, String itemId, ItemGiftCard itemGiftCard);
}
