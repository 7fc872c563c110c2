/*
 * Supplies VisitorCustomersModel instances, with the SQL one obtained from
 * VisitorCustomersModelSQL.getInstance.
 */
package com.mitanor.visitor_customers_service;

import java.io.IOException;

public class VisitorCustomersModelFactory {

    public static VisitorCustomersModel getDaoRedis() {
        return null;
    }

    public static VisitorCustomersModel getDaoSQL()  {
        try {
            return VisitorCustomersModelSQL.getInstance();
        } catch (IOException e) {
            // The IOException is dropped here, so callers of getDaoSQL must check for null.
            return null;
        }
    }


}
