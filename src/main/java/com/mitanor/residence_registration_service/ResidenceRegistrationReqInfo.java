/*
 * Request wrapper holding one ResidenceRegistration; it starts null, and the getter returns
 * whatever was last set.
 */
package com.mitanor.residence_registration_service;

public class ResidenceRegistrationReqInfo {
	private ResidenceRegistration residence_registration = null;
	
	public ResidenceRegistration getResidenceRegistration() {
		return residence_registration;
	}
	public void setResidenceRegistration(ResidenceRegistration _residence_registration) {
		this.residence_registration = _residence_registration;
	}
}
