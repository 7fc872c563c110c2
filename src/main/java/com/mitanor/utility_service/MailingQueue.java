/*
 * Mutable holder for one mail queue entry: addressing, content, flags, ownership and audit data.
 * Fields are read and written only through plain getters and setters, with no validation. Unset
 * fields keep Java's defaults of zero and null.
 */
package com.mitanor.utility_service;

public class MailingQueue
{
	private long id;
	private String email_from;
	private String email_to;
	private String full_name;
	/**
	 * cc and bcc are each kept as one string, and nothing here splits them into separate
	 * addresses.
	 */
	private String cc;
	private String bcc;
	private String subject;
	private String message;
	/**
	 * attach is a plain string, and no file is read or checked here.
	 */
	private String attach;
	/**
	 * Dates, including created_date, are kept as strings exactly as set, and nothing here parses
	 * or formats them.
	 */
	private String date;
	/**
	 * importance, priority and status are unbounded ints that stay 0 when never set.
	 */
	private int importance;
	private int priority;
	private int status;
	/**
	 * error is a free-text string that stays null until set.
	 */
	private String error;
	private String type;
	/**
	 * company_id is a long here, while MailingQueueModel.insert takes company_id as a String.
	 */
	private long company_id;
	private long branch_id;
	/**
	 * state is free text, kept apart from the int status.
	 */
	private String state;
	private String created_date;
	private long created_by_id;
	

	public long getId()
	{
		return id;
	}
	public void setId(final long _id)
	{
		this.id = _id;
	}
	public String getEmailFrom()
	{
		return email_from;
	}
	public void setEmailFrom(final String _email_from)
	{
		this.email_from = _email_from;
	}	
	public String getEmailTo()
	{
		return email_to;
	}
	public String getFullName()
	{
		return full_name;
	}
	public void setFullName(final String _full_name)
	{
		this.full_name = _full_name;
	}
	public void setEmailTo(final String _email_to)
	{
		this.email_to = _email_to;
	}
	public String getCc()
	{
		return cc;
	}
	public void setCc(final String _cc)
	{
		this.cc = _cc;
	}
	public String getBcc()
	{
		return bcc;
	}
	public void setBcc(final String _bcc)
	{
		this.bcc = _bcc;
	}
	public String getSubject()
	{
		return subject;
	}
	public void setSubject(final String _subject)
	{
		this.subject = _subject;
	}
	public String getMessage()
	{
		return message;
	}
	public void setMessage(final String _message)
	{
		this.message = _message;
	}
	public String getAttach()
	{
		return attach;
	}
	public void setAttach(final String _attach)
	{
		this.attach = _attach;
	}
	public String getDate()
	{
		return date;
	}
	public void setDate(final String _date)
	{
		this.date = _date;
	}
	public int getImportance()
	{
		return importance;
	}
	public void setImportance(final int _importance)
	{
		this.importance = _importance;
	}
	public int getPriority()
	{
		return priority;
	}
	public void setPriority(final int _priority)
	{
		this.priority = _priority;
	}
	public int getStatus()
	{
		return status;
	}
	public void setStatus(final int _status)
	{
		this.status = _status;
	}
	public String getError()
	{
		return error;
	}
	public void setError(final String _error)
	{
		this.error = _error;
	}
	public String getType()
	{
		return type;
	}
	public void setType(final String _type)
	{
		this.type = _type;
	}
	public long getCompanyId()
	{
		return company_id;
	}
	public void setCompanyId(final long _company_id)
	{
		this.company_id = _company_id;
	}
	public long getBranchId()
	{
		return branch_id;
	}
	public void setBranchId(final long _branch_id)
	{
		this.branch_id = _branch_id;
	}
	public String getState()
	{
		return state;
	}
	public void setState(final String _state)
	{
		this.state = _state;
	}
	public String getCreatedDate()
	{
		return created_date;
	}
	public void setCreatedDate(final String _created_date)
	{
		this.created_date = _created_date;
	}
	public long getCreatedById()
	{
		return created_by_id;
	}
	public void setCreatedById(final long _created_by_id)
	{
		this.created_by_id = _created_by_id;
	}
}
