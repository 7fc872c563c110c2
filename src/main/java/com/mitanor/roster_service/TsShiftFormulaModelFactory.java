/*
 * Returns the SQL model singleton, or null when creating it throws IOException; the Redis accessor
 * returns null.
 */
package com.mitanor.roster_service;

import java.io.IOException;

public class TsShiftFormulaModelFactory {

	public static TsShiftFormulaModel getDaoRedis() {
		return null;
	}

	

	public static TsShiftFormulaModel getDaoSQL()
    {

        try {
            return TsShiftFormulaModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
	}

	
}
