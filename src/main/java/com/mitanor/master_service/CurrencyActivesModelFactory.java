/*
 * getDaoSQL returns the shared CurrencyActivesModelSQL, and returns null if its getInstance throws
 * IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class CurrencyActivesModelFactory {
    public static CurrencyActivesModel getDaoRedis(){
        return null;
    }
    public static CurrencyActivesModel getDaoSQL(){
        try {
            return CurrencyActivesModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
