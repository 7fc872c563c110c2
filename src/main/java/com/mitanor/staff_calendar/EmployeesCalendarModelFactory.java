/*
 * Hands out calendar storage: getDaoSQL returns the SQL singleton, or null when getInstance throws
 * IOException, and getDaoRedis returns null.
 */
package com.mitanor.staff_calendar;

import java.io.IOException;

public class EmployeesCalendarModelFactory {
    public static EmployeesCalendarModel getDaoRedis() {
        return null;
    }
    
    public static EmployeesCalendarModel getDaoSQL() {
        try {
            return EmployeesCalendarModelSQL.getInstance();
        }
        catch (IOException ex) {
            return null;
        }
    }
}
