/*
 * Storage operations for comment replies, each scoped by a company id and returning an int. The
 * select methods fill the object or list the caller passes in.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyCommentReplyModel {
	int insert(String companyId, CompanyCommentReply obj);
    int deleteByID(String companyId, String id);
    int updateByID(String companyId, CompanyCommentReply obj);
    int updateStatusByID(String companyId, CompanyCommentReply obj);
    int selectByID(String companyId, String id, CompanyCommentReply obj); 
    int selectAll(String companyId, String company_comment_id, List<CompanyCommentReply> list);    
    int selectAllCommentReplyByListCommentId(String companyId, String idList, List<CompanyCommentReply> list);
}
