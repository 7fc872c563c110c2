/*
 * Hands out reply models; getDaoSQL returns the SQL singleton, or null if creating it throws
 * IOException, and handler callers then fail inside their try blocks.
 */
package com.mitanor.owner_complain_service;

import java.io.IOException;

public class OwnerComplainReplyModelFactory {

    public static OwnerComplainReplyModel getDaoRedis() {
        return null;
    }

    public static OwnerComplainReplyModel getDaoSQL() {
        try {
            return OwnerComplainReplyModelSQL.getInstance();
        } catch (IOException e) {
            return null;
        }
    }
}
