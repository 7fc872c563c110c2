package com.mitanor.owner_complain_service;

import com.mitanor.common.PagingInfo;
import com.mitanor.push_notifycation_web.PushNotifycationWeb;
import com.mitanor.user_service.Users;

import java.util.List;

/**
 * Each method returns an int code and passes its data back by filling the objects it is given: the
 * complaint, the list and the paging info. The meaning of the code is left to the implementation.
 * The company id is passed on every call, not held by the model.
 */
public interface OwnerComplainModel {
    public int insert(String company_id, OwnerComplain complain);
    public int internalComment(String company_id, OwnerComplain complain);
    public int deleteByID(String company_id, String id);
    public int updateByID(String company_id, OwnerComplain complain);
    public int updateStatusByID(String company_id, OwnerComplain complain);
    /**
     * Fills the given complaint in place. The id arrives as a String, although the entity stores
     * it as a long.
     */
    public int selectByID(String company_id, String language_id, String owner_complain_id, OwnerComplain complain);
    /**
     * This overload also takes a Users object and a reply object, so a single call can supply or
     * receive both.
     */
    public int selectByID(String company_id
            , String language_id
            , String owner_complain_id
            , Users users
            , OwnerComplainReply complainReply
            , OwnerComplain complain);
    public int selectAll(String company_id, String language_code, List<OwnerComplain> complains);
    /**
     * The page size and index are passed as plain strings.
     */
    public int selectAll(String company_id, String language_code, OwnerComplain complain, String page_size, String page_index, List<OwnerComplain> complains, PagingInfo paging);
    
    /**
     * The report variants also take a location id.
     */
    public int selectAllReport(String company_id
            , String language_code
            , OwnerComplain complain
            , String location_id
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);

    // List of exceeding complain processing time
    public int selectAllEceedingProcessingTimeReport(String company_id
            , String language_code
            , OwnerComplain complain
            , String location_id
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Pending Complain Processing
    public int selectAllPendingProcessingReport(String company_id
            , String language_code
            , OwnerComplain complain
            , String location_id
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Finished Complain Processing
    public int selectAllFinishedProcessingReport(String company_id
            , String language_code
            , OwnerComplain complain
            , String location_id
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);
    
    // Find Notifycation Complain use Web
    public int selectReportNotifycationComplainWeb(String company_id
            , String language_code
            , OwnerComplain complain
            , Users user
            , PushNotifycationWeb webNotifycation
            , String page_size
            , String page_index
            , StringBuilder list
            , PagingInfo paging);
    
    // Find Notifycation Complain Reply use Web
    public int selectReportNotifycationComplainReplyWeb(String company_id
            , String language_code
            , OwnerComplain complain
            , Users user
            , PushNotifycationWeb webNotifycation
            , String page_size
            , String page_index
            , StringBuilder list
            , PagingInfo paging);
    
    public int selectAllOwnerComplain(String company_id
            , String language_code
            , OwnerComplain complain
            , Users user
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);
        
    // Mobile Owner Complain
    public int selectAllMobile(String company_id, String language_code, OwnerComplain owner_complain, String page_size, String page_index, List<OwnerComplain> complains, PagingInfo paging);
    
    // Client Mobile Owner Complain
    public int selectAllByMobilePhone(String company_id, String language_code, OwnerComplain complain, String page_size, String page_index, List<OwnerComplain> complains, PagingInfo paging);
    
    // Assign to Staff estimate complain
    public int selectAllByAssignStaffV1(String company_id
            , String language_code
            , OwnerComplain complain
            , Users user
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);

    // Assign Complain To Staff Order By Customer
    public int selectAllByAssignStaffV2(String company_id
            , String language_code
            , OwnerComplain complain
            , Users user
            , String page_size
            , String page_index
            , List<OwnerComplain> complains
            , PagingInfo paging);
}
