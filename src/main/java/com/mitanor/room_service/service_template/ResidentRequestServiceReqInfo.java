/*
 * Carries one resident service request as the single payload of a request object, with a plain
 * getter and setter and null by default.
 */
package com.mitanor.room_service.service_template;

public class ResidentRequestServiceReqInfo {
    private ResidentRequestService resident_request_service = null;

    public ResidentRequestService getResidentRequestService() {
        return resident_request_service;
    }

    public void setResidentRequestService(ResidentRequestService _resident_request_service) {
        resident_request_service = _resident_request_service;
    }
}
