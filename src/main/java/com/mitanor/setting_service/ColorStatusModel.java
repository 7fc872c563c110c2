/*
 * Persistence contract for color status records; each method takes the company id and returns an
 * int that the handler treats as success when positive.
 */
package com.mitanor.setting_service;

import java.util.List;

public interface ColorStatusModel {
	public int insert(String company_id, ColorStatus colorstatus);
	public int deleteByID(String company_id, String color_id);
	public int updateByID(String company_id, String language_id, ColorStatus colorstatus);
	public int selectByID(String company_id, String language_id, String color_id, ColorStatus colorstatus);
	public int selectAll(String company_id, String language_id, ColorStatus obj, List<ColorStatus> listColorStatus);
}
