/*
 * Wraps a single Colors object as a request payload; null until set.
 */
package com.mitanor.items_service;

public class ColorsReqInfo {

    private Colors colors = null;

    public Colors getColors() {
        return colors;
    }

    public void setColors(Colors colors) {
        this.colors = colors;
    }
}
