/*
 * Carries one optional LmsLeaveType as a request payload, which stays null until set.
 */
package com.mitanor.leave_service;

public class LmsLeaveTypeReqInfo {
	private LmsLeaveType lms_leave_type = null;

	public LmsLeaveType getLmsLeaveType() {
		return lms_leave_type;
	}
	public void setLmsLeaveType(LmsLeaveType _lms_leave_type) {
		lms_leave_type = _lms_leave_type;
	}
}
