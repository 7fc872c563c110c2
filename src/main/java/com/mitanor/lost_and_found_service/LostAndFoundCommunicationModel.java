/*
 * Declares the storage operations the handler uses for communication records, each scoped by a
 * company id. The handler treats any int return above zero as success, and the select methods fill
 * a caller-supplied object or list.
 */
package com.mitanor.lost_and_found_service;

import java.util.List;

public interface LostAndFoundCommunicationModel {
  public int insert(final String companyId, LostAndFoundCommunication obj);
  public int deleteByID(final String companyId, String id);
  public int updateByID(final String companyId, LostAndFoundCommunication obj);
  public int selectByID(final String companyId, String id, LostAndFoundCommunication obj);
  public int selectAllCommunicationItemLost(final String companyId, final String registerItemLostId, List<LostAndFoundCommunication> list);
  public int selectAllCommunicationItemFound(final String companyId, final String registerItemFoundId, List<LostAndFoundCommunication> list);
}
