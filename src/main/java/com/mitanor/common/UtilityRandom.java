/*
 * Generates random numbers and letter strings with SecureRandom, and combines them into
 * six-character reset codes and four-digit SMS codes.
 */
package com.mitanor.common;

import java.security.SecureRandom;
import java.util.Random;

public class UtilityRandom {
	
	public static int randomNumber(int min, int max) {
		Random random = new SecureRandom();
		// The range is inclusive: min 1000 and max 9999 call nextInt(9000) and add 1000.
		return random.nextInt((max - min) + 1) + min;
	}
	
	public static String randomString(int len, boolean lowerCase) {
		// When lowerCase is true, letters come from the 26 lowercase letters; otherwise they come
		// from all 52 upper- and lowercase letters.
		String AB = lowerCase ? "abcdefghijklmnopqrstuvwxyz" : "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		
		Random rnd = new SecureRandom();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0;i < len; i++) {
			int id = rnd.nextInt(AB.length());
			char c = AB.charAt(id);
			sb.append(c);
		}
		return sb.toString();
	}
	
	public static String randomForgotPassword() {
		StringBuilder builder = new StringBuilder();
		
		String start = randomString(2, true);
		builder.append(start);
		
		// A number from 1000 to 9999 always has four digits, so the first two are kept, giving 10
		// to 99; with letters the result is six characters, like "ab37Xq".
		String num = Integer.toString(randomNumber(1000, 9999));
		if ( num.length() > 2 ) {
			num = num.substring(0, 2);
		}
		builder.append(num);
		
		String end = randomString(2, false);
		builder.append(end);
		
		return builder.toString();
	}
	
	public static String randomSMSMessage() {
		StringBuilder builder = new StringBuilder();
		
		// Two two-digit pieces, each from 10 to 99, are joined, so the result is four digits with
		// no leading zero.
		String num = Integer.toString(randomNumber(1000, 9999));
		if ( num.length() > 2 ) {
			num = num.substring(0, 2);
		}
		builder.append(num);
		
		num = Integer.toString(randomNumber(1000, 9999));
		if ( num.length() > 2 ) {
			num = num.substring(0, 2);
		}
		builder.append(num);
		
		
		return builder.toString();
	}
}
