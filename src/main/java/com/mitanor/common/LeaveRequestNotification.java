/*
 * Builds leave-request notification emails from stored templates and queues them as MailingQueue
 * rows instead of sending them directly. Each public method picks its recipients (the approver,
 * the requester, or every assignee) and checks the addresses it needs. It then loads a named
 * template for the company and language into a NewsletterTemplate, fills the template's format
 * placeholders with String.format, and inserts the row with priority 0 and status 0. Callers reach
 * the methods through one lazily created shared instance. Every exception is caught and logged,
 * and the method returns an int result instead of throwing.
 */
package com.mitanor.common;

import com.mitanor.leave_service.LmsCommonFunction;
import com.mitanor.leave_service.LmsEmployeeLeaveRequest;
import com.mitanor.leave_service.ReportingLineMatter;
import com.mitanor.utility_service.MailingQueue;
import com.mitanor.utility_service.MailingQueueModel;
import com.mitanor.utility_service.MailingQueueModelFactory;
import com.mitanor.utility_service.NewsletterTemplate;
import com.mitanor.utility_service.NewsletterTemplateModel;
import com.mitanor.utility_service.NewsletterTemplateModelFactory;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class LeaveRequestNotification {	
	/**
	 * Used only while creating the shared instance; later calls to getInstance never touch it.
	 */
	private static final Lock createLock_ = new ReentrantLock();
	protected final Logger logger = Logger.getLogger(getClass());
	private static LeaveRequestNotification _instance = null;
    
	/**
	 * Double-checked creation: the outer null test skips locking once the instance exists, and the
	 * inner test stops a second thread that passed the outer test from building another instance.
	 */
	public static LeaveRequestNotification getInstance()
    {
		if (_instance == null) {            
			createLock_.lock();
         try {
	         if (_instance == null) 
	         {
	        	 _instance = new LeaveRequestNotification();
	         }
         }
         finally {
	         createLock_.unlock();
         }
		}
		
		return _instance;
    }
	
	/**
	 * Queues one mail to the approver with approve, reject and LMS links. list must be non-empty:
	 * an empty list makes list.get(0) throw, which the catch logs, and -1 is returned.
	 */
	public int sendEmailRequest(String company_id, String language_id, String request_id, double _days_off, ReportingLineMatter request, ReportingLineMatter approval, List<ReportingLineMatter> list_assignee, List<LmsEmployeeLeaveRequest> list) 	
	{
		int uid = -1;
		try
		{		

			// The approve, reject and LMS links all carry the encryptURL result instead of the raw
			// request_id.
			String _request_id = EncrypterDecrypter.getInstance().encryptURL(request_id);			
			String _current_date = CommonService.getCurrentDate();			
			// The first and last entries give the date range, so list is expected in date order.
			// For example, rows with from-dates A, B and C produce the range A to C, because the
			// last entry's from-date is used as the end.
			String _from_date = list.get(0).getFromDate(); 
			String _to_date = list.get(list.size() - 1).getFromDate();
			String _remark = list.get(0).getRemark();
			String _content_assignee = list.get(0).getContentAssign();
			
			String sURLApprove = "<a href=\"pms.example/leave/approve.aspx?eHisID=%s\">Duy\u1ec7t / Approve</a>";     
			String sURLReject = "<a href=\"pms.example/leave/reeject.aspx?eHisID=%s\">Kh\u00f4ng duy\u1ec7t / Reject</a>";
			String sURLApproveRequest = "<a href=\"pms.example/leave/LeaveApprove.aspx?eHisID=%s\">Approve or Reject on LMS</a>";
			String strURLApprove = String.format(sURLApprove, _request_id);
			String strURLReject = String.format(sURLReject, _request_id);
			String strURLApproveRequest = String.format(sURLApproveRequest, _request_id);
			String strContentAssignee = "";
			// With no assignees the placeholder receives an empty string, and
			// getEmployeeContentAssignee is never called.
			if(list_assignee.size() > 0)
				strContentAssignee = LmsCommonFunction.getInstance().getEmployeeContentAssignee(_content_assignee, list_assignee);			
			// Without an approver address nothing is looked up or queued, and uid stays -1.
			if (approval.getEmailAddress() != null && !approval.getEmailAddress().equals(""))
			{	
				NewsletterTemplate newsletter = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
				MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
				// selectByID fills the passed-in newsletter object. Its return value lands in uid,
				// but uid is replaced by 1 below unless an exception is thrown first.
				uid = newsletterDao.selectByID(company_id, language_id, "lms_make_leave_request_email_template", newsletter);
				// An empty template text skips queuing, but the method still returns 1.
				if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals(""))
				{
					String content = newsletter.getTemplateText();
					// Ten arguments fill the template in this order: approver name, requester
					// name, approve link, reject link, from date, to date, days off, remark,
					// assignee text, LMS link. _days_off is a double, so a placeholder such as %d
					// throws IllegalFormatConversionException, which the catch logs.
					content = String.format(content, approval.getEmployeeName(), request.getEmployeeName(), strURLApprove, strURLReject, _from_date, _to_date, _days_off, _remark, strContentAssignee, strURLApproveRequest);					
					MailingQueue obj = new MailingQueue();
					obj.setEmailFrom(newsletter.getTemplateSenderEmail());
					obj.setEmailTo(approval.getEmailAddress());
					obj.setSubject(newsletter.getTemplateSubject());
					obj.setMessage(content);							
					obj.setDate(_current_date);
					obj.setCreatedDate(_current_date);
					// The requester is recorded as the creator of this queued mail.
					obj.setCreatedById(request.getEmployeeId());
					obj.setPriority(0);
					obj.setStatus(0);
					obj.setType("");
					// A non-numeric company_id throws NumberFormatException here, so nothing is
					// inserted even though the content was already built.
					obj.setCompanyId(Long.parseLong(company_id));
					obj.setState("");						
					mailingDao.insert(company_id, obj);	
				}
				uid = 1;				
			}	
		}
		catch (Exception ex)
		{		
			logger.error("LeaveRequestNotification.sendEmailRequest: "+ex.getMessage(), ex);
		}  
		
		return uid;
	}
	
	/**
	 * Queues a confirmation to the requester. Only the requester's address is checked; the
	 * approver supplies just a name. request_id and list_assignee are accepted but not read.
	 */
	public int sendEmailConfirm(String company_id, String language_id, String request_id, double _days_off, ReportingLineMatter request, ReportingLineMatter approval, List<ReportingLineMatter> list_assignee, List<LmsEmployeeLeaveRequest> list) 	
	{
		int uid = -1;
		try
		{		
			String _current_date = CommonService.getCurrentDate();			
			String _from_date = list.get(0).getFromDate(); 
			String _to_date = list.get(list.size() - 1).getFromDate();
			
			if (request.getEmailAddress() != null && !request.getEmailAddress().equals(""))
			{	
				NewsletterTemplate newsletter = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
				MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
				uid = newsletterDao.selectByID(company_id, language_id, "lms_confirm_make_leave_request_email_template", newsletter);
				if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals(""))
				{
					String content = newsletter.getTemplateText();
					// Five arguments in template order: requester name, from date, to date, days
					// off, approver name.
					content = String.format(content, request.getEmployeeName(), _from_date, _to_date, _days_off, approval.getEmployeeName());					
					MailingQueue obj = new MailingQueue();
					obj.setEmailFrom(newsletter.getTemplateSenderEmail());
					obj.setEmailTo(request.getEmailAddress());
					obj.setSubject(newsletter.getTemplateSubject());
					obj.setMessage(content);							
					obj.setDate(_current_date);
					obj.setCreatedDate(_current_date);
					obj.setCreatedById(request.getEmployeeId());
					obj.setPriority(0);
					obj.setStatus(0);
					obj.setType("");
					obj.setCompanyId(Long.parseLong(company_id));
					obj.setState("");						
					mailingDao.insert(company_id, obj);	
				}
				uid = 1;				
			}	
		}
		catch (Exception ex)
		{		
			logger.error("LeaveRequestNotification.sendEmailConfirm: "+ex.getMessage(), ex);
		}  
		
		return uid;
	}
	
	/**
	 * Queues the same message once per assignee. If list_assignee is empty, it returns 1 without
	 * loading a template.
	 */
	public int sendEmailAssignee(String company_id, String language_id, String request_id, double _days_off, ReportingLineMatter request, ReportingLineMatter approval, List<ReportingLineMatter> list_assignee, List<LmsEmployeeLeaveRequest> list) 	
	{
		int uid = -1;
		try
		{		
			String _current_date = CommonService.getCurrentDate();			
			String _from_date = list.get(0).getFromDate(); 
			String _to_date = list.get(list.size() - 1).getFromDate();
			String _remark = list.get(0).getRemark();			
			String _content_assignee = list.get(0).getContentAssign();
			String strContentAssignee = "";
			if(list_assignee.size() > 0)
			{
				strContentAssignee = LmsCommonFunction.getInstance().getEmployeeContentAssignee(_content_assignee, list_assignee);			
				
				NewsletterTemplate newsletter = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
				MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
				uid = newsletterDao.selectByID(company_id, language_id, "lms_make_leave_request_assign_email_template", newsletter);
				if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals(""))
				{
					String content = newsletter.getTemplateText();
					// The content is formatted once, outside the loop, so every assignee receives
					// identical text.
					content = String.format(content, request.getEmployeeName(), _from_date, _to_date, _days_off, _remark, strContentAssignee);					
					
					// Each assignee's address is used as given; unlike the approver and requester
					// paths, there is no null or empty check here.
					for(int i = 0; i < list_assignee.size(); i++)
					{
						ReportingLineMatter assign = list_assignee.get(i);
						
						MailingQueue obj = new MailingQueue();
						obj.setEmailFrom(newsletter.getTemplateSenderEmail());
						obj.setEmailTo(assign.getEmailAddress());
						obj.setSubject(newsletter.getTemplateSubject());
						obj.setMessage(content);							
						obj.setDate(_current_date);
						obj.setCreatedDate(_current_date);
						obj.setCreatedById(request.getEmployeeId());
						obj.setPriority(0);
						obj.setStatus(0);
						obj.setType("");
						obj.setCompanyId(Long.parseLong(company_id));
						obj.setState("");						
						mailingDao.insert(company_id, obj);	
					}
				}
				uid = 1;	
			}
			else
				uid = 1;			
		}
		catch (Exception ex)
		{		
			logger.error("LeaveRequestNotification.sendEmailAssignee: "+ex.getMessage(), ex);
		}  
		
		return uid;
	}

	/**
	 * Queues a rejection notice to the requester. Both the requester and approver addresses must
	 * be non-empty, even though only the requester receives the mail.
	 */
	public int sendEmailReject(String company_id, String language_id, ReportingLineMatter request, ReportingLineMatter approval, LmsEmployeeLeaveRequest leave_request) 	
	{
		int uid = -1;
		try
		{		
			String _current_date = CommonService.getCurrentDate();			
			
			if ((request.getEmailAddress() != null && !request.getEmailAddress().equals("")) && (approval.getEmailAddress() != null && !approval.getEmailAddress().equals("")))
			{	
				NewsletterTemplate newsletter = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
				MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
				uid = newsletterDao.selectByID(company_id, language_id, "lms_reject_leave_request_email_template", newsletter);
				if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals(""))
				{
					String content = newsletter.getTemplateText();
					// Four arguments: requester name, approver name, manager remark, then the
					// approver name again, so the template can show it in two places.
					content = String.format(content, request.getEmployeeName(), approval.getEmployeeName(), leave_request.getManagerRemark(), approval.getEmployeeName());					
					MailingQueue obj = new MailingQueue();
					obj.setEmailFrom(newsletter.getTemplateSenderEmail());
					obj.setEmailTo(request.getEmailAddress());
					obj.setSubject(newsletter.getTemplateSubject());
					obj.setMessage(content);							
					obj.setDate(_current_date);
					obj.setCreatedDate(_current_date);
					// Here the approver, not the requester, is recorded as the creator.
					obj.setCreatedById(approval.getEmployeeId());
					obj.setPriority(0);
					obj.setStatus(0);
					obj.setType("");
					obj.setCompanyId(Long.parseLong(company_id));
					obj.setState("");						
					mailingDao.insert(company_id, obj);		
				}
				uid = 1;				
			}	
		}
		catch (Exception ex)
		{		
			logger.error("LeaveRequestNotification.sendEmailReject: "+ex.getMessage(), ex);
		}  
		
		return uid;
	}
	
	/**
	 * Same flow as sendEmailReject, differing only in the template key it loads.
	 */
	public int sendEmailApproval(String company_id, String language_id, ReportingLineMatter request, ReportingLineMatter approval, LmsEmployeeLeaveRequest leave_request) 	
	{
		int uid = -1;
		try
		{		
			String _current_date = CommonService.getCurrentDate();			
			
			if ((request.getEmailAddress() != null && !request.getEmailAddress().equals("")) && (approval.getEmailAddress() != null && !approval.getEmailAddress().equals("")))
			{	
				NewsletterTemplate newsletter = new NewsletterTemplate();
				NewsletterTemplateModel newsletterDao = NewsletterTemplateModelFactory.getDaoSQL();
				MailingQueueModel mailingDao = MailingQueueModelFactory.getDaoSQL();
				uid = newsletterDao.selectByID(company_id, language_id, "lms_approval_leave_request_email_template", newsletter);
				if (newsletter != null && newsletter.getTemplateText() != null && !newsletter.getTemplateText().equals(""))
				{
					String content = newsletter.getTemplateText();
					// Argument order matches the rejection template: requester, approver, manager
					// remark, approver.
					content = String.format(content, request.getEmployeeName(), approval.getEmployeeName(), leave_request.getManagerRemark(), approval.getEmployeeName());					
					MailingQueue obj = new MailingQueue();
					obj.setEmailFrom(newsletter.getTemplateSenderEmail());
					obj.setEmailTo(request.getEmailAddress());
					obj.setSubject(newsletter.getTemplateSubject());
					obj.setMessage(content);							
					obj.setDate(_current_date);
					obj.setCreatedDate(_current_date);
					obj.setCreatedById(approval.getEmployeeId());
					obj.setPriority(0);
					obj.setStatus(0);
					obj.setType("");
					obj.setCompanyId(Long.parseLong(company_id));
					obj.setState("");						
					mailingDao.insert(company_id, obj);	
				}
				uid = 1;				
			}	
		}
		catch (Exception ex)
		{		
			logger.error("LeaveRequestNotification.sendEmailApproval: "+ex.getMessage(), ex);
		}  
		
		return uid;
	}
}
