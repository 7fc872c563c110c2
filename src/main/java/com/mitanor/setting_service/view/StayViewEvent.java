package com.mitanor.setting_service.view;

/**
 * One booking shown on the stay view: id is the booking, text the customer name, start and end the
 * arrival and departure dates, resource the room it sits on, and tags its StayViewTags.
 */
public class StayViewEvent {
	private long id;
	private String text;
	private String start;
	private String end;
	private long resource;
	private StayViewTags tags;

	public void setId(long value) {
		this.id = value;
	}

	public void setText(String value) {
		this.text = value;
	}

	public void setStart(String value) {
		this.start = value;
	}

	public void setEnd(String value) {
		this.end = value;
	}

	public void setResource(long value) {
		this.resource = value;
	}

	public void setStayViewTags(StayViewTags value) {
		this.tags = value;
	}
}
