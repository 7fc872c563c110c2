/*
 * Supplies the employee-document data access object; getDaoSQL returns the shared SQL singleton,
 * or null if creating it throws IOException.
 */
package com.mitanor.staff_service;

import java.io.IOException;

public class EmployeesDocumentModelFactory {
    public static EmployeesDocumentModel getDaoRedis(){
        return null;
    }
    
    public static EmployeesDocumentModel getDaoSQL(){
        try {
            return EmployeesDocumentModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }      
    }
}
