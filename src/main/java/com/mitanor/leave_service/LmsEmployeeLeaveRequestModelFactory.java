/*
 * Hands out the leave-request model from LmsEmployeeLeaveRequestModelSQL.getInstance(). If that
 * call throws IOException, getDaoSQL returns null, so callers must check.
 */
package com.mitanor.leave_service;

import java.io.IOException;

public class LmsEmployeeLeaveRequestModelFactory {
	public static LmsEmployeeLeaveRequestModel getDaoRedis()
	{
		return null;
	}
	
	public static LmsEmployeeLeaveRequestModel getDaoSQL()
	{
		try
		{
			return LmsEmployeeLeaveRequestModelSQL.getInstance();
		} catch (IOException e)
		{
			return null;
		}
	}
}
