/*
 * Hands out rooms to employees with a greedy rule. Rooms are sorted by ascending cleaning time,
 * then each room in turn goes to the employee whose running total is lowest at that moment, which
 * adds the room's time to that total and the room to that employee's list. The two lists are
 * instance state, filled by a constructor, the setters, createdEmployeeList or the two-argument
 * getAssignmentEmployee. Each getAssignmentEmployee overload sorts first and then assigns,
 * returning 1 on success or -1 after logging an exception. A shared instance is created lazily
 * under a static lock, but the public constructors still allow separate instances.
 */
package com.mitanor.setting_service.assignment;

import com.mitanor.room_service.Rooms;
import com.mitanor.staff_service.Employees;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

public class AssignmentHeuristic {
  /**
   * Held only around the creation step in getInstance, so the null check and the construction
   * happen as one step for threads that reach it.
   */
  private static final Lock createLock_ = new ReentrantLock();
  protected final Logger logger = Logger.getLogger(getClass());
  private static AssignmentHeuristic _instance = null;
  private List<EmployeeAssignment> employee_list;
  private List<Rooms> room_list;

  public static AssignmentHeuristic getInstance() throws IOException {
    // The outer check skips locking once the instance exists. The inner check stops a thread that
    // was waiting on the lock from creating a second instance.
    if (_instance == null) {
      createLock_.lock();
      try {
        if (_instance == null) {
          _instance = new AssignmentHeuristic();
        }
      } finally {
        // The lock is released in finally, so it is freed even if construction throws.
        createLock_.unlock();
      }
    }
    return _instance;
  }

  public AssignmentHeuristic() {
    employee_list = new ArrayList<EmployeeAssignment>();
    room_list = new ArrayList<Rooms>();
  }

  /**
   * Both lists are kept by reference, so a later assignment sorts the caller's room list in place
   * and changes the caller's EmployeeAssignment objects.
   */
  public AssignmentHeuristic(List<EmployeeAssignment> employee_list, List<Rooms> room_list) {
    this.employee_list = employee_list;
    this.room_list = room_list;
  }

  public List<EmployeeAssignment> getEmployeeList() {
    return this.employee_list;
  }

  public void setEmployeeList(List<EmployeeAssignment> value) {
    this.employee_list = value;
  }

  /**
   * Wraps each Employees in a new EmployeeAssignment that starts at zero time and appends it to
   * the existing list rather than replacing it, so calling this twice with the same input lists
   * each employee twice. A null argument throws NullPointerException at list.size().
   */
  public void createdEmployeeList(List<Employees> list) {
    if (this.employee_list == null) {
      this.employee_list = new ArrayList<EmployeeAssignment>();
    }
    for (int i = 0; i < list.size(); i++) {
      EmployeeAssignment obj = new EmployeeAssignment();
      obj.setEmployee(list.get(i));
      this.employee_list.add(obj);
    }
  }

  public List<Rooms> getRoomList() {
    return this.room_list;
  }

  public void setRoomList(List<Rooms> value) {
    this.room_list = value;
  }

  /**
   * Totals are never reset, so a second run adds to the earlier totals and rooms. An empty
   * employee list with at least one room fails inside getEmployeeWorkingLeast and returns -1. An
   * empty room list returns 1 and changes nothing.
   */
  public int getAssignmentEmployee() {
    int ret = -1;
    try {
      // Sorting must come first because rooms are handed out shortest first.
      getSortRoomList();
      getAssignmentHeuristic();
      ret = 1;
    } catch (Exception ex) {
      logger.error("AssignmentHeuristic.getAssignmentEmployee : " + ex.getMessage(), ex);
    }
    return ret;
  }

  public int getAssignmentEmployee(List<EmployeeAssignment> employee_list, List<Rooms> room_list) {
    int ret = -1;
    try {
      // The new lists replace the held ones before any work runs, and they stay in place even when
      // the run fails and returns -1.
      this.employee_list = employee_list;
      this.room_list = room_list;
      getSortRoomList();
      getAssignmentHeuristic();
      ret = 1;
    } catch (Exception ex) {
      logger.error("AssignmentHeuristic.getAssignmentEmployee : " + ex.getMessage(), ex);
    }
    return ret;
  }

  // Gives each room to the employee with the least total cleaning time so far.
  public void getAssignmentHeuristic() {
    // Employees A and B both start at 0 and the sorted room times are 1, 2, 3. Room 1 goes to A
    // (A=1), room 2 goes to B (B=2), and room 3 goes to A because 1<2 (A=4).
    for (int i = 0; i < room_list.size(); i++) {
      Rooms room = room_list.get(i);
      int f = getEmployeeWorkingLeast();
      employee_list.get(f).setTotalTimeToClean(employee_list.get(f).getTotalTimeToClean() + room.getTimeToClean());
      employee_list.get(f).addRooms(room);
    }
  }

  public void getSortRoomList() {
    Collections.sort(room_list, new RoomComparator());
  }

  /**
   * Returns the index of the smallest total. Because the comparison is strict, a tie keeps the
   * earlier index: totals 3, 1, 1 return 1. An empty list throws IndexOutOfBoundsException at
   * get(0).
   */
  public int getEmployeeWorkingLeast() {
    int f = 0;
    double min = employee_list.get(0).getTotalTimeToClean();
    for (int i = 1; i < employee_list.size(); i++) {
      if (min > employee_list.get(i).getTotalTimeToClean()) {
        min = employee_list.get(i).getTotalTimeToClean();
        f = i;
      }
    }
    return f;
  }
}
