package com.mitanor.master_service;

import java.io.IOException;

/**
 * A Data Access factory for storing system data (not users)
 */
public class CountryModelFactory {

    public static CountryModel getDaoRedis() {
        return null;
    }

    /**
     * Returns the shared SQL instance, or null if creating it throws IOException.
     */
    public static CountryModel getDaoSQL() {
        try {
            return CountryModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
