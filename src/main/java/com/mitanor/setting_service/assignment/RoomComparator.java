package com.mitanor.setting_service.assignment;

import com.mitanor.room_service.Rooms;

import java.util.Comparator;

/**
 * Orders rooms by ascending cleaning time. Equal times compare as 0, so Collections.sort keeps
 * their input order.
 */
public class RoomComparator implements Comparator<Rooms> {
  @Override
  public int compare(Rooms company1, Rooms company2) {
    double space1 = company1.getTimeToClean();
    double space2 = company2.getTimeToClean();
    if (space1 > space2) {
      return 1;
    } else if (space1 == space2) {
      return 0;
    } else {
      return -1;
    }
  }

}
