/*
 * Integer codes for requests start at 0 and responses at 1000, so ping 1 pairs with pong 1001.
 * MSG_PING and MSG_OWNER_COMPLAIN share the value 1.
 */
package com.mitanor.common;

public class MessageType {  
	    
	public static final int MSG_REQUEST = 0;
	public static final int MSG_RESPONSE = 1000;
	
	//category_type	
	public static final int MSG_OWNER_COMPLAIN = 1;
	public static final int MSG_OWNER_COMPLAIN_REPLY = 2;	
	
	public static final int MSG_PING = 1;
	public static final int MSG_PONG = 1001;
	
	public static final String OWNER_COMPLAIN = "owner_complain";
	public static final String OWNER_COMPLAIN_REPLY = "owner_complain_reply";
}
