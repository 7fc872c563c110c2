/*
 * Supplies the CmsModel; getDaoSQL returns null when creating the SQL instance throws IOException.
 */
package com.mitanor.news_service;

import java.io.IOException;

public class CmsModelFactory {
	
	public static CmsModel getDaoRedis(){
		//Not use now
		return null;
	}
	
	public static CmsModel getDaoSQL(){
		try {
			return CmsModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

}
