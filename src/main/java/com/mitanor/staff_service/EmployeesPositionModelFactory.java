/*
 * Supplies the position DAO: getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesPositionModelFactory{
    public static EmployeesPositionModel getDaoRedis(){ return null; }
    public static EmployeesPositionModel getDaoSQL(){
        try {
            return EmployeesPositionModelSQL.getInstance();
        }catch (IOException e){
            return null;
        }
    }
}
