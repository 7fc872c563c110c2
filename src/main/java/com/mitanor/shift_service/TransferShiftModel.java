/*
 * Declares the data operations the handler calls for transfer shifts, scoped by company and
 * usually by language and branch ids. Each returns an int that the handler treats as success only
 * when positive.
 */
package com.mitanor.shift_service;

import java.util.List;

public interface TransferShiftModel {
	public int insert(String company_id,String branch_id,TransferShift obj);
	public int finishTransferShift(String company_id,String language_id, String branch_id,TransferShift obj);
	public int finishandContinuesTransferShift(String company_id,String language_id, String branch_id,TransferShift finishObj,TransferShift obj);
	public int deleteByID(String company_id,String id);
	public int updateByID(String company_id,String language_id,TransferShift obj);
	/**
	 * obj is an out-parameter that the implementation fills; the handler reads it only after a
	 * positive return.
	 */
	public int selectByID(String company_id,String language_id, String id,TransferShift obj);
	public int selectAllUnfinished(String company_id,String language_id, String branch_id,String current_date,List<TransferShift> list);
	public int selectAll(String company_id,String language_id, String branch_id, String beginDate,List<TransferShift> list);
}
