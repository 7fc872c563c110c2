/*
 * Supplies the shared SQL-backed ContractsModel. getDaoSQL returns null if creation throws
 * IOException, and getDaoRedis always returns null.
 */
package com.mitanor.owner_service;

import java.io.IOException;

public class ContractsModelFactory {
    public static ContractsModel getDaoRedis() {
        return null;
    }
    public static ContractsModel getDaoSQL(){
        ContractsModel dao = null;
        try {
            dao = ContractsModelSQL.getInstance();
        } catch (IOException e) {
            dao = null;
        }
        return dao;
    }    
}
