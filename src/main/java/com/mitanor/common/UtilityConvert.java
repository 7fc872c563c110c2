/*
 * Static helpers turn nullable or text values into primitives, Strings and Dates. Instead of
 * throwing, they return a fixed default when input is null, empty or unparseable: 0, false, "" or
 * the current time.
 */
package com.mitanor.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UtilityConvert {
	
	public static String ConvertString(Object obj)
	{
		if (obj ==null)
		{
			return "";
		}
		return String.valueOf(obj);
	}
	
	public static long ConvertLong(Long obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		return obj;
	}

	/**
	 * Parses the argument's toString, so a Double 12.5 becomes "12.5", fails to parse and returns
	 * 0. Java picks this overload only when the argument's static type is neither Long nor String.
	 */
	public static long ConvertLong(Object obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		try
		{
			return Long.parseLong(obj.toString());
		}
		catch(Exception ex)
		{
			return 0;
		}
	}
	
	public static long ConvertLong(String obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		try
		{
			return Long.parseLong(obj);
		}
		catch(Exception ex)
		{
			return 0;
		}
	}
	
	public static double ConvertDouble(Double obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		return obj;
	}
	
	/**
	 * Null, empty and unparseable text such as "1,5" all give 0.
	 */
	public static double ConvertDouble(String obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		else if (obj.equals(""))
		{
			return 0;
		}
		try
		{
			return Double.parseDouble(obj);
		}
		catch(Exception ex)
		{
			return 0;
		}
	}
	
	public static int ConvertInteger(Integer obj)
	{
		if (obj ==null)
		{
			return 0;
		}
		
		return obj;
	}
	
	public static int ConvertInteger(String obj)
	{
		if (obj ==null || obj.equals(""))
		{
			return 0;
		}
		
		try {
			
			return Integer.parseInt(obj);
		}
		catch(Exception ex)
		{
			return 0;
		}
	}
	
	public static boolean ConvertBoolean(Boolean obj)
	{
		if (obj ==null)
		{
			return false;
		}
		return obj;
	}
	
	/**
	 * Shared static formatters meant to be passed as the formatter argument of ConvertDateTime.
	 */
	public static final SimpleDateFormat formatter_vn = new SimpleDateFormat("dd/MM/yyyy");
	public static final SimpleDateFormat formatter_sql = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static Date ConvertDateTime(String obj, SimpleDateFormat formatter)
	{
		if (obj ==null || obj.equals(""))
		{
			return new Date();
		}
		
		try 
		{
			// SimpleDateFormat keeps mutable parse state, so the shared formatter is locked while
			// parsing to keep concurrent callers apart.
			synchronized (formatter)
			{
				return formatter.parse(obj);
			}
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
			return new Date();
		}
		
	}
}
