package com.mitanor.user_service;

/**
 * Holder for a single Resources; null until set.
 */
public class ResourcesReqInfo {

	private Resources resources = null;

	/**
	 * @return the Resources
	 */
	public Resources getResources() {
		return resources;
	}

	/**
	 * @param value
	 *            the value to set
	 */
	public void setResources(Resources value) {
		resources = value;
	}

}
