package com.mitanor.roster_service;

import java.io.IOException;

public class TsRosterBoardDetailModelFactory {
	//Phương thức để lấy Dao Redis
	public static TsRosterBoardDetailModel getDaoRedis(){
		return null;
		
	}
	//Phương thức để lấy Dao SQL
	public static TsRosterBoardDetailModel getDaoSQL() {
		try {
			return TsRosterBoardDetailModelSQL.getInstance();
		} catch (IOException e) {
		}
		return null;
	}
	
}
