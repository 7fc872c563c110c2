/*
 * Storage contract for review replies. Every method takes the company id first. The select methods
 * fill a caller-supplied object or list, and return an int that the handler treats as success only
 * when positive.
 */
package com.mitanor.company_service;

import java.util.List;

public interface CompanyReviewReplyModel {
    int insert(String companyId, CompanyReviewReply value);

    int deleteByID(String companyId, String _id);

    int updateByID(String companyId, CompanyReviewReply companyreviewreply);

    int updateStatusByID(String companyId, CompanyReviewReply companyreviewreply);

    /**
     * Writes into the passed object instead of returning a new one, so callers must supply an
     * instance.
     */
    int selectByID(String companyId, String _id, CompanyReviewReply companyreviewreply);

    int selectAll(String companyId, String company_review_id, List<CompanyReviewReply> list);

    int selectAllReviewReplyByListReviewId(String company_id, String company_review_id, List<CompanyReviewReply> list);
}
