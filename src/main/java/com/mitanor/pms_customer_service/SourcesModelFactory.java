/*
 * Supplies the source model: the SQL singleton, or null if creating it throws IOException;
 * getDaoRedis returns null.
 */
package com.mitanor.pms_customer_service;

import java.io.IOException;

public class SourcesModelFactory {
	public static SourcesModel getDaoRedis() {
		return null;
	}

	public static SourcesModel getDaoSQL() {
		try {
            return SourcesModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
	}
}
