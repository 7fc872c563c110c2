/*
 * Storage contract for confirm messages; each operation returns an int status or value.
 */
package com.mitanor.utility_service;

import com.mitanor.utility_service.ConfirmMessage;

public interface ConfirmMessageModel
{
	public int insert(ConfirmMessage obj);
	public int updateReturnCode(ConfirmMessage obj);
	public int selectByID(String confirm_number, String phone_number );
}
