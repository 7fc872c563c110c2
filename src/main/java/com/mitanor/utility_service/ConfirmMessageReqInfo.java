/*
 * Gson target for a request whose confirm_message property carries one ConfirmMessage; the field
 * stays null when that property is absent.
 */
package com.mitanor.utility_service;

import com.mitanor.utility_service.ConfirmMessage;

public class ConfirmMessageReqInfo
{
	private ConfirmMessage confirm_message = null;
	
	public ConfirmMessage getConfirmMessage() {
		return this.confirm_message;
	}
	public void setConfirmMessage( final ConfirmMessage _info) {
		this.confirm_message = _info;
	}
}
