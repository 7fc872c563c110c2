/*
 * Request body wrapper carrying one Amenities object, which stays null until set.
 */
package com.mitanor.amenities_service;

public class AmenitiesReqInfo {

       private Amenities amenities = null;


       // ---- get and set function
       public Amenities getAmenities() {
              return amenities;
       }
       public void setAmenities(Amenities _amenities) {
              amenities = _amenities;
       }
}
