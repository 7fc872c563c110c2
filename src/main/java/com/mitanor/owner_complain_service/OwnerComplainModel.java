package com.mitanor.owner_complain_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.push_notifycation_web.PushNotifycationWeb;
import com.mitanor.user_service.Users;

import java.util.List;

/**
 * Each method returns an int code and passes its data back by filling the objects it is given: the
 * complaint, the list and the paging info. The meaning of the code is left to the implementation.
 * The connection string is passed on every call, not held by the model.
 */
public interface OwnerComplainModel {
    public int insert(String connectionString, OwnerComplain complain);
    public int internalComment(String connectionString, OwnerComplain complain);
    public int deleteByID(String connectionString, String id);
    public int updateByID(String connectionString, OwnerComplain complain);
    public int updateStatusByID(String connectionString, OwnerComplain complain);
    /**
     * Fills the given complaint in place. The id arrives as a String, although the entity stores
     * it as a long.
     */
    public int selectByID(String connectionString, String id, String language_code, OwnerComplain complain);
    /**
     * This overload also takes a Users object and a reply object, so a single call can supply or
     * receive both.
     */
    public int selectByID(String connectionString
            , String id
            , String language_code
            , Users users
            , OwnerComplainReply complainReply
            , OwnerComplain complain);
    public int selectAll(String connectionString, String language_code, List<OwnerComplain> complains);
    /**
     * Dates are passed as plain strings, so their format is whatever the implementation expects.
     */
    public int selectAll(String connectionString, String language_code, OwnerComplain complain, String from_date, String to_date, List<OwnerComplain> complains, PagingInfo paging);
    
    /**
     * The report variants take current_date separately from the from/to range.
     */
    public int selectAllReport(String connectionString
            , String language_code
            , OwnerComplain complain
            , String from_date
            , String to_date
            , String current_date
            , List<OwnerComplain> complains
            , PagingInfo paging);

    // List of exceeding complain processing time
    public int selectAllEceedingProcessingTimeReport(String connectionString
            , String language_code
            , OwnerComplain complain
            , String from_date
            , String to_date
            , String current_date
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Pending Complain Processing
    public int selectAllPendingProcessingReport(String connectionString
            , String language_code
            , OwnerComplain complain
            , String from_date
            , String to_date
            , String current_date
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Finished Complain Processing
    public int selectAllFinishedProcessingReport(String connectionString
            , String language_code
            , OwnerComplain complain
            , String from_date
            , String to_date
            , String current_date
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Find Notifycation Complain use Web
    public int selectReportNotifycationComplainWeb(String connectionString
            , String language_code
            , OwnerComplain complain
            , Users user
            , PushNotifycationWeb webNotifycation
            , String from_date
            , String to_date
            , StringBuilder users_log
            , PagingInfo paging);
    
    // Find Notifycation Complain Reply use Web
    public int selectReportNotifycationComplainReplyWeb(String connectionString
            , String language_code
            , OwnerComplain complain
            , Users user
            , PushNotifycationWeb webNotifycation
            , String from_date
            , String to_date
            , StringBuilder users_log
            , PagingInfo paging);
    
    public int selectAllOwnerComplain(String connectionString
            , String language_code
            , OwnerComplain complain
            , Users user
            , String from_date
            , String to_date
            , List<OwnerComplain> complains
            , PagingInfo paging);
        
    // Mobile Owner Complain
    public int selectAllMobile(String connectionString, String language_code, OwnerComplain owner_complain, String from_date, String to_date, List<OwnerComplain> complains, PagingInfo paging);
    
    // Client Mobile Owner Complain
    public int selectAllByMobilePhone(String connectionString, String language_code, OwnerComplain complain, String from_date, String to_date, List<OwnerComplain> complains, PagingInfo paging);
    
    // Assign to Staff estimate complain
    public int selectAllByAssignStaffV1(String connectionString
            , String language_code
            , OwnerComplain complain
            , Users user
            , String from_date
            , String to_date
            , List<OwnerComplain> complains
            , PagingInfo paging);

    // Assign Complain To Staff Order By Customer
    public int selectAllByAssignStaffV2(String connectionString
            , String language_code
            , OwnerComplain complain
            , Users user
            , String from_date
            , String to_date
            , List<OwnerComplain> complains
            , PagingInfo paging);
}
