package com.mitanor.items_service;

import java.util.List;

/**
 * Handlers treat returns above 0 as success, and insert returns the new id.
 */
public interface ItemColorsModel {

    int insert(ItemColors itemcolors);
    int deleteByID(String itemcolors);
    int updateByID(ItemColors itemcolors);
    int selectByID(String itemcolors, ItemColors item);
    int selectAll(List<ItemColors> list);

}
