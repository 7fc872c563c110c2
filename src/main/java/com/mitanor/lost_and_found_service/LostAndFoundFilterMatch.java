/*
 * Plain data holder linking a lost-item registration id to a found-item registration id, with
 * match and remark text. Gson fills it by field name, so the underscored fields are the JSON keys.
 * The handler sets the id after an insert and echoes the object back in responses.
 */
package com.mitanor.lost_and_found_service;

public class LostAndFoundFilterMatch {
    private long lost_and_found_filter_match_id;
    private long register_item_lost_id;
    private long register_item_found_id;
    private String match;
    private String remark;
    public long getLostAndFoundFilterMatchId() {
        return lost_and_found_filter_match_id;
    }
    public void setLostAndFoundFilterMatchId(long _lost_and_found_filter_match_id) {
        this.lost_and_found_filter_match_id = _lost_and_found_filter_match_id;
    }
    public long getRegisterItemLostId() {
        return register_item_lost_id;
    }
    public void setRegisterItemLostId(long _register_item_lost_id) {
        this.register_item_lost_id = _register_item_lost_id;
    }
    public long getRegisterItemFoundId() {
        return register_item_found_id;
    }
    public void setRegisterItemFoundId(long _register_item_found_id) {
        this.register_item_found_id = _register_item_found_id;
    }
    public String getMatch() {
        return match;
    }
    public void setMatch(String _match) {
        this.match = _match;
    }
    public String getRemark() {
        return remark;
    }
    public void setRemark(String _remark) {
        this.remark = _remark;
    }
}
