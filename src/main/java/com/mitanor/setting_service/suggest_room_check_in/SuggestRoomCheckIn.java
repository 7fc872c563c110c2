/*
 * Holds one reservation together with a list of rooms and only stores and returns them. Nothing
 * here links the two or checks that the list is set before it is read.
 */
package com.mitanor.setting_service.suggest_room_check_in;

import com.mitanor.reservation_service.Reservation;
import com.mitanor.room_service.Rooms;

import java.util.List;

public class SuggestRoomCheckIn {
  private Reservation reservation;
  private List<Rooms> rooms_list;

  public Reservation getReservation() {
    return reservation;
  }

  public void setReservation(Reservation value) {
    this.reservation = value;
  }

  public List<Rooms> getRoomsList() {
    return rooms_list;
  }

  public void setRoomsList(List<Rooms> value) {
    this.rooms_list = value;
  }
}
