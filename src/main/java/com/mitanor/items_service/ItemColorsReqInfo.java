/*
 * Request wrapper that Gson fills, mapping the JSON member item_colors onto an ItemColors; the
 * field stays null when that member is absent.
 */
package com.mitanor.items_service;

public class ItemColorsReqInfo {

    private ItemColors item_colors = null;

    public ItemColors getItemColors() {
        return item_colors;
    }

    public void setItemColors(ItemColors item_colors) {
        this.item_colors = item_colors;
    }

}
