/*
 * Supplies the newsletter template model. getDaoSQL returns the shared SQL instance, or null if
 * creating it throws IOException. getDaoRedis always returns null.
 */
package com.mitanor.utility_service;

import java.io.IOException;

public class NewsletterTemplateModelFactory {
    public static NewsletterTemplateModel getDaoRedis() {
        return null;
    }

    public static NewsletterTemplateModel getDaoSQL() {
        try {
            return NewsletterTemplateModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
