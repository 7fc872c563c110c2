/*
 * Returns the SQL data-access object, or null when obtaining it throws IOException; the Redis
 * variant always returns null.
 */
package com.mitanor.leave_service;

import java.io.IOException;

public class ReportingLineMatterModelFactory {
    public static ReportingLineMatterModel getDaoRedis (){
        return null;
    }
    public static ReportingLineMatterModel getDaoSQL () {
        try {
            return ReportingLineMatterModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
