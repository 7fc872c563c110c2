/*
 * Returns the SQL employee model singleton; an IOException from getInstance gives null, as does
 * getDaoRedis, so callers must check for null.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesModelFactory
{
    public EmployeesModelFactory()
    {
    }
    public static EmployeesModel getDaoRedis()
    {
        return null;
    }

    public static EmployeesModel getDaoSQL()
    {
        try
        {
            return EmployeesModelSQL.getInstance();
        }
        catch (IOException e)
        {
            return null;
        }
    }
}
