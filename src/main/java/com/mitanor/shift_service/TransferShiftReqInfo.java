/*
 * Holds two TransferShift references that start null and are read and written through plain
 * getters and setters. Nothing here checks or copies them, so callers share the very objects they
 * pass in.
 */
package com.mitanor.shift_service;

public class TransferShiftReqInfo {
    private TransferShift transfer_shift = null;
    private TransferShift finish_transfer_shift = null;

    public TransferShift getTransferShift() {
        return this.transfer_shift;
    }

    public void setTransferShift(TransferShift _transfer_shift) {
    	this.transfer_shift = _transfer_shift;
    }

    public TransferShift getFinishTransferShift() {
        return this.finish_transfer_shift;
    }

    public void setFinishTransferShift(TransferShift _transfer_shift) {
    	this.finish_transfer_shift = _transfer_shift;
    }
}
