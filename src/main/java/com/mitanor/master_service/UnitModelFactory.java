/*
 * Supplies the unit DAO: the SQL singleton, or null if creating it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class UnitModelFactory
{
    public static UnitModel getDaoRedis() { return null; }
    public static UnitModel getDaoSQL() {
        UnitModel dao = null;
        try { dao = UnitModelSQL.getInstance(); } catch (IOException ignored) { }
        return dao;
    }
}
