package com.mitanor.company_service;

import java.util.List;

public interface CompanyReviewReplyModel {
    int insert(String companyId, CompanyReviewReply value);

    int deleteByID(String companyId, String _id);

    int updateByID(String companyId, CompanyReviewReply _profile);

    int updateStatusByID(String companyId, CompanyReviewReply _profile);

    int selectByID(String companyId, String _id, CompanyReviewReply _profile);

    int selectAll(String companyId, String company_review_id, List<CompanyReviewReply> list);

    int selectAllReviewReplyByListReviewId(String campaign_review_ids, String user_ids, List<CompanyReviewReply> list);
}
