/*
 * Hands out the camera data access object. getDaoSQL returns the MasterPublicCameraModelSQL
 * instance, or null if getInstance throws IOException.
 */
package com.mitanor.public_camera_service;

import java.io.IOException;

public class MasterPublicCameraModelFactory {
	public static MasterPublicCameraModel getDaoRedis(){
		return null;
	}
	public static MasterPublicCameraModel getDaoSQL(){
		try {
			return MasterPublicCameraModelSQL.getInstance();
		} catch (IOException e) {
			return null;
		}
	}
}
