/*
 * Pairs one employee with the rooms assigned to them and the running sum of those rooms' cleaning
 * times. AssignmentHeuristic reads the sum to find the least-loaded employee and then updates the
 * sum and the list together. The sum is never recomputed from the list, so the setters can make
 * the two disagree.
 */
package com.mitanor.setting_service.assignment;

import com.mitanor.room_service.Rooms;
import com.mitanor.staff_service.Employees;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAssignment {
  private Employees employee;
  private double total_time_to_clean;
  private List<Rooms> room_list;

  public EmployeeAssignment() {
    // A fresh Employees is created here; createdEmployeeList then replaces it through setEmployee.
    employee = new Employees();
    total_time_to_clean = 0;
    room_list = new ArrayList<Rooms>();
  }

  public EmployeeAssignment(Employees value) {
    employee = value;
    total_time_to_clean = 0;
    room_list = new ArrayList<Rooms>();
  }

  public Employees getEmployee() {
    return this.employee;
  }

  public void setEmployee(Employees value) {
    this.employee = value;
  }

  public double getTotalTimeToClean() {
    return this.total_time_to_clean;
  }

  public void setTotalTimeToClean(double value) {
    this.total_time_to_clean = value;
  }

  public List<Rooms> getRoomList() {
    return this.room_list;
  }

  public void setRoomList(List<Rooms> value) {
    this.room_list = value;
  }

  public void addRooms(Rooms value) {
    // Recreates the list if setRoomList stored null, so adding a room after that still works.
    if (this.room_list == null) {
      this.room_list = new ArrayList<Rooms>();
    }
    this.room_list.add(value);
  }

}
