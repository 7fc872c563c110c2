/*
 * Formats a Double using the DecimalFormat pattern that Config returns for format_number,
 * currency.
 */
package com.mitanor.common;

import java.text.DecimalFormat;

public class UtilityFormat {
	
	public static String formatDouble(Double obj) {
		
		DecimalFormat df = new DecimalFormat(Config.getConfigParam("format_number", "currency"));
		return df.format(obj);
	}

}
