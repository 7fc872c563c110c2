/*
 * Hands out the shared SQL-backed VendorsModel, or null when creating it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class VendorsModelFactory {
		public static VendorsModel getDaoRedis() {
			return null;
		}
		
		public static VendorsModel getDaoSQL() {
			 try {
					return VendorsModelSQL.getInstance();
				 } catch (IOException e) {
					 return null;
				}
		}
	
}
