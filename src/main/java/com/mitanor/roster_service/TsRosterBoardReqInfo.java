/*
 * Request wrapper that Gson fills from the JSON key ts_roster_board; getTsRosterBoard returns null
 * when that key is absent.
 */
package com.mitanor.roster_service;

/*TsRosterBoardReqInfo model*/
public class TsRosterBoardReqInfo {	
		/*TsRosterBoard normal field*/
		private TsRosterBoard ts_roster_board = null; 

		// Normal getter/setter
		public TsRosterBoard getTsRosterBoard() {
			return ts_roster_board;
		}

		public void setTsRosterBoard(TsRosterBoard _ts_roster_board) {
			this.ts_roster_board = _ts_roster_board;
		}		
}
