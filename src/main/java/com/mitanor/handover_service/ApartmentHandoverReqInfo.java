/*
 * Gson binding target whose apartment_handover field receives the request's apartment_handover
 * section.
 */
package com.mitanor.handover_service;

public class ApartmentHandoverReqInfo 
{
	private ApartmentHandover apartment_handover = null;

	public ApartmentHandover getApartmentHandover() {
	        return apartment_handover;
	    }
	    public void setApartmentHandover(ApartmentHandover _apartment_handover) {
	    	apartment_handover = _apartment_handover;
	    }
}
