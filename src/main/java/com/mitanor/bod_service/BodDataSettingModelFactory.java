/*
 * Supplies the BodDataSettingModel for the handler. Only the SQL variant can return a DAO; an
 * IOException from it yields null.
 */
package com.mitanor.bod_service;

import java.io.IOException;

public class BodDataSettingModelFactory {
    public static BodDataSettingModel getDaoRedis() {
        return null;
    }

    public static BodDataSettingModel getDaoSQL() {

        try {
            return BodDataSettingModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }

    }

}
