package com.mitanor.smart_access_service;

/**
 * What APIGetElectricAccessKey keeps of the access key server's answer: error holds the HTTP status
 * code, hash the "hash" of a success body and msg the "msg" of a failure body.
 */
public class ElectricAccessKeyResponse{
	private int error;
	private String hash;
	private String msg;
	
	public int getError(){
		return this.error;
	}
	
	public void setError(int _error){
		this.error = _error;
	}
	
	public String getHash(){
		return this.hash;
	}
	
	public void setHash(String _hash){
		this.hash = _hash;
	}
	
	public String getMsg(){
		return this.msg;
	}
	
	public void setMsg(String _msg){
		this.msg = _msg;
	}
}
