/*
 * Supplies the SQL-backed model singleton, and returns null when creating it throws an
 * IOException.
 */
package com.mitanor.setting_service;

import java.io.IOException;

public class ColorStatusModelFactory {
	
	public static ColorStatusModel getDaoRedis(){
		return null;	
	}
	
	public static ColorStatusModel getDaoSQL(){
		try {
			return ColorStatusModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
	
}
