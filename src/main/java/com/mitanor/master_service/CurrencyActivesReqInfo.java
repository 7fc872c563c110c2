/*
 * Request wrapper that Gson fills from JSON. currency_actives is the expected top-level key, and
 * the field stays null when that key is absent.
 */
package com.mitanor.master_service;

public class CurrencyActivesReqInfo {
    private CurrencyActives currency_actives=null;
    public CurrencyActives getCurrencyActives() {
        return currency_actives;
    }
    public void setCurrencyActives(CurrencyActives currency_actives) {
        this.currency_actives = currency_actives;
    }
}
