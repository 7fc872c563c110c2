/*
 * Storage operations for complaint replies, scoped by company id. As the handler uses them, a
 * positive int means success, and insert's result becomes the new reply's id.
 */
package com.mitanor.owner_complain_service;

import java.util.List;

public interface OwnerComplainReplyModel {
    int insert(String comanyId, OwnerComplainReply obj);

    int deleteByID(String comanyId, String id);

    int updateByID(String comanyId, OwnerComplainReply obj);

    int selectByID(String comanyId, String languageId, String id, OwnerComplainReply obj);

    int selectAll(String comanyId, String languageId, String owner_complain_id,List<OwnerComplainReply> list);

    int selectAllComplainReplyByListComplainId(String company_id,String languageId,String owner_complain_id, String client_status, List<OwnerComplainReply> list);
}
