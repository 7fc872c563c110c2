/*
 * Supplies the unit-conversion DAO: getDaoSQL returns the shared SQL instance, or null when
 * creating it throws IOException; getDaoRedis returns null.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class UnitConvertsModelFactory
{
    public static UnitConvertsModel getDaoRedis() { return null; }
    public static UnitConvertsModel getDaoSQL() {
        UnitConvertsModel dao = null;
        try { dao = UnitConvertsModelSQL.getInstance(); } catch (IOException ignored) { }
        return dao;
    }
}
