/*
 * Plain data holder for one newsletter template: its code, raw and preprocessed text, styles,
 * type, subject, sender name and email, an active flag, date strings and a module id.
 * NewsletterTemplateHandler receives it from request JSON through Gson and echoes it back in
 * responses. With a default Gson, JSON keys match these field names, such as template_code, so
 * renaming a field changes the expected and emitted key.
 */
package com.mitanor.utility_service;

public class NewsletterTemplate {
    /**
     * Key used by the handler's delete and detail commands, read from
     * newsletter_template.template_code in the request.
     */
    private String template_code;
    private String template_text;
    /**
     * Set independently of template_text; nothing in this class derives one from the other.
     */
    private String template_text_preprocessed;
    private String template_styles;
    private int template_type;
    private String template_subject;
    private String template_sender_name;
    private String template_sender_email;
    /**
     * A Boolean rather than a boolean, so it stays null when the request omits it instead of
     * defaulting to false.
     */
    private Boolean template_actual;
    /**
     * Both dates are kept as strings exactly as given; nothing here parses or checks them.
     */
    private String created_date;
    private String last_modified_date;
    private String module_id;

    /**
     * No-argument constructor, used by the detail command to create an empty object for the model
     * to fill.
     */
    public NewsletterTemplate() {
    }

    public String getTemplateCode() {
        return template_code;
    }

    public void setTemplateCode(String _template_code) {
        template_code = _template_code;
    }

    public String getTemplateText() {
        return template_text;
    }

    public void setTemplateText(String _template_text) {
        template_text = _template_text;
    }

    public String getTemplateTextPreprocessed() {
        return template_text_preprocessed;
    }

    public void setTemplateTextPreprocessed(String _template_text_preprocessed) {
        template_text_preprocessed = _template_text_preprocessed;
    }

    public String getTemplateStyles() {
        return template_styles;
    }

    public void setTemplateStyles(String _template_styles) {
        template_styles = _template_styles;
    }

    public int getTemplateType() {
        return template_type;
    }

    public void setTemplateType(int _template_type) {
        template_type = _template_type;
    }

    public String getTemplateSubject() {
        return template_subject;
    }

    public void setTemplateSubject(String _template_subject) {
        template_subject = _template_subject;
    }

    public String getTemplateSenderName() {
        return template_sender_name;
    }

    public void setTemplateSenderName(String _template_sender_name) {
        template_sender_name = _template_sender_name;
    }

    public String getTemplateSenderEmail() {
        return template_sender_email;
    }

    public void setTemplateSenderEmail(String _template_sender_email) {
        template_sender_email = _template_sender_email;
    }

    public Boolean getTemplateActual() {
        return template_actual;
    }

    public void setTemplateActual(Boolean _template_actual) {
        template_actual = _template_actual;
    }

    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        created_date = _created_date;
    }

    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        last_modified_date = _last_modified_date;
    }

    public String getModuleId() {
        return module_id;
    }

    public void setModuleId(String _module_id) {
        module_id = _module_id;
    }
}
