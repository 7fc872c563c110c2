/*
 * Plain data holder for one rent request against a posting. It records who asked (customer id,
 * contact name, phone with a separate area code, email), which posting and room the request
 * concerns, the offered amount with its currency, a remark, the creation date and a status.
 * Getters and setters store and return values as given, with no checking or conversion.
 */
package com.mitanor.room_for_rent_service;

public class RoomPostedForRentRequest {
	
	/**
	 * The request's own id, separate from room_posted_for_rent_id, which points at the posting the
	 * request was made for.
	 */
	private long request_id;
	private long room_posted_for_rent_id;
	/**
	 * room_id and room_name, like room_type_id and room_type_name, hold both the key and the
	 * display text, so a reader can show the room without another lookup.
	 */
	private long room_id;
	private String room_name;
	private long room_type_id;
	private String room_type_name;
	private long customer_id;
	private String contact_name;
	/**
	 * Dialing code kept apart from contact_phone; nothing here joins the two.
	 */
	private String area_code;
	private String contact_phone;
	private String contact_email;
	/**
	 * Stored as a double, so amounts are subject to binary floating-point rounding; currency_code
	 * and currency_symbol describe it and are not checked against each other.
	 */
	private double amount_to_rent;
	private String currency_code;
	private String currency_symbol;
	private String remark;
	/**
	 * Kept as text exactly as set; no date parsing or format check happens here.
	 */
	private String created_date;
	/**
	 * A plain int; this class defines no allowed values.
	 */
	private int status;	
	
    public long getRequestId() {
       return request_id;
    }
    public void setRequestId( long _request_id) {
       this.request_id = _request_id;
    }
   
    public long getRoomPostedForRentId() {
       return room_posted_for_rent_id;
    }
    public void setRoomPostedForRentId( long _room_posted_for_rent_id) {
       this.room_posted_for_rent_id = _room_posted_for_rent_id;
    }    
    
    public long getRoomId() {
        return room_id;
     }
     public void setRoomId( long _room_id) {
        this.room_id = _room_id;
     }
     
     public long getRoomTypeId() {
         return room_type_id;
      }
      public void setRoomTypeId(long value) {
         this.room_type_id = value;
      }      
      
      public String getRoomName() {
         return room_name;
      }
      public void setRoomName(String value) {
         this.room_name = value;
      } 
      
      
      public String getRoomTypeName() {
          return room_type_name;
       }
       public void setRoomTypeName(String value) {
          this.room_type_name = value;
       }     
      
      public long getCustomerId() {
          return customer_id;
       }
       public void setCustomerId(long value) {
          this.customer_id = value;
       }    
       
       public String getContactName() {
          return contact_name;
       }
       public void setContactName(String _contact_name) {
          this.contact_name = _contact_name;
       }     
      
      public String getAreaCode() {
          return area_code;
       }
       public void setAreaCode(String value) {
          this.area_code = value;
       }
       public String getContactPhone() {
           return contact_phone;
        }
        public void setContactPhone(String _contact_phone) {
           this.contact_phone = _contact_phone;
        }
        public String getContactEmail() {
            return contact_email;
         }
         public void setContactEmail(String _contact_email) {
            this.contact_email = _contact_email;
         }           
    
      public double getAmountToRent() {
            return amount_to_rent;
        }
      public void setAmountToRent(double value) {
            this.amount_to_rent = value;
        }       
         
      public String getCurrencyCode() {
           return currency_code;
       } 
      public void setCurrencyCode(String value) {
          this.currency_code = value;
      }   
      
      public String getCurrencySymbol() {
          return currency_symbol;
      }
      public void setCurrencySymbol(String value) {
          this.currency_symbol = value;
      }         
       
       public String getRemark() {
               return remark;
           }
       public void setRemark(String _remark) {
              this.remark = _remark;
           }
       
       public String getCreatedDate() {
           return created_date;
       }
       /**
        * Stores the given text as the creation date; the remark field is not touched, despite the
        * parameter's name.
        */
       public void setCreatedDate(String _remark) {
          this.created_date = _remark;
       }            
       
      public int getStatus() {
          return status;
      }
      public void setStatus(int _status) {
         this.status = _status;
      }        
}
