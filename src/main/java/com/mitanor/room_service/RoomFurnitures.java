/*
 * Holds one furniture entry of a room: a quantity, a note and an effective date. The id accessors
 * are named getFoomFurnitureId and setFoomFurnitureId, and none of the setters validates its
 * value.
 */
package com.mitanor.room_service;

public class RoomFurnitures {
     private int room_furniture_id;
     private long room_id;
     private int furniture_id;
     /**
      * Stored as a plain string; no format is parsed or checked here.
      */
     private String effective_date;
     /**
      * A double, so fractional quantities such as 2.5 are accepted.
      */
     private double quantity;
     private String note;
    
     	public int getFoomFurnitureId() {
     		 return room_furniture_id;
     	 }
     	 public void setFoomFurnitureId(int _room_furniture_id) {
     		 room_furniture_id = _room_furniture_id;
     	 }
     	 public long getRoomId() {
     		 return room_id;
     	 }
     	 public void setRoomId(long _room_id) {
     		 room_id = _room_id;
     	 }
     	 public int getFurnitureId() {
     		 return furniture_id;
     	 }
     	 public void setFurnitureId(int _furniture_id) {
     		 furniture_id = _furniture_id;
     	 }
     	 public String getEffectiveDate() {
     		 return effective_date;
     	 }
     	 public void setEffectiveDate(String value) {
     		 effective_date = value;
     	 }
     	 public double getQuantity() {
     		 return quantity;
     	 }
     	 public void setQuantity(double _quantity) {
     		 quantity =_quantity;
     	 }
     	 public String getNote() {
     		 return note;
     	 }
     	 public void setNote(String _note) {
     		 note = _note;
     	 }
     
}
