/*
 * Represents a department as a tree node: parent_id points to a parent by number, and children
 * holds nested department objects directly. A node can also carry a list of EmployeeRoster
 * entries. The class never builds the tree or checks that parent_id agrees with any children list.
 */
package com.mitanor.staff_service;

import com.mitanor.roster_service.EmployeeRoster;

import java.util.ArrayList;
import java.util.List;

public class EmployeesDepartment {
    
    private int department_id;
    private String department_name;
    /**
     * Starts as an empty string, so an unset description reads as "" rather than null.
     */
    private String description = "";
    private String created_date;
    /**
     * Null until set; the explicit initialiser gives the same value a field gets by default.
     */
    private String deleted_date = null;
    private String last_modified_date;
    private long created_by;
    private long last_modified_by;
    /**
     * An int, so a department whose parent was never set reads as 0.
     */
    private int parent_id;
    /**
     * A boxed Integer, so unlike the int fields it can be null when never set. Code that unboxes
     * it must check for null first.
     */
    private Integer types;
    /**
     * Starts null, unlike children, so getEmployeeRosterList returns null until a list is set.
     */
    private List<EmployeeRoster> employee_roster_list = null;
    /**
     * Starts as an empty ArrayList, so getChildrenItems returns a usable list unless
     * setChildrenItems was given null. The getter returns the list itself, so adding to it changes
     * this node.
     */
    private List<EmployeesDepartment> children = new ArrayList<EmployeesDepartment>();
    
    public List<EmployeesDepartment> getChildrenItems() {
        return children;
    }

    /**
     * Keeps the passed reference rather than a copy, so later changes the caller makes to that
     * list show up here.
     */
    public void setChildrenItems(List<EmployeesDepartment> childrenItems) {
        this.children = childrenItems;
    }
    
    public int getDepartmentId() {
        return department_id;
    }

    public void setDepartmentId(int _department_id) {
        this.department_id = _department_id;
    }
    
    public String getDepartmentName() {
        return department_name;
    }

    public void setDepartmentName(String _department_name) {
        this.department_name = _department_name;
    }
    
    public String getDescription() {
        return description;
    }

    public void setDescription(String _description) {
        this.description = _description;
    }
    
    public String getCreatedDate() {
        return created_date;
    }

    public void setCreatedDate(String _created_date) {
        this.created_date = _created_date;
    }
    
    public String getDeletedDate() {
        return deleted_date;
    }

    public void setDeletedDate(String _deleted_date) {
        this.deleted_date = _deleted_date;
    }
    
    public String getLastModifiedDate() {
        return last_modified_date;
    }

    public void setLastModifiedDate(String _last_modified_date) {
        this.last_modified_date = _last_modified_date;
    }
    
    public long getCreatedBy() {
        return created_by;
    }

    public void setCreatedBy(long _created_by) {
        this.created_by = _created_by;
    }
    
    public long getLastModifiedBy() {
        return last_modified_by;
    }

    public void setLastModifiedBy(long _last_modified_by) {
        this.last_modified_by = _last_modified_by;
    }
    
    public int getParentId() {
        return parent_id;
    }

    public void setParentId(int _parent_id) {
        this.parent_id = _parent_id;
    }
    
    public List<EmployeeRoster> getEmployeeRosterList() {
        return employee_roster_list;
    }
    
    public void setEmployeeRosterList(List<EmployeeRoster> value) {
        employee_roster_list = value;
    }
    
    public Integer getTypes() {
        return types;
    }
    
    public void setTypes(Integer value) {
        types = value;
    }
}
