/*
 * Gson can fill this wrapper from a body's top-level owner_complain object; the field stays null
 * when that key is absent.
 */
package com.mitanor.owner_complain_service;

public class OwnerComplainReqInfo {
    private OwnerComplain owner_complain = null;

    public OwnerComplain getOwnerComplain() {
        return owner_complain;
    }

    public void setOwnerComplain(OwnerComplain _owner_complain) {
        this.owner_complain = _owner_complain;
    }

}
