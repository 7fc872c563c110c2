/*
 * Storage operations the item color handler calls; callers treat a positive int result as success.
 */
package com.mitanor.items_service;

import java.util.List;

public interface ItemColorsModel {

    int insert(ItemColors itemcolors);
    int deleteByID(String item_color_id);
    int updateByID(ItemColors itemcolors);
    int selectByID(String item_color_id, ItemColors itemcolors);
    int selectAll(List<ItemColors> list);

}
