/*
 * Returns CompanyShippingMethodsModelSQL.getInstance() for SQL access, or null when that call
 * throws IOException, so callers must handle null.
 */
package com.mitanor.company_service;

import java.io.IOException;

public class CompanyShippingMethodsModelFactory {

  public static CompanyShippingMethodsModel getDaoRedis() {
    return null;
  }

  public static CompanyShippingMethodsModel getDaoSQL() {
    try {
      return CompanyShippingMethodsModelSQL.getInstance();
    } catch (IOException e) {
      return null;
    }
  }
}
