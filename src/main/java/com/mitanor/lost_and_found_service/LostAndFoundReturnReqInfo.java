/*
 * Gson fills this holder by field name from a request body, so the field must stay named
 * lost_and_found_return to match the JSON key. If the key is absent, it stays null.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundReturnReqInfo {
    private LostAndFoundReturn lost_and_found_return = null;

    public LostAndFoundReturn getLostAndFoundReturn() {
        return this.lost_and_found_return;
    }

    public void setLostAndFoundReturn(LostAndFoundReturn _lost_and_found_return) {
        this.lost_and_found_return = _lost_and_found_return;
    }
}
