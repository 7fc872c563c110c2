/*
 * Supplies the config model: the shared SQL instance, or null when creating it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class ConfigModelFactory {
    public static ConfigModel getDaoRedis () {
        return null;
    }

    public static ConfigModel getDaoSQL() {
        try {
            return ConfigModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
