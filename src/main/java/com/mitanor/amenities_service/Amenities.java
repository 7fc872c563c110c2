/*
 * Plain holder for one amenity as it is read from a JSON request and sent back in replies: its id,
 * text, times, images, sort order, type and booking details.
 */
package com.mitanor.amenities_service;

public class Amenities {
	private long amenities_id;
	private String title;
	private String contents;
	private String start_time;
	private String end_time;
	private String schedule;
	private String logo_path;
	private String image_path;
	private int sort;
	/**
	 * Defaults to 1. Gson builds this class through its no-argument constructor, so a request that
	 * omits status keeps this value.
	 */
	private int status = 1;
	private String amenities_type;
	private String amenities_type_name;
	/**
	 * Starts at 0 and keeps that value unless the request sets it.
	 */
	private int is_booking_online = 0;
	/**
	 * Empty string rather than null, so Gson still writes this field when a request gives no
	 * application form.
	 */
	private String application_form = "";
	
	public Amenities(){;}

	public long getAmenitiesId() {return amenities_id;}
	public void setAmenitiesId(long _amenities_id) {amenities_id = _amenities_id;}
	public String getTitle() {return title;}
	public void setTitle(String _title) {title = _title;}
	public String getContents() {return contents;}
	public void setContents(String _contents) {contents = _contents;}
	/**
	 * Times are kept as strings exactly as received; nothing here parses them or checks their
	 * format.
	 */
	public String getStartTime() {return start_time;}
	public void setStartTime(String _start_time) {start_time = _start_time;}
	public String getEndTime() {return end_time;}
	public void setEndTime(String _end_time) {end_time = _end_time;}
	public String getSchedule() {return schedule;}
	public void setSchedule(String _schedule) {schedule = _schedule;}
	public String getLogoPath() {return logo_path;}
	public void setLogoPath(String _logo_path) {logo_path = _logo_path;}
	public String getImagePath() {return image_path;}
	public void setImagePath(String _image_path) {image_path = _image_path;}
	public int getSort() {return sort;}
	public void setSort(int _sort) {sort = _sort;}
	public int getStatus() {return status;}
	public void setStatus(int value) {status = value;}
	public String getAmenitiesType() {return amenities_type;}
	public void setAmenitiesType(String value) {amenities_type = value;}
	public String getAmenitiesTypeName() {return amenities_type_name;}
	public void setAmenitiesTypeName(String value) {amenities_type_name = value;}
	public int getIsBookingOnline() {return is_booking_online;}
	public void setIsBookingOnline(int value) {is_booking_online = value;}
	public String getApplicationForm() {return application_form;}
	public void setApplicationForm(String value) {application_form = value;}
		
}
