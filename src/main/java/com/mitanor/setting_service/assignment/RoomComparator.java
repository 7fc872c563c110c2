/*
 * Orders rooms by ascending getTimeToClean, the order AssignmentHeuristic sorts into before
 * handing rooms out.
 */
package com.mitanor.setting_service.assignment;

import com.mitanor.room_service.Rooms;

import java.util.Comparator;

public class RoomComparator implements Comparator<Rooms> {
  @Override
  public int compare(Rooms room1, Rooms room2) {
    double time1 = room1.getTimeToClean();
    double time2 = room2.getTimeToClean();
    if (time1 > time2) {
      return 1;
    } else if (time1 == time2) {
      return 0;
    } else {
      return -1;
    }
  }

}
