/*
 * Supplies the model implementation; the handler only calls getDaoSQL.
 */
package com.mitanor.pos_cash_service;

import java.io.IOException;

public class PosCashReceiptModelFactory {
    public static PosCashReceiptModel getDaoRedis(){
        // Always null.
        return null;
    }

    public static PosCashReceiptModel getDaoSQL(){
        try {
            return PosCashReceiptModelSQL.getInstance();
        }catch (IOException e){
            return null;
        }
    }
}
