/*
 * Data-access contract for newsletter templates, keyed by company id and template code, with a
 * language id on every call except delete. Each method returns an int code, and lookups fill a
 * caller-supplied template or list. The second selectAll adds page size and index strings and
 * fills a PagingInfo.
 */
package com.mitanor.utility_service;

import com.mitanor.common.PagingInfo;

import java.util.List;

public interface NewsletterTemplateModel {
    public int insert(String company_id, String language_id, NewsletterTemplate newsletter_template);

    public int deleteByID(String company_id, String template_code);

    public int updateByID(String company_id, String language_id, NewsletterTemplate newsletter_template);

    public int selectByID(String company_id, String language_id, String template_code,
            NewsletterTemplate newsletter_template);

    public int selectListByID(String company_id, String language_id, String template_code,
            List<NewsletterTemplate> list);

    public int selectAll(String company_id, String language_id, NewsletterTemplate newsletter_template,
            List<NewsletterTemplate> list);

    public int selectAll(String company_id, String language_id, NewsletterTemplate newsletter_template,
            String page_size, String page_index, List<NewsletterTemplate> list, PagingInfo page);
}
