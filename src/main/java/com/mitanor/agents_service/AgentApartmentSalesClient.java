/*
 * Plain data holder for one apartment sales client record: personal and contact details, location
 * ids with their names, client type, source, the assigned agent and a nested contact object. The
 * assign handler passes lists of these to Gson. Gson serializes by field, so names such as
 * first_name become the JSON keys, and renaming a field changes the response.
 */
package com.mitanor.agents_service;

public class AgentApartmentSalesClient
{	 
	 /**
	  * This id and agent_id default to 0 until set, and Gson still writes them as numbers. Null
	  * String fields are left out of the output by default.
	  */
	 private long apartment_sales_client_id;	
	 private String first_name;
	 private String last_name;
	 private String cell_phone;
	 private String zip_code;
	 private String email_address;
	 /**
	  * Country, province and district each keep an id and a name, as do client type and source.
	  * Setting an id never updates its name, so whoever fills this object must set both.
	  */
	 private String country_id;
	 private String province_id;
	 private String district_id;
	 private String address;
	 private String company_name;
	 private String business_name;
	 private String position_name;
	 private String client_type;
	 private String hobby;
	 private String remark;
	 private String country_name;
	 private String province_name;	 
	 private String district_name;
	 private String client_type_name;
	 /**
	  * Unlike the other fields, agent_id and agent_name are public, so they can be written
	  * directly as well as through setAgentId and setAgentName; either way Gson writes them under
	  * these names.
	  */
	 public long agent_id;
	 public String agent_name;
	 private String area_code;
	 private String nationality_id;
	 private String source_id;
	 private String source_name;
	 
	 /**
	  * Held by reference: getContact returns the same object that was set, so changes made through
	  * it show in this client and in its serialized form.
	  */
	 private AgentApartmentSalesClientContact contact;
	 public AgentApartmentSalesClientContact getContact(){return contact;}
	 public void setContact(AgentApartmentSalesClientContact value){contact = value;}
	 
	 public long getApartmentSalesClientId(){return apartment_sales_client_id;}	
	 public void setApartmentSalesClientId(long _apartment_sales_client_id){apartment_sales_client_id = _apartment_sales_client_id;}
	 
	 public String getFirstName(){return first_name;}
	 public void setFirstName(String _first_name){first_name = _first_name;}

	 public String getLastName(){return last_name;}
	 public void setLastName(String _last_name){last_name = _last_name;}	 
	 
	 public String getCellPhone(){return cell_phone;}
	 public void setCellPhone(String _cell_phone){cell_phone = _cell_phone;}
	 
	 public String getZipCode(){return zip_code;}
	 public void setZipCode(String _zip_code){zip_code = _zip_code;}	 

	 public String getEmailAddress(){return email_address;}
	 public void setEmailAddress(String _email_address){email_address = _email_address;}
	 
	 public String getCountryId(){return country_id;}
	 public void setCountryId(String _country_id){country_id = _country_id;}	 
	 
	 public String getProvinceId(){return province_id;}
	 public void setProvinceId(String _province_id){province_id = _province_id;}	 
			 
	 public String getDistrictId(){return district_id;}
	 public void setDistrictId(String _district_id){district_id = _district_id;}
	 
	 public String getAddress(){return address;}
	 public void setAddress(String _address){address = _address;}
	 
	 public String getCompanyName(){return company_name;}
	 public void setCompanyName(String value){company_name = value;}	 

	 public String getBusinessName(){return business_name;}
	 public void setBusinessName(String _business_name){business_name = _business_name;}

	 public String getPositionName(){return position_name;}
	 public void setPositionName(String _position_name){position_name = _position_name;}
	
	 public String getClientType(){return client_type;}
	 public void setClientType(String _client_type){client_type = _client_type;}
		 
	 public String getHobby(){return hobby;}
	 public void setHobby(String _hobby){hobby = _hobby;}
	 
	 public String getRemark(){return remark;}
	 public void setRemark(String _remark){remark = _remark;}		 

	 public String getCountryName(){return country_name;}
	 public void setCountryName(String _country_name){country_name = _country_name;}	 
	 
	 public String getProvinceName(){return province_name;}
	 public void setProvinceName(String _province_name){province_name = _province_name;}	 
			 
	 public String getDistrictName(){return district_name;}
	 public void setDistrictName(String _district_name){district_name = _district_name;}		 
	 
	 public String getClientTypeName(){return client_type_name;}
	 public void setClientTypeName(String _client_type_name){client_type_name = _client_type_name;}	 
	 
	 public long getAgentId(){return agent_id;}
	 public void setAgentId(long _value){agent_id = _value;}
	 
	 public String getAgentName(){return agent_name;}
	 public void setAgentName(String _value){agent_name = _value;}
	 
	 public String getAreaCode(){return area_code;}
	 public void setAreaCode(String value){area_code = value;}
	 
	 public String getNationalityId(){return nationality_id;}
	 public void setNationalityId(String value){nationality_id = value;}
	 
	 public String getSourceId(){return source_id;}
	 public void setSourceId(String value){source_id = value;}
	 
	 /**
	  * The no-argument setSourceName returns the stored source name, and the one-argument form
	  * stores it; Java tells the two apart by parameter count.
	  */
	 public String setSourceName(){return source_name;}
	 public void setSourceName(String value){source_name = value;}
}
