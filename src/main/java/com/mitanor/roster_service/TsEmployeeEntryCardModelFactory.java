/*
 * Supplies the model for the handler. getDaoSQL returns the TsEmployeeEntryCardModelSQL instance,
 * and getDaoRedis always returns null.
 */
package com.mitanor.roster_service;

import java.io.IOException;

public class TsEmployeeEntryCardModelFactory {
    public static  TsEmployeeEntryCardModel getDaoRedis() {
        return null;
    }

    public static TsEmployeeEntryCardModel getDaoSQL() {
        try {
            return TsEmployeeEntryCardModelSQL.getInstance();
        } catch (IOException e) {
            // With null, the handler's first model call throws, and its catch turns that into a -1
            // response.
            return null;
        }
    }
}
