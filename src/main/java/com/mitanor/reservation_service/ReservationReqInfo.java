/*
 * Bundles the parts of a reservation request into one object: the acting user, a customer, a
 * reservation group, one reservation, and lists of reservations, details, services and deposits.
 * It only stores and returns references through getters and setters, with no validation or
 * copying, so callers share the same list instances they set. Every field stays null until its
 * setter is called.
 */
package com.mitanor.reservation_service;

import com.mitanor.pms_customer_service.PMSCustomers;
import com.mitanor.user_service.Users;

import java.util.List;

public class ReservationReqInfo {

    /**
     * Has no explicit initializer, unlike the other fields, but still defaults to null.
     */
    private Users users;
    private PMSCustomers pms_customers=null;
    private ReservationGroups reservation_groups = null;
    private List<ReservationDeposit> reservation_deposit_list = null;
    private Reservation reservation = null;
    private List<Reservation> reservation_list = null;
    private List<ReservationDetails> reservation_details_list = null;
    private List<ReservationServices> reservation_services_list = null;
    public ReservationReqInfo() {

    }

    public Users getUsers() {
    	
        return users;
    }

    public void setUsers(Users value) {
   
        users = value;
    }

    public PMSCustomers getPMSCustomers() {
        return pms_customers;
    }

    public void setPMSCustomers(PMSCustomers value) {
    	pms_customers = value;
    }
    
    public ReservationGroups getReservationGroups() {
        return reservation_groups;
    }


    public void setReservationGroups(ReservationGroups value) {
    	reservation_groups = value;
    }
    
    /**
     * Returns null when no deposit list was set, so callers must check before iterating.
     */
    public List<ReservationDeposit> getReservationDepositList() {
          return reservation_deposit_list;
    }

    public void setReservationDepositList(List<ReservationDeposit> value) {
    	reservation_deposit_list = value;
    }
    

    public Reservation getReservation() {
        return reservation;
    }

    public void setReservation(Reservation _reservation) {
       reservation=_reservation;
   }

    public List<Reservation> getReservationList() {
          return reservation_list;
    }

    public void setReservationList(List<Reservation> value) {
    	reservation_list = value;
    }

    /**
     * Returns the stored list itself, so changes made through it are visible to every holder of
     * this object.
     */
    public List<ReservationDetails> getReservationDetailsList() {
          return reservation_details_list;
    }

    public void setReservationDetailsList(List<ReservationDetails> value) {
    	reservation_details_list = value;
    }
    
    public List<ReservationServices> getReservationServicesList() {
        return reservation_services_list;
  }

  public void setReservationServicesList(List<ReservationServices> value) {
	  reservation_services_list = value;
  }
   
    
  
    
}
