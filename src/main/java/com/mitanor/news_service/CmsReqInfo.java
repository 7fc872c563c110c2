/*
 * Holds one mutable Cms reference, which stays null until setCms assigns it.
 */
package com.mitanor.news_service;

public class CmsReqInfo {
	private Cms cms = null;

	public Cms getCms() {
		return cms;
	}

	public void setCms(Cms _cms) {
		this.cms = _cms;
	}
}
