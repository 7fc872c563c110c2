package com.mitanor.items_service;

import java.io.IOException;

/**
 * A Data Access factory for storing system data (not users)
 */
public class ItemStocksModelFactory {  
    
    /**
     * Callers must handle a null result. getInstance declares IOException, and this method returns
     * null when it is thrown.
     */
    public static ItemStocksModel getDaoRedis() {
        return null;
    }
    
    public static ItemStocksModel getDaoSQL() {
        try {
            return ItemStocksModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
