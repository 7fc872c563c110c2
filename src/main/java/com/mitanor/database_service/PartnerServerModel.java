/*
 * Declares one read operation that takes a partner server list and a company link list and returns
 * an int.
 */
package com.mitanor.database_service;

import java.util.List;

public interface PartnerServerModel {
	public int selectAllPartnerServer(List<PartnerServer> partnerServerList,List<PartnerServerCompany> partnerServerCompanyList);
}
