/*
 * Carries an error code, a message and a data string. A new instance starts with err -1 and empty
 * strings until the setters fill it.
 */
package com.mitanor.common;

public class RequestResponse {
	
	private int err;
	private String msg;
	private String dt;	

	public RequestResponse()
	{
		err = -1;
		msg = "";
		dt = "";
	}
	
	public int getErr(){ return err; }
	public String getMsg(){ return msg; }
	public String getDt(){ return dt; }	
	
	public void setErr(int value){ err = value; }
	public void setMsg(String value){ msg = value; }
	public void setDt(String value){ dt = value; }
}
