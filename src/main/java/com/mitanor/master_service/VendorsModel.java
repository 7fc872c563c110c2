/*
 * Declares the vendor data-access operations; each returns an int status, and the select methods
 * fill the Vendors object or list passed in instead of returning it. deleteByID takes
 * vendor_type_id before vendor_id.
 */
package com.mitanor.master_service;

import java.util.List;

public interface VendorsModel {
	public int insert(String company_id , Vendors vendor );
	public int deleteByID(String company_id, String vendor_type_id,String vendor_id) ;
	public int updateByID(String company_id, Vendors vendor) ;
	public int selectByID(String company_id,String language_id, String vendor_id,Vendors vendor) ;
	public int selectAll(String company_id, String language_id , List<Vendors> vendorsList);
	public int selectAllSupplier(String company_id, String language_id , List<Vendors> vendorsList);
	public int selectAllPartner(String company_id, String language_id , List<Vendors> vendorsList);
}
