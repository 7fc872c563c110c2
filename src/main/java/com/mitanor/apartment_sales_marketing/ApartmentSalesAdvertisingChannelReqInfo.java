/*
 * Carries either a single advertising channel or a list of them as request input. Both fields
 * start null, and the accessors store and return references without copying.
 */
package com.mitanor.apartment_sales_marketing;

import java.util.List;

public class ApartmentSalesAdvertisingChannelReqInfo {

	private ApartmentSalesAdvertisingChannel apartment_sales_advertising_channel = null;
	/**
	 * Independent of the single-channel field; one, both or neither may be set.
	 */
	private List<ApartmentSalesAdvertisingChannel> apartment_sales_advertising_channel_list = null;	
	
	public ApartmentSalesAdvertisingChannel getApartmentSalesAdvertisingChannel() {
		return apartment_sales_advertising_channel;
	}

	public void setApartmentSalesAdvertisingChannel(ApartmentSalesAdvertisingChannel _apartment_sales_advertising_channel) {
		this.apartment_sales_advertising_channel = _apartment_sales_advertising_channel;
	}
	
	public List<ApartmentSalesAdvertisingChannel> getApartmentSalesAdvertisingChannelList() {
		return apartment_sales_advertising_channel_list;
	}

	public void setApartmentSalesAdvertisingChannelList(
			List<ApartmentSalesAdvertisingChannel> value) {
		this.apartment_sales_advertising_channel_list = value;
	}
	
}
