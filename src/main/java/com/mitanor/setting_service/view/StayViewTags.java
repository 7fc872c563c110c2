/*
 * Plain holder for stay display values; the constructor sets every number to 0 and every string to
 * empty, so no field is null after construction.
 */
package com.mitanor.setting_service.view;

public class StayViewTags {
	public double night;
	public String pax;
	public int booking_status;
	public String source_name;
	public double apartment_price;
	public double surcharge;
	public double total_amount;
	public double prepay;
	public String remark;
	
	public StayViewTags()
	{
		 night = 0;
		 pax = "";
		 booking_status = 0;		 
		 source_name = "";
		 apartment_price = 0;
		 surcharge = 0;
		 total_amount = 0;
		 prepay = 0;
		 remark = "";
	
		
	}
}
