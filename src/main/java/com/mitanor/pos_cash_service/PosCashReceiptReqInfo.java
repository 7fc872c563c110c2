/*
 * Wraps a single PosCashReceipt for a request, read and replaced through its getter and setter.
 */
package com.mitanor.pos_cash_service;

public class PosCashReceiptReqInfo
{	
	private PosCashReceipt pos_cash_receipt = null;
	public PosCashReceipt getPosCashReceipt() { return pos_cash_receipt; }
	public void setPosCashReceipt(PosCashReceipt _PosCashReceipt) { pos_cash_receipt = _PosCashReceipt; }
}
