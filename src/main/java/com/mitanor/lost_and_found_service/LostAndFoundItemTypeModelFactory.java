/*
 * Supplies the item-type data access object: the SQL singleton, or null if creating it throws
 * IOException; the Redis getter returns null.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class LostAndFoundItemTypeModelFactory {
	public static LostAndFoundItemTypeModel getDaoRedis() {
		return null;
	}

	public static LostAndFoundItemTypeModel getDaoSQL() {
		LostAndFoundItemTypeModel myInst = null;

		try {
			myInst = LostAndFoundItemTypeModelSQL.getInstance();
		} catch (IOException e) {
			myInst = null;
		}
		return myInst;
	}
}
