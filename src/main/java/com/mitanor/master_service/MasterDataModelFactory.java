/*
 * Supplies the data-access object; getDaoSQL returns the shared SQL model, or null when creating
 * it throws IOException.
 */
package com.mitanor.master_service;

import java.io.IOException;

public class MasterDataModelFactory {
  
  public static MasterDataModel getDaoRedis() {
    return null;
  }
  
  public static MasterDataModel getDaoSQL() {
    try {
      return MasterDataModelSQL.getInstance();
    } catch (IOException e) {
      return null;
    }
  }
}
