/*
 * Wraps one NewsletterTemplate as a request holder; the template stays null until
 * setNewsletterTemplate is called.
 */
package com.mitanor.utility_service;

public class NewsletterTemplateReqInfo {
	private NewsletterTemplate newsletter_template = null;
	
	public NewsletterTemplateReqInfo() {
	
	}
	
	public NewsletterTemplate getNewsletterTemplate() {
		return newsletter_template;
	}
	public void setNewsletterTemplate(NewsletterTemplate _newsletter_template) {
		newsletter_template = _newsletter_template;
	}
}
