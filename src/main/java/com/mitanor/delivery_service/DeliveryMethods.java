/*
 * Mutable holder for one delivery method record, passed between the JSON request and response
 * layer and the data model. The handler fills it through Gson, may overwrite its branch and id,
 * and the model reads or fills it. Fields use snake_case names because Gson maps JSON keys to
 * field names by default, so renaming a field changes its JSON key.
 */
package com.mitanor.delivery_service;

public class DeliveryMethods {
    /**
     * Zero until set; the add handler writes here the id returned by insert before echoing the
     * object back.
     */
    private long delivery_method_id;  
    private long branch_id;
    private String delivery_method_name; 
    private String shipping_fee_text;  
    private String logo_path;  
    private String created_date; 
    private long created_by;
    /**
     * Flag stored as an int; the list handler sets 1 on its filter object before calling
     * selectAll.
     */
    private int is_active;
    private int position; 
    private String delivery_method_key;
    
    public long getDeliveryMethodId(){
        return delivery_method_id;
    }
    
    public void setDeliveryMethodId(long _delivery_method_id){
        delivery_method_id = _delivery_method_id;
    }
    
    public void setBranchId(long _branch_id){
        branch_id = _branch_id;
    }
    
    public long getBranchId(){
        return branch_id;
    }
    
    public String getDeliveryMethodName(){
        return delivery_method_name;
    }
    
    public void setDeliveryMethodName(String _delivery_method_name){
        delivery_method_name = _delivery_method_name;
    }
    
    public String getShippingFeeText(){
        return shipping_fee_text;
    }
    
    public void setShippingFeeText(String _shipping_fee_text){
        shipping_fee_text = _shipping_fee_text;
    }
    
    public String getLogoPath(){
        return logo_path;
    }
    
    public void setLogoPath(String _logo_path){
        logo_path = _logo_path;
    }
    
     
    public String getCreatedDate(){
        return created_date;
    }
    
    public void setCreatedDate(String _created_date){
        created_date = _created_date;
    }
    
    public long getCreatedBy(){
        return created_by;
    }
    
    public void setCreatedBy(long _created_by){
        created_by = _created_by;
    }
    
   
    public int getIsActive(){
        return is_active;
    }
    
    public void setIsActive(int _is_active){
        is_active = _is_active;
    }
    
     
    public int getPosition(){
        return position;
    }
    
    public void setPosition(int _position){
        position = _position;
    }
    
    public String getDeliveryMethodKey(){
        return delivery_method_key;
    }
    
    public void setDeliveryMethodKey(String value){
        delivery_method_key = value;
    }
    
}
