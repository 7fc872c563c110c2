/*
 * Carries one item's gift-card settings between JSON and storage: the handler fills it from
 * request data through Gson or through selectByID, and passes it to the response formatter. The
 * class holds only fields with plain getters and setters, and has no checks of its own.
 */
package com.mitanor.items_service;

/**
 * Gift-card settings for one item, keyed by item_id. Gson uses the snake_case field names as JSON
 * keys. The add answer keeps the item_id that was sent.
 */
public class ItemGiftCard {

    /**
     * Stored as a long, while delete and detail read the id from the JSON as a string and pass
     * that string to storage.
     */
    private long item_id;
    private String card_type;
    /**
     * An int, not a boolean; when the key is missing from the JSON the value stays 0.
     */
    private int is_redeemable;
    private int lifetime;
    private int allow_message;
    private String sms_template_code;
    private String email_template_code;
    /**
     * The one boxed field: if the key is missing it stays null rather than false, so unboxing it,
     * as in if (getAllowOpenAmount()), would throw NullPointerException.
     */
    private Boolean allow_open_amount;
    /**
     * Missing keys leave 0.0 for both bounds.
     */
    private double open_amount_min;
    private double open_amount_max;
    private String cost_type;
    private double cost;

    public long getItemId() {
        return item_id;
    }

    public void setItemId(long _item_id) {
        this.item_id = _item_id;
    }

    public String getCardType() {
        return card_type;
    }

    public void setCardType(String _card_type) {
        this.card_type = _card_type;
    }

    public int getIsRedeemable() {
        return is_redeemable;
    }

    public void setIsRedeemable(int _is_redeemable) {
        this.is_redeemable = _is_redeemable;
    }

    public int getLifetime() {
        return lifetime;
    }

    public void setLifetime(int _lifetime) {
        this.lifetime = _lifetime;
    }

    public int getAllowMessage() {
        return allow_message;
    }

    public void setAllowMessage(int _allow_message) {
        this.allow_message = _allow_message;
    }

    public String getSmsTemplateCode() {
        return sms_template_code;
    }

    public void setSmsTemplateCode(String _sms_template_code) {
        this.sms_template_code = _sms_template_code;
    }

    public String getEmailTemplateCode() {
        return email_template_code;
    }

    public void setEmailTemplateCode(String _email_template_code) {
        this.email_template_code = _email_template_code;
    }

    public Boolean getAllowOpenAmount() {
        return allow_open_amount;
    }

    public void setAllowOpenAmount(Boolean _allow_open_amount) {
        this.allow_open_amount = _allow_open_amount;
    }

    public double getOpenAmountMin() {
        return open_amount_min;
    }

    public void setOpenAmountMin(double _open_amount_min) {
        this.open_amount_min = _open_amount_min;
    }

    public double getOpenAmountMax() {
        return open_amount_max;
    }

    public void setOpenAmountMax(double _open_amount_max) {
        this.open_amount_max = _open_amount_max;
    }

    public String getCostType() {
        return cost_type;
    }

    public void setCostType(String _cost_type) {
        this.cost_type = _cost_type;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double _cost) {
        this.cost = _cost;
    }

}
