/*
 * getDaoSQL returns the shared SQL model, or null when getInstance throws IOException; getDaoRedis
 * returns null.
 */
package com.mitanor.member_service;

import java.io.IOException;

public class CumulativePointFormulaModelFactory {


	public	static	CumulativePointFormulaModel getDaoRedis(){
		return	null;
	}

	public static	CumulativePointFormulaModel getDaoSQL(){
		try{
			return	CumulativePointFormulaModelSQL.getInstance();
		}catch(IOException e){
			return	null;
		}
	}
};
