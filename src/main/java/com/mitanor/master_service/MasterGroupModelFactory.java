/*
 * Hands out the SQL-backed model singleton, returning null if building it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class MasterGroupModelFactory {
	public static MasterGroupModel getDaoRedis() {
		return null;
	}
	
	public static MasterGroupModel getDaoSQL() {
		try {
			return MasterGroupModelSQL.getInstance();
		} catch (IOException e) {
			
		}
		return null;
	}
}
