/*
 * Holds one MasterPublicCamera in master_public_camera, which starts null and stays null until
 * setMasterPublicCamera is called.
 */
package com.mitanor.public_camera_service;

public class MasterPublicCameraReqInfo {
    
    private               MasterPublicCamera master_public_camera  = null;
    
    public MasterPublicCameraReqInfo() {}  
    
    public MasterPublicCamera getMasterPublicCamera() {
        return this.master_public_camera;
    }
    
    public void setMasterPublicCamera( MasterPublicCamera _master_public_camera ) {
        this.master_public_camera = _master_public_camera;
    }
}
