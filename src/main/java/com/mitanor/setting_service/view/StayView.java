/*
 * Describes one node of a tree that carries an id, code, name, parent id, revenue and sort value,
 * an expanded flag and child nodes. The constructor starts each node expanded with an empty
 * children list. Revenue is stored as set and is not added up from child nodes.
 */
package com.mitanor.setting_service.view;

import java.util.ArrayList;
import java.util.List;

public class StayView {
  /**
   * Public, so it can be read or written directly as well as through getId and setId.
   */
  public long id;
  private String code;
  private String name;
  /**
   * A primitive flag offered as Boolean, so setExpanded(null) throws NullPointerException when
   * unboxing.
   */
  private boolean expanded;
  private long parent_id;
  private double revenue;
  private int sort;

  private List<StayView> children;

  public StayView() {
    expanded = true;
    children = new ArrayList<StayView>();
  }

  public long getId() {
    return this.id;
  }

  public void setId(long value) {
    this.id = value;
  }

  public long getParentId() {
    return this.parent_id;
  }

  public void setParentId(long value) {
    this.parent_id = value;
  }

  public String getCode() {
    return this.code;
  }

  public void setCode(String value) {
    this.code = value;
  }

  public String getName() {
    return this.name;
  }

  public void setName(String value) {
    this.name = value;
  }

  public Boolean getExpanded() {
    return this.expanded;
  }

  public void setExpanded(Boolean value) {
    this.expanded = value;
  }

  public double getRevenue() {
    return this.revenue;
  }

  public void setRevenue(double value) {
    this.revenue = value;
  }

  public int getSort() {
    return sort;
  }

  public void setSort(int value) {
    this.sort = value;
  }

  /**
   * Returns the stored list itself, so adding to it changes this node's children.
   */
  public List<StayView> getChildrenItems() {
    return this.children;
  }

  public void setChildrenItems(List<StayView> value) {
    this.children = value;
  }
}
