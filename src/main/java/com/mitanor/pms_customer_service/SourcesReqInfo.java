/*
 * Wraps a single Sources value in a mutable holder that stays null until setSources is called.
 */
package com.mitanor.pms_customer_service;

public class SourcesReqInfo {
    private Sources sources = null;

    public Sources getSources() {
        return sources;
    }

    public void setSources(Sources _sources) {
        this.sources = _sources;
    }
    
}
