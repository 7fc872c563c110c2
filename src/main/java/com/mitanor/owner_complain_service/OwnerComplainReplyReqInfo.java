/*
 * Gson target for request bodies: its one field receives the top-level owner_complain_reply object
 * and stays null when the body lacks that key.
 */
package com.mitanor.owner_complain_service;

public class OwnerComplainReplyReqInfo {
    private OwnerComplainReply owner_complain_reply = null;

    public OwnerComplainReply getOwnerComplainReply() {
        return owner_complain_reply;
    }

    public void setOwnerComplainReply(OwnerComplainReply _owner_complain_reply) {
        this.owner_complain_reply = _owner_complain_reply;
    }

}
