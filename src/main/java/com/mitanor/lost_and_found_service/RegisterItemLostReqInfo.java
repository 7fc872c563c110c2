package com.mitanor.lost_and_found_service;

/**
 * Gson binds the JSON key to this field name, so renaming it breaks parsing. The field stays null
 * when the key is absent.
 */
public class RegisterItemLostReqInfo {
    private RegisterItemLost register_item_lost = null;

    /**
     * Get "register_item_lost" object
     * @return RegisterItemLost
     */
    public RegisterItemLost getRegisterItemLost() {
        return register_item_lost;
    }

    /**
     * Set "register_item_lost" object
     * @param _register_item_lost RegisterItemLost
     */
    public void setRegisterItemLost(RegisterItemLost _register_item_lost) {
        register_item_lost = _register_item_lost;
    }
}
