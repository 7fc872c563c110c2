/*
 * getDaoSQL returns the SQL model singleton, or null if creating it throws IOException;
 * getDaoRedis always returns null.
 */
package com.mitanor.lost_and_found_service;

import java.io.IOException;

public class LostAndFoundCommunicationModelFactory { 
  public static LostAndFoundCommunicationModel getDaoRedis() {
    return null;
  }
  public static LostAndFoundCommunicationModel getDaoSQL() {
    try {  
      return LostAndFoundCommunicationModelSQL.getInstance();
    } catch (IOException e) {  
      return null;
    }  
  }
}
