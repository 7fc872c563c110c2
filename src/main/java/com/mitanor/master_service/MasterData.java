/*
 * Carries one master data entry as plain fields with getters and setters, and childrent holds
 * nested MasterData entries, so entries can form a tree. The constructor sets master_data_id,
 * freefield1 and language_id to empty strings, while the other String fields without initializers
 * stay null. toString returns the name, so it yields null for an entry whose name was never set.
 */
package com.mitanor.master_service;

import java.util.List;

public class MasterData {
	private String master_data_id;
	private String master_data_name;
	private String group_id;
	private String freefield1;
	private String freefield2;
	private String freefield3;
	private String description;
	private String parent_id;
	private boolean created_id;
	private String prefix;
	private String language_id;
	/**
	 * created_by_id defaults to 0 and created_by_name to an empty string, so both have a value
	 * even when never set.
	 */
	private long created_by_id = 0;
	private String created_by_name = "";
	private List<MasterData> childrent = null;

	public MasterData() {
		master_data_id = "";
		freefield1 = "";
		language_id = "";
	}

	public String getMasterDataId() {
		return master_data_id;
	}

	public void setMasterDataId(String _master_data_id) {
		this.master_data_id = _master_data_id;
	}

	public String getMasterDataName() {
		return this.master_data_name;
	}

	public void setMasterDataName(String _master_data_name) {
		this.master_data_name = _master_data_name;
	}

	public String getGroupId() {
		return group_id;
	}

	public void setGroupId(String _group_id) {
		group_id = _group_id;
	}

	public String getFreefield1() {
		return freefield1;
	}

	public void setFreefield1(String _freefield1) {
		freefield1 = _freefield1;
	}

	public String getFreefield2() {
		return freefield2;
	}

	public void setFreefield2(String _freefield2) {
		freefield2 = _freefield2;
	}

	public String getFreefield3() {
		return freefield3;
	}

	public void setFreefield3(String _freefield3) {
		freefield3 = _freefield3;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String _description) {
		description = _description;
	}

	public String getParentId() {
		return parent_id;
	}

	public void setParentId(String _parent_id) {
		parent_id = _parent_id;
	}

	public boolean getCreatedId() {
		return created_id;
	}

	public void setCreatedId(boolean value) {
		created_id = value;
	}
	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getLanguageId() {
		return language_id;
	}

	public void setLanguageId(String language_id) {
		this.language_id = language_id;
	}

	public long getCreatedById() {
		return created_by_id;
	}

	public void setCreatedById(long _created_by_id) {
		created_by_id = _created_by_id;
	}

	public String getCreatedByName() {
		return created_by_name;
	}

	public void setCreatedByName(String _created_by_name) {
		created_by_name = _created_by_name;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it alter this entry's
	 * children; the setter likewise keeps the reference it is given.
	 */
	public List<MasterData> getChildrent() {
		return childrent;
	}

	public void setChildrent(List<MasterData> value) {
		childrent = value;
	}

	@Override
	public String toString() {
		return this.master_data_name;
	}
}
